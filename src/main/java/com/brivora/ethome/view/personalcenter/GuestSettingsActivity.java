/*
 * Turns on guest mode for a chosen duration. The radio buttons store a duration string in time,
 * and the toolbar's right button sends it with true through GwWifiPresenter.openVsitor. The screen
 * closes only when the presenter reports success through GuestSettingStatus.
 */
package com.brivora.ethome.view.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.presenter.GwWifiPresenter;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.GuestSettingsInterface;

public class GuestSettingsActivity extends BaseActivity implements View.OnClickListener, GuestSettingsInterface, RadioGroup.OnCheckedChangeListener
{

    private ToggleButton guestSwitch;
    private RadioGroup radioGroup;
    private String time = "";
    private GwWifiPresenter gwWifiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_settings);
        init();
    }

    private void init()
    {
        setTitleName("访客模式");
        setRightButtonText("确定");
        setRightButtonClickListener(this);

        guestSwitch = (ToggleButton) findViewById(R.id.guest_switch);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        // The switch is hidden; guest mode is turned on only through the confirm button, which
        // always passes true.
        guestSwitch.setVisibility(View.GONE);

        gwWifiPresenter = new GwWifiPresenter(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged because the listener is already set, so
        // time starts as "30" instead of empty.
        radioGroup.check(R.id.radio_button_0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_toolbar_right:
                // Catches the case where time was never set by a radio choice.
                if ("".equals(time))
                {
                    ToastUtils.showShort(this, "请选择相应时长");
                } else
                {
                    gwWifiPresenter.openVsitor(String.valueOf(true), time);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void GuestSettingStatus(Boolean success)
    {
        // A false result does nothing: the screen stays open and shows no message.
        if (success)
        {
            ToastUtils.showShort(this, "开启访客成功");
            finishWithAnimation();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.radio_button_0:
                time = "30";
                break;
            case R.id.radio_button_1:
                time = "60";
                break;
            case R.id.radio_button_2:
                time = "720";
                break;
            case R.id.radio_button_3:
                time = "1440";
                break;
            // Any other id falls back to "30", the same as the first button.
            default:
                time = "30";
                break;
        }
    }
}
