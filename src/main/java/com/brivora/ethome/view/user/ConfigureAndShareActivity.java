/*
 * Shows two entries: one opens GetConfigureActivity, and the other asks PersonalCentrePresenter
 * for all rooms. For the second entry, the room list arrives later as an EventBus message on the
 * main thread. The screen forwards that list to SelectRoomToShareActivity as an intent extra. On
 * creation the screen also registers itself with ActivityFinishUtils under the key
 * "ConfigureAndShareActivity".
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.ActivityFinishUtils;
import com.brivora.ethome.view.choose.SelectRoomToShareActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigureAndShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView share;
    private TextView configure;
    private PersonalCentrePresenter personalCentrePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_and_share);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        ActivityFinishUtils.addDestoryActivity(this, "ConfigureAndShareActivity");
        initView();
    }

    private void initView() {
        setTitleName("配置分享");
        share = (TextView) findViewById(R.id.share_configure);
        configure = (TextView) findViewById(R.id.configure);
        // Both entries share this activity as their listener, and onClick tells them apart by id.
        share.setOnClickListener(this);
        configure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.configure:
                startActivityWithAnim(new Intent(this, GetConfigureActivity.class));
                break;
            case R.id.share_configure:
                // No navigation happens here. The screen waits for the room list to arrive in
                // onEventMainThread.
                personalCentrePresenter.getAllRooms();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<SceneModelResult> list) {
        Intent intent = new Intent(this, SelectRoomToShareActivity.class);
        // The cast requires the delivered list's runtime class to implement Serializable, as
        // ArrayList does. Otherwise a ClassCastException is thrown here.
        intent.putExtra("roomList", (Serializable) list);
        startActivityWithAnim(intent);
    }
}
