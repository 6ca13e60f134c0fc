/*
 * Binds AddRoomActivityNew's list view and routes clicks on the toolbar's right button to its
 * onClick. The button gets no field, only a click binding. unbind clears the list field and the
 * listener, and a second call throws.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AddRoomActivityNew_ViewBinding implements Unbinder {
  private AddRoomActivityNew target;

  private View view2131296340;

  @UiThread
  public AddRoomActivityNew_ViewBinding(AddRoomActivityNew target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoomActivityNew_ViewBinding(final AddRoomActivityNew target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_addRoom, "field 'listView'", ListView.class);
    // Only a method is bound to this view, so the description mentions only 'onClick'.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    // The view is stored solely so that unbind can detach its listener.
    view2131296340 = view;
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
    AddRoomActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
