/*
 * ButterKnife binding for SceneDeviceRankActivity. The constructor finds the toolbar title, the
 * right toolbar button and the RecyclerView in the given root view and writes them into the
 * activity's fields. It also routes clicks on both toolbar buttons to onViewClicked through
 * debouncing listeners. The clicked views are kept so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.brivora.ethome.view.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SceneDeviceRankActivity_ViewBinding implements Unbinder {
    private SceneDeviceRankActivity target;

    private View view2131296340;
    private View view2131296339;

    @UiThread
    public SceneDeviceRankActivity_ViewBinding(SceneDeviceRankActivity target) {
        // Uses the window's decor view as the root, so it needs setContentView to have run first,
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneDeviceRankActivity_ViewBinding(final SceneDeviceRankActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
        // The right toolbar button is looked up once and used both as a field and as a click
        // target. The left button is only a click target and gets no field.
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'btToolbarRight' and method 'onViewClicked'");
        target.btToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onViewClicked'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneDeviceRankActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarName = null;
        target.btToolbarRight = null;
        target.mRecyclerView = null;

        // The listeners capture the final target, so they are removed here so the views stop
        // referring to the activity.
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
