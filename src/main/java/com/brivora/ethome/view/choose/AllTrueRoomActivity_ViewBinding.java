/*
 * Binds list_true_room and routes taps on the toolbar's right button to the activity's onClick
 * through a debouncing listener. unbind removes both the field and the listener, and a second call
 * throws.
 */
package com.brivora.ethome.view.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class AllTrueRoomActivity_ViewBinding implements Unbinder {
    private AllTrueRoomActivity target;

    /**
     * Keeping the clicked view here lets unbind remove its listener after the activity's fields
     * are cleared.
     */
    private View viewBtToolbarRight;


    @UiThread
    public AllTrueRoomActivity_ViewBinding(AllTrueRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllTrueRoomActivity_ViewBinding(final AllTrueRoomActivity target, View source) {
        this.target = target;

        View view;
        target.list_true_room = Utils.findRequiredViewAsType(source, R.id.list_true_room, "field 'list_true_room'", ListView.class);
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
        viewBtToolbarRight = view;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so one
        // quick double tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllTrueRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_true_room = null;
        // Clearing the listener stops the anonymous class from keeping the activity alive through
        // the captured target.
        viewBtToolbarRight.setOnClickListener(null);
        viewBtToolbarRight = null;
    }
}
