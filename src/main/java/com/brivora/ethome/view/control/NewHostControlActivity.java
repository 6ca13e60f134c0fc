/*
 * Shows and controls a host unit that has an air-conditioning side and a hot-water side, or, for
 * type id "0062", only an on/off switch. The "flag" extra picks one of two modes. When flag is
 * null, slider, mode and switch changes are sent at once through ControlNewHostPresenter, by
 * gateway or by web as isSetDeviceByGw decides, and the views are redrawn from EventBus results
 * and pushes. When flag is set, changes are only kept in fields, and the toolbar button saves them
 * to a scene or returns them to the caller. setDeviceInfo is the main place that draws device
 * state into the views. The isFirst and isUserClick flags stop those redraws from sending commands
 * and stop pushes from overwriting a pending change.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.brivora.ethome.presenter.ControlNewHostPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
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
 * Acts as the click listener for the bound buttons and as the listener for both ACView dials, the
 * air-conditioning one (acview) and the hot-water one (host_water); callbacks tell them apart by
 * view id.
 */
public class NewHostControlActivity extends BaseDeviceActivity implements View.OnClickListener, ACView.OnCircleSeekBarChangeListener {
    private ControlNewHostPresenter controlNewHostPresenter;

    @BindView(R.id.acview)
    ACView acview;

    @BindView(R.id.host_water)
    ACView host_water;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    @BindView(R.id.radio_button_1)
    RadioButton radio_button_1;

    @BindView(R.id.radio_button_2)
    RadioButton radio_button_2;

    @BindView(R.id.ac_model)
    TextView ac_model;

    @BindView(R.id.temperature)
    TextView temperature;

    @BindView(R.id.ac_model2)
    TextView water_ac_model;

    @BindView(R.id.temperature2)
    TextView water_temperature;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    @BindView(R.id.host_error)
    ImageView host_error;

    @BindView(R.id.host_goto_back)
    ImageView host_goto_back;

    @BindView(R.id.host_goto_water)
    ImageView host_goto_water;

    @BindView(R.id.air_water_temp_name)
    TextView air_water_temp_name;

    @BindView(R.id.air_water_temp)
    TextView air_water_temp;

    @BindView(R.id.life_water_temp_name)
    TextView life_water_temp_name;

    @BindView(R.id.life_water_temp)
    TextView life_water_temp;

    @BindView(R.id.rl_background)
    RelativeLayout rl_background;

    @BindView(R.id.rl_background2)
    RelativeLayout rl_background2;

    @BindView(R.id.layout_view)
    LinearLayout layoutView;

    @BindView(R.id.layout_view_switch)
    LinearLayout layoutViewSwitch;

    /**
     * In live mode this holds the air-water temperature plus a degree sign, and it is what the
     * temperature text shows when no scene is being edited.
     */
    private String stringCurrentTemp;    //空调当前温度
    private String stringCurrentWaterTemp;  //热水温度显示文本
    /**
     * Set in scene mode from the clamped device value, and always from slider drags; the toolbar
     * button later overwrites it with acview's string value before saving.
     */
    private String device_ac_targetTemp;  //设备想要设置的温度
    private String device_targetWaterTemp;   //设备想要设置的热水温度
    /**
     * Only filled in scene mode, or by DoClick; the toolbar button refuses to save while it is
     * still null.
     */
    private String device_model;        //设备想要设置的空调模式
    /**
     * Holds the last known "on"/"off" of the air side or the single switch; setDeviceSwitch reads
     * it to decide which way to toggle, and scene saves write it out.
     */
    private String status;
    private String waterStatus;
    /**
     * True while device state is being loaded into the views; every live send path checks
     * !isFirst, so nothing is sent during a redraw. setDeviceInfo clears it at the end when flag
     * is null.
     */
    private Boolean isFirst = true;
    private List<String> modes;
    /**
     * Null means live control; "1" updates an existing scene device and "2" adds to a scene or
     * hands the device back; any non-null value turns off the live sends.
     */
    private String flag;
    private String sceneId;
    private String flagStr;
    private String deviceDetails;
    private DeviceInformResultByGw deviceInformResultByGw;
    private ETDevice etDevice;
    /**
     * Used both to start the detail page and to match its reply in onActivityResult.
     */
    private static final int Detail_Request = 100;
    /**
     * The four range fields are set only in setDeviceInfo, per mode and type id; for any other
     * type id they keep their earlier values, which start at 0.
     */
    private int heatMax;   //制热的时候的最大温度
    private int heatMin; //制热的时候的最小温度
    private int coolMin;   //制冷的时候的最小温度
    private int coolMax; //制冷的时候的最大温度

