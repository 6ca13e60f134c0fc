/*
 * Binds ChangeRemoterPasswordActivity's toolbar button, serial-number label and two password
 * fields, and sends button clicks to the activity's onClick. The constructor finds each required
 * view under the root, casts it to its declared type and stores it on the activity. unbind nulls
 * those fields and detaches the listener, and it must be called only once.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ChangeRemoterPasswordActivity_ViewBinding implements Unbinder {
  private ChangeRemoterPasswordActivity target;

  private View view2131296340;

  @UiThread
  public ChangeRemoterPasswordActivity_ViewBinding(ChangeRemoterPasswordActivity target) {
    // Without an explicit root, the decor view lets the lookups reach every view in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRemoterPasswordActivity_ViewBinding(final ChangeRemoterPasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mBtToolbarRight field and the onClick binding, and it throws if
    // the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    // The view is kept only so that unbind can remove the listener.
    view2131296340 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send two
    // modPasswd requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sn1 = Utils.findRequiredViewAsType(source, R.id.sn, "field 'sn1'", TextView.class);
    target.first_password = Utils.findRequiredViewAsType(source, R.id.first_password, "field 'first_password'", EditText.class);
    target.second_password = Utils.findRequiredViewAsType(source, R.id.second_password, "field 'second_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRemoterPasswordActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtToolbarRight = null;
    target.sn1 = null;
    target.first_password = null;
    target.second_password = null;

    // Removing the listener lets the activity be released.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
