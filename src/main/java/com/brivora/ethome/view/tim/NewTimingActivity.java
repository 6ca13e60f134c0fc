/*
 * Lets the user create or edit a device timer: a circular view supplies on and off times plus a
 * day count, seven weekday boxes and four preset boxes choose the repeat days, and a picker chosen
 * by device kind sets the state the device should take. onCreate reads the intent extras, sets one
 * kind flag from the first three characters of typeId, builds the matching picker, and fills the
 * state summary from the stored timer when editing or from the current device otherwise. Pickers
 * write their choices into the shared device object, while the weekday and preset boxes keep the
 * date bit string in step through onCheckedChanged. Circle view callbacks store the span and can
 * lock the repeat days for spans of a day or more. Saving copies the view state and device fields
 * into a TimeCreate and hands it to TimingPresenter, whose outcome comes back through
 * getTimInformationFail.
 */
package com.brivora.ethome.view.tim;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.TimeInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 功能：实现创建定时的功能，根据不同的设备，进入不同的界面
 */
public class NewTimingActivity extends BaseDeviceActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TimeInterface, CircleTimInterface {

    /**
     * Rebuilt by setTimeCreate on every save attempt, so values from an earlier rejected attempt
     * never carry over; the instance made in onCreate is replaced before it is sent.
     */
    private TimeCreate timeCreate;

    //初始化控控件
    @BindView(R.id.circle_timing)
    CircleTimingView circleTimingView;

    /**
     * cb1 to cb6 are Monday to Saturday and cb7 is Sunday, both for the getters read in
     * setTimingDeviceInformation and for the TimeCreate setters in setTimeCreate.
     */
    @BindView(R.id.cb1)
    CheckBox cb1;

    @BindView(R.id.cb2)
    CheckBox cb2;

    @BindView(R.id.cb3)
    CheckBox cb3;

    @BindView(R.id.cb4)
    CheckBox cb4;

    @BindView(R.id.cb5)
    CheckBox cb5;

    @BindView(R.id.cb6)
    CheckBox cb6;

    @BindView(R.id.cb7)
    CheckBox cb7;

    /**
     * The four preset boxes behave as a group only through code: checking one rewrites the weekday
     * boxes, and setDateType works out which preset, if any, matches the weekday pattern.
     */
    @BindView(R.id.type_work)
    CheckBox dateType_work;

    @BindView(R.id.type_weekend)
    CheckBox dateType_weekend;

    @BindView(R.id.type_everyDay)
    CheckBox dateType_everyDay;

    @BindView(R.id.type_never)
    CheckBox dateType_never;

    /**
     * Tapping this row opens the picker for the device kind, and the popup is centred over it.
     */
    @BindView(R.id.device_rl)
    RelativeLayout deviceRl;

    @BindView(R.id.air_Temperature)
    TextView air_Temperature;         //温度

    @BindView(R.id.airWind)
    TextView airWind;                 //风量

    @BindView(R.id.airWind_icon)
    ImageView airWind_icon;           //风量图标

    @BindView(R.id.airModel)
    TextView airModel;                //模式

    @BindView(R.id.airModel_icon)
    ImageView airModel_icon;           //模式图标

    @BindView(R.id.device_mode)
    TextView device_mode;              //联动模式

    @BindView(R.id.device_icon)
    ImageView device_icon;              //设备图标

    @BindView(R.id.device_name)
    TextView device_name;               //设备名称

    /**
     * Stored timer from the intent extra "timingDevices"; its values load the screen when editing,
     * and initView and setTimeCreate also read it when it is non-null.
     */
    private TimingDevice timingDevice;
    private String deviceName;

    /**
     * Comes from the boolean extra "type"; when true, the built TimeCreate carries the intent's
     * "id" and the summary is loaded from timingDevice.
     */
    private boolean isModify = false;         //是否修改定时

    private TimingPresenter timingPresenter;

    /**
     * Last on and off flags reported by onOpenOrCloseChange.
     */
    private boolean openState;        //定时开关
    private boolean closeState;        //定时开关

    private AirplugKit acKit;
    /**
     * -1 means no handle was passed; refreshDesc, which asks acKit for live state by this handle,
     * runs only when it is set.
     */
    private int handle = -1;
    private ArrayList<String> optionsInfrarItems;
    private ArrayList<String> optionsMenciItems;

    /**
     * Column lists shared by the pickers. Only one init method runs per screen, and the air
     * cleaner setup clears the nested lists before it fills them.
     */
    private ArrayList<String> optionItem1 = new ArrayList<String>();
    private ArrayList<String> optionItem2 = new ArrayList<String>();
    private ArrayList<String> optionItem3 = new ArrayList<String>();
    private ArrayList<String> optionItem4 = new ArrayList<String>();

    /**
     * The nested lists give the later picker columns one inner list per choice in the column
     * before. Each picker here adds a single inner list, so every column offers the same choices
     * whatever is picked to its left, and the listeners read inner index 0.
     */
    private ArrayList<ArrayList<String>> optionItem2s = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> optionItem3s = new ArrayList<ArrayList<ArrayList<String>>>();
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items = new ArrayList<ArrayList<ArrayList<ArrayList<String>>>>();
    /**
     * Seven characters, one per weekday, '1' when that day is ticked: index 0 is Sunday (cb7) and
     * indexes 1 to 6 are Monday to Saturday (cb1 to cb6), so the work-day pattern is "0111110".
     */
    private StringBuffer date;

    /**
     * Span last reported by onCloseTimSpaceChange. hour * 60 + minute is compared with 1440, the
     * minutes in one day, and becomes the timeInterval sent for multi-day timers.
     */
    private int hour;
    private int minute;
    private OptionsPopupWindow pwOptions;
    private OptionsPopupWindow warmPwOptions;
    /**
     * isWind and isWarm come from the type prefix in checkDeviceTypeId and may be set again while
     * the summary is filled; the picker, the visibility chain and onClick all branch on them.
     */
    private boolean isWind = false;
    private boolean isWarm = false;
    private OptionsPopupWindow infrarOptions;
    private boolean isInfrar = false;           //是否是移动感应器
    /**
     * Set by the circle view callback, or from timeDesc + 1 when editing; 1 means the timer starts
     * and ends on the same day.
     */
    private int dayNum = 1;                      //定时显示天数
    /**
     * Span in effect at the previous day-number callback; onCloseTimDayNumChange compares it with
     * the new span so that it acts only when the span crosses the one-day mark.
     */
    private int lastHour;                        //最后的时
    private int lastMinute;                      //最后的分
    /**
     * False when the timer has a close time and true when it has none; written by
     * setTimingDeviceInformation and onOpenOrCloseChange.
     */
    private boolean canChangestatus = true;     //是否可以改变open/close状态
    /**
     * Starts true; refreshDesc sets it false once it has loaded the live remote state.
     */
    private boolean isFirst = true;              //是否第一次进入新增定时
    OptionsPopupWindowNew pwAirCleanerOptions;
    private boolean isAirCleaner;                //是否是空气净化器

    @BindView(R.id.ll_device)
    LinearLayout ll_device;

    @BindView(R.id.ll_air_cleaner)
    LinearLayout llAirCleaner;      //空气净化器定时layout
    private boolean isCamera;                   //是否是网络摄像机

