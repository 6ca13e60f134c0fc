/*
 * Sets a new password on a device whose serial number arrives as the "sn" extra, using the kit
 * from ETApplication. onStart registers this activity for two ranges of kit events and adds the
 * device, keeping the returned handle. A confirmed click validates the two entries and calls
 * modPasswd with that handle. The callback reacts to event 5 or 6 for the same handle; event 5
 * opens MatchRemoterActivity. When the match-success EventBusString arrives, the activity returns
 * the password as its result and finishes. onStop unregisters the events.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galaxywind.wukit.kits.WukitEventHandler;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeRemoterPasswordActivity extends BaseActivity implements WukitEventHandler{
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    @BindView(R.id.sn)
    TextView sn1;
    @BindView(R.id.first_password)
    EditText first_password;
    @BindView(R.id.second_password)
    EditText second_password;
    private String sn;
    /**
     * Set by addDev in each onStart; callbacks are compared with it and modPasswd uses it.
     */
    private int handle;
    /**
     * Set only after both entries agree and pass panduanPW; it is later passed to
     * MatchRemoterActivity and returned as the result extra.
     */
    private String pwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_remoter_password);
        ButterKnife.bind(this);
        // initData must run first so that sn is known when setData displays it.
        initData();
        setData();
    }

    private void setData() {
        sn1.setText(sn);
        setRightButtonText("确定");
        setTitleName("设置密码");
    }

    private void initData() {
        sn = getIntent().getStringExtra("sn");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Matches on the message text, not the type. The pwd returned is the one stored by the
        // last accepted click.
        if ("匹配成功".equals(eventBusString.getmMsg())) {
            Intent intent = new Intent();
            intent.putExtra("pwd", pwd);
            setResult(RESULT_OK, intent);
            finishWithAnimation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both registrations are undone by the single unRegisterEvent call in onStop.
        ETApplication.getKit().registerEvent(100, 199, 0, this);
        ETApplication.getKit().registerEvent(0, 99, 0, this);
        // This runs on every onStart, so returning to the activity replaces handle with whatever
        // addDev returns then.
        handle = ETApplication.getKit().addDev(sn, "123456");
        LogUtils.logD("刚进页面时的handle值" + handle + "sn值" + sn);
    }

    /**
     * The handle parameter shadows the field, so this.handle is the value from addDev.
     */
    @Override
    public void callback(int event, int handle, int errno) {
        LogUtils.logD(" event = " + event + " hanlde = " + handle + " errno = " + errno);
        switch (event) {
            case 0:
                LogUtils.logD("登录开始");
                break;
            case 3:
                LogUtils.logD("已上线,上线后的handle值" + this.handle);
                break;
            case 2:
                LogUtils.logD("离线");
                break;
            case 4:
                LogUtils.logD("UE_MODIFY");
                break;
            case 5:
                // Events for any other device handle are ignored.
                if (handle != this.handle) {
                    break;
                }
                ToastUtils.showShortToast(this, "设置密码成功");
                LogUtils.logD("修改成功,当前设备是否在线handle:" + handle + "==" + ETApplication.getKit().isOnline(handle));
                // Passes the handle, the new password and the flag "firstMatch" on to the matching
                // screen.
                startActivityWithAnim(new Intent(this,MatchRemoterActivity.class).putExtra("handle",handle).putExtra("pwd",pwd).putExtra("flag","firstMatch"));
                break;
            case 101:
                LogUtils.logD("PE_DEV_CHANGED");
                break;
            case 6:
                if (handle != this.handle) {
                    break;
                }
                LogUtils.logD("修改失败");
                ToastUtils.showShortToast(this, "设置密码失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no kit callbacks reach this activity once it
        // is no longer visible.
        ETApplication.getKit().unRegisterEvent(this);
    }

    @OnClick (R.id.bt_toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right://确定按钮
                // Both entries are trimmed, so leading and trailing spaces are not part of the
                // password.
                String pwd_1 = first_password.getText().toString().trim();
                String pwd_2 = second_password.getText().toString().trim();
                // The mismatch check runs first: "abc12345" against "abc1234" shows the mismatch
                // toast, and panduanPW is never called.
                if (!pwd_1.equals(pwd_2)) {
                    ToastUtils.showShortToast(this, "两次输入密码不一样");
                } else if (!ETStrUtils.panduanPW(String.valueOf(pwd_2))) {
                    ToastUtils.showShort(this, "请输入8到12位密码，必须包括字母和数字");
                }else{
                    // pwd is stored before the request so the later callback and the result use
                    // this value.
                    this.pwd = pwd_2;
                    LogUtils.logD("handle:"+handle);
                    int errorCode = ETApplication.getKit().modPasswd(handle, pwd);
                    // Only a return of -5 gets an immediate toast; otherwise the outcome is
                    // reported through callback events 5 and 6.
                    if (errorCode == -5) {
                        ToastUtils.showShort(this, "设置密码失败");
                    }
                }
                break;
            default:
                break;
        }
    }
}
