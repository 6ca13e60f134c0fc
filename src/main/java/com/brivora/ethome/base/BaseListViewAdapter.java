/*
 * Base ListView adapter where subclasses give the layout for each view type and fill rows in
 * setView. getView finds the position's view type, asks getLayoutResId for its layout, and gets a
 * reused or new CommonViewHolder for it. Subclasses set datas, mContext and mListView.
 */
package com.brivora.ethome.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter{
    protected List<T> datas;
    protected Context mContext;
    protected ListView mListView;

    @Override
    public int getCount() {
        // Count is getSize() plus the list size. For example, getSize 0 with 3 items gives 3; a
        // null or empty list gives getSize() alone.
        int count = getSize();
        if (datas == null || datas.size() == 0)
            return count;

        return count + datas.size();
    }

    /**
     * Extra rows added to the count; 0 unless a subclass overrides it.
     */
    public int getSize() {
        return 0;
    }

    @Override
    public T getItem(int position) {
        // Position indexes datas directly, with no offset for getSize rows.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = this.getItemViewType(position);
        int layoutResID = getLayoutResId(itemViewType);
        // The holder wraps convertView when it can be reused, or inflates layoutResID into parent.
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mContext, layoutResID, parent);
        this.setView(holder, position);
        return holder.convertView;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public abstract void setView(CommonViewHolder holder, int position);

    public abstract int getLayoutResId(int viewType);
}
