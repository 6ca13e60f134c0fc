/*
 * Robolectric tests for switches and curtains: each test creates an account through startLoggedIn
 * with a callback that makes a room and pairs devices on the cloud, opens a device's control
 * screen from the room page and checks the result both on screen and in the cloud's device
 * records. The static helpers serve all tests here and are package-visible: device() finds a cloud
 * device record by id, groups() counts a user's switch group records, drag() and press() give the
 * touch events a finger would, and joinGatewayWifi() puts the phone on the network whose access
 * point is the gateway. The switch test sets static ETConstant fields through the app and resets
 * them at its end, because static state lives on into later tests run in the same JVM.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.choose.SelectSmartSwitchChildActivity;
import com.brivora.ethome.view.control.CurtainControlActivity;
import com.brivora.ethome.view.control.CurtainDoubleControlActivity;
import com.brivora.ethome.view.control.RollUpCurtainControlActivity;
import com.brivora.ethome.view.control.SmartSwitchControlActivity;
import com.brivora.ethome.view.pair.AddDevicesToGwActivity;
import com.brivora.ethome.view.pair.ChooseWiFiCurtainTypeActivity;
import com.brivora.ethome.view.pair.CurtainDoublePairActivity;
import com.brivora.ethome.view.personalcenter.TimingListActivity;
import com.brivora.ethome.view.switchlink.SmartSwitchCanLinkDevicesActivity;
import com.brivora.ethome.view.switchlink.SmartSwitchLinkDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandIns;

/** Jobs J20-J21: switches and curtains. */
@RunWith(RobolectricTestRunner.class)
public class SwitchesAndCurtainsTest {

