/*
 * Shows smart switches as groups of an expandable list. Each group is headed by room and device
 * name with an arrow that follows its expanded state, and each child names one gang picked by its
 * switch order. Tapping a child toggles that child's selected flag and redraws, so any number of
 * children across groups can be selected together. getSelectedChildDeviceList collects every
 * selected child, in group order and then child order. All selection state lives in the ETDevice
 * objects of the caller's list, which the adapter changes directly.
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

public class
SelectSmartSwitchChildAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group list. Children come from each element's getChildSwitchs, which is read for every group
     * that is counted or drawn.
     */
    private List<ETDevice> datas;

    public SelectSmartSwitchChildAdapter(Context context, List<ETDevice> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 获取选中的开关
     */
    public List<ETDevice> getSelectedChildDeviceList() {
        // A new list is built on each call, so the caller can keep or change it without touching
        // the adapter. It is empty when nothing is selected.
        List<ETDevice>  list = new ArrayList<>();
        for (ETDevice etDevice : datas) {
            List<ETDevice> childDevices = etDevice.getChildSwitchs();
            for (ETDevice etDevice1 : childDevices) {
                if (etDevice1.getSelected()) {
                    list.add(etDevice1);
                }
            }
        }
        return list;
    }

    /**
     * Stores the given list itself and redraws, so counts and views are read again.
     */
    public void setDatas(List<ETDevice> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<ETDevice>();
        }
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups.
        return  this.datas == null ? 0 : datas.size() ;
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are the positions themselves. hasStableIds returns false, so the list view does not
        // carry them across data changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ETDevice etDevice = this.datas.get(groupPosition);
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.item_father_select_device_from_room, parent);
        holder.setImageResource(R.id.device_icon, R.mipmap.icon_three_switch);
        // e.g. room "Kitchen" and device "Switch" show as "Kitchen(Switch)".
        holder.setText(R.id.device_name, etDevice.getActualRoomName()+"("+etDevice.getDeviceName()+")");
        // The arrow points down while the group is expanded and right while it is collapsed.
        holder.setImageResource(R.id.indicator_icon, isExpanded ? R.mipmap.icon_arrow_bottom : R.mipmap.icon_arrow_right);
        return holder.convertView;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     *                      count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ETDevice etDevice = this.datas.get(groupPosition);
        // A null group element counts as having no children.
        return  etDevice == null ? 0 : etDevice.getChildSwitchs().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.item_select_device_from_room_son, parent);
        ETDevice etDevice = (ETDevice) this.datas.get(groupPosition).getChildSwitchs().get(childPosition);
        holder.setImageResource(R.id.device_icon, R.mipmap.icon_three_switch);
        // Orders 1 to 3 pick which gang name is shown. Any other order sets no name text.
        switch (etDevice.getSwitchOrder()) {
            case 1:
                holder.setText(R.id.device_name, etDevice.getDevice1Name());
                break;

            case 2:
                holder.setText(R.id.device_name, etDevice.getDevice2Name());
                break;

            case 3:
                holder.setText(R.id.device_name, etDevice.getDevice3Name());
                break;
        }
        holder.setImageResource(R.id.check_image, etDevice.getSelected() ? R.mipmap.checked_icon : R.mipmap.check_icon);

        // The listener stores positions, not the device, so it acts on whatever child is at those
        // positions when tapped. Each bind attaches a fresh listener for the row's current
        // positions.
        MyOnCilck onCilck = new MyOnCilck(groupPosition, childPosition);
        holder.convertView.setOnClickListener(onCilck);
        return holder.convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Defers to BaseExpandableListAdapter, so every child has the same view type.
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    class MyOnCilck implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        public MyOnCilck(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {

            ETDevice etDevice = datas.get(groupPosition);
            ETDevice etDevice1 = (ETDevice) etDevice.getChildSwitchs().get(childPosition);
            // The flag is toggled and other children are left alone, so selection is multiple and
            // a second tap on the same child deselects it.
            etDevice1.setSelected(!etDevice1.getSelected());
            notifyDataSetChanged();
        }

    }
}
