/*
 * Attaches debouncing click listeners to ManageRepeaterActivity's two menu rows, each forwarding
 * to onViewClicked, and detaches them again in unbind. No fields of the activity are injected.
 */
package com.brivora.ethome.activitys.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ManageRepeaterActivity_ViewBinding implements Unbinder {
  private ManageRepeaterActivity target;

  /**
   * Stored so unbind can remove the listener from this row.
   */
  private View view2131296738;

  private View view2131296733;

  @UiThread
  public ManageRepeaterActivity_ViewBinding(ManageRepeaterActivity target) {
    // The single-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageRepeaterActivity_ViewBinding(final ManageRepeaterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_select_repeater, "method 'onViewClicked'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_device_list, "method 'onViewClicked'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageRepeaterActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops clicks from reaching an activity that is being torn down.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
