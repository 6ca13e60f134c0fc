/*
 * Binds AddDeviceToHostActivity's listView and routes taps on the right toolbar button to its
 * onClick; unbind undoes both and clears the target.
 */
package com.brivora.ethome.view.deviceconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AddDeviceToHostActivity_ViewBinding implements Unbinder {
  private AddDeviceToHostActivity target;

  /**
   * Kept so unbind can detach the click listener from the toolbar button.
   */
  private View view2131296340;

  @UiThread
  public AddDeviceToHostActivity_ViewBinding(AddDeviceToHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceToHostActivity_ViewBinding(final AddDeviceToHostActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the view, naming the field or method in the
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131296340 = view;
    // A debouncing listener drops a tap that comes right after another, so one press does not send
    // the group data twice.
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
    AddDeviceToHostActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
