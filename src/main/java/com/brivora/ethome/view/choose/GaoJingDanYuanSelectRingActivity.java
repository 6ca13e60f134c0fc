/*
 * Lets the user choose one of four rings for a device: the alarm ring or the normal ring,
 * depending on the "titleName" extra. On create, it loads the device by dId, closes if no device
 * is found, and marks the stored index in the list. On confirm, it sends selectPosition through
 * the gateway or the web presenter, according to ETUtils.requestByGW. When the gateway path
 * succeeds, it updates the device object and returns the chosen ring's name with SET_RING_RESULT.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.AlarmUnitMenuSimpleListAdapter;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AlarmUnitRing;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.DeviceControlInterface;

import java.util.ArrayList;
import java.util.List;

public class GaoJingDanYuanSelectRingActivity extends BaseDeviceActivity implements DeviceControlInterface {
    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to test for this value.
     */
    private final int SET_RING_RESULT = 1101;

    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    @BindView(R.id.lv_normal_rings)
    ListView mLvNormalRings;

    /**
     * Starts at the stored ring when it is 0–3, else 0, and changes on a row tap.
     */
    private int selectPosition;
    private List<AlarmUnitRing> ringsetchildList;
    private AlarmUnitMenuSimpleListAdapter normalringsetchildListAdapter;
    private String titleName;
    /**
     * Ring indexes parsed from the device's decimal strings; each stays 0 when its field is null.
     */
    private int normalSelected;
    private int alarmSelected;
    private DeviceControlNewPresenter deviceControlNewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_voice_selecct);
        ButterKnife.bind(this);
        // Order matters: initData reads dId and builds ringsetchildList, which setRingListeners
        // then hands to the adapter.
        getDeviceExtra();

        initData();
        setRingListeners();
    }

    private void initData() {
        deviceControlNewPresenter = new DeviceControlNewPresenter(this);
        titleName = this.getIntent().getStringExtra("titleName");
        if (dId != null) {
            device = DeviceDaoHelper.getInstance(this).getDataById(dId);
        }
        if (device == null) {
            finishWithAnimation();
            return;
        }
        // Any titleName other than "alarm" or "normal" leaves the default title and builds no
        // rows.
        if ("alarm".equals(titleName)) {//告警铃声
            mTvToolbarName.setText("设置告警铃声");
        } else if ("normal".equals(titleName)) {
            mTvToolbarName.setText("设置普通铃声");
        }
        setRightButtonText("确定");

        if (device.getRing() != null) {
            // The stored strings are decimal indexes, the same form setDeviceAgs writes with
            // String.valueOf.
            normalSelected = Integer.parseInt(device.getRing());
        }
        if (device.getAlarm() != null) {
            alarmSelected = Integer.parseInt(device.getAlarm());
        }

        initAlarmData();
    }

    @OnClick({R.id.bt_toolbar_right, R.id.bt_toolbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finishWithAnimation();
                break;
            case R.id.bt_toolbar_right:
                //这里调用接口，设置铃声
                setRingArg();
                break;
        }
    }



    /**
     * The first argument chooses the ring kind: 1 for normal and 2 for alarm. The gateway path
     * identifies the device by deviceId and typeId, the web path by dId. An unknown titleName
     * sends nothing.
     */
    private void setRingArg() {
        if (ETUtils.requestByGW(device)) {
            if ("normal".equals(titleName)) {
                deviceControlNewPresenter.setAlarmUnitRingByGw(1, deviceId, typeId, String.valueOf(selectPosition));
            } else if ("alarm".equals(titleName)) {//设置报警铃声
                deviceControlNewPresenter.setAlarmUnitRingByGw(2, deviceId, typeId, String.valueOf(selectPosition));
            }
        } else {
            if ("normal".equals(titleName)) {
                deviceControlNewPresenter.setAlarmUnitRingByWeb(1, dId, String.valueOf(selectPosition));
            }else if ("alarm".equals(titleName)) {//设置报警铃声
                deviceControlNewPresenter.setAlarmUnitRingByWeb(2, dId, String.valueOf(selectPosition));
            }
        }
    }

    /**
     * Builds four rows and pre-marks the stored one. For example, alarmSelected 2 marks the
     * "急促.mp3" row and sets selectPosition to 2. A stored value outside 0–3 marks no row and
     * leaves selectPosition at 0.
     */
    private void initAlarmData() {
        ringsetchildList = new ArrayList<>();

        if ("alarm".equals(titleName)) {
            String[] ringChilds = {"警报声.mp3", "火警.mp3", "急促.mp3", "大象长鸣.mp3"};
            for (int i = 0; i <= 3; i++) {
                if (i == alarmSelected) {
                    selectPosition = i;
                    ringsetchildList.add(new AlarmUnitRing(ringChilds[i], true));
                } else {
                    ringsetchildList.add(new AlarmUnitRing(ringChilds[i], false));
                }
            }
        } else if ("normal".equals(titleName)) {
            String[] ringChilds = {"叮咚.mp3", "复古大钟.mp3", "时尚欢快.mp3", "另类阴森.mp3"};
            for (int i = 0; i <= 3; i++) {
                if (i == normalSelected) {
                    selectPosition = i;
                    ringsetchildList.add(new AlarmUnitRing(ringChilds[i], true));
                } else {
                    ringsetchildList.add(new AlarmUnitRing(ringChilds[i], false));
                }
            }
        }
    }

    private void setRingListeners() {
        // Single choice matches the one-ring rule that the row flags keep below.
        mLvNormalRings.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        normalringsetchildListAdapter = new AlarmUnitMenuSimpleListAdapter(this, ringsetchildList, mLvNormalRings);
        mLvNormalRings.setAdapter(normalringsetchildListAdapter);

        mLvNormalRings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.logD("发送的setvalue：" + position);
                selectPosition = position;
                // Clears every other row's flag, so exactly one of the four is marked before the
                // adapter redraws.
                for (int i = 0; i <= 3; i++) {
                    if (position == i) {
                        ringsetchildList.get(position).setSelected(true);
                    } else {
                        ringsetchildList.get(i).setSelected(false);
                    }
                }
                normalringsetchildListAdapter.updateUi(ringsetchildList);
            }
        });

    }

    /**
     * Only the gateway success callback closes the screen. setDeviceAgs changes only the device
     * object; this method writes nothing to the database. For example, confirming row 1 in alarm
     * mode sets alarm to "1" and returns "火警.mp3".
     */
    @Override
    public void deviceControlSuccessByGw(DeviceInformResultByGw deviceInformResultByGw) {
        //更新本地数据
        setDeviceAgs();

        Intent intent = new Intent();
        intent.putExtra("selectRing",ringsetchildList.get(selectPosition).getName());
        intent.putExtra("titleName", titleName);
        setResult(SET_RING_RESULT, intent);

        finishWithAnimation();
    }

    private void setDeviceAgs() {
        if ("alarm".equals(titleName)) {//告警铃声
            device.setAlarm(String.valueOf(selectPosition));
        } else if ("normal".equals(titleName)) {//普通铃声
            device.setRing(String.valueOf(selectPosition));
        }
    }

    /**
     * On failure the screen stays open with the current choice, so the user can confirm again.
     */
    @Override
    public void deviceControlFail() {

    }
}
