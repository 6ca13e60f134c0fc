/*
 * Wires ChangeWifiPwdActivity's two text fields and its two clickable views, and sends both clicks
 * to onViewClicked through debouncing listeners. unbind reverses this and may be called only once.
 */
package com.brivora.ethome.activitys.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ChangeWifiPwdActivity_ViewBinding implements Unbinder {
  private ChangeWifiPwdActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View view2131296736;

  private View view2131296340;

  @UiThread
  public ChangeWifiPwdActivity_ViewBinding(ChangeWifiPwdActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWifiPwdActivity_ViewBinding(final ChangeWifiPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_history, "method 'onViewClicked'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onViewClicked'");
    view2131296340 = view;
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
    ChangeWifiPwdActivity target = this.target;
    // A second call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops this object's references to the activity and its
    // views.
    target.etSsid = null;
    target.etPwd = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
