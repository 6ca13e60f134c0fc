/*
 * Binds scenes into list rows where the last row becomes the "创建情景模式" entry with the add icon.
 * When there is more than one item, the first row also carries a caption offering to copy the
 * device list of an existing scene. Other rows show only the scene name and picture.
 */
package com.brivora.ethome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.List;

//情景模式
public class SceneModelDeviceAdapter extends BaseQuickAdapter<SceneModelResult,BaseViewHolder> {
	public SceneModelDeviceAdapter(List<SceneModelResult> data) {
		super(R.layout.scene_model_device_list_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, SceneModelResult item) {
		helper.setText(R.id.device_name, item.getSceneName());
		if(helper.getAdapterPosition()==(getData().size()-1)){//创建情景模式
			helper.setVisible(R.id.device_heat,true);
			helper.setText(R.id.device_heat,"创建情景模式");
			helper.setImageResource(R.id.device_icon,R.mipmap.add_device_icon);
		}
		else {
			// With a single item, that item is the create row, so this branch matters only from
			// two items up; middle rows hide the caption because a reused row view may still show
			// it.
			if(getData().size()>1){
				if(helper.getAdapterPosition()==0){//复制已有情景模式
					helper.setVisible(R.id.device_heat,true);
					helper.setText(R.id.device_heat,"复制已有情景模式中的设备列表");
				}else{
					helper.setGone(R.id.device_heat,false);
				}
			}
			helper.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getSceneModelPic(item.getScenePicType()));
		}


	}
}
