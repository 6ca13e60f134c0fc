/*
 * Binds RemoterControlActivity's layout views to its fields, and forwards clicks on the iv_baifeng
 * image and the toolbar's right button to the activity's onClick. Construction looks up each view
 * by id and throws on a missing or mistyped one. unbind, allowed once, nulls the fields and
 * removes both listeners.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ACView;

public class RemoterControlActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null state is what makes a second unbind throw.
     */
    private RemoterControlActivity target;

    private View view2131296340;
    private View view2131296673;

    @UiThread
    public RemoterControlActivity_ViewBinding(RemoterControlActivity target) {
        // The decor view is the search root, so setContentView must already have run for the
        // lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoterControlActivity_ViewBinding(final RemoterControlActivity target, View source) {
        this.target = target;

        View view;
        target.acView = Utils.findRequiredViewAsType(source, R.id.acview, "field 'acView'", ACView.class);
        target.radioButton0 = Utils.findRequiredViewAsType(source, R.id.radio_button_0, "field 'radioButton0'", RadioButton.class);
        target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button_1, "field 'radioButton1'", RadioButton.class);
        target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button_2, "field 'radioButton2'", RadioButton.class);
        target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button_3, "field 'radioButton3'", RadioButton.class);
        // The field ac_mode is read from the id ac_model, so the two names must not be assumed to
        // match.
        target.ac_mode = Utils.findRequiredViewAsType(source, R.id.ac_model, "field 'ac_mode'", TextView.class);
        target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_baifeng, "field 'iv_baifeng' and method 'onClick'");
        target.iv_baifeng = Utils.castView(view, R.id.iv_baifeng, "field 'iv_baifeng'", ImageView.class);
        view2131296673 = view;
        // Clicks reach onClick through a debouncing listener that captures target, which is why
        // unbind has to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
        // The toolbar's right button gets a click handler but no field.
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
        view2131296340 = view;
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
        RemoterControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.acView = null;
        target.radioButton0 = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.radioButton3 = null;
        target.ac_mode = null;
        target.temperature = null;
        target.iv_baifeng = null;
        target.seek_bar = null;

        // Removing the listeners before dropping the view references keeps detached views from
        // holding on to the activity.
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
    }
}
