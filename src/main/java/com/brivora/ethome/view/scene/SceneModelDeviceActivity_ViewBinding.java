/*
 * ButterKnife binding for SceneModelDeviceActivity. The constructor finds the toolbar title and
 * the RecyclerView in the root view and routes clicks on the left toolbar button to onViewClicked
 * through a debouncing listener. unbind clears the fields and that listener, and it may run only
 * once.
 */
package com.brivora.ethome.view.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SceneModelDeviceActivity_ViewBinding implements Unbinder {
    private SceneModelDeviceActivity target;

    private View view2131296339;

    @UiThread
    public SceneModelDeviceActivity_ViewBinding(SceneModelDeviceActivity target) {
        // The decor view is the search root, so this form needs the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneModelDeviceActivity_ViewBinding(final SceneModelDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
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
        SceneModelDeviceActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarName = null;
        target.mRecyclerView = null;

        // Removing the listener ends its reference to the captured activity.
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
