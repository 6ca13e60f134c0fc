/*
 * Collects a name and a password and binds the gateway through a chain of ConnectGwPresenter
 * calls. Each call is started by the EventBus event that reports the previous step. Validation
 * comes first, then addGw, setGwStart and getGwList, and the last step opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and closes this screen. Only events with isTrue set move the chain
 * forward.
 */
package com.brivora.ethome.view.gw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.ConnectGwPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定智慧中心
 */
public class BindGateWayActivity extends BaseActivity {
    @BindView(R.id.name_gw)
    EditText gwName;
    @BindView(R.id.psw_gw)
    EditText gwPsw;
    @BindView(R.id.bind)
    Button bindButton;
    /**
     * Gateway id from the gwId extra; it is passed to the web check, to addGw and to setGwStart.
     */
    private String gwId;
    private ConnectGwPresenter connectGwPresenter;
    /**
     * A value of "addNewSmartCenter" selects bindValidateByWeb; null or any other value uses
     * bindValidate.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gate_way);
        initData();
    }


    private void initData() {
        gwId = getIntent().getStringExtra("gwId");
        flag = getIntent().getStringExtra("flag");
        connectGwPresenter = new ConnectGwPresenter(this);
        setTitleName("连接智慧中心");
    }

    @OnClick(R.id.bind)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind:
                onBindClick();
                break;
        }
    }

    private void onBindClick() {
        // The checks run in order, and the first failure shows its toast and stops. They test for
        // a name that is empty after trimming, a name with emoji, and a name longer than 8
        // characters, counted untrimmed, so "  abcdefg" is 9 and rejected. The password rule in
        // ETStrUtils.panduanPW comes last.
        if (TextUtils.isEmpty(gwName.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入智慧中心名称");
        } else if (ETStrUtils.isEmojiCharacter(gwName.getText().toString()) == true) {
            ToastUtils.showShort(this, "请输入正确的智慧中心名称");
        } else if (gwName.getText().toString().length() > 8) {
            ToastUtils.showShort(this, "智慧中心名称最长8位");
        } else if (ETStrUtils.panduanPW(gwPsw.getText().toString()) == false) {
            ToastUtils.showShort(this, "请输入8到12位密码，必须包括字母和数字");
        } else if (!TextUtils.isEmpty(gwName.getText().toString())
                && !TextUtils.isEmpty(gwPsw.getText().toString())) {

            if (flag != null && "addNewSmartCenter".equals(flag)) {
                connectGwPresenter.bindValidateByWeb(this,gwId,gwPsw.getText().toString());
            } else {
                connectGwPresenter.bindValidate(this, gwPsw.getText().toString());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        if (eventBusString.getIsTrue()) {
            if ("bind_gw_bindValidateByWeb".equals(eventBusString.getType())) {
                // The web check reports a wrong password as a successful event carrying that
                // message, so the message is caught here; any other message goes to addGw as its
                // last argument.
                if(eventBusString.getmMsg().equals("密码错误")){
                    ToastUtils.showShort(mContext,"密码错误");
                }else{
                    connectGwPresenter.addGw(gwName.getText().toString(), gwPsw.getText().toString(), gwId,eventBusString.getmMsg());
                }
            } else if ("bind_gw_bindValidate".equals(eventBusString.getType())) {
                // The bindValidate path passes the fixed value "C80" as addGw's last argument.
                connectGwPresenter.addGw(gwName.getText().toString(), gwPsw.getText().toString(), gwId,"C80");
            } else if ("bind_gw_addGw".equals(eventBusString.getType())) {
                // Only the bindValidate path marks the gateway as old and selected in ETConstant;
                // both paths then start it.
                if (flag != null && "addNewSmartCenter".equals(flag)) {
                } else {
                    ETConstant.isOldGw = true;
                    ETConstant.pitchOnGwId = gwId;
                }
                connectGwPresenter.setGwStart(gwId);
            } else if ("bind_gw_setGwStart".equals(eventBusString.getType())) {
                connectGwPresenter.getGwList();
            } else if ("bind_gw_getGwList".equals(eventBusString.getType())) {
                startActivityWithAnim(new Intent(this, MainActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ToastUtils.showShort(this, "绑定智慧中心成功");
                finishWithAnimation();
            }

        }
    }
}
