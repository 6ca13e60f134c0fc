/*
 * Connects AddCameraToRoomActivity to its layout by looking up each annotated view by id and
 * storing it in the matching field. It routes clicks on the room chooser and the toolbar's right
 * button to the activity's onClick. unbind clears those fields and listeners.
 */
package com.brivora.ethome.view.camera;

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

public class AddCameraToRoomActivity_ViewBinding implements Unbinder {
  private AddCameraToRoomActivity target;

  /**
   * Keeps the room chooser view so unbind can detach its listener.
   */
  private View view2131296422;

  private View view2131296340;

  @UiThread
  public AddCameraToRoomActivity_ViewBinding(AddCameraToRoomActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCameraToRoomActivity_ViewBinding(final AddCameraToRoomActivity target, View source) {
    this.target = target;

    View view;
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceTypeName = Utils.findRequiredViewAsType(source, R.id.device_type_name, "field 'deviceTypeName'", TextView.class);
    target.roomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'roomIcon'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", EditText.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceType'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    // Each required lookup throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.choose_room, "field 'choose_room' and method 'onClick'");
    target.choose_room = Utils.castView(view, R.id.choose_room, "field 'choose_room'", LinearLayout.class);
    view2131296422 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar button has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131296340 = view;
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
    AddCameraToRoomActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceIcon = null;
    target.deviceTypeName = null;
    target.roomIcon = null;
    target.roomName = null;
    target.deviceName = null;
    target.deviceType = null;
    target.mainLl = null;
    target.choose_room = null;

    // Removing the listeners here stops them from holding on to the activity.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
