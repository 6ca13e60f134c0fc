/*
 * Pairs the two halves of a double-track curtain, "sha" and "bu", one at a time. Tapping a half
 * that pairedCurtain marks as done shows a toast; otherwise it opens TipBeforePairActivity (no
 * gateway name) or AddDevicesToGwActivity (gateway name present). Both are tagged with that half
 * and carry the already-paired half's device, if any. A finished half comes back either as an
 * EventWiFiCurtainPair event or as result code 10074 or 10075. Either way the code records the
 * half and its ETDevice and swaps in the "paired" image. A child result of RESULT_OK, or a "配对成功"
 * event, closes the screen with RESULT_OK.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventWiFiCurtainPair;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurtainDoublePairActivity extends BaseActivity {

    @BindView(R.id.iv_curtain_double_pair_sha)
    ImageView ivCurtainDoublePairSha;
    @BindView(R.id.iv_curtain_double_pair_bu)
    ImageView ivCurtainDoublePairBu;
    /**
     * A null gateway name selects the Wi-Fi path in onClick.
     */
    private String gwName;
    private String gwId;
    private String requestedTypeId;
    private long requestedId;
    private long roomId;
    private Device device;
    private boolean isShaPaired = false;
    private boolean isBuPaired = false;
    /**
     * Holds "sha", "bu" or null, and only the most recently paired half, since each new pairing
     * overwrites it.
     */
    private String pairedCurtain;
    /**
     * The device from that most recent pairing, forwarded to the next pairing screen together with
     * pairedCurtain.
     */
    private ETDevice pairedETDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_double_pair);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    //配对成功,关闭该页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString string) {
        if ("配对成功".equals(string.getmMsg())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    private void initView() {
    }

    private void initData() {
        gwId = getIntent().getStringExtra("gwId");
        gwName = getIntent().getStringExtra("GWName");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        // Loads the stored Device whose id matches the "iD" extra, which is -1 when that extra is
        // missing.
        device = DeviceDaoHelper.getInstance(this).getDataById(requestedId);
    }

    @OnClick({R.id.iv_curtain_double_pair_sha, R.id.iv_curtain_double_pair_bu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_curtain_double_pair_sha:
                //已配对则弹出toast
                if ("sha".equals(pairedCurtain)) {
                    ToastUtils.showShort(this, "纱窗帘已配置");
                    return;
                }
                //跳转至扫描wifi窗帘 sha
                if (gwName == null) {
                    //wifi版本
                    LogUtils.logD("wifi版本窗帘纱");
                    Intent intent = new Intent(this, TipBeforePairActivity.class)
                            .putExtra("requestedTypeId", requestedTypeId)
                            .putExtra("iD", requestedId)
                            .putExtra("roomId", roomId)
                            .putExtra("isFromDoubleCurtain", "sha");
                    // When one half is already paired, its tag and device go along with the new
                    // request so the next screen knows about the other half.
                    if (pairedCurtain != null) {
                        intent.putExtra("pairedCurtain", pairedCurtain);
                        intent.putExtra("pairedETDevice", pairedETDevice);
                    }
                    startActivityForResultWithAnim(intent, 10072);
                } else {
                    toAddDevicesToGwActivity("sha");
                }
                break;
            case R.id.iv_curtain_double_pair_bu:
                if ("bu".equals(pairedCurtain)) {
                    ToastUtils.showShort(this, "布窗帘已配置");
                    return;
                }
                if (gwName == null) {
                    LogUtils.logD("wifi版本窗帘布");
                    Intent intent = new Intent(this, TipBeforePairActivity.class)
                            .putExtra("requestedTypeId", requestedTypeId)
                            .putExtra("iD", requestedId)
                            .putExtra("roomId", roomId)
                            .putExtra("isFromDoubleCurtain", "bu");
                    if (pairedCurtain != null) {
                        intent.putExtra("pairedCurtain", pairedCurtain);
                        intent.putExtra("pairedETDevice", pairedETDevice);
                    }
                    startActivityForResultWithAnim(intent, 10072);
                } else {
                    toAddDevicesToGwActivity("bu");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWiFiCurtainPair eventWiFiCurtainPair) {
        // Events whose getTrue() is false are dropped; any type other than "sha" is handled as
        // "bu".
        if (eventWiFiCurtainPair.getTrue()) {
            //拿到pairedETDevice
            if ("sha".equals(eventWiFiCurtainPair.getType())) {
                LogUtils.logD("收到sha配对完成信息");
                pairedCurtain = "sha";
                pairedETDevice = eventWiFiCurtainPair.getEtDevice();
                ivCurtainDoublePairSha.setImageResource(R.mipmap.curtain_sha_paired);
            } else {
                LogUtils.logD("收到bu配对完成信息");
                pairedCurtain = "bu";
                pairedETDevice = eventWiFiCurtainPair.getEtDevice();
                ivCurtainDoublePairBu.setImageResource(R.mipmap.curtain_bu_paired);
            }
        }
    }

    /**
     * Gateway-path launcher; the argument is the half being paired and is passed on as
     * "isFromDoubleCurtain".
     */
    private void toAddDevicesToGwActivity(String isFromDoubleCurtain) {
        Intent intent = new Intent(this, AddDevicesToGwActivity.class);
        intent.putExtra("requestedTypeId", requestedTypeId)
                .putExtra("iD", requestedId)
                .putExtra("roomId", roomId)
                .putExtra("gwId", gwId)
                .putExtra("GWName", gwName)
                .putExtra("isFromDoubleCurtain", isFromDoubleCurtain);
        if (pairedCurtain != null) {
            intent.putExtra("pairedCurtain", pairedCurtain);
            // The device goes under the key "PairedETDevice", the same key onActivityResult reads
            // back.
            intent.putExtra("PairedETDevice", pairedETDevice);
        }
        startActivityForResultWithAnim(intent, 10072);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first, then reacts to the result code only; the request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        //纱已配对
        if (resultCode == 10074) {
            if (data == null) {
                return;
            }
            pairedCurtain = "sha";
            pairedETDevice = (ETDevice) data.getSerializableExtra("PairedETDevice");
            ivCurtainDoublePairSha.setImageResource(R.mipmap.curtain_sha_paired);
        }
        //布已配对
        else if (resultCode == 10075) {
            if (data == null) {
                return;
            }
            pairedCurtain = "bu";
            pairedETDevice = (ETDevice) data.getSerializableExtra("PairedETDevice");
            ivCurtainDoublePairBu.setImageResource(R.mipmap.curtain_bu_paired);
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }
}
