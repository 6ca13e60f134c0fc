/*
 * Binds the two curtain-half images of CurtainDoublePairActivity into its fields and sends their
 * clicks to its onClick(View), which tells the halves apart by view id. unbind() nulls both
 * fields, removes both listeners and throws if it is called a second time.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class CurtainDoublePairActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(), which treats null as "already cleared".
   */
  private CurtainDoublePairActivity target;

  /**
   * The bound views are kept so their click listeners can be removed in unbind().
   */
  private View view2131296680;

  private View view2131296679;

  @UiThread
  public CurtainDoublePairActivity_ViewBinding(CurtainDoublePairActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainDoublePairActivity_ViewBinding(final CurtainDoublePairActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_curtain_double_pair_sha, "field 'ivCurtainDoublePairSha' and method 'onClick'");
    target.ivCurtainDoublePairSha = Utils.castView(view, R.id.iv_curtain_double_pair_sha, "field 'ivCurtainDoublePairSha'", ImageView.class);
    view2131296680 = view;
    // Repeated taps that come before the debouncing listener re-arms are ignored, so one tap
    // starts only one pairing screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_curtain_double_pair_bu, "field 'ivCurtainDoublePairBu' and method 'onClick'");
    target.ivCurtainDoublePairBu = Utils.castView(view, R.id.iv_curtain_double_pair_bu, "field 'ivCurtainDoublePairBu'", ImageView.class);
    view2131296679 = view;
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
    CurtainDoublePairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCurtainDoublePairSha = null;
    target.ivCurtainDoublePairBu = null;

    // Removing the listeners means a late tap cannot call onClick on an activity whose fields are
    // already null.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
