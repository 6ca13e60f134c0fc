/*
 * Drives the app under Robolectric through the room, pairing and device detail screens, and checks
 * each outcome against the cloud records held in StandIns. Each test first builds account data
 * through the cloud in the callback given to start, then logs in through the splash, initial and
 * login screens. After that it taps views and waits for screens to start or finish. The helpers
 * chain in a fixed order: start yields the main screen, addRoom and openRoom open a room from it,
 * and room and device read the stored cloud records so assertions see what the app actually sent.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.back;
import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.tap;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.choose.RoomTypeNewActivity;
import com.brivora.ethome.view.choose.SelectDelayedTimeActivity;
import com.brivora.ethome.view.choose.SelectRoomToChangeActivity;
import com.brivora.ethome.view.control.SmartSwitchControlActivity;
import com.brivora.ethome.view.control.VirtualDeviceActivity;
import com.brivora.ethome.view.link.LinkageModelDeviceListActivity;
import com.brivora.ethome.view.pair.AddDevicesToGwActivity;
import com.brivora.ethome.view.pair.AddRoomActivityNew;
import com.brivora.ethome.view.personalcenter.SceneModelListActivity;
import com.brivora.ethome.view.tim.NewTimingActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.google.gson.JsonObject;
import com.videogo.util.MD5Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.Consumer;

import standin.StandIns;

/** Jobs J17-J19: rooms, pairing devices to the gateway, device detail. */
@RunWith(RobolectricTestRunner.class)
public class RoomsAndDevicesTest {

    /**
     * Covers three flows in one run. A new room is added and renamed through its dialog. A device
     * paired beforehand into 客厅 is listed and opens the switch control screen. A long press with
     * confirmation then removes that device from the list and from the cloud.
     */
    @Test
    public void roomsAreMadeRenamedAndListTheirDevices() {
        StandIns standIns = AppRunner.startApp();
        // The nanosecond clock modulo 100000000 leaves at most eight digits after SW; for example
        // 1234567890123 gives SW67890123.
        String deviceId = "SW" + System.nanoTime() % 100000000;
        // Pairing runs inside the prepare callback with the new account's token before any screen
        // launches, so the room and device already exist when the main screen first loads.
        MainActivity main = start(token -> AppRunner.pair(token, AppRunner.home(token, "客厅"), deviceId, "0131", "吊灯"));
        RoomDetailActivity made = addRoom(main, "阁楼");
        made.findViewById(R.id.room_name).performClick();
        // The rename dialog is read as the latest dialog Robolectric recorded, so the click above
        // has to open it at once.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("书房");
        rename.findViewById(R.id.tv_right).performClick();
        // After the title updates, the room record is looked up by the roomId extra the detail
        // screen was started with, which confirms the rename reached the cloud and not just the
        // screen.
        waitUntil("the new name", () -> "书房".equals(((TextView) made.findViewById(R.id.room_name)).getText().toString()));
        assertEquals("书房", room(standIns, made.getIntent().getLongExtra("roomId", -1)).get("roomName").getAsString());

        RoomDetailActivity room = openRoom(main, "客厅");
        waitUntil("the room's device listed", () -> texts(room).contains("吊灯"));
        tap(room.findViewById(R.id.list_view), "吊灯");
        // started() only reads the intent Robolectric recorded without creating the control
        // screen, so the room screen remains the one used below.
        assertEquals(SmartSwitchControlActivity.class.getName(), started(room).getComponent().getClassName());

        // The list_view container holds the ListView as its first child; the long press targets
        // position 1, where the device's row is expected.
        ListView list = (ListView) ((ViewGroup) room.findViewById(R.id.list_view)).getChildAt(0);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // 确定 confirms the delete dialog; the wait then requires the row to vanish before the cloud
        // record is checked for absence.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the device gone from its room", () -> !texts(room).contains("吊灯"));
        assertNull(device(standIns, deviceId));
    }

