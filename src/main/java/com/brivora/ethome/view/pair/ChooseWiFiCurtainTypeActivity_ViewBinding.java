/*
 * Binds the two curtain-type buttons of ChooseWiFiCurtainTypeActivity into its fields and sends
 * their clicks to its onClick(View), which switches on the view id. unbind() clears those fields
 * and detaches both listeners, and a second call throws.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class ChooseWiFiCurtainTypeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); also the marker used to reject a second unbind().
   */
  private ChooseWiFiCurtainTypeActivity target;

  /**
   * The bound button views are kept here so unbind() can remove their click listeners.
   */
  private View view2131296338;

  private View view2131296336;

  @UiThread
  public ChooseWiFiCurtainTypeActivity_ViewBinding(ChooseWiFiCurtainTypeActivity target) {
    // Looks up views in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseWiFiCurtainTypeActivity_ViewBinding(final ChooseWiFiCurtainTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button, with the quoted text naming both field and method.
    view = Utils.findRequiredView(source, R.id.bt_curtain_single, "field 'btCurtainSingle' and method 'onClick'");
    target.btCurtainSingle = Utils.castView(view, R.id.bt_curtain_single, "field 'btCurtainSingle'", Button.class);
    view2131296338 = view;
    // DebouncingOnClickListener ignores a repeated click that comes before it re-arms, so a fast
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_curtain_double, "field 'btCurtainDouble' and method 'onClick'");
    target.btCurtainDouble = Utils.castView(view, R.id.bt_curtain_double, "field 'btCurtainDouble'", Button.class);
    view2131296336 = view;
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
    ChooseWiFiCurtainTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCurtainSingle = null;
    target.btCurtainDouble = null;

    // Detaching the listeners keeps late clicks from reaching an activity whose fields were just
    // cleared.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
