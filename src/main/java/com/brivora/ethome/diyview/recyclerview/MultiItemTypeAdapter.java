/*
 * Each position gets the view type of the first added delegate whose isForViewType accepts its
 * item. onCreateViewHolder inflates that delegate's layout, and onBindViewHolder lets the same
 * delegate fill it. Click and long click listeners are attached once per new holder and look up
 * the holder's position at the time of the tap.
 */
package com.brivora.ethome.diyview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over mDatas whose rows come from delegates: each item is shown by the
 * first delegate that takes it, and taps on a row go to the item click listener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Order matters: a view type is an index into this list, and earlier delegates win.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<ItemViewDelegate<T>>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The view type is the index of the delegate that shows the item.
     */
    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                // E.g. with a header delegate added first and a text delegate second, a header
                // item gets type 0.
                return i;
            }
        }
        // Every item must be taken by some delegate.
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        final RecyclerViewViewHolder holder = new RecyclerViewViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the position stays right after items move. NO_POSITION, for
                // a holder being removed, is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                // Not consumed without a listener, so the long press falls through.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        // The view type is the delegate index from getItemViewType.
        delegates.get(holder.getItemViewType()).convert(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
