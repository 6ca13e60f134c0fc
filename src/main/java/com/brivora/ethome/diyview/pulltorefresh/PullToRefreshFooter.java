/*
 * The footer LoadingLayout: a row with a small spinner and a hint whose text follows the states
 * LoadingLayout reports. In NORMAL style the row's full height is also its rest height, so it
 * shows under the list. EMPTY_NO_MORE rests at zero height.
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
 * 上拉加载的底部: a hint that follows the pull and a spinner while loading.
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        /**
         * The hint row stays under the list at rest.
         */
        NORMAL,
        /**
         * Nothing shows at rest; the footer appears only while pulled or loading.
         */
        EMPTY_NO_MORE
    }

    private final Style style;
    private final ProgressBar progressBar;
    private final TextView hintView;

    public PullToRefreshFooter(Context context) {
        this(context, Style.NORMAL);
    }

    public PullToRefreshFooter(Context context, Style style) {
        super(context);
        this.style = style;
        // 12dp, used around the row and between the spinner and the hint.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setPadding(0, 0, padding, 0);
        content.addView(progressBar);
        hintView = new TextView(context);
        hintView.setTextColor(0xFF666666);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(hintView);
        // false pins the row to the top, so as the footer grows below the list the row's top shows
        // first.
        setContent(content, false);
        // Starts in the reset state: pull hint shown, spinner hidden.
        onReset();
    }

    @Override
    protected int getRestHeight() {
        // LoadingLayout.onPull never goes below this. In NORMAL style a short pull keeps the
        // footer at full size, and reset returns it there.
        return style == Style.NORMAL ? getContentSize() : 0;
    }

    @Override
    protected void onPullToRefresh() {
        hintView.setText("上拉加载更多");
    }

    @Override
    protected void onReleaseToRefresh() {
        hintView.setText("松开加载更多");
    }

    @Override
    protected void onRefreshing() {
        hintView.setText("正在加载...");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReset() {
        hintView.setText("上拉加载更多");
        progressBar.setVisibility(View.GONE);
    }
}
