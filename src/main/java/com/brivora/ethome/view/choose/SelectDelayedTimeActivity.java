/*
 * Shows a list of delay choices for one device and, on confirm, sends the adapter's selected time
 * for that device id through SelectDelayedTimePresenter. The request's outcome returns as an
 * EventBusString event. Only a success closes the page; a failure is shown as a toast and the page
 * stays open. The order in onCreate matters: binding, then initData, then initView, because each
 * step uses what the previous one set up.
 */
package com.brivora.ethome.view.choose;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectDelayedTimeAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.SelectDelayedTimePresenter;
import com.brivora.ethome.utils.ETHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDelayedTimeActivity extends BaseActivity {

    private SelectDelayedTimeAdapter selectDelayedTimeAdapter;
    private SelectDelayedTimePresenter selectDelayedTimePresenter;
    //延时时间
    private String delayedTime;
    //设备id
    private long dId;
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delayed_time);
        // Must come before initData, which passes mListView to the adapter constructor.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        selectDelayedTimeAdapter = new SelectDelayedTimeAdapter(this, mListView);
        selectDelayedTimePresenter = new SelectDelayedTimePresenter(this);
        delayedTime = getIntent().getStringExtra("delayedTime");
        // -1 marks a missing device id. There is no return after finishWithAnimation, so initView
        // still runs on this path.
        dId = getIntent().getLongExtra("dId", -1);
        if (dId == -1) {
            finishWithAnimation();
        }
    }

    private void initView() {
        setTitleName("设置关灯延时");
        setRightButtonText("确定");
        mListView.setAdapter(selectDelayedTimeAdapter);
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View v) {
        if (v.getId() == R.id.bt_toolbar_right) {
            // Sends whatever getSelectTime returns at the moment of the click. The result comes
            // back later through onEventMainThread, not from this call.
            selectDelayedTimePresenter.changDeviceDelayedByWeb(dId, getDelayedTime());
        }
    }

    private String getDelayedTime() {
        return selectDelayedTimeAdapter.getSelectTime();
    }

    /**
     * Only a successful "changDeviceDelayedByWeb" closes the page; a failed one is toasted and
     * other EventBusString types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        if ("changDeviceDelayedByWeb".equals(event.getType())) {
            if (event.getIsTrue()) {
                finishWithAnimation();
            } else {
                ETHttpUtils.getInstance().handleErrorMessageByToast(this, event.getmMsg());
            }
        }
    }
}
