/*
 * Offers two ways to add a smart-center gateway. The first button asks GetGateWayIdUtil and
 * MyGwPresenter for a gateway id. A GwDate event later carries that id; it is compared with the
 * gateways stored by GwDaoHelper and then either started through ConnectGwPresenter or handed to
 * AutoScanGWActivity. The second button opens CaptureActivity with a flag and closes this screen.
 * The event path writes shared static state in ETConstant.
 */
package com.brivora.ethome.view.gw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.presenter.ConnectGwPresenter;
import com.brivora.ethome.presenter.MyGwPresenter;
import com.brivora.ethome.utils.GetGateWayIdUtil;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.pair.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class AddGateWayActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.add_gateway)
    TextView addGateWay;
    @BindView(R.id.add_gateway_new)
    TextView addGateWayNew;
    /**
     * Starts an already-known gateway once an incoming id matches a stored one.
     */
    private ConnectGwPresenter connectGwPresenter;
    private MyGwPresenter myGwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gate_way);
        connectGwPresenter = new ConnectGwPresenter(this);
        myGwPresenter = new MyGwPresenter(this);
        setTitleName("添加智慧中心");
    }

    @Override
    @OnClick({R.id.add_gateway, R.id.add_gateway_new})
    public void onClick(View v) {
        // Both buttons reach this method through their click bindings, so the view id picks the
        // path.
        switch (v.getId()) {
            case R.id.add_gateway:
                // 旧智慧中心
                getGateWayId();
                break;
            case R.id.add_gateway_new:
                // 新智慧中心
                Intent intent=new Intent(mContext, CaptureActivity.class);
                // The flag extra tells CaptureActivity what the scan is for, and finishing removes
                // this screen from the back stack.
                intent.putExtra("flag", "addSmartCenter");
                startActivityWithAnim(intent);
                finish();
                break;
        }
    }

    private void getGateWayId() {
        // Neither call hands the id back to this method; the GwDate subscriber below is where an
        // id is acted on.
        GetGateWayIdUtil.getGateWayId(this);
        myGwPresenter.checkGwId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GwDate gwDate) {
        // The flag is true if any stored id equals the incoming one; for example, with stored ids
        // A and B and incoming B, the gateway is treated as old.
        boolean isOldGw = false;
        List<Gw> list = GwDaoHelper.getInstance(this).getAllData();
        for (Gw item : list) {
            if (gwDate.getGwId().equals(item.getGwId())) {
                isOldGw = true;
            }
        }
        // A known gateway is selected and started while this screen stays open; an unknown one
        // goes to the automatic scan screen.
        if (isOldGw) {
            ToastUtils.showShort(this, "您已添加过该智慧中心");
            ETConstant.isOldGw = true;
            if (!ETConstant.currentGw.equals(gwDate.getGwId())) {
                ETConstant.currentGw = gwDate.getGwId();
            }
            ETConstant.pitchOnGwId = gwDate.getGwId();
            connectGwPresenter.setGwStart(ETConstant.pitchOnGwId);
        } else {
            // 扫描智慧中心
            ETConstant.isOldGw = false;
            ETConstant.currentGw = gwDate.getGwId();
            startActivityWithAnim(new Intent(this, AutoScanGWActivity.class));
            finish();

        }
    }

}
