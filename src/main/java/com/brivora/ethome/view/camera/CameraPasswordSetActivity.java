/*
 * Collects and confirms a password for a camera or doorbell whose serial arrives in the intent,
 * then hands everything to AddCameraToRoomActivity. onCreate reads the intent extras before
 * building the view, because the title and ID label depend on requestedTypeId. If a "needAdd"
 * extra is present, confirming first registers the device through EZOpenSDK on a background
 * thread, and the main-thread handler continues with goToRoom. Otherwise goToRoom runs at once.
 * For the "HaiKang" firm, goToRoom also queues a background call that turns device encryption off,
 * then finishes this screen.
 */
package com.brivora.ethome.view.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

public class CameraPasswordSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.camera_id)
    TextView camera_id;
    @BindView(R.id.camera_add_password)
    EditText camera_add_password;
    @BindView(R.id.camera_add_password_confirm)
    EditText camera_add_password_confirm;
    @BindView(R.id.bt_camera_pwd_confirm)
    Button btCameraPwdConfirm;
    private String sn;
    /**
     * Trimmed password entries. second is read again by the handler after a successful add, so it
     * must still hold the confirmed value then.
     */
    private String first, second;
    /**
     * Passed as the second argument to addDevice and setDeviceEncryptStatus next to sn, and
     * forwarded unchanged to the next screen.
     */
    private String mSerialVeryCodeStr;
    private String cameraType;
    private String cameraFirm;
    /**
     * Only whether this is null matters: null skips the device-add step.
     */
    private String needAdd;
    private EZOpenSDK mEZOpenSDK;
    /**
     * Message codes that the addHaiKangCamera worker thread sends to handler.
     */
    private static final int MSG_ADD_CAMERA_SUCCESS = 10;
    private static final int MSG_ADD_CAMERA_FAIL = 12;
    @BindView(R.id.camera_name)
    TextView cameraName;
    private String requestedTypeId;
    /**
     * Both default to -1 when the extra is missing ("iD" and "roomId" keys), and both are
     * forwarded as-is.
     */
    private long requestedId;
    private long roomId;
    /**
     * Only null-ness is checked; any non-null value becomes the fixed "AddCameraToFragment" flag
     * for the next screen.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_password_set);
        mEZOpenSDK = EZOpenSDK.getInstance();
        // Must run before initView, which reads requestedTypeId and sn.
        initData();
        initView();
        // A View keeps a single click listener, so this replaces any listener already on the
        // button, including the one set by the binding class.
        btCameraPwdConfirm.setOnClickListener(this);
    }

    private void initView() {
        // Type id "0430" gets doorbell title and label text. Any other id, including null, gets
        // camera wording.
        if ("0430".equals(requestedTypeId)) {
            setTitleName("可视门铃密码设置");
            cameraName.setText("门\t\t铃ID");
        } else {
            setTitleName("摄像机密码设置");
            cameraName.setText("摄像机ID");
        }
        camera_id.setText(sn);
    }

    private void initData() {
        needAdd = getIntent().getStringExtra("needAdd");
        flag = getIntent().getStringExtra("flag");
        sn = getIntent().getStringExtra("sn");
        cameraFirm = getIntent().getStringExtra("cameraFirm");
        cameraType = getIntent().getStringExtra("cameraType");
        mSerialVeryCodeStr = getIntent().getStringExtra("mSerialVeryCodeStr");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
    }

    @OnClick({R.id.bt_camera_pwd_confirm})
    @Override
    public void onClick(View view) {
        first = camera_add_password.getText().toString().trim();
        second = camera_add_password_confirm.getText().toString().trim();
        // Both entries must pass panduanPW before they are compared. If either fails, a format
        // toast is shown and nothing else happens.
        if (ETStrUtils.panduanPW(first) && ETStrUtils.panduanPW(second)) {
            if (first.equals(second)) {
                // The progress dialog is shown before either path. goToRoom or the fail message
                // dismisses it.
                ProgressUtils.showProgressDialog(progressDialog);
                if (needAdd == null) {
                    goToRoom(second);
                } else {
                    addHaiKangCamera();
                }

            } else {
                ToastUtils.showShort(CameraPasswordSetActivity.this, "两次密码不一致");
            }
        } else {
            ToastUtils.showShort(CameraPasswordSetActivity.this, "请输入8到12位密码，必须包括字母和数字");
        }
    }

    /**
     * Created on the main thread, so messages from the worker thread are handled there. On success
     * it continues with the confirmed password; on failure it dismisses the dialog and shows a
     * toast.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_CAMERA_SUCCESS:
                    goToRoom(second);
                    break;
                case MSG_ADD_CAMERA_FAIL:
                    ProgressUtils.dismissProgressDialog(progressDialog);
                    ToastUtils.showShort(CameraPasswordSetActivity.this, "添加摄像机失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Clears pending messages and nulls the field. The worker copies the field into a local
        // and skips sending when it is null, so nothing is delivered after teardown.
        if (handler != null) {
            handler.removeMessages(MSG_ADD_CAMERA_SUCCESS);
            handler.removeMessages(MSG_ADD_CAMERA_FAIL);
            handler = null;
        }
        super.onDestroy();
    }

    private void goToRoom(String passWord) {
        if ("HaiKang".equals(cameraFirm)) {
            // Runs asynchronously. This screen finishes without waiting, and the outcome is only
            // logged.
            cancleVeryCode();
        }
        ProgressUtils.dismissProgressDialog(progressDialog);
        Intent intent = new Intent(this, AddCameraToRoomActivity.class);
        if (flag != null) {
            intent.putExtra("flag", "AddCameraToFragment");
        }
        intent.putExtra("sn", sn)
                .putExtra("requestedTypeId", requestedTypeId)
                .putExtra("iD", requestedId)
                .putExtra("roomId", roomId)
                .putExtra("cameraFirm", cameraFirm)
                .putExtra("cameraType", cameraType)
                .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr)
                .putExtra("passWord", passWord);
        startActivityWithAnim(intent);
        // Closing this screen means back navigation from the room screen skips the password step.
        finish();
    }

    /**
     * 取消海康视频图片加密
     */
    private void cancleVeryCode() {
        // Work runs on the shared thread pool. A false result or a BaseException is only logged or
        // printed, with no retry and no user feedback.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean b = EZOpenSDK.getInstance().setDeviceEncryptStatus(sn, mSerialVeryCodeStr, false);
                    LogUtils.logD("取消海康视频图片加密" + (b ? "成功" : "失败"));
                } catch (BaseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void addHaiKangCamera() {
        // The blocking SDK call runs off the main thread, and the result reaches the UI only
        // through handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    mEZOpenSDK.addDevice(sn, mSerialVeryCodeStr);
                    Message msg = Message.obtain();
                    msg.what = MSG_ADD_CAMERA_SUCCESS;
                    // Reads the field once so that a concurrent onDestroy setting it to null
                    // cannot cause a null dereference between the check and the send.
                    Handler target = handler;
                    if (target != null) {
                        target.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    LogUtils.logD(e.getErrorCode() + "");
                    Message msg = Message.obtain();
                    // Error code 120017 is treated like success, so the flow still moves to
                    // goToRoom. Every other code reports failure.
                    if (e.getErrorCode() == 120017) {
                        msg.what = MSG_ADD_CAMERA_SUCCESS;
                    } else {
                        msg.what = MSG_ADD_CAMERA_FAIL;
                    }
                    Handler target = handler;
                    if (target != null) {
                        target.sendMessage(msg);
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
