/*
 * Declares the same four callbacks, with the same signatures, as AVControlInterface. They cover
 * target temperature and switch results, and device information by Gw success or failure.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface FloorControlInterface {



    void setTargetTempSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void setSwitchSuccess(String msg);




    void getDeviceInformationByGwSuccess(DeviceInformResultByGw deviceInformResultByGw);

    void getDeviceInformationByGwFail(String msg);

}
