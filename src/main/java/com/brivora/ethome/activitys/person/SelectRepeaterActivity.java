/*
 * Shows the repeaters linked to the current gateway and, depending on the "id" extra, either lets
 * the user pick one and save it (1) or opens a repeater's device list (2). onCreate fixes the mode
 * and gateway, initView wires the list, and getData fills mData from the server. The toolbar
 * button then sends the chosen repeater through setData. The mode, the list and the last touched
 * model are shared state between these steps.
 */
package com.brivora.ethome.activitys.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectRepeaterAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择中继器
 */
public class SelectRepeaterActivity extends BaseActivity {

    @BindView(R.id.rl)
    RecyclerView mRecyclerView;

    /**
     * Backing list given to the adapter; getData appends to it and item taps read it by position,
     * so row positions must match list indexes.
     */
    private List<SelectRepeaterAdapter.RepeaterModel> mData;
    private SelectRepeaterAdapter mAdapter;
    /**
     * Last repeater touched in mode 1, either a tapped list entry or the preset built from the
     * server's current relayId; setData sends its name only while its select flag is true.
     */
    private SelectRepeaterAdapter.RepeaterModel repeaterModel;
    private DialogLoad progressDialog;


    private String gwId;
    private String repeaterId;

    /**
     * Screen mode from the launching intent: 1 selects, 2 browses; any other value, including the
     * default 0, sets no title and makes taps and the toolbar button do nothing visible.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repeater);
        id = getIntent().getIntExtra("id",0);
        if (id == 1) {
            setTitleName("选择中继器");
            setRightButtonText("确定");
        } else if (id == 2) {
            setTitleName("查看设备列表");
        }
        // Read once from a shared static at creation, so every request from this screen uses the
        // same gateway.
        gwId = ETConstant.pitchOnGwId;
        // initView must run first, because the getData callback adds to mData and updates
        // mAdapter.
        initView();
        getData();
    }


    private void initView() {
        mData = new ArrayList<>();
        progressDialog = new DialogLoad(mContext);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL,
                false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SelectRepeaterAdapter(mContext, mData, id);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if(position >= 0) {
                    repeaterId = mData.get(position).getName();
                    if (id == 1)
                    {
                        repeaterModel = mData.get(position);
                        // Flips the tapped entry's own flag, and every entry starts unselected.
                        // For example, if the server reports R2 as current and the user taps R2
                        // once, that entry goes from false to true and setData sends R2; a second
                        // tap makes it send "no".
                        repeaterModel.setSelect(!repeaterModel.isSelect());
                        mAdapter.selItem(repeaterModel);
                    }else if(id == 2){
                        Intent intent = new Intent(mContext,RepeaterDeviceListActivity.class);
                        intent.putExtra("string",repeaterId);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    private void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("gwId",gwId);
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.GET_GW_RELAY)
         .setParams(map)
                .setProgressDialog(progressDialog);
        request.execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                if (responseBean.processResult){
                    // The content object carries the repeater array under data and the gateway's
                    // current repeater under relayId.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseBean.resultMap);
                    JSONObject jsonObject = object.getJSONObject("content");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            SelectRepeaterAdapter.RepeaterModel model = new SelectRepeaterAdapter.RepeaterModel();
                            model.setName(jsonArray.getJSONObject(i).getString("relayId"));
                            model.setSelect(false);
                            mData.add(model);
                        }
                        mAdapter.replaceData(mData);
                    }else {
                        ToastUtils.showShort(mContext, "暂无中继器设备");
                    }

                    // Runs even when the list is empty. It marks the current repeater with a new
                    // selected model rather than the matching list entry, so pressing confirm
                    // without tapping still sends that relayId.
                    if (id == 1 && !TextUtils.isEmpty(jsonObject.getString("relayId"))){
                        repeaterId = jsonObject.getString("relayId");
                        repeaterModel = new SelectRepeaterAdapter.RepeaterModel();
                        repeaterModel.setSelect(true);
                        repeaterModel.setName(repeaterId);
                        mAdapter.selItem(repeaterModel);
                    }

                }else {
                    ToastUtils.showShort(mContext, ETStrUtils.changeErrorCodeToString(responseBean.errMsg));
                }

            }
        });

    }

    @OnClick({R.id.bt_toolbar_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_toolbar_right){
            setData();
        }
    }

    private void setData() {
        switch (id) {
            case 1:
                // With no rows loaded, no request is sent, even if a preset relayId exists.
                if (ListUtils.isEmpty(mData)){
                    ToastUtils.showShort(mContext,"暂无中继器");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                if (repeaterModel != null && repeaterModel.isSelect()){
                    map.put("relayId", repeaterModel.getName());
                }else {
                    // Sent when nothing was picked or the last touched entry was toggled off.
                    map.put("relayId", "no");
                }
                map.put("gwId", gwId);
                PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.GET_GW_RELAY_SELECT)
                        .setParams(map)
                        .setProgressDialog(progressDialog);
                request.execute(new MyCallBack() {
                    @Override
                    public void sendSuccess(ResponseBean responseBean) {
                        // The screen closes only on success; on failure it stays open and this
                        // callback shows nothing.
                        if (responseBean.processResult) {
                            finish();
                        }
                    }
                });
                break;
            case 2:
                break;
        }

    }
}
