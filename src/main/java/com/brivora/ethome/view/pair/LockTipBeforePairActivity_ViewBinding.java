/*
 * Wires the views of LockTipBeforePairActivity's layout into its fields and sends clicks on
 * start_pair and bt_toolbar_right to its single onClick method. The constructor finds each view
 * under a root view, casts it to the declared widget type and stores it on the target. unbind
 * reverses this. The two clickable views are kept in view2131625024 and view2131624909 so that
 * unbind can detach their listeners.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class LockTipBeforePairActivity_ViewBinding implements Unbinder {
  private LockTipBeforePairActivity target;

  private View view2131625024;

  private View view2131624909;

  @UiThread
  public LockTipBeforePairActivity_ViewBinding(LockTipBeforePairActivity target) {
    // Uses the window's decor view as the search root, so the activity must set its content view
    // before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockTipBeforePairActivity_ViewBinding(final LockTipBeforePairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent. The description
    // string names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.start_pair, "field 'mStartPair' and method 'onClick'");
    target.mStartPair = Utils.castView(view, R.id.start_pair, "field 'mStartPair'", TextView.class);
    view2131625024 = view;
    // Both clickable views call the same onClick, so the activity has to tell them apart by the
    // clicked view's id. The debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTipBefore = Utils.findRequiredViewAsType(source, R.id.ll_tipBefore, "field 'mLlTipBefore'", LinearLayout.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.device_type_name, "field 'mDeviceTypeName'", TextView.class);
    target.mDeviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'mDeviceType'", TextView.class);
    target.mRoomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'mRoomIcon'", ImageView.class);
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'mRoomName'", TextView.class);
    target.mChooseRoom = Utils.findRequiredViewAsType(source, R.id.choose_room, "field 'mChooseRoom'", LinearLayout.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", EditText.class);
    target.mLlAddDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'mLlAddDevice'", LinearLayout.class);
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
    LockTipBeforePairActivity target = this.target;
    // A second call to unbind fails here, so it never touches views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartPair = null;
    target.mLlTipBefore = null;
    target.mDeviceIcon = null;
    target.mDeviceTypeName = null;
    target.mDeviceType = null;
    target.mRoomIcon = null;
    target.mRoomName = null;
    target.mChooseRoom = null;
    target.mDeviceName = null;
    target.mLlAddDevice = null;

    // Each listener is removed before its stored reference is dropped, so the views no longer
    // reach the target through the anonymous listeners.
    view2131625024.setOnClickListener(null);
    view2131625024 = null;
    view2131624909.setOnClickListener(null);
    view2131624909 = null;
  }
}
