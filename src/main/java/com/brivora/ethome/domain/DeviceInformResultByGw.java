/*
 * Holds one device report as plain state in a single flat bean whose fields cover many device
 * kinds at once: camera settings, gas readings, filter and air-quality lights, water temperatures,
 * extra switch states and fan values, with nested child devices as a list of ETDevice. No method
 * holds logic; each getter returns its field and each setter replaces it. Fields that a given
 * device does not use keep their defaults of null, false or 0.0. The class implements Serializable
 * and none of its fields is transient, so every field belongs to its serialized form.
 */
package com.brivora.ethome.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：    设备返回数据
 */
public class DeviceInformResultByGw implements Serializable {
    private String sn; //摄像头SN码
    private String cameraType; //摄像头类型
    private String cameraFirm; //摄像头厂家
    private String ring;//铃声
    private String alarm;// 警报
    private String recordType;//录制类型
    /**
     * cameraOrder travels in the same object as the camera status fields; like them it is a plain
     * string with no validation.
     */
    private String cameraOrder;//摄像头命令
    private List<ETDevice> childDevices;//子设备列表
    /**
     * delTravel, reset and initTravel are stored as strings, so any flag value they carry is text
     * rather than a boolean.
     */
    private String delTravel;//删除行程
    private String reset;//重置
    private String initTravel;//初始化行程
    private String carbonMonoxide;//一氧化碳
    private String methane;//甲烷
    private String name;//设备名称
    private String schedule;//进度
    private String deviceTypeName;//设备父类名称
    private String device1Name;//1
    private String device2Name;//2
    private String device3Name;//3
    private String childLock;//儿童锁
    private String windSpeed;//风速
    /**
     * timing is kept as text, so any duration unit or format comes from the sender.
     */
    private String timing;//定时
    private String filter1Led;//滤芯1指示灯
    private String filter2Led;//滤芯2指示灯
    private String filter3Led;//滤芯3指示灯
    private String airLed;//空气质量指示灯
    private String version;//软件版本号
    /**
     * volume has no comment of its own; like ring and alarm it is free text, and no range or
     * format is checked when it is set.
     */
    private String volume;
    private String temperature;//温度
    private String humidity;//湿度
    private String illumination;//光照
    private String electricity;//电量
    //门锁密匙
    private String devicePassword;
    /**
     * mode, deviceMode and targetMode are three separate fields; setting one leaves the other two
     * unchanged, so a reader must know which one a given device fills.
     */
    private String mode;
    private String setValue;
    /**
     * Two independent text slots, stored as given with no parsing.
     */
    private String displayData1;
    private String displayData2;
    private String deviceMode;//设备模式
    private String waterStatus;//水状态
    /**
     * The four water temperatures are primitive floats, so one that was never set reads 0.0 and
     * cannot be told apart from a real zero reading.
     */
    private float targetWaterTemp;//目标水温
    private float lifeWaterTemp;//生活热水温度
    private float floorWaterTemp;//地暖散热温度
    private float airWaterTemp;//风机盘管温度
    private String status;//状态  开关机
    /**
     * switch2Status and switch3Status are separate from status, so each switch is reported in its
     * own field; nothing keeps the three consistent.
     */
    private String switch2Status;//开关二状态
    private String switch3Status;//开关三状态
    private String id;//设备id
    /**
     * Primitive boolean, false until setResult(true) runs; its getter is named isResult, following
     * the JavaBean form for boolean properties.
     */
    private boolean result;//发送接收结果
    private String targetMode;//目标模式
    /**
     * targetTemp and currentTemp are floats while temperature above is a String, so a temperature
     * may sit in either form depending on which field a device fills; a float left unset reads
     * 0.0.
     */
    private float targetTemp;//目标温度
    private String fanSpeed;//风扇速度
    private float currentTemp;//当前温度
    /**
     * deviceName and the earlier name field are separate strings; setting one does not touch the
     * other.
     */
    private String deviceName;//设备名称
    private String gwId;//网关id
    /**
     * deviceType, typeId and deviceTypeName are three distinct fields, and nothing here derives
     * one from another.
     */
    private String deviceType;//设备类型
    private String typeId;//设备父类id
    private String errorStatus;//设备错误状态报警
    private String fanInValue;//新风量内
    private String fanOutValue;//新风量外
    /**
     * Six generic string slots with no fixed meaning in this class, so the sender and reader must
     * agree on what each one carries.
     */
    private String property1;
    private String property2;
    private String property3;
    private String property4;
    private String property5;
    private String property6;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getValue and setValue read and write the value field, which is declared just below; they do
     * not touch the setValue field, whose accessors are getSetValue and setSetValue.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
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

    /**
     * deviceTypeName and the three numbered name fields are plain strings stored as given; no code
     * links the numbered names to status, switch2Status or switch3Status.
     */
    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCarbonMonoxide() {
        return carbonMonoxide;
    }

    public void setCarbonMonoxide(String carbonMonoxide) {
        this.carbonMonoxide = carbonMonoxide;
    }

    public String getMethane() {
        return methane;
    }

    public void setMethane(String methane) {
        this.methane = methane;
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

    /**
     * Returns the stored list itself, null until setChildDevices runs.
     */
    public List<ETDevice> getChildDevices() {
        return childDevices;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getChildDevices.
     */
    public void setChildDevices(List<ETDevice> childDevices) {
        this.childDevices = childDevices;
    }

    /**
     * The sn value passes through unchanged; no length or format check is applied.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public String getCameraFirm() {
        return cameraFirm;
    }

    public void setCameraFirm(String cameraFirm) {
        this.cameraFirm = cameraFirm;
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

    /**
     * Returns the reading exactly as set; parsing it to a number, and handling a null or
     * non-numeric value, is up to the caller.
     */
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

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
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

    public String getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Takes a primitive, so a null result cannot be stored; a reply that never sets it stays
     * false.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * status is a String, so its on and off values are whatever text the sender uses; no constant
     * set is defined here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(String targetMode) {
        this.targetMode = targetMode;
    }

    public float getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(float targetTemp) {
        this.targetTemp = targetTemp;
    }

    public String getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public float getCurrentTemp() {
        return currentTemp;
    }

    /**
     * Accepts any float, including negatives and NaN; no range is enforced.
     */
    public void setCurrentTemp(float currentTemp) {
        this.currentTemp = currentTemp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    /**
     * deviceType is free text; comparing it against expected type codes is left to callers.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Replaces the type text outright; typeId and deviceTypeName are not updated with it.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
