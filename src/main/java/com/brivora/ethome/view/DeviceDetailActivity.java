/*
 * Shows one device's details and lets the user edit its name and room, then builds a settings
 * panel whose rows are switched on according to the first three characters of typeId. Work is
 * handed to presenters, the kit from ETApplication and EZOpenSDK, and results come back later as
 * EventBus events on the main thread, kit callbacks, or messages on myHandler; these update the
 * views or open the next screen. Firmware upgrades take one of three paths: the kit with a
 * downloaded bin file, EZOpenSDK status polling, or the WiFi presenter. All three share pDialog,
 * mTimer, timeOutRunnable and tempDeviceId, so these fields hold the state of one upgrade at a
 * time. onCreate must fill deviceAndRoomInfo and create the presenters before init runs, because
 * init reads both. The kit listener is registered in onStart and removed in onStop.
 */
package com.brivora.ethome.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.wukit.clibinterface.ClibModuleVersion;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.util.SDCardUtil;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.smart.BgmManageActivity;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AlarmUnitRing;
import com.brivora.ethome.domain.BindCamera;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusBindCameraDevice;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.domain.EventBusCurtain;
import com.brivora.ethome.domain.EventBusPAS;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusVersionGet;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.presenter.DeviceDetailPersenter;
import com.brivora.ethome.presenter.ETWiFiDeviceControlPresenter;
import com.brivora.ethome.presenter.HDVCRPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.camera.BindCameraDetailActivity;
import com.brivora.ethome.view.camera.CanBindCameraDevicesActivity;
import com.brivora.ethome.view.camera.EZMessageActivity;
import com.brivora.ethome.view.choose.GaoJingDanYuanSelectRingActivity;
import com.brivora.ethome.view.choose.SelectDelayedTimeActivity;
import com.brivora.ethome.view.choose.SelectRoomToChangeActivity;
import com.brivora.ethome.view.choose.SelectSmartSwitchChildActivity;
import com.brivora.ethome.view.deviceconfig.HostDeviceChildListActivity;
import com.brivora.ethome.view.link.LinkageModelDeviceListActivity;
import com.brivora.ethome.view.other.HuanJingJianCeHis;
import com.brivora.ethome.view.pair.MatchRemoterActivity;
import com.brivora.ethome.view.personalcenter.LinkageModelActivity;
import com.brivora.ethome.view.personalcenter.SceneModelListActivity;
import com.brivora.ethome.view.personalcenter.TimingListActivity;
import com.brivora.ethome.view.tim.NewTimingActivity;
import com.brivora.ethome.viewinterface.DeviceControlInterface;
import com.brivora.ethome.viewinterface.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides its own views, the activity serves as the presenters' DeviceControlInterface target, as
 * the click listener for every bound row, as the SeekBar listener for the volume bar, and as the
 * WukitEventHandler whose callback receives the kit's upgrade and version events.
 */
public class DeviceDetailActivity extends BaseDeviceActivity implements DeviceControlInterface, View.OnClickListener, SeekBar.OnSeekBarChangeListener, WukitEventHandler {
    @BindView(R.id.device_name)
    EditText device_name;
    @BindView(R.id.room_name)
    EditText room_name;
    @BindView(R.id.seek_thumb_up)
    SeekBar seek_thumb_up;
    @BindView(R.id.ll_set_normal_ring)
    LinearLayout ll_set_normal_ring;
    @BindView(R.id.ll_set_alarm_ring)
    LinearLayout ll_set_alarm_ring;
    @BindView(R.id.ll_set_ring_sound)
    LinearLayout ll_set_ring_sound;
    @BindView(R.id.lv_normal_rings)
    ListView lv_normal_rings;
    @BindView(R.id.lv_alarm_rings)
    ListView lv_alarm_rings;
    @BindView(R.id.tv_normal_ring)
    TextView tv_normal_ring;
    @BindView(R.id.tv_alarm_ring)
    TextView tv_alarm_ring;
    @BindView(R.id.ll_set_link)
    LinearLayout ll_set_link;
    @BindView(R.id.ll_set_timing)
    LinearLayout ll_set_timing;
    @BindView(R.id.ll_set_scense)
    LinearLayout ll_set_scense;
    @BindView(R.id.ll_set_bind_camera)
    LinearLayout ll_set_bind_camera;
    @BindView(R.id.device_icon)
    ImageView device_icon;
    @BindView(R.id.smart_center_icon)
    ImageView smart_center_icon;
    @BindView(R.id.room_icon)
    ImageView room_icon;
    @BindView(R.id.smart_center_name)
    TextView smart_center_name;
    @BindView(R.id.ll_set_data_unit)
    LinearLayout ll_set_data_unit;
    @BindView(R.id.ll_set_early_warning)
    LinearLayout ll_set_early_warning;
    @BindView(R.id.match_device)
    TextView match_device;
    @BindView(R.id.ll_match_device)
    LinearLayout ll_match_device;
    @BindView(R.id.tv_update_device_tip)
    TextView tv_update_device_tip;
    @BindView(R.id.ll_update_device)
    LinearLayout ll_update_device;
    @BindView(R.id.ll_air_cleaner_replace_filter)
    LinearLayout ll_air_cleaner_replace_filter;
    @BindView(R.id.ll_reverse_camera)
    LinearLayout ll_reverse_camera;
    @BindView(R.id.ll_set_curtain_init)
    LinearLayout ll_set_curtain_init;
    @BindView(R.id.ll_set_curtain_reset)
    LinearLayout ll_set_curtain_reset;
    @BindView(R.id.delete_device)
    TextView delete_device;
    @BindView(R.id.ll_sd)
    LinearLayout ll_sd;
    @BindView(R.id.ll_smartlock_records)
    LinearLayout ll_smartlock_records;
    @BindView(R.id.ll_add_to_host_device)
    LinearLayout ll_add_to_host_device;
    @BindView(R.id.ll_lock_pwd_manage)
    LinearLayout ll_lock_pwd_manage; // 修改密码
    //窗帘双电机
    @BindView(R.id.ll_reverse_sha)
    LinearLayout ll_reverse_sha;
    @BindView(R.id.ll_reverse_bu)
    LinearLayout ll_reverse_bu;
    @BindView(R.id.ll_update_sha)
    LinearLayout ll_update_sha;
    @BindView(R.id.ll_update_bu)
    LinearLayout ll_update_bu;
    @BindView(R.id.tv_update_sha_device_tip)
    TextView tv_update_sha_device_tip;
    @BindView(R.id.tv_update_bu_device_tip)
    TextView tv_update_bu_device_tip;
    @BindView(R.id.ll_set_timing_delayed)
    LinearLayout ll_set_timing_delayed;
    @BindView(R.id.set_timing_delayed)
    TextView set_timing_delayed;
    @BindView(R.id.ll_worktime)
    LinearLayout llWorkTime;
    @BindView(R.id.tv_worktime)
    TextView tvWokeTime;

    @BindView(R.id.ll_get_his_data)
    LinearLayout ll_get_his_data;

    //音乐管理
    @BindView(R.id.ll_music_manage)
    LinearLayout llMusicManage;

    /**
     * soundProgress 音量大小 0:低 4：中 7: 高
     * alarmSelected、normalSelected 所选铃声的序号（0-3）
     */
    private int soundProgress, alarmSelected, normalSelected;


    /**
     * Ring lists built by initAlarmData, four entries each, with at most one entry flagged as
     * selected according to normalSelected or alarmSelected.
     */
    private List<AlarmUnitRing> normalringsetchildList;
    private List<AlarmUnitRing> alarmringsetchildList;

    /**
     * Main-thread handler that receives the background results. DOWN_BIN_COMPLETE carries the
     * downloaded bin path in obj, and CHECK_VERSION_SUCCESS follows the EZOpenSDK version fetch.
     * onDestroy sets the field to null, so background code copies it into a local and checks it
     * before posting.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_BIN_COMPLETE:
                    // Passes the kit handle and the bin path to the kit's update call. Any result
                    // other than -15 opens a horizontal progress dialog, which callback event 11
                    // later advances and closes. A result of -15 shows only a failure toast.
                    int update = ETApplication.getKit().update(handle, (String) msg.obj);
                    LogUtils.logD("isSuccess:" + update);
                    if (update != -15) {
                        pDialog = new ProgressDialog(DeviceDetailActivity.this);
                        pDialog.setProgressDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.po_seekbar));
                        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pDialog.setTitle("温馨提示");
                        pDialog.setMessage("空调伴侣升级中");
                        pDialog.setIndeterminate(false);
                        pDialog.setCancelable(false);
                        // The listener returns true for every key, so no key press reaches the
                        // dialog's default handling. Back is the only key that does anything, and
                        // it dismisses the dialog.
                        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    pDialog.dismiss();
                                }
                                return true;
                            }
                        });
                        pDialog.setProgress(0);
                        pDialog.setMax(100);
                        pDialog.show();
                    } else {
                        ToastUtils.showShortToast(DeviceDetailActivity.this, "升级失败");
                    }
                    break;
                case CHECK_VERSION_SUCCESS:
                    // deviceVersion is assigned on the pool thread before this message is sent, so
                    // it is set by the time this runs. An IsNeedUpgrade value of 0 hides the
                    // upgrade tip, and any other value shows it.
                    tv_update_device_tip.setVisibility(deviceVersion.getIsNeedUpgrade() == 0 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Chooses which property slots setAlarmNum writes. It is read from the "property" extra in
     * init, defaults to 111, and setAlarmNum handles 111 to 114.
     */
    private int property;
    /**
     * Message codes for myHandler. onDestroy removes messages 0 and 1, which are these two codes.
     */
    private static final int DOWN_BIN_COMPLETE = 0;
    private static final int CHECK_VERSION_SUCCESS = 1;
    /**
     * Dialog built by showNumOrUnitDialog. The EventBusString handler cancels it when a
     * setAlarmNum, property2 or property3 event arrives.
     */
    private AlertDialog dlg;
    private DeviceDetailPersenter deviceDetailPersenter;
    private DeviceControlNewPresenter deviceControlNewPresenter;
    private ETWiFiDeviceControlPresenter etWiFiDeviceControlPresenter;


