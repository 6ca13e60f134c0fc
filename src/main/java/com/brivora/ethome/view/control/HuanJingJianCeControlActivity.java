/*
 * Shows an environment sensor's temperature and humidity on two SpeedBoardView2 gauges and lets
 * the user set a warning value for each. Readings come from the device held by BaseDeviceActivity
 * and are drawn by initUI, which runs at start, after a push naming this device and after the
 * server accepts a warning value. A warning value is entered in a dialog and sent through
 * DeviceControlNewPresenter; the property it targeted is remembered in warningProperty so the
 * later "setAlarmNum" event knows whether to store it as property1 or property2.
 */
package com.brivora.ethome.view.control;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.diyview.SpeedBoardView2;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuanJingJianCeControlActivity extends BaseDeviceActivity {

    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    @BindView(R.id.sb_view_tem)
    SpeedBoardView2 mSbViewTem;
    @BindView(R.id.sb_view_hum)
    SpeedBoardView2 mSbViewHum;
    @BindView(R.id.tv_tem)
    TextView mTvTem;
    @BindView(R.id.tv_hum)
    TextView mTvHum;
    @BindView(R.id.tv_warring_num_hum)
    TextView mTvWarringNumHum;
    @BindView(R.id.tv_warring_num_tem)
    TextView mTvWarringNumTem;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Used only as the request code when opening the detail page.
     */
    private int current_property = 111;
    private DeviceControlNewPresenter deviceControlNewPresenter;
    private DeviceInformResultByGw deviceInformResultByGw;
    /**
     * The property whose warning value was sent last, property1 (temperature) or property2.
     */
    private String warningProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanjingjiance_control);
        // initData reads device.getDeviceId(), so it runs after the inherited getDeviceExtra and
        // getDeviceAndSetTitle calls.
        getDeviceExtra();
        getDeviceAndSetTitle();
        initData();
        initView();
        initUI();
    }

    private void initUI() {
        if (device != null) {
            // A reading the sensor has not reported yet leaves its gauge as it is.
            if (device.getTemperature() != null) {
                // Readings arrive as strings and are parsed for the gauges, so non-numeric text
                // throws NumberFormatException; the labels below show the raw text with its unit,
                // e.g. "23.5" becomes "23.5℃".
                mSbViewTem.setRealSpeed(Float.parseFloat(device.getTemperature()), 50);
            }
            if (device.getHumidity() != null) {
                mSbViewHum.setRealSpeed(Float.parseFloat(device.getHumidity()), 100);
            }
            mTvTem.setText(device.getTemperature() + "℃");
            mTvHum.setText(device.getHumidity() + "%");
            // A warning label shows its placeholder text until the property has a value, then the
            // value as stored.
            mTvWarringNumTem.setText(device.getProperty1() == null ? "未设置" : device.getProperty1());
            mTvWarringNumHum.setText(device.getProperty2() == null ? "未设置" : device.getProperty2());
        }
    }

    private void initView() {
        setRightButtonText("详情");
        // The temperature gauge starts at -10 with no unit, the humidity gauge at 0 with a percent
        // sign.
        mSbViewTem.setMinNum(-10, "");
        mSbViewHum.setMinNum(0, "%");
    }

    private void initData() {
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        deviceControlNewPresenter = new DeviceControlNewPresenter(this);
        deviceControlNewPresenter.getLocation(device.getDeviceId());
    }


    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right, R.id.tv_warring_num_tem, R.id.tv_warring_num_hum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finishWithAnimation();
                break;
            case R.id.bt_toolbar_right:
                // Opens the detail page with the room info, using current_property (111) as
                // request code.
                startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                        .putExtra("dId", dId)
                        .putExtra("deviceAndRoomInfo", deviceAndRoomInfo)

                        , current_property);
                break;
            case R.id.tv_warring_num_tem:
                showEditMoneyDialog("tem", "温度");
                break;
            case R.id.tv_warring_num_hum:
                showEditMoneyDialog("hum", "湿度");
                break;
        }


    }

    private void showEditMoneyDialog(final String bodyName, final String value) {
        // A placeholder EditText is set before show() and FLAG_ALT_FOCUSABLE_IM is cleared so the
        // window lets the soft keyboard appear; the custom layout then replaces the content, so
        // the view lookups must come after setContentView.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText autoFocusEditText = new EditText(this);
        dlg.setView(autoFocusEditText);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);//设置显示位置
        final TextView title = (TextView) window.findViewById(R.id.title);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        final TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        title.setText("请输入" + value + "的预警值:");
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setSelection(edittext.getText().length());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is accepted only when it is not blank, at most 12 characters counted
                // before trimming, and passes ETStrUtils.isOnlyNum; e.g. "30" from the humidity
                // label sends id and property2 "30" and closes the dialog. Rejected input keeps
                // the dialog open with a toast.
                String trim = edittext.getText().toString();
                if (!TextUtils.isEmpty(trim.trim())) {
                    if (trim.length() > 12) {
                        ToastUtils.showShort(HuanJingJianCeControlActivity.this, value + "最长不能超过12个字");
                        return;
                    }
                    if (bodyName.equals("tem")) {
                        if (ETStrUtils.isOnlyNum(trim)) {
                            ToastUtils.showShort(HuanJingJianCeControlActivity.this, "温度预警值");
                            // warningProperty is set before sending so the reply event updates the
                            // matching field.
                            warningProperty = "property1";
                            deviceControlNewPresenter.setAlarmNum(setHashMap("property1", trim), "property1");
                            dlg.cancel();
                        } else {
                            ToastUtils.showShort(HuanJingJianCeControlActivity.this, "请输入正确的数值");

                        }


                    } else if ("hum".equals(bodyName)) {
                        if (ETStrUtils.isOnlyNum(trim)) {
                            warningProperty = "property2";
                            deviceControlNewPresenter.setAlarmNum(setHashMap("property2", trim), "property2");
                            ToastUtils.showShort(HuanJingJianCeControlActivity.this, "湿度预警值");
                            dlg.cancel();

                        } else {
                            ToastUtils.showShort(HuanJingJianCeControlActivity.this, "请输入正确的数值");

                        }

                    }
                } else {
                    ToastUtils.showShort(HuanJingJianCeControlActivity.this, "请输入正确的数值");

                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }


        });

    }

    /**
     * Builds the request body: the device's dId under "id" plus the chosen property key with the
     * entered text.
     */
    private HashMap<String, String> setHashMap(String property1, String s) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", dId + "");
        map.put(property1, s);
        return map;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // A warning value the server took: kept on the device and shown.
        if ("setAlarmNum".equals(event.getType())) {
            // Any value other than "property1", including null before any send, stores the message
            // as property2.
            if ("property1".equals(warningProperty)) {
                device.setProperty1(event.getmMsg());
            } else {
                device.setProperty2(event.getmMsg());
            }
            initUI();
        }
    }

    @Override
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice event) {//推送
        // Only pushes for this device are merged into it, after which gauges and labels are
        // redrawn.
        if (device.getDeviceId().equals(event.getDeviceId())) {
            PushDevice2ETDeviceUtils.PushDevice2Device(device, event);
            initUI();
            LogUtils.logD("---------环境检测仪。。。更新UI");
        }
    }
}
