/*
 * Connects a LockPwdListActivity to its layout. The constructor finds the toolbar right button,
 * three radio buttons, the radio group and the password-list frame inside a source view, and
 * stores them in the activity's fields. Clicks on the button and the three radio buttons go to the
 * activity's onClick through debouncing listeners. Those four clicked views are also kept in this
 * object so unbind() can detach their listeners; unbind() then nulls every bound field and may run
 * only once.
 */
package com.brivora.ethome.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class LockPwdListActivity_ViewBinding implements Unbinder {
  private LockPwdListActivity target;

  private View view7f090072;

  private View view7f0901fb;

  private View view7f0901fc;

  private View view7f0901fd;

  /**
   * Uses the activity window's decor view as the root, so each id is looked up across the whole
   * window.
   */
  @UiThread
  public LockPwdListActivity_ViewBinding(LockPwdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockPwdListActivity_ViewBinding(final LockPwdListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    view7f090072 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-arms, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_0, "field 'mRadioButton0' and method 'onClick'");
    target.mRadioButton0 = Utils.castView(view, R.id.radio_button_0, "field 'mRadioButton0'", RadioButton.class);
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_1, "field 'mRadioButton1' and method 'onClick'");
    target.mRadioButton1 = Utils.castView(view, R.id.radio_button_1, "field 'mRadioButton1'", RadioButton.class);
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_2, "field 'mRadioButton2' and method 'onClick'");
    target.mRadioButton2 = Utils.castView(view, R.id.radio_button_2, "field 'mRadioButton2'", RadioButton.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and frame get no listener, so they are found and cast in one step and are
    // not kept for unbind.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mFlPwdList = Utils.findRequiredViewAsType(source, R.id.fl_pwd_list, "field 'mFlPwdList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPwdListActivity target = this.target;
    // target doubles as the bound flag: a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtToolbarRight = null;
    target.mRadioButton0 = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioGroup = null;
    target.mFlPwdList = null;

    // Listeners are removed through the stored views because the activity fields were nulled
    // above; this drops the listeners' references to the activity.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
  }
}
