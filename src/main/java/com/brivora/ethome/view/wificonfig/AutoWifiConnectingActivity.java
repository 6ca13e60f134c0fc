/*
 * Runs one WiFi set-up at a time behind the isConfiguring flag. The toolbar button checks the SSID
 * and password and calls startConfig, which sets the flag, shows the count-down dialog, arms the
 * timeout and calls the SDK. Every way out goes through stopConfig: an SDK success or error, the
 * timeout, the dialog's cancel, back, or onDestroy. stopConfig clears the flag first, so the first
 * of these wins and later ones do nothing. Only a success goes on to toCheckCameraStatus.
 */
package com.brivora.ethome.view.wificonfig;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.videogo.openapi.EZConfigWifiCallback;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.WiFiAnimationDialog;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.OSUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.camera.CheckCameraStatusActivity;

/**
 * Puts a camera that is not online onto the phone's current WiFi: the user types the network's
 * password and the camera SDK sets the camera (extra "sn") up. On success it returns to
 * CheckCameraStatusActivity with the extras it came with plus "AutoWifiConnectingActivity", so
 * that screen asks for the camera's password at once.
 */
public class AutoWifiConnectingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds the set-up may take; the dialog counts down the same time.
     */
    private static final int CONFIG_SECONDS = 60;

    private TextView ssid_name;
    private EditText wifi_password;
    private WiFiAnimationDialog wiFiAnimationDialog;
    /**
     * Created on the UI thread, so timeoutRunnable runs there, as do the SDK answers posted
     * through runOnUiThread.
     */
    private Handler handler = new Handler();
    private boolean isConfiguring;
    private String sn;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs CONFIG_SECONDS after startConfig unless stopConfig has removed it earlier.
            stopConfig();
            ToastUtils.showShort(AutoWifiConnectingActivity.this, "配置WiFi超时，请重试");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wifi_connecting);
        wifi_password = (EditText) findViewById(R.id.wifi_password);
        ssid_name = (TextView) findViewById(R.id.ssid_name);
        sn = getIntent().getStringExtra("sn");
        setTitleName("WiFi配置");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        // The SSID is read only once, here; if the phone moves to another network, the screen must
        // be reopened to show it.
        ssid_name.setText(getConnectWifiSsid());
        wiFiAnimationDialog = WiFiAnimationDialog.newInstance(CONFIG_SECONDS, "连接摄像机到WiFi", "取消", true);
        wiFiAnimationDialog.setTipClickListener(new WiFiAnimationDialog.TipOnlickListener() {
            @Override
            public void onClick(View view) {
                stopConfig();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_toolbar_right) {
            final String ssid = ssid_name.getText().toString();
            final String passwd = wifi_password.getText().toString();
            // An empty name means the phone is not on WiFi, since getConnectWifiSsid returns an
            // empty string then, so no set-up starts.
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.showShort(this, "请先将手机连接到WiFi");
            } else if (passwd.equals("")) {
                // An open network is allowed, after a confirm.
                final NormalDialog confirmCancelDialog = DialogUtils.createConfirmCancelDialog(this);
                confirmCancelDialog.content("密码为空，确定进行WiFi配置？");
                // The first listener only closes the dialog; the second closes it and starts the
                // set-up with the empty password.
                confirmCancelDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        confirmCancelDialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        confirmCancelDialog.dismiss();
                        startConfig(ssid, passwd);
                    }
                });
                confirmCancelDialog.show();
            } else {
                startConfig(ssid, passwd);
            }
        }
    }

    private void startConfig(String ssid, String pwd) {
        isConfiguring = true;
        wiFiAnimationDialog.show(getSupportFragmentManager(), "CountDownDialog");
        // CONFIG_SECONDS * 1000 is 60000 ms, the same length as the dialog's count-down.
        handler.postDelayed(timeoutRunnable, CONFIG_SECONDS * 1000);
        LogUtils.logD("摄像机WiFi配置:" + sn + " ssid:" + ssid);
        // The SDK may answer on its own thread.
        EZOpenSDK.getInstance().startConfigWifi(this, sn, ssid, pwd, new EZConfigWifiCallback() {
            @Override
            public void onConfigSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A late answer after a timeout, cancel or back finds isConfiguring false
                        // and is ignored, so no toast or navigation follows.
                        if (isConfiguring) {
                            stopConfig();
                            ToastUtils.showShortToast(AutoWifiConnectingActivity.this, "配置WiFi成功");
                            toCheckCameraStatus();
                        }
                    }
                });
            }

            @Override
            public void onConfigError(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard as for success: only an error during a running set-up ends it
                        // and shows the error code.
                        if (isConfiguring) {
                            stopConfig();
                            ToastUtils.showShortToast(AutoWifiConnectingActivity.this, "配置WiFi失败" + errorCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Ends a running set-up, its timeout and its dialog; nothing happens when none runs.
     */
    private void stopConfig() {
        if (!isConfiguring) {
            return;
        }
        // Cleared first, so the SDK callbacks and any second stopConfig see the set-up as over.
        isConfiguring = false;
        handler.removeCallbacks(timeoutRunnable);
        EZOpenSDK.getInstance().stopConfigWiFi();
        if (wiFiAnimationDialog.isAdded()) {
            // Uses dismissAllowingStateLoss because stopConfig also runs from onDestroy and the
            // timeout, when the activity's state may already be saved. isAdded skips a dialog that
            // was never shown or is already gone.
            wiFiAnimationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Back to the camera check with the extras CheckCameraStatusActivity gave, plus
     * "AutoWifiConnectingActivity". Missing ones go on as missing (null, or -1 for the ids).
     */
    private void toCheckCameraStatus() {
        Intent intent = getIntent();
        startActivity(new Intent(this, CheckCameraStatusActivity.class)
                .putExtra("AutoWifiConnectingActivity", "AutoWifiConnectingActivity")
                .putExtra("sn", sn)
                .putExtra("flag", intent.getStringExtra("flag"))
                .putExtra("requestedTypeId", intent.getStringExtra("requestedTypeId"))
                .putExtra("iD", intent.getLongExtra("iD", -1))
                .putExtra("roomId", intent.getLongExtra("roomId", -1))
                .putExtra("cameraFirm", intent.getStringExtra("cameraFirm"))
                .putExtra("cameraType", intent.getStringExtra("cameraType"))
                .putExtra("mSerialVeryCodeStr", intent.getStringExtra("mSerialVeryCodeStr")));
        // Finishing takes this screen off the back stack, so pressing back from the camera check
        // does not return here.
        finish();
    }

    @Override
    public void back(View v) {
        // Stops the set-up before leaving, so the SDK does not keep configuring.
        stopConfig();
        super.back(v);
    }

    @Override
    protected void onDestroy() {
        stopConfig();
        super.onDestroy();
    }

    //得到当前连接的wifi的SSID并去掉双引号
    private String getConnectWifiSsid() {
        // This is only a warning: the SSID is still read below even with location off.
        if (!OSUtils.isGpsOpen(mContext)) {    //判断GPS是否开启
            ToastUtils.showShort(mContext, "请打开定位功能"); //没开GPS，提示用户去开启
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        // Not connected: the system answers "<unknown ssid>".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // getSSID gives a UTF-8 name in double quotes, so "Home" with its quotes becomes Home;
            // other names pass through unchanged.
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