    /**
     * Pairs a switch through the room's own list: device type chooser, pairing screen with its
     * code dialog, then naming form. It then checks the device in the room, in the device page's
     * count and in the cloud under its new name.
     */
    @Test
    public void deviceIsPairedIntoItsRoom() {
        StandIns standIns = AppRunner.startApp();
        MainActivity main = start(token -> AppRunner.home(token, "客厅"));
        RoomDetailActivity room = openRoom(main, "客厅");
        ListView list = (ListView) ((ViewGroup) room.findViewById(R.id.list_view)).getChildAt(0);
        // The item at count - 2 is the entry that opens the device type chooser; with three items
        // that is position 1.
        list.performItemClick(null, list.getCount() - 2, 0);
        ChoosePairDevicesActivity choose = next(room, ChoosePairDevicesActivity.class);
        tap(choose.getWindow().getDecorView(), "智能开关");
        String deviceId = "SW" + System.nanoTime() % 100000000;
        // The cloud learns of a pairable device only now, after the type is chosen and before the
        // toolbar button moves on. Its serial ends in the id's last two digits, which are also
        // typed as the code below: for SW67890123 the serial is SN0023 and the code 23.
        standIns.cloud.addPairableDevice(deviceId, "0131", "SN00" + deviceId.substring(deviceId.length() - 2));
        choose.findViewById(R.id.bt_toolbar_right).performClick();
        AddDevicesToGwActivity pair = next(choose, AddDevicesToGwActivity.class);
        // The chained checks pass only once the latest dialog is showing and has the code field,
        // so an earlier dialog cannot satisfy the wait.
        waitUntil("the pairing code asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edittext) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edittext)).setText(deviceId.substring(deviceId.length() - 2));
        code.findViewById(R.id.confirm).performClick();
        waitUntil("the naming form", () -> pair.findViewById(R.id.main_ll).getVisibility() == View.VISIBLE);
        AppRunner.type(pair, R.id.device_name, "床头灯");
        pair.findViewById(R.id.bt_toolbar_right).performClick();
        // Success is seen as both the pairing and chooser screens finishing; back then hands
        // control from the chooser to the room screen.
        waitUntil("the device paired", () -> pair.isFinishing() && choose.isFinishing());
        back(choose, room);
        waitUntil("the device listed in its room", () -> texts(room).contains("床头灯"));
        // tv_drive switches main to the device page, whose count must read one device because this
        // account has paired only this one.
        main.findViewById(R.id.tv_drive).performClick();
        waitUntil("the device counted on the device page", () -> texts(main).contains("目前有1台设备"));
        assertEquals("床头灯", device(standIns, deviceId).get("deviceName").getAsString());
    }

    /**
     * Opens an IR device's detail from its room and walks each setting. A 5-minute delay is saved
     * to property1, and the scene, timing and linkage rows are checked only by the intents they
     * start. The device is moved to 卧室 and renamed, then deleted. Finally a socket's detail offers
     * a firmware update that the test starts.
     */
    @Test
    public void deviceDetailSetsDelayMovesRenamesAndDeletes() {
        StandIns standIns = AppRunner.startApp();
        String deviceId = "IR" + System.nanoTime() % 100000000, socketId = "SK" + System.nanoTime() % 100000000;
        MainActivity main = start(token -> {
            String roomId = AppRunner.home(token, "客厅");
            AppRunner.pair(token, roomId, deviceId, "0070", "走廊红外");
            AppRunner.pair(token, roomId, socketId, "0190", "插座");
            // 卧室 is created directly through the cloud so the room picker below has another room
            // to move the device into.
            AppRunner.cloud("/room/create", token, "roomDetails", "[{\"roomName\":\"卧室\",\"defaultRoomTypeId\":\"02\"}]");
        });
        RoomDetailActivity room = openRoom(main, "客厅");
        waitUntil("the device listed", () -> texts(room).contains("走廊红外"));
        tap(room.findViewById(R.id.list_view), "走廊红外");
        VirtualDeviceActivity control = next(room, VirtualDeviceActivity.class);
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(control, DeviceDetailActivity.class);

        detail.findViewById(R.id.ll_set_timing_delayed).performClick();
        SelectDelayedTimeActivity delay = next(detail, SelectDelayedTimeActivity.class);
        tap(delay.findViewById(R.id.list_view), "5分钟");
        delay.findViewById(R.id.bt_toolbar_right).performClick();
        // The detail shows the chosen minutes as 5, and the cloud stores the same value in
        // property1.
        waitUntil("the delay shown", () -> "5".equals(((TextView) detail.findViewById(R.id.set_timing_delayed)).getText().toString()));
        assertEquals("5", device(standIns, deviceId).get("property1").getAsString());
        detail.findViewById(R.id.ll_set_scense).performClick();
        // Each of these three rows is checked only through started(), so none of their screens is
        // created and detail stays current.
        assertEquals(SceneModelListActivity.class.getName(), started(detail).getComponent().getClassName());
        detail.findViewById(R.id.ll_set_timing).performClick();
        assertEquals(NewTimingActivity.class.getName(), started(detail).getComponent().getClassName());
        detail.findViewById(R.id.ll_set_link).performClick();
        assertEquals(LinkageModelDeviceListActivity.class.getName(), started(detail).getComponent().getClassName());

        detail.findViewById(R.id.room_icon).performClick();
        SelectRoomToChangeActivity rooms = next(detail, SelectRoomToChangeActivity.class);
        waitUntil("the other rooms", () -> texts(rooms).contains("卧室"));
        tap(rooms.findViewById(R.id.roomToShare), "卧室");
        rooms.findViewById(R.id.bt_toolbar_right).performClick();
        // The move and the rename are asserted together, after the toolbar save has closed detail.
        back(rooms, detail);
        AppRunner.type(detail, R.id.device_name, "卧室红外");
        detail.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the detail closed", detail::isFinishing);
        JsonObject moved = device(standIns, deviceId);
        assertEquals("卧室红外", moved.get("deviceName").getAsString());
        assertEquals("卧室", moved.get("actualRoomName").getAsString());

        // A fresh detail screen opened from the control screen must show 卧室, which shows the move
        // is read back and not only held in the old screen.
        back(detail, control);
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity again = next(control, DeviceDetailActivity.class);
        assertEquals("卧室", ((TextView) again.findViewById(R.id.room_name)).getText().toString());
        again.findViewById(R.id.delete_device).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the device deleted", again::isFinishing);
        assertNull(device(standIns, deviceId));

        tap(room.findViewById(R.id.list_view), "插座");
        VirtualDeviceActivity socket = next(room, VirtualDeviceActivity.class);
        socket.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity firmware = next(socket, DeviceDetailActivity.class);
        // The update tip must appear for the socket. Upgrade requests are counted before the tap
        // so the wait below demands a new one, not an earlier request.
        waitUntil("a newer firmware offered", () -> firmware.findViewById(R.id.tv_update_device_tip).getVisibility() == View.VISIBLE);
        int upgrades = Collections.frequency(standIns.cloud.requests(), "/wfversion/upgrade");
        firmware.findViewById(R.id.ll_update_device).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the firmware update started", () -> Collections.frequency(standIns.cloud.requests(), "/wfversion/upgrade") > upgrades
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("固件升级中"));
    }

