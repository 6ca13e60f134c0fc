/*
 * Lists the units under a central air conditioner, giving each row a serial string, room, name and
 * a colored state label. One GestureDetector serves every row: a row's touch listener first stores
 * its device in currentETDevice, then feeds the event to the detector, whose callbacks act on that
 * stored device. A unit with status "1" and no actual room name opens the configuration screen on
 * a tap, carrying the device and parentId; other rows do not consume the gesture. updateConditions
 * swaps the list and parentId together and redraws.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.deviceconfig.CentralAirConditionerConifgureActivity;

import java.util.List;

public class CentralAirConditionerDetailAdapter extends BaseListViewAdapter<ETDevice> {

    /**
     * Written on every touch before the event reaches gestureDetector, so the callbacks see the
     * row under the finger.
     */
    private ETDevice currentETDevice;// 记录当前用户点击的设备
    private GestureDetector gestureDetector;
    /**
     * Parent id forwarded to the configuration screen; replaced by updateConditions.
     */
    private String parentId;

    public CentralAirConditionerDetailAdapter(Context mContext, List<ETDevice> datas,String parentId) {
        this.parentId =parentId;
        this.mContext = mContext;
        this.datas = datas;
        setGestureDetector();
    }

    private void setGestureDetector() {
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets the view keep receiving the gesture, so
                // the detector can later report a single tap; returning false leaves taps on other
                // rows unhandled.
                if ("1".equals(currentETDevice.getStatus())&&currentETDevice.getActualRoomName()== null) {
                    return true;
                }
                return false;
            }
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once the detector has ruled out a double tap, so
                // the screen opens once per confirmed tap.
                if ("1".equals(currentETDevice.getStatus())&&currentETDevice.getActualRoomName()== null) {
                    mContext.startActivity(new Intent(mContext, CentralAirConditionerConifgureActivity.class)
                            .putExtra("etDevice", currentETDevice)
                            .putExtra("parentId", parentId));

                    LogUtils.logD("parentId" +parentId);
                    return true;
                }
                return false;
            }
        });
    }
    public void updateConditions(List<ETDevice> dataList,String parentId) {
        this.datas = dataList;
        this.parentId = parentId;
        this.notifyDataSetChanged();
    }
    @Override
    public int getLayoutResId(int position) {
        return R.layout.item_centreal_air_conditioner_detail;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, final int position){
        final ETDevice etDevice = datas.get(position);
        // Status "1" without a room shows the configure label in blue with empty room and name.
        // Status "1" with a room shows the normal label in blue. Status "0" or "off" shows the
        // abnormal label in red, with null fields shown as "". Any other status updates no text.
        if("1".equals(etDevice.getStatus())&&etDevice.getActualRoomName()== null){
            updateUi(viewHolder,ETStrUtils.getSnStr(etDevice.getSn()),"","", ContextCompat.getColor(mContext, R.color.toggle_button_blue), R.string.configure);
        }else if("1".equals(etDevice.getStatus())&&etDevice.getActualRoomName()!= null){
            updateUi(viewHolder,ETStrUtils.getSnStr(etDevice.getSn()),etDevice.getActualRoomName(),etDevice.getDeviceName(),ContextCompat.getColor(mContext, R.color.toggle_button_blue),R.string.text_normal);
        }else if("0".equals(etDevice.getStatus())||"off".equals(etDevice.getStatus())){
            String sn = ETStrUtils.getSnStr(etDevice.getSn());
            String room = etDevice.getActualRoomName();
            String name = etDevice.getDeviceName();
            updateUi(viewHolder,sn==null ?"":sn,room==null ?"":room,name==null ?"":name, ContextCompat.getColor(mContext,R.color.red),R.string.unnormal);
        }
        // Reattached on every bind, so a recycled row captures the device now at this position.
        setTouchListener(viewHolder, etDevice);
    }

    private void setTouchListener(CommonViewHolder viewHolder, final ETDevice etDevice) {
        viewHolder.getView(R.id.tv_condition_state, TextView.class).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentETDevice = etDevice;
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
    /**
     * state is a string resource id, which setText(int) resolves to text.
     */
    private void updateUi(CommonViewHolder viewHolder,String sn,String room,String name,int color,int state){
        viewHolder.getView(R.id.tv_condition_sn, TextView.class).setText(sn);
        viewHolder.getView(R.id.tv_condition_room, TextView.class).setText(room);
        viewHolder.getView(R.id.tv_condition_name, TextView.class).setText(name);
        viewHolder.getView(R.id.tv_condition_state, TextView.class).setTextColor(color);
        viewHolder.getView(R.id.tv_condition_state, TextView.class).setText(state);
    }
}
