/*
 * Collects an invite code and, once the presenter's result arrives, moves on to the main screen. A
 * click on the ensure button trims the typed code and either shows a toast for empty input or
 * hands the code to PersonalCentrePresenter.getNewShare. An EventBusString of type "getNewShare"
 * received on the main thread then requests the gateway list through MyGwPresenter and opens
 * MainActivity. Touches outside the focused input box close the soft keyboard.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.MyGwPresenter;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.ActivityFinishUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取配置页面
 */
public class GetConfigureActivity extends BaseActivity {

    private PersonalCentrePresenter personalCentrePresenter;
    @BindView(R.id.shared_code)
    EditText shareCode;
    @BindView(R.id.sharecode_ensure)
    Button shareCode_ensure;
    private MyGwPresenter myGwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_configure);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        myGwPresenter = new MyGwPresenter(mContext);
        ActivityFinishUtils.addDestoryActivity(this,"GetConfigureActivity");
        shareCode_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming means a code of only spaces counts as empty and never reaches the
                // presenter.
                String code = shareCode.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showShort(GetConfigureActivity.this,"请输入邀请码");
                }else{
                    personalCentrePresenter.getNewShare(code);
                }

            }
        });

        setTitleName("输入邀请码");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down that starts a gesture decides whether to close the keyboard, and
        // that event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, since isShouldHideInput returns true only for a focused
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go first to the window's view tree and fall back to onTouchEvent only when
        // no view consumed them.
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an input at window position (40, 200) sized 300x60 spans x 40..340 and y
            // 200..260, so a tap at (100, 230) returns false and keeps the keyboard, while a tap
            // at (100, 300) returns true. The bounds are strict, so a touch exactly on an edge
            // counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on anything other than an EditText, never hides the keyboard.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {

        if ("getNewShare".equals(event.getType())) {

            ToastUtils.showShort(GetConfigureActivity.this, "获取成功");
            myGwPresenter.getGwList();
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
            // task, this screen among them.
            startActivityWithAnim(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
