package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;
import static com.brivora.ethome.jobs.ScenesTest.entry;
import static com.brivora.ethome.jobs.ScenesTest.mine;
import static com.brivora.ethome.jobs.ScenesTest.paired;
import static com.brivora.ethome.jobs.ScenesTest.pick;
import static com.brivora.ethome.jobs.ScenesTest.root;
import static com.brivora.ethome.jobs.ScenesTest.row;
import static com.brivora.ethome.jobs.ScenesTest.sentSince;
import static com.brivora.ethome.jobs.ScenesTest.start;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.brivora.ethome.R;
import com.brivora.ethome.diyview.CircleTimingView;
import com.brivora.ethome.diyview.pickerview.WheelView;
import com.brivora.ethome.utils.OptionsItems;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.GaoJingDanYuanSelectRingActivity;
import com.brivora.ethome.view.choose.SelectDeviceFromRoomActivity;
import com.brivora.ethome.view.link.LinkageModelDeviceListActivity;
import com.brivora.ethome.view.link.SelectSwitchChildForActionActivity;
import com.brivora.ethome.view.personalcenter.LinkageModelActivity;
import com.brivora.ethome.view.personalcenter.TimingListActivity;
import com.brivora.ethome.view.tim.NewTimingActivity;
import com.brivora.ethome.view.scene.SceneModelTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIns;

