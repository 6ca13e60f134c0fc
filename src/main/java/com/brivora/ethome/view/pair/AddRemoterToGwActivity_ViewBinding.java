/*
 * Binds the views of AddRemoterToGwActivity to its fields and sends clicks on the toolbar's right
 * button to the activity's onClick. The constructor looks up each required view under a root view,
 * casts it and stores it on the activity, and keeps the clickable view so it can be detached
 * later. unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AddRemoterToGwActivity_ViewBinding implements Unbinder {
  private AddRemoterToGwActivity target;

  private View view2131296340;

  @UiThread
  public AddRemoterToGwActivity_ViewBinding(AddRemoterToGwActivity target) {
    // With no root given, the lookup searches the activity window's decor view, which covers every
    // view the activity has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRemoterToGwActivity_ViewBinding(final AddRemoterToGwActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error, so a layout without this button fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'btToolbarRight' and method 'onClick'");
    target.btToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
    // The view is kept only so that unbind can remove the click listener.
    view2131296340 = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remoter_id = Utils.findRequiredViewAsType(source, R.id.remoter_id, "field 'remoter_id'", TextView.class);
    target.remoter_password = Utils.findRequiredViewAsType(source, R.id.remoter_password, "field 'remoter_password'", EditText.class);
    target.remoter_input = Utils.findRequiredViewAsType(source, R.id.remoter_input, "field 'remoter_input'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemoterToGwActivity target = this.target;
    // Clearing target right after this check makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btToolbarRight = null;
    target.remoter_id = null;
    target.remoter_password = null;
    target.remoter_input = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
