/*
 * Caches child views of one list item row so an adapter can find and fill them without repeated
 * lookups. getCommonViewHolder either reuses the holder stored in a recycled row's tag or inflates
 * a new row and creates one. Each lookup goes through getView, which stores the result in a
 * SparseArray keyed by view id. The setters return the holder so calls can be chained. Several
 * setters act only on views that are currently VISIBLE, so visibility must be set before them.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.diyview.ToggleButton;

/**
 * viewHolder帮助类
 */
public class CommonViewHolder {

	/**
	 * The row view this holder serves. The first constructor stores the holder in this view's tag.
	 */
	public View convertView;
	/**
	 * Lookup cache from view id to child view.
	 */
	SparseArray<View> views;

	// 通用viewHolder
	public CommonViewHolder(View convertView) {
		views = new SparseArray<View>();
		this.convertView = convertView;
		// Storing the holder in the tag lets getCommonViewHolder recover it when the adapter
		// passes this row back for reuse.
		this.convertView.setTag(this);
	}

	// tag保存position而非holder
	public CommonViewHolder(View convertView, int position) {
		views = new SparseArray<View>();
		this.convertView = convertView;
		// Here the tag holds an Integer, not the holder. Rows built this way must not be passed to
		// getCommonViewHolder, whose cast of the tag would then fail.
		this.convertView.setTag(position);
	}

	public static CommonViewHolder getCommonViewHolder(View convertView,
			Context context, int itemlayoutId, ViewGroup parent) {
		if (convertView != null) {
			// A recycled row already carries its holder in its tag, so no inflation happens.
			return (CommonViewHolder) convertView.getTag();
		}
		// attachToRoot is false so the list itself adds the row to parent.
		convertView = LayoutInflater.from(context).inflate(itemlayoutId,
				parent, false);
		return new CommonViewHolder(convertView);
	}

	/**
	 * The cast is unchecked. Asking for the wrong view type fails with ClassCastException at the
	 * caller's assignment. A null result is cached but looked up again on the next call.
	 */
	public <T extends View> T getView(int id) {
		T t = (T) views.get(id);
		if (t == null) {
			t = (T) convertView.findViewById(id);
			views.put(id, t);
		}
		return t;
	}

	/**
	 * The Class argument only fixes the return type for inference. It is never checked.
	 */
	public <T extends View> T getView(int id, Class<T> view) {
		return (T) getView(id);
	}

	public CommonViewHolder setText(int viewId, String value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	/**
	 * An int argument selects TextView's resource-id overload, so value must be a string resource
	 * id.
	 */
	public CommonViewHolder setTextById(int viewId, int value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	public CommonViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/**
	 * TextView.setTextSize(float) reads the size in scaled pixels (sp).
	 */
	public CommonViewHolder setTextSize(int viewId, int size) {
		TextView view = getView(viewId);
		view.setTextSize(size);
		return this;
	}

	public CommonViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public CommonViewHolder setBackgroundColor(int viewId, int color) {
		View view = getView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public CommonViewHolder setVisibility(int viewId, int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	/**
	 * 设置开关的可见性
	 * 
	 * @param viewId
	 * @param visibility
	 * @return
	 */
	public CommonViewHolder setToggleVisibility(int viewId, int visibility) {
		ToggleButton view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	/**
	 * 设置开关状态，仅在开关可见时生效
	 * 
	 * @param viewId
	 * @param isChecked
	 *            true为打开，false为关闭
	 * @return
	 */
	public CommonViewHolder setToggleStatus(int viewId, boolean isChecked) {
		ToggleButton view = getView(viewId);
		// A hidden toggle keeps its previous state. Make it visible first if the state must
		// change.
		if (view.getVisibility() == View.VISIBLE) {
			if (isChecked) {
				view.setToggleOn();
			} else {
				view.setToggleOff();
			}
		}
		return this;
	}

	public CommonViewHolder setToggleChangeListener(int viewId,
			ToggleButton.OnToggleChanged onToggleChanged) {
		ToggleButton view = getView(viewId);
		// The listener is attached only while the toggle is visible. A row reused while the toggle
		// is hidden keeps any listener it had before.
		if (view.getVisibility() == View.VISIBLE) {
			view.setOnToggleChanged(onToggleChanged);
		}
		return this;
	}

	public CommonViewHolder setItemOnClickListener(int viewId,
			View.OnClickListener onClickListener) {
		View view = getView(viewId);
		if (view.getVisibility() == View.VISIBLE) {
			view.setOnClickListener(onClickListener);
		}
		return this;
	}

	/**
	 * 设置checkbox的选中监听事件
	 * 
	 * @param viewId
	 * @param onItemCheckListener
	 * @return
	 */
	public CommonViewHolder setOnItemCheckListener(int viewId,
			CompoundButton.OnCheckedChangeListener onItemCheckListener) {
		// Like the other listener setters, this does nothing unless the CheckBox is visible.
		CheckBox view = getView(viewId);
		if (view.getVisibility() == View.VISIBLE) {
			view.setOnCheckedChangeListener(onItemCheckListener);
		}
		return this;
	}

	/**
	 * 设置checkbox的选中状态
	 * 
	 * @param viewId
	 * @param isChecked
	 * @return
	 */
	public CommonViewHolder setItemCheck(int viewId, boolean isChecked) {
		CheckBox view = getView(viewId);
		if (view.getVisibility() == View.VISIBLE) {
			view.setChecked(isChecked);
		}
		return this;
	}
}
