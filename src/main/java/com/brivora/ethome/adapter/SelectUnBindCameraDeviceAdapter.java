/*
 * Lists cameras that can be bound, each row reading room-device next to a camera icon and a check
 * icon. Selection lives in each UnBindCamera's own select flag, not in the list's checked state. A
 * tap clears the flag on every camera, sets it on the tapped one, records that camera as
 * selectBindCamera and redraws. getSelectBindCamera returns that camera, or null until a row has
 * been tapped.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.UnBindCamera;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class SelectUnBindCameraDeviceAdapter extends BaseListViewAdapter<UnBindCamera> {

    /**
     * Last camera tapped. Only the row listener sets it, so an item already flagged as selected in
     * the data is not returned until it is tapped.
     */
    private UnBindCamera selectBindCamera = null;

    public SelectUnBindCameraDeviceAdapter(Context mContext, List<UnBindCamera> datas, ListView mListView) {
        this.mContext = mContext;
        this.datas = datas;
        this.mListView = mListView;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.camera_device_icon);
        holder.getView(R.id.device_name, TextView.class).setText(datas.get(position).getActualRoomName() + "-" + datas.get(position).
                getDeviceName());
        ImageView imageView = holder.getView(R.id.check_image, ImageView.class);

        // Each bind sets a listener tied to this row's item, so a recycled row always acts on the
        // camera it now shows.
        MyOnCilck onCilck = new MyOnCilck(datas.get(position));
        holder.convertView.setOnClickListener(onCilck);

        updateImageView(position, imageView);
    }

    public void updateImageView(int position, ImageView view) {
        // The icon comes from the item's own select flag, which the click listener keeps up to
        // date.
        view.setImageResource(datas.get(position).isSelect() ? R.mipmap.checked_icon : R.mipmap.check_icon);
    }

    public UnBindCamera getSelectBindCamera() {
        return selectBindCamera;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.drives_type_list_item;
    }

    class MyOnCilck implements View.OnClickListener {

        private UnBindCamera etDevice;

        public MyOnCilck(UnBindCamera etDevice) {
            this.etDevice = etDevice;
        }

        @Override
        public void onClick(View v) {
            // All flags are cleared first, so after a tap only the tapped camera is selected.
            for (UnBindCamera etDevice1 : datas) {
                etDevice1.setSelect(false);
            }
            etDevice.setSelect(true);
            selectBindCamera = etDevice;
            notifyDataSetChanged();
        }

    }
}
