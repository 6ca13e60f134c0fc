/*
 * Binds bound cameras to rows and treats the last position, getCount()-1, as a separate row that
 * offers to add a camera. getItemViewType decides the row kind. getLayoutResId reads its argument
 * as that view type and picks the add layout or the device layout. getSize is overridden to return
 * 1.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.BindCamera;
import com.brivora.ethome.utils.CommonViewHolder;

import java.util.List;

public class BindCameraDeviceAdapter extends BaseListViewAdapter<BindCamera>{

    /**
     * View type values; Android requires them to lie in 0..getViewTypeCount()-1, here 0 and 1.
     */
    private final static int ADD_ITEM=0;
    private final static int DEVICE_ITEM=1;

    public BindCameraDeviceAdapter(Context mContext,List<BindCamera> datas){
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Replaces the list reference, not a copy, and asks the list to redraw.
     */
    public void setDatas(List<BindCamera> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }


    @Override
    public int getLayoutResId(int viewType) {
        return viewType==ADD_ITEM?R.layout.add_room_device_list_item:R.layout.host_control_device_item;
    }


    @Override
    public void setView(CommonViewHolder viewHolder, final int position) {
        // The add row is filled with fixed text and icon instead of reading datas.
        if (getItemViewType(position)==ADD_ITEM) {
            viewHolder.getView(R.id.device_name, TextView.class).setText("新增可关联摄像机");
            viewHolder.getView(R.id.device_icon, ImageView.class).setImageResource(R.mipmap.add_device_icon);
        } else {
            BindCamera camera=datas.get(position);
            viewHolder.getView(R.id.icon,ImageView.class).setImageResource(R.mipmap.camera_device_icon);
            // A camera whose userId equals the current user's id shows "room-device"; any other
            // camera also appends the phone number in parentheses.
            if (datas.get(position).getUserId()== ETApplication.getInstance().getUser_2().getId()){
                viewHolder.getView(R.id.device_name, TextView.class).setText(camera.getRoomName()+"-"+camera.getDeviceName());
            }else{
                viewHolder.getView(R.id.device_name, TextView.class).setText(camera.getRoomName()+"-"+camera.getDeviceName()+"("+camera.getPhoneNum()+")");
            }


        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with getCount() of 4, position 3 is ADD_ITEM and positions 0 to 2 are
        // DEVICE_ITEM.
        return position==getCount()-1?ADD_ITEM:DEVICE_ITEM;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
