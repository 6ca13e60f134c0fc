/*
 * Shows and controls an air-conditioning device, with the layout picked by the first three
 * characters of typeId. A "00b" type gets a fan-coil screen with a numeric bar, two modes and an
 * on/off box. Other types get a temperature dial, mode buttons and a three-step fan bar. With flag
 * null, user actions go to ControlACPresenter through the gateway or the web, and setDeviceInfo
 * draws the replies and pushes. With flag set, choices only fill the device_* fields, which the
 * title button turns into a scene action or returns to the caller. isFirst holds back commands
 * while a state is drawn, and isUserClick holds back pushes while a command is pending.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.diyview.NumberSeekBar;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlACPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 空调
 */
public class ACControlActivity extends BaseDeviceActivity implements ACView.OnCircleSeekBarChangeListener {

    /**
     * Circular dial of the central layout; initView only looks it up outside the "00b" branch, so
     * it stays null on the fan-coil layout.
     */
    private ACView acView;
    private TextView simulate_number1;
    private TextView simulate_number2;
    /**
     * Shows either the room reading from the device or the dial's target while the dial is being
     * moved.
     */
    TextView temperature;
    private TextView ac_mode;
    private RadioGroup simulate_mode_switch;
    /**
     * Fan-coil set value; the integer progress at release is what gets sent.
     */
    private NumberSeekBar seek_thumb_up;
    private CheckBox simulate_onoff;
    RadioButton radioButton0;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    /*风速，高低中风*/
    SeekBar seek_bar;

    /**
     * Labels indexed by the mode numbers used across the class: 0 fan only, 1 cool, 2 heat, 3 dry.
     * Each starts with two spaces to keep the text away from the icon drawn on its left.
     */
    private List<String> modes;
    //对应页面显示的温度变化
    private String currentTemp; //由 onProgressChanged 中得来
    //对应gw上推的本身的温度
    private String stringCurrentTemp;   //由gw返回的currentTemp接收得来

    /**
     * Scene state starts as off, null, null and low. The confirm button refuses to build an action
     * while target temperature or mode is still null, so those two must come from the user or from
     * setDeviceInfo.
     */
    private String device_status = "off";
    private String device_targetTemp;
    private String device_targetMode;
    private String device_fanSpeed = "low";
    /**
     * Device passed in for scene editing; its sn goes into the scene action, and it is edited and
     * returned when flag is "2" without a sceneId.
     */
    private ETDevice etDevice;
    /**
     * Null means live control of the device; "1" updates an existing scene device and "2" adds to
     * a scene or returns the edited ETDevice.
     */
    private String flag;

    /**
     * Gson text of the last SceneDevice built by the confirm button, later handed to
     * changAcdetail; it stays null until confirm has built one.
     */
    private String deviceDetails;   //情景模式 状态信息

    /**
     * Request code for the detail screen; a RESULT_OK answer to it is passed on to this screen's
     * caller.
     */
    private static final int Detail_Request = 100;

    /**
     * Set when the user picks cool or heat in live mode, so a successful reply only confirms the
     * mode and clears this flag.
     */
    private boolean isSetMode;   //手动设置模式

    private ControlACPresenter controlACPresenter;

    /**
     * Device sn used as the group id in gateway calls; assigned only in live mode, so it stays
     * null while a scene is edited.
     */
    private String fanGroupId;     //风机盘管组id
    /**
     * Sn of the state passed in; pushes whose sn matches this or fanGroupId are applied.
     */
    private String sn;
    private String sceneId;

    /**
     * True from a user command until its reply event arrives; pushes are ignored in between so
     * they cannot overwrite the pending change.
     */
    private boolean isUserClick = false;    //用户的点击

    private Boolean isFirst = true;
    /*
    * isFirst 用于判断是客户端第一次操作设备还是服务器推送操作，
    * 例如 客户端发送 -关- 的命令，服务器接收并且推送 -关-
    * 如果不加以判断，客户端则以为是其它用户再次让设备 -关-
    */
    private String flagStr; //传递过来的类型区分
    /**
     * Names shown on the detail screen; built from the room database in live mode and replaced by
     * the detail screen's 10065 result.
     */
    private DeviceAndRoomInfo deviceAndRoomInfo;    //房间及设备名字标签信息实体对象

    /**
     * Last known device state: the base that pushes are merged into, the state redrawn after a
     * failed command, and the source of the long-press target.
     */
    private DeviceInformResultByGw deviceInformResultByGw;  //网关的返回数据

    /**
     * True only when the device type id starts with "01f".
     */
    private boolean isWifiDevice;   //wifi空调


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up first; getDeviceExtra must run before typeId is read below,
        // because the layout depends on it.
        super.onCreate(savedInstanceState);
        LogUtils.logD("onCreate");
        initData();
        getDeviceExtra();

