/*
 * Looks up the activity's invite-code input and confirm button by id, from the window's decor view
 * unless another root is given, and stores them in its fields. The lookup throws if a view is
 * missing or has the wrong type.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class GetConfigureActivity_ViewBinding implements Unbinder {
  private GetConfigureActivity target;

  @UiThread
  public GetConfigureActivity_ViewBinding(GetConfigureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetConfigureActivity_ViewBinding(GetConfigureActivity target, View source) {
    this.target = target;

    target.shareCode = Utils.findRequiredViewAsType(source, R.id.shared_code, "field 'shareCode'", EditText.class);
    target.shareCode_ensure = Utils.findRequiredViewAsType(source, R.id.sharecode_ensure, "field 'shareCode_ensure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetConfigureActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareCode = null;
    target.shareCode_ensure = null;
  }
}
