// Stand-in for tkrefreshlayout's TwinklingRefreshLayout (the registry does not serve that library):
// wraps one scrolling child (from XML). Pulled down at its top it calls onRefresh, pulled up at its
// end it calls onLoadMore, showing a spinner until finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * In this stub the pull indicators are plain ProgressBar spinners, each 40 dp square and added as
 * extra children by ensureParts, and the wrapped child is moved with setTranslationY. Unlike
 * tkrefreshlayout, it has no setHeaderView or setBottomView to swap in other header or footer
 * views.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter listener;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private final int touchSlop;
    private final int spinnerSize;
    private float downY;
    private boolean pulling;
    private int state = IDLE;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        if (state == REFRESHING) {
            settle();
        }
    }

    public void finishLoadmore() {
        if (state == LOADING) {
            settle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    private void ensureParts() {
        if (header != null) {
            return;
        }
        header = new ProgressBar(getContext());
        header.setVisibility(GONE);
        addView(header, new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footer = new ProgressBar(getContext());
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(spinnerSize, spinnerSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The wrapped scrolling view: the first child that is not a spinner. */
    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    private boolean canPullDown() {
        return enableRefresh && content() != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && content() != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureParts();
        if (state != IDLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling || content == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = dy / 2;
                if (offset > 0 && !canPullDown() || offset < 0 && !canPullUp()) {
                    offset = 0;
                }
                float max = spinnerSize * 3;
                content.setTranslationY(Math.max(-max, Math.min(max, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                float pulled = content.getTranslationY();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= spinnerSize) {
                    state = REFRESHING;
                    content.animate().translationY(spinnerSize).setDuration(150).start();
                    header.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled <= -spinnerSize) {
                    state = LOADING;
                    content.animate().translationY(-spinnerSize).setDuration(150).start();
                    footer.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        state = IDLE;
        if (header != null) {
            header.setVisibility(GONE);
            footer.setVisibility(GONE);
        }
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
