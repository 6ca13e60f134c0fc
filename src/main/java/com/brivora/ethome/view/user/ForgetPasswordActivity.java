/*
 * Resets a forgotten password using an SMS verification code. The phone number can be prefilled
 * from the "phoneNum" extra, and the password is checked by ETStrUtils.panduanPW on every edit;
 * the submit button is enabled only while the password passes. Requests to send a code (type "2")
 * and to reset the password go through RegisteredPresenter. It calls back querySuccess with "1"
 * when a code has been sent, which reveals the code field and starts the 60-second countdown cdt,
 * or with "4" when the reset succeeds, which returns RESULT_OK and closes the screen. A touch that
 * lands outside the focused EditText hides the soft keyboard.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.RegisteredPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.IsQuerySuccessInterFace;

/**
 * 内容摘要：忘记密码界面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,IsQuerySuccessInterFace{

    @BindView(R.id.forgetpassword_phone)
    EditText phone;
    @BindView(R.id.sendYZ)
    TextView sendYZ;
    @BindView(R.id.YZ)
    EditText YZ;
    @BindView(R.id.dumiao)
    TextView duMiao;
    @BindView(R.id.forgetpassword_pw)
    EditText pw;
    @BindView(R.id.forgetpassword_xianshi)
    ImageView xianshi;
    @BindView(R.id.forgetpassword_btn)
    Button forgetPassword;

    private Unbinder mBind;
    private RegisteredPresenter registeredPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);
        // This binding's Unbinder is the one kept, and onDestroy releases it.
        mBind = ButterKnife.bind(this);
        registeredPresenter = new RegisteredPresenter(this);
        registeredPresenter = new RegisteredPresenter(this);
        initView();
        // On each change the password rule is run again, and the eye icon, the button background
        // and the button's enabled state are switched together.
        pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ETStrUtils.panduanPW(String.valueOf(pw.getText()))) {
                    xianshi.setImageResource(R.mipmap.ac_registered_xianshi_ok);
                    forgetPassword.setBackgroundResource(R.mipmap.ac_registered_btn_bg);
                    forgetPassword.setEnabled(true);
                } else {
                    xianshi.setImageResource(R.mipmap.ac_registered_xianshi_no);
                    forgetPassword.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
                    forgetPassword.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    private void initView() {
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (phoneNum != null) {
            phone.setText(phoneNum);
        }
        setTitleName("忘记密码");
        // The button starts with the same background the watcher uses for an invalid password.
        forgetPassword.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the bindings are released, so onTick and onFinish cannot
        // touch views whose fields are about to be nulled.
        cdt.cancel();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public void querySuccess(String str) {
        // 1 验证码发送成功，4 修改密码成功
        switch (str){
            case "1":
                // After a code is sent, the button goes back to the invalid-password background.
                forgetPassword.setBackgroundResource(R.mipmap.ac_registered_btn_bg1);
                ToastUtils.showShort(this,"发送成功");
                sendYZ.setVisibility(View.GONE);
                YZ.setVisibility(View.VISIBLE);
                duMiao.setVisibility(View.VISIBLE);
                // The countdown view is disabled while the timer runs; onFinish hides it and shows
                // sendYZ again, so a new code is requested through sendYZ.
                duMiao.setEnabled(false);
                cdt.start();
                break;
            case "4":
                ToastUtils.showShort(this,"修改密码成功");
                setResult(RESULT_OK);
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void queryFail(String code,String message) {
        // Only the code is passed to the toast helper; message is not shown.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, code);//弹出只显示错误代码
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // v may be null; isShouldHideInput returns false for null, so v is non-null whenever
            // hideSoftInputFromWindow is reached.
            View v = getCurrentFocus();

            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The ACTION_DOWN is still dispatched normally after the keyboard is hidden.
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return this.getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Example: with left 40 and width 600 the right edge is 640, so a touch at x=700
     * returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the border counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    @OnClick({R.id.sendYZ, R.id.forgetpassword_btn, R.id.forgetpassword_xianshi,R.id.dumiao})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forgetpassword_xianshi:
                // Plain text switches to password input, and any other type switches to plain
                // text. setSelection(len) puts the caret back at the end after the input type
                // changes.
                if(pw.getInputType()==InputType.TYPE_CLASS_TEXT){
                    int len = pw.getText().length();
                    pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pw.setSelection(len);
                }else{
                    int len = pw.getText().length();
                    pw.setInputType(InputType.TYPE_CLASS_TEXT);
                    pw.setSelection(len);
                }
                break;
            //手机号格式要正确否则弹出土司
            case R.id.sendYZ:
                // Only the length is checked (11 characters) before the code is requested with
                // type "2".
                if(phone.getText().length() == 11){
                    registeredPresenter.queryYZM(String.valueOf(phone.getText()), "2");
                }else{
                    ToastUtils.showShort(this,"手机号码格式不正确");
                }
                break;
            case R.id.forgetpassword_btn:
                String phoneNum = String.valueOf(phone.getText());
                String yanzhengma = String.valueOf(YZ.getText());
                // Checks run in order (phone length, password rule, non-empty code), and only the
                // first one that fails shows its toast.
                if (phone.getText().length() == 11) {
                    if (ETStrUtils.panduanPW(String.valueOf(pw.getText()))) {
                        if (YZ.getText() != null && YZ.getText().length() > 0) {
                            registeredPresenter.resetPassword(String.valueOf(pw.getText()), String.valueOf(phone.getText()), yanzhengma);
                        } else {
                            ToastUtils.showShort(this,"请输入验证码");
                        }
                    } else {
                        ToastUtils.showShort(this,"请输入8到12位密码，必须包括字母和数字");
                    }
                }else{
                    ToastUtils.showShort(this,"请输入手机号");
                }
                break;
            case R.id.dumiao:
                // Acts only when the label reads exactly "发送验证码"; while the countdown runs, onTick
                // replaces the label with seconds, so clicks do nothing.
                if(String.valueOf(duMiao.getText()).equals("发送验证码")){
                    duMiao.setEnabled(false);
                    cdt.start();
                    registeredPresenter.queryYZM(String.valueOf(phone.getText()), "2");
                }
                break;
        }
    }
    /**
     * A field initializer, so it exists before onCreate and is never null in onDestroy. It ticks
     * every 1000 ms for 60000 ms, and integer division shows e.g. 59999 ms remaining as "59s".
     */
    private CountDownTimer cdt = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            duMiao.setText(String.valueOf(l/1000)+"s");
        }

        @Override
        public void onFinish() {
            // When the time runs out, the send button comes back and the code input and countdown
            // are hidden.
            sendYZ.setVisibility(View.VISIBLE);
            YZ.setVisibility(View.GONE);
            duMiao.setVisibility(View.GONE);
        }
    };
}
