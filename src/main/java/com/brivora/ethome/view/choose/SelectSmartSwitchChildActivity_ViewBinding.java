/*
 * Binds the activity's ListView field and releases it again, using Butter Knife's Unbinder
 * contract. The one-argument constructor looks the view up in the window's decor view. unbind
 * nulls both the field and the stored target, so a second call throws IllegalStateException.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectSmartSwitchChildActivity_ViewBinding implements Unbinder {
  private SelectSmartSwitchChildActivity target;

  @UiThread
  public SelectSmartSwitchChildActivity_ViewBinding(SelectSmartSwitchChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSmartSwitchChildActivity_ViewBinding(SelectSmartSwitchChildActivity target, View source) {
    this.target = target;

    // Finds list_true_room under source and casts it to ListView. The quoted field name is used in
    // the error raised when the view is missing.
    target.lvSelectThreeWitch = Utils.findRequiredViewAsType(source, R.id.list_true_room, "field 'lvSelectThreeWitch'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSmartSwitchChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSelectThreeWitch = null;
  }
}
