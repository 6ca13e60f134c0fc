/*
 * Lets the user view and change the Wi-Fi name and password stored on the gateway now in use.
 * onCreate asks PersonalCentrePresenter for that gateway's settings. The answer arrives over
 * EventBus on the main thread, either as a PersonalCentreEvent of type getWifiInfo or as a bare
 * ResultByGw, and fills the two fields. Each onResume also writes the phone's connected SSID into
 * the name field, so whichever value arrives last is shown. The toolbar's right button checks the
 * input and passes it to NetModelPresenter; setNetModelSuccess then closes the screen.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.presenter.NetModelPresenter;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.OSUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.NetModelInterface;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiSettingActivity extends BaseActivity implements NetModelInterface {
    /**
     * Filled by WifiSettingActivity_ViewBinding from R.id.wifi_name, and set back to null by its
     * unbind.
     */
    @BindView(R.id.wifi_name)
    EditText wifiName;

    @BindView(R.id.wifi_password)
    EditText wifiPassword;

    private NetModelPresenter netModelPresenter;
    private PersonalCentrePresenter personalCentrePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        setTitleName("WIFI设置");
        setRightButtonText("确定");
        netModelPresenter = new NetModelPresenter(this);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        // The stored settings are requested here, but they come back later as an event rather than
        // as a return value.
        getWifiByWeb();
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = wifiName.getText().toString().trim();
                String password = wifiPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty name, name over 20
                // characters, empty password, password under 8 or over 20 characters. Lengths are
                // taken after trim, so a 7-character password padded with spaces is still refused.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(mContext, "SSID不能为空");
                } else if (name.length() > 20) {
                    ToastUtils.showShort(mContext, "SSID名称长度不能超过20个字母或数字或字符-_");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(mContext, "WiFi密码不能为空");
                } else if (password.length() < 8 || password.length() > 20) {
                    ToastUtils.showShort(mContext, "请输入8到12位密码，字母或数字或字符-_");
                } else {
                    // Reached only when every check above has passed.
                    netModelPresenter.setWifiByWeb(name, password);
                }
            }
        });
    }

    @Override
    public void setNetModelSuccess() {
        ToastUtils.showShort(this, "Wifi设置成功");
        finishWithAnimation();
    }

    @Override
    public void setNetModelFail() {

    }

    private void getWifiByWeb() {
        String sn = GwUtils.hasInUseGw(this);
        // A null serial means no gateway is in use, so the user is told to enable one and no
        // request is sent.
        if (sn == null) {
            ToastUtils.showShort(this, "请先启用一个智慧中心");
            return;
        }
        personalCentrePresenter.getWifiByWeb(sn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalCentreEvent personalCentreEvent) {
        // Only events typed getWifiInfo are used, and their content is cast to ResultByGw. A null
        // name or password leaves that field as it was.
        if ("getWifiInfo".equals(personalCentreEvent.getType())) {
            ResultByGw wifiInfo = (ResultByGw) personalCentreEvent.getResult().getResultMap().getContent();
            if (wifiInfo != null) {
                if (wifiInfo.getName() != null) {
                    wifiName.setText(wifiInfo.getName());
                }
                if (wifiInfo.getPassword() != null) {
                    wifiPassword.setText(wifiInfo.getPassword());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen. The phone's current SSID replaces
        // whatever the name field holds, including typed text or a name loaded from the gateway.
        wifiName.setText(getConnectWifiSsid());
    }

    private String getConnectWifiSsid() {
        // A closed GPS only triggers a warning; the SSID is still read.
        if (!OSUtils.isGpsOpen(mContext)) {    //判断GPS是否开启
            ToastUtils.showShort(mContext, "请打开定位功能"); //没开GPS，提示用户去开启
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        LogUtils.logD("配对时wifiInfo" + wifiInfo.toString() + "SSID" + wifiInfo.getSSID());
        // Not connected: the system answers "<unknown ssid>".
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // getSSID wraps a UTF-8 name in double quotes, so "HomeNet" becomes HomeNet. A value
        // without quotes at both ends is returned unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultByGw wifiInfo) {
        if (wifiInfo != null) {
            if (wifiInfo.getName() != null) {
                wifiName.setText(wifiInfo.getName());
            }
            if (wifiInfo.getPassword() != null) {
                wifiPassword.setText(wifiInfo.getPassword());
            }
        }
    }
}
