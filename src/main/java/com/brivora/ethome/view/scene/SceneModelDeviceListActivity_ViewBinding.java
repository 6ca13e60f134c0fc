/*
 * ButterKnife binding for SceneModelDeviceListActivity. The constructor finds the scene icon, name
 * field and device ListView and writes them into the activity. It sends clicks on four views (the
 * icon, both toolbar buttons and the rank text) to the one onClick method, which tells them apart
 * by view id. Each clicked view is kept in a field so unbind can remove its listener; unbind
 * clears all fields and may run only once.
 */
package com.brivora.ethome.view.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SceneModelDeviceListActivity_ViewBinding implements Unbinder {
    private SceneModelDeviceListActivity target;

    private View view2131297098;
    private View view2131296340;
    private View view2131296339;
    private View view2131297326;

    @UiThread
    public SceneModelDeviceListActivity_ViewBinding(SceneModelDeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneModelDeviceListActivity_ViewBinding(final SceneModelDeviceListActivity target, View source) {
        this.target = target;

        View view;
        // The icon is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.sceneModel_icon, "field 'sceneModel_icon' and method 'onClick'");
        target.sceneModel_icon = Utils.castView(view, R.id.sceneModel_icon, "field 'sceneModel_icon'", ImageView.class);
        view2131297098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field and the list are bound as fields only and get no click listener.
        target.sceneModel_name = Utils.findRequiredViewAsType(source, R.id.sceneModel_name, "field 'sceneModel_name'", EditText.class);
        target.sceneModel_lv = Utils.findRequiredViewAsType(source, R.id.sceneModel_lv, "field 'sceneModel_lv'", ListView.class);
        // The toolbar buttons and the rank text are click targets only; the activity keeps no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onClick'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onClick'");
        view2131297326 = view;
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
        SceneModelDeviceListActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sceneModel_icon = null;
        target.sceneModel_name = null;
        target.sceneModel_lv = null;

        // All four listeners are removed, because each captures the activity and would otherwise
        // keep referring to it.
        view2131297098.setOnClickListener(null);
        view2131297098 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131297326.setOnClickListener(null);
        view2131297326 = null;
    }
}
