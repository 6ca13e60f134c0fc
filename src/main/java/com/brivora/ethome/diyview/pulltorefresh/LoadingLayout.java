package com.brivora.ethome.diyview.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The header or footer of a pull-to-refresh view. Its height follows the pull; its content (built
 * by the subclass) is revealed from the list's edge, and a pull as long as the content is enough
 * to refresh.
 */
public abstract class LoadingLayout extends FrameLayout {

    private View content;

    protected LoadingLayout(Context context) {
        super(context);
    }

    /**
     * @param atBottom true for a header, whose content shows from its bottom edge first
     */
    protected void setContent(View content, boolean atBottom) {
        this.content = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, atBottom ? Gravity.BOTTOM : Gravity.TOP));
    }

    /**
     * Height of the whole content: the pull needed to refresh, and the height while refreshing.
     */
    public int getContentSize() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    /**
     * Height when neither pulled nor refreshing.
     */
    protected int getRestHeight() {
        return 0;
    }

    void onPull(int distance) {
        setHeight(Math.max(getRestHeight(), distance));
        if (distance >= getContentSize()) {
            onReleaseToRefresh();
        } else {
            onPullToRefresh();
        }
    }

    void refreshing() {
        setHeight(getContentSize());
        onRefreshing();
    }

    void reset() {
        setHeight(getRestHeight());
        onReset();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Pulled, but not yet far enough to refresh.
     */
    protected abstract void onPullToRefresh();

    /**
     * Pulled far enough: letting go refreshes.
     */
    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    protected abstract void onReset();
}
