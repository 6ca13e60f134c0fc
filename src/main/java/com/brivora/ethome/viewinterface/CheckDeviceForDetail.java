/*
 * Declares a single callback receiving a device's details as one DeviceInformResultByGw.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface CheckDeviceForDetail {

    //通过gw获取设备详情成功
    void getDeviceForDetailSuccess(DeviceInformResultByGw deviceInformResultByGw);

}
