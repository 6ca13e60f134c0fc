/*
 * Fetches a list of history records from the server and shows them in a vertical list, in reverse
 * of the order received. onCreate creates the loading dialog, initView attaches an adapter to
 * mList, and getData fills that same list and then notifies the adapter.
 */
package com.brivora.ethome.activitys.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.WifiHistoryAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.WifiHistory;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史记录
 */
public class WifiHistoryActivity extends BaseActivity {

    @BindView(R.id.rl_history)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter from initView; rows change only by mutating this list and then
     * calling notifyDataSetChanged.
     */
    private List<WifiHistory> mList;
    private WifiHistoryAdapter mAdapter;

     private DialogLoad progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_history);

        // Created before getData, which attaches it to the request.
        progressDialog = new DialogLoad(mContext);
        setTitleName("历史记录");

        initView();
        getData();
    }

    private void initView() {
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL,
                false));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new WifiHistoryAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // No parameters are sent; the map stays empty.
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.SET_DEVICE_WFP_RECORD)
                .setParams(map)
                .setProgressDialog(progressDialog);
        request.execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                if (responseBean.processResult) {

                    JSONObject object = JSON.parseObject(responseBean.resultMap);
                    // content is parsed as a JSON array string; when it is absent, records is null
                    // and nothing is added.
                    List<WifiHistory> records = JSON.parseArray(object.getString("content"), WifiHistory.class);
                    if (records != null) {
                        mList.addAll(records);
                    }
                    // An empty result only shows a toast and skips the refresh.
                    if (ListUtils.isEmpty(mList)) {
                        ToastUtils.showShort(mContext, "没有历史记录");
                        return;
                    }
                    // Reverses in place before display, so records received as a, b, c appear as
                    // c, b, a.
                    Collections.reverse(mList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(mContext, ETStrUtils.changeErrorCodeToString(responseBean.errMsg));
                }

            }
        });
    }

}
