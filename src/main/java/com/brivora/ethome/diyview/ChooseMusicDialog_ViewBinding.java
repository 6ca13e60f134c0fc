/*
 * Connects ChooseMusicDialog to its layout. The constructor looks up each view by id, casts it,
 * stores it in the dialog's fields and attaches a debounced click listener to the mode icon and
 * the close text, both forwarding to onClick. unbind reverses this and may run only once.
 */
package com.brivora.ethome.diyview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.brivora.ethome.R;

public class ChooseMusicDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private ChooseMusicDialog target;

  /**
   * Kept so unbind can remove the click listeners it attached.
   */
  private View ivCurrentMusicModeView;
  private View tvCloseDialogView;

  @UiThread
  public ChooseMusicDialog_ViewBinding(final ChooseMusicDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_current_music_mode, "field 'ivCurrentMusicMode' and method 'onClick'");
    target.ivCurrentMusicMode = Utils.castView(view, R.id.iv_current_music_mode, "field 'ivCurrentMusicMode'", ImageView.class);
    ivCurrentMusicModeView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCurrentModeName = Utils.findRequiredViewAsType(source, R.id.tv_current_mode_name, "field 'tvCurrentModeName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerRefreshlayout = Utils.findRequiredViewAsType(source, R.id.recycler_refreshlayout, "field 'recyclerRefreshlayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close_dialog, "field 'tvCloseDialog' and method 'onClick'");
    target.tvCloseDialog = Utils.castView(view, R.id.tv_close_dialog, "field 'tvCloseDialog'", TextView.class);
    tvCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMusicDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCurrentMusicMode = null;
    target.tvCurrentModeName = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.recyclerRefreshlayout = null;
    target.tvCloseDialog = null;

    // Removing the listeners stops the views from keeping the dialog reachable through them.
    ivCurrentMusicModeView.setOnClickListener(null);
    ivCurrentMusicModeView = null;
    tvCloseDialogView.setOnClickListener(null);
    tvCloseDialogView = null;
  }
}
