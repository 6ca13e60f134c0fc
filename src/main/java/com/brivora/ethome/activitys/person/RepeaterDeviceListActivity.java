/*
 * Lists the device IDs attached to one repeater of the selected gateway. onCreate reads the
 * repeater ID from the "string" extra and the gateway ID from ETConstant.pitchOnGwId. It builds
 * the list in initView, then getData posts both IDs and fills the adapter from the response.
 * initView must run before getData, because the response callback writes into mData and mAdapter.
 */
package com.brivora.ethome.activitys.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.RepeaterDeviceListAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @FileName RepeaterDeviceListActivity.java
 * @function 查看中继器下设备列表
 */
public class RepeaterDeviceListActivity extends BaseActivity {

    @BindView(R.id.rl)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter; getData appends to it, so each call adds to earlier results instead
     * of replacing them.
     */
    private List<String> mData;
    private String repeaterId;
    private RepeaterDeviceListAdapter mAdapter;
    private DialogLoad progressDialog;
    private String gwId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeater_device_list);
        setTitleName("查看设备列表");
        repeaterId = getIntent().getStringExtra("string");
        // A static value, read once when the screen is created.
        gwId = ETConstant.pitchOnGwId;
        initView();
        getData();
    }

    private void initView() {
        mData = new ArrayList<>();
        progressDialog = new DialogLoad(mContext);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RepeaterDeviceListAdapter(mContext, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("gwId", gwId);
        param.put("relayId", repeaterId);//中继ID
        PostRequest getGwListRequest = ETHttpUtils.commonPost(ETConstant.GET_GW_RELAY_DEVICE_LIST);
        ((PostRequest) getGwListRequest.setParams(param).setProgressDialog(progressDialog)).execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                // When processResult is false nothing is shown and the list stays empty.
                if (responseBean.processResult) {
                    JSONObject jsonObject = JSON.parseObject(responseBean.resultMap);
                    // Expects content.data to hold objects with a "deviceId" field. Each deviceId
                    // string becomes one row, so two objects give two rows in response order.
                    JSONObject getGwListJsonObject = jsonObject.getJSONObject("content");
                    JSONArray jsonArray = getGwListJsonObject.getJSONArray("data");
                    // A missing or empty array shows a toast and leaves the list unchanged.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            mData.add(jsonObject2.getString("deviceId"));
                        }
                        mAdapter.replaceData(mData);
                    } else {
                        ToastUtils.showShort(mContext, "暂无设备");
                    }
                }
            }
        });
    }
}
