/*
 * Connects SelectRoomToShareActivity's listView field, from the view with id roomToShare, and its
 * toolbar right button, and clears both in unbind. The activity's initView sets an adapter on
 * listView, so the binding must happen before it, as onCreate does. Button clicks pass through a
 * debouncing listener into the activity's onClick, which gathers the checked ids and may open the
 * phone number dialog.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectRoomToShareActivity_ViewBinding implements Unbinder {
  private SelectRoomToShareActivity target;

  private View toolbarRightView;

  @UiThread
  public SelectRoomToShareActivity_ViewBinding(SelectRoomToShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoomToShareActivity_ViewBinding(final SelectRoomToShareActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if roomToShare is absent or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.roomToShare, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    // Rapid repeat taps are dropped, so a quick double tap does not open the dialog twice.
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
    SelectRoomToShareActivity target = this.target;
    // Unbinding an already-cleared binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Removing the listener drops the button's reference to the activity.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
