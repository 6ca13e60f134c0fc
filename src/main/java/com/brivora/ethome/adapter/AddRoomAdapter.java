/*
 * Shows an icon and an editable name for each room type. Each edit is written back into the
 * matching TypeModel, so getTypeModels returns the list with the names as typed.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class AddRoomAdapter extends BaseListViewAdapter<TypeModel> {
	
	
	public AddRoomAdapter(Context mContext,List<TypeModel> datas) {
		this.mContext = mContext;
		this.datas=datas;
	}

	@Override
	public void setView(CommonViewHolder mViewHolder, final int position) {
		TypeModel model=datas.get(position);
		ImageView iv=mViewHolder.getView(R.id.room_icon, ImageView.class);
		iv.setImageResource(model.getImageResId());
		EditText et_name=mViewHolder.getView(R.id.room_name, EditText.class);
		// The watcher from the previous bind is kept in the view's tag. Removing it before setText
		// stops the new text from being written into the item this row showed before, and stops
		// watchers piling up on a recycled row.
		Object oldWatcher=et_name.getTag(R.id.room_name);
		if(oldWatcher instanceof TextWatcher){
			et_name.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		et_name.setText(model.getName());
		setListener(et_name, position);
		
	}
	
	private void setListener(EditText et,final int position){
		TextWatcher watcher=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Names are stored trimmed, so " Kitchen " becomes "Kitchen" while the field keeps
				// what was typed.
				datas.get(position).setName(s.toString().trim());
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		};
		et.addTextChangedListener(watcher);
		// The tag keyed by R.id.room_name is how the next bind finds this watcher to remove it.
		et.setTag(R.id.room_name, watcher);
	}

	
	/**
	 * Returns the adapter's own list, with every edit already applied.
	 */
	public List<TypeModel> getTypeModels(){
		return datas;
	}
	@Override
	public int getLayoutResId(int position) {
		return R.layout.activity_add_room_item;
	}

}
