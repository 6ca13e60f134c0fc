/*
 * Injects the RecyclerView with id rl into RepeaterDeviceListActivity's mRecyclerView field and
 * clears it again in unbind.
 */
package com.brivora.ethome.activitys.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class RepeaterDeviceListActivity_ViewBinding implements Unbinder {
  private RepeaterDeviceListActivity target;

  @UiThread
  public RepeaterDeviceListActivity_ViewBinding(RepeaterDeviceListActivity target) {
    // Looks the view up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeaterDeviceListActivity_ViewBinding(RepeaterDeviceListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeaterDeviceListActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
