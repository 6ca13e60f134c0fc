/*
 * Renders each FanList entry as a list row with an icon and a label. An entry whose typeId is
 * "9999" is drawn as an add-panel row rather than a device. Device labels are built from the room
 * name and device name, and the entry's phone number is appended when it differs from the one
 * stored in preferences under "phoneNum".
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.PreferencesUtils;

import java.util.List;
import java.util.Locale;

public class HostControlDeviceAdapter extends BaseListViewAdapter<FanList> {

    public HostControlDeviceAdapter(Context mContext, List<FanList> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Example: room "Hall", device "AC1" and phone "138" with "139" stored give
        // "Hall-AC1(-138)"; if the stored phone is "138", the label is "Hall-AC1".
        String content;
        FanList device = datas.get(position);
        if ("9999".equals(device.getTypeId())) {
            content = "添加面板";
            holder.getView(R.id.icon, ImageView.class).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.add_device_icon));
        } else {
            if (!device.getPhoneNum().equals(PreferencesUtils.getString(mContext, "phoneNum"))) {
                content = String.format(Locale.getDefault(), "%s-%s(-%s)", device.getActualRoomName(), device.getDeviceName(), device.getPhoneNum());
            } else
                content = String.format(Locale.getDefault(), "%s-%s", device.getActualRoomName(), device.getDeviceName());
            holder.getView(R.id.icon, ImageView.class).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ac_icon));
        }
        holder.getView(R.id.device_name, TextView.class).setText(content);

    }

    @Override
    public int getLayoutResId(int position) {
        // Every row uses the same layout whatever its position, so the add-panel row and device
        // rows share one item view.
        return R.layout.host_control_device_item;
    }

}
