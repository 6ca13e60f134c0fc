/*
 * Shows a smart lock's state, links to its details, passwords and unlock log, and sends unlock
 * requests. onCreate reads device extras, creates the presenter and fills a DeviceAndRoomInfo from
 * the local device and room stores, which also sets the title. The lock icon opens a password
 * dialog whose valid input goes to SmartLockInfoPresenter.openLock; the icon turns on only when an
 * openLock EventBus event arrives.
 */
package com.brivora.ethome.view.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.lock.LockLogActivity;
import com.brivora.ethome.view.lock.LockPwdListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用途: 智能锁界面
 */

public class SmartLockControlActivity extends BaseDeviceActivity {
    /**
     * Passed to the detail screen; built in getDeviceAndRoomInfo and replaced by a result with
     * code 10065.
     */
    private DeviceAndRoomInfo deviceAndRoomInfo;
    private SmartLockInfoPresenter smartLockInfoPresenter;
    /**
     * The only request code matched in onActivityResult; the key and log screens use 111 and 121.
     */
    private static final int Detail_Request = 100;
    @BindView(R.id.iv_smart_lock_status)
    ImageView mIvSmartLockStatus;
    @BindView(R.id.iv_smart_lock_keys)
    ImageView mIvSmartLockKeys;
    @BindView(R.id.iv_unlock_record)
    ImageView mIvUnlockRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_control);
        getDeviceExtra();
        smartLockInfoPresenter=new SmartLockInfoPresenter(this);
        // This private field is still null on a fresh instance, so the lookup always runs here.
        if (deviceAndRoomInfo == null) {
            getDeviceAndRoomInfo();
        }
        setRightButtonText("详情");
    }

    private void setDeviceInfo() {
        LogUtils.logD("--------------device.getDeviceStatus():----" + device.getDeviceStatus());
        // Only the exact status "on" picks the on icon; any other value, null included, shows the
        // off icon.
        mIvSmartLockStatus.setBackgroundResource("on".equals(device.getDeviceStatus()) ? R.mipmap.auto_onx2 : R.mipmap.auto_offx2);
    }

    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right, R.id.iv_smart_lock_status, R.id.iv_smart_lock_keys,
            R.id.iv_unlock_record})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_toolbar_left:
                // The caller receives RESULT_OK whenever this toolbar button closes the screen.
                setResult(Activity.RESULT_OK);
                finishWithAnimation();
                break;
            case R.id.bt_toolbar_right:
                // Sends the current DeviceAndRoomInfo; the answer returns under Detail_Request.
                startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId).
                        putExtra("deviceAndRoomInfo",deviceAndRoomInfo), Detail_Request);
                break;
            case R.id.iv_smart_lock_keys:
                startActivityForResultWithAnim(getDeviceIntent(LockPwdListActivity.class).putExtra("dId", dId),111);
                break;
            case R.id.iv_smart_lock_status:
                showEditMoneyDialog("开锁密码");
                break;
            case R.id.iv_unlock_record:
                startActivityForResultWithAnim(getDeviceIntent(LockLogActivity.class).putExtra("dId", dId),121);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards success: this screen's own result becomes RESULT_OK for its caller.
        if (resultCode == Activity.RESULT_OK && requestCode == Detail_Request) {
            setResult(Activity.RESULT_OK);
        } else if (resultCode == 10065) {
            if (data == null) {
                // Returning here also skips the super call.
                return;
            }
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the device by deviceId only if none is set yet, then its room by the device's room id,
     * and copies room type and name and device name and property.
     */
    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        if (device == null) {
            device = DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(deviceId);
        }
        Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(room.getRoomType());
        deviceAndRoomInfo.setRoomName(room.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
        setTitleName(device.getDeviceName());
    }

    /**
     * text fills the title, e.g. "开锁密码" gives "请输入开锁密码:".
     */
    private void showEditMoneyDialog(String text){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Clearing this flag lets the soft keyboard show for the dialog's input field.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText editText = new EditText(this);//初始化一个输入框
        // After show() the custom layout replaces the window content, so input is read from the
        // layout's edittext, not from this one.
        dlg.setView(editText);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) window.findViewById(R.id.title);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        title.setText("请输入" + text + ":");
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setSelection(edittext.getText().length());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so " 1234 " is checked and sent as "1234".
                String s = edittext.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // Failed checks only show a toast and keep the dialog open; input passing
                    // ETStrUtils.isOnlyNum goes to openLock and closes it.
                    if (ETStrUtils.isOnlyNum(s)) {
                        smartLockInfoPresenter.openLock(dId,s);
                        dlg.cancel();
                    } else
                        ToastUtils.showShort(SmartLockControlActivity.this, "请输入正确的密码");
                } else
                    ToastUtils.showShort(SmartLockControlActivity.this, "输入内容不能为空");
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
     * Runs on the main thread so views can be updated; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        if("openLock".equals(eventBusString.getType())){
            ToastUtils.showShort(this,"开锁成功");
            // Set before refreshing because setDeviceInfo reads the status from device.
            device.setDeviceStatus("on");
            setDeviceInfo();
        }
    }
}
