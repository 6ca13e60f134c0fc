/*
 * Pairs a device by serial number and password through the kit held by ETApplication. Clicking
 * confirm calls addDev and stores the returned handle. Kit events come to callback, which ignores
 * handles other than the stored one. Event 3 ends the page with RESULT_OK: in re-login mode it
 * first stores the Base64-encoded password for did through DeviceDetailPersenter, and otherwise it
 * returns the password as the "pwd" extra. Event 9 reports a wrong password and removes the added
 * handle so that the user can retry.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galaxywind.wukit.kits.WukitEventHandler;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.DeviceDetailPersenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

public class AddRemoterToGwActivity extends BaseActivity implements WukitEventHandler {
    @BindView(R.id.remoter_id)
    TextView remoter_id;
    @BindView(R.id.remoter_password)
    EditText remoter_password;
    @BindView(R.id.remoter_input)
    LinearLayout remoter_input;
    @BindView(R.id.bt_toolbar_right)
    Button btToolbarRight;
    private String sn;
    /**
     * Handle returned by the last addDev call; callback compares every incoming handle against it.
     */
    private int handle;
    private String pwd;
    /**
     * Chooses whether a successful pairing saves the password on the server for did or returns it
     * to the caller.
     */
    private boolean isReLogin;
    private String did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_to_server);
        ButterKnife.bind(this);
        initData();
        initView();
        setTitleName("空调伴侣配对");
        setRightButtonText("确定");
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity for three ranges of event codes; registration lasts only from
        // onStart to onStop, so events arriving while the page is stopped are not received.
        ETApplication.getKit().registerEvent(0x64, 0xC7, 0, this);
        ETApplication.getKit().registerEvent(0, 0x63, 0, this);
        ETApplication.getKit().registerEvent(0xF4240, 0xF42A3, 0, this);
    }

    private void initData() {
        sn=getIntent().getStringExtra("sn");
        isReLogin=getIntent().getBooleanExtra("isReLogin",false);
        did=getIntent().getStringExtra("did");
    }

    private void initView() {
        remoter_input.setVisibility(View.VISIBLE);
        remoter_id.setText(sn);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logD("onstop");
        // Removes all of this activity's registrations.
        ETApplication.getKit().unRegisterEvent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logD("onresume");
    }

    @Override
    protected void onDestroy() {
        ProgressUtils.dismissProgressDialog(progressDialog);
        super.onDestroy();
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                // The password is trimmed and sent as is; an empty value is not blocked here.
                pwd = remoter_password.getText().toString().trim();
                ProgressUtils.showProgressDialog(progressDialog);
                // Each click starts a new addDev and overwrites handle, so only events for the
                // latest attempt are acted on.
                handle = ETApplication.getKit().addDev(sn, pwd);
                break;
        }
    }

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
                // Events for other handles are left alone, so other devices do not close this
                // page.
                if (handle != this.handle) {
                    break;
                }
                ProgressUtils.dismissProgressDialog(progressDialog);
                LogUtils.logD("已上线");
                ToastUtils.showShortToast(this, "配对成功");
                // Re-login mode saves the encoded password for did before finishing; otherwise the
                // plain password is returned to the caller in the result intent.
                if (isReLogin){
                    DeviceDetailPersenter persenter = new DeviceDetailPersenter(this);
                    persenter.setRemoterPsw(did, Base64Utils.enCodePassword(pwd));
                    setResult(RESULT_OK);
                    finishWithAnimation();
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("pwd",pwd);
                    setResult(RESULT_OK,intent);
                    finishWithAnimation();
                }
                LogUtils.logD("注销");
                break;
            case 9:
                if (handle != this.handle) {
                    break;
                }
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShortToast(this, "密码错误，请重新输入");
                // Removing the handle lets the next confirm start a fresh addDev with the
                // corrected password.
                ETApplication.getKit().delDev(this.handle);
                break;
            case 101:
                LogUtils.logD("PE_DEV_CHANGED");
                break;
        }
    }
}
