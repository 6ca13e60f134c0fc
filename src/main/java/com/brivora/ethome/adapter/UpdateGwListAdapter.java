/*
 * Lists gateways for selection, with row 0 as a select-all entry and row n showing datas[n-1] as
 * name and id. Each bind reads the ListView's checked state for its row to choose the check icon
 * and writes it into the matching Gw as status "1" or "0", so getCurrentList carries selection
 * only for rows that have been bound.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ListView;

import com.calbenor.bean.Gw;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class UpdateGwListAdapter extends BaseListViewAdapter<Gw> {

    public UpdateGwListAdapter(Context context, List<Gw> mList, ListView listView) {
        this.datas = mList;
        this.mContext = context;
        this.mListView = listView;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.update_gw_list_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        String text;
        if (position == 0)
            text = "选择所有智慧中心";
        else
            text = datas.get(position - 1).getGwName() + ":" + datas.get(position - 1).getGwId();
        holder.setText(R.id.device_name, text);
        //已选择则显示选中图标
        int drawId = R.mipmap.check_icon;
        if (this.mListView.isItemChecked(position)) {
            drawId = R.mipmap.checked_icon;
        }

        // Row 0 has no model, so only data rows record a status.
        if (position != 0)
            datas.get(position - 1).setStatus(this.mListView.isItemChecked(position) ? "1" : "0");

        holder.setImageResource(R.id.check_image, drawId);
    }

    public List<Gw> getCurrentList() {
        return datas;
    }


}
