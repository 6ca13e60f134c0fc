/*
 * Shows an incoming doorbell prompt for the device whose id arrives in the "device" extra, looked
 * up in the local device store. Connect opens the camera control screen for that device and hang
 * up just closes; either way the prompt ends. A single runnable on mHandler closes the prompt by
 * itself after 60 seconds. onNewIntent reposts that runnable and onDestroy removes it, so it does
 * not fire after the activity is destroyed.
 */
package com.brivora.ethome.activitys.smart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;

public class DoorbellNoticeActivity extends BaseActivity {

    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    private Device device;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar needs API 21 and the light status bar flag needs API 23,
        // hence the two separate version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏为浅色模式（深色字体）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_doorbell_notice);
        String deviceId = getIntent().getStringExtra("device");
        // Without a "device" extra, or for a device not stored here, device stays null and the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(deviceId)) {
            device = DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceId(deviceId);
            Log.d("门铃设备", "" + deviceId);
            if (device != null) {
                tvDeviceType.setText(device.getDeviceName() + " (" + deviceId + ")");
            }
        }
        // The runnable is kept in a field so that removeCallbacks in onNewIntent and onDestroy
        // finds the same instance that was posted.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // 60 * 1000 ms is 60 seconds with no answer before the prompt closes itself.
        mHandler.postDelayed(mRunnable, 60 * 1000);
    }

    @OnClick({R.id.layout_connect, R.id.layout_hang})
    public void onViewClicked(View view) {
        // Connect hands over to skipDevice. Hang up just finishes, and the pending auto-close is
        // then removed in onDestroy.
        switch (view.getId()) {
            case R.id.layout_connect:
                skipDevice();
                break;
            case R.id.layout_hang:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another ring on the running instance shows that doorbell and restarts the 60 s countdown
        // instead of queuing a second one.
        String deviceId = intent.getStringExtra("device");
        if (!TextUtils.isEmpty(deviceId)) {
            device = DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceId(deviceId);
            if (device != null) {
                tvDeviceType.setText(device.getDeviceName() + " (" + deviceId + ")");
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 60 * 1000);
        }
    }

    /**
     * Opens the camera control screen for this device with the decoded password and its ids, then
     * closes the prompt. Without a known device it says so and closes.
     */
    private void skipDevice() {
        if (device == null) {
            ToastUtils.showShort(mContext, "设备不存在");
            finish();
            return;
        }
        // The stored password is decoded by Base64Utils before it is handed over; the ids, type,
        // room and property extras are passed as stored on the device.
        Intent intent = new Intent(mContext, HaiKangCameraControlActivity.class);
        intent.putExtra("devicePassword", Base64Utils.deCodePassword(device.getDevicePassword()))
                .putExtra("dId", device.getId())
                .putExtra("typeId", device.getDefaultDeviceTypeId())
                .putExtra("deviceId", device.getDeviceId())
                .putExtra("roomId", device.getRoomId())
                .putExtra("deviceProperty", device.getDeviceProperty());
        startActivity(intent);
        finish();
    }

    /**
     * Removing the pending close stops it from running against an activity that is already gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
