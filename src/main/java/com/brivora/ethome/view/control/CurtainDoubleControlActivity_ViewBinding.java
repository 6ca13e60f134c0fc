/*
 * Binds the curtain activity's image views and content layout to its fields, and routes clicks on
 * three views to the activity's single onClick. The constructor finds each view under the given
 * root and assigns it to the activity. It also keeps each clickable view in a private field so
 * that unbind can later remove its listener. unbind works once per binding, and a second call
 * throws.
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

public class CurtainDoubleControlActivity_ViewBinding implements Unbinder {
  private CurtainDoubleControlActivity target;

  private View view2131296335;

  private View view2131296337;

  private View view2131296340;

  @UiThread
  public CurtainDoubleControlActivity_ViewBinding(CurtainDoubleControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainDoubleControlActivity_ViewBinding(final CurtainDoubleControlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted string only names the field in that error message.
    target.iv_curtain_sha_left = Utils.findRequiredViewAsType(source, R.id.iv_curtain_sha_left, "field 'iv_curtain_sha_left'", ImageView.class);
    target.iv_curtain_sha_right = Utils.findRequiredViewAsType(source, R.id.iv_curtain_sha_right, "field 'iv_curtain_sha_right'", ImageView.class);
    target.iv_curtain_bu_left = Utils.findRequiredViewAsType(source, R.id.iv_curtain_bu_left, "field 'iv_curtain_bu_left'", ImageView.class);
    target.iv_curtain_bu_right = Utils.findRequiredViewAsType(source, R.id.iv_curtain_bu_right, "field 'iv_curtain_bu_right'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_curtain_close, "field 'bt_curtain_close' and method 'onClick'");
    target.bt_curtain_close = Utils.castView(view, R.id.bt_curtain_close, "field 'bt_curtain_close'", ImageView.class);
    view2131296335 = view;
    // DebouncingOnClickListener passes each accepted click to doClick and drops clicks that follow
    // in rapid succession. All three handlers call the same onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_curtain_open, "field 'bt_curtain_open' and method 'onClick'");
    target.bt_curtain_open = Utils.castView(view, R.id.bt_curtain_open, "field 'bt_curtain_open'", ImageView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity has no field for bt_toolbar_right, so only its listener is set here. The view
    // is still kept so that unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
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
    CurtainDoubleControlActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_curtain_sha_left = null;
    target.iv_curtain_sha_right = null;
    target.iv_curtain_bu_left = null;
    target.iv_curtain_bu_right = null;
    target.rl_content = null;
    target.bt_curtain_close = null;
    target.bt_curtain_open = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // stop holding it after unbinding.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
