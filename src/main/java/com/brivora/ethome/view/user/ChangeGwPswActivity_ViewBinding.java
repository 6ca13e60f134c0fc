/*
 * Butter Knife binding for ChangeGwPswActivity. It fills the activity's two password fields, two
 * eye icons and submit button from the root view. The icons and the button get debounced click
 * listeners that forward to the activity's onClick. unbind clears the fields and listeners and may
 * run only once.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ChangeGwPswActivity_ViewBinding implements Unbinder {
  private ChangeGwPswActivity target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131296923;

  private View view2131296909;

  private View view2131296412;

  @UiThread
  public ChangeGwPswActivity_ViewBinding(ChangeGwPswActivity target) {
    // Uses the decor view as root, so the activity must have called setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGwPswActivity_ViewBinding(final ChangeGwPswActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with IllegalStateException if the layout has no such id or the view is
    // not an EditText.
    target.old_pw = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'old_pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.old_show, "field 'old_show' and method 'onClick'");
    target.old_show = Utils.castView(view, R.id.old_show, "field 'old_show'", ImageView.class);
    view2131296923 = view;
    // Debounced: a click that arrives before the main thread re-enables clicking after the
    // previous one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.new_pw = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'new_pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_show, "field 'new_show' and method 'onClick'");
    target.new_show = Utils.castView(view, R.id.new_show, "field 'new_show'", ImageView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changpw_complete, "field 'pw_complete' and method 'onClick'");
    target.pw_complete = Utils.castView(view, R.id.changpw_complete, "field 'pw_complete'", Button.class);
    view2131296412 = view;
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
    ChangeGwPswActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_pw = null;
    target.old_show = null;
    target.new_pw = null;
    target.new_show = null;
    target.pw_complete = null;

    // Detaching the listeners removes the views' hold on the activity through target.
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
