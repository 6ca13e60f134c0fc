/*
 * Shows the pre-pairing tip for a requested device type, then forwards the user either to the code
 * scanner or to manual SN entry. onCreate must read the intent extras before initView, because
 * initView picks the device name, image, tip text and title from the first three characters of
 * requestedTypeId. Both forward paths copy the same extras onto the next intent, start it and
 * finish this screen.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.Locale;

public class TipBeforePairActivity extends BaseActivity implements View.OnClickListener{

    private String requestedTypeId;
    private long requestedId;
    private long roomId;
    /**
     * Only its presence matters: any non-null value is forwarded as "AddCameraToFragment".
     */
    private String flag;
    private String isFromDoubleCurtain;
    private String pairedCurtain;
    /**
     * Forwarded only together with pairedCurtain.
     */
    private ETDevice pairedETDevice;
    @BindView(R.id.tv_scan_tips)
    TextView tvScanTips;
    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    @BindView(R.id.start_scan)
    TextView start_scan;
    @BindView(R.id.start_input)
    TextView start_input;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_before_pair);

        initData();
        initView();

        start_scan.setOnClickListener(this);
        start_input.setOnClickListener(this);
    }

    private void initView() {
        String deviceName=null;
        String bottomTip=null;
        // requestedTypeId must be non-null and at least three characters long, or substring
        // throws. A "026" prefix uses a fixed name; every other prefix goes through
        // ETUtils.getDeviceNameByType.
        if(requestedTypeId.substring(0, 3).equals("026")) {
            deviceName ="智能开关wifi版";
        }else{
            deviceName=ETUtils.getDeviceNameByType(requestedTypeId);
        }
        // The "00d" prefix shows the barcode image and the manual-input button. Every other type
        // shows the QR image and hides that button, so startInput can only be clicked for "00d"
        // types.
        if(requestedTypeId.substring(0, 3).equals("00d")) {
            bottomTip ="条形码";
            img_qr_code.setImageResource(R.mipmap.img_tiaoxingma);
            start_input.setVisibility(View.VISIBLE);
        }else{
            bottomTip ="二维码";
            img_qr_code.setImageResource(R.mipmap.img_qr);
            start_input.setVisibility(View.GONE);
        }
        String firstTip;
        // The "00e" prefix gets a fixed scan prompt. All other types use the format string, where
        // the first %s is the device name and the second is the code kind chosen above (barcode or
        // QR).
        if(requestedTypeId.substring(0, 3).equals("00e")) {
            firstTip =String.format(Locale.getDefault(),
                    "请扫描智能共盒底部二维码");
        }else {
            firstTip = String.format(Locale.getDefault(),
                    "确保%s通电,\n手机连接对应的WiFi,\n扫描设备SN%s",
                    deviceName, bottomTip, bottomTip);
        }
        tvScanTips.setText(firstTip);
        setTitleName(deviceName+"配对");

    }

    private void initData() {
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        flag = getIntent().getStringExtra("flag");
        isFromDoubleCurtain = getIntent().getStringExtra("isFromDoubleCurtain");
        pairedCurtain = getIntent().getStringExtra("pairedCurtain");
        pairedETDevice = (ETDevice) getIntent().getSerializableExtra("pairedETDevice");
    }

    @OnClick({R.id.start_scan, R.id.start_input})
    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.start_input:
                startInput();
                break;
            case R.id.start_scan:
                startScan();
                break;
        }
    }

    private void startInput() {
        Intent intent = new Intent(mContext, InputSNActivity.class);

        if (isFromDoubleCurtain != null) {
            intent.putExtra("isFromDoubleCurtain", isFromDoubleCurtain);
        }
        if (pairedCurtain != null) {
            // pairedETDevice is copied only when pairedCurtain is present, even if pairedETDevice
            // itself is non-null.
            intent.putExtra("pairedCurtain", pairedCurtain);
            intent.putExtra("pairedETDevice", pairedETDevice);
        }
        if (flag != null) {
            intent.putExtra("flag", "AddCameraToFragment");
        }
        startActivityWithAnim(intent.putExtra("requestedTypeId", requestedTypeId)
                .putExtra("iD", requestedId).putExtra("roomId", roomId));
        // Calling finish removes the tip from the back stack, so pressing back on the next screen
        // skips it.
        finish();
    }

    private void startScan() {
        // On devices that DensityUtils treats as tablets, only a toast is shown and this screen
        // stays open.
        if (DensityUtils.isHopeTabletDevice(mContext)) {
            ToastUtils.showShort(mContext, "摄像头不可用");
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            if (isFromDoubleCurtain != null) {
                intent.putExtra("isFromDoubleCurtain", isFromDoubleCurtain);
            }
            if (pairedCurtain != null) {
                intent.putExtra("pairedCurtain", pairedCurtain);
                intent.putExtra("pairedETDevice", pairedETDevice);
            }
            if (flag != null) {
                intent.putExtra("flag", "AddCameraToFragment");
            }
            startActivityWithAnim(intent.putExtra("requestedTypeId", requestedTypeId)
                    .putExtra("iD", requestedId).putExtra("roomId", roomId));
            finish();
        }
    }
}
