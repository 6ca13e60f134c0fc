/*
 * Lists devices as "room-device" rows with a check mark driven by the ListView's checked state.
 * Each bind copies that state into the item's status, 1 when checked and 0 when not. getFanLists
 * and isHasFan read those statuses, so they reflect only rows that have been bound since the last
 * check change.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.FanId;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class AddItemToHostListAdapter extends BaseListViewAdapter<FanList> {

	public AddItemToHostListAdapter(Context context,List<FanList> datas, ListView mListView) {
		this.datas=datas;
		this.mContext=context;
		this.mListView=mListView;
	}

	@Override
	public void setView(CommonViewHolder mViewHolder, int position) {
		 
		// The label joins room and device names with a dash, as in room "Hall" and device "Fan"
		// giving "Hall-Fan".
		String roomName=datas.get(position).getActualRoomName();
		String itemName=datas.get(position).getDeviceName();
		String name=roomName+"-"+itemName;
		mViewHolder.getView(R.id.device_name, TextView.class).setText(name);
		ImageView check_image=mViewHolder.getView(R.id.check_image, ImageView.class);
		updateImageView(position, check_image);
		
	}
	
	/**
	 * Returns true as soon as any item holds status 1; the loop still visits every item.
	 */
	public Boolean isHasFan(){
		Boolean b=false;
		
		for(FanList f: datas){
			if(f.getStauts()==1)
				b=true;
		}
	   	return b;
		 
	}
	
	/**
	 * Writes the status from the checked state and picks the icon. For example, a checked row at
	 * position 2 sets item 2's status to 1 and shows checked_icon.
	 */
	public void updateImageView(int position,ImageView check_image){
		int a=(mListView.isItemChecked(position)==true) ? 1:0;
		datas.get(position).setStauts(a);
		int  imgResId=(mListView.isItemChecked(position)==true) ? R.mipmap.checked_icon:R.mipmap.check_icon;
		check_image.setImageResource(imgResId);
	}
	
	 
	/**
	 * Produces one FanId per item, unchecked ones included with status 0, each stamped with the
	 * stored "phoneNum".
	 */
	public List<FanId> getFanLists(){
		List<FanId> fanIds=new ArrayList<FanId>();
		for(FanList f: datas){
			FanId id=new FanId();
			id.setFanId(f.getId());
			id.setStatus(f.getStauts());
			id.setPhoneNum(PreferencesUtils.getString(mContext, "phoneNum"));
			fanIds.add(id);
		}
		
		return fanIds;
	}
	
	

	@Override
	public int getLayoutResId(int position) {
		return R.layout.drives_host_list_item_tow;
	}

}