    private DeviceAndRoomInfo deviceAndRoomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_host_control);
        // The presenter is created before initView, because setDatas can lead to setDeviceInfo and
        // to listener callbacks that use it.
        controlNewHostPresenter = new ControlNewHostPresenter(this);
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        flagStr = getIntent().getStringExtra("flagStr");
        sceneId = getIntent().getStringExtra("sceneId");
        // setDatas inside initView reads deviceInformResultByGw and etDevice, so the extras must
        // be read first.
        initView();
        getDeviceExtra();
        getDeviceAndSetTitle();
        if (flag == null) {
            // Only live mode needs this, because only live mode opens the detail page, which is
            // passed deviceAndRoomInfo.
            getDeviceAndRoomInfo();   //获取设备和房间信息，供详情页使用
        }
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        // The views are filled before the listeners are attached.
        setDatas();
        acview.setOnACTemperatureChangeListener(this);
        host_water.setOnACTemperatureChangeListener(this);
    }

    /**
     * 给控件设置数据或者监听
     */
    private void setDatas() {
        // Falls back to a fixed title when there is no device or no device name.
        if (etDevice == null || etDevice.getDeviceName() == null) {
            setTitleName("主机空调");
        } else {
            setTitleName(etDevice.getDeviceName());
        }
        getDeviceAndSetTitle();
        // The right toolbar button confirms a scene edit when flag is set and opens the detail
        // page otherwise; onClick branches on the same test.
        setRightButtonText(flag != null ? "确定" : "详情");
        // Type "0062" swaps the dial layout for the single switch layout and skips the mode list,
        // so modes stays null for it.
        if (deviceInformResultByGw.getTypeId().equals("0062")) {
            layoutView.setVisibility(View.GONE);
            layoutViewSwitch.setVisibility(View.VISIBLE);
            setDeviceInfo(deviceInformResultByGw);
        } else {
            // Index 0 is the cool label and index 1 the heat label; setDeviceInfo and DoClick pick
            // them by these indices.
            modes = new ArrayList<>();
            modes.add("  制冷");
            modes.add("  制热");
            if (flag != null) {
                if (etDevice != null) {
                    // In scene mode the state comes from the ETDevice being edited, converted into
                    // the gateway-result shape that setDeviceInfo reads.
                    DeviceInformResultByGw gw = DeviceInformUtils.ToGwInform(etDevice);
                    setDeviceInfo(gw);
                    // Type "0060" hides the hot-water button, so only the air-conditioning panel
                    // can be reached.
                    if ("0060".equals(etDevice.getActualDeviceTypeId())) {
                        host_goto_water.setVisibility(View.GONE);
                    }
                }
            } else {
                if (deviceInformResultByGw != null) {
                    // Set again so the first draw in live mode cannot fire commands; setDeviceInfo
                    // clears it once drawing is done.
                    isFirst = true;
                    if ("0060".equals(deviceInformResultByGw.getTypeId())) {
                        host_goto_water.setVisibility(View.GONE);
                    }
                    setDeviceInfo(deviceInformResultByGw);
                }
            }
        }
    }


    /**
     * 设置设备信息
     */
    private void setDeviceInfo(DeviceInformResultByGw deviceInfo) {
        // Type "0062" only has a switch: any status other than exactly "on", including empty,
        // counts as "off". The early return skips the dial code and the isFirst reset at the end.
        if (deviceInfo != null && deviceInfo.getTypeId().equals("0062")) {
            if (TextUtils.isEmpty(deviceInfo.getStatus())) {
                status = "off";
            } else if (deviceInfo.getStatus().equals("on")) {
                status = "on";
            } else {
                status = "off";
            }
            if (status.equals("on")) {
                ivSwitch.setImageResource(R.mipmap.open_control_icon);
            } else {
                ivSwitch.setImageResource(R.mipmap.close_control_icon_red);
            }
            return;
        } else {

            /**
             * 设置故障灯的状态
             */
            if ("error".equals(deviceInfo.getErrorStatus())) {
                host_error.setImageResource(R.mipmap.trouble_light_red);
            } else {
                host_error.setImageResource(R.mipmap.trouble_light);
            }

            /**
             * 设定空调最大制热或者制冷温度
             */
            switch (deviceInfo.getTargetMode()) {
                case "cool":
                    if ("0060".equals(deviceInfo.getTypeId())) {
                        coolMax = 30;
                        coolMin = 5;
                    } else if ("0061".equals(deviceInfo.getTypeId())) {
                        coolMax = 25;
                        coolMin = 8;
                    }
                    // setValue takes the maximum first, then the minimum, so here the dial range
                    // is 5 to 30 for "0060" and 8 to 25 for "0061".
                    acview.setValue(coolMax, coolMin);
                    ac_model.setText(modes.get(0));
                    ac_model.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    Drawable coldDrawable = ContextCompat.getDrawable(this, R.mipmap.cold_icon);
                    coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth(), coldDrawable.getIntrinsicHeight());
                    ac_model.setCompoundDrawables(coldDrawable, null, null, null);
                    radio_button_1.setChecked(true);
                    if (flag != null) device_model = "cool";
                    // Clamps the device target into the range before showing it. For example,
                    // "0061" in cool mode with a target of 30 shows 25, and in scene mode 25 is
                    // stored as the value to save.
                    if (deviceInfo.getTargetTemp() < coolMin) {
                        acview.setTargetTemp(coolMin);
                        if (flag != null) {
                            device_ac_targetTemp = coolMin + "";
                        }
                    } else if (deviceInfo.getTargetTemp() > coolMax) {
                        acview.setTargetTemp(coolMax);
                        if (flag != null) {
                            device_ac_targetTemp = coolMax + "";
                        }
                    } else {
                        acview.setTargetTemp(deviceInfo.getTargetTemp());
                        if (flag != null) {
                            device_ac_targetTemp = deviceInfo.getTargetTemp() + "";
                        }
                    }
                    String s = acview.getTtargetTemp() + "";
                    break;
                case "heat":
                    // Heat ranges are 25 to 50 for "0060" and 25 to 45 for "0061".
                    if ("0060".equals(deviceInfo.getTypeId())) {
                        heatMax = 50;
                        heatMin = 25;
                    } else if ("0061".equals(deviceInfo.getTypeId())) {
                        heatMax = 45;
                        heatMin = 25;
                    }
                    acview.setValue(heatMax, heatMin);
                    ac_model.setText(modes.get(1));
                    ac_model.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    Drawable heatDrawable = ContextCompat.getDrawable(this, R.mipmap.warm_icon);
                    heatDrawable.setBounds(0, 0, heatDrawable.getIntrinsicWidth(), heatDrawable.getIntrinsicHeight());
                    ac_model.setCompoundDrawables(heatDrawable, null, null, null);
                    radio_button_2.setChecked(true);
                    if (flag != null) device_model = "heat";
                    // Same clamping as in cool mode. For example, "0060" with a target of 20 is
                    // raised to heatMin 25.
                    if (deviceInfo.getTargetTemp() < heatMin) {
                        acview.setTargetTemp(heatMin);
                        if (flag != null) {
                            device_ac_targetTemp = heatMin + "";
                        }
                    } else if (deviceInfo.getTargetTemp() > heatMax) {
                        acview.setTargetTemp(heatMax);
                        if (flag != null) {
                            device_ac_targetTemp = heatMax + "";
                        }
                    } else {
                        acview.setTargetTemp(deviceInfo.getTargetTemp());
                        if (flag != null) {
                            device_ac_targetTemp = deviceInfo.getTargetTemp() + "";
                        }
                    }
                    String s1 = acview.getTtargetTemp() + "";
                    break;
            }

            // Anything but exactly "on" draws the dial as closed; the status fields are only kept
            // here in scene mode, since in live mode they follow user actions and events.
            if ("on".equals(deviceInfo.getStatus())) {
                acview.setIsOpen(true);
                if (flag != null) status = "on";
            } else {
                acview.setIsOpen(false);
                if (flag != null) status = "off";
            }

            if ("on".equals(deviceInfo.getWaterStatus())) {
                host_water.setIsOpen(true);
                if (flag != null) waterStatus = "on";
            } else {
                host_water.setIsOpen(false);
                if (flag != null) waterStatus = "off";
            }
            // Live mode shows the air-water reading here, while scene mode shows the target being
            // edited.
            stringCurrentTemp = deviceInfo.getAirWaterTemp() + "°";

            if (flag != null) {
                temperature.setText(device_ac_targetTemp + "°");
            } else {
                temperature.setText(stringCurrentTemp);
            }
            // Only "0061" has an adjustable hot-water target, clamped to 30 to 50. For example, a
            // device value of 55 shows 50. In scene mode the clamped value is kept to save instead
            // of being written to the text.
            if ("0061".equals(deviceInfo.getTypeId())) {
                if (deviceInfo.getTargetWaterTemp() < 30.0F) {
                    host_water.setTargetTemp(30.0);
                    stringCurrentWaterTemp = 30 + "°";
                    if (flag != null) {
                        device_targetWaterTemp = 30 + "";
                    } else {
                        water_temperature.setText(stringCurrentWaterTemp);
                    }
                } else if (deviceInfo.getTargetWaterTemp() > 50.0F) {
                    host_water.setTargetTemp(50.0);
                    stringCurrentWaterTemp = 50 + "°";
                    if (flag != null) {
                        device_targetWaterTemp = 50 + "";
                    } else {
                        water_temperature.setText(stringCurrentWaterTemp);
                    }
                } else {
                    host_water.setTargetTemp(deviceInfo.getTargetWaterTemp());
                    stringCurrentWaterTemp = deviceInfo.getTargetWaterTemp() + "°";
                    if (flag != null) {
                        device_targetWaterTemp = deviceInfo.getTargetWaterTemp() + "";
                    } else {
                        water_temperature.setText(stringCurrentWaterTemp);
                    }
                }
                air_water_temp.setText(deviceInfo.getFloorWaterTemp() + "°");
                life_water_temp.setText(deviceInfo.getLifeWaterTemp() + "°");
            } else if ("0060".equals(deviceInfo.getTypeId())) {
                air_water_temp_name.setText("空调回水温度");
                life_water_temp_name.setText("空调出水温度");
                air_water_temp.setText(deviceInfo.getAirWaterTemp() + "°");
                life_water_temp.setText(deviceInfo.getFloorWaterTemp() + "°");
            }
        }
        // Clearing isFirst only after every view is set means later user input can send commands
        // again; scene mode leaves it as it is.
        if (flag == null) {
            isFirst = false;
        }
    }

    /**
     * 控件的点击事件
     */
    public void DoClick(View v) {
        // The radio buttons pick the air-conditioning mode. Scene mode redraws the dial range and
        // labels locally with the same ranges setDeviceInfo uses, while live mode sends the mode
        // and waits for the result event to redraw.
        switch (v.getId()) {
            case R.id.radio_button_1:
                device_model = "cool";
                if (flag != null) {
                    if ("0060".equals(etDevice.getActualDeviceTypeId())) {
                        acview.setValue(30, 5);
                    } else if ("0061".equals(etDevice.getActualDeviceTypeId())) {
                        acview.setValue(25, 8);
                    }
                    ac_model.setText(modes.get(0));
                    ac_model.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    Drawable coldDrawable = ContextCompat.getDrawable(this, R.mipmap.cold_icon);
                    coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth(), coldDrawable.getIntrinsicHeight());
                    ac_model.setCompoundDrawables(coldDrawable, null, null, null);
                    radio_button_1.setChecked(true);
                    temperature.setText(acview.getTtargetTemp() + "°");
                    // Unlike the slider path, this stores the value with a degree sign appended;
                    // the toolbar button replaces it with acview's string before saving.
                    device_ac_targetTemp = acview.getTtargetTemp() + "°";
                } else {
                    // 0 is the cool index and 1 the heat index, matching the order in modes.
                    setDeviceMode(0, deviceId, typeId, "cool", dId);
                }
                break;
            case R.id.radio_button_2:
                device_model = "heat";
                if (flag != null) {
                    if ("0060".equals(etDevice.getActualDeviceTypeId())) {
                        acview.setValue(50, 25);
                    } else if ("0061".equals(etDevice.getActualDeviceTypeId())) {
                        acview.setValue(45, 25);
                    }
                    ac_model.setText(modes.get(1));
                    ac_model.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    Drawable heatDrawable = ContextCompat.getDrawable(this, R.mipmap.warm_icon);
                    heatDrawable.setBounds(0, 0, heatDrawable.getIntrinsicWidth(), heatDrawable.getIntrinsicHeight());
                    ac_model.setCompoundDrawables(heatDrawable, null, null, null);
                    radio_button_2.setChecked(true);
                    temperature.setText(acview.getTtargetTemp() + "°");
                    device_ac_targetTemp = acview.getTtargetTemp() + "°";
                } else {
                    setDeviceMode(1, deviceId, typeId, "heat", dId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a mode change only when no redraw is in progress. It marks isUserClick, so pushes are
     * ignored until the 503 result event clears it, then goes by gateway or by web.
     */
    private void setDeviceMode(int mode, String deviceId, String typeId, String model, Long dId) {
        if (!isFirst) {
            isUserClick = true;
            if (isSetDeviceByGw()) {
                controlNewHostPresenter.setModeByGw(mode, deviceId, typeId, model, null);
            } else {
                controlNewHostPresenter.setModeByWeb(mode, dId, model);
            }
        }
    }


    /**
     * True from the moment a live command is sent until the 503 result event arrives; while true,
     * onEventMainThread(PushDevice) drops pushes so they cannot overwrite the pending change.
     */
    private boolean isUserClick = false;

    /**
     * 设置滚动刻度的变化回调事件
     */
    @Override
    public void onProgressChanged(ACView seekCurve, double progress, boolean fromUser) {
        // Both dials share this callback. The text follows every change, including programmatic
        // ones, but only changes with fromUser set are stored or sent.
        switch (seekCurve.getId()) {
            case R.id.acview:
                // The progress is cut to an int, not rounded, so 22.7 shows as 22°.
                temperature.setText(String.format("%s°", ((int) progress)));
                if (fromUser) {
                    device_ac_targetTemp = ((int) progress) + "";
                    if (flag != null) {
                        temperature.setText(device_ac_targetTemp + "°");
                    } else {
                        // In live mode each user drag step is sent at once, unless a redraw is in
                        // progress.
                        if (!isFirst) {
                            isUserClick = true;
                            if (isSetDeviceByGw()) {
                                controlNewHostPresenter.setTargetTemp(dId, deviceId, typeId, ((int) progress), null);   //走网关请求
                            } else {
                                controlNewHostPresenter.setTargetTempByWeb(dId, ((int) progress));    //否则走网页请求
                            }
                        }
                    }
                }
                break;
            case R.id.host_water:
                water_temperature.setText(String.format("%s°", ((int) progress)));
                // In scene mode a water drag is only recorded in device_targetWaterTemp for the
                // later save.
                if (fromUser) {
                    water_temperature.setText(((int) progress) + "°");
                    device_targetWaterTemp = ((int) progress) + "";
                    if (flag == null) {
                        if (!isFirst) {
                            isUserClick = true;
                            if (isSetDeviceByGw()) {
                                controlNewHostPresenter.setTargetWaterTemp(dId, deviceId, typeId, ((int) progress));   //设置热水温度请求
                            } else {
                                controlNewHostPresenter.setTargetWaterTempByWeb(dId, ((int) progress));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 设备的开关控制
     */
    @Override
    public void onSwitchChanged(Boolean isOpen) {
        // The visible panel decides which switch changed: rl_background is the air-conditioning
        // panel and rl_background2 the hot-water one, and the host_goto buttons in onClick toggle
        // between them.
        if (rl_background.getVisibility() == View.VISIBLE) {
            if (isOpen) {
                status = "on";
                if (flag == null) {
                    // The status fields are updated even while isFirst is set, but a command goes
                    // out only in live mode after loading has finished.
                    if (!isFirst) {
                        isUserClick = true;
                        if (isSetDeviceByGw()) {
                            controlNewHostPresenter.setSwitchByGw(dId, deviceId, typeId, "on", null);   //处理开关开的请求
                        } else {
                            controlNewHostPresenter.setSwitchByWeb(dId, "on");
                        }
                    }
                }
            } else {
                status = "off";
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        if (isSetDeviceByGw()) {
                            controlNewHostPresenter.setSwitchByGw(dId, deviceId, typeId, "off", null);
                        } else {
                            controlNewHostPresenter.setSwitchByWeb(dId, "off");
                        }
                    }
                }
            }
        } else {
            if (isOpen) {
                waterStatus = "on";
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        if (isSetDeviceByGw()) {
                            controlNewHostPresenter.setWaterStatus(dId, deviceId, typeId, "on");
                        } else {
                            controlNewHostPresenter.setWaterStatusByWeb(dId, "on");
                        }
                    }
                }
            } else {
                waterStatus = "off";
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        if (isSetDeviceByGw()) {
                            controlNewHostPresenter.setWaterStatus(dId, deviceId, typeId, "off");
                        } else {
                            controlNewHostPresenter.setWaterStatusByWeb(dId, "off");
                        }
                    }
                }
            }
        }
    }

    /**
     * 滑动设置空调温度的长按事件
     */
    @Override
    public void onLongClick() {
        // While the dial is held, the text shows the stored target temperature, and on release it
        // shows the current temperature; scene mode keeps its own text.
        if (flag == null) {
            if (deviceInformResultByGw != null)
                temperature.setText(deviceInformResultByGw.getTargetTemp() + "°");
        }
    }

    /**
     * 滑动设置空调温度的抬起事件
     */
    @Override
    public void onLongClickUp() {
        if (flag == null) {
            if (deviceInformResultByGw != null)
                temperature.setText(deviceInformResultByGw.getCurrentTemp() + "°");
        }
    }


    /**
     * 判定是否通过网关控制设备：需满足网关类型标志，并且要操作的设备属于当前网关
     */
    private boolean isSetDeviceByGw() {
        // The gateway path is used only when ETConstant.isOldGw is set and the device's gateway id
        // equals ETConstant.currentGw; every other case uses web requests.
        if (ETConstant.isOldGw) {
            if (ETConstant.currentGw.equals(device.getGwId())) {  //并且设备属于当前网关
                return true;
            } else {
                return false;
            }
        } else {   //否则直接走web请求
            return false;
        }
    }

    /**
     * 添加设备到场景
     */
    private String addDeviceToScene() {
        // Builds a JSON array with one entry for this device.
        Map<String, String> map = new HashMap<>();
        map.put("sceneId", sceneId);
        List<AddSceneInfo> cfgs = new ArrayList<>();
        // The entry carries the ETDevice id as a string and the current status field; only status
        // is taken from this screen.
        AddSceneInfo addScene = new AddSceneInfo();
        addScene.setDid(etDevice.getId() + "");
        addScene.setStatus(status);
        cfgs.add(addScene);
        // The JSON array holds this single entry, and the presenter's addDeviceToScene call sends
        // it with the scene id.
        return new Gson().toJson(cfgs);
    }

    @Override
    public void back(View view) {
        // Both checks run, so when flag is "2" and flagStr is "roomToDevice", the later setResult
        // wins and the caller gets 10057.
        if ("2".equals(flag)) {
            setResult(102);
        }
        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        super.back(view);
    }

    /**
     * 页面的Resualt事件接收处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail page is passed on to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
        } else if (resultCode == 10065) {
            if (data == null) return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
    }

    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        // Looks up the device's room through RoomDaoHelper and copies the room type and name with
        // the device name and property into the object sent to the detail page.
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }


    /**
     * 订阅事件处理的接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> device) {
        // Type 503 is the result of a live command. On success the returned state replaces the
        // cache and is drawn; on failure the cached state is drawn again, so the dials snap back.
        // isFirst is set first so the redraw itself sends nothing, and isUserClick is cleared to
        // accept pushes again.
        if (device.getType() == 503) {
            if (device.getTrue()) {
                DeviceInformResultByGw resultByGw = device.getDeviceInfo();
                if (resultByGw != null) {
                    ToastUtils.showShortToast(this, "设置成功");
                    isFirst = true;
                    deviceInformResultByGw = resultByGw;
                    setDeviceInfo(resultByGw);
                }
            } else {
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);
            }
            isUserClick = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString device) {
        // Scene results: a successful update returns 100, "finish" returns 101, and "detel" and
        // "changAcdetail" pass the event message to the presenter. "changAcdetail" uses the JSON
        // last built by the toolbar button, which is null until that button has been pressed.
        if ("updateSceneDevice_Success".equals(device.getType())) {
            setResult(100);
            finishWithAnimation();
        } else if ("finish".equals(device.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("detel".equals(device.getType())) {
            controlNewHostPresenter.detelDeviceToScene(sceneId, device.getmMsg());
        } else if ("changAcdetail".equals(device.getType())) {
            controlNewHostPresenter.changAcdetail(deviceDetails, device.getmMsg());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice pushDevice) {
        // Pushes are applied only in live mode, only while no own command is pending, and only for
        // this device's id.
        if (flag == null) {   //如果Flag为空的时候，就没有场景的修改功能
            if (pushDevice != null) {
                if (isUserClick == false) {
                    if (deviceInformResultByGw.getId().equals(pushDevice.getDeviceId())) {
                        // The push is merged onto the cached state for drawing, but the cache
                        // itself keeps its old values; a later failed command redraws from that
                        // cache.
                        DeviceInformResultByGw resultByGw = PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, pushDevice);
                        setDeviceInfo(resultByGw);
                    }
                    LogUtils.logD("---------NewHost控制。。。更新UI");
                }
            }
        }
    }

    @Override
    @OnClick({R.id.iv_switch, R.id.host_goto_back, R.id.host_goto_water, R.id.bt_toolbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                setDeviceSwitch();
                break;
            case R.id.host_goto_back:
                // These two cases switch between the air-conditioning and hot-water panels, and
                // onSwitchChanged reads that visibility to route its switch.
                host_goto_back.setVisibility(View.GONE);
                host_goto_water.setVisibility(View.VISIBLE);
                rl_background.setVisibility(View.VISIBLE);
                rl_background2.setVisibility(View.GONE);
                break;
            case R.id.host_goto_water:
                host_goto_water.setVisibility(View.GONE);
                host_goto_back.setVisibility(View.VISIBLE);
                rl_background.setVisibility(View.GONE);
                rl_background2.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_toolbar_right:
                // In scene mode the save needs both a target temperature and a mode, and it
                // reports whichever is missing first.
                if (flag != null) {
                    device_ac_targetTemp = acview.getStringTargetTemp();
                    if (device_ac_targetTemp == null) {
                        ToastUtils.showShort(this, "请选择空调温度");
                        return;
                    } else if (device_model == null) {
                        ToastUtils.showShort(this, "请选择空调模式");
                        return;
                    } else {
                        SceneDevice sceneDevice = new SceneDevice();
                        sceneDevice.setStatus(status);
                        sceneDevice.setTargetTemp(device_ac_targetTemp);
                        sceneDevice.setTargetMode(device_model);
                        // Water status and water target are added only when the default type id is
                        // "0061", the only type with an adjustable water target.
                        if ("0061".equals(etDevice.getDefaultDeviceTypeId())) {
                            sceneDevice.setWaterStatus(waterStatus);
                            if (etDevice != null) {
                                sceneDevice.setTargetWaterTemp(device_targetWaterTemp);
                            } else {
                                if (deviceInformResultByGw != null)
                                    sceneDevice.setTargetWaterTemp(device_targetWaterTemp);
                            }
                        }
                        deviceDetails = new Gson().toJson(sceneDevice);
                        LogUtils.logD("deviceDetails" + deviceDetails);
                        // Flag "1" updates the scene device identified by deviceId. Flag "2" with
                        // a scene id adds the device to that scene. Flag "2" without a scene id
                        // writes the settings into the ETDevice and returns it with result 10063.
                        if ("1".equals(flag)) {
                            LogUtils.logD("flag是1");
                            controlNewHostPresenter.updateSceneDevice(deviceId, deviceDetails);
                        } else if ("2".equals(flag)) {
                            LogUtils.logD("flag是2");
                            if (sceneId != null) {
                                controlNewHostPresenter.addDeviceToScene(sceneId, addDeviceToScene());
                            } else {
                                etDevice.setStatus(status);
                                // Float.valueOf parses the stored strings, so they must hold plain
                                // numbers at this point.
                                etDevice.setTargetTemp(Float.valueOf(device_ac_targetTemp));
                                etDevice.setTargetMode(device_model);
                                if ("0061".equals(etDevice.getDefaultDeviceTypeId())) {
                                    etDevice.setWaterStatus(waterStatus);
                                    if (etDevice != null) {
                                        etDevice.setTargetWaterTemp(Float.valueOf(device_targetWaterTemp));
                                    } else {
                                        if (deviceInformResultByGw != null)
                                            etDevice.setTargetWaterTemp(Float.valueOf(device_targetWaterTemp));
                                    }
                                }
                                setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                                finishWithAnimation();
                            }
                        }
                    }
                } else {
                    // Live mode opens the detail page with the device id and room info; its reply
                    // is handled in onActivityResult under Detail_Request.
                    Intent intent = getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId).putExtra("deviceAndRoomInfo", deviceAndRoomInfo);
                    startActivityForResultWithAnim(intent, Detail_Request);
                }
                break;
        }
    }

    /**
     * Only acts in live mode and asks for the opposite of the current status. Nothing happens if
     * status is neither "on" nor "off". The icon changes only when setDeviceInfo runs again after
     * the result event or a push.
     */
    private void setDeviceSwitch() {
        if (flag == null) {
            isUserClick = true;
            // status must be set before this runs; for type "0062" setDeviceInfo always sets it to
            // "on" or "off".
            if (status.equals("off")) {   //关->开
                if (isSetDeviceByGw()) {
                    controlNewHostPresenter.setSwitchByGw(dId, deviceId, typeId, "on", null);
                } else {
                    controlNewHostPresenter.setSwitchByWeb(dId, "on");
                }
            } else if (status.equals("on")) {  //开->关
                if (isSetDeviceByGw()) {
                    controlNewHostPresenter.setSwitchByGw(dId, deviceId, typeId, "off", null);
                } else {
                    controlNewHostPresenter.setSwitchByWeb(dId, "off");
                }
            }
        }
    }
}
