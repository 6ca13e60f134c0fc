/*
 * Binds the check-device screen's views into fields of a CheckETWiFiDeviceActivity and releases
 * them again. The constructor looks up nineteen views by id, casts each to its widget type and
 * stores it in the matching field of the activity. unbind() sets every one of those fields back to
 * null. The binding must be built after the activity's layout is in place and unbound only once.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CheckETWiFiDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that the bindings
   * were already cleared.
   */
  private CheckETWiFiDeviceActivity target;

  @UiThread
  public CheckETWiFiDeviceActivity_ViewBinding(CheckETWiFiDeviceActivity target) {
    // Searches the window's decor view, so it finds any view in the activity's content; it needs
    // setContentView to have run first, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckETWiFiDeviceActivity_ViewBinding(CheckETWiFiDeviceActivity target, View source) {
    this.target = target;

    // In Butter Knife, findRequiredViewAsType throws IllegalStateException quoting the field
    // description when the id is missing or the view is of another type, so the layout must hold
    // all nineteen ids with these widget classes.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.llInputPwd = Utils.findRequiredViewAsType(source, R.id.ll_input_pwd, "field 'llInputPwd'", LinearLayout.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.llInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.ll_input_pwd_again, "field 'llInputPwdAgain'", LinearLayout.class);
    target.llInputCheckDevice = Utils.findRequiredViewAsType(source, R.id.ll_input_check_device, "field 'llInputCheckDevice'", LinearLayout.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceTypeName = Utils.findRequiredViewAsType(source, R.id.device_type_name, "field 'deviceTypeName'", TextView.class);
    target.roomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'roomIcon'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.chooseRoom = Utils.findRequiredViewAsType(source, R.id.choose_room, "field 'chooseRoom'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", EditText.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceType'", TextView.class);
    target.llAddDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'llAddDevice'", LinearLayout.class);
    target.tvIdLeft = Utils.findRequiredViewAsType(source, R.id.tv_id_left, "field 'tvIdLeft'", TextView.class);
    target.tvIdRight = Utils.findRequiredViewAsType(source, R.id.tv_id_right, "field 'tvIdRight'", TextView.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.btToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'btToolbarLeft'", Button.class);
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
    target.btToolbarRight = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckETWiFiDeviceActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so any later unbind() call hits the check above.
    this.target = null;

    // Nulling each field stops the activity from holding on to views of a layout that is being
    // torn down.
    target.etPwd = null;
    target.llInputPwd = null;
    target.etPwdAgain = null;
    target.llInputPwdAgain = null;
    target.llInputCheckDevice = null;
    target.deviceIcon = null;
    target.deviceTypeName = null;
    target.roomIcon = null;
    target.roomName = null;
    target.chooseRoom = null;
    target.deviceName = null;
    target.deviceType = null;
    target.llAddDevice = null;
    target.tvIdLeft = null;
    target.tvIdRight = null;
    target.llId = null;
    target.btToolbarLeft = null;
    target.tvToolbarName = null;
    target.btToolbarRight = null;
  }
}
