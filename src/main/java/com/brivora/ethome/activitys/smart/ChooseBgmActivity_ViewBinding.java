/*
 * Connects ChooseBgmActivity to its layout by looking up the toolbar title and the list by id into
 * the activity's fields. It also routes clicks on the toolbar left button to onViewClicked. unbind
 * clears those fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.brivora.ethome.activitys.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ChooseBgmActivity_ViewBinding implements Unbinder {
  private ChooseBgmActivity target;

  private View btToolbarLeft;

  @UiThread
  public ChooseBgmActivity_ViewBinding(ChooseBgmActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBgmActivity_ViewBinding(final ChooseBgmActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_rl, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onViewClicked'");
    btToolbarLeft = view;
    // The clicked view is passed on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBgmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarName = null;
    target.mRecyclerView = null;

    // The listener is removed as well as the reference, so the button no longer calls back into
    // the activity.
    btToolbarLeft.setOnClickListener(null);
    btToolbarLeft = null;
  }
}