/** J30 linkages and J31 timings, from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class LinkagesAndTimingsTest {

    /** A door sensor, a two-gang switch (gangs 吊灯, 筒灯) and a curtain in 客厅, paired beforehand. */
    private static MainActivity withDevices() {
        // The three devices are paired inside the start lambda, so every screen opened afterwards
        // can already list them.
        MainActivity main = start(token -> {
            String room = home(token, "客厅");
            paired(token, room, "0091", "门磁", "{mode:'infrarSense'}");
            paired(token, room, "0142", "双键开关", "{device1Name:'吊灯',device2Name:'筒灯',switch2Status:'off'}");
            paired(token, room, "0121", "窗帘", "{setValue:'0'}");
        });
        // The personal tab holds the linkage and timing entries, and the 100 ms run lets it settle
        // before any of them are clicked.
        main.findViewById(R.id.rb_main_person).performClick();
        runFor(100);
        return main;
    }

    @Test
    public void createsSwitchesEditsAndDeletesLinkage() {
        MainActivity main = withDevices();
        StandIns s = standIns();
        // The request count is recorded before any linkage action, so sentSince later only looks
        // at requests sent during this test.
        int start = s.cloud.requests().size();
        main.findViewById(R.id.linkage).performClick();
        LinkageModelActivity list = next(main, LinkageModelActivity.class);
        waitUntil("the linkage list", () -> texts(list).contains("创建联动"));
        tap(root(list), "创建联动");
        LinkageModelDeviceListActivity edit = next(list, LinkageModelDeviceListActivity.class);
        edit.findViewById(R.id.linkage_icon).performClick();
        SceneModelTypeActivity types = next(edit, SceneModelTypeActivity.class);
        // A type must be confirmed with the toolbar button and the type screen closed before the
        // name is typed on the editing screen.
        tap(root(types), "睡眠联动");
        types.findViewById(R.id.bt_toolbar_right).performClick();
        back(types, edit);
        type(edit, R.id.linkage_name, "夜归");

        // the condition: the door opening, with a message pushed
        tap(root(edit), "添加联动条件");
        SelectDeviceFromRoomActivity condition = next(edit, SelectDeviceFromRoomActivity.class);
        pick(condition, "门磁");
        back(condition, edit);
        // Tapping the condition row opens the options popup that choose then operates, so the tap
        // has to come first.
        tap(root(edit), "客厅-门磁");
        // The option is looked up by its index in getMenCiModeOptions, so the list passed must be
        // the one the popup was filled from.
        choose(edit, OptionsItems.getMenCiModeOptions(), "门开");
        edit.findViewById(R.id.diy_switch).performClick();
        type(edit, R.id.diy_message, "门开了");

        // the actions: the switch's second gang on, the curtain fully open
        tap(root(edit), "添加后续任务");
        SelectDeviceFromRoomActivity actions = next(edit, SelectDeviceFromRoomActivity.class);
        // Choosing a multi-gang switch leads to the gang screen before returning, and the 100 ms
        // run lets that screen list its gangs.
        pick(actions, "双键开关", "窗帘");
        SelectSwitchChildForActionActivity gangs = next(actions, SelectSwitchChildForActionActivity.class);
        runFor(100);
        tap(root(gangs), "筒灯");
        gangs.findViewById(R.id.bt_toolbar_right).performClick();
        back(gangs, actions);
        back(actions, edit);
        tap(root(edit), "客厅-窗帘");
        choose(edit, OptionsItems.getCurtainOptions(), "全开");
        // The switch row is found by its gang-qualified label, and clicking its device_switch sets
        // that gang's action to on.
        row(edit, "客厅-双键开关(筒灯)").findViewById(R.id.device_switch).performClick();
        edit.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the linkage saved", edit::isFinishing);

        // The saved linkage is checked field by field: the name, the picture type that the type
        // choice was saved as, the push message, and the values for each device.
        JsonObject link = mine(s, "links").get(0);
        assertEquals("夜归", link.get("sceneName").getAsString());
        assertEquals("04", link.get("scenePicType").getAsString());
        assertEquals("门开了", link.get("scenePushMsg").getAsString());
        assertEquals("open", entry(link, "门磁").get("deviceMode").getAsString());
        assertEquals("1", entry(link, "门磁").get("type").getAsString());
        assertEquals("on", entry(link, "双键开关").get("switch2Status").getAsString());
        assertEquals("10", entry(link, "窗帘").get("setValue").getAsString());

        // Closing the editor returns to the list, which is expected to reload and show the new
        // linkage.
        back(edit, list);
        waitUntil("the linkage listed", () -> texts(list).contains("夜归"));
        row(list, "夜归").findViewById(R.id.device_switch).performClick();
        waitUntil("the linkage off", () -> "off".equals(mine(s, "links").get(0).get("status").getAsString()));

        // opened again: its devices load, the curtain is dropped and the change saved
        tap(root(list), "夜归");
        LinkageModelDeviceListActivity change = next(list, LinkageModelDeviceListActivity.class);
        waitUntil("its devices", () -> texts(change).contains("客厅-窗帘"));
        AdapterView<?> rows = change.findViewById(R.id.linkage_action);
        // The long-click listener is called directly with position and id 1. The row passed is the
        // curtain's, and "确定" in the dialog it raises confirms the removal.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(change, "客厅-窗帘"), 1, 1);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        change.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the change saved", change::isFinishing);
        // The change must go out as an edit of the existing linkage, as the "/link/edit" path
        // shows.
        assertTrue(sentSince(s, start).contains("/link/edit"));
        // Of the three devices saved before (door, switch, curtain), two must remain once the
        // curtain is dropped.
        assertEquals(2, mine(s, "links").get(0).getAsJsonArray("sceneDeviceList").size());

        back(change, list);
        waitUntil("the list again", () -> texts(list).contains("夜归"));
        AdapterView<?> links = list.findViewById(R.id.linkage_lv);
        // Position and id 0 are passed with the 夜归 row, the only linkage in the list.
        links.getOnItemLongClickListener().onItemLongClick(links, row(list, "夜归"), 0, 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the linkage deleted", () -> !texts(list).contains("夜归"));
        assertTrue(mine(s, "links").isEmpty());
    }

    @Test
    public void createsSwitchesEditsAndDeletesTiming() {
        MainActivity main = withDevices();
        StandIns s = standIns();
        main.findViewById(R.id.timing).performClick();
        // Choosing the curtain in the picker leads straight to that device's timing list.
        SelectDeviceFromRoomActivity devices = next(main, SelectDeviceFromRoomActivity.class);
        pick(devices, "窗帘");
        TimingListActivity list = next(devices, TimingListActivity.class);
        tap(root(list), "添加定时");

        // open at 20:00 and close at 22:00 every day, the curtain fully open
        NewTimingActivity timing = next(list, NewTimingActivity.class);
        CircleTimingView circle = timing.findViewById(R.id.circle_timing);
        // The circle is tapped exactly where it draws each mark. The test expects the untouched
        // marks to give 20:00 and 22:00.
        tapMark(circle, "Open");
        tapMark(circle, "Close");
        timing.findViewById(R.id.type_everyDay).performClick();
        timing.findViewById(R.id.device_rl).performClick();
        choose(timing, OptionsItems.getCurtainOptions(), "全开");
        timing.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the timing saved", timing::isFinishing);
        JsonObject saved = mine(s, "timings").get(0);
        assertEquals("20:00", saved.get("startTimeString").getAsString());
        assertEquals("22:00", saved.get("endTimeString").getAsString());
        assertEquals("10", saved.get("setValue").getAsString());
        // Each weekday key is asserted with its name as the message, so a failure names the day
        // that was not stored as "1".
        for (String day : new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun"}) {
            assertEquals(day, "1", saved.get(day).getAsString());
        }

        back(timing, list);
        waitUntil("the timing listed", () -> texts(list).contains("20:00-22:00"));
        // The row's device_switch switches the timing off, and the record's timingStatus must
        // follow.
        row(list, "20:00-22:00").findViewById(R.id.device_switch).performClick();
        waitUntil("the timing off", () -> "off".equals(mine(s, "timings").get(0).get("timingStatus").getAsString()));

        // opened again: Sunday left out, saved as the same timing
        tap(root(list), "20:00-22:00");
        NewTimingActivity change = next(list, NewTimingActivity.class);
        // cb7 is expected to be Sunday's box: after unticking it, sun is missing from the record
        // and sat is still "1".
        change.findViewById(R.id.cb7).performClick();
        change.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the change saved", change::isFinishing);
        // A single record with the original id shows that the edit replaced the timing rather than
        // adding a second one.
        assertEquals(1, mine(s, "timings").size());
        JsonObject changed = mine(s, "timings").get(0);
        assertEquals(saved.get("id"), changed.get("id"));
        assertNull(changed.get("sun"));
        assertEquals("1", changed.get("sat").getAsString());

        back(change, list);
        // The list gets 100 ms to reload after the edit before its row is long-clicked.
        runFor(100);
        AdapterView<?> rows = list.findViewById(R.id.list_view);
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(list, "20:00-22:00"), 0, 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the timing deleted", () -> !texts(list).contains("20:00-22:00"));
        assertTrue(mine(s, "timings").isEmpty());
    }

    @Test
    public void timingKeepsCameraLensAndFreshAirDefault() {
        // Only the camera and the fresh-air unit are seeded here, so the timings list holds just
        // the ones this test creates, in creation order.
        MainActivity main = start(token -> {
            String room = home(token, "客厅");
            paired(token, room, "00c0", "摄像机", "{cameraFirm:'HaiKang',cameraType:'C6'}");
            paired(token, room, "01e1", "新风", "{mode:'0',property1:'0'}");
        });
        StandIns s = standIns();
        main.findViewById(R.id.rb_main_person).performClick();
        runFor(100);

        // the camera's lens picker: covered
        NewTimingActivity camera = newTiming(main, "摄像机");
        // The camera's device row opens the lens-mode popup before the time mark is set.
        camera.findViewById(R.id.device_rl).performClick();
        choose(camera, OptionsItems.getCameraModeOptions(), "镜头遮挡");
        tapMark(camera.findViewById(R.id.circle_timing), "Open");
        camera.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the camera's timing saved", camera::isFinishing);
        // The chosen lens mode is stored as "1", and the camera's type "C6" from the seed is
        // copied into property1.
        assertEquals("1", mine(s, "timings").get(0).get("mode").getAsString());
        assertEquals("C6", mine(s, "timings").get(0).get("property1").getAsString());

        // the fresh-air unit, stored off, starts from air exchange at the first gear
        NewTimingActivity air = newTiming(main, "新风");
        tapMark(air.findViewById(R.id.circle_timing), "Open");
        air.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the fresh-air timing saved", air::isFinishing);
        assertEquals("1", mine(s, "timings").get(1).get("mode").getAsString());
        assertEquals("1", mine(s, "timings").get(1).get("property1").getAsString());
    }

    @Test
    public void alarmUnitRingPicked() {
        // The alarm unit is seeded with ring '0', so a stored "1" can only come from the pick made
        // in this test.
        MainActivity main = start(token -> paired(token, home(token, "客厅"), "00f1", "告警器", "{ring:'0',alarm:'0'}"));
        StandIns s = standIns();
        RoomDetailActivity room = RoomsAndDevicesTest.openRoom(main, "客厅");
        waitUntil("the alarm unit listed", () -> texts(room).contains("告警器"));
        tap(room.findViewById(R.id.list_view), "告警器");
        DeviceDetailActivity detail = next(room, DeviceDetailActivity.class);
        detail.findViewById(R.id.ll_set_normal_ring).performClick();
        GaoJingDanYuanSelectRingActivity rings = next(detail, GaoJingDanYuanSelectRingActivity.class);
        tap(root(rings), "复古大钟.mp3");
        rings.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the ring set", rings::isFinishing);
        back(rings, detail);
        // Picking "复古大钟.mp3" must store ring "1" and show the file name on the detail screen.
        assertEquals("1", mine(s, "devices").get(0).get("ring").getAsString());
        assertTrue(texts(detail).contains("复古大钟.mp3"));
        // confirmed untouched, the list keeps the ring it showed
        detail.findViewById(R.id.ll_set_normal_ring).performClick();
        GaoJingDanYuanSelectRingActivity again = next(detail, GaoJingDanYuanSelectRingActivity.class);
        // Confirming without a tap must send the ring the list already showed, so the stored value
        // stays "1".
        again.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the ring kept", again::isFinishing);
        assertEquals("1", mine(s, "devices").get(0).get("ring").getAsString());
    }

    /** From the personal centre: the device picked for a timing, and a new timing of it. */
    private static NewTimingActivity newTiming(MainActivity main, String device) {
        // The same path as in the timing test: the picker leads to the device's timing list, and
        // "添加定时" opens an empty timing.
        main.findViewById(R.id.timing).performClick();
        SelectDeviceFromRoomActivity devices = next(main, SelectDeviceFromRoomActivity.class);
        pick(devices, device);
        TimingListActivity list = next(devices, TimingListActivity.class);
        tap(root(list), "添加定时");
        return next(list, NewTimingActivity.class);
    }

    /** Taps the circle's open or close mark where the view draws it. */
    private static void tapMark(CircleTimingView circle, String mark) {
        try {
            // The mark's centre is read from the private fields named "center" + mark + "X" and
            // "Y". getDouble also reads float fields, because the value is widened.
            java.lang.reflect.Field fx = CircleTimingView.class.getDeclaredField("center" + mark + "X");
            java.lang.reflect.Field fy = CircleTimingView.class.getDeclaredField("center" + mark + "Y");
            fx.setAccessible(true);
            fy.setAccessible(true);
            float x = (float) fx.getDouble(circle), y = (float) fy.getDouble(circle);
            // DOWN at time 0 and UP at time 10 make a quick tap at the mark's centre, with no MOVE
            // in between.
            circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            circle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** In the options popup the screen shows, turns the first wheel to this option of those offered and confirms. */
    private static void choose(Activity a, List<String> offered, String option) {
        // The popup is not a view in the activity, so all views attached to the activity's window
        // manager are taken from Robolectric's shadow.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(a.getWindowManager())).getViews();
        // The last view is the most recently added window, which is the popup just shown.
        View popup = windows.get(windows.size() - 1);
        ((WheelView) popup.findViewById(R.id.options1)).setCurrentItem(offered.indexOf(option));
        popup.findViewById(R.id.btnSubmit).performClick();
        // The 100 ms run lets the confirm's result reach the screen before the next step reads it.
        runFor(100);
    }
}
