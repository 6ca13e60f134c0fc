/*
 * Scans barcodes and QR codes from the camera preview or from a gallery image, and sends the
 * decoded text into a pairing flow chosen by intent extras. The camera starts only once the
 * activity has resumed and the preview surface exists. CaptureActivityHandler then passes decode
 * results back to handleDecode, which branches on the "flag" extra and on the first three
 * characters of requestedTypeId. Gallery images are turned into a file path, decoded on an IO
 * thread and passed to the same handleDecode through an RxJava observer. Several rejection paths
 * show a toast and post reScan five seconds later; reScan restarts the camera by calling onPause
 * and then onResume.
 */
package com.brivora.ethome.view.pair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbenor.util.DeviceDaoHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.brivora.ethome.R;
import com.brivora.ethome.base.RootActivity;
import com.brivora.ethome.diyview.ViewfinderView;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.diyview.scan.CameraManager;
import com.brivora.ethome.diyview.scan.CaptureActivityHandler;
import com.brivora.ethome.diyview.scan.DecodeFormatManager;
import com.brivora.ethome.diyview.scan.InactivityTimer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.PhotoQRCodeUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.camera.CheckCameraStatusActivity;
import com.brivora.ethome.view.gw.BindGateWayActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：二维码扫描
 */
public final class CaptureActivity extends RootActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final float BEEP_VOLUME = 0.10f;
    /**
     * 是否开启闪光灯
     */
    public static final String KEY_FRONT_LIGHT = "preferences_front_light";
    /**
     * Length in milliseconds passed to Vibrator.vibrate each time a code is decoded while mVibrate
     * is set.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Used together with the suffix below: in onResume, a data string that contains both selects
     * DecodeFormatManager.PRODUCT_FORMATS.
     */
    private static final String PRODUCT_SEARCH_URL_PREFIX = "http://www.google";
    private static final String PRODUCT_SEARCH_URL_SUFFIX = "/m/products/scan";
    /**
     * A data string that starts with either entry makes isZXingURL true, so onResume parses the
     * formats from that URI's query.
     */
    private static final String[] ZXING_URLS = {"http://zxing.appspot.com/scan", "zxing://scan/"};

    /**
     * When a result comes back for this request code, onActivityResult passes it on with this
     * value as the result code and finishes.
     */
    public static final int REQUEST_CODE_CLOUD = 1;

    /**
     * A result for this request code is passed on only when it is RESULT_OK.
     */
    public static final int REQUEST_ADD_PROBE = 2;
    private final boolean mPlayBeep = false;
    /**
     * Seeks the player back to the start when playback ends, so the same sound can play again from
     * the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    /**
     * Created anew in every onResume and closed in onPause; the same instance goes to the
     * viewfinder view and to the handler built in initCamera.
     */
    private CameraManager cameraManager;
    private ViewfinderView mViewfinderView = null;
    private TextView mTxtResult = null;
    private CheckBox ckbLight;
    /**
     * Resumed and paused along with the activity, notified on every decode and shut down in
     * onDestroy.
     */
    private InactivityTimer mInactivityTimer = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set to true by initCamera, so playBeepSoundAndVibrate vibrates only after the camera has
     * been set up at least once.
     */
    private boolean mVibrate = false;
    private String characterSet;
    /**
     * This field, the verification code and deviceType are overwritten by the newline-separated
     * camera code parser further down.
     */
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    /**
     * Makes the pre-draw listener lay out the hint text and open the prompt window only once, on
     * the first draw.
     */
    private boolean mHasMeasured = false;
    /**
     * onResume and surfaceCreated call initCamera only while this is true; onPause sets it back to
     * true.
     */
    private boolean mHasShow = true;
    private String deviceType = "";
    /**
     * Holds a result while no handler exists; decodeOrStoreSavedBitmap sends it on once a handler
     * is there.
     */
    private Result savedResultToShow;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. It decides whether onResume opens the
     * camera at once or registers for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Null from onPause until initCamera builds a new one. The rejection handlers use it to post
     * the delayed rescan, so no rescan is scheduled while it is null.
     */
    private CaptureActivityHandler handler;
    /**
     * The first three characters select the branch in addDevcie. The value can be rewritten before
     * it is forwarded: to "0240" or "0250" in the WiFi branch, or to "0430" in the camera branch.
     */
    private String requestedTypeId;
    /**
     * Posted with a 5000 ms delay after a rejected code; onPause removes it so that it cannot fire
     * after the camera is closed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            reScan();
        }
    };
    /**
     * Rebuilt in every onResume and handed to the new CaptureActivityHandler in initCamera.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String sourceUrl;
    /**
     * Stays "-1" until a gateway code is scanned; it is then forwarded with the gateJoin success
     * event.
     */
    private String mGateway = "-1";
    /**
     * A null value means the device is added to a room, so init reads requestedId and roomId. The
     * value "addSmartCenter" sends decoded codes to addSmartCenter instead.
     */
    private String flag;
    private long roomId;
    private long requestedId;
    /**
     * Written by getPhotoInfo and read right afterwards in onActivityResult to start decoding the
     * gallery image.
     */
    private String photo_path;
    protected DialogLoad progressDialog;
    /**
     * Receives the gallery decode result on the main thread. An empty string means parsePhoto
     * found no code; any other value goes through handleDecode with a null bitmap, exactly like a
     * camera result.
     */
    private Observer<String> observer = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String value) {
            ProgressUtils.dismissProgressDialog(progressDialog);
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showShort(getApplicationContext(), "未识别到二维码/条形码");
            } else {
                LogUtils.logD("--------相册二维码识别-value：" + value);
                handleDecode(value, null);
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * Its gateJoin result does not come back as a return value; it arrives as a "gateJoin"
     * EventBusString in onEventMainThread.
     */
    private SmartLockInfoPresenter smartLockInfoPresenter;
    private String pairedCurtain;
    /**
     * Read in handleWiFiDevcieId whenever pairedCurtain is non-null, so that extra is expected to
     * come with pairedCurtain.
     */
    private ETDevice pairedETDevice;
    private String isFromDoubleCurtain;
    private TextView tvToolBarName;
    private Button btToolBarRight;
    private Button mBtnRight;
    /**
     * When non-empty, findViews changes the hint text and hides the gallery button, which leaves
     * camera scanning as the only input.
     */
    private String mA1DeviceSeries;
    private PopupWindow mPromptWindow;

    private static boolean isZXingURL(String dataString) {
        if (dataString == null) {
            return false;
        }
        for (String url : ZXING_URLS) {
            if (dataString.startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null between onPause and the next initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * The layout must be set before findViews looks up its views. init runs before findViews
     * because it resets the front-light preference to false, which findViews then copies into the
     * checkbox.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Phones are locked to portrait; tablets keep the orientation the system chooses.
        if (!DensityUtils.isTabletDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        }
        setContentView(R.layout.capture_activity);
        // EventBus.register throws if the subscriber is already registered, so the check prevents
        // a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartLockInfoPresenter = new SmartLockInfoPresenter(this);
        // Starting with no surface makes the first onResume wait for surfaceCreated before it
        // opens the camera.
        hasSurface = false;
        init();
        findViews();
        setListener();
    }

    private void init() {
        progressDialog = new DialogLoad(this);
        mInactivityTimer = new InactivityTimer(this);
        mA1DeviceSeries = getIntent().getStringExtra("a1_device_series");
        setPramaFrontLight(false);
        flag = getIntent().getStringExtra("flag");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        isFromDoubleCurtain = getIntent().getStringExtra("isFromDoubleCurtain");
        pairedCurtain = getIntent().getStringExtra("pairedCurtain");
        pairedETDevice = (ETDevice) getIntent().getSerializableExtra("pairedETDevice");
        // When the extras are missing, getLongExtra gives -1. When flag is set these fields stay
        // at their field default of 0.
        if (flag == null) {
            requestedId = getIntent().getLongExtra("iD", -1);
            roomId = getIntent().getLongExtra("roomId", -1);
        }
    }

    private void findViews() {
        ckbLight = (CheckBox) findViewById(R.id.ckbLight);
        btToolBarRight = (Button) findViewById(R.id.bt_toolbar_right);
        tvToolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        setmViewfinderView((ViewfinderView) findViewById(R.id.viewfinder_view));
        mTxtResult = (TextView) findViewById(R.id.txtResult);
        // Because init has just written false, this normally shows the light as off.
        boolean isOpen = getPramaFrontLight();
        ckbLight.setChecked(isOpen);
        if (!TextUtils.isEmpty(mA1DeviceSeries)) {
            mTxtResult.setText("探测器机身上的二维码");
            btToolBarRight.setVisibility(View.GONE);
        }
        tvToolBarName.setText("扫描二维码/条形码");
        btToolBarRight.setText("相册");
        btToolBarRight.setOnClickListener(this);
    }

    /**
     * 获取是否打开闪光灯
     */
    private boolean getPramaFrontLight() {
        // Returns false when the key has never been written.
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(this);
        return mSP.getBoolean(KEY_FRONT_LIGHT, false);
    }

    /**
     * 保存是否打开闪光灯
     */
    private void setPramaFrontLight(boolean isOpen) {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor mEditor = mSP.edit();
        mEditor.putBoolean(KEY_FRONT_LIGHT, isOpen);
        // commit writes synchronously, so a getPramaFrontLight call right after it already sees
        // the new value.
        mEditor.commit();
    }


    /**
     * The checkbox toggles the stored value, not its own checked state. reScan then restarts the
     * camera, and onResume sets the checkbox from the stored value again.
     */
    private void setListener() {
        ckbLight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPramaFrontLight(!getPramaFrontLight());
                reScan();
            }
        });
        // Runs at first draw, when mTxtResult has a measured height. For heightPixels 2000 and a
        // text height of 60, dest is 1660 and moveLength is (2000 - 1660) / 2 - 30 = 140, which
        // becomes the bottom padding. Returning true lets the draw continue.
        mTxtResult.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!mHasMeasured) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float dest = metrics.heightPixels * 0.83f;// 获取提示框可以移动的距离
                    int moveLength = (int) ((metrics.heightPixels - dest) / 2 - mTxtResult.getMeasuredHeight() / 2f);
                    LogUtils.logD("moveLength = " + moveLength);
                    if (moveLength > 0) {
                        mTxtResult.setPadding(0, 0, 0, moveLength);
                    }
                    mHasMeasured = true;
                    // The prompt popup is opened here rather than in onCreate, so the anchor view
                    // is already attached to a window when showAtLocation runs.
                    openPromptWindow(findViewById(R.id.flt_layout));
                }
                return true;
            }
        });
    }

    /**
     * A fresh CameraManager is created, and handler is set to null so that initCamera builds a new
     * handler around the new manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logD(" CaptureActivity  onResume .....");
        cameraManager = new CameraManager(getApplication());
        getmViewfinderView().setCameraManager(cameraManager);
        handler = null;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            if (mHasShow) {
                initCamera();
            }
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mInactivityTimer.onResume();
        // 取意图为扫描二维码
        Intent intent = getIntent();
        decodeFormats = null;
        characterSet = null;
        if (intent != null) {
            String action = intent.getAction();
            String dataString = intent.getDataString();
            if ("com.google.zxing.client.android.SCAN".equals(action)) {
                // Scan the formats the intent requested.
                decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
                // 支持在Scan中指定扫描框的宽高
                if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                    // A non-positive width or height is ignored, and the camera manager keeps its
                    // default framing rectangle.
                    if (width > 0 && height > 0) {
                        cameraManager.setManualFramingRect(width, height);
                    }
                }
            } else if (dataString != null && dataString.contains(PRODUCT_SEARCH_URL_PREFIX) && dataString.contains(PRODUCT_SEARCH_URL_SUFFIX)) {
                // Scan only products.
                sourceUrl = dataString;
                decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;
            } else if (isZXingURL(dataString)) {
                // Scan formats requested in query string (all formats if none
                // specified).
                sourceUrl = dataString;
                Uri inputUri = Uri.parse(sourceUrl);
                decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);
            }
            // Stays null when the CHARACTER_SET extra is absent.
            characterSet = intent.getStringExtra("CHARACTER_SET");
        }
        // Barcodes and QR codes alike: the codes of gateways, cameras and Wi-Fi devices are QR codes.
        decodeFormats = EnumSet.copyOf(DecodeFormatManager.ONE_D_FORMATS);
        // EnumSet.copyOf returns a new set, so this add leaves the shared ONE_D_FORMATS set
        // unchanged.
        decodeFormats.add(BarcodeFormat.QR_CODE);

        // Syncs the checkbox again, because reScan and activity launches may have changed the
        // stored value.
        ckbLight.setChecked(getPramaFrontLight());
    }

    /**
     * The handler is shut down and any pending delayed rescan removed before the camera driver is
     * closed. The surface callback is removed only if no surface was created, so a later
     * surfaceCreated cannot start the camera while the activity is paused.
     */
    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler.removeCallbacks(runnable);
            handler = null;
        }
        mInactivityTimer.onPause();
        cameraManager.closeDriver();
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
        mHasShow = true;
    }

    /**
     * Unregistering matches the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        mInactivityTimer.shutdown();
        closePromptWindow();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * With no handler the result is only stored. Once a handler exists, the stored or given result
     * is sent as a decode_succeeded message and the stored copy is cleared. initCamera calls this
     * with nulls to flush a result stored earlier.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        // Bitmap isn't used
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * The hasSurface check stops a repeated callback from opening the camera a second time.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (mHasShow) {
                initCamera();
            }
        }
    }

    /**
     * Clearing the flag makes the next onResume register for the callback again instead of opening
     * the camera at once.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    /**
     * Single entry point for camera and gallery results. The text is trimmed first. The
     * smart-center path lowercases the whole code, while the device path passes the original case
     * and the WiFi branch lowercases later.
     */
    public void handleDecode(String codeData, Bitmap barcode) {
        mInactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        LogUtils.logD("扫描出的字符串是：" + codeData);
        codeData = codeData.trim();
        if ("addSmartCenter".equals(flag)) {
            LogUtils.logD("进入添加新智慧中心流程");
            addSmartCenter(codeData.toLowerCase());
        } else {
            LogUtils.logD("进入添加设备流程");
            addDevcie(codeData);
        }
    }

    /**
     * 扫描添加新智慧中心
     */
    private void addSmartCenter(String codeData) {
        // A non-matching code only shows a toast; no rescan is posted, so the camera keeps its
        // current state.
        if (GwUtils.isGWCode(codeData)) {
            startActivity(new Intent(CaptureActivity.this, BindGateWayActivity.class).putExtra("gwId", codeData).putExtra("flag", "addNewSmartCenter"));
            finish();
        } else {
            ToastUtils.showLong(this, "请扫描正确的智慧中心二维码");
        }
    }

    /**
     * Branches on the first three characters of requestedTypeId. The gateway branch needs both a
     * gateway id from ETStrUtils.getGateway and the prefix "00e"; a gateway code scanned under any
     * other prefix goes on to the later checks.
     */
    private void addDevcie(String codeData) {
        String gateID = ETStrUtils.getGateway(codeData);
        if (gateID != null && requestedTypeId.substring(0, 3).equals("00e")) {
            LogUtils.logD("---------网关ID:" + gateID);
            // The join result arrives later through onEventMainThread, which forwards mGateway
            // along with it.
            smartLockInfoPresenter.gateJoin(gateID);
            mGateway = gateID;
        } else if (requestedTypeId.substring(0, 3).equals("00c")
                || requestedTypeId.substring(0, 3).equals("028")
                || requestedTypeId.substring(0, 3).equals("043")) {// 摄像机
            // Codes in the deviceid= form are refused with a toast and a delayed rescan. Codes in
            // the web-host form are rewritten to the short prefix, so both forms go through the
            // same parser.
            if (codeData.startsWith("deviceid=")) {
                handleEasycamCameraId();
            } else if (codeData.startsWith("ys7") || codeData.startsWith("XXX")) {
                LogUtils.logD("扫描出的字符串sn是：" + codeData);
                handleHaiKangCameraId(codeData);
            } else if (codeData.startsWith("www.ys7.com")) {
                LogUtils.logD("扫描出的字符串sn是：" + codeData);
                handleHaiKangCameraId(codeData.replace("www.ys7.com", "ys7"));
            } else {
                handleErrorId();
            }
        } else if (requestedTypeId.substring(0, 3).equals("00d")) {//遥控器
            handleRemoterId(codeData);
        } else if (requestedTypeId.substring(0, 3).equals("017")
                || requestedTypeId.substring(0, 3).equals("019")
                || requestedTypeId.substring(0, 3).equals("016")
                || requestedTypeId.substring(0, 3).equals("01b")
                || requestedTypeId.substring(0, 3).equals("01a")
                || requestedTypeId.substring(0, 3).equals("01f")
                || requestedTypeId.substring(0, 3).equals("024")
                || requestedTypeId.substring(0, 3).equals("025")
                || requestedTypeId.substring(0, 3).equals("026")
                || requestedTypeId.substring(0, 3).equals("027")
                || requestedTypeId.substring(0, 3).equals("021")
                || requestedTypeId.substring(0, 3).equals("029")
                || requestedTypeId.substring(0, 3).equals("022")
                || requestedTypeId.substring(0, 3).equals("02b")
                || requestedTypeId.substring(0, 3).equals("02a")
                || requestedTypeId.substring(0, 3).equals("02d")
                ) {// wifi设备
            handleWiFiDevcieId(codeData.toLowerCase());
        }
    }

    /**
     * Takes the type from the code. A code containing both "typeid" and "company" gives characters
     * 7 to 9. Any other code gives characters 2 to 4, or an empty string when it is shorter than
     * 5, and an empty string never matches a three-character prefix. For example, "xx024abcdef"
     * gives "024".
     */
    private void handleWiFiDevcieId(String codeData) {
        String deviceTypeId;
        if (codeData.contains("typeid") && codeData.contains("company")) {
            // 含typeid和company的二维码，类型取第7到10位
            deviceTypeId = codeData.substring(7, 10);
        } else {
            deviceTypeId = codeData.length() >= 5 ? codeData.substring(2, 5) : "";
        }
        // For switch requests the id is rewritten to match the scanned switch kind, so the prefix
        // check below compares against the new value. If the scanned type is neither kind, the id
        // is left unchanged.
        if(ETUtils.isSwitchDeviceWifi(requestedTypeId)) {
            //当前扫码的设备为单/双开单控
            if (ETUtils.isOneSwitchWifi(deviceTypeId)) {
                requestedTypeId="0240";
            } else if (ETUtils.isTwoSwitchWifi(deviceTypeId)) {
                requestedTypeId = "0250";
            }
        }
        LogUtils.logD("wifi设备类型：" + deviceTypeId);
        // The checks run in this order: code format first, then an already-stored device with the
        // same id, then a type mismatch; only a code that passes all three opens
        // CheckETWiFiDeviceActivity.
        if (!ETUtils.isWiFiDeviceId(codeData)) {
            handleErrorId();
        } else if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(codeData) != null) {
            handleHaveAdd();
        } else if (!requestedTypeId.substring(0, 3).equals(deviceTypeId)) {
            handleTypeError();
        } else {
            Intent intent = new Intent(this, CheckETWiFiDeviceActivity.class)
                    .putExtra("deviceId", codeData)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("iD", requestedId)
                    .putExtra("roomId", roomId);
            if (isFromDoubleCurtain != null) {
                //从双开单控跳进绑定双开2
                intent.putExtra("isFromDoubleCurtain", isFromDoubleCurtain);
            }
            // Pairing a curtain with itself is refused with a toast and a return. No rescan is
            // posted, and the activity stays open.
            if (pairedCurtain != null) {
                //从双开单控跳进绑定双开1
                if (codeData.equals(pairedETDevice.getDeviceId())) {
                    //如果绑定的sn是自己
                    ToastUtils.showShort(this, "纱窗帘和布窗帘不能为同一设备");
                    return;
                } else {
                    intent.putExtra("pairedCurtain", pairedCurtain);
                    intent.putExtra("pairedETDevice", pairedETDevice);
                }
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * 该设备已添加
     */
    private void handleHaveAdd() {
        ToastUtils.showShortToast(this, "设备已被添加");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 类型错误
     */
    private void handleTypeError() {
        ToastUtils.showShortToast(this, "设备类型错误");
        if (handler != null) {
            handler.postDelayed(runnable, 5000);
        }
    }

    /**
     * Holds the last serial accepted by the remote or camera branch, so it can be forwarded to the
     * next activity.
     */
    private String sn;

    /**
     * 遥控器 手动响应扫描结果
     */

    private void handleRemoterId(String codeData) {
        // The anchored pattern accepts exactly twelve digits: "123456789012" passes, while
        // "12345678901" or any code with a letter is rejected with a delayed rescan.
        sn = codeData;
        // 匹配成功代表传过来的是12位数字，也就是sn
        if (sn.matches("^\\d{12}$")) {
            if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(sn) != null) {
                handleHaveAdd();
            } else {
                Intent intent = new Intent(CaptureActivity.this,
                        ScanRemoterMessageActivity.class);
                intent.putExtra("sn", sn);
                intent.putExtra("requestedTypeId", requestedTypeId);
                intent.putExtra("iD", requestedId);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
                finish();
            }
        } else {
            // 条形码不为12位
            ToastUtils.showShortToast(this, "无效的条形码");
            if (handler != null) {
                handler.postDelayed(runnable, 5000);
            }
        }
    }

    private void handleErrorId() {
        ToastUtils.showShortToast(CaptureActivity.this, "无效的二维码");
        if (handler != null) {
            handler.postDelayed(runnable, 5000);
        }
    }

    private void handleEasycamCameraId() {
        ToastUtils.showShortToast(CaptureActivity.this, "Easycam摄像机暂不支持");
        if (handler != null) {
            handler.postDelayed(runnable, 5000);
        }
    }

    /**
     * For the "028" prefix the camera type is fixed to "N1", and an empty verification code is
     * replaced by the third parsed field. Other prefixes need a dash-separated type with at least
     * two segments: "AB-DB2" gives "DB2", which rewrites requestedTypeId to "0430". A type with
     * fewer segments finishes the activity after a toast. Duplicates are looked up by device
     * property, not by device id.
     */
    private void handleHaiKangCameraId(String codeData) {
        changeHaiKangSn(codeData);
        sn = mSerialNoStr;
        LogUtils.logD("扫描的sn是：" + sn + "mSerialNoStr" + mSerialNoStr);
        String cameraType;
        if (requestedTypeId.substring(0, 3).equals("028")) {
            cameraType = "N1";
            if ("".equals(mSerialVeryCodeStr)) {
                mSerialVeryCodeStr = deviceType;
            }
            LogUtils.logD("----------验证码：" + mSerialVeryCodeStr);
        } else {
            if (deviceType.split("-").length <= 1) {
                ToastUtils.showShortToast(CaptureActivity.this, "无效的二维码");
                finish();
                return;
            }
            cameraType = deviceType.split("-")[1];
            if ("DB2".equals(cameraType)) {
                requestedTypeId = "0430";
            }
        }
        if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceProperty(sn) != null) {
            handleHaveAdd();
        } else {
            Intent intent = new Intent(this, CheckCameraStatusActivity.class);
            //添加到智慧居所
            if (flag == null) {
                intent.putExtra("iD", requestedId);
                intent.putExtra("roomId", roomId);
                //添加为新智慧中心
            } else {
                intent.putExtra("flag", flag);
            }
            intent.putExtra("sn", sn)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("cameraFirm", "HaiKang")
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Resets all three fields to "", drops the first line, and then takes the serial, verification
     * code and type in that order. The first separator in the list that occurs anywhere wins, even
     * if another separator appears earlier. Example: "X\nSN1\nVC\nT1" gives serial "SN1", code
     * "VC" and type "T1".
     */
    public void changeHaiKangSn(String result) {
        /*
         * 解析二维码: 去掉第一行后依次为序列号、验证码、设备类型, 以换行符分隔
         */
        String originalResult = result;

        mSerialNoStr = "";
        mSerialVeryCodeStr = "";
        deviceType = "";

        // 处理各种分隔符
        String[] arrayOfSeprator = {"\n\r", "\r\n", "\r", "\n"};
        int serialEnd = -1;
        int veryCodeEnd = -1;
        int serialLenth = 1;
        int firstSeprator = -1;
        for (String seprator : arrayOfSeprator) {
            if (firstSeprator == -1) {
                firstSeprator = result.indexOf(seprator);

                // 第一个sepator大于length-3也是属于越界了，这个属于处理seprator在想要处理的二维码字符串之后，属于多余的字符串了
                if (firstSeprator > result.length() - 3) {
                    firstSeprator = -1;
                }
                if (firstSeprator != -1) {
                    serialLenth = seprator.length();
                }
            }

        }
        if (firstSeprator != -1) {
            result = result.substring(firstSeprator + serialLenth);
        }

        for (String sepator : arrayOfSeprator) {
            if (serialEnd == -1) {
                serialEnd = result.indexOf(sepator);
                if (serialEnd != -1) {
                    mSerialNoStr = result.substring(0, serialEnd);
                    serialLenth = sepator.length();
                }
            }
        }
        if (mSerialNoStr != null && serialEnd != -1) {
            if (serialEnd + serialLenth <= result.length()) {
                result = result.substring(serialEnd + serialLenth);
            }
        }
        // 获取验证码
        for (String sepator : arrayOfSeprator) {
            if (veryCodeEnd == -1) {
                veryCodeEnd = result.indexOf(sepator);
                if (veryCodeEnd != -1) {
                    mSerialVeryCodeStr = result.substring(0, veryCodeEnd);
                }
            }
        }
        // 验证码后的分隔符长度沿用序列号分隔符的长度
        if (mSerialNoStr != null && veryCodeEnd != -1) {
            if (veryCodeEnd + serialLenth <= result.length()) {
                result = result.substring(veryCodeEnd + serialLenth);
            }
        }
        if (result != null && result.length() > 0) {
            deviceType = result;
        }

        // If nothing separates the rest, the whole remainder becomes the serial and the type:
        // "X\nSN1" gives "SN1" for both.
        if (serialEnd == -1) {
            mSerialNoStr = result;
        }
        if (mSerialNoStr == null) {
            mSerialNoStr = originalResult;
        }

    }


    /**
     * Request 10000 is the gallery pick and does nothing when no data comes back. The progress
     * dialog shown here is dismissed either on a missing path or in the observer's onNext after
     * decoding. super is called for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_CLOUD) {
            setResult(REQUEST_CODE_CLOUD, intent);
            finish();
        } else if (requestCode == REQUEST_ADD_PROBE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 10000) {
            LogUtils.logD("----------------------相册选择返回。。。");
            if (intent != null && intent.getData() != null) {
                //处理数据
                ProgressUtils.showProgressDialog(progressDialog);
                getPhotoInfo(intent);
                LogUtils.logD("--------相册二维码识别-path：" + photo_path);
                if (photo_path == null) {
                    ProgressUtils.dismissProgressDialog(progressDialog);
                    Toast.makeText(CaptureActivity.this, "图片获取失败,请重试",
                            Toast.LENGTH_SHORT).show();
                } else {
                    parsePhoto(photo_path);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Calls the lifecycle methods directly: the handler, pending rescan and camera are torn down,
     * then rebuilt with a new CameraManager. Because onPause sets mHasShow to true, onResume
     * reopens the camera at once if the surface still exists.
     */
    private void reScan() {
        onPause();
        onResume();
    }

    /**
     * The handler is created only if none exists, and any stored result is then flushed. An
     * IOException or RuntimeException from opening the camera ends in a toast only; the activity
     * is not finished.
     */
    private void initCamera() {
        try {
            initBeepSound();
            mVibrate = true;
            mSerialNoStr = null;
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(CaptureActivity.this, decodeFormats, characterSet,
                        cameraManager);
            }
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            e.printStackTrace();
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        showToast("打开相机失败");
    }

    public void drawViewfinder() {
        getmViewfinderView().drawViewfinder();

    }

    private void initBeepSound() {
    }

    /**
     * Vibrates the device.
     */

    private void playBeepSoundAndVibrate() {
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CaptureActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    public ViewfinderView getmViewfinderView() {
        return mViewfinderView;
    }

    public void setmViewfinderView(ViewfinderView mViewfinderView) {
        this.mViewfinderView = mViewfinderView;
    }

    /**
     * 关闭弹出窗口
     */
    private void closePromptWindow() {
        try {
            if (mPromptWindow != null && mPromptWindow.isShowing()) {
                mPromptWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every launch resets the light preference to off, the gallery chooser included. onResume then
     * shows the checkbox unchecked when the user returns.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        setPramaFrontLight(false);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        setPramaFrontLight(false);
    }

    /**
     * Calls overridePendingTransition a second time with slide_right_out, after finish has already
     * applied fade_down.
     */
    public void back(View view) {
        CaptureActivity.this.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_toolbar_right:
                Intent intent_photos = new Intent(
                                                         Intent.ACTION_PICK,
                                                         android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent_photos, "选择二维码图片"),
                                                  10000);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the DATA column of the picked image. When that column is null or there is no row, the
     * path comes from PhotoQRCodeUtils.getPath instead. The cursor is closed in finally, whichever
     * branch ran.
     */
    private void getPhotoInfo(Intent data){
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // 获得用户选择的图片的索引值
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 最后根据索引值获取图片路径
                photo_path = cursor.getString(column_index);
                if (photo_path == null) {
                    photo_path = PhotoQRCodeUtils.getPath(getApplicationContext(), data.getData());
                }
            } else {
                // 根据Uri获取照片
                photo_path = PhotoQRCodeUtils.getPath(getApplicationContext(), data.getData());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decoding runs on Schedulers.io and the result is delivered on the main thread. A null decode
     * becomes "", which the observer reports as no code found.
     */
    public void parsePhoto(final String path){
        new Observable<String>(){
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                String str = PhotoQRCodeUtils.syncDecodeQRCode(path);
                if (str != null){
                    observer.onNext(str);
                }else{
                    observer.onNext("");
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 提示窗口：扫不出时改为手动输入序列号
     */
    private void openPromptWindow(View parent) {
        View view = getLayoutInflater().inflate(R.layout.pop_capture_prompt, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaptureActivity.this, InputSNActivity.class).putExtras(getIntent()));
                finish();
            }
        });
        mPromptWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPromptWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dip2px(this, 60));
    }

    /**
     * Only "gateJoin" events are handled. On success the gateway id from the event message, roomId
     * and mGateway go to LockTipBeforePairActivity; on failure a toast asks for a new scan, but no
     * rescan is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString string) {
        if ("gateJoin".equals(string.getType())) {
            if (string.getIsTrue()) {
                Intent intent = new Intent(CaptureActivity.this, LockTipBeforePairActivity.class);
                intent.putExtra("gatewayId", string.getmMsg());
                //如果为添加到智慧中心，则加入所添加的房间的id
                intent.putExtra("roomId", roomId);
                intent.putExtra("gateway", mGateway);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showShort(this, "开启入网失败，请重新扫码开启");
            }
        }
    }
}
