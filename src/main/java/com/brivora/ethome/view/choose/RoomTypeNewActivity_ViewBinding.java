/*
 * Connects RoomTypeNewActivity's listView field and its toolbar right button to the activity, and
 * undoes both in unbind. The one-argument constructor looks views up from the window's decor view,
 * so it only works after the content view is set. Clicks pass through DebouncingOnClickListener,
 * which drops rapid repeat clicks, before reaching onClick.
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

public class RoomTypeNewActivity_ViewBinding implements Unbinder {
  private RoomTypeNewActivity target;

  private View toolbarRightView;

  @UiThread
  public RoomTypeNewActivity_ViewBinding(RoomTypeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomTypeNewActivity_ViewBinding(final RoomTypeNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks a ListView with this id, so a missing view
    // fails at bind time rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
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
    RoomTypeNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
