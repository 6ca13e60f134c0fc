/*
 * The header LoadingLayout: a spinner beside a hint and an optional last-refresh line, with the
 * hint text following the states LoadingLayout reports. Its rest height is LoadingLayout's zero,
 * so it stays hidden until pulled.
 */
package com.brivora.ethome.diyview.pulltorefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部: a hint that follows the pull, a spinner while refreshing and the time of the
 * last refresh once one is set.
 */
public class PullToRefreshHeader extends LoadingLayout {

    private final ProgressBar progressBar;
    private final TextView hintView;
    private final TextView timeView;

    public PullToRefreshHeader(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setPadding(0, 0, padding, 0);
        content.addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        hintView = new TextView(context);
        hintView.setTextColor(0xFF666666);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(hintView);
        timeView = new TextView(context);
        timeView.setTextColor(0xFF999999);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Hidden until setLastRefreshTime, so until then it adds nothing to the content height or
        // to the pull needed.
        timeView.setVisibility(View.GONE);
        texts.addView(timeView);
        content.addView(texts);
        // true pins the content to the bottom, so as the header grows down from the top the part
        // next to the list shows first.
        setContent(content, true);
        onReset();
    }

    /**
     * Shown under the hint, after "最后更新".
     */
    public void setLastRefreshTime(CharSequence time) {
        // Once visible, this line makes the content taller, so a longer pull is needed to refresh.
        timeView.setText("最后更新" + time);
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPullToRefresh() {
        hintView.setText("下拉刷新");
    }

    @Override
    protected void onReleaseToRefresh() {
        hintView.setText("松开刷新");
    }

    @Override
    protected void onRefreshing() {
        hintView.setText("正在刷新...");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReset() {
        // Used by the constructor and after every refresh or short pull.
        hintView.setText("下拉刷新");
        progressBar.setVisibility(View.GONE);
    }
}
