/*
 * Declares one callback that delivers devices by type as a list of ETDeviceContainer.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.ETDeviceContainer;

import java.util.List;

public interface GetDeviceInTypeInterface {


    void getDeviceInTypeSuccess(List<ETDeviceContainer> etDeviceContainerList);
}
