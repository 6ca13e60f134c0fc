/*
 * Binds LockPwdSetActivity to its layout. The constructor finds the toolbar title and buttons, the
 * password field, the start and end time texts and rows, the one-key row, the check image and the
 * create button inside the source view, and writes them into the activity's fields. Clicks on the
 * two time rows, the one-key row and the create button go to the activity's onClick through
 * debouncing listeners. Those four clicked views are also kept here so unbind() can remove their
 * listeners after nulling the activity fields; unbind() works once and throws on a second call.
 */
package com.brivora.ethome.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class LockPwdSetActivity_ViewBinding implements Unbinder {
  private LockPwdSetActivity target;

  private View view7f0902b8;

  private View view7f0902ba;

  private View view7f090261;

  private View view7f090419;

  @UiThread
  public LockPwdSetActivity_ViewBinding(LockPwdSetActivity target) {
    // Looks up views from the window's decor view, so an id anywhere in the activity window is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockPwdSetActivity_ViewBinding(final LockPwdSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    target.mBtToolbarRight = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    target.mBtToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
    target.mSetPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'mSetPwd'", EditText.class);
    target.mSetStartTime = Utils.findRequiredViewAsType(source, R.id.set_start_time, "field 'mSetStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_start_time, "field 'mLlSetStartTime' and method 'onClick'");
    target.mLlSetStartTime = Utils.castView(view, R.id.ll_set_start_time, "field 'mLlSetStartTime'", LinearLayout.class);
    view7f0902b8 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-arms, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSetEndTime = Utils.findRequiredViewAsType(source, R.id.set_end_time, "field 'mSetEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_end_time, "field 'mLlSetEndTime' and method 'onClick'");
    target.mLlSetEndTime = Utils.castView(view, R.id.ll_set_end_time, "field 'mLlSetEndTime'", LinearLayout.class);
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_is_one_yaoshi, "field 'mRlIsOneYaoshi' and method 'onClick'");
    target.mRlIsOneYaoshi = Utils.castView(view, R.id.rl_is_one_yaoshi, "field 'mRlIsOneYaoshi'", RelativeLayout.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'mCheckImage'", ImageView.class);
    // The create button is needed only for its click, so it is kept for unbind but written to no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    view7f090419 = view;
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
    LockPwdSetActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarName = null;
    target.mBtToolbarRight = null;
    target.mBtToolbarLeft = null;
    target.mSetPwd = null;
    target.mSetStartTime = null;
    target.mLlSetStartTime = null;
    target.mSetEndTime = null;
    target.mLlSetEndTime = null;
    target.mRlIsOneYaoshi = null;
    target.mCheckImage = null;

    // The stored views keep their listeners until here; clearing them releases the listeners' hold
    // on the activity.
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f090419.setOnClickListener(null);
    view7f090419 = null;
  }
}
