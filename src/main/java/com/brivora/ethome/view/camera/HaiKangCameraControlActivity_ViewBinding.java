/*
 * Binds the camera control screen's views into the activity's fields and clears them again. The
 * constructor looks up each view under the given root by id, and unbind later sets every one of
 * those fields back to null. No click listeners are registered here, so the activity must wire up
 * its own handlers after binding. Lookups are strict: Utils.findRequiredViewAsType throws as soon
 * as an id is missing from the layout or the view has a different class, so the layout and the
 * field types must change together.
 */
package com.brivora.ethome.view.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.LoadingView;

/**
 * The generated binder keeps a reference to its activity so that unbind can reach the same fields
 * later.
 */
public class HaiKangCameraControlActivity_ViewBinding implements Unbinder {
    /**
     * This reference is non-null from construction until the first unbind; unbind uses null to
     * detect a second call.
     */
    private HaiKangCameraControlActivity target;

    /**
     * This constructor uses the window's decor view as the search root, so every id anywhere in
     * the activity's window can be found. It must run after setContentView, or the required
     * lookups will throw.
     */
    @UiThread
    public HaiKangCameraControlActivity_ViewBinding(HaiKangCameraControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any View can be the root here, as long as all forty ids below lie under it; the first id
     * that is absent stops construction with an exception.
     */
    @UiThread
    public HaiKangCameraControlActivity_ViewBinding(HaiKangCameraControlActivity target, View source) {
        // The target is stored before any lookup, but if a lookup throws, the caller never
        // receives this binder.
        this.target = target;

        // Each string argument names the field in the exception message, so a failure points to
        // the activity field rather than only to a numeric id.
        target.camera_play_sv = Utils.findRequiredViewAsType(source, R.id.camera_play_sv, "field 'camera_play_sv'", SurfaceView.class);
        target.iv_replay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'iv_replay'", ImageView.class);
        // LoadingView is the app's own view class, so the layout must declare that exact class or
        // a subclass of it for this cast to pass.
        target.camera_single_pb = Utils.findRequiredViewAsType(source, R.id.camera_single_pb, "field 'camera_single_pb'", LoadingView.class);
        target.camera_capture_fullscreen = Utils.findRequiredViewAsType(source, R.id.camera_capture_fullscreen, "field 'camera_capture_fullscreen'", ImageButton.class);
        target.camera_startrecord_fullscreen = Utils.findRequiredViewAsType(source, R.id.camera_startrecord_fullscreen, "field 'camera_startrecord_fullscreen'", ImageButton.class);
        target.press_speak_fullscreen = Utils.findRequiredViewAsType(source, R.id.press_speak_fullscreen, "field 'press_speak_fullscreen'", ImageButton.class);
        target.camera_press_speak_ll2 = Utils.findRequiredViewAsType(source, R.id.camera_press_speak_ll2, "field 'camera_press_speak_ll2'", RelativeLayout.class);
        target.camera_press_speak_ll = Utils.findRequiredViewAsType(source, R.id.camera_press_speak_ll, "field 'camera_press_speak_ll'", RelativeLayout.class);
        target.fullscreen_button_sound2 = Utils.findRequiredViewAsType(source, R.id.fullscreen_button_sound2, "field 'fullscreen_button_sound2'", ImageButton.class);
        target.fullscreen_button = Utils.findRequiredViewAsType(source, R.id.fullscreen_button, "field 'fullscreen_button'", ImageButton.class);
        target.fullscreen_button_quality2 = Utils.findRequiredViewAsType(source, R.id.fullscreen_button_quality2, "field 'fullscreen_button_quality2'", ImageButton.class);
        target.realplay_quality_btn = Utils.findRequiredViewAsType(source, R.id.realplay_quality_btn, "field 'realplay_quality_btn'", ImageButton.class);
        target.realplay_sound_btn = Utils.findRequiredViewAsType(source, R.id.realplay_sound_btn, "field 'realplay_sound_btn'", ImageButton.class);
        target.realplay_control_rl = Utils.findRequiredViewAsType(source, R.id.realplay_control_rl, "field 'realplay_control_rl'", LinearLayout.class);
        // Here the field name and the resource id differ: the chronometer field is filled from
        // R.id.timecounter. Renaming either side means editing this line, not only a matching
        // pair.
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.timecounter, "field 'chronometer'", Chronometer.class);
        target.camera_play_rl = Utils.findRequiredViewAsType(source, R.id.camera_play_rl, "field 'camera_play_rl'", RelativeLayout.class);
        target.realplay_capture_btn = Utils.findRequiredViewAsType(source, R.id.realplay_capture_btn, "field 'realplay_capture_btn'", ImageButton.class);
        target.camera_capture_ll = Utils.findRequiredViewAsType(source, R.id.camera_capture_ll, "field 'camera_capture_ll'", LinearLayout.class);
        target.camera_start_record = Utils.findRequiredViewAsType(source, R.id.camera_start_record, "field 'camera_start_record'", ImageButton.class);
        target.camera_record_ll = Utils.findRequiredViewAsType(source, R.id.camera_record_ll, "field 'camera_record_ll'", LinearLayout.class);
        target.camera_defence = Utils.findRequiredViewAsType(source, R.id.camera_defence, "field 'camera_defence'", ImageButton.class);
        target.camera_defence_tv = Utils.findRequiredViewAsType(source, R.id.camera_defence_tv, "field 'camera_defence_tv'", TextView.class);
        target.camera_defence_ll = Utils.findRequiredViewAsType(source, R.id.camera_defence_ll, "field 'camera_defence_ll'", LinearLayout.class);
        // The view ids and their layout types must match the XML exactly; a LinearLayout in code
        // against a RelativeLayout in XML fails at runtime, not at compile time.
        target.camera_control_new_down_first = Utils.findRequiredViewAsType(source, R.id.camera_control_new_down_first, "field 'camera_control_new_down_first'", LinearLayout.class);
        target.camera_show_picture = Utils.findRequiredViewAsType(source, R.id.camera_show_picture, "field 'camera_show_picture'", ImageButton.class);
        target.camera_picture_ll = Utils.findRequiredViewAsType(source, R.id.camera_picture_ll, "field 'camera_picture_ll'", LinearLayout.class);
        target.camera_open_lens = Utils.findRequiredViewAsType(source, R.id.camera_open_lens, "field 'camera_open_lens'", ImageButton.class);
        target.camera_open_lens_ll = Utils.findRequiredViewAsType(source, R.id.camera_open_lens_ll, "field 'camera_open_lens_ll'", LinearLayout.class);
        target.camera_record_list = Utils.findRequiredViewAsType(source, R.id.camera_record_list, "field 'camera_record_list'", ImageButton.class);
        target.camera_record_list_ll = Utils.findRequiredViewAsType(source, R.id.camera_record_list_ll, "field 'camera_record_list_ll'", LinearLayout.class);
        target.camera_control_new_down_second = Utils.findRequiredViewAsType(source, R.id.camera_control_new_down_second, "field 'camera_control_new_down_second'", LinearLayout.class);
        target.camera_control_new_down_ll = Utils.findRequiredViewAsType(source, R.id.camera_control_new_down_ll, "field 'camera_control_new_down_ll'", LinearLayout.class);
        target.camera_control_new_rl = Utils.findRequiredViewAsType(source, R.id.camera_control_new_rl, "field 'camera_control_new_rl'", RelativeLayout.class);
        // The fields with a fullscreen suffix are bound here like every other field; showing or
        // hiding them is left to the activity.
        target.tvback_fullscreenmode = Utils.findRequiredViewAsType(source, R.id.tvback_fullscreenmode, "field 'tvback_fullscreenmode'", TextView.class);
        target.camera_name_fullscreen = Utils.findRequiredViewAsType(source, R.id.camera_name_fullscreen, "field 'camera_name_fullscreen'", TextView.class);
        target.ez_play_control_fullscreenmode = Utils.findRequiredViewAsType(source, R.id.ez_play_control_fullscreenmode, "field 'ez_play_control_fullscreenmode'", LinearLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", LinearLayout.class);
        target.tv_camera_open_lens = Utils.findRequiredViewAsType(source, R.id.tv_camera_open_lens, "field 'tv_camera_open_lens'", TextView.class);
        target.tv_speak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tv_speak'", TextView.class);
        target.tv_speak_h = Utils.findRequiredViewAsType(source, R.id.tv_speak_h, "field 'tv_speak_h'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiKangCameraControlActivity target = this.target;
        // A second unbind fails fast instead of silently nulling fields of an activity that may
        // already be bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binder holds no link to the activity
        // even after the nulling below.
        this.target = null;

        // Nulling each field lets the views be garbage-collected along with the activity. After
        // this point, any code in the activity that touches these fields will get a
        // NullPointerException.
        target.camera_play_sv = null;
        target.iv_replay = null;
        target.camera_single_pb = null;
        target.camera_capture_fullscreen = null;
        target.camera_startrecord_fullscreen = null;
        target.press_speak_fullscreen = null;
        target.camera_press_speak_ll2 = null;
        target.camera_press_speak_ll = null;
        target.fullscreen_button_sound2 = null;
        target.fullscreen_button = null;
        target.fullscreen_button_quality2 = null;
        target.realplay_quality_btn = null;
        target.realplay_sound_btn = null;
        target.realplay_control_rl = null;
        // The chronometer is only released here; a running count is not stopped by unbind.
        target.chronometer = null;
        target.camera_play_rl = null;
        target.realplay_capture_btn = null;
        target.camera_capture_ll = null;
        target.camera_start_record = null;
        target.camera_record_ll = null;
        target.camera_defence = null;
        target.camera_defence_tv = null;
        target.camera_defence_ll = null;
        target.camera_control_new_down_first = null;
        target.camera_show_picture = null;
        target.camera_picture_ll = null;
        target.camera_open_lens = null;
        target.camera_open_lens_ll = null;
        target.camera_record_list = null;
        target.camera_record_list_ll = null;
        target.camera_control_new_down_second = null;
        target.camera_control_new_down_ll = null;
        target.camera_control_new_rl = null;
        target.tvback_fullscreenmode = null;
        target.camera_name_fullscreen = null;
        target.ez_play_control_fullscreenmode = null;
        target.title_bar = null;
        target.tv_camera_open_lens = null;
        target.tv_speak = null;
        target.tv_speak_h = null;
    }
}
