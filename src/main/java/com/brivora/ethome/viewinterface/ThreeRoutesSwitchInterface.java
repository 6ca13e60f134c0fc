/*
 * Declares three-routes switch callbacks: a set failure message, and Gw device information as one
 * DeviceInformResultByGw or an argument-free failure.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface ThreeRoutesSwitchInterface {

    void setFailed(String msg);


    void getDeviceInformationByGwSuccess(DeviceInformResultByGw deviceInformResultByGwList);

    void getDeviceInformationByGwFail();
}
