package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.back;
import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.tap;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.control.DataCollectionControlActivity;
import com.brivora.ethome.view.control.HuanJingJianCeControlActivity;
import com.brivora.ethome.view.control.NewHostControlActivity;
import com.brivora.ethome.view.control.VirtualDeviceActivity;
import com.brivora.ethome.view.control.YiBiaoYaLiControlActivity;
import com.brivora.ethome.view.deviceconfig.AddDeviceToHostActivity;
import com.brivora.ethome.view.deviceconfig.HostDeviceChildListActivity;
import com.brivora.ethome.view.other.HuanJingJianCeHis;
import com.brivora.ethome.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;
import tech.linjiang.suitlines.SuitLines;
import tech.linjiang.suitlines.Unit;

/** Jobs J23-J24: the host controller, sensors and meters. */
@RunWith(RobolectricTestRunner.class)
public class HostAndSensorsTest {

    @Test
    public void hostControllerSetsModeDialsPowerAndItsFans() {
        StandIns standIns = AppRunner.startApp();
        // Each id gets its own nanoTime reading reduced to at most eight digits, for example
        // 123456789012 % 100000000 = 56789012 gives "HC56789012", so repeated runs do not reuse a
        // device id.
        String hostId = "HC" + System.nanoTime() % 100000000, fanId = "FN" + System.nanoTime() % 100000000,
                switchId = "HS" + System.nanoTime() % 100000000;
        // The lambda runs with the account token before the main screen is returned, so the
        // devices and the host's starting state already exist when the room is first listed.
        MainActivity main = RoomsAndDevicesTest.start(token -> {
            String room = AppRunner.home(token, "机房");
            AppRunner.pair(token, room, hostId, "0061", "热泵主机");
            AppRunner.pair(token, room, fanId, "0031", "客厅风机");
            AppRunner.pair(token, room, switchId, "0062", "主机开关");
            // The seeded state has the host in cool mode, so clicking radio_button_2 can be
            // checked as a real change to heat and not as a value the host already had.
            standIns.cloud.deviceState(hostId, state("{status:on,waterStatus:on,targetMode:cool,targetTemp:20,targetWaterTemp:40,airWaterTemp:18}"));
        });
        RoomDetailActivity room = RoomsAndDevicesTest.openRoom(main, "机房");
        waitUntil("the host listed", () -> texts(room).contains("热泵主机"));
        tap(room.findViewById(R.id.list_view), "热泵主机");
        NewHostControlActivity host = next(room, NewHostControlActivity.class);

        host.findViewById(R.id.radio_button_2).performClick();
        waitUntil("heating", () -> "heat".equals(RoomsAndDevicesTest.device(standIns, hostId).get("targetMode").getAsString()));
        waitUntil("heating shown", () -> "制热".equals(((TextView) host.findViewById(R.id.ac_model)).getText().toString().trim()));

        ACView air = host.findViewById(R.id.acview);
        // The drag moves the dial, and the value is read back from the view afterwards, so the
        // test checks that the host stores whatever the dial now shows rather than a fixed number.
        drag(air);
        int airTemp = (int) air.getTtargetTemp();
        waitUntil("the air target", () -> RoomsAndDevicesTest.device(standIns, hostId).get("targetTemp").getAsDouble() == airTemp);
        // With a radius of 160 this taps 90 pixels straight above the centre, the point the test
        // expects to switch the host off.
        press(air, 0, -radius(air) * 9 / 16);
        waitUntil("the host off", () -> "off".equals(RoomsAndDevicesTest.device(standIns, hostId).get("status").getAsString()));

        host.findViewById(R.id.host_goto_water).performClick();
        // The water dial only takes touches after the screen has switched to it, so queued work
        // gets 100 ms to run first.
        AppRunner.runFor(100);
        ACView water = host.findViewById(R.id.host_water);
        drag(water);
        int waterTemp = (int) water.getTtargetTemp();
        waitUntil("the hot-water target", () -> RoomsAndDevicesTest.device(standIns, hostId).get("targetWaterTemp").getAsDouble() == waterTemp);

        host.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity detail = next(host, DeviceDetailActivity.class);
        // The host's detail screen leads to its child list, and "添加面板" there opens the picker of
        // devices that can be grouped under the host.
        detail.findViewById(R.id.ll_add_to_host_device).performClick();
        HostDeviceChildListActivity fans = next(detail, HostDeviceChildListActivity.class);
        tap(fans.findViewById(R.id.list_view), "添加面板");
        AddDeviceToHostActivity add = next(fans, AddDeviceToHostActivity.class);
        waitUntil("the fans offered", () -> texts(add).contains("机房-客厅风机"));
        tap(add.findViewById(R.id.list_view), "机房-客厅风机");
        // The pause lets the tapped row's selection settle before the toolbar's save reads it.
        AppRunner.runFor(100);
        add.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the group saved", add::isFinishing);
        // The picker must finish before the child list is returned to, which is why the list is
        // expected to reload the newly grouped fan.
        back(add, fans);
        waitUntil("the fan under the host", () -> texts(fans).contains("机房-客厅风机"));
        assertEquals(RoomsAndDevicesTest.device(standIns, fanId).get("id").getAsString(),
                RoomsAndDevicesTest.device(standIns, hostId).getAsJsonArray("fanGroup").get(0).getAsString());

        tap(room.findViewById(R.id.list_view), "主机开关");
        NewHostControlActivity onOff = next(room, NewHostControlActivity.class);
        // This device was seeded with no status, so its only expected transition is to "on".
        onOff.findViewById(R.id.iv_switch).performClick();
        waitUntil("the switch on", () -> "on".equals(RoomsAndDevicesTest.device(standIns, switchId).get("status").getAsString()));
    }

