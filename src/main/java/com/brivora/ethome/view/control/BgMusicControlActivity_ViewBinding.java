/*
 * Assigns the music control screen's toolbar title, its two toolbar buttons and the fragment
 * container into the activity's fields, and clears them again on unbind. No listeners are attached
 * here, so unbind only nulls the fields. A second unbind call throws IllegalStateException.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class BgMusicControlActivity_ViewBinding implements Unbinder {
  private BgMusicControlActivity target;

  @UiThread
  public BgMusicControlActivity_ViewBinding(BgMusicControlActivity target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgMusicControlActivity_ViewBinding(BgMusicControlActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another type.
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
    target.btToolbarRight = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right, "field 'btToolbarRight'", Button.class);
    target.btToolbarLeft = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_left, "field 'btToolbarLeft'", Button.class);
    target.flMusicControl = Utils.findRequiredViewAsType(source, R.id.fl_music_control, "field 'flMusicControl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgMusicControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the null check above.
    this.target = null;

    target.tvToolbarName = null;
    target.btToolbarRight = null;
    target.btToolbarLeft = null;
    target.flMusicControl = null;
  }
}
