/*
 * Robolectric tests for the gateway jobs: binding a gateway three ways, choosing and deleting
 * among bound ones, its network, mode and Wi-Fi, factory reset, firmware update, restart, password
 * change, guest mode and sharing. Most tests register a fresh phone with start(), which seeds the
 * cloud with a token before logging in through the splash and login screens. advanced() then opens
 * the advanced setup list, whose rows are picked by position. Assertions read the StandIns cloud's
 * bindings, gateway state and request log, and the ETConstant statics. setUp and noGatewayChosen
 * reset those statics around every test.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.back;
import static com.brivora.ethome.AppRunner.cloud;
import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.tap;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.type;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.diyview.scan.CameraManager;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.choose.SelectRoomToShareActivity;
import com.brivora.ethome.view.gw.AddGateWayActivity;
import com.brivora.ethome.view.gw.AutoScanGWActivity;
import com.brivora.ethome.view.gw.BindGateWayActivity;
import com.brivora.ethome.view.pair.CaptureActivity;
import com.brivora.ethome.view.pair.InputSNActivity;
import com.brivora.ethome.view.personalcenter.AdvancedSetupActivity;
import com.brivora.ethome.view.personalcenter.GuestSettingsActivity;
import com.brivora.ethome.view.user.ChangeGwPswActivity;
import com.brivora.ethome.view.user.ConfigureAndShareActivity;
import com.brivora.ethome.view.user.DeleteMemberActivity;
import com.brivora.ethome.view.user.GetConfigureActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.brivora.ethome.view.user.MyGwListActivity;
import com.brivora.ethome.view.user.NetModelActivity;
import com.brivora.ethome.view.user.NetModelSetActivity;
import com.brivora.ethome.view.user.ReStartGWingActivity;
import com.brivora.ethome.view.user.ReStartGwActivity;
import com.brivora.ethome.view.user.RouterSetActivity;
import com.brivora.ethome.view.user.SmartCenterUpdateActivity;
import com.brivora.ethome.view.user.WifiSettingActivity;
import com.calbenor.util.GwDaoHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.videogo.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import standin.StandIns;

/** Jobs J12-J16: adding a gateway, choosing one, its network, restart, update, password, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    /** The stand-ins first (ETConstant reads their settings when it loads); finished screens destroyed. */
    @Before
    public void setUp() {
        AppRunner.startApp();
        AppRunner.destroyFinishedScreens();
        // The statics are reset before each test as well as after it, so each test starts with no
        // gateway chosen whatever ran before it in the same JVM.
        noGatewayChosen();
    }

    /** As in a new process: no gateway chosen (these statics outlive a test in the JVM). */
    @After
    public void noGatewayChosen() {
        // The value "-1" in the three ids means no gateway is chosen.
        ETConstant.isOldGw = false;
        ETConstant.currentGw = "-1";
        ETConstant.pitchOnGwId = "-1";
        ETConstant.pitchOnGwIdOnWeb = "-1";
    }

    @Test
    public void gatewayIsAddedOnTheHomeNetwork() {
        // The StandIns returned here serves every cloud read in this test.
        StandIns standIns = AppRunner.startApp();
        AdvancedSetupActivity advanced = advanced(start(token -> { }));
        // Row 9 of the advanced setup list opens the add-gateway screen.
        item(advanced, 9);
        AddGateWayActivity add = next(advanced, AddGateWayActivity.class);
        // The request count is taken before the add, so since() later sees only the requests this
        // flow sent.
        int sent = standIns.cloud.requests().size();
        add.findViewById(R.id.add_gateway).performClick();
        // The home-network button goes through the auto-scan screen on to the bind screen.
        BindGateWayActivity bind = next(next(add, AutoScanGWActivity.class), BindGateWayActivity.class);
        AppRunner.destroyFinished();
        // the scan screen is gone, and so is its radar's turning thread
        AppRunner.waitUntil("the radar stopped", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("RadarView$ScanThread")));
        // The bind name is checked afterwards against the cloud binding; the password is the one
        // the cloud holds for its gateway.
        bind(bind, "客厅中心", standIns.cloud.gatewayPassword());

        JsonObject gw = binding(standIns, standIns.cloud.gatewayId());
        assertEquals("客厅中心", gw.get("name").getAsString());
        // Status "1" marks the new binding as the one in use.
        assertEquals("1", gw.get("status").getAsString());
        // On this path both the alive check and the bind validation are logged with the gw:
        // prefix.
        assertTrue(since(standIns, sent).containsAll(Arrays.asList("gw:/gw/checkAlive", "gw:/gw/bindValidate")));
        // The newly bound gateway becomes the chosen one in ETConstant.
        assertEquals(standIns.cloud.gatewayId(), ETConstant.pitchOnGwId);
    }

    /** The scanner reads the gateway's QR code from the camera; the cloud checks the password. */
    @Test
    public void gatewayIsAddedByItsQrCode() throws Exception {
        StandIns standIns = AppRunner.startApp();
        AdvancedSetupActivity advanced = advanced(start(token -> { }));
        item(advanced, 9);
        AddGateWayActivity add = next(advanced, AddGateWayActivity.class);
        // A back-facing camera is registered at index 0 with ShadowCamera so the capture screen
        // has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        int sent = standIns.cloud.requests().size();
        add.findViewById(R.id.add_gateway_new).performClick();
        CaptureActivity capture = next(add, CaptureActivity.class);
        // surfaceCreated is called directly with the preview's holder, so the camera manager holds
        // an open camera when showQrCode reads it.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        // The QR code carries the gateway id, which leads to the bind screen.
        showQrCode(capture, standIns.cloud.gatewayId());
        bind(next(capture, BindGateWayActivity.class), "书房中心", standIns.cloud.gatewayPassword());

        JsonObject gw = binding(standIns, standIns.cloud.gatewayId());
        assertEquals("书房中心", gw.get("name").getAsString());
        // A binding made by QR code is recorded with gwType C80.
        assertEquals("C80", gw.get("gwType").getAsString());
        assertEquals("1", gw.get("status").getAsString());
        // Here bindValidate is logged without the gw: prefix and never with it, the reverse of the
        // home-network test.
        assertTrue(since(standIns, sent).contains("/gw/bindValidate"));
        assertFalse(since(standIns, sent).contains("gw:/gw/bindValidate"));
    }

    /** The scanner offers typing the serial instead; the typed serial leads to the same binding. */
    @Test
    public void gatewayIsAddedByItsTypedSerial() {
        StandIns standIns = AppRunner.startApp();
        AdvancedSetupActivity advanced = advanced(start(token -> { }));
        item(advanced, 9);
        AddGateWayActivity add = next(advanced, AddGateWayActivity.class);
        add.findViewById(R.id.add_gateway_new).performClick();
        CaptureActivity capture = next(add, CaptureActivity.class);
        // The capture screen shows a popup; the test waits for it and then taps its typed-serial
        // choice.
        waitUntil("the prompt", () -> Shadows.shadowOf(capture.getApplication()).getLatestPopupWindow() != null);
        tap(Shadows.shadowOf(capture.getApplication()).getLatestPopupWindow().getContentView(), "手动输入序列号");
        InputSNActivity input = next(capture, InputSNActivity.class);
        // The serial typed is the cloud's gateway id, the same text the QR test encodes.
        type(input, R.id.et_device_sn, standIns.cloud.gatewayId());
        input.findViewById(R.id.add_device_btn).performClick();
        bind(next(input, BindGateWayActivity.class), "卧室中心", standIns.cloud.gatewayPassword());
        assertEquals("卧室中心", binding(standIns, standIns.cloud.gatewayId()).get("name").getAsString());
    }

    @Test
    public void gatewayIsChosenAndDeleted() {
        StandIns standIns = AppRunner.startApp();
        // The second id is derived from the first by otherGatewayId, so both have the same shape.
        String first = standIns.cloud.gatewayId(), second = otherGatewayId(first);
        AdvancedSetupActivity advanced = advanced(start(token -> {
            // Both gateways are bound over the cloud API before any screen opens, and the first is
            // set in use there.
            bindOverCloud(token, first, "主中心");
            bindOverCloud(token, second, "副中心");
            cloud("/SmartCenter/setInUse", token, "gwId", first);
        }));
        MyGwListActivity list = gatewayList(advanced, 2);
        // The list opens with the gateway in use, row 0, checked.
        assertEquals(0, ((ListView) list.findViewById(R.id.list_view)).getCheckedItemPosition());
        // Rows read "name:id"; tapping the second one's text checks it.
        tap(list.findViewById(R.id.list_view), "副中心:" + second);
        list.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the switch", list::isFinishing);
        assertEquals("切换智慧中心成功", ShadowToast.getTextOfLatestToast());
        // After the switch, the cloud marks the first binding 0 and the second 1.
        assertEquals("0", binding(standIns, first).get("status").getAsString());
        assertEquals("1", binding(standIns, second).get("status").getAsString());
        assertEquals(second, ETConstant.pitchOnGwId);

        MyGwListActivity again = gatewayList(advanced, 2);
        // Deleting row 0 removes the first gateway from the cloud bindings and from the app's
        // local gateway store alike.
        deleteRow(again, 0);
        waitUntil("the first one deleted", () -> ((ListView) again.findViewById(R.id.list_view)).getCount() == 1);
        assertEquals(Arrays.asList(second), gatewayIds(standIns));
        assertEquals(second, GwDaoHelper.getInstance(again).getAllData().get(0).getGwId());
    }

    /**
     * 确定 with no gateway checked closes the list; deleting the gateway in use leaves the other, which the
     * list's refresh sets in use by itself without taking that for the user's choice.
     */
    @Test
    public void gatewayListAsksNothingOfItsOwn() {
        StandIns standIns = AppRunner.startApp();
        String first = standIns.cloud.gatewayId(), second = otherGatewayId(first);
        AdvancedSetupActivity advanced = advanced(start(token -> {
            bindOverCloud(token, first, "主中心");
            bindOverCloud(token, second, "副中心");
        }));
        MyGwListActivity list = gatewayList(advanced, 2);
        // Confirming with nothing checked closes the list at once, and the first gateway's status
        // stays 0.
        list.findViewById(R.id.bt_toolbar_right).performClick();
        assertTrue(list.isFinishing());
        assertEquals("0", binding(standIns, first).get("status").getAsString());

        MyGwListActivity choose = gatewayList(advanced, 2);
        // The first gateway is chosen explicitly, so deleting it below removes the gateway in use.
        tap(choose.findViewById(R.id.list_view), "主中心:" + first);
        choose.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the switch", choose::isFinishing);
        MyGwListActivity delete = gatewayList(advanced, 2);
        deleteRow(delete, 0);
        // The list's refresh sets the remaining gateway in use on its own, and the list must stay
        // open afterwards.
        waitUntil("the other set in use", () -> second.equals(ETConstant.pitchOnGwIdOnWeb));
        assertFalse(delete.isFinishing());
        assertEquals("1", binding(standIns, second).get("status").getAsString());
        assertEquals(Arrays.asList(second), gatewayIds(standIns));
    }

    @Test
    public void gatewayNetworkIsSet() {
        StandIns standIns = AppRunner.startApp();
        // The setup adds one room through AppRunner.home.
        AdvancedSetupActivity advanced = advanced(start(token -> AppRunner.home(token, "客厅")));
        RouterSetActivity router = router(advanced);
        // The router screen first reads both modes from the gateway and shows their defaults.
        waitUntil("the modes read", () -> "自动分配IP".equals(text(router, R.id.network_name)) && "标准模式".equals(text(router, R.id.model_setting)));

        router.findViewById(R.id.network_mode).performClick();
        NetModelActivity net = next(router, NetModelActivity.class);
        // Choosing the manual IP entry opens the address fields typed below.
        tap(net.findViewById(R.id.net_list), "手动设置IP");
        type(net, R.id.ip_address, "192.168.1.50");
        type(net, R.id.child_ip, "255.255.255.0");
        type(net, R.id.gateway_address, "192.168.1.1");
        net.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the address set", net::isFinishing);
        // back() returns from the closed network screen to the router screen, which must then show
        // the manual mode.
        back(net, router);
        assertEquals("手动设置IP", text(router, R.id.network_name));
        // The gateway state keeps the address under ip with type static.
        JsonObject ip = standIns.cloud.gatewayState().getAsJsonObject("ip");
        assertEquals("static", ip.get("type").getAsString());
        assertEquals("192.168.1.50", ip.get("IPAddress").getAsString());

        router.findViewById(R.id.guest_settings).performClick();
        NetModelSetActivity mode = next(router, NetModelSetActivity.class);
        // 穿墙模式 is stored on the gateway as netModel "2".
        tap(mode.findViewById(R.id.netModelSet_list), "穿墙模式");
        mode.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the mode set", mode::isFinishing);
        back(mode, router);
        assertEquals("穿墙模式", text(router, R.id.model_setting));
        assertEquals("2", standIns.cloud.gatewayState().get("netModel").getAsString());
        // confirmed again as shown, untouched: the mode shown checked is the one sent
        router.findViewById(R.id.guest_settings).performClick();
        NetModelSetActivity same = next(router, NetModelSetActivity.class);
        same.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the mode set", same::isFinishing);
        assertEquals("2", standIns.cloud.gatewayState().get("netModel").getAsString());

        router.findViewById(R.id.network_settings).performClick();
        WifiSettingActivity wifi = next(router, WifiSettingActivity.class);
        // The Wi-Fi screen is filled from the gateway's current SSID before the test types over
        // it.
        String ssid = standIns.cloud.gatewayState().getAsJsonObject("wifi").get("name").getAsString();
        waitUntil("the gateway's Wi-Fi read", () -> ssid.equals(text(wifi, R.id.wifi_name)));
        type(wifi, R.id.wifi_name, "ETHOME-HOME");
        type(wifi, R.id.wifi_password, "home2024x");
        wifi.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the Wi-Fi set", wifi::isFinishing);
        assertEquals("ETHOME-HOME", standIns.cloud.gatewayState().getAsJsonObject("wifi").get("name").getAsString());

        router.findViewById(R.id.recovery_router).performClick();
        // The factory reset asks for confirmation first; 确定 is tapped in the latest dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the factory reset", () -> "恢复出厂设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset returns netModel to 0 and ip to dhcp, and the router screen shows the default
        // texts again.
        assertEquals("0", standIns.cloud.gatewayState().get("netModel").getAsString());
        assertEquals("dhcp", standIns.cloud.gatewayState().getAsJsonObject("ip").get("type").getAsString());
        assertEquals("自动分配IP", text(router, R.id.network_name));
        assertEquals("标准模式", text(router, R.id.model_setting));
    }

    @Test
    public void gatewayIsUpdatedRestartedAndItsPasswordChanged() {
        StandIns standIns = AppRunner.startApp();
        // Appending ".1" to the gateway's version gives the newer firmware the cloud publishes.
        String firmware = standIns.cloud.gatewayState().get("version").getAsString() + ".1";
        standIns.cloud.publishGwFirmware(firmware);
        AdvancedSetupActivity advanced = advanced(start(token -> AppRunner.home(token, "客厅")));
        ListView items = advanced.findViewById(R.id.top_list_view);
        // The adapter item at row 11 becomes "1" once the app has seen the published update.
        waitUntil("the update badge", () -> "1".equals(items.getAdapter().getItem(11)));
        item(advanced, 11);
        SmartCenterUpdateActivity update = next(advanced, SmartCenterUpdateActivity.class);
        String gwId = standIns.cloud.gatewayId();
        // The row text joins the gateway name from the local store with its id, as "name:id".
        tap(update.findViewById(R.id.lv_need_update_gwlist), GwDaoHelper.getInstance(update).getDeviceByGWId(gwId).getGwName() + ":" + gwId);
        AppRunner.runFor(100);
        update.findViewById(R.id.bt_toolbar_right).performClick();
        // The update is done once the gateway state reports the published version.
        waitUntil("the update", () -> firmware.equals(standIns.cloud.gatewayState().get("version").getAsString()));

        RouterSetActivity router = router(advanced);
        // A missing restarts count is taken as 0, so the later +1 check holds on a gateway never
        // restarted before.
        int restarts = standIns.cloud.gatewayState().has("restarts") ? standIns.cloud.gatewayState().get("restarts").getAsInt() : 0;
        router.findViewById(R.id.reStartGw).performClick();
        ReStartGwActivity restart = next(router, ReStartGwActivity.class);
        restart.findViewById(R.id.reStart_btn).performClick();
        // The restart waits on a confirm dialog; its positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReStartGWingActivity restarting = next(restart, ReStartGWingActivity.class);
        waitUntil("the restart", restarting::isFinishing);
        back(restarting, restart);
        assertEquals(restarts + 1, standIns.cloud.gatewayState().get("restarts").getAsInt());
        // After the restart, the restart screen shows today's date as yyyy.MM.dd.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(restart, R.id.reStart_now));

        router.findViewById(R.id.chang_gw).performClick();
        ChangeGwPswActivity password = next(router, ChangeGwPswActivity.class);
        // A wrong old password must be refused with a toast before the right one, read from the
        // cloud, succeeds.
        type(password, R.id.old_password, "wrong123");
        type(password, R.id.new_password, "home2024");
        password.findViewById(R.id.changpw_complete).performClick();
        waitUntil("the old password refused", () -> "智慧中心密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.old_password, standIns.cloud.gatewayPassword());
        password.findViewById(R.id.changpw_complete).performClick();
        waitUntil("the password changed", password::isFinishing);
        assertEquals("home2024", standIns.cloud.gatewayPassword());
    }

    @Test
    public void guestModeAndSharing() {
        StandIns standIns = AppRunner.startApp();
        // Two more accounts are registered: a member to share with and a friend who shares with
        // this user.
        String member = AppRunner.newPhone(), friend = AppRunner.newPhone();
        AppRunner.register(member, "abc12345");
        AppRunner.register(friend, "abc12345");
        // A one-element array lets the setup lambda hand the friend's token out to the rest of the
        // test.
        String[] friendToken = new String[1];
        MainActivity main = start(token -> {
            AppRunner.home(token, "客厅");
            cloud("/scene/create", token, "sceneName", "回家", "sceneDeviceDetails", "[]");
            friendToken[0] = logIn(friend);
            // The friend shares a new room of their own with this user's phone number, read back
            // from loginUserInfo.
            cloud("/share/add", friendToken[0], "toMobilephone", cloud("/user/loginUserInfo", token).getAsJsonObject("content")
                    .get("phoneNum").getAsString(), "roomIds", AppRunner.home(friendToken[0], "阳台"));
        });
        // guest Wi-Fi for an hour
        main.findViewById(R.id.rb_main_person).performClick();
        AppRunner.runFor(100);
        main.findViewById(R.id.visitorModel).performClick();
        GuestSettingsActivity guest = next(main, GuestSettingsActivity.class);
        // The second radio button is expected to set the guest time to 60.
        guest.findViewById(R.id.radio_button_1).performClick();
        guest.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("guest mode opened", guest::isFinishing);
        assertEquals("60", standIns.cloud.gatewayState().getAsJsonObject("visitor").get("time").getAsString());

        // 客厅 and 回家 shared with a member, who takes them with the code sent to their phone
        AdvancedSetupActivity advanced = advanced(main);
        // Row 0 opens the configure-and-share screen.
        item(advanced, 0);
        ConfigureAndShareActivity share = next(advanced, ConfigureAndShareActivity.class);
        share.findViewById(R.id.share_configure).performClick();
        SelectRoomToShareActivity select = next(share, SelectRoomToShareActivity.class);
        tap(select.findViewById(R.id.roomToShare), "客厅");
        tap(select.findViewById(R.id.roomToShare), "回家");
        select.findViewById(R.id.bt_toolbar_right).performClick();
        // The phone-number dialog takes the member's number, and its confirm button sends the
        // share.
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) phone.findViewById(R.id.edittext)).setText(member);
        phone.findViewById(R.id.confirm).performClick();
        waitUntil("the share", select::isFinishing);
        String memberToken = logIn(member);
        // The member accepts the share over the cloud with the code the cloud issued for their
        // phone.
        cloud("/share/getNewShare", memberToken, "code", standIns.cloud.authCode(member));
        // Only the room and the scene chosen reach the member's account.
        assertEquals(Arrays.asList("客厅"), names(cloud("/room/getAllRoom", memberToken), "roomName"));
        assertEquals(Arrays.asList("回家"), names(cloud("/scene/getAllByUser", memberToken), "sceneName"));

        // the member removed: the shared rooms and scenes go from their account
        item(advanced, 1);
        DeleteMemberActivity members = next(advanced, DeleteMemberActivity.class);
        assertTrue(texts(members).contains("ID:" + member));
        ListView rows = members.findViewById(R.id.list_view);
        // The long-click listener is called directly on the first row, then the confirm dialog's
        // 确定 is tapped.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the member removed", () -> "删除分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new ArrayList<String>(), names(cloud("/room/getAllRoom", memberToken), "roomName"));

        // a friend's share taken here with the code sent to this phone
        share.findViewById(R.id.configure).performClick();
        GetConfigureActivity get = next(share, GetConfigureActivity.class);
        // The code is the one issued for this app's own logged-in phone; accepting it leads back
        // to the main screen.
        type(get, R.id.shared_code, standIns.cloud.authCode(ETApplication.getInstance().getUser_2().getPhoneNum()));
        get.findViewById(R.id.sharecode_ensure).performClick();
        MainActivity home = next(get, MainActivity.class);
        // The friend's room must now belong to this app's user in the cloud.
        assertTrue(standIns.cloud.state("rooms").stream().anyMatch(r -> "阳台".equals(r.get("roomName").getAsString())
                && r.get("userId").getAsInt() == ETApplication.getInstance().getUser_2().getId()));

        // the friend takes it back: the push that tells this phone has the home screen drop 阳台
        waitUntil("the shared room shown", () -> texts(home).contains("阳台"));
        cloud("/share/deleteAllShare", friendToken[0], "sharedToPhoneNum", ETApplication.getInstance().getUser_2().getPhoneNum());
        AppRunner.push(HomeTest.message("s1", "共享", "您的共享已被用户" + friend + "收回", "10:22:30", ""));
        waitUntil("the shared room gone", () -> !texts(home).contains("阳台"));
    }

    /**
     * As AppRunner.startLoggedIn(prepare), with the start screen stopped once the next one shows, as the
     * system does: BaseActivity.onStop then marks the app active, so later screens do not start the push
     * client again (whose every answer has the login screen log in once more).
     */
    private static MainActivity start(Consumer<String> prepare) {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "abc12345");
        // The callback gets a token from a login over the cloud API, before any screen is
        // launched.
        prepare.accept(logIn(phone));
        Activity first = next(AppRunner.launch(SplashActivity.class, new Intent()), InitialinterfaceActivity.class);
        PreferencesUtils.putBoolean(first, "isActive", true);
        first.findViewById(R.id.init_login).performClick();
        // AppRunner.logIn fills the login screen with the same phone and password and returns the
        // main screen that follows.
        return AppRunner.logIn(next(first, LoginActivity.class), phone, "abc12345");
    }

    private static AdvancedSetupActivity advanced(MainActivity main) {
        // The person tab is opened and the app runs briefly before the advanced-setup entry is
        // clicked.
        main.findViewById(R.id.rb_main_person).performClick();
        AppRunner.runFor(100);
        main.findViewById(R.id.advanced_setup).performClick();
        return next(main, AdvancedSetupActivity.class);
    }

    /**
     * performItemClick with a null view selects by position alone. The positions used here are 0
     * share, 1 members, 8 router, 9 add gateway, 10 gateway list and 11 update, as the screens
     * that follow show.
     */
    private static void item(AdvancedSetupActivity advanced, int position) {
        ((ListView) advanced.findViewById(R.id.top_list_view)).performItemClick(null, position, 0);
    }

    private static RouterSetActivity router(AdvancedSetupActivity advanced) {
        item(advanced, 8);
        return next(advanced, RouterSetActivity.class);
    }

    /**
     * The rows count is compared with the ListView's child views, so it checks the rows laid out,
     * not the adapter's size.
     */
    private static MyGwListActivity gatewayList(AdvancedSetupActivity advanced, int rows) {
        item(advanced, 10);
        MyGwListActivity list = next(advanced, MyGwListActivity.class);
        waitUntil("the gateways listed", () -> ((ListView) list.findViewById(R.id.list_view)).getChildCount() == rows);
        return list;
    }

    private static void deleteRow(MyGwListActivity list, int position) {
        ListView rows = list.findViewById(R.id.list_view);
        // The long-click listener is called directly with the row's view and adapter id, then the
        // confirm dialog's 确定 is tapped.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Names the gateway and binds it: a wrong password is refused first, then the right one leads home. */
    private static void bind(BindGateWayActivity bind, String name, String password) {
        type(bind, R.id.name_gw, name);
        type(bind, R.id.psw_gw, "wrong123");
        bind.findViewById(R.id.bind).performClick();
        // The wrong password must first be refused with the 密码错误 toast before the right one is
        // typed.
        waitUntil("the wrong password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.psw_gw, password);
        bind.findViewById(R.id.bind).performClick();
        // The bind counts as done only when MainActivity follows the bind screen.
        next(bind, MainActivity.class);
    }

    /** The next preview frame of the scanner's camera, with a QR code of this text in its middle. */
    private static void showQrCode(CaptureActivity capture, String text) throws Exception {
        // The open camera is read from CameraManager's private field, so the frame goes to the
        // camera the scanner actually uses.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square a third of the shorter preview side, centred. For a 640×480
        // preview, side is 160, left 240 and top 160.
        int side = Math.min(size.width, size.height) / 3, left = (size.width - side) / 2, top = (size.height - side) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // The frame has YUV 4:2:0 size: width×height luma bytes, then half as many again for
        // chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 0xFF, so the luma plane is white all over.
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module sets its luma byte to 0 at row top+y, column left+x; the
                    // chroma bytes are left untouched.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // The frame goes to the camera's preview callback as if the camera had captured it.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The requests the stand-ins received since they had this many. */
    private static List<String> since(StandIns standIns, int count) {
        // Returns a view of the requests logged after the first count entries; a count larger than
        // the log throws.
        List<String> all = standIns.cloud.requests();
        return all.subList(count, all.size());
    }

    private static String otherGatewayId(String gwId) {
        // The first seven characters are kept; the rest is read as hex, increased by one, masked
        // to 20 bits and written as five hex digits. A suffix of 0001f gives 00020, and fffff
        // wraps to 00000.
        return gwId.substring(0, 7) + String.format("%05x", (Integer.parseInt(gwId.substring(7), 16) + 1) & 0xFFFFF);
    }

    private static void bindOverCloud(String token, String gwId, String name) {
        // A binding is created over the cloud with an MD5 of "x" as its password and gwType C80.
        cloud("/SmartCenter/creat", token, "gwId", gwId, "name", name, "password", MD5Util.getMD5String("x"), "gwType", "C80");
    }

    /** The logged-in user's binding of this gateway, as the cloud keeps it. */
    private static JsonObject binding(StandIns standIns, String gwId) {
        // Only bindings of the user logged in to the app, from ETApplication's getUser_2, count;
        // the first one for the gateway is returned.
        for (JsonObject b : standIns.cloud.state("gateways")) {
            if (b.get("userId").getAsInt() == ETApplication.getInstance().getUser_2().getId() && gwId.equals(b.get("gwId").getAsString())) {
                return b;
            }
        }
        throw new AssertionError("no binding of " + gwId);
    }

    private static List<String> gatewayIds(StandIns standIns) {
        // Ids are collected in the cloud state's order, for the logged-in user only.
        List<String> ids = new ArrayList<>();
        for (JsonObject b : standIns.cloud.state("gateways")) {
            if (b.get("userId").getAsInt() == ETApplication.getInstance().getUser_2().getId()) {
                ids.add(b.get("gwId").getAsString());
            }
        }
        return ids;
    }

    private static String logIn(String phone) {
        // Login fetches a random value first, then sends the double MD5 of abc12345 with it; every
        // account in these tests is registered with that password.
        String random = cloud("/user/lgrdm", null).get("content").getAsString();
        return cloud("/user/login", null, "phoneNum", phone, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")),
                "r", random).getAsJsonObject("content").get("token").getAsString();
    }

    private static List<String> names(JsonObject resultMap, String key) {
        // Collects one field from each object in the result's content array, in order.
        List<String> names = new ArrayList<>();
        for (JsonElement e : resultMap.getAsJsonArray("content")) {
            names.add(e.getAsJsonObject().get(key).getAsString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        // Returns a TextView's current text as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
