/*
 * Connects AddGateWayActivity's two TextView fields to their layout views and forwards clicks on
 * both to its onClick. The constructor looks up each view under a root and fails if a view is
 * missing or has the wrong type. It keeps the views so that unbind can later remove the listeners
 * and clear the activity's fields.
 */
package com.brivora.ethome.view.gw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AddGateWayActivity_ViewBinding implements Unbinder {
  private AddGateWayActivity target;

  private View addGateWayClickView;
  private View addGateWayNewClickView;

  @UiThread
  public AddGateWayActivity_ViewBinding(AddGateWayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGateWayActivity_ViewBinding(final AddGateWayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_gateway, "field 'addGateWay' and method 'onClick'");
    target.addGateWay = Utils.castView(view, R.id.add_gateway, "field 'addGateWay'", TextView.class);
    addGateWayClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_gateway_new, "field 'addGateWayNew' and method 'onClick'");
    target.addGateWayNew = Utils.castView(view, R.id.add_gateway_new, "field 'addGateWayNew'", TextView.class);
    addGateWayNewClickView = view;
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
    AddGateWayActivity target = this.target;
    // A null target marks a binding that has already been cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addGateWay = null;
    target.addGateWayNew = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    addGateWayClickView.setOnClickListener(null);
    addGateWayClickView = null;
    addGateWayNewClickView.setOnClickListener(null);
    addGateWayNewClickView = null;
  }
}
