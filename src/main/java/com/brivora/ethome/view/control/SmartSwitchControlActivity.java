/*
 * Shows and drives a one-, two- or three-route smart wall switch through three check boxes, and
 * doubles as an editor for that switch's state inside a scene when the intent carries a "flag"
 * extra. In live mode (no flag) a user tap on a box sends a command through
 * ThreeRoutesSwitchPresenter. The outcome comes back as an EventBus event that either confirms the
 * change or reverts the tapped box, using the shared chooseNum and current*SwitchStatus fields.
 * Gateway refreshes, pushes and ETDevice events rewrite the device and redraw the boxes through
 * setDeviceInfo. Renaming a route and configuring links are asynchronous chains that carry the
 * chosen route in switchOrder across presenter calls and events.
 */
package com.brivora.ethome.view.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusLinkDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventObject;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlSmartSwitchPresenter;
import com.brivora.ethome.presenter.ThreeRoutesSwitchPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.switchlink.SmartSwitchCanLinkDevicesActivity;
import com.brivora.ethome.view.switchlink.SmartSwitchLinkDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each device type maps routes onto the three boxes in a fixed way, used throughout. Three-route
 * and round switches use box 1 for status, box 2 for switch2Status and box 3 for switch3Status.
 * Two-route switches use box 1 for status and box 3 for switch2Status, with box 2 hidden.
 * One-route switches use only the middle box for status.
 */
