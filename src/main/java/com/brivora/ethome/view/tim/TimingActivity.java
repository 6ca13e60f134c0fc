/*
 * Lets the user create or edit a timer for one device. A circular dial supplies the open and close
 * times and a multi-day span. Seven weekday boxes and four preset boxes choose the repeat days,
 * and a picker popup specific to the device type sets the state to apply. onCreate reads the
 * intent and classifies the device by the first three characters of its type id into flags such as
 * isWind, isWarm and isCurtain. It then fills the screen from an existing TimingDevice when
 * editing, or from the current device otherwise. On save, setTimeCreate checks the screen and
 * copies the dial, days and displayed state into a TimeCreate for the presenter, and
 * getTimInformationFail reports the outcome.
 */
package com.brivora.ethome.view.tim;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.diyview.CircleTimInterface;
import com.brivora.ethome.diyview.CircleTimingView;
import com.brivora.ethome.diyview.OptionsPopupWindowNew;
import com.brivora.ethome.diyview.pickerview.OptionsPopupWindow;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.domain.TimeCreate;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.presenter.TimingPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.OptionsItems;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.TimeInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for the check boxes, for clicks, for presenter results
 * (TimeInterface) and for the dial (CircleTimInterface). All screen state therefore lives in the
 * fields below and is changed only from those callbacks and the init methods.
 */
public class TimingActivity extends BaseDeviceActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TimeInterface, CircleTimInterface {
    private RelativeLayout deviceRl;
    private CircleTimingView circleTimingView;
    private TextView air_Temperature;
    private ImageView airModel_icon;
    private ImageView airWind_icon;
    private TextView airModel;
    private TextView airWind;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;
    private CheckBox cb5;
    private CheckBox cb6;
    private CheckBox cb7;
    private CheckBox dateType_work;
    private CheckBox dateType_weekend;
    private CheckBox dateType_everyDay;
    private CheckBox dateType_never;
    /**
     * Holds seven '0'/'1' characters that mirror the weekday boxes. Index 0 is cb7 and indexes 1
     * to 6 are cb1 to cb6, as written in onCheckedChanged. setDateType compares the whole string
     * with four fixed patterns, so this order matters: ticking cb1 to cb5 gives "0111110".
     */
    private StringBuffer date;
    /**
     * This is the span reported by onCloseTimSpaceChange. setTimeCreate turns it into minutes as
     * hour * 60 + minute, and onCloseTimDayNumChange compares the same sum with 24 * 60.
     */
    private int hour;
    private int minute;
    private ImageView device_icon;
    private TextView device_name;
    /**
     * These picker column lists are shared by the wind, air-cleaner and XinFeng popups. The
     * listeners look values up by the selected index, so each list must be the one passed to that
     * popup's setPicker.
     */
    private ArrayList<String> optionItem1 = new ArrayList<>();
    private ArrayList<String> optionItem2 = new ArrayList<>();
    private ArrayList<String> optionItem3 = new ArrayList<>();
    private ArrayList<String> optionItem4 = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionItem2s = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> optionItem3s = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items = new ArrayList<>();
    private LinearLayout ll_device;
    private boolean openState;
    private boolean closeState;
    private TimingPresenter timingPresenter;
    private TimingDevice timingDevice;
    private OptionsPopupWindow pwOptions;
    private OptionsPopupWindow warmPwOptions;
    private OptionsPopupWindow infrarOptions;
    private OptionsPopupWindow menCiOptions;
    private OptionsPopupWindow curtainOptionPw;


