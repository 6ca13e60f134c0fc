/*
 * Connects ReStartGwActivity's annotated fields to views found under a root view and forwards
 * clicks on the row and the button to the activity's onClick. The one-argument constructor uses
 * the window's decor view as that root. unbind clears the fields and removes both listeners; it
 * works once, and a second call throws.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ReStartGwActivity_ViewBinding implements Unbinder {
  private ReStartGwActivity target;

  private View reStartLl2View;
  private View reStartBtnView;

  @UiThread
  public ReStartGwActivity_ViewBinding(ReStartGwActivity target) {
    // Using the decor view as the root lets the lookups find views anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReStartGwActivity_ViewBinding(final ReStartGwActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has the wrong type; the quoted text names the
    // field in the error message.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reStart_ll2, "field 'reStart_ll2' and method 'onClick'");
    target.reStart_ll2 = Utils.castView(view, R.id.reStart_ll2, "field 'reStart_ll2'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    reStartLl2View = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reStart_btn, "field 'reStartBtn' and method 'onClick'");
    target.reStartBtn = Utils.castView(view, R.id.reStart_btn, "field 'reStartBtn'", Button.class);
    reStartBtnView = view;
    // Same forwarding for the button, which is the only view onClick actually handles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reStart_last = Utils.findRequiredViewAsType(source, R.id.reStart_last, "field 'reStart_last'", TextView.class);
    target.reStart_now = Utils.findRequiredViewAsType(source, R.id.reStart_now, "field 'reStart_now'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReStartGwActivity target = this.target;
    // Nulling target first makes a repeat call fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll1 = null;
    target.reStart_ll2 = null;
    target.reStartBtn = null;
    target.reStart_last = null;
    target.reStart_now = null;

    // Listeners are removed so the detached views no longer reach the activity.
    reStartLl2View.setOnClickListener(null);
    reStartLl2View = null;
    reStartBtnView.setOnClickListener(null);
    reStartBtnView = null;
  }
}