    @Test
    public void sensorsAndMetersShowTheirReadingsAndTakeTheirSettings() {
        StandIns standIns = AppRunner.startApp();
        // A single suffix is shared here, and the distinct prefixes keep the ids apart, for
        // example n = 42 gives EN42, PG42, DC42 and IR42.
        long n = System.nanoTime() % 100000000;
        String envId = "EN" + n, gaugeId = "PG" + n, dataId = "DC" + n, irId = "IR" + n;
        MainActivity main = RoomsAndDevicesTest.start(token -> {
            String room = AppRunner.home(token, "车间");
            AppRunner.pair(token, room, envId, "02a0", "环境监测");
            AppRunner.pair(token, room, gaugeId, "02d0", "压力表");
            AppRunner.pair(token, room, dataId, "0220", "采集器");
            AppRunner.pair(token, room, irId, "0070", "红外感应");
            // A second device with the same type code as 环境监测 is paired and given no state, so the
            // screen can be opened with no readings at all.
            AppRunner.pair(token, room, "EQ" + n, "02a0", "温湿度计");
            // Values are single-quoted strings because the lenient parser in state accepts them,
            // and the screens receive them in that string form.
            standIns.cloud.deviceState(envId, state("{temperature:'23.5',humidity:'40'}"));
            standIns.cloud.deviceState(gaugeId, state("{property1:'3.5',property2:'8',property3:'10'}"));
            standIns.cloud.deviceState(dataId, state("{property1:'2500',property2:'1000',property3:'1200',property4:'900',"
                    + "longitude:'120.15',latitude:'30.28'}"));
            standIns.cloud.deviceState(irId, state("{electricity:'10',deviceMode:'infrarSense'}"));
        });
        RoomDetailActivity room = RoomsAndDevicesTest.openRoom(main, "车间");
        waitUntil("the sensors listed", () -> texts(room).contains("红外感应"));

        tap(room.findViewById(R.id.list_view), "环境监测");
        HuanJingJianCeControlActivity env = next(room, HuanJingJianCeControlActivity.class);
        // The seeded 23.5 and 40 must appear with their unit signs attached, so texts must return
        // each view's full text.
        assertTrue(texts(env).containsAll(Arrays.asList("23.5℃", "40%")));
        env.findViewById(R.id.tv_warring_num_tem).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        ((EditText) warning.findViewById(R.id.edittext)).setText("30");
        warning.findViewById(R.id.confirm).performClick();
        waitUntil("the temperature warning shown", () -> "30".equals(((TextView) env.findViewById(R.id.tv_warring_num_tem)).getText().toString()));
        // The threshold typed into the dialog is expected to be stored on the device as property1.
        assertEquals("30", str(RoomsAndDevicesTest.device(standIns, envId), "property1"));
        env.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity envDetail = next(env, DeviceDetailActivity.class);
        // A second reading is sent before the history screen opens, so the history chart should
        // hold both readings in the order they were reported.
        standIns.cloud.deviceState(envId, state("{temperature:'25',humidity:'38'}"));
        envDetail.findViewById(R.id.ll_get_his_data).performClick();
        HuanJingJianCeHis history = next(envDetail, HuanJingJianCeHis.class);
        // Both the temperature chart and the humidity chart are read through values, each in the
        // order its points were fed.
        waitUntil("the temperature history drawn", () -> values(history.findViewById(R.id.suitlines)).equals(Arrays.asList(23.5f, 25f)));
        assertEquals(Arrays.asList(40f, 38f), values(history.findViewById(R.id.suitlines2)));
        // a sensor that has reported no readings yet opens too
        tap(room.findViewById(R.id.list_view), "温湿度计");
        // With no readings reported, the screen is expected to show "未设置" instead of failing on
        // the missing fields.
        assertTrue(texts(next(room, HuanJingJianCeControlActivity.class)).contains("未设置"));

        tap(room.findViewById(R.id.list_view), "压力表");
        YiBiaoYaLiControlActivity gauge = next(room, YiBiaoYaLiControlActivity.class);
        // property1 and property2 of the seeded state are expected on the current and warning
        // fields as they were sent, with no reformatting.
        assertEquals("3.5", ((TextView) gauge.findViewById(R.id.tv_current_num)).getText().toString());
        assertEquals("8", ((TextView) gauge.findViewById(R.id.tv_warring_num)).getText().toString());
        gauge.findViewById(R.id.bt_toolbar_right).performClick();
        DeviceDetailActivity gaugeDetail = next(gauge, DeviceDetailActivity.class);
        gaugeDetail.findViewById(R.id.ll_set_early_warning).performClick();
        Dialog early = ShadowDialog.getLatestDialog();
        ((EditText) early.findViewById(R.id.et_num)).setText("6");
        early.findViewById(R.id.confirm).performClick();
        waitUntil("the new warning on the gauge", () -> "6".equals(((TextView) gauge.findViewById(R.id.tv_warring_num)).getText().toString()));
        // Setting the warning from the detail screen must update both the open gauge screen and
        // the stored property2.
        assertEquals("6", str(RoomsAndDevicesTest.device(standIns, gaugeId), "property2"));

        tap(room.findViewById(R.id.list_view), "采集器");
        DataCollectionControlActivity data = next(room, DataCollectionControlActivity.class);
        waitUntil("the location", () -> ((TextView) data.findViewById(R.id.tv_longitude_latitude)).getText().toString().contains("120.15"));
        // The first page is expected to show property1's 2500 as "2.50" and to hide property3's
        // 1200, which only appears as "1.20" once radio_button_2 is chosen.
        assertTrue(texts(data).contains("2.50") && !texts(data).contains("1.20"));
        data.findViewById(R.id.radio_button_2).performClick();
        waitUntil("the third pressure page", () -> texts(data).contains("1.20"));

        tap(room.findViewById(R.id.list_view), "红外感应");
        VirtualDeviceActivity ir = next(room, VirtualDeviceActivity.class);
        // With electricity seeded at '10', the screen is expected to show the low-battery prompt.
        assertTrue(texts(ir).contains("电池电量低，请充电"));
        // finger sends a pressed-then-released touch instead of performClick, because the tapped
        // views react to the touch sequence.
        finger(ir.findViewById(R.id.image_device));
        waitUntil("the sensor on", () -> "on".equals(str(RoomsAndDevicesTest.device(standIns, irId), "status")));
        finger(ir.findViewById(R.id.indicator_mode_alarm));
        waitUntil("the alarm mode", () -> "infrarAlarm".equals(str(RoomsAndDevicesTest.device(standIns, irId), "deviceMode")));
    }