public class SmartSwitchControlActivity extends BaseDeviceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Boxes and labels are laid out left to right; which route each one stands for depends on the
     * device type.
     */
    @BindView(R.id.cb_three_switch1)
    CheckBox cbThreeSwitch1;
    @BindView(R.id.cb_three_switch2)
    CheckBox cbThreeSwitch2;
    @BindView(R.id.cb_three_switch3)
    CheckBox cbThreeSwitch3;
    @BindView(R.id.tv_three_switch_device_name1)
    TextView tvThreeSwitchDeviceName1;
    @BindView(R.id.tv_three_switch_device_name2)
    TextView tvThreeSwitchDeviceName2;
    @BindView(R.id.tv_three_switch_device_name3)
    TextView tvThreeSwitchDeviceName3;
    @BindView(R.id.tv_three_switch_device_config1)
    TextView tvThreeSwitchDeviceConfig1;
    @BindView(R.id.tv_three_switch_device_config2)
    TextView tvThreeSwitchDeviceConfig2;
    @BindView(R.id.tv_three_switch_device_config3)
    TextView tvThreeSwitchDeviceConfig3;
    @BindView(R.id.ll_three_switch_icon)
    LinearLayout llThreeSwitchIcon;


    /**
     * Sends live switch commands, route renames and link queries; its results arrive as EventBus
     * events.
     */
    private ThreeRoutesSwitchPresenter threeRoutesSwitchPresenter;
    /**
     * Handles scene updates and additions, and the gateway device-info request.
     */
    private ControlSmartSwitchPresenter controlSmartSwitchPresenter;

    /**
     * Route number ("1".."3") chosen by the last name or config tap. It is read later by the
     * dialog and by the link events, so a newer tap replaces it mid-chain.
     */
    private String switchOrder;
    private boolean isUserClick = false;
    /**
     * Request codes for screens started from here. ADD_LINK_DEVICES and Switch_Configure both make
     * onActivityResult re-read the device from the gateway.
     */
    private static final int ADD_LINK_DEVICES = 11;
    private static final int Detail_Request = 100;
    private static final int Switch_Configure = 101;
    private String deviceDetails;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    private String sceneId;
    private ETDevice etDevice;
    /**
     * Null means live control. "1" means edit an existing scene entry; "2" means add this device
     * to a scene or hand the states back to the caller.
     */
    private String flag;
    /**
     * "roomToDevice" makes back() report result 10057.
     */
    private String flagStr;
    private int setStatus;
    private Room room;
    private Long roomId;
    /**
     * Last state the user tapped on each box, kept so a failed command can restore the state
     * before the tap.
     */
    private boolean currentOneSwitchStatus;
    private boolean currentTwoSwitchStatus;
    private boolean currentThreeSwitchStatus;
    /**
     * Box of the last user tap (1..3), or 0. setDeviceInfo redraws only that box when it is
     * non-zero, and the failure handler reverts only that box.
     */
    private int chooseNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_routes_switch);


        // Presenters are created first because later steps and user taps call them.
        threeRoutesSwitchPresenter = new ThreeRoutesSwitchPresenter(this);
        controlSmartSwitchPresenter = new ControlSmartSwitchPresenter(this);
        // initData must run before initUi, because initUi reads flag and etDevice. In scene mode
        // initUi swaps device for the one built from the intent's ETDevice, so the setDeviceInfo
        // call after it shows the scene's stored states, not the live ones.
        initData();
        getDeviceExtra();
        getDeviceAndSetTitle();
        initUi();
        setDeviceInfo(device);
        // Loads room data that the rename dialog later needs for room.getRoomName().
        getDeviceAndRoomInfo();
        // Only live mode asks the gateway for fresh state; scene mode keeps the states it was
        // given.
        if (flag == null) {
            getDeviceInformationByWeb(dId);//通过网关请求设备信息
        }
    }

    private void initData() {
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        flag = getIntent().getStringExtra("flag");
        flagStr = getIntent().getStringExtra("flagStr");
        roomId = getIntent().getLongExtra("roomId", -1);
        sceneId = getIntent().getStringExtra("sceneId");

    }

    private void initUi() {
        if (flag != null) {
            // Scene mode shows a confirm button and takes its title from the passed-in device.
            setRightButtonText("完成");
            device = DeviceInformUtils.ETDeviceToDevice(etDevice);
            setTitleName(device.getDeviceName());
        } else {
            setRightButtonText("详情");
        }
        setUIVisible(device);
        // The right button confirms scene edits in scene mode and opens the details screen in live
        // mode.
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag != null) {
                    // This local SceneDevice hides the field of the same name, so the activity's
                    // device is reached through SmartSwitchControlActivity.this.
                    SceneDevice device = new SceneDevice();
                    if (ETUtils.isThreeSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isRoundSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isThreeSwitchWifi(SmartSwitchControlActivity.this.device)) {
                        // States are read from the boxes using the type-to-box mapping. For
                        // example, on a two-route switch with boxes 1 on and 3 off, this gives
                        // status "on" and switch2Status "off".
                        device.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
                        device.setSwitch2Status(cbThreeSwitch2.isChecked() ? "on" : "off");
                        device.setSwitch3Status(cbThreeSwitch3.isChecked() ? "on" : "off");
                    } else if (ETUtils.isTwoSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isTwoSwitchWifi(SmartSwitchControlActivity.this.device)) {
                        device.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
                        device.setSwitch2Status(cbThreeSwitch3.isChecked() ? "on" : "off");
                    } else if (ETUtils.isOneSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isOneSwitchWifi(SmartSwitchControlActivity.this.device)) {
                        device.setStatus(cbThreeSwitch2.isChecked() ? "on" : "off");
                    }
                    Gson gson = new Gson();
                    deviceDetails = gson.toJson(device);
                    LogUtils.logD("deviceDetail:" + deviceDetails);
                    // "1" rewrites the existing scene entry for deviceId with the JSON just built.
                    if ("1".equals(flag)) {
                        controlSmartSwitchPresenter.updateSceneDevice(deviceId, deviceDetails);
                    } else if ("2".equals(flag)) {
                        // With a sceneId the device is posted straight to that scene. Without one,
                        // the chosen states are written into etDevice and returned to the caller
                        // under result code 10063.
                        if (sceneId != null) {
                            controlSmartSwitchPresenter.addDeviceToScene(sceneId, addDeviceToScene());

                        } else {
                            if (ETUtils.isThreeSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isRoundSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isThreeSwitchWifi(SmartSwitchControlActivity.this.device)) {
                                etDevice.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
                                etDevice.setSwitch2Status(cbThreeSwitch2.isChecked() ? "on" : "off");
                                etDevice.setSwitch3Status(cbThreeSwitch3.isChecked() ? "on" : "off");
                            } else if (ETUtils.isTwoSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isTwoSwitchWifi(SmartSwitchControlActivity.this.device)) {
                                etDevice.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
                                etDevice.setSwitch2Status(cbThreeSwitch3.isChecked() ? "on" : "off");
                            } else if (ETUtils.isOneSwitch(SmartSwitchControlActivity.this.device) || ETUtils.isOneSwitchWifi(SmartSwitchControlActivity.this.device)) {
                                etDevice.setStatus(cbThreeSwitch2.isChecked() ? "on" : "off");
                            }
                            Intent intent = new Intent().putExtra("ETDevice", etDevice);
                            setResult(10063, intent);
                            finishWithAnimation();
                        }
                    }
                } else {
                    // Details may rename the device; its result codes are handled in
                    // onActivityResult.
                    startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId).putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                }
            }
        });
    }

    /**
     * Builds the JSON array posted when adding to a scene. It holds a single AddSceneInfo whose
     * did is the ETDevice id turned into a string.
     */
    private String addDeviceToScene() {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        List<AddSceneInfo> deviceList = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.setDid("" + etDevice.getId());//    发送这里面的DeviceDid  要加“”
        // The states chosen on screen are sent, with the same box-to-route mapping as the scene
        // entry built on confirm.
        if (ETUtils.isThreeSwitch(device) || ETUtils.isRoundSwitch(device) || ETUtils.isThreeSwitchWifi(device)) {
            addSceneInfo.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
            addSceneInfo.setSwitch2Status(cbThreeSwitch2.isChecked() ? "on" : "off");
            addSceneInfo.setSwitch3Status(cbThreeSwitch3.isChecked() ? "on" : "off");
        } else if (ETUtils.isTwoSwitch(device) || ETUtils.isTwoSwitchWifi(device)) {
            addSceneInfo.setStatus(cbThreeSwitch1.isChecked() ? "on" : "off");
            addSceneInfo.setSwitch2Status(cbThreeSwitch3.isChecked() ? "on" : "off");
        } else if (ETUtils.isOneSwitch(device) || ETUtils.isOneSwitchWifi(device)) {
            addSceneInfo.setStatus(cbThreeSwitch2.isChecked() ? "on" : "off");
        }
        deviceList.add(addSceneInfo);
        Gson gson = new Gson();
        String deviceList1 = gson.toJson(deviceList);
        return deviceList1;
    }

    /**
     * Tells the caller why this screen closed: 102 for a scene addition that was abandoned. If
     * flagStr is "roomToDevice", 10057 replaces it.
     */
    @Override
    public void back(View view) {
        if ("2".equals(flag)) {
            setResult(102);//102，表示返回
        }
        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        super.back(view);
    }

    /**
     * 根据产品类型设置界面可见性（开关数目不一样）
     *
     * @param device
     */
    private void setUIVisible(Device device) {
        // Config labels are hidden in scene mode and for round switches, because links cannot be
        // configured there; onClick repeats the same check.
        if (flag != null || ETUtils.isRoundSwitch(device)) {
            tvThreeSwitchDeviceConfig1.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceConfig2.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceConfig3.setVisibility(View.INVISIBLE);
        }
        // A one-route switch keeps only the middle box and labels and gives that box its own
        // switch drawable.
        if (ETUtils.isOneSwitch(device) || ETUtils.isOneSwitchWifi(device)) { //一路开关
            cbThreeSwitch1.setVisibility(View.INVISIBLE);
            cbThreeSwitch3.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceName1.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceConfig1.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceName3.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceConfig3.setVisibility(View.INVISIBLE);
            cbThreeSwitch2.setButtonDrawable(R.drawable.bg_switch_check);
            // Listeners go only on visible boxes, so hidden boxes never send commands.
            cbThreeSwitch2.setOnCheckedChangeListener(this);
        } else if (ETUtils.isTwoSwitch(device) || ETUtils.isTwoSwitchWifi(device)) { //二路开关
            cbThreeSwitch2.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceName2.setVisibility(View.INVISIBLE);
            tvThreeSwitchDeviceConfig2.setVisibility(View.INVISIBLE);
            cbThreeSwitch1.setOnCheckedChangeListener(this);
            cbThreeSwitch3.setOnCheckedChangeListener(this);
        } else if (ETUtils.isThreeSwitch(device) || ETUtils.isRoundSwitch(device) || ETUtils.isThreeSwitchWifi(device)) {
            cbThreeSwitch1.setOnCheckedChangeListener(this);
            cbThreeSwitch2.setOnCheckedChangeListener(this);
            cbThreeSwitch3.setOnCheckedChangeListener(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful details screen is passed on to this activity's caller as RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
        }
        // Returning from link configuration reloads the device so the screen shows any state
        // changed there.
        if (requestCode == Switch_Configure || requestCode == ADD_LINK_DEVICES) {
            getDeviceInformationByWeb(dId);//通过网关请求设备信息
        }
        // 10065 carries the renamed device-and-room info. Without data there is nothing to apply,
        // so the method returns early and skips super.onActivityResult.
        if (resultCode == 10065) {
            if (data == null) return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the device's route states and names into the boxes and labels, using the type-to-box
     * mapping. After a user tap (chooseNum 1..3) only that box is redrawn, so a slow refresh does
     * not overwrite the other boxes. For example, chooseNum 3 on a two-route switch updates box 3
     * from switch2Status and device2Name only.
     */
    private void setDeviceInfo(Device device) {
        if (ETUtils.isThreeSwitch(device) || ETUtils.isRoundSwitch(device) || ETUtils.isThreeSwitchWifi(device)) {
            //三路开关，一键圆形开关,三路wifi开关
            if (chooseNum == 1) {
                cbThreeSwitch1.setChecked("on".equals(device.getDeviceStatus()));
                tvThreeSwitchDeviceName1.setText(device.getDevice1Name());
            } else if (chooseNum == 2) {
                cbThreeSwitch2.setChecked("on".equals(device.getSwitch2Status()));
                tvThreeSwitchDeviceName2.setText(device.getDevice2Name());
            } else if (chooseNum == 3) {
                cbThreeSwitch3.setChecked("on".equals(device.getSwitch3Status()));
                tvThreeSwitchDeviceName3.setText(device.getDevice3Name());
            } else {
                cbThreeSwitch1.setChecked("on".equals(device.getDeviceStatus()));
                tvThreeSwitchDeviceName1.setText(device.getDevice1Name());
                cbThreeSwitch2.setChecked("on".equals(device.getSwitch2Status()));
                tvThreeSwitchDeviceName2.setText(device.getDevice2Name());
                cbThreeSwitch3.setChecked("on".equals(device.getSwitch3Status()));
                tvThreeSwitchDeviceName3.setText(device.getDevice3Name());
            }
        } else if (ETUtils.isTwoSwitch(device) || ETUtils.isTwoSwitchWifi(device)) {
            //二路开关，二路wifi开关
            if (chooseNum == 1) {
                cbThreeSwitch1.setChecked("on".equals(device.getDeviceStatus()));
                tvThreeSwitchDeviceName1.setText(device.getDevice1Name());
            } else if (chooseNum == 3) {
                cbThreeSwitch3.setChecked("on".equals(device.getSwitch2Status()));
                tvThreeSwitchDeviceName3.setText(device.getDevice2Name());
            } else {
                cbThreeSwitch1.setChecked("on".equals(device.getDeviceStatus()));
                tvThreeSwitchDeviceName1.setText(device.getDevice1Name());
                cbThreeSwitch3.setChecked("on".equals(device.getSwitch2Status()));
                tvThreeSwitchDeviceName3.setText(device.getDevice2Name());
            }
        } else if (ETUtils.isOneSwitch(device) || ETUtils.isOneSwitchWifi(device)) {
            //一路开关。一路wifi开关
            cbThreeSwitch2.setChecked("on".equals(device.getDeviceStatus()));
            tvThreeSwitchDeviceName2.setText(device.getDevice1Name());
        }
        // Reset so the next refresh redraws every box unless another tap sets it again.
        this.chooseNum = 0;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // setChecked calls made by refreshes and reverts also reach this method. Because those are
        // not pressed, the guard keeps them from sending commands back to the device.
        if (!buttonView.isPressed()) { //只处理用户点击引起的状态变化
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_three_switch1:
                LogUtils.logD("check1" + b);
                // The state is recorded before the command so the failure handler can undo it. In
                // scene mode only the box changes and nothing is sent.
                currentOneSwitchStatus = b;
                this.chooseNum = 1;
                setStatus = 1;
                if (flag == null) {
                    isUserClick = true;
                    threeRoutesSwitchPresenter.setThreeRoutesSwitch(dId, deviceId, typeId, "status", b, "SmartSwitchControlActivity");
                }

                break;
            case R.id.cb_three_switch2:
                LogUtils.logD("check2" + b);
                currentTwoSwitchStatus = b;
                this.chooseNum = 2;
                // On a one-route switch the middle box is the only route, so it writes the
                // "status" attribute; otherwise it writes route 2.
                if (ETUtils.isOneSwitch(typeId) || ETUtils.isOneSwitchWifi(typeId)) {
                    setStatus = 1;
                    if (flag == null) {
                        isUserClick = true;
                        threeRoutesSwitchPresenter.setThreeRoutesSwitch(dId, deviceId, typeId, "status", b, "SmartSwitchControlActivity");
                    }
                } else {
                    setStatus = 2;
                    if (flag == null) {
                        isUserClick = true;
                        threeRoutesSwitchPresenter.setThreeRoutesSwitch(dId, deviceId, typeId, "switch2Status", b, "SmartSwitchControlActivity");
                    }
                }

                break;
            case R.id.cb_three_switch3:
                LogUtils.logD("check3" + b);
                currentThreeSwitchStatus = b;
                this.chooseNum = 3;
                // On a two-route switch the right box is route 2; otherwise it is route 3.
                if (ETUtils.isTwoSwitch(typeId) || ETUtils.isTwoSwitchWifi(typeId)) {
                    LogUtils.logD("checkbox2isChecked" + b);
                    setStatus = 2;
                    if (flag == null) {
                        isUserClick = true;
                        threeRoutesSwitchPresenter.setThreeRoutesSwitch(dId, deviceId, typeId, "switch2Status", b, "SmartSwitchControlActivity");
                    }
                } else {
                    setStatus = 3;
                    if (flag == null) {
                        isUserClick = true;
                        threeRoutesSwitchPresenter.setThreeRoutesSwitch(dId, deviceId, typeId, "switch3Status", b, "SmartSwitchControlActivity");
                    }
                }

                break;
        }

    }


    /**
     * Result of a switch command or a rename.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObject eventObject) {
        isUserClick = false;
        // On failure the tapped box is put back: current*SwitchStatus holds the state the user
        // asked for, so its negation is the state before the tap. These setChecked calls come back
        // through onCheckedChanged unpressed and send nothing.
        if (!eventObject.getIsTrue()) {
            // 失败时把最近点击的那一路开关恢复原状态
            if (chooseNum == 1)
                cbThreeSwitch1.setChecked(!currentOneSwitchStatus);
            else if (chooseNum == 2)
                cbThreeSwitch2.setChecked(!currentTwoSwitchStatus);
            else if (chooseNum == 3)
                cbThreeSwitch3.setChecked(!currentThreeSwitchStatus);
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, eventObject.getmMsg());
        } else {
            // The message is "updateName" followed by the route. For example, "updateName2" leaves
            // order "2" and stores the returned name as device2Name.
            if (eventObject.getmMsg().contains("updateName")) {  //判断是否为设置名称时候的消息
                String order = eventObject.getmMsg().replace("updateName", "");
                DeviceInformResultByGw deviceInformResultByGws = eventObject.getDeviceInformResultByGws();
                if (order.equals("1")) {
                    device.setDevice1Name(deviceInformResultByGws.getDeviceName());
                } else if ("2".equals(order)) {
                    device.setDevice2Name(deviceInformResultByGws.getDeviceName());
                } else if ("3".equals(order)) {
                    device.setDevice3Name(deviceInformResultByGws.getDeviceName());
                }
                setDeviceInfo(device);
            }
            // Every success persists the in-memory device, whether or not a name changed.
            DeviceDaoHelper.getInstance(this).updateData(device);
            ToastUtils.showShort(this, "设置成功");
        }
    }


    /**
     * 通过网关请求设备信息
     */
    private void getDeviceInformationByWeb(Long dId) {
        // The reply arrives later as an event, for example an ETDevice handled by
        // onEventMainThread(ETDevice).
        controlSmartSwitchPresenter.getDeviceInfoByWeb(dId);
    }


    /**
     * 保存设备属性和所在房间信息
     */
    private void getDeviceAndRoomInfo() {
        // The existing object is reused, so values set by an earlier 10065 result are overwritten
        // only for the fields set here.
        if (deviceAndRoomInfo == null)
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        // The room is looked up from the local database by the device's room id and kept for the
        // rename dialog.
        room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }


    @OnClick({R.id.tv_three_switch_device_config1, R.id.tv_three_switch_device_config2, R.id.tv_three_switch_device_config3, R.id.tv_three_switch_device_name1, R.id.tv_three_switch_device_name2, R.id.tv_three_switch_device_name3})
    @Override
    public void onClick(View v) {
        // Name and config labels are translated to route numbers with the same mapping as the
        // boxes. Renames and configuration run only in live mode.
        switch (v.getId()) {
            case R.id.tv_three_switch_device_name1://修改第一路开关名称。
                switchOrder = "1";
                if (flag == null) {
                    showEditSwitchNameDialog(device.getDevice1Name(), switchOrder);
                }
                break;

            case R.id.tv_three_switch_device_name2: //修改第二路开关名称。
                // On a one-route switch the middle label names route 1; otherwise route 2.
                switchOrder = ETUtils.isOneSwitch(typeId) || ETUtils.isOneSwitchWifi(typeId) ? "1" : "2";
                String data = ETUtils.isOneSwitch(typeId) || ETUtils.isOneSwitchWifi(typeId) ? device.getDevice1Name() : device.getDevice2Name();
                if (flag == null) {
                    showEditSwitchNameDialog(data, switchOrder);
                }
                break;
            case R.id.tv_three_switch_device_name3: ////修改第三路开关名称。
                // On a two-route switch the right label names route 2; otherwise route 3.
                switchOrder = ETUtils.isTwoSwitch(typeId) || ETUtils.isTwoSwitchWifi(typeId) ? "2" : "3";
                data = ETUtils.isTwoSwitch(typeId) || ETUtils.isTwoSwitchWifi(typeId) ? device.getDevice2Name() : device.getDevice3Name();
                if (flag == null) {
                    showEditSwitchNameDialog(data, switchOrder);
                }
                break;
            case R.id.tv_three_switch_device_config1: //配置第一路
                switchOrder = "1";
                // Configuration starts by asking whether this route is a scene switch. The answer
                // comes back as the "isSceneSwitch" EventBusLinkDevice event.
                if (flag == null && !ETUtils.isRoundSwitch(device)) {
                    threeRoutesSwitchPresenter.isSceneSwitch(deviceId, switchOrder);
                }
                break;
            case R.id.tv_three_switch_device_config2: //配置第二路
                switchOrder = ETUtils.isOneSwitch(typeId) || ETUtils.isOneSwitchWifi(typeId) ? "1" : "2";
                if (flag == null && !ETUtils.isRoundSwitch(device)) {
                    threeRoutesSwitchPresenter.isSceneSwitch(deviceId, switchOrder);
                }
                break;
            case R.id.tv_three_switch_device_config3://配置第三路
                switchOrder = ETUtils.isTwoSwitch(typeId) || ETUtils.isTwoSwitchWifi(typeId) ? "2" : "3";
                if (flag == null && !ETUtils.isRoundSwitch(device)) {
                    threeRoutesSwitchPresenter.isSceneSwitch(deviceId, switchOrder);
                }
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLinkDevice event) {
        if (event.getTrue() && "getAllLinkedDevicesInControl".equals(event.getType())) {
            List<LinkDevice> linkDevices = event.getLinkDevices();
            if (linkDevices != null && linkDevices.size() > 0) {
                startActivityForResultWithAnim(new Intent(this, SmartSwitchLinkDetailActivity.class).putExtra("deviceId", deviceId).putExtra("switchOrder", switchOrder).putExtra("linkDevices", (Serializable) linkDevices).putExtra("diD", dId).putExtra("isWifi", ETUtils.isSwitchDeviceWifi(device)), Switch_Configure);
            } else {
                startActivityForResultWithAnim(new Intent(this, SmartSwitchCanLinkDevicesActivity.class).putExtra("diD", dId).putExtra("isFromControl", "isFromControl").putExtra("deviceId", deviceId).putExtra("switchOrder", switchOrder).putExtra("isWifi", ETUtils.isSwitchDeviceWifi(device)), ADD_LINK_DEVICES);
            }
        } else if ("isSceneSwitch".equals(event.getType())) {
            if (event.getTrue()) {
                ToastUtils.showLong(this, "该路开关是情景开关，无法配置多联");
            } else {
                threeRoutesSwitchPresenter.getAllLinkedDevices(deviceId, switchOrder, "getAllLinkedDevicesInControl", ETUtils.isSwitchDeviceWifi(device));
            }
        }
    }

    //修改设备名称
    private void showEditSwitchNameDialog(String name, final String switchOrder) {
        // Clearing FLAG_ALT_FOCUSABLE_IM and setting an EditText before show() lets the dialog's
        // field get the soft keyboard. The window content is then replaced by the custom layout,
        // which holds the edit field actually used.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText editText = new EditText(SmartSwitchControlActivity.this);
        dlg.setView(editText);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) window.findViewById(R.id.title);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        title.setText("请输入设备名称:");
        edittext.setText(name);
        edittext.requestFocus();
        edittext.setSingleLine();
        // The cursor is placed after the current name so the user can append to it or delete it.
        edittext.setSelection(edittext.getText().length());
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String value = edittext.getText().toString().trim();
                // Names are trimmed; an empty name or one with emoji is rejected, and so is one
                // longer than 8 characters. For example, "  Lamp  " is sent as "Lamp".
                if (TextUtils.isEmpty(value) || ETStrUtils.isEmojiCharacter(value)) {
                    ToastUtils.showShort(SmartSwitchControlActivity.this, "请输入正确的设备名称");
                } else if (value.length() > 8) {
                    ToastUtils.showShort(SmartSwitchControlActivity.this, "开关名称最长不能超过8个字");
                } else {
                    // The request also carries the room name and device name, so
                    // getDeviceAndRoomInfo must have set room. The result comes back as an
                    // EventObject whose message starts with "updateName".
                    threeRoutesSwitchPresenter.setThreeRoutesSwitchChildDeviceName(dId, value, switchOrder, room.getRoomName(), device.getDeviceName(), "SmartSwitchControlActivity");
                    dlg.cancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventObject) {
        // Outcomes of scene requests are reported to the caller: 100 after a scene entry update
        // and 101 on "finish". Other types forward the event message to the presenter or redraw
        // the boxes.
        if ("updateSceneDevice_Success".equals(eventObject.getType())) {
            setResult(100);
            finishWithAnimation();
        } else if ("finish".equals(eventObject.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("detel".equals(eventObject.getType())) {
            controlSmartSwitchPresenter.detelDeviceToScene(sceneId, eventObject.getmMsg());
        } else if ("changAcdetail".equals(eventObject.getType())) {
            controlSmartSwitchPresenter.changAcdetail(deviceDetails, eventObject.getmMsg());
        } else if ("refresh".equals(eventObject.getType())) {
            setDeviceInfo(device);
            isUserClick = false;

        } else if ("linkagePush".equals(eventObject.getmMsg())) { //联动需要更新
            getDeviceInformationByWeb(dId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETDevice newetDevice) {
        // A full device state, such as the gateway reply, replaces the current device, is saved,
        // and redraws the boxes.
        this.device = DeviceInformUtils.ETDeviceToDevice(newetDevice);
        DeviceDaoHelper.getInstance(this).updateData(this.device);
        setDeviceInfo(this.device);
        isUserClick = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(PushDevice pushDevice) {
        // Pushes update the view only in live mode and only for this device. The device is saved
        // only in that case.
        if (flag == null && pushDevice != null) {
            // Pushes for other devices are ignored. The push is merged into the current device
            // object in place, shown, then saved.
            if (this.device.getDeviceId().equals(pushDevice.getDeviceId())){
                PushDevice2ETDeviceUtils.PushDevice2Device(this.device, pushDevice);
                setDeviceInfo(this.device);
                DeviceDaoHelper.getInstance(this).updateData(this.device);
            }
            LogUtils.logD("---------开关控制。。。更新UI");
        }
    }



}
