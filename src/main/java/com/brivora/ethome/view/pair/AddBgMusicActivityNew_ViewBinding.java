/*
 * Binds the ten toolbar and form views of AddBgMusicActivityNew to its fields by id and wires the
 * right toolbar button to its onClick. unbind reverses this: it nulls every field and removes the
 * button's listener. After unbind the activity's view fields can no longer be used.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AddBgMusicActivityNew_ViewBinding implements Unbinder {
  private AddBgMusicActivityNew target;

  /**
   * Keeps the right button so unbind can detach its click listener.
   */
  private View view2131296340;

  @UiThread
  public AddBgMusicActivityNew_ViewBinding(AddBgMusicActivityNew target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBgMusicActivityNew_ViewBinding(final AddBgMusicActivityNew target, View source) {
    this.target = target;

    View view;
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
    // The button is fetched as a plain View first, because it is needed both as the typed field
    // and as the view that gets the listener. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'btToolbarRight' and method 'onClick'");
    target.btToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
    view2131296340 = view;
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession, so
    // rapid taps do not run addDevice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each findRequiredViewAsType fails with an exception naming the field if the id is missing
    // from the layout or has a different view type.
    target.btToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'btToolbarLeft'", Button.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceTypeName = Utils.findRequiredViewAsType(source, R.id.device_type_name, "field 'deviceTypeName'", TextView.class);
    target.roomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'roomIcon'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", EditText.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceType'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBgMusicActivityNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarName = null;
    target.btToolbarRight = null;
    target.btToolbarLeft = null;
    target.deviceIcon = null;
    target.deviceTypeName = null;
    target.roomIcon = null;
    target.roomName = null;
    target.deviceName = null;
    target.deviceType = null;
    target.mainLl = null;

    // Removing the listener drops its reference to the activity held through the final target
    // parameter.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
