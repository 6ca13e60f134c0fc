/*
 * Wires the activity's views and click handlers. The constructor finds the three required views
 * and stores them in the activity's fields. Clicks on the room icon and on the toolbar's right
 * button both go to the activity's single onClick, which tells them apart by view id. It must be
 * built after the layout is set, since lookups run against the view tree, and unbind undoes it
 * once.
 */
package com.brivora.ethome.view.deviceconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CentralAirConditionerConifgureActivity_ViewBinding implements Unbinder {
  private CentralAirConditionerConifgureActivity target;

  private View roomIconView;
  private View toolbarRightView;

  @UiThread
  public CentralAirConditionerConifgureActivity_ViewBinding(
      CentralAirConditionerConifgureActivity target) {
    // With no explicit root, lookups start at the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CentralAirConditionerConifgureActivity_ViewBinding(
      final CentralAirConditionerConifgureActivity target, View source) {
    this.target = target;

    View view;
    target.deviceType3 = Utils.findRequiredViewAsType(source, R.id.central_aircondition_deviceType, "field 'deviceType3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.central_aircondition_room_icon, "field 'roomIcon3' and method 'onClick'");
    target.roomIcon3 = Utils.castView(view, R.id.central_aircondition_room_icon, "field 'roomIcon3'", ImageView.class);
    roomIconView = view;
    // The debouncing listener drops a repeat tap that arrives too soon after the first, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.roomName3 = Utils.findRequiredViewAsType(source, R.id.central_aircondition_deviceRoom, "field 'roomName3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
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
    CentralAirConditionerConifgureActivity target = this.target;
    // A second unbind throws, since the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceType3 = null;
    target.roomIcon3 = null;
    target.roomName3 = null;

    // Detaching the listeners stops the views from reaching the activity.
    roomIconView.setOnClickListener(null);
    roomIconView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
