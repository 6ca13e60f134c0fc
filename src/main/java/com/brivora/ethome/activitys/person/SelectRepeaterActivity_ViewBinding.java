/*
 * Connects SelectRepeaterActivity to its layout by storing the RecyclerView with id rl in
 * mRecyclerView and forwarding clicks on bt_toolbar_right to onViewClicked. unbind undoes both.
 */
package com.brivora.ethome.activitys.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectRepeaterActivity_ViewBinding implements Unbinder {
  private SelectRepeaterActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131296340;

  @UiThread
  public SelectRepeaterActivity_ViewBinding(SelectRepeaterActivity target) {
    // The activity's decor view is the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRepeaterActivity_ViewBinding(final SelectRepeaterActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onViewClicked'");
    view2131296340 = view;
    // The debouncing listener drops clicks that arrive in quick succession before they reach
    // onViewClicked.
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
    SelectRepeaterActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
