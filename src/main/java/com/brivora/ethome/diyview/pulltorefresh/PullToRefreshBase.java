/*
 * Lays out the refreshable view T in a vertical LinearLayout, with the header and footer
 * LoadingLayouts inside holders that the subclass places in T. onInterceptTouchEvent takes a
 * gesture over once it passes the touch slop toward an end that the mode allows and T is at.
 * onTouchEvent then opens the matching layout by half the finger travel. A release at or past the
 * layout's content height sets refreshing, shows the refreshing state and calls the listener.
 * Nothing more is intercepted until onRefreshComplete resets both layouts.
 */
package com.brivora.ethome.diyview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view of type T that can be pulled down at its start or up at its end. Pulling opens the header
 * or footer (LoadingLayout); letting go once it is fully open starts a refresh and tells the
 * listener, and onRefreshComplete folds it again. The subclass makes T, places the two holders of
 * the loading layouts in it and says when T is scrolled to its start or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Orientation {
        VERTICAL
    }

    /**
     * Makes the header (headerOrFooter true) and the footer.
     */
    public interface LoadingLayoutCreator {
        LoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    /**
     * Holds the layouts chosen by getLoadingLayoutProxy, header first when both are asked for.
     */
    public static class LoadingLayoutProxy {
        private final List<LoadingLayout> layouts;

        LoadingLayoutProxy(List<LoadingLayout> layouts) {
            this.layouts = layouts;
        }

        public List<LoadingLayout> getLayouts() {
            return layouts;
        }
    }

    /**
     * The header or footer opens by half the distance the finger moves.
     */
    private static final float FRICTION = 2f;
    /**
     * Which end the running gesture pulls; PULL_NONE leaves the touches to T.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    protected final T mRefreshableView;
    private final FrameLayout headerHolder;
    private final FrameLayout footerHolder;
    private final int touchSlop;
    private LoadingLayout header;
    private LoadingLayout footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private int pulling = PULL_NONE;
    /**
     * Finger y from which the pull is counted; it moves to the point of interception, so the slop
     * travel is not part of the pull.
     */
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // T is made and added before the holders, since addLoadingLayoutHolders puts them into it.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerHolder = new FrameLayout(context);
        footerHolder = new FrameLayout(context);
        addLoadingLayoutHolders(headerHolder, footerHolder);
        // The built-in header and footer, replaceable through setLoadingLayoutCreator.
        setLoadingLayouts(new PullToRefreshHeader(context), new PullToRefreshFooter(context));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Puts the holders of the header and footer at the start and end of the refreshable view.
     */
    protected abstract void addLoadingLayoutHolders(View headerHolder, View footerHolder);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Called as the footer opens, so the subclass can keep it in sight.
     */
    protected void onPullFromEnd() {
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // The creator is called twice: true for the header, false for the footer.
        setLoadingLayouts(creator.create(getContext(), true, Orientation.VERTICAL),
                creator.create(getContext(), false, Orientation.VERTICAL));
    }

    private void setLoadingLayouts(LoadingLayout newHeader, LoadingLayout newFooter) {
        header = newHeader;
        footer = newFooter;
        headerHolder.removeAllViews();
        headerHolder.addView(header);
        footerHolder.removeAllViews();
        footerHolder.addView(footer);
        // Replacing the layouts drops any refresh in progress. Both start at rest height, with the
        // visibility the mode gives.
        refreshing = false;
        header.reset();
        footer.reset();
        showLoadingLayouts();
    }

    /**
     * A header or footer shows only where the mode allows a pull.
     */
    private void showLoadingLayouts() {
        header.setVisibility(mode.permitsPullFromStart() ? VISIBLE : GONE);
        footer.setVisibility(mode.permitsPullFromEnd() ? VISIBLE : GONE);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        showLoadingLayouts();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onRefreshComplete() {
        // Both layouts are reset, whichever end refreshed.
        refreshing = false;
        header.reset();
        footer.reset();
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(header);
        }
        if (includeEnd) {
            layouts.add(footer);
        }
        return new LoadingLayoutProxy(layouts);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, disabled or in DISABLED mode, no pull starts and every touch goes to
        // T.
        if (!isEnabled() || refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // Pulling down (positive dy) opens the header only at T's start; pulling up opens
                // the footer only at T's end. Once set, pulling stays until the gesture ends.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    pulling = PULL_START;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    pulling = PULL_END;
                }
                if (pulling != PULL_NONE) {
                    initialY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == PULL_NONE) {
            return super.onTouchEvent(event);
        }
        boolean fromStart = pulling == PULL_START;
        LoadingLayout layout = fromStart ? header : footer;
        float moved = (event.getY() - initialY) / FRICTION;
        // Half the finger travel and never negative: e.g. 300 pixels down gives 150, and pushing
        // back past the start gives 0.
        int distance = Math.max(0, Math.round(fromStart ? moved : -moved));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.onPull(distance);
                if (!fromStart) {
                    // The footer grows below T's last row, so the subclass can scroll to keep it
                    // in view.
                    onPullFromEnd();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = PULL_NONE;
                // Refreshes only on UP with the layout fully open, e.g. distance 150 against a
                // content height of 120. A CANCEL or a shorter pull folds it back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= layout.getContentSize()) {
                    refreshing = true;
                    layout.refreshing();
                    if (!fromStart) {
                        onPullFromEnd();
                    }
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this, fromStart);
                    }
                } else {
                    layout.reset();
                }
                break;
            default:
                break;
        }
        // The gesture is consumed to its end, whatever its actions.
        return true;
    }
}
