/*
 * Drives the lock and background-music screens end to end under Robolectric by clicking real
 * views, then checks both the screen text and what the cloud object from standIns() recorded. Each
 * test logs in through startLoggedIn, whose callback seeds the account with cloud calls before any
 * screen is driven. It then walks from the home screen through openRoom and choose into a pairing
 * flow, and on to the device's control screens. Dialogs are reached with
 * ShadowDialog.getLatestDialog, so answer, pickTime and the taps on dialogs must run right after
 * the click that opens the dialog. Time is moved on with runFor, and waitUntil polls a condition.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static com.brivora.ethome.jobs.RemoteAndWifiTest.choose;
import static com.brivora.ethome.jobs.RemoteAndWifiTest.find;
import static com.brivora.ethome.jobs.RemoteAndWifiTest.list;
import static com.brivora.ethome.jobs.RemoteAndWifiTest.openRoom;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.brivora.ethome.R;
import com.brivora.ethome.activitys.smart.BgmManageActivity;
import com.brivora.ethome.activitys.smart.ChooseBgmActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.control.BgMusicControlActivity;
import com.brivora.ethome.view.control.SmartLockControlActivity;
import com.brivora.ethome.view.lock.LockLogActivity;
import com.brivora.ethome.view.lock.LockPwdListActivity;
import com.brivora.ethome.view.lock.LockPwdSetActivity;
import com.brivora.ethome.view.pair.AddBgMusicActivityNew;
import com.brivora.ethome.view.pair.CaptureActivity;
import com.brivora.ethome.view.pair.LockTipBeforePairActivity;
import com.brivora.ethome.view.pair.TipBeforePairActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.videogo.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs J27-J28: the smart lock and background music. */
@RunWith(RobolectricTestRunner.class)
public class LockAndMusicTest {

    /** The stand-ins first, then as in a new process (see RemoteAndWifiTest). */
    @Before
    public void newProcess() {
        // Reuses the other class's setup so both classes start from the same reset ETConstant
        // statics. A throwaway instance is enough because newProcess uses no instance fields.
        new RemoteAndWifiTest().newProcess();
    }

    /**
     * A lock found by the lock gateway whose QR code is scanned, named and added; opened with the admin
     * password; a lasting code set and renamed, a temporary code set for a period and opening it, the
     * lasting code deleted; the log of the openings.
     */
    @Test
    public void smartLock() {
        // The callback seeds the account before the app is driven. The lock registered under
        // gateway QSH20001 is given admin password 135790, the value the answer calls below type
        // for admin prompts.
        MainActivity main = startLoggedIn(token -> {
            pair(token, home(token, "门厅"), "0001F6", "0010", "玄关灯");
            standIns().cloud.addPairableLock("QSH20001", "LOCK20001", "135790");
        });
        RoomDetailActivity room = openRoom(main);
        ChoosePairDevicesActivity choose = choose(room, "00e0");
        TipBeforePairActivity tip = next(choose, TipBeforePairActivity.class);
        tip.findViewById(R.id.start_scan).performClick();
        CaptureActivity capture = next(tip, CaptureActivity.class);
        // The decoded QR text is handed straight to handleDecode instead of a camera frame. Its
        // gateway serial matches the one given to addPairableLock, so the search that follows can
        // find LOCK20001.
        capture.handleDecode("qsh:s=QSH20001#1", null);
        LockTipBeforePairActivity pairing = next(capture, LockTipBeforePairActivity.class);
        pairing.findViewById(R.id.start_pair).performClick();
        // The device id appears on this screen only once the pairing search has reported the lock.
        waitUntil("the new lock to be found", () -> texts(pairing).contains("LOCK20001"));
        type(pairing, R.id.device_name, "大门锁");
        pairing.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the lock to be added", pairing::isFinishing);
        // Checks the cloud record rather than the screen: the new device must carry the type id
        // picked in choose.
        assertEquals("00e0", find(standIns().cloud.state("devices"), "LOCK20001").get("defaultDeviceTypeId").getAsString());

        // opened with the admin password
        back(choose, room);
        waitUntil("the lock in the room", () -> texts(room).contains("大门锁"));
        tap(room.getWindow().getDecorView(), "大门锁");
        SmartLockControlActivity lock = next(room, SmartLockControlActivity.class);
        // The status icon starts an open that asks for a password in an input dialog, which answer
        // fills and confirms.
        lock.findViewById(R.id.iv_smart_lock_status).performClick();
        answer("135790");
        waitUntil("the lock to open", () -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));

