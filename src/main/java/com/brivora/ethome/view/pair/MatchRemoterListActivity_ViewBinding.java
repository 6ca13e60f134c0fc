/*
 * Binds MatchRemoterListActivity's list view and sends clicks on bt_toolbar_right, through a
 * debouncing listener, to its onClick. unbind clears the field and detaches that listener. The
 * clickable view is kept in view2131624909 so that unbind can still reach it after construction.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class MatchRemoterListActivity_ViewBinding implements Unbinder {
  private MatchRemoterListActivity target;

  private View view2131624909;

  @UiThread
  public MatchRemoterListActivity_ViewBinding(MatchRemoterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchRemoterListActivity_ViewBinding(final MatchRemoterListActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ListView.
    target.lv_match_remoter_list = Utils.findRequiredViewAsType(source, R.id.lv_match_remoter_list, "field 'lv_match_remoter_list'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131624909 = view;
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
    MatchRemoterListActivity target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_match_remoter_list = null;

    view2131624909.setOnClickListener(null);
    view2131624909 = null;
  }
}
