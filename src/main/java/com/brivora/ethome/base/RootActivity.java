package com.brivora.ethome.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain base of the screens that manage their own orientation, views and EventBus registration
 * (the scanner and the camera alarm picture). Unlike BaseActivity it binds no views, registers
 * nothing and does not start or stop the TCP connection or push.
 */
public class RootActivity extends AppCompatActivity {
}
