/*
 * Connects BindGateWayActivity's name field, password field and bind button to their layout views,
 * and forwards bind clicks through a debouncing listener to the activity's onClick. The button
 * view is kept so that unbind can remove its listener after the fields are cleared.
 */
package com.brivora.ethome.view.gw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class BindGateWayActivity_ViewBinding implements Unbinder {
  private BindGateWayActivity target;

  private View bindClickView;

  @UiThread
  public BindGateWayActivity_ViewBinding(BindGateWayActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindGateWayActivity_ViewBinding(final BindGateWayActivity target, View source) {
    this.target = target;

    View view;
    target.gwName = Utils.findRequiredViewAsType(source, R.id.name_gw, "field 'gwName'", EditText.class);
    target.gwPsw = Utils.findRequiredViewAsType(source, R.id.psw_gw, "field 'gwPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind, "field 'bindButton' and method 'onClick'");
    target.bindButton = Utils.castView(view, R.id.bind, "field 'bindButton'", Button.class);
    bindClickView = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so one quick
    // double tap starts one validation.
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
    BindGateWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gwName = null;
    target.gwPsw = null;
    target.bindButton = null;

    bindClickView.setOnClickListener(null);
    bindClickView = null;
  }
}
