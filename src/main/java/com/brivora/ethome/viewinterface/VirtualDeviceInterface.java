/*
 * Declares callbacks delivering a virtual device's information as a DeviceInformResultByGw, and a
 * status change result as an action string.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface VirtualDeviceInterface {


    //获取设备信息
    void getDeviceInformation(DeviceInformResultByGw deviceInformResultByGw);
    void setDeviceStatusSuccess(String action);
}
