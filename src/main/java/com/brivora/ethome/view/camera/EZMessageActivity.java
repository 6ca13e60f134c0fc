/*
 * Loads a camera's recent alarms off the UI thread and shows each one as a text row of type name
 * and start time. onCreate reads the camera and starts the load. getAlarmList queries the SDK on a
 * pool thread and hands the result back to the UI thread, where showAlarmList keeps it in
 * alarmInfoList and fills the adapter. onItemClick relies on alarmInfoList holding the same items,
 * in the same order, as the adapter rows.
 */
package com.brivora.ethome.view.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AlarmType;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 告警消息列表: the alarms of one camera (extra "com.videogo.EXTRA_CAMERA_INFO") over the last
 * ALARM_DAYS days, newest page from the camera SDK. A tapped alarm opens EZMessageImageActivity
 * with the alarm and the camera.
 */
public class EZMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final int ALARM_DAYS = 7;
    /**
     * Only page 0 is requested, so at most 30 alarms in the period are shown; any beyond that are
     * not fetched.
     */
    private static final int PAGE_SIZE = 30;

    private EZDeviceInfo cameraInfo;
    private List<EZAlarmInfo> alarmInfoList = new ArrayList<>();
    private ListView lvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_message);
        cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // Without a camera there is nothing to list.
        if (cameraInfo == null) {
            finish();
            return;
        }
        setTitleName("报警消息");
        lvMessage = (ListView) findViewById(R.id.lv_ez_message);
        // The empty view shows while the list has no adapter or an empty one, so it appears both
        // before loading ends and when the period has no alarms.
        lvMessage.setEmptyView(findViewById(R.id.tv_ez_message_empty));
        lvMessage.setOnItemClickListener(this);
        getAlarmList();
    }

    /**
     * Runs on a pool thread; the list is drawn on the UI thread. The period is from 00:00 of the
     * day ALARM_DAYS - 1 days ago until now.
     */
    private void getAlarmList() {
        ProgressUtils.showProgressDialog(progressDialog);
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                Calendar endTime = Calendar.getInstance();
                Calendar startTime = (Calendar) endTime.clone();
                // 1 - ALARM_DAYS is -6. At 15:30 on a Wednesday, the start moves back to the
                // Thursday before and then to 00:00:00 below, so today plus six full days are
                // covered.
                startTime.add(Calendar.DAY_OF_MONTH, 1 - ALARM_DAYS);
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                // Stays null when the SDK throws, and the UI step turns that into the failure
                // toast; an empty list shows the empty view instead.
                List<EZAlarmInfo> list = null;
                try {
                    list = EZOpenSDK.getInstance().getAlarmList(cameraInfo.getDeviceSerial(), 0, PAGE_SIZE, startTime, endTime);
                } catch (BaseException e) {
                    LogUtils.logD("获取告警消息失败:" + e.getErrorCode());
                    e.printStackTrace();
                }
                // The inner Runnable can only read a final copy.
                final List<EZAlarmInfo> result = list;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.dismissProgressDialog(progressDialog);
                        if (result == null) {
                            ToastUtils.showShort(EZMessageActivity.this, "获取消息失败");
                        } else {
                            showAlarmList(result);
                        }
                    }
                });
            }
        });
    }

    private void showAlarmList(List<EZAlarmInfo> list) {
        // Replaced before the adapter is set, so row positions index into this list.
        alarmInfoList = list;
        // Every alarm of these cameras is a motion alarm, as on the alarm picture screen.
        String typeName = getString(AlarmType.BODY_ALARM.getTextResId());
        List<String> items = new ArrayList<>();
        for (EZAlarmInfo alarmInfo : list) {
            items.add(typeName + "  " + alarmInfo.getAlarmStartTime());
        }
        lvMessage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EZMessageImageActivity.class);
        // position is the row index, which matches alarmInfoList because the rows were built from
        // it in order.
        intent.putExtra("com.videogo.EXTRA_ALARM_INFO", alarmInfoList.get(position));
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", cameraInfo);
        startActivityWithAnim(intent);
    }
}
