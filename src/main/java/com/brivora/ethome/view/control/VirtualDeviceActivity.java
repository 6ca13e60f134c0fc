/*
 * Shows one device as a switch and, for type ids "0070" and "0090", as an alarm/sense mode choice,
 * and works in one of two modes chosen by the "flag" intent extra. When flag is null, a real tap
 * sends an on/off or mode command at once through VirtualDeviceSwitchChangePresenter, and EventBus
 * results and pushes for this device redraw the screen. When flag is set, taps only change the
 * widgets, and the right button packs the final status and mode into a SceneDevice for
 * AddDeviceToScenePresenter or hands an ETDevice back to the caller. The isFirst and isUserClick
 * flags decide whether widget callbacks send commands and whether incoming pushes are merged.
 */
package com.brivora.ethome.view.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.AddDeviceToScenePresenter;
import com.brivora.ethome.presenter.VirtualDeviceSwitchChangePresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟单一，多路开关继电器，门磁，红外设备一样
 */

public class VirtualDeviceActivity extends BaseDeviceActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Alarm/link radio group, visible only for type ids "0070" and "0090"; its checked id decides
     * the mode string that onRightClick stores for a scene.
     */
    @BindView(R.id.indicator_mode_switch)
    RadioGroup indicator_mode_switch;
    /**
     * Second-channel mode group, touched only by the "infrarAlarm2"/"infrarSense2" events, each
     * behind a null check.
     */
    @BindView(R.id.indicator_mode_switch2)
    RadioGroup indicator_mode_switch2;
    @BindView(R.id.indicator_mode_alarm)
    RadioButton indicator_mode_alarm;
    @BindView(R.id.indicator_mode_link)
    RadioButton indicator_mode_link;
    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    /**
     * The switch itself: checked means "on", and setCheckBoxBgSelector gives it a background that
     * depends on the device type.
     */
    @BindView(R.id.image_device)
    CheckBox imageDevice;
    /**
     * Battery line shown for "0070" and "0090": a red warning when the level is missing or low,
     * empty text otherwise.
     */
    @BindView(R.id.tv_virtual_device_electricity)
    TextView tv_virtual_device_electricity;
    /**
     * Built by getDeviceAndRoomInfo outside scene mode and passed to the detail screen; replaced
     * by the object returned with result code 10065.
     */
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Request code for DeviceDetailActivity; a RESULT_OK reply under this code is passed on to
     * this screen's caller.
     */
    private static final int Detail_Request = 100;
    /**
     * Gateway info from the intent; when it is null, setDeviceInfo is skipped and pushes are never
     * merged.
     */
    private DeviceInformResultByGw deviceInformResultByGw;
    /**
     * flag null means live control, "1" updates an existing scene device, and "2" adds the device
     * to a scene; flagStr "roomToDevice" only changes the result code set in toBack.
     */
    private String flag, flagStr;
    /**
     * "on" or "off" for scene mode, set in onCreate and set again from the switch in onRightClick
     * before it is used.
     */
    private String device_status;
    /**
     * Device passed in by the caller; onRightClick and addDeviceToScene read it without a null
     * check, so it must be present whenever flag is set.
     */
    private ETDevice etDevice;
    /**
     * Set after each on/off command is sent, true for on and false for off.
     */
    private boolean isOn = true;
    /**
     * While true, both change handlers send nothing. In live mode it turns false only in
     * setDeviceInfo or after an EventBusString event, so without gateway info taps send no command
     * until such an event arrives.
     */
    private boolean isFirst = true;//用于每次进入时，setCheckedId,setOnCheck不回调
    /**
     * True from the moment a command is sent until the next EventBusString; meanwhile PushDevice
     * events are ignored, so a push cannot overwrite the state just requested.
     */
    private boolean isUserClick = false;//用于判断用户有无点击,在设置RadioButton或mImgSwitch时不能多次发送post请求
    /**
     * sceneId picks between adding on the server and returning the device (flag "2");
     * deviceDetails keeps the JSON built in onRightClick for the "changAcdetail" event.
     */
    private String sceneId, deviceDetails;
    private VirtualDeviceSwitchChangePresenter virtualDeviceSwitchChangePresenter;
    private AddDeviceToScenePresenter addDeviceToScenePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_device);
        // Must run first: it reads flag, etDevice, sceneId and the gateway info that every later
        // step depends on.
        initData();
        getDeviceExtra();//先从bundle拿
        getDeviceAndSetTitle();//拿到device后设置标题
        // Runs after the two calls above because it reads device or typeId, with etDevice as the
        // fallback for door sensors.
        setCheckBoxBgSelector();
        if (flag != null) {
            setRightButtonText("确定");
            if (etDevice != null) {
                setTitleName(etDevice.getDeviceName());
                // Any status other than exactly "on", null included, starts the switch as off.
                if ("on".equals(etDevice.getStatus())) {
                    imageDevice.setChecked(true);
                    device_status = "on";
                } else {
                    imageDevice.setChecked(false);
                    device_status = "off";
                }
                //infrared
                if ("0070".equals(etDevice.getActualDeviceTypeId())) {
                    indicator_mode_switch.setVisibility(View.VISIBLE);
                    indicator_mode_switch.check("infrarAlarm".equals(etDevice.getDeviceMode()) ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
                    // The listener is attached after check, so selecting the stored mode does not
                    // call back.
                    indicator_mode_switch.setOnCheckedChangeListener(this);
                } else if ("0090".equals(etDevice.getActualDeviceTypeId())) {
                    indicator_mode_switch.setVisibility(View.VISIBLE);
                    indicator_mode_switch.check("infrarAlarm".equals(etDevice.getMode()) ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
                    indicator_mode_switch.setOnCheckedChangeListener(this);
                } else {
                    indicator_mode_switch.setVisibility(View.GONE);
                }
                // Only reached when etDevice is present; without it isFirst stays true and the
                // mode handler ignores taps.
                isFirst = false;
            }
        } else {
            setRightButtonText("详情");
            // Live mode draws from the device held by the base class instead of etDevice.
            updateUI();
        }
        // Attached after the initial setChecked calls so that restoring state does not count as a
        // change; the handler also drops any change that is not a physical press.
        imageDevice.setOnCheckedChangeListener(this);

        if (flag == null) {//不是编辑或新加情景时，准备设备和房间信息供详情界面使用
            // Only needed in live mode, where the right button opens the detail screen with this
            // info.
            getDeviceAndRoomInfo();
        }
    }

    private void initData() {
        addDeviceToScenePresenter = new AddDeviceToScenePresenter(this);
        virtualDeviceSwitchChangePresenter = new VirtualDeviceSwitchChangePresenter(this);

        flag = getIntent().getStringExtra("flag");
        flagStr = getIntent().getStringExtra("flagStr");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        sceneId = getIntent().getStringExtra("sceneId");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
    }

    /**
     * UI Update
     */
    private void updateUI() {
        // Redraws from device: the battery text and mode group by typeId, then the switch state,
        // then the door-sensor icon from the gateway info. It runs at start-up and after each
        // merged push.
        String electricityStr = "";
        if ("0070".equals(typeId)) {
            tv_virtual_device_electricity.setVisibility(View.VISIBLE);
            if (device.getElectricity() == null) {
                electricityStr = "电池电量异常";
                tv_virtual_device_electricity.setTextColor(Color.RED);
            } else {
                // Parses the level as an integer. For example "14" gives the red low-battery text,
                // while "15" gives empty text in blue.
                if (Integer.parseInt(device.getElectricity()) < 15) {
                    electricityStr = "电池电量低，请充电";
                    tv_virtual_device_electricity.setTextColor(Color.RED);
                } else {
                    electricityStr = "";
                    tv_virtual_device_electricity.setTextColor(ContextCompat.getColor(this, R.color.toggle_button_blue));
                }
            }
            tv_virtual_device_electricity.setText(electricityStr);
            indicator_mode_switch.setVisibility(View.VISIBLE);
            indicator_mode_switch.check("infrarAlarm".equals(device.getDeviceMode()) ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
            // Setting the listener again on every redraw just replaces it; the check above it
            // causes no command because it is not a press.
            indicator_mode_switch.setOnCheckedChangeListener(this);
        } else if ("0090".equals(typeId)) {
            tv_virtual_device_electricity.setVisibility(View.VISIBLE);
            if (device.getElectricity() == null) {
                electricityStr = "电池电量异常";
            } else {
                if (Integer.parseInt(device.getElectricity()) < 15) {
                    electricityStr = "电池电量低，请充电";
                    tv_virtual_device_electricity.setTextColor(Color.RED);
                } else {
                    electricityStr = "";
                    tv_virtual_device_electricity.setTextColor(ContextCompat.getColor(this, R.color.toggle_button_blue));
                }
            }
            tv_virtual_device_electricity.setText(electricityStr);
            indicator_mode_switch.setVisibility(View.VISIBLE);
            indicator_mode_switch.check("infrarAlarm".equals(device.getMode()) ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
            indicator_mode_switch.setOnCheckedChangeListener(this);
        } else {
            indicator_mode_switch.setVisibility(View.GONE);
        }

        // Only an exact "on" checks the switch; calling setChecked in code is ignored by
        // onCheckedChanged, since no press is involved.
        if (device.getDeviceStatus().equals("on")) {
            imageDevice.setChecked(true);
        } else {
            imageDevice.setChecked(false);
        }

        if (deviceInformResultByGw != null) {
            // Also resets isFirst to false, which in live mode is what allows taps to send
            // commands.
            setDeviceInfo(deviceInformResultByGw);
        }
    }

    /**
     * 根据类型设置开关控件背景(切换图标)
     */
    private void setCheckBoxBgSelector() {
        // With a device, an empty virtual type id means a plain device chosen by getTypeId, and
        // any other value picks a virtual icon. Ids that match no case leave the background
        // unchanged.
        if (device != null) {
            if ("".equals(device.getVirtualDeviceTypeId())) {
                // 普通设备
                switch (device.getTypeId()) {
                    case "0020":
                    case "0190":
                        // 电源插座
                        imageDevice.setBackgroundResource(R.drawable.smart_outlet_bg_selector);
                        break;
                    case "0070":
                        // 红外
                        imageDevice.setBackgroundResource(R.drawable.infrared_bg_selector);
                        break;
                    case "0090":
                        // 门磁
                        imageDevice.setBackgroundResource("close".equals(device.getDeviceMode()) ? R.drawable.menci_close_switch_selector :
                                R.drawable.menci_open_switch_selector);
                        break;
                }
            } else {
                // 虚拟设备
                switch (device.getVirtualDeviceTypeId()) {
                    case "aaaa":
                        // 灯光设备
                        imageDevice.setBackgroundResource(R.drawable.virtual_lignt_bg_selector);
                        break;
                    case "bbbb":
                        // 多路
                        imageDevice.setBackgroundResource(R.drawable.normal_outlet_bg_selector);
                        break;
                    case "cccc":
                        // 其他设备
                        imageDevice.setBackgroundResource(R.drawable.virtual_other_device_bg_selector);
                        break;
                }
            }
        } else {
            // Without a device, typeId alone is matched against both the plain and the virtual
            // codes, and the door-sensor mode comes from etDevice.
            switch (typeId) {
                case "0020":
                case "0190":
                    // 电源插座
                    imageDevice.setBackgroundResource(R.drawable.smart_outlet_bg_selector);
                    break;
                case "0070":
                    // 红外
                    imageDevice.setBackgroundResource(R.drawable.infrared_bg_selector);
                    break;
                case "0090":
                    // 门磁
                    imageDevice.setBackgroundResource("close".equals(etDevice.getDeviceMode()) ? R.drawable.menci_close_switch_selector :
                            R.drawable.menci_open_switch_selector);
                    break;
                case "aaaa":
                    // 灯光设备
                    imageDevice.setBackgroundResource(R.drawable.virtual_lignt_bg_selector);
                    break;
                case "bbbb":
                    // 多路
                    imageDevice.setBackgroundResource(R.drawable.normal_outlet_bg_selector);
                    break;
                case "cccc":
                    // 其他设备
                    imageDevice.setBackgroundResource(R.drawable.virtual_other_device_bg_selector);
                    break;
            }
        }
    }

    /**
     * 此方法是从DeviceDetailActivity详情界面返回此界面时，(改变设备名称时会回调)，需要改变当前设备相关内容
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful return from the detail screen is reported upward, so the screen that opened
        // this one also sees RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == Detail_Request) {
            setResult(Activity.RESULT_OK);
        } else if (resultCode == 10065 && data != null) {
            deviceAndRoomInfo = (DeviceAndRoomInfo) data
                    .getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * set Device Info
     */
    private void setDeviceInfo(DeviceInformResultByGw deviceInformResultByGw) {
        // isFirst is raised while the icon is set and lowered afterwards, so this call always
        // leaves commands enabled.
        isFirst = true;
        if (deviceInformResultByGw.getStatus() != null) {
            // Only a door sensor with a non-null gateway status takes its icon from the gateway's
            // device mode: "close" gives the closed icon, anything else the open one.
            if ("0090".equals(deviceInformResultByGw.getTypeId())) {
                imageDevice.setBackgroundResource(deviceInformResultByGw.getDeviceMode().equals("close") ? R.drawable.menci_close_switch_selector
                        : R.drawable.menci_open_switch_selector);
            }
        }
        isFirst = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from updateUI or from events are not presses, so only real taps get
        // past this point and can send commands.
        if (!buttonView.isPressed()) {
            LogUtils.logD("!buttonView.isPressed()");
            return;
        }
        switch (buttonView.getId()) {
            case R.id.image_device:
                if (isChecked) {
                    // In scene mode nothing is sent; the checked state is read later by
                    // onRightClick.
                    if (flag == null) {
                        if (!isFirst) {
                            isUserClick = true;
                            // A door sensor goes through the gateway only when the old-gateway
                            // flag is set and its gateway id equals the current gateway; otherwise
                            // it uses the web call. Other types let ETUtils.requestByGW choose.
                            if ("0090".equals(typeId)) {
                                if (ETConstant.isOldGw) {
                                    if (ETConstant.currentGw.equals(device.getGwId())) {
                                        virtualDeviceSwitchChangePresenter.changDeviceSwitchByGw(dId, deviceId, typeId, "on");
                                    } else {
                                        virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "on");
                                    }
                                } else {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "on");
                                }
                            } else {
                                if (ETUtils.requestByGW(device)) {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByGw(dId, deviceId, typeId, "on");
                                } else {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "on");
                                }
                            }
                            isOn = true;
                        }
                    }
                    // Logged on every checked tap, whether or not a command was sent.
                    LogUtils.logD("走了设置开");

                } else {
                    if (flag == null) {
                        if (!isFirst) {
                            // Same route choice as the on branch, with "off" as the value sent.
                            isUserClick = true;
                            if ("0090".equals(typeId)) {
                                if (ETConstant.isOldGw) {
                                    if (ETConstant.currentGw.equals(device.getGwId())) {
                                        virtualDeviceSwitchChangePresenter.changDeviceSwitchByGw(dId, deviceId, typeId, "off");
                                    } else {
                                        virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "off");
                                    }
                                } else {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "off");
                                }
                            } else {
                                if (ETUtils.requestByGW(device)) {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByGw(dId, deviceId, typeId, "off");
                                } else {
                                    virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(dId, "off");
                                }
                            }
                            isOn = false;
                        }
                    }
                    LogUtils.logD("走了设置关");

                }
                break;
        }
    }

    /**
     * 只能在主线程中执行，实现 UI 更新，
     *
     * @param eventBusString
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        LogUtils.logD("----------eventBusString.getType()=" + eventBusString.getType());
        // Any result closes the pending-click window, so pushes are merged again from here on.
        isUserClick = false;
        // Every event type except "changDeviceDelayedByWeb" passes its message to
        // handleErrorMessageByToast.
        if (!"changDeviceDelayedByWeb".equals(eventBusString.getType())) {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, eventBusString.getmMsg());
        }//除了改变device延时时间，其他改变都可弹toast
        switch (eventBusString.getType()) {
            // For "on", isTrue true checks the switch; for "off", isTrue true unchecks it and
            // false checks it again.
            case "on":
                imageDevice.setChecked(eventBusString.getIsTrue());
                break;
            case "off":
                imageDevice.setChecked(!eventBusString.getIsTrue());
                break;
            case "infrarAlarm":
                // "infrarAlarm" with isTrue selects alarm, otherwise link; "infrarSense" is the
                // reverse.
                indicator_mode_switch.check(eventBusString.getIsTrue() ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
                break;
            case "infrarSense":
                indicator_mode_switch.check(!eventBusString.getIsTrue() ? R.id.indicator_mode_alarm : R.id.indicator_mode_link);
                break;
            case "infrarAlarm2"://第二通道
                if (indicator_mode_switch2 != null) {
                    indicator_mode_switch2.check(eventBusString.getIsTrue() ? R.id.indicator_mode_alarm2 : R.id.indicator_mode_link2);
                }
                break;
            case "infrarSense2"://第二通道
                if (indicator_mode_switch2 != null) {
                    indicator_mode_switch2.check(!eventBusString.getIsTrue() ? R.id.indicator_mode_alarm2 : R.id.indicator_mode_link2);
                }
                break;
            // Returns 101 to the caller and closes the screen.
            case "finish":
                setResult(101);
                finishWithAnimation();
                break;
            case "detel":
                // The event's message is passed as the second argument, with this screen's
                // sceneId.
                addDeviceToScenePresenter.detelDeviceToScene(sceneId, eventBusString.getmMsg());
                break;
            case "changAcdetail":
                // Sends the deviceDetails JSON built by the last onRightClick along with the
                // message.
                addDeviceToScenePresenter.changAcdetail(deviceDetails, eventBusString.getmMsg());
                break;
            case "updateSceneDevice_Success":
                // A successful scene-device update returns 100 and closes the screen.
                setResult(100);
                finishWithAnimation();
                break;
        }
        // Any event, including those not matched above, enables commands from taps.
        isFirst = false;
    }

    /**
     * Builds a one-element JSON array holding this device's id and the status and mode chosen on
     * this screen, the mode as onRightClick put it in sceneDevice.
     */
    private String addDeviceToScene(SceneDevice sceneDevice) {
        // The list sent is built from etDevice's id, the device_status set just before in
        // onRightClick, and the mode fields of sceneDevice.
        Map<String, String> map = new HashMap<>();
        map.put("sceneId", sceneId);

        List<AddSceneInfo> list = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        // Concatenating with "" turns the id into the string the request needs.
        addSceneInfo.setDid(etDevice.getId() + "");
        addSceneInfo.setStatus(device_status);
        addSceneInfo.setDeviceMode(sceneDevice.getDeviceMode());
        addSceneInfo.setMode(sceneDevice.getMode());
        list.add(addSceneInfo);
        // Serialised with Gson as a one-element array.
        return new Gson().toJson(list);
    }

    /**
     * 从设备列表中传过来，有可能可以修改设备名称和在列表中显示接口
     */
    private void getDeviceAndRoomInfo() {
        // An existing instance is kept, with only its fields overwritten.
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }

        // Looks up the room by the device's room id and copies the room type and name, the device
        // name and the device property for the detail screen.
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is resolved to its button so that the pressed state can be checked;
        // changes made in code are dropped here just as in the switch handler.
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        if (!radioButton.isPressed()) {
            LogUtils.logD("!radioButton.isPressed()");
            return;
        }
        switch (checkedId) {
            case R.id.indicator_mode_alarm://编辑情景时不调用，在点击确定时把最后状态传回去，统一调用接口
                LogUtils.logD("indicator_mode_alarm");
                // In scene mode nothing is sent; onRightClick reads the checked button when the
                // user confirms.
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        // Mode changes always go over the web: door sensors use setModeByWeb with
                        // 0 as the first argument, and other types use changDeviceSwitchModeByWeb.
                        if ("0090".equals(typeId)) {
                            virtualDeviceSwitchChangePresenter.setModeByWeb(0, dId, "infrarAlarm");
                        } else {
                            virtualDeviceSwitchChangePresenter.changDeviceSwitchModeByWeb(dId, "infrarAlarm");
                        }
                    }
                }

                break;
            case R.id.indicator_mode_link:
                LogUtils.logD("indicator_mode_link");
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        if ("0090".equals(typeId)) {
                            virtualDeviceSwitchChangePresenter.setModeByWeb(0, dId, "infrarSense");
                        } else {
                            virtualDeviceSwitchChangePresenter.changDeviceSwitchModeByWeb(dId, "infrarSense");
                        }
                    }
                }

                break;
            case R.id.indicator_mode_alarm2://编辑情景时不调用，在点击确定时把最后状态传回去，统一调用接口
                // Second-channel choices always go through setModeByWeb with the same arguments as
                // the first channel's door-sensor path, whatever the type.
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        virtualDeviceSwitchChangePresenter.setModeByWeb(0, dId, "infrarAlarm");
                    }
                }

                break;
            case R.id.indicator_mode_link2:
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        virtualDeviceSwitchChangePresenter.setModeByWeb(0, dId, "infrarSense");
                    }
                }
                break;
        }
    }

    /**
     * 主线程中接收方法，接收EventBus收到的消息(此设备状态发生改变)
     *
     * @param pushDevice
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice pushDevice) {
        // Pushes matter only in live mode.
        if (flag == null && pushDevice != null) {
            if (!isUserClick) {
                // Pushes are only merged when deviceInformResultByGw is present. Only pushes for
                // this device id are merged into device and the gateway info before redrawing.
                if (deviceInformResultByGw != null && deviceInformResultByGw.getId().equals(pushDevice.getDeviceId())) {
                    // The push is copied into both device and the gateway info, then updateUI
                    // redraws; its programmatic checks fire no commands.
                    PushDevice2ETDeviceUtils.PushDevice2Device(device, pushDevice);
                    PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, pushDevice);
                    updateUI();
                    LogUtils.logD("---------VirtualDevice控制。。。更新UI:" + deviceInformResultByGw.getId() + " --MODE:" + deviceInformResultByGw.getMode());
                }
            }
        }
    }

    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right})
    public void onClick(View v) {
        // Left button runs toBack, right button runs onRightClick; they are bound through
        // ButterKnife's @OnClick.
        switch (v.getId()) {
            case R.id.bt_toolbar_left:
                toBack();
                break;
            case R.id.bt_toolbar_right:
                onRightClick();
                break;
        }
    }

    private void onRightClick() {
        // Scene mode: the switch state and mode are captured as a SceneDevice instead of being
        // sent to the device.
        if (flag != null) {
            SceneDevice sceneDevice = new SceneDevice();
            if (imageDevice.isChecked()) {
                device_status = "on";
            } else {
                device_status = "off";
            }
            sceneDevice.setStatus(device_status);
            // The first three characters of the default type id decide where the mode is stored.
            // For example "0070" fills deviceMode and "0090" fills mode; other types store no
            // mode.
            if ("007".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3)) || "009".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                // Any checked id other than alarm, including no selection, gives "infrarSense".
                String deviceMode = indicator_mode_switch.getCheckedRadioButtonId() == R.id.indicator_mode_alarm ? "infrarAlarm" : "infrarSense";
                if ("007".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                    sceneDevice.setDeviceMode(deviceMode);
                } else {
                    sceneDevice.setMode(deviceMode);
                }
            }
            // Kept in a field because the "changAcdetail" event sends this same JSON later.
            deviceDetails = new Gson().toJson(sceneDevice);
            if ("1".equals(flag)) {
                // flag "1" updates the device already in the scene, found by deviceId.
                addDeviceToScenePresenter.updateSceneDevice(deviceId, deviceDetails);
            } else if ("2".equals(flag)) {
                if (sceneId != null) {
                    // flag "2" with a scene adds the device on the server; the result arrives
                    // later as an EventBusString.
                    addDeviceToScenePresenter.addDeviceToScene(sceneId, addDeviceToScene(sceneDevice));
                } else {
                    // Without a scene, the same mode choice is written onto etDevice, which goes
                    // back to the caller with result 10063 instead of a server call.
                    if ("007".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3)) || "009".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                        String deviceMode = indicator_mode_switch.getCheckedRadioButtonId() == R.id.indicator_mode_alarm ? "infrarAlarm" : "infrarSense";
                        if ("007".equals(etDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                            etDevice.setDeviceMode(deviceMode);
                        } else {
                            etDevice.setMode(deviceMode);
                        }
                    }
                    etDevice.setStatus(device_status);
                    setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                    finishWithAnimation();
                }
            }
        } else {
            // Live mode opens the detail screen; its reply comes back to onActivityResult under
            // Detail_Request.
            startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                            .putExtra("dId", dId)
                            .putExtra("deviceAndRoomInfo", deviceAndRoomInfo)
                    , Detail_Request);
        }
    }

    /**
     * 返回
     */
    private void toBack() {
        // In scene mode, "2" returns 102 and any other flag returns 101.
        if (flag != null) {
            if ("2".equals(flag)) {
                setResult(102);
            } else {
                setResult(101);
            }
        }
        // Set after the scene codes, so 10057 replaces them when flagStr is "roomToDevice".
        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }//如果是从房间详情，添加跳转到情景添加设备界面
        // Closes with a plain finish, unlike the other exits, which use finishWithAnimation.
        finish();
    }
}
