/*
 * Start screen offering registration, login and a try-out mode. On phones it locks to portrait,
 * while tablets keep free rotation.
 */
package com.brivora.ethome.view.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.utils.DensityUtils;

/**
 * 初始界面
 */
public class InitialinterfaceActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.toregistered)
    TextView toRegistered;
    @BindView(R.id.init_login)
    Button init_login;
    @BindView(R.id.init_taste)
    Button init_taste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 判断是否是平板设备,如果不是平板(只适配手机)设置为竖屏
         */
        if (!DensityUtils.isTabletDevice(this)) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_initialinterface);
        // Binding must follow setContentView, since it looks the views up in the inflated layout
        // and wires their clicks to onClick.
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.toregistered, R.id.init_login, R.id.init_taste})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toregistered:
                Intent intent = new Intent(this, RegisteredActivity.class);
                // The register screen receives flag 10055 here, while the login screen's own
                // register link sends 10056.
                intent.putExtra("flag", 10055);
                startActivity(intent);
                break;
            case R.id.init_login:
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
                // Only the login path finishes this screen, so pressing back from login does not
                // return here; register and try-out leave it on the stack.
                finish();
                break;
            case R.id.init_taste:
                Intent intent2 = new Intent(this, ExperienceActivity.class);
                startActivity(intent2);
                break;
        }
    }

}
