/*
 * Robolectric tests that drive the app's climate device screens with taps, clicks and synthetic
 * touches, then check the device records in the StandIns cloud. Each test seeds its home inside
 * the startLoggedIn callback: a room, paired devices, and initial states pushed through state().
 * It then walks from MainActivity to each control screen. Each answered call names an action and
 * the cloud condition the test expects that action to produce. The static helpers below build
 * touch gestures, read private view fields so touches can be aimed, and look up JSON records in
 * the cloud state.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.control.ACControlActivity;
import com.brivora.ethome.view.control.AirCleanerControlActivity;
import com.brivora.ethome.view.control.CentralAirConditionerActivity;
import com.brivora.ethome.view.control.FloorHeatControlActivity;
import com.brivora.ethome.view.control.XinFengControlActivity;
import com.brivora.ethome.view.control.ZhengXiangControlActivity;
import com.brivora.ethome.view.deviceconfig.CentralAirConditionerConifgureActivity;
import com.brivora.ethome.view.personalcenter.SceneModelListActivity;
import com.brivora.ethome.view.scene.SceneModelDeviceListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandIns;

/** Job J22: climate devices. */
@RunWith(RobolectricTestRunner.class)
public class ClimateTest {

    /** J22: a central air conditioner's indoor unit configured, then switched on, set warmer, to heat and a high fan. */
    @Test
    public void airConditioner() {
        // The setup callback gets a login token and seeds the cloud before any screen opens: one
        // room, a central air conditioner whose state holds a single unit with sn 1818, and a
        // second device whose state fills the simulated fan-coil screen.
        MainActivity main = startLoggedIn(token -> {
            String room = home(token, "客厅");
            pair(token, room, "18180001", "0110", "中央空调");
            // The state string is lenient JSON (single quotes, bare keys), which Gson's fromJson
            // accepts; targetMode 'else' is the value the control screen later shows as 送风 with
            // the first radio button checked.
            state("18180001", "{units:[{sn:'1818',status:'1',targetMode:'else',fanSpeed:'low',targetTemp:26,currentTemp:28}]}");
            pair(token, room, "18180002", "00b0", "模拟风机");
            state("18180002", "{mode:'one',status:'off',setValue:20,displayData1:'21',displayData2:'22'}");
        });
        // This StandIns instance is used for every read of cloud state that follows.
        StandIns s = standIns();
        waitUntil("the room page to list the air conditioner", () -> texts(main).contains("中央空调"));
        tap(main.getWindow().getDecorView(), "中央空调");
        CentralAirConditionerActivity units = next(main, CentralAirConditionerActivity.class);
        ListView list = units.findViewById(R.id.lv_conditioners);
        View state = list.getChildAt(0).findViewById(R.id.tv_condition_state);
        // The unit row's state label is opened with a dispatched down/up touch at its centre, not
        // performClick; that touch leads to the configure screen for the unit.
        touch(state, state.getWidth() / 2f, state.getHeight() / 2f);
        CentralAirConditionerConifgureActivity configure = next(units, CentralAirConditionerConifgureActivity.class);
        type(configure, R.id.central_aircondition_deviceType, "主卧空调");
        configure.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the unit to be configured", () -> texts(units).contains("主卧空调"));
        // The unit is found by its serial, and its room must still be the one it was paired into.
        JsonObject unit = device(s, "sn", "1818");
        assertEquals("客厅", unit.get("actualRoomName").getAsString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        ACControlActivity ac = next(units, ACControlActivity.class);
        // a unit blowing air only shows that mode checked
        assertEquals("送风", ((TextView) ac.findViewById(R.id.ac_model)).getText().toString().trim());
        assertTrue(((RadioButton) ac.findViewById(R.id.radio_button_0)).isChecked());
        ACView dial = ac.findViewById(R.id.acview);
        // The dial's private bounds and radius are read so each touch lands at a known point of
        // its drawn ring, whatever size layout gives the view.
        RectF bounds = field(dial, "mBounds");
        float radius = field(dial, "radius");
        // A single tap straight above the centre, at 0.55 of the radius, is the touch expected to
        // switch the unit on.
        answered("the unit to be on", () -> touch(dial, bounds.centerX(), bounds.centerY() - radius * 0.55f),
                () -> "on".equals(device(s, "sn", "1818").get("status").getAsString()));
        // turning the dial to a quarter turn right of its top sets 16 + 15 half degrees
        answered("the target temperature", () -> touch(dial, bounds.centerX(), bounds.bottom - 5, bounds.centerX() + radius, bounds.centerY()),
                () -> device(s, "sn", "1818").get("targetTemp").getAsDouble() == 23.5);
        // The third radio button is expected to set targetMode to heat.
        answered("heating", () -> ac.findViewById(R.id.radio_button_2).performClick(),
                () -> "heat".equals(device(s, "sn", "1818").get("targetMode").getAsString()));
        SeekBar fan = ac.findViewById(R.id.seek_bar);
        // The touch lands five sixths of the way along the bar, and the condition expects fanSpeed
        // high.
        answered("a high fan", () -> touch(fan, fan.getLeft() + fan.getWidth() * 5 / 6f, fan.getHeight() / 2f),
                () -> "high".equals(device(s, "sn", "1818").get("fanSpeed").getAsString()));

        // the simulated fan coil: on, mode two, a set value from its number bar, then read back
        leave(ac);
        // Both control screens are left so the room page is in front again before the second
        // device is tapped.
        leave(units);
        tap(main.getWindow().getDecorView(), "模拟风机");
        ACControlActivity simulated = next(main, ACControlActivity.class);
        // click() keeps the view pressed during performClick, for widgets that act only on a
        // pressed tap.
        answered("the fan coil to be on", () -> click(simulated.findViewById(R.id.simulate_onoff)),
                () -> "on".equals(device(s, "deviceId", "18180002").get("status").getAsString()));
        answered("mode two", () -> click(simulated.findViewById(R.id.moshi2)),
                () -> "two".equals(device(s, "deviceId", "18180002").get("mode").getAsString()));
        SeekBar value = simulated.findViewById(R.id.seek_thumb_up);
        // The condition compares the cloud's setValue to the progress the bar actually reached, so
        // it does not depend on the bar's maximum.
        answered("the set value", () -> touch(value, value.getWidth() * 3 / 4f, value.getHeight() / 2f),
                () -> device(s, "deviceId", "18180002").get("setValue").getAsInt() == value.getProgress());
        // Only displayData1 changes in the cloud; the right toolbar button re-reads the state, and
        // the screen must then show 30.
        state("18180002", "{displayData1:'30'}");
        simulated.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the refreshed readings", () -> texts(simulated).contains("30"));
    }

    /** J22: floor heating, fresh air, an air cleaner and an exhaust fan, each from the room page. */
    @Test
    public void heatingAndAir() {
        // Four devices are paired into one room; the exhaust fan gets no initial state.
        MainActivity main = startLoggedIn(token -> {
            String room = home(token, "书房");
            pair(token, room, "18180003", "0050", "地暖");
            state("18180003", "{status:'off',targetTemp:20,currentTemp:18}");
            pair(token, room, "18180004", "01e0", "新风");
            state("18180004", "{mode:'0',temperature:'25',humidity:'40',property1:'1',property2:'1'}");
            pair(token, room, "18180005", "0170", "净化器");
            state("18180005", "{status:'off',mode:'normal',windSpeed:'1',childLock:'off',timing:'0',airLed:'2',filter1Led:'3'}");
            pair(token, room, "18180006", "0210", "换气扇");
        });
        StandIns s = standIns();
        // The test waits for the last paired name, so all four rows are listed before the first
        // tap.
        waitUntil("the room page to list the devices", () -> texts(main).contains("换气扇"));

        tap(main.getWindow().getDecorView(), "地暖");
        FloorHeatControlActivity heat = next(main, FloorHeatControlActivity.class);
        ACView dial = heat.findViewById(R.id.ac_view);
        RectF bounds = field(dial, "mBounds");
        float radius = field(dial, "radius");
        // This uses the same dial geometry as the air conditioner, here on the floor heating
        // screen, with the same expected 23.5.
        answered("the heating to be on", () -> touch(dial, bounds.centerX(), bounds.centerY() - radius * 0.55f),
                () -> "on".equals(device(s, "deviceId", "18180003").get("status").getAsString()));
        answered("the target temperature", () -> touch(dial, bounds.centerX(), bounds.bottom - 5, bounds.centerX() + radius, bounds.centerY()),
                () -> device(s, "deviceId", "18180003").get("targetTemp").getAsDouble() == 23.5);
        // The device record's userId names the account whose push connection must be logged in
        // before the push is sent, so the screen can receive it.
        String user = device(s, "deviceId", "18180003").get("userId").getAsString();
        waitUntil("the push connection", () -> s.push.loggedInUsers().contains(user));
        s.push.pushDeviceState("18180003", java.util.Collections.singletonMap("currentTemp", 21));
        // A pushed currentTemp of 21 is expected to appear formatted as 21.0°.
        waitUntil("the pushed room temperature", () -> texts(heat).contains("21.0°"));

        leave(heat);
        tap(main.getWindow().getDecorView(), "新风");
        XinFengControlActivity air = next(main, XinFengControlActivity.class);
        // The seeded temperature and humidity must show with their units, 25℃ and 40%.
        assertTrue(texts(air).containsAll(java.util.Arrays.asList("25℃", "40%")));
        answered("supply mode", () -> air.findViewById(R.id.radio_button_1).performClick(),
                () -> "1".equals(device(s, "deviceId", "18180004").get("mode").getAsString()));
        SeekBar supply = air.findViewById(R.id.seek_bar_1);
        // The supply-speed bar must be visible once supply mode is chosen, before it is touched.
        assertTrue(supply.isShown());
        answered("a high supply speed", () -> touch(supply, supply.getWidth() * 5 / 6f, supply.getHeight() / 2f),
                () -> "3".equals(device(s, "deviceId", "18180004").get("property1").getAsString()));
        answered("the fresh air off", () -> air.findViewById(R.id.radio_button_3).performClick(),
                () -> "0".equals(device(s, "deviceId", "18180004").get("mode").getAsString()));

        leave(air);
        tap(main.getWindow().getDecorView(), "净化器");
        AirCleanerControlActivity cleaner = next(main, AirCleanerControlActivity.class);
        // Robolectric's shadow tells which resource each drawable was made from; the seeded airLed
        // and filter1Led values must pick these two icons.
        assertEquals(R.mipmap.air_level_middle, shadowOf(((ImageView) cleaner.findViewById(R.id.iv_air_level)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.filter_time_is_up, shadowOf(((ImageView) cleaner.findViewById(R.id.iv_filter1)).getDrawable()).getCreatedFromResId());
        // While the cleaner is off, sleep mode is refused with a toast and nothing is sent.
        cleaner.findViewById(R.id.ib_air_cleaner_sleepmode).performClick();
        assertEquals("请先打开开关再进行设置", ShadowToast.getTextOfLatestToast());
        runFor(20);
        // Each row holds a button id name, a cloud key and its expected value. Power comes first
        // because the other buttons refuse while the cleaner is off. The timing value comes from
        // ETStrUtils.getNextTimText("0"), so the test follows the app's own timing cycle.
        String[][] steps = {{"ib_air_cleaner_status", "status", "on"}, {"ib_air_cleaner_sleepmode", "mode", "sleep"},
                {"ib_air_cleaner_fanspeed", "windSpeed", "2"}, {"ib_air_cleaner_childlock", "childLock", "on"},
                {"ib_air_cleaner_tim", "timing", ETStrUtils.getNextTimText("0")}};
        for (String[] step : steps) {
            // Button ids are resolved from their names at run time through getIdentifier.
            answered(step[1] + " " + step[2], () -> cleaner.findViewById(cleaner.getResources().getIdentifier(step[0], "id", cleaner.getPackageName())).performClick(),
                    () -> step[2].equals(device(s, "deviceId", "18180005").get(step[1]).getAsString()));
        }
        waitUntil("the child lock shown", () -> texts(cleaner).contains("童锁开"));

        leave(cleaner);
        tap(main.getWindow().getDecorView(), "换气扇");
        ZhengXiangControlActivity fan = next(main, ZhengXiangControlActivity.class);
        // On this screen the fourth radio button is expected to switch the fan on.
        fan.findViewById(R.id.radio_button_3).performClick();
        waitUntil("the fan on", () -> "on".equals(device(s, "deviceId", "18180006").get("status").getAsString()));
    }

    /** J22: a scene's air cleaner entry changed on its screen is kept there until the right button saves it. */
    @Test
    public void sceneEntry() {
        MainActivity main = startLoggedIn(token -> {
            String room = home(token, "书房");
            // pair returns the cloud's device record, and its id ties the new scene's single
            // device entry to this cleaner.
            String id = pair(token, room, "18180007", "0170", "净化器").get("id").getAsString();
            cloud("/scene/create", token, "sceneName", "离家", "scenePicType", "1", "sceneDeviceDetails",
                    "[{did:'" + id + "',status:'on',mode:'normal',windSpeed:'1',childLock:'off',timing:'0'}]");
        });
        StandIns s = standIns();
        // The person tab is opened and the app runs briefly before the scene-model entry is
        // clicked.
        main.findViewById(R.id.rb_main_person).performClick();
        runFor(100);
        main.findViewById(R.id.sceneModel).performClick();
        SceneModelListActivity scenes = next(main, SceneModelListActivity.class);
        waitUntil("the scene list", () -> texts(scenes).contains("离家"));
        tap(scenes.getWindow().getDecorView(), "离家");
        SceneModelDeviceListActivity scene = next(scenes, SceneModelDeviceListActivity.class);
        waitUntil("the scene's devices", () -> texts(scene).contains("书房-净化器"));
        tap(scene.getWindow().getDecorView(), "书房-净化器");
        AirCleanerControlActivity entry = next(scene, AirCleanerControlActivity.class);
        // Sleep and child lock are clicked with a short run between them, and both changes show on
        // screen.
        for (int id : new int[]{R.id.ib_air_cleaner_sleepmode, R.id.ib_air_cleaner_childlock}) {
            entry.findViewById(id).performClick();
            runFor(20);
        }
        assertTrue(texts(entry).containsAll(java.util.Arrays.asList("睡眠模式", "童锁开")));
        // Before saving, the scene entry still holds its created mode, and the live device record
        // gains no childLock: edits made on a scene entry touch neither.
        JsonObject kept = entry(s, "离家");
        assertEquals("normal", kept.get("mode").getAsString());
        assertFalse(device(s, "deviceId", "18180007").has("childLock"));
        // The right toolbar button saves and closes the screen; only then does the entry hold
        // sleep and the child lock on.
        entry.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the entry saved", entry::isFinishing);
        kept = entry(s, "离家");
        assertEquals("sleep", kept.get("mode").getAsString());
        assertEquals("on", kept.get("childLock").getAsString());
    }

    /** A finger's tap on a check box or radio button (pressed while it clicks). */
    static void click(View v) {
        // Pressed is set around performClick so any code that checks isPressed during the click
        // sees a pressed view.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /**
     * Reads a field declared on the object's own class, not a superclass, by reflection and casts
     * it unchecked to the caller's type; a missing field fails the test as an AssertionError. A
     * primitive such as the float radius comes back boxed and is unboxed at the call site.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger put down at (x, y), moved through the further points given, and lifted. */
    static void touch(View v, float x, float y, float... moves) {
        // Every event shares the down time t; moves are stamped t+10 and the lift t+20.
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent m = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(m);
        // Moves are read as x,y pairs, and x and y are reassigned so the lift happens at the last
        // point. For the dial drag: down at (centerX, bottom−5), one move to (centerX+radius,
        // centerY), lift there. An odd number of move values would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < moves.length; i += 2) {
            m = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x = moves[i], y = moves[i + 1], 0);
            v.dispatchTouchEvent(m);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first device entry of the newest scene of this name. */
    static JsonObject entry(StandIns s, String sceneName) {
        JsonObject found = null;
        // The last matching scene in the cloud's list is kept; with no match, found stays null and
        // the next line throws NullPointerException.
        for (JsonObject scene : s.cloud.state("scenes")) if (sceneName.equals(scene.get("sceneName").getAsString())) found = scene;
        return found.getAsJsonArray("sceneDeviceList").get(0).getAsJsonObject();
    }

    static void state(String deviceId, String change) {
        // The lenient JSON change is parsed by Gson and handed to the cloud as that device's state
        // change.
        standIns().cloud.deviceState(deviceId, new Gson().fromJson(change, JsonObject.class));
    }

    static JsonObject device(StandIns s, String key, String value) {
        // Returns the first device record that has the key with a string value equal to the one
        // given; with no match the test fails with the key and value named.
        for (JsonObject d : s.cloud.state("devices")) if (d.has(key) && value.equals(d.get(key).getAsString())) return d;
        throw new AssertionError("no device with " + key + " " + value);
    }
}
