/*
 * Holds one device's full record as plain fields with accessors and no logic of its own: identity
 * and place (ids, room, gateway), the type ids, live state and sensor readings, camera and curtain
 * settings, switch channel names, and two nested lists of the same type that form a tree of child
 * devices and switch channels. Most values are kept as the reply's text; the six fields ending in
 * Temp are floats, and the switch flag and order are ints. With no equals or hashCode, two
 * instances for the same device compare unequal, so list lookups and removals match only the same
 * object. Getters hand out fields as stored, nested lists included, so edits to a returned list
 * change this device.
 */
package com.brivora.ethome.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A device as the cloud describes it, the app's main device model. Gson fills it from the cloud's
 * replies, so the field names are the reply's keys; it travels between screens in an Intent.
 * PushDevice carries the same keys for a pushed state and PushDevice2ETDeviceUtils merges one into
 * this. The two are kept apart on purpose: both are posted on the EventBus, and a shared type
 * would deliver one to the other's subscribers.
 */
public class ETDevice implements Serializable {

    /**
     * Boxed, so a reply without this key leaves it null; assigning getId() to a long then throws
     * NullPointerException instead of yielding 0.
     */
    private Long id;//设备主键
    private String deviceId;//设备ID
    /**
     * Only a getter exists, so this keeps whatever the reply carried and nothing in this class
     * changes it afterwards.
     */
    private String did;
    private String deviceName;//设备名称
    /**
     * Also boxed: for a reply such as {"id":5}, getRoomId() returns null, and unboxing that into a
     * long throws NullPointerException.
     */
    private Long roomId;//房间id
    private String actualRoomName;//实际房间名称
    private String gwId;//网关ID
    private String sn;//设备通信秘钥
    private String devicePassword;//设备密钥
    /**
     * Held as text, so a test for online must use "1".equals(getDeviceProperty()); comparing with
     * == or with the number 1 does not match.
     */
    private String deviceProperty;//设备属性（0：离线 1：在线 2：未配对）
    /**
     * Readable but not settable here; it can be set only while the object is being built.
     */
    private String type;//设备类型
    /**
     * All three type ids are independent and settable; nothing in this class picks one over the
     * others, so each caller decides which one it reads.
     */
    private String defaultDeviceTypeId;//默认（升级之前)
    private String virtualDeviceTypeId;//虚拟默认（升级后）
    private String actualDeviceTypeId;//真实默认（升级后）
    private String deviceTypeName;//设备类型名称
    private String matchStatus;//设备配对状态
    private String setedpwd;//是否已经设置密码
    private String version;
    /**
     * A string that is null when the key is absent, so "on".equals(getStatus()) is the form that
     * cannot throw.
     */
    private String status;//on/off/offline
    private String switch2Status;//插座 二开
    private String switch3Status;//插座 三开
    private String switchStatus;//场景开关状态
    private String errorStatus;//错误状态
    private String deviceMode;//设备模式
    private String mode;//设置模式
    private String setValue;//设置值
    private String displayData1;//运行数据1
    private String displayData2;//运行数据2
    /**
     * A float defaults to 0.0f when the reply lacks the key, so a missing target temperature reads
     * as 0.0f, the same as a real setting of zero.
     */
    private float targetTemp;//目标温度
    private float currentTemp;//当前温度
    private String targetMode;//运行模式（自动、除湿、通风、制冷、制热）
    private String fanSpeed;//风速
    private String waterStatus;//水模块状态
    /**
     * The four water temperatures follow the same rule: any one the reply omits reads as 0.0f.
     */
    private float targetWaterTemp;//目标水温
    private float airWaterTemp;//空气水温
    private float floorWaterTemp;//地面水温
    private float lifeWaterTemp;//生活热水温度
    private String childLock;//童锁
    private String windSpeed;//新风速度
    private String timing;//定时
    private String filter1Led;
    private String filter2Led;
    private String filter3Led;
    private String airLed;
    /**
     * Unlike the Temp floats this reading is text; Float.parseFloat throws on null or on
     * non-numeric text, so check it before parsing.
     */
    private String temperature;//温度
    private String humidity;//空气湿度
    private String illumination;//光照强度
    private String electricity;//能量值
    private String methane;//甲烷
    private String carbonMonoxide;//一氧化碳
    private String reset;//重置
    private String delTravel;//删除行程
    private String initTravel;//初始化行程
    private String cameraFirm;//摄像头厂商
    private String cameraType;//摄像头型号
    private String cameraOrder;
    private String recordType;//录像方式
    private String ring;
    private String alarm;
    /**
     * There are exactly three name slots, so a switch can carry names for channels 1 to 3 and no
     * more.
     */
    private String device1Name;//开关通道1名称
    private String device2Name;//开关通道2名称
    private String device3Name;//开关通道3名称
    /**
     * An int, so a reply without the key reads as 0, which the scheme in its comment treats as
     * having no child devices.
     */
    private int isParentSwitch;//是否有子设备 0：没有 1：有(开关)
    private Long parentSwitchId;//所属主设备id
    /**
     * Also an int that reads 0 when absent, so an unset order sorts ahead of channel 1.
     */
    private int switchOrder;//开关顺序
    /**
     * Gson matches fields by name rather than by getter, so the reply key for this flag is
     * "isSelected"; as an ordinary field it is also written with the object when it is serialized,
     * so a selection travels with it between screens.
     */
    private boolean isSelected;//本地选中状态
    /**
     * Each element is itself an ETDevice that may hold its own lists, so serializing one device
     * writes its whole subtree; every element must therefore be serializable too.
     */
    private List<ETDevice> childDevices;//子设备
    /**
     * Unlike childDevices this list has a setter, so callers can swap in a new channel list.
     */
    private List<ETDevice> childSwitchs;//开关的各个通道
    /**
     * These numbered slots have no fixed meaning in this class; which one holds what depends on
     * the device type that callers read.
     */
    private String property1;
    private String property2;
    private String property3;
    private String property4;
    private String property5;
    private String property6;
    private String property7;
    private String property8;
    private String property9;
    /**
     * No property10 field exists, so Gson drops a reply key of that name, as it does any key with
     * no matching field.
     */
    private String property11;
    private String property12;
    private String property13;
    private String property14;

