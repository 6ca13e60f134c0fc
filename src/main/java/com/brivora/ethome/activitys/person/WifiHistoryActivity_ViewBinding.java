/*
 * Connects WifiHistoryActivity to its layout by storing the RecyclerView with id rl_history in
 * mRecyclerView, and clears that field again in unbind.
 */
package com.brivora.ethome.activitys.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class WifiHistoryActivity_ViewBinding implements Unbinder {
  private WifiHistoryActivity target;

  @UiThread
  public WifiHistoryActivity_ViewBinding(WifiHistoryActivity target) {
    // Uses the activity's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiHistoryActivity_ViewBinding(WifiHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHistoryActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
