/*
 * Connects CameraRecordListActivity's date label, current-date label and record list to layout
 * views by id, and forwards date-label clicks to onClick. unbind clears them and may be called
 * only once.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;

public class CameraRecordListActivity_ViewBinding implements Unbinder {
  private CameraRecordListActivity target;

  /**
   * Keeps the date label so unbind can remove its click listener.
   */
  private View view2131296368;

  @UiThread
  public CameraRecordListActivity_ViewBinding(CameraRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraRecordListActivity_ViewBinding(final CameraRecordListActivity target, View source) {
    this.target = target;

    View view;
    // Lookups are required, so a missing view or a wrong type fails during binding.
    view = Utils.findRequiredView(source, R.id.camera_pick_date, "field 'camera_pick_date' and method 'onClick'");
    target.camera_pick_date = Utils.castView(view, R.id.camera_pick_date, "field 'camera_pick_date'", TextView.class);
    view2131296368 = view;
    // The debouncing listener drops a repeated click while one is still being dispatched, so a
    // double tap does not open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.camera_record_list = Utils.findRequiredViewAsType(source, R.id.camera_record_list, "field 'camera_record_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraRecordListActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera_pick_date = null;
    target.current_time = null;
    target.camera_record_list = null;

    // Removing the listener releases the label's reference to the activity.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
  }
}
