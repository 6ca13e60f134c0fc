/*
 * Connects CurtainControlActivity's annotated fields to views found under a root view and sends
 * clicks on the close, open and toolbar-right views to its onClick. unbind reverses this by
 * nulling those fields and detaching the listeners.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CurtainControlActivity_ViewBinding implements Unbinder {
  private CurtainControlActivity target;

  private View btCurtainOpenView;
  private View btCurtainCloseView;
  private View toolbarRightView;

  @UiThread
  public CurtainControlActivity_ViewBinding(CurtainControlActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainControlActivity_ViewBinding(final CurtainControlActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the text names the
    // field in that error.
    target.iv_curtain_left = Utils.findRequiredViewAsType(source, R.id.iv_curtain_left, "field 'iv_curtain_left'", ImageView.class);
    target.iv_curtain_right = Utils.findRequiredViewAsType(source, R.id.iv_curtain_right, "field 'iv_curtain_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_curtain_close, "field 'bt_curtain_close' and method 'onClick'");
    target.bt_curtain_close = Utils.castView(view, R.id.bt_curtain_close, "field 'bt_curtain_close'", ImageView.class);
    btCurtainCloseView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_curtain_open, "field 'bt_curtain_open' and method 'onClick'");
    target.bt_curtain_open = Utils.castView(view, R.id.bt_curtain_open, "field 'bt_curtain_open'", ImageView.class);
    btCurtainOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // The toolbar button has no field; only its view is kept so unbind can detach its listener.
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
    CurtainControlActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_curtain_left = null;
    target.iv_curtain_right = null;
    target.bt_curtain_close = null;
    target.bt_curtain_open = null;
    target.rl_content = null;

    // Removing the listeners stops the views from referring back to the activity.
    btCurtainCloseView.setOnClickListener(null);
    btCurtainCloseView = null;
    btCurtainOpenView.setOnClickListener(null);
    btCurtainOpenView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
