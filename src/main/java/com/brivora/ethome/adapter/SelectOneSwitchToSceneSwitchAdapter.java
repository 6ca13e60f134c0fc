/*
 * Shows switch devices as groups of an expandable list, each group headed by the device name with
 * one gang name in brackets, and each child labelled with a switch action. Tapping a child clears
 * the selected flag on every child in every group, then sets it on the tapped child and redraws,
 * so after a tap only that child is selected. getSelectSwitch walks the same nested lists and
 * returns the first selected child, or null when none is selected. The adapter keeps the caller's
 * list and changes the ETDevice objects in it directly.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brivora.ethome.R;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectOneSwitchToSceneSwitchAdapter extends BaseExpandableListAdapter {
    /**
     * Group list. Each element's getChildSwitchs list supplies that group's children, so those
     * lists are read whenever the list view asks for counts or views.
     */
    List<ETDevice> datas;
    private final Context context;


    /**
     * The given list itself becomes the group data, not a copy. notifyDataSetChanged makes the
     * list view read counts and views again.
     */
    public void setDatas(List<ETDevice> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<ETDevice>();
        }
        this.datas = datas;
        notifyDataSetChanged();
    }

    public SelectOneSwitchToSceneSwitchAdapter(Context context, List<ETDevice> datas) {
        this.context = context;
        this.datas = datas;
    }


    /**
     * 获取选中的开关
     */
    public ETDevice getSelectSwitch() {
        // Groups are scanned in order, and children in order within each group, so the first
        // selected child found is returned; e.g. with selected children in groups 0 and 2, the one
        // in group 0 is returned.
        for (ETDevice etDevice : datas) {
            List<ETDevice> childDevices = etDevice.getChildSwitchs();
            for (ETDevice etDevice1 : childDevices) {
                if (etDevice1.getSelected()) {
                    return etDevice1;
                }
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {

        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getChildSwitchs().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.item_scene_switch_name, parent);
        ETDevice etDevice = datas.get(groupPosition);
        String switchName = "";
        // The switch order picks which of the three gang names goes in brackets; e.g. order 2 on a
        // device named "Hall" gives "Hall(" + device2Name + ")". Any other order leaves the
        // brackets empty, as in "Hall()".
        switch (etDevice.getSwitchOrder()) {
            case 1:
                switchName = etDevice.getDevice1Name();
                break;
            case 2:
                switchName = etDevice.getDevice2Name();
                break;
            case 3:
                switchName = etDevice.getDevice3Name();
                break;
        }
        holder.setText(R.id.tv_scene_switch_title, etDevice.getDeviceName() +
                "(" + switchName + ")");
        return holder.convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.item_select_device_from_room_son, parent);
        ETDevice etDevice = (ETDevice) datas.get(groupPosition).getChildSwitchs().get(childPosition);
        holder.setImageResource(R.id.device_icon, R.mipmap.icon_three_switch);
        String switchName = "";
        // Status strings are matched case sensitively: "on" and "off" in lower case, "INVERSION"
        // in upper case. Any other value leaves the label empty.
        switch (etDevice.getSwitchStatus()) {
            case "on":
                switchName = "开";
                break;
            case "off":
                switchName = "关";
                break;
            case "INVERSION":
                switchName = "反转";
                break;
        }
        holder.setText(R.id.device_name, switchName);
        holder.setImageResource(R.id.check_image, etDevice.getSelected() ? R.mipmap.checked_icon : R.mipmap.check_icon);

        // Each bind sets a new listener tied to this child's ETDevice, so a recycled row always
        // acts on the item it currently shows.
        MyOnCilck onCilck = new MyOnCilck(etDevice);
        holder.convertView.setOnClickListener(onCilck);

        return holder.convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selection is tracked through the ETDevice selected flags and the row click listener, not
        // through the list view's own child selection.
        return false;
    }

    class MyOnCilck implements View.OnClickListener {

        private ETDevice etDevice;

        public MyOnCilck(ETDevice etDevice) {
            this.etDevice = etDevice;
        }

        @Override
        public void onClick(View v) {
            // Every child in every group is cleared first, so the choice is single across all
            // groups and not just within the tapped group.
            for (ETDevice etDevice1 : datas) {
                List<ETDevice> childDevices = etDevice1.getChildSwitchs();
                for (ETDevice etDevice2 : childDevices) {
                    etDevice2.setSelected(false);
                }
            }
            etDevice.setSelected(true);
            notifyDataSetChanged();
        }

    }

}
