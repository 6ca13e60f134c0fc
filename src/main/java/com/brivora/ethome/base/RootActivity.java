package com.brivora.ethome.base;

import android.support.v7.app.AppCompatActivity;

import com.brivora.ethome.utils.ToastUtils;

/**
 * Plain base of the screens that manage their own orientation, views and EventBus registration
 * (the scanner and the camera alarm picture). Unlike BaseActivity it binds no views, registers
 * nothing and does not start or stop the TCP connection or push.
 */
public class RootActivity extends AppCompatActivity {

    /**
     * A short toast; the scanner reports with it that the camera could not be opened.
     */
    protected void showToast(String message) {
        ToastUtils.showShort(this, message);
    }
}
