/*
 * Binds RouterSetActivity's views and routes six clickable views to its single onClick through
 * Butterknife's DebouncingOnClickListener. It sets eight activity fields. The toolbar button,
 * network name and mode-setting views are only looked up and get no listener here. The guest
 * settings view gets a listener but no field. The six clickable views are kept here so that unbind
 * can detach their listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class RouterSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is what the repeated-unbind check tests.
   */
  private RouterSetActivity target;

  /**
   * Holds the network mode row for unbind, since the activity's field is cleared first.
   */
  private View view2131296904;

  private View view2131296906;

  private View view2131296411;

  private View view2131296979;

  private View view2131296968;

  private View view2131296610;

  @UiThread
  public RouterSetActivity_ViewBinding(RouterSetActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterSetActivity_ViewBinding(final RouterSetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a Button; the quoted text only labels the
    // error.
    target.bt_toolbar_right = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right, "field 'bt_toolbar_right'", Button.class);
    target.network_name = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'network_name'", TextView.class);
    // Found once, cast into the activity field, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.network_mode, "field 'network_mode' and method 'onClick'");
    target.network_mode = Utils.castView(view, R.id.network_mode, "field 'network_mode'", RelativeLayout.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_settings, "field 'network_settings' and method 'onClick'");
    target.network_settings = Utils.castView(view, R.id.network_settings, "field 'network_settings'", TextView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.model_setting = Utils.findRequiredViewAsType(source, R.id.model_setting, "field 'model_setting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chang_gw, "field 'chang_gw' and method 'onClick'");
    target.chang_gw = Utils.castView(view, R.id.chang_gw, "field 'chang_gw'", TextView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recovery_router, "field 'recovery_router' and method 'onClick'");
    target.recovery_router = Utils.castView(view, R.id.recovery_router, "field 'recovery_router'", TextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reStartGw, "field 'reStartGw' and method 'onClick'");
    target.reStartGw = Utils.castView(view, R.id.reStartGw, "field 'reStartGw'", TextView.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The guest settings view is looked up only to attach the listener; the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.guest_settings, "method 'onClick'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call fails at the null check.
    this.target = null;

    target.bt_toolbar_right = null;
    target.network_name = null;
    target.network_mode = null;
    target.network_settings = null;
    target.model_setting = null;
    target.chang_gw = null;
    target.recovery_router = null;
    target.reStartGw = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    // The guest settings view is released only here, because it has no activity field to clear.
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