    /**
     * Returns the boxed value as stored, null included.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The text id stays separate from the numeric id; setting one never updates the other.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDid() {
        return did;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    /**
     * Returns the raw text; see the field for how to compare it.
     */
    public String getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(String deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    public String getType() {
        return type;
    }

    public String getDefaultDeviceTypeId() {
        return defaultDeviceTypeId;
    }

    public void setDefaultDeviceTypeId(String defaultDeviceTypeId) {
        this.defaultDeviceTypeId = defaultDeviceTypeId;
    }

    public String getVirtualDeviceTypeId() {
        return virtualDeviceTypeId;
    }

    public void setVirtualDeviceTypeId(String virtualDeviceTypeId) {
        this.virtualDeviceTypeId = virtualDeviceTypeId;
    }

    public String getActualDeviceTypeId() {
        return actualDeviceTypeId;
    }

    public void setActualDeviceTypeId(String actualDeviceTypeId) {
        this.actualDeviceTypeId = actualDeviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    /**
     * Getter only, like did and type: the value comes from the reply and cannot be set afterwards.
     */
    public String getSetedpwd() {
        return setedpwd;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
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

    /**
     * Returns 0.0f when the reply had no target temperature; the getter cannot tell that case from
     * a real zero.
     */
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

    public String getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(String targetMode) {
        this.targetMode = targetMode;
    }

    public String getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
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

    public float getLifeWaterTemp() {
        return lifeWaterTemp;
    }

    public void setLifeWaterTemp(float lifeWaterTemp) {
        this.lifeWaterTemp = lifeWaterTemp;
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

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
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

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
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

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    public String getDelTravel() {
        return delTravel;
    }

    public void setDelTravel(String delTravel) {
        this.delTravel = delTravel;
    }

    public String getInitTravel() {
        return initTravel;
    }

    public void setInitTravel(String initTravel) {
        this.initTravel = initTravel;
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

    public String getCameraOrder() {
        return cameraOrder;
    }

    public void setCameraOrder(String cameraOrder) {
        this.cameraOrder = cameraOrder;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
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

    /**
     * Returns the int as stored, 0 when the reply omitted it.
     */
    public int getIsParentSwitch() {
        return isParentSwitch;
    }

    public void setIsParentSwitch(int isParentSwitch) {
        this.isParentSwitch = isParentSwitch;
    }

    public Long getParentSwitchId() {
        return parentSwitchId;
    }

    public void setParentSwitchId(Long parentSwitchId) {
        this.parentSwitchId = parentSwitchId;
    }

    public int getSwitchOrder() {
        return switchOrder;
    }

    public void setSwitchOrder(int switchOrder) {
        this.switchOrder = switchOrder;
    }

    /**
     * The getter and setter drop the "is" prefix, but the field and its reply key keep it.
     */
    public boolean getSelected() {
        return isSelected;
    }

    /**
     * Changes only this object's flag; an entry inside the child lists is a separate object with
     * its own flag.
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Returns the list itself, or null when the reply had none; there is no setter, so code
     * outside this class can change the list's contents but cannot replace the list.
     */
    public List<ETDevice> getChildDevices() {
        return childDevices;
    }

    public List<ETDevice> getChildSwitchs() {
        return childSwitchs;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here, and passing null clears the channels.
     */
    public void setChildSwitchs(List<ETDevice> childSwitchs) {
        this.childSwitchs = childSwitchs;
    }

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

    public String getProperty7() {
        return property7;
    }

    public void setProperty7(String property7) {
        this.property7 = property7;
    }

    public String getProperty8() {
        return property8;
    }

    public void setProperty8(String property8) {
        this.property8 = property8;
    }

    public String getProperty9() {
        return property9;
    }

    public void setProperty9(String property9) {
        this.property9 = property9;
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

    /**
     * Getter only, like property12 and property14: these keep the reply's value and this class
     * offers no way to change them.
     */
    public String getProperty13() {
        return property13;
    }

    public String getProperty14() {
        return property14;
    }
}
