/*
 * Runs an air-conditioner remote code match on the device given by the handle extra. onCreate
 * starts the match through the shared AirplugKit, and callback receives progress, success and
 * failure as kit events and updates the texts on screen. Events in the 300-399 range arrive only
 * between onStart and onStop. On success the screen closes if the caller passed a flag extra, and
 * otherwise it opens MatchRemoterListActivity. On failure it shows the retry view, and tryAgain
 * restarts the match.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.logger.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 匹配空调遥控器
 */

public class MatchRemoterActivity extends BaseActivity implements WukitEventHandler{
    @BindView(R.id.tv_remotertips)
    TextView tv_remotertips;

    @BindView(R.id.try_again)
    TextView try_again;

    @BindView(R.id.tv_remoter_matchmessage)
    TextView tv_remoter_matchmessage;

    private AirplugKit acKit;
    private int handle;
    /**
     * Any non-null flag extra makes a successful match close this screen instead of opening the
     * type list.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remoter_match);
        ButterKnife.bind(this);


        flag = getIntent().getStringExtra("flag");

        // Defaults to -1 when the intent has no handle extra.
        handle = getIntent().getExtras().getInt("handle", -1);
        LogUtils.logD("handle值" + handle);
        if (ETApplication.getKit() instanceof AirplugKit){
            acKit = (AirplugKit) ETApplication.getKit();
        }
        acKit.acStartCodeMatch(handle,120);
        setTitleName("空调伴侣匹配");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 空调事件范围 300-399
        ETApplication.getKit().registerEvent(300,399,handle,this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so no callback updates the views while the
        // activity is stopped.
        ETApplication.getKit().unRegisterEvent(300,399,handle,this);

    }

    /**
     * 再次尝试匹配
     * @param view
     */
    public void tryAgain(View view) {
        // Restarts the match with the same handle and arguments as onCreate, then swaps the retry
        // view back for the instruction text.
        acKit.acStartCodeMatch(handle,120);
        tv_remotertips.setVisibility(View.VISIBLE);
        tv_remotertips.setText("请将空调遥控器对着设备，按下开关按钮");
        try_again.setVisibility(View.GONE);

    }

    public void onClickStop(){
        acKit.acStopCodeMatch(handle);
    }

    @Override
    public void callback(int event, int ret, int data_len) {
        switch (event) {
            case 301: // 匹配就绪
                tv_remoter_matchmessage.setText("");
                LogUtils.logD("SAE_CODE_MATCH_READY"+ret);
                break;
            case 302: // 匹配进度
                // data_len carries the progress here; for example, 40 shows 匹配中...  40%.
                tv_remoter_matchmessage.setText("匹配中...  "+data_len+"%");
                tv_remotertips.setText("请不要断网断电，请不要按空调遥控器");
                break;
            case 303: // 匹配成功
                tv_remoter_matchmessage.setText("匹配成功");
                // Unregisters at once, so no further match events reach this screen while it
                // finishes or hands over to the next one.
                ETApplication.getKit().unRegisterEvent(300,399,handle,this);
                EventBus.getDefault().post(new EventBusString(false,"匹配成功"));
                if (flag != null) {
                    finishWithAnimation();
                }else {
                    // The ret value from the success event becomes the next screen's handle extra.
                    startActivityWithAnim(new Intent(this, MatchRemoterListActivity.class).putExtra("handle", ret));
                    finish();
                }
                break;
            case 305: // 匹配失败
                tv_remoter_matchmessage.setText("匹配失败");
                tv_remotertips.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        acKit.acStopCodeMatch(handle);
        super.onDestroy();
    }

}
