/*
 * Looks up BindCameraDetailActivity's list view by id and stores it in its field, and clears that
 * field on unbind.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class BindCameraDetailActivity_ViewBinding implements Unbinder {
  private BindCameraDetailActivity target;

  @UiThread
  public BindCameraDetailActivity_ViewBinding(BindCameraDetailActivity target) {
    // Searches the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCameraDetailActivity_ViewBinding(BindCameraDetailActivity target, View source) {
    this.target = target;

    target.lvLinkDetail = Utils.findRequiredViewAsType(source, R.id.lv_link_detail, "field 'lvLinkDetail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCameraDetailActivity target = this.target;
    // Calling unbind twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLinkDetail = null;
  }
}
