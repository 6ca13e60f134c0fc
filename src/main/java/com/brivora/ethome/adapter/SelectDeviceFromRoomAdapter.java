/*
 * Shows rooms as expandable groups with their devices as children. Each child row toggles a
 * selected flag stored on the ETDevice itself. A tap either flips that device (multi mode) or
 * clears every device in every room and selects only the tapped one, then redraws.
 * getSelectedDeviceList later collects the flagged devices. Because the state lives in the ETRoom
 * and ETDevice objects, selections carry over through setDatas only when the same objects are
 * passed in.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brivora.ethome.R;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceFromRoomAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ETRoom> etRooms;
	/**
	 * Defaults to false, so until setMultiChooseMode(true) is called, taps act as a single choice.
	 */
	private boolean isMulti;

	public SelectDeviceFromRoomAdapter(Context context, List<ETRoom> etRooms) {
		this.context = context;
		this.etRooms = etRooms;
	}

	//获取选中的设备详情
	public List<ETDevice> getSelectedDeviceList() {
		// Walks rooms and then their devices, so the result keeps room order, then device order
		// within each room.
		List<ETDevice> devices = new ArrayList<>();
		if (etRooms != null) {
			for (ETRoom etRoom : etRooms) {
				List<ETDevice> deviceList = etRoom.getDeviceList();
				for (ETDevice etDevice : deviceList) {
					if (etDevice.getSelected()) {
						devices.add(etDevice);
					}
				}
			}
			return devices;
		}
		// Returns null rather than an empty list when no rooms are set, so callers must handle
		// both.
		return null;
	}

	public void setDatas(List<ETRoom> etRooms) {
		if (this.etRooms == null) {
			this.etRooms = new ArrayList<>();
		}
		this.etRooms = etRooms;
		notifyDataSetChanged();
	}


	@Override
	public int getGroupCount() {
		return etRooms == null ? 0 : etRooms.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null room counts as zero children; etRooms itself must be non-null here, which holds
		// whenever getGroupCount has reported groups.
		return etRooms.get(groupPosition) == null ? 0 : etRooms.get(groupPosition).getDeviceList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group and child lookups return null; the view methods read etRooms directly instead.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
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
	public int getChildType(int groupPosition, int childPosition) {
		return super.getChildType(groupPosition, childPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		ETRoom etRoom = etRooms.get(groupPosition);
		CommonViewHolder holder = CommonViewHolder
				.getCommonViewHolder(convertView, context,
						R.layout.item_father_select_device_from_room, parent);
		holder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getRoomType(etRoom.getDefaultRoomTypeId()));
		holder.setText(R.id.device_name, etRoom.getRoomName());
		// The arrow points down while the group is expanded and right while it is collapsed.
		holder.setImageResource(R.id.indicator_icon, isExpanded ? R.mipmap.icon_arrow_bottom : R.mipmap.icon_arrow_right);
		return holder.convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder
				.getCommonViewHolder(convertView, context,
						R.layout.item_select_device_from_room_son, parent);
		ETDevice eTDevice = etRooms.get(groupPosition).getDeviceList().get(childPosition);
		// Uses the type icon by default, overridden for central air-conditioner children, wired or
		// Wi-Fi (ac_icon), and for double curtains, wired or Wi-Fi (shuangguicurtain).
		int iconId = EtJudgeTypeUtils.getIconIdByTypeId(eTDevice.getDefaultDeviceTypeId());
		if (ETUtils.isCentralAirConditionerChild(eTDevice) || ETUtils.isCentralAirConditionerWifiChild(eTDevice)) {
			iconId = R.mipmap.ac_icon;
		} else if (ETUtils.isCurtainDouble(eTDevice) || ETUtils.isWiFiCurtTainDouble(eTDevice)) {
			iconId = R.mipmap.shuangguicurtain;
		}
		holder.setImageResource(R.id.device_icon, iconId);
		holder.setText(R.id.device_name, eTDevice.getDeviceName());
		holder.setImageResource(R.id.check_image, eTDevice.getSelected() ? R.mipmap.checked_icon : R.mipmap.check_icon);
		// A new listener on each bind captures this row's device, so a reused row view always
		// toggles the device it currently shows.
		MyOnCilck myOnCilck = new MyOnCilck(eTDevice);
		holder.convertView.setOnClickListener(myOnCilck);
		return holder.convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps are handled by the listener set on each child view in getChildView.
		return false;
	}

	class MyOnCilck implements View.OnClickListener {
		private ETDevice etDevice;

		public MyOnCilck(ETDevice etDevice) {
			this.etDevice = etDevice;
		}

		@Override
		public void onClick(View v) {
			if (isMulti) {
				etDevice.setSelected(!etDevice.getSelected());
			} else {
				//清除全部设备选中，只保留单选的设备选中
				for (ETRoom etRoom : etRooms) {
					List<ETDevice> deviceList = etRoom.getDeviceList();
					// This loop variable shadows the field, so the tapped device is selected only
					// after the loop has cleared every device.
					for (ETDevice etDevice : deviceList) {
						etDevice.setSelected(false);
					}
				}
				etDevice.setSelected(true);
			}
			// The qualified call reaches the outer adapter, so every visible row redraws its check
			// icon.
			SelectDeviceFromRoomAdapter.this.notifyDataSetChanged();
		}
	}

	//设置是否多选模式
	public void setMultiChooseMode(boolean isMulti) {
		this.isMulti = isMulti;
	}

}
