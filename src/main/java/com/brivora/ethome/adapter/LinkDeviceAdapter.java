/*
 * Adapts a list of LinkDevice entries for a list view, with the last position reserved for a fixed
 * row that adds a switch group and every earlier position showing a device. getItemViewType
 * decides the row kind, getLayoutResId maps that kind to a layout, and setView fills in the row.
 * setDatas replaces the list and triggers a redraw.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class LinkDeviceAdapter extends BaseListViewAdapter<LinkDevice> {

    private static final int ADD_ITEM = 0;
    private static final int DEVICE_ITEM = 1;

    public LinkDeviceAdapter(Context mContext, List<LinkDevice> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setDatas(List<LinkDevice> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // The add row reads nothing from datas, so its label and icon never depend on a list
        // entry.
        if (getItemViewType(position) == ADD_ITEM) {
            holder.getView(R.id.device_name, TextView.class).setText("新增可关联开关组");
            holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.add_device_icon);
        } else {
            final LinkDevice linkDevice = datas.get(position);
            // The current user's numeric id is turned into a string before the comparison, so id 7
            // matches a userId of "7". Matching devices get the normal three-switch icon, and
            // devices owned by others get the gray one.
            if (linkDevice.getUserId().equals(ETApplication.getInstance().getUser_2().getId() + ""))
                holder.getView(R.id.icon, ImageView.class).setImageResource(R.mipmap.icon_three_switch);
            else
                holder.getView(R.id.icon, ImageView.class).setImageResource(R.mipmap.icon_three_switch_gray);

            // The label has the form room-device(child), for example "Hall-Light(Left)".
            holder.getView(R.id.device_name, TextView.class).setText(linkDevice.getRoomName() + "-" + linkDevice.getDeviceName() + "(" + linkDevice.getChildName() + ")");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? ADD_ITEM : DEVICE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover both values that getItemViewType can return, ADD_ITEM (0) and
        // DEVICE_ITEM (1).
        return 2;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return viewType == ADD_ITEM ? R.layout.add_room_device_list_item : R.layout.host_control_device_item;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
