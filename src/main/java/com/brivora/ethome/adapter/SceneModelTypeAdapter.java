/*
 * Lists scene types when type is "11" and linkage types otherwise. Each row shows a name, an icon
 * and a check mark read from the ListView's checked state at bind time.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETUtils;

public class SceneModelTypeAdapter extends BaseListViewAdapter<TypeModel> {

	public SceneModelTypeAdapter(Context cxt,ListView listView,String type){
		this.mContext=cxt;
		this.mListView=listView;
		// type.equals throws on null, so callers must pass a non-null type code.
		if(type.equals("11")){//情景模式
			datas= ETUtils.getSceneModelTypeList();
		}else {
			datas=ETUtils.getLinkageModelTypeList();
		}
	}
	@Override
	public void setView(CommonViewHolder holder, int position) {
		holder.setText(R.id.device_name, datas.get(position).getName());
		holder.setImageResource(R.id.check_image,mListView.isItemChecked(position)?R.mipmap.checked_icon:R.mipmap.check_icon);
		holder.setImageResource(R.id.device_icon,datas.get(position).getImageResId());
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.drives_type_list_item;
	}
}
