/*
 * Binds MatchRemoterActivity's three text views from its layout into the activity's fields and
 * clears them again in unbind. No click listeners are attached here.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class MatchRemoterActivity_ViewBinding implements Unbinder {
  private MatchRemoterActivity target;

  @UiThread
  public MatchRemoterActivity_ViewBinding(MatchRemoterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchRemoterActivity_ViewBinding(MatchRemoterActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView, so the layout must
    // contain all three views.
    target.tv_remotertips = Utils.findRequiredViewAsType(source, R.id.tv_remotertips, "field 'tv_remotertips'", TextView.class);
    target.try_again = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'try_again'", TextView.class);
    target.tv_remoter_matchmessage = Utils.findRequiredViewAsType(source, R.id.tv_remoter_matchmessage, "field 'tv_remoter_matchmessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchRemoterActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remotertips = null;
    target.try_again = null;
    target.tv_remoter_matchmessage = null;
  }
}
