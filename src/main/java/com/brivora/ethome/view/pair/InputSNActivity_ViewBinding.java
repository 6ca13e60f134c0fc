/*
 * Connects InputSNActivity's view fields and button handler to its layout. The constructor looks
 * up each view under the given root, assigns the activity fields and routes add-button clicks to
 * InputSNActivity.onClick; unbind reverses all of it.
 */
package com.brivora.ethome.view.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class InputSNActivity_ViewBinding implements Unbinder {
    private InputSNActivity target;

    private View addDeviceView;

    @UiThread
    public InputSNActivity_ViewBinding(InputSNActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputSNActivity_ViewBinding(final InputSNActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.tvToolBarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name,
                "field 'tvToolBarName'", TextView.class);
        target.btToolBarRight = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right,
                "field 'btToolBarRight'", Button.class);
        target.etDeviceSn = Utils.findRequiredViewAsType(source, R.id.et_device_sn, "field 'etDeviceSn'",
                EditText.class);
        View view = Utils.findRequiredView(source, R.id.add_device_btn, "field 'addDevice' and " +
                "method 'onClick'");
        target.addDevice = Utils.castView(view, R.id.add_device_btn, "field 'addDevice'", Button.class);
        // The button view is kept so unbind can detach its listener later.
        addDeviceView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap starts only one add flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. Clearing target first marks the binding as released, and nulling
        // the fields and the listener drops the references to the views.
        InputSNActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolBarName = null;
        target.btToolBarRight = null;
        target.etDeviceSn = null;
        target.addDevice = null;

        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}
