/*
 * Binds the registration screen's views into a RegisteredActivity. It finds the phone,
 * verification-code, password and share-code inputs and four clickable views in a root view, and
 * writes them into the activity's fields. Every click is routed to the activity's single onClick
 * through Butterknife's DebouncingOnClickListener, which debounces repeated clicks. The clickable
 * views are also kept in this object so that unbind can detach their listeners. unbind works once
 * per instance; a second call throws IllegalStateException.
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

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisteredActivity target;

  /**
   * Holds the sendYZ view so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View view2131297138;

  private View view2131296496;

  private View view2131297048;

  private View view2131296985;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.rg_phone, "field 'phone'", EditText.class);
    // Clickable views are looked up once, cast into the activity field, and then remembered below
    // for unbind.
    view = Utils.findRequiredView(source, R.id.sendYZ, "field 'sendYZ' and method 'onClick'");
    target.sendYZ = Utils.castView(view, R.id.sendYZ, "field 'sendYZ'", TextView.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity must tell the views apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.YZ = Utils.findRequiredViewAsType(source, R.id.YZ, "field 'YZ'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dumiao, "field 'duMiao' and method 'onClick'");
    target.duMiao = Utils.castView(view, R.id.dumiao, "field 'duMiao'", TextView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pw = Utils.findRequiredViewAsType(source, R.id.rg_pw, "field 'pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rg_xianshi, "field 'xianshi' and method 'onClick'");
    target.xianshi = Utils.castView(view, R.id.rg_xianshi, "field 'xianshi'", ImageView.class);
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareCode = Utils.findRequiredViewAsType(source, R.id.rg_code, "field 'shareCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registered_btn, "field 'registered' and method 'onClick'");
    target.registered = Utils.castView(view, R.id.registered_btn, "field 'registered'", Button.class);
    view2131296985 = view;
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
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails at the check above even if
    // this one is interrupted.
    this.target = null;

    target.phone = null;
    target.sendYZ = null;
    target.YZ = null;
    target.duMiao = null;
    target.pw = null;
    target.xianshi = null;
    target.shareCode = null;
    target.registered = null;

    // Removing the listener drops the view's reference to the listener, which calls back into the
    // activity.
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
  }
}
