/*
 * Wires an XinFengControlActivity to its layout and then releases it again. The constructor looks
 * up thirteen views by id under a root view, casts each one and stores it in a field of the
 * activity. It also routes clicks on the toolbar's right button to the activity's onClick. unbind
 * clears the same fields and detaches that listener. unbind may run only once per binding: the
 * second call finds target null and throws.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class XinFengControlActivity_ViewBinding implements Unbinder {
  /**
   * Needed so that unbind can null the activity's fields. It is itself set to null when unbinding
   * starts, and that null marks the binding as cleared.
   */
  private XinFengControlActivity target;

  /**
   * Kept because the activity has no field for this button, yet unbind still needs the view to
   * remove its click listener.
   */
  private View btToolbarRightView;

  @UiThread
  public XinFengControlActivity_ViewBinding(XinFengControlActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinFengControlActivity_ViewBinding(final XinFengControlActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing or the view is not of
    // the given class. The quoted text names the field in that message.
    target.ivXinFengWarn = Utils.findRequiredViewAsType(source, R.id.iv_xinfeng_warn, "field 'ivXinFengWarn'", ImageView.class);
    target.ivXinFengRotation = Utils.findRequiredViewAsType(source, R.id.iv_xinfeng_rotation, "field 'ivXinFengRotation'", ImageView.class);
    target.tvXinFengTem = Utils.findRequiredViewAsType(source, R.id.tv_xinfeng_tem, "field 'tvXinFengTem'", TextView.class);
    target.tvXinFengHum = Utils.findRequiredViewAsType(source, R.id.tv_xinfeng_hum, "field 'tvXinFengHum'", TextView.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button_1, "field 'radioButton1'", CheckBox.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button_2, "field 'radioButton2'", CheckBox.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button_3, "field 'radioButton3'", CheckBox.class);
    target.seek_bar_ll_1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_ll_1, "field 'seek_bar_ll_1'", LinearLayout.class);
    target.seek_bar_ll_2 = Utils.findRequiredViewAsType(source, R.id.seek_bar_ll_2, "field 'seek_bar_ll_2'", LinearLayout.class);
    target.ll_xinfeng_tem = Utils.findRequiredViewAsType(source, R.id.ll_xinfeng_tem, "field 'll_xinfeng_tem'", LinearLayout.class);
    target.ll_xinfeng_hum = Utils.findRequiredViewAsType(source, R.id.ll_xinfeng_hum, "field 'll_xinfeng_hum'", LinearLayout.class);
    target.seek_bar_1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_1, "field 'seek_bar_1'", SeekBar.class);
    target.seek_bar_2 = Utils.findRequiredViewAsType(source, R.id.seek_bar_2, "field 'seek_bar_2'", SeekBar.class);
    View view;
    // Only the listener is bound to this id, so an untyped lookup is enough and no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    btToolbarRightView = view;
    // Butterknife's debouncing listener ignores a second click that arrives before the first one
    // is re-enabled on the main thread, so rapid taps call onClick once.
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
    XinFengControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception further down still leaves the binding marked as finished.
    this.target = null;

    target.ivXinFengWarn = null;
    target.ivXinFengRotation = null;
    target.tvXinFengTem = null;
    target.tvXinFengHum = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.seek_bar_ll_1 = null;
    target.seek_bar_ll_2 = null;
    target.ll_xinfeng_tem = null;
    target.ll_xinfeng_hum = null;
    target.seek_bar_1 = null;
    target.seek_bar_2 = null;

    // Removing the anonymous listener drops its captured reference to the activity, so the button
    // no longer keeps it reachable.
    btToolbarRightView.setOnClickListener(null);
    btToolbarRightView = null;
  }
}
