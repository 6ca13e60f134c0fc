/*
 * Binds the two SuitLines chart views of HuanJingJianCeHis to its fields by id and clears them
 * again on unbind.
 */
package com.brivora.ethome.view.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

import tech.linjiang.suitlines.SuitLines;

public class HuanJingJianCeHis_ViewBinding implements Unbinder {
  private HuanJingJianCeHis target;

  @UiThread
  public HuanJingJianCeHis_ViewBinding(HuanJingJianCeHis target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanJingJianCeHis_ViewBinding(HuanJingJianCeHis target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or has
    // the wrong type.
    target.mSuitlines = Utils.findRequiredViewAsType(source, R.id.suitlines, "field 'mSuitlines'", SuitLines.class);
    target.mSuitlines2 = Utils.findRequiredViewAsType(source, R.id.suitlines2, "field 'mSuitlines2'", SuitLines.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuanJingJianCeHis target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuitlines = null;
    target.mSuitlines2 = null;
  }
}
