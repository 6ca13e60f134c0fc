/*
 * Connects SmartLockControlActivity's three image views and two toolbar buttons to its fields and
 * to its onClick method, and undoes this in unbind. The constructor looks up each view by id,
 * assigns the field where one exists, keeps the view in its own field and installs a debounced
 * click listener. unbind clears exactly those fields and listeners and may run only once.
 */
package com.brivora.ethome.view.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class SmartLockControlActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private SmartLockControlActivity target;

    /**
     * Kept only so unbind can remove the listeners; the toolbar buttons have no field on the
     * activity.
     */
    private View view7f0800dd;
    private View view7f0800dc;
    private View view7f080280;
    private View view7f0802ab;
    private View view7f0802a4;

    @UiThread
    public SmartLockControlActivity_ViewBinding(SmartLockControlActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartLockControlActivity_ViewBinding(final SmartLockControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the text names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.iv_smart_lock_status, "field 'mIvSmartLockStatus' and method 'onClick'");
        target.mIvSmartLockStatus = Utils.castView(view, R.id.iv_smart_lock_status, "field 'mIvSmartLockStatus'", ImageView.class);
        view7f0800dd = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_smart_lock_keys, "field 'mIvSmartLockKeys' and method 'onClick'");
        target.mIvSmartLockKeys = Utils.castView(view, R.id.iv_smart_lock_keys, "field 'mIvSmartLockKeys'", ImageView.class);
        view7f0800dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unlock_record, "field 'mIvUnlockRecord' and method 'onClick'");
        target.mIvUnlockRecord = Utils.castView(view, R.id.iv_unlock_record, "field 'mIvUnlockRecord'", ImageView.class);
        view7f080280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view7f0802ab = view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {     
                target.onClick(p0);
            }
        });
        view7f0802a4 = view = Utils.findRequiredView(source, R.id.bt_toolbar_left, "method 'onClick'");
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
        SmartLockControlActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSmartLockStatus = null;
        target.mIvSmartLockKeys = null;
        target.mIvUnlockRecord = null;

        // The listeners capture the activity, so removing them stops the views from holding it.
        view7f0800dd.setOnClickListener(null);
        view7f0800dd = null;
        view7f0800dc.setOnClickListener(null);
        view7f0800dc = null;
        view7f080280.setOnClickListener(null);
        view7f080280 = null;
        view7f0802ab.setOnClickListener(null);
        view7f0802ab = null;
        view7f0802a4.setOnClickListener(null);
        view7f0802a4 = null;
    }
}
