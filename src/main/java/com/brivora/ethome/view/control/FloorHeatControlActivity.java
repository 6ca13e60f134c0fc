/*
 * Drives a floor-heating device in one of two modes chosen by the "flag" intent extra. Without a
 * flag it controls the device live: the ACView dial and switch send target-temperature and on/off
 * commands through ControlFloorHeatPresenter, by gateway or by web, and replies and pushes come
 * back over EventBus to redraw the view. With a flag it edits a scene entry: the dial and switch
 * only fill device_status and device_targetTemp, which the right toolbar button saves to a scene
 * or returns to the caller. setDeviceInfo writes device state into the view, while isFirst and
 * isUserClick decide when callbacks send commands and when pushes are ignored.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlFloorHeatPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloorHeatControlActivity extends BaseDeviceActivity implements ACView.OnCircleSeekBarChangeListener {
    @BindView(R.id.ac_view)
    ACView acView;
    @BindView(R.id.temperature)
    TextView temperature;

    /**
     * While true, the live-mode sending branches of onProgressChanged and onSwitchChanged are
     * skipped; callers set it before setDeviceInfo redraws the view, and that method clears it at
     * its end, so a redraw cannot turn into a command.
     */
    private Boolean isFirst = true;
    private String stringCurrentTemp = "0.0°";

    private ControlFloorHeatPresenter controlFloorHeatPresenter;
    private String deviceDetails;
    @BindView(R.id.bt_toolbar_right)
    Button btToolbarRight;
    /**
     * Request code for DeviceDetailActivity; an OK result under it is relayed to this screen's
     * caller.
     */
    private static final int Detail_Request = 100;
    private String flag;
    private String flagStr;
    /**
     * The chosen state kept as strings, ready for the JSON built in onRightClick and
     * addDeviceToScene.
     */
    private String device_status;
    private String device_targetTemp;
    private ETDevice etDevice;
    private DeviceInformResultByGw deviceInformResultByGw;
    private String sceneId;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    private boolean isUserClick = false;//判断是否点击，控制eventbus忽略

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_heat_control);
        // Binding must come before init, which writes to acView and temperature.
        ButterKnife.bind(this);
        initData();
        getDeviceExtra();
        getDeviceAndSetTitle();
        setRightButtonText(flag != null ? "确定" : "详情");
        init();
        // Room and device details are gathered only for the live screen, whose right button hands
        // them to the detail page.
        if (flag == null) {
            getDeviceAndRoomInfo();
        }
    }

    private void initData() {
        controlFloorHeatPresenter = new ControlFloorHeatPresenter(this);
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        flagStr = getIntent().getStringExtra("flagStr");
        sceneId = getIntent().getStringExtra("sceneId");
        // In scene mode the title comes from the passed ETDevice, so that extra is needed whenever
        // flag is set.
        setTitleName(flag != null ? etDevice.getDeviceName() : "客厅地暖");
    }

    private void init() {
        acView.setOnACTemperatureChangeListener(this);
        if (flag != null) {
            if (etDevice != null)
                setDeviceInfo(DeviceInformUtils.ToGwInform(etDevice));
        } else {
            if (deviceInformResultByGw != null) {
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);
            }
        }
    }

    /**
     * Applies one state snapshot to the view. The target temperature is clamped to 16–35 before
     * reaching the dial, e.g. a reported 12 shows as 16 and, in scene mode, is stored as "16";
     * values inside the range are stored in their string form.
     */
    private void setDeviceInfo(DeviceInformResultByGw deviceInformResultByGw) {
        acView.setIsOpen("on".equals(deviceInformResultByGw.getStatus()));
        if (flag != null) {
            device_status = deviceInformResultByGw.getStatus();
        }
        if (deviceInformResultByGw.getTargetTemp() < 16) {
            acView.setTargetTemp(16);
            if (flag != null) {
                device_targetTemp = "16";
            }
        } else if (deviceInformResultByGw.getTargetTemp() > 35) {
            acView.setTargetTemp(35);
            if (flag != null) {
                device_targetTemp = "35";
            }
        } else {
            acView.setTargetTemp(deviceInformResultByGw.getTargetTemp());
            if (flag != null) {
                device_targetTemp = deviceInformResultByGw.getTargetTemp() + "";
            }
        }

        // The current temperature is clamped to -10–100 for display only, e.g. 150 shows "100°"
        // and 22.5 shows "22.5°"; stringCurrentTemp keeps the text for onLongClickUp.
        if (deviceInformResultByGw.getCurrentTemp() < -10) {
            stringCurrentTemp = "-10°";
            temperature.setText(stringCurrentTemp);
        } else if (deviceInformResultByGw.getCurrentTemp() > 100) {
            stringCurrentTemp = "100°";
            temperature.setText(stringCurrentTemp);
        } else {
            stringCurrentTemp = deviceInformResultByGw.getCurrentTemp() + "°";
            temperature.setText(stringCurrentTemp);
        }

        if (flag == null) {
            isFirst = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK from the detail page is passed on to the caller; result code 10065 carries a
        // renamed device whose name replaces the title.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
        } else if (resultCode == 10065) {//设置设备名称 来自外面
            if (data == null)
                return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(ACView circleSeekBar, double temperature1, boolean fromUser) {
        temperature.setText(String.format("%s°", temperature1));
        if (fromUser) {//防止setData时的数值变化引发回调
            device_targetTemp = temperature1 + "";
            if (flag != null) {
                temperature.setText(device_targetTemp + "°");
            } else {
                if (!isFirst) {
                    isUserClick = true;
                    if (ETUtils.requestByGW(device))
                        controlFloorHeatPresenter.setTargetTemp(dId, deviceId, typeId, temperature1, null);
                    else
                        controlFloorHeatPresenter.setTargetTempByWeb(dId, temperature1);
                }
            }
        }
    }

    @Override
    public void onSwitchChanged(Boolean isOpen) {
        device_status = isOpen ? "on" : "off";
        if (flag == null) {
            if (!isFirst) {
                isUserClick = true;
                if (ETUtils.requestByGW(device))
                    controlFloorHeatPresenter.setSwitchByGw(dId, deviceId, typeId, device_status, null);
                else
                    controlFloorHeatPresenter.setSwitchByWeb(dId, device_status);
            }
        }
    }

    @Override
    public void onLongClick() {
        if (flag == null) {
            if (deviceInformResultByGw != null) {
                temperature.setText(deviceInformResultByGw.getTargetTemp() + "°");
            }
        }
    }

    @Override
    public void onLongClickUp() {
        if (flag == null) {
            if (deviceInformResultByGw != null) {
                temperature.setText(stringCurrentTemp);
            }
        }
    }

    /**
     * Builds the body for adding this device to sceneId: a JSON array with one entry holding the
     * device id, device_status and device_targetTemp.
     */
    private String addDeviceToScene() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneId", sceneId);
        ArrayList<AddSceneInfo> arrayList = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.setDid(etDevice.getId() + "");
        addSceneInfo.setStatus(device_status);
        addSceneInfo.setTargetTemp(device_targetTemp);
        arrayList.add(addSceneInfo);
        return new Gson().toJson(arrayList);
    }

    /**
     * 是否通过旧网关控制当前设备
     */
    private boolean isSetDeviceByGw() {
        return ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId());
    }

    /**
     * 获取设备属性
     */

    private void getDeviceAndRoomInfo() {
        // Reuses an instance already filled from a detail-page result. Looks up the device's room
        // through RoomDaoHelper and copies room type and name plus device name and property for
        // DeviceDetailActivity.
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }


    //-------------------------------------以下eventbus 相关------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> event) {
        // Type 503 is the reply to a command sent from this screen. On success with data the reply
        // becomes the stored snapshot; on failure the previous snapshot is reapplied so the dial
        // and switch drop the user's change. isFirst is set so the redraw sends nothing, and
        // isUserClick is cleared either way so pushes redraw again.
        if (event.getType() == 503) {
            if (event.getTrue()) {//设置成功
                DeviceInformResultByGw deviceInformResultByGw = event.getDeviceInfo();
                if (deviceInformResultByGw != null) {
                    ToastUtils.showShortToast(FloorHeatControlActivity.this, "设置成功");
                    isFirst = true;
                    this.deviceInformResultByGw = deviceInformResultByGw;
                    setDeviceInfo(deviceInformResultByGw);
                }
            } else {//设置失败
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);//UI复原
            }
            isUserClick = false;//复原
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // Scene outcomes: a successful update or a finish request closes the screen with result
        // 100 or 101; "detel" and "changAcdetail" pass the event message to the presenter, the
        // latter with the JSON last built in onRightClick, which stays null until the right button
        // is pressed.
        if ("updateSceneDevice_Success".equals(event.getType())) {
            setResult(100);
            finishWithAnimation();
        } else if ("finish".equals(event.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("detel".equals(event.getType())) {

            controlFloorHeatPresenter.detelDeviceToScene(sceneId, event.getmMsg());
        } else if ("changAcdetail".equals(event.getType())) {
            controlFloorHeatPresenter.changAcdetail(deviceDetails, event.getmMsg());

        }
    }

    @Override
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice device) {//推送
        // Overrides the base push handler at priority 100. A push applies only on the live screen,
        // not while this screen's own command awaits its reply, and only when it names the stored
        // device; it is merged into the stored snapshot before the redraw.
        if (flag == null && device != null && !isUserClick) {
            if (deviceInformResultByGw.getId().equals(device.getDeviceId())) {
                setDeviceInfo(PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, device));
            }
            LogUtils.logD("---------地暖控制。。。更新UI");
        }
    }

