/*
 * Declares one callback that reports a device deletion result as a Boolean.
 */
package com.brivora.ethome.viewinterface;

public interface DeleteDeviceInterface {

    void deleteDevice(Boolean result);
}
