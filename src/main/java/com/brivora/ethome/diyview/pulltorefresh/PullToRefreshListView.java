/*
 * Puts the header and footer holders into a ListView as its own first and last rows. The pull
 * tests come from the list's first and last visible rows. Most list calls pass straight through to
 * the inner ListView.
 */
package com.brivora.ethome.diyview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that can be pulled to refresh. The header and footer are the list's own header and
 * footer rows, so the item positions its listeners hear start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list takes the list attributes of the layout (divider and the like); the id, visibility,
     * background and padding stay with this view.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attrs, so the layout's list attributes apply; the next lines undo the ones that
        // stay with the outer view.
        ListView listView = new ListView(context, attrs);
        // Only the outer view keeps the layout's id, so a lookup by id finds it.
        listView.setId(View.NO_ID);
        listView.setVisibility(View.VISIBLE);
        listView.setBackground(null);
        listView.setPadding(0, 0, 0, 0);
        return listView;
    }

    @Override
    protected void addLoadingLayoutHolders(View headerHolder, View footerHolder) {
        // false makes the holders unselectable rows; the dividers around them are turned off
        // below.
        mRefreshableView.addHeaderView(headerHolder, null, false);
        mRefreshableView.addFooterView(footerHolder, null, false);
        mRefreshableView.setHeaderDividersEnabled(false);
        mRefreshableView.setFooterDividersEnabled(false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = mRefreshableView;
        // An empty list counts as being at both ends.
        if (list.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header holder. A pull may start only when it is the first visible row
        // and its top is not above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = mRefreshableView;
        int childCount = list.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // getCount includes the footer holder, so the footer row must be the last visible one and
        // end within the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(childCount - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void onPullFromEnd() {
        // Keeps the last row, the growing footer, on screen.
        mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
    }

    public void setAdapter(ListAdapter adapter) {
        // Adapter positions come after the header holder.
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    public void setSelectionFromTop(int position, int y) {
        mRefreshableView.setSelectionFromTop(position, y);
    }
}
