/*
 * Base fragment that loads the device a control screen works on from its arguments. The device
 * comes either as a serialized scene device or from a lookup by a stored id. Subclasses call
 * getDeviceInfo first and then read the protected fields it fills.
 */
package com.brivora.ethome.fragment;

import android.os.Bundle;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.base.BaseFragment;

public class BaseDeviceControlFragment extends BaseFragment {
    protected long id;
    protected long sceneDeviceId;
    protected String deviceProperty;
    protected String deviceName;
    protected String roomName;
    protected boolean isSceneControl;
    protected Device etDevice;

    /**
     * If there are no arguments, every field keeps its default. In scene mode id stays 0, because
     * only the other branch reads it.
     */
    public void getDeviceInfo() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            //是否为场景控制页面
            isSceneControl = arguments.getBoolean("isSceneControl");
            if (isSceneControl) {
                etDevice = (Device) arguments.getSerializable("sceneDevice");
                if (etDevice != null) {
                    deviceProperty = etDevice.getDeviceProperty();
                    deviceName = etDevice.getDeviceName();
                    roomName = etDevice.getActualRoomName();
                }
            } else {
                // A value of -1 marks a missing id, so no database lookup runs and etDevice stays
                // null.
                id = arguments.getLong("id", -1);
                if (id != -1) {
                    etDevice = DeviceDaoHelper.getInstance(context).getDataById(id);
                    if (etDevice != null) {
                        deviceProperty = etDevice.getDeviceProperty();
                        deviceName = etDevice.getDeviceName();
                        roomName = etDevice.getActualRoomName();
                    }
                }
            }
        }
    }
}
