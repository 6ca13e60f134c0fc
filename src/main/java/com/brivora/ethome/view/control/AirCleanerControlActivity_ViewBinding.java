/*
 * Binds the air cleaner screen's views into fields of AirCleanerControlActivity and routes five
 * image buttons to that activity's single onClick method, then undoes both in unbind. The
 * constructor looks up each view by resource id under a source view and casts it to the field's
 * type. It also keeps its own reference to each clickable button so unbind can detach listeners
 * after the activity's fields are cleared. Construction belongs on the UI thread after the layout
 * is in place, and unbind may run only once.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AirCleanerControlActivity_ViewBinding implements Unbinder {
  private AirCleanerControlActivity target;

  /**
   * The five private View fields mirror the clickable buttons so that unbind can remove their
   * listeners without going through the activity.
   */
  private View fanspeedView;

  private View timView;

  private View childlockView;

  private View sleepmodeView;

  private View statusView;

  @UiThread
  public AirCleanerControlActivity_ViewBinding(AirCleanerControlActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirCleanerControlActivity_ViewBinding(AirCleanerControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted description names the field in that error.
    target.ivAirLevel = Utils.findRequiredViewAsType(source, R.id.iv_air_level, "field 'ivAirLevel'", ImageView.class);
    target.tvFilterName1 = Utils.findRequiredViewAsType(source, R.id.tv_filter_name1, "field 'tvFilterName1'", TextView.class);
    target.ivFilter1 = Utils.findRequiredViewAsType(source, R.id.iv_filter1, "field 'ivFilter1'", ImageView.class);
    target.tvFilterName2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_name2, "field 'tvFilterName2'", TextView.class);
    target.ivFilter2 = Utils.findRequiredViewAsType(source, R.id.iv_filter2, "field 'ivFilter2'", ImageView.class);
    target.tvFilterName3 = Utils.findRequiredViewAsType(source, R.id.tv_filter_name3, "field 'tvFilterName3'", TextView.class);
    target.ivFilter3 = Utils.findRequiredViewAsType(source, R.id.iv_filter3, "field 'ivFilter3'", ImageView.class);
    // The view is fetched and cast in two steps because the same View is needed both for the field
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.ib_air_cleaner_fanspeed, "field 'ibAirCleanerFanspeed' and method 'onClick'");
    target.ibAirCleanerFanspeed = Utils.castView(view, R.id.ib_air_cleaner_fanspeed, "field 'ibAirCleanerFanspeed'", ImageButton.class);
    fanspeedView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being dispatched. All five buttons forward to the same target.onClick, which gets the
    // clicked view and has to tell the buttons apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text labels beside each button are bound as plain fields and get no listener.
    target.tvAirCleanerFanspeed = Utils.findRequiredViewAsType(source, R.id.tv_air_cleaner_fanspeed, "field 'tvAirCleanerFanspeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_air_cleaner_tim, "field 'ibAirCleanerTim' and method 'onClick'");
    target.ibAirCleanerTim = Utils.castView(view, R.id.ib_air_cleaner_tim, "field 'ibAirCleanerTim'", ImageButton.class);
    timView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAirCleanerTim = Utils.findRequiredViewAsType(source, R.id.tv_air_cleaner_tim, "field 'tvAirCleanerTim'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_air_cleaner_childlock, "field 'ibAirCleanerChildlock' and method 'onClick'");
    target.ibAirCleanerChildlock = Utils.castView(view, R.id.ib_air_cleaner_childlock, "field 'ibAirCleanerChildlock'", ImageButton.class);
    childlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAirCleanerChildlock = Utils.findRequiredViewAsType(source, R.id.tv_air_cleaner_childlock, "field 'tvAirCleanerChildlock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_air_cleaner_sleepmode, "field 'ibAirCleanerSleepmode' and method 'onClick'");
    target.ibAirCleanerSleepmode = Utils.castView(view, R.id.ib_air_cleaner_sleepmode, "field 'ibAirCleanerSleepmode'", ImageButton.class);
    sleepmodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAirCleanerSleepmode = Utils.findRequiredViewAsType(source, R.id.tv_air_cleaner_sleepmode, "field 'tvAirCleanerSleepmode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_air_cleaner_status, "field 'ibAirCleanerStatus' and method 'onClick'");
    target.ibAirCleanerStatus = Utils.castView(view, R.id.ib_air_cleaner_status, "field 'ibAirCleanerStatus'", ImageButton.class);
    statusView = view;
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
    // target is read into a local and the field is cleared before any other work, so a second
    // unbind call fails fast with IllegalStateException instead of clearing the fields twice.
    AirCleanerControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the views are not
    // reached through the activity after unbind.
    target.ivAirLevel = null;
    target.tvFilterName1 = null;
    target.ivFilter1 = null;
    target.tvFilterName2 = null;
    target.ivFilter2 = null;
    target.tvFilterName3 = null;
    target.ivFilter3 = null;
    target.ibAirCleanerFanspeed = null;
    target.tvAirCleanerFanspeed = null;
    target.ibAirCleanerTim = null;
    target.tvAirCleanerTim = null;
    target.ibAirCleanerChildlock = null;
    target.tvAirCleanerChildlock = null;
    target.ibAirCleanerSleepmode = null;
    target.tvAirCleanerSleepmode = null;
    target.ibAirCleanerStatus = null;

    // Each listener is an anonymous class that captured target, so removing the listeners releases
    // the activity from the views as well.
    fanspeedView.setOnClickListener(null);
    fanspeedView = null;
    timView.setOnClickListener(null);
    timView = null;
    childlockView.setOnClickListener(null);
    childlockView = null;
    sleepmodeView.setOnClickListener(null);
    sleepmodeView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
