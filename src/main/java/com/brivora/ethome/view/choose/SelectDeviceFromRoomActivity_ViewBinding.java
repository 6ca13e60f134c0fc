/*
 * Connects SelectDeviceFromRoomActivity's expandableListView field to the view with id
 * expand_list_View and forwards toolbar right-button clicks to the activity's onClick. unbind
 * clears the field, removes the listener and makes any later unbind throw. The one-argument
 * constructor reads from the window's decor view, so it needs the activity's layout to be set
 * first.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectDeviceFromRoomActivity_ViewBinding implements Unbinder {
  private SelectDeviceFromRoomActivity target;

  private View toolbarRightView;

  @UiThread
  public SelectDeviceFromRoomActivity_ViewBinding(SelectDeviceFromRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceFromRoomActivity_ViewBinding(final SelectDeviceFromRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if that id is missing or is not an ExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list_View, "field 'expandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession before they reach
    // onClick.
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
    SelectDeviceFromRoomActivity target = this.target;
    // Once cleared, target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;

    // The listener is removed so the button no longer refers to the activity after unbinding.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
