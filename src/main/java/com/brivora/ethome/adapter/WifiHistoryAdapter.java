/*
 * Binds each WifiHistory into an item_wifi_history row through BaseQuickAdapter's convert
 * callback, showing its network name, stored password and creation date formatted by DateUtils.
 */
package com.brivora.ethome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;
import com.brivora.ethome.domain.WifiHistory;
import com.brivora.ethome.utils.DateUtils;

import java.util.List;

public class WifiHistoryAdapter extends BaseQuickAdapter<WifiHistory, BaseViewHolder> {

    public WifiHistoryAdapter(List<WifiHistory> data) {
        // The list goes to the base adapter, which renders one row per element.
        super(R.layout.item_wifi_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiHistory item) {

        helper.setText(R.id.tv_ssid, item.getWfName());
        helper.setText(R.id.tv_pwd, item.getWfPwd());
        helper.setText(R.id.tv_time, DateUtils.formatString(item.getCreateDate()));

    }
}
