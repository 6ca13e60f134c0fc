/*
 * Declares one callback reporting a device status outcome as a Boolean.
 */
package com.brivora.ethome.viewinterface;

public interface SetDeviceStatusInterface {

    void setDeviceStatus(Boolean type);

}
