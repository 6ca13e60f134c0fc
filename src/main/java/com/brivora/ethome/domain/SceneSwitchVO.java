/*
 * Links one ETDevice with a switch position, a switch status and a creation date, all set through
 * plain accessors; switchorder is a String here, whereas PushDevice keeps its switchOrder as an
 * int.
 */
package com.brivora.ethome.domain;

public class SceneSwitchVO {

	private String createDate;
	private String switchorder;
	private ETDevice device;
	private String switchStatus;

	public String getSwitchorder() {
		return switchorder;
	}

	public void setSwitchorder(String switchorder) {
		this.switchorder = switchorder;
	}

	public String getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public ETDevice getDevice() {
		return device;
	}

	public void setDevice(ETDevice device) {
		this.device = device;
	}
}
