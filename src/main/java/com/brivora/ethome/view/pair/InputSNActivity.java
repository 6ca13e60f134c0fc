/*
 * Takes a device serial number typed by the user and routes it to the matching pairing screen. The
 * add button checks the text with ETStrUtils.isQRCode, then handleDecode treats it as a
 * smart-center gateway code when the launching intent's flag is "addSmartCenter". Otherwise it
 * dispatches on the first three characters of requestedTypeId to the camera, remote or WiFi
 * handler. Each handler either rejects a malformed or already stored id with a toast, or starts
 * the next activity with the extras read in initData and finishes this one. Camera labels are
 * split into serial, verification code and model by changeHaiKangSn, and the caller reads the
 * results from shared fields.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.camera.CheckCameraStatusActivity;
import com.brivora.ethome.view.gw.BindGateWayActivity;

public class InputSNActivity extends BaseActivity {
    @BindView(R.id.bt_toolbar_right)
    Button btToolBarRight;
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolBarName;
    @BindView(R.id.et_device_sn)
    EditText etDeviceSn;
    /**
     * Model text left by changeHaiKangSn; handleHaiKangCameraId reads it right after calling that
     * parser.
     */
    private String deviceType = "";
    private String etSN;
    private String sn;
    private String requestedTypeId;
    private long requestedId;
    private String flag;
    private long roomId;
    private String mA1DeviceSeries;
    private Device device;
    /**
     * Serial and verification code parsed by changeHaiKangSn, which resets both to empty at the
     * start of every parse.
     */
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    private String isFromDoubleCurtain;
    private String pairedCurtain;
    private ETDevice pairedETDevice;
    @BindView(R.id.add_device_btn)
    Button addDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sn);

        initData();
    }

    /**
     * Reads all launch extras. When flag is absent this is the ordinary add-device flow, so the
     * target device id and room are read and the stored Device is loaded; with a flag set,
     * requestedId and roomId keep their default of zero.
     */
    private void initData() {
        mA1DeviceSeries = getIntent().getStringExtra("a1_device_series");
        flag = getIntent().getStringExtra("flag");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        isFromDoubleCurtain = getIntent().getStringExtra("isFromDoubleCurtain");
        pairedCurtain = getIntent().getStringExtra("pairedCurtain");
        pairedETDevice = (ETDevice) getIntent().getSerializableExtra("pairedETDevice");
        if (flag == null) {
            requestedId = getIntent().getLongExtra("iD", -1);
            roomId = getIntent().getLongExtra("roomId", -1);
            device = DeviceDaoHelper.getInstance(this).getDataById(requestedId);
        }

        tvToolBarName.setText("添加设备");
    }

    /**
     * Trims the text and picks the flow: only the exact flag "addSmartCenter" leads to gateway
     * binding, while any other flag, or none, goes through addDevcie.
     */
    public void handleDecode(String rawResult, Bitmap barcode) {
        LogUtils.logD("输入的的字符串是：" + rawResult);
        String sn = rawResult.trim();
        if ("addSmartCenter".equals(flag)) {
            LogUtils.logD("进入添加新智慧中心流程");
            addSmartCenter(sn);
        } else {
            LogUtils.logD("进入添加设备流程");
            addDevcie(sn);
        }
    }

    /**
     * Accepts the code only if GwUtils.isGWCode says it is a gateway id, then hands it to
     * BindGateWayActivity as gwId with flag "addNewSmartCenter".
     */
    private void addSmartCenter(String sn) {
        if (GwUtils.isGWCode(sn)) {
            startActivity(new Intent(this, BindGateWayActivity.class).putExtra("gwId", sn).putExtra
                    ("flag", "addNewSmartCenter"));
            finish();
        } else {
            ToastUtils.showLong(this, "请扫描正确的智慧中心二维码");
        }
    }

    /**
     * Dispatches on the first three characters of requestedTypeId, so that extra must be at least
     * three characters long; a prefix outside the camera, remote and WiFi sets does nothing at
     * all.
     */
    private void addDevcie(String sn) {
        if (requestedTypeId.substring(0, 3).equals("00c")) { // camera
            if (sn.startsWith("deviceid=")) {
                handleEasycamCameraId();
            } else if (sn.startsWith("ys7")) {
                LogUtils.logD("输入的的字符串sn是：" + sn);
                handleHaiKangCameraId(sn);
            } else if (sn.startsWith("www.ys7.com")) {
                LogUtils.logD("输入的的字符串sn是：" + sn);
                handleHaiKangCameraId(sn.replace("www.ys7.com", "ys7"));
            } else {
                handleErrorId();
            }
        } else if (requestedTypeId.substring(0, 3).equals("00d")) {
            handleRemoterId(sn);
        } else if (requestedTypeId.substring(0, 3).equals("017") || requestedTypeId.substring(0, 3).equals("019")
                || requestedTypeId.substring(0, 3).equals("016") || requestedTypeId.substring(0, 3).equals("01b")
                || requestedTypeId.substring(0, 3).equals("01a") || requestedTypeId.substring(0, 3).equals("01f")
                || requestedTypeId.substring(0, 3).equals("024") || requestedTypeId.substring(0, 3).equals("025")
                || requestedTypeId.substring(0, 3).equals("026") || requestedTypeId.substring(0, 3).equals("027")
                || requestedTypeId.substring(0, 3).equals("021")) {
            // 如果是wifi设备的话
            handleWiFiDevcieId(sn.toLowerCase());
        }
    }

    /**
     * The caller has already lowercased the id. Characters 2 to 4 must equal the type prefix: an
     * id starting "ab017" carries type "017" and is accepted only when requestedTypeId starts with
     * "017". Checks run in order (format, then already stored, then type), so a stored device
     * reports "already added" even if its type differs.
     */
    private void handleWiFiDevcieId(String sn) {
        String s = sn.substring(2, 5);
        LogUtils.logD("wifi设备类型：" + s);
        if (ETUtils.isWiFiDeviceId(sn)) {
            // check if exist
            if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(sn) != null) {
                handleHaveAdd();
            } else if (!requestedTypeId.substring(0, 3).equals(s)) {
                handleTypeError();
            } else {
                Intent intent = new Intent(this, CheckETWiFiDeviceActivity.class)
                        .putExtra("deviceId", sn)
                        .putExtra("requestedTypeId", requestedTypeId)
                        .putExtra("iD", requestedId)
                        .putExtra("roomId", roomId);
                // Double-curtain extras are forwarded only when present; in the paired case the
                // new id must differ from the partner curtain's id, otherwise the screen stays
                // open with a toast.
                if (isFromDoubleCurtain != null) {
                    intent.putExtra("isFromDoubleCurtain", isFromDoubleCurtain);
                }
                if (pairedCurtain != null) {
                    if (sn.equals(pairedETDevice.getDeviceId())) {
                        ToastUtils.showShort(this, "纱窗帘和布窗帘不能为同一设备");
                        return;
                    }
                    intent.putExtra("pairedCurtain", pairedCurtain);
                    intent.putExtra("pairedETDevice", pairedETDevice);
                }
                startActivity(intent);
                finish();
            }
        } else {
            handleErrorId();
        }
    }

    private void handleHaveAdd() {
        ToastUtils.showShortToast(this, "设备已被添加");
    }

    private void handleTypeError() {
        ToastUtils.showShortToast(this, "设备类型错误");
    }

    /**
     * Remote ids must be exactly twelve digits, e.g. "123456789012"; letters or any other length
     * are rejected before the duplicate lookup.
     */
    private void handleRemoterId(String sn) {
        this.sn = sn;
        if (!sn.matches("^\\d{12}$")) {
            ToastUtils.showShortToast(this, "无效的SN号");
        } else {
            if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(this.sn) != null) {
                handleHaveAdd();
            } else {
                startActivity(new Intent(this, ScanRemoterMessageActivity.class).
                        putExtra("sn", this.sn).putExtra("requestedTypeId", requestedTypeId)
                        .putExtra("iD", requestedId).putExtra("roomId", roomId));
                finish();
            }
        }
    }

    private void handleErrorId() {
        ToastUtils.showShortToast(this, "无效的SN号");
    }

    private void handleEasycamCameraId() {
        ToastUtils.showShortToast(this, "Easycam摄像机暂不支持");
    }

    /**
     * Parses the label first because the serial, verification code and model all come from
     * changeHaiKangSn's fields. Duplicates are looked up by device property, not device id, using
     * the parsed serial.
     */
    private void handleHaiKangCameraId(String sn) {
        changeHaiKangSn(sn);
        this.sn = this.mSerialNoStr;
        LogUtils.logD("输入的sn是：" + this.sn + "mSerialNoStr" + this.mSerialNoStr);
        // cameraType is the text after the first '-' of the model line. "CS-C6CN" gives "C6CN". A
        // model without '-' is rejected as an invalid SN.
        String[] typeParts = deviceType.split("-");
        if (typeParts.length < 2) {
            handleErrorId();
            return;
        }
        String cameraType = typeParts[1];
        DeviceDaoHelper deviceDaoHelper = DeviceDaoHelper.getInstance(this);
        Device device = deviceDaoHelper.getDeviceByDeviceProperty(this.sn);
        if (device != null) {
            handleHaveAdd();
        } else {
            Intent intent = new Intent(this, CheckCameraStatusActivity.class);
            // Launch ids are forwarded only in the ordinary flow; when a flag is set the next
            // screen receives the flag instead.
            if (flag == null) {
                intent.putExtra("iD", requestedId).putExtra("roomId", roomId);
            } else {
                intent.putExtra("flag", flag);
            }
            intent.putExtra("sn", this.sn)
                    .putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("cameraFirm", "HaiKang")
                    .putExtra("cameraType", cameraType)
                    .putExtra("mSerialVeryCodeStr", mSerialVeryCodeStr);
            startActivity(intent);
            finish();
        }
    }

    /*
     * 新海康威视 摄像机设备二维码解析
     */
    public void changeHaiKangSn(String code) {
        // Parses a multi-line label: the first line is dropped, then the following lines give
        // serial, verification code and model. For "ys7\nSERIAL\nCODE\nCS-C6CN" the results are
        // serial "SERIAL", code "CODE" and model "CS-C6CN".
        String originalCode = code;
        mSerialNoStr = "";
        mSerialVeryCodeStr = "";
        deviceType = "";

        //二维码 包含 序列号 产品型号(即产品类型) 验证码
        String ssid[] = {"\n\r", "\r\n", "\r", "\n"};

        //去除第一行
        int index = -1;
        int index2 = -1;
        int markLength = 1;

        // Separators are tried in list order, and the first one that occurs anywhere wins, even if
        // another kind appears earlier in the text. A break found in the last two characters is
        // ignored, so such a label keeps its first line.
        for (String mark : ssid) {
            if (index == -1) {
                index = code.indexOf(mark);
                if (index > code.length() - 3) {
                    index = -1;
                }
                if (index != -1) {
                    markLength = mark.length();
                }
            }
        }

        if (index != -1) {
            code = code.substring(index + markLength);
        }

        //获取序列号
        for (String mark : ssid) {
            // The serial is the text up to the next break; markLength records that break's width
            // so the skip below lands after it.
            if (index2 == -1) {
                index2 = code.indexOf(mark);
                if (index2 != -1) {
                    mSerialNoStr = code.substring(0, index2);
                    markLength = mark.length();
                }
            }
        }
        if (mSerialNoStr != null) {
            if (index2 != -1) {
                if ((index2 + markLength) <= code.length()) {
                    code = code.substring(index2 + markLength);
                }
            }
        }

        //获取验证码
        int index3 = -1;
        // The verification code is the text up to the following break; the skip after it still
        // uses the width recorded for the serial's break.
        for (String mark : ssid) {
            if (index3 == -1) {
                index3 = code.indexOf(mark);
                if (index3 != -1) {
                    mSerialVeryCodeStr = code.substring(0, index3);
                }
            }
        }

        if ((mSerialNoStr != null) && (index3 != -1)) {    //有验证码的情况
            if ((index3 + markLength) <= code.length()) {
                code = code.substring(index3 + markLength);
            }
        }
        // 摄像机设备型号
        if (code != null && code.length() > 0) {
            // Whatever remains after the consumed lines becomes the model; an empty remainder
            // leaves deviceType empty, which handleHaiKangCameraId rejects.
            deviceType = code;
        }
        // With no break after the first line, the whole remainder is both serial and model:
        // "ys7\nABC" gives "ABC" for each, later rejected because the model has no '-'.
        if (index2 == -1)
            mSerialNoStr = code;

        //mSerialNoStr不应该为空
        if (mSerialNoStr == null) {
            mSerialNoStr = originalCode;
        }
    }

    /**
     * Reads and trims the entered text; only text that ETStrUtils.isQRCode accepts reaches
     * handleDecode.
     */
    @OnClick(R.id.add_device_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_device_btn:
                if (etDeviceSn != null) {
                    etSN = etDeviceSn.getText().toString().trim();
                }
                if (ETStrUtils.isQRCode(etSN)) {
                    handleDecode(etSN, null);
                } else {
                    ToastUtils.showShort(this, "请输入正确的SN号");
                }
                break;
        }
    }
}
