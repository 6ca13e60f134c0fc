/*
 * Binds the views of a VirtualDeviceActivity layout to that activity's fields and routes clicks on
 * both toolbar buttons to its onClick, then undoes all of this in unbind. The one-argument
 * constructor searches under the window's decor view, and the two-argument one does the lookups,
 * failing fast if a required id is missing or has the wrong widget type. The two button views are
 * also kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class VirtualDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private VirtualDeviceActivity target;

    /**
     * Right toolbar button, kept only so unbind can remove its click listener.
     */
    private View view2131296340;

    private View view2131296339;

    @UiThread
    public VirtualDeviceActivity_ViewBinding(VirtualDeviceActivity target) {
        // Passes the decor view so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirtualDeviceActivity_ViewBinding(final VirtualDeviceActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the id, so a broken layout fails at
        // bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "field 'mBtToolbarRight' and method 'onClick'");
        target.mBtToolbarRight = Utils.castView(view, R.id.bt_toolbar_right, "field 'mBtToolbarRight'", Button.class);
        view2131296340 = view;
        // The debouncing listener ignores repeat taps in quick succession, so one burst of taps
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "field 'mBtToolbarLeft' and method 'onClick'");
        target.mBtToolbarLeft = Utils.castView(view, R.id.bt_toolbar_left, "field 'mBtToolbarLeft'", Button.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Combines lookup and cast; a view of another type throws instead of yielding null.
        target.imageDevice = Utils.findRequiredViewAsType(source, R.id.image_device, "field 'imageDevice'", CheckBox.class);
        target.indicator_mode_switch2 = Utils.findRequiredViewAsType(source, R.id.indicator_mode_switch2, "field 'indicator_mode_switch2'", RadioGroup.class);
        target.indicator_mode_alarm = Utils.findRequiredViewAsType(source, R.id.indicator_mode_alarm, "field 'indicator_mode_alarm'", RadioButton.class);
        target.indicator_mode_link = Utils.findRequiredViewAsType(source, R.id.indicator_mode_link, "field 'indicator_mode_link'", RadioButton.class);
        target.indicator_mode_switch = Utils.findRequiredViewAsType(source, R.id.indicator_mode_switch, "field 'indicator_mode_switch'", RadioGroup.class);
        target.tv_virtual_device_electricity = Utils.findRequiredViewAsType(source, R.id.tv_virtual_device_electricity, "field 'tv_virtual_device_electricity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirtualDeviceActivity target = this.target;
        // A second unbind call throws here, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtToolbarRight = null;
        target.mBtToolbarLeft = null;
        target.imageDevice = null;
        target.indicator_mode_switch2 = null;
        target.indicator_mode_alarm = null;
        target.indicator_mode_link = null;
        target.indicator_mode_switch = null;
        target.tv_virtual_device_electricity = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