        // its keys: a lasting code, renamed; a temporary code for a period, which opens it
        lock.findViewById(R.id.iv_smart_lock_keys).performClick();
        LockPwdListActivity keys = next(lock, LockPwdListActivity.class);
        // Both tab labels must be present before newKey, because newKey picks the kind of key by
        // tapping its label.
        waitUntil("the codes tab", () -> texts(keys).contains("长期密码") && texts(keys).contains("临时密码"));
        LockPwdSetActivity lasting = newKey(keys, "长期密码", "246810");
        back(lasting, keys);
        // Moves the clock 3100 ms so that work scheduled on the return to the list can run before
        // the list is read.
        runFor(3100);
        ListView codes = list(keys.findViewById(R.id.ll_pwd_list));
        // Five rows is the expected count once the lasting code exists. Row 2 is then taken to be
        // that code, both for the rename here and for the delete later.
        waitUntil("the lasting code", () -> codes.getCount() == 5);
        // Clicking position 2 with a null view opens the rename input, and answer fills it with
        // the new name.
        codes.performItemClick(null, 2, 0);
        answer("家人");
        runFor(3100);
        waitUntil("the renamed code", () -> texts(keys).contains("家人"));

        LockPwdSetActivity temporary = newKey(keys, "临时密码", "112233");
        // newKey does not wait for the temporary kind, and no start time is set yet, so create
        // only raises this toast and the screen stays open.
        assertEquals("生效时间不能为空", ShadowToast.getTextOfLatestToast());
        temporary.findViewById(R.id.ll_set_start_time).performClick();
        // pickTime(0) keeps the shown year for the start; pickTime(1) adds one for the end, giving
        // a period of one year.
        pickTime(0);
        temporary.findViewById(R.id.ll_set_end_time).performClick();
        pickTime(1);
        temporary.findViewById(R.id.tv_create).performClick();
        answer("135790");
        waitUntil("the temporary code to be set", temporary::isFinishing);
        back(temporary, keys);
        runFor(3100);
        waitUntil("the temporary code", () -> texts(keys).toString().contains("失效时间"));
        // Remembers the request count so the check below looks only at later requests. For
        // example, with 40 sent before, subList(40, size) holds just the open call and whatever
        // follows it.
        int sent = standIns().cloud.requests().size();
        lock.findViewById(R.id.iv_smart_lock_status).performClick();
        answer("112233");
        waitUntil("the lock to open with it", () -> standIns().cloud.requests().subList(sent, standIns().cloud.requests().size()).contains("/qsh/lock/open")
                && "开锁成功".equals(ShadowToast.getTextOfLatestToast()));

        // the lasting code deleted with the admin password
        codes.getOnItemLongClickListener().onItemLongClick(codes, null, 2, 0);
        // The long click on row 2 opens a confirm dialog; after "确定" is tapped, an admin password
        // dialog follows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        answer("135790");
        runFor(3100);
        waitUntil("the code to be gone", () -> !texts(keys).contains("家人"));

