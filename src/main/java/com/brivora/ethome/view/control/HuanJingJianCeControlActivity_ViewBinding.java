/*
 * Binds the views of HuanJingJianCeControlActivity's layout to its fields, and routes clicks on
 * the two toolbar buttons and the two warning-number text views to the activity's single onClick
 * method. The constructor looks up every view by resource id and fails at once if a view is
 * missing or has the wrong type. unbind later undoes that work. Binding happens once per target,
 * and unbind may then run only once.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.SpeedBoardView2;

public class HuanJingJianCeControlActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity. unbind sets it to null, and that null value also
     * marks the binding as already cleared.
     */
    private HuanJingJianCeControlActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach those listeners again.
     */
    private View view2131296340;
    private View view2131296339;
    private View view2131297379;
    private View view2131297378;

    @UiThread
    public HuanJingJianCeControlActivity_ViewBinding(HuanJingJianCeControlActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HuanJingJianCeControlActivity_ViewBinding(final HuanJingJianCeControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type. A layout change therefore breaks here rather
        // than later with a null field.
        target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
        target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
        view2131296340 = view;
        // Every listener forwards to the same onClick, so the activity has to tell the click
        // sources apart by view id. The debouncing base class drops a click that arrives too soon
        // after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft' and method 'onClick'");
        target.mBtToolbarLeft = Utils.castView(view, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a listener are only looked up and type-checked; they get no click
        // handling.
        target.mSbViewTem = Utils.findRequiredViewAsType(source, R.id.sb_view_tem, "field 'mSbViewTem'", SpeedBoardView2.class);
        target.mTvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'mTvTem'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_warring_num_tem, "field 'mTvWarringNumTem' and method 'onClick'");
        target.mTvWarringNumTem = Utils.castView(view, R.id.tv_warring_num_tem, "field 'mTvWarringNumTem'", TextView.class);
        view2131297379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSbViewHum = Utils.findRequiredViewAsType(source, R.id.sb_view_hum, "field 'mSbViewHum'", SpeedBoardView2.class);
        target.mTvHum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'mTvHum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_warring_num_hum, "field 'mTvWarringNumHum' and method 'onClick'");
        target.mTvWarringNumHum = Utils.castView(view, R.id.tv_warring_num_hum, "field 'mTvWarringNumHum'", TextView.class);
        view2131297378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HuanJingJianCeControlActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw here instead of running
        // the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mTvToolbarName = null;
        target.mBtToolbarRight = null;
        target.mBtToolbarLeft = null;
        target.mSbViewTem = null;
        target.mTvTem = null;
        target.mTvWarringNumTem = null;
        target.mSbViewHum = null;
        target.mTvHum = null;
        target.mTvWarringNumHum = null;

        // Removing listeners matters because each anonymous listener captures target, and a view
        // that outlives the activity would otherwise keep it reachable.
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131297379.setOnClickListener(null);
        view2131297379 = null;
        view2131297378.setOnClickListener(null);
        view2131297378 = null;
    }
}
