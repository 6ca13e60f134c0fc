/*
 * Butter Knife binding for ScanRemoterMessageActivity. The constructors look up each bound view
 * under the given root, which defaults to the window's decor view, and assign it to the activity's
 * fields. They also wire the right toolbar button to onClick through a debouncing listener. unbind
 * clears those fields and the listener, and calling it a second time throws.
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

public class ScanRemoterMessageActivity_ViewBinding implements Unbinder {
  private ScanRemoterMessageActivity target;

  /**
   * Kept so that unbind can detach the click listener from the toolbar button.
   */
  private View view2131296340;

  @UiThread
  public ScanRemoterMessageActivity_ViewBinding(ScanRemoterMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanRemoterMessageActivity_ViewBinding(final ScanRemoterMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of the wrong class, fails with an exception
    // that names the field.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'll_main'", LinearLayout.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.roomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'roomIcon'", ImageView.class);
    target.deviceTypeName = Utils.findRequiredViewAsType(source, R.id.device_type_name, "field 'deviceTypeName'", TextView.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceType'", TextView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131296340 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to target.onClick.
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
    ScanRemoterMessageActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.deviceIcon = null;
    target.roomIcon = null;
    target.deviceTypeName = null;
    target.deviceType = null;
    target.roomName = null;
    target.deviceName = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
