/*
 * Lets the user change the account password with two password fields and a submit button. Each
 * field has an eye icon that switches its text between masked and visible. The submit handler
 * validates input locally and then asks a RegisteredPresenter to send the change. Results come
 * back through IsQuerySuccessInterFace: a result of "4" sends the user to the login screen with
 * the task cleared, and ETHttpUtils turns failures into toasts. Touch dispatch is overridden so
 * that tapping outside the focused text field hides the soft keyboard.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.RegisteredPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.IsQuerySuccessInterFace;

public class ChangPasswordActivity extends BaseActivity implements View.OnClickListener,IsQuerySuccessInterFace{

    @BindView(R.id.old_password)
    EditText old_pw;
    @BindView(R.id.old_show)
    ImageView old_show;
    @BindView(R.id.new_password)
    EditText new_pw;
    @BindView(R.id.new_show)
    ImageView new_show;
    @BindView(R.id.changpw_complete)
    Button pw_complete;

    /**
     * True means the field is currently masked and the next tap on its eye icon reveals it. Both
     * fields start masked.
     */
    private boolean oldIsShow = true;
    private boolean newIsShow = true;
    private RegisteredPresenter registeredPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpassword);
        // The presenter gets this activity as the target for its querySuccess and queryFail
        // callbacks.
        registeredPresenter = new RegisteredPresenter(this);
        setTitleName("修改帐号密码");
    }
    @Override
    public void back(View v) {
        // Result code 3 is set before closing, so the calling screen can tell the user left
        // through the back control.
        setResult(3);
        super.back(v);
    }

    @OnClick({R.id.changpw_complete,R.id.old_show,R.id.new_show})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.new_show:
                if (newIsShow){
                    //true,显示密码
                    new_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so the cursor is put back after
                    // the last character.
                    new_pw.setSelection(new_pw.getText().length());
                    newIsShow = false;
                }else{
                    //false,不显示密码
                    new_pw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    new_pw.setSelection(new_pw.getText().length());
                    newIsShow = true;
                }
                break;

            case R.id.changpw_complete:
                checkAndChang();
                break;
            case R.id.old_show:
                if (oldIsShow){
                    //true,显示密码
                    old_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    old_pw.setSelection(old_pw.getText().length());
                    oldIsShow = false;
                }else{
                    //false,不显示密码
                    old_pw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    old_pw.setSelection(old_pw.getText().length());
                    oldIsShow = true;
                }
                break;
        }
    }

    private void checkAndChang(){
        String oldpw = old_pw.getText().toString().trim();
        String newpw = new_pw.getText().toString().trim();
        if (TextUtils.isEmpty(oldpw)) {
            ToastUtils.showShort(this,"请输入旧密码");
        } else if (TextUtils.isEmpty(newpw)) {
            ToastUtils.showShort(this,"请输入新密码");
        } else if (!newpw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$")) {
            ToastUtils.showShort(this,"8-12位密码，包括字母和数字");
        }else if (PreferencesUtils.getString(this,"password").equals(newpw)) {
            ToastUtils.showShort(this, "新密码和旧密码不能相同");
        }else{
            // The presenter takes the new password first, then the old one.
            registeredPresenter.changePassword(newpw,oldpw);
        }
    }

    @Override
    public void querySuccess(String result) {
        // Any result other than "4" is ignored here, and the screen stays open.
        if (result.equals("4")) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity already in the task, so
            // pressing back from login cannot return to the earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void queryFail(String status, String msg) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this,status);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on the first touch of a gesture. The event is still
        // dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // For every other action this mirrors Activity's default dispatch: the window's view tree
        // gets the event first, then onTouchEvent if nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates are comparable with the event's getX and getY here, since at
            // activity level those are also relative to the window.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The strict comparisons treat a touch exactly on the field's edge as outside, so the
            // keyboard hides. For a field at left 0 and width 300, x=150 keeps the keyboard and
            // x=300 hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
