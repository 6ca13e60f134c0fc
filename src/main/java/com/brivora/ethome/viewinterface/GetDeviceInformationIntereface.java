/*
 * Declares device information results: success delivers a list of ETDevice, and failure delivers a
 * message string.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.ETDevice;

import java.util.List;

public interface GetDeviceInformationIntereface {



    //成功
    void getInformationSuccess(List<ETDevice> etDeviceList);

    void getInformationFail(String msg);

}
