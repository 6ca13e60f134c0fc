/*
 * Wires InitialinterfaceActivity's three views: each is fetched by id, cast into its field and
 * given a debouncing click listener that forwards to the activity's onClick. The views are also
 * kept in this object's own fields so that unbind can remove the listeners after the activity's
 * fields have been cleared.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class InitialinterfaceActivity_ViewBinding implements Unbinder {
  private InitialinterfaceActivity target;

  private View toRegisteredView;

  private View initLoginView;

  private View initTasteView;

  @UiThread
  public InitialinterfaceActivity_ViewBinding(InitialinterfaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitialinterfaceActivity_ViewBinding(final InitialinterfaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.toregistered, "field 'toRegistered' and method 'onClick'");
    target.toRegistered = Utils.castView(view, R.id.toregistered, "field 'toRegistered'", TextView.class);
    toRegisteredView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has run
    // its posted re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.init_login, "field 'init_login' and method 'onClick'");
    target.init_login = Utils.castView(view, R.id.init_login, "field 'init_login'", Button.class);
    initLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.init_taste, "field 'init_taste' and method 'onClick'");
    target.init_taste = Utils.castView(view, R.id.init_taste, "field 'init_taste'", Button.class);
    initTasteView = view;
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
    InitialinterfaceActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toRegistered = null;
    target.init_login = null;
    target.init_taste = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    toRegisteredView.setOnClickListener(null);
    toRegisteredView = null;
    initLoginView.setOnClickListener(null);
    initLoginView = null;
    initTasteView.setOnClickListener(null);
    initTasteView = null;
  }
}
