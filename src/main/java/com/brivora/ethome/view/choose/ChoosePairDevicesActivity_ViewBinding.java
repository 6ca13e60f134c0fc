/*
 * Butter Knife binding for the pairing chooser. It looks up the list view and stores it in the
 * activity's listView field, and it routes taps on the right toolbar button to onClick through a
 * debouncing listener. unbind undoes both and can run only once.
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

public class ChoosePairDevicesActivity_ViewBinding implements Unbinder {
  private ChoosePairDevicesActivity target;

  /**
   * Holds the bound button so unbind can detach its click listener.
   */
  private View view2131296340;

  @UiThread
  public ChoosePairDevicesActivity_ViewBinding(ChoosePairDevicesActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePairDevicesActivity_ViewBinding(final ChoosePairDevicesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131296340 = view;
    // The debouncing listener drops quick repeat taps, so one press starts one pairing flow.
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
    ChoosePairDevicesActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
