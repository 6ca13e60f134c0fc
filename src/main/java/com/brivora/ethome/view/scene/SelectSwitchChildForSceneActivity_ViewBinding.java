/*
 * Looks up the child-switch ExpandableListView in the activity's view tree and stores it in the
 * activity's elvChildSwitchs field, then clears that field again on unbind.
 */
package com.brivora.ethome.view.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectSwitchChildForSceneActivity_ViewBinding implements Unbinder {
  private SelectSwitchChildForSceneActivity target;

  @UiThread
  public SelectSwitchChildForSceneActivity_ViewBinding(SelectSwitchChildForSceneActivity target) {
    // The window's decor view is used as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSwitchChildForSceneActivity_ViewBinding(SelectSwitchChildForSceneActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // field description in the message names the field.
    target.elvChildSwitchs = Utils.findRequiredViewAsType(source, R.id.elv_child_switchs, "field 'elvChildSwitchs'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSwitchChildForSceneActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvChildSwitchs = null;
  }
}
