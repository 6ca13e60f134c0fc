/*
 * Shows a list of strings in a ListView. Every row uses the same item_camera_mode layout and puts
 * the string at its position into the camera_mode text view. The constructor sets the inherited
 * context and data fields directly.
 */
package com.brivora.ethome.adapter;

import android.content.Context;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class MyListAdapter extends BaseListViewAdapter<String> {

    public MyListAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.setText(R.id.camera_mode, datas.get(position));
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.item_camera_mode;
    }
}
