/*
 * Finds the required ListView for CanBindCameraDevicesActivity inside the given view, or inside
 * the activity's decor view by default, and stores it in the activity's field; unbind clears that
 * field again.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CanBindCameraDevicesActivity_ViewBinding implements Unbinder {
  private CanBindCameraDevicesActivity target;

  @UiThread
  public CanBindCameraDevicesActivity_ViewBinding(CanBindCameraDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanBindCameraDevicesActivity_ViewBinding(CanBindCameraDevicesActivity target,
      View source) {
    this.target = target;

    target.lvLinkDetail = Utils.findRequiredViewAsType(source, R.id.lv_link_detail, "field 'lvLinkDetail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanBindCameraDevicesActivity target = this.target;
    // A second unbind call throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLinkDetail = null;
  }
}
