/*
 * Connects AutoScanGWActivity's radar and status-text fields to their layout views and clears them
 * again on unbind; no click listeners are set.
 */
package com.brivora.ethome.view.gw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.RadarView;

public class AutoScanGWActivity_ViewBinding implements Unbinder {
  private AutoScanGWActivity target;

  @UiThread
  public AutoScanGWActivity_ViewBinding(AutoScanGWActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoScanGWActivity_ViewBinding(AutoScanGWActivity target, View source) {
    this.target = target;

    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", RadarView.class);
    target.scanState = Utils.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoScanGWActivity target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radarView = null;
    target.scanState = null;
  }
}