    /**
     * Set only on the spinner upgrade path in updateWiFiDeviceVersion. While it is true, version
     * results 1221 and 1224 end that upgrade. It is cleared when either result arrives.
     */
    private boolean isSmartSocketUpdate;
    //固件升级定时查询用
    private Timer mTimer;

    /**
     * Delay in milliseconds (3 s) before each EZOpenSDK upgrade status check. Each check schedules
     * the next one on a fresh Timer.
     */
    private static final int TIMER_PERIODS = 3 * 1000;
    private EZDeviceUpgradeStatus mUpgradeStatus;
    /**
     * Last upgrade status read from EZOpenSDK. It stays at -2 until the first successful fetch,
     * and -2 matches no case in checkUpgradeStatusPeriodical.
     */
    private int mStatus = -2;
    /**
     * Kit device handle, -1 when unset. setUI reads it from the intent only for typeId prefix 00d.
     * delDev, versionCheck and update use it, and it is forwarded to the timing and
     * remote-matching screens.
     */
    private int handle = -1;
    /**
     * Used as the request code for both ring pickers. onActivityResult compares it against
     * resultCode, so the picker screen must return it as its result code.
     */
    private final int SET_RING_RESULT = 1101;
    /**
     * Version data from the kit, filled when callback event 10 arrives. showUpdateDeviceDialog
     * hands it to downLoadBin on the 00d path.
     */
    private ClibModuleVersion versionInfo;
    private EZDeviceVersion deviceVersion;
    private ProgressDialog pDialog;
    private DeviceAndRoomInfo deviceAndRoomInfo;

