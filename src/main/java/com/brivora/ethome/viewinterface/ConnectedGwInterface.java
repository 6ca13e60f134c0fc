/*
 * Declares success and message-carrying failure callbacks for adding a device to a Gw.
 */
package com.brivora.ethome.viewinterface;

public interface ConnectedGwInterface {

    //添加设备到网关
    void AddDeviceToGwSuccess();

    void AddDeviceToGwFail(String msg);
}
