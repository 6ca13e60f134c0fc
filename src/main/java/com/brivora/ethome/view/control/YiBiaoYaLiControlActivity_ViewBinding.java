/*
 * Connects a YiBiaoYaLiControlActivity to its views and later releases them. The constructor looks
 * up each view by id under a root view, casts it to its field's type and assigns it to the
 * activity. The toolbar's right button is both stored in a field and given a listener that calls
 * the activity's onClick. unbind nulls every field and detaches that listener, and a second call
 * throws because target is already null.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.SpeedBoardView;

public class YiBiaoYaLiControlActivity_ViewBinding implements Unbinder {
  /**
   * Held for unbind. It becomes null once unbinding begins, which is how a repeated unbind is
   * detected.
   */
  private YiBiaoYaLiControlActivity target;

  /**
   * A separate reference to the clickable view, so the listener can be removed even after the
   * activity's field is nulled.
   */
  private View btToolbarRightView;

  @UiThread
  public YiBiaoYaLiControlActivity_ViewBinding(YiBiaoYaLiControlActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiBiaoYaLiControlActivity_ViewBinding(final YiBiaoYaLiControlActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a TextView. The quoted
    // text names the field in that error.
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    View view;
    // One untyped lookup serves both the field and the click method. The quoted text names both so
    // that a failure points at either.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
    // castView checks the found view is a Button before it is stored, and throws on a mismatch.
    target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
    btToolbarRightView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the first one, so rapid taps open the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
    target.mTvWarringNum = Utils.findRequiredViewAsType(source, R.id.tv_warring_num, "field 'mTvWarringNum'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mSbView = Utils.findRequiredViewAsType(source, R.id.sb_view, "field 'mSbView'", SpeedBoardView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
    target.mTvLongitudeLatitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude_latitude, "field 'mTvLongitudeLatitude'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiBiaoYaLiControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.mTvToolbarName = null;
    target.mBtToolbarRight = null;
    target.mBtToolbarLeft = null;
    target.mTvWarringNum = null;
    target.mLinearLayout = null;
    target.mSbView = null;
    target.mTextView = null;
    target.mImageView = null;
    target.mImageView2 = null;
    target.mTvCurrentNum = null;
    target.mTvLongitudeLatitude = null;

    // Detaching the listener removes its captured reference to the activity, so the button no
    // longer keeps the activity reachable.
    btToolbarRightView.setOnClickListener(null);
    btToolbarRightView = null;
  }
}
