package com.brivora.ethome.diyview.pulltorefresh;

import android.view.View;

/**
 * What a pull-to-refresh view offers: from which ends it may be pulled, the listener told when a
 * pull is released far enough, and the end of that refresh.
 */
public interface IPullToRefresh<T extends View> {

    enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    interface OnRefreshListener<V extends View> {
        /**
         * @param isHeader true when pulled down from the start, false when pulled up from the end
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean isHeader);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    boolean isRefreshing();

    /**
     * Ends the refresh: the header or footer folds away.
     */
    void onRefreshComplete();
}
