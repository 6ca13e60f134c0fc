/*
 * Shows the devices attached to a host device, with an extra last row for adding one. The list
 * comes from the launching intent or, when that is absent, from MatchedFanListPresenter by host
 * id. Either way it passes through getFanListSuccess, which reorders it, appends the add row and
 * sets the adapter. Tapping the add row opens AddDeviceToHostActivity, and a successful return
 * reloads the list.
 */
package com.brivora.ethome.view.deviceconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.HostControlDeviceAdapter;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.presenter.MatchedFanListPresenter;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.GetAllMatchedFanListInterface;

import java.util.ArrayList;
import java.util.List;

public class HostDeviceChildListActivity extends BaseDeviceActivity implements GetAllMatchedFanListInterface, AdapterView.OnItemClickListener {

    /**
     * Request code for AddDeviceToHostActivity, matched in onActivityResult.
     */
    private static final int AddDeviceToHost = 100;
    @BindView(R.id.list_view)
    ListView listView;
    private HostControlDeviceAdapter hostCDAdapter;
    private MatchedFanListPresenter matchedFanListPresenter;
    private List<FanList> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_device_child_list);
        getDeviceExtra();
        getDeviceAndSetTitle();
        matchedFanListPresenter = new MatchedFanListPresenter(this);

        // A list passed by the caller skips the presenter fetch and goes straight to
        // getFanListSuccess.
        lists = (List<FanList>) getIntent().getSerializableExtra("fanLists");
        if (lists == null) {
            getDataAndSetAdapter();
        } else getFanListSuccess(lists);

        listView.setOnItemClickListener(this);
    }

    private void getDataAndSetAdapter() {
        LogUtils.logD("主机did:" + dId);
        matchedFanListPresenter.getDataOld(dId);
    }

    @Override
    public void getFanListSuccess(List<FanList> fanList) {
        for (FanList fanList1 : fanList) {
            LogUtils.logD(fanList1.getDeviceName());
        }
        //将本人的设备放在前面
        List<FanList> fanLists1 = new ArrayList<>();
        for (int i = 0; i < fanList.size(); i++) {
            if (fanList.get(i).getPhoneNum().equals(PreferencesUtils.getString(this, "phoneNum"))) {//将本人的设备放在前面
                fanLists1.add(fanList.get(i));
            }
        }
        fanList.removeAll(fanLists1);
        fanList.addAll(0, fanLists1);

        // The marker row goes last, the position onItemClick treats as add. It is appended to the
        // list that was passed in, so lists and the adapter share one list.
        FanList addD = new FanList();
        addD.setTypeId("9999");
        fanList.add(addD);//添加设备

        this.lists = fanList;

        hostCDAdapter = new HostControlDeviceAdapter(this, fanList);
        listView.setAdapter(hostCDAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AddDeviceToHost && resultCode == RESULT_OK) {//100
            getDataAndSetAdapter();
        } else if (resultCode == 10065) {
            setResult(10065, data);
            finishWithAnimation();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last row, the appended marker, reacts; taps on device rows do nothing here.
        if (position == lists.size() - 1)
            startActivityForResultWithAnim(getDeviceIntent(AddDeviceToHostActivity.class).putExtra("dId", dId), AddDeviceToHost);
    }
}
