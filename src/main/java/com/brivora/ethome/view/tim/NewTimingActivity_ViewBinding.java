/*
 * Butter Knife binding for NewTimingActivity. The constructor looks up each view in the given
 * root, casts it and writes it into the activity's package-visible fields. It also attaches
 * debounced click listeners to the device row and the toolbar's right button, and both forward to
 * the activity's onClick. unbind reverses this by nulling every field and detaching both
 * listeners, and it may run only once per binding. The one-argument constructor uses the window's
 * decor view as root, so it must run after the activity has set its content view.
 */
package com.brivora.ethome.view.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.CircleTimingView;

public class NewTimingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. unbind sets it to null, which makes a second
   * unbind call fail.
   */
  private NewTimingActivity target;

  /**
   * The device row view, kept only so unbind can remove its click listener.
   */
  private View view2131296478;

  /**
   * The toolbar right button, kept for the same reason. It has no field on the activity, only a
   * click handler.
   */
  private View view2131296340;

  @UiThread
  public NewTimingActivity_ViewBinding(NewTimingActivity target) {
    // The decor view spans the whole window, including the content added by setContentView, so
    // every id looked up below must already be present when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTimingActivity_ViewBinding(final NewTimingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class, naming the field from the quoted text. A layout change that drops or
    // retypes any of these views therefore fails here at bind time rather than later.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'cb5'", CheckBox.class);
    target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb6, "field 'cb6'", CheckBox.class);
    target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb7, "field 'cb7'", CheckBox.class);
    // The four date-type boxes use layout ids that differ from their field names, such as
    // type_work for dateType_work. Renaming either side means updating this mapping.
    target.dateType_work = Utils.findRequiredViewAsType(source, R.id.type_work, "field 'dateType_work'", CheckBox.class);
    target.dateType_weekend = Utils.findRequiredViewAsType(source, R.id.type_weekend, "field 'dateType_weekend'", CheckBox.class);
    target.dateType_everyDay = Utils.findRequiredViewAsType(source, R.id.type_everyDay, "field 'dateType_everyDay'", CheckBox.class);
    target.dateType_never = Utils.findRequiredViewAsType(source, R.id.type_never, "field 'dateType_never'", CheckBox.class);
    target.airModel_icon = Utils.findRequiredViewAsType(source, R.id.airModel_icon, "field 'airModel_icon'", ImageView.class);
    target.airModel = Utils.findRequiredViewAsType(source, R.id.airModel, "field 'airModel'", TextView.class);
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.air_Temperature = Utils.findRequiredViewAsType(source, R.id.air_Temperature, "field 'air_Temperature'", TextView.class);
    target.airWind = Utils.findRequiredViewAsType(source, R.id.airWind, "field 'airWind'", TextView.class);
    // The device row needs both a field and a click listener. It is found once as a plain View,
    // then cast separately and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.device_rl, "field 'deviceRl' and method 'onClick'");
    target.deviceRl = Utils.castView(view, R.id.device_rl, "field 'deviceRl'", RelativeLayout.class);
    view2131296478 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound views go to the same onClick, which tells them apart by the clicked view's
        // id.
        target.onClick(p0);
      }
    });
    target.ll_device = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'll_device'", LinearLayout.class);
    target.circleTimingView = Utils.findRequiredViewAsType(source, R.id.circle_timing, "field 'circleTimingView'", CircleTimingView.class);
    target.device_mode = Utils.findRequiredViewAsType(source, R.id.device_mode, "field 'device_mode'", TextView.class);
    target.llAirCleaner = Utils.findRequiredViewAsType(source, R.id.ll_air_cleaner, "field 'llAirCleaner'", LinearLayout.class);
    target.tvAirCleanerWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_item_aircaleaner_windspeed, "field 'tvAirCleanerWindSpeed'", TextView.class);
    target.tvAirCleanerTim = Utils.findRequiredViewAsType(source, R.id.tv_item_aircaleaner_tim, "field 'tvAirCleanerTim'", TextView.class);
    target.tvAirCleanerChildLock = Utils.findRequiredViewAsType(source, R.id.tv_item_aircaleaner_childlock, "field 'tvAirCleanerChildLock'", TextView.class);
    target.tvAirCleanerMode = Utils.findRequiredViewAsType(source, R.id.tv_item_aircaleaner_mode, "field 'tvAirCleanerMode'", TextView.class);
    target.airWind_icon = Utils.findRequiredViewAsType(source, R.id.airWind_icon, "field 'airWind_icon'", ImageView.class);
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    // Only a listener is bound here, so no activity field receives this view.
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
    NewTimingActivity target = this.target;
    // A second call fails loudly here instead of dereferencing the fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    // Nulling the fields lets the old views be collected once the hierarchy is gone. The activity
    // must not use these fields after unbind.
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.dateType_work = null;
    target.dateType_weekend = null;
    target.dateType_everyDay = null;
    target.dateType_never = null;
    target.airModel_icon = null;
    target.airModel = null;
    target.device_name = null;
    target.air_Temperature = null;
    target.airWind = null;
    target.deviceRl = null;
    target.ll_device = null;
    target.circleTimingView = null;
    target.device_mode = null;
    target.llAirCleaner = null;
    target.tvAirCleanerWindSpeed = null;
    target.tvAirCleanerTim = null;
    target.tvAirCleanerChildLock = null;
    target.tvAirCleanerMode = null;
    target.airWind_icon = null;
    target.device_icon = null;

    // The listeners reach the activity through target, so removing them cuts the reference from
    // these views back to the activity.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
