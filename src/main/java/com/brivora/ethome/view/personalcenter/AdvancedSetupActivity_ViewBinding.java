/*
 * Binds the top_list_view ListView into AdvancedSetupActivity.topListView, from the activity's
 * decor view or from a given root view, and clears that field again on unbind. unbind works only
 * once, because it nulls target and a second call throws IllegalStateException.
 */
package com.brivora.ethome.view.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AdvancedSetupActivity_ViewBinding implements Unbinder {
  private AdvancedSetupActivity target;

  @UiThread
  public AdvancedSetupActivity_ViewBinding(AdvancedSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSetupActivity_ViewBinding(AdvancedSetupActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not a
    // ListView.
    target.topListView = Utils.findRequiredViewAsType(source, R.id.top_list_view, "field 'topListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topListView = null;
  }
}
