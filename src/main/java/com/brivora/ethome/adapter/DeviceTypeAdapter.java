/*
 * Lists device types from ETUtils and uses the virtual-device list when the title equals the
 * virtual-device string. Single selection is kept in the host ListView's checked state. A click on
 * a row's container runs MyOnCilck, which checks that position and unchecks every other one. Check
 * icons are drawn when rows are bound or through updateImageView.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETUtils;

/**
 *  Description：设备种类列表的适配器
 */
public class DeviceTypeAdapter extends BaseListViewAdapter<TypeModel> {

    public DeviceTypeAdapter(Context mContext, ListView mListView,String title){
        this.mContext = mContext;
        this.mListView = mListView;
        // Exact match against the localized string, so any other title, including null, gets the
        // ordinary device-type list.
        if (mContext.getString(R.string.text_virtual_device).equals(title)) {
            this.datas = ETUtils.getVirtualDeviceTypeList();
        } else {
            this.datas = ETUtils.getDeviceTypeList();
        }

    }
    @Override
    public int getLayoutResId(int position) {
        return R.layout.drives_type_list_item;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, final int position) {
        viewHolder.getView(R.id.device_name, TextView.class).setText(datas.get(position).getName());
        viewHolder.getView(R.id.device_icon, ImageView.class).setImageResource(datas.get(position).getImageResId());
        viewHolder.getView(R.id.rl_add_device_item, RelativeLayout.class).setOnClickListener(new MyOnCilck(position));
        updateImageView(position, viewHolder.getView(R.id.check_image, ImageView.class));
    }

    public void updateImageView(int position,ImageView imageView) {
        boolean checked = mListView.isItemChecked(position);
        imageView.setImageResource(checked ? R.mipmap.checked_icon : R.mipmap.check_icon);
    }

    class MyOnCilck implements View.OnClickListener{
        /**
         * Position captured at bind time; a fresh listener is set on each bind, so a recycled row
         * carries its current position.
         */
        private int position;
        public MyOnCilck(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Walks every index so at most one stays checked; for example, clicking position 2 of
            // 5 checks 2 and unchecks 0, 1, 3 and 4.
            int count = datas.size();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    mListView.setItemChecked(position, true);
                } else {
                    mListView.setItemChecked(i, false);
                }
            }
        }
    }
}
