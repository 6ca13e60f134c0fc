/*
 * Lets the user pick between a single-track and a double-track curtain, in one of two modes chosen
 * by the "flag" extra. With no flag it is a pairing step: the single button opens gateway pairing
 * or Wi-Fi pairing depending on whether a gateway name was passed, and the double button opens
 * CurtainDoublePairActivity. With a flag it is a scene editor: the two buttons become "all closed"
 * (value "0") and "all open" (value "10"). That value is either saved through SceneModelPresenter,
 * which reports back via ACControlSuccess or ACControlFail, or returned to the caller. A child
 * returning RESULT_OK, or a "配对成功" event, closes this screen with RESULT_OK.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.SceneDeviceControlInterface;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseWiFiCurtainTypeActivity extends BaseActivity implements SceneDeviceControlInterface {

    @BindView(R.id.bt_curtain_single)
    Button btCurtainSingle;
    @BindView(R.id.bt_curtain_double)
    Button btCurtainDouble;

    private String gwName;
    private String gwId;
    /**
     * Passed on unchanged to whichever pairing screen is opened next.
     */
    private String requestedTypeId;
    private long requestedId;
    private long roomId;
    /**
     * Null means pairing mode; "1" saves the scene value to the server, "2" hands it back to the
     * caller, and any other value only sets it locally.
     */
    private String flag;
    private ETDevice etDevice;
    private SceneModelPresenter sceneModelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_curtain_type);
        initData();
        initView();
    }

    private void initData() {
        gwName = getIntent().getStringExtra("GWName");
        gwId = getIntent().getStringExtra("gwId");
        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        // Missing id extras read as -1 and are forwarded as -1.
        requestedId = getIntent().getLongExtra("iD", -1);
        roomId = getIntent().getLongExtra("roomId", -1);
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        // A fresh ETDevice stands in when none was passed, so the scene branches below can call
        // setSetValue and getId without a null check.
        if(etDevice == null){
            etDevice = new ETDevice();
        }
    }

    private void initView() {
        // The presenter is only created in scene mode, which is also the only mode where onClick
        // uses it.
        if (flag != null) {
            sceneModelPresenter = new SceneModelPresenter(this);
            setTitleName("请选择双轨窗帘模式");
            btCurtainSingle.setText("双轨窗帘全关");
            btCurtainDouble.setText("双轨窗帘全开");
        }else{
            setTitleName("选择窗帘类型");
        }
    }

    @OnClick({R.id.bt_curtain_single, R.id.bt_curtain_double})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_curtain_single:
                if (flag != null) {
                    // The value is set on etDevice before the flag is tested, so flag "2" returns
                    // it inside the ETDevice extra; for example, the single button in scene mode
                    // sends "0".
                    etDevice.setSetValue("0");
                    if("1".equals(flag)){
                        // A new SceneDevice holding only the chosen value is turned into JSON and
                        // sent for the device id; the screen stays open until ACControlSuccess or
                        // ACControlFail is called.
                        SceneDevice sceneDevice = new SceneDevice();
                        sceneDevice.setSetValue("0");
                        String requestContent = new Gson().toJson(sceneDevice);
                        sceneModelPresenter.updateSceneDevice(""+ etDevice.getId(),requestContent);
                    }else if("2".equals(flag)){
                        // Result code 10063 carries the updated ETDevice back to the caller
                        // without any network call.
                        setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                        finishWithAnimation();
                    }
                } else {
                    // A gateway name means the curtain joins through a gateway, so it goes to
                    // AddDevicesToGwActivity; otherwise the Wi-Fi pairing tips screen is shown.
                    if (gwName != null) {
                        startActivityForResultWithAnim(new Intent(this, AddDevicesToGwActivity.class)
                                .putExtra("requestedTypeId", requestedTypeId)
                                .putExtra("iD", requestedId)
                                .putExtra("roomId", roomId)
                                .putExtra("gwId", gwId)
                                .putExtra("GWName", gwName), 10072);
                    }else{
                        //进入wifi窗帘扫描
                        LogUtils.logD("进入wifi窗帘扫描");
                        startActivityForResultWithAnim(new Intent(this, TipBeforePairActivity.class)
                                .putExtra("requestedTypeId", requestedTypeId)
                                .putExtra("iD", requestedId)
                                .putExtra("roomId", roomId), 10072);
                    }
                }
                break;
            case R.id.bt_curtain_double:
                if (flag != null) {
                    etDevice.setSetValue("10");
                    if("1".equals(flag)){
                        SceneDevice sceneDevice = new SceneDevice();
                        sceneDevice.setSetValue("10");
                        String requestContent = new Gson().toJson(sceneDevice);
                        sceneModelPresenter.updateSceneDevice(""+ etDevice.getId(),requestContent);
                    }else if("2".equals(flag)){
                        setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                        finishWithAnimation();
                    }
                } else {
                    // Both halves of a double curtain are paired in CurtainDoublePairActivity;
                    // GWName is added only when present, so that screen reads null and takes its
                    // Wi-Fi path.
                    Intent intent = new Intent(this, CurtainDoublePairActivity.class)
                            .putExtra("requestedTypeId", requestedTypeId)
                            .putExtra("iD", requestedId)
                            .putExtra("gwId", gwId)
                            .putExtra("roomId", roomId);
                    if (gwName != null) {
                        intent.putExtra("GWName", gwName);
                    }
                    // Every child here is started with request code 10072; onActivityResult does
                    // not check the code and reacts only to the result.
                    startActivityForResultWithAnim(intent, 10072);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child finishing with RESULT_OK means pairing is done, so this screen closes too and
        // passes RESULT_OK up; cancelled or other results leave the user here to choose again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    //配对成功,关闭该页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString string) {
        // Only this exact message string closes the screen; other EventBusString messages are
        // ignored.
        if ("配对成功".equals(string.getmMsg())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    /**
     * 场景窗帘设置成功
     */
    @Override
    public void ACControlSuccess() {
        // Result code 100 tells the caller the scene value was saved, which is distinct from the
        // pairing RESULT_OK.
        setResult(100);
        finishWithAnimation();
    }

    @Override
    public void ACControlFail(String msg) {
        // On failure the error is shown as a toast and the screen stays open so the user can try
        // again.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this,msg);
    }
}
