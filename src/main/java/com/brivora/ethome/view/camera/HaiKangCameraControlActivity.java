/*
 * Shows a live camera stream through EZOpenSDK's EZPlayer and adds snapshot, local recording,
 * picture quality, arming, lens cover, swipe pan-tilt and push-to-talk controls on top of it.
 * onResume calls play(), which fetches EZDeviceInfo on a pool thread, refreshes the defence and
 * quality controls, and sends MSG_AUTO_START_PLAY to mHandler. handleMessage then calls
 * startRealPlay, which creates the player and gives it mHandler, so the player's numeric play,
 * talk and record codes come back to handleMessage on the main thread. The shared mStatus field
 * orders these calls: startRealPlay refuses while it is 1 or 3, so a restart must call
 * stopRealPlay first. Orientation changes move the video between a 16:9 embedded window and full
 * screen. onStop stops playback, and onDestroy clears queued messages before it releases the
 * player.
 */
package com.brivora.ethome.view.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.LoadingView;
import com.brivora.ethome.diyview.dialog.PressTalkDialog;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.EZResult;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EzCameraLensResult;
import com.brivora.ethome.presenter.CameraControlPresenter;
import com.brivora.ethome.utils.AudioPlayUtils;
import com.brivora.ethome.utils.DateUtils;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EZUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ScreenOrientationHelperNew;
import com.brivora.ethome.utils.StringUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.EZResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.EzCameraLensResultCallBack;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HaiKangCameraControlActivity extends BaseDeviceActivity implements Handler.Callback, View.OnClickListener, View.OnTouchListener {
    /**
     * Codes this activity posts to mHandler itself. handleMessage also switches on bare numbers
     * that arrive from the player once startRealPlay has passed mHandler to it.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;
    /**
     * Sent from the setQualityMode worker thread and handled on the main thread by handleMessage.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    /**
     * Request code for the details screen. onActivityResult finishes this activity when that
     * screen returns RESULT_OK.
     */
    private static final int Detail_Request = 100;
    @BindView(R.id.camera_play_rl)
    RelativeLayout camera_play_rl;
    @BindView(R.id.camera_play_sv)
    SurfaceView camera_play_sv;
    @BindView(R.id.ez_play_control_fullscreenmode)
    LinearLayout ez_play_control_fullscreenmode;
    private int camera_play_sv_width;
    private int camera_play_sv_height;
    @BindView(R.id.fullscreen_button)
    ImageButton fullscreen_button;
    @BindView(R.id.realplay_capture_btn)
    ImageButton realplay_capture_btn;
    @BindView(R.id.title_bar)
    LinearLayout title_bar;
    @BindView(R.id.realplay_quality_btn)
    ImageButton realplay_quality_btn;
    @BindView(R.id.realplay_sound_btn)
    ImageButton realplay_sound_btn;
    @BindView(R.id.fullscreen_button_quality2)
    ImageButton fullscreen_button_quality2;
    @BindView(R.id.fullscreen_button_sound2)
    ImageButton fullscreen_button_sound2;
    @BindView(R.id.camera_control_new_rl)
    RelativeLayout camera_control_new_rl;
    @BindView(R.id.camera_control_new_down_first)
    LinearLayout camera_control_new_down_first;
    @BindView(R.id.camera_capture_ll)
    LinearLayout camera_capture_ll;
    @BindView(R.id.camera_capture_fullscreen)
    ImageButton camera_capture_fullscreen;
    @BindView(R.id.camera_picture_ll)
    LinearLayout camera_picture_ll;
    @BindView(R.id.camera_show_picture)
    ImageButton camera_show_picture;
    @BindView(R.id.camera_record_ll)
    LinearLayout camera_record_ll;
    @BindView(R.id.camera_start_record)
    ImageButton camera_start_record;
    @BindView(R.id.camera_defence)
    ImageButton camera_defence;
    @BindView(R.id.camera_open_lens)
    ImageButton camera_open_lens;
    @BindView(R.id.camera_defence_ll)
    LinearLayout camera_defence_ll;
    @BindView(R.id.camera_open_lens_ll)
    LinearLayout camera_open_lens_ll;
    @BindView(R.id.camera_record_list)
    ImageButton camera_record_list;
    @BindView(R.id.camera_record_list_ll)
    LinearLayout camera_record_list_ll;
    @BindView(R.id.camera_startrecord_fullscreen)
    ImageButton camera_startrecord_fullscreen;
    @BindView(R.id.camera_control_new_down_ll)
    LinearLayout camera_control_new_down_ll;
    @BindView(R.id.camera_control_new_down_second)
    LinearLayout camera_control_new_down_second;
    @BindView(R.id.camera_single_pb)
    LoadingView camera_single_pb;
    @BindView(R.id.tvback_fullscreenmode)
    TextView tvback_fullscreenmode;
    @BindView(R.id.camera_name_fullscreen)
    TextView camera_name_fullscreen;
    @BindView(R.id.realplay_control_rl)
    LinearLayout realplay_control_rl;
    @BindView(R.id.tv_camera_open_lens)
    TextView tv_camera_open_lens;
    @BindView(R.id.camera_defence_tv)
    TextView camera_defence_tv;
    @BindView(R.id.tv_speak)
    TextView tv_speak;
    @BindView(R.id.tv_speak_h)
    TextView tv_speak_h;
    @BindView(R.id.camera_press_speak_ll)
    RelativeLayout camera_press_speak_ll;
    @BindView(R.id.camera_press_speak_ll2)
    RelativeLayout camera_press_speak_ll2;
    @BindView(R.id.iv_replay)
    ImageView iv_replay;
    @BindView(R.id.press_speak_fullscreen)
    ImageButton press_speak_fullscreen;
    /**
     * Seconds shown by the chronometer while recording. The tick listener resets it to 0 on the
     * first tick after startstate becomes 1 and adds one on each later tick.
     */
    int miss = 0;
    @BindView(R.id.timecounter)
    Chronometer chronometer;
    /**
     * Last value returned by setDefence. It is written on a pool thread.
     */
    boolean result = true;
    /**
     * Device serial given to every EZOpenSDK call. It is the deviceProperty intent extra when
     * present and otherwise the stored device's property, as chosen at the end of initData.
     */
    private String sn;
    private CountDownTimer countDownTimer;
    private EZDeviceInfo deviceInfo;
    /**
     * Playback state: 0 at start, 1 from the moment startRealPlay commits, 3 after
     * handlePlaySuccess, 2 after stopRealPlay. startRealPlay returns early at 1 or 3. play() stops
     * the stream instead of starting it when it finds 3, and onStop skips stopping at 2.
     */
    private int mStatus = 0;
    private boolean isFullScreen;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private GestureDetector gestureDetector;
    private CameraControlPresenter cameraControlPresenter;
    private PressTalkDialog pressTalkDialog;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Recording counter phase. startRealPlayRecord sets it to 1, and the first chronometer tick
     * zeroes miss and moves it to 2.
     */
    private int startstate = 0;
    private boolean mIsRecording = false;
    /**
     * What setRealPlaySound last applied to the player. startVoiceTalk closes sound, and
     * stopVoiceTalk reopens it only when this is true.
     */
    private boolean isSoundOpen;
    private boolean isDefence;
    /**
     * Direction of the pan-tilt move that is running. onFling starts a move only while this is
     * "null", and it becomes "null" again on an ACTION_UP.
     */
    private String fangxiang = "null";
    /**
     * Lens state from the lens API. 0 selects the open-lens label and icon, and any other value
     * selects the covered ones.
     */
    private int lensEnable;
    /**
     * Caller tag from the launching intent. back() sets result 10057 before leaving when it equals
     * roomToDevice.
     */
    private String flagStr;
    private boolean isLongClick;
    private ScreenOrientationHelperNew mScreenOrientationHelper;
    /**
     * OSD time string last seen by the recording timer task. A different value tells the task that
     * the player's clock has moved.
     */
    private String mRecordTime;

    private AudioPlayUtils mAudioPlayUtils = null;
    private LocalInfo mLocalInfo = null;
    private Handler mHandler = null;
    private SurfaceHolder mRealPlaySh = null;
    private EZPlayer mEZPlayer = null;
    private EZOpenSDK mEZOpenSDK = EZOpenSDK.getInstance();
    /**
     * Quality that the buttons reflect. setDefenceAndVideoLevelUI and setQualityMode write it, and
     * setVideoLevel picks the icons from it.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    /**
     * Posted 200 ms after play() shows the surface. It closes any soft keyboard tied to the video
     * window's token.
     */
    private Runnable hideInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (camera_play_sv != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(camera_play_sv.getWindowToken(), 0);
            }
        }
    };
    /**
     * One-shot timer and task created by startRealPlayRecord. Both are cancelled and cleared
     * either by the task itself or by stopRealPlayRecord.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tablet check picks the layout here. exitFullScreen repeats the same check to size
        // the embedded window.
        setContentView(DensityUtils.isHopeTabletDevice(this) ? R.layout.activity_camera_control_hope : R.layout.activity_camera_control_new);
        // initData must come before initView. It creates mHandler, which enableButton in initView
        // posts through, and it sets sn and the room info.
        initData();
        initView();
        setListener();
        // Publishes the open device id globally. onDestroy resets it to an empty string.
        ETConstant.deviceId = device.getDeviceId();
    }

    private void initData() {
        cameraControlPresenter = new CameraControlPresenter(this);
        pressTalkDialog = new PressTalkDialog(this, R.style.CustomDialog);
        gestureDetector = new GestureDetector(this, gestureListener);
        mScreenOrientationHelper = new ScreenOrientationHelperNew(this, tvback_fullscreenmode, fullscreen_button);
        mHandler = new Handler(this);

        // Read before getDeviceExtra runs. It decides sn at the end of this method.
        String property = getIntent().getStringExtra("deviceProperty");
        flagStr = getIntent().getStringExtra("flagStr");
        getDeviceExtra();
        getDeviceAndSetTitle();
        getDeviceAndRoomInfo();

        mAudioPlayUtils = AudioPlayUtils.getInstance(getApplication());
        // The screen size and a bar height are stored in the SDK's LocalInfo singleton, which also
        // holds the sound preference used by onSoundBtnClick.
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // The bar height is 25 dp in pixels, rounded up. For example, density 2.75 gives 68.75,
        // which is stored as 69.
        float density = this.getResources().getDisplayMetrics().density;
        int height = (int) Math.ceil(25 * density);
        mLocalInfo.setNavigationBarHeight(height);

        // An explicit extra wins over the stored device property.
        if (property != null) {
            sn = property;
        } else {
            sn = device.getDeviceProperty();
        }
    }

    /**
     * Fills deviceAndRoomInfo, which is passed to the details screen and replaced by
     * onActivityResult. When device is null the object stays empty.
     */
    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        LogUtils.logD("did是" + dId);
        if (device == null) {
            return;
        }
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        LogUtils.logD(device.getRoomId() + "执行完成");
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    private void initView() {
        // Keeps the display awake while this window shows the live view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (device == null) {
            // Falls back to a database lookup by dId when no device was supplied.
            device = DeviceDaoHelper.getInstance(HaiKangCameraControlActivity.this).getDataById(dId);
        }
        tv_speak.setText("按住对讲");
        tv_speak_h.setText("按住对讲");
        // The camera type decides which controls appear. An empty type changes nothing. A type
        // starting with C gets the lens switch and a status fetch. DB2 loses the lens, defence,
        // record-list and talk areas and shows a connecting label. Any other type hides the talk
        // areas and makes the lens area invisible, so it still takes space.
        if (StringUtils.isEmpty(device.getCameraType())) {

        } else if (device.getCameraType().startsWith("C")) {
            camera_open_lens_ll.setVisibility(View.VISIBLE);
            getCameraLensStatus();
        } else if ("DB2".equals(device.getCameraType())) {
            tv_speak.setText("对讲连接中...");
            tv_speak_h.setText("对讲连接中...");
            camera_open_lens_ll.setVisibility(View.GONE);
            camera_defence_ll.setVisibility(View.GONE);
            camera_record_list_ll.setVisibility(View.GONE);
            camera_press_speak_ll.setVisibility(View.GONE);
            camera_press_speak_ll2.setVisibility(View.GONE);
        } else {
            camera_open_lens_ll.setVisibility(View.INVISIBLE);
            camera_press_speak_ll.setVisibility(View.GONE);
            camera_press_speak_ll2.setVisibility(View.GONE);
        }
        // Controls stay disabled until handlePlaySuccess enables them. The replay button appears
        // only after a failure.
        enableButton(false);
        iv_replay.setVisibility(View.GONE);

        if (device != null && device.getDeviceName() != null) {//设备名
            camera_name_fullscreen.setText(device.getDeviceName());
        }
        // The right toolbar button is handled in onClick, which opens the details screen.
        setRightButtonText("详情");
    }

    private void setListener() {
        // The portrait and full-screen talk areas get the same three listeners.
        setPressListener(camera_press_speak_ll);
        setPressListener(camera_press_speak_ll2);
        iv_replay.setOnClickListener(this);
        setTimeCounterListener();
        setRightButtonClickListener(this);
        setCameraPlaySvCallBack();
        camera_play_sv.setOnTouchListener(this);
    }

    /**
     * Push-to-talk wiring. A click acts only while a label reads 点击对讲, which handleMessage sets
     * for visual doorbells after talk fails or stops. It restarts talk when playback runs (mStatus
     * 3) and replays the stream otherwise. A long click starts talk and marks isLongClick; for
     * visual doorbells it does so only while the label reads 按住对讲.
     */
    public void setPressListener(RelativeLayout view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("点击对讲".equals(tv_speak.getText().toString().trim()) || "点击对讲".equals(tv_speak_h.getText().toString().trim())) {
                    isLongClick = false;
                    if (mStatus == 3) {
                        startVoiceTalk();
                    } else {
                        iv_replay.setVisibility(View.GONE);
                        play();
                    }
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ETUtils.isVisualDoorbell(device) && !"按住对讲".equals(tv_speak.getText().toString().trim()) && !"按住对讲".equals(tv_speak_h.getText().toString().trim())) {
                    return false;
                } else {
                    isLongClick = true;
                    tv_speak.setText("对讲中...");
                    tv_speak_h.setText("对讲中...");
                    startVoiceTalk();
                    return false;
                }
            }
        });
        // Returns false, so the view still handles the events and its click and long-click
        // listeners fire. Only a release that ends a long press stops talk and restores the label.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isLongClick) {
                            tv_speak.setText("按住对讲");
                            tv_speak_h.setText("按住对讲");
                            stopVoiceTalk();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void setTimeCounterListener() {
        // Fires about once per second while the chronometer runs. After a new recording sets
        // startstate to 1, the first tick shows FormatMiss(0), and later ticks show 1, 2, 3 and so
        // on.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (startstate == 1) {
                    miss = 0;
                    startstate = 2;
                    chronometer.setText(ETStrUtils.FormatMiss(miss));
                } else {
                    miss++;
                    chronometer.setText(ETStrUtils.FormatMiss(miss));
                }
            }
        });
    }

    private void setCameraPlaySvCallBack() {
        // The window is full width and 9/16 of the app's stored width tall, below the title bar.
        // For example, a width of 1080 gives 9720 / 16 = 607 after integer division. toFullScreen
        // later saves these params for exitFullScreen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ETApplication.getInstance().getmWidth() * 9 / 16);
        LogUtils.logD("视频窗口宽：" + ETApplication.getInstance().getmWidth() + "高：" + ETApplication.getInstance().getmHeight());
        params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        camera_play_sv.getHolder().setFormat(PixelFormat.TRANSPARENT);
        camera_play_sv.setLayoutParams(params);
        // The surface and the player can appear in either order. surfaceCreated attaches the
        // holder to an existing player and keeps it in mRealPlaySh, which startRealPlay hands to a
        // new player. surfaceDestroyed detaches it from both.
        camera_play_sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mEZPlayer != null) {
                    mEZPlayer.setSurfaceHold(holder);
                }
                mRealPlaySh = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mEZPlayer != null) {
                    mEZPlayer.setSurfaceHold(null);
                }
                mRealPlaySh = null;
            }
        });
    }

    /**
     * Posted through mHandler so worker threads can call it. Nothing happens once onDestroy has
     * cleared mHandler. The talk area of visual doorbells is left as it is.
     */
    private void enableButton(final boolean trueOrFalse) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    realplay_quality_btn.setEnabled(trueOrFalse);
                    realplay_sound_btn.setEnabled(trueOrFalse);
                    fullscreen_button.setEnabled(trueOrFalse);
                    realplay_capture_btn.setEnabled(trueOrFalse);

                    camera_start_record.setEnabled(trueOrFalse);
                    camera_defence.setEnabled(trueOrFalse);
                    camera_show_picture.setEnabled(trueOrFalse);
                    camera_open_lens.setEnabled(trueOrFalse);
                    camera_record_list.setEnabled(trueOrFalse);
                    if (!ETUtils.isVisualDoorbell(device)) {
                        camera_press_speak_ll.setEnabled(trueOrFalse);
                    }

                }
            });
        }
    }

    /**
     * Dispatches the full-screen overlay buttons by view id to the same actions the portrait
     * buttons use in onButtonClick.
     */
    public void onButtonClick2(View v) {
        switch (v.getId()) {
            case R.id.fullscreen_button_sound2:
                onSoundBtnClick();
                break;
            case R.id.camera_capture_fullscreen:
                SaveImageToSysAlbum();
                break;
            case R.id.fullscreen_button_quality2:
                onQualityButtonClick();
                break;
            case R.id.camera_startrecord_fullscreen:
                startRealPlayRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches the portrait control bar by view id. The picture button opens the system image
     * picker. The record list needs deviceInfo, so it does nothing before play() has fetched it.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.realplay_sound_btn:
                onSoundBtnClick();
                break;
            case R.id.realplay_capture_btn:
                SaveImageToSysAlbum();
                break;
            case R.id.camera_show_picture:
                startActivityWithAnim(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                break;
            case R.id.realplay_quality_btn:
                onQualityButtonClick();
                break;
            case R.id.camera_open_lens:
                setCameraLensStatus();
                break;
            case R.id.camera_start_record:
                startRealPlayRecord();
                break;
            case R.id.camera_record_list:
                if (deviceInfo != null) {
                    startActivityWithAnim(new Intent(HaiKangCameraControlActivity.this, CameraRecordListActivity.class).putExtra("CameraInfo", deviceInfo).putExtra("flag", "allday"));
                }
                break;
            case R.id.camera_defence:
                setCameraDefence();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between HD and balanced using the level cached on the first camera of deviceInfo.
     * setQualityMode overwrites that cache on success, so repeated clicks alternate, and any other
     * level goes to HD.
     */
    public void onQualityButtonClick() {
        if (deviceInfo == null) {
            ToastUtils.showShort(this, "获取视频信息失败");
            return;
        }
        List<EZCameraInfo> cameraInfoList = deviceInfo.getCameraInfoList();
        EZConstants.EZVideoLevel defaultVideoLevel = cameraInfoList.get(0).getVideoLevel();
        if (defaultVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
            LogUtils.logD("设置视频质量：" + EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
        } else if (defaultVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
            LogUtils.logD("设置视频质量：" + EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
        } else {//若是其他状态则设置为高清
            LogUtils.logD("设置视频质量：" + EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
        }

    }

    /**
     * Calls the SDK on a pool thread and reports back through mHandler. On success the local mode
     * and the cached camera level are updated before the message is sent, so
     * handleSetVedioModeSuccess already shows the new level. A BaseException sends the fail code,
     * which redraws the old level.
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        if (mEZPlayer == null) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        ToastUtils.showShort(this, "正在设置视频画面");
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mEZOpenSDK.setVideoLevel(sn, deviceInfo.getCameraInfoList().get(0).getCameraNo(), mode.getVideoLevel());
                    mCurrentQulityMode = mode;
                    deviceInfo.getCameraInfoList().get(0).setVideoLevel(mode.getVideoLevel());
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                    // Copied to a local before the null check because onDestroy may clear the
                    // field on the main thread while this worker runs.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_FAIL;
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flips the sound preference kept in LocalInfo, updates both sound icons, then applies the
     * preference to the player.
     */
    private void onSoundBtnClick() {
        if (mLocalInfo.isSoundOpen()) {
            mLocalInfo.setSoundOpen(false);
            fullscreen_button_sound2.setImageResource(R.mipmap.preview_voice_btn_dis);
            realplay_sound_btn.setImageResource(R.mipmap.preview_voice_btn_dis);
        } else {
            mLocalInfo.setSoundOpen(true);
            fullscreen_button_sound2.setImageResource(R.mipmap.preview_voice_btn_sel);
            realplay_sound_btn.setImageResource(R.mipmap.preview_voice_btn_sel);
        }
        setRealPlaySound();
    }

    /**
     * Does nothing before a player exists. Otherwise it records in isSoundOpen what was applied,
     * which stopVoiceTalk reads later.
     */
    private void setRealPlaySound() {
        if (mEZPlayer == null) {
            return;
        }
        if (mLocalInfo.isSoundOpen()) {
            mEZPlayer.openSound();
            isSoundOpen = true;
        } else {
            mEZPlayer.closeSound();
            isSoundOpen = false;
        }
    }

    private void startRealPlayRecord() {
        // Acts as a toggle, so a press while recording stops the recording. The checks then run in
        // order: storage usable, free space, player present.
        if (mIsRecording) {
            stopRealPlayRecord();
            return;
        }

        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.showShortToast(this,"手机SD卡不可用");
            return;
        }

        // at least 20 MB free space is required for recording
        if (SDCardUtil.getSDCardRemainSize() < 20971520L) {
            ToastUtils.showShortToast(this,"手机SD卡内存不足");
            return;
        }

        if (mEZPlayer == null) {
            return;
        }
        mAudioPlayUtils.playAudioFile(AudioPlayUtils.RECORD_SOUND);

        // The file goes to DCIM/ethomeVideo/<DateUtils.getTime()>.mp4 in public storage, the
        // folder named in the stop toast.
        String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        String fileName = sdpath + "/" + "ethomeVideo" + "/" +  DateUtils.getTime() + ".mp4";
        boolean ret = mEZPlayer.startLocalRecordWithFile(fileName);
        // On success the counter shows zero, and startstate 1 makes the first tick restart the
        // count. The chronometer itself is started only by the timer task below.
        if (ret) {
            chronometer.setText(ETStrUtils.FormatMiss(0));
            startstate = 1;
            ToastUtils.showShort(this, "开始录像");
            camera_start_record.setImageResource(R.mipmap.luxiangzhong);
            camera_startrecord_fullscreen.setImageResource(R.mipmap.quanpingluxiangzhong);
            mIsRecording = true;
            chronometer.setVisibility(View.VISIBLE);

            timer = new Timer();
            // Runs once on the timer thread 1000 ms later. If the player reports an OSD time that
            // differs from mRecordTime, it starts the chronometer on the UI thread, stores the
            // time, and cancels the timer and itself.
            task = new TimerTask() {
                @Override
                public void run() {
                    Calendar calendar = mEZPlayer.getOSDTime();
                    if (calendar != null) {
                        String strTime = Utils.OSD2Time(calendar);
                        if (!TextUtils.equals(strTime, mRecordTime)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chronometer.start();
                                }
                            });
                            mRecordTime = strTime;

                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }

                            if (task != null) {
                                task.cancel();
                                task = null;
                            }
                        }
                    }
                }
            };
            timer.schedule(task, 1000);//延迟1000ms
        } else {
            ToastUtils.showShort(this, "录像失败");
            mIsRecording = false;
        }
    }

    private void handleRecordSuccess(String filePath) {

    }

    /**
     * Capture button. While recording it stops the recording instead of taking a picture.
     */
    private void SaveImageToSysAlbum() {
        if (mIsRecording) {
            stopRealPlayRecord();
            return;
        }



        if (SDCardUtil.isSDCardUseable()) {
            if (mEZPlayer == null) {
                return;
            }
            // The capture and the file writes run on a pool thread. The picture goes to
            // DCIM/Camera/<time>.jpg, is inserted into MediaStore, and is announced with a
            // media-scan broadcast so galleries list it. A null bitmap ends the task with no
            // message, and exceptions are only printed.
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = mEZPlayer.capturePicture();
                    if (bitmap != null) {
                        try {
                            mAudioPlayUtils.playAudioFile(AudioPlayUtils.CAPTURE_SOUND);
                            //保存截图，并让本地相册库更新
                            String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
                            String picPath = sdpath + "/" + "Camera" + "/" + DateUtils.getTime() + ".jpg";
                            EZUtils.saveCapturePictrue(picPath, bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(HaiKangCameraControlActivity.this, "截图已保存至相册");
                                }
                            });
                            MediaStore.Images.Media.insertImage(getContentResolver(),
                                    picPath, DateUtils.getTime(), null);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picPath)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(this,"SD卡不可用");
        }

    }

    /**
     * Does nothing unless a player exists and a recording runs. It cancels a pending timer task so
     * that task cannot start the chronometer after the stop, then restores both record icons and
     * the zero display.
     */
    private void stopRealPlayRecord() {
        if (mEZPlayer == null || !mIsRecording) {
            return;
        }
        mAudioPlayUtils.playAudioFile(AudioPlayUtils.RECORD_SOUND);

        mEZPlayer.stopLocalRecord();
        ToastUtils.showShort(this, "录像已保存至DCIM/ethomeVideo目录");

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        chronometer.stop();
        chronometer.setVisibility(View.INVISIBLE);
        camera_start_record.setImageResource(R.mipmap.camera_start_record);
        camera_startrecord_fullscreen.setImageResource(R.mipmap.camera_startrecord_fullscreen);
        miss = 0;
        chronometer.setText(ETStrUtils.FormatMiss(miss));
        mIsRecording = false;
    }

    /**
     * Sends the opposite of isDefence. The flag flips only when the call returns true without an
     * exception.
     */
    private void setCameraDefence() {
        // The SDK call runs on a pool thread. A BaseException shows 设置失败 on the UI thread and
        // leaves isDefence unchanged.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    result = mEZOpenSDK.setDefence(sn, isDefence ?
                            EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE : EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN);
                    LogUtils.logD("setDefenceresult:" + result);
                    if (result) {
                        isDefence = !isDefence;
                        setDefenceUI();
                    }
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HaiKangCameraControlActivity.this, "设置失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from setCameraDefence's worker thread, so the view changes are handed to
     * PlatformUtils.get().execute. The label and icon follow isDefence with the same mapping as
     * setDefenceAndVideoLevelUI.
     */
    private void setDefenceUI() {
        PlatformUtils.get().execute(new Runnable() {
            @Override
            public void run() {
                camera_defence.setImageResource(isDefence ? R.mipmap.camera_open_defence : R.mipmap.camera_close_defence);
                camera_defence_tv.setText(isDefence ? "布防" : "撤防");
            }
        });
    }

    /**
     * initView calls this only for types starting with C. A response with code 200 sets lensEnable
     * and the lens label and icon. Any other code or a failure leaves them as they were.
     */
    private void getCameraLensStatus() {
        cameraControlPresenter.getCameraLensStatus(device.getDeviceProperty(), new EzCameraLensResultCallBack() {
            @Override
            public void sendSuccess(EzCameraLensResult ezCameraLensStatus) {
                if ("200".equals(ezCameraLensStatus.getCode())) {
                    lensEnable = ezCameraLensStatus.getData().getEnable();
                    tv_camera_open_lens.setText(lensEnable == 0 ? "镜头打开" : "镜头遮挡");
                    camera_open_lens.setImageResource(lensEnable == 0 ? R.mipmap.camera_open_lens : R.mipmap.camera_close_lens);
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Requests the opposite state: 1 when lensEnable is 0 and 0 otherwise. Both callbacks dismiss
     * the progress dialog, and lensEnable flips only on code 200, so the UI shows only a confirmed
     * state.
     */
    private void setCameraLensStatus() {
        ProgressUtils.showProgressDialog(progressDialog);
        cameraControlPresenter.setCameraLensStatus(device.getDeviceProperty(), lensEnable == 0 ? "1" : "0", new EZResultCallBack() {
            @Override
            public void sendSuccess(EZResult ezResult) {
                ProgressUtils.dismissProgressDialog(progressDialog);
                if ("200".equals(ezResult.getCode())) {
                    lensEnable = lensEnable == 0 ? 1 : 0;
                    tv_camera_open_lens.setText(lensEnable == 0 ? "镜头打开" : "镜头遮挡");
                    camera_open_lens.setImageResource(lensEnable == 0 ? R.mipmap.camera_open_lens : R.mipmap.camera_close_lens);
                } else {
                    ToastUtils.showShort(HaiKangCameraControlActivity.this, "镜头设置失败");
                }
            }

            @Override
            public void sendFail() {
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShort(HaiKangCameraControlActivity.this, "镜头设置失败");
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait restores the embedded window and any other orientation goes full screen. The
        // stored orientation also lets onResume skip play() in landscape.
        mOrientation = newConfig.orientation;
        LogUtils.logD("执行onConfigurationChanged");
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            toFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the window's current layout size so exitFullScreen can restore it, then hides the
     * title bar and both control areas and lets the surface fill its parent.
     */
    private void toFullScreen() {
        camera_play_sv_width = camera_play_sv.getLayoutParams().width;
        camera_play_sv_height = camera_play_sv.getLayoutParams().height;
        LogUtils.logD("进入全屏时记录初始宽：" + camera_play_sv_width + "高:" + camera_play_sv_height);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title_bar.setVisibility(View.GONE);
        camera_control_new_down_ll.setVisibility(View.GONE);
        realplay_control_rl.setVisibility(View.GONE);
        camera_name_fullscreen.setVisibility(View.VISIBLE);
        tvback_fullscreenmode.setText("返回");

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        camera_play_sv.setLayoutParams(layoutparams);
        tvback_fullscreenmode.setVisibility(View.VISIBLE);
        ez_play_control_fullscreenmode.setVisibility(View.VISIBLE);
        isFullScreen = true;
    }

    /**
     * On the tablet layout the window is rebuilt getDpi wide and 9/16 of that tall. Elsewhere it
     * reuses the size saved by toFullScreen, so toFullScreen must have run first. The lower
     * control area is re-anchored below the video container.
     */
    private void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        camera_name_fullscreen.setVisibility(View.GONE);
        tvback_fullscreenmode.setVisibility(View.GONE);
        ez_play_control_fullscreenmode.setVisibility(View.GONE);
        title_bar.setVisibility(View.VISIBLE);
        camera_control_new_down_ll.setVisibility(View.VISIBLE);
        realplay_control_rl.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutparams;
        if (DensityUtils.isHopeTabletDevice(this)) {
            layoutparams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDpi(this),
                    DensityUtils.getDpi(this) * 9 / 16);
        } else {
            layoutparams = new RelativeLayout.LayoutParams(
                    camera_play_sv_width,
                    camera_play_sv_height);
        }

        layoutparams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        camera_play_sv.setLayoutParams(layoutparams);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutparams1.addRule(RelativeLayout.BELOW, R.id.camera_play_rl);
        camera_control_new_down_ll.setLayoutParams(layoutparams1);
        isFullScreen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In landscape the stream is not restarted from here.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        play();
    }

    /**
     * Shows the surface and fetches EZDeviceInfo on a pool thread, then refreshes defence and
     * quality from it. It then asks mHandler to start playback, or stops playback when it is
     * already running (mStatus 3). A null result or a BaseException shows the replay button.
     */
    private void play() {
        camera_play_sv.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideInputRunnable, 200);
        //请求网络获取设备信息
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logD("获取deviceInfo时sn是：" + sn);
                    deviceInfo = mEZOpenSDK.getDeviceInfo(sn);
                    if (deviceInfo == null) {
                        showGetInfofail();
                    } else {
                        setDefenceAndVideoLevelUI();
                        if (mStatus == 3) {
                            stopRealPlay();
                        } else {
                            Message msg = new Message();
                            msg.what = MSG_AUTO_START_PLAY;
                            Handler handler = mHandler;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (BaseException e) {
                    showGetInfofail();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs from the play() worker thread and hands the view work to PlatformUtils.get().execute.
     * isDefence is true only when getDefence() is 1, and any level other than HD is stored as
     * BALANCED before the icons are drawn.
     */
    private void setDefenceAndVideoLevelUI() {
        PlatformUtils.get().execute(new Runnable() {
            @Override
            public void run() {
                isDefence = (deviceInfo.getDefence() == 1);
                LogUtils.logD("获取到的布防状态是" + isDefence);
                camera_defence.setImageResource(isDefence ? R.mipmap.camera_open_defence : R.mipmap.camera_close_defence);
                camera_defence_tv.setText(isDefence ? "布防" : "撤防");
                EZConstants.EZVideoLevel defaultVideoLevel = deviceInfo.getCameraInfoList().get(0).getVideoLevel();
                mCurrentQulityMode = (defaultVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) ? defaultVideoLevel : EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
                setVideoLevel();
            }
        });
    }

    /**
     * Called from worker threads and from handleMessage. It shows the replay button and a generic
     * failure toast.
     */
    private void showGetInfofail() {
        PlatformUtils.get().execute(new Runnable() {
            @Override
            public void run() {
                iv_replay.setVisibility(View.VISIBLE);
                ToastUtils.showShort(HaiKangCameraControlActivity.this, "视频播放失败");
            }
        });
    }

    @Override
    protected void onStart() {
        // Hands the start and stop lifecycle to the orientation helper.
        mScreenOrientationHelper.postOnStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mScreenOrientationHelper.postOnStop();
        super.onStop();
        // Drops a queued auto-start first. Nothing else happens when the device info was never
        // fetched. Otherwise playback stops unless it is already at status 2, and visual doorbells
        // also end talk.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        if (deviceInfo == null) {
            LogUtils.logD("deviceInfo == null");
            return;
        }

        if (mStatus != 2) {
            LogUtils.logD("stopRealPlay");
            stopRealPlay();
        }
        if (ETUtils.isVisualDoorbell(device)) {
            stopVoiceTalk();
        }
    }

    /**
     * Sets status 2 before stopping, which lets a later startRealPlay pass its guard. The controls
     * are disabled again.
     */
    private void stopRealPlay() {
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
        enableButton(false);
    }

    @Override
    protected void onDestroy() {
        // Queued messages and callbacks are removed before mHandler is cleared so none run on a
        // destroyed activity. Then the talk countdown is cancelled, talk and playback stop, and
        // the player is released.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
        mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
        mHandler.removeMessages(133);
        mHandler.removeCallbacks(hideInputRunnable);
        mHandler.removeCallbacks(runnable);
        mHandler = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopVoiceTalk();
        stopRealPlay();
        if (mEZPlayer != null) {
            mEZOpenSDK.releasePlayer(mEZPlayer);
        }
        ETConstant.deviceId = "";
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the details screen also finishes this screen with RESULT_OK. Result 10065
        // with data carries an updated DeviceAndRoomInfo: an event asks the device lists to
        // refresh, and the toolbar takes the new name.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
            finishWithAnimation();
        } else if (resultCode == 10065 && data != null) { //弹框提示添加到某个房间
            EventBus.getDefault().post(new EventBusString(true, "AddCameraToFragment", "AddCameraToFragment"));//添加成功后通知设备列表刷新该房间
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            tvToolBarName.setText(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks the icons from mCurrentQulityMode. HD shows quality_balanced on both buttons, and any
     * other level shows quality_flunet. Nothing changes before deviceInfo exists.
     */
    private void setVideoLevel() {
        if (deviceInfo == null) {
            return;
        }

        if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
            fullscreen_button_quality2.setImageResource(R.mipmap.quality_balanced);
            realplay_quality_btn.setImageResource(R.mipmap.quality_balanced);
        } else {
            fullscreen_button_quality2.setImageResource(R.mipmap.quality_flunet);
            realplay_quality_btn.setImageResource(R.mipmap.quality_flunet);
        }
    }

    /**
     * Needs deviceInfo. Cameras that are not visual doorbells show the talk dialog. Sound is
     * closed before talk starts, and stopVoiceTalk reopens it.
     */
    private void startVoiceTalk() {
        if (deviceInfo == null) {
            return;
        }
        LogUtils.logD("startVoiceTalk");
        if (!ETUtils.isVisualDoorbell(device)) {
            pressTalkDialog.show();
        }
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
            mEZPlayer.startVoiceTalk();
        }
    }

    /**
     * Needs deviceInfo and a player. It dismisses the talk dialog if shown and restores sound only
     * when isSoundOpen was on before talk.
     */
    private void stopVoiceTalk() {
        if (deviceInfo == null) {
            return;
        }
        if (mEZPlayer != null) {
            if (pressTalkDialog != null && pressTalkDialog.isShowing()) {
                pressTalkDialog.dismiss();
            }
            LogUtils.logD("stopVoiceTalk");
            mEZPlayer.stopVoiceTalk();
            if (isSoundOpen) {
                LogUtils.logD("对讲完成开启声音");
                mEZPlayer.openSound();
            }
        }
    }

    /**
     * Sets a 100 s talk limit that ticks each second. The labels change only in the last 10 s and
     * show the rounded-up count; for example, 9500 ms left gives 9 + 1 = 10 s. When time runs out,
     * playback and talk stop and the replay button appears.
     */
    private void voiceTalkTimer() {
        countDownTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                long lt = millisUntilFinished / 1000;
                if (lt < 10) {
                    tv_speak.setText("剩余时间" + (lt + 1) + "s");
                    tv_speak_h.setText("剩余时间" + (lt + 1) + "s");
                }


            }

            public void onFinish() {
                ToastUtils.showShort(mContext, "对讲时间到了，请稍后点击继续");
                iv_replay.setVisibility(View.VISIBLE);
                stopRealPlay();
                stopVoiceTalk();
            }
        }.start();
    }

    /**
     * Ignored while starting (1) or playing (3) and without a network. Status becomes 1 before the
     * worker runs, so a second call in the meantime is dropped. The worker releases any old player
     * and creates one for sn and the first camera. It routes the player's messages to mHandler and
     * attaches the current surface holder, which surfaceCreated supplies later if it is still
     * null.
     */
    private void startRealPlay() {
        if (mStatus == 1 || mStatus == 3) {
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, "视频播放失败，请检查您的网络");
            return;
        }
        mStatus = 1;
        camera_single_pb.setVisibility(View.VISIBLE);
        if (deviceInfo != null) {
            final int cameraNo = deviceInfo.getCameraInfoList().get(0).getCameraNo();
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logD("cameraNo:" + cameraNo);
                    if (mEZPlayer != null) {
                        mEZOpenSDK.releasePlayer(mEZPlayer);
                    }
                    mEZPlayer = mEZOpenSDK.createPlayer(sn, cameraNo);
                    if (mEZPlayer == null) {
                        showGetInfofail();
                    } else {
                        mEZPlayer.setHandler(mHandler);
                        mEZPlayer.setSurfaceHold(mRealPlaySh);
                        mEZPlayer.startRealPlay();
                    }
                }
            });

        }
    }

    /**
     * Runs on the main thread for this activity's own codes and for the player's numeric codes. It
     * returns false on every path, and it ignores messages once the activity is finishing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.logD("msg.what" + msg.what);
        if (isFinishing()) {
            LogUtils.logD("isFinishing");
            return false;
        }
        switch (msg.what) {
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            // After a successful play the sound is forced off in LocalInfo, the player and both
            // icons, and sensor rotation is enabled. Visual doorbells start talking right away and
            // show both talk areas.
            case 102:
                LogUtils.logD("MSG_REALPLAY_PLAY_SUCCESS");
                handlePlaySuccess(msg);
                mEZPlayer.closeSound();
                isSoundOpen = false;
                mLocalInfo.setSoundOpen(false);
                realplay_sound_btn.setImageResource(R.mipmap.preview_voice_btn_dis);
                fullscreen_button_sound2.setImageResource(R.mipmap.preview_voice_btn_dis);
                mScreenOrientationHelper.enableSensorOrientation();
                //该设备是可视门铃,直接开启对讲
                if (ETUtils.isVisualDoorbell(device)) {
                    startVoiceTalk();
                    camera_press_speak_ll.setVisibility(View.VISIBLE);
                    camera_press_speak_ll2.setVisibility(View.VISIBLE);
                }
                break;
            // A play failure stops playback, shows the replay button with an error toast, and
            // turns sensor rotation off.
            case 103:
                LogUtils.logD("MSG_REALPLAY_PLAY_FAIL");
                handlePlayFail(msg.arg1, msg.arg2);
                mScreenOrientationHelper.disableSensorOrientation();
                break;
            case 127:
                LogUtils.logD("MSG_REALPLAY_CONNECTION_SUCCESS");
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                handleSetVedioModeFail(msg.arg1);
                break;
            case MSG_HIDE_PTZ_DIRECTION:
            case MSG_CLOSE_PTZ_PROMPT:
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            // Resets mStatus to 0 so startRealPlay's guard lets the start through.
            case MSG_PREVIEW_START_PLAY:
                mStatus = 0;
                startRealPlay();
                break;
            case 125:
                LogUtils.logD("MSG_REALPLAY_PLAY_START");
                break;
            case 126:
                LogUtils.logD("MSG_REALPLAY_CONNECTION_START");
                break;
            case 124:
                handlePtzControlFail(msg);
                break;
            case 107:
                handleRecordSuccess((String) msg.obj);
                break;
            case 108:
                handleRecordFail(msg.arg1);
                break;
            // For visual doorbells, a talk failure or stop sets the labels to 点击对讲, which opens
            // the click path in setPressListener, and cancels the countdown.
            case 114:
                LogUtils.logD("对讲失败");
                if (ETUtils.isVisualDoorbell(device)) {
                    tv_speak.setText("点击对讲");
                    tv_speak_h.setText("点击对讲");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                break;
            case 115:
                LogUtils.logD("对讲停止");
                if (ETUtils.isVisualDoorbell(device)) {
                    tv_speak.setText("点击对讲");
                    tv_speak_h.setText("点击对讲");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                break;
            // When talk starts the labels show 对讲中..., and only visual doorbells get the 100 s
            // countdown.
            case 113:
                LogUtils.logD("对讲成功");
                tv_speak.setText("对讲中...");
                tv_speak_h.setText("对讲中...");
                if (ETUtils.isVisualDoorbell(device)) {
                    voiceTalkTimer();
                }
                break;
            //获取设备信息成功
            case 100:
                LogUtils.logD("MSG_GET_CAMERA_INFO_SUCCESS");
                break;
            case 111:
                showGetInfofail();
                break;
            case 112:
                showGetInfofail();
                break;
            default:
                break;
        }
        return false;
    }

    private void handlePtzControlFail(Message msg) {
        LogUtils.logD("handlePtzControlFail:" + msg.arg1);
        switch (msg.arg1) {
            default:
                break;
        }
    }

    private void handleSetVedioModeSuccess() {
        setVideoLevel();
        // Playback restarts only if it was running. stopRealPlay must come first because
        // startRealPlay ignores status 3. The restart is posted to mHandler 1 s later.
        if (mStatus == 3) {
            stopRealPlay();
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_START_PLAY, 1000);
        }
    }

    private void handleSetVedioModeFail(int errorCode) {
        setVideoLevel();
    }

    /**
     * A record failure from the player ends the local recording and resets the counter and icons.
     */
    private void handleRecordFail(int errorCode) {
        /*录像失败*/
        if (mIsRecording) {
            stopRealPlayRecord();
        }
    }

    /**
     * Status 3 is what play(), the talk click path and handleSetVedioModeSuccess check for running
     * playback.
     */
    private void handlePlaySuccess(Message msg) {
        /*预览成功*/
        mStatus = 3;
        camera_single_pb.setVisibility(View.INVISIBLE);
        enableButton(true);
    }

    private void handlePlayFail(int errorCode, int moduleCode) {
        LogUtils.logD("handlePlayFail:" + errorCode);
        stopRealPlay();
        camera_single_pb.setVisibility(View.INVISIBLE);
        iv_replay.setVisibility(View.VISIBLE);
        updateRealPlayFailUI(errorCode);
    }

    private void updateRealPlayFailUI(int errorCode) {
        // Known codes get a specific toast, and every other code gets the generic failure text.
        switch (errorCode) {
            case 395546:
            case 380045: {/*当前预览数已到上限*/
                ToastUtils.showShort(this, "摄像机观看数已达上限");
                break;
            }
            case 400903: {/*终端绑定，请在萤石客户端解除*/
                ToastUtils.showShort(this, "请在萤石客户端关闭终端绑定");
                break;
            }
            case 400901: {/*设备不在线*/
                ToastUtils.showShort(this, "设备不在线");
                break;
            }
            default:
                ToastUtils.showShort(this, "视频播放失败");
        }
    }

    private void updateRealPlayUI() {

    }

    @Override
    public void onClick(View v) {
        // The toolbar's right button opens the details screen for a result unless a recording
        // runs. The replay button hides itself and calls play().
        switch (v.getId()) {
            case R.id.bt_toolbar_right:
                if (mIsRecording) {
                    ToastUtils.showShortToast(this,"请先停止录像");
                    return;
                }
                startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId).putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                break;
            case R.id.iv_replay:
                iv_replay.setVisibility(View.GONE);
                play();
                break;
        }
    }

    /**
     * Handles touches on the video. The detector sees every event first, and onDown returning true
     * keeps it receiving the gesture. On release, the move that onFling started is stopped using
     * the direction saved in fangxiang, and the direction is reset.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (fangxiang.equals("up")) {
                doCancelcontrolPTZ(EZConstants.EZPTZCommand.EZPTZCommandUp);
            } else if (fangxiang.equals("left")) {
                doCancelcontrolPTZ(EZConstants.EZPTZCommand.EZPTZCommandLeft);
            } else if (fangxiang.equals("right")) {
                doCancelcontrolPTZ(EZConstants.EZPTZCommand.EZPTZCommandRight);
            } else if (fangxiang.equals("down")) {
                doCancelcontrolPTZ(EZConstants.EZPTZCommand.EZPTZCommandDown);
            }
            fangxiang = "null";
        }
        return false;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            final float oldX = e1.getX();
            final float newX = e2.getX();

            final float oldY = e1.getY();
            final float newY = e2.getY();

            // A fling counts when it travels more than 120 px, and horizontal is tested before
            // vertical. For example, from (500,400) to (300,200) both axes pass 120, so the camera
            // goes left. Only one move starts per gesture because fangxiang must still read null.
            if (oldX - newX > 120 && (Math.abs(velocityX) > 0)) {
                if (fangxiang.equals("null")) {
                    doStartControlPTZ(EZConstants.EZPTZCommand.EZPTZCommandLeft);
                    fangxiang = "left";
                }
            } else if (newX - oldX > 120 && (Math.abs(velocityX) > 0)) {
                if (fangxiang.equals("null")) {
                    doStartControlPTZ(EZConstants.EZPTZCommand.EZPTZCommandRight);
                    fangxiang = "right";
                }
            } else if (oldY - newY > 120 && (Math.abs(velocityY) > 0)) {
                if (fangxiang.equals("null")) {
                    doStartControlPTZ(EZConstants.EZPTZCommand.EZPTZCommandUp);
                    fangxiang = "up";
                }
            } else if (newY - oldY > 120 && (Math.abs(velocityY) > 0)) {
                if (fangxiang.equals("null")) {
                    doStartControlPTZ(EZConstants.EZPTZCommand.EZPTZCommandDown);
                    fangxiang = "down";
                }
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In full screen a tap toggles the back button, the name and the control overlay.
            // Showing them schedules runnable to hide them after 5 s, and hiding them cancels it.
            if (isFullScreen) {
                if (tvback_fullscreenmode.getVisibility() == View.GONE) {
                    tvback_fullscreenmode.setVisibility(View.VISIBLE);
                    camera_name_fullscreen.setVisibility(View.VISIBLE);
                    ez_play_control_fullscreenmode.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(runnable, 5000);
                } else {
                    tvback_fullscreenmode.setVisibility(View.GONE);
                    camera_name_fullscreen.setVisibility(View.GONE);
                    ez_play_control_fullscreenmode.setVisibility(View.GONE);
                    mHandler.removeCallbacks(runnable);
                }
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    };
    // hides the fullscreen controls again after a delay
    Runnable runnable = new Runnable() {
        public void run() {
            if (tvback_fullscreenmode.getVisibility() == View.VISIBLE && isFullScreen) {
                tvback_fullscreenmode.setVisibility(View.GONE);
                camera_name_fullscreen.setVisibility(View.GONE);
                ez_play_control_fullscreenmode.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Needs deviceInfo. It starts a continuous move at speed 2 on a pool thread, and a
     * BaseException is only printed.
     */
    private void doStartControlPTZ(final EZConstants.EZPTZCommand ezptzCommand) {
        if (deviceInfo == null) {
            return;
        }
        final EZConstants.EZPTZAction ezptzActionSTART = EZConstants.EZPTZAction.EZPTZActionSTART;
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    int cameraNo1 = deviceInfo.getCameraInfoList().get(0).getCameraNo();
                    mEZOpenSDK.controlPTZ(sn, cameraNo1, ezptzCommand, ezptzActionSTART, 2);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the matching STOP at speed 1 one second after release, first through mHandler and then
     * on a pool thread, so the camera keeps moving for about that second.
     */
    private void doCancelcontrolPTZ(final EZConstants.EZPTZCommand ezptzCommand) {
        final EZConstants.EZPTZAction stop = EZConstants.EZPTZAction.EZPTZActionSTOP;
        if (deviceInfo == null) {
            return;
        }
        final int cameraNo = deviceInfo.getCameraInfoList().get(0).getCameraNo();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mEZOpenSDK.controlPTZ(sn, cameraNo, ezptzCommand, stop, 1);
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void back(View v) {
        // In full screen, back rotates to portrait instead of leaving. Leaving is blocked while
        // recording, and when launched with roomToDevice the result 10057 is set before the base
        // back runs.
        if (isFullScreen) {
            mScreenOrientationHelper.portrait();
        } else {
            if(mIsRecording){
                ToastUtils.showShortToast(this,"请先停止录像");
                return;
            }
            if (flagStr != null && "roomToDevice".equals(flagStr)) {
                setResult(10057);
            }
            super.back(v);
        }
    }

    /**
     * Builds a one-button confirm dialog on the UI thread, and the button only dismisses it.
     */
    private void showDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final NormalDialog dialog = DialogUtils.createConfirmDialog(HaiKangCameraControlActivity.this);
                dialog.btnText("确定").content("布防撤防需要插入存储卡").show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

}
