/*
 * Launch screen that gates startup on runtime permissions, then sets up the camera SDK, push
 * service and event bus before deciding where to go. Once permissions are granted, init registers
 * for events and runs the daily update check; the grant is seen either at once in
 * requestPermission or later through onRequestPermissionsResult and onPermissionsGranted. That
 * check either asks the update presenter for the app version or posts a "cancleUpdate" event. The
 * event handler turns "cancleUpdate" into navigation to the main screen or, after a one-second
 * delay, to the initial screen. onResume re-posts "cancleUpdate" on later resumes, and onDestroy
 * cancels any pending delayed navigation.
 */
package com.brivora.ethome.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.UpdateAppPresenter;
import com.brivora.ethome.service.ETGeTuiPushService;
import com.brivora.ethome.service.RecevieIntentService;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.PermissionUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends FragmentActivity implements PermissionUtil.OnRequestPermissionsResultCallbacks {

    /**
     * Set while an update download reports progress, so onResume does not trigger navigation
     * during the download.
     */
    private boolean isDownning = false;
    /**
     * True only until the first onResume; that first resume never posts "cancleUpdate".
     */
    private boolean isFrist = true;//第一次进入

    private UpdateAppPresenter updateAppPresenter;

    /**
     * Run by toInitialinterface after a delay; calling finish means back navigation does not
     * return to the splash screen.
     */
    private Runnable toInitialinterface = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, InitialinterfaceActivity.class));
            finish();
        }
    };
    private Handler mhandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
    }

    private void requestPermission() {
        // A true result lets startup continue here; otherwise startup waits for the permission
        // callbacks further down.
        boolean allow = PermissionUtil.requestPerssions(this, 1,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        if (allow) {
            initEZOpenSDK();
            init();
        }
    }

    private void init() {
        if (!DensityUtils.isTabletDevice(this)) {//如果不是平板设备，不限制屏幕方向
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        updateAppPresenter = new UpdateAppPresenter(this, getSupportFragmentManager());
        PreferencesUtils.putBoolean(SplashActivity.this, "isMain", false);
        PushManager.getInstance().initialize(this.getApplicationContext(), ETGeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), RecevieIntentService.class);
        // Registration must come before updateApp, which may post "cancleUpdate" straight away;
        // without a registered subscriber that event would be dropped and no navigation would
        // follow.
        EventBus.getDefault().register(this);
        updateApp();
    }

    /**
     * 每日提示一次 更新
     */
    private void updateApp() {
        // Both keys default to "0", so on a first run str1 never matches today's date and
        // Long.parseLong("0") is below the current time, which triggers a version check. A
        // non-numeric "cancleUpdateTime1" value would make parseLong throw.
        String str1 = PreferencesUtils.getString(this, "cancleUpdateTime", String.valueOf("0"));//上次弹出框的时间
        String str11 = PreferencesUtils.getString(this, "cancleUpdateTime1", String.valueOf("0"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str2 = sdf.format(System.currentTimeMillis());
        LogUtils.logD("---------当前时间：" + System.currentTimeMillis() + "  " + str2 + "  上次时间：" + str1);
        // A stored date equal to today's "yyyy-MM-dd" string, e.g. "2000-01-01" against the same
        // formatted day, also leads to a version check.
        if (str1.equals(str2)) {
            updateAppPresenter.getAppVersion();
            LogUtils.logD("---------又是新的一天");
        } else {
            if (Long.parseLong(str11) < System.currentTimeMillis()) {//已过不提示的期限，则检查更新
                updateAppPresenter.getAppVersion();
                LogUtils.logD("---------第一次运行");
            } else {
                LogUtils.logD("---------今天提示过更新了");
                // Posting this skips the version check and sends onEventMainThread straight to the
                // auto-login decision.
                EventBus.getDefault().post(new EventBusString(true, "cancleUpdate"));

            }
        }
    }

    private void checkisAutoLoginNew() {
        // Both the stored login flag and a non-empty token are required; if either is missing the
        // user goes to the initial screen.
        if (PreferencesUtils.getBoolean(this, "isLogin") && !TextUtils.isEmpty(PreferencesUtils.getString(this, "token"))) {//如果同意自动登录
            toMain();
        } else {
            toInitialinterface();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (updateAppPresenter != null) {
            updateAppPresenter.disMissDialog();
        }
        if (mhandler != null) {
            // Removing the pending runnable and nulling the handler means a delayed navigation
            // never fires after destruction, and later calls to toInitialinterface do nothing.
            mhandler.removeCallbacks(toInitialinterface);
            mhandler = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        String msg = eventBusString.getmMsg();
        // The message is tested before the type, so an event whose message is "confirmUpdate" is
        // ignored whatever its type.
        if ("confirmUpdate".equals(msg)) {
            //确认更新时不做处理
        } else if ("onProgress".equals(eventBusString.getType())) {
            isDownning = true;
        } else if ("onDownSuccess".equals(eventBusString.getType())) {
            isDownning = false;
        } else if ("cancleUpdate".equals(eventBusString.getmMsg())) {
            checkisAutoLoginNew();
        }

    }

    private void toInitialinterface() {
        if (mhandler != null) {
            mhandler.postDelayed(toInitialinterface, 1000);
        }
    }

    private void toMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class)
                .putExtra("getGwListSuccess", true));
        finish();
    }

    @Override
    protected void onResume() {
        if (isFrist || isDownning) {	//如果是第一次进入或者正在下载APP
            isFrist = false;
        } else {
            // Later resumes, when no download is running, re-run the navigation decision through
            // the event handler.
            EventBus.getDefault().post(new EventBusString(true, "cancleUpdate"));
        }
        super.onResume();
    }

    private void initEZOpenSDK() {
        // 关闭SDK平台的log
        EZOpenSDK.showSDKLog(false);
        // 是否允许p2p
        EZOpenSDK.enableP2P(true);
        // 初始化SDK
        EZOpenSDK.initLib(getApplication(), ETApplication.APP_KEY);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean isAllGranted) {
        if (isAllGranted) {
            Log.d("SplashActivity", "同意了权限");
            initEZOpenSDK();
            init();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms, boolean isAlwayDenied) {
        // Only a denial flagged as permanent ends the process; any other denial takes no action
        // here.
        if (isAlwayDenied) {
            Log.d("SplashActivity", "拒绝了权限");
            System.exit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes this activity as the callbacks target, whose granted and denied methods are
        // defined above.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }
}
