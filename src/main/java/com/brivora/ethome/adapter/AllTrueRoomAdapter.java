/*
 * Binds rooms to rows that show a room-type icon, the room name and a check mark. The check state
 * is read from the host ListView's checked items, not from the room objects, so the ListView owns
 * the selection. The adapter only reflects that selection when a row is bound or when
 * updateImageView is called.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.List;

/**
 *  Description：
 *  房间列表，显示勾选状态
 */
public class AllTrueRoomAdapter extends BaseListViewAdapter<ETRoom> {
    public AllTrueRoomAdapter(Context mContext, List<ETRoom> datas, ListView mListView){
        this.mContext = mContext;
        this.datas = datas;
        this.mListView = mListView;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.drives_type_list_item;
    }

    @Override
    public void setView(CommonViewHolder viewHolder,final int position) {
        viewHolder.getView(R.id.device_icon, ImageView.class).setImageResource(EtJudgeTypeUtils.getRoomType(datas.get(position).getDefaultRoomTypeId()));
        viewHolder.getView(R.id.device_name, TextView.class).setText(datas.get(position).getRoomName());
        updateImageView(position, viewHolder.getView(R.id.check_image, ImageView.class));
    }

    /**
     * Callers can pass a visible row's check ImageView here to refresh its mark after changing a
     * check state, without rebinding the list.
     */
    public void updateImageView(int position,ImageView imageView) {
        boolean checked = mListView.isItemChecked(position);
        imageView.setImageResource(checked ? R.mipmap.checked_icon : R.mipmap.check_icon);
    }
}