    @Test
    public void aRefusedDoorSensorModeIsReported() {
        AppRunner.startApp();
        String doorId = "DS" + System.nanoTime() % 100000000;
        MainActivity main = RoomsAndDevicesTest.start(token -> AppRunner.pair(token, AppRunner.home(token, "门厅"), doorId, "0090", "大门门磁"));
        RoomDetailActivity room = RoomsAndDevicesTest.openRoom(main, "门厅");
        waitUntil("the sensor listed", () -> texts(room).contains("大门门磁"));
        tap(room.findViewById(R.id.list_view), "大门门磁");
        VirtualDeviceActivity door = next(room, VirtualDeviceActivity.class);
        // meanwhile the sensor is removed from the account on another phone
        AppRunner.cloud("/device/delete", PreferencesUtils.getString(door, "token"), "did", String.valueOf(door.getIntent().getLongExtra("dId", -1)));
        finger(door.findViewById(R.id.indicator_mode_alarm));
        // Changing mode on a device the cloud no longer has is expected to end in the "设备不存在"
        // toast.
        waitUntil("the refusal shown", () -> ShadowToast.showedToast("设备不存在"));
    }

    /**
     * Returns null for a missing key instead of throwing, so a waitUntil condition can compare the
     * result before the field has been written.
     */
    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** The values a chart was fed. */
    @SuppressWarnings("unchecked")
    static List<Float> values(SuitLines chart) {
        // The chart's private "units" list is read by reflection, and each unit's value is copied
        // in list order; any reflection failure becomes an AssertionError so the calling test
        // fails with the cause attached.
        try {
            Field f = SuitLines.class.getDeclaredField("units");
            f.setAccessible(true);
            List<Float> values = new ArrayList<>();
            for (Unit unit : (List<Unit>) f.get(chart)) {
                values.add(unit.getValue());
            }
            return values;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap on the view's middle: pressed while it clicks, as the screens check. */
    static void finger(View view) {
        // Both events use the view's own width and height, so the point is local to the view,
        // which is what dispatchTouchEvent on that view expects.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        // The 20 ms run lets any posted click handling and requests start before the caller begins
        // polling.
        AppRunner.runFor(20);
    }

    /**
     * JsonParser.parse(String) parses leniently, which is why the seeds can use unquoted keys and
     * single-quoted values.
     */
    static JsonObject state(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The dial's drawn radius (the switch and the scale are placed by it). */
    static float radius(ACView dial) {
        // The private radius field is read by reflection because the dial's controls are placed
        // relative to it and there is no getter for it.
        try {
            Field f = ACView.class.getDeclaredField("radius");
            f.setAccessible(true);
            return f.getFloat(dial);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger turning the dial to the right of its centre (a quarter of its scale past the top). */
    static void drag(ACView dial) {
        // The point sits one radius right of the dial's centre at the centre's height. The centre
        // is taken from getLeft, getRight, getTop and getBottom, so it is in the parent's
        // coordinates.
        float x = (dial.getLeft() + dial.getRight()) / 2f + radius(dial), y = (dial.getTop() + dial.getBottom()) / 2f;
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        touch(dial, MotionEvent.ACTION_MOVE, x, y);
        touch(dial, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap at this offset from the dial's centre. */
    static void press(ACView dial, float dx, float dy) {
        // Uses the same centre as drag, shifted by dx and dy, with only DOWN and UP sent so the
        // dial sees a tap and not a turn.
        float x = (dial.getLeft() + dial.getRight()) / 2f + dx, y = (dial.getTop() + dial.getBottom()) / 2f + dy;
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        touch(dial, MotionEvent.ACTION_UP, x, y);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event came from MotionEvent's pool through obtain, so it is handed back after
        // dispatch.
        event.recycle();
    }
}
