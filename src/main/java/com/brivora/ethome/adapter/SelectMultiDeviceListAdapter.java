/*
 * Shows multi-control device groups as an expandable list. Each group header gives the group name.
 * Each child row shows the device's child name and a check mark taken from its selected flag.
 * update swaps in a new group list and redraws. The adapter only reads selection state and never
 * changes it.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.domain.MultiDeviceGroup;
import com.brivora.ethome.domain.MutliDevice;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

/**
 * 添加情景模式 选择多控设备适配器
 *
 */

public class SelectMultiDeviceListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	/**
	 * Package-private and replaced as a whole by update; a null list yields no groups.
	 */
	List<MultiDeviceGroup> multiDeviceGroup;
	private final ExpandableListView expandableListView;

	/**
	 * Constructor
	 *
	 */
	public SelectMultiDeviceListAdapter(Context context, List<MultiDeviceGroup> multiDeviceGroup, ExpandableListView expandableListView) {
		this.expandableListView = expandableListView;
		this.context = context;
		this.multiDeviceGroup = multiDeviceGroup;
	}

	/**
	 * Update data
	 *
	 */
	public void update(List<MultiDeviceGroup> multiDeviceGroup) {
		// The list is held by reference, so later edits to it appear on the next redraw.
		this.multiDeviceGroup = multiDeviceGroup;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return multiDeviceGroup != null ? multiDeviceGroup.size() : 0;
	}

	/**
	 * 获取指定组中child的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes the group at groupPosition exists; a group whose device list is null has no
		// children.
		return multiDeviceGroup.get(groupPosition).getMutliDeviceList() != null ? multiDeviceGroup.get(groupPosition).getMutliDeviceList().size() : 0;
	}

	/**
	 * 获取组型数据
	 *
	 * @param groupPosition 组的id，也就是组的位置值
	 *
	 * @return 返回对应groupPosition的组
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return multiDeviceGroup.get(groupPosition);
	}

	/**
	 * 获取child型数据
	 *
	 * @param groupPosition 组的id，也就是组的位置值
	 *
	 * @param childPosition child的id，也就是child的位置值
	 *
	 * @return 返回对应groupPosition组中的childPosition位的元素
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return multiDeviceGroup.get(groupPosition).getMutliDeviceList().get(childPosition);
	}

	/**
	 * 组的id，始终为0
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * 子节点的数据id，始终为0
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * 因为group和child都是有id的，如果两者的id相同会导致事件传递混乱
	 *
	 * @return 如果要对group和child的id进行统一编制则需要改为true
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 获取组元素view,一旦构建好之后就可以给组进行赋值了
	 *
	 * @param groupPosition 组的id,也就是组的位置值
	 *
	 * @param isExpanded    该组是展开还是闭合的
	 *
	 * @param convertView   子view对象，也就是行所对应的view对象
	 *
	 * @param parent        再外面的容器组件对象，一般为ListView对象
	 *
	 * @return 返回组所对应的行的view对象
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder
				.getCommonViewHolder(convertView, context,
						R.layout.select_mutli_device_parent, parent);
		holder.getView(R.id.groupName, TextView.class).setText(multiDeviceGroup.get(groupPosition).getGroupName());//组名称
		return holder.convertView;
	}

	/**
	 * 准备构建子元素
	 *
	 * @param groupPosition 组id,也就是组的位置值
	 *
	 * @param childPosition 子节点id,也就是子节点位置值
	 *
	 * @param isLastChild   子节点是否是最后一个
	 *
	 * @param convertView   子view对象，也就是行所对应的view对象
	 *
	 * @param parent        再外面的容器组件对象，一般为ListView对象
	 *
	 * @return 返回组所对应的行的view对象
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder
				.getCommonViewHolder(convertView, context,
						R.layout.drives_type_list_item, parent);
		// Groups named "智能开关" get the three-way switch icon; rows of other groups get none, as
		// the layout has none.
		if(multiDeviceGroup.get(groupPosition).getGroupName().equals("智能开关")){
			holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.icon_three_switch);//设置三路开关图片
		} else {
			holder.getView(R.id.device_icon, ImageView.class).setImageDrawable(null);
		}
		// Selection is read from MutliDevice.isSelected, so code that toggles it must call update
		// or notifyDataSetChanged for the icon to refresh.
		MutliDevice mutliDevice = multiDeviceGroup.get(groupPosition).getMutliDeviceList().get(childPosition);
		holder.getView(R.id.device_name, TextView.class).setText(mutliDevice.getChildName());
		holder.getView(R.id.check_image, ImageView.class).setImageResource(mutliDevice.isSelected() ? R.mipmap.checked_icon : R.mipmap.check_icon);
		return holder.convertView;
	}

	/**
	 * 是否选中指定位置上的子元素。
	 *
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the ExpandableListView report child clicks to its child-click
		// listener.
		return true;
	}
}
