/*
 * Screen that sends a new WiFi SSID and password to the device through a signed GET request.
 * onResume prefills the SSID field from the phone's current connection, and the history row opens
 * WifiHistoryActivity. The toolbar's right button runs setData, which validates both fields before
 * building the request. A successful response closes the screen, and failures are shown as toasts.
 */
package com.brivora.ethome.activitys.person;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.OSUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetCerRequest;

import java.util.HashMap;

/**
 * @FileName ChangeWifiPwdActivity.java
 * @function 修改WiFi设备密码
 */
public class ChangeWifiPwdActivity extends BaseActivity {

    @BindView(R.id.et_ssid)
    EditText etSsid;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Attached to the request in setData through setProgressDialog.
     */
    private DialogLoad progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_wifi_pwd);
        setTitleName("修改WiFi设备连接密码");
        setRightButtonText("确定");
        progressDialog = new DialogLoad(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen replaces any hand-typed SSID
        // with the current connection's name.
        etSsid.setText(getConnectWifiSsid());
    }

    @OnClick({R.id.layout_history, R.id.bt_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_history:
                showActivity(WifiHistoryActivity.class);
                break;
            case R.id.bt_toolbar_right://修改
                setData();
                break;
        }
    }

    private void setData() {
        if (TextUtils.isEmpty(etSsid.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "SSID不能为空");
            return;
        }
        // Lengths are checked on the trimmed text, e.g. " MyWifi " counts as 6 characters.
        if (etSsid.getText().toString().trim().length() > 20)
        {
            ToastUtils.showShort(mContext, "SSID名称长度不能超过20个字母或数字或字符-_");
            return;
        }

        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "WiFi密码不能为空");
            return;
        }
        // Accepts 8 to 12 characters after trimming: "abcd1234" (8) passes and "abcd12345678x"
        // (13) is rejected. Only the length is checked here, not which characters are used.
        if (etPwd.getText().toString().trim().length() < 8 || etPwd.getText().toString().trim().length() > 12) {
            ToastUtils.showShort(mContext, "请输入8到12位密码，字母或数字或字符_-");
            return;
        }

        String token = PreferencesUtils.getString(mContext, "token");
        String passport = PreferencesUtils.getString(mContext, "passport");
        // The same timestamp goes into the signed map and into the query string, so the signature
        // covers exactly the values that are sent.
        String timeStamp = System.currentTimeMillis() + "";

        HashMap<String, String> map = new HashMap<>();
        map.put("ssid", etSsid.getText().toString().trim());
        map.put("pwd", etPwd.getText().toString().trim());
        map.put("appKey", "YOUR_APP_KEY");
        map.put("timestamp", timeStamp);
        map.put("passport", passport);
        map.put("token", token);
        // The signature is computed from all six parameters. In the query only ssid and pwd are
        // URL-encoded, and the other values are appended as read.
        String sign = ETHttpUtils.getInstance().getRequestString(map);
        GetCerRequest getRequest1 = ETHttpUtils.commonGet(ETConstant.SET_DEVICE_WFP + "?ssid=" + Uri.encode(etSsid.getText().toString().trim()) + "&pwd=" + Uri.encode(etPwd.getText().toString().trim()) + "&appKey=" + "YOUR_APP_KEY" + "&timestamp=" + timeStamp + "&passport=" + passport + "&token=" + token + "&sign=" + sign);
        ((GetCerRequest) getRequest1.setProgressDialog(progressDialog)).execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                if (responseBean.processResult) {
                    ToastUtils.showShort(mContext, "修改成功");
                    finish();
                } else {
                    // These two error codes carry their own message in the response's "content"
                    // field; any other code is turned into text by ETStrUtils.
                    if ("4191".equals(responseBean.errMsg) || "4192".equals(responseBean.errMsg)) {
                        JSONObject jsonObject = JSON.parseObject(responseBean.resultMap);
                        String str = jsonObject.getString("content");
                        ToastUtils.showShort(mContext, str);
                    } else {
                        ToastUtils.showShort(mContext, ETStrUtils.changeErrorCodeToString(responseBean.errMsg));
                    }
                }

            }
        });
    }

    private String getConnectWifiSsid() {
        // Only warns when location is off; the SSID is still read afterwards.
        if (!OSUtils.isGpsOpen(mContext)) {
            ToastUtils.showShort(mContext, "请打开定位功能");
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        LogUtils.logD("配对时wifiInfo" + wifiInfo.toString() + "SSID" + wifiInfo.getSSID());
        // Not connected: the system answers "<unknown ssid>".
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Quoted names lose their surrounding double quotes, e.g. "\"Home\"" becomes "Home"; names
        // without quotes are returned unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
