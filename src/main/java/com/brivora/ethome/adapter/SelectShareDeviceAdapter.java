/*
 * Lists share targets as two kinds of row. An entry with id 0 is a hint row that shows only its
 * name; any other entry is a selectable row with a name, a check icon taken from the ListView's
 * checked state and an icon. A selectable row's icon comes from its scene picture type when the
 * entry is a scene, otherwise from its room type. getItemViewType picks the kind and
 * getLayoutResId maps the kind to a layout.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.ShareDevice;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectShareDeviceAdapter extends BaseListViewAdapter<ShareDevice> {
	
	private static final int HINT_ITEM = 0;
	private static final int DEVICE_ITEM = 1;
	
    public SelectShareDeviceAdapter(Context mContext, ListView mListView, List<ShareDevice> datas) {
        this.mContext = mContext;
        this.mListView = mListView;
        this.datas = datas;
    }

    /**
     * 覆盖当前List data
     */
    public void setDatas(List<ShareDevice> datas) {
        if (datas == null) {
            this.datas = new ArrayList<ShareDevice>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, here HINT_ITEM and
		// DEVICE_ITEM.
		return 2;
	}
    
    @Override
    public int getItemViewType(int position) {
    	// An id of 0 marks a hint entry; e.g. an entry with id 0 gets type 0 and the
    	// share_hint_item layout, while one with id 7 gets type 1.
    	if(datas.get(position).getId() == 0) {
    		return HINT_ITEM;
    	}
    	return DEVICE_ITEM;
    }
    
    @Override
    public int getLayoutResId(int viewType) {
    	// The argument is compared with the view type constants, so it must be the value from
    	// getItemViewType, not a raw position.
    	if(viewType == HINT_ITEM) {
    		return R.layout.share_hint_item;
    	}
    	return R.layout.drives_type_list_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
    	ShareDevice shareDevice = datas.get(position);
    	// Hint rows set only the name; the check and device icons are used only by the device
    	// layout.
    	if(getItemViewType(position) == HINT_ITEM) {
    		holder.setText(R.id.device_name, shareDevice.getName());
    	}else {
    		holder.setText(R.id.device_name, shareDevice.getName());
            holder.setImageResource(R.id.check_image, mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
            if(shareDevice.isScene()) {
            	holder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getSceneModelPic(shareDevice.getPicType()));
            }else {
            	holder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getRoomType(shareDevice.getRoomTypeId()));
            }
    	}
    }


}
