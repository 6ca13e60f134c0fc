/*
 * Shows the devices of a scene in a drag-reorderable list, each row with the type icon and a
 * "room-device" label. Switch devices may add one channel name in parentheses. The channel is
 * picked by which status field is non-empty, checking the third channel, then the second, then the
 * first.
 */
package com.brivora.ethome.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.List;

public class SceneDeviceRankAdapter extends BaseItemDraggableAdapter<ETDevice,BaseViewHolder> {

    public SceneDeviceRankAdapter(List<ETDevice> data) {
        super(R.layout.scene_device_rank_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ETDevice item) {
        helper.setImageResource(R.id.device_icon,EtJudgeTypeUtils.getIconIdByTypeId(item.getDefaultDeviceTypeId()));
        // Only switch types carry per-channel names; every other device gets the plain room-device
        // label.
        if(ETUtils.isSwitchDevice(item.getDefaultDeviceTypeId())){
            // The checks run from channel 3 down, so a device with status, switch2Status and
            // switch3Status all set is labelled with device3Name, e.g.
            // "Bedroom-Lamp(device3Name)", and the first channel's name is used only when neither
            // higher status is set.
            if(!TextUtils.isEmpty(item.getSwitch3Status())){
                helper.setText(R.id.device_name, item.getActualRoomName()+"-"+item.getDeviceName()+"("+item.getDevice3Name()+")");
            }else if(!TextUtils.isEmpty(item.getSwitch2Status())){
                helper.setText(R.id.device_name, item.getActualRoomName()+"-"+item.getDeviceName()+"("+item.getDevice2Name()+")");
            }else{
                // With no channel status at all, the name is shown without a channel name.
                if(!TextUtils.isEmpty(item.getStatus())){
                    helper.setText(R.id.device_name, item.getActualRoomName()+"-"+item.getDeviceName()+"("+item.getDevice1Name()+")");
                }else{
                    helper.setText(R.id.device_name, item.getActualRoomName()+"-"+item.getDeviceName());
                }
            }
        }else {
            helper.setText(R.id.device_name, item.getActualRoomName()+"-"+item.getDeviceName());
        }
    }
}
