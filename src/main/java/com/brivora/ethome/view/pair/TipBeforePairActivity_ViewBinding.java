/*
 * Butter Knife binding for TipBeforePairActivity. It looks up the tip text and the code image,
 * binds the scan and input buttons to fields, and routes their clicks through debouncing listeners
 * to onClick, which dispatches by view id. unbind nulls the fields and detaches both listeners,
 * and calling it a second time throws.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class TipBeforePairActivity_ViewBinding implements Unbinder {
  private TipBeforePairActivity target;

  /**
   * view2131297201 and view2131297199 hold the scan and input buttons so that unbind can clear
   * their listeners.
   */
  private View view2131297201;

  private View view2131297199;

  @UiThread
  public TipBeforePairActivity_ViewBinding(TipBeforePairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipBeforePairActivity_ViewBinding(final TipBeforePairActivity target, View source) {
    this.target = target;

    View view;
    target.tvScanTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'tvScanTips'", TextView.class);
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    // findRequiredView fails for a missing view, and castView checks the class before the field is
    // set.
    view = Utils.findRequiredView(source, R.id.start_scan, "field 'start_scan' and method 'onClick'");
    target.start_scan = Utils.castView(view, R.id.start_scan, "field 'start_scan'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_input, "field 'start_input' and method 'onClick'");
    target.start_input = Utils.castView(view, R.id.start_input, "field 'start_input'", TextView.class);
    view2131297199 = view;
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
    TipBeforePairActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanTips = null;
    target.img_qr_code = null;
    target.start_scan = null;
    target.start_input = null;

    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
