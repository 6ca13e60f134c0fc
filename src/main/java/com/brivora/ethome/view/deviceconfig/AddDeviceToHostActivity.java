/*
 * Lets the user pick which fans belong to a panel group for the device dId and saves the choice.
 * The fan list is requested in onCreate and arrives in getFanListSuccess, which builds the adapter
 * and checks rows the server marks as chosen. The right toolbar button sends the adapter's list as
 * JSON through setGroupData, and the "setGroupData" event closes the screen with RESULT_OK.
 */
package com.brivora.ethome.view.deviceconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.AddItemToHostListAdapter;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.presenter.DeviceControlPresenter;
import com.brivora.ethome.presenter.MatchedFanListPresenter;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.GetAllMatchedFanListInterface;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceToHostActivity extends BaseDeviceActivity implements View.OnClickListener,GetAllMatchedFanListInterface {
    private AddItemToHostListAdapter deviceListAdapter;
    private DeviceControlPresenter deviceControlPresenter;
    private MatchedFanListPresenter fanListPresenter;
    private List<FanList> fanLists;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * True when the loaded list already had a fan with status 1; then confirm sends the list even
     * if the user has unchecked every row.
     */
    private Boolean hasFan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_to_host);
        ButterKnife.bind(this);
        // setItemChecked in getFanListSuccess keeps no check state unless a choice mode is set.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);//一定要在初始的时候设置好数据
        getDeviceExtra();
        setTitleName("面板组");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        fanListPresenter = new MatchedFanListPresenter(this);
        deviceControlPresenter = new DeviceControlPresenter(this);
        // The list arrives later in getFanListSuccess; until then fanLists and deviceListAdapter
        // are null.
        fanListPresenter.getDataNew(dId);
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View v) {
        if (v.getId() == R.id.bt_toolbar_right) {
            Gson gson = new Gson();
            // An empty or not yet loaded list just closes the screen, which also keeps the null
            // adapter from being used.
            if (fanLists ==null || fanLists.size()==0){
                finishWithAnimation();
            }else if (hasFan) {  //默认数据已经有风机了
                String fanInHostDetails = gson.toJson(deviceListAdapter.getFanLists());
                LogUtils.logD("fanInHostDetails"+fanInHostDetails);
                deviceControlPresenter.setGroupData(dId, fanInHostDetails);
            } else {
                // With no fan chosen at load time, at least one checked row in the adapter is
                // needed before saving.
                if (deviceListAdapter.isHasFan()) {
                    String fanInHostDetails = gson.toJson(deviceListAdapter.getFanLists());
                    deviceControlPresenter.setGroupData(dId, fanInHostDetails);
                } else {
                    ToastUtils.showShort(this, "请选择设备");
                }
            }

        }
    }



    @Override
    public void getFanListSuccess(List<FanList> data) {
        fanLists = data;
        if (data!=null && data.size()!=0){
            isHasFan();
        }
        // The adapter is built even for a null list, so the confirm button's checks still see it.
        deviceListAdapter = new AddItemToHostListAdapter(this, data,listView);
        listView.setAdapter(deviceListAdapter);
        if (data!=null){
            for (int i=0;i<data.size();i++){
                // Status 0 is unchecked and any other value checked. Example: statuses 0, 1, 2
                // give unchecked, checked, checked; only status 1 counts in isHasFan.
                if (data.get(i).getStauts() == 0){
                    listView.setItemChecked(i,false);
                } else {
                    listView.setItemChecked(i,true);
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Redraws the rows after the ListView has toggled the tapped row's check.
                deviceListAdapter.notifyDataSetChanged();
            }
        });

    }

    private void isHasFan() {
        // Only ever sets hasFan to true, never back to false.
        Iterator<FanList> it = fanLists.iterator();
        while (it.hasNext()) {
            FanList next = it.next();
            if (next.getStauts() == 1) {
                hasFan = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        if ("setGroupData".equals(event.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

}
