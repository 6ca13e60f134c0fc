/*
 * Binds HostDeviceChildListActivity's listView field to the R.id.list_view view under a root view,
 * failing if that view is absent or not a ListView, and clears the field again on unbind.
 */
package com.brivora.ethome.view.deviceconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class HostDeviceChildListActivity_ViewBinding implements Unbinder {
    private HostDeviceChildListActivity target;

    @UiThread
    public HostDeviceChildListActivity_ViewBinding(HostDeviceChildListActivity target) {
        // The decor view makes the whole window the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostDeviceChildListActivity_ViewBinding(HostDeviceChildListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostDeviceChildListActivity target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
