/*
 * Login screen that validates phone and password, then sends them to LoginPresenter only once
 * GeTui push is bound to this device. When the stored push client id matches the current one,
 * login starts at once. Otherwise push is initialized and the login waits for an EventBusString
 * "baiDu" event, with a 15-second handler timeout that gives up if binding has not succeeded. If
 * fingerprint login was enabled and a password was saved for it, a hint dialog and a fingerprint
 * prompt start in onCreate, and success logs in with the saved credentials. LoginSuccess opens
 * MainActivity and closes this screen, and LoginFail shows the error.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbenor.bean.Gw;
import com.igexin.sdk.PushManager;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.FingerLoginHintDialog;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.presenter.LoginPresenter;
import com.brivora.ethome.service.ETGeTuiPushService;
import com.brivora.ethome.service.RecevieIntentService;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.FingerprintUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.viewinterface.LoginInterface;
import com.brivora.ethome.viewinterface.MyGwListInterface;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginInterface, MyGwListInterface, FingerprintUtil.OnCallBackListenr {

    private EditText phoneNumber;
    private EditText passWord;
    private Button login;
    private LoginPresenter loginPresenter;
    private String phoneNum;
    private String regpassword;
    private TextView zhuce;
    private TextView wjmm;
    /**
     * Set true by getMyGwListSuccess and reset to false by any EventBusSwitch event.
     */
    private Boolean isGetGwListSuccess = false;
    private boolean finger_print;
    private String fingerpoint_password;
    private String fingerpoint_num;
    private boolean isSDLogin;
    private FingerLoginHintDialog fingerLoginHintDialog;
    /**
     * True once push binding is confirmed, either by matching client ids in toLogin or by a
     * successful "baiDu" event. The timeout runnable acts only while it is still false.
     */
    private boolean isBindGeTui = false;
    /**
     * Credentials kept from toLogin so the "baiDu" event handler can finish the login. The timeout
     * clears them so a late event cannot log in.
     */
    private String phoneNumStr;
    private String passwordStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The handler must exist before toLogin posts the timeout; onDestroy removes the callback
        // and nulls it.
        handler = new Handler();
        initView();
        // Entering the login screen resets the isMain and isLogin flags to false.
        PreferencesUtils.putBoolean(this, "isMain", false);
        PreferencesUtils.putBoolean(mContext, "isLogin", false);
        loginPresenter = new LoginPresenter(this);
        phoneNum = PreferencesUtils.getString(this, "phoneNum");
        regpassword = PreferencesUtils.getString(this, "password");
        if (phoneNum != null) {
            phoneNumber.setText(phoneNum);
        }
        zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                intent.putExtra("flag", 10056);
                startActivityForResultWithAnim(intent, 1);
            }
        });
        wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    intent.putExtra("phoneNum", phoneNumber.getText().toString().trim());
                }
                startActivityForResultWithAnim(intent, 2);
            }
        });
        // The fingerprint prompt starts only when the has_fingerprint_api preference is true, the
        // user enabled finger_print, and a non-empty fingerprint password is stored.
        finger_print = PreferencesUtils.getBoolean(this, "finger_print", false);
        fingerpoint_password = PreferencesUtils.getString(this, "password_fingerprint");
        fingerpoint_num = PreferencesUtils.getString(this, "phoneNum_fingerprint");
        if (PreferencesUtils.getBoolean(getApplicationContext(), "has_fingerprint_api", false)) {
            if (finger_print && fingerpoint_password != null && !fingerpoint_password.equals("")) {
                // The dialog must be created before the prompt starts, because every
                // authentication callback reads fingerLoginHintDialog.
                dialogHint();
                FingerprintUtil.callFingerPrint(this, this);
            }
        } else {
            LogUtils.logD("系统版本过低不支持指纹识别...");
        }
    }

    private void initView() {
        phoneNumber = (EditText) findViewById(R.id.login_user);
        passWord = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.login_btn);
        zhuce = (TextView) findViewById(R.id.login_zhuce);
        wjmm = (TextView) findViewById(R.id.login_wjmm);

        // A regSuccess extra marks a return from registration, and the phone and password it
        // carries are filled in.
        if (getIntent().getStringExtra("regSuccess") != null) {
            String password = getIntent().getStringExtra("password");
            String phonenumber = getIntent().getStringExtra("phonenumber");
            phoneNumber.setText(phonenumber);
            passWord.setText(password);
        }
    }

    public void toLogin(View v) {
        phoneNumStr = phoneNumber.getText().toString();
        passwordStr = passWord.getText().toString();
        if (phoneNumStr == null || "".equals(phoneNumStr)) {
            ToastUtils.showShort(this, "请输入手机号");
        } else if (!ETStrUtils.panduanPW(passwordStr)) {
            ToastUtils.showShort(this, "请输入8到12位密码，必须包括字母和数字");
        } else {
            isBindGeTui = false;
            // Removing before posting keeps a single pending timeout when login is tapped
            // repeatedly; 15000 ms is 15 seconds.
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 15000);
            // The stored id defaults to "0" when absent. If it equals the current GeTui client id,
            // push is already bound, so the progress dialog shows and login is sent at once.
            String clientid = PreferencesUtils.getString(LoginActivity.this, "clientid", "0");
            String clientId = PushManager.getInstance().getClientid(getApplicationContext());
            if (clientid.equals(clientId)) {
                isBindGeTui = true;
                ProgressUtils.showProgressDialog(progressDialog);
                loginPresenter.queryLoginInfo(phoneNumStr, passwordStr);
            } else {
                // If the ids differ, push is initialized and the intent service registered. Login
                // then continues from the "baiDu" event or is cancelled by the timeout.
                PushManager.getInstance().initialize(this.getApplicationContext(), ETGeTuiPushService.class);
                PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), RecevieIntentService.class);
            }
        }
    }

    @Override
    public void LoginSuccess(User user) {
        // isSDLogin suppresses the manual-login toast if a fingerprint error arrives later, and
        // cancel stops the fingerprint listener.
        isSDLogin = true;
        FingerprintUtil.cancel();
        PreferencesUtils.putBoolean(getApplicationContext(), "nextToLogin", false);
        startActivityWithAnim(new Intent(this, MainActivity.class));
        ProgressUtils.dismissProgressDialog(progressDialog);
        finish();
    }

    @Override
    public void LoginFail(String msg) {
        ProgressUtils.dismissProgressDialog(progressDialog);
        ETHttpUtils.getInstance().handleErrorMessageByToast(LoginActivity.this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. After registration (request 1) or a password reset (request
        // 2), the phone number is reloaded from preferences.
        if (-1 == resultCode) {
            String phoneNum = PreferencesUtils.getString(LoginActivity.this, "phoneNum");
            phoneNumber.setText(phoneNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // Only events whose message is "baiDu" are handled; getIsTrue reports whether push binding
        // succeeded.
        if ("baiDu".equals(event.getmMsg())) {
            if (event.getIsTrue()) {
                isBindGeTui = true;
                // The credentials are null if the timeout already fired, in which case binding
                // completes without a login.
                if (phoneNumStr != null && passwordStr != null) {
                    loginPresenter.queryLoginInfo(phoneNumStr, passwordStr);
                }
            } else {
                ToastUtils.showShort(this, "推送绑定失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSwitch ebs) {
        isGetGwListSuccess = false;
    }

    private Handler handler;
    /**
     * If push binding has not succeeded after 15 seconds, the push service is stopped, the dialog
     * dismissed, a network toast shown and the pending credentials cleared.
     */
    private Runnable myRunnable = new Runnable() {
        public void run() {
            if (isBindGeTui == false) {
                PushManager.getInstance().stopService(getApplicationContext());
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShort(LoginActivity.this, "网络不给力");
                phoneNumStr = null;
                passwordStr = null;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the callback keeps the timeout from touching the activity after it is
            // destroyed.
            handler.removeCallbacks(myRunnable);
            handler = null;
        }
    }

    @Override
    public void getMyGwListSuccess(List<Gw> gws) {
        isGetGwListSuccess = true;
    }

    @Override
    public void deleteGwSuccess(int gwId) {

    }

    @Override
    public void onAuthenticationFailed() {
        if (fingerLoginHintDialog.isVisible()) {
            fingerLoginHintDialog.setHintContent("指纹验证失败");
            fingerLoginHintDialog.dismiss();
        }
        ToastUtils.showShort(this, "指纹验证失败");
    }

    @Override
    public void onAuthenticationSucceeded() {
        if (fingerLoginHintDialog.isVisible()) {
            fingerLoginHintDialog.setHintContent("指纹登录成功");
            fingerLoginHintDialog.dismiss();
        }
        ToastUtils.showShort(this, "指纹登录成功");
        // Fingerprint login sends the saved fingerprint phone and password directly, without the
        // push-binding check or the timeout.
        loginPresenter.queryLoginInfo(fingerpoint_num, fingerpoint_password);
    }

    @Override
    public void onAuthenticationFailedErr() {
        if (fingerLoginHintDialog.isVisible()) {
            fingerLoginHintDialog.setHintContent("指纹验证失败");
            fingerLoginHintDialog.dismiss();
        }
        // The manual-login hint is skipped once a login has already succeeded.
        if (!isSDLogin) {
            ToastUtils.showShort(this, "指纹验证失败，请手动登录");
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

    }

    public void dialogHint() {
        // The dialog is built with no arguments. Its tip click only dismisses it, and it is shown
        // under the tag "finger_hint".
        fingerLoginHintDialog = FingerLoginHintDialog.newInstance(null, null, null);
        fingerLoginHintDialog.setTipClickListener(new FingerLoginHintDialog.TipOnlickListener() {
            @Override
            public void onClick(View v) {
                fingerLoginHintDialog.dismiss();
            }
        });
        fingerLoginHintDialog.show(getSupportFragmentManager(), "finger_hint");
    }
}
