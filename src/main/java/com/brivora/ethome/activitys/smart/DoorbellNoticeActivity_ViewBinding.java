/*
 * Connects DoorbellNoticeActivity to its layout by putting the device label into tvDeviceType.
 * Clicks on both the connect area and the hang-up area go to onViewClicked, which tells them apart
 * by id. Both clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.brivora.ethome.activitys.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class DoorbellNoticeActivity_ViewBinding implements Unbinder {
  private DoorbellNoticeActivity target;

  private View layoutConnect;

  private View layoutHang;

  @UiThread
  public DoorbellNoticeActivity_ViewBinding(DoorbellNoticeActivity target) {
    // Views are searched under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellNoticeActivity_ViewBinding(final DoorbellNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    // Both areas share one handler method, so each listener forwards the clicked view itself
    // rather than a fixed action.
    view = Utils.findRequiredView(source, R.id.layout_connect, "method 'onViewClicked'");
    layoutConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hang, "method 'onViewClicked'");
    layoutHang = view;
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
    DoorbellNoticeActivity target = this.target;
    // unbind may run only once; after it, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceType = null;

    // Listeners are cleared as well as the references, so neither area calls back into the
    // activity after unbinding.
    layoutConnect.setOnClickListener(null);
    layoutConnect = null;
    layoutHang.setOnClickListener(null);
    layoutHang = null;
  }
}
