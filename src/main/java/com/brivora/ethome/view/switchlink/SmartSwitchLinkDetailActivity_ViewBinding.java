/*
 * Binds the lv_link_detail ListView of SmartSwitchLinkDetailActivity ButterKnife-style and
 * releases it again. The constructors look up the view under a root and store it in the activity's
 * field. unbind nulls both that field and the stored target.
 */
package com.brivora.ethome.view.switchlink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SmartSwitchLinkDetailActivity_ViewBinding implements Unbinder {
    private SmartSwitchLinkDetailActivity target;

    @UiThread
    public SmartSwitchLinkDetailActivity_ViewBinding(SmartSwitchLinkDetailActivity target) {
        // Uses the activity window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartSwitchLinkDetailActivity_ViewBinding(SmartSwitchLinkDetailActivity target, View source) {
        this.target = target;

        target.lvLinkDetail = Utils.findRequiredViewAsType(source, R.id.lv_link_detail, "field 'lvLinkDetail'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartSwitchLinkDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvLinkDetail = null;
    }
}
