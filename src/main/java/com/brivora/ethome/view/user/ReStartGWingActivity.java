/*
 * Shows a waiting screen and asks the presenter to restart the gateway as soon as the screen is
 * created, displaying the last saved restart date meanwhile. The answer arrives as a "reStartGw"
 * event on the main thread. On success, today's date is stored under "lastTime" with the
 * "hasLastTime" flag, and after 3 seconds the activity returns result code 1 with the date. On
 * failure it returns code 0 at once. The calling screen uses these codes to decide whether to show
 * the new date.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReStartGWingActivity extends BaseActivity {

    private TextView reStartGWing_last;
    private String nowTime;
    private PersonalCentrePresenter personalCentrePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_start_gwing);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        reStartGWing_last = (TextView) findViewById(R.id.reStartGWing_last);
        setTitleName("重启智慧中心");

        // The flag guards the "lastTime" lookup, so the field stays blank until a restart has
        // succeeded once.
        if (PreferencesUtils.getBoolean(this, "hasLastTime")) {
            reStartGWing_last.setText(PreferencesUtils.getString(this, "lastTime"));
        }else{
            reStartGWing_last.setText("");
        }
        // The restart request goes out immediately; the confirmation step happens on the calling
        // screen.
        personalCentrePresenter.reStartGwByWeb();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString busString) {
        if ("reStartGw".equals(busString.getType())) {
            if (busString.getIsTrue()) {
                PreferencesUtils.putBoolean(this, "hasLastTime", true);
                // Stores the day only: four-digit year, month and day separated by dots.
                nowTime = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
                PreferencesUtils.putString(this, "lastTime", nowTime);
                Handler handler = new Handler();
                // Preferences are written before the delay, so the new date is kept even if the
                // screen closes before the 3000 ms run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ReStartGWingActivity.this, "重启智慧中心成功");
                        // Result code 1, not RESULT_OK, is the value ReStartGwActivity checks for.
                        setResult(1, new Intent().putExtra("nowTime", nowTime));
                        finishWithAnimation();
                    }
                }, 3000);
            }else{
            	// Code 0 equals RESULT_CANCELED, so the caller leaves its new-date row hidden.
            	setResult(0);
                finishWithAnimation();
            }
        }
    }
}
