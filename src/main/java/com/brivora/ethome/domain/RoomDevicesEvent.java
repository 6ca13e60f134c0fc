/*
 * Pairs a success flag with an ETDevice list; the only constructor sets both, setters can replace
 * either, and the list is kept by reference, not copied.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class RoomDevicesEvent {

	private boolean isSuccess;
	private List<ETDevice> etDevices;

	public RoomDevicesEvent(boolean isSuccess, List<ETDevice> etDevices) {
		this.isSuccess = isSuccess;
		this.etDevices = etDevices;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public List<ETDevice> getEtDevices() {
		return etDevices;
	}

	public void setEtDevices(List<ETDevice> etDevices) {
		this.etDevices = etDevices;
	}
}
