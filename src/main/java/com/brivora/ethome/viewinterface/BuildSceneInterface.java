/*
 * Declares one callback that passes a device's int status together with its did string.
 */
package com.brivora.ethome.viewinterface;

public interface BuildSceneInterface {

    void changeDeviceStatus(int status, String did);
}
