// Stand-in for BaseRecyclerViewAdapterHelper 2.x's OnItemDragListener (the registry serves only the
// AndroidX 3.x/4.x with another API): told when a row's drag starts, each time it passes another
// row, and when it is dropped.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
