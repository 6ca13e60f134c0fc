/*
 * Fills a ListView with TypeModel rows, choosing the source list once in the constructor: every
 * room from ETUtils when type is "房间", otherwise the fixed room-type list. Each row shows a name
 * and an icon. Its check mark follows what the ListView reports as checked at bind time.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETUtils;

//自定义选择房间时候用到的自定义适配器
public class RoomTypeAdapter extends BaseListViewAdapter<TypeModel> {

	public RoomTypeAdapter(Context mContext, ListView mListView, String type) {
		super();

		this.mContext = mContext;
		this.mListView = mListView;
		// The literal is compared first, so a null type falls to the room-type branch instead of
		// throwing.
		if ("房间".equals(type)) {
			datas = ETUtils.getAllRoomList(mContext);
		} else {
			datas = ETUtils.getRoomTypeList();
		}

	}

	@Override
	public void setView(CommonViewHolder holder, int position) {
		holder.getView(R.id.device_name, TextView.class).setText(
				datas.get(position).getName());
		holder.getView(R.id.device_icon, ImageView.class).setImageResource(
				datas.get(position).getImageResId());
		updateImageView(position,
				holder.getView(R.id.check_image, ImageView.class));
	}

	/**
	 * Checked state comes from the ListView, not the data, so the icon changes only when the row
	 * is bound again after a click.
	 */
	public void updateImageView(int position, ImageView view) {
		if (mListView.isItemChecked(position)) {
			view.setImageResource(R.mipmap.checked_icon);
		} else {
			view.setImageResource(R.mipmap.check_icon);
		}
	}

	@Override
	public int getLayoutResId(int position) {

		return R.layout.drives_type_list_item;
	}

}
