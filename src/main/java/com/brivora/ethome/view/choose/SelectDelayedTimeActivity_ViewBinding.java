/*
 * Connects SelectDelayedTimeActivity's mListView field and its toolbar right button, and clears
 * both in unbind. Without this binding, mListView would stay null and initData would hand a null
 * list to the adapter. The button's clicks go through a debouncing listener into the activity's
 * onClick, which starts the delay-change request.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SelectDelayedTimeActivity_ViewBinding implements Unbinder {
  private SelectDelayedTimeActivity target;

  private View toolbarRightView;

  @UiThread
  public SelectDelayedTimeActivity_ViewBinding(SelectDelayedTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDelayedTimeActivity_ViewBinding(final SelectDelayedTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no ListView with id list_view.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    // Repeated taps in quick succession are dropped, which limits duplicate change requests from
    // one burst of clicks.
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
    SelectDelayedTimeActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Detaching the listener releases the button's hold on the activity.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
