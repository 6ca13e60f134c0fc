/*
 * Connects CameraPasswordSetActivity's view fields to layout views by id and forwards clicks on
 * the confirm button to its onClick. unbind undoes both and may be called once.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CameraPasswordSetActivity_ViewBinding implements Unbinder {
  private CameraPasswordSetActivity target;

  /**
   * Keeps the confirm button so unbind can detach its click listener.
   */
  private View view2131296334;

  @UiThread
  public CameraPasswordSetActivity_ViewBinding(CameraPasswordSetActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPasswordSetActivity_ViewBinding(final CameraPasswordSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type fails right here, not later as a
    // null field.
    target.camera_id = Utils.findRequiredViewAsType(source, R.id.camera_id, "field 'camera_id'", TextView.class);
    target.camera_add_password = Utils.findRequiredViewAsType(source, R.id.camera_add_password, "field 'camera_add_password'", EditText.class);
    target.camera_add_password_confirm = Utils.findRequiredViewAsType(source, R.id.camera_add_password_confirm, "field 'camera_add_password_confirm'", EditText.class);
    // One lookup serves both the btCameraPwdConfirm field and the click routing.
    view = Utils.findRequiredView(source, R.id.bt_camera_pwd_confirm, "field 'btCameraPwdConfirm' and method 'onClick'");
    target.btCameraPwdConfirm = Utils.castView(view, R.id.bt_camera_pwd_confirm, "field 'btCameraPwdConfirm'", Button.class);
    view2131296334 = view;
    // The debouncing listener drops a repeated click that arrives while an earlier one is still
    // being dispatched, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'cameraName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPasswordSetActivity target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera_id = null;
    target.camera_add_password = null;
    target.camera_add_password_confirm = null;
    target.btCameraPwdConfirm = null;
    target.cameraName = null;

    // Detaching the listener stops the button from holding a reference back to the activity.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
