/*
 * Connects RoomDetailActivity's list, room icon and room name fields to their views under a root
 * view, and sends clicks on the room name to the activity's onViewClicked. unbind reverses this
 * once: it clears the fields and the listener, so the views no longer point back at the activity.
 */
package com.brivora.ethome.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings are
 * already cleared.
 */
public class RoomDetailActivity_ViewBinding implements Unbinder {
    private RoomDetailActivity target;

    /**
     * Held so unbind can detach the rename listener from the room name.
     */
    private View viewRoomName;

    @UiThread
    public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
        // The window's decor view is the root, so the ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
        target.roomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'roomIcon'", ImageView.class);
        // Fetched untyped first because this one view gets both the field cast and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.room_name, "field 'roomName' and method 'onViewClicked'");
        target.roomName = Utils.castView(view, R.id.room_name, "field 'roomName'", TextView.class);
        viewRoomName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.roomIcon = null;
        target.roomName = null;

        // Dropping the listener breaks the anonymous listener's reference to the activity.
        viewRoomName.setOnClickListener(null);
        viewRoomName = null;
    }
}