        // substring(0, 3) needs a typeId of at least three characters; for example "00b1a" gives
        // "00b" and loads the fan-coil layout.
        if (("00b").equals(typeId.substring(0, 3))) {
            //仿真风机盘管
            setContentView(R.layout.activity_simulate_control);
        } else {
            //中央空调
            setContentView(R.layout.activity_avcontrol);
        }
        // Views are looked up before any state is drawn, since setDeviceInfo writes straight into
        // them.
        initView();
        setTitleMenuListener();
        // isFirst is true while the passed state is drawn, so widget callbacks fired by that
        // drawing send no command; setDeviceInfo clears it at its end.
        if (flag == null) {
            if (deviceInformResultByGw != null) {
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);
            }
            //设备主页的列表名字
            getDeviceAndRoomInfo();
        } else {
            // In scene mode the ETDevice is converted to the gateway form so the same drawing code
            // fills both the widgets and the device_* fields.
            if (etDevice != null) {
                //情景模式跳转的数据转化
                DeviceInformResultByGw informResultByGw = DeviceInformUtils.ToGwInform(etDevice);
                setDeviceInfo(informResultByGw);
            }
        }
        if (flag == null) {
            // In live mode device must be non-null here; its sn becomes the group id for gateway
            // calls.
            fanGroupId = device.getSn();
            LogUtils.logD("fanGroupId:" + fanGroupId);
        }
        LogUtils.logD("onCreate end");
        if (device != null) {
            // Type ids starting with "01f" are sent through the web even on the gateway route, as
            // the handlers below show.
            if (("01f").equals(device.getTypeId().substring(0, 3))) {
                isWifiDevice = true;
            } else {
                isWifiDevice = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // The title is set before the right button, so the scene branch can then replace it with
        // the ETDevice's name.
        getDeviceAndSetTitle();
        if (flag != null) {
            setRightButtonText("确定");
            if (etDevice != null) {
                setTitleName(etDevice.getDeviceName());
            }
        } else {
            // In live mode the fan coil gets a refresh button and the central unit a details
            // button, matching the two branches of the click listener.
            setRightButtonText(("00b").equals(typeId.substring(0, 3)) ? "刷新" : "详情");
        }
        if (("00b").equals(typeId.substring(0, 3))) {
            //仿真风机盘管
            simulate_number1 = (TextView) findViewById(R.id.simulate_number1);
            simulate_number2 = (TextView) findViewById(R.id.simulate_number2);
            simulate_mode_switch = (RadioGroup) findViewById(R.id.simulate_mode_switch);
            seek_thumb_up = (NumberSeekBar) findViewById(R.id.seek_thumb_up);
            simulate_onoff = (CheckBox) findViewById(R.id.simulate_onoff);
            // Only the release of the thumb sends anything; dragging alone does nothing.
            seek_thumb_up.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //用户调节后的设定值
                    LogUtils.logD("progress:" + seekBar.getProgress());
                    int progress = seekBar.getProgress();
                    // In scene mode the value is only kept for the confirm button, for example
                    // progress 24 becomes "24".
                    if (flag != null) {
                        device_targetTemp = String.valueOf(progress);
                        return;
                    }
                    // The gateway route is used unless the type starts with "01f"; if the gateway
                    // route is not chosen, the value goes through the web.
                    if (isSetDeviceByGw()) {
                        if (("01f").equals(device.getTypeId().substring(0, 3))) {
                            controlACPresenter.setTargetValueByWeb(dId, progress);
                        } else {
                            controlACPresenter.setTargetValue(dId, deviceId, typeId, progress, fanGroupId);
                        }
                    } else {
                        controlACPresenter.setTargetValueByWeb(dId, progress);
                    }
                }
            });
            simulate_mode_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    LogUtils.logD("onCheckedChanged");
                    RadioButton radio = (RadioButton) findViewById(checkedId);
                    // isPressed is false when setDeviceInfo calls check(), so drawing a pushed
                    // mode does not echo a command back; only a real tap gets past.
                    if (!radio.isPressed()) {
                        LogUtils.logD("!radio.isPressed()");
                        return;
                    }
                    switch (checkedId) {
                        case R.id.moshi1:
                            LogUtils.logD("R.id.moshi1");
                            // The names "one" and "two" are the same values setDeviceInfo reads
                            // back from the device's mode.
                            setDeviceMode(1, deviceId, typeId, "one", dId);
                            break;
                        case R.id.moshi2:
                            LogUtils.logD("R.id.moshi2");
                            setDeviceMode(1, deviceId, typeId, "two", dId);
                            break;
                    }
                }
            });
            simulate_onoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same guard as the mode group: setChecked from setDeviceInfo leaves isPressed
                    // false, so it never sends a switch command.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // device_status follows the box in both modes, but a command is only sent in
                    // live mode once the first state has been drawn.
                    if (isChecked) {
                        device_status = "on";
                        if (flag == null) {
                            if (!isFirst) {
                                if (isSetDeviceByGw()) {
                                    if (("01f").equals(device.getTypeId().substring(0, 3))) {
                                        controlACPresenter.setSwitchByWeb(dId, "on");
                                    } else {
                                        controlACPresenter.setSwitchByGw(dId, deviceId, typeId, "on", fanGroupId);
                                    }
                                } else {
                                    controlACPresenter.setSwitchByWeb(dId, "on");
                                }
                                //不是第一次操作，才同步到服务器
                            }
                        }
                    } else {
                        device_status = "off";
                        if (flag == null) {
                            if (!isFirst) {
                                if (isSetDeviceByGw()) {
                                    if (("01f").equals(device.getTypeId().substring(0, 3))) {
                                        controlACPresenter.setSwitchByWeb(dId, "off");
                                    } else {
                                        controlACPresenter.setSwitchByGw(dId, deviceId, typeId, "off", fanGroupId);
                                    }
                                } else {
                                    controlACPresenter.setSwitchByWeb(dId, "off");
                                }
                                //不是第一次操作，才同步到服务器
                            }


                        }
                    }
                }
            });
        } else {
            acView = (ACView) findViewById(R.id.acview);
            ac_mode = (TextView) findViewById(R.id.ac_model);
            temperature = (TextView) findViewById(R.id.temperature);
            radioButton0 = (RadioButton) findViewById(R.id.radio_button_0);
            radioButton1 = (RadioButton) findViewById(R.id.radio_button_1);
            radioButton2 = (RadioButton) findViewById(R.id.radio_button_2);
            radioButton3 = (RadioButton) findViewById(R.id.radio_button_3);
            seek_bar = (SeekBar) findViewById(R.id.seek_bar);
            // The fan-only and dry buttons cannot be clicked, and radioButton3 also consumes every
            // touch so it never reacts at all.
            radioButton0.setClickable(false);
            radioButton3.setClickable(false);
            radioButton3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // The activity itself takes the dial's target changes, on/off switch and long presses.
            acView.setOnACTemperatureChangeListener(this);
            setSeekBarListener();
        }
    }

    private void initData() {
        // Extras are read before any layout exists; onCreate uses flag, etDevice and the gateway
        // state to decide what to draw.
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        flagStr = getIntent().getStringExtra("flagStr");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        if (deviceInformResultByGw != null) {
            // The sn is kept so later pushes can be matched to this device.
            sn = deviceInformResultByGw.getSn();
        }
        sceneId = getIntent().getStringExtra("sceneId");

        // The presenter is built here, so every command path above and below can use it once
        // onCreate has run.
        controlACPresenter = new ControlACPresenter(this);
        modes = new ArrayList<>();
        // The order matters: index 0 to 3 must match the mode numbers used by
        // setModeAndTemperature and getDrawableID.
        modes.add("  送风");
        modes.add("  制冷");
        modes.add("  制热");
        modes.add("  除湿");
    }

    private void setTitleMenuListener() {
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //情景模式跳转页面
                if (flag != null) {    //传来的标识
                    // Temperature and mode must be chosen first; status and fan speed have
                    // defaults, off and low.
                    if (device_targetTemp == null) {
                        ToastUtils.showShort(ACControlActivity.this, "请选择空调温度");
                    } else if (device_targetMode == null) {
                        ToastUtils.showShort(ACControlActivity.this, "请选择空调模式");
                    } else {
                        SceneDevice sceneDevice = new SceneDevice();
                        sceneDevice.setStatus(device_status);
                        sceneDevice.setTargetTemp(device_targetTemp);
                        sceneDevice.setTargetMode(device_targetMode);
                        sceneDevice.setFanSpeed(device_fanSpeed);
                        if (etDevice != null && etDevice.getSn() != null) {
                            sceneDevice.setSn(etDevice.getSn());
                        }

                        Gson gson = new Gson();
                        // The JSON is kept in deviceDetails so a later "changAcdetail" event can
                        // reuse it.
                        deviceDetails = gson.toJson(sceneDevice);
                        LogUtils.logD("deviceDetail:" + deviceDetails);
                        // "1" updates an existing scene device by deviceId; the outcome arrives as
                        // the "updateSceneDevice_ac" event handled below.
                        if ("1".equals(flag)) {
                            controlACPresenter.updateSceneDevice(deviceId, deviceDetails);
                        } else {
                            if ("2".equals(flag)) {
                                if (sceneId != null) {
                                    // With a sceneId the device is added straight to that scene,
                                    // carrying only its id and status.
                                    controlACPresenter.addDeviceToScene(sceneId, addDeviceToScene());
                                } else {
                                    etDevice.setStatus(device_status);
                                    // Float.valueOf parses the stored text; "26.0" from the dial
                                    // becomes 26.0f, and integer text from the fan-coil bar such
                                    // as "24" parses as well.
                                    etDevice.setTargetTemp(Float.valueOf(device_targetTemp));
                                    etDevice.setTargetMode(device_targetMode);
                                    etDevice.setFanSpeed(device_fanSpeed);
                                    //保存修改到ETDevice对象中并回传
                                    Intent data = new Intent().putExtra("ETDevice", etDevice);
                                    // Result code 10063 carries the edited ETDevice back to the
                                    // caller, which reads it from the "ETDevice" extra.
                                    setResult(10063, data);
                                    finishWithAnimation();
                                }
                            }
                        }

                    }
                } else {
                    // In live mode the fan coil button asks for fresh state; the reply is drawn by
                    // the 504 branch of the event handler below.
                    if (("00b").equals(typeId.substring(0, 3))) {
                        if (isSetDeviceByGw()) {
                            //点击读取新数据
                            controlACPresenter.getDeviceInformationByGw(deviceId, typeId, fanGroupId);
                        } else {
                            //点击读取新数据
                            controlACPresenter.getDeviceInformationByWeb(dId);
                        }
                    } else {
                        // The detail screen gets the names built by getDeviceAndRoomInfo; its
                        // results are handled in onActivityResult.
                        startActivityForResultWithAnim(
                                getDeviceIntent(DeviceDetailActivity.class).
                                        putExtra("dId", dId).
                                        putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                    }
                }
            }
        });
    }

    private void setSeekBarListener() {
        // The fan bar has three bands: below 33, from 33 to 65, and 66 and above, each with its
        // own thumb icon.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int progress = seekBar.getProgress();
                // While dragging, only the thumb icon follows the band; no speed is chosen yet.
                if (progress < 33) {
                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_1));

                } else if (progress >= 33 && progress < 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_2));
                } else if (progress >= 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_3));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Every branch below assigns a speed, so the default is always replaced.
                String fanSpeed = "low";
                int progress = seekBar.getProgress();
                if (progress < 33) {
                    // Release snaps to the band centre, 16, 50 or 84, the same positions
                    // setFanSpeed uses for device values; for example release at 40 snaps to 50
                    // and "mid".
                    seekBar.setProgress(16);
                    fanSpeed = "low";
                    device_fanSpeed = "low";

                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_1));

                } else if (progress >= 33 && progress < 66) {
                    seekBar.setProgress(50);
                    fanSpeed = "mid";
                    device_fanSpeed = "mid";

                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_2));
                } else if (progress >= 66) {
                    seekBar.setProgress(84);
                    fanSpeed = "high";
                    device_fanSpeed = "high";

                    seekBar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_3));
                }
                // The speed is sent only in live mode after the first state is drawn; isUserClick
                // then holds off pushes until the reply.
                if (flag == null) {
                    if (!isFirst) {
                        isUserClick = true;
                        if (isSetDeviceByGw()) {
                            //中央空调
                            if (("01f").equals(device.getTypeId().substring(0, 3))) {
                                controlACPresenter.setFanSpeedByWeb(dId, fanSpeed);
                            } else {
                                controlACPresenter.setFanSpeedByGw(deviceId, typeId, fanSpeed, fanGroupId);
                            }
                        } else {
                            //中央空调
                            controlACPresenter.setFanSpeedByWeb(dId, fanSpeed);
                        }
                        //不是第一次操作，才同步到服务器
                    }
                }
            }
        });
        // A tap picks its band at once: x is made relative to the parent by adding getLeft, then
        // compared with thirds of the width.
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX() + seek_bar.getLeft();
                        // Example: left 20 and width 300 give bounds 120 and 220; a tap at event x
                        // 150 becomes 170, falls in the middle band and sets progress 50.
                        if (seek_bar.getLeft() < x && x < seek_bar.getLeft() + seek_bar.getWidth() / 3) {
                            seek_bar.setProgress(16);
                            seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_1));

                        } else if (seek_bar.getLeft() + seek_bar.getWidth() / 3 < x && x < seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3) {
                            seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_2));
                            seek_bar.setProgress(50);
                        } else if (seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3 < x && x < seek_bar.getLeft() + seek_bar.getWidth()) {
                            seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_3));
                            seek_bar.setProgress(84);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = event.getX();
                        break;
                }
                // Returning false lets the seek bar still handle the touch, so its release
                // callback snaps the thumb and sends the chosen speed.
                return false;
            }
        });
    }

    public void DoClick(View view) {
        // Each case records device_targetMode; in live mode setDeviceMode sends it, in scene mode
        // it is only kept.
        switch (view.getId()) {
            case R.id.radio_button_0:
                device_targetMode = "fanOnly";
                if (flag == null) {
                    setDeviceMode(0, deviceId, typeId, "fanOnly", dId);
                }
                break;
            case R.id.radio_button_1:
                device_targetMode = "cool";
                if (flag != null) {
                    // In scene mode cool and heat redraw label, icon and colours here, since no
                    // device reply will come back to draw them.
                    ac_mode.setText(modes.get(1));
                    setModeAndTemperature(1);
                    radioButton1.setChecked(true);
                } else {
                    // Marks a user mode change, so the success reply shows the mode message and
                    // leaves other values to later pushes.
                    isSetMode = true;
                    setDeviceMode(1, deviceId, typeId, "cool", dId);
                }
                break;
            case R.id.radio_button_2:
                device_targetMode = "heat";
                if (flag != null) {
                    ac_mode.setText(modes.get(2));
                    setModeAndTemperature(2);
                    radioButton2.setChecked(true);
                } else {
                    isSetMode = true;
                    setDeviceMode(2, deviceId, typeId, "heat", dId);
                }
                break;
            case R.id.radio_button_3:
                device_targetMode = "dry";
                if (flag == null) {
                    setDeviceMode(3, deviceId, typeId, "dry", dId);
                }
                break;
        }
    }

    /*
    * 模式切换
    * */
    private void setDeviceMode(int mode, String deviceId, String typeId, String modeName, Long dId) {
        //不是第一次操作，才同步到服务器,客户端点击才生效，服务器推送信息并不需要这么做
        if (!isFirst) {
            // Holds off pushes until the reply to this command arrives.
            isUserClick = true;
            // Gateway route: fan coils use the simulation call, "01f" types the web call, others
            // the gateway call. Web route: fan coils use the web simulation call, others the web
            // mode call.
            if (isSetDeviceByGw()) {
                if (("00b").equals(typeId.substring(0, 3))) {
                    controlACPresenter.setSimulationModeByGw(mode, deviceId, typeId, modeName);
                } else {
                    if (("01f").equals(device.getTypeId().substring(0, 3))) {
                        controlACPresenter.setModeByWeb(mode, dId, modeName);
                    } else {
                        controlACPresenter.setModeByGw(mode, deviceId, typeId, modeName, fanGroupId);
                    }
                }
            } else {
                if (("00b").equals(typeId.substring(0, 3))) {
                    controlACPresenter.setSimulationModeByWeb(mode, dId, modeName);
                } else {
                    controlACPresenter.setModeByWeb(mode, dId, modeName);
                }
            }
        }
    }


    /**
     * 接收activity回传值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the detail screen is passed on, so this screen's caller also gets
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
        } else if (resultCode == 10065) {
            // The 10065 result is expected to carry deviceAndRoomInfo; its name becomes the new
            // title.
            if (data == null) return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setFanSpeed(String fanSpeed) {
        // Puts a device speed on the bar at the band centres; in scene mode it is also kept for
        // the confirm button.
        switch (fanSpeed) {
            case "low":
                seek_bar.setProgress(16);
                seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_1));
                if (flag != null) {
                    device_fanSpeed = "low";
                }
                break;
            case "mid":
                seek_bar.setProgress(50);
                seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_2));
                if (flag != null) {
                    device_fanSpeed = "mid";
                }
                break;
            case "high":
                seek_bar.setProgress(84);
                seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_3));
                if (flag != null) {
                    device_fanSpeed = "high";
                }
                break;
            // Any other text is shown as low speed, at progress 16.
            default:
                /*其他情况统一设置于低速档*/
                seek_bar.setProgress(16);
                seek_bar.setThumb(ContextCompat.getDrawable(ACControlActivity.this, R.mipmap.blow_lv_1));
                if (flag != null) {
                    device_fanSpeed = "low";
                }
                break;
        }
    }


    private void setDeviceInfo(DeviceInformResultByGw deviceInformResultByGw) {
        // In live mode every drawn state sets RESULT_OK, so the caller is told that state was
        // shown.
        if (flag == null) {
            setResult(RESULT_OK);
        }
        // The branch follows the typeId of the state itself, which must match the loaded layout
        // because only that layout's views were looked up.
        if (("00b").equals(deviceInformResultByGw.getTypeId().substring(0, 3))) {
            LogUtils.logD("00b");
            String mode = deviceInformResultByGw.getMode();
            // Only "one" and "two" move the radio group; any other mode leaves it as it was.
            switch (mode) {
                case "one":
                    LogUtils.logD("caseone:");
                    simulate_mode_switch.check(R.id.moshi1);
                    break;
                case "two":
                    LogUtils.logD("casetwo:");
                    simulate_mode_switch.check(R.id.moshi2);
                    break;
            }

            simulate_onoff.setChecked(("on").equals(deviceInformResultByGw.getStatus()));

            stringCurrentTemp = deviceInformResultByGw.getSetValue();
            // The set value must be integer text; for example "25" puts the bar at 25.
            seek_thumb_up.setProgress(Integer.parseInt(stringCurrentTemp));
            simulate_number1.setText(deviceInformResultByGw.getDisplayData1());
            simulate_number2.setText(deviceInformResultByGw.getDisplayData2());

            if (flag == null) {
                // In live mode the first drawing is done, so user actions can now send commands.
                isFirst = false;
            }
        } else {
            String targetMode = deviceInformResultByGw.getTargetMode();
            // Only "else", "cool" and "heat" are drawn; any other value leaves the mode widgets as
            // they were. "else" is shown as fan only and does not change device_targetMode.
            switch (targetMode) {
                case "else":
                    setModeAndTemperature(0);
                    ac_mode.setText(modes.get(0));
                    radioButton0.setChecked(true);
                    break;

                case "cool":
                    setModeAndTemperature(1);
                    ac_mode.setText(modes.get(1));
                    radioButton1.setChecked(true);
                    if (flag != null) {
                        device_targetMode = "cool";
                    }
                    break;

                case "heat":
                    setModeAndTemperature(2);
                    ac_mode.setText(modes.get(2));
                    radioButton2.setChecked(true);
                    if (flag != null) {
                        device_targetMode = "heat";
                    }
                    break;

            }
            // 目标值
            if (deviceInformResultByGw.getTargetTemp() < 16) {
                acView.setTargetTemp(16.0);
                if (flag != null) {
                    device_targetTemp = "16";
                }
            } else if (deviceInformResultByGw.getTargetTemp() > 35) {
                acView.setTargetTemp(35.0);
                if (flag != null) {
                    device_targetTemp = "35";
                }
            } else {
                acView.setTargetTemp(deviceInformResultByGw.getTargetTemp());
                if (flag != null) {
                    device_targetTemp = String.valueOf(deviceInformResultByGw.getTargetTemp());
                }
            }
            //开关状态
            if ("on".equals(deviceInformResultByGw.getStatus())) { //开
                acView.setIsOpen(true);
                if (flag != null) {
                    device_status = "on";
                }
            } else {
                acView.setIsOpen(false);
                if (flag != null) {
                    device_status = "off";
                }
            }
            // 风速
            setFanSpeed(deviceInformResultByGw.getFanSpeed());
            //当前温度，超出范围时按边界值显示
            if (flag == null) {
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
            } else {
                // In scene mode no room reading is shown; the text repeats the target instead.
                temperature.setText(String.valueOf(deviceInformResultByGw.getTargetTemp()) + "°");
            }

            if (flag == null) {
                //第一次操作完成
                isFirst = false;
            }
        }


    }


    public void setModeAndTemperature(int mode) {
        // Bounds are set to the icon's own size because setCompoundDrawables draws a drawable only
        // within the bounds it has.
        Drawable drawable = ContextCompat.getDrawable(ACControlActivity.this, getDrawableID(mode));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ac_mode.setCompoundDrawables(drawable, null, null, null);
        // Only cool and heat change the colours; fan only and dry keep whatever colours were set
        // before.
        if (mode == 1 || mode == 2) {
            ac_mode.setTextColor(ContextCompat.getColor(ACControlActivity.this, getTextColorID(mode)));
            temperature.setTextColor(ContextCompat.getColor(ACControlActivity.this, getTextColorID(mode)));
        }
    }

    @Override
    public void onProgressChanged(ACView ac, double targetTemp, boolean isFinish) {
        // Each call updates the text; only a call with isFinish true stores the target or sends
        // it.
        LogUtils.logD("onProgressChanged：" + "targetTemp:" + targetTemp + "isFinish:" + isFinish);
        //文字显示
        if (("00b").equals(typeId.substring(0, 3))) {
            //仿真风机盘管
            temperature.setText(String.format("%s", targetTemp));
            currentTemp = String.format("%s", targetTemp);
        } else {
            //中央空调
            temperature.setText(String.format("%s°", targetTemp));
            currentTemp = String.format("%s°", targetTemp);
        }


        if (isFinish) {
            // The stored text is what the confirm button later parses, for example "24.5".
            device_targetTemp = String.valueOf(targetTemp);
            if (flag != null) {
                temperature.setText(currentTemp);
            } else {
                if (!this.isFirst) {
                    isUserClick = true;
                    if (isSetDeviceByGw()) {
                        if (("00b").equals(typeId.substring(0, 3))) {
                            // The fan coil takes an integer, so the cast drops the fraction: 24.5
                            // is sent as 24.
                            controlACPresenter.setTargetValue(dId, deviceId, typeId, (int) targetTemp, fanGroupId);
                        } else {
                            if (("01f").equals(device.getTypeId().substring(0, 3))) {
                                controlACPresenter.setTargetTempByWeb(dId, targetTemp);
                            } else {
                                controlACPresenter.setTargetTemp(dId, deviceId, typeId, targetTemp, fanGroupId);
                            }
                        }
                    } else {
                        if (("00b").equals(typeId.substring(0, 3))) {
                            controlACPresenter.setTargetValueByWeb(dId, (int) targetTemp);
                        } else {
                            controlACPresenter.setTargetTempByWeb(dId, targetTemp);
                        }
                    }
                    //不是第一次操作，才同步到服务器
                }
            }
        }
    }

    @Override
    public void onSwitchChanged(Boolean isOn) {
        // Mirrors the fan-coil on/off box: status always follows the switch, and a command is sent
        // only in live mode after the first drawing.
        if (isOn) { //开
            device_status = "on";
            if (flag == null) {
                if (!this.isFirst) {
                    // Holds off pushes until the reply to this switch command arrives.
                    isUserClick = true;
                    if (isSetDeviceByGw()) {
                        if (("01f").equals(device.getTypeId().substring(0, 3))) {
                            controlACPresenter.setSwitchByWeb(dId, "on");
                        } else {
                            controlACPresenter.setSwitchByGw(dId, deviceId, typeId, "on", fanGroupId);
                        }
                    } else {
                        controlACPresenter.setSwitchByWeb(dId, "on");
                    }
                    //不是第一次操作，才同步到服务器
                }
            }
        } else {    //关
            device_status = "off";
            if (flag == null) {
                if (!this.isFirst) {
                    isUserClick = true;
                    if (isSetDeviceByGw()) {
                        if (("01f").equals(device.getTypeId().substring(0, 3))) {
                            controlACPresenter.setSwitchByWeb(dId, "off");
                        } else {
                            controlACPresenter.setSwitchByGw(dId, deviceId, typeId, "off", fanGroupId);
                        }
                    } else {
                        controlACPresenter.setSwitchByWeb(dId, "off");
                    }
                    //不是第一次操作，才同步到服务器
                }
            }
        }
    }

    //长按查看目标值
    @Override
    public void onLongClick() {
        // A long press shows the target from the last stored state. Release shows the stored
        // current temperature.
        if (flag == null && deviceInformResultByGw != null) {
            temperature.setText(String.valueOf(deviceInformResultByGw.getTargetTemp()) + "°");
        }
    }

    //长按放手后恢复显示当前温度
    @Override
    public void onLongClickUp() {
        if (flag == null && deviceInformResultByGw != null) {
            temperature.setText(stringCurrentTemp);
        }
    }

    //根据类型返回图片
    public int getDrawableID(int type) {
        // Any number outside 0 to 3 falls back to the cool icon.
        switch (type) {
            case 0:
                return R.mipmap.blow_icon;
            case 1:
                return R.mipmap.cold_icon;
            case 2:
                return R.mipmap.warm_icon;
            case 3:
                return R.mipmap.arefaction_icon;
        }
        return R.mipmap.cold_icon;
    }

    //根据类型返回颜色
    public int getTextColorID(int mode) {
        // Mode 1 gives blue; every other mode gives yellow.
        switch (mode) {
            case 1:
                return R.color.blue_144;
            case 2:
                return R.color.text_yellow;
        }
        return R.color.text_yellow;
    }

    private String addDeviceToScene() {  // 添加设备到情景模式  (设备id且带动作)--构建情景传的数据
        // Builds a one-item JSON array with the device id and status only; target temperature,
        // mode and fan speed are not included.
        ArrayList<AddSceneInfo> list = new ArrayList<>();

        AddSceneInfo addSceneInfo = new AddSceneInfo();
        // etDevice must be non-null here; its id is turned into text, for example 7 becomes "7".
        addSceneInfo.setDid(etDevice.getId() + "");
        addSceneInfo.setStatus(device_status);

        list.add(addSceneInfo);

        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @Override//拦截按钮返回
    public void back(View v) {
        // If flag is "2" and the screen was also opened from a room, the second setResult wins and
        // the caller gets 10057.
        if ("2".equals(flag)) {
            setResult(102);
        }
        if ("roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        super.back(v);
    }

    //判断是否通过网关下发
    private boolean isSetDeviceByGw() {
        // The gateway route is used only when the old gateway mode is on and the device belongs to
        // the current gateway; currentGw must be non-null for the equals call.
        if (ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId())) {
            return true;
        }
        return false;
    }

    /**
     * 取出deviceAndRoomInfo类  主页的List表中
     */
    private void getDeviceAndRoomInfo() {
        // An existing object is reused and only its names are refreshed.
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        // The room is looked up by the device's room id and must exist, since its getters are
        // called directly.
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

//GW推送即时信息更新界面===========================================================================//

    /**
     * 查询数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> eventBusDevice) {
        // Type 503 carries a command outcome; getTrue tells whether it succeeded.
        if (eventBusDevice.getType() == 503) {
            if (eventBusDevice.getTrue()) {
                DeviceInformResultByGw gw_data = eventBusDevice.getDeviceInfo();
                //模式设置成功后，其他数据由推送同步
                if (fanGroupId != null && isSetMode) {
                    LogUtils.logD("中央空调风机模式设置成功");
                    isSetMode = false;
                    isFirst = false;
                    ToastUtils.showShort(this, "模式切换成功,其他数据稍后同步");
                } else {
                    ToastUtils.showShortToast(this, "设置成功");
                    if (gw_data != null) {
                        // Any other success redraws the reply with isFirst true and keeps it as
                        // the new base state.
                        isFirst = true;
                        deviceInformResultByGw = gw_data;
                        setDeviceInfo(gw_data);
                    }
                }
                LogUtils.logD("设置成功");
                ToastUtils.showShort(this, "设置成功");
            } else {
                // On failure the last known state is drawn again, so the widgets drop the user's
                // unconfirmed change.
                isSetMode = false;
                isFirst = true;
                setDeviceInfo(deviceInformResultByGw);
            }
            // Clearing the flag lets pushes through again whatever the outcome was.
            isUserClick = false;
        } else if (eventBusDevice.getType() == 504) {
            ToastUtils.showShortToast(ACControlActivity.this, "刷新成功");
            // The 504 reply is drawn but not kept as the base state for later pushes.
            setDeviceInfo(eventBusDevice.getDeviceInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // "finish" closes with 101, "detel" removes the device from the scene, "changAcdetail"
        // passes on the last scene JSON, and "updateSceneDevice_ac" closes with 100 or shows the
        // error.
        if ("finish".equals(eventBusString.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("detel".equals(eventBusString.getType())) {
            controlACPresenter.detelDeviceToScene(sceneId, eventBusString.getmMsg());
        } else if ("changAcdetail".equals(eventBusString.getType())) {
            controlACPresenter.changAcdetail(deviceDetails, eventBusString.getmMsg());
        } else if ("updateSceneDevice_ac".equals(eventBusString.getType())) {
            if (eventBusString.getIsTrue()) {
                setResult(100);
                finishWithAnimation();
            } else {
                ETHttpUtils.getInstance().handleErrorMessageByToast(ACControlActivity.this, eventBusString.getmMsg());
            }
        }

    }

    //推送数据更新界面，用户自己操作时不处理
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice pushDevice) {
        // Pushes are dropped in scene mode, while a user command is pending, and when they name
        // another deviceId.
        if (flag == null && pushDevice != null && isUserClick == false) {
            if (device.getDeviceId().equals(pushDevice.getDeviceId())) {
                // A push with an sn must match the passed sn or the group id; a push without one
                // is always applied.
                if (pushDevice.getSn() != null) {
                    if (pushDevice.getSn().equals(sn)) {
                        // Each push is merged into the last known state and drawn, but the merged
                        // result is not stored, so the next merge starts again from
                        // deviceInformResultByGw.
                        DeviceInformResultByGw gw_data = PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, pushDevice);
                        setDeviceInfo(gw_data);
                    } else if (pushDevice.getSn().equals(fanGroupId)) {
                        DeviceInformResultByGw gw_data = PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, pushDevice);
                        setDeviceInfo(gw_data);
                    }
                } else {
                    DeviceInformResultByGw gw_data = PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw, pushDevice);
                    setDeviceInfo(gw_data);
                }
            }
        }
    }
}
