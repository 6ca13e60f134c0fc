/*
 * Serves as a RecyclerView row holder that looks up child views by id and keeps them, so rows can
 * be filled with chained calls to the setters. Every setter goes through getView, so a view that
 * was found is searched for in the row only once per holder.
 */
package com.brivora.ethome.diyview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A RecyclerView row that finds its child views by id once and fills them.
 */
public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the child view found under itemView. A null lookup is also stored, and
     * because getView treats null as missing, that id is searched again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public RecyclerViewViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewViewHolder setText(int viewId, int textId) {
        TextView view = getView(viewId);
        view.setText(textId);
        return this;
    }

    public RecyclerViewViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE rather than INVISIBLE, so a hidden view takes no space in the row
        // layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewViewHolder setSelected(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }
}
