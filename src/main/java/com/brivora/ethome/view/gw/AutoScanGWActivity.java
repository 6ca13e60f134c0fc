/*
 * Shows a radar animation while a gateway scan runs and turns the result into the next step.
 * onCreate registers for EventBus events and starts the animation, then asks ConnectGwPresenter to
 * scan one second later. A "scanGw" event either opens BindGateWayActivity with the found gateway
 * id and closes this screen, or marks the radar as failed. onDestroy stops the radar and
 * unregisters.
 */
package com.brivora.ethome.view.gw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.RadarView;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.ConnectGwPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动添加智慧中心
 */
public class AutoScanGWActivity extends BaseActivity {

    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.radar_view)
    RadarView radarView;
    ConnectGwPresenter connectGwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_scan_gw);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeat
        // registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleName("自动扫描智慧中心");
        radarView.start();
        scanState.setText("扫描中....");
        connectGwPresenter = new ConnectGwPresenter(this);
        // The Handler is created on the main thread, so the scan call also runs there after the
        // 1000 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                connectGwPresenter.scanGw(AutoScanGWActivity.this);
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The radar's thread would otherwise keep turning after the screen is gone.
        radarView.setMThreadToNull();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Events of other types are ignored, and after a failure nothing here starts another scan.
        if ("scanGw".equals(eventBusString.getType())) {
            if (eventBusString.getIsTrue()) {
                startActivityWithAnim(new Intent(this, BindGateWayActivity.class).putExtra("gwId", eventBusString.getmMsg()));
                finish();
            } else {
                radarView.scandFailed();
                scanState.setText("扫描失败....");

            }
        }

    }

}
