/*
 * Binds the fragment's view: the constructor finds ll_pwd_list in the source view and assigns it
 * to mLlPwdList, throwing if it is missing or of another type.
 */
package com.brivora.ethome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;

public class LockFragment_ViewBinding implements Unbinder {
  private LockFragment target;

  @UiThread
  public LockFragment_ViewBinding(LockFragment target, View source) {
    this.target = target;

    target.mLlPwdList = Utils.findRequiredViewAsType(source, R.id.ll_pwd_list, "field 'mLlPwdList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPwdList = null;
  }
}
