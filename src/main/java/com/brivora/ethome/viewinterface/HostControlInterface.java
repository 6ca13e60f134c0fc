/*
 * Adds setTargetWaterTempSuccess to the four callbacks of AVControlInterface. Both temperature
 * results and the information success carry a DeviceInformResultByGw, while the switch result and
 * the failure carry a String message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface HostControlInterface {

    void setTargetTempSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void setSwitchSuccess(String msg);

    void setTargetWaterTempSuccess(DeviceInformResultByGw deviceInformResultByGw);



    void getDeviceInformationByGwSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void getDeviceInformationByGwFail(String msg);

}