    /**
     * As AppRunner.startLoggedIn(prepare), with two steps the system would take: finished screens are
     * destroyed, and the push client id the login screen's start asks for arrives before the user
     * types (else it arrives after the tap and logs in a second time, and the finished login screen
     * logs in again on each later one).
     */
    public static MainActivity start(Consumer<String> prepare) {
        AppRunner.startApp();
        AppRunner.destroyFinishedScreens();
        // A new phone is registered and logged in straight through the cloud so that prepare
        // receives a working token before any screen exists.
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "abc12345");
        // The login password is the MD5 of the MD5 of the plain password, sent with the random
        // value lgrdm returned; the plain password is typed again on the login screen below.
        String random = AppRunner.cloud("/user/lgrdm", null).get("content").getAsString();
        prepare.accept(AppRunner.cloud("/user/login", null, "phoneNum", phone, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")),
                "r", random).getAsJsonObject("content").get("token").getAsString());
        Activity first = next(AppRunner.launch(SplashActivity.class, new Intent()), InitialinterfaceActivity.class);
        first.findViewById(R.id.init_login).performClick();
        LoginActivity login = next(first, LoginActivity.class);
        // ClientIds listens only while the login screen already exists and stops before typing, so
        // it counts the ids delivered to the screens started so far.
        ClientIds ids = new ClientIds();
        EventBus.getDefault().register(ids);
        // Needs at least one id and then 300 ms without another. For example, ids at 1000 and 1100
        // ms let the wait pass from 1401 ms on, and a later id restarts the quiet period.
        waitUntil("the push client ids for the screens so far", () -> ids.seen > 0 && System.currentTimeMillis() - ids.last > 300);
        EventBus.getDefault().unregister(ids);
        return AppRunner.logIn(login, phone, "abc12345");
    }

    /** Counts the push client ids handed to the app (the "baiDu" events) and notes the last one's time. */
    public static class ClientIds {
        /**
         * seen counts the matching events; last holds the millisecond clock of the latest one and
         * stays 0 until the first.
         */
        int seen;
        long last;

        @Subscribe
        public void onEvent(EventBusString event) {
            // Only messages equal to baiDu count; other EventBusString events posted meanwhile are
            // ignored.
            if ("baiDu".equals(event.getmMsg())) {
                seen++;
                last = System.currentTimeMillis();
            }
        }
    }

    /** The intent of the screen this one starts next. */
    static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        // The lambda stores into a one-element array because it cannot assign a local.
        // getNextStartedActivity consumes the intent it returns, so each call takes one started
        // screen.
        waitUntil("a screen started", () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static JsonObject room(StandIns standIns, long id) {
        // Scans the cloud's rooms for the given numeric id and returns null when none matches.
        for (JsonObject r : standIns.cloud.state("rooms")) {
            if (r.get("id").getAsLong() == id) {
                return r;
            }
        }
        return null;
    }

    public static JsonObject device(StandIns standIns, String deviceId) {
        // Matches by string deviceId; the null result for a missing record is what the deletion
        // checks assert with assertNull.
        for (JsonObject d : standIns.cloud.state("devices")) {
            if (deviceId.equals(d.get("deviceId").getAsString())) {
                return d;
            }
        }
        return null;
    }

    /** Taps the room of this name on the room page. */
    public static RoomDetailActivity openRoom(MainActivity main, String name) {
        // The name must appear among the main screen's texts first, since tapping earlier would
        // find no cell to hit.
        waitUntil("the room " + name + " shown", () -> texts(main).contains(name));
        tap(main.findViewById(R.id.my_recycler_view), name);
        return next(main, RoomDetailActivity.class);
    }

    /** The room page's "+" cell, a room type, the room's name; the new room shows and opens. */
    static RoomDetailActivity addRoom(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.my_recycler_view);
        waitUntil("the room page", () -> grid.getChildCount() > 0);
        // The + cell is taken as the grid's last laid-out child, and the wait above ensures at
        // least one child exists.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        RoomTypeNewActivity types = next(main, RoomTypeNewActivity.class);
        ListView typeList = types.findViewById(R.id.list_view);
        // The first room type in the list is chosen by position 0.
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        types.findViewById(R.id.bt_toolbar_right).performClick();
        AddRoomActivityNew add = next(types, AddRoomActivityNew.class);
        ListView names = add.findViewById(R.id.list_addRoom);
        ((EditText) names.getChildAt(0).findViewById(R.id.room_name)).setText(name);
        add.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the room made", add::isFinishing);
        // Both back steps lead from the finished add and type screens to main, where openRoom then
        // finds the new room by its name.
        back(add, types);
        back(types, main);
        return openRoom(main, name);
    }
}
