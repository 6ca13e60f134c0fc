package com.brivora.ethome.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivora.ethome.utils.logger.LogUtils;

/**
 * A LinearLayoutManager for lists whose data is replaced while a layout pass is pending. A pass
 * that meets a row the new data no longer has is dropped (and logged) instead of crashing; the
 * pass that follows the adapter's notification lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.logE(e, "onLayoutChildren");
        }
    }
}