    //空气净化器相关ui
    @BindView(R.id.tv_item_aircaleaner_childlock)
    TextView tvAirCleanerChildLock;
    @BindView(R.id.tv_item_aircaleaner_mode)
    TextView tvAirCleanerMode;
    @BindView(R.id.tv_item_aircaleaner_tim)
    TextView tvAirCleanerTim;
    @BindView(R.id.tv_item_aircaleaner_windspeed)
    TextView tvAirCleanerWindSpeed;

    private boolean isMenci;                //是否是门磁
    private OptionsPopupWindow menCiOptions;

    /**
     * True while a span of a day or more on a multi-day timer locks the repeat days to never;
     * onCheckedChanged ignores every box change while it is set.
     */
    private boolean isMultiNever;
    private String lastType;
    private boolean isRollUpCurtain;    //是否是卷帘门
    private OptionsPopupWindow rollUpCurtainOptionPw;     //卷帘门模式选择器
    private boolean isCurtain;                       //是否是幕帘
    private OptionsPopupWindow curtainOptionPw;
    /**
     * Read from the intent only when creating. Its switch order goes into TimeCreate, and the
     * timingDevice switch order overrides it for switch types.
     */
    private LinkDevice linkDevice;
    /**
     * HH:mm strings from the stored timer, or null when the timer has none; they are passed to the
     * circle view.
     */
    private String startTime;
    private String endTime;
    private boolean isXinFeng;
    /**
     * Second column of the XinFeng picker; its single inner list is read at index 0 by the
     * listener.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    OptionsPopupWindow pwXinFengOptions;

    /**
     * The order of the calls below matters. The device is loaded before initData and
     * checkDeviceTypeId read it. The flags from checkDeviceTypeId select the picker in
     * initPwOptions and the layout in initUIVisibity. initView checks the work-day preset before
     * initUIVisibity may load a stored timer over it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // All days start clear, so the preset check made in initView builds the pattern up from
        // zero.
        date = new StringBuffer("0000000");
        // The activity implements TimeInterface and is passed in so the presenter can call back
        // into it.
        timingPresenter = new TimingPresenter(this);
        // Null when the extra is missing; setTimingDeviceInformation does nothing on null, and the
        // other readers check for null first.
        timingDevice = (TimingDevice) getIntent().getSerializableExtra("timingDevices");
        isModify = getIntent().getBooleanExtra("type", false);
        deviceName = getIntent().getStringExtra("deviceName");
        timeCreate = new TimeCreate();
        // The application kit cast to AirplugKit; refreshDesc uses it to read remote state by
        // handle.
        acKit = (AirplugKit) ETApplication.getKit();
        getDeviceExtra();
        getDeviceAndSetTitle();                            //根据deviceid获取设备信息
        // handle is read here and must be set before initUIVisibity. That method refreshes a
        // remote only when handle is not -1. It reads the device loaded just above.
        initData();
        // The flags set here decide which picker initPwOptions builds and which labels
        // initUIVisibity shows, so both calls must come after this one.
        checkDeviceTypeId();                               //设置设备信息
        initView();
        initPwOptions();
        initUIVisibity();
    }


    /**
     * Fills the state summary, then chooses which labels are visible. Filling runs first because
     * setTimingDeviceInformation, setInfoFromDevice and refreshDesc may set isWind, isWarm or
     * isXinFeng, and the visibility chain below reads those flags.
     */
    private void initUIVisibity() {
        device_name.setText(deviceName);
        if (isModify) {
            setTimingDeviceInformation(timingDevice);    //根据设备信息进入修改定时
        } else {
            linkDevice = (LinkDevice) getIntent().getSerializableExtra("LinkDevice");
            if (isFirst) {      //第一次进入时才设置可视化信息
                // substring(0, 3) needs a typeId of at least three characters. A remote passed
                // without a handle gets no values filled here.
                if (ETUtils.isRemoter(device.getTypeId().substring(0, 3))) {    //遥控器
                    if (handle != -1)
                        refreshDesc();                      //设备信息通过handle拿到
                } else {
                    setInfoFromDevice();                      //设备信息从device拿到
                }
            } else {
                setInfoFromDevice();                      //设备信息从device拿到
            }
        }

        // Each branch shows only the labels its kind uses: temperature, mode and wind for the
        // isWind kind; temperature alone for the isWarm kind and for isXinFeng, which writes its
        // mode and level into the temperature label; and the separate block for the air cleaner.
        if (isWind && !isWarm) {        //空调
            air_Temperature.setVisibility(View.VISIBLE);
            airModel.setVisibility(View.VISIBLE);
            airWind.setVisibility(View.VISIBLE);
            airWind_icon.setVisibility(View.VISIBLE);
            airModel_icon.setVisibility(View.VISIBLE);
        } else if (isWarm && !isWind) {//地暖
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
        } else if (isXinFeng) {
            air_Temperature.setVisibility(View.VISIBLE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
            llAirCleaner.setVisibility(View.GONE);

            device_mode.setVisibility(View.GONE);
        } else {
            air_Temperature.setVisibility(View.GONE);
            airModel.setVisibility(View.GONE);
            airWind.setVisibility(View.GONE);
            airWind_icon.setVisibility(View.GONE);
            airModel_icon.setVisibility(View.GONE);
            // The remaining picker kinds show their choice in device_mode. Any other kind leaves
            // device_mode at its layout visibility.
            if (isInfrar || isCurtain || isMenci || isRollUpCurtain)
                device_mode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // -1 when the intent carries no "handle" extra.
        handle = getIntent().getIntExtra("handle", -1);
        if (device != null) {
            if (ETUtils.isXinFeng(device)) {
                // A XinFeng device in mode "0" would open the new timer on the off state. It is
                // moved to mode "1" with property1 "1" before the picker and the summary are
                // built, so both start from that default.
                if ("0".equals(device.getMode())) {                 //新风mode为0时，切换到默认值1
                    device.setMode("1");
                    device.setProperty1("1");

                }
            }
        }
    }

    /**
     * Wires the circle view and the box listeners, sets the toolbar text and picks the device
     * icon. It runs before initUIVisibity, so a stored timer loaded there replaces the default
     * work-day preset set here.
     */
    private void initView() {
        // The activity receives the CircleTimInterface callbacks, and the close day count starts
        // at 1 to match the default dayNum.
        if (circleTimingView != null) {
            circleTimingView.setCircleTimInterfaceListener(this);
            circleTimingView.setCloseDayNum(1);
        }
        // A fallback title, set only when the intent carried no device name.
        if (TextUtils.isEmpty(deviceName)) {
            setTitleName("定时设置");
        }
        setRightButtonText("保存");

        //监听
        cb1.setOnCheckedChangeListener(this);
        // Listeners are attached before any box is checked, so every later change, including those
        // made in code, passes through onCheckedChanged and keeps date in step.
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);
        cb6.setOnCheckedChangeListener(this);
        cb7.setOnCheckedChangeListener(this);

        //选择模式
        dateType_work.setOnCheckedChangeListener(this);
        // The work-day preset is checked just below, after all listeners are attached. Trace:
        // setWorkType ticks cb1, giving "0100000", which matches no preset, so setDateType clears
        // all four presets. By cb5 date is "0111110", which re-checks the work preset. The screen
        // ends with date "0111110" and only the work preset checked.
        dateType_weekend.setOnCheckedChangeListener(this);
        dateType_everyDay.setOnCheckedChangeListener(this);
        dateType_never.setOnCheckedChangeListener(this);
        //默认工作日
        dateType_work.setChecked(true);


        // For the 011 and 01f prefixes the icon is set only for a child device (parentSwitchId
        // above 0), checking the current device first and then the stored timer. A top-level
        // device keeps the icon from the layout.
        if ("011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))) {//当设备是风机盒(011、01f 开头) 时，判断具体要显示的图片
            if (device != null && device.getParentSwitchId() > 0) {//子设备
                device_icon.setImageResource(R.mipmap.ac_icon);
            } else if (timingDevice != null && timingDevice.getParentSwitchId() > 0) {//定时设备是子设备
                device_icon.setImageResource(R.mipmap.ac_icon);
            }
        } else {//不是风机盒类型
            device_icon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(typeId));
        }

    }

