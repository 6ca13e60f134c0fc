/*
 * Connects ForgetPasswordActivity's ButterKnife-annotated fields to views under a root view and
 * routes clicks on four of them to its onClick. The constructor finds each required view by id,
 * casts it to the field's type and, for clickable ones, installs a DebouncingOnClickListener while
 * keeping the view so the listener can be removed later. unbind nulls the target's fields,
 * detaches the listeners and throws IllegalStateException if called a second time.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View sendYZView;

  private View duMiaoView;

  private View xianshiView;

  private View forgetPasswordView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // ForgetPasswordActivity binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the quoted text names the field in that
    // error message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.forgetpassword_phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendYZ, "field 'sendYZ' and method 'onClick'");
    target.sendYZ = Utils.castView(view, R.id.sendYZ, "field 'sendYZ'", TextView.class);
    sendYZView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, then passes the clicked view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.YZ = Utils.findRequiredViewAsType(source, R.id.YZ, "field 'YZ'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dumiao, "field 'duMiao' and method 'onClick'");
    target.duMiao = Utils.castView(view, R.id.dumiao, "field 'duMiao'", TextView.class);
    duMiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pw = Utils.findRequiredViewAsType(source, R.id.forgetpassword_pw, "field 'pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgetpassword_xianshi, "field 'xianshi' and method 'onClick'");
    target.xianshi = Utils.castView(view, R.id.forgetpassword_xianshi, "field 'xianshi'", ImageView.class);
    xianshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpassword_btn, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forgetpassword_btn, "field 'forgetPassword'", Button.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.sendYZ = null;
    target.YZ = null;
    target.duMiao = null;
    target.pw = null;
    target.xianshi = null;
    target.forgetPassword = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    sendYZView.setOnClickListener(null);
    sendYZView = null;
    duMiaoView.setOnClickListener(null);
    duMiaoView = null;
    xianshiView.setOnClickListener(null);
    xianshiView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
