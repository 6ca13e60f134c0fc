/*
 * Connects the data collection activity's toolbar, radio buttons, location text, radio group and
 * pager to its fields, and sends clicks on six views to its single onClick. The constructor
 * assigns every required view to the activity and keeps each clickable view in a private field.
 * unbind nulls the activity's fields and detaches those listeners, and it may be called only once
 * per binding.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class DataCollectionControlActivity_ViewBinding implements Unbinder {
  private DataCollectionControlActivity target;

  private View view2131296340;

  private View view2131296339;

  private View view2131296957;

  private View view2131296958;

  private View view2131296959;

  private View view2131296960;

  @UiThread
  public DataCollectionControlActivity_ViewBinding(DataCollectionControlActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // constructor runs; otherwise every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataCollectionControlActivity_ViewBinding(final DataCollectionControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type. The quoted field name appears only in that error.
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    target.mTvLongitudeLatitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude_latitude, "field 'mTvLongitudeLatitude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    view2131296340 = view;
    // Both toolbar buttons and all four radio buttons share one onClick. The activity tells them
    // apart by view id, so the ids here must match the cases in its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft' and method 'onClick'");
    target.mBtToolbarLeft = Utils.castView(view, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_0, "field 'mRadioButton0' and method 'onClick'");
    target.mRadioButton0 = Utils.castView(view, R.id.radio_button_0, "field 'mRadioButton0'", RadioButton.class);
    view2131296957 = view;
    // Radio buttons get plain click listeners, so a tap both checks the button and reaches
    // onClick, which moves the pager. No checked-change listener is set here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_1, "field 'mRadioButton1' and method 'onClick'");
    target.mRadioButton1 = Utils.castView(view, R.id.radio_button_1, "field 'mRadioButton1'", RadioButton.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_2, "field 'mRadioButton2' and method 'onClick'");
    target.mRadioButton2 = Utils.castView(view, R.id.radio_button_2, "field 'mRadioButton2'", RadioButton.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_3, "field 'mRadioButton3' and method 'onClick'");
    target.mRadioButton3 = Utils.castView(view, R.id.radio_button_3, "field 'mRadioButton3'", RadioButton.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and pager are bound without any listener. The activity adds its own page
    // listener after setting the adapter.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataCollectionControlActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws here instead of acting
    // on fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarName = null;
    target.mTvLongitudeLatitude = null;
    target.mBtToolbarRight = null;
    target.mBtToolbarLeft = null;
    target.mRadioButton0 = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioButton3 = null;
    target.mRadioGroup = null;
    target.mViewPager = null;

    // Clearing each listener removes the anonymous class's reference to the activity before the
    // stored view is dropped.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
  }
}
