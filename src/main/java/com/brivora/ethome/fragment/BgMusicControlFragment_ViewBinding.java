/*
 * Binds the views of a music control panel onto the fields of a BgMusicControlFragment and sends
 * clicks on seven of those views to the fragment's single onClick method. The constructor looks up
 * every view inside the given source view by id and stores it in the matching target field. For
 * each clickable view it also keeps its own reference, so that unbind can detach the listener
 * later. Binding happens once in the constructor, and unbind can run only once after it, because a
 * second call finds target already cleared and throws.
 */
package com.brivora.ethome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class BgMusicControlFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private BgMusicControlFragment target;

  /**
   * Each of the seven View fields below holds a view that got a click listener. They are kept here
   * so that unbind can still remove the listeners after it has nulled the target's own fields.
   */
  private View view2131296709;

  private View view2131296710;

  private View view2131296685;

  private View view2131296706;

  private View view2131296708;

  private View view2131296707;

  private View view2131296704;

  /**
   * Runs on the UI thread. source is the root whose descendants are looked up. If a required view
   * is missing, binding stops with an error, and the quoted string names the field (and method) it
   * was meant for.
   */
  @UiThread
  public BgMusicControlFragment_ViewBinding(final BgMusicControlFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so that one lookup can both be cast into
    // the target field and be remembered locally.
    View view;
    target.seekbarMusicSound = Utils.findRequiredViewAsType(source, R.id.seekbar_music_sound, "field 'seekbarMusicSound'", AppCompatSeekBar.class);
    target.llMusicBottom = Utils.findRequiredViewAsType(source, R.id.ll_music_bottom, "field 'llMusicBottom'", LinearLayout.class);
    // Clickable views are first found untyped and then cast. The same reference is then stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv_music_sound_close, "field 'ivMusicSoundClose' and method 'onClick'");
    target.ivMusicSoundClose = Utils.castView(view, R.id.iv_music_sound_close, "field 'ivMusicSoundClose'", ImageView.class);
    view2131296709 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not reach
    // onClick twice. The clicked view is passed on so the fragment can tell its buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_sound_open, "field 'ivMusicSoundOpen' and method 'onClick'");
    target.ivMusicSoundOpen = Utils.castView(view, R.id.iv_music_sound_open, "field 'ivMusicSoundOpen'", ImageView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are bound in one typed lookup, and no local reference is kept for
    // them.
    target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", LinearLayout.class);
    target.ivMusicControlBg = Utils.findRequiredViewAsType(source, R.id.iv_music_control_bg, "field 'ivMusicControlBg'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tvSongArtist'", TextView.class);
    target.tvCurrentMusicTime = Utils.findRequiredViewAsType(source, R.id.tv_current_music_time, "field 'tvCurrentMusicTime'", TextView.class);
    target.seekbarMusicPlay = Utils.findRequiredViewAsType(source, R.id.seekbar_music_play, "field 'seekbarMusicPlay'", AppCompatSeekBar.class);
    target.tvTotalMusicTime = Utils.findRequiredViewAsType(source, R.id.tv_total_music_time, "field 'tvTotalMusicTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_danqu_xunhuan, "field 'ivDanquXunhuan' and method 'onClick'");
    target.ivDanquXunhuan = Utils.castView(view, R.id.iv_danqu_xunhuan, "field 'ivDanquXunhuan'", ImageView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_last, "field 'ivMusicPlayLast' and method 'onClick'");
    target.ivMusicPlayLast = Utils.castView(view, R.id.iv_music_play_last, "field 'ivMusicPlayLast'", ImageView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_or_pause, "field 'ivMusicPlayOrPause' and method 'onClick'");
    target.ivMusicPlayOrPause = Utils.castView(view, R.id.iv_music_play_or_pause, "field 'ivMusicPlayOrPause'", ImageView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_next, "field 'ivMusicPlayNext' and method 'onClick'");
    target.ivMusicPlayNext = Utils.castView(view, R.id.iv_music_play_next, "field 'ivMusicPlayNext'", ImageView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last clickable view, and like the other six it leads to the same onClick entry
    // point.
    view = Utils.findRequiredView(source, R.id.iv_music_list, "field 'ivMusicList' and method 'onClick'");
    target.ivMusicList = Utils.castView(view, R.id.iv_music_list, "field 'ivMusicList'", ImageView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the fragment no longer holds views from a view tree that is gone,
   * then detaches the listeners. target is nulled before anything else, so a second call throws
   * IllegalStateException instead of running the cleanup again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BgMusicControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarMusicSound = null;
    target.llMusicBottom = null;
    target.ivMusicSoundClose = null;
    target.ivMusicSoundOpen = null;
    target.llSound = null;
    target.ivMusicControlBg = null;
    target.rlBg = null;
    target.tvSongName = null;
    target.tvSongArtist = null;
    target.tvCurrentMusicTime = null;
    target.seekbarMusicPlay = null;
    target.tvTotalMusicTime = null;
    target.ivDanquXunhuan = null;
    target.ivMusicPlayLast = null;
    target.ivMusicPlayOrPause = null;
    target.ivMusicPlayNext = null;
    target.ivMusicList = null;

    // Listeners are removed through the locally kept references because the target's fields were
    // already nulled above. Removing them also drops the listeners' hold on the fragment.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}
