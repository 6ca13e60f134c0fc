/*
 * Single-layout RecyclerView adapter built on MultiItemTypeAdapter. The constructor registers one
 * delegate that accepts every item and passes binding on to the subclass's convert.
 */
package com.brivora.ethome.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.brivora.ethome.diyview.recyclerview.ItemViewDelegate;
import com.brivora.ethome.diyview.recyclerview.MultiItemTypeAdapter;
import com.brivora.ethome.diyview.recyclerview.RecyclerViewViewHolder;

import java.util.List;

/**
 * @Description: Recyclerview的公用adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends MultiItemTypeAdapter<T> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public BaseRecyclerViewAdapter(final Context mContext, final int layoutId, List<T> datas) {
        super(mContext, datas);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        this.mDatas = datas;
        // isForViewType always returns true, so every position uses layoutId and this delegate.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(RecyclerViewViewHolder holder, int position) {
                BaseRecyclerViewAdapter.this.convert(holder, position);
            }
        });
    }

    protected abstract void convert(RecyclerViewViewHolder holder, int position);

    public void updateUi(List<T> list) {
        // Replaces the list reference and then redraws every row.
        this.mDatas = list;
        notifyDataSetChanged();
    }
}