    /** J20: gangs switched, renamed and linked to another switch from the switch's control screen. */
    @Test
    public void switches() {
        MainActivity main = startLoggedIn(token -> {
            String room = home(token, "客厅");
            pair(token, room, "17170001", "0010", "三路开关");
            pair(token, room, "17170002", "0130", "走廊灯");
            cloud("/sceneswitch/addscswt", token, "sceneName", "回家", "sceneDeviceDetails", "[]", "deviceId", "17170001",
                    "switchorder", "3", "status", "on");
        });
        StandIns s = standIns();
        waitUntil("the room page to list the switches", () -> texts(main).contains("走廊灯"));
        AppRunner.tap(main.getWindow().getDecorView(), "三路开关");
        SmartSwitchControlActivity control = next(main, SmartSwitchControlActivity.class);

        String user = device(s, "17170001").get("userId").getAsString();
        // Pushes only reach a phone that is logged in to the push service, so the push waits for
        // this user's login.
        waitUntil("the push connection", () -> s.push.loggedInUsers().contains(user));
        // A pushed state for gang 3 alone must tick its check box without any tap.
        s.push.pushDeviceState("17170001", Collections.singletonMap("switch3Status", "on"));
        waitUntil("the pushed gang 3 to show", () -> ((CheckBox) control.findViewById(R.id.cb_three_switch3)).isChecked());

        control.findViewById(R.id.tv_three_switch_device_name2).performClick();
        // Tapping a gang's name opens a rename dialog with an edit text and a confirm button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.edittext)).setText("吊灯");
        dialog.getWindow().findViewById(R.id.confirm).performClick();
        waitUntil("gang 2 renamed", () -> "吊灯".equals(((TextView) control.findViewById(R.id.tv_three_switch_device_name2)).getText().toString()));
        // The rename is stored on the cloud under device2Name, the field for gang 2.
        assertEquals("吊灯", device(s, "17170001").get("device2Name").getAsString());

        // The gang is pressed and the test waits until the cloud record shows the switch on, then
        // checks that the screen agrees.
        answered("gang 1 to be on", () -> press(control.findViewById(R.id.cb_three_switch1)),
                () -> "on".equals(device(s, "17170001").get("status").getAsString()));
        assertTrue(((CheckBox) control.findViewById(R.id.cb_three_switch1)).isChecked());

        control.findViewById(R.id.tv_three_switch_device_config1).performClick();
        SmartSwitchCanLinkDevicesActivity can = next(control, SmartSwitchCanLinkDevicesActivity.class);
        ListView usable = can.findViewById(R.id.lv_link_detail);
        // Exactly one gang can be linked here, the lamp's; the adapter is null until the list has
        // loaded, hence the null check.
        waitUntil("the gangs that can be linked", () -> usable.getAdapter() != null && usable.getAdapter().getCount() == 1);
        usable.performItemClick(usable.getChildAt(0), 0, 0);
        can.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the link to be set", can::isFinishing);
        // One link is stored as two switch group records for the user, and the delete below brings
        // the count down to one.
        assertEquals(2, groups(s, user));
        // the switch's screen reloads the switch after its links changed
        waitUntil("the switch reloaded", () -> s.cloud.requests().lastIndexOf("/device/getById") > s.cloud.requests().lastIndexOf("/switchGroup/set"));

        control.findViewById(R.id.tv_three_switch_device_config1).performClick();
        SmartSwitchLinkDetailActivity linked = next(control, SmartSwitchLinkDetailActivity.class);
        assertTrue(texts(linked).toString().contains("客厅-走廊灯("));
        ListView links = linked.findViewById(R.id.lv_link_detail);
        // The long-click listener is called directly, with the first child and position 0, the way
        // a long press on the first link would call it.
        links.getOnItemLongClickListener().onItemLongClick(links, links.getChildAt(0), 0, 0);
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the link to be gone", () -> links.getAdapter().getCount() == 1);
        assertEquals(1, groups(s, user));

        // gang 3 runs a scene: it takes no links
        control.findViewById(R.id.tv_three_switch_device_config3).performClick();
        // Gang 3 was made a scene switch in setup, so asking to link it only shows a refusal
        // toast.
        waitUntil("the scene switch refusal", () -> "该路开关是情景开关，无法配置多联".equals(ShadowToast.getTextOfLatestToast()));

        // a timing for one gang: the switch's detail page asks which gang
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(control, DeviceDetailActivity.class);
        detail.findViewById(R.id.ll_set_timing).performClick();
        SelectSmartSwitchChildActivity gangs = next(detail, SelectSmartSwitchChildActivity.class);
        ListView gangList = gangs.findViewById(R.id.list_true_room);
        // A three-gang switch offers exactly three gangs to choose a timing for.
        assertEquals(3, gangList.getCount());
        gangList.performItemClick(gangList.getChildAt(1), 1, 1);
        gangs.findViewById(R.id.bt_toolbar_right).performClick();
        TimingListActivity timings = next(gangs, TimingListActivity.class);
        // Item 1 is the second gang, so the link device passed on carries switchorder "2"; list
        // positions start at 0 and gang numbers at 1.
        assertEquals("2", ((LinkDevice) timings.getIntent().getSerializableExtra("LinkDevice")).getSwitchorder());

        // at home, on the gateway's Wi-Fi, a gang is switched through the gateway
        joinGatewayWifi(s);
        // The app sets isOldGw once it recognises the gateway's network from the broadcast sent by
        // joinGatewayWifi.
        waitUntil("the gateway to be known", () -> ETConstant.isOldGw);
        answered("gang 2 on through the gateway", () -> press(control.findViewById(R.id.cb_three_switch2)),
                () -> "on".equals(device(s, "17170001").get("switch2Status").getAsString()));
        // A request recorded with the "gw:" prefix shows that the command went to the gateway on
        // the local network and not only to the cloud.
        assertTrue(s.cloud.requests().contains("gw:/gw/connectedDevice/set"));
        // The static fields the app set are reset, so later tests do not start out as if they were
        // on the gateway's network.
        ETConstant.isOldGw = false;
        ETConstant.currentGw = ETConstant.wifiMac = "-1";
    }

