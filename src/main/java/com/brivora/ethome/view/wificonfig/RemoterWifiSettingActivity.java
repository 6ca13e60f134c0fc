/*
 * Sends a Wi-Fi name and password to a device through the kit's smart config. The name is the
 * phone's current connection and the password is typed by the user. The toolbar button shows an
 * animation dialog, arms a 60-second close and starts config, and it asks for confirmation first
 * when the password is empty. Kit events are received only between onStart and onStop. They close
 * the dialog, and on success they open ChangeRemoterPasswordActivity for the same serial. When
 * that screen returns OK, its new password is handed back to this screen's caller.
 */
package com.brivora.ethome.view.wificonfig;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.WiFiAnimationDialog;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.OSUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.pair.ChangeRemoterPasswordActivity;

public class RemoterWifiSettingActivity extends BaseActivity implements View.OnClickListener, WukitEventHandler {

    /**
     * Request code used to open ChangeRemoterPasswordActivity. onActivityResult looks only at
     * resultCode, not at this code.
     */
    private static final int CHANGE_PWD = 111;
    private TextView ssid_name;
    private EditText wifi_password;
    private WiFiAnimationDialog wiFiAnimationDialog;
    private Handler handler = new Handler();
    private String sn;

    /**
     * Posted by cancelTimer. It closes the animation dialog only if it is still showing, since a
     * kit callback may already have closed it.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (wiFiAnimationDialog.isVisible()) {
                wiFiAnimationDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_wifi_set);
        wifi_password = (EditText) findViewById(R.id.wifi_password);
        ssid_name = (TextView) findViewById(R.id.ssid_name);
        // Forwarded unchanged to ChangeRemoterPasswordActivity on success. It is null if the
        // caller gave no "sn" extra.
        sn = getIntent().getStringExtra("sn");
        setRightButtonText("确定");
        setTitleName("WiFi配置");
        // The SSID is read only once, at creation; unlike WifiSettingActivity, it is not refreshed
        // on resume.
        ssid_name.setText(getConnectWifiSsid());
        setRightButtonClickListener(this);
        // Built once and reused for every attempt. Its cancel tip stops smart config and closes
        // the dialog.
        wiFiAnimationDialog = WiFiAnimationDialog.newInstance(60, "连接空调伴侣到WiFi", "取消", true);
        wiFiAnimationDialog.setTipClickListener(new WiFiAnimationDialog.TipOnlickListener() {
            @Override
            public void onClick(View view) {
                ETApplication.getKit().stopSmartConfig();
                wiFiAnimationDialog.dismiss();
            }
        });
    }


    private void cancelTimer(int countTime) {
        // countTime is in seconds, so 60 posts the close 60 000 ms later. Each call first drops any
        // earlier pending close; onStop removes it as well.
        handler.removeCallbacks(myRunnable);
        handler.postDelayed(myRunnable, countTime * 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unRegisterEvent in onStop, so kit callbacks arriving while the activity is
        // stopped are not handled.
        ETApplication.getKit().registerEvent(1000000, 1000099, 0, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ETApplication.getKit().unRegisterEvent(this);
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                final String ssid = ssid_name.getText().toString();
                final String passwd = wifi_password.getText().toString();
                LogUtils.logD("ssid" + ssid);
                // An empty name is refused, and so is the system's unknown-SSID text. That text
                // has no quotes, so getConnectWifiSsid passes it through unchanged.
                if (ssid == null || ssid.isEmpty() || ssid.equals(WifiManager.UNKNOWN_SSID)) {
                    ToastUtils.showShort(this, "输入不合法");
                } else {
                    // With an empty password, a confirm dialog appears. Its first button only
                    // closes it, and its second runs the same show, timer and start sequence as
                    // the non-empty branch.
                    if (passwd.equals("")) {
                        final NormalDialog confirmCancelDialog = DialogUtils.createConfirmCancelDialog(this);
                        confirmCancelDialog.content("密码为空，确定进行WiFi配置？");
                        confirmCancelDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmCancelDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmCancelDialog.dismiss();
                                // The dialog is shown first, then its 60-second close is armed,
                                // then config starts.
                                wiFiAnimationDialog.show(getSupportFragmentManager(), "CountDownDialog");
                                cancelTimer(60);
                                startConfig(ssid, passwd);
                            }
                        });
                        confirmCancelDialog.show();
                    } else {
                        wiFiAnimationDialog.show(getSupportFragmentManager(), "CountDownDialog");
                        cancelTimer(60);
                        startConfig(ssid, passwd);
                    }
                }
                break;
        }
    }

    @Override
    public void back(View v) {
        // Stops any running smart config before the usual back handling leaves the screen.
        ETApplication.getKit().stopSmartConfig();
        super.back(v);
    }

    public void startConfig(String ssid, String pwd) {
        int time = 60;
        // The 60 passed here matches the 60 seconds given to cancelTimer before each call.
        ETApplication.getKit().startSmartConfig(ssid, pwd, 0, time);
    }

    @Override
    public void callback(int i, int i1, int i2) {
        // 1000000 is only logged. 1000001 closes the dialog and moves on to the password screen.
        // 1000002 reports failure and closes the dialog.
        switch (i) {
            case 1000000:
                LogUtils.logD("RemoterWifiSetting配置开始");
                break;
            case 1000001:
                LogUtils.logD("RemoterWifiSetting配置WiFi成功");
                if (wiFiAnimationDialog.isVisible()) {
                    wiFiAnimationDialog.dismiss();
                }
                ToastUtils.showShortToast(this, "配置WiFi成功");
                // The pending close from cancelTimer stays posted; myRunnable's visibility check
                // makes it harmless.
                startActivityForResultWithAnim(new Intent(this, ChangeRemoterPasswordActivity.class).putExtra("sn", sn), CHANGE_PWD);
                break;
            case 1000002:
                LogUtils.logD("RemoterWifiSetting配置WiFi失败");
                ToastUtils.showShortToast(this, "配置WiFi失败");
                if (wiFiAnimationDialog.isVisible()) {
                    wiFiAnimationDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    //得到当前连接的wifi的SSID并去掉双引号
    private String getConnectWifiSsid() {
        if (!OSUtils.isGpsOpen(mContext)) {    //判断GPS是否开启
            ToastUtils.showShort(mContext, "请打开定位功能"); //没开GPS，提示用户去开启
        }

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        LogUtils.logD("wifiInfo" + wifiInfo.toString() + "SSID" + wifiInfo.getSSID());
        // Strips the surrounding quotes; for example "Office" becomes Office.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The returned "pwd" is copied into a fresh intent so this
        // screen's caller gets it, and data is read without a null check.
        if (resultCode == -1) {
            LogUtils.logD("修改密码后回调刷新数据");
            String pwd = data.getStringExtra("pwd");
            Intent intent = new Intent();
            intent.putExtra("pwd", pwd);
            setResult(-1, intent);
            finishWithAnimation();
        }
    }
}
