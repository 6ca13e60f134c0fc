/*
 * Lets the user pick among the air-conditioner types found by the last code match on the device
 * given by the handle extra. onCreate reads the kit's info for that handle, fills the list from
 * last_match_info and checks the row whose c_id equals cur_match_id. Tapping a row asks the kit to
 * switch to that code id and shows a progress dialog. The kit's success or failure event in
 * callback dismisses the dialog, and a success also reloads the info and refreshes the adapter.
 * The toolbar button posts a success message on the EventBus when a current match id is set, then
 * goes back.
 */
package com.brivora.ethome.view.pair;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.clibinterface.ClibAirconCodeMatchInfo;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MatchRemoterListAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 匹配遥控器列表
 */

public class MatchRemoterListActivity extends BaseActivity implements WukitEventHandler {
    @BindView(R.id.lv_match_remoter_list)
    ListView lv_match_remoter_list;

    private AirplugKit acKit;
    private int handle;
    private ClibAirconCodeMatchInfo matchInfo;
    private MatchRemoterListAdapter matchRemoterListAdapter;
    /**
     * Replaced on each success event, so the confirm button reads the latest cur_match_id.
     */
    private ClibAirPlugInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remoter_match_list);
        ButterKnife.bind(this);
        handle = getIntent().getExtras().getInt("handle", -1);
        if (ETApplication.getKit() instanceof AirplugKit){
            acKit = (AirplugKit) ETApplication.getKit();
        }
        info = acKit.acGetInfo(handle);
        matchInfo = info.last_match_info;
        setTitleName("匹配空调类型");
        setRightButtonText("确定");
        // Single choice mode keeps at most one row checked at a time.
        lv_match_remoter_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        matchRemoterListAdapter = new MatchRemoterListAdapter(this,matchInfo,lv_match_remoter_list);
        lv_match_remoter_list.setAdapter(matchRemoterListAdapter);
        lv_match_remoter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays up until callback receives a success or failure event for this
                // handle.
                ProgressUtils.showProgressDialog(progressDialog);
                LogUtils.logD("点击的是id"+matchInfo.items[position].c_id);
                acKit.acResetIrCodeId(handle, matchInfo.items[position].c_id);
            }
        });
            // The null check sits in the loop condition, so a missing match result leaves every
            // row unchecked. For example, items with c_ids 5, 8 and 12 and a cur_match_id of 8
            // check row 1.
            for (int i = 0; matchInfo != null && i < matchInfo.items.length; i++){
                if (matchInfo.items[i].c_id == matchInfo.cur_match_id){
                    lv_match_remoter_list.setItemChecked(i,true);
                    matchRemoterListAdapter.updateMatch(matchInfo);
                }
            }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 空调事件范围 300-399
        ETApplication.getKit().registerEvent(300,399,handle,this);

    }
    @Override
    protected void onStop() {
        super.onStop();
        ETApplication.getKit().unRegisterEvent(300,399,handle,this);

    }

    @Override
    public void callback(int event, int ret, int data_len) {
        switch (event){
            case 301: // 匹配就绪
                LogUtils.logD("匹配开始");
                break;
            case 303: // 匹配成功
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShortToast(this,"匹配成功");
                // Fetches fresh info so that both the adapter and the confirm button see the newly
                // applied cur_match_id.
                info = acKit.acGetInfo(handle);
                LogUtils.logD("cur_match_id"+info.last_match_info.cur_match_id);
                matchInfo = info.last_match_info;
                matchRemoterListAdapter.updateMatch(matchInfo);
                break;
            case 305: // 匹配失败
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShortToast(this,"匹配失败");
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View view) {
        if (view.getId() == R.id.bt_toolbar_right){
            LogUtils.logD(String.valueOf(info.last_match_info.cur_match_id));
            // Compares the printed id with 0. A cur_match_id of 0 posts nothing, while a value
            // such as 8 posts the success message before going back.
            if (!String.valueOf(info.last_match_info.cur_match_id).equals("0")){
                EventBus.getDefault().post(new EventBusString(false,"匹配成功"));
            }
            // Goes back whether or not a message was posted.
            back(null);
        }
    }
}