    /** The phone joins the Wi-Fi whose access point the gateway is (its id is the BSSID less one). */
    static void joinGatewayWifi(StandIns s) {
        // The gateway id is read as hex, incremented and written back as 12 hex digits in
        // colon-separated pairs; for example id a0b1c2d3e4f5 gives a0:b1:c2:d3:e4:f6. The
        // lookahead leaves out the colon after the last pair.
        String mac = String.format("%012x", Long.parseLong(s.cloud.gatewayId(), 16) + 1).replaceAll("(..)(?!$)", "$1:");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).setBSSID(mac);
        org.robolectric.Shadows.shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Setting the connection alone tells the app nothing; the network state broadcast, marked
        // connected on Wi-Fi, makes the app check the BSSID.
        app.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)));
    }

    /** J21: a curtain calibrated, opened and set by a drag; a roll-up curtain closed. */
    @Test
    public void curtains() {
        MainActivity main = startLoggedIn(token -> {
            String room = home(token, "卧室");
            pair(token, room, "17170003", "0120", "窗帘");
            pair(token, room, "17170006", "02b0", "卷帘");
        });
        StandIns s = standIns();
        waitUntil("the room page to list the curtains", () -> texts(main).contains("卷帘"));

        AppRunner.tap(main.getWindow().getDecorView(), "窗帘");
        CurtainControlActivity curtain = next(main, CurtainControlActivity.class);
        // A new curtain motor has not been calibrated, so its screen opens a dialog offering
        // calibration first.
        waitUntil("the calibration offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初始化");
        waitUntil("the calibration to start", () -> "初始化成功，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        // Calibrating sets initTravel to "start" on the curtain's cloud record.
        assertEquals("start", device(s, "17170003").get("initTravel").getAsString());

        // Pressing open is expected to set the curtain's setValue to 10.
        answered("the curtain to open", () -> curtain.findViewById(R.id.bt_curtain_open).performClick(),
                () -> "10".equals(device(s, "17170003").get("setValue").getAsString()));
        View cloth = curtain.findViewById(R.id.rl_content);
        // A drag of a quarter of the width from near the left edge has to move the curtain to a
        // value strictly between 0 and 10.
        answered("the curtain to close part way", () -> drag(cloth, cloth.getLeft() + 5, cloth.getTop() + 5, cloth.getWidth() / 4),
                () -> device(s, "17170003").get("setValue").getAsInt() < 10);
        assertTrue(device(s, "17170003").get("setValue").getAsInt() > 0);
        // a tap elsewhere on the cloth is no drag: the curtain keeps its place
        String partway = device(s, "17170003").get("setValue").getAsString();
        // A down and an up at the same point, an eighth of the way across, with no move between
        // them.
        HostAndSensorsTest.touch(cloth, MotionEvent.ACTION_DOWN, cloth.getLeft() + 5 + cloth.getWidth() / 8f, cloth.getTop() + 5);
        HostAndSensorsTest.touch(cloth, MotionEvent.ACTION_UP, cloth.getLeft() + 5 + cloth.getWidth() / 8f, cloth.getTop() + 5);
        // The half second gives any command the tap might have sent time to arrive before the
        // value is compared.
        runFor(500);
        assertEquals(partway, device(s, "17170003").get("setValue").getAsString());

        // The curtain screen is left so that the room page is in front again for the next tap.
        leave(curtain);
        AppRunner.tap(main.getWindow().getDecorView(), "卷帘");
        RollUpCurtainControlActivity rollUp = next(main, RollUpCurtainControlActivity.class);
        rollUp.findViewById(R.id.bt_curtain_close).performClick();
        // The record has no setValue until the first command, so has() is checked before it is
        // read.
        waitUntil("the roll-up curtain to close", () -> device(s, "17170006").has("setValue") && device(s, "17170006").get("setValue").getAsInt() == 10);
    }

    /**
     * J21: adding a curtain to a room asks for its kind; a double one is paired half by half (the gateway
     * still lists the half paired first), listed in its room and each half moved from its screen.
     */
    @Test
    public void curtainType() {
        MainActivity main = startLoggedIn(token -> home(token, "卧室"));
        waitUntil("the room page", () -> texts(main).contains("卧室"));
        RecyclerView rooms = main.findViewById(R.id.my_recycler_view);
        rooms.getChildAt(0).performClick();
        RoomDetailActivity room = next(main, RoomDetailActivity.class);
        waitUntil("the room's list", () -> texts(room).contains("添加设备"));
        AppRunner.tap(room.getWindow().getDecorView(), "添加设备");
        ChoosePairDevicesActivity choose = next(room, ChoosePairDevicesActivity.class);
        ListView types = choose.findViewById(R.id.list_view);
        // setSelection scrolls the curtain type into view, because the tap by text only finds rows
        // that have been laid out; runFor lets the scroll happen.
        for (int i = 0; i < types.getCount(); i++)
            if ("0120".equals(((TypeModel) types.getItemAtPosition(i)).getTypeId())) types.setSelection(i);
        runFor(50);
        AppRunner.tap(types, "电动窗帘");
        choose.findViewById(R.id.bt_toolbar_right).performClick();
        ChooseWiFiCurtainTypeActivity kind = next(choose, ChooseWiFiCurtainTypeActivity.class);
        kind.findViewById(R.id.bt_curtain_single).performClick();
        // The single-curtain button must start pairing with the type id 0120 passed on as
        // requestedTypeId.
        android.content.Intent single = RoomsAndDevicesTest.started(kind);
        assertEquals(AddDevicesToGwActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("0120", single.getStringExtra("requestedTypeId"));
        runFor(20);
        StandIns s = standIns();
        // Two motors are made pairable before the double choice, one for each half.
        s.cloud.addPairableDevice("17170005", "0120", "SNA517");
        s.cloud.addPairableDevice("17170004", "0120", "SNB417");
        kind.findViewById(R.id.bt_curtain_double).performClick();
        CurtainDoublePairActivity layers = next(kind, CurtainDoublePairActivity.class);
        AddDevicesToGwActivity pair = null;
        for (int half : new int[]{R.id.iv_curtain_double_pair_sha, R.id.iv_curtain_double_pair_bu}) {
            layers.findViewById(half).performClick();
            // p is a fresh effectively final copy for the lambdas, while pair keeps the last
            // half's activity for naming below.
            AddDevicesToGwActivity p = pair = next(layers, AddDevicesToGwActivity.class);
            waitUntil("the pairing code asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.edittext) != null);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("17");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            // After the code, a half either finishes its pairing activity or shows the naming
            // form; only the first case needs a step back to the choice of halves.
            waitUntil("the half paired", () -> p.isFinishing() || p.findViewById(R.id.main_ll).getVisibility() == View.VISIBLE);
            if (p.isFinishing()) back(p, layers);
        }
        // The name is entered on the last half's pairing screen, and saving it must close both the
        // choice of halves and the type list.
        AppRunner.type(pair, R.id.device_name, "双层窗帘");
        pair.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the curtain paired", () -> layers.isFinishing() && choose.isFinishing());
        // The double curtain's combined id joins both motor ids and the cloud record id of
        // 17170005 with &, giving "17170004&17170005&" followed by that id.
        String both = "17170004&17170005&" + device(s, "17170005").get("id").getAsString();
        back(choose, room);
        waitUntil("the curtain listed in its room", () -> texts(room).contains("双层窗帘"));

        // a new motor is not calibrated: the screen offers calibration of both halves
        AppRunner.tap(room.findViewById(R.id.list_view), "双层窗帘");
        CurtainDoubleControlActivity twin = next(room, CurtainDoubleControlActivity.class);
        waitUntil("the calibration offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The calibration dialog names both the sheer and the cloth half as not calibrated.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("纱窗帘和布窗帘未进行初始化"));
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初始化");
        // Calibrating the pair must set initTravel on the record of 17170005 and on the combined
        // record.
        waitUntil("both halves to calibrate", () -> device(s, "17170005").has("initTravel") && device(s, both).has("initTravel"));
        assertEquals("start", device(s, "17170005").get("initTravel").getAsString());
        assertEquals("start", device(s, both).get("initTravel").getAsString());
        View area = twin.findViewById(R.id.rl_content);
        // a drag to the middle closes the sheer half first, then the cloth half; the closing half's layer moves
        for (int layer : new int[]{R.id.iv_curtain_sha_left, R.id.iv_curtain_bu_left}) {
            // The sheer layer belongs to the 17170005 record and the cloth layer to the combined
            // id.
            String half = layer == R.id.iv_curtain_sha_left ? "17170005" : both;
            // Each quarter-width drag must fully close one half, setValue 0, and start a
            // one-second animation on that half's layer.
            answered("a half to close", () -> drag(area, area.getLeft() + 5, area.getTop() + 5, area.getWidth() / 4),
                    () -> device(s, half).get("setValue").getAsInt() == 0 && twin.findViewById(layer).getAnimation() != null
                            && twin.findViewById(layer).getAnimation().getDuration() == 1000);
        }
    }

    /** A finger's horizontal drag by dx from (x, y) on the view. */
    static void drag(View v, float x, float y, float dx) {
        // All three events share one down time and one event time, t.
        long t = android.os.SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x + dx}, {MotionEvent.ACTION_UP, x + dx}}) {
            // The arguments are down time, event time, action, x, y and meta state, so the down is
            // at x and the move and up are at x + dx.
            MotionEvent m = MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0);
            v.dispatchTouchEvent(m);
            // Each event is handed back to the pool once dispatched.
            m.recycle();
        }
    }

    static JsonObject device(StandIns s, String deviceId) {
        // Scans every cloud device record and throws an AssertionError when none has the id, so a
        // missing device fails the test with its id in the message.
        for (JsonObject d : s.cloud.state("devices")) if (deviceId.equals(d.get("deviceId").getAsString())) return d;
        throw new AssertionError("no device " + deviceId);
    }

    /** A finger's tap on a check box or button (pressed while it clicks). */
    static void press(View v) {
        // The view is marked pressed around the click, as a real tap marks it, for code that tells
        // a finger's tap apart from a programmatic click.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** How many gangs of this user's switches are in switch groups. */
    static int groups(StandIns s, String user) {
        int n = 0;
        // Counts every switch group record whose userId matches; no match gives 0.
        for (JsonObject g : s.cloud.state("switchGroups")) if (user.equals(g.get("userId").getAsString())) n++;
        return n;
    }
}
