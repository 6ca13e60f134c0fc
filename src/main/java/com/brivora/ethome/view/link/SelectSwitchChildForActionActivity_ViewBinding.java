/*
 * Binds the activity's expandable list to its elvChildSwitchs field by resource id, and clears
 * that field on unbind.
 */
package com.brivora.ethome.view.link;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectSwitchChildForActionActivity_ViewBinding implements Unbinder {
  private SelectSwitchChildForActionActivity target;

  @UiThread
  public SelectSwitchChildForActionActivity_ViewBinding(SelectSwitchChildForActionActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSwitchChildForActionActivity_ViewBinding(SelectSwitchChildForActionActivity target,
      View source) {
    this.target = target;

    target.elvChildSwitchs = Utils.findRequiredViewAsType(source, R.id.elv_child_switchs, "field 'elvChildSwitchs'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSwitchChildForActionActivity target = this.target;
    // target is nulled by the first unbind, so calling unbind again always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvChildSwitchs = null;
  }
}
