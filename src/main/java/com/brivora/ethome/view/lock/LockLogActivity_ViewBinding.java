/*
 * Binds the activity's pull-to-refresh list to its mListView field by resource id, and nulls that
 * field again on unbind.
 */
package com.brivora.ethome.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;

public class LockLogActivity_ViewBinding implements Unbinder {
  private LockLogActivity target;

  @UiThread
  public LockLogActivity_ViewBinding(LockLogActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockLogActivity_ViewBinding(LockLogActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockLogActivity target = this.target;
    // The first unbind nulls target, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
