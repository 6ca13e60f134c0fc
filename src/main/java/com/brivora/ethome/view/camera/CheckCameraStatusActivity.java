/*
 * Checks a camera, recorder or doorbell being added and sends the user to the next step. initData
 * reads the intent extras and creates a main-thread handler. For HaiKang devices not coming from
 * the Wi-Fi page, a countdown dialog is shown, and 1500 ms later a pool thread probes the device
 * through EZOpenSDK and posts the outcome to MessageHandler. A successful probe, or an
 * already-added code, asks the server whether the camera exists, which leads to password input or
 * to CameraPasswordSetActivity, while offline codes lead back to AutoWifiConnectingActivity or
 * close the page. The confirm button checks the typed password with the server and then opens
 * AddCameraToRoomActivity.
 */
package com.brivora.ethome.view.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.ConnectDeviceDialog;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.wificonfig.AutoWifiConnectingActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.util.HashMap;

/**
 * 监视器状态查询
 */

public class CheckCameraStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of Message.what for MessageHandler; this class's worker sends only the two query
     * codes, and a failure carries its SDK error code in arg1.
     */
    protected static final int MSG_QUERY_CAMERA_HAIKANG_FAIL = 10001;
    protected static final int MSG_QUERY_CAMERA_HAIKANG_SUCCESS = 10002;
    private static final int MSG_LOCAL_VALIDATE_SERIALNO_HAIKANG_FAIL = 10003;
    private static final int MSG_LOCAL_VALIDATE_CAMERA_PSW_HAIKANG_FAIL = 10004;
    private static final int MSG_ADD_CAMERA_HAIKANG_SUCCESS = 10005;
    private static final int MSG_ADD_CAMERA_HAIKANG_FAIL = 10006;
    /**
     * 监视器序列号或UID
     */
    private String sn;
    /**
     * 序列号验证码
     */
    private String mSerialVeryCodeStr;
    /**
     * 监视器查询出来的信息
     */
    private EZProbeDeviceInfo mEZProbeDeviceInfo;
    /**
     * 添加监视器的进度框
     */
    private ConnectDeviceDialog connectDeviceDialog;
    /**
     * 消息句柄
     */
    private MessageHandler mMsgHandler;
    /**
     * 从AutoWifiConnectingActivity跳转过来时不为空，此时直接显示密码输入
     */
    private String from;
    /**
     * Compared with HaiKang to decide whether the device probe runs and whether encryption is
     * turned off after the password is accepted.
     */
    private String cameraFirm;
    private String cameraType;

    /**
     * Trimmed text of the password field, read in onClick and used both for the check request and
     * as the passWord extra for the next page.
     */
    private String inputPassword;

    private long roomId;
    private long requestedId;
    private String requestedTypeId;

    /**
     * When null, the next page gets the iD and roomId extras; otherwise it gets the fixed flag
     * AddCameraToFragment instead of them.
     */
    private String flag;

    @BindView(R.id.remoter_id)
    TextView idNumber;
    @BindView(R.id.remoter_password)
    EditText remoter_password;
    @BindView(R.id.remoter_input)
    LinearLayout remoter_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_to_server);

        // initData must run first, because initUi reads requestedTypeId and showDialog posts to
        // the handler that initData creates.
        initData();
        initUi();
        showDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开后延迟的查询不再开始，查询线程之后的结果也不再发送（sendMessage 判断句柄为空）
        mMsgHandler.removeCallbacksAndMessages(null);
        mMsgHandler = null;
    }

    private void showDialog() {
        // A non-null from means the user came from AutoWifiConnectingActivity, so no probe runs
        // and the password input is shown directly.
        if (from == null) {
            //海康摄像机检查时显示dialog 并且检查状态
            if ("HaiKang".equals(cameraFirm)) {
                // Both branches show a dialog counting 30; only HaiKang cameras also start the
                // delayed probe, so for other makers nothing further is started here.
                connectDeviceDialog = ConnectDeviceDialog.newInstance(30,
                        "设备连接中，请耐心等待");
                handCheckHaiKangCamera();
            } else {
                connectDeviceDialog = ConnectDeviceDialog.newInstance(30);
            }
            connectDeviceDialog.show(getSupportFragmentManager(), "CountDownDialog");
        } else {
            remoter_input.setVisibility(View.VISIBLE);
            setRightButtonText("确定");
            setTitleName("验证密码");
            idNumber.setText(sn);
        }
    }


    /**
     * 延迟后开始查询海康摄像机的状态
     */
    private void handCheckHaiKangCamera() {
        //延迟请求摄像机的状态
        mMsgHandler.postDelayed(new Runnable() {
            // Runs on the main thread after 1500 ms and starts the probe only for the
            // AddCameraToFragment flag or for type ids beginning with 028, 043 or 00c.
            @Override
            public void run() {
                //添加到界面的海康摄像机，或者类型为硬盘录像机、可视门铃、摄像机时查询
                if ("AddCameraToFragment".equals(flag) || (requestedTypeId != null && (
                        requestedTypeId.substring(0, 3).equals("028")   //硬盘录像机
                                || requestedTypeId.substring(0, 3).equals("043"))                    //可视门铃
                                || requestedTypeId.substring(0, 3).equals("00c")                    //摄像机

                )
                ) {
                    checkHaiKangCameraRequest();
                }
            }
        }, 1500L);
    }


    /**
     * 查询海康摄像机的设备信息，结果通过Handler发送
     */
    private void checkHaiKangCameraRequest() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking SDK call, so it runs on a pool thread; the outcome reaches the main
                    // thread only through sendMessage.
                    mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(sn);
                    //连接设备成功
                    if (mEZProbeDeviceInfo != null) {
                        LogUtils.logD("获取海康摄像机设备信息成功");
                        sendMessage(MSG_QUERY_CAMERA_HAIKANG_SUCCESS);
                    } else {
                        // A null result without an exception is reported as code 1, which matches
                        // no case in handleQueryCameraFail and so ends in its generic failure
                        // toast.
                        sendMessage(MSG_QUERY_CAMERA_HAIKANG_FAIL, 1);
                    }
                } catch (BaseException e) {
                    LogUtils.logD("获取海康摄像机设备信息失败：" + sn + " 错误码是:" + e.getErrorCode());
                    sendMessage(MSG_QUERY_CAMERA_HAIKANG_FAIL, e.getErrorCode());
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化UI，设置标题和右上角确认的按钮
    private void initUi() {
        sn = getIntent().getStringExtra("sn");
        // The title is chosen from the first three characters of the type id: 028 gives the
        // recorder title, 043 the doorbell title, and anything else the camera title.
        if (requestedTypeId.substring(0, 3).equals("028")) {
            setTitleName("添加硬盘录像机");
        } else if ("043".equals(requestedTypeId.substring(0, 3))) {
            setTitleName("添加可视门铃");
        } else {
            setTitleName("添加摄像机");
        }
        setRightButtonText("确定");
        setRightButtonClickListener(this);
    }

    /**
     * 获取intent的数据
     */
    private void initData() {
        //获取 被扫码的设备的序列号
        sn = getIntent().getStringExtra("sn");
        from = getIntent().getStringExtra("AutoWifiConnectingActivity");
        cameraFirm = getIntent().getStringExtra("cameraFirm");
        cameraType = getIntent().getStringExtra("cameraType");
        mSerialVeryCodeStr = getIntent().getStringExtra("mSerialVeryCodeStr");
        flag = getIntent().getStringExtra("flag");

        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        // Missing numeric extras fall back to -1.
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        //初始化消息句柄
        mMsgHandler = new MessageHandler();
    }

    /**
     * 根据查询海康摄像机失败的错误码进行处理
     */
    private void handleQueryCameraFail(int arg1) {
        LogUtils.logD("海康查询错误码是" + arg1);
        // Probe codes are grouped: 102000, 102003, 120002, 120021, 120023 and 120029 take the
        // offline path; 120017 and 120020 ask the server whether the camera exists; 120022 and
        // 120024 close the dialog with a toast; any other code, such as the 1 sent for a null
        // probe result, closes the dialog with a generic failure toast.
        if (arg1 == 102000
                || arg1 == 102003
                || arg1 == 120002) {
            handleCamerOffline();
        }
        //设备在线，而且已经被自己添加了
        else if (arg1 == 120017) {
            LogUtils.logD("设备在线已被自己添加！！！");
            isExistCamera();
        }
        //设备已经被别人添加，弹出提示
        else if (arg1 == 120022) {
            disConnectDeviceDialog();
            ToastUtils.showLong(this, "设备已被其他用户添加");
        } else if (arg1 == 120020) {
            LogUtils.logD("设备在线已被自己添加！！！");
            isExistCamera();
        } else if (arg1 == 120021) {
            handleCamerOffline();
        } else if (arg1 == 120023) {
            handleCamerOffline();
        }
        //设备不在线
        else if (arg1 == 120029) {
            handleCamerOffline();
        }
        //设备不在线，已经被别人添加，弹出提示
        else if (arg1 == 120024) {
            disConnectDeviceDialog();
            ToastUtils.showLong(this, "设备不在线，已被别人添加");
        } else {
            disConnectDeviceDialog();
            ToastUtils.showShortToast(this, "添加摄像机失败");
            LogUtils.logD("添加海康摄像机以上错误码都不符合" + arg1);
        }
    }

    /**
     * 处理海康摄像机设备不在线的问题
     * 硬盘录像机提示检查网络后关闭页面，
     * 其他设备回到wifi连接页面
     */
    private void handleCamerOffline() {
        // For a recorder (type prefix 028) the page closes after a toast; other devices go back to
        // AutoWifiConnectingActivity carrying the same extras.
        if (requestedTypeId.substring(0, 3).equals("028")) {
            ToastUtils.showLong(this, "请检查硬盘摄像机网络连接状态是否正常");
            this.finish();
        } else {
            remoter_input.setVisibility(View.GONE);
            if (connectDeviceDialog != null && connectDeviceDialog.isVisible()) {
                connectDeviceDialog.dismiss();
            }
            Intent aWCAIntent = new Intent(this, AutoWifiConnectingActivity.class);
            // Same split as in handlePwdCorrect and handleNoPwd: iD and roomId are forwarded only
            // when flag is null.
            if (flag == null) {
                aWCAIntent.putExtra("sn", sn)
                        .putExtra("requestedTypeId", requestedTypeId)
                        .putExtra("iD", requestedId)
                        .putExtra("roomId", roomId)
                        .putExtra("cameraFirm", cameraFirm)
                        .putExtra("cameraType", cameraType)
                        .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
            } else {
                aWCAIntent.putExtra("sn", sn)
                        .putExtra("flag", "AddCameraToFragment")
                        .putExtra("requestedTypeId", requestedTypeId)
                        .putExtra("cameraFirm", cameraFirm)
                        .putExtra("cameraType", cameraType)
                        .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
            }
            this.startActivity(aWCAIntent);
            this.finish();
        }
    }

    /**
     * 密码正确，跳转到添加页面，设置监视器的房间等信息
     */
    private void handlePwdCorrect() {
        //处理取消验证码逻辑
        if ("HaiKang".equals(cameraFirm)) {
            // Started on a pool thread and not awaited, so the next activity opens right away,
            // whatever its result.
            cancleHaiKangVeryCode();
        }
        //跳转和添加
        Intent intent = new Intent(this, AddCameraToRoomActivity.class);
        if (flag == null) {
            intent.putExtra("sn", sn)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("iD", requestedId)
                    .putExtra("roomId", roomId)
                    .putExtra("cameraFirm", cameraFirm)
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr)
                    .putExtra("passWord", inputPassword);
        } else {
            intent.putExtra("sn", sn)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("flag", "AddCameraToFragment")
                    .putExtra("cameraFirm", cameraFirm)
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr)
                    .putExtra("passWord", inputPassword);
        }
        startActivity(intent);
        this.finish();
    }

    /**
     * 摄像机未检测到,隐藏输入界面，跳转到设置密码页面
     */
    private void handleNoPwd() {
        remoter_input.setVisibility(View.GONE);
        Intent intent = new Intent(this, CameraPasswordSetActivity.class);
        intent.putExtra("needAdd", "needAdd");
        if (flag == null) {
            intent.putExtra("sn", sn)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("iD", requestedId)
                    .putExtra("roomId", roomId)
                    .putExtra("cameraFirm", cameraFirm)
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
        } else {
            intent.putExtra("sn", sn)
                    .putExtra("flag", "AddCameraToFragment")
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("cameraFirm", cameraFirm)
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
        }
        startActivity(intent);
        this.finish();
    }


    /**
     * 检测到摄像机，显示密码输入界面
     */
    private void showCheckPwdInput() {
        remoter_input.setVisibility(View.VISIBLE);
        setRightButtonText("确定");
        setTitleName("验证密码");
        idNumber.setText(sn);
    }

    /**
     * 验证摄像机密码
     */
    private void checkCameraPassword() {
        // The password is sent under cameraPassword after Base64Utils.enCodePassword, together
        // with the serial and the maker.
        HashMap map = new HashMap<>();
        map.put("cameraSn", sn);
        map.put("cameraFirm", cameraFirm);
        map.put("cameraPassword", Base64Utils.enCodePassword(inputPassword));

        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_check_camera_password)
                .setParams(map)
                .setProgressDialog(progressDialog);
        request.execute(new ModelStringCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<String> result) {
                // Only a successful check leaves this page; on a refusal the server message is
                // shown and the field stays for another try, and a failed request does nothing.
                if (result.isProcessResult()) {
                    //密码验证成功，跳转房间添加页面
                    handlePwdCorrect();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(CheckCameraStatusActivity.this, result.getErrorMsg());
                    //密码验证失败，重新验证，不用处理
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * 处理添加摄像机的失败
     * 添加摄像机失败：102000 设备未注册，请检查您的设备网络
     * 添加摄像机失败：102003 设备不在线
     * 添加摄像机失败：120010 校验码错误
     */
    private void handleAddCameraFail(int arg1) {
        // Known add-camera codes get their own toast; any other code is shown appended to the
        // generic text, e.g. 120011 gives 添加摄像机失败120011.
        if (arg1 == 102000) {
            ToastUtils.showShort(this, "设备未注册，请检查您的设备网络");
        } else if (arg1 == 102003) {
            ToastUtils.showShort(this, "设备不在线");
        } else if (arg1 == 120010) {
            ToastUtils.showShort(this, "添加摄像头 失败 验证码错误" + arg1);
        } else {
            ToastUtils.showShort(this, "添加摄像机失败" + arg1);
        }
    }

    /**
     * 处理本地校验序列号失败的错误码
     */
    private void handleLocalValidateSerialNoFail(int arg1) {
        // Codes other than 410026 and 410030 are shown appended to the serial-number error text.
        if (arg1 == 410026) {
            ToastUtils.showShort(this, "序列号为空");
        } else if (arg1 == 410030) {
            ToastUtils.showShort(this, "序列号非法");
        } else {
            ToastUtils.showShort(this, "序列号错误" + arg1);
        }
    }

    /**
     * 取消海康威视的摄像机验证码
     */
    private void cancleHaiKangVeryCode() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the verification code from the intent; the boolean result is only
                    // logged and a BaseException is only printed, so neither changes the page
                    // flow.
                    boolean result = EZOpenSDK.getInstance().setDeviceEncryptStatus(sn, mSerialVeryCodeStr, false);
                    LogUtils.logD("取消海康视频图片加密" + (result ? "成功" : "失败"));
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消连接对话框的显示状态
     */
    private void disConnectDeviceDialog() {
        if (connectDeviceDialog != null && connectDeviceDialog.isVisible()) {
            connectDeviceDialog.dismiss();
        }
    }

    /**
     * 发送handler 消息
     */
    private void sendMessage(int what) {
        // mMsgHandler is null after onDestroy, so late results from the probe thread are dropped
        // here.
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            mMsgHandler.sendMessage(msg);
        }
    }

    /**
     * 发送handler 消息,携带错误信息
     */
    private void sendMessage(int what, int arg1) {
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            mMsgHandler.sendMessage(msg);
        }
    }

    /**
     * 标题右侧确认按钮的点击监听
     *
     * @param view 点击的view
     */
    @Override
    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                // Trimmed before the format check; the prompt describes the rule as 8 to 12
                // characters including letters and digits.
                inputPassword = remoter_password.getText().toString().trim();
                //校验密码格式
                if (!ETStrUtils.panduanPW(inputPassword)) {
                    ToastUtils.showShort(this, "请输入8到12位密码，必须包括字母和数字");
                    break;
                } else {
                    checkCameraPassword();
                }
                break;
        }
    }

    /**
     * 查询摄像机是否存在，存在则显示密码输入，否则跳转设置密码
     */
    private void isExistCamera(){
        // Reached after a successful probe or after codes 120017 and 120020; the dialog is closed
        // on every response, whether success or failure.
        HashMap map = new HashMap<>();
        map.put("cameraSn", sn);
        map.put("cameraFirm", cameraFirm);

        // Unlike the password check, no progress dialog is attached; the countdown dialog stays up
        // until a response arrives.
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_is_exist_camera)
                .setParams(map);
        request.execute(new ModelStringCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<String> result) {
                disConnectDeviceDialog();
                if (result.isProcessResult()) {
                    //摄像机检测到了，需要验证
                    showCheckPwdInput();
                } else {
                    //摄像机未检测到了，需要跳转
                    handleNoPwd();
                }
            }
            @Override
            public void sendFail() {
                disConnectDeviceDialog();
            }
        });
    }


    /**
     * 处理海康摄像机查询结果的消息
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is 0 for the success message, which carries no code.
            LogUtils.logD("msg是：" + msg.arg1);
            switch (msg.what) {
                case MSG_QUERY_CAMERA_HAIKANG_FAIL:
                    //查询海康摄像机失败
                    handleQueryCameraFail(msg.arg1);
                    break;
                case MSG_QUERY_CAMERA_HAIKANG_SUCCESS:
                    // A successful probe still needs the server's answer before choosing between
                    // password input and password setup.
                    isExistCamera();
                    break;
                case MSG_LOCAL_VALIDATE_SERIALNO_HAIKANG_FAIL:
                    disConnectDeviceDialog();
                    handleLocalValidateSerialNoFail(msg.arg1);
                    ToastUtils.showShortToast(CheckCameraStatusActivity.this, "添加摄像机失败");
                    LogUtils.logD("MSG_LOCAL_VALIDATE_SERIALNO_HAIKANG_FAIL");
                    break;
                case MSG_LOCAL_VALIDATE_CAMERA_PSW_HAIKANG_FAIL:
                    disConnectDeviceDialog();
                    ToastUtils.showShortToast(CheckCameraStatusActivity.this, "添加摄像机失败");
                    LogUtils.logD("MSG_LOCAL_VALIDATE_CAMERA_PSW_HAIKANG_FAIL");
                    break;
                case MSG_ADD_CAMERA_HAIKANG_SUCCESS:
                    break;
                case MSG_ADD_CAMERA_HAIKANG_FAIL:
                    handleAddCameraFail(msg.arg1);
                    break;
                default:
                    // Any unrecognised what value closes the dialog and shows the generic failure
                    // toast.
                    disConnectDeviceDialog();
                    ToastUtils.showShortToast(CheckCameraStatusActivity.this, "添加摄像机失败");
                    break;
            }
        }
    }
}