    /**
     * When true, pushed property1 values are not written to the delay text. The push handler
     * checks it.
     */
    private boolean isUserClick;
    /**
     * Name snapshots taken in init after setData fills the fields. goChangeName compares the
     * trimmed input against them to skip a request when nothing changed.
     */
    private String oldRoomName = "";
    private String oldDeviceName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        // A serialized DeviceAndRoomInfo passed in by the caller is used as is. Without it,
        // deviceToDeviceAndRoomInfo rebuilds one from the local database using dId. That happens
        // after getDeviceExtra, and before init, which dereferences it.
        deviceAndRoomInfo = (DeviceAndRoomInfo) getIntent().getSerializableExtra("deviceAndRoomInfo");
        getDeviceExtra();
        initPresenter();
        if (deviceAndRoomInfo == null) {
            deviceToDeviceAndRoomInfo();
        }
        init();
    }

    private void initPresenter() {
        deviceDetailPersenter = new DeviceDetailPersenter(this);
        deviceControlNewPresenter = new DeviceControlNewPresenter(this);
        etWiFiDeviceControlPresenter = new ETWiFiDeviceControlPresenter(this);
    }

    private void init() {
        // A missing extra yields 111, the default branch in setAlarmNum.
        property = getIntent().getIntExtra("property", 111);
        getDeviceAndSetTitle();

        setData();
        setRightButtonClickListener(this);
        setUI();
        // Taken after setData, so the snapshots hold exactly the text shown in the edit fields
        // when the screen opened.
        oldDeviceName = deviceAndRoomInfo.getDeviceName();
        oldRoomName = deviceAndRoomInfo.getRoomName();

    }

    private void setData() {
        // Moves the cursor to the end of each name so editing starts after the existing text.
        room_icon.setImageResource(EtJudgeTypeUtils.getRoomType(deviceAndRoomInfo.getRoomType()));
        room_name.setText(deviceAndRoomInfo.getRoomName());
        room_name.setSelection(room_name.getText().length());
        device_name.setText(deviceAndRoomInfo.getDeviceName());
        device_name.setSelection(device_name.getText().length());
        //带父开关的011/01f设备使用单独图标
        if ("011".equals(typeId.substring(0, 3)) || "01f".equals(typeId.substring(0, 3))) {
            // Type prefixes 011 and 01f use the fixed ac_icon when the device has a parent switch
            // id above 0. Otherwise, like every other type, the icon comes from the device's
            // default type id.
            if (device.getParentSwitchId() > 0) {
                device_icon.setImageResource(R.mipmap.ac_icon);
            } else {
                device_icon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(device.getDefaultDeviceTypeId()));
            }
        } else {
            device_icon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(device.getDefaultDeviceTypeId()));
        }
        setTitleName(deviceAndRoomInfo.getDeviceName());
        setRightButtonText("确定");
        smart_center_name.setText(device.getDeviceProperty());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so for 00d devices setUI has already read the handle from the
        // intent. Other types register with -1.
        ETApplication.getKit().registerEvent(0, 99, handle, this);
    }

    private void setUI() {
        // Each case shows or hides rows for one type prefix; rows not touched keep their layout
        // visibility. Several cases also start an asynchronous version or data request whose
        // answer arrives through EventBus or the kit callback.
        switch (typeId.substring(0, 3)) {
            case "00d":
                // Only this case takes the kit handle from the intent. versionCheck then triggers
                // callback event 10, which fills versionInfo and may show the upgrade tip.
                handle = getIntent().getIntExtra("handle", -1);
                ll_match_device.setVisibility(View.VISIBLE);
                ll_update_device.setVisibility(View.VISIBLE);
                tv_update_device_tip.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.VISIBLE);
                ll_set_timing.setVisibility(View.VISIBLE);
                ll_set_scense.setVisibility(View.VISIBLE);
                smart_center_icon.setImageResource(R.mipmap.smart_home_icon);
                smart_center_name.setText(deviceAndRoomInfo.getDeviceProperty());
                ETApplication.getKit().versionCheck(handle, 1);
                break;
            case "00f":
                // Ring, alarm and volume are stored on the device as numeric strings and parsed
                // here. A null leaves the field at its previous value, 0 for a new activity.
                if (device.getRing() != null) {
                    normalSelected = Integer.parseInt(device.getRing());
                }
                if (device.getAlarm() != null) {
                    alarmSelected = Integer.parseInt(device.getAlarm());
                }
                if (device.getSetValue() != null) {
                    soundProgress = Integer.parseInt(device.getSetValue());
                }
                ll_set_link.setVisibility(View.GONE);
                ll_set_timing.setVisibility(View.GONE);
                ll_set_scense.setVisibility(View.GONE);
                ll_set_normal_ring.setVisibility(View.VISIBLE);
                ll_set_alarm_ring.setVisibility(View.VISIBLE);
                ll_set_ring_sound.setVisibility(View.VISIBLE);
                initAlarmData();
                seek_thumb_up.setMax(8);
                int volume = 0;
                if (device.getSetValue() != null) {
                    volume = Integer.parseInt(device.getSetValue());
                }

                // Maps the stored volume onto the 0–8 bar. 3 to 5 becomes 4; anything above 5 or
                // below 0 becomes 8; 0 to 2 becomes 0. For example, a stored 7 shows as 8, and a
                // stored 2 shows as 0.
                if (volume <= 5 && volume >= 3) {  //中
                    volume = 4;
                } else if (volume >= 3 || volume < 0) {  //高
                    volume = 8;
                } else {  //低
                    volume = 0;
                }
                seek_thumb_up.setProgress(volume);
                // Seeds the change detector with the bar position (0, 4 or 8), which
                // onStopTrackingTouch compares its snapped value against before sending.
                lastSoundProgress = volume;
                seek_thumb_up.setOnSeekBarChangeListener(this);
                break;
            case "008":
                ll_set_timing.setVisibility(View.GONE);
                ll_set_scense.setVisibility(View.GONE);
                break;
            case "001":
            case "013":
            case "014":
            case "016":
            case "01b":
                ll_set_link.setVisibility(View.VISIBLE);
                ll_set_timing.setVisibility(View.VISIBLE);
                ll_set_scense.setVisibility(View.VISIBLE);
                // Within the shared case, only prefixes 016 and 01b also get the upgrade row and a
                // version request. Its answer arrives as control type 30 on the
                // EventBusControlStringModel handler.
                if ("016".equals(typeId.substring(0, 3)) || "01b".equals(typeId.substring(0, 3))) {
                    ll_update_device.setVisibility(View.VISIBLE);
                    tv_update_device_tip.setVisibility(View.GONE);
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(deviceId);
                }
                break;
            case "024":
            case "025":
            case "026":
                ll_set_link.setVisibility(View.VISIBLE);
                ll_set_timing.setVisibility(View.VISIBLE);
                ll_set_scense.setVisibility(View.VISIBLE);
                ll_update_device.setVisibility(View.GONE);
                tv_update_device_tip.setVisibility(View.GONE);
                break;
            case "011":
                if (device.getParentSwitchId() <= 0) {
                    ll_set_link.setVisibility(View.GONE);
                    ll_set_timing.setVisibility(View.GONE);
                    ll_set_scense.setVisibility(View.GONE);
                }
                break;
            case "01f":
                if (device.getParentSwitchId() <= 0) {
                    ll_set_link.setVisibility(View.GONE);
                    ll_set_timing.setVisibility(View.GONE);
                    ll_set_scense.setVisibility(View.GONE);
                    ll_update_device.setVisibility(View.VISIBLE);
                }
                break;
            case "00a":
            case "015":
            case "027":
                ll_set_timing.setVisibility(View.GONE);
                ll_set_scense.setVisibility(View.GONE);
                if ("015".equals(typeId.substring(0, 3)) || "027".equals(typeId.substring(0, 3))) {
                    llWorkTime.setVisibility(View.VISIBLE);
                    // The work-time answer returns as an EventBusString of type getWorkTime and is
                    // formatted by setWorkTimeUI.
                    deviceDetailPersenter.getWorrkTime(deviceId);
                }
                if ("027".equals(typeId.substring(0, 3))) {
                    ll_update_device.setVisibility(View.VISIBLE);
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(deviceId);
                }
                break;
            case "006": //集成插座
                ll_set_timing.setVisibility(View.GONE);
                ll_add_to_host_device.setVisibility(View.VISIBLE);
                // Compares the full four-character typeId, unlike the switch, so only 0062 also
                // loses the scene and linkage rows.
                if (typeId.equals("0062")) {  //集成插座子
                    ll_set_scense.setVisibility(View.GONE);
                    ll_set_link.setVisibility(View.GONE);
                }
                break;
            case "012":
                ll_set_curtain_init.setVisibility(View.VISIBLE);
                ll_set_curtain_reset.setVisibility(View.VISIBLE);
                // Curtains with two motors get separate reverse rows for the bu and sha ids.
                // Single-motor curtains reuse the reverse_camera row, relabelled, which onClick
                // routes to setCurtainReverse("single") because the typeId is not 00c0.
                if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘
                    ll_reverse_sha.setVisibility(View.VISIBLE);
                    ll_reverse_bu.setVisibility(View.VISIBLE);
                    ll_reverse_sha.setOnClickListener(this);
                    ll_reverse_bu.setOnClickListener(this);
                } else {
                    ll_reverse_camera.setVisibility(View.VISIBLE);
                    ((TextView) (findViewById(R.id.reverse_camera_name))).setText("反转");
                    ll_reverse_camera.setOnClickListener(this);
                }
                break;
            case "00e": //门锁
                ll_set_scense.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.VISIBLE);
                ll_set_timing.setVisibility(View.GONE);
                ll_lock_pwd_manage.setVisibility(View.GONE);
                break;
            case "017":
            case "019":
                ll_update_device.setVisibility(View.VISIBLE);
                tv_update_device_tip.setVisibility(View.GONE);
                // Replaces the presenter made in initPresenter with a new one before asking for
                // the version.
                etWiFiDeviceControlPresenter = new ETWiFiDeviceControlPresenter(this);
                etWiFiDeviceControlPresenter.getWiFiDeviceVersion(deviceId);
                if ("017".equals(typeId.substring(0, 3)))
                    ll_air_cleaner_replace_filter.setVisibility(View.VISIBLE);
                break;
            case "01a":
                ll_set_curtain_init.setVisibility(View.VISIBLE);
                ll_set_curtain_reset.setVisibility(View.VISIBLE);
                if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘
                    ll_reverse_sha.setVisibility(View.VISIBLE);
                    ll_reverse_bu.setVisibility(View.VISIBLE);
                    ll_reverse_sha.setOnClickListener(this);
                    ll_reverse_bu.setOnClickListener(this);
                } else {
                    ll_reverse_camera.setVisibility(View.VISIBLE);
                    ((TextView) (findViewById(R.id.reverse_camera_name))).setText("反转");
                    ll_reverse_camera.setOnClickListener(this);
                }
                if (ETUtils.isWiFiCurtTainDouble(device)) {
                    ll_update_sha.setVisibility(View.VISIBLE);
                    ll_update_bu.setVisibility(View.VISIBLE);
                    etWiFiDeviceControlPresenter = new ETWiFiDeviceControlPresenter(this);
                    // A two-motor WiFi curtain's deviceId holds both ids joined by "&", bu first
                    // and sha second. Each id gets its own version request, and the
                    // EventBusVersionGet handler decides which tip to show by the id that answers.
                    String[] did = deviceId.split("&");
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(did[0]);
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(did[1]);
                } else {
                    ll_update_device.setVisibility(View.VISIBLE);
                    tv_update_device_tip.setVisibility(View.GONE);
                    etWiFiDeviceControlPresenter = new ETWiFiDeviceControlPresenter(this);
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(deviceId);
                }
                break;
            case "00c":
                ll_update_device.setVisibility(View.VISIBLE);
                ll_reverse_camera.setVisibility(View.VISIBLE);
                ll_reverse_camera.setOnClickListener(this);
                tv_update_device_tip.setVisibility(View.GONE);
                // Starts the EZOpenSDK version fetch on a pool thread. Its result reaches the
                // upgrade tip through CHECK_VERSION_SUCCESS.
                getHaiKangCameraUpdateStatus();
                ll_set_link.setVisibility(View.VISIBLE);
                ll_sd.setVisibility(View.VISIBLE);
                smart_center_icon.setImageResource(R.mipmap.smart_home_icon);
                break;
            case "028":
                ll_set_link.setVisibility(View.GONE);
                ll_set_timing.setVisibility(View.GONE);
                ll_set_scense.setVisibility(View.GONE);
                ll_set_bind_camera.setVisibility(View.VISIBLE);
                break;
            case "021":
                ll_set_scense.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.VISIBLE);
                ll_set_timing.setVisibility(View.GONE);
                break;
            case "007": // 延时时间设置
                // Shows the device's property1 as the delay value, or "1" when it has none.
                if (device != null) {
                    String propertyStr = device.getProperty1();
                    if (propertyStr != null) {
                        set_timing_delayed.setText(propertyStr);
                    } else {
                        set_timing_delayed.setText("1");
                    }
                }
                ll_set_timing_delayed.setVisibility(View.VISIBLE);
                break;
            case "022":
            case "02d":
                ll_set_scense.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.GONE);
                ll_set_timing.setVisibility(View.GONE);
                ll_set_data_unit.setVisibility(View.VISIBLE);
                ll_set_early_warning.setVisibility(View.VISIBLE);
                break;
            case "02a":
                ll_set_scense.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.GONE);
                ll_set_timing.setVisibility(View.GONE);
                ll_get_his_data.setVisibility(View.VISIBLE);
                break;
            case "02b":
                ll_update_device.setVisibility(View.VISIBLE);
                etWiFiDeviceControlPresenter.getWiFiDeviceVersion(deviceId);
                break;
            case "01c":   //音响
                llMusicManage.setVisibility(View.VISIBLE);
                break;
            case "043":
                ll_set_scense.setVisibility(View.GONE);
                ll_set_link.setVisibility(View.GONE);
                ll_set_timing.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initAlarmData() {

        normalringsetchildList = new ArrayList<>();
        alarmringsetchildList = new ArrayList<>();

        // 普通
        String[] normalFileName = new String[]{"叮咚.mp3", "复古大钟.mp3", "时尚欢快.mp3", "另类阴森.mp3"};
        // 警报
        String[] alarmFileName = new String[]{"警报声.mp3", "火警.mp3", "急促.mp3", "大象长鸣.mp3"};

        // Marks the entry whose index equals the stored selection and shows its file name. If the
        // stored index is outside 0–3, no entry is marked and the label keeps its layout text.
        for (int i = 0; i <= 3; i++) {
            if (i == normalSelected) {
                normalringsetchildList.add(new AlarmUnitRing(normalFileName[i], true));
                tv_normal_ring.setText(normalFileName[i]);
            } else {
                normalringsetchildList.add(new AlarmUnitRing(normalFileName[i], false));
            }
        }

        for (int i = 0; i <= 3; i++) {
            if (i == alarmSelected) {
                alarmringsetchildList.add(new AlarmUnitRing(alarmFileName[i], true));
                tv_alarm_ring.setText(alarmFileName[i]);
            } else {
                alarmringsetchildList.add(new AlarmUnitRing(alarmFileName[i], false));
            }
        }

    }


    protected void goChangeName() {
        // Checks run in order and the first failure shows its toast and stops: empty room name,
        // empty device name, emoji in the device name, emoji in the room name, then length over 8
        // for the room and then the device.
        if (TextUtils.isEmpty(room_name.getText().toString().trim())) {
            ToastUtils.showShort(DeviceDetailActivity.this, "请输入房间名");
        } else if (TextUtils.isEmpty(device_name.getText().toString().trim())) {
            ToastUtils.showShort(DeviceDetailActivity.this, "请输入设备名");
        } else if (ETStrUtils.isEmojiCharacter(device_name.getText().toString())) {
            ToastUtils.showShort(DeviceDetailActivity.this, "请输入正确的设备名");
        } else if (ETStrUtils.isEmojiCharacter(room_name.getText().toString())) {
            ToastUtils.showShort(DeviceDetailActivity.this, "请输入正确的房间名");
        } else if (room_name.getText().toString().length() > 8) {
            ToastUtils.showShort(DeviceDetailActivity.this, "房间名称不能超过8位");
        } else if (device_name.getText().toString().length() > 8) {
            ToastUtils.showShort(DeviceDetailActivity.this, "设备名称不能超过8位");
        } else {
            String deviceName = device_name.getText().toString().trim();
            String roomName = room_name.getText().toString().trim();
            // If both trimmed names equal the snapshots from init, the screen just closes.
            // Otherwise the presenter sends the change, and a later device_detail_updateName event
            // returns the new names to the caller.
            if (deviceName.equals(oldDeviceName) && roomName.equals(oldRoomName)) {
                finishWithAnimation();
            } else
                deviceDetailPersenter.chaneName(dId, deviceName, roomName);
        }
    }

    protected void showAirCleanerReplaceFilterDialog() {
        final NormalDialog rePlaceDialog = DialogUtils.createConfirmCancelDialog(this);
        rePlaceDialog.content("确定更换滤网吗").show();
        rePlaceDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                rePlaceDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The confirm button hands the dialog to the presenter together with the device
                // record id. The cancel button only dismisses it.
                deviceDetailPersenter.sendRequestUpdateFilter(dId, rePlaceDialog);
            }
        });
    }

    private void showCurtainInitDialog() {
        final NormalDialog initdialog = DialogUtils.createConfirmCancelDialog(this);
        initdialog.content("确定进行初始化吗").show();
        initdialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                initdialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                initdialog.dismiss();
                ProgressUtils.showProgressDialog(progressDialog);
                // For a two-motor curtain, deviceId splits into bu id, sha id and, at index 2, the
                // second motor's record id. Gateway devices are addressed by the two string ids,
                // and web devices by dId and the parsed index-2 value. Single-motor devices send
                // one request. A control failure arrives as EventBusCurtain, which closes the
                // progress dialog.
                String[] did = deviceId.split("&");
                if (ETUtils.requestByGW(device)) {  //网关设备

                    if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘

                        deviceControlNewPresenter.setInitCurtain(did[0], typeId, "");
                        deviceControlNewPresenter.setInitCurtain(did[1], typeId, "");

                    } else {

                        deviceControlNewPresenter.setInitCurtain(deviceId, typeId, "");
                    }
                } else {
                    if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘

                        deviceControlNewPresenter.setInitCurtainByWeb(dId, "");

                        deviceControlNewPresenter.setInitCurtainByWeb(Long.parseLong(did[2]), "");

                    } else {
                        deviceControlNewPresenter.setInitCurtainByWeb(dId, "");

                    }
                }
            }
        });
    }

    private void showCurtainResetDialog() {
        final NormalDialog resetdialog = DialogUtils.createConfirmCancelDialog(this);
        resetdialog.content("确定进行复位吗").show();
        resetdialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                resetdialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                resetdialog.dismiss();
                ProgressUtils.showProgressDialog(progressDialog);
                // Same addressing as initialisation. For example, "X&Y&57" sent by web resets
                // record dId and record 57, while by gateway it resets X and Y with typeId.
                String[] did = deviceId.split("&");
                if (ETUtils.requestByGW(device)) {  //网关设备

                    if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘

                        deviceControlNewPresenter.setResetCurtain(did[0], typeId);
                        deviceControlNewPresenter.setResetCurtain(did[1], typeId);

                    } else {

                        deviceControlNewPresenter.setResetCurtain(deviceId, typeId);
                    }
                } else {
                    if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘

                        deviceControlNewPresenter.setResetCurtainByWeb(dId);
                        deviceControlNewPresenter.setResetCurtainByWeb(Long.parseLong(did[2]));

                    } else {
                        deviceControlNewPresenter.setResetCurtainByWeb(dId);
                    }
                }
            }
        });
    }

    private void showDeleteDeviceDialog() {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("是否删除该设备?").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Only 00d devices carry a kit handle, so only they are removed from the kit
                // before the presenter deletes the device record.
                if (handle != -1)
                    ETApplication.getKit().delDev(handle);
                deviceDetailPersenter.deleteDevice(dId, device);
                dialog.dismiss();
            }
        });
    }

    private void setCurtainReverse(String tips) {
        // Chooses the motor by tips. "bu" takes did[0] (gateway) or dId (web), and any other value
        // takes did[1] or the record id parsed from did[2]. Single-motor devices use the whole
        // deviceId or dId, and the tips value is ignored.
        String[] did = deviceId.split("&");
        if (ETUtils.requestByGW(device)) {  //网关设备
            if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘
                deviceControlNewPresenter.setReverseCurtain("bu".equals(tips) ? did[0] : did[1], typeId);
            } else {
                deviceControlNewPresenter.setReverseCurtain(deviceId, typeId);
            }
        } else {
            if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {  //双电机窗帘
                deviceControlNewPresenter.setReverseCurtainByWeb("bu".equals(tips) ? dId : Long.parseLong(did[2]));
            } else {
                deviceControlNewPresenter.setReverseCurtainByWeb(dId);
            }
        }
    }

    private String tempDeviceId;

    /**
     * Records the id being upgraded in tempDeviceId so the poll and the later success handling
     * target the right motor. "sha" picks did[1], "bu" picks did[0], and anything else, such as
     * "common", uses the whole deviceId.
     */
    private void updateWiFiDeviceVersion(String tips) {
        if ("sha".equals(tips)) {
            String[] did = deviceId.split("&");
            tempDeviceId = did[1];
            etWiFiDeviceControlPresenter.setWiFiDeviceVersionUpdate(tempDeviceId);
        } else if ("bu".equals(tips)) {
            String[] did = deviceId.split("&");
            tempDeviceId = did[0];
            etWiFiDeviceControlPresenter.setWiFiDeviceVersionUpdate(tempDeviceId);
        } else {
            tempDeviceId = deviceId;
            etWiFiDeviceControlPresenter.setWiFiDeviceVersionUpdate(tempDeviceId);
        }
        // Smart sockets and WiFi curtains show a plain spinner. They learn the upgrade finished by
        // polling the version until the result is 1221 (done) or 1224 (still upgradable). The
        // other WiFi types poll a progress value instead.
        if (ETUtils.isSmartSocket(device) || ETUtils.isWiFiCurtTain(device)) {
            pDialog = new ProgressDialog(this, R.style.updateDialog);
            pDialog.setMessage("固件升级中");
            pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == event.KEYCODE_BACK;
                }
            });
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
            isSmartSocketUpdate = true;
            mTimer = new Timer();
            // The first version poll runs after 10 s and then every 4 s on the Timer's thread,
            // until a 1221 or 1224 result, a failed start event, the timeout or onDestroy cancels
            // it.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersion(tempDeviceId);
                }
            }, 10 * 1000, 4 * 1000);

            timeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(DeviceDetailActivity.this, "固件升级超时");
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            };
            // Safety stop after 4 minutes (240000 ms). It shows a timeout toast, closes the dialog
            // and cancels the poll. Handlers remove it from myHandler when the upgrade ends first.
            myHandler.postDelayed(timeOutRunnable, 4 * 60 * 1000);
        } else {
            // The horizontal dialog shows percent progress. Control type 31 events supply the
            // value and close it at 100, or on results 1222, 1224 or 2051.
            pDialog = new ProgressDialog(this);
            pDialog.setProgressDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.po_seekbar));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setTitle("温馨提示");
            pDialog.setMessage("固件升级中");
            pDialog.setIndeterminate(false);
            pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == event.KEYCODE_BACK;
                }
            });
            pDialog.setProgress(0);
            pDialog.setMax(100);
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
            mTimer = new Timer();
            // Polls upgrade progress every 2 s, starting after 2 s, for tempDeviceId.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    etWiFiDeviceControlPresenter.getWiFiDeviceVersionUpdateProgress(tempDeviceId);
                }
            }, 2000, 2000);
            timeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(DeviceDetailActivity.this, "固件升级超时");
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            };
            myHandler.postDelayed(timeOutRunnable, 4 * 60 * 1000);
        }
    }

    private Runnable timeOutRunnable;

    /**
     * The upgrade starts only for the WiFi types in the condition. For any other device, the
     * confirm button just closes the dialog.
     */
    private void showUpdateWiFiDeviceVersionDialog(final String tips) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("确定升级固件吗").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (ETUtils.isAirCleaner(device) || ETUtils.isSmartSocket(device) ||
                        ETUtils.isRoundSwitch(device) || ETUtils.isRoundFloorHeat(device) ||
                        ETUtils.isWiFiCurtTain(device) || ETUtils.isGasDetectorWifi(device) || ETUtils.isCentralAirConditionerWifi(device)) {
                    LogUtils.logD("ETUtils.isSmartSocket(device)");
                    updateWiFiDeviceVersion(tips);
                }
            }
        });
    }

    private void showUpdateDeviceDialog() {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("确定升级固件吗").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Prefix 00c upgrades through EZOpenSDK, and prefix 00d downloads the kit bin
                // using versionInfo from callback event 10. Other prefixes do nothing after
                // confirming.
                if ((typeId.substring(0, 3)).equals("00c")) {
                    startUpgrade(); //海康
                } else if (typeId.substring(0, 3).equals("00d")) {
                    downLoadBin(versionInfo);
                }
            }
        });
    }

    private void showFormatDialog() {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("确定格式化SD卡吗").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                formatHaiKangCameraSD();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the handler's pending messages and the format poll, then nulls the handler.
        // Background tasks that check the field stop posting after that. Cancelling mTimer stops
        // any upgrade or version poll.
        myHandler.removeMessages(0);
        myHandler.removeMessages(1);
        myHandler.removeCallbacks(MyQueryProcessTask);
        if (myHandler != null) {
            myHandler.removeCallbacks(MyQueryProcessTask);
            myHandler = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the device from the database after any returned screen, so later reads see
        // changes the child screen saved.
        if (dId != null) {
            device = DeviceDaoHelper.getInstance(DeviceDetailActivity.this).getDataById(dId);
        }
        // Room picker started from room_icon returns 10067 with an ETRoom. The chosen room updates
        // both the view and deviceAndRoomInfo, but is not sent until the name confirm button.
        if (requestCode == 10066 && resultCode == 10067) {
            ETRoom room = (ETRoom) data.getSerializableExtra("room");
            room_icon.setImageResource(EtJudgeTypeUtils.getRoomType(room.getDefaultRoomTypeId()));
            room_name.setText(room.getRoomName());
            room_name.setSelection(room_name.getText().length());
            deviceAndRoomInfo.setRoomType(room.getDefaultRoomTypeId());
            deviceAndRoomInfo.setRoomName(room.getRoomName());
        }

        // Both ring pickers return through this result code. The "titleName" extra chooses which
        // label receives the selected ring name.
        if (resultCode == SET_RING_RESULT) {//设置铃声
            String selectRing = data.getStringExtra("selectRing");
            String titleName = data.getStringExtra("titleName");
            if ("normal".equals(titleName)) {
                tv_normal_ring.setText(selectRing);
            } else if ("alarm".equals(titleName)) {
                tv_alarm_ring.setText(selectRing);
            }

        }
    }

    /**
     * Builds the screen model from the database record for dId and its room record. Room type,
     * room name, device name and device property are the only fields filled.
     */
    private void deviceToDeviceAndRoomInfo() {
        deviceAndRoomInfo = new DeviceAndRoomInfo();
        device = DeviceDaoHelper.getInstance(this).getDataById(dId);
        Long roomId = device.getRoomId();
        Room byId = RoomDaoHelper.getInstance(this).getDataById(roomId);
        deviceAndRoomInfo.setRoomType(byId.getRoomType());
        deviceAndRoomInfo.setRoomName(byId.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    @Override
    protected void onStop() {
        // Pairs with registerEvent in onStart, so kit callbacks stop while the screen is stopped.
        ETApplication.getKit().unRegisterEvent(this); //反注册事件
        super.onStop();
    }

    /**
     * Volume value of the last completed drag, or the bar position set in setUI. Used to skip
     * sending an unchanged level.
     */
    private int lastSoundProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Snaps the bar to three levels: 0–2 gives 0, 3–5 gives 4, 6–8 gives value 7 with the bar
        // at 8. For example, releasing at 6 sends 7 and shows 8.
        int progress = seekBar.getProgress();
        if (progress <= 5 && progress >= 3) {  //中
            soundProgress = 4;
            seekBar.setProgress(4);
        } else if (progress < 3 && progress >= 0) {  //低
            soundProgress = 0;
            seekBar.setProgress(0);
        } else {  //高
            soundProgress = 7;
            seekBar.setProgress(8);
        }
        // Sends only when the snapped level differs from the last one. Because setUI seeds the
        // last value with the bar position, a first drag to high compares 7 with 8 and sends.
        if (lastSoundProgress != soundProgress) {
            LogUtils.logD("设置的音量值是：" + soundProgress);
            // Gateway devices are set by record id, deviceId and typeId, and others by record id
            // only. The value goes as a Double built from the integer.
            if (ETUtils.requestByGW(device)) {
                deviceControlNewPresenter.setTargetValue(dId, deviceId, typeId, Double.valueOf(soundProgress + ""), null);
            } else {
                deviceControlNewPresenter.setTargetValueByWeb(dId, Double.valueOf(soundProgress + ""));
            }
        }
        lastSoundProgress = soundProgress;
    }

    @Override
    public void deviceControlSuccessByGw(DeviceInformResultByGw deviceInformResultByGw) {
        // Re-posts the gateway result on EventBus for other listeners, then confirms with a toast.
        EventBus.getDefault().post(deviceInformResultByGw);
        ToastUtils.showShortToast(this, "设置成功");
    }

    @Override
    public void deviceControlFail() {

    }

    @Override
    public void callback(int sdkevent, int arg1, int arg2) {//回调函数
        LogUtils.logD("sdkecent==" + sdkevent + "=obj_handle==" + arg1 + "  err_no==" + arg2);
        // Event 11 reports the kit upgrade percentage in arg2, and event 10 reports that a version
        // check finished. Other event numbers are logged and ignored.
        switch (sdkevent) {
            case 11://升级进度
                // pDialog here is the dialog opened when the kit accepted the downloaded bin. At
                // 100 it closes and the upgrade tip is hidden.
                if (pDialog.isShowing()) {
                    pDialog.setProgress(arg2);
                    if (arg2 == 100) {
                        pDialog.dismiss();
                        tv_update_device_tip.setVisibility(View.GONE);
                        ToastUtils.showShortToast(this, "升级成功");
                    }

                }
                break;
            case 10://版本检查
                // Reads the kit's version info for the current handle. The tip turns visible only
                // when can_update is true and is never hidden here.
                versionInfo = ETApplication.getKit().getVersionInfo(handle);
                if (versionInfo != null) {
                    if (versionInfo.can_update) {
                        tv_update_device_tip.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    private void setWorkTimeUI(String longtime) {
        tvWokeTime.setText(ETStrUtils.getWorkTimeText(longtime));
    }

    public void setDelayedTime(String longtime) {
        set_timing_delayed.setText(longtime);

    }

    /**
     * One status check: the EZOpenSDK call runs on a pool thread and runit applies the result on
     * the UI thread. Only status 0 schedules another check, TIMER_PERIODS later, so the chain ends
     * on any other status or on an exception.
     */
    private void checkUpgradeStatusPeriodical() {
        final Runnable runit = new Runnable() {
            @Override
            public void run() {
                LogUtils.logD("mStatus: " + mStatus);
                // Status -1 or 3 reports failure, and 0 shows progress and continues. Status 1 is
                // treated as success only when progress equals 100, and 2 reports success. Any
                // other value leaves the dialog as it is, with no further check.
                switch (mStatus) {
                    case -1:
                    case 3:
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.setMessage("固件升级失败");
                            pDialog.dismiss();
                        }
                        ToastUtils.showLong(DeviceDetailActivity.this, "固件升级失败");
                        break;
                    case 0: //升级中
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.setMessage("固件升级中");
                            pDialog.setProgress(mUpgradeStatus.getUpgradeProgress());
                        }

                        // Schedule next task.
                        mTimer = new Timer();
                        // A new Timer is created for each step. The Timer thread calls back into
                        // this method, which queues another pool task.
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                checkUpgradeStatusPeriodical();
                            }
                        }, TIMER_PERIODS);
                        break;
                    case 1:
                        // With status 1 but progress below 100, nothing is shown and no further
                        // check is scheduled.
                        if (mUpgradeStatus != null && mUpgradeStatus.getUpgradeProgress() == 100) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.setProgress(100);
                                pDialog.setMessage("升级成功");
                                // Keeps a reference to the dialog shown now, so the close 1 s
                                // later acts on it even if pDialog is replaced by another dialog
                                // in the meantime.
                                final ProgressDialog doneDialog = pDialog;
                                tv_update_device_tip.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (doneDialog.isShowing()) {
                                            doneDialog.dismiss();
                                        }
                                    }
                                }, 1000);
                            }
                            tv_update_device_tip.setVisibility(View.GONE);
                            ToastUtils.showLong(DeviceDetailActivity.this, "固件升级成功,设备正在重启...");
                        }
                        break;
                    case 2:
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.setProgress(100);
                            pDialog.setMessage("固件升级成功");
                            pDialog.dismiss();
                        }
                        ToastUtils.showLong(DeviceDetailActivity.this, "固件升级成功");
                        break;
                }

            }
        };
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mUpgradeStatus = EZOpenSDK.getInstance().getDeviceUpgradeStatus(device.getDeviceProperty());
                    mStatus = mUpgradeStatus.getUpgradeStatus();
                    LogUtils.logD("mStatus" + mStatus);
                } catch (BaseException e) {
                    e.printStackTrace();
                    LogUtils.logD(e.getObject().toString());
                    // On failure the UI runnable is skipped, so the dialog stays open and polling
                    // stops. The back key handler set in startUpgrade can still close it.
                    return;
                }
                runOnUiThread(runit);
            }
        });
    }

    /**
     * 开始升级设备
     */
    private void startUpgrade() {
        // Opens a horizontal progress dialog that cannot be cancelled by touch. The back key
        // closes it and cancels the status timer, and every key is consumed.
        pDialog = new ProgressDialog(this);
        pDialog.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.po_seekbar));
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle("温馨提示");
        pDialog.setMessage("固件升级中");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_BACK) {
                    pDialog.dismiss();
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
                return true;
            }
        });
        pDialog.setProgress(0);
        pDialog.setMax(100);
        pDialog.show();


        // Cancels a status poll left from an earlier run, so only the chain started below updates
        // the dialog.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                // upgradeDevice blocks, so it runs off the UI thread. If it throws, no status poll
                // is scheduled, the progress dialog closes and a failure toast shows.
                try {
                    EZOpenSDK.getInstance().upgradeDevice(device.getDeviceProperty());
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            checkUpgradeStatusPeriodical();
                        }
                    }, TIMER_PERIODS);
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            ToastUtils.showShort(DeviceDetailActivity.this, "固件升级失败");
                        }
                    });
                    e.printStackTrace();
                    LogUtils.logD(e.getObject().toString());
                }
            }
        });

    }

    /**
     * 获取海康设备更新状态
     */

    private void getHaiKangCameraUpdateStatus() {
        // Runs the EZOpenSDK version query on a pool thread. On failure it only logs and sends no
        // message, so the tip stays hidden.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    deviceVersion = EZOpenSDK.getInstance().getDeviceVersion(device.getDeviceProperty());
                    LogUtils.logD("currentVersion：" + deviceVersion.getCurrentVersion());
                    LogUtils.logD("newestVersion：" + deviceVersion.getNewestVersion());
                } catch (BaseException e) {
                    e.printStackTrace();
                    LogUtils.logD(e.getObject().toString());
                    return;
                }
                Message msg = new Message();
                msg.what = CHECK_VERSION_SUCCESS;
                // Copies the field once, because onDestroy may set it to null between the check
                // and the send.
                Handler handler = myHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 海康设备设置反转
     */
    private void setHaiKangReverse() {
        // Shows the shared progress dialog and asks EZOpenSDK to flip the camera image. Success
        // and failure each close the dialog on the UI thread with their own toast.
        ProgressUtils.showProgressDialog(progressDialog);
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().controlVideoFlip(device.getDeviceProperty(), 1, EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            ToastUtils.showShort(DeviceDetailActivity.this, "设置成功");
                        }
                    });
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            ToastUtils.showShort(DeviceDetailActivity.this, "设置失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳到报警列表页面
     */

    private void toHaiKangCameraAlarmListActivity() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the camera info with EZOpenSDK and passes it to EZMessageActivity
                    // under the extra key shown. An SDK error shows a device-state toast instead.
                    EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(device.getDeviceProperty());
                    Intent intent = new Intent(DeviceDetailActivity.this, EZMessageActivity.class);
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", deviceInfo);
                    startActivityWithAnim(intent);
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() { //设备状态异常
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(DeviceDetailActivity.this, "设备状态异常");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 海康设备格式化SD卡
     */
    private void formatHaiKangCameraSD() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checks the card state before formatting. An empty or null list reports no
                    // card. Otherwise only the first storage entry's status is passed on.
                    List<EZStorageStatus> storageStatusList = EZOpenSDK.getInstance().getStorageStatus(device.getDeviceProperty());
                    if (storageStatusList != null && storageStatusList.size() > 0) {
                        int formatStatus = storageStatusList.get(0).getStatus();
                        LogUtils.logD("formatStatus是" + formatStatus);
                        handleFormatStatus(formatStatus);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(mContext, "设备无SD卡");
                            }
                        });

                    }
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(DeviceDetailActivity.this, "查询SD卡状态失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts on the storage status by toast text: 0 says the card is fine and needs no format, 1
     * asks the user to check the card, 2 starts formatting, and 3 says a format is already
     * running. Other values do nothing.
     */
    private void handleFormatStatus(int formatStatus) {
        switch (formatStatus) {
            case 0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(DeviceDetailActivity.this, "SD卡正常无需格式化");
                    }
                });
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(DeviceDetailActivity.this, "请检查SD卡是否可用");
                    }
                });
                break;
            case 2:
                // Formats storage index 1 on another pool task. The toast reports whether the
                // request was accepted, and only an accepted request opens the progress dialog and
                // starts polling.
                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean isCanFormat = EZOpenSDK.getInstance().formatStorage(device.getDeviceProperty(), 1);
                            LogUtils.logD("formatStorage:" + isCanFormat);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(DeviceDetailActivity.this, isCanFormat ? "格式化开始" : "格式化失败");
                                }
                            });
                            if (isCanFormat) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pDialog = new ProgressDialog(DeviceDetailActivity.this);
                                        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        pDialog.setProgressDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.po_seekbar));
                                        pDialog.setTitle("温馨提示");
                                        pDialog.setMessage("SD卡格式化中");
                                        pDialog.setIndeterminate(false);
                                        pDialog.setCancelable(false);
                                        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if (keyCode == event.KEYCODE_BACK) {
                                                    pDialog.dismiss();
                                                    myHandler.removeCallbacks(MyQueryProcessTask);
                                                }
                                                return true;
                                            }
                                        });
                                        pDialog.setProgress(0);
                                        pDialog.setMax(100);
                                        pDialog.show();
                                    }
                                });

                                // The first progress query runs 500 ms later. The back key on the
                                // format dialog closes it and removes the pending query.
                                Handler handler = myHandler;
                                if (handler != null) {
                                    handler.postDelayed(MyQueryProcessTask, 500);
                                }
                            }
                        } catch (BaseException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(DeviceDetailActivity.this, "格式化失败");
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(DeviceDetailActivity.this, "SD卡正在格式化");
                    }
                });
                break;
        }
    }

    /**
     * Polls format progress. The EZOpenSDK call runs on a pool thread, the dialog update is posted
     * to the UI thread, and the next query is reposted on myHandler 1000 ms later until the status
     * reads 0.
     */
    private Runnable MyQueryProcessTask = new Runnable() {//查询格式化进度
        @Override
        public void run() {
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<EZStorageStatus> storageStatusList = EZOpenSDK.getInstance().getStorageStatus(device.getDeviceProperty());
                        // An empty list gives rate -1, which skips the progress update, and status
                        // 3, so polling continues.
                        final int rate = storageStatusList.size() > 0 ? storageStatusList.get(0).getFormatRate() : -1;
                        LogUtils.logD("MyQueryProcessTask-rate是" + rate);
                        int formatStatus = 3;
                        if (storageStatusList.size() > 0) {
                            formatStatus = storageStatusList.get(0).getStatus();
                            LogUtils.logD("MyQueryProcessTask-formatStatus是" + formatStatus);
                        }
                        // Status 0 ends the poll: pending queries are removed, the dialog closes
                        // and a completion toast shows.
                        if (formatStatus == 0) {//格式化完成
                            Handler handler = myHandler;
                            if (handler != null) {
                                handler.removeCallbacks(MyQueryProcessTask);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                    ToastUtils.showShort(DeviceDetailActivity.this, "格式化完成");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rate >= 0) {
                                        pDialog.setProgress(rate);
                                    }
                                }
                            });

                            // Reposts through a local copy of the handler. After onDestroy the
                            // field is null and polling stops. An SDK exception also stops it,
                            // since nothing is reposted.
                            Handler handler = myHandler;
                            if (handler != null) {
                                handler.postDelayed(MyQueryProcessTask, 1000);
                            }
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * 下载设备升级包
     */
    private void downLoadBin(ClibModuleVersion version) {
        // Refuses the download when external storage is unusable, or has less than 10 * 1024 *
        // 1024 = 10485760 bytes free.
        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.showShortToast(DeviceDetailActivity.this, "手机SD卡不可用");
            return;
        }
        if (SDCardUtil.getSDCardRemainSize() <
                Integer.valueOf(10 * 1024 * 1024)) {
            ToastUtils.showShortToast(DeviceDetailActivity.this, "手机SD卡内存不足");
            return;
        }
        // Saves to the external storage root as "ethome-" plus the new version plus ".bin". For
        // example, new_version "2.1" gives ".../ethome-2.1.bin". That absolute path is what the
        // kit update receives.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/ethome" + '-' + version.new_version + ".bin");
        final String imPath = file.getAbsolutePath();
        ETHttpUtils.getInstance().download(version.release_url, file, new FileCallBack() {
            @Override
            public void onDownSuccess(File file, Response response) {
                // The download callback may not run on the main thread, so the path is sent to
                // myHandler, which calls the kit on the main thread. A failed download shows a
                // toast through runOnUiThread instead.
                Message m = new Message();
                m.what = DOWN_BIN_COMPLETE;
                m.obj = imPath;
                Handler handler = myHandler;
                if (handler != null) {
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onProgress(Call call, Response response, long total, long progress) {
            }

            @Override
            public void onDownFail(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(DeviceDetailActivity.this, "升级包下载失败");
                    }
                });
            }
        });
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventBusCurtain eventbusCurtain) {
        //设备控制失败
        ProgressUtils.dismissProgressDialog(progressDialog);
        // Closes the progress dialog opened for curtain commands and shows the error message
        // carried by the event.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, eventbusCurtain.getMsg());

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(PersonalCentreEvent event) {

        // With existing timings, TimingListActivity gets them. With none, NewTimingActivity opens
        // to create one, titled with the toolbar's device name.
        if (("deviceDetail_getTimList").equals(event.getType())) {
            List timingDevices = (List) event.getResult().getResultMap().getContent();
            //已添加过定时
            if (timingDevices != null && timingDevices.size() > 0) {
                startActivityWithAnim(new Intent(DeviceDetailActivity.this, TimingListActivity.class)
                        .putExtra("typeId", typeId)
                        .putExtra("dId", device.getId())
                        .putExtra("handle", handle)
                        .putExtra("timingDevices", (Serializable) timingDevices));
            } else {
                //没有添加过
                startActivityWithAnim(new Intent(DeviceDetailActivity.this, NewTimingActivity.class)
                        .putExtra("dId", dId)
                        .putExtra("type", false)
                        .putExtra("handle", handle)
                        .putExtra("deviceName", tvToolBarName.getText().toString())
                        .putExtra("typeId", typeId));
            }

        } else if (("deviceDetail_getAllMatchedFanList").equals(event.getType())) {
            // Moves the fans whose phoneNum matches the stored "phoneNum" preference to the front
            // and keeps their relative order. For example, [A(other), B(mine), C(mine)] becomes
            // [B, C, A]. fanLists is the same list object as content, so the reordered list is
            // what gets passed. An empty or null content is passed unchanged.
            List content = (List) event.getResult().getResultMap().getContent();
            List<FanList> deleteList;
            if (!ListUtils.isEmpty(content)) {
                List<FanList> fanLists = content;
                for (FanList fanList : fanLists) {
                    LogUtils.logD(fanList.getDeviceName());
                }
                deleteList = new ArrayList<>();
                for (int i = 0; i < fanLists.size(); i++) {
                    if (fanLists.get(i).getPhoneNum().equals(PreferencesUtils.getString(this, "phoneNum"))) {
                        deleteList.add(fanLists.get(i));
                    }
                }
                fanLists.removeAll(deleteList);
                fanLists.addAll(0, deleteList);
            }
            startActivityWithAnim(new Intent(DeviceDetailActivity.this, HostDeviceChildListActivity.class)
                    .putExtra("deviceId", device.getDeviceId())
                    .putExtra("typeId", typeId)
                    .putExtra("dId", device.getId())
                    .putExtra("fanLists", (Serializable) content)
                    .putExtra("deviceAndRoomInfo", deviceAndRoomInfo));
        } else if (("deviceDetail_getAllLinkages").equals(event.getType())) {
            // With existing linkages, LinkageModelActivity receives them. Otherwise
            // LinkageModelDeviceListActivity opens to create one.
            List sceneModels = (List) event.getResult().getResultMap().getContent();
            if (sceneModels != null && sceneModels.size() > 0) {
                startActivityWithAnim(new Intent(DeviceDetailActivity.this, LinkageModelActivity.class).putExtra("sceneModelResults", (Serializable) sceneModels));
            } else {
                startActivityWithAnim(new Intent(DeviceDetailActivity.this, LinkageModelDeviceListActivity.class));
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventBusString eventbusString) {

        // Each event type is checked in order and only the first match runs. Work time and delay
        // values are applied only when getIsTrue reports success.
        if (("getWorkTime").equals(eventbusString.getType())) {
            if (eventbusString.getIsTrue()) {
                setWorkTimeUI(eventbusString.getmMsg());
            }
        } else if (("resetLock").equals(eventbusString.getType())) {
            String deviceId = eventbusString.getmMsg();
            // The push carries a device id, and the delete runs only when that id names this
            // screen's device and is still stored locally.
            if (device.getDeviceId().equals(deviceId) && DeviceDaoHelper.getInstance(DeviceDetailActivity.this).getDeviceByDeviceId(deviceId) != null) {
                deviceDetailPersenter.deleteDevice(dId, device);
            }
        } else if (("device_detail_finish").equals(eventbusString.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        } else if (("changDeviceDelayedByWeb").equals(eventbusString.getType()) && eventbusString.getIsTrue()) {
            setDelayedTime(eventbusString.getmMsg());
        } else if (("device_detail_updateName").equals(eventbusString.getType())) {
            deviceAndRoomInfo.setDeviceName(device_name.getText().toString());
            deviceAndRoomInfo.setRoomName(room_name.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("deviceAndRoomInfo", deviceAndRoomInfo);
            setResult(10065, intent);
            finishWithAnimation();
        } else if (("setAlarmNum").equals(eventbusString.getType()) || ("property2").equals(eventbusString.getType()) || ("property3").equals(eventbusString.getType())) {
            if (dlg != null && dlg.isShowing()) {
                dlg.cancel();
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventBusVersionGet eventBusVersionGet) {

        // For two-motor WiFi curtains, a successful 1224 result shows the tip of whichever motor
        // answered: the bu tip when the id equals did[0], otherwise the sha tip. Gas detectors and
        // roll-up curtains show the single tip on 1224 without checking getSuccess.
        if (ETUtils.isWiFiCurtTainDouble(device)) {
            if (eventBusVersionGet.getSuccess()) {  //版本获取成功
                String[] did = deviceId.split("&");
                String buId = did[0];
                String shaId = did[1];
                if ("1224".equals(eventBusVersionGet.getVersionMsg())) {  //固件需要升级
                    if (buId.equals(eventBusVersionGet.getDeviceId())) {//更新布
                        if (ll_update_bu != null) {
                            tv_update_bu_device_tip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ll_update_sha != null) {
                            tv_update_sha_device_tip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (ETUtils.isGasDetectorWifi(device) || ETUtils.isRollUpCurtain_wifi(device)) {
            if ("1224".equals(eventBusVersionGet.getVersionMsg())) {  //固件需要升级
                if (ll_update_device != null) {
                    tv_update_device_tip.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventBusControlStringModel eventBusControlString) {
        // Control type 30 is a version result, 31 is upgrade progress, and 32 is the upgrade start
        // result. Other types are ignored.
        switch (eventBusControlString.getControlType()) {
            case 30: //版本获取
                // Air cleaners, round switches and round floor heating show the tip only on 1224.
                // Results 1221, 1222 and 1223 leave the tip as it is.
                if (ETUtils.isAirCleaner(device) || ETUtils.isRoundSwitch(device) || ETUtils.isRoundFloorHeat(device)) {
                    if (eventBusControlString.getSuccess()) {  //版本获取成功
                        switch (eventBusControlString.getResultMsg()) {
                            case "1221"://固件当前已经是最新版本，不需要升级
                                break;
                            case "1222":
                                break;
                            case "1223":
                                break;
                            case "1224"://固件可以升级
                                if (tv_update_device_tip != null) {
                                    tv_update_device_tip.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if ((ETUtils.isSmartSocket(device) || ETUtils.isWiFiCurtTain(device)) && eventBusControlString.getSuccess()) {
                    // For sockets and WiFi curtains, these results also end an upgrade started on
                    // the spinner path. 1221 counts as success, and 1224 as failure because the
                    // firmware is still upgradable.
                    switch (eventBusControlString.getResultMsg()) {
                        case "1221"://已是最新版本，升级完成
                            // Success cancels the version poll and the timeout, then hides the tip
                            // for the upgraded id. For a two-motor curtain, tempDeviceId equal to
                            // did[0] hides the bu tip and any other id hides the sha tip.
                            if (isSmartSocketUpdate) {
                                mTimer.cancel();
                                mTimer = null;
                                isSmartSocketUpdate = false;
                                ToastUtils.showShort(this, "设备升级成功");
                                if (myHandler != null && timeOutRunnable != null) {
                                    myHandler.removeCallbacks(timeOutRunnable);
                                }
                                if (ETUtils.isWiFiCurtTainDouble(device)) {
                                    if (deviceId.split("&")[0].equals(tempDeviceId)) {
                                        if (tv_update_bu_device_tip != null) {
                                            tv_update_bu_device_tip.setVisibility(View.INVISIBLE);
                                        }
                                    } else if (tv_update_sha_device_tip != null) {
                                        tv_update_sha_device_tip.setVisibility(View.INVISIBLE);
                                    }
                                } else if (tv_update_device_tip != null) {
                                    tv_update_device_tip.setVisibility(View.INVISIBLE);
                                }
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }
                            break;
                        case "1224"://固件仍可升级
                            // Even outside an upgrade, 1224 makes the single upgrade tip visible.
                            if (isSmartSocketUpdate) {
                                mTimer.cancel();
                                mTimer = null;
                                isSmartSocketUpdate = false;
                                ToastUtils.showShort(this, "设备升级失败");
                                if (myHandler != null && timeOutRunnable != null) {
                                    myHandler.removeCallbacks(timeOutRunnable);
                                }
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }
                            if (tv_update_device_tip != null) {
                                tv_update_device_tip.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 31: //升级进度
                if (eventBusControlString.getSuccess()) {  //版本升级进度
                    // The result message is the percentage as text. At 100 the poll and the
                    // timeout stop, the dialog closes, and the tip for tempDeviceId is hidden,
                    // chosen the same way as in the 1221 branch.
                    int progress = Integer.parseInt(eventBusControlString.getResultMsg());
                    pDialog.setProgress(progress);
                    if (progress == 100) {
                        mTimer.cancel();
                        if (myHandler != null && timeOutRunnable != null) {
                            myHandler.removeCallbacks(timeOutRunnable);
                        }
                        pDialog.dismiss();
                        ToastUtils.showShort(DeviceDetailActivity.this, "固件升级成功");

                        if (ETUtils.isWiFiCurtTainDouble(device)) {
                            String[] did = deviceId.split("&");
                            if (did[0].equals(tempDeviceId)) {
                                if (tv_update_bu_device_tip != null) {
                                    tv_update_bu_device_tip.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (tv_update_sha_device_tip != null) {
                                    tv_update_sha_device_tip.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            if (tv_update_device_tip != null) {
                                tv_update_device_tip.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else if ("网络不给力".equals(eventBusControlString.getResultMsg())) {
                    ToastUtils.showShort(this, "网络不给力");
                } else if ("1222".equals(eventBusControlString.getResultMsg())) {
                    // Results 1222, 1224 and 2051 stop the progress poll and close the dialog.
                    // Only 1222 and 2051 show a failure toast, and 1223 is ignored.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    ToastUtils.showShort(this, "固件升级失败");
                } else if ("1223".equals(eventBusControlString.getResultMsg())) {

                } else if ("1224".equals(eventBusControlString.getResultMsg())) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                } else if ("2051".equals(eventBusControlString.getResultMsg())) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    ToastUtils.showShort(this, "固件升级失败");
                }
                break;
            case 32: //开始升级
                // A failed start cancels the poll created in updateWiFiDeviceVersion and closes
                // its dialog.
                if (eventBusControlString.getSuccess()) {
                    ToastUtils.showShort(this, "固件升级中");
                } else {
                    mTimer.cancel();
                    mTimer = null;
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    ToastUtils.showShort(this, "固件升级失败");
                }

                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(PushDevice pushDevice) {
        // Updates the delay text only for a push about this device that carries property1, and
        // only while isUserClick is false.
        if (pushDevice != null && !isUserClick && device.getDeviceId().equals(pushDevice.getDeviceId())
                && pushDevice.getProperty1() != null) {
            set_timing_delayed.setText(pushDevice.getProperty1());
        }
    }

    @Override
    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right, R.id.room_icon, R.id.room_name, R.id.device_name,
            R.id.delete_device, R.id.match_device, R.id.ll_add_to_host_device, R.id.ll_air_cleaner_replace_filter,
            R.id.ll_alarmlist, R.id.ll_get_his_data, R.id.ll_match_device, R.id.ll_music_manage, R.id.ll_reverse_bu,
            R.id.ll_reverse_camera, R.id.ll_reverse_sha, R.id.ll_sd, R.id.ll_set_alarm_ring, R.id.ll_set_bind_camera,
            R.id.ll_set_curtain_init, R.id.ll_set_curtain_reset, R.id.ll_set_data_unit, R.id.ll_set_early_warning,
            R.id.ll_set_link, R.id.ll_set_normal_ring, R.id.ll_set_ring_sound, R.id.ll_set_scense, R.id.ll_set_timing,
            R.id.ll_set_timing_delayed, R.id.ll_smartlock_records, R.id.ll_update_bu, R.id.ll_update_device,
            R.id.ll_update_sha})
    public void onClick(View v) {
        // Any click other than on the two name fields hides their cursors and the soft keyboard.
        // Tapping a name field shows its cursor again below.
        if (v.getId() != R.id.device_name && v.getId() != R.id.room_name) {
            device_name.setCursorVisible(false);
            room_name.setCursorVisible(false);
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(DeviceDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.bt_toolbar_left:
                finish();
                break;
            case R.id.bt_toolbar_right:
                goChangeName();
                break;
            case R.id.room_icon:
                // Opens the room picker with request code 10066. onActivityResult applies the room
                // when it returns 10067.
                startActivityForResultWithAnim(new Intent(this, SelectRoomToChangeActivity.class).putExtra("currentRoomId", device.getRoomId()), 10066);
                break;
            case R.id.room_name:
                room_name.setCursorVisible(true);
                break;
            case R.id.device_name:
                device_name.setCursorVisible(true);
                break;
            case R.id.ll_reverse_camera:
                // The shared reverse row flips the image for typeId 00c0 and reverses single-motor
                // curtains for every other type that shows it.
                if ("00c0".equals(typeId)) {
                    setHaiKangReverse();
                } else {
                    setCurtainReverse("single");
                }
                break;
            case R.id.ll_set_curtain_init:
                showCurtainInitDialog();
                break;
            case R.id.ll_set_curtain_reset:
                showCurtainResetDialog();
                break;
            case R.id.match_device: //为设备匹配遥控器
                startActivityWithAnim(new Intent(this, MatchRemoterActivity.class).putExtra("handle", handle));
                break;
            case R.id.ll_air_cleaner_replace_filter: //空气净化器更换滤网
                showAirCleanerReplaceFilterDialog();
                break;
            case R.id.ll_alarmlist: //报警列表
                if ("00c0".equals(typeId)) {
                    toHaiKangCameraAlarmListActivity();
                }
                break;
            case R.id.ll_sd: //格式化sd卡
                showFormatDialog();
                break;
            case R.id.delete_device: // 点击删除按钮
                showDeleteDeviceDialog();
                break;

            case R.id.ll_reverse_bu:
                setCurtainReverse("bu");
                break;
            case R.id.ll_reverse_sha:
                setCurtainReverse("sha");
                break;
            case R.id.ll_update_bu:
                // An upgrade is offered only while the motor's tip is visible, which the version
                // handlers set. Otherwise a no-new-version toast shows.
                if (tv_update_bu_device_tip.getVisibility() == View.VISIBLE) {
                    showUpdateWiFiDeviceVersionDialog("bu");
                } else {
                    ToastUtils.showShortToast(this, "暂无可升级版本");
                }
                break;
            case R.id.ll_update_sha:
                if (tv_update_sha_device_tip.getVisibility() == View.VISIBLE) {
                    showUpdateWiFiDeviceVersionDialog("sha");
                } else {
                    ToastUtils.showShortToast(this, "暂无可升级版本");
                }
                break;

            case R.id.ll_set_timing_delayed:
                Intent delayedIntent = new Intent(this, SelectDelayedTimeActivity.class);
                delayedIntent.putExtra("delayedTime", set_timing_delayed.getText().toString().trim());
                delayedIntent.putExtra("dId", dId);
                startActivityForResultWithAnim(delayedIntent, 10080);
                break;
            case R.id.ll_update_device:

                // The visible tip gates the upgrade. WiFi types take the presenter path with
                // "common", using the whole deviceId, and the rest go to showUpdateDeviceDialog.
                if (tv_update_device_tip.getVisibility() == View.VISIBLE) {

                    if (ETUtils.isAirCleaner(device) || ETUtils.isSmartSocket(device) ||
                            ETUtils.isRoundSwitch(device) || ETUtils.isRoundFloorHeat(device) ||
                            ETUtils.isWiFiCurtTain(device) || ETUtils.isGasDetectorWifi(device) || ETUtils.isCentralAirConditionerWifi(device)) {
                        showUpdateWiFiDeviceVersionDialog("common");
                    } else {
                        showUpdateDeviceDialog();
                    }
                } else {
                    ToastUtils.showShortToast(this, "暂无可升级版本");
                }
                break;
            case R.id.ll_add_to_host_device:   //查询父设备下所有子设备
                deviceDetailPersenter.getAllMatchedFanList(dId);
                break;
            case R.id.ll_set_link:
                deviceDetailPersenter.getAllLinkages();
                break;
            case R.id.ll_set_normal_ring:   //常用模式
                startActivityForResultWithAnim(new Intent(this, GaoJingDanYuanSelectRingActivity.class).putExtra("titleName", "normal").putExtra("deviceId", deviceId).putExtra("typeId", typeId).putExtra("dId", dId), SET_RING_RESULT);
                break;
            case R.id.ll_set_alarm_ring:   //警报模式
                startActivityForResultWithAnim(new Intent(this, GaoJingDanYuanSelectRingActivity.class).putExtra("titleName", "alarm").putExtra("deviceId", deviceId).putExtra("typeId", typeId).putExtra("dId", dId), SET_RING_RESULT);
                break;
            case R.id.ll_set_scense:
                startActivityWithAnim(new Intent(this, SceneModelListActivity.class));
                break;
            case R.id.ll_set_timing:
                // Switch devices pick a child switch first. Other devices query their timings, and
                // the answer arrives as the deviceDetail_getTimList event.
                if (ETUtils.isSwitchDevice(device)) {
                    startActivityWithAnim(new Intent(this, SelectSmartSwitchChildActivity.class).putExtra("ETDevice", DeviceInformUtils.deviceToETDevice(device)));
                } else {
                    deviceDetailPersenter.getTimList(String.valueOf(dId), null);
                }
                break;
            case R.id.ll_set_data_unit:
                ToastUtils.showLong(DeviceDetailActivity.this, "更改显示倍数");
                showNumOrUnitDialog(0);
                break;
            case R.id.ll_set_early_warning:
                ToastUtils.showLong(DeviceDetailActivity.this, "更改预警值");
                showNumOrUnitDialog(1);
                break;
            case R.id.ll_set_bind_camera:
                // The answer returns as an EventBusBindCameraDevice of type nvripcLists, which
                // opens the bound list or the bind screen.
                new HDVCRPresenter(this).nvripcList(deviceId, "s");
                break;
            case R.id.ll_get_his_data:
                startActivity(new Intent(this, HuanJingJianCeHis.class).putExtra("deviceId", deviceId));
                break;
            case R.id.ll_music_manage:
                Intent intent = new Intent(mContext, BgmManageActivity.class);
                intent.putExtra("id", String.valueOf(dId));
                startActivity(intent);
                break;
        }
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EventBusBindCameraDevice event) {

        // With at least one camera already linked, the bound-camera detail screen opens. Otherwise
        // the screen listing bindable cameras opens. Both get deviceId as nvrSn.
        if (("nvripcLists").equals(event.getType())) {
            List<BindCamera> linkDevices = event.getLinkDevices();
            if (linkDevices != null && linkDevices.size() > 0) {
                Intent intent = new Intent(this, BindCameraDetailActivity.class);
                intent.putExtra("nvrSn", deviceId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CanBindCameraDevicesActivity.class);
                intent.putExtra("nvrSn", deviceId);
                startActivity(intent);
            }
        }

    }


    private void showNumOrUnitDialog(final int type) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the edit fields in the
        // custom content. The EditText set as the view serves that purpose and is replaced by the
        // layout set after show.
        dlg = new AlertDialog.Builder(this).create();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText editText = new EditText(this);
        dlg.setView(editText);
        dlg.getWindow().setBackgroundDrawableResource(R.drawable.bg_et_lock_button);
        dlg.show();

        // 要注意一定要在show之后才有用
        Window window = dlg.getWindow();
        // 设置窗口内容
        window.setContentView(R.layout.set_num_or_unit_dialog);
        // 设置窗口位置
        window.setGravity(Gravity.CENTER);
        final EditText et_num = (EditText) window.findViewById(R.id.et_num);
        final EditText et_unit = (EditText) window.findViewById(R.id.et_unit);
        final TextView confirm = (TextView) window.findViewById(R.id.confirm);
        final TextView cancel = (TextView) window.findViewById(R.id.cancel);
        final TextView title = (TextView) window.findViewById(R.id.title);
        final TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        // Type 1 edits the warning value, so the unit field and hint are hidden. Type 0 keeps the
        // layout's title and asks for both number and unit.
        if (type == 1) {
            title.setText("更改预警值");
            tv_hint.setVisibility(View.INVISIBLE);
            et_unit.setVisibility(View.GONE);
        }
        et_num.setSingleLine();
        et_num.setSelection(et_num.getText().length());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = et_num.getText().toString().trim();
                String unit = et_unit.getText().toString().trim();
                // The number must be non-empty for both types and the unit only for type 0. A
                // failed check shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(num.trim())) {
                    ToastUtils.showShort(DeviceDetailActivity.this, "数值不能为空");
                    return;
                }
                if (type == 0 && TextUtils.isEmpty(unit.trim())) {
                    ToastUtils.showShort(DeviceDetailActivity.this, "单位不能为空");
                    return;
                }
                if (type == 0) {
                    // Type 0 posts the value and unit on EventBus, raising values below 10 to
                    // "10": "5" is posted as "10" and "25" as "25". setAlarmNum still receives the
                    // raw input. The number must parse as an int.
                    EventBus.getDefault().post(new EventBusPAS(true, Integer.parseInt(num) < 10 ? "10" : num, unit, "PAS"));
                    setAlarmNum(num, type);
                } else {
                    setAlarmNum(num, type);
                }
            }


        });
        cancel.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    private void setAlarmNum(String value, int type) {
        // Picks the property slot from the property field and the dialog type. For 111, type 0
        // writes property16 and type 1 writes property11, or property3 and property2 when
        // isYiBiaoYaLi_GPRS(typeId) holds. 112 writes 17 or 12, 113 writes 18 or 13, and 114
        // writes 19 or 14. Any other value sends only the id, with numName left at property11.
        String numName = "property11";
        HashMap<String, String> property = new HashMap<>();
        property.put("id", String.valueOf(dId));
        if (this.property == 111) {
            if (type == 0) {
                if (ETUtils.isYiBiaoYaLi_GPRS(typeId)) {
                    property.put("property3", value);
                    numName = "property3";
                } else {
                    property.put("property16", value);
                    numName = "property16";
                }
            } else {
                if (ETUtils.isYiBiaoYaLi_GPRS(typeId)) {
                    property.put("property2", value);
                    numName = "property2";
                } else {
                    property.put("property11", value);
                    numName = "property11";
                }
            }

        } else if (this.property == 112) {
            if (type == 0) {
                property.put("property17", value);
                numName = "property17";
            } else {
                property.put("property12", value);
                numName = "property12";
            }
        } else if (this.property == 113) {
            if (type == 0) {
                property.put("property18", value);
                numName = "property18";
            } else {
                property.put("property13", value);
                numName = "property13";
            }
        } else if (this.property == 114) {
            if (type == 0) {
                property.put("property19", value);
                numName = "property19";
            } else {
                property.put("property14", value);
                numName = "property14";
            }
        }
        // The same typeId check that chose property2 or property3 also selects setAlarmNum2. Its
        // result comes back as an EventBusString named after the slot, which closes the dialog.
        if (ETUtils.isYiBiaoYaLi_GPRS(typeId)) {
            deviceDetailPersenter.setAlarmNum2(property, numName);
        } else {
            deviceDetailPersenter.setAlarmNum(property, numName);
        }

    }

}