//----------------------------------------按钮相关-----------------------------------------------------------------

    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                toBack();
                break;
            case R.id.bt_toolbar_right:
                onRightClick();
                break;
        }
    }

    private void onRightClick() {
        // In scene mode the state is serialized as a SceneDevice; flag "1" updates an existing
        // scene entry, flag "2" adds to sceneId when one is given, otherwise writes status and
        // target onto the ETDevice (e.g. "23.5" becomes 23.5f) and returns it with result 10063.
        if (flag != null) {
            if ("0.0".equals(device_targetTemp)) {
                ToastUtils.showShort(FloorHeatControlActivity.this, "请选择地暖温度");
            } else {
                SceneDevice sceneDevice = new SceneDevice();
                sceneDevice.setStatus(device_status);
                sceneDevice.setTargetTemp(device_targetTemp);
                deviceDetails = new Gson().toJson(sceneDevice);
                if ("1".equals(flag)) {
                    controlFloorHeatPresenter.updateSceneDevice(deviceId, deviceDetails);
                } else if ("2".equals(flag)) {
                    if (sceneId != null) {
                        controlFloorHeatPresenter.addDeviceToScene(sceneId, addDeviceToScene());
                    } else {
                        etDevice.setStatus(device_status);
                        etDevice.setTargetTemp(Float.valueOf(device_targetTemp));
                        setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                        finishWithAnimation();
                    }
                }
            }
        } else {
            startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                    .putExtra("dId", dId)
                    .putExtra("deviceAndRoomInfo", deviceAndRoomInfo)

                    , Detail_Request);
        }
    }

    /**
     * Result 102 marks leaving a scene-add screen and 10057 leaving a screen opened from a room;
     * when both apply, 10057 wins because the later setResult replaces the earlier one.
     */
    private void toBack() {
        if ("2".equals(flag)) {
            setResult(102);
        }
        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        finishWithAnimation();
    }
}
