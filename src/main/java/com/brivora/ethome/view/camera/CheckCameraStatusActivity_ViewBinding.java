/*
 * Binds three views of the camera-status screen to fields of the activity and routes clicks on the
 * toolbar's right button to its onClick. unbind reverses all of this. The one-argument constructor
 * searches under the window's decor view, and the two-argument one searches the given root. unbind
 * clears the stored target first, so a second call throws instead of touching fields that are
 * already null.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CheckCameraStatusActivity_ViewBinding implements Unbinder {
  private CheckCameraStatusActivity target;

  private View view2131296340;

  @UiThread
  public CheckCameraStatusActivity_ViewBinding(CheckCameraStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCameraStatusActivity_ViewBinding(final CheckCameraStatusActivity target, View source) {
    this.target = target;

    View view;
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.remoter_id, "field 'idNumber'", TextView.class);
    target.remoter_password = Utils.findRequiredViewAsType(source, R.id.remoter_password, "field 'remoter_password'", EditText.class);
    target.remoter_input = Utils.findRequiredViewAsType(source, R.id.remoter_input, "field 'remoter_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    // Kept so that unbind can detach the listener; the field name is used as it stands.
    view2131296340 = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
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
    CheckCameraStatusActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idNumber = null;
    target.remoter_password = null;
    target.remoter_input = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
