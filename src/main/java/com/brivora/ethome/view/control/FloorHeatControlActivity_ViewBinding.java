/*
 * Looks up FloorHeatControlActivity's views and click handlers by id, assigns them to the
 * activity, and releases them again in unbind.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ACView;

public class FloorHeatControlActivity_ViewBinding implements Unbinder {
  private FloorHeatControlActivity target;

  /**
   * Kept so unbind can detach the click listeners from the two toolbar buttons.
   */
  private View view2131296340;

  private View view2131296339;

  @UiThread
  public FloorHeatControlActivity_ViewBinding(FloorHeatControlActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorHeatControlActivity_ViewBinding(final FloorHeatControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the view is missing or of another type, naming the field or method
    // in the message.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'btToolbarRight' and method 'onClick'");
    target.btToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
    view2131296340 = view;
    // Both toolbar buttons call target.onClick; the debouncing listener drops clicks that come in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.acView = Utils.findRequiredViewAsType(source, R.id.ac_view, "field 'acView'", ACView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onClick'");
    view2131296339 = view;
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
    FloorHeatControlActivity target = this.target;
    // A second unbind throws; fields are nulled and listeners removed so the views no longer reach
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btToolbarRight = null;
    target.acView = null;
    target.temperature = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
