/*
 * Declares a success callback with the user's cameras as a list of ETDevice, and a failure
 * callback with a message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.ETDevice;

import java.util.List;

public interface CameraInterface {


    void getAllUserCameraSuccess(List<ETDevice> etDeviceList);

    void getAllUserCameraFail(String msg);
}
