/*
 * Connects RollUpCurtainControlActivity to its layout. The constructor looks up each required view
 * by id under the given root, assigns it to the activity's field and, for the four views tied to
 * onClick, installs a DebouncingOnClickListener that forwards to that method. unbind undoes this
 * once by clearing the fields and detaching the listeners; a second call throws
 * IllegalStateException.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class RollUpCurtainControlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses null here to detect a repeated unbind.
   */
  private RollUpCurtainControlActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View view2131296340;

  private View view2131296676;

  private View view2131296335;

  private View view2131296337;

  /**
   * Uses the window's decor view as the search root.
   */
  @UiThread
  public RollUpCurtainControlActivity_ViewBinding(RollUpCurtainControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollUpCurtainControlActivity_ViewBinding(final RollUpCurtainControlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are only assigned.
    target.mBtToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_curtain_bu, "field 'mIvCurtainBu' and method 'onClick'");
    target.mIvCurtainBu = Utils.castView(view, R.id.iv_curtain_bu, "field 'mIvCurtainBu'", ImageView.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_curtain_close, "field 'mBtCurtainClose' and method 'onClick'");
    target.mBtCurtainClose = Utils.castView(view, R.id.bt_curtain_close, "field 'mBtCurtainClose'", ImageView.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_curtain_open, "field 'mBtCurtainOpen' and method 'onClick'");
    target.mBtCurtainOpen = Utils.castView(view, R.id.bt_curtain_open, "field 'mBtCurtainOpen'", ImageView.class);
    view2131296337 = view;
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
    RollUpCurtainControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtToolbarRight = null;
    target.mBtToolbarLeft = null;
    target.mIvCurtainBu = null;
    target.mRlContent = null;
    target.mBtCurtainClose = null;
    target.mBtCurtainOpen = null;

    // Detaching the listeners drops their references to the activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
