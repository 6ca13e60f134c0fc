/*
 * Connects SmartSwitchControlActivity's views for three switch channels to its fields and routes
 * clicks on six text views to its onClick. Each channel has a CheckBox, a name text view and a
 * config text view, plus one shared icon row. The CheckBoxes and icon row are only looked up and
 * assigned, with no listener. Each name and config text view also gets a debounced click listener
 * and is kept in a field here. unbind nulls every assigned activity field, removes the six
 * listeners, and throws if called twice.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SmartSwitchControlActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the bindings as released.
     */
    private SmartSwitchControlActivity target;

    /**
     * References to the six clickable text views, one per listener, as assigned in the
     * constructor; unbind needs them to detach the listeners.
     */
    private View view7f080247;
    private View view7f080249;
    private View view7f080246;
    private View view7f08024b;
    private View view7f080248;
    private View view7f08024a;

    @UiThread
    public SmartSwitchControlActivity_ViewBinding(SmartSwitchControlActivity target) {
        // Binds against the window's decor view, so the activity's content layout has to be set
        // first or a required view is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartSwitchControlActivity_ViewBinding(final SmartSwitchControlActivity target, View source) {
        this.target = target;

        View view;
        // The three CheckBoxes and the icon row get no listener here, so this binding never reacts
        // to their changes.
        target.cbThreeSwitch1 = Utils.findRequiredViewAsType(source, R.id.cb_three_switch1, "field 'cbThreeSwitch1'", CheckBox.class);
        target.cbThreeSwitch2 = Utils.findRequiredViewAsType(source, R.id.cb_three_switch2, "field 'cbThreeSwitch2'", CheckBox.class);
        target.cbThreeSwitch3 = Utils.findRequiredViewAsType(source, R.id.cb_three_switch3, "field 'cbThreeSwitch3'", CheckBox.class);
        target.llThreeSwitchIcon = Utils.findRequiredViewAsType(source, R.id.ll_three_switch_icon, "field 'llThreeSwitchIcon'", LinearLayout.class);
        // Channel 1's name and config text views: findRequiredView throws if either id is missing
        // from the layout, and castView checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_name1, "field 'tvThreeSwitchDeviceName1' and method 'onClick'");
        target.tvThreeSwitchDeviceName1 = Utils.castView(view, R.id.tv_three_switch_device_name1, "field 'tvThreeSwitchDeviceName1'", TextView.class);
        view7f080247 = view;
        // Debounced listener: a second click before it re-enables is dropped, then the view is
        // passed to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_config1, "field 'tvThreeSwitchDeviceConfig1' and method 'onClick'");
        target.tvThreeSwitchDeviceConfig1 = Utils.castView(view, R.id.tv_three_switch_device_config1, "field 'tvThreeSwitchDeviceConfig1'", TextView.class);
        view7f080249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        // Channel 2, bound the same way as channel 1.
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_name2, "field 'tvThreeSwitchDeviceName2' and method 'onClick'");
        target.tvThreeSwitchDeviceName2 = Utils.castView(view, R.id.tv_three_switch_device_name2, "field 'tvThreeSwitchDeviceName2'", TextView.class);
        view7f080246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_config2, "field 'tvThreeSwitchDeviceConfig2' and method 'onClick'");
        target.tvThreeSwitchDeviceConfig2 = Utils.castView(view, R.id.tv_three_switch_device_config2, "field 'tvThreeSwitchDeviceConfig2'", TextView.class);
        view7f08024b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        // Channel 3, bound the same way; after this all six text views route to onClick.
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_name3, "field 'tvThreeSwitchDeviceName3' and method 'onClick'");
        target.tvThreeSwitchDeviceName3 = Utils.castView(view, R.id.tv_three_switch_device_name3, "field 'tvThreeSwitchDeviceName3'", TextView.class);
        view7f080248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three_switch_device_config3, "field 'tvThreeSwitchDeviceConfig3' and method 'onClick'");
        target.tvThreeSwitchDeviceConfig3 = Utils.castView(view, R.id.tv_three_switch_device_config3, "field 'tvThreeSwitchDeviceConfig3'", TextView.class);
        view7f08024a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SmartSwitchControlActivity target = this.target;
        // A second unbind throws IllegalStateException rather than touching already-cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The CheckBoxes and icon row only need nulling here, since they had no listener.
        target.cbThreeSwitch1 = null;
        target.cbThreeSwitch2 = null;
        target.cbThreeSwitch3 = null;
        target.llThreeSwitchIcon = null;
        target.tvThreeSwitchDeviceName1 = null;
        target.tvThreeSwitchDeviceConfig1 = null;
        target.tvThreeSwitchDeviceName2 = null;
        target.tvThreeSwitchDeviceConfig2 = null;
        target.tvThreeSwitchDeviceName3 = null;
        target.tvThreeSwitchDeviceConfig3 = null;

        // Removing each listener drops the views' hold on the activity, which the anonymous
        // listeners capture.
        view7f080247.setOnClickListener(null);
        view7f080247 = null;
        view7f080249.setOnClickListener(null);
        view7f080249 = null;
        view7f080246.setOnClickListener(null);
        view7f080246 = null;
        view7f08024b.setOnClickListener(null);
        view7f08024b = null;
        view7f080248.setOnClickListener(null);
        view7f080248 = null;
        view7f08024a.setOnClickListener(null);
        view7f08024a = null;
    }
}
