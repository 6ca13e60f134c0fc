/*
 * Runs the search-and-pair flow for a device under a gateway. onCreate polls the gateway's device
 * list through ConnectGwPresenter every 3 s while a countdown dialog shows. A delayed handler
 * closes the page after 15 s unless isFinish has been set by then. InitDeviceListSuccess takes the
 * first device whose type matches requestedTypeId, skipping a curtain that is already paired, then
 * stops polling and asks for a pairing code; confirming the code calls addDeviceToGw. Its success
 * either shows the naming form or, in the first half of a double-curtain pairing, returns the
 * device to the caller. The form's confirm button sends getDetailHashMap to
 * AddDeviceToRoomPresenter, and a "match_device" event closes the page with RESULT_OK.
 */
package com.brivora.ethome.view.pair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.CountDownDialog;
import com.brivora.ethome.domain.DeviceIdInformation;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.AddDeviceToRoomPresenter;
import com.brivora.ethome.presenter.ConnectGwPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.ConnectedGwInterface;
import com.brivora.ethome.viewinterface.InitDeviceListInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配对网关下设备的页面
 */

public class AddDevicesToGwActivity extends BaseActivity implements View.OnClickListener, InitDeviceListInterface, AdapterView.OnItemClickListener, ConnectedGwInterface, DialogInterface.OnDismissListener {
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.room_icon)
    ImageView roomIcon;
    @BindView(R.id.device_type_name)
    TextView deviceTypeName;
    @BindView(R.id.device_type)
    TextView deviceType;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.device_name)
    EditText deviceName;
    /**
     * Created in startTimer and cancelled on a match, on the timeout or in onDestroy; onDestroy
     * also sets it to null.
     */
    private Timer timer;
    private TimerTask task;
    private ConnectGwPresenter connectGwPresenter;
    private String gwId, gwName;
    private String requestedTypeId;
    private String pairedCurtain;
    private Long requestedId;
    /**
     * Non-null means a double-curtain pairing. "sha" puts the already paired curtain first in
     * combined ids and properties; any other value puts the new device first.
     */
    private String isFromDoubleCurtain;
    /**
     * pairedCurtain together with this device marks the second half of a double-curtain pairing,
     * where this device is the curtain paired first.
     */
    private ETDevice pairedETDevice;
    private AlertDialog dlg;
    /**
     * Becomes true once a non-empty list is handled or the page is destroyed; the timeout runnable
     * and onDismiss then no longer close the page.
     */
    private Boolean isFinish = false;
    /**
     * Lowercased pairing code from the dialog; it also appears in the displayed property as gwName
     * + "-" + code.
     */
    private String lastPanelCode = "";
    private DeviceIdInformation deviceIdInformation;
    /**
     * Makes the first device list delivered count as empty, so matching starts with the second
     * list.
     */
    private boolean frist = true;
    private Room room;
    private AddDeviceToRoomPresenter addDeviceToRoomPresenter;
    private Long roomId;
    /**
     * Used both as the countdown dialog's start value and as the timeout, in seconds.
     */
    private int second = 15;
    private CountDownDialog countDownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_to_gw);
        initView();
        // initData must run before startTimer, because it creates connectGwPresenter and
        // countDownDialog, which startTimer uses.
        initData();
        startTimer();
        cancelTimer(second);
    }


    private void initData() {
        gwName = getIntent().getStringExtra("GWName");
        gwId = getIntent().getStringExtra("gwId");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        isFromDoubleCurtain = getIntent().getStringExtra("isFromDoubleCurtain");
        pairedCurtain = getIntent().getStringExtra("pairedCurtain");
        pairedETDevice = (ETDevice) getIntent().getSerializableExtra("PairedETDevice");
        connectGwPresenter = new ConnectGwPresenter(this, this, this);
        addDeviceToRoomPresenter = new AddDeviceToRoomPresenter(this);
        countDownDialog=CountDownDialog.newInstance(second);
    }

    private void initView() {
        setTitleName("自动搜索智慧设备");
        dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    back(null);
                    return true;
                }
                return false;
            }
        });
    }

    private void startTimer() {
        timer = new Timer();
         task= new TimerTask() {
            public void run() {
                connectGwPresenter.initDeviceList(mContext, gwId);
            }
        };
        // The first poll runs after 1000 ms and then every 3000 ms on the Timer's own thread, so
        // before the 15 s timeout polls start at about 1, 4, 7, 10 and 13 s.
        timer.schedule(task, 1000, 3000);
       countDownDialog.show(getSupportFragmentManager(),"CountDownDialog");
    }

    private void cancelTimer(int second) {
        // The Handler is created on the main thread in onCreate, so the runnable runs there after
        // second * 1000 = 15000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A matched or destroyed page has already set isFinish, so the toast and the close
                // are skipped.
                if (!isFinish) {
                    timer.cancel();
                    dismissDialog();
                    countDownDialog.dismissAllowingStateLoss();
                    ToastUtils.showShort(mContext, "搜索不到设备");
                    finishWithAnimation();
                }
            }
        }, second * 1000);
    }

    private void dismissDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void back(View v) {
        // Closes the pairing-code dialog first, so it does not outlive the page.
        if (dlg.isShowing()) {
            dlg.cancel();
        }
        super.back(v);
    }

    /**
     * Needs deviceIdInformation from a match. Example: paired curtain "A", new device "B" gives
     * deviceId "A&B" for "sha" and "B&A" otherwise; a missing roomId extra is sent as "-1".
     */
    @NonNull
    protected HashMap<String, String> getDetailHashMap() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("deviceName", deviceName.getText().toString());
        maps.put("deviceProperty", deviceType.getText().toString());
        maps.put("actualDeviceTypeId", deviceIdInformation.getTypeId());
        maps.put("gwId", gwId);
        maps.put("roomId", String.valueOf(roomId));
        if (isFromDoubleCurtain != null) {
            if ("sha".equals(isFromDoubleCurtain)) {
                maps.put("deviceId", pairedETDevice.getDeviceId() + "&" + deviceIdInformation.getId());
            } else {
                maps.put("deviceId", deviceIdInformation.getId() + "&" + pairedETDevice.getDeviceId());
            }
        } else {
            maps.put("deviceId", deviceIdInformation.getId());
        }
        return maps;
    }

    @Override
    public void InitDeviceListSuccess(List<DeviceIdInformation> comDevList) {
        // The list is replaced rather than cleared, so the presenter's list is left untouched.
        if (frist) {
            comDevList = new ArrayList<>();
            frist = false;
        }
        // An empty list or a null requestedTypeId changes nothing, so polling and the timeout keep
        // running.
        if (comDevList.size() > 0 && requestedTypeId != null) {
            boolean find = false;
            // Polling and both dialogs stop before the loop, so a list without a match still ends
            // the search.
            isFinish = true;
            timer.cancel();
            dismissDialog();
            countDownDialog.dismissAllowingStateLoss();
            // setUpdateInfo later reads this room for the name and icon.
            room = RoomDaoHelper.getInstance(this).getDataById(roomId);
            for (DeviceIdInformation deviceIdInformation : comDevList) {
                LogUtils.logD(deviceIdInformation.getTypeId());
                if (EtJudgeTypeUtils.isRequestedTypeId(deviceIdInformation.getTypeId(), requestedTypeId)) {
                    // The two bell cases accept the device without the paired-curtain check used
                    // in the general branch.
                    if ("呼叫铃".equals(ETUtils.getDeviceNameByType(requestedTypeId))
                            && "0080".equals(deviceIdInformation.getTypeId())) {
                        showEditMoneyDialog(deviceIdInformation);
                        this.deviceIdInformation = deviceIdInformation;
                        comDevList.clear();
                        find = true;
                        break;
                    } else if ("智能门铃".equals(ETUtils.getDeviceNameByType(requestedTypeId))
                            && "0081".equals(deviceIdInformation.getTypeId())) {
                        showEditMoneyDialog(deviceIdInformation);
                        this.deviceIdInformation = deviceIdInformation;
                        comDevList.clear();
                        find = true;
                        break;
                    } else {
                        // In the second half of a double-curtain pairing, the curtain already
                        // paired first is passed over with a toast.
                        if (isFromDoubleCurtain != null && pairedCurtain != null && pairedETDevice != null) {
                            if (pairedETDevice.getDeviceId().equals(deviceIdInformation.getId())) {
                                ToastUtils.showShort(this, "该窗帘已配对");
                                continue;
                            }
                        }
                        showEditMoneyDialog(deviceIdInformation);
                        this.deviceIdInformation = deviceIdInformation;
                        comDevList.clear();
                        find = true;
                        break;
                    }
                }
            }
            // No matching device in the list: a toast, then the page closes.
            if (find == false) {
                ToastUtils.showShort(this, "设备类型不匹配,请选择正确设备匹配");
                finishWithAnimation();
            }

        }
    }

    @Override
    public void InitDeviceListFail(String msg) {

    }

    @Override
    public void AddDeviceToGwSuccess() {
        if (dlg.isShowing()) {
            dlg.cancel();
        }
        // Single devices go straight to the naming form. In a double-curtain pairing, the first
        // half returns the device to the caller and the second half shows the form with both
        // properties joined by "&".
        if (isFromDoubleCurtain == null) {
            setUpdateInfo();
            deviceType.setText(gwName + "-" + lastPanelCode);
        } else {
            if (pairedCurtain == null) {
                LogUtils.logD("deviceIdInformation.getId():" + deviceIdInformation.getId());
                Intent pairIntent = new Intent();
                ETDevice device = new ETDevice();
                device.setDeviceName(ETUtils.getDeviceNameByType(requestedTypeId));
                device.setDeviceProperty(gwName + "-" + lastPanelCode);
                device.setDeviceId(deviceIdInformation.getId());
                device.setGwId(gwId);
                pairIntent.putExtra("PairedETDevice", device);
                // The caller gets the paired curtain with result code 10074 for "sha" and 10075
                // otherwise.
                if ("sha".equals(isFromDoubleCurtain)) {
                    setResult(10074, pairIntent);
                } else {
                    setResult(10075, pairIntent);
                }
                finishWithAnimation();
            } else {
                setUpdateInfo();
                if ("sha".equals(isFromDoubleCurtain)) {
                    deviceType.setText(pairedETDevice.getDeviceProperty() + "&" + gwName + "-" + lastPanelCode);
                } else {
                    deviceType.setText(gwName + "-" + lastPanelCode + "&" + pairedETDevice.getDeviceProperty());
                }
            }
        }
    }

    private void setUpdateInfo() {
        setTitleName("添加设备");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        mainLl.setVisibility(View.VISIBLE);
        String deviceNameByType = ETUtils.getDeviceNameByType(deviceIdInformation.getTypeId());
        deviceTypeName.setText(deviceNameByType);
        roomName.setText(room.getRoomName());
        roomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
        // Needs requestedTypeId to have at least three characters; the prefixes "011" and "01f"
        // get the fixed ac icon instead of the looked-up one.
        if ("011".equals(requestedTypeId.substring(0, 3)) || "01f".equals(requestedTypeId.substring(0, 3))) {
            deviceIcon.setImageResource(R.mipmap.ac_icon);
        } else {
            deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(requestedTypeId));
        }
    }

    @Override
    public void AddDeviceToGwFail(String msg) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
    }

    private void showEditMoneyDialog(final DeviceIdInformation deviceIdInformation) {
        // Clearing this flag and setting an EditText as the view before show() lets the soft
        // keyboard open. The content is then replaced with the custom layout, whose controls are
        // looked up in the window.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//输入法调用成功
        final EditText et = new EditText(this);
        dlg.setView(et);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) window.findViewById(R.id.title);
        final EditText editText = (EditText) window.findViewById(R.id.edittext);
        TextView confirmBtn = (TextView) window
                .findViewById(R.id.confirm);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel);
        title.setText("请输入配对码（SN码末2位）");
        editText.requestFocus();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // Lowercased before checking, so "A7" is sent as "a7". "a-7" fails the
                    // letters-and-digits pattern and only shows a toast; any non-empty
                    // alphanumeric length is sent.
                    lastPanelCode = editText.getText().toString().toLowerCase();
                    LogUtils.logD("lastPanelCode:" + lastPanelCode);
                    if (lastPanelCode.matches("^[a-zA-Z0-9]+$")) {
                        connectGwPresenter.addDeviceToGw(mContext, deviceIdInformation.getId(), lastPanelCode, gwId);
                    } else {
                        ToastUtils.showShort(AddDevicesToGwActivity.this, "配对码错误");
                    }
                } else {
                    ToastUtils.showShort(AddDevicesToGwActivity.this, "请输入配对码");
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the code dialog abandons the whole pairing.
                dlg.cancel();
                finishWithAnimation();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissed dialog that reports here closes the page unless the search has already
        // ended.
        if (!isFinish) {
            finishWithAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dlg != null && dlg.isShowing()) {
            dlg.cancel();
        }
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        dismissDialog();
        if (countDownDialog!=null){
            countDownDialog.dismiss();
        }
        // Stops the pending 15 s runnable from acting once the page is gone, because that runnable
        // would otherwise use the timer, which is now null.
        isFinish = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // Only the "match_device" type closes the page; any other event is ignored.
        if ("match_device".equals(event.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    @OnClick(R.id.bt_toolbar_right)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                // Length is checked on untrimmed text while emptiness and emoji use trimmed text.
                // For example, "abcdefg" plus two spaces is 9 characters and gets the too-long
                // toast.
                if (!TextUtils.isEmpty(deviceName.getText().toString().trim()) && deviceName.getText().toString().length() <= 8 && !ETStrUtils.isEmojiCharacter(deviceName.getText().toString().trim())) {
                    addDeviceToRoomPresenter.matchDeviceInfo2(getDetailHashMap());
                } else {
                    if (deviceName.getText().toString().length() > 8) {
                        ToastUtils.showShort(this, "设备名称不能超过8位");
                    } else {
                        ToastUtils.showShort(this, "请输入正确的设备名称");
                    }
                }
                break;
        }
    }
}
