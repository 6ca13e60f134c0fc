package com.brivora.ethome.diyview.recyclerview;

/**
 * One kind of row of a MultiItemTypeAdapter: its layout, which items it shows, and how it fills
 * a row.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RecyclerViewViewHolder holder, int position);
}
