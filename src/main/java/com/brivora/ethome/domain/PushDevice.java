/*
 * Mutable holder for one device's reported state and settings: identity and owner, room placement,
 * climate readings and targets, water-module temperatures, switch states, camera options, gas and
 * environment readings, and lists of ETDevice children. Every method is a plain getter or setter
 * over its own private field, except getVirtualDeviceTypeId, which turns a null field into an
 * empty string. No method reads another field, so calls can come in any order and the object only
 * carries what the caller sets. Several fields are declared after their accessors, which makes no
 * difference in Java.
 */
package com.brivora.ethome.domain;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so each field starts at its Java default until
 * its setter runs: null for String, Long, Boolean and List fields, 0 for int fields and 0.0f for
 * float fields.
 */
public class PushDevice {

	/**
	 * Boxed Long, so an unset id reads as null, and unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	private Long id;

	private String deviceName;// 设备名称

	private String deviceId;// 设备ID

	/**
	 * Primitive int, so a device whose owner was never set reads 0 and cannot be told apart from
	 * an explicit 0.
	 */
	private int userId;

	/**
	 * roomId is a nullable Long, while actualRoomId further down is a String; nothing here
	 * converts between them or keeps them in step.
	 */
	private Long roomId;// 房间id

	private String sn;// 设备通信秘钥

	/**
	 * targetTemp and currentTemp are primitive floats: a device never given a reading reports 0.0,
	 * the same as a real zero, whereas the temperature field below is a String that stays null
	 * until set.
	 */
	private float targetTemp;// 目标温度

	private float currentTemp;// 当前温度

	private String fanSpeed;// 风速

	private String targetMode;// 运行模式（自动、除湿、通风、制冷、制热）

	private String deviceTypeName;// 设备类型名称

	private String deviceTypeId;// 设备类型

	/**
	 * status, matchStatus and deviceProperty are three independent Strings that each describe
	 * connection or pairing state; setting one never updates the others, so callers must keep them
	 * consistent themselves.
	 */
	private String status;// 0:离线 1:在线

	/**
	 * Read and written through getSelected and setSelected, so under JavaBeans naming the property
	 * is called selected rather than isSelected; being a Boolean it can be null as well as true or
	 * false.
	 */
	private Boolean isSelected;
	private String version;
	private String pid;
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	private String linkSenceSwitch;// 联动场景开关
	private String lastUpdateDate;// 最后更新时间

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getDevice1Name() {
		return device1Name;
	}

	public void setDevice1Name(String device1Name) {
		this.device1Name = device1Name;
	}

	public String getDevice2Name() {
		return device2Name;
	}

	public void setDevice2Name(String device2Name) {
		this.device2Name = device2Name;
	}

	public String getDevice3Name() {
		return device3Name;
	}

	public void setDevice3Name(String device3Name) {
		this.device3Name = device3Name;
	}

	private String setedpwd;// 是否已经设置密码
	private String device1Name;
	private String device2Name;
	private String device3Name;

	public String getSetedpwd() {
		return setedpwd;
	}

	public void setSetedpwd(String setedpwd) {
		this.setedpwd = setedpwd;
	}

