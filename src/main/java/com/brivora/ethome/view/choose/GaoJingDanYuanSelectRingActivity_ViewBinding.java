/*
 * Butter Knife binding for the ring chooser. It fills the toolbar title, both toolbar buttons and
 * the ring list into the activity's fields, and it wires both buttons to the single onClick
 * method, which tells them apart by view id. Each button gets its own debouncing listener, so
 * quick repeat taps are dropped. unbind nulls every field and detaches both listeners; it throws
 * if called a second time. The stored button views exist only so unbind can reach them after the
 * target's fields are cleared.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class GaoJingDanYuanSelectRingActivity_ViewBinding implements Unbinder {
  private GaoJingDanYuanSelectRingActivity target;

  private View view2131296340;

  private View view2131296339;

  @UiThread
  public GaoJingDanYuanSelectRingActivity_ViewBinding(GaoJingDanYuanSelectRingActivity target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoJingDanYuanSelectRingActivity_ViewBinding(
      final GaoJingDanYuanSelectRingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    // The right button is found once and used for both the field and the click listener; castView
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left button routes to the same onClick as the right one, and the switch there tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft' and method 'onClick'");
    target.mBtToolbarLeft = Utils.castView(view, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvNormalRings = Utils.findRequiredViewAsType(source, R.id.lv_normal_rings, "field 'mLvNormalRings'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoJingDanYuanSelectRingActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarName = null;
    target.mBtToolbarRight = null;
    target.mBtToolbarLeft = null;
    target.mLvNormalRings = null;

    // Both listeners are detached before the references are dropped, so the buttons keep no link
    // back to the activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
