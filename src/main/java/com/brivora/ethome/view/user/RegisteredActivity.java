/*
 * Registers an account from a phone number, password, SMS code and optional share code. Each
 * password change enables the register button only while ETStrUtils.panduanPW accepts the text.
 * Code and registration requests go through RegisteredPresenter, which answers through
 * querySuccess or queryFail with type "1" for the code and "2" for registration. A 60-second
 * CountDownTimer shows the remaining seconds and brings back the send link when it ends. The
 * "flag" extra decides the exit after success, and touches outside the focused text field hide the
 * keyboard.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.RegisteredPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.IsQuerySuccessInterFace;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener, IsQuerySuccessInterFace {
    @BindView(R.id.rg_phone)
    EditText phone;
    @BindView(R.id.rg_pw)
    EditText pw;
    @BindView(R.id.YZ)
    EditText YZ;
    @BindView(R.id.rg_xianshi)
    ImageView xianshi;//显示密码
    @BindView(R.id.registered_btn)
    Button registered;
    @BindView(R.id.sendYZ)
    TextView sendYZ;
    @BindView(R.id.dumiao)
    TextView duMiao;
    @BindView(R.id.rg_code)
    EditText shareCode;

    private RegisteredPresenter registeredPresenter;
    private int flag;
    private String phonenumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        registeredPresenter = new RegisteredPresenter(this);
        // Gives -1 when the extra is absent; then a successful registration shows the toast but
        // keeps the screen open.
        flag = getIntent().getIntExtra("flag", -1);
        initView();
    }

    private void initView() {
        setTitleName("注册");
        // The button starts disabled; only the password watcher enables it.
        registered.setEnabled(false);
        registered.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
        pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so deleting a character can disable the button again.
                if (ETStrUtils.panduanPW(String.valueOf(pw.getText()))) {
                    xianshi.setImageResource(R.mipmap.ac_registered_xianshi_ok);
                    registered.setBackgroundResource(R.mipmap.ac_registered_btn_bg);
                    registered.setEnabled(true);
                } else {
                    xianshi.setImageResource(R.mipmap.ac_registered_xianshi_no);
                    registered.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
                    registered.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Countdown length in ms; the timer below reads it once, when the timer is constructed.
     */
    private int timeSun = 60 * 1000;
    /**
     * Set on each tick to timeSun/1000 (60 with the initial value) and reset to 0 on finish;
     * queryFail restarts the timer only while it is above 0.
     */
    private int currentTime = 0;

    /**
     * Ticks every 1000 ms; with 42500 ms left, integer division makes the label read "42s".
     */
    private CountDownTimer cdt = new CountDownTimer(timeSun, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            currentTime = timeSun / 1000;
            duMiao.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Ending the countdown restores the send link and hides the code field and the seconds
            // label.
            sendYZ.setVisibility(View.VISIBLE);
            YZ.setVisibility(View.GONE);
            duMiao.setVisibility(View.GONE);
            timeSun = 60 * 1000;
            currentTime = 0;
        }
    };

    @OnClick({R.id.dumiao, R.id.sendYZ, R.id.registered_btn, R.id.rg_xianshi})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendYZ://发送验证码
                // The presenter is called only for a number ETStrUtils.isMobileNO accepts; type
                // "1" marks a registration code request.
                if (ETStrUtils.isMobileNO(phone.getText().toString())) {
                    registeredPresenter.queryYZM(String.valueOf(phone.getText()), "1");
                } else {
                    ToastUtils.showShort(this, "请输入正确的手机号");
                }
                break;
            case R.id.registered_btn://注册按钮
                phonenumber = String.valueOf(phone.getText());
                password = String.valueOf(pw.getText());
                String EMCode = String.valueOf(YZ.getText());
                // Checks run in order: length 11, number format, password rule, then a non-empty
                // code. The first failure shows its toast and stops.
                if (phone.getText().length() != 11) {
                    ToastUtils.showShort(this, "请输入手机号");
                } else if (ETStrUtils.isMobileNO(phonenumber)) {
                    if (ETStrUtils.panduanPW(String.valueOf(pw.getText()))) {
                        if (TextUtils.isEmpty(YZ.getText().toString().trim())) {
                            ToastUtils.showShort(this, "请输入验证码");
                        } else {
                            // The countdown is cancelled before the request; queryFail restarts it
                            // when currentTime is above 0.
                            timeSun = currentTime * 1000;
                            cdt.cancel();
                            // The four-argument call is used only when a share code was typed.
                            if (!TextUtils.isEmpty(shareCode.getText().toString())) {
                                registeredPresenter.queryZhuCe(password, phonenumber, EMCode, shareCode.getText().toString());
                            } else {
                                registeredPresenter.queryZhuCe(password, phonenumber, EMCode);
                            }
                        }
                    } else {
                        ToastUtils.showShort(this, "请输入8到12位密码，必须包括字母和数字");
                    }
                } else {
                    ToastUtils.showShort(this, "请输入正确的手机号码");
                }
                break;
            case R.id.dumiao://倒计时
                // Acts only while the label shows the send text; during a countdown it shows
                // seconds, so taps are ignored.
                if (String.valueOf(duMiao.getText()).equals("发送验证码")) {
                    duMiao.setEnabled(false);
                    cdt.start();
                    registeredPresenter.queryYZM(String.valueOf(phone.getText()), "1");
                }
                break;
            case R.id.rg_xianshi:// 显示密码
                // Toggles between the two input types and moves the cursor back to the end of the
                // text after each switch.
                if (pw.getInputType() == 1) {
                    pw.setInputType(0x00000081);
                    pw.setSelection(pw.getText().length());
                } else {
                    pw.setInputType(0x00000001);
                    pw.setSelection(pw.getText().length());
                }
                xianshi.setImageResource(R.mipmap.ac_registered_pw_icon2);
                break;
        }
    }

    @Override
    public void querySuccess(String type) {
        switch (type) {
            // Code sent: shows the code field and the seconds label, starts the countdown and
            // moves focus to the code field.
            case "1":///注册验证码
                ToastUtils.showShort(this, "发送成功");
                sendYZ.setVisibility(View.GONE);
                YZ.setVisibility(View.VISIBLE);
                duMiao.setVisibility(View.VISIBLE);
                duMiao.setEnabled(false);
                cdt.start();
                registered.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
                YZ.requestFocus();
                break;
            case "2"://注册
                ToastUtils.showShort(this, "注册成功");
                // Only 10055, which opens LoginActivity with the entered phone and password, and
                // 10056, which returns RESULT_OK, lead anywhere.
                if (flag == 10055){
                    startActivityWithAnim(new Intent(this, LoginActivity.class)
                            .putExtra("regSuccess", "regSuccess")
                            .putExtra("password", password)
                            .putExtra("phonenumber", phonenumber)
                    );
                    finish();
                } else if (flag == 10056){
                    setResult(RESULT_OK);
                    finishWithAnimation();
                }
                break;
        }
    }

    @Override
    public void queryFail(String data, String type) {
        // Only a failed registration (type "2") restarts the countdown, and only if it had ticked.
        if (type.equals("2") && currentTime > 0){
            cdt.start();
        }
        // The error text is shown the same way for both request types.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, data);
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, so the keyboard hides when a press starts outside the
        // field; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // For other actions the window gets the event first, and onTouchEvent runs only if no
            // view consumed it.
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; with no focus or another view in focus, the
        // keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Bounds are in window coordinates and compared with the touch position. For example,
            // a field at left 40 and top 300 that is 600 wide and 120 high keeps the keyboard for
            // a touch at (100, 350) and hides it for (100, 500), since 500 is past the bottom at
            // 420.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //保留点击EditText的事件
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
