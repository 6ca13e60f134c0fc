/*
 * Offers delay durations in a ListView as a single choice and turns the chosen one into a minute
 * count. The constructor sets the ListView's item click listener, which marks only the tapped
 * DelayedTimeModel as clicked and redraws. setView reads those flags for the check icons.
 * getSelectTime takes the first clicked entry and maps its label to minutes.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.DelayedTimeModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETUtils;

public class SelectDelayedTimeAdapter extends BaseListViewAdapter<DelayedTimeModel> {
	public SelectDelayedTimeAdapter(Context mContext,ListView mListView) {
		super();
		this.mContext = mContext;
		this.mListView=mListView;
		datas=ETUtils.getTimeList();
		// A listener set on the ListView afterwards replaces this one, and with it the single
		// selection.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int size=datas.size();
				for(int i=0;i<size;i++){
					if(i==position){
						datas.get(position).setClicked(true);
					}else {
						datas.get(i).setClicked(false);
					}
				}
				notifyDataSetChanged();
			}
		});
	}


	@Override
	public void setView(CommonViewHolder holder, int position) {
		holder.getView(R.id.device_name, TextView.class).setText(
				datas.get(position).getName());
		updateImageView(position,
				holder.getView(R.id.check_image, ImageView.class));
	}

	public void updateImageView(int position, ImageView view) {
			view.setImageResource(datas.get(position).isClicked()?R.mipmap.checked_icon:R.mipmap.check_icon);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.select_delayed_time_item;
	}

	public String getSelectTime(){
		return parseString(getTimeDelayed());
	}

	/**
	 * When nothing has been clicked yet, the one-minute label is the default.
	 */
	private String getTimeDelayed(){
		for(DelayedTimeModel model:datas){
			if(model.isClicked()){
				return model.getName();
			}
		}
		return "1分钟";
	}

	/**
	 * Maps a label to its minutes, e.g. "30分钟" gives "30"; any label not listed in the switch
	 * falls back to "1".
	 */
	private String parseString(String time){
		String value;
		switch (time){
			case "1分钟":
				value="1";
				break;
			case "2分钟":
				value="2";
				break;
			case "5分钟":
				value="5";
				break;
			case "10分钟":
				value="10";
				break;
			case "30分钟":
				value="30";
				break;
			case "60分钟":
				value="60";
				break;
			default:
				value="1";
		}

		return value;
	}
}
