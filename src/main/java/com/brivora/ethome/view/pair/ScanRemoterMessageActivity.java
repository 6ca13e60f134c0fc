/*
 * Drives pairing of a remoter identified by its SN. An SN already stored in the device table only
 * gets a toast; any other SN shows a connect dialog, is added to the kit and starts a 20-second
 * timeout. Kit callbacks, received between onStart and onStop, pick the next screen: coming online
 * opens the password screen, error -18 on event 9 opens the gateway screen, and the timeout opens
 * Wi-Fi setup. When any of those returns RESULT_OK, the screen fills in the device summary and
 * enables the toolbar confirm button, which validates the name and submits through
 * AddDeviceToRoomPresenter. A "match_device" EventBusString then finishes the screen with
 * RESULT_OK.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.diyview.dialog.ConnectDeviceDialog;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.AddDeviceToRoomPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.wificonfig.RemoterWifiSettingActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanRemoterMessageActivity extends BaseDeviceActivity implements WukitEventHandler, View.OnClickListener {

    /**
     * Request code shared by the password and gateway screens; onActivityResult never checks
     * request codes, so it is handled exactly like Remoter_Wifi_Set.
     */
    private static final int REMOTER_LOGIN = 444;

    private String defaulDeviceName;
    /**
     * Kit handle returned by addDev; callbacks carrying any other handle are ignored, and delDev
     * releases it on timeout or on error -18.
     */
    private int handle;
    private String sn;
    /**
     * Password read from the child screen's "pwd" result extra, later encoded into the submit map.
     */
    private String pwd;
    private Room room;

    @BindView(R.id.main_ll)
    LinearLayout ll_main;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.room_icon)
    ImageView roomIcon;
    @BindView(R.id.device_type_name)
    TextView deviceTypeName;
    @BindView(R.id.device_type)
    TextView deviceType;
    @BindView(R.id.room_name)
    TextView roomName;
    private AddDeviceToRoomPresenter addDeviceToRoomPresenter;
    @BindView(R.id.device_name)
    EditText deviceName;
    private String requestedTypeId;
    private long requestedId;
    private long roomId;
    private int Remoter_Wifi_Set = 345;
    private Handler handler = new Handler();
    /**
     * Login timeout posted by showConnectProcess. It acts only while the dialog is still visible,
     * so once a callback has dismissed the dialog this runnable does nothing. Otherwise it deletes
     * the kit handle and sends the user to Wi-Fi setup for this SN.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.logD("登录超时");
            if (connectDeviceDialog.isVisible()) {
                ETApplication.getKit().delDev(handle);
                if(connectDeviceDialog.isVisible()){
                    connectDeviceDialog.dismiss();
                }
                startActivityForResultWithAnim(
                        new Intent(ScanRemoterMessageActivity.this, RemoterWifiSettingActivity.class).putExtra("sn", sn)
                        , Remoter_Wifi_Set);
            }
        }
    };
    private ConnectDeviceDialog connectDeviceDialog;
    /**
     * Set once any child screen returns RESULT_OK; onClick ignores the confirm button until then.
     */
    private boolean isPaired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_remoter_message);
        initData();
        showConnectProcess();

    }

    private void initData() {
        addDeviceToRoomPresenter = new AddDeviceToRoomPresenter(this);
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        defaulDeviceName = ETUtils.getDeviceNameByType(requestedTypeId);
        sn = getIntent().getStringExtra("sn");
        // Looked up by roomId, which is -1 when the extra is missing; onActivityResult reads this
        // room's name and type, so the id must resolve to a stored room.
        room = RoomDaoHelper.getInstance(this).getDataById(roomId);
        setTitleName("空调伴侣配对");
    }

    private void showConnectProcess() {
        // A duplicate SN returns before the dialog, addDev and the timeout, which leaves
        // connectDeviceDialog null and handle at 0.
        if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(sn) != null) {
            ToastUtils.showShortToast(this, "该遥控器已被添加过了");
            return;
        }
        connectDeviceDialog = ConnectDeviceDialog.newInstance(30);
        connectDeviceDialog.show(getSupportFragmentManager(), "CountDownDialog");
        handle = ETApplication.getKit().addDev(sn, "");
        // The timeout fires 20 s after addDev, whatever number was passed to the dialog. onStop
        // removes it and onStart does not post it again, so leaving the screen earlier cancels the
        // timeout for good.
        handler.postDelayed(myRunnable, 20000L);
    }

    /**
     * Kit events for the ranges registered in onStart. Most cases only log. Case 3 (online with the
     * blank password) closes the dialog and opens ChangeRemoterPasswordActivity to set one, and case 9
     * with errno -18 drops the handle and opens AddRemoterToGwActivity.
     */
    @Override
    public void callback(int event, int handle, int errno) {
        LogUtils.logD(" event = " + event + " hanlde = " + handle + " errno = " + errno);
        switch (event) {
            case 0:
                LogUtils.logD("登录开始");
                break;
            case 1:
                LogUtils.logD("注销");
                break;
            case 2:
                LogUtils.logD("离线");
                break;
            case 3:
                // Only the device added by this screen is acted on.
                if (handle != this.handle) {
                    break;
                }
                LogUtils.logD("已上线");
                if (connectDeviceDialog != null)
                    connectDeviceDialog.dismiss();
                LogUtils.logD("注销");
                startActivityForResultWithAnim(new Intent(this, ChangeRemoterPasswordActivity.class).putExtra("sn", sn), REMOTER_LOGIN);
                break;
            case 9:
                if (handle != this.handle) {
                    break;
                }
                // Event 9 is acted on only for errno -18. The handle is deleted before the gateway
                // screen opens, and its result comes back under REMOTER_LOGIN.
                if (errno == -18) {
                    if (connectDeviceDialog.isVisible())
                        connectDeviceDialog.dismiss();
                    ETApplication.getKit().delDev(this.handle);
                    startActivityForResultWithAnim(
                            new Intent(ScanRemoterMessageActivity.this, AddRemoterToGwActivity.class).putExtra("sn", sn)
                            , REMOTER_LOGIN);
                }
                break;
            case 101:
                LogUtils.logD("PE_DEV_CHANGED");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers for three event ranges: 100-199, which covers case 101, then 0-99 and
        // 1000000-1000099. onStop unregisters, so callbacks arrive only while the activity is
        // started.
        ETApplication.getKit().registerEvent(100, 199, 0, this);
        ETApplication.getKit().registerEvent(0, 99, 0, this);
        ETApplication.getKit().registerEvent(1000000, 1000099, 0, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ETApplication.getKit().unRegisterEvent(this);
        // Cancels a pending timeout so it cannot open Wi-Fi setup while this screen is stopped.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void back(View view) {
        // The null check covers the duplicate-SN path, where no dialog was ever created.
        if (connectDeviceDialog != null && connectDeviceDialog.isVisible())
            connectDeviceDialog.dismiss();
        super.back(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. With RESULT_OK the child must return an intent; its "pwd"
        // becomes the device password, and the summary shows the default type name, room name and
        // icon, type icon and SN.
        if (resultCode == RESULT_OK) {
            isPaired = true;
            LogUtils.logD("修改密码后回调刷新数据");
            pwd = data.getStringExtra("pwd");
            setRightButtonText("确定");
            setRightButtonClickListener(this);
            ll_main.setVisibility(View.VISIBLE);
            deviceTypeName.setText(defaulDeviceName);
            roomName.setText(room.getRoomName());
            roomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
            deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(requestedTypeId));
            deviceType.setText(sn);
        }
    }

    private void addRemoter() {
        // The name must be non-blank after trimming and at most 8 characters counted untrimmed.
        // For example, three spaces trim to empty and get the enter-name toast, and a 9-character
        // name gets the too-long toast. "Living " (7 characters) passes and is sent with its
        // trailing space.
        if (!TextUtils.isEmpty(deviceName.getText().toString().trim()) && deviceName.getText().toString().length() <= 8) {
            addDeviceToRoomPresenter.matchDeviceInfo2(getDetailHashMap());
        } else {
            if (deviceName.getText().toString().length() > 8) {
                ToastUtils.showShort(this, "设备名称不能超过8位");
            } else
                ToastUtils.showShort(this, "请输入设备名称");
        }
    }

    @NonNull
    private HashMap<String, String> getDetailHashMap() {
        // The SN serves as both deviceId and deviceProperty, and roomId is sent as text (12
        // becomes "12"). The type is fixed to "00d0" instead of requestedTypeId, and the password
        // is encoded with Base64Utils.enCodePassword.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceName", deviceName.getText().toString());
        params.put("deviceProperty", "" + sn);
        params.put("deviceId", "" + sn);
        params.put("roomId", "" + roomId);
        params.put("actualDeviceTypeId", "00d0");
        params.put("devicePassword", Base64Utils.enCodePassword(pwd));
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // Only the "match_device" type finishes the screen; every other EventBusString type is
        // ignored.
        if ("match_device".equals(event.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    @OnClick(R.id.bt_toolbar_right)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_toolbar_right:
                if (isPaired)
                    addRemoter();
                break;
        }
    }
}
