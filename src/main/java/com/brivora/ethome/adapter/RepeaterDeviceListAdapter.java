/*
 * Binds a list of strings into rows of item_repeater_list. Each row shows the string as its name
 * beside the same fixed scene_message image, and the constructor keeps the Context only so convert
 * can load that drawable.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;

import java.util.List;

public class RepeaterDeviceListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;
    public RepeaterDeviceListAdapter(Context context, List<String> data) {
        super(R.layout.item_repeater_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(context,R.mipmap.scene_message));
        helper.setText(R.id.device_name,item);
    }

}
