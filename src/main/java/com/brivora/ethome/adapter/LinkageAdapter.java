/*
 * Lists linkage scenes, each with an on/off switch, and ends with an add row for creating a new
 * linkage. setDatas swaps in a scene list, and getItemViewType marks the last position as the add
 * row. setView sets each switch from its scene's status. Flipping a switch makes the presenter,
 * which is created once in the constructor, set that scene in use by its id.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.presenter.LinkageModelPresenter;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class LinkageAdapter extends BaseListViewAdapter<SceneModelResult> {

    private static final int ADD_ITEM = 0;
    private static final int DEVICE_ITEM = 1;

    private final LinkageModelPresenter linkageModelPresenter;

    /**
     * The constructor sets no list, so datas is assigned only through setDatas.
     */
    public LinkageAdapter(Context mContext) {
        this.mContext = mContext;

        this.linkageModelPresenter = new LinkageModelPresenter(mContext);
    }

    /**
     * The previous list is emptied before the reference is swapped, unless the caller passes that
     * same list back, so any other holder of that list also sees it cleared.
     */
    public void setDatas(List<SceneModelResult> datas) {
        if (null != this.datas && this.datas != datas)
            this.datas.clear();
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        if (getItemViewType(position) == ADD_ITEM) {
            holder.getView(R.id.device_name, TextView.class).setText(R.string.create_link_mode);
            holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.add_device_icon);
        } else {
            final SceneModelResult modelResult = datas.get(position);
            ToggleChangeListener listener = new ToggleChangeListener(modelResult);

            ToggleButton deviceSwitch = holder.getView(R.id.device_switch, ToggleButton.class);
            // A status other than "on" or "off" leaves the switch untouched, so a recycled row
            // keeps whatever state it showed before.
            if ("on".equals(modelResult.getStatus()))
                deviceSwitch.setToggleOn();
            else if ("off".equals(modelResult.getStatus()))
                deviceSwitch.setToggleOff();
            // A new listener is attached on every bind, so a recycled switch always reports the
            // scene now shown in its row rather than an earlier one.
            deviceSwitch.setOnToggleChanged(listener);

            holder.getView(R.id.device_name, TextView.class).setText(modelResult.getSceneName());
            holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.linkage_icon);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? ADD_ITEM : DEVICE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // The add row and the scene rows use different layouts, and only scene rows look up the
        // device_switch view.
        return viewType == ADD_ITEM ? R.layout.add_room_device_list_item : R.layout.room_device_list_item;
    }


    @Override
    public int getSize() {
        return 1;
    }

    private class ToggleChangeListener implements ToggleButton.OnToggleChanged {

        private SceneModelResult sceneModelResult;

        public ToggleChangeListener(SceneModelResult modelResult) {
            this.sceneModelResult = modelResult;
        }

        @Override
        public void onToggle(boolean isOpened) {
            // The toggle's new value is ignored and only the scene id is sent, as a string, so id
            // 12 is sent as "12".
            linkageModelPresenter.setLinkInUse(sceneModelResult.getId() + "");
        }
    }

}
