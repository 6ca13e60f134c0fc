/*
 * Runs the camera journeys J32–J35. Each test starts the cloud and logs in through start or
 * startLoggedIn, so the account has a room. The tests then drive the camera page with scanCamera
 * and addCamera, which chain the scan, password, room and naming screens. Results are checked on
 * the screens, on the cloud's state lists and request log, and on what EZOpenSDK reports for the
 * serial. cameraPage finds the camera fragment inside SmartCenterFragment, and openCamera,
 * scanCamera and the waits all rely on it.
 */
package com.brivora.ethome.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.fragment.SmartCenterFragment;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.camera.AddCameraToRoomActivity;
import com.brivora.ethome.view.camera.CameraPasswordSetActivity;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.camera.BindCameraDetailActivity;
import com.brivora.ethome.view.camera.CameraRecordListActivity;
import com.brivora.ethome.view.camera.CanBindCameraDevicesActivity;
import com.brivora.ethome.view.camera.CheckCameraStatusActivity;
import com.brivora.ethome.view.camera.EZMessageActivity;
import com.brivora.ethome.view.camera.EZMessageImageActivity;
import com.brivora.ethome.view.camera.EZRemotePlayBackActivity;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.wificonfig.AutoWifiConnectingActivity;
import com.brivora.ethome.view.choose.SelectRoomToChangeActivity;
import com.brivora.ethome.view.pair.CaptureActivity;
import com.brivora.ethome.view.pair.TipBeforePairActivity;
import com.google.gson.JsonObject;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.runFor;
import static com.brivora.ethome.AppRunner.type;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each serial is a letter followed by a number from newPhone without its first three characters.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {

    /** J32: a new camera is scanned on the camera page, given a password and a room, and listed. */
    @Test
    public void addCamera() {
        StandIns s = AppRunner.startApp();
        MainActivity main = start();
        String serial = "D" + AppRunner.newPhone().substring(3);
        // the check left at once: its delayed probe does not go on to the password screen
        CheckCameraStatusActivity left = scanCamera(main, serial);
        // leave takes the check screen away at once, before its delayed probe runs.
        AppRunner.leave(left);
        runFor(2000);
        // Scheduler time and then one more second of wall-clock time both pass before the test
        // checks that nothing was started.
        long probed = System.currentTimeMillis() + 1000;
        waitUntil("the probe's time", () -> System.currentTimeMillis() > probed);
        // No activity started from the left screen shows that the probe did not carry on after the
        // screen went.
        assertNull(Shadows.shadowOf(left).getNextStartedActivity());
        addCamera(main, serial, "cam1234567", "门口");
        // The newly added camera is the last entry in the cloud's device list.
        List<JsonObject> devices = s.cloud.state("devices");
        JsonObject cam = devices.get(devices.size() - 1);
        assertEquals(serial, cam.get("deviceId").getAsString());
        assertEquals("00c0", cam.get("actualDeviceTypeId").getAsString());
    }

    /**
     * J32: a camera off the network (here one another account set up, then reset) is put on the
     * phone's Wi-Fi first, then its password is checked before it goes to a room.
     */
    @Test
    public void cameraOffTheNetworkIsPutOnTheWifiFirst() throws Exception {
        StandIns s = AppRunner.startApp();
        String serial = "H" + AppRunner.newPhone().substring(3), other = AppRunner.newPhone();
        AppRunner.register(other, "abc12345");
        // The other account logs in directly and matches the camera to a room of its own, with the
        // password encoded by Base64Utils.
        String random = AppRunner.cloud("/user/lgrdm", null).get("content").getAsString();
        String token = AppRunner.cloud("/user/login", null, "phoneNum", other, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")),
                "r", random).getAsJsonObject("content").get("token").getAsString();
        AppRunner.cloud("/device/match", token, "deviceId", serial, "deviceProperty", serial, "actualDeviceTypeId", "00c0", "cameraFirm", "HaiKang",
                "devicePassword", Base64Utils.enCodePassword("cam1234567"), "roomId", AppRunner.home(token, "书房"), "deviceName", "书房");
        // The SDK then reports the camera as off the network, so scanning it leads to Wi-Fi setup
        // instead of the password screen.
        EZOpenSDK.getInstance().cameraOffNetwork(serial);
        MainActivity main = start();
        // The phone's Wi-Fi is given a known SSID, which the setup screen must show.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID("HomeNet");
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        AutoWifiConnectingActivity setup = next(scanCamera(main, serial), AutoWifiConnectingActivity.class);
        assertTrue(texts(setup).contains("HomeNet"));
        type(setup, R.id.wifi_password, "home2024");
        setup.findViewById(R.id.bt_toolbar_right).performClick();
        CheckCameraStatusActivity check = next(setup, CheckCameraStatusActivity.class);
        // After setup the probe finds the camera, and the check screen asks to verify the password
        // the camera already has.
        assertEquals(serial, EZOpenSDK.getInstance().probeDeviceInfo(serial).getDeviceSerial());
        assertTrue(texts(check).containsAll(Arrays.asList("验证密码", serial)));
        type(check, R.id.remoter_password, "cam7654321");
        // Resetting the toasts first lets the non-null wait below catch only the refusal.
        ShadowToast.reset();
        check.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the wrong password refused", () -> ShadowToast.getTextOfLatestToast() != null);
        // peek leaves the queue untouched; nothing was started after the wrong password.
        assertNull(Shadows.shadowOf(check).peekNextStartedActivity());
        type(check, R.id.remoter_password, "cam1234567");
        check.findViewById(R.id.bt_toolbar_right).performClick();
        AddCameraToRoomActivity add = next(check, AddCameraToRoomActivity.class);
        // The right password is handed on to the room screen in the passWord extra.
        assertEquals("cam1234567", add.getIntent().getStringExtra("passWord"));
        assertTrue(texts(add).contains(serial));
    }

    /** J33: live view of the added camera, pan by swipe, talk, capture, record, quality, arming and lens. */
    @Test
    public void watchAndControlCamera() throws Exception {
        StandIns s = AppRunner.startApp();
        MainActivity main = start();
        String serial = "E" + AppRunner.newPhone().substring(3);
        addCamera(main, serial, "cam1234567", "客厅摄像");
        HaiKangCameraControlActivity cam = openCamera(main);
        // Capture is waited on until it is enabled, which marks that live view is playing.
        View capture = cam.findViewById(R.id.realplay_capture_btn);
        waitUntil("the live view", capture::isEnabled);
        EZOpenSDK sdk = EZOpenSDK.getInstance();

        View video = cam.findViewById(R.id.camera_play_sv);
        // A swipe from x=600 to x=250 at y=300, sent as down, two moves and up, 20 ms apart; the
        // head must turn left and then stop.
        long t = SystemClock.uptimeMillis();
        float[] xs = {600, 450, 300, 250};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], 300, 0));
        }
        waitUntil("the head turning left", () -> sdk.ptzMoving(serial) == EZConstants.EZPTZCommand.EZPTZCommandLeft);
        waitUntil("the head stopping", () -> sdk.ptzMoving(serial) == null);

        View talk = cam.findViewById(R.id.camera_press_speak_ll);
        // A long press starts talking; the up event below ends it and brings back the
        // press-to-talk label.
        talk.performLongClick();
        waitUntil("talking", () -> texts(cam).contains("对讲中..."));
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(texts(cam).contains("按住对讲"));

        // External storage is mounted so the capture can be saved; DCIM/Camera must then hold
        // exactly one picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        capture.performClick();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        waitUntil("the picture saved", () -> "截图已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dcim, "Camera").list().length == 1);
        // The registered stats give the storage free space; the first click starts recording and
        // the second saves an .mp4.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        cam.findViewById(R.id.camera_start_record).performClick();
        assertEquals("开始录像", ShadowToast.getTextOfLatestToast());
        cam.findViewById(R.id.camera_start_record).performClick();
        assertEquals("录像已保存至DCIM/ethomeVideo目录", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dcim, "ethomeVideo").list()[0].endsWith(".mp4"));

        // Quality, arming and the lens are switched one after another, then read back from the SDK
        // and from the cloud's request log.
        cam.findViewById(R.id.realplay_quality_btn).performClick();
        cam.findViewById(R.id.camera_defence).performClick();
        cam.findViewById(R.id.camera_open_lens).performClick();
        waitUntil("armed and the lens covered", () -> texts(cam).containsAll(Arrays.asList("布防", "镜头遮挡")));
        EZDeviceInfo info = sdk.getDeviceInfo(serial);
        assertEquals(1, info.getDefence());
        assertEquals(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD, info.getCameraInfoList().get(0).getVideoLevel());
        // The lens change is expected as a request to the scene switch path.
        assertTrue(s.cloud.requests().contains("/api/lapp/device/scene/switch/set"));
    }

    /** J34: a day's recordings played back, and an armed camera's alarm listed, shown and its clip played. */
    @Test
    public void recordingsAndAlarms() throws Exception {
        AppRunner.startApp();
        MainActivity main = start();
        String serial = "F" + AppRunner.newPhone().substring(3);
        addCamera(main, serial, "cam1234567", "门口");
        HaiKangCameraControlActivity cam = openCamera(main);
        // Arming is waited on until it is enabled; motionSeen then makes the armed camera report
        // an alarm.
        waitUntil("the live view", () -> cam.findViewById(R.id.camera_defence).isEnabled());
        cam.findViewById(R.id.camera_defence).performClick();
        waitUntil("armed", () -> texts(cam).contains("布防"));
        EZOpenSDK.getInstance().motionSeen(serial);

        cam.findViewById(R.id.camera_record_list).performClick();
        CameraRecordListActivity records = next(cam, CameraRecordListActivity.class);
        // The record list view is a wrapper; its ListView child is found by type, and the last one
        // wins if there are several.
        ViewGroup pull = records.findViewById(R.id.camera_record_list);
        ListView list = null;
        for (int i = 0; i < pull.getChildCount(); i++) {
            list = pull.getChildAt(i) instanceof ListView ? (ListView) pull.getChildAt(i) : list;
        }
        ListView rows = list;
        waitUntil("a recording listed", () -> texts(records).stream().anyMatch(x -> x.startsWith("时长:")));
        // Position 1, the second child, opens playback.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        EZRemotePlayBackActivity play = next(records, EZRemotePlayBackActivity.class);
        waitUntil("playing", () -> texts(play).contains("正在播放"));
        play.findViewById(R.id.bt_playback).performClick();
        assertTrue(texts(play).contains("已停止"));

        // Back on the control screen, the toolbar's right button opens device detail, where the
        // alarm list is reached by its text.
        cam.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(cam, DeviceDetailActivity.class);
        AppRunner.tap(detail.getWindow().getDecorView(), "报警列表");
        EZMessageActivity alarms = next(detail, EZMessageActivity.class);
        ListView alarmList = alarms.findViewById(R.id.lv_ez_message);
        waitUntil("the alarm listed", () -> alarmList.getChildCount() == 1);
        alarmList.performItemClick(alarmList.getChildAt(0), 0, 0);
        EZMessageImageActivity alarm = next(alarms, EZMessageImageActivity.class);
        // The alarm names its source as the room and the camera name.
        assertTrue(texts(alarm).contains("来自:客厅-门口"));
        alarm.findViewById(R.id.video_button).performClick();
        EZRemotePlayBackActivity clip = next(alarm, EZRemotePlayBackActivity.class);
        waitUntil("the clip playing", () -> texts(clip).containsAll(Arrays.asList("消息录像", "正在播放")));
    }

    /** J35: a video recorder's detail binds one of the user's cameras and unbinds it again. */
    @Test
    public void bindCamerasToRecorder() throws Exception {
        StandIns s = AppRunner.startApp();
        String nvr = "N" + AppRunner.newPhone().substring(3), ipc = "G" + AppRunner.newPhone().substring(3);
        String pw = Base64Utils.enCodePassword("cam1234567");
        // A recorder and a camera are matched to the same room before login, both with the same
        // encoded password.
        MainActivity main = AppRunner.startLoggedIn(token -> {
            String room = AppRunner.home(token, "客厅");
            AppRunner.cloud("/device/match", token, "deviceId", nvr, "deviceProperty", nvr, "actualDeviceTypeId", "0280",
                    "cameraFirm", "HaiKang", "cameraType", "N1", "devicePassword", pw, "roomId", room, "deviceName", "录像机");
            AppRunner.cloud("/device/match", token, "deviceId", ipc, "deviceProperty", ipc, "actualDeviceTypeId", "00c0",
                    "cameraFirm", "HaiKang", "cameraType", "C6CN", "devicePassword", pw, "roomId", room, "deviceName", "门口");
        });
        // Devices are added to the SDK only after its access token has been set.
        waitUntil("the camera token", () -> EZOpenSDK.getInstance().getEZAccessToken().getAccessToken() != null);
        EZOpenSDK.getInstance().addDevice(nvr, "ABCDEF");
        EZOpenSDK.getInstance().addDevice(ipc, "ABCDEF");
        main.findViewById(R.id.tv_camera).performClick();
        waitUntil("both listed", () -> texts(cameraPage(main)).containsAll(Arrays.asList("录像机", "门口")));
        HaiKangCameraControlActivity cam = openCamera(main);
        cam.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(cam, DeviceDetailActivity.class);
        AppRunner.tap(detail.getWindow().getDecorView(), "关联摄像机");
        CanBindCameraDevicesActivity usable = next(detail, CanBindCameraDevicesActivity.class);
        waitUntil("the camera offered", () -> texts(usable).contains("客厅-门口"));
        AppRunner.tap(usable.getWindow().getDecorView(), "客厅-门口");
        usable.findViewById(R.id.bt_toolbar_right).performClick();
        // Binding finishes the chooser; the cloud's nvrLinks then holds the camera's serial.
        waitUntil("bound", () -> usable.isFinishing());
        assertEquals(ipc, s.cloud.state("nvrLinks").get(0).get("ipcSn").getAsString());

        AppRunner.tap(detail.getWindow().getDecorView(), "关联摄像机");
        BindCameraDetailActivity bound = next(detail, BindCameraDetailActivity.class);
        ListView list = bound.findViewById(R.id.lv_link_detail);
        waitUntil("the bound camera listed", () -> texts(bound).contains("客厅-门口"));
        // The long-click listener is called directly, and the confirm dialog then removes the
        // link.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("unbound", () -> !texts(bound).contains("客厅-门口"));
        assertTrue(s.cloud.state("nvrLinks").isEmpty());
    }

    private static HaiKangCameraControlActivity openCamera(MainActivity main) {
        // Opens the first tile on the camera page.
        RecyclerView grid = cameraPage(main).findViewById(R.id.my_recycler_view);
        grid.getChildAt(0).performClick();
        return next(main, HaiKangCameraControlActivity.class);
    }

    private static MainActivity start() {
        return AppRunner.startLoggedIn(token -> AppRunner.home(token, "客厅"));
    }

    private static View cameraPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Without a SmartCenterFragment among MainActivity's fragments, the test fails.
            if (f instanceof SmartCenterFragment) {
                return ((SmartCenterFragment) f).getCameraFragment().getView();
            }
        }
        throw new AssertionError("no smart centre page");
    }

    /** The camera page's add tile, the scan of the camera's code; the camera check opens. */
    private static CheckCameraStatusActivity scanCamera(MainActivity main, String serial) {
        main.findViewById(R.id.tv_camera).performClick();
        RecyclerView grid = cameraPage(main).findViewById(R.id.my_recycler_view);
        // The grid fills asynchronously, and the add tile is its last child.
        waitUntil("the camera page", () -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        TipBeforePairActivity tip = next(main, TipBeforePairActivity.class);
        tip.findViewById(R.id.start_scan).performClick();
        CaptureActivity scan = next(tip, CaptureActivity.class);
        // handleDecode receives the scan as CR-LF-separated lines: a prefix, the serial, a code
        // and a model.
        scan.handleDecode("ys7\r\n" + serial + "\r\nABCDEF\r\nCS-C6CN", null);
        return next(scan, CheckCameraStatusActivity.class);
    }

    /** From the camera page: scan, password, room and name; waits until the page lists the camera. */
    private static void addCamera(MainActivity main, String serial, String password, String name) {
        CheckCameraStatusActivity check = scanCamera(main, serial);
        CameraPasswordSetActivity pwd = next(check, CameraPasswordSetActivity.class);
        type(pwd, R.id.camera_add_password, password);
        type(pwd, R.id.camera_add_password_confirm, password);
        pwd.findViewById(R.id.bt_camera_pwd_confirm).performClick();
        AddCameraToRoomActivity add = next(pwd, AddCameraToRoomActivity.class);
        add.findViewById(R.id.choose_room).performClick();
        SelectRoomToChangeActivity rooms = next(add, SelectRoomToChangeActivity.class);
        ListView list = rooms.findViewById(R.id.roomToShare);
        // The room list is filled asynchronously; the first room is chosen.
        waitUntil("the rooms", () -> list.getAdapter() != null && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        rooms.findViewById(R.id.bt_toolbar_right).performClick();
        // The chooser's result is delivered to the add screen by hand, with the chooser's own
        // result code and intent.
        Shadows.shadowOf(add).receiveResult(rooms.getIntent(), Shadows.shadowOf(rooms).getResultCode(), Shadows.shadowOf(rooms).getResultIntent());
        type(add, R.id.device_name, name);
        add.findViewById(R.id.bt_toolbar_right).performClick();
        // The camera's name appearing on the page shows that it was added.
        waitUntil("the camera listed", () -> texts(main).contains(name));
    }
}
