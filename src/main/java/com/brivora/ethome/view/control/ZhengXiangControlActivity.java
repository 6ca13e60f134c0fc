/*
 * Shows one on/off switch for a device and works in two modes chosen by the "flag" intent extra.
 * With no flag it controls the live device: a tap sends "on" or "off" through
 * ControlZhengXiangPresenter, by gateway or by web as isSetDeviceByGw decides, and type-503
 * EventBus results redraw the button. With flag "1" or "2" a tap only changes device_status
 * locally, and the right title button saves that state into a scene or hands it back to the
 * caller. The device_status field carries the chosen state between the click handler, the title
 * button and the gateway callbacks.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.AddDeviceToScenePresenter;
import com.brivora.ethome.presenter.ControlZhengXiangPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 从房间或者情景模式进来用的是flag来传递，flag不是空那么就是
 * 从房间或者情景模式进来的
 * 从设备页面点进来的是网关或者web
 */

public class ZhengXiangControlActivity extends BaseDeviceActivity {

    /**
     * Built from the device and its room in getDeviceAndRoomInfo when there is no flag, sent to
     * DeviceDetailActivity, and replaced by what that page returns with result code 10065.
     */
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * "1" means editing a device already in a scene, "2" means adding one; null means the screen
     * controls the real device.
     */
    private String flag; //区分情景和房间跳过来的用的字段
    private static final int Detail_Request = 100;// 从详情进入的请求码
    private DeviceInformResultByGw deviceInformResultByGw;
    /**
     * JSON of a SceneDevice that holds only the status; it is set only when the right button is
     * pressed in scene mode, so a "changAcdetail" event before that passes null.
     */
    private String deviceDetails;
    private ETDevice etDevice;
    private ControlZhengXiangPresenter controlZhengXiangPresenter;
    /**
     * Only "roomToDevice" is acted on, in back, where it sets result 10057.
     */
    private String flagStr;//区分以什么标签跳转到这里的
    private String sceneId;
    private AddDeviceToScenePresenter addDeviceToScenePresenter;
    private Boolean isFirst = true;
    /**
     * Starts as "off"; clicks keep it at "on" or "off", but setDeviceInfo copies any non-null
     * status string the gateway reports.
     */
    private String device_status = "off";
    private int mode = 0;
    RadioButton radioButton3;
    /**
     * Set in setDeviceMode and cleared after each type-503 result.
     */
    private boolean isUserClick = false;

