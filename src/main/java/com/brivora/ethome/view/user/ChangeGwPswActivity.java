/*
 * Lets the user change the smart-hub password, with the same masked/visible toggles as the account
 * password screen. Submit validates the two raw fields, then calls one of two
 * PersonalCentrePresenter methods depending on the global ETConstant.isOldGw flag. Success does
 * not come back through a callback. It arrives later as an EventBus message on the main thread,
 * which shows a toast and closes the screen.
 */
package com.brivora.ethome.view.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeGwPswActivity extends BaseActivity implements View.OnClickListener {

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
     * True means the field is masked and the next tap on its icon reveals it.
     */
    private boolean oldIsShow = true;
    private boolean newIsShow = true;
    private PersonalCentrePresenter personalCentrePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gw_psw);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        setTitleName("修改智慧中心密码");
    }

    @OnClick({R.id.changpw_complete, R.id.old_show, R.id.new_show})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_show:
                if (newIsShow) {
                    //true,显示密码
                    new_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The cursor is moved back to the end after the input type change.
                    new_pw.setSelection(new_pw.getText().length());
                    newIsShow = false;
                } else {
                    //false,不显示密码
                    new_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    new_pw.setSelection(new_pw.getText().length());
                    newIsShow = true;
                }
                break;

            case R.id.changpw_complete:
                checkAndChang();
                break;
            case R.id.old_show:
                if (oldIsShow) {
                    //true,显示密码
                    old_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    old_pw.setSelection(old_pw.getText().length());
                    oldIsShow = false;
                } else {
                    //false,不显示密码
                    old_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    old_pw.setSelection(old_pw.getText().length());
                    oldIsShow = true;
                }
                break;
        }
    }

    private void checkAndChang() {
        // Unlike the account password screen, the text is not trimmed here, so spaces count in the
        // emptiness, sameness and format checks.
        String oldpw = old_pw.getText().toString();
        String newpw = new_pw.getText().toString();
        if (TextUtils.isEmpty(oldpw)) {
            ToastUtils.showShort(this, "请输入旧密码");
        } else if (TextUtils.isEmpty(newpw)) {
            ToastUtils.showShort(this, "请输入新密码");
        } else if(oldpw.equals(newpw)) {
            ToastUtils.showShort(this, "新密码和旧密码不能相同");
        } else  if (!ETStrUtils.panduanPW(newpw)) {
            ToastUtils.showShort(this, "请输入8到12位新密码，必须包含且只能是字母和数字");
        }else {
            // The flag is global state read at submit time. True sends the change through
            // changeGwPswByGw and false through changeNetGwPsw; both take the old password, then
            // the new one.
            if(ETConstant.isOldGw) {
                personalCentrePresenter.changeGwPswByGw(oldpw, newpw);
            }else{
                personalCentrePresenter.changeNetGwPsw(oldpw, newpw);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString busString) {
        // Other event types are ignored. Putting the constant first means a null type compares
        // false instead of throwing.
        if ("change_psw_succeed".equals(busString.getType())) {
            ToastUtils.showShort(this,"修改智慧中心密码成功");
            finishWithAnimation();
        }
    }

}