	public String getLinkSenceSwitch() {
		return linkSenceSwitch;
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

	public String getFilter1Led() {
		return filter1Led;
	}

	public void setFilter1Led(String filter1Led) {
		this.filter1Led = filter1Led;
	}

	public String getFilter2Led() {
		return filter2Led;
	}

	public void setFilter2Led(String filter2Led) {
		this.filter2Led = filter2Led;
	}

	public String getFilter3Led() {
		return filter3Led;
	}

	public void setFilter3Led(String filter3Led) {
		this.filter3Led = filter3Led;
	}

	public String getAirLed() {
		return airLed;
	}

	public void setAirLed(String airLed) {
		this.airLed = airLed;
	}

	private String childLock;
	private String windSpeed;
	private String timing;
	private String filter1Led;
	private String filter2Led;
	private String filter3Led;
	private String airLed;

	public void setLinkSenceSwitch(String linkSenceSwitch) {
		this.linkSenceSwitch = linkSenceSwitch;
	}

	/**
	 * Primitive int, so an unset value reads 0, which the comment above maps to having no
	 * children.
	 */
	private int isParentSwitch;// 是否有子设备 0：没有 1：有(开关)

	private String methane;// 甲烷

	private String carbonMonoxide;// 一氧化碳

	private String deviceLogo;
	/**
	 * These three type ids sit beside deviceTypeId, and the class never derives one from another;
	 * of the four, only the virtual one has a null guard in its getter.
	 */
	private String defaultDeviceTypeId;// 默认（升级之前)
	private String virtualDeviceTypeId;// 虚拟默认（升级后）
	private String actualDeviceTypeId;// 真实默认（升级后）

	private String deviceMode;// 设备模式（0：不带温度，带传感器 1：带温度设定，无传感器）

	private String matchStatus;// 设备配对状态 0: 未配对 1: 已配对

	private String actualRoomName;// 实际房间名称

	private String actualRoomId;// 实际房间Id

	/**
	 * String reading kept apart from the float currentTemp; the two are set independently and can
	 * disagree.
	 */
	private String temperature;// 温度

	private String reset;// 重置

	private String delTravel;// 删除行程

	private String initTravel;// 初始化行程

	private String gwId;// 网关ID

	/**
	 * Generic String slots: the class gives property1 through property6 and propertys no format or
	 * meaning, so their content depends entirely on whoever fills the object.
	 */
	private String property1;

	/**
	 * switchStatus, switch2Status, switch3Status and allSwitchStatus are independent Strings;
	 * setting one channel never changes the combined value or the other channels.
	 */
	private String switchStatus;

	private String property2;
	private String property3;
	private String property4;
	private String property5;
	private String property6;
	private String propertys;

	private String electricity;// 能量值

	private String type;// 设备类型

	private String did;// did

	/**
	 * Water-module temperatures are floats like targetTemp, with the same 0.0 default when unset,
	 * while SceneDevice holds the same readings as Strings.
	 */
	private float floorWaterTemp;// 地面水温
	private float airWaterTemp;// 空气水温
	private String waterStatus;// 水模块状态
	private String allSwitchStatus;// 所有开关状态

	private float targetWaterTemp;// 目标水温
	private float lifeWaterTemp;// 生活热水温度

	private String errorStatus;// 错误状态

	private String property11;// 新风相关属性
	private String property12;// 新风相关属性
	private String property13;// 新风相关属性
	private String property14;// 新风相关属性

	// 风扇
	private String mode;//设置模式
	private String setValue;//设置值
	private String displayData1;//运行数据1
	private String displayData2;//运行数据2

	public String getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}

	/**
	 * Returns the Boolean exactly as stored, so callers that unbox it into boolean get a
	 * NullPointerException while it is still unset.
	 */
	public Boolean getSelected() {
		return isSelected;
	}

	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getProperty2() {
		return property2;
	}

	public void setProperty2(String property2) {
		this.property2 = property2;
	}

	public String getProperty3() {
		return property3;
	}

	public void setProperty3(String property3) {
		this.property3 = property3;
	}

	public String getProperty4() {
		return property4;
	}

	public void setProperty4(String property4) {
		this.property4 = property4;
	}

	public String getProperty5() {
		return property5;
	}

	public void setProperty5(String property5) {
		this.property5 = property5;
	}

	public String getProperty6() {
		return property6;
	}

	public void setProperty6(String property6) {
		this.property6 = property6;
	}

	public String getPropertys() {
		return propertys;
	}

	public void setPropertys(String propertys) {
		this.propertys = propertys;
	}

	public String getProperty1() {
		return property1;
	}

	public void setProperty1(String property1) {
		this.property1 = property1;
	}

	public String getMethane() {
		return methane;
	}

	public void setMethane(String methane) {
		this.methane = methane;
	}

	public String getCarbonMonoxide() {
		return carbonMonoxide;
	}

	public void setCarbonMonoxide(String carbonMonoxide) {
		this.carbonMonoxide = carbonMonoxide;
	}

	public String getDelTravel() {
		return delTravel;
	}

