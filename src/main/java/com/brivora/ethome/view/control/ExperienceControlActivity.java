/*
 * Shows a control screen for one simulated smart-home device and keeps every change in memory.
 * onCreate reads the "position" extra and the serialized "devices" list. The position both picks
 * the screen (0 light, 1 socket, 2 air conditioner, 3 floor heating) and indexes the list, so the
 * list must hold at least position + 1 entries. The light and socket screens use a checkbox, while
 * the two climate screens load the device into an ACView dial, a mode label and, for the air
 * conditioner, a three-step fan bar. Each control writes into the shared Device object, and back()
 * hands the whole edited list to the caller as the result.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.ACView;
import com.brivora.ethome.presenter.DeviceControlPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟设备控制
 */

public class ExperienceControlActivity extends BaseActivity implements ACView.OnCircleSeekBarChangeListener {

    private ACView acView;
    private TextView ac_mode;
    private TextView title_menu_left;
    private Intent intent;
    private List<String> modes;
    private String stringCurrentTemp;
    TextView temperature;
    SeekBar seek_bar;
    /**
     * Serves as both the screen selector and the index into deviceList; it stays -1 when the extra
     * is absent, and then no branch of onCreate sets a layout.
     */
    private int position;
    /**
     * Device list received from the caller; every listener edits its elements in place, and back()
     * sends this same list back.
     */
    private List<Device> deviceList;
    DeviceControlPresenter deviceControlPresenter;
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer to it closes this screen as
     * well.
     */
    private static final int Detail_Request = 100;
    private RadioGroup indicator_mode_switch;
    RadioButton radioButton0, radioButton1, radioButton2, radioButton3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("position", -1);
        deviceList = (List<Device>) getIntent().getSerializableExtra("devices");
        // The position chooses the layout, and values outside 0 to 3 leave the activity with no
        // content view.
        if (2 == position) {
            setContentView(R.layout.activity_avcontrol);
            setTitleName("智能空调");
            init();
        } else if (3 == position) {
            setContentView(R.layout.activity_floor_heat_control);
            setTitleName("地暖");
            floorInit();
        } else if (1 == position) {
            setContentView(R.layout.activity_virtual_device);
            setTitleName("智能插座");
            indicator_mode_switch = (RadioGroup) findViewById(R.id.indicator_mode_switch);
            indicator_mode_switch.setVisibility(View.GONE);
            CheckBox switchBtn = (CheckBox) findViewById(R.id.image_device);
            switchBtn.setBackgroundResource(R.drawable.smart_outlet_bg_selector);
            // The listener is attached before the saved status is restored, so checking the box
            // for an "on" device runs it once and writes "on" back; later taps toggle the status
            // between "on" and "off".
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    deviceList.get(position).setDeviceStatus(isChecked ? "on" : "off");
                }
            });

            // Any status other than "on", including null, is shown as unchecked.
            if (deviceList != null) {
                if ("on".equals((deviceList.get(position).getDeviceStatus()))) {
                    switchBtn.setChecked(true);
                } else {
                    switchBtn.setChecked(false);
                }

            }
        } else if (position == 0) {
            // Same flow as the socket screen; only the title and the checkbox background differ.
            setContentView(R.layout.activity_virtual_device);
            indicator_mode_switch = (RadioGroup) findViewById(R.id.indicator_mode_switch);
            indicator_mode_switch.setVisibility(View.GONE);
            setTitleName("智能灯");
            CheckBox switchBtn = (CheckBox) findViewById(R.id.image_device);
            switchBtn.setBackgroundResource(R.drawable.virtual_lignt_bg_selector);
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    deviceList.get(position).setDeviceStatus(isChecked ? "on" : "off");
                }
            });
            if (deviceList != null) {
                if ("on".equals((deviceList.get(position).getDeviceStatus()))) {
                    switchBtn.setChecked(true);
                } else {
                    switchBtn.setChecked(false);
                }

            }

        }
    }


    @Override
    public void onProgressChanged(ACView acView, double stringCurrentTemp, boolean fromUser) {
        // The dial value is shown with a degree sign and stored as the target temperature, so
        // after the first change this label shows the target, while on entry it shows the current
        // temperature.
        this.temperature.setText(String.format("%s%s", stringCurrentTemp, "°"));

        // The dial reports a double, which is narrowed to float for the device.
        deviceList.get(position).setTargetTemp((float) stringCurrentTemp);
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public void onLongClickUp() {

    }

    @Override
    public void onSwitchChanged(Boolean isOn) {
        // The dial's power switch sets the device status to "on" or "off".
        deviceList.get(position).setDeviceStatus(isOn ? "on" : "off");
    }

    /**
     *  地暖初始化
     */
    private void floorInit() {
        temperature = (TextView) findViewById(R.id.temperature);
        acView = (ACView) findViewById(R.id.ac_view);
        ac_mode = (TextView) findViewById(R.id.ac_model);
        // The dial starts from the stored target temperature, and the text below starts from the
        // current temperature.
        acView.setTargetTemp(deviceList.get(position).getTargetTemp().floatValue());
        if (deviceList != null) {
            // currentTemp is joined by string concatenation, so a null value shows as "null°".
            temperature.setText(deviceList.get(position).getCurrentTemp() + "°");
            // Only "cold" and "heat" restyle the mode label and temperature text; any other mode
            // keeps the layout's default label and colour.
            switch (deviceList.get(position).getTargetMode()) {
                case "cold":
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.cold_icon);
                    // setCompoundDrawables draws a drawable only within its bounds, so the icon is
                    // given its minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setText("  制冷");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    break;
                case "heat":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.warm_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setText("  制热");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    break;
            }


            // A status other than "on" draws the dial as switched off.
            if ("on".equals(deviceList.get(position).getDeviceStatus())) {
                acView.setIsOpen(true);
            } else {
                acView.setIsOpen(false);
            }

        }
        // The dial listener is registered only after the stored values have been applied.
        acView.setOnACTemperatureChangeListener(this);
    }

    /**
     *   空调初始化
     */
    private void init() {
        modes = new ArrayList<>();
        modes.add("  送风");
        modes.add("  制冷");
        modes.add("  制热");
        modes.add("  除湿");
        acView = (ACView) findViewById(R.id.acview);
        ac_mode = (TextView) findViewById(R.id.ac_model);
        temperature = (TextView) findViewById(R.id.temperature);
        radioButton0 = (RadioButton) findViewById(R.id.radio_button_0);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button_1);
        radioButton2 = (RadioButton) findViewById(R.id.radio_button_2);
        radioButton3 = (RadioButton) findViewById(R.id.radio_button_3);
        // Buttons 0 and 3 are made unclickable; button 1 is checked by default and stays checked
        // unless the stored mode is "heat".
        radioButton0.setClickable(false);
        radioButton3.setClickable(false);
        radioButton1.setChecked(true);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        acView.setTargetTemp(deviceList.get(position).getTargetTemp().floatValue());
        if (deviceList != null) {
            temperature.setText(deviceList.get(position).getCurrentTemp() + "°");
            switch (deviceList.get(position).getTargetMode()) {
                case "cold":
                    radioButton1.setChecked(true);
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.cold_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setText("  制冷");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    break;
                case "heat":
                    radioButton2.setChecked(true);
                    drawable = ContextCompat.getDrawable(this, R.mipmap.warm_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setText("  制热");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    break;
            }
            // Each fan speed maps to the middle of its third of the bar (low 16, mid 50, high 84)
            // with a matching thumb icon; any other value keeps the layout's own progress and
            // thumb.
            switch (deviceList.get(position).getFanSpeed()) {
                case "low":
                    seek_bar.setProgress(16);
                    seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_1));
                    break;
                case "mid":
                    seek_bar.setProgress(50);
                    seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_2));
                    break;
                case "high":
                    seek_bar.setProgress(84);
                    seek_bar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_3));
                    break;
            }

            // As on the floor-heating screen, only the status "on" draws the dial as open.
            if ("on".equals(deviceList.get(position).getDeviceStatus())) {
                acView.setIsOpen(true);
            } else {
                acView.setIsOpen(false);
            }

        }
        acView.setOnACTemperatureChangeListener(this);
        // The fan listeners are attached after the saved speed has been shown.
        setSeekBarListener();
    }


    /**
     *  风速改变监听
     */
    private void setSeekBarListener() {
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the thumb icon follows the thirds (below 33, 33 to 65, 66
                // and up); the speed itself is saved on release.
                int index = seekBar.getProgress();
                if (index < 33) {
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_1));
                } else if (index >= 33 && index < 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_2));
                } else if (index >= 66) {
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_3));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar snaps to the middle of its third and saves the speed; for
                // example, a release at 40 falls in 33 to 65, so the bar snaps to 50 and "mid" is
                // stored.
                int index = seekBar.getProgress();
                if (index < 33) {
                    seekBar.setProgress(16);
                    deviceList.get(position).setFanSpeed("low");
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_1));
                } else if (index >= 33 && index < 66) {
                    seekBar.setProgress(50);
                    deviceList.get(position).setFanSpeed("mid");
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_2));
                } else if (index >= 66) {
                    seekBar.setProgress(84);
                    deviceList.get(position).setFanSpeed("high");
                    seekBar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_3));
                }
            }
        });

        /**
         * 点击进度条跳到对应风速档位
         */
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down jumps the bar to the step under the finger; returning false passes
                // the same event on to the SeekBar's own touch handling.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // getLeft is added both to x and to every bound, so each test amounts to
                        // comparing event.getX() with thirds of the width; with a width of 300, a
                        // tap at 120 lies between 100 and 200 and selects 50. The comparisons are
                        // strict, so a tap exactly at 0, 100, 200 or 300 matches no branch.
                        float x = event.getX() + seek_bar.getLeft();
                        if (seek_bar.getLeft() < x && x < seek_bar.getLeft() + seek_bar.getWidth() / 3) {
                            seek_bar.setProgress(16);
                            seek_bar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_1));
                        } else if (seek_bar.getLeft() + seek_bar.getWidth() / 3 < x && x < seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3) {
                            seek_bar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_2));
                            seek_bar.setProgress(50);
                        } else if (seek_bar.getLeft() + seek_bar.getWidth() * 2 / 3 < x && x < seek_bar.getLeft() + seek_bar.getWidth()) {
                            seek_bar.setThumb(ContextCompat.getDrawable(ExperienceControlActivity.this, R.mipmap.blow_lv_3));
                            // A tap in the right third sets progress to 82 and shows the highest
                            // thumb icon.
                            seek_bar.setProgress(82);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        event.getX();
                        break;
                }
                return false;
                }
            });
        }

        /**
         * Handles clicks on the mode radio buttons by view id. Only buttons 1 and 2 are handled,
         * storing "cold" or "heat" with the same icon and colours used on entry, though the label
         * set here has no leading spaces.
         */
        public void DoClick (View view){
            switch (view.getId()) {
                case R.id.radio_button_1:
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.cold_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setText("制冷");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.blue_144));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    deviceList.get(position).setTargetMode("cold");
                    break;
                case R.id.radio_button_2:
                    drawable = ContextCompat.getDrawable(this, R.mipmap.warm_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ac_mode.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setText("制热");
                    temperature.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
                    ac_mode.setCompoundDrawables(drawable, null, null, null);
                    deviceList.get(position).setTargetMode("heat");
                    break;
            }
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            // Only a RESULT_OK answer to Detail_Request passes OK on and closes this screen; every
            // result still goes to the base class afterwards.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case Detail_Request:
                        setResult(RESULT_OK);
                        finishWithAnimation();
                        break;
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void back (View view){
            // The list goes back under the same "devices" key it arrived with; the cast needs the
            // list object to be Serializable at runtime.
            intent = new Intent().putExtra("devices", (Serializable) deviceList);
            // -1 is the value of RESULT_OK, so the caller sees a successful result carrying the
            // edited devices.
            setResult(-1, intent);
            super.back(view);
        }

    }
