/*
 * Controls an air conditioner through an infrared remote kit, or, when the intent carries a "flag"
 * extra, edits the air conditioner's settings for a scene without sending anything to the device.
 * In live mode each control sends a command through the AirplugKit for the intent's handle, and
 * the screen is redrawn by refreshDesc when the kit reports event 4. In scene mode the controls
 * only change the device_* fields and call refreshDesc directly. onCreate must run initData before
 * the handle check, and initView before refreshDesc, because refreshDesc reads acKit. Confirming
 * in scene mode either saves a JSON SceneDevice through the presenter or hands an ETDevice back to
 * the caller.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.viewinterface.SceneDeviceControlInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives kit events through callback, dial changes through the ACView listener, and taps on the
 * toolbar and swing buttons through onClick; scene save results arrive through ACControlSuccess
 * and ACControlFail.
 */
public class RemoterControlActivity extends BaseDeviceActivity implements WukitEventHandler,
        ACView.OnCircleSeekBarChangeListener, View.OnClickListener, SceneDeviceControlInterface {
    /**
     * Assigned in initView from the application's kit, so it is null until then, and every method
     * that sends commands relies on initView having run.
     */
    private AirplugKit acKit;
    @BindView(R.id.acview)
    ACView acView;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.temperature)
    TextView temperature;
    @BindView(R.id.ac_model)
    TextView ac_mode;
    @BindView(R.id.iv_baifeng)
    ImageView iv_baifeng;
    @BindView(R.id.radio_button_0)
    RadioButton radioButton0;
    @BindView(R.id.radio_button_1)
    RadioButton radioButton1;
    @BindView(R.id.radio_button_2)
    RadioButton radioButton2;
    @BindView(R.id.radio_button_3)
    RadioButton radioButton3;

    /**
     * Request code for the detail screen; ACControlSuccess also passes this same value, 100, as
     * its result code.
     */
    private static final int Detail_Request = 100;
    /**
     * Display labels with two leading spaces: index 0 fan, 1 cooling, 2 heating, 3 dehumidify;
     * refreshDesc only reads indexes 0 to 2.
     */
    private List<String> modes;
    private Drawable drawable;
    private Unbinder mBind;
    private SceneModelPresenter sceneModelPresenter;
    /**
     * flag is null for live control and non-null for scene editing, where "1" and "2" choose what
     * confirming does; currentTemp is the dial text shown in scene mode when the dial is released.
     */
    private String deviceId, password, flag, deviceDetails, currentTemp;

    /**
     * Target temperature text that refreshDesc clamps to the range -10 to 100 before showing it on
     * the dial.
     */
    private String stringCurrentTemp;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    private int handle;
    private String device_status = "off";
    /**
     * Mode codes match modeDesc: 0 auto, 1 cool, 2 dry, 3 wind, 4 heat; initTargetMode and
     * clickRightButton convert to and from the strings.
     */
    private byte device_targetMode; // 目标模式 auto或 制热 heat, 制冷 cool, 通风 wind, 除湿 dry
    /**
     * Codes match windPowerDesc: 0 auto, 1 high, 2 mid, 3 low, so a larger code means a slower
     * fan.
     */
    private byte device_fanSpeed = 0; // 风速， auto自动, high高档, mid中档, low低档
    private String device_targetTemp = "0";
    private int baifeng = 0;  //1代表不摆风  0代表摆风
    private ETDevice etDevice;

    /**
     * Whether the air conditioner counts as on; refreshDesc fills it from device_status in scene
     * mode or from the kit in live mode, and live controls refuse to act while it is false.
     */
    private boolean status;
    /**
     * Lets the first onResume skip refreshDesc, since onCreate has just run it.
     */
    private boolean isFrist =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remoter_control);
        ButterKnife.bind(this);
        // The Unbinder is kept so onDestroy can release the bound views.
        mBind = ButterKnife.bind(this);
        initData();
        LogUtils.logD("handle值:" + handle+"   deviceid:"+deviceId+"  pwd:"+password);
        // -1 is the default initData uses when the intent has no "handle"; the screen shows an
        // offline toast and closes before any kit call.
        if (handle == -1) {
            ToastUtils.showShortToast(this, "设备不在线");
            finishWithAnimation();
            return;
        }
        getDeviceExtra();
        getDeviceAndSetTitle();
        initView();
        setListener();
        // Runs last because it needs the bound views and the acKit assigned in initView.
        refreshDesc();
    }

    @Override
    protected void onResume() {
        // Later resumes redraw from the kit or the scene fields, picking up changes made while
        // another screen was in front.
        if (isFrist){
            isFrist = false;
        } else {
            refreshDesc();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    private void setListener() {
        // Returning true consumes every touch on radioButton3, so the button never handles its own
        // touches.
        radioButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        acView.setOnACTemperatureChangeListener(this);
        setSeekBarListener();
        iv_baifeng.setOnClickListener(this);
    }

    private void initView() {
        // In scene mode the right button reads "confirm", otherwise "details"; clickRightButton
        // branches on the same flag.
        if (flag != null) {
            setRightButtonText("确定");
            if (etDevice != null) {
                setTitleName(etDevice.getDeviceName());
            }
        } else {
            setRightButtonText("详情");
        }
        // Room information is only passed on to the detail screen, which is only opened in live
        // mode.
        if (deviceAndRoomInfo == null && flag == null) {
            getDeviceAndRoomInfo();
        }
        // radioButton0 and radioButton3 start unclickable; setButtonClickable later changes
        // radioButton0 but never radioButton3.
        radioButton0.setClickable(false);
        radioButton3.setClickable(false);
        acView.setValue(30, 16);
        // The cast requires the application's kit to be an AirplugKit, or a ClassCastException
        // follows.
        acKit = (AirplugKit) ETApplication.getKit();
        if (flag != null) {
            // In scene mode the swing button is hidden, so swing is not part of a saved scene.
            iv_baifeng.setVisibility(View.GONE);
        }
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        password = getIntent().getStringExtra("devicePassword");
        // Missing handle gives -1, which onCreate treats as offline.
        handle = getIntent().getIntExtra("handle", -1);
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        // A passed ETDevice carries saved scene settings, which are turned into the codes used by
        // the controls; for example targetMode "heat" becomes 4 and fanSpeed "mid" becomes 2, and
        // a target of 26.0f becomes the text "26.0".
        if (etDevice != null) {
            device_status = etDevice.getStatus();
            device_targetTemp = String.valueOf(etDevice.getTargetTemp());
            initTargetMode();
            initFanSpeed();
        }
        // The presenter reports scene saves back to this activity through ACControlSuccess and
        // ACControlFail.
        sceneModelPresenter = new SceneModelPresenter(this);
        modes = new ArrayList<>();
        modes.add("  送风");
        modes.add("  制冷");
        modes.add("  制热");
        modes.add("  除湿");
    }

    /**
     * A null or unknown speed leaves device_fanSpeed at its default 0, auto.
     */
    private void initFanSpeed() {
        if (etDevice.getFanSpeed() != null) {
            switch (etDevice.getFanSpeed()) {
                case "auto":
                    device_fanSpeed = 0;
                    break;
                case "high":
                    device_fanSpeed = 1;
                    break;
                case "mid":
                    device_fanSpeed = 2;
                    break;
                case "low":
                    device_fanSpeed = 3;
                    break;
            }
        }
    }

    /**
     * Unknown strings become 0, auto; a null mode leaves the field at its default, also 0.
     */
    private void initTargetMode() {
        if (etDevice.getTargetMode() != null) {
            switch (etDevice.getTargetMode()) {
                case "auto":
                    device_targetMode = 0;
                    break;
                case "cool":
                    device_targetMode = 1;
                    break;
                case "dry":
                    device_targetMode = 2;
                    break;
                case "wind":
                    device_targetMode = 3;
                    break;
                case "heat":
                    device_targetMode = 4;
                    break;
                default:
                    device_targetMode = 0;
                    break;
            }
        }
    }

    /**
     * Copies the room type and name from the room record found by the device's room id, plus the
     * device name and property, into the object sent to the detail screen.
     */
    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null)
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        Room dataById = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(dataById.getRoomType());
        deviceAndRoomInfo.setRoomName(dataById.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Events 0 to 99 cover the login, online, offline and refresh events handled in callback,
        // 300 to 399 include 313, and 400 to 499 include the set results 401 and 402; onStop
        // unregisters them and onStart registers them again on return.
        ETApplication.getKit().registerEvent(0, 99, handle, this);
        ETApplication.getKit().registerEvent(400, 499, handle, this);
        ETApplication.getKit().registerEvent(300, 399, handle, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ETApplication.getKit().unRegisterEvent(this);
    }

    private void refreshDesc() {
        if (handle == -1) {
            ToastUtils.showShortToast(this, "设备不在线");
            finishWithAnimation();
            return;
        }
        // If the kit has no info for the handle nothing is redrawn, in scene mode as well.
        ClibAirPlugInfo info = acKit.acGetInfo(handle);
        if (info == null) return;
        byte mode;
        byte fanSpeed;
        // Scene mode draws from the edited fields, live mode from the kit's reported work state,
        // including the swing state.
        if (flag != null) {
            status = device_status.equals("on") ? true : false;
            mode = device_targetMode;
            fanSpeed = device_fanSpeed;
            // For example device_targetTemp "26.0" becomes the text "26.0", which
            // Double.parseDouble accepts below.
            stringCurrentTemp = "" + device_targetTemp;
        }else {
            status = info.air_work_stat.onoff;
            mode = info.air_work_stat.mode;
            fanSpeed = info.air_work_stat.wind;
            baifeng = info.air_work_stat.wind_direct;
            stringCurrentTemp = String.format(Locale.getDefault(), "%d", info.air_work_stat.temp);
        }
        LogUtils.logD("开关状态是:"+info.air_work_stat.onoff);
        //根据开关状态 设置空调的开关
        if (!status) {
            if (flag != null){
                setButtonClickable(true);
            }else {
                setButtonClickable(false);
            }
        } else {
            setButtonClickable(true);
        }
        acView.setIsOpen(status);

        ac_mode.setText(modeDesc(mode));
        // Keeps the dial in range: "120" becomes "100" and "-15" becomes "-10".
        if (Double.parseDouble(stringCurrentTemp) < -10) {
            stringCurrentTemp = "-10";
        } else if (Double.parseDouble(stringCurrentTemp) > 100) {
            stringCurrentTemp = "100";
        }
        // Scene mode shows the target temperature; live mode shows the room temperature reported
        // by the kit, cut to an integer.
        if (flag != null && etDevice != null) {
            temperature.setText(stringCurrentTemp + "°");
        }else {
            temperature.setText((int) info.room_temp + "°");
        }
        acView.setTargetTemp(Double.parseDouble(stringCurrentTemp));
        LogUtils.logD("此时的风量是:"+windPowerDesc(fanSpeed));

        // Auto speed, code 0, is described as auto, which setFanSpeed draws at the low position.
        setFanSpeed(windPowerDesc(fanSpeed));

        // Only cooling and heating get their own label, colour, icon and checked button; auto, dry
        // and fan all show the fan label and icon and clear both buttons, leaving the text colours
        // as they were.
        switch (modeDesc(mode)) {
            case "制冷":
                ac_mode.setText(modes.get(1));
                ac_mode.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                drawable = ContextCompat.getDrawable((this), R.mipmap.cold_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ac_mode.setCompoundDrawables(drawable, null, null, null);
                radioButton1.setChecked(true);
                break;
            case "制热":
                ac_mode.setText(modes.get(2));
                ac_mode.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                drawable = ContextCompat.getDrawable((this), R.mipmap.warm_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ac_mode.setCompoundDrawables(drawable, null, null, null);
                radioButton2.setChecked(true);
                break;
            default:
                ac_mode.setText(modes.get(0));
                drawable = ContextCompat.getDrawable((this), R.mipmap.blow_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ac_mode.setCompoundDrawables(drawable, null, null, null);
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                break;
        }
    }

    /**
     * Enables or disables mode buttons 0 to 2 and the dial; the swing icon is only updated when
     * enabling, green when baifeng is 0 and red otherwise.
     */
    private void setButtonClickable(boolean b) {
        radioButton0.setClickable(b);
        radioButton1.setClickable(b);
        radioButton2.setClickable(b);
        acView.setYaokongIsOpen(b);
        if (b) {
            if (baifeng == 0) {
                iv_baifeng.setImageResource(R.mipmap.baifeng_green);
            } else {
                iv_baifeng.setImageResource(R.mipmap.baifeng_red);
            }
        }
    }

    /**
     * Mode buttons: cooling sets code 1 and heating code 4; scene mode only stores the code and
     * redraws, while live mode sends the mode only if the unit is on and otherwise asks the user
     * to turn it on first. The live screen is not redrawn here but on the next refresh event.
     */
    public void DoClick(View view) {
        switch (view.getId()) {
            case R.id.radio_button_1:
                device_targetMode = 1;
                if (flag != null){
                    refreshDesc();
                } else {
                    if (status) {
                        acKit.acSetMode(handle, (byte) 1);
                    } else {
                        ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
                    }
                }
                break;
            case R.id.radio_button_2:
                device_targetMode = 4;
                if (flag != null){
                    refreshDesc();
                } else {
                    if (status) {
                        acKit.acSetMode(handle, (byte) 4);
                    } else {
                        ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
                    }
                }
                break;
            // In live mode with the unit on this branch returns without doing anything;
            // radioButton3 never receives its own touches anyway.
            case R.id.radio_button_3:
                if (flag != null){
                    refreshDesc();
                } else {
                    if (status) {
                        return;
                    } else {
                        ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
                    }
                }
                break;
        }
    }

    @Override
    public void callback(int event, int i1, int i2) {
        LogUtils.logD("control event "+event);
        switch (event) {
            case 0:
                LogUtils.logD("登录开始");
                break;
            case 4:
                LogUtils.logD("刷新数据");
                // This is the only place live mode redraws after a command has been sent.
                refreshDesc();
                break;
            case 9:
                LogUtils.logD("登录失败");
                // A failed login closes the screen with plain finish rather than
                // finishWithAnimation.
                finish();
                break;
            case 2:
                LogUtils.logD("离线");
                break;
            case 10:
            case 11:
                break;
            case 3:
                LogUtils.logD("已上线");
                // falls through: also prompts to match the code
            case 313:
                ToastUtils.showShortToast(RemoterControlActivity.this, "请先进入详情匹配编码");
                break;
            case 401:
                LogUtils.logD("设置成功");
                ToastUtils.showShortToast(RemoterControlActivity.this, "设置成功");
                break;
            case 402:
                LogUtils.logD("设置失败");
                ToastUtils.showShortToast(RemoterControlActivity.this, "设置失败");
                break;
        }
    }

    /**
     * 修改温度
     */
    @Override
    public void onProgressChanged(ACView view, final double targetTemp, boolean isFinish) {
        // Live mode refuses to change the temperature while off; scene mode always allows it.
        if (flag == null && !status) {
            LogUtils.logD("onProgressChanged");
            ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
        } else {
            LogUtils.logD("onProgressChanged：targetTemp:" + targetTemp + "isFinish:" + isFinish);
            // When typeId starts with "00b" the text is shown without a degree sign; otherwise one
            // is appended.
            if ("00b".equals(typeId.substring(0, 3))) {
                temperature.setText(String.format("%s", targetTemp));
                currentTemp = String.format("%s",targetTemp);
            } else {
                temperature.setText(String.format("%s°",targetTemp));
                currentTemp = String.format("%s°",targetTemp);
            }
            // Truncates toward zero, so 25.5 is stored as "25" and -0.5 as "0".
            device_targetTemp = "" + (int) Double.parseDouble(String.format("%s",targetTemp));
            // Only the final value on release is committed: live mode sends it cast to a byte, so
            // 25.5 sends 25, and scene mode just shows currentTemp.
            if (isFinish) {
                if (flag != null){
                    temperature.setText(currentTemp);
                }else {
                    acKit.acSetTemp(handle, (byte) targetTemp);
                }
            }
        }
    }

    @Override
    public void onSwitchChanged(Boolean isOpen) {
        if (isOpen) {
            if (flag != null){
                device_status = "on";
                refreshDesc();
            } else {
                acKit.acSetPower(handle, true);
            }
        } else {
            if (flag != null){
                device_status = "off";
                refreshDesc();
            } else {
                acKit.acSetPower(handle, false);
            }
        }
    }

    @Override
    public void onLongClick() {
        if (flag == null){
            ClibAirPlugInfo info = acKit.acGetInfo(handle);
            if (info != null)
                temperature.setText(String.format(Locale.getDefault(), "%d", info.air_work_stat.temp) + "°");
        }
    }

    @Override
    public void onLongClickUp() {
        if (flag == null){
            ClibAirPlugInfo info = acKit.acGetInfo(handle);
            if (info != null)
                temperature.setText((int) info.room_temp + "°");
        }
    }

    /**
     * Places the thumb at 16, 50 or 84, the centres of the thirds split at 33 and 66 that the
     * listener uses; auto and any unknown text take the low position.
     */
    public void setFanSpeed(String fanSpeed) {
        switch (fanSpeed) {
            case "低档":
                seek_bar.setProgress(16);
                seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_1));
                break;
            case "中档":
                seek_bar.setProgress(50);
                seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_2));
                break;
            case "高档":
                seek_bar.setProgress(84);
                seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_3));
                break;
            default:
                seek_bar.setProgress(16);
                seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_1));
                break;
        }
    }

    /**
     * 修改风速
     */
    private void setSeekBarListener() {
        // While dragging, only the thumb icon follows the third the progress is in; on release the
        // bar snaps to that third's centre and commits the speed. For example release at 70 snaps
        // to 84 and stores 1, high; release at 20 snaps to 16 and stores 3, low.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int progress = seekBar.getProgress();
                if (progress < 33) {
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this, R.mipmap.blow_lv_1));
                } else if (progress >= 33 && progress < 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this, R.mipmap.blow_lv_2));
                } else if (progress >= 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this, R.mipmap.blow_lv_3));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress < 33) {
                    seekBar.setProgress(16);
                    device_fanSpeed = 3;
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                            , R.mipmap.blow_lv_1));
                    // Scene mode only records the speed and redraws; live mode sends the gear
                    // straight to the device.
                    if (flag != null){
                        refreshDesc();
                    } else {
                        acKit.acSetWindGear(handle, (byte) 3);
                    }
                } else if (progress >= 33 && progress < 66) {
                    seekBar.setProgress(50);
                    device_fanSpeed = 2;
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                            , R.mipmap.blow_lv_2));
                    if (flag != null){
                        refreshDesc();
                    } else {
                        acKit.acSetWindGear(handle, (byte) 2);
                    }
                } else if (progress >= 66) {
                    seekBar.setProgress(84);
                    device_fanSpeed = 1;
                    seekBar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                            , R.mipmap.blow_lv_3));
                    if (flag != null){
                        refreshDesc();
                    } else {
                        acKit.acSetWindGear(handle, (byte) 1);
                    }
                }
            }
        });
        // In live mode while off every touch is consumed with a prompt, so the bar cannot move.
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (flag == null && !status) {
                    LogUtils.logD("seek_bar");
                    ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
                    return true;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Converts the touch to the parent's coordinates and picks the third it
                        // lands in; for example with left 0 and width 300 a touch at 150 falls in
                        // the middle third and jumps to 50. Points exactly on a boundary match no
                        // branch.
                        float x = motionEvent.getX() + seek_bar.getLeft();
                        if (seek_bar.getLeft() < x && x < seek_bar.getLeft() + seek_bar.getWidth() / 3) {
                            seek_bar.setProgress(16);
                            seek_bar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                                    , R.mipmap.blow_lv_1));
                        } else if (seek_bar.getLeft() + seek_bar.getWidth() * 1 / 3 < x
                                && x < seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3) {
                            seek_bar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                                    , R.mipmap.blow_lv_2));
                            seek_bar.setProgress(50);
                        } else if (seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3 < x
                                && x < seek_bar.getLeft() + seek_bar.getWidth()) {
                            seek_bar.setThumb(ContextCompat.getDrawable(RemoterControlActivity.this
                                    , R.mipmap.blow_lv_3));
                            seek_bar.setProgress(84);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        motionEvent.getX();
                        break;
                }
                // Returning false lets the SeekBar handle the touch as usual, so release still
                // goes through onStopTrackingTouch, which commits the speed.
                return false;
            }
        });
    }

    /**
     * @param mode 0表示自动，1表示制冷，2表示除湿，3表示送风，4表示制热
     */
    private String modeDesc(byte mode) {
        // Any code outside 0 to 4 is described as cooling, so refreshDesc styles it as cooling;
        // code 3's text differs from the fan label in modes and falls to refreshDesc's default
        // branch.
        String desc;
        switch (mode) {
            case 0:
                desc = "自动";
                break;
            case 1:
                desc = "制冷";
                break;
            case 2:
                desc = "除湿";
                break;
            case 3:
                desc = "吹风";
                break;
            case 4:
                desc = "制热";
                break;
            default:
                desc = "制冷";
                break;
        }
        return desc;
    }

    /**
     * @param wind 0表示自动，1高速，2中速，3低速
     */
    private String windPowerDesc(byte wind) {
        // Any code outside 0 to 3 is described as low.
        String desc;
        switch (wind) {
            case 0:
                desc = "自动";
                break;
            case 1:
                desc = "高档";
                break;
            case 2:
                desc = "中档";
                break;
            case 3:
                desc = "低档";
                break;
            default:
                desc = "低档";
                break;
        }
        return desc;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the detail screen is passed on to this screen's caller and this screen
        // closes too.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
            finishWithAnimation();
        } else if (resultCode == 10065) {
            if (data == null)
                return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View v) {
        // Result code 10057 is set before the base class's back handling runs.
        setResult(10057);
        super.back(v);
    }

    @Override
    public void ACControlSuccess() {
        // Called after the presenter saves the scene device; the caller receives result code 100.
        setResult(Detail_Request);
        finishWithAnimation();
    }

    @Override
    public void ACControlFail(String content) {
        // Shows the failure text as a toast through the shared HTTP helper.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, content);
    }

    @OnClick({R.id.bt_toolbar_right, R.id.iv_baifeng})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_toolbar_right) {
            clickRightButton();
        } else if (i == R.id.iv_baifeng) { //摆风
            // Scene mode always allows swing changes; live mode only while the unit is on. The
            // kit's info is fetched in both modes but read only in live mode.
            if (flag != null || status) {
                ClibAirPlugInfo info = acKit.acGetInfo(handle);
                if (flag != null){
                    // Scene mode flips the stored value and redraws, then sets the icon from the
                    // new value below.
                    baifeng = baifeng == 0 ? 1 : 0;
                    refreshDesc();
                }else {
                    // Live mode reads the swing state the kit last reported, then sends the
                    // opposite command: a non-zero state sends 0 and shows green, zero sends 1 and
                    // shows red.
                    baifeng = info.air_work_stat.wind_direct;
                }
                if (baifeng != 0) {
                    //设置本地UI样式,并告诉板子上报“摆风”状态
                    if (flag == null){
                        acKit.acSetWindDirection(handle, (byte) 0);
                    }
                    iv_baifeng.setImageResource(R.mipmap.baifeng_green);
                } else {
                    if (flag == null){
                        acKit.acSetWindDirection(handle, (byte) 1);
                    }
                    iv_baifeng.setImageResource(R.mipmap.baifeng_red);
                }
            } else {
                LogUtils.logD("iv_baifeng");
                ToastUtils.showShortToast(RemoterControlActivity.this, "请先打开空调");
            }
        }
    }

    /**
     * Scene mode turns the codes back into strings for both a SceneDevice and the ETDevice; for
     * example status "on", mode 4, speed 2 and target "26" give heat, mid, "26". Flag "1" saves
     * the JSON through the presenter, flag "2" returns the ETDevice with result code 10063, and
     * any other flag saves nothing. Live mode opens the detail screen, whose result
     * onActivityResult handles.
     */
    private void clickRightButton() {
        if (flag != null) {
            if (etDevice == null){
                etDevice = new ETDevice();
            }
            SceneDevice sceneDevice = new SceneDevice();
            sceneDevice.setStatus(device_status);
            sceneDevice.setTargetTemp(device_targetTemp);
            etDevice.setStatus(device_status);
            // Float.parseFloat accepts both "26.0" from initData and "26" from the dial.
            etDevice.setTargetTemp(Float.parseFloat(device_targetTemp));
            if (device_fanSpeed == 0) {
                sceneDevice.setFanSpeed("auto");
                etDevice.setFanSpeed("auto");
            } else if (device_fanSpeed == 1) {
                sceneDevice.setFanSpeed("high");
                etDevice.setFanSpeed("high");
            } else if (device_fanSpeed == 2) {
                sceneDevice.setFanSpeed("mid");
                etDevice.setFanSpeed("mid");
            } else if (device_fanSpeed == 3) {
                sceneDevice.setFanSpeed("low");
                etDevice.setFanSpeed("low");
            }
            if (device_targetMode == 0) {
                sceneDevice.setTargetMode("auto");
                etDevice.setTargetMode("auto");
            } else if (device_targetMode == 1) {
                sceneDevice.setTargetMode("cool");
                etDevice.setTargetMode("cool");
            } else if (device_targetMode == 2) {
                sceneDevice.setTargetMode("dry");
                etDevice.setTargetMode("dry");
            } else if (device_targetMode == 3) {
                sceneDevice.setTargetMode("wind");
                etDevice.setTargetMode("wind");
            } else if (device_targetMode == 4) {
                sceneDevice.setTargetMode("heat");
                etDevice.setTargetMode("heat");
            }
            deviceDetails = new Gson().toJson(sceneDevice);
            LogUtils.logD("deviceDetail:" + deviceDetails);
            if ("1".equals(flag)) {
                sceneModelPresenter.updateSceneDevice(deviceId, deviceDetails);
            }else if ("2".equals(flag)){
                setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                finishWithAnimation();
            }
        } else {
            startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                    .putExtra("handle", handle)
                    .putExtra("dId", dId)
                    .putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
        }
    }
}