        // the log of both openings
        lock.findViewById(R.id.iv_unlock_record).performClick();
        LockLogActivity log = next(lock, LockLogActivity.class);
        // Counts the entries with exactly this label; two are expected, one for the admin opening
        // and one for the temporary code.
        waitUntil("the log", () -> texts(log).stream().filter("远程开锁"::equals).count() == 2);
    }

    /** The found lock is added by another member of the home first: adding it here fails, and the search starts again and finds the next lock. */
    @Test
    public void lockSearchAgainAfterFailedAdd() {
        MainActivity main = startLoggedIn(token -> {
            pair(token, home(token, "车库"), "0001J9", "0010", "车库灯");
            standIns().cloud.addPairableLock("QSH20002", "LOCK20002", "135790");
        });
        TipBeforePairActivity tip = next(choose(openRoom(main), "00e0"), TipBeforePairActivity.class);
        tip.findViewById(R.id.start_scan).performClick();
        CaptureActivity capture = next(tip, CaptureActivity.class);
        capture.handleDecode("qsh:s=QSH20002#1", null);
        LockTipBeforePairActivity pairing = next(capture, LockTipBeforePairActivity.class);
        pairing.findViewById(R.id.start_pair).performClick();
        waitUntil("the new lock to be found", () -> texts(pairing).contains("LOCK20002"));

        // A second account is registered and logged in purely through cloud calls, without the UI.
        String other = newPhone();
        register(other, "abc12345");
        String random = cloud("/user/lgrdm", null).get("content").getAsString();
        // The login sends the password MD5-hashed twice, together with the random value returned
        // by lgrdm.
        String token = cloud("/user/login", null, "phoneNum", other, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")), "r", random)
                .getAsJsonObject("content").get("token").getAsString();
        // The other user adds the same lock into a home of their own, so it is already taken when
        // this phone confirms.
        cloud("/qsh/lock/add", token, "jsonArrayLocks", "[{\"deviceId\":\"LOCK20002\",\"actualDeviceTypeId\":\"00e0\",\"roomId\":\""
                + home(token, "侧院") + "\",\"deviceName\":\"侧门锁\",\"gwId\":\"QSH20002\"}]");
        // A second lock under the same gateway gives the restarted search something new to find.
        standIns().cloud.addPairableLock("QSH20002", "LOCK20003", "135790");

        type(pairing, R.id.device_name, "车库锁");
        pairing.findViewById(R.id.bt_toolbar_right).performClick();
        // Seeing LOCK20003 shows the add failed and the search ran again, instead of the screen
        // finishing.
        waitUntil("the next lock to be found", () -> texts(pairing).contains("LOCK20003"));
    }

    /** From the key list's generate button, a key of this kind with this code, up to the admin password. */
    private static LockPwdSetActivity newKey(LockPwdListActivity keys, String kind, String code) {
        // The generate button opens a chooser of key kinds; the kind is tapped by its label.
        keys.findViewById(R.id.bt_toolbar_right).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind);
        LockPwdSetActivity set = next(keys, LockPwdSetActivity.class);
        type(set, R.id.set_pwd, code);
        set.findViewById(R.id.tv_create).performClick();
        // Lets the create click post its dialog before getLatestDialog is read.
        runFor(50);
        // Only the lasting kind goes straight to the admin password. For the temporary kind the
        // caller sets the times and answers the prompt itself.
        if ("长期密码".equals(kind)) {
            answer("135790");
            waitUntil("the code to be set", set::isFinishing);
        }
        return set;
    }

    /** Types into the input dialog shown last and confirms it. */
    private static void answer(String text) {
        // Relies on the input dialog being the latest one shown, so it must be called right after
        // the click that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.getWindow().findViewById(R.id.edittext)).setText(text);
        d.getWindow().findViewById(R.id.confirm).performClick();
        // Gives the confirm's work 50 ms of clock to run.
        runFor(50);
    }

    /** The time picker shown last: now, or a year later, confirmed. */
    private static void pickTime(int yearsLater) {
        // Lets the picker dialog show first, so getLatestDialog returns it and not the earlier
        // dialog.
        runFor(50);
        Dialog d = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog's view tree is taken as the year.
        NumberPicker year = first(d.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + yearsLater);
        tap(d.getWindow().getDecorView(), "确定");
        runFor(50);
    }

    /**
     * At home, one of the gateway's two players chosen, named and added; played, next song, louder; a
     * song from the second page of its list played; its zones renamed and switched.
     */
    @Test
    public void backgroundMusic() {
        // Builds 12 names, "歌曲1-歌手1" to "歌曲12-歌手12". That is two more than the first page of 10,
        // so the list test below needs a second page of 2.
        String[] songs = new String[12];
        for (int i = 0; i < songs.length; i++) songs[i] = "歌曲" + (i + 1) + "-歌手" + (i + 1);
        MainActivity main = startLoggedIn(token -> {
            pair(token, home(token, "影音室"), "0001G7", "0010", "射灯");
            // Only BGM20001 gets songs; BGM20002 is there so the chooser offers two players.
            standIns().cloud.addMusicPlayer("BGM20001", songs);
            standIns().cloud.addMusicPlayer("BGM20002");
        });
        // Must run before the control screen opens, so the app already knows it is on the
        // gateway's network when it sends commands.
        atHome();
        RoomDetailActivity room = openRoom(main);
        ChoosePairDevicesActivity choose = choose(room, "01c0");
        AddBgMusicActivityNew add = next(choose, AddBgMusicActivityNew.class);
        ChooseBgmActivity which = next(add, ChooseBgmActivity.class);
        tap(which.getWindow().getDecorView(), "BGM20001");
        back(which, add);
        type(add, R.id.device_name, "背景音乐");
        add.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the player to be added", add::isFinishing);

        back(choose, room);
        waitUntil("the player in the room", () -> texts(room).contains("背景音乐"));
        tap(room.getWindow().getDecorView(), "背景音乐");
        BgMusicControlActivity control = next(room, BgMusicControlActivity.class);
        waitUntil("the first song", () -> texts(control).contains("歌曲1"));
        // Same trick as in the lock test: only the requests sent after this point are searched for
        // the gateway path.
        int sent = standIns().cloud.requests().size();
        control.findViewById(R.id.iv_music_play_or_pause).performClick();
        runFor(100);
        control.findViewById(R.id.iv_music_play_next).performClick();
        runFor(100);
        control.findViewById(R.id.iv_music_sound_open).performClick();
        // Volume 9 is the value the cloud state is expected to hold after one press of the louder
        // button.
        waitUntil("the next song playing, a step louder", () -> texts(control).contains("歌曲2") && texts(control).contains("歌手2")
                && "9".equals(find(standIns().cloud.state("devices"), "BGM20001").get("volume").getAsString()));
        // A status of "1" is what the cloud holds after the play press.
        assertEquals("1", find(standIns().cloud.state("devices"), "BGM20001").get("status").getAsString());
        // Requests through the gateway are recorded with a "gw:" prefix, so this path shows the
        // at-home route was used.
        assertTrue("at home the player is driven through the gateway", standIns().cloud.requests().subList(sent, standIns().cloud.requests().size())
                .contains("gw:/gw/setBGinfo"));

        // the song list, two pages, and a song of the second page tapped
        control.findViewById(R.id.iv_music_list).performClick();
        runFor(100);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = first(list, RecyclerView.class);
        // The first page holds 10 of the 12 songs.
        waitUntil("the first page", () -> rows.getAdapter().getItemCount() == 10);
        // Scrolls to the last row first, so the pull that follows reaches past the list's end and
        // loads more.
        rows.scrollToPosition(9);
        runFor(100);
        pullUp(first(list, TwinklingRefreshLayout.class));
        // 10 + 2 = 12 once the second page has arrived.
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 12);
        // Brings row 11 into view so tap can find its text among the shown views.
        rows.scrollToPosition(11);
        runFor(100);
        tap(list, "歌曲11-歌手11");
        waitUntil("the eleventh song", () -> texts(control).contains("歌曲11"));

        // the player's zones, from its detail: one renamed, one switched off
        control.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(control, DeviceDetailActivity.class);
        detail.findViewById(R.id.ll_music_manage).performClick();
        BgmManageActivity zones = next(detail, BgmManageActivity.class);
        waitUntil("the zones", () -> texts(zones).contains("分区一"));
        zones.findViewById(R.id.tv_name1).performClick();
        // The rename dialog opened by the zone name is the latest dialog, and its fields are found
        // on the dialog itself.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("客厅区");
        name.findViewById(R.id.tv_right).performClick();
        runFor(50);
        zones.findViewById(R.id.cb_switch2).performClick();
        // Waits for both changes to show: the new name, and the second zone's box now unchecked.
        waitUntil("the zones to be set", () -> texts(zones).contains("客厅区") && !((CheckBox) zones.findViewById(R.id.cb_switch2)).isChecked());
        // The cloud keeps the first zone's name in property7.
        assertEquals("客厅区", find(standIns().cloud.state("devices"), "BGM20001").get("property7").getAsString());
    }

    /** The phone joins the gateway's Wi-Fi (its access point is the gateway's id plus one), as the system reports it. */
    private static void atHome() {
        // Parses the gateway id as hex, adds one, and puts a colon after each pair of digits
        // except the last, since (?!$) skips the end. For example, 1a2b3c4d5e6f becomes
        // 1a2b3c4d5e70 and then 1a:2b:3c:4d:5e:70. Long.toHexString drops leading zeros.
        String bssid = Long.toHexString(Long.parseLong(standIns().cloud.gatewayId(), 16) + 1).replaceAll("(..)(?!$)", "$1:");
        RemoteAndWifiTest.onWifi("HomeNet", bssid);
        // Builds a Wi-Fi NetworkInfo that reports as connected, to carry in the broadcast below.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // Announces the network change, as the system would, so the app reacts to the new
        // connection info.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        // The app sets isOldGw once it matches the gateway; newProcess cleared it to false.
        waitUntil("the home gateway to be found", () -> ETConstant.isOldGw);
    }

    /** A finger pulling the list up past its end. */
    private static void pullUp(View v) {
        // Sends four events 50 ms apart at x = 100. For a view 400 high, y goes 390, 200, 0, 0:
        // down near the bottom, two moves up, then up at the top.
        long t = SystemClock.uptimeMillis();
        float[] ys = {v.getHeight() - 10, v.getHeight() / 2, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        runFor(50);
    }

    /**
     * Depth-first, in tree order. It returns the view itself if it matches, otherwise the first
     * match among the children, and null when none matches.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = first(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
