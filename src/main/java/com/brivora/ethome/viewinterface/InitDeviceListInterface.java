/*
 * Declares the outcome of initialising the device list: success passes a list of
 * DeviceIdInformation, and failure passes a message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceIdInformation;

import java.util.List;

public interface InitDeviceListInterface {


    //获取设备信息成功
    void InitDeviceListSuccess(List<DeviceIdInformation> deviceIdInformationList);

    void InitDeviceListFail(String msg);
}
