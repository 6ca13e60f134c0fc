/*
 * Connects BgmManageActivity's annotated view fields to the views inside a source view, which
 * defaults to the window's decor view. Each required view is looked up by id and cast to the
 * field's type. The four name labels, the four checkboxes and the toolbar back button get
 * debouncing click listeners that all forward to target.onViewClicked. Clickable views are kept in
 * fields so that unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners, and it may run once only.
 */
package com.brivora.ethome.activitys.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class BgmManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks the bindings as already removed.
   */
  private BgmManageActivity target;

  /**
   * The clickable-view fields exist only so unbind can detach listeners. The one set last holds
   * the back button, which has no field on the activity, so this reference is its only handle.
   */
  private View view2131297312;

  private View view2131296394;

  private View view2131297313;

  private View view2131297314;

  private View view2131296395;

  private View view2131296396;

  private View view2131297315;

  private View view2131296397;

  private View view2131296339;

  @UiThread
  public BgmManageActivity_ViewBinding(BgmManageActivity target) {
    // The decor view is the lookup root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgmManageActivity_ViewBinding(final BgmManageActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws with the quoted description if the id is absent or the view has the wrong
    // type, naming the field that failed.
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
    // Views that are both fields and click targets are found once, cast, stored for unbind, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name1, "field 'tvName1' and method 'onViewClicked'");
    target.tvName1 = Utils.castView(view, R.id.tv_name1, "field 'tvName1'", TextView.class);
    view2131297312 = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable posted to the
    // main thread runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same method, which tells the views apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.seekbarSound1 = Utils.findRequiredViewAsType(source, R.id.seekbar_sound1, "field 'seekbarSound1'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cb_switch1, "field 'cbSwitch1' and method 'onViewClicked'");
    target.cbSwitch1 = Utils.castView(view, R.id.cb_switch1, "field 'cbSwitch1'", CheckBox.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name2, "field 'tvName2' and method 'onViewClicked'");
    target.tvName2 = Utils.castView(view, R.id.tv_name2, "field 'tvName2'", TextView.class);
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekbarSound2 = Utils.findRequiredViewAsType(source, R.id.seekbar_sound2, "field 'seekbarSound2'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cb_switch2, "field 'cbSwitch2' and method 'onViewClicked'");
    target.cbSwitch2 = Utils.castView(view, R.id.cb_switch2, "field 'cbSwitch2'", CheckBox.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name3, "field 'tvName3' and method 'onViewClicked'");
    target.tvName3 = Utils.castView(view, R.id.tv_name3, "field 'tvName3'", TextView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekbarSound3 = Utils.findRequiredViewAsType(source, R.id.seekbar_sound3, "field 'seekbarSound3'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cb_switch3, "field 'cbSwitch3' and method 'onViewClicked'");
    target.cbSwitch3 = Utils.castView(view, R.id.cb_switch3, "field 'cbSwitch3'", CheckBox.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name4, "field 'tvName4' and method 'onViewClicked'");
    target.tvName4 = Utils.castView(view, R.id.tv_name4, "field 'tvName4'", TextView.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekbarSound4 = Utils.findRequiredViewAsType(source, R.id.seekbar_sound4, "field 'seekbarSound4'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cb_switch4, "field 'cbSwitch4' and method 'onViewClicked'");
    target.cbSwitch4 = Utils.castView(view, R.id.cb_switch4, "field 'cbSwitch4'", CheckBox.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back button is bound only for its click and not to an activity field.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onViewClicked'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BgmManageActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer holds the views.
    target.tvToolbarName = null;
    target.tvName1 = null;
    target.seekbarSound1 = null;
    target.cbSwitch1 = null;
    target.tvName2 = null;
    target.seekbarSound2 = null;
    target.cbSwitch2 = null;
    target.tvName3 = null;
    target.seekbarSound3 = null;
    target.cbSwitch3 = null;
    target.tvName4 = null;
    target.seekbarSound4 = null;
    target.cbSwitch4 = null;

    // Removes each listener, because the listeners reach the target and the views would otherwise
    // keep it referenced.
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
