/*
 * Lists scenes in a ListView with name and picture per row. The last position, whatever getCount
 * reports, is always drawn as the "创建情景模式" entry with the add icon instead of a scene.
 */
package com.brivora.ethome.adapter;

import android.content.Context;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.List;

//情景模式
public class SceneModelAdapter extends BaseListViewAdapter<SceneModelResult> {
	public SceneModelAdapter(Context mContext,List<SceneModelResult> results) {
		super();
		this.mContext = mContext;
		datas=results;
	}
	/**
	 * This constructor sets no data; setDatas supplies the list later and notifies the view.
	 */
	public SceneModelAdapter(Context cxt) {
		this.mContext=cxt;
	}
	public void setDatas(List<SceneModelResult> datas) {

		this.datas=datas;
		notifyDataSetChanged();
	}

	@Override
	public void setView(CommonViewHolder holder, int position) {
			// Because the last position is reserved, datas.get is reached only for positions below
			// getCount()-1.
			holder.setText(R.id.device_name, ((position==getCount()-1)?"创建情景模式":datas.get(position).getSceneName()));
			holder.setImageResource(R.id.device_icon, ((position==getCount()-1)?R.mipmap.add_device_icon:EtJudgeTypeUtils.getSceneModelPic(datas.get(position).getScenePicType())));

	}

	@Override
	public int getLayoutResId(int position) {

		return R.layout.add_room_device_list_item;
	}
	@Override
	public int getSize() {
		return 1;
	}
	
}