    private boolean isGW;
    /**
     * The device's sn, set only when there is no flag; passed to the gateway info request and
     * checked on type-503 results.
     */
    private String fanGroupId;
    private boolean isSetMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        getDeviceExtra();
        // The layout must be set before initView looks up radio_button_3, because setDeviceInfo
        // below checks that button.
        setContentView(R.layout.activity_shuaifeng_control);
        initView();
        setTitleMenuListener();
        // In control mode, show the gateway snapshot the caller passed, then build the room info
        // the detail page needs.
        if (flag == null) {
            if (deviceInformResultByGw != null) {
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);
            }
            getDeviceAndRoomInfo();

        } else {
            if (etDevice != null) {
                setDeviceInfo(DeviceInformUtils.ToGwInform(etDevice));
            }
        }

        if (flag == null) {
            fanGroupId = device.getSn();
            LogUtils.logD("fanGroupId:" + fanGroupId);
        }

        LogUtils.logD("onCreate end");
    }

    protected void onStart() {
        super.onStart();

    }

    private void initView() {
        getDeviceAndSetTitle();
        if (flag != null) {
            setRightButtonText("确定");
            if (etDevice != null) {
                setTitleName(etDevice.getDeviceName());
            }
        } else {
            setRightButtonText("详情");
        }


        // Every later status change checks or unchecks this one button, so it must be bound before
        // setDeviceInfo or DoClick run.
        radioButton3 = (RadioButton) findViewById(R.id.radio_button_3);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any extra the caller did not send stays null (false for isGW), so etDevice and
        // deviceInformResultByGw may be null.
        isGW = getIntent().getBooleanExtra("isGW", false);
        flag = getIntent().getStringExtra("flag"); // 跳转情景之前的flag
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        flagStr = getIntent().getStringExtra("flagStr");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        sceneId = getIntent().getStringExtra("sceneId");


        addDeviceToScenePresenter = new AddDeviceToScenePresenter(this);
        controlZhengXiangPresenter = new ControlZhengXiangPresenter(this);
    }


    /**
     * 标题栏的监听
     */
    private void setTitleMenuListener() {
        setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Scene mode: the status chosen on this screen is wrapped as a SceneDevice and
                // stored as JSON.
                if (flag != null) {
                    SceneDevice sceneDevice = new SceneDevice();
                    sceneDevice.setStatus(device_status);
                    Gson gson = new Gson();
                    deviceDetails = gson.toJson(sceneDevice);
                    LogUtils.logD("deviceDetail:" + deviceDetails);
                    // Success comes back as the "updateSceneDevice_Success" event, which closes
                    // the screen with result 100.
                    if ("1".equals(flag)) { //从情景进入编辑设备 如果是从情景那么返回数据
                        addDeviceToScenePresenter.updateSceneDevice(deviceId, deviceDetails);
                    } else if ("2".equals(flag)) { //从情景进入添加设备  如果是从情景那么返回数据
                        // With a sceneId the device is added to that scene via the presenter;
                        // without one the ETDevice, carrying the new status, goes back to the
                        // caller with result 10063.
                        if (sceneId != null) {
                            etDevice.setStatus(device_status);
                            addDeviceToScenePresenter.addDeviceToScene(sceneId, addDeviceToScene());
                        } else {
                            etDevice.setStatus(device_status);
                            Intent intent = new Intent().putExtra("ETDevice", etDevice);
                            setResult(10063, intent);
                            finishWithAnimation();
                        }
                    }
                } else {
                    // Needs typeId to have at least three characters, or substring throws; devices
                    // whose type starts with "00b" fetch their info here instead of opening the
                    // detail page.
                    if ("00b".equals(typeId.substring(0, 3))) {
                        if (isSetDeviceByGw()) {
                            controlZhengXiangPresenter.getDeviceInformationByGw(deviceId, typeId, fanGroupId);
                        } else {
                            controlZhengXiangPresenter.getDeviceInformationByWeb(dId);
                        }
                    } else {
                        // 跳转详情页
                        startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                                .putExtra("dId", dId)
                                .putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                    }
                }
            }
        });
    }

    /**
     * 处理按击事件.
     */
    public void DoClick(View view) { //修改点击值
        // A tap flips device_status. Example: status "off", tap: status becomes "on", the button
        // is checked and, in control mode only, setDeviceMode sends "on" for dId.
        if (view.getId() == R.id.radio_button_3) {
            mode = 0;
            if (flag != null) {
                if (device_status.equals("on")) {
                    device_status = "off";
                    radioButton3.setChecked(false);
                } else {
                    device_status = "on";
                    radioButton3.setChecked(true);

                }
            } else {
                if (device_status.equals("on")) {
                    device_status = "off";
                    radioButton3.setChecked(false);
                    setDeviceMode(deviceId, typeId, "off", dId);
                } else {
                    device_status = "on";
                    radioButton3.setChecked(true);
                    setDeviceMode(deviceId, typeId, "on", dId);
                }
            }
        }
    }

    /**
     * The mode parameter is the "on"/"off" string, not the int field of the same name; the gateway
     * route is used only when isSetDeviceByGw is true, otherwise the web route by dId.
     */
    private void setDeviceMode(String deviceId, String typeId, String mode, Long dId) {
        isUserClick = true;
        if (isSetDeviceByGw()) {
            controlZhengXiangPresenter.setSwitchByGw(dId, deviceId, typeId, mode, null);
        } else {
            controlZhengXiangPresenter.setSwitchByWeb(dId, mode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the detail page ends with RESULT_OK this screen closes with RESULT_OK too; result
        // 10065 carries edited names and retitles the page, and null data is ignored.
        if ((resultCode == RESULT_OK) && (requestCode == Detail_Request)) {
            setResult(RESULT_OK);
            finishWithAnimation();
        } else if (resultCode == 10065) {
            if (data == null) {
                return;
            }
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //从网关拿到的数据设置布局
    private void setDeviceInfo(DeviceInformResultByGw deviceInform) {
        // Only control mode redraws; a null status leaves the button as it is, and any status
        // other than "on" unchecks it.
        if (flag == null) {
            if (deviceInform.getStatus() != null) {
                device_status = deviceInform.getStatus();
                if (deviceInform.getStatus().equals("on")) {
                    radioButton3.setChecked(true);
                } else {
                    radioButton3.setChecked(false);
                }
            }
        }
    }


    /**
     * 把设备添加到情景列表
     */
    private String addDeviceToScene() {
        Map<String, String> addDeviceList = new HashMap<>();
        addDeviceList.put("sceneId", sceneId);
        List<AddSceneInfo> list = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        // Builds a one-element JSON array; e.g. an ETDevice with id 42 and status "on" gives did
        // "42" with status "on".
        addSceneInfo.setDid("" + etDevice.getId());
        addSceneInfo.setStatus(etDevice.getStatus());
        list.add(addSceneInfo);
        Gson gson = new Gson();
        String deviceList = gson.toJson(list);
        return deviceList;
    }

    @Override
    public void back(View view) {
        // Both checks can match; then the later setResult wins and the caller gets 10057.
        if ("2".equals(flag)) {   //如果是添加设备直接返回退出的标志
            setResult(102);
        }

        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        super.back(view);
    }

    /**
     * 通过网关判断设置列表状态
     */
    private boolean isSetDeviceByGw() {
        // The gateway route needs both the global old-gateway flag and the current gateway to be
        // this device's gateway; currentGw must not be null here.
        return ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId());
    }

    /**
     * 从设备拿到的ETDeviec，从ETDevice到DeviceAndRoomInfo
     */
    private void getDeviceAndRoomInfo() {
        // Assumes the room lookup finds the device's room; a null result would fail at
        // getRoomType.
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    /**
     * 事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString msg) {
        // "detel" removes the device named in the message from sceneId, and "changAcdetail" sends
        // the last deviceDetails JSON with the message.
        if ("updateSceneDevice_Success".equals(msg.getType())) {
            setResult(100);
            finishWithAnimation();
        } else if ("finish".equals(msg.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("detel".equals(msg.getType())) {
            addDeviceToScenePresenter.detelDeviceToScene(sceneId, msg.getmMsg());
        } else if ("changAcdetail".equals(msg.getType())) {
            addDeviceToScenePresenter.changAcdetail(deviceDetails, msg.getmMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> msg) {
        // Type 503 carries the result of a set command.
        if (msg.getType() == 503) {
            if (msg.getTrue()) {
                DeviceInformResultByGw deviceInformResultByGw = msg.getDeviceInfo();
                // For the fan-group mode change only a toast is shown and the button keeps its
                // last state.
                if (fanGroupId != null && isSetMode) {
                    LogUtils.logD("中央空调风机模式设置成功");
                    isSetMode = false;
                    isFirst = false;//显示上一次的数据
                    ToastUtils.showShort(this, "模式切换成功,其他数据稍后同步");
                } else {
                    ToastUtils.showShortToast(this, "设置成功");
                    isFirst = true;
                    if (deviceInformResultByGw != null) {
                        // Kept in the field so a later failed command can fall back to it.
                        this.deviceInformResultByGw = deviceInformResultByGw;
                        setDeviceInfo(this.deviceInformResultByGw);
                    }
                }
            } else {
                // On failure the field snapshot from the last success or from the intent is
                // redrawn, so the button goes back to the last known gateway state.
                isSetMode = false;
                isFirst = true;
                if (deviceInformResultByGw != null) {
                    setDeviceInfo(deviceInformResultByGw);
                }
            }
            isUserClick = false;
        }
    }
}
