/*
 * Holds one device's target settings as plain Strings: an sn key, mode and climate targets, fan,
 * lock and timer options, extra switch channels, water-module temperatures, two fan values and two
 * free properties. Every method is a direct getter or setter, so each field stays null until its
 * setter runs. Unlike PushDevice, which keeps temperatures as floats, every value here is a
 * String, numeric or not. Moving values between the two classes therefore needs explicit parsing
 * or formatting, and a blank or malformed string is caught only by the code that parses it.
 */
package com.brivora.ethome.domain;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null.
 */
public class SceneDevice {

	private String sn;
	private String mode;
	private String childLock;//童锁
	private String windSpeed;//新风速度
	private String timing;//定时
	private String deviceMode;//设备模式（0：不带温度，带传感器 1：带温度设定，无传感器）
	private String setValue;//暖风机


	private String content;// 属性

	private String status;// 0:关 1:开
	public String getProperty1() {
		return property1;
	}

	public void setProperty1(String property1) {
		this.property1 = property1;
	}

	public String getProperty2() {
		return property2;
	}

	public void setProperty2(String property2) {
		this.property2 = property2;
	}

	private String property1;
	private String property2;

	private String fanSpeed;// 风速

	/**
	 * Kept as a String here, though PushDevice keeps targetTemp as a float; for example, a value
	 * of "26.5" must be parsed before it can be compared with a PushDevice reading.
	 */
	private String targetTemp;// 目标温度

	private String targetMode;

	private String switch2Status; // 插座 二开

	private String switch3Status; // 插座 三开

	/**
	 * All water temperatures here are Strings, matching their float counterparts in PushDevice
	 * only after conversion.
	 */
	private String airWaterTemp;// 空气水温
	private String floorWaterTemp;// 地面水温
	private String waterStatus;// 水模块状态
	private String targetWaterTemp;// 目标水温

	private String lifeWaterTemp;//生活热水温度

	/**
	 * Two values with no format fixed by this class; like every other field they are stored and
	 * returned unchanged.
	 */
	private String fanInValue;
	private String fanOutValue;

	public String getFanInValue() {
		return fanInValue;
	}

	public void setFanInValue(String fanInValue) {
		this.fanInValue = fanInValue;
	}

	public String getFanOutValue() {
		return fanOutValue;
	}

	public void setFanOutValue(String fanOutValue) {
		this.fanOutValue = fanOutValue;
	}


	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getChildLock() {
		return childLock;
	}

	public void setChildLock(String childLock) {
		this.childLock = childLock;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public String getSetValue() {
		return setValue;
	}

	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}

	public String getDeviceMode() {
		return deviceMode;
	}

	public void setDeviceMode(String deviceMode) {
		this.deviceMode = deviceMode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFanSpeed() {
		return fanSpeed;
	}

	public void setFanSpeed(String fanSpeed) {
		this.fanSpeed = fanSpeed;
	}

	public String getTargetTemp() {
		return targetTemp;
	}

	public void setTargetTemp(String targetTemp) {
		this.targetTemp = targetTemp;
	}

	public String getTargetMode() {
		return targetMode;
	}

	public void setTargetMode(String targetMode) {
		this.targetMode = targetMode;
	}

	public String getSwitch2Status() {
		return switch2Status;
	}

	public void setSwitch2Status(String switch2Status) {
		this.switch2Status = switch2Status;
	}

	public String getSwitch3Status() {
		return switch3Status;
	}

	public void setSwitch3Status(String switch3Status) {
		this.switch3Status = switch3Status;
	}

	public String getAirWaterTemp() {
		return airWaterTemp;
	}

	public void setAirWaterTemp(String airWaterTemp) {
		this.airWaterTemp = airWaterTemp;
	}

	public String getFloorWaterTemp() {
		return floorWaterTemp;
	}

	public void setFloorWaterTemp(String floorWaterTemp) {
		this.floorWaterTemp = floorWaterTemp;
	}

	public String getWaterStatus() {
		return waterStatus;
	}

	public void setWaterStatus(String waterStatus) {
		this.waterStatus = waterStatus;
	}

	public String getTargetWaterTemp() {
		return targetWaterTemp;
	}

	public void setTargetWaterTemp(String targetWaterTemp) {
		this.targetWaterTemp = targetWaterTemp;
	}

	public String getLifeWaterTemp() {
		return lifeWaterTemp;
	}

	public void setLifeWaterTemp(String lifeWaterTemp) {
		this.lifeWaterTemp = lifeWaterTemp;
	}
}
