/*
 * Declares the three-routes switch configuration callbacks. They cover a set failure message, Gw
 * device information as a list of DeviceInformResultByGw or a failure message, and device
 * information by did as a list of ETDevice.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;

import java.util.List;

public interface ThreeRoutesSwitchConfigureInterface {

    void setFailed(String msg);

    void getDeviceInformationByGwSuccess(List<DeviceInformResultByGw> deviceInformResultByGw);
    void getDeviceInformationByGwFail(String msg);

    //成功
    void getDeviceInformationByDidSuccess(List<ETDevice> etDeviceList);

}
