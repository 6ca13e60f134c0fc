// Stand-in for tkrefreshlayout's RefreshListenerAdapter (the registry does not serve that library):
// told when the user pulls a TwinklingRefreshLayout down (refresh) or up at the end (load more).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