    /**
     * Loads a stored timer when editing. It copies the timer into device so that the pickers and
     * the save start from its values. It then restores the times and day count on the circle view,
     * sets the summary and a kind flag from the timer's default type prefix, and re-ticks the
     * weekday boxes.
     */
    private void setTimingDeviceInformation(TimingDevice timingDevice) {
        if (timingDevice != null) {
            //将TimingDevice转化为device，将用户选择的定时设备信息同步给device
            PushDevice2ETDeviceUtils.TimingDevice2Device(device, timingDevice);

            // The stored start and end are epoch milliseconds, shown as 24-hour HH:mm in the
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            if (timingDevice.getStartTime() == null || timingDevice.getStartTime() == null) {
                startTime = null;
            } else {
                startTime = simpleDateFormat.format(new Date(timingDevice.getStartTime()));
            }

            // No end time means the circle view gets a null close time.
            if (timingDevice.getEndTime() == null) {
                endTime = null;
                canChangestatus = true;                  //是否可以改变open/close字符位置
            } else {
                endTime = simpleDateFormat.format(new Date(timingDevice.getEndTime()));
                canChangestatus = false;                 //是否可以改变open/close字符位置
            }

            //获取天数
            String timeDesc = timingDevice.getTimeDesc();
            // timeDesc holds the day count minus one, so "0" gives dayNum 1 and "2" gives dayNum
            // 3. A non-numeric value makes parseInt throw NumberFormatException.
            if (timeDesc != null) {
                dayNum = Integer.parseInt(timeDesc) + 1;
            }
            circleTimingView.setTime(startTime, endTime, dayNum);
            String defaultDeviceTypeId = timingDevice.getDefaultDeviceTypeId();
            // The timer's default type id must have at least three characters. The prefix chain
            // below may set isWind, isWarm or isXinFeng, which initUIVisibity reads right after.
            String s = defaultDeviceTypeId.substring(0, 3);
            if ("003".equals(s) || "00d".equals(s)
                    || (("011".equals(s) || "01f".equals(s)) && timingDevice.getParentSwitchId() > 0)) {
                //风机盒只有子设备才按空调处理
                isWind = true;
                air_Temperature.setText(timingDevice.getTargetTemp() + "°");
                if (timingDevice.getFanSpeed() != null) {
                    // An unknown fan speed or mode leaves the label and icon as they were. The
                    // null checks are needed because a switch on a null String throws
                    // NullPointerException.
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
            } else if ("005".equals(s) || "01b".equals(s)) {
                isWarm = true;
                air_Temperature.setText(timingDevice.getTargetTemp() + "°");
            } else if ("01e".equals(s)) {
                isXinFeng = true;
                // Mode "1" shows the property1 level and mode "2" the property2 level, matching
                // where the XinFeng picker stores the level for each mode. Mode "0", any other
                // value, or a null mode shows the off text.
                if (timingDevice != null && timingDevice.getMode() != null) {
                    if (timingDevice.getMode().equals("0")) {
                        air_Temperature.setText("关机");
                    } else if (timingDevice.getMode().equals("1")) {
                        air_Temperature.setText("换气" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(timingDevice.getProperty1()));
                    } else if (timingDevice.getMode().equals("2")) {
                        air_Temperature.setText("排风" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(timingDevice.getProperty2()));
                    } else {
                        air_Temperature.setText("关机");
                    }
                } else {
                    air_Temperature.setText("关机");
                }
            } else {
                LogUtils.logD("联动模式：" + timingDevice.getDeviceMode());
                // Only the listed prefixes set device_mode; for any other prefix it keeps its
                // current text.
                switch (s) {
                    case "007":
                        device_mode.setText("infrarAlarm".equals(timingDevice.getDeviceMode()) ? "报警模式" : "联动模式");
                        break;
                    case "009":
                        device_mode.setText("infrarAlarm".equals(timingDevice.getMode()) ? "报警模式" : "联动模式");
                        break;
                    case "012":
                    case "01a":
                        // "0" and "10" are the two end states, and any other value n is shown as
                        // 打开 followed by n and "0%", so "5" reads 打开50%. setValue must be non-null
                        // here, because a switch on a null String throws.
                        switch (timingDevice.getSetValue()) {
                            case "0"://全关
                                device_mode.setText("全关");
                                break;
                            case "10"://全开
                                device_mode.setText("全开");
                                break;
                            case "noTravel"://未初始化
                                device_mode.setText("未初始化");
                                break;
                            case "initTravel"://正在初始化
                                device_mode.setText("正在初始化");
                                break;
                            default:
                                device_mode.setText("打开" + timingDevice.getSetValue() + "0%");
                                break;
                        }
                        break;
                    case "02b":
                        // Same format with the ends swapped: for this prefix "10" is shown as
                        // fully closed and "0" as fully open, which matches the roll-up picker
                        // storing "0" for fully open.
                        switch (timingDevice.getSetValue()) {
                            case "10"://全关
                                device_mode.setText("全关");
                                break;
                            case "0"://全开
                                device_mode.setText("全开");
                                break;
                            case "noTravel"://未初始化
                                device_mode.setText("未初始化");
                                break;
                            case "initTravel"://正在初始化
                                device_mode.setText("正在初始化");
                                break;
                            default:
                                device_mode.setText("打开" + timingDevice.getSetValue() + "0%");
                                break;
                        }
                        break;
                }
                // For these kinds the summary lives in device_mode, so the air labels are hidden.
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }
            boolean sun = timingDevice.getSun() == 1; // 周日
            boolean mon = timingDevice.getMon() == 1; // 周一
            boolean tue = timingDevice.getTue() == 1; // 周二
            boolean wed = timingDevice.getWed() == 1; // 周三
            boolean thu = timingDevice.getThu() == 1; // 周四
            boolean fri = timingDevice.getFri() == 1; // 周五
            boolean sat = timingDevice.getSat() == 1; // 周六

            // All boxes are cleared first, then the stored days are ticked, and each change runs
            // through onCheckedChanged. Example: starting from the default "0111110", a timer with
            // only Saturday and Sunday set passes through "0000000", which checks never. It then
            // reaches "1000001", leaving only the weekend preset checked.
            cb1.setChecked(false);
            cb2.setChecked(false);
            cb3.setChecked(false);
            cb4.setChecked(false);
            cb5.setChecked(false);
            cb6.setChecked(false);
            cb7.setChecked(false);

            if (1 == timingDevice.getMon()) { // 周一
                cb1.setChecked(true);
            }
            if (1 == timingDevice.getTue()) { // 周二
                cb2.setChecked(true);
            }
            if (1 == timingDevice.getWed()) { // 周三
                cb3.setChecked(true);
            }
            if (1 == timingDevice.getThu()) { // 周四
                cb4.setChecked(true);
            }
            if (1 == timingDevice.getFri()) {// 周五
                cb5.setChecked(true);
            }
            if (1 == timingDevice.getSat()) {// 周六
                cb6.setChecked(true);
            }
            if (1 == timingDevice.getSun()) {// 周日
                cb7.setChecked(true);
            }


            // timeInterval is in minutes, as the comparison with 24 * 60 shows. The day choices
            // are disabled only for a span of more than a full day on a multi-day timer. For
            // example, 1500 with dayNum 2 disables them, while 1440, or any value with dayNum 1,
            // does not.
            int timeInterval = timingDevice.getTimeInterval();//修改的定时多日执行时，星期选项不可选
            if (timeInterval != 0) {
                if (timeInterval > 24 * 60 && dayNum > 1) {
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
     * 获取界面的相关状态，设置到timeCreate
     *
     * @return 状态是否完整
     */
    private boolean setTimeCreate() {
        // Returns false after a toast when a required choice is missing, and onClick sends only on
        // true. Of the failing checks, only the missing-day check also replaces timeCreate.
        timeCreate = new TimeCreate();
        if (isModify) {
            int id = getIntent().getIntExtra("id", 0);
            timeCreate.setId(id);
        }
        // The switch order from linkDevice is set first. For switch types it is overwritten
        // further down by the order from timingDevice.
        if (linkDevice != null) {
            timeCreate.setSwitchOrder(linkDevice.getSwitchorder());
        }
        // An empty open or close string from the circle view is not copied, so that time stays
        // unset in the TimeCreate.
        if (!"".equals(circleTimingView.getOpenTime())) {
            String open = circleTimingView.getOpenTime();
            timeCreate.setStartTimeString(open);
        }
        if (!"".equals(circleTimingView.getCloseTime())) {
            String close = circleTimingView.getCloseTime();
            timeCreate.setEndTimeString(close);
        }

        // A same-day timer sends interval 0, and a multi-day one sends the span in minutes; for
        // example, hour 26 and minute 30 give 1590. For the description the subtraction runs
        // before the string join, so dayNum 3 gives "2", the form that setTimingDeviceInformation
        // parses back.
        int hm = hour * 60 + minute;
        timeCreate.setTimeInterval(dayNum == 1 ? 0 : hm);
        String desc = dayNum - 1 + "";
        timeCreate.setTimeDesc(desc);

        // Only checked days are written as "1". An unchecked day is not written at all, so it
        // keeps the default of the fresh timeCreate.
        if (cb1.isChecked()) {
            timeCreate.setMon("1");
        }
        if (cb2.isChecked()) {
            timeCreate.setTue("1");
        }
        if (cb3.isChecked()) {
            timeCreate.setWed("1");
        }
        if (cb4.isChecked()) {
            timeCreate.setThu("1");
        }
        if (cb5.isChecked()) {
            timeCreate.setFri("1");
        }
        if (cb6.isChecked()) {
            timeCreate.setSat("1");
        }
        if (cb7.isChecked()) {
            timeCreate.setSun("1");
        }

        // The per-type fields below are read from device, which the pickers, initData or the
        // editing copy have already updated.
        String s = typeId.substring(0, 3);         //设备类型前三个字节

        if (timingDevice != null) {
            if (ETUtils.isSwitchDevice(s)) {
                timeCreate.setSwitchOrder("" + timingDevice.getSwitchOrder());
            }
        }

        // Unless never is checked, at least one weekday must be ticked. The multi-day lock checks
        // never, so locked timers pass this check with no days set.
        if (!dateType_never.isChecked()) {
            if (cb1.isChecked() || cb2.isChecked() || cb3.isChecked() || cb4.isChecked() ||
                    cb5.isChecked() || cb6.isChecked() || cb7.isChecked()) {
            } else {
                ToastUtils.showShort(NewTimingActivity.this, "请选择日期");
                timeCreate = new TimeCreate();
                return false;
            }
        }

        // These kinds need a chosen state, and an empty temperature label means none was picked or
        // loaded. The values sent are taken from device, not from the label text.
        if ("003".equals(s) || "011".equals(s) || "01f".equals(s) || "00d".equals(s)) {
            if ("".equals(air_Temperature.getText().toString())) {
                ToastUtils.showShort(NewTimingActivity.this, "请选择风机状态");
                return false;
            }

            timeCreate.setTargetTemp(device.getTargetTemp() + "");
            timeCreate.setTargetMode(device.getTargetMode());
            timeCreate.setFanSpeed(device.getFanSpeed());
        } else if ("005".equals(s) || "01b".equals(s)) {
            if ("".equals(air_Temperature.getText().toString())) {

                ToastUtils.showShort(NewTimingActivity.this, "请选择设备状态");
                return false;
            }
            timeCreate.setTargetTemp(device.getTargetTemp() + "");

        } else if ("01e".equals(s)) {
            if ("".equals(air_Temperature.getText().toString())) {

                ToastUtils.showShort(NewTimingActivity.this, "请选择设备状态");
                return false;
            }
            // XinFeng sends mode along with both levels, so the level for the mode that was not
            // picked goes out as device holds it.
            timeCreate.setMode(device.getMode());
            timeCreate.setProperty1(device.getProperty1());
            timeCreate.setProperty2(device.getProperty2());

        } else if ("007".equals(s)) {
            // The 007 kind sends its mode as deviceMode and the 009 kind sends it as mode,
            // mirroring how setTimingDeviceInformation reads them back from a stored timer.
            timeCreate.setDeviceMode(device.getMode());
        } else if ("009".equals(s)) {
            timeCreate.setMode(device.getMode());

        } else if ("012".equals(s) || "01a".equals(s) || "02b".equals(s)) {
            // Curtain and roll-up timers send setValue in the form their pickers wrote it,
            // including the reversed ends for 02b.
            timeCreate.setSetValue(device.getSetValue());

        }else if (isAirCleaner) {
            timeCreate.setTiming(device.getTiming());
            timeCreate.setChildLock(device.getChildLock());
            timeCreate.setMode(device.getMode());
            timeCreate.setWindSpeed(device.getWindSpeed());
        } else if (isCamera) {
            // The lens picker and the C6 preset keep their choice in device mode.
            timeCreate.setMode(device.getMode());
            timeCreate.setProperty1(device.getCameraType());
        }
        return true;
    }


    /*
     * 根据不同的设备，初始化可视化选择数据
     */
    private void initPwOptions() {
        // Builds at most one picker, chosen by the first flag that is set; the other picker fields
        // stay null. onClick opens the picker whose flag matches.
        if (isAirCleaner) {//空气净化器
            String title = "空气净化器";
            initAirCleanerPwOptions(title, device, "timing");//初始化选择器
        } else if (isCurtain) {
            initCurtainPwOptions();

        } else if (isRollUpCurtain) {
            initRollUpCurtainPwOptions();

        } else if (isInfrar) {//移动感应器
            initInfrarPwOptions();

        } else if (isMenci) {//门磁
            initMenciPwOptions();

        } else if (isWarm) {//地暖
            initWarmPwOptions();

        } else if (isWind) {//空调
            initWindPwOptions();
        } else if (isCamera) {//网络摄像机
            // The camera type looked up by dId is only logged.
            LogUtils.logE("isCamera" + DeviceDaoHelper.getInstance(this).getDataById(dId).getCameraType());
            initCameraPwOptions();
        } else if (isXinFeng) {
            String title = "百朗新风";
            initXinFengPwOptions(title, device, "timing");
        }
    }

    /**
     * A one-column picker built from the same mode list as the Infrar picker, starting on the
     * middle entry (size >> 1, so three entries would start at index 1). For 009 devices the
     * choice is stored as "infrarAlarm" for the 报警模式 label and "infrarSense" for any other label.
     * setTimeCreate then sends it as mode.
     */
    private void initMenciPwOptions() {
        menCiOptions = new OptionsPopupWindow(this, "移动感应器");
        optionsMenciItems = OptionsItems.getInfrarModeOptions();
        menCiOptions.setPicker(optionsMenciItems, "联动模式");
        menCiOptions.setSelectOptions(optionsMenciItems.size() >> 1);
        menCiOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if ("009".equals(typeId.substring(0, 3))) {
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsMenciItems.get(options1));
                    device.setMode(("报警模式".equals(optionsMenciItems.get(options1))) ? "infrarAlarm" : "infrarSense");
                    device_mode.setText(optionsMenciItems.get(options1));
                }
            }
        });

    }

    /**
     * Shares infrarOptions and optionsInfrarItems with the Infrar picker. They cannot clash,
     * because checkDeviceTypeId sets at most one of isCamera and isInfrar. The first entry stores
     * mode "0" and any other entry stores "1", and setTimeCreate sends the mode together with the
     * camera type.
     */
    private void initCameraPwOptions() {
        infrarOptions = new OptionsPopupWindow(this, "网络摄像机");
        optionsInfrarItems = OptionsItems.getCameraModeOptions();
        infrarOptions.setPicker(optionsInfrarItems, "镜头模式");
        infrarOptions.setSelectOptions(optionsInfrarItems.size() >> 1);
        infrarOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if ("00c".equals(typeId.substring(0, 3))) {
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsInfrarItems.get(options1));
                    device_mode.setText(optionsInfrarItems.get(options1));
                    device.setMode((options1 == 0) ? "0" : "1");
                }
            }
        });

    }

    /**
     * Three linked columns: mode, temperature and fan speed. Every mode gets the same temperature
     * and speed lists, so the listener always reads inner index 0. The default is the middle mode
     * and middle temperature. The third index is options2.size() >> 1, and options2 holds one
     * list, so that index is 0.
     */
    private void initWindPwOptions() {

        pwOptions = new OptionsPopupWindow(this, "温度模式");      //温度模式
        optionItem1 = OptionsItems.getTargetModeOptions();
        optionItem2 = OptionsItems.getAcTargetTempOptions();
        optionItem2s.add(optionItem2);
        ArrayList<ArrayList<String>> options2 = new ArrayList<ArrayList<String>>();
        optionItem3 = OptionsItems.getFanSpeedOptions();
        options2.add(optionItem3);
        optionItem3s.add(options2);
        pwOptions.setPicker(optionItem1, "模式", optionItem2s, "温度", optionItem3s, "风量", false);
        pwOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() >> 1, options2.size() >> 1);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                // Only the listed prefixes copy the choice into device. A mode or speed label that
                // matches no case leaves that field unchanged in device.
                if ("003".equals(typeId.substring(0, 3)) || "00d".equals(typeId.substring(0, 3)) || "011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))) {

                    switch (optionItem1.get(option1)) {
                        case "制热":
                            device.setTargetMode("heat");
                            airModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                            break;
                        case "制冷":
                            device.setTargetMode("cool");
                            airModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                            break;
                    }
                    switch (optionItem3s.get(0).get(0).get(options3)) {
                        case "高风":
                            device.setFanSpeed("high");
                            airWind_icon.setImageResource(R.mipmap.wind_high_gray);
                            break;
                        case "中风":
                            device.setFanSpeed("mid");
                            airWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                            break;
                        case "低风":
                            device.setFanSpeed("low");
                            airWind_icon.setImageResource(R.mipmap.wind_low_gray);
                            break;
                    }

                    airModel.setText(optionItem1.get(option1));
                    air_Temperature.setText(optionItem2s.get(0).get(option2) + "°");
                    // The temperature text is stored with Float.parseFloat, so every entry in the
                    // temperature list must parse as a number.
                    device.setTargetTemp(Float.parseFloat(optionItem2s.get(0).get(option2)));
                    airWind.setText(optionItem3s.get(0).get(0).get(options3));
                }
            }
        });

    }

    /**
     * A single temperature column reusing the AC temperature list. The choice goes into the device
     * target temperature and into the label with a degree sign.
     */
    private void initWarmPwOptions() {
        optionItem2 = OptionsItems.getAcTargetTempOptions();
        warmPwOptions = new OptionsPopupWindow(this, "温度模式");//温度模式
        warmPwOptions.setPicker(optionItem2, "温度");
        warmPwOptions.setSelectOptions(optionItem2.size() >> 1);
        warmPwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                // A one-column picker reports its index in the first argument.
                device.setTargetTemp(Float.parseFloat(optionItem2.get(option1)));
                air_Temperature.setText(optionItem2.get(option1) + "°");
            }
        });
    }

    /**
     * Uses the same mode list as the 009 picker and starts on the middle entry. For 007 devices it
     * stores "infrarAlarm" or "infrarSense" in device mode, which setTimeCreate sends as
     * deviceMode.
     */
    private void initInfrarPwOptions() {

        infrarOptions = new OptionsPopupWindow(this, "移动感应器");
        optionsInfrarItems = OptionsItems.getInfrarModeOptions();
        infrarOptions.setPicker(optionsInfrarItems, "选择模式");
        infrarOptions.setSelectOptions(optionsInfrarItems.size() >> 1);
        infrarOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                if ("007".equals(typeId.substring(0, 3))) {
                    device.setMode("报警模式".equals(optionsInfrarItems.get(option1)) ? "infrarAlarm" : "infrarSense");
                    LogUtils.logD("typeid:" + typeId + "==option1" + optionsInfrarItems.get(option1));
                    device_mode.setText(optionsInfrarItems.get(option1));
                }
            }
        });
    }

    private void initCurtainPwOptions() {
        curtainOptionPw = new OptionsPopupWindow(this, "模式");        //模式设置
        // Declared final so the anonymous listener can read it.
        final ArrayList<String> curtainOptions;
        if (ETUtils.isCurtainDouble(device) ||  //幕帘双百分比型号
                ETUtils.isWiFiCurtTainDouble(device)) {             //wifi幕帘双百分比类型的
            curtainOptions = OptionsItems.getCurtainDoubleOptions();
        } else {
            curtainOptions = OptionsItems.getCurtainOptions();
        }
        curtainOptionPw.setPicker(curtainOptions, "打开比例");
        // Opens on the middle entry of whichever list was chosen above.
        curtainOptionPw.setSelectOptions(curtainOptions.size() >> 1);

        curtainOptionPw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                LogUtils.logD("typeid:" + typeId + "==option1" + curtainOptions.get(option1));
                String currentValue = curtainOptions.get(option1);
                String state;
                // 全开 stores "10" and 全关 stores "0". Any other label is reduced by
                // ETStrUtils.getCurrentValue before it is stored, and the label shows 打开 followed
                // by the chosen text.
                switch (curtainOptions.get(option1)) {
                    case "全开":
                        device.setSetValue("10");//全开
                        state = "全开";
                        break;
                    case "全关":
                        device.setSetValue("0");//全关
                        state = "全关";
                        break;
                    default:
                        currentValue = ETStrUtils.getCurrentValue(currentValue);
                        device.setSetValue(currentValue);//百分比
                        state = "打开" + curtainOptions.get(option1);

                }
                device_mode.setText(state);

            }
        });
    }

    /**
     * Uses the single curtain list but stores the ends the other way round: 全开 stores "0" and 全关
     * stores "10". This matches how setInfoFromDevice and setTimingDeviceInformation display the
     * 02b prefix.
     */
    private void initRollUpCurtainPwOptions() {
        rollUpCurtainOptionPw = new OptionsPopupWindow(this, "模式");        //模式设置
        final ArrayList<String> rollUpcurtainOps = OptionsItems.getCurtainOptions();
        rollUpCurtainOptionPw.setPicker(rollUpcurtainOps, "打开比例");
        rollUpCurtainOptionPw.setSelectOptions(rollUpcurtainOps.size() >> 1);

        rollUpCurtainOptionPw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                LogUtils.logD("typeid:" + typeId + "==option1" + rollUpcurtainOps.get(option1));
                String currentValue = rollUpcurtainOps.get(option1);
                String state;
                switch (rollUpcurtainOps.get(option1)) {
                    case "全开":
                        device.setSetValue("0");//全开
                        state = "全开";
                        break;
                    case "全关":
                        device.setSetValue("10");//全关
                        state = "全关";
                        break;
                    default:
                        currentValue = ETStrUtils.getCurrentValue(currentValue);
                        device.setSetValue(currentValue);//百分比
                        state = "打开" + rollUpcurtainOps.get(option1);

                }
                device_mode.setText(state);
            }
        });
    }


    /**
     * Four columns: wind speed, timing, child lock and mode. The summary is first drawn from
     * device. The shared nested lists are then cleared and given one inner list each, so every
     * column offers its full list whatever is picked to its left. On a choice the listener updates
     * device and redraws the summary from it.
     */
    private void initAirCleanerPwOptions(String title, final Device device, final String tag) {
        setAirCleanerUI(device);
        pwAirCleanerOptions = new OptionsPopupWindowNew(this, title);
        optionItem1 = OptionsItems.getAirCleanerWindSpeedOptions();
        optionItem2 = OptionsItems.getAirCleanerTimOptions();
        optionItem3 = OptionsItems.getAirCleanerChildLockModeOptions();
        optionItem4 = OptionsItems.getAirCleanerModeOptions();

        optionItem2s.clear();
        optionItem3s.clear();
        options4Items.clear();

        //三级联动第二级数据
        optionItem2s.add(optionItem2);

        //三级联动第三级数据
        ArrayList<ArrayList<String>> options3 = new ArrayList<ArrayList<String>>();
        options3.add(optionItem3);
        optionItem3s.add(options3);

        //四级联动数据
        ArrayList<ArrayList<ArrayList<String>>> options4 = new ArrayList<ArrayList<ArrayList<String>>>();
        ArrayList<ArrayList<String>> options4_01 = new ArrayList<ArrayList<String>>();
        options4_01.add(optionItem4);
        options4.add(options4_01);
        options4Items.add(options4);

        pwAirCleanerOptions.setPicker(optionItem1, "风速"//风速
                , optionItem2s, "定时"//定时
                , optionItem3s, "童锁"//童锁
                , options4Items, "模式");//模式
        pwAirCleanerOptions.setOnoptionsSelectListener(new OptionsPopupWindowNew.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, int options4) {
                LogUtils.logD("选择的是：" + option1 + "-" + option2 + "-" + options3 + "-" + options4);
                // Wind speed is stored as the label text itself, which setAirCleanerUI shows
                // between the 风速 prefix and 档.
                device.setWindSpeed(optionItem1.get(option1));
                // Timing is stored as the picked index plus one. The addition runs before the
                // string join, so index 0 gives "1".
                device.setTiming(option2 + 1 + "");
                // Only the label 开 stores "on"; every other child-lock label stores "off". Mode
                // labels other than 睡眠 and 自动 store "normal".
                device.setChildLock("开".equals(optionItem3.get(options3)) ? "on" : "off");
                String tmp = optionItem4.get(options4);
                String mode;
                if ("睡眠".equals(tmp)) {
                    mode = "sleep";
                } else if ("自动".equals(tmp)) {
                    mode = "auto";
                } else {
                    mode = "normal";
                }
                device.setMode(mode);
                setAirCleanerUI(device);
            }
        });
        // Starts each column on its middle entry; for example, a five-entry column starts at index
        // 2.
        pwAirCleanerOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2, optionItem3.size() / 2, optionItem4.size() / 2);

    }

    /**
     * Two columns, mode and level, with a single inner level list. setXinFengUI draws the current
     * device state before the picker is built.
     */
    private void initXinFengPwOptions(String title, final Device device, final String type) {
        setXinFengUI(device);

        optionItem1 = new ArrayList<String>();                                             //第一栏--模式
        optionItem2 = new ArrayList<String>();
        options2Items = new ArrayList<ArrayList<String>>();                              //三级联动第二级数据
        ArrayList<ArrayList<String>> options2 = new ArrayList<ArrayList<String>>();
        pwXinFengOptions = new OptionsPopupWindow(this, title);

        optionItem1 = OptionsItems.getXinFengTargetModeOptions();          //模式选项
        optionItem2 = OptionsItems.getXinFengFanSpeedOptions();

        options2Items.add(optionItem2);

        pwXinFengOptions.setPicker(optionItem1, "模式"//模式
                , options2Items, "档位"//档位
                , false);
        pwXinFengOptions.setSelectOptions(optionItem1.size() / 2, optionItem2.size() >> 1);
        pwXinFengOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                // Defaults of mode "1" and level "1" apply when a label matches no case.
                String workMode = "1";
                String fanSpeed = "1";

                switch (optionItem1.get(option1)) {
                    case "换气":
                        workMode = "1";
                        break;
                    case "排风":
                        workMode = "2";
                        break;
                }

                switch (options2Items.get(0).get(option2)) {
                    case "高档":
                        fanSpeed = "3";
                        break;
                    case "中档":
                        fanSpeed = "2";
                        break;
                    case "低档":
                        fanSpeed = "1";
                        break;
                }

                device.setMode(workMode);
                // The level goes into property1 for mode "1" and into property2 for mode "2",
                // leaving the other property unchanged.
                if (workMode.equals("1")) {
                    device.setProperty1(fanSpeed);

                } else if (workMode.equals("2")) {
                    device.setProperty2(fanSpeed);
                }
                setXinFengUI(device);
            }
        });

    }

    /**
     * 修改空气净化器可视化信息
     *
     * @param newer 设备信息
     */
    private void setAirCleanerUI(Device newer) {
        //童锁，有参数on和off
        String childLock = newer.getChildLock();
        // Any value but "on", including null, shows the lock as off. The timing and mode texts
        // come from ETStrUtils.
        if ("on".equals(childLock)) {
            tvAirCleanerChildLock.setText("童锁:开");
        } else {
            tvAirCleanerChildLock.setText("童锁:关");
        }
        //风速
        tvAirCleanerWindSpeed.setText("风速:" + newer.getWindSpeed() + "档");
        //定时
        tvAirCleanerTim.setText(ETStrUtils.getTimText2(newer.getTiming()));
        //模式
        tvAirCleanerMode.setText(ETStrUtils.getModeText(newer.getMode()));

    }

    /**
     * Writes the XinFeng state into the temperature label, the one summary label this kind shows.
     * Mode "1" shows the property1 level and mode "2" the property2 level. The off text covers
     * "0", any other mode, a null mode or a null device.
     */
    private void setXinFengUI(Device newer) {

        if (newer != null && newer.getMode() != null) {

            if (newer.getMode().equals("0")) {
                air_Temperature.setText("关机");

            } else if (newer.getMode().equals("1")) {

                air_Temperature.setText("换气" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(newer.getProperty1()));

            } else if (newer.getMode().equals("2")) {

                air_Temperature.setText("排风" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(newer.getProperty2()));
            } else {
                air_Temperature.setText("关机");
            }
        } else {
            air_Temperature.setText("关机");
        }


    }

    /**
     * Handles both the weekday and the preset boxes. A weekday change writes '1' or '0' at that
     * day's index in date, then lets setDateType choose the matching preset. A preset acts only
     * when it is checked, and it rewrites the weekday boxes, which calls back here for each box
     * whose state changes. CompoundButton reports only real state changes, so setting a box to the
     * state it already has ends the recursion.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the multi-day lock is on, no change is recorded, so date keeps the "0000000" the
        // lock left.
        if (!isMultiNever) {        //多天情况不能选天
            switch (buttonView.getId()) {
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
                // cb7 is Sunday, kept at index 0 so the patterns read Sunday to Saturday.
                case R.id.cb7:
                    if (isChecked) {
                        date.setCharAt(0, '1');
                    } else {
                        date.setCharAt(0, '0');
                    }
                    setDateType();
                    break;
                // Unchecking a preset does nothing here. Presets are unchecked only as a side
                // effect of setDateType when the weekday pattern stops matching.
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
                case R.id.type_never:
                    if (isChecked) {
                        setNeverType();
                    }
                    break;
            }
        }
    }

    /**
     * Ticks every weekday. The last change brings date to "1111111", which checks the every-day
     * preset.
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

    /**
     * Leaves only Saturday (cb6) and Sunday (cb7) ticked, giving date "1000001".
     */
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

    /**
     * Clears every weekday, giving date "0000000", which setDateType maps to the never preset. The
     * multi-day lock calls it before blocking further changes.
     */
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

    /**
     * Ticks Monday to Friday only, giving date "0111110".
     */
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
     * Maps date to at most one checked preset; any other pattern, such as "0100001", clears all
     * four. Checking a preset here runs its set method again through onCheckedChanged, which only
     * re-applies the days date already has, so nothing changes further.
     */
    public void setDateType() {
        if (String.valueOf(date).equals("0111110")) {          //工作日
            dateType_work.setChecked(true);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("1000001")) {   //周末
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(true);
            dateType_everyDay.setChecked(false);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("1111111")) {   //每天
            dateType_work.setChecked(false);
            dateType_weekend.setChecked(false);
            dateType_everyDay.setChecked(true);
            dateType_never.setChecked(false);
        } else if (String.valueOf(date).equals("0000000")) {   //从不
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
     * List results are not needed on this screen.
     */
    @Override
    public void getTimListSuccess(List<TimingDevice> list) {

    }

    /**
     * Receives the outcome of the save as a message. "成功" shows a toast, returns RESULT_OK and
     * closes the screen; any other text is passed to ETHttpUtils to be shown.
     */
    @Override
    public void getTimInformationFail(String errorMessage) {

        //提示存储定时“增加/修改”结果
        if ("成功".equals(errorMessage)) {
            ToastUtils.showShort(NewTimingActivity.this, "设置定时成功");
            setResult(RESULT_OK);
            finishWithAnimation();
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(NewTimingActivity.this, errorMessage);
        }

    }

    @Override
    public void deleteTimSuccess(int timerId) {

    }

    /**
     * 检查设备类型，给不同的状态赋值
     */
    private void checkDeviceTypeId() {
        // Two separate chains: the first sets isWarm or isWind, the second sets at most one of the
        // other kind flags. The same prefixes are tested in setTimeCreate and in the picker
        // listeners, so a new device kind needs matching branches in each.
        LogUtils.logD("typeid:" + typeId);
        String s = typeId.substring(0, 3);
        if ("005".equals(s) || "01b".equals(s)) {//地暖
            isWarm = true;
            isWind = false;

        } else if ("003".equals(s) || "011".equals(s) || "01f".equals(s) || "00d".equals(s)) {//风机盒
            isWarm = false;
            isWind = true;

        } else {
            isWind = false;
            isWind = false;
        }

        if ("007".equals(s)) {          //移动感应
            isInfrar = true;
        } else if ("009".equals(s)) {   //门磁
            isMenci = true;
        } else if ("012".equals(s) || "01a".equals(s)) {   //幕帘
            isCurtain = true;
        } else if ("017".equals(s)) {   //空气净化器
            isAirCleaner = true;
        } else if ("00c".equals(s)) {   //网络摄像机
            isCamera = true;
        } else if ("01e".equals(s)) {   //百朗新风
            isXinFeng = true;
        } else if ("02b".equals(s)) {   //卷帘门
            isRollUpCurtain = true;
        }
    }

    /**
     * 根据device设置可视化信息
     */
    private void setInfoFromDevice() {
        // Used when creating a timer, to show the device's present state as the starting choice.
        // It reads the device's own typeId, not the inherited field, and may set isWind, isWarm or
        // isXinFeng for initUIVisibity.
        if (device != null) {
            String typeId = device.getTypeId();
            String s = typeId.substring(0, 3);
            if ("003".equals(s) || "011".equals(s) || "01f".equals(s) || "00d".equals(s)) {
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
            } else if ("005".equals(s) || "01b".equals(s)) {
                isWarm = true;
                air_Temperature.setText(device.getTargetTemp() + "°");
            } else if ("01e".equals(s)) {
                LogUtils.logD("-----------0le");
                isXinFeng = true;
                if (device != null && device.getMode() != null) {
                    if (device.getMode().equals("0")) {
                        air_Temperature.setText("关机");
                    } else if (device.getMode().equals("1")) {
                        air_Temperature.setText("换气" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty1()));
                    } else if (device.getMode().equals("2")) {
                        air_Temperature.setText("排风" + " ： " + ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty2()));
                    } else {
                        air_Temperature.setText("关机");
                    }
                }else {
                    air_Temperature.setText("关机");
                }
            } else {
                // Same summary rules as setTimingDeviceInformation, applied to device fields. For
                // 007 the alarm state is read from deviceMode and for 009 from mode.
                switch (s) {
                    case "007":
                        device_mode.setText("infrarAlarm".equals(device.getDeviceMode()) ? "报警模式" : "联动模式");
                        break;
                    case "009":
                        device_mode.setText("infrarAlarm".equals(device.getMode()) ? "报警模式" : "联动模式");
                        break;
                    case "012":
                    case "01a":
                        switch (device.getSetValue()) {
                            case "0"://全关
                                device_mode.setText("全关");
                                break;
                            case "10"://全开
                                device_mode.setText("全开");
                                break;
                            case "noTravel"://未初始化
                                device_mode.setText("未初始化");
                                break;
                            case "initTravel"://正在初始化
                                device_mode.setText("正在初始化");
                                break;
                            default:
                                device_mode.setText("打开" + device.getSetValue() + "0%");
                                break;
                        }
                        break;
                    case "02b":
                        switch (device.getSetValue()) {
                            case "10"://全关
                                device_mode.setText("全关");
                                break;
                            case "0"://全开
                                device_mode.setText("全开");
                                break;
                            case "noTravel"://未初始化
                                device_mode.setText("未初始化");
                                break;
                            case "initTravel"://正在初始化
                                device_mode.setText("正在初始化");
                                break;
                            default:
                                device_mode.setText("打开" + device.getSetValue() + "0%");
                                break;
                        }
                        break;
                    // Only a C6 camera gets a default: mode "0" and the lens-open text, which
                    // setTimeCreate then sends. Other cameras keep their mode, and device_mode
                    // keeps its text.
                    case "00c":
                        if ("C6".equals(device.getCameraType())) {
                            device.setMode("0");
                            device_mode.setText("镜头打开");//镜头打开
                        }
                        break;
                }
                air_Temperature.setVisibility(View.GONE);
                airModel.setVisibility(View.GONE);
                airWind.setVisibility(View.GONE);
                airWind_icon.setVisibility(View.GONE);
                airModel_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 遥控器进行设备发现后，根据句柄刷新可视化信息
     */
    private void refreshDesc() {
        // Marks the live state as loaded. Only the 00d prefix is filled, using the info the kit
        // returns for handle. room_temp becomes both the label, cast to int, and the device target
        // temperature. The wind and mode codes are turned into the same strings the AC picker
        // stores.
        isFirst = false;
        ClibAirPlugInfo clibAirPlugInfo = acKit.acGetInfo(handle);
        if ("00d".equals(device.getTypeId().substring(0, 3))) {
            isWind = true;
            air_Temperature.setText((int) clibAirPlugInfo.room_temp + "°");
            device.setTargetTemp((float) clibAirPlugInfo.room_temp);
            String s1 = ETStrUtils.windPowerDesc2(clibAirPlugInfo.air_work_stat.wind);
            device.setFanSpeed(s1);
            // A null result is still stored into device as it is; this check only keeps the switch
            // from throwing NullPointerException.
            if (s1 != null) {
                switch (s1) {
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
            String s = ETStrUtils.modeDesc2(clibAirPlugInfo.air_work_stat.mode);
            device.setTargetMode(s);
            if (s != null) {
                switch (s) {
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
     * 定时天数的回调
     * 设置默认选择从不选项
     *
     * @param day
     */
    @Override
    public void onCloseTimDayNumChange(int day) {
        // Locks or unlocks the repeat days when the span crosses a full day. It acts only while
        // dayNum is above 1 or the lock is on. Example: day 2 with hour 26 and minute 0 gives 1560
        // after a stored 0, so the lock goes on and lastHour becomes 26. A later day-1 callback
        // finds 1560 stored and lifts the lock.
        dayNum = day;
        if (dayNum > 1 || isMultiNever) {
            int hm = (hour * 60 + minute);
            if (dayNum > 1 && hm >= 1440) {
                if (lastHour * 60 + lastMinute < 1440) {
                    LogUtils.logD("标记为true");
                    // setNeverType runs while isMultiNever is still false, so its unchecks reach
                    // onCheckedChanged and date becomes "0000000". Setting the flag first would
                    // leave date holding the old days.
                    setNeverType();
                    dateType_work.setChecked(false);
                    dateType_weekend.setChecked(false);
                    dateType_everyDay.setChecked(false);
                    dateType_never.setChecked(true);
                    isMultiNever = true;                                //多天情况不能选天



                    // Disabling the boxes keeps the user from ticking days that onCheckedChanged
                    // would ignore during the lock.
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
                if (lastHour * 60 + lastMinute >= 1440) {
                    LogUtils.logD("标记为false");
                    // The flag is cleared before setWorkType, so its ticks reach onCheckedChanged
                    // and date returns to "0111110" with the work preset checked. The boxes are
                    // enabled again after that.
                    isMultiNever = false;
                    setWorkType();
                    dateType_work.setChecked(true);
                    dateType_weekend.setChecked(false);
                    dateType_everyDay.setChecked(false);
                    dateType_never.setChecked(false);
                    isMultiNever = false;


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
            // lastHour and lastMinute are updated while dayNum is above 1; a same-day callback that
            // ends the lock records a zero interval.
            lastHour = dayNum > 1 ? hour : 0;
            lastMinute = dayNum > 1 ? minute : 0;
        }

        LogUtils.logD("dayNum:" + dayNum);

    }

    /**
     * Open and close times are read from the circle view when saving, so these callbacks keep
     * nothing.
     */
    @Override
    public void onTimTimeOpenChange(int hour, int minute) {

    }

    @Override
    public void onTimTimeCloseChange(int hour, int minute) {

    }

    /**
     * 天间隔时间
     *
     * @param hour
     * @param minute
     */
    @Override
    public void onCloseTimSpaceChange(int hour, int minute) {
        // Only stores the span. It takes effect at the next day-number callback and when saving,
        // where hour * 60 + minute is used.
        this.hour = hour;
        this.minute = minute;
    }


    /**
     * 开关时间/天数发生变化
     *
     * @param open
     * @param close
     */
    @Override
    public void onOpenOrCloseChange(boolean open, boolean close) {
        // The two tests at the end together cover every case where open is off, whatever close is,
        // and in each the view's close day count goes back to 1. canChangestatus is the inverse of
        // close.
        openState = open;
        closeState = close;
        if (closeState) {
            canChangestatus = false;
        } else {
            canChangestatus = true;
        }
        if (!open && !close) {
            circleTimingView.setCloseDayNum(1);
        }
        if (!open && close) {
            circleTimingView.setCloseDayNum(1);
        }
    }

    @OnClick({R.id.device_rl, R.id.bt_toolbar_right})
    @Override
    public void onClick(View v) {
        // Each branch opens the picker built for the same flag in initPwOptions.
        switch (v.getId()) {
            case R.id.device_rl:           //左侧可视化选择器
                if (isWind && !isWarm) {
                    pwOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isWarm && !isWind) {
                    warmPwOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isInfrar) {
                    infrarOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0); //移动感应器
                } else if (isMenci) {
                    menCiOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0); //门磁
                } else if (isCurtain) {
                    curtainOptionPw.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isAirCleaner) {
                    pwAirCleanerOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isXinFeng) {
                    pwXinFengOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isRollUpCurtain) {
                    rollUpCurtainOptionPw.showAtLocation(deviceRl, Gravity.CENTER, 0, 0);
                } else if (isCamera) {
                    // The camera reuses infrarOptions, which initCameraPwOptions built for it.
                    infrarOptions.showAtLocation(deviceRl, Gravity.CENTER, 0, 0); //网络摄像机
                }
                break;
            case R.id.bt_toolbar_right:
                //将界面的data转化为timeCreate类
                boolean b = setTimeCreate();
                if (b) {
                    // Sends only when every check in setTimeCreate passed; dId becomes a string
                    // through the empty-string join.
                    timingPresenter.TimeCreate(timeCreate, dId + "");
                }
                break;
        }
    }
}
