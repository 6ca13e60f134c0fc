/*
 * Declares room screen callbacks. The device list arrives from the Gw as DeviceInformResultByGw
 * entries, devices selected by room id arrive as Device entries, and deletion reports a Boolean
 * result.
 */
package com.brivora.ethome.viewinterface;

import com.calbenor.bean.Device;
import com.brivora.ethome.domain.DeviceInformResultByGw;

import java.util.List;

public interface RoomDetailInterface {

    //获取设备列表
    void getDeviceListByGwSuccess(List<DeviceInformResultByGw> deviceInformResultByGwList);

    void selectDeviceByRoomId(List<Device> tables);

    //在RV中删除设备
    void deleteDevice(Boolean result);

}