    OptionsPopupWindowNew pwAirCleanerOptions;
    private TextView device_mode;
    private LinkDevice linkDevice;
    private boolean isModify;
    private TimeCreate timeCreate;
    private boolean isWind = false;
    private boolean isWarm = false;
    private boolean isInfrar = false;
    private String startTime;
    private String endTime;
    /**
     * Number of days the closing time spans, starting at 1. It is set by the dial callback or,
     * when editing, to timeDesc + 1, and saved back as timeDesc = dayNum - 1, so timeDesc "0"
     * matches dayNum 1.
     */
    private int dayNum = 1;
    /**
     * Set false whenever a close time exists (a stored end time, or the dial's close switch turned
     * on) and true otherwise.
     */
    private boolean canChangestatus = true;
    /**
     * Stays true until refreshDesc runs. onCreate checks it when choosing between live remote
     * state and the stored device fields.
     */
    private boolean isFirst = true;
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<String> optionsMenciItems;
    private ArrayList<String> optionsInfrarItems;
    private LinearLayout llAirCleaner;
    private boolean isAirCleaner;
    private AirplugKit acKit;
    /**
     * Comes from the "handle" intent extra. The default -1 means no handle was passed, and
     * refreshDesc is then not called.
     */
    private int handle = -1;
    private boolean isMenci;
    private boolean isCurtain;
    private boolean isCamera;
    private StringBuffer lastDate;
    private String lastType;
    /**
     * While true, onCheckedChanged ignores every box, so date and the preset boxes stay frozen
     * during a multi-day span of a day or more.
     */
    private boolean isMultiNever;
    /**
     * The span recorded at the previous day-count change. onCloseTimDayNumChange compares it with
     * 24 * 60 so that it locks or unlocks the day boxes only when the span crosses one day, not on
     * every callback.
     */
    private int lastHour;
    private int lastMinute;
    private boolean isXinFeng;
    OptionsPopupWindow pwXinFengOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // Starts with no day set. The default work preset checked in initView then fills the
        // buffer to "0111110" through the check box listeners.
        date = new StringBuffer("0000000");
        timingPresenter = new TimingPresenter(this);
        // timingDevice and the boolean "type" extra come from the caller. With type true the
        // screen edits that existing timer; otherwise it builds a new one for the current device.
        timingDevice = (TimingDevice) getIntent().getSerializableExtra("timingDevices");
        isModify = getIntent().getBooleanExtra("type", false);
        timeCreate = new TimeCreate();
        // refreshDesc later reads live state through this kit, using handle.
        acKit = (AirplugKit)ETApplication.getKit();
        // initData must run before the isFirst branch below, which reads handle. checkDeviceTypeId
        // reads the inherited typeId and sets the flags that initView, initPwOptions and the
        // visibility block below depend on, so it runs before all of them.
        initData();
        getDeviceExtra();
        getDeviceAndSetTitle();
        checkDeviceTypeId();
        initView();
        initPwOptions();
        if (isModify) {
            setTimingDeviceInformation(timingDevice);
        } else {
            // linkDevice is read only for a new timer. setTimeCreate takes its switch order from
            // it.
            linkDevice = (LinkDevice) getIntent().getSerializableExtra("LinkDevice");
            String deviceName = getIntent().getStringExtra("deviceName");
            // Names longer than four characters are split after the fourth, so "ABCDEF" shows as
            // "ABCD" above "EF". The same wrap is applied when editing.
            if (deviceName.length() > 4) {
                deviceName = deviceName.substring(0, 4) + "\n" + deviceName.substring(4, (deviceName.length()));
            }
            device_name.setText(deviceName);
            // For a device whose prefix ETUtils.isRemoter accepts, the live state is read only
            // when a handle was passed; without a handle no state fields are filled. Any other
            // device copies its stored fields through setInfoFromDevice.
            if (isFirst) {
                if (ETUtils.isRemoter(device.getTypeId().substring(0, 3))) {
                    if (handle != -1) {
                        refreshDesc();
                    }
                } else {
                    setInfoFromDevice();
                }
            } else {
                setInfoFromDevice();
            }
        }
        // Visibility follows the flags from checkDeviceTypeId, which the fill-in methods above may
        // also set. The first matching branch wins, and isWind and isWarm count only while the
        // other is false. For example, isAirCleaner hides the temperature row and device_mode and
        // shows the air-cleaner block instead.
        if (isWind && !isWarm) {
            air_Temperature.setVisibility(View.VISIBLE);
            airModel.setVisibility(View.VISIBLE);
            airWind.setVisibility(View.VISIBLE);
            airWind_icon.setVisibility(View.VISIBLE);
            airModel_icon.setVisibility(View.VISIBLE);

        } else if (isWarm && !isWind) {
            air_Temperature.setVisibility(View.VISIBLE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
        } else if (isAirCleaner) {
            air_Temperature.setVisibility(View.GONE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
            llAirCleaner.setVisibility(View.VISIBLE);
            device_mode.setVisibility(View.GONE);
        } else if (isXinFeng)
        {
            air_Temperature.setVisibility(View.VISIBLE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
            llAirCleaner.setVisibility(View.GONE);
            device_mode.setVisibility(View.GONE);
        }else {
            air_Temperature.setVisibility(View.GONE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
            // Only these three types use device_mode as their state label. For other types the
            // label keeps the visibility given by the layout.
            if (isInfrar || isCurtain||isMenci) {
                device_mode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the handle extra first. If the inherited device is present and has mode "0", the mode
     * becomes "1" and property1 becomes "1", so a new timer does not start from the mode that, for
     * example, setXinFengUI shows as the off text.
     */
    private void initData() {
        handle = getIntent().getIntExtra("handle",-1);
        if(device!=null)
        {
            if("0".equals(device.getMode()))
            {
                device.setMode("1");
                device.setProperty1("1");
            }
        }
    }

    /**
     * Binds views and listeners, so it must run before anything writes text into them. The dial
     * starts with a close day count of 1.
     */
    private void initView() {
        circleTimingView = (CircleTimingView) findViewById(R.id.circle_timing);
        if (circleTimingView != null) {
            circleTimingView.setCircleTimInterfaceListener(this);
            circleTimingView.setCloseDayNum(1);
        }
        setTitleName("定时设置");
        setRightButtonText("保存");
        airModel_icon = (ImageView) findViewById(R.id.airModel_icon);
        airWind_icon = (ImageView) findViewById(R.id.airWind_icon);
        device_icon = (ImageView) findViewById(R.id.device_icon);
        device_name = (TextView) findViewById(R.id.device_name);
        air_Temperature = (TextView) findViewById(R.id.air_Temperature);
        airModel = (TextView) findViewById(R.id.airModel);
        airWind = (TextView) findViewById(R.id.airWind);
        deviceRl = (RelativeLayout) findViewById(R.id.device_rl);
        ll_device = (LinearLayout) findViewById(R.id.ll_device);
        device_mode = (TextView) findViewById(R.id.device_mode);
        llAirCleaner = (LinearLayout) findViewById(R.id.ll_air_cleaner);
        deviceRl.setOnClickListener(this);
        setRightButtonClickListener(this);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb6 = (CheckBox) findViewById(R.id.cb6);
        cb7 = (CheckBox) findViewById(R.id.cb7);
        dateType_work = (CheckBox) findViewById(R.id.type_work);
        dateType_weekend = (CheckBox) findViewById(R.id.type_weekend);
        dateType_everyDay = (CheckBox) findViewById(R.id.type_everyDay);
        dateType_never = (CheckBox) findViewById(R.id.type_never);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);
        cb6.setOnCheckedChangeListener(this);
        cb7.setOnCheckedChangeListener(this);
        dateType_work.setOnCheckedChangeListener(this);
        dateType_weekend.setOnCheckedChangeListener(this);
        dateType_everyDay.setOnCheckedChangeListener(this);
        // Every listener is attached before the default preset is checked below. That check
        // therefore runs setWorkType through onCheckedChanged: ticking cb1 changes date to
        // "0100000", and setDateType unchecks every preset. After cb5 the buffer reads "0111110",
        // and setDateType checks type_work again. setChecked on a box that is already in that
        // state fires no callback, so the nested setWorkType call ends there.
        dateType_never.setOnCheckedChangeListener(this);
        // 默认是工作日
        dateType_work.setChecked(true);

        /** 初始化设备图标 */
        if ("011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))) {
            // For the "011" and "01f" prefixes, the ac icon is set only when the device or the
            // timer has a parent switch id above 0. Otherwise the icon from the layout stays.
            if (device != null && device.getParentSwitchId() > 0) {
                device_icon.setImageResource(R.mipmap.ac_icon);
            } else if (timingDevice != null && timingDevice.getParentSwitchId() > 0) {
                device_icon.setImageResource(R.mipmap.ac_icon);
            }
        } else {
            device_icon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(typeId));
        }
    }

    /**
     * Fills the screen from an existing timer: dial times, day span, state labels for the type,
     * weekday boxes and, for long multi-day spans, a lock on every day box. For some types it
     * copies timer fields into the inherited device, because setTimeCreate reads those types'
     * state back from device.
     */
    private void setTimingDeviceInformation(TimingDevice timingDevice) {
        if (timingDevice != null) {
            // Stored times are epoch milliseconds formatted as local HH:mm, so a time of 07:30
            // local becomes "07:30". A null time passes null to the dial.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (timingDevice.getStartTime()!=null&&timingDevice.getStartTime() != null) {
                startTime = sdf.format(new Date(timingDevice.getStartTime()));
            } else {
                startTime = null;
            }
            // A missing end time means the timer only opens the device. canChangestatus records
            // whether a close time exists.
            if (timingDevice.getEndTime() == null) {
                endTime = null;
                canChangestatus = true;
            } else {
                endTime = sdf.format(new Date(timingDevice.getEndTime()));
                canChangestatus = false;
            }
            String timeDesc = timingDevice.getTimeDesc();
            if (timeDesc != null) {
                // parseInt needs timeDesc to be a decimal integer string. "0" gives dayNum 1 and
                // "2" gives dayNum 3.
                dayNum = Integer.parseInt(timeDesc) + 1;
            }

            circleTimingView.setTime(startTime, endTime, dayNum);
            String typeId = timingDevice.getDefaultDeviceTypeId();
            // Only the first three characters of the timer's type id choose the branches below.
            String typeIdSub = typeId.substring(0, 3);
            //空气净化器
            if("017".equals(typeIdSub))
            {
                // For "017", the air-cleaner fields are copied into device, which setTimeCreate
                // later reads when saving.
                device.setMode(timingDevice.getMode());
                device.setChildLock(timingDevice.getChildLock());
                device.setWindSpeed(timingDevice.getWindSpeed());
                device.setTiming(timingDevice.getTiming());
            }
            String deviceName = timingDevice.getDeviceName();
            if (deviceName.length() > 4) {
                deviceName = deviceName.substring(0, 4) + "\n" + deviceName.substring(4, (deviceName.length()));
            }
            device_name.setText(deviceName);
            if ("00c".equals(typeIdSub))
            {
                device.setMode(timingDevice.getMode());
            }
            // For switch-type prefixes the timer's switch order is kept on device as well.
            if(ETUtils.isSwitchDevice(typeIdSub))
            {
                device.setSwitchOrder(timingDevice.getSwitchOrder());
            }
            // The wind branch covers prefixes "003" and "00d", and "011"/"01f" when the parent
            // switch id is above 0. Stored values map to labels: "low" 低风, "mid" 中风, "high" 高风,
            // "cool" 制冷, "heat" 制热. setTimeCreate maps these labels back, so the two tables must
            // stay in step. An unknown value leaves the label from the layout unchanged.
            if ("003".equals(typeIdSub) || "00d".equals(typeIdSub)
                    || (("011".equals(typeIdSub) || "01f".equals(typeIdSub)) && timingDevice.getParentSwitchId() > 0)) {
                isWind = true;
                device_name.setText(deviceName);
                air_Temperature.setText(timingDevice.getTargetTemp() + "°");
                if (timingDevice.getFanSpeed() != null) {
                    switch (timingDevice.getFanSpeed()) {
                        case "low":
                            airWind_icon.setImageResource(R.mipmap.wind_low_gray);
                            airWind.setText("低风");
                            break;
                        case "mid":
                            airWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                            airWind.setText("中风");
                            break;
                        case "high":
                            airWind_icon.setImageResource(R.mipmap.wind_high_gray);
                            airWind.setText("高风");
                            break;
                    }
                }

                if (timingDevice.getTargetMode() != null) {
                    switch (timingDevice.getTargetMode()) {
                        case "cool":
                            airModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                            airModel.setText("制冷");
                            break;
                        case "heat":
                            airModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                            airModel.setText("制热");
                            break;
                    }
                }

            } else if ("005".equals(typeIdSub) || "01b".equals(typeIdSub)) {
                isWarm = true;
                air_Temperature.setText(timingDevice.getTargetTemp() + "°");
            } else if ("01e".equals(typeIdSub))
            {

                // Missing XinFeng fields default to "1". Mode "1" shows the property1 speed, "2"
                // shows the property2 speed, and any other mode shows the off text. For example,
                // mode "2" with property2 "3" shows "排风 ： " followed by the converted speed.
                device.setMode(timingDevice.getMode()==null ? "1":timingDevice.getMode());
                device.setProperty1(timingDevice.getProperty1()==null ? "1":timingDevice.getProperty1());
                device.setProperty2(timingDevice.getProperty2()==null ? "1":timingDevice.getProperty2());
                isXinFeng = true;
                if(device!=null&&device.getMode()!=null)
                {
                    if(device.getMode().equals("0"))
                    {
                        air_Temperature.setText("关机");
                    }else if(device.getMode().equals("1"))
                    {
                        air_Temperature.setText("换气"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty1()));
                    }else if(device.getMode().equals("2"))
                    {
                        air_Temperature.setText("排风"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty2()));
                    }else
                    {
                        air_Temperature.setText("关机");
                    }
                }else
                {
                    air_Temperature.setText("关机");
                }
            }else {
                LogUtils.logD("联动模式：" + timingDevice.getDeviceMode());
              // For "007" the label depends on deviceMode, for "009" on mode. Only "infrarAlarm"
              // gives 报警模式; any other value, null included, gives 联动模式.
              if ("007".equals(timingDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                    device_mode.setText("infrarAlarm".equals(timingDevice.getDeviceMode()) ? "报警模式" : "联动模式");
                } else if ("009".equals(timingDevice.getDefaultDeviceTypeId().substring(0, 3))) {
                    device_mode.setText("infrarAlarm".equals(timingDevice.getMode()) ? "报警模式" : "联动模式");
                } else if ("012".equals(timingDevice.getDefaultDeviceTypeId().substring(0, 3)) ||
                        "01a".equals(timingDevice.getDefaultDeviceTypeId().substring(0, 3))) {

                    // Curtain setValue "10" shows 全开 and "0" shows 全关. Any other value v shows
                    // "打开" + v + "0%", so "5" becomes "打开50%", which setTimeCreate strips back to
                    // "5". The two travel states show their own labels, and setTimeCreate refuses
                    // to save while either is shown.
                    switch (timingDevice.getSetValue()) {
                        case "noTravel":
                            device_mode.setText("未初始化");
                            break;
                        case "initTravel":
                            device_mode.setText("正在初始化");
                            break;
                        case "10":
                            device_mode.setText("全开");
                            break;
                        case "0":
                            device_mode.setText("全关");
                            break;
                        default:
                            device_mode.setText("打开" + timingDevice.getSetValue() + "0%");
                            break;
                    }

                }
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }


            // 是否为周几
            cb1.setChecked(false);
            // Every uncheck and check below passes through onCheckedChanged, so date and the
            // preset boxes end up matching the stored days. For example, a timer with only Sat and
            // Sun set yields "1000001" and checks the weekend preset.
            cb2.setChecked(false);
            cb3.setChecked(false);
            cb4.setChecked(false);
            cb5.setChecked(false);
            cb6.setChecked(false);
            cb7.setChecked(false);
            // A day counts as set only when its stored value is exactly 1.
            if (1 == timingDevice.getMon()) {
                cb1.setChecked(true);
            }
            if (1 == timingDevice.getTue()) {
                cb2.setChecked(true);
            }
            if (1 == timingDevice.getWed()) {
                cb3.setChecked(true);
            }
            if (1 == timingDevice.getThu()) {
                cb4.setChecked(true);
            }
            if (1 == timingDevice.getFri()) {
                cb5.setChecked(true);
            }
            if (1 == timingDevice.getSat()) {
                cb6.setChecked(true);
            }
            if (1 == timingDevice.getSun()) {
                cb7.setChecked(true);
            }
            // 是否一次性
            long timeInterval = timingDevice.getTimeInterval();
            // timeInterval is the span in minutes written by setTimeCreate. Above 60 * 24 with
            // dayNum over 1, every day box is disabled. For example, 1530 minutes over two days
            // locks them.
            if (timeInterval != 0) {
                long timeIntervals = timeInterval;
                if (timeIntervals > 60 * 24 && dayNum > 1) {
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);
                    cb4.setEnabled(false);
                    cb5.setEnabled(false);
                    cb6.setEnabled(false);
                    cb7.setEnabled(false);
                    dateType_work.setEnabled(false);
                    dateType_weekend.setEnabled(false);
                    dateType_everyDay.setEnabled(false);
                    dateType_never.setEnabled(false);
                }
            }
        }
    }

    /**
     * Copies the dial, the days and the displayed state into timeCreate and returns whether saving
     * may go ahead. For most types it reads the labels on screen rather than separate fields, so
     * those label texts also act as stored values. Every false result comes with a toast, but only
     * the missing-day case replaces timeCreate.
     */
    private boolean setTimeCreate() {
        if (isModify) {
            // When editing, the timer id comes from the "id" intent extra, default 0.
            timeCreate.setId(getIntent().getIntExtra("id", 0));
        }
        if (linkDevice != null) {
            timeCreate.setSwitchOrder(linkDevice.getSwitchorder());
        }
        // An empty dial time is skipped, so a value set by an earlier call on this same timeCreate
        // remains.
        if (!"".equals(circleTimingView.getOpenTime())) {
            timeCreate.setStartTimeString(circleTimingView.getOpenTime());
        }
        if (!"".equals(circleTimingView.getCloseTime())) {
            timeCreate.setEndTimeString(circleTimingView.getCloseTime());
        }
        // A single-day timer sends interval 0; otherwise the dial span in minutes. For example,
        // dayNum 2 with 25 h 30 min gives 25 * 60 + 30 = 1530 and timeDesc "1".
        timeCreate.setTimeInterval(dayNum == 1 ? 0 : (hour * 60) + minute);
        timeCreate.setTimeDesc(dayNum - 1 + "");
        // Checked days are written as "1". Unchecked days are cleared, as on a fresh request.
        timeCreate.setMon(cb1.isChecked() ? "1" : null);
        timeCreate.setTue(cb2.isChecked() ? "1" : null);
        timeCreate.setWed(cb3.isChecked() ? "1" : null);
        timeCreate.setThu(cb4.isChecked() ? "1" : null);
        timeCreate.setFri(cb5.isChecked() ? "1" : null);
        timeCreate.setSat(cb6.isChecked() ? "1" : null);
        timeCreate.setSun(cb7.isChecked() ? "1" : null);
        String typeId = this.typeId;
        String typeIdSub = typeId.substring(0, 3);
        // When editing a switch-type device, the timer's own switch order replaces the one taken
        // from linkDevice above.
        if(timingDevice!=null&&ETUtils.isSwitchDevice(typeIdSub))
        {
            timeCreate.setSwitchOrder(timingDevice.getSwitchOrder()+"");
        }
        // Saving needs the never preset or at least one weekday box. A one-off timer passes only
        // through dateType_never.
        if (dateType_never.isChecked()
                || cb1.isChecked()
                || cb2.isChecked()
                || cb3.isChecked()
                || cb4.isChecked()
                || cb5.isChecked()
                || cb6.isChecked()
                || cb7.isChecked()) {
            // Empty temperature text means no state was chosen. Otherwise "26°" becomes targetTemp
            // "26", and the mode and fan labels map back to cool/heat and high/mid/low. A label
            // that matches no case leaves that field unset.
            if ("003".equals(typeIdSub) || "011".equals(typeIdSub) || "01f".equals(typeIdSub) || "00d".equals(typeIdSub)) {
                if ("".equals(air_Temperature.getText().toString())) {
                    ToastUtils.showShort(this, "请选择风机状态");
                    return false;
                } else {
                    timeCreate.setTargetTemp(air_Temperature.getText().toString().replace("°", ""));
                    switch (airModel.getText().toString()) {
                        case "制冷":
                            timeCreate.setTargetMode("cool");
                            break;
                        case "制热":
                            timeCreate.setTargetMode("heat");
                            break;
                    }
                    switch (airWind.getText().toString()) {
                        case "高风":
                            timeCreate.setFanSpeed("high");
                            break;
                        case "中风":
                            timeCreate.setFanSpeed("mid");
                            break;
                        case "低风":
                            timeCreate.setFanSpeed("low");
                            break;
                    }
                }
            } else if ("005".equals(typeIdSub)||"01b".equals(typeIdSub)) {
                if ("".equals(air_Temperature.getText().toString())) {
                    ToastUtils.showShort(this, "请选择设备状态");
                    return false;
                } else {
                    timeCreate.setTargetTemp(air_Temperature.getText().toString().replace("°", ""));
                }
            } else if("01e".equals(typeIdSub))
            {
                // The XinFeng state comes from device, which the popup listener keeps up to date.
                // This branch returns directly.
                if ("".equals(air_Temperature.getText().toString())) {
                    ToastUtils.showShort(this, "请选择设备状态");
                    return false;
                } else {
                    timeCreate.setMode(device.getMode());
                    timeCreate.setProperty1(device.getProperty1());
                    timeCreate.setProperty2(device.getProperty2());
                }
                return true;
            }
            else if ("007".equals(typeIdSub)) {
                // The label decides the value: 报警模式 gives "infrarAlarm" and anything else
                // "infrarSense". "007" stores it as deviceMode and "009" stores it as mode.
                timeCreate.setDeviceMode("报警模式".equals(device_mode.getText().toString().trim()) ? "infrarAlarm" : "infrarSense");
            } else if ("009".equals(typeIdSub)) {
                timeCreate.setMode("报警模式".equals(device_mode.getText().toString().trim()) ? "infrarAlarm" : "infrarSense");
            } else if ("012".equals(typeIdSub) || "01a".equals(typeIdSub)) {
                // Turns the curtain label back into setValue: 全开 gives "10" and 全关 gives "0", the
                // two travel states stop the save with a toast, and "打开50%" loses "0%" and then
                // "打开", leaving "5".
                String set = device_mode.getText().toString().trim();
                switch (set) {
                    case "全开":
                        set = "10";
                        break;
                    case "全关":
                        set = "0";
                        break;
                    case "未初始化":
                        ToastUtils.showShort(this, "请选择窗帘比例");
                        return false;
                    case "正在初始化":
                        ToastUtils.showShort(this, "请选择窗帘比例");
                        return false;
                    default:
                        set = set.replace("0%", "").replace("打开", "");
                        break;
                }
                timeCreate.setSetValue(set);
            }
            else if(isAirCleaner)
            {
                // The air-cleaner values come from device, which the popup listener or
                // setTimingDeviceInformation filled.
                timeCreate.setTiming(device.getTiming());
                timeCreate.setChildLock(device.getChildLock());
                timeCreate.setMode(device.getMode());
                timeCreate.setWindSpeed(device.getWindSpeed());
            }else if(isCamera)
            {
                // The camera branch sends device's deviceMode, with its camera type as property1.
                timeCreate.setDeviceMode(device.getDeviceMode());
                timeCreate.setProperty1(device.getCameraType());
            }
            return true;
        } else {
            // With no day chosen, timeCreate is replaced by a fresh object so that the next
            // attempt starts empty.
            ToastUtils.showShort(this, "请选择日期");
            timeCreate = new TimeCreate();
            return false;
        }
    }

    /**
     * Builds only the popup for the first flag that matches, in this order. The camera type only
     * logs the camera type of its stored record from DeviceDaoHelper and gets no popup, so onClick
     * opens nothing for it.
     */
    private void initPwOptions() {
       if(isAirCleaner)
       {
           initAirCleanerPwOptions("空气净化器",device, "timing");
       }else if(isCurtain)
        {
            initCurtainPwOptions();
        }else if(isInfrar)
       {
           initInfrarPwOptions();
       }else if(isMenci)
       {
           initMenciPwOptions();
       }
        else if(isWarm)
       {
           initWarmPwOptions();
       }else if(isWind)
       {
           initWindPwOptions();
       }else if(isCamera)
       {
           LogUtils.logE("isCamera"+ DeviceDaoHelper.getInstance(this).getDataById(dId).getCameraType());
       }else if(isXinFeng)
       {
           initXinFengPwOptions("百朗新风",device, "timing");
       }
    }

    /**
     * Uses the same mode list as the infrar popup and starts on the middle entry: size >> 1 gives
     * 2 for five items. The listener writes the label only for prefix "009".
     */
    private void initMenciPwOptions() {
        menCiOptions = new OptionsPopupWindow(this, "移动感应器");
        optionsMenciItems = OptionsItems.getInfrarModeOptions();
        menCiOptions.setPicker(optionsMenciItems,"联动模式");
        menCiOptions.setSelectOptions(optionsMenciItems.size() >> 1);
        menCiOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                if ("009".equals(typeId.substring(0, 3))) {
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsMenciItems.get(option1));
                    device_mode.setText(optionsMenciItems.get(option1));
                }
            }
        });
    }

    /**
     * 初始化摄像头
     */
    private void initCameraPwOptions() {
        // For prefix "00c", shows the chosen label and stores mode "0" for the first entry and "1"
        // for any other.
        infrarOptions = new OptionsPopupWindow(this, "网络摄像机");
        optionsInfrarItems = OptionsItems.getCameraModeOptions();
        infrarOptions.setPicker(optionsInfrarItems, "镜头模式");
        infrarOptions.setSelectOptions(optionsInfrarItems.size() >> 1);
        infrarOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                if ("00c".equals(typeId.substring(0, 3)))
                {
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsInfrarItems.get(option1));
                    device_mode.setText(optionsInfrarItems.get(option1));
                    device.setMode(option1 == 0? "0": "1");
                }
            }
        });
    }

    /**
     * 初始化风机模式选择
     */
    private void initWindPwOptions() {
        // Three columns: mode, temperature and fan speed. The second and third columns are wrapped
        // in one-element outer lists, as setPicker's nested parameters require, so the listener
        // always reads index 0 of each wrapper.
        pwOptions = new OptionsPopupWindow(this, "温度模式");
        optionItem1 = OptionsItems.getTargetModeOptions();
        optionItem2 = OptionsItems.getAcTargetTempOptions();
        optionItem2s.add(optionItem2);
        ArrayList<ArrayList<String>> fanSpeedMode = new ArrayList<>();
        optionItem3 = OptionsItems.getFanSpeedOptions();
        fanSpeedMode.add(optionItem3);
        optionItem3s.add(fanSpeedMode);
        pwOptions.setPicker(optionItem1, "模式", optionItem2s, "温度", optionItem3s, "风量",false);
        // The middle mode and middle temperature are preselected. fanSpeedMode holds one list, so
        // fanSpeedMode.size() >> 1 is 0.
        pwOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() >> 1, fanSpeedMode.size() >> 1);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Labels are written only for the four prefixes that checkDeviceTypeId marks with
                // isWind. For example, picking 制热 and 中风 sets the warm and moderate-wind icons,
                // the mode and fan labels, and the temperature with "°".
                if ("003".equals(typeId.substring(0, 3)) || "00d".equals(typeId.substring(0, 3)) || "011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))) {
                    switch (optionItem1.get(option1))
                    {
                        case "制热":
                            airModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                            break;
                        case "制冷":
                            airModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                            break;
                    }
                    switch (optionItem3s.get(0).get(0).get(option3))
                    {
                        case "低风":
                            airWind_icon.setImageResource(R.mipmap.wind_low_gray);
                            break;
                        case "高风":
                            airWind_icon.setImageResource(R.mipmap.wind_high_gray);
                            break;
                        case "中风":
                            airWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                            break;
                    }
                    airModel.setText(optionItem1.get(option1));
                    air_Temperature.setText(optionItem2s.get(0).get(option2) + "°");
                    airWind.setText(optionItem3s.get(0).get(0).get(option3));
                }
            }
        });
    }

    /**
     * 初始化取暖器模式选择
     */
    private void initWarmPwOptions() {
        // One temperature column. The chosen entry plus "°" becomes the label that setTimeCreate
        // strips back into targetTemp.
        optionItem2 = OptionsItems.getAcTargetTempOptions();
        warmPwOptions = new OptionsPopupWindow(this, "温度模式");
        warmPwOptions.setPicker(optionItem2, "温度");
        warmPwOptions.setSelectOptions(optionItem2.size() >> 1);
        warmPwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                air_Temperature.setText(optionItem2.get(option1) + "°");
            }
        });
    }

    /**
     * 初始化移动感应器模式选择
     */
    private void initInfrarPwOptions() {
        // The listener writes the chosen mode label only for prefix "007". setTimeCreate turns
        // that label into deviceMode.
        infrarOptions = new OptionsPopupWindow(this, "移动感应器");
        optionsInfrarItems = OptionsItems.getInfrarModeOptions();
        infrarOptions.setPicker(optionsInfrarItems,"联动模式");
        infrarOptions.setSelectOptions(optionsInfrarItems.size() >> 1);
        infrarOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                if ("007".equals(typeId.substring(0, 3))) {
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsInfrarItems.get(option1));
                    device_mode.setText(optionsInfrarItems.get(option1));
                }
            }
        });
    }

    /**
     * 初始化窗帘模式选择
     */
    private void initCurtainPwOptions() {
        // Double curtains, by either ETUtils check, get their own option list. 全开 and 全关 are shown
        // as they are, and any other entry gets the "打开" prefix, which setTimeCreate removes again
        // together with "0%".
        curtainOptionPw = new OptionsPopupWindow(this, "模式");
        final ArrayList<String> curtainOptions;
        if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            // 双帘窗帘
            curtainOptions = OptionsItems.getCurtainDoubleOptions();
        } else {
            curtainOptions = OptionsItems.getCurtainOptions();
        }
        curtainOptionPw.setPicker(curtainOptions,"打开比例");
        curtainOptionPw.setSelectOptions(curtainOptions.size() >> 1);
        curtainOptionPw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                LogUtils.logD("typeid:" + typeId + "==option1" + curtainOptions.get(option1));
                String name = "";
                switch (curtainOptions.get(option1)) {
                    case "全开":
                        name = "全开";
                        break;
                    case "全关":
                        name = "全关";
                        break;
                    default:
                        name = "打开" + curtainOptions.get(option1);
                        break;
                }
                device_mode.setText(name);
            }
        });
    }

    /**
     * 初始化 空气净化器 风量等选择
     * @param title
     * @param device
     * @param tag
     */

    private void initAirCleanerPwOptions(String title,final Device device, String tag) {
        // Shows the device's current values first, then builds four columns: wind speed, timing,
        // child lock and mode. The listener writes the choice into device and redraws the labels,
        // and setTimeCreate later reads device.
        setAirCleanerUI(device);
        pwAirCleanerOptions = new OptionsPopupWindowNew(this, title);
        optionItem1 = OptionsItems.getAirCleanerWindSpeedOptions();
        optionItem2 = OptionsItems.getAirCleanerTimOptions();
        optionItem3 = OptionsItems.getAirCleanerChildLockModeOptions();
        optionItem4 = OptionsItems.getAirCleanerModeOptions();
        // These lists are fields that other pickers also fill, so they are cleared before being
        // refilled and wrapped in the single-element nesting that setPicker expects.
        optionItem2s.clear();
        optionItem3s.clear();
        options4Items.clear();
        optionItem2s.add(optionItem2);
        ArrayList<ArrayList<String>> fanSpeedMode = new ArrayList<>();
        fanSpeedMode.add(optionItem3);
        optionItem3s.add(fanSpeedMode);
        ArrayList<ArrayList<ArrayList<String>>> arrayList = new ArrayList<>();
        ArrayList<ArrayList<String>> option4 = new ArrayList<>();
        option4.add(optionItem4);
        arrayList.add(option4);
        options4Items.add(arrayList);
        pwAirCleanerOptions.setPicker(optionItem1, "风速", optionItem2s, "定时", optionItem3s, "童锁", options4Items, "模式");
        pwAirCleanerOptions.setOnoptionsSelectListener(new OptionsPopupWindowNew.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, int option4) {
                LogUtils.logD("选择的是：" + option1 + "-" + option2 + "-" + option3 + "-" + option4);
                device.setWindSpeed(optionItem1.get(option1));
                // The timing index is stored one-based: the first entry, index 0, becomes "1".
                device.setTiming((option2 + 1) + "");
                // Only the label 开 (on) gives "on"; any other entry gives "off", which
                // setAirCleanerUI shows as locked off.
                device.setChildLock("开".equals(optionItem3.get(option3)) ? "on" : "off");
                String mode = "";
                // 睡眠 maps to "sleep" and 自动 to "auto"; every other label becomes "normal".
                switch ( optionItem4.get(option4)) {
                    case "睡眠":
                        mode = "sleep";
                        break;
                    case "自动":
                        mode = "auto";
                        break;
                    default:
                        mode = "normal";
                        break;
                }
                device.setMode(mode);
                setAirCleanerUI(device);
            }
        });
        // The initial selection is set after the listener is attached and picks the middle entry
        // of each column, for example index 3 of seven items.
        pwAirCleanerOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2, optionItem3.size() / 2, optionItem4.size() / 2);

    }

    /**
     * Shows the device state first, then builds a mode column and a speed column. The listener
     * turns the labels into numeric strings, stores them on device and redraws the label.
     */
    private void initXinFengPwOptions(String title, final Device device, String tag) {
       setXinFengUI(device);
        optionItem1 = new ArrayList<>();
        optionItem2 = new ArrayList<>();
        options2Items = new ArrayList<>();
        ArrayList<ArrayList<String>> xinFengSelect = new ArrayList<>();

        pwXinFengOptions = new OptionsPopupWindow(this, title);
        optionItem1 = OptionsItems.getXinFengTargetModeOptions();
        optionItem2 = OptionsItems.getXinFengFanSpeedOptions();
        options2Items.add(optionItem2);
        pwXinFengOptions.setPicker(optionItem1, "模式", options2Items, "档位",false);
        pwXinFengOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() >> 1);
        pwXinFengOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Both values default to "1", so a label outside the cases below is saved as mode
                // "1" or speed "1".
                String temMode = "1";
                String resSpeed = "1";
                switch (optionItem1.get(option1))
                {

                    case "换气":
                        temMode= "1";
                        break;
                    case "排风":
                        temMode= "2";
                        break;
                }

                switch (options2Items.get(0).get(option2))
                {
                    case "低档":
                        resSpeed= "1";
                        break;
                    case "中档":
                        resSpeed= "2";
                        break;
                    case "高档":
                        resSpeed= "3";
                        break;
                }
                // Speed is kept per mode: property1 for mode "1" and property2 for mode "2".
                // Switching modes keeps the other mode's last speed, and setTimeCreate sends both.
                // For example, 排风 with 高档 gives mode "2" and property2 "3".
                device.setMode(temMode);
                if(temMode.equals("1"))
                {
                    device.setProperty1(resSpeed);
                }else if(temMode.equals("2"))
                {
                    device.setProperty2(resSpeed);
                }
                setXinFengUI(device);
            }
        });
    }

    /**
     * Looks up the four air-cleaner labels on every call. It shows the child lock ("on" reads 开,
     * anything else 关), the wind speed followed by 档, and the timing and mode texts from
     * ETStrUtils.
     */
    private void setAirCleanerUI(Device device) {
       TextView  tv_item_aircaleaner_childlock = (TextView) findViewById(R.id.tv_item_aircaleaner_childlock);
       TextView  tv_item_aircaleaner_windspeed = (TextView) findViewById(R.id.tv_item_aircaleaner_windspeed);
        TextView tv_item_aircaleaner_tim = (TextView) findViewById(R.id.tv_item_aircaleaner_tim);
        TextView  tv_item_aircaleaner_mode = (TextView) findViewById(R.id.tv_item_aircaleaner_mode);
        tv_item_aircaleaner_childlock.setText("on".equals(device.getChildLock()) ? "童锁:开" : "童锁:关");
        tv_item_aircaleaner_windspeed.setText("风速:"+device.getWindSpeed()+"档");
        tv_item_aircaleaner_tim.setText(ETStrUtils.getTimText2(device.getTiming()));
        tv_item_aircaleaner_mode.setText(ETStrUtils.getModeText(device.getMode()));
    }
    /**
     * Renders XinFeng state the same way as the XinFeng branches of setTimingDeviceInformation and
     * setInfoFromDevice. Mode "1" or "2" shows its mode name with the matching speed; any other
     * mode, a null mode or a null device shows 关机.
     */
    private void setXinFengUI(Device device)
    {
        if(device!=null&&device.getMode()!=null)
        {
            if(device.getMode().equals("0"))
            {
                air_Temperature.setText("关机");
            }else if(device.getMode().equals("1"))
            {
                air_Temperature.setText("换气"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty1()));
            }else if(device.getMode().equals("2"))
            {
                air_Temperature.setText("排风"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty2()));
            }else
            {
                air_Temperature.setText("关机");
            }
        }else
        {
            air_Temperature.setText("关机");
        }
    }
    /**
     * A preset acts only when it becomes checked, by rewriting all seven weekday boxes; unchecking
     * a preset does nothing. Each weekday change updates its slot in date and calls setDateType,
     * which re-derives the preset boxes. Presets and weekdays therefore keep calling each other
     * until no box changes. Everything is skipped while isMultiNever is set.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isMultiNever) {
            switch (buttonView.getId()) {
                case R.id.type_never:
                    if (isChecked) {
                        setNeverType();
                    }
                    break;
                case R.id.type_work:
                    if (isChecked) {
                        setWorkType();
                    }
                    break;

                case R.id.type_weekend:
                    if (isChecked) {
                        setWeekendType();
                    }
                    break;

                case R.id.type_everyDay:
                    if (isChecked) {
                        setEveryDayType();
                    }
                    break;
                case R.id.cb1:
                    if (isChecked) {
                        date.setCharAt(1, '1');
                    } else {
                        date.setCharAt(1, '0');
                    }
                    setDateType();
                    break;
                case R.id.cb2:
                    if (isChecked) {
                        date.setCharAt(2, '1');
                    } else {
                        date.setCharAt(2, '0');
                    }
                    setDateType();
                    break;
                case R.id.cb3:
                    if (isChecked) {
                        date.setCharAt(3, '1');
                    } else {
                        date.setCharAt(3, '0');
                    }
                    setDateType();
                    break;
                case R.id.cb4:
                    if (isChecked) {
                        date.setCharAt(4, '1');
                    } else {
                        date.setCharAt(4, '0');
                    }
                    setDateType();
                    break;
                case R.id.cb5:
                    if (isChecked) {
                        date.setCharAt(5, '1');
                    } else {
                        date.setCharAt(5, '0');
                    }
                    setDateType();
                    break;
                case R.id.cb6:
                    if (isChecked) {
                        date.setCharAt(6, '1');
                    } else {
                        date.setCharAt(6, '0');
                    }
                    setDateType();
                    break;
                // cb7 writes slot 0, not slot 7, which keeps the seven-character buffer and the
                // patterns in setDateType aligned.
                case R.id.cb7:
                    if (isChecked) {
                        date.setCharAt(0, '1');
                    } else {
                        date.setCharAt(0, '0');
                    }
                    setDateType();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every preset setter records its name in lastType and then sets all seven weekday boxes. The
     * listener echoes for these boxes re-check the matching preset once the last box lands.
     */
    private void setEveryDayType() {
        lastType = "everyDay";
        cb1.setChecked(true);
        cb2.setChecked(true);
        cb3.setChecked(true);
        cb4.setChecked(true);
        cb5.setChecked(true);
        cb6.setChecked(true);
        cb7.setChecked(true);
    }

    private void setWeekendType() {
        lastType = "weekend";
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(true);
        cb7.setChecked(true);
    }

    private void setNeverType() {
        lastType = "never";
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        cb7.setChecked(false);
    }

    private void setWorkType() {
        lastType = "work";
        cb1.setChecked(true);
        cb2.setChecked(true);
        cb3.setChecked(true);
        cb4.setChecked(true);
        cb5.setChecked(true);
        cb6.setChecked(false);
        cb7.setChecked(false);
    }

    /**
     * A tap on the device row opens the popup for the device's type, using the same flag order as
     * the visibility block in onCreate. The right toolbar button saves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_rl:
                if (isWind && !isWarm) {
                    pwOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isWarm && !isWind) {
                    warmPwOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isInfrar) {
                    infrarOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                }else if(isMenci)
                {
                    menCiOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                }else if(isCurtain)
                {
                    curtainOptionPw.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                }
                else if(isAirCleaner)
                {
                    pwAirCleanerOptions.showAtLocation(deviceRl, Gravity.CENTER,0,0);
                }
                else if(isXinFeng)
                {
                    pwXinFengOptions.showAtLocation(deviceRl, Gravity.CENTER,0,0);
                }
                break;
            case R.id.bt_toolbar_right:
                // The presenter is called only when setTimeCreate accepted the screen. The device
                // id goes as a string.
                if(setTimeCreate()) {
                    timingPresenter.TimeCreate(timeCreate, dId + "");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void deleteTimSuccess(int index) {

    }

    @Override
    public void getTimListSuccess(List<TimingDevice> timingDevices) {

    }

    /**
     * Despite its name, this callback also reports success: only the exact text "成功" (success)
     * shows the success toast, returns RESULT_OK and closes the screen. Any other text goes to the
     * shared HTTP error toast handler.
     */
    @Override
    public void getTimInformationFail(String err) {
        if ("成功".equals(err)) {
            ToastUtils.showShort(this, "设置定时成功");
            setResult(RESULT_OK);
            finishWithAnimation();
        } else
        {
            ETHttpUtils.getInstance().handleErrorMessageByToast(TimingActivity.this, err);
        }
    }

    /**
     * Only the first three characters of typeId matter. isWarm and isWind are cleared in the
     * branches that do not set them, and at most one of the other flags is set, in the order
     * checked here.
     */
    private void checkDeviceTypeId() {
        LogUtils.logD("typeid:" + typeId);
        if ("005".equals(typeId.substring(0, 3)) || "01b".equals(typeId.substring(0, 3))) {
            isWarm = true;
            isWind = false;
        }else if("003".equals(typeId.substring(0, 3)) || "011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))||"00d".equals(typeId.substring(0, 3))) {
            isWarm = false;
            isWind = true;
        } else {
            isWarm = false;
            isWind = false;
            if ("007".equals(typeId.substring(0, 3))) {
                isInfrar = true;
            }else if ("009".equals(typeId.substring(0, 3))) {
                isMenci = true;
            } else if ("012".equals(typeId.substring(0, 3)) || "01a".equals(typeId.substring(0, 3))) {
                isCurtain = true;
            }else if ("017".equals(typeId.substring(0, 3))) {
                isAirCleaner = true;
            }else if("00c".equals(typeId.substring(0, 3))){
                isCamera = true;
            }else if("01e".equals(typeId.substring(0, 3)))
            {
                isXinFeng = true;
            }
        }
    }

    /**
     * Matches the buffer against the four presets: "0111110" (cb1 to cb5) is work, "1000001" (cb6
     * and cb7) is weekend, all ones is every day and all zeros is never. Any other mix unchecks
     * all four presets. Because presets act only on becoming checked, these calls never clear
     * weekday boxes.
     */
    public void setDateType() {
        if (String.valueOf(date).equals("0111110")) {
            dateType_work.setChecked(true);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("1000001")) {
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(true);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("1111111")) {
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(true);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("0000000")) {
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(true);
        } else {
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(false);
        }
    }

    /**
     * 新增设备信息
     */
    private void setInfoFromDevice() {
        // Fills the labels for a new timer from the device's stored fields, using the same label
        // tables as setTimingDeviceInformation. For some types it also sets the type flags. Types
        // without a state label have the temperature row hidden.
        if (device != null) {
            if ("003".equals(device.getTypeId().substring(0, 3)) || "011".equals(device.getTypeId().substring(0, 3)) || "01f".equals(device.getTypeId().substring(0, 3))||"00d".equals(device.getTypeId().substring(0, 3))) {
                isWind = true;
                air_Temperature.setText(device.getTargetTemp() + "°");
                LogUtils.logD("----------setInfoFromDevice:" + new Gson().toJson(device));
                if (device.getFanSpeed() != null) {
                    switch (device.getFanSpeed()) {
                        case "low":
                            airWind_icon.setImageResource(R.mipmap.wind_low_gray);
                            airWind.setText("低风");
                            break;
                        case "mid":
                            airWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                            airWind.setText("中风");
                            break;
                        case "high":
                            airWind_icon.setImageResource(R.mipmap.wind_high_gray);
                            airWind.setText("高风");
                            break;
                    }
                }

                if (device.getTargetMode() != null) {
                    switch (device.getTargetMode()) {
                        case "cool":
                            airModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                            airModel.setText("制冷");
                            break;
                        case "heat":
                            airModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                            airModel.setText("制热");
                            break;
                    }
                }
            } else if ("005".equals(device.getTypeId().substring(0, 3)) || "003".equals(device.getTypeId().substring(0, 3)) || "01b".equals(device.getTypeId().substring(0, 3))||"00d".equals(device.getTypeId().substring(0, 3))) {
                // Sets isWarm and shows the device's target temperature followed by "°".
                isWarm = true;
                air_Temperature.setText(device.getTargetTemp() + "°");
            } else if ("007".equals(device.getTypeId().substring(0, 3))) {

                device_mode.setText("infrarAlarm".equals(device.getDeviceMode()) ? "报警模式" : "联动模式");
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            } else if ("009".equals(device.getTypeId().substring(0, 3))) {
                device_mode.setText("infrarAlarm".equals(device.getMode()) ? "报警模式" : "联动模式");
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            } else if ("012".equals(device.getTypeId().substring(0, 3))||"01a".equals(device.getTypeId().substring(0, 3))) {
                switch (device.getSetValue()) {
                    case "noTravel":
                        device_mode.setText("未初始化");
                        break;
                    case "initTravel":
                        device_mode.setText("正在初始化");
                        break;
                    case "10":
                        device_mode.setText("全开");
                        break;
                    case "0":
                        device_mode.setText("全关");
                        break;
                    default:
                        device_mode.setText("打开" + device.getSetValue() + "0%");
                        break;
                }
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }  else if("00c".equals(device.getTypeId().substring(0, 3))){
                // Only camera type "C6" sets mode "0" and the lens-open label. Other camera types
                // leave device_mode unchanged.
                if("C6".equals(device.getCameraType()))
                {
                    device.setMode("0");
                    device_mode.setText("镜头打开");
                }
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }else if("01e".equals(device.getTypeId().substring(0, 3)))
            {
                LogUtils.logD("-----------0le");
                // XinFeng takes the same mode and speed rendering as setXinFengUI.
                isXinFeng = true;
                if(device!=null&&device.getMode()!=null)
                {
                    if(device.getMode().equals("0"))
                    {
                        air_Temperature.setText("关机");
                    }else if(device.getMode().equals("1"))
                    {
                        air_Temperature.setText("换气"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty1()));
                    }else if(device.getMode().equals("2"))
                    {
                        air_Temperature.setText("排风"+" ："+" "+ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty2()));
                    }else
                    {
                        air_Temperature.setText("关机");
                    }
                }else
                {
                    air_Temperature.setText("关机");
                }
            } else {
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks that live state was used, then reads it from acKit through handle. Only prefix "00d"
     * updates the screen: the room temperature is truncated to an int and shown with "°".
     */
    private void refreshDesc() {
        isFirst = false;
        ClibAirPlugInfo clibAirPlugInfo = acKit.acGetInfo(handle);
        if ("00d".equals(device.getTypeId().substring(0, 3)))
        {
            isWind = true;
            air_Temperature.setText((int)clibAirPlugInfo.room_temp+"°");
            // windPowerDesc returns null for codes it does not know, and the label then stays as
            // it was.
            String windSpeed = windPowerDesc(clibAirPlugInfo.air_work_stat.wind);
           if(windSpeed!=null)
           {
               switch (windSpeed)
               {
                   case "low":
                       airWind_icon.setImageResource(R.mipmap.wind_low_gray);
                       airWind.setText("低风");
                       break;
                   case "mid":
                       airWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                       airWind.setText("中风");
                       break;
                   case "high":
                       airWind_icon.setImageResource(R.mipmap.wind_high_gray);
                       airWind.setText("高风");
                       break;
               }
           }
            // modeDesc never returns null, so this check always passes and an unknown code shows
            // as 制冷.
            String model = modeDesc(clibAirPlugInfo.air_work_stat.mode);
            if(model!=null)
            {
                switch (model)
                {
                    case "cool":
                        airModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                        airModel.setText("制冷");
                        break;
                    case "heat":
                        airModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                        airModel.setText("制热");
                        break;
                }
            }
        }
    }

    /**
     * Records the new day count. When the count is above 1 or the lock is already active, it locks
     * or unlocks the day boxes only when the span crosses 24 * 60 minutes. It relies on hour and
     * minute from the latest onCloseTimSpaceChange.
     */
    @Override
    public void onCloseTimDayNumChange(int dayNum) {
        this.dayNum = dayNum;
        if (dayNum > 1 || isMultiNever) {
            // Lock case. For example, dayNum 2 with 25:00 gives 1500 minutes, at least 1440; if
            // the last recorded span was under 1440, the never preset is forced (date becomes
            // "0000000") before isMultiNever is set and every box is disabled.
            if (dayNum > 1 && (hour * 60) + minute >= 24 * 60) {
                if ((lastHour * 60 + lastMinute) < 24 * 60) {
                    LogUtils.logD("标记为true");
                    setNeverType();
                    dateType_work.setChecked(false);
                    dateType_weekend.setChecked(false);
                    dateType_everyDay.setChecked(false);
                    dateType_never.setChecked(true);
                    isMultiNever = true;
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);
                    cb4.setEnabled(false);
                    cb5.setEnabled(false);
                    cb6.setEnabled(false);
                    cb7.setEnabled(false);
                    dateType_work.setEnabled(false);
                    dateType_weekend.setEnabled(false);
                    dateType_everyDay.setEnabled(false);
                    dateType_never.setEnabled(false);
                }
            } else {
                // Unlock case: the span or the day count dropped while the last recorded span was
                // at least 1440. isMultiNever is cleared before setWorkType, so the listeners
                // rebuild date as "0111110", and every box is enabled again.
                if ((lastHour * 60 + lastMinute) >= 24 * 60)
                {
                    LogUtils.logD("标记为false");
                    isMultiNever =false;
                    setWorkType();
                    dateType_work.setChecked(true);
                    dateType_weekend.setChecked(false);
                    dateType_everyDay.setChecked(false);
                    dateType_never.setChecked(false);
                    cb1.setEnabled(true);
                    cb2.setEnabled(true);
                    cb3.setEnabled(true);
                    cb4.setEnabled(true);
                    cb5.setEnabled(true);
                    cb6.setEnabled(true);
                    cb7.setEnabled(true);
                    dateType_work.setEnabled(true);
                    dateType_weekend.setEnabled(true);
                    dateType_everyDay.setEnabled(true);
                    dateType_never.setEnabled(true);
                }
            }
            // The previous span is recorded while dayNum > 1; a same-day callback that ends the
            // lock records a zero span. Other same-day callbacks leave the last span in place.
            lastHour = dayNum > 1 ? hour : 0;
            lastMinute = dayNum > 1 ? minute : 0;
        }

            LogUtils.logD("dayNum:" + dayNum);
    }

    /**
     * Only stores the span. The next day-count change and setTimeCreate read it.
     */
    @Override
    public void onCloseTimSpaceChange(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * canChangestatus follows the close switch. Whenever the open switch is off, the dial's close
     * day count goes back to 1, whatever the close switch shows.
     */
    @Override
    public void onOpenOrCloseChange(boolean openState, boolean closeState) {
        this.openState = openState;
        this.closeState = closeState;
        if (closeState) {
            canChangestatus = false;
        } else {
            canChangestatus = true;
        }
        if (!openState && !closeState) {
            circleTimingView.setCloseDayNum(1);
        }
        if (!openState && closeState) {
            circleTimingView.setCloseDayNum(1);
        }
    }

    @Override
    public void onTimTimeOpenChange(int hour, int minute) {

    }

    @Override
    public void onTimTimeCloseChange(int hour, int minute) {

    }

    /**
     * Turns a live mode code into the stored text: 4 gives "heat", and 1 or any other code gives
     * "cool".
     */
    private String modeDesc(byte mode) {
        String name = "";
        switch (mode) {
            case 1:
                name = "cool";
                break;
            case 4:
                name = "heat";
                break;
            default:
                name = "cool";
                break;
        }
        return name;
    }
    /**
     * Turns a live wind code into the stored text: 0 and 3 give "low", 1 gives "high" and 2 gives
     * "mid". Any other code returns null, so refreshDesc leaves the wind label unchanged.
     */
    private String windPowerDesc(byte wind) {

        String speed = null;
        switch (wind) {
            case 0:
                speed = "low";
                break;
            case 1:
                speed = "high";
                break;
            case 2:
                speed = "mid";
                break;
            case 3:
                speed = "low";
                break;
        }
        return speed;
    }
}
