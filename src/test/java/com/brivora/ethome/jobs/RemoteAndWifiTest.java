/*
 * End-to-end tests for adding and using IR remotes and Wi-Fi devices (socket, double curtain, air
 * cleaner firmware), driven through real screens under Robolectric. newProcess resets ETConstant
 * statics that outlive a test. LockAndMusicTest also calls newProcess, and it reuses the static
 * helpers here: find, openRoom, choose, onWifi, list and nextAny. Each test seeds its account
 * through startLoggedIn, sets the phone's Wi-Fi or the AirplugKit state, and walks the pairing
 * screens with next. It checks results in the cloud's devices state, in AirplugKit's device info,
 * in toasts and in view visibility.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.control.RemoterControlActivity;
import com.brivora.ethome.view.pair.AddRemoterToGwActivity;
import com.brivora.ethome.view.pair.CaptureActivity;
import com.brivora.ethome.view.pair.ChangeRemoterPasswordActivity;
import com.brivora.ethome.view.pair.CheckETWiFiDeviceActivity;
import com.brivora.ethome.view.pair.ChooseWiFiCurtainTypeActivity;
import com.brivora.ethome.view.pair.CurtainDoublePairActivity;
import com.brivora.ethome.view.pair.InputSNActivity;
import com.brivora.ethome.view.pair.MatchRemoterActivity;
import com.brivora.ethome.view.pair.MatchRemoterListActivity;
import com.brivora.ethome.view.pair.ScanRemoterMessageActivity;
import com.brivora.ethome.view.pair.TipBeforePairActivity;
import com.brivora.ethome.view.wificonfig.RemoterWifiSettingActivity;
import com.galaxywind.wukit.clibinterface.ClibAirWorkStat;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J25-J26: the IR remote and Wi-Fi devices. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAndWifiTest {

    /**
     * The stand-ins first (ETConstant reads their settings when it loads); then as in a new process: no
     * Wi-Fi access point or gateway seen, no remote password refused (these statics outlive a test).
     */
    @Before
    public void newProcess() {
        // startApp has to come first; the four assignments then undo any gateway, Wi-Fi or
        // password-error state left by an earlier test, so a test cannot inherit another's at-home
        // path.
        startApp();
        ETConstant.isOldGw = false;
        ETConstant.currentGw = "-1";
        ETConstant.wifiMac = "-1";
        ETConstant.isPswErr = false;
    }

    /**
     * A new remote by its serial: not on the network yet, so it is put on the Wi-Fi, given a password and
     * matched to the air conditioner, then named and added; its control screen drives the air conditioner,
     * and another matched code set is chosen from its detail.
     */
    @Test
    public void remote() {
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "卧室"), "0001B2", "0010", "床头灯"));
        // The phone is placed on a Wi-Fi network before pairing, since the remote is later put on
        // the phone's network.
        onWifi("HomeNet");
        RoomDetailActivity room = openRoom(main);
        ChoosePairDevicesActivity choose = choose(room, "00d0");
        TipBeforePairActivity tip = next(choose, TipBeforePairActivity.class);
        tip.findViewById(R.id.start_input).performClick();
        InputSNActivity input = next(tip, InputSNActivity.class);
        type(input, R.id.et_device_sn, "200012345678");
        input.findViewById(R.id.add_device_btn).performClick();
        ScanRemoterMessageActivity scan = next(input, ScanRemoterMessageActivity.class);
        // Moves the clock 21 seconds so the scan screen finishes looking for the serial on the
        // network and, not finding it, moves on to Wi-Fi setup.
        runFor(21000);
        RemoterWifiSettingActivity wifi = next(scan, RemoterWifiSettingActivity.class);
        type(wifi, R.id.wifi_password, "home-pass1");
        wifi.findViewById(R.id.bt_toolbar_right).performClick();
        ChangeRemoterPasswordActivity pwd = next(wifi, ChangeRemoterPasswordActivity.class);
        type(pwd, R.id.first_password, "abc12345");
        type(pwd, R.id.second_password, "abc12345");
        pwd.findViewById(R.id.bt_toolbar_right).performClick();
        MatchRemoterActivity match = next(pwd, MatchRemoterActivity.class);
        // Both screens must finish: the password screen hands on to the code match, and the match
        // closes when it is done.
        waitUntil("the code match", () -> pwd.isFinishing() && match.isFinishing());
        back(pwd, wifi);
        back(wifi, scan);
        type(scan, R.id.device_name, "卧室空调");
        scan.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the remote to be added", scan::isFinishing);
        JsonObject added = find(standIns().cloud.state("devices"), "200012345678");
        assertEquals("00d0", added.get("defaultDeviceTypeId").getAsString());
        // The cloud stores the device password encoded, so it is decoded with Base64Utils before
        // comparing.
        assertEquals("abc12345", Base64Utils.deCodePassword(added.get("devicePassword").getAsString()));

        // back in the room, the remote opens its control screen: on, heat, 24 degrees
        back(choose, room);
        waitUntil("the remote in the room", () -> texts(room).contains("卧室空调"));
        tap(room.getWindow().getDecorView(), "卧室空调");
        RemoterControlActivity control = next(room, RemoterControlActivity.class);
        // The handlers are called directly instead of touching the switch and slider.
        control.onSwitchChanged(true);
        runFor(100);
        // The second radio button is expected to select heat, as mode 4 and the "制热" label below
        // confirm.
        control.DoClick(control.findViewById(R.id.radio_button_2));
        control.onProgressChanged(null, 24, true);
        runFor(100);
        // The handle passed in the intent is the key AirplugKit uses to find the device's state.
        int handle = control.getIntent().getIntExtra("handle", -1);
        ClibAirWorkStat ac = AirplugKit.getInstance().acGetInfo(handle).air_work_stat;
        assertTrue(ac.onoff);
        assertEquals(4, ac.mode);
        assertEquals(24, ac.temp);
        assertTrue(texts(control).contains("制热"));

        // another of the matched code sets, from the remote's detail
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(control, DeviceDetailActivity.class);
        detail.findViewById(R.id.match_device).performClick();
        MatchRemoterActivity rematch = next(detail, MatchRemoterActivity.class);
        MatchRemoterListActivity codes = next(rematch, MatchRemoterListActivity.class);
        ListView sets = codes.findViewById(R.id.lv_match_remoter_list);
        // Picks row 1, the second code set; AirplugKit then reports match id 2.
        sets.performItemClick(sets.getChildAt(1), 1, 0);
        runFor(100);
        assertEquals(2, AirplugKit.getInstance().acGetInfo(handle).last_match_info.cur_match_id);
    }

    /** A new Wi-Fi socket from its QR code: the network is sent to it, it answers and comes online, gets a password, is added. */
    @Test
    public void wifiSocket() {
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "厨房"), "0001D4", "0010", "吊灯"));
        onWifi("HomeNet");
        // The QR text carries the socket's type id, so the check screen starts a setup for a new
        // device.
        CheckETWiFiDeviceActivity check = scanSocket(main, "typeid=0190&company=brivora");
        type(check, R.id.et_pwd, "home-pass1");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        // The second password field shows only after the socket has joined and come online.
        waitUntil("the socket to join and come online", () -> check.findViewById(R.id.ll_input_pwd_again).getVisibility() == View.VISIBLE);
        // The udp object from standIns() recorded the network name and password the app sent to
        // the socket.
        assertEquals("HomeNet", standIns().udp.ssid());
        assertEquals("home-pass1", standIns().udp.password());
        type(check, R.id.et_pwd, "dev12345");
        type(check, R.id.et_pwd_again, "dev12345");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        type(check, R.id.device_name, "厨房插座");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the socket to be added", check::isFinishing);
        // The socket's record is looked up by the MAC the udp object reported.
        JsonObject socket = find(standIns().cloud.state("devices"), standIns().udp.mac());
        assertEquals("0190", socket.get("defaultDeviceTypeId").getAsString());
        assertEquals("dev12345", Base64Utils.deCodePassword(socket.get("devicePassword").getAsString()));
    }

    /** With the phone's Wi-Fi off, the set-up fails and goes no further. */
    @Test
    public void wifiSocketWithWifiOff() {
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "厨房"), "0001K2", "0010", "吊灯"));
        onWifi("HomeNet");
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        CheckETWiFiDeviceActivity check = scanSocket(main, "typeid=0190&company=brivora");
        type(check, R.id.et_pwd, "home-pass1");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        runFor(100);
        assertEquals("WiFi配置失败", ShadowToast.getTextOfLatestToast());
        // No countdown dialog fragment means the setup did not go on to wait for the device.
        assertNull(check.getSupportFragmentManager().findFragmentByTag("CountDownDialog"));
        leave(check);
    }

    /** A socket that was added before keeps its password: it is asked for, and a wrong one refused. */
    @Test
    public void wifiDeviceWithItsPassword() {
        MainActivity main = startLoggedIn(token -> {
            String roomId = home(token, "书房");
            pair(token, roomId, "0001H8", "0010", "台灯");
            // Matching the device and then deleting it leaves a socket the cloud knows from
            // before, with the password sock1234.
            cloud("/device/match", token, "deviceId", "020190000009", "actualDeviceTypeId", "0190", "roomId", roomId,
                    "deviceName", "旧插座", "devicePassword", Base64Utils.enCodePassword("sock1234"));
            cloud("/device/delete", token, "did", find(standIns().cloud.state("devices"), "020190000009").get("id").getAsString());
        });
        standIns().cloud.wifiDeviceOnline("020190000009");
        // The serial is scanned instead of a type query, so the check screen treats this as an
        // existing device.
        CheckETWiFiDeviceActivity check = scanSocket(main, "020190000009");
        waitUntil("the password question", () -> "请输入设备密码".contentEquals(((EditText) check.findViewById(R.id.et_pwd)).getHint()));
        type(check, R.id.et_pwd, "sock9999");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the wrong password refused", () -> "设备密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.et_pwd, "sock1234");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the add form", () -> check.findViewById(R.id.ll_add_device).getVisibility() == View.VISIBLE);
    }

    /**
     * A double Wi-Fi curtain: one layer is new (set up by EasyLink, known then by its MAC), the other is
     * already on the network; each gets its password and the two are added as one device.
     */
    @Test
    public void wifiDoubleCurtain() {
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "阳台"), "0001E5", "0010", "壁灯"));
        onWifi("HomeNet");
        // Puts the "bu" layer online beforehand, so its serial can be scanned without a Wi-Fi
        // setup.
        standIns().cloud.wifiDeviceOnline("0201a0000002");
        Activity type = next(choose(openRoom(main), "01a0"), ChooseWiFiCurtainTypeActivity.class);
        type.findViewById(R.id.bt_curtain_double).performClick();
        CurtainDoublePairActivity layers = next(type, CurtainDoublePairActivity.class);
        // Each entry holds a layer name and its scan text. "sha" uses a type query and needs the
        // home Wi-Fi password; "bu" uses the serial of the device already online.
        String[][] both = {{"sha", "typeid=01a1&company=brivora"}, {"bu", "0201A0000002"}};
        CheckETWiFiDeviceActivity check = null;
        for (String[] layer : both) {
            layers.findViewById("sha".equals(layer[0]) ? R.id.iv_curtain_double_pair_sha : R.id.iv_curtain_double_pair_bu).performClick();
            TipBeforePairActivity tip = next(layers, TipBeforePairActivity.class);
            tip.findViewById(R.id.start_scan).performClick();
            CaptureActivity capture = next(tip, CaptureActivity.class);
            capture.handleDecode(layer[1], null);
            // c is a copy that stays unchanged for the lambda below, since check is reassigned on
            // each pass.
            CheckETWiFiDeviceActivity c = check = next(capture, CheckETWiFiDeviceActivity.class);
            if (layer[1].startsWith("typeid=")) {
                type(check, R.id.et_pwd, "home-pass1");
                check.findViewById(R.id.bt_toolbar_right).performClick();
            }
            waitUntil("the " + layer[0] + " layer's password form", () -> c.findViewById(R.id.ll_input_pwd_again).isShown());
            // Each layer gets a password built from its name, e.g. "shapass123", which the
            // decoding checks below expect.
            type(check, R.id.et_pwd, layer[0] + "pass123");
            type(check, R.id.et_pwd_again, layer[0] + "pass123");
            check.findViewById(R.id.bt_toolbar_right).performClick();
        }
        // The device_type text is split on "&", and its second part is taken as the sha layer's
        // id.
        String sha = ((android.widget.TextView) check.findViewById(R.id.device_type)).getText().toString().split("&")[1];
        type(check, R.id.device_name, "双层窗帘");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the curtain to be added", layers::isFinishing);
        // The combined device's id joins the bu serial, the sha id and the sha record's id with
        // "&".
        JsonObject curtain = find(standIns().cloud.state("devices"), "0201a0000002&" + sha + "&" + find(standIns().cloud.state("devices"), sha).get("id"));
        assertEquals("DOUBLE_CURTAIN", curtain.get("virtualDeviceTypeId").getAsString());
        // The two encoded passwords are stored in bu-then-sha order, separated by "&".
        String[] pws = curtain.get("devicePassword").getAsString().split("&");
        assertEquals("bupass123", Base64Utils.deCodePassword(pws[0]));
        assertEquals("shapass123", Base64Utils.deCodePassword(pws[1]));
    }

    /** A Wi-Fi air cleaner's detail offers the newer firmware; the upgrade runs to 100 percent. */
    @Test
    public void wifiFirmware() {
        // The air cleaner is paired in the setup, so it is already on the home screen with no
        // pairing flow.
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "客厅"), "020170000001", "0170", "净化器"));
        waitUntil("the air cleaner on the home screen", () -> texts(main).contains("净化器"));
        tap(main.getWindow().getDecorView(), "净化器");
        // nextAny is used because the control screen class for this device is not named in the
        // test.
        Activity control = nextAny(main);
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(control, DeviceDetailActivity.class);
        waitUntil("the newer firmware to be offered", () -> detail.findViewById(R.id.tv_update_device_tip).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_update_device).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the upgrade to finish", () -> "固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upgrade is done, the tip offering newer firmware is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_update_device_tip).getVisibility());
    }

    /**
     * A remote already on the network: with a blank password it goes straight to setting one; with a
     * password of its own it asks for that password, refusing a wrong one.
     */
    @Test
    public void remoteAlreadyOnTheNetwork() {
        // One remote has a blank password and the other a password of its own, so the two serial
        // entries below take the two paths.
        AirplugKit.getInstance().remoteOnNetwork("210012345678", "");
        AirplugKit.getInstance().remoteOnNetwork("220012345678", "kept5678");
        MainActivity main = startLoggedIn(token -> pair(token, home(token, "客房"), "0001C3", "0010", "顶灯"));
        TipBeforePairActivity tip = next(choose(openRoom(main), "00d0"), TipBeforePairActivity.class);
        tip.findViewById(R.id.start_input).performClick();
        InputSNActivity input = next(tip, InputSNActivity.class);
        type(input, R.id.et_device_sn, "210012345678");
        input.findViewById(R.id.add_device_btn).performClick();
        ScanRemoterMessageActivity scan = next(input, ScanRemoterMessageActivity.class);
        // The blank password leads straight to the screen for setting one.
        next(scan, ChangeRemoterPasswordActivity.class);

        // A fresh input screen from the same intent restarts the flow for the second serial.
        InputSNActivity again = launch(InputSNActivity.class, input.getIntent());
        type(again, R.id.et_device_sn, "220012345678");
        again.findViewById(R.id.add_device_btn).performClick();
        ScanRemoterMessageActivity scan2 = next(again, ScanRemoterMessageActivity.class);
        AddRemoterToGwActivity ask = next(scan2, AddRemoterToGwActivity.class);
        type(ask, R.id.remoter_password, "wrong678");
        ask.findViewById(R.id.bt_toolbar_right).performClick();
        runFor(100);
        // The wrong password is refused with a toast and the screen stays open.
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.remoter_password, "kept5678");
        ask.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the remote to log in", ask::isFinishing);
        back(ask, scan2);
        assertTrue(texts(scan2).contains("220012345678"));
    }

    /** A remote whose password was changed on another phone is offline: tapping it asks for the password again. */
    @Test
    public void offlineRemoteLogsInAgain() {
        // AirplugKit holds newpass34 while the cloud record below holds oldpass12; this mismatch
        // leaves the remote offline.
        AirplugKit.getInstance().remoteOnNetwork("230012345678", "newpass34");
        MainActivity main = startLoggedIn(token -> cloud("/device/match", token, "deviceId", "230012345678", "actualDeviceTypeId", "00d0",
                "roomId", home(token, "书房"), "deviceName", "书房空调", "devicePassword", Base64Utils.enCodePassword("oldpass12")));
        waitUntil("the remote on the home screen", () -> texts(main).contains("书房空调"));
        tap(main.getWindow().getDecorView(), "书房空调");
        // Waits until a dialog has been created and is showing before tapping inside it.
        waitUntil("the password question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改密码");
        AddRemoterToGwActivity ask = next(main, AddRemoterToGwActivity.class);
        type(ask, R.id.remoter_password, "newpass34");
        ask.findViewById(R.id.bt_toolbar_right).performClick();
        // Passes once the cloud record holds the newly typed password.
        waitUntil("the new password to be kept", () -> "newpass34".equals(Base64Utils.deCodePassword(
                find(standIns().cloud.state("devices"), "230012345678").get("devicePassword").getAsString())));
    }

    /**
     * Linear search returning the first record with this deviceId. The AssertionError lists every
     * record, so a failure shows what the cloud does hold.
     */
    static JsonObject find(java.util.List<JsonObject> devices, String deviceId) {
        for (JsonObject d : devices) if (deviceId.equals(d.get("deviceId").getAsString())) return d;
        throw new AssertionError("no device " + deviceId + " in " + devices);
    }

    /** From the home screen, the first room. */
    static RoomDetailActivity openRoom(MainActivity main) {
        // More than one row must exist before the first child is clicked as a room.
        waitUntil("the rooms to show", () -> ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getChildCount() > 1);
        ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        return next(main, RoomDetailActivity.class);
    }

    /** A socket added from the first room: its QR code (or serial) scanned; the Wi-Fi device check opens. */
    static CheckETWiFiDeviceActivity scanSocket(MainActivity main, String code) {
        TipBeforePairActivity tip = next(choose(openRoom(main), "0190"), TipBeforePairActivity.class);
        tip.findViewById(R.id.start_scan).performClick();
        CaptureActivity capture = next(tip, CaptureActivity.class);
        capture.handleDecode(code, null);
        return next(capture, CheckETWiFiDeviceActivity.class);
    }

    /** The room's add-device row, and the device type with this id checked and confirmed. */
    static ChoosePairDevicesActivity choose(RoomDetailActivity room, String typeId) {
        // list finds the ListView itself or the first one nested inside the view with this id.
        ListView rows = list(room.findViewById(R.id.list_view));
        waitUntil("the room's rows", () -> rows.getCount() > 2);
        // The second-last row is the add-device row. The count above 2 keeps that index at 1 or
        // more.
        rows.performItemClick(null, rows.getCount() - 2, 0);
        ChoosePairDevicesActivity choose = next(room, ChoosePairDevicesActivity.class);
        ListView types = choose.findViewById(R.id.list_view);
        for (int i = 0; i < types.getCount(); i++) {
            // Checks only the matching type and unchecks all others; an unknown id leaves nothing
            // checked.
            types.setItemChecked(i, typeId.equals(((TypeModel) types.getItemAtPosition(i)).getTypeId()));
        }
        choose.findViewById(R.id.bt_toolbar_right).performClick();
        return choose;
    }

    /** The phone is on this Wi-Fi network. */
    static void onWifi(String ssid) {
        // Uses a fixed BSSID when the caller gives none.
        onWifi(ssid, "02:00:00:00:00:01");
    }

    static void onWifi(String ssid, String bssid) {
        // WifiInfo is made through Robolectric's Shadow, and the shadow sets its fields.
        WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setBSSID(bssid);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is enabled each time, which undoes a disable from an earlier call.
        wm.setWifiEnabled(true);
        Shadows.shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Same depth-first search as first in LockAndMusicTest, but only for ListView; returns null
     * when none is found.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Waits for the screen that from starts next, whatever it is, and opens it. */
    @SuppressWarnings("unchecked")
    static Activity nextAny(Activity from) {
        // A one-element array lets the lambda store the intent it finds.
        final android.content.Intent[] started = new android.content.Intent[1];
        // getNextStartedActivity returns the next started intent on each call, so the loop waits
        // until there is one.
        waitUntil("a screen", () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        try {
            // Loads the class named in the intent and runs the full activity lifecycle through
            // setup; an unknown class name fails the test.
            return org.robolectric.Robolectric.buildActivity((Class<Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
