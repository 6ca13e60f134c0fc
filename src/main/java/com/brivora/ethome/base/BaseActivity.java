/*
 * Base activity that every screen extends; it handles orientation, view binding, toolbar helpers,
 * EventBus registration and the app-wide socket lifecycle. onCreate fixes orientation before
 * super, registers with EventBus and creates the loading dialog. Each setContentView variant binds
 * ButterKnife views after the layout is set. The "isActive" preference links onStop and onResume:
 * when the app leaves the foreground, onStop clears it and stops the socket service, and the next
 * onResume sees false and restarts the socket and push services. A "changeWifi" event shows or
 * hides the shared loading dialog.
 */
package com.brivora.ethome.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.EventBusWiFi;
import com.brivora.ethome.service.ETGeTuiPushService;
import com.brivora.ethome.service.RecevieIntentService;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.GetGateWayIdUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared by subclasses when passing data between screens.
     */
    public static final String STRING_KEY = "string";
    public static final String INFO_KEY = "info";
    public static final String USER_KEY = "user";
    public static final String TYPE_KEY = "type";
    public static final String ID_KEY = "id";
    public static final String DEVICE_KEY = "device";
    public static final String LIST_KEY = "list";

    protected Button btToolBarRight;
    protected TextView tvToolBarName;
    public Context mContext;

    protected DialogLoad progressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        // Phones are locked to portrait, except the camera control screen. Otherwise, a device
        // that isHopeTabletDevice accepts goes landscape, and any other device keeps its default.
        // The request is made before super.onCreate.
        if (!DensityUtils.isTabletDevice(this) && !(this instanceof HaiKangCameraControlActivity)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (DensityUtils.isHopeTabletDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here and again in onResume if missing; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        progressDialog = new DialogLoad(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Binding must follow super.setContentView, because the views only exist after the layout
        // is set.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    /**
     * 退出
     *
     * @param view
     */
    public void back(final View view) {
        // onBackPressed also routes here, so the toolbar back button and the system back key close
        // the screen the same way.
        finishWithAnimation();
    }

    public void showActivity(final Class<?> cls) {
        final Intent intent = new Intent();
        intent.setClass(mContext, cls);
        this.showActivity(intent);
    }

    public void showActivity(final Class<?> cls, final int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(mContext, cls);
        this.showActivity(intent, requestCode);
    }

    public void showActivity(final Intent intent) {
        this.startActivity(intent);
    }

    public void showActivity(final Intent intent, final int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    public void finishWithAnimation() {
        finish();
        // No enter animation; the closing screen slides out to the right.
        this.overridePendingTransition(0, R.anim.slide_right_out);
    }

    public void startActivityWithAnim(final Intent intent) {
        startActivity(intent);
    }

    public void startActivityForResultWithAnim(final Intent intent, final int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置标题
     *
     * @param string
     */
    public void setTitleName(final String string) {
        // The view is looked up on each call, so a layout without this id is skipped instead of
        // crashing.
        this.tvToolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        if (tvToolBarName != null) this.tvToolBarName.setText(string);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setTitleName(final int resId) {
        this.tvToolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        if (tvToolBarName != null) this.tvToolBarName.setText(resId);
    }

    /**
     * 设置btToolBarRight按钮的文字内容
     *
     * @param resId
     */
    public void setRightButtonText(final int resId) {
        this.btToolBarRight = (Button) findViewById(R.id.bt_toolbar_right);
        if (btToolBarRight != null) this.btToolBarRight.setText(resId);
    }

    public void setRightButtonText(final String string) {
        this.btToolBarRight = (Button) findViewById(R.id.bt_toolbar_right);
        if (btToolBarRight != null) this.btToolBarRight.setText(string);
    }

    /**
     * 设置btToolBarRight按钮的事件监听
     *
     * @param onClickListener
     */
    public void setRightButtonClickListener(final View.OnClickListener onClickListener) {
        this.btToolBarRight = (Button) findViewById(R.id.bt_toolbar_right);
        if (btToolBarRight != null) this.btToolBarRight.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        // Restores registration in case it was dropped while the activity was in the background.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // False means an earlier onStop saw the app leave the foreground. The socket service and
        // push services are then started again; switching between the app's own screens keeps the
        // flag true, which skips the restart.
        if (!PreferencesUtils.getBoolean(this, "isActive")) {
            ETApplication.getInstance().startTCPLongSocket();

            PushManager.getInstance().initialize(this.getApplicationContext(), ETGeTuiPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), RecevieIntentService.class);
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onStop() {
        // The connection is only torn down when no screen of the app is in the foreground; a move
        // to another activity of the app takes the else branch.
        if (!GetGateWayIdUtil.isForeground(this)) {
            /**
             * 所有activity结束时释放TCP长连接，杀掉服务
             */
            PreferencesUtils.putBoolean(this, "isActive", false);
            // The selected gateway id is saved so it can be restored after the app comes back.
            PreferencesUtils.putString(this, "pitchOnGwId", ETConstant.pitchOnGwId);
            GetGateWayIdUtil.isActive = false;
            ETApplication.getInstance().stopTCPLongSocket();
        } else {
            PreferencesUtils.putBoolean(this, "isActive", true);
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The same gateway id goes into the instance state bundle for restore after recreation.
        savedInstanceState.putString("pitchOnGwId", ETConstant.pitchOnGwId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusWiFi eventBusWiFi) {
        // Only "changeWifi" events are handled: getB() true shows the loading dialog, false
        // dismisses it.
        if ("changeWifi".equals(eventBusWiFi.getStr())) {
            if (eventBusWiFi.getB()) {
                ProgressUtils.showProgressDialog(progressDialog);
            } else {
                ProgressUtils.dismissProgressDialog(progressDialog);
            }
        }
    }

    /**
     * Checks at most 30 running services by substring, so "MyService" matches
     * "com.brivora.ethome.tcplongsocket.MyService". An empty list returns false at once.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);

        if (!(serviceList.size() > 0)) {
            return false;
        }
        Log.e("OnlineService：", className);
        for (int i = 0; i < serviceList.size(); i++) {
            Log.e("serviceName：", serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so onDestroy always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }
}
