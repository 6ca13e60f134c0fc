/*
 * Connects a DeviceDetailActivity to its layout through ButterKnife. The constructor looks up each
 * view by id, checks its class and stores it in the matching activity field. It then attaches one
 * shared click listener to a fixed list of ids, and that listener forwards every click to
 * target.onClick. unbind undoes both, nulling every field and detaching every listener, and may
 * run only once. The constructor must run after the activity's layout is in place, since a missing
 * or mistyped view throws instead of leaving a field null.
 */
package com.brivora.ethome.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

/**
 * Implements Unbinder so the activity can hold it and call unbind when its views go away.
 */
public class DeviceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private DeviceDetailActivity target;

    /**
     * The views whose clicks go to onClick, held so unbind can detach their listeners.
     */
    private View[] clickViews;

    /**
     * Searches the whole window, so it finds the views of the activity's own content view.
     */
    @UiThread
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
        // getDecorView is the window's root, which contains the layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id below.
     */
    @UiThread
    public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, when the id is absent or
        // the view is not of the given class, so a layout change shows up here as a crash naming
        // the field.
        target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", EditText.class);
        target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", EditText.class);
        target.seek_thumb_up = Utils.findRequiredViewAsType(source, R.id.seek_thumb_up, "field 'seek_thumb_up'", SeekBar.class);
        target.ll_set_normal_ring = Utils.findRequiredViewAsType(source, R.id.ll_set_normal_ring, "field 'll_set_normal_ring'", LinearLayout.class);
        target.ll_set_alarm_ring = Utils.findRequiredViewAsType(source, R.id.ll_set_alarm_ring, "field 'll_set_alarm_ring'", LinearLayout.class);
        target.ll_set_ring_sound = Utils.findRequiredViewAsType(source, R.id.ll_set_ring_sound, "field 'll_set_ring_sound'", LinearLayout.class);
        // The two ring lists are bound like the rest; their items are not wired to onClick by this
        // class.
        target.lv_normal_rings = Utils.findRequiredViewAsType(source, R.id.lv_normal_rings, "field 'lv_normal_rings'", ListView.class);
        target.lv_alarm_rings = Utils.findRequiredViewAsType(source, R.id.lv_alarm_rings, "field 'lv_alarm_rings'", ListView.class);
        target.tv_normal_ring = Utils.findRequiredViewAsType(source, R.id.tv_normal_ring, "field 'tv_normal_ring'", TextView.class);
        target.tv_alarm_ring = Utils.findRequiredViewAsType(source, R.id.tv_alarm_ring, "field 'tv_alarm_ring'", TextView.class);
        target.ll_set_link = Utils.findRequiredViewAsType(source, R.id.ll_set_link, "field 'll_set_link'", LinearLayout.class);
        target.ll_set_timing = Utils.findRequiredViewAsType(source, R.id.ll_set_timing, "field 'll_set_timing'", LinearLayout.class);
        target.ll_set_scense = Utils.findRequiredViewAsType(source, R.id.ll_set_scense, "field 'll_set_scense'", LinearLayout.class);
        target.ll_set_bind_camera = Utils.findRequiredViewAsType(source, R.id.ll_set_bind_camera, "field 'll_set_bind_camera'", LinearLayout.class);
        // device_icon and smart_center_icon are only bound, while room_icon is also in the click
        // list below.
        target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
        target.smart_center_icon = Utils.findRequiredViewAsType(source, R.id.smart_center_icon, "field 'smart_center_icon'", ImageView.class);
        target.room_icon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'room_icon'", ImageView.class);
        target.smart_center_name = Utils.findRequiredViewAsType(source, R.id.smart_center_name, "field 'smart_center_name'", TextView.class);
        target.ll_set_data_unit = Utils.findRequiredViewAsType(source, R.id.ll_set_data_unit, "field 'll_set_data_unit'", LinearLayout.class);
        target.ll_set_early_warning = Utils.findRequiredViewAsType(source, R.id.ll_set_early_warning, "field 'll_set_early_warning'", LinearLayout.class);
        target.match_device = Utils.findRequiredViewAsType(source, R.id.match_device, "field 'match_device'", TextView.class);
        target.ll_match_device = Utils.findRequiredViewAsType(source, R.id.ll_match_device, "field 'll_match_device'", LinearLayout.class);
        target.tv_update_device_tip = Utils.findRequiredViewAsType(source, R.id.tv_update_device_tip, "field 'tv_update_device_tip'", TextView.class);
        target.ll_update_device = Utils.findRequiredViewAsType(source, R.id.ll_update_device, "field 'll_update_device'", LinearLayout.class);
        target.ll_air_cleaner_replace_filter = Utils.findRequiredViewAsType(source, R.id.ll_air_cleaner_replace_filter, "field 'll_air_cleaner_replace_filter'", LinearLayout.class);
        target.ll_reverse_camera = Utils.findRequiredViewAsType(source, R.id.ll_reverse_camera, "field 'll_reverse_camera'", LinearLayout.class);
        target.ll_set_curtain_init = Utils.findRequiredViewAsType(source, R.id.ll_set_curtain_init, "field 'll_set_curtain_init'", LinearLayout.class);
        target.ll_set_curtain_reset = Utils.findRequiredViewAsType(source, R.id.ll_set_curtain_reset, "field 'll_set_curtain_reset'", LinearLayout.class);
        target.delete_device = Utils.findRequiredViewAsType(source, R.id.delete_device, "field 'delete_device'", TextView.class);
        target.ll_sd = Utils.findRequiredViewAsType(source, R.id.ll_sd, "field 'll_sd'", LinearLayout.class);
        target.ll_smartlock_records = Utils.findRequiredViewAsType(source, R.id.ll_smartlock_records, "field 'll_smartlock_records'", LinearLayout.class);
        target.ll_add_to_host_device = Utils.findRequiredViewAsType(source, R.id.ll_add_to_host_device, "field 'll_add_to_host_device'", LinearLayout.class);
        // Bound for the activity to use; its clicks are not routed to onClick by this class.
        target.ll_lock_pwd_manage = Utils.findRequiredViewAsType(source, R.id.ll_lock_pwd_manage, "field 'll_lock_pwd_manage'", LinearLayout.class);
        target.ll_reverse_sha = Utils.findRequiredViewAsType(source, R.id.ll_reverse_sha, "field 'll_reverse_sha'", LinearLayout.class);
        target.ll_reverse_bu = Utils.findRequiredViewAsType(source, R.id.ll_reverse_bu, "field 'll_reverse_bu'", LinearLayout.class);
        target.ll_update_sha = Utils.findRequiredViewAsType(source, R.id.ll_update_sha, "field 'll_update_sha'", LinearLayout.class);
        target.ll_update_bu = Utils.findRequiredViewAsType(source, R.id.ll_update_bu, "field 'll_update_bu'", LinearLayout.class);
        target.tv_update_sha_device_tip = Utils.findRequiredViewAsType(source, R.id.tv_update_sha_device_tip, "field 'tv_update_sha_device_tip'", TextView.class);
        target.tv_update_bu_device_tip = Utils.findRequiredViewAsType(source, R.id.tv_update_bu_device_tip, "field 'tv_update_bu_device_tip'", TextView.class);
        target.ll_set_timing_delayed = Utils.findRequiredViewAsType(source, R.id.ll_set_timing_delayed, "field 'll_set_timing_delayed'", LinearLayout.class);
        target.set_timing_delayed = Utils.findRequiredViewAsType(source, R.id.set_timing_delayed, "field 'set_timing_delayed'", TextView.class);
        // Field and id names differ here (llWorkTime for ll_worktime); the error text uses the
        // field name, the lookup uses the id.
        target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_worktime, "field 'llWorkTime'", LinearLayout.class);
        target.tvWokeTime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tvWokeTime'", TextView.class);
        target.ll_get_his_data = Utils.findRequiredViewAsType(source, R.id.ll_get_his_data, "field 'll_get_his_data'", LinearLayout.class);
        target.llMusicManage = Utils.findRequiredViewAsType(source, R.id.ll_music_manage, "field 'llMusicManage'", LinearLayout.class);

        // One debounced listener for every clickable row, so a double tap runs onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed, so onClick tells the rows apart by id.
                target.onClick(v);
            }
        };
        // Click targets. Some, such as the toolbar buttons and ll_alarmlist, are not view fields
        // and are looked up only to get the listener. An id added here must exist in the layout or
        // the constructor throws.
        int[] ids = {R.id.bt_toolbar_left, R.id.bt_toolbar_right, R.id.room_icon, R.id.room_name, R.id.device_name,
                R.id.delete_device, R.id.match_device, R.id.ll_add_to_host_device,
                R.id.ll_air_cleaner_replace_filter, R.id.ll_alarmlist, R.id.ll_get_his_data, R.id.ll_match_device,
                R.id.ll_music_manage, R.id.ll_reverse_bu, R.id.ll_reverse_camera, R.id.ll_reverse_sha, R.id.ll_sd,
                R.id.ll_set_alarm_ring, R.id.ll_set_bind_camera, R.id.ll_set_curtain_init,
                R.id.ll_set_curtain_reset, R.id.ll_set_data_unit, R.id.ll_set_early_warning, R.id.ll_set_link,
                R.id.ll_set_normal_ring, R.id.ll_set_ring_sound, R.id.ll_set_scense, R.id.ll_set_timing,
                R.id.ll_set_timing_delayed, R.id.ll_smartlock_records, R.id.ll_update_bu, R.id.ll_update_device,
                R.id.ll_update_sha};
        // Kept in the same order as ids, so unbind can reach each view without looking it up
        // again.
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The same required lookup as above, with onClick named in the error text.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i].setOnClickListener(listener);
        }
    }

    /**
     * An override must call this, or fields and listeners stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and the field cleared first, so a second unbind fails at the check
        // instead of touching views again.
        DeviceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null; code that runs later, such as a late
        // callback, must check them.
        target.device_name = null;
        target.room_name = null;
        target.seek_thumb_up = null;
        target.ll_set_normal_ring = null;
        target.ll_set_alarm_ring = null;
        target.ll_set_ring_sound = null;
        target.lv_normal_rings = null;
        target.lv_alarm_rings = null;
        target.tv_normal_ring = null;
        target.tv_alarm_ring = null;
        target.ll_set_link = null;
        target.ll_set_timing = null;
        target.ll_set_scense = null;
        target.ll_set_bind_camera = null;
        target.device_icon = null;
        target.smart_center_icon = null;
        target.room_icon = null;
        target.smart_center_name = null;
        target.ll_set_data_unit = null;
        target.ll_set_early_warning = null;
        target.match_device = null;
        target.ll_match_device = null;
        target.tv_update_device_tip = null;
        target.ll_update_device = null;
        target.ll_air_cleaner_replace_filter = null;
        target.ll_reverse_camera = null;
        target.ll_set_curtain_init = null;
        target.ll_set_curtain_reset = null;
        target.delete_device = null;
        target.ll_sd = null;
        target.ll_smartlock_records = null;
        target.ll_add_to_host_device = null;
        target.ll_lock_pwd_manage = null;
        target.ll_reverse_sha = null;
        target.ll_reverse_bu = null;
        target.ll_update_sha = null;
        target.ll_update_bu = null;
        target.tv_update_sha_device_tip = null;
        target.tv_update_bu_device_tip = null;
        target.ll_set_timing_delayed = null;
        target.set_timing_delayed = null;
        target.llWorkTime = null;
        target.tvWokeTime = null;
        target.ll_get_his_data = null;
        target.llMusicManage = null;

        // Removing the listeners drops each view's reference to the listener, which holds the
        // activity through target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Released with the views; a second unbind is stopped above by the null target, not by
        // this array.
        clickViews = null;
    }
}
