/*
 * Looks up child views of a row view and caches each result in a SparseArray stored as the view's
 * tag, so later lookups skip findViewById.
 */
package com.brivora.ethome.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	public static <T extends View> T find(View view, int id) {
		// Uncached lookup that leaves the tag untouched.
		return (T) view.findViewById(id);
	}

}
