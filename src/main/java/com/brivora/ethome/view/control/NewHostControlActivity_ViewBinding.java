/*
 * Binds NewHostControlActivity's layout views to its fields and sends clicks on four views to its
 * onClick: the two navigation images, the switch image and the toolbar's right button. The
 * two-argument constructor does all the lookups, throws on any missing or mistyped view, and
 * installs debounced listeners that capture the activity. unbind clears the target, nulls the
 * fields and detaches those listeners. unbind is allowed once; a second call throws.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ACView;

public class NewHostControlActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as spent.
     */
    private NewHostControlActivity target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131296721;
    private View view2131296622;
    private View view2131296623;
    private View view2131296340;

    @UiThread
    public NewHostControlActivity_ViewBinding(NewHostControlActivity target) {
        // Searches the whole window from the decor view, which finds the layout only after the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHostControlActivity_ViewBinding(final NewHostControlActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing. castView
        // then checks that the found view is an ImageView before assigning it.
        view = Utils.findRequiredView(source, R.id.host_goto_water, "field 'host_goto_water' and method 'onClick'");
        target.host_goto_water = Utils.castView(view, R.id.host_goto_water, "field 'host_goto_water'", ImageView.class);
        view2131296623 = view;
        // Each listener forwards the clicked view to one shared onClick, which must branch on the
        // view id. The debouncing base class ignores a click that comes too soon after the last
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.host_goto_back, "field 'host_goto_back' and method 'onClick'");
        target.host_goto_back = Utils.castView(view, R.id.host_goto_back, "field 'host_goto_back'", ImageView.class);
        view2131296622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_background2 = Utils.findRequiredViewAsType(source, R.id.rl_background2, "field 'rl_background2'", RelativeLayout.class);
        target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
        target.radio_button_1 = Utils.findRequiredViewAsType(source, R.id.radio_button_1, "field 'radio_button_1'", RadioButton.class);
        target.radio_button_2 = Utils.findRequiredViewAsType(source, R.id.radio_button_2, "field 'radio_button_2'", RadioButton.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        // host_water and acview are two separate ACView instances, found by different ids.
        target.host_water = Utils.findRequiredViewAsType(source, R.id.host_water, "field 'host_water'", ACView.class);
        target.ac_model = Utils.findRequiredViewAsType(source, R.id.ac_model, "field 'ac_model'", TextView.class);
        // Field names and ids differ here: water_ac_model comes from ac_model2 and
        // water_temperature from temperature2. Renaming a layout id needs the matching change in
        // this lookup.
        target.water_ac_model = Utils.findRequiredViewAsType(source, R.id.ac_model2, "field 'water_ac_model'", TextView.class);
        target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
        target.water_temperature = Utils.findRequiredViewAsType(source, R.id.temperature2, "field 'water_temperature'", TextView.class);
        target.acview = Utils.findRequiredViewAsType(source, R.id.acview, "field 'acview'", ACView.class);
        target.air_water_temp = Utils.findRequiredViewAsType(source, R.id.air_water_temp, "field 'air_water_temp'", TextView.class);
        target.air_water_temp_name = Utils.findRequiredViewAsType(source, R.id.air_water_temp_name, "field 'air_water_temp_name'", TextView.class);
        target.host_error = Utils.findRequiredViewAsType(source, R.id.host_error, "field 'host_error'", ImageView.class);
        target.life_water_temp = Utils.findRequiredViewAsType(source, R.id.life_water_temp, "field 'life_water_temp'", TextView.class);
        target.life_water_temp_name = Utils.findRequiredViewAsType(source, R.id.life_water_temp_name, "field 'life_water_temp_name'", TextView.class);
        target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
        target.layoutViewSwitch = Utils.findRequiredViewAsType(source, R.id.layout_view_switch, "field 'layoutViewSwitch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
        target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        view2131296721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right toolbar button is bound for its click only, with no field. unbind therefore
        // detaches its listener but has no field to null.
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
        NewHostControlActivity target = this.target;
        // Reading and nulling this.target first means a repeated unbind fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be collected even if the activity object lives
        // on.
        target.host_goto_water = null;
        target.host_goto_back = null;
        target.rl_background2 = null;
        target.rl_background = null;
        target.radio_button_1 = null;
        target.radio_button_2 = null;
        target.radio_group = null;
        target.host_water = null;
        target.ac_model = null;
        target.water_ac_model = null;
        target.temperature = null;
        target.water_temperature = null;
        target.acview = null;
        target.air_water_temp = null;
        target.air_water_temp_name = null;
        target.host_error = null;
        target.life_water_temp = null;
        target.life_water_temp_name = null;
        target.layoutView = null;
        target.layoutViewSwitch = null;
        target.ivSwitch = null;

        // Detaching the listeners breaks the reference from each view back to the activity, which
        // the anonymous listeners hold.
        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131296622.setOnClickListener(null);
        view2131296622 = null;
        view2131296721.setOnClickListener(null);
        view2131296721 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
    }
}
