/*
 * Declares callbacks for a device screen. They report the result of setting a target temperature
 * or a switch, and of fetching device information by Gw.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface AVControlInterface {


    void setTargetTempSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void setSwitchSuccess(String msg);




    void getDeviceInformationByGwSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void getDeviceInformationByGwFail(String msg);

}
