/*
 * Lists smart-switch link devices with one row layout, each row reading room-device(child) beside
 * a switch icon and a check icon. The check icon follows the ListView's checked state at that
 * position. updateImageView is public, so a caller can refresh one row's icon after that state
 * changes without redrawing the whole list.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class SelectSmartSwitchLinkDeviceAdapter  extends BaseListViewAdapter<LinkDevice> {


	public SelectSmartSwitchLinkDeviceAdapter(Context mContext, List<LinkDevice> datas, ListView mListView){
		this.mContext = mContext;
		this.datas = datas;
		this.mListView = mListView;
	}
	@Override
	public void setView(CommonViewHolder holder, int position) {
		holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.icon_three_switch);
		// e.g. room "Bedroom", device "Panel" and child "Left" show as "Bedroom-Panel(Left)".
		holder.getView(R.id.device_name, TextView.class).setText(datas.get(position).getRoomName()+"-"+datas.get(position).getDeviceName()+"("+datas.get(position).getChildName()+")");
		ImageView imageView = holder.getView(R.id.check_image, ImageView.class);
		updateImageView(position, imageView);
	}

	@Override
	public int getLayoutResId(int position) {

		return R.layout.drives_type_list_item;
	}

	public void updateImageView(int position, ImageView view) {
		// Reads the checked state from the list view each time, so the icon matches whatever the
		// list holds at that position.
		view.setImageResource(mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
	}

}
