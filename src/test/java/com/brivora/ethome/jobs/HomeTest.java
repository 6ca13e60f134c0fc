package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.cloud;
import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.runFor;
import static com.brivora.ethome.AppRunner.tap;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.smart.DoorbellNoticeActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.control.SmartSwitchControlActivity;
import com.brivora.ethome.view.user.ForgetPasswordActivity;
import com.brivora.ethome.view.user.SmartCenterUpdateActivity;
import com.calbenor.bean.MyMessage;
import com.calbenor.util.MyMessageDaoHelper;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import standin.StandIns;

/** Jobs J8-J11: the home screen, messages and pushes, live device state, smart data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** J8: the smart centre's pages show what the cloud holds; a device is switched and deleted, a scene run, a room opened. */
    @Test
    public void homeScreenPages() {
        // A lambda cannot assign to an outer local, so this array carries both ids out of the
        // seeding callback for the later assertions.
        final String[] ids = new String[2]; // the room, the scene
        MainActivity main = AppRunner.startLoggedIn(token -> {
            ids[0] = AppRunner.home(token, "客厅");
            AppRunner.pair(token, ids[0], "H14SK1", "0190", "台灯插座");
            // The JSON returned by pair carries the cloud's own numeric "id", which the scene's
            // "did" needs; it is not the same as the deviceId "H14SK2".
            String socket = AppRunner.pair(token, ids[0], "H14SK2", "0190", "风扇插座").get("id").getAsString();
            // The camera is registered straight through /device/match with its camera fields, not
            // through pair, in the same room as the two plugs.
            cloud("/device/match", token, "deviceId", "H14CAM1", "actualDeviceTypeId", "00c0", "roomId", ids[0],
                    "deviceName", "门口摄像机", "cameraFirm", "HaiKang", "cameraOrder", "0", "deviceProperty", "H14CAM1");
            // The scene only switches the fan plug off, so running it shows a change only after
            // the test has switched that plug on.
            ids[1] = cloud("/scene/create", token, "sceneName", "离家", "scenePicType", "1",
                    "sceneDeviceDetails", "[{\"did\":" + socket + ",\"status\":\"off\"}]").getAsJsonObject("content").get("id").getAsString();
        });
        StandIns s = AppRunner.standIns();
        View home = main.getWindow().getDecorView();
        waitUntil("the room and its devices", () -> texts(main).containsAll(java.util.Arrays.asList("客厅", "台灯插座", "风扇插座")));
        main.findViewById(R.id.tv_camera).performClick();
        waitUntil("the camera", () -> texts(main).contains("门口摄像机"));
        String phone = com.brivora.ethome.app.ETApplication.getInstance().getUser_2().getPhoneNum();
        // The access token the app handed to the camera SDK must equal the cameraToken the cloud
        // keeps for the user with the logged-in phone number; get() throws if no user matches.
        assertEquals(s.cloud.state("users").stream().filter(u -> phone.equals(u.get("phoneNum").getAsString())).findFirst().get()
                .get("cameraToken").getAsString(), com.videogo.openapi.EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());

        main.findViewById(R.id.tv_drive).performClick();
        ExpandableListView list = main.findViewById(R.id.expand_list_View);
        // A single group is expected because every seeded device sits in the one seeded room.
        waitUntil("the device groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        // The expansion needs time to lay out its child rows before row() searches them.
        runFor(100);
        // Device rows are labelled room, dash, device name.
        View fan = row(list, "客厅-风扇插座");
        fan.findViewById(R.id.device_switch_socket).performClick();
        // The cloud's record is checked rather than the view, so the click must have reached the
        // server.
        waitUntil("the fan plug on", () -> "on".equals(device(s, "H14SK2").get("status").getAsString()));

        // The long click opens a confirmation dialog, and "确定" confirms it; device() returns null
        // once the cloud no longer holds the plug.
        row(list, "客厅-台灯插座").performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the lamp plug deleted", () -> device(s, "H14SK1") == null);

        main.findViewById(R.id.tv_scene).performClick();
        waitUntil("the scene", () -> texts(main).contains("离家"));
        tap(home, "离家");
        // Running the scene turns the fan plug back off, and the scene's own record in the cloud
        // is then marked "on".
        waitUntil("the scene run", () -> "off".equals(device(s, "H14SK2").get("status").getAsString()));
        assertEquals("on", s.cloud.state("scenes").stream().filter(x -> ids[1].equals(x.get("id").getAsString())).findFirst().get()
                .get("status").getAsString());

        main.findViewById(R.id.tv_room).performClick();
        waitUntil("the rooms again", () -> texts(main).contains("客厅"));
        tap(home, "客厅");
        // The shadow records started activities; the room id is sent as a long, and the default of
        // -1 would make the comparison fail if the extra were missing.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Long.parseLong(ids[0]), opened.getLongExtra("roomId", -1));

        // row() stops at the RecyclerView's direct children, so cell is the whole room cell that
        // holds its delete icon.
        View rooms = main.findViewById(R.id.my_recycler_view), cell = row(rooms, "客厅");
        cell.performLongClick();
        // A synthetic ACTION_UP at (1,1) finishes the touch the long click began, and runFor(500)
        // gives the cell time to show its delete icon before that icon is clicked.
        rooms.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        runFor(500);
        cell.findViewById(R.id.red_delete_icon).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the room deleted", () -> !texts(main).contains("客厅"));
        assertTrue(s.cloud.state("rooms").stream().noneMatch(r -> ids[0].equals(r.get("id").getAsString())));

        // rebuilt with its saved state, as after turning the phone: one smart-centre page, not two
        MainActivity rebuilt = org.robolectric.Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().recreate().get();
        runFor(100);
        assertEquals(1, rebuilt.getSupportFragmentManager().getFragments().size());
    }

    /**
     * J9: pushes show as notifications and in the message list with the unread count; a message is
     * read, its detail button opens the update screen, a doorbell's notification opens the call
     * screen, and a message is deleted.
     */
    @Test
    public void messagesAndPushes() {
        // Device type "0430" with "HaiKang" camera fields is the doorbell that the doorbell push
        // further down refers to by its deviceId.
        MainActivity main = AppRunner.startLoggedIn(token -> cloud("/device/match", token, "deviceId", "H14DB1",
                "actualDeviceTypeId", "0430", "roomId", AppRunner.home(token, "门厅"), "deviceName", "可视门铃",
                "cameraFirm", "HaiKang", "cameraOrder", "0", "deviceProperty", "H14DB1"));
        waitUntil("the rooms stored", () -> texts(main).contains("可视门铃"));
        // Each push is a JSON payload from message(); its otherInfo ties a doorbell message to a
        // device id, and the call screen later shows the stored name with that id, as in "可视门铃
        // (H14DB1)".
        AppRunner.push(message("m1", "网关升级", "智慧中心有新版本", "10:20:30", "升级提醒"));
        AppRunner.push(message("m2", "门铃", "HaiKang(门口-H14DB1)", "10:21:30", "门铃消息(H14DB1)"));
        TextView badge = main.findViewById(R.id.tv_main_message_count);
        // Each unread message adds one to the badge, and each push also posts one notification.
        waitUntil("two unread", () -> "2".equals(badge.getText().toString()));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, Shadows.shadowOf(nm).getAllNotifications().size());

        main.findViewById(R.id.rb_main_message).performClick();
        runFor(100);
        View list = main.findViewById(R.id.list_view);
        // The list shows the message's date and its time down to the minute, so "10:20:30" is
        // shown as "10:20".
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("12月17日", "10:20", "网关升级", "智慧中心有新版本")));
        // Tapping a message marks it read: the badge drops from 2 to 1, and the stored record's
        // showed flag is set.
        tap(list, "网关升级");
        runFor(100);
        assertEquals("1", badge.getText().toString());
        assertTrue(stored(main, "m1").getShowed());
        tap(row(list, "网关升级"), "查看详情");
        next(main, SmartCenterUpdateActivity.class);

        // Sending the doorbell notification's content intent is what a tap on the notification
        // does, and it must start the call screen.
        send(notification(nm, "门铃").contentIntent);
        DoorbellNoticeActivity call = next(main, DoorbellNoticeActivity.class);
        assertTrue(texts(call).contains("可视门铃 (H14DB1)"));

        // list still belongs to main, which stays alive while the other screens are started on top
        // of it.
        row(list, "门铃").performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        runFor(100);
        assertFalse(texts(list).contains("门铃"));
        assertNull(stored(main, "m2"));
        // With m1 read and m2 deleted no message is unread, so the badge is hidden rather than
        // showing 0.
        assertEquals(View.GONE, badge.getVisibility());

        // all picked, then one picked off again: only the picked messages go
        AppRunner.push(message("m3", "网关升级", "新版本已就绪", "10:22:30", "升级提醒"));
        waitUntil("the new message listed", () -> texts(list).contains("新版本已就绪"));
        // In edit mode select-all picks m1 and m3, and tapping m1's text unpicks it, so the delete
        // removes m3 only and m1 stays both stored and listed.
        main.findViewById(R.id.my_message_edit).performClick();
        main.findViewById(R.id.my_message_select_all).performClick();
        tap(list, "智慧中心有新版本");
        main.findViewById(R.id.delete_device_all).performClick();
        runFor(100);
        assertNull(stored(main, "m3"));
        assertTrue(stored(main, "m1") != null && texts(list).contains("智慧中心有新版本"));

        // a doorbell that this phone does not hold: the call screen opens, and answering closes it
        AppRunner.push(message("m4", "后门", "HaiKang(后门-H14DB9)", "10:23:30", "门铃消息(H14DB9)"));
        waitUntil("the second ring", () -> stored(main, "m4") != null);
        send(notification(nm, "后门").contentIntent);
        DoorbellNoticeActivity unknown = next(main, DoorbellNoticeActivity.class);
        // Answering such a call closes the screen without starting any other activity.
        unknown.findViewById(R.id.layout_connect).performClick();
        runFor(100);
        assertTrue(unknown.isFinishing());
        assertNull(Shadows.shadowOf(unknown).getNextStartedActivity());
    }

    /**
     * J10: the long connection logs in, keeps its heartbeat, and pushed state redraws the device
     * page and an open control screen; a change of network restarts it. Before the login the user
     * looks at the forgotten-password screen: the login screen is stopped while the app stays in
     * front, as on a phone, so later screens leave the connection to the home screen.
     */
    @Test
    public void liveDeviceState() {
        // The second callback runs on the login screen before logging in, and the Instrumentation
        // calls walk it through pause and stop while the forgotten-password screen is shown, then
        // through restart, start and resume after that screen is left.
        MainActivity main = AppRunner.startLoggedIn(token -> AppRunner.pair(token, AppRunner.home(token, "卧室"), "H14SW2", "0130", "床头灯"), login -> {
            login.findViewById(R.id.login_wjmm).performClick();
            ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
            Instrumentation in = InstrumentationRegistry.getInstrumentation();
            in.callActivityOnPause(login);
            in.callActivityOnStop(login);
            AppRunner.leave(forget);
            in.callActivityOnRestart(login);
            in.callActivityOnStart(login);
            in.callActivityOnResume(login);
        });
        StandIns s = AppRunner.standIns();
        // The cloud's device record names the owning user, whose id the push server must list as
        // logged in.
        String userId = device(s, "H14SW2").get("userId").getAsString();
        waitUntil("the push login", () -> s.push.loggedInUsers().contains(userId));
        main.findViewById(R.id.tv_drive).performClick();
        ExpandableListView list = main.findViewById(R.id.expand_list_View);
        waitUntil("the device groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // The group is expanded again on every poll, so the wait keeps expanding until the switch
        // view exists.
        waitUntil("the switch row", () -> {
            list.expandGroup(0);
            return main.findViewById(R.id.iv_item_three_switch_3) != null;
        });
        assertFalse(((CompoundButton) main.findViewById(R.id.iv_item_three_switch_3)).isChecked());
        // A positive return from pushDeviceState is required before waiting for the switch to
        // redraw.
        assertTrue(s.push.pushDeviceState("H14SW2", Collections.singletonMap("status", "on")) > 0);
        waitUntil("the switch shown on", () -> ((CompoundButton) main.findViewById(R.id.iv_item_three_switch_3)).isChecked());

        // Fetched is registered before the control screen opens so that screen's own state fetch
        // is counted; waiting for it means the "off" push arrives after that fetch's answer and
        // cannot be overtaken by it.
        Fetched fetched = new Fetched();
        EventBus.getDefault().register(fetched);
        tap(main.getWindow().getDecorView(), "卧室-床头灯");
        SmartSwitchControlActivity control = next(main, SmartSwitchControlActivity.class);
        CompoundButton box = control.findViewById(R.id.cb_three_switch2);
        assertTrue(box.isChecked());
        waitUntil("the control screen's own fetch answered", () -> fetched.count > 0);
        s.push.pushDeviceState("H14SW2", Collections.singletonMap("status", "off"));
        waitUntil("the control screen off", () -> !box.isChecked());

        // A heartbeat is a line equal to {"type":1}; the count taken before ten seconds of virtual
        // time must then grow.
        int heartbeats = count(s.push.heard(), "{\"type\":1}");
        runFor(10000);
        waitUntil("a heartbeat", () -> count(s.push.heard(), "{\"type\":1}") > heartbeats);

        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi with a set BSSID is installed and announced through
        // NETWORK_STATE_CHANGED_ACTION; after 15.1 seconds the app must have saved the BSSID, set
        // currentGw to "-1", stopped the long-connection service and sent a new type-3 login.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setBSSID("a4:56:02:11:22:33");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        runFor(15100);
        assertEquals("a4:56:02:11:22:33", ETConstant.wifiMac);
        assertEquals("-1", ETConstant.currentGw);
        assertEquals(MY_SERVICE, Shadows.shadowOf(app).getNextStoppedService().getAction());
        int logins = count(s.push.heard(), "\"type\":3");
        waitUntil("a new login", () -> count(s.push.heard(), "\"type\":3") > logins);
        ETConstant.wifiMac = "-1"; // as at the next start, for the tests after this one
    }

    /** J11: the week's, month's and year's energy, the device using most, and back to the overview. */
    @Test
    public void smartData() {
        MainActivity main = AppRunner.startLoggedIn(token -> {
            String room = AppRunner.home(token, "书房");
            AppRunner.pair(token, room, "H14SK3", "0190", "电暖器");
            AppRunner.pair(token, room, "H14SK4", "0190", "台灯");
        });
        StandIns s = AppRunner.standIns();
        // Week worked out: 3000 + 1500 + 500 = 5000 is shown as "5.0度", with 电暖器 at 4500 using
        // most; the year view adds the 5000 from 40 days back, giving "10.0度", and 台灯 at 5500 now
        // leads.
        LocalDate today = LocalDate.now();
        s.cloud.energyUsed("H14SK3", today, 3000);
        s.cloud.energyUsed("H14SK3", today.minusDays(1), 1500);
        s.cloud.energyUsed("H14SK4", today, 500);
        s.cloud.energyUsed("H14SK4", today.minusDays(40), 5000);

        main.findViewById(R.id.rb_main_data).performClick();
        runFor(100);
        TextView sum = main.findViewById(R.id.tv_sum), label = main.findViewById(R.id.tv_sum_text);
        waitUntil("the week", () -> "5.0度".equals(sum.getText().toString()));
        assertEquals("最近7天总电量", label.getText().toString());
        main.findViewById(R.id.tv_details).performClick();
        waitUntil("the devices using most", () -> "最耗电的设备：书房-电暖器".equals(label.getText().toString()));
        // Back from the details returns to the overview, whose weekly sum must be unchanged.
        main.onBackPressed();
        assertEquals("5.0度", sum.getText().toString());

        main.findViewById(R.id.rb_year).performClick();
        waitUntil("the year", () -> "10.0度".equals(sum.getText().toString()));
        main.findViewById(R.id.tv_details).performClick();
        waitUntil("the year's devices", () -> "最耗电的设备：书房-台灯".equals(label.getText().toString()));
    }

    /** Counts the device states the app fetched, which the screens take from the event bus. */
    public static class Fetched {
        /**
         * Incremented on the main thread once per ETDevice posted on the bus, and read by the
         * polling condition.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ETDevice device) {
            count++;
        }
    }

    /**
     * The action of the long-connection service, compared with the intent of the service the app
     * stops after a network change.
     */
    private static final String MY_SERVICE = "com.brivora.ethome.tcplongsocket.MyService";

    /**
     * Builds a push payload of message type "01"; its date follows the text form that
     * java.util.Date.toString produces, and the list shows it cut down to day and minute.
     */
    static String message(String id, String title, String text, String time, String otherInfo) {
        JsonObject m = new JsonObject();
        m.addProperty("messageTypeId", "01");
        m.addProperty("messageId", id);
        m.addProperty("title", title);
        m.addProperty("description", text);
        m.addProperty("date", "Tue Dec 17 " + time + " CST 2024");
        m.addProperty("otherInfo", otherInfo);
        return m.toString();
    }

    /**
     * Matches on the notification's title extra; String.valueOf turns a missing title into "null",
     * which no caller asks for, and a missing match fails the test.
     */
    private static Notification notification(NotificationManager nm, String title) {
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * A cancelled intent fails the test, and the 100 ms run lets the started activity be recorded
     * before next() reads it.
     */
    private static void send(PendingIntent tap) {
        try {
            tap.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        runFor(100);
    }

    /**
     * Searches only the messages stored under the logged-in user's phone number, returning null
     * when none has this id, which is how deletions are asserted.
     */
    private static MyMessage stored(Context context, String messageId) {
        for (MyMessage m : MyMessageDaoHelper.getInstance(context).getAllMyMessageByPhNum(
                com.brivora.ethome.app.ETApplication.getInstance().getUser_2().getPhoneNum())) {
            if (messageId.equals(m.getMessageId())) {
                return m;
            }
        }
        return null;
    }

    /** The row that shows this text in the list (or the list within this view). */
    private static View row(View list, String text) {
        // Descends into the first child whose subtree shows the text until it reaches a child of
        // an AdapterView or RecyclerView, and throws when no child shows it.
        android.view.ViewGroup group = (android.view.ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (texts(child).contains(text)) {
                return list instanceof android.widget.AdapterView || list instanceof android.support.v7.widget.RecyclerView
                        ? child : row(child, text);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /**
     * Linear search of the cloud's device records by deviceId; null after a deletion, which the
     * waits above rely on.
     */
    private static JsonObject device(StandIns s, String deviceId) {
        for (JsonObject d : s.cloud.state("devices")) {
            if (deviceId.equals(d.get("deviceId").getAsString())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Counts by substring, so "\"type\":3" matches every line that contains it, whatever else the
     * line holds.
     */
    private static int count(List<String> lines, String part) {
        int n = 0;
        for (String l : lines) {
            if (l.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
