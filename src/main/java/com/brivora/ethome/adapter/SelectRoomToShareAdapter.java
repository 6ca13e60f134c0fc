/*
 * Lists rooms to share, each row showing the room name, a room-type icon and a check icon. The
 * check icon follows the ListView's checked state at that position, not any field of ETRoom, so
 * the list's choice mode decides how many rooms can be checked at once.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomToShareAdapter extends BaseListViewAdapter<ETRoom> {


    public SelectRoomToShareAdapter(Context mContext, ListView mListView, List<ETRoom> datas) {
        this.mContext = mContext;
        this.mListView = mListView;
        this.datas = datas;
    }

    /**
     * 覆盖当前List data
     */
    public void setDatas(List<ETRoom> datas) {
        // A null argument becomes an empty list, so rows read from datas find an empty list rather
        // than null.
        if (datas == null) {
            this.datas = new ArrayList<ETRoom>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.setText(R.id.device_name, datas.get(position).getRoomName());
        holder.setImageResource(R.id.check_image, mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
        // getRoomType maps the room's default type id to the icon resource shown.
        holder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getRoomType(datas.get(position).getDefaultRoomTypeId()));
    }

    @Override
    public int getLayoutResId(int position) {
        // Every row uses the same layout whatever its position.
        return R.layout.drives_type_list_item;
    }


}
