/*
 * Binds only SelectRoomToChangeActivity's listView field, from the view with id roomToShare, and
 * clears it in unbind. There is no click wiring here because that activity installs its own
 * confirm listener through setRightButtonClickListener.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectRoomToChangeActivity_ViewBinding implements Unbinder {
  private SelectRoomToChangeActivity target;

  @UiThread
  public SelectRoomToChangeActivity_ViewBinding(SelectRoomToChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoomToChangeActivity_ViewBinding(SelectRoomToChangeActivity target, View source) {
    this.target = target;

    // Throws at bind time if roomToShare is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.roomToShare, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoomToChangeActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
