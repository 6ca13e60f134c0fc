/*
 * Declares device control outcomes: success passes a single DeviceInformResultByGw, not a list,
 * and failure takes no arguments.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.DeviceInformResultByGw;

public interface DeviceControlInterface {


    void deviceControlSuccessByGw(DeviceInformResultByGw deviceInformResultByGwList);

    void deviceControlFail();

}
