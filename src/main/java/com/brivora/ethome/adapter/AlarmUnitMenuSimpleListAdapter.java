/*
 * Shows alarm unit ring names with check marks. The ListView's checked state decides the icon, and
 * an item flagged as selected is marked checked in the list when its row is bound.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.AlarmUnitRing;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class AlarmUnitMenuSimpleListAdapter extends BaseListViewAdapter<AlarmUnitRing> {

	
	public AlarmUnitMenuSimpleListAdapter(Context context,List<AlarmUnitRing> datas, ListView mListView) {
		this.datas=datas;
		this.mContext=context;
		this.mListView=mListView;
	}
	
	/**
	 * Replaces the whole list and redraws every row.
	 */
	public void updateUi(List<AlarmUnitRing> datas){
		this.datas=datas;
		notifyDataSetChanged();
	}

	@Override
	public void setView(CommonViewHolder mViewHolder, final int position) {
		TextView textView=mViewHolder.getView(R.id.son_item_name, TextView.class);
		textView.setText(datas.get(position).getName());
		
		ImageView img=mViewHolder.getView(R.id.son_check_image, ImageView.class);
		
		updateImageView(position, img);
	}
	
	/**
	 * Selection flows one way only: a selected item checks its row, but an unselected item never
	 * unchecks it. A row the user checked therefore keeps its mark across binds.
	 */
	public void updateImageView(int position ,ImageView img){
		if(datas.get(position).isSelected()){
			mListView.setItemChecked(position, true);
		}
		int  imgResId=(mListView.isItemChecked(position)==true) ? R.mipmap.checked_icon:R.mipmap.check_icon;
		img.setImageResource(imgResId);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.son_item_gaojingdanyuan;
	}

}