	public void setDelTravel(String delTravel) {
		this.delTravel = delTravel;
	}

	public String getReset() {
		return reset;
	}

	public void setReset(String reset) {
		this.reset = reset;
	}

	public String getInitTravel() {
		return initTravel;
	}

	public void setInitTravel(String initTravel) {
		this.initTravel = initTravel;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCameraFirm() {
		return cameraFirm;
	}

	public void setCameraFirm(String cameraFirm) {
		this.cameraFirm = cameraFirm;
	}

	public String getCameraType() {
		return cameraType;
	}

	public void setCameraType(String cameraType) {
		this.cameraType = cameraType;
	}

	public String getRing() {
		return ring;
	}

	public void setRing(String ring) {
		this.ring = ring;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getIllumination() {
		return illumination;
	}

	public void setIllumination(String illumination) {
		this.illumination = illumination;
	}

	/**
	 * // 子设备信息例如二开模块
	 */
	private List<ETDevice> childDevices;

	/**
	 * // 子设备信息例如二开的开关
	 */
	private List<ETDevice> childSwitchs;

	private String createDate;

	private String cameraFirm;// 摄像头厂商

	private String cameraType;// 0：关闭 1：打开

	private String ring;// 0：关闭 1：打开

	private String alarm;// 0：关闭 1：打开

	private String humidity;// 空气湿度

	private String illumination;// 光照强度

	private String recordType;// 录像方式

	private String cameraOrder;// 0：左转 1：右转

	private String switch2Status; // 插座 二开

	private String switch3Status; // 插座 三开

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSetValue() {
		return setValue;
	}

	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}

	public String getDisplayData1() {
		return displayData1;
	}

	public void setDisplayData1(String displayData1) {
		this.displayData1 = displayData1;
	}

	public String getDisplayData2() {
		return displayData2;
	}

	public void setDisplayData2(String displayData2) {
		this.displayData2 = displayData2;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getDeviceMode() {
		return deviceMode;
	}

	public void setDeviceMode(String deviceMode) {
		this.deviceMode = deviceMode;
	}

	private String devicePassword;// 设备密钥

	public String getDevicePassword() {
		return devicePassword;
	}

	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getCameraOrder() {
		return cameraOrder;
	}

	public void setCameraOrder(String cameraOrder) {
		this.cameraOrder = cameraOrder;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public float getTargetTemp() {
		return targetTemp;
	}

	public void setTargetTemp(float targetTemp) {
		this.targetTemp = targetTemp;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(float currentTemp) {
		this.currentTemp = currentTemp;
	}

	public String getFanSpeed() {
		return fanSpeed;
	}

	public void setFanSpeed(String fanSpeed) {
		this.fanSpeed = fanSpeed;
	}

	public String getTargetMode() {
		return targetMode;
	}

	public void setTargetMode(String targetMode) {
		this.targetMode = targetMode;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Boxed, so it stays null until set, unlike switchOrder below, an int that starts at 0.
	 */
	private Long parentSwitchId;

	public Long getParentSwitchId() {
		return parentSwitchId;
	}

	public void setParentSwitchId(Long parentSwitchId) {
		this.parentSwitchId = parentSwitchId;
	}

	private int switchOrder;

	public int getSwitchOrder() {
		return switchOrder;
	}

	public void setSwitchOrder(int switchOrder) {
		this.switchOrder = switchOrder;
	}

	/**
	 * Nothing ties this flag to childSwitchs or childDevices: it can read 1 while those lists are
	 * null or empty, and the reverse.
	 */
	public int getIsParentSwitch() {
		return isParentSwitch;
	}

	public void setIsParentSwitch(int isParentSwitch) {
		this.isParentSwitch = isParentSwitch;
	}

	public String getDeviceLogo() {
		return deviceLogo;
	}

	public void setDeviceLogo(String deviceLogo) {
		this.deviceLogo = deviceLogo;
	}

	public String getDefaultDeviceTypeId() {
		return defaultDeviceTypeId;
	}

	public void setDefaultDeviceTypeId(String defaultDeviceTypeId) {
		this.defaultDeviceTypeId = defaultDeviceTypeId;
	}

	public String getDeviceProperty() {
		return deviceProperty;
	}

	public void setDeviceProperty(String deviceProperty) {
		this.deviceProperty = deviceProperty;
	}

	/**
	 * Declared after its accessors; it is set separately from status and matchStatus, even though
	 * its codes cover both online and pairing state.
	 */
	private String deviceProperty;// 设备属性（0：离线 1：在线 2：未配对）

	public String getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	public String getActualRoomName() {
		return actualRoomName;
	}

	public void setActualRoomName(String actualRoomName) {
		this.actualRoomName = actualRoomName;
	}

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getActualRoomId() {
		return actualRoomId;
	}

	public void setActualRoomId(String actualRoomId) {
		this.actualRoomId = actualRoomId;
	}

	public String getActualDeviceTypeId() {
		return actualDeviceTypeId;
	}

	public void setActualDeviceTypeId(String actualDeviceTypeId) {
		this.actualDeviceTypeId = actualDeviceTypeId;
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

	public float getAirWaterTemp() {
		return airWaterTemp;
	}

	public void setAirWaterTemp(float airWaterTemp) {
		this.airWaterTemp = airWaterTemp;
	}

	public float getFloorWaterTemp() {
		return floorWaterTemp;
	}

	public void setFloorWaterTemp(float floorWaterTemp) {
		this.floorWaterTemp = floorWaterTemp;
	}

	public String getWaterStatus() {
		return waterStatus;
	}

	public void setWaterStatus(String waterStatus) {
		this.waterStatus = waterStatus;
	}

	public float getTargetWaterTemp() {
		return targetWaterTemp;
	}

	public void setTargetWaterTemp(float targetWaterTemp) {
		this.targetWaterTemp = targetWaterTemp;
	}

	public float getLifeWaterTemp() {
		return lifeWaterTemp;
	}

	public void setLifeWaterTemp(float lifeWaterTemp) {
		this.lifeWaterTemp = lifeWaterTemp;
	}

	public String getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(String errorStatus) {
		this.errorStatus = errorStatus;
	}

	public String getAllSwitchStatus() {
		return allSwitchStatus;
	}

	public void setAllSwitchStatus(String allSwitchStatus) {
		this.allSwitchStatus = allSwitchStatus;
	}

	/**
	 * The only getter in the class that substitutes a default: a null field comes back as "", so
	 * callers can call methods on the result without a null check but cannot tell an unset id from
	 * an explicitly empty one. The setter still stores null as given, so
	 * setVirtualDeviceTypeId(null) followed by this getter returns "".
	 */
	public String getVirtualDeviceTypeId() {
		return virtualDeviceTypeId != null ? virtualDeviceTypeId : "";
	}

	public void setVirtualDeviceTypeId(String virtualDeviceTypeId) {
		this.virtualDeviceTypeId = virtualDeviceTypeId;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding or removing through the result
	 * changes this device's children; it returns null until setChildDevices is called.
	 */
	public List<ETDevice> getChildDevices() {
		return childDevices;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * through getChildDevices.
	 */
	public void setChildDevices(List<ETDevice> childDevices) {
		this.childDevices = childDevices;
	}

	public List<ETDevice> getChildSwitchs() {
		return childSwitchs;
	}

	/**
	 * Stores the reference as given, so the same sharing applies as for childDevices.
	 */
	public void setChildSwitchs(List<ETDevice> childSwitchs) {
		this.childSwitchs = childSwitchs;
	}

	/**
	 * type is a separate String from deviceTypeId and deviceTypeName, and nothing here links the
	 * three.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProperty11() {
		return property11;
	}

	public void setProperty11(String property11) {
		this.property11 = property11;
	}

	public String getProperty12() {
		return property12;
	}

	public void setProperty12(String property12) {
		this.property12 = property12;
	}

	public String getProperty13() {
		return property13;
	}

	public void setProperty13(String property13) {
		this.property13 = property13;
	}

	public String getProperty14() {
		return property14;
	}

	public void setProperty14(String property14) {
		this.property14 = property14;
	}

}
