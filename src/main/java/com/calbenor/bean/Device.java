/*
 * Holds one device's stored values as a mutable bean with no logic of its own. The long
 * constructor fills every field at once in column order, and the no-argument constructor followed
 * by setters fills them one at a time. Getters hand back exactly what was stored, with no default,
 * parsing or check, so a field that was never set reads as null. Values that may be absent use
 * boxed types (Long, Integer, Boolean, Float), while fields such as temperature, humidity and mode
 * are kept as String, and callers must parse them.
 */
package com.calbenor.bean;

import java.io.Serializable;

/**
 * One row of the DEVICE table (see DeviceDao for the columns). Every field is nullable; a Device
 * also travels in Bundles and Intents, so it is Serializable.
 */
public class Device implements Serializable {
    /**
     * Java serialization compares this value with the one written in the stream. Changing it makes
     * Devices serialized under the old value fail to read back, with InvalidClassException. Adding
     * a field while keeping it lets old streams still load, and the new field reads as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed so that null can mean "no value". Assigning getId() to a plain long unboxes it and
     * throws NullPointerException when it is null.
     */
    private Long id;
    private String deviceName;
    private String deviceId;
    private Long roomId;
    private String typeId;
    /**
     * Has three states: true, false and null. Writing if (device.getPaired()) throws
     * NullPointerException on null; Boolean.TRUE.equals(device.getPaired()) treats null as false.
     */
    private Boolean paired;
    private String defaultDeviceTypeId;
    private String targetMode;
    private String fanSpeed;
    private String errorStatus;
    private String switch2Status;
    private String switch3Status;
    /**
     * Float and not float, so a missing value stays null instead of becoming 0.0. The setters
     * below accept a plain float only for targetTemp and currentTemp.
     */
    private Float targetTemp;
    private Float currentTemp;
    private Float targetWaterTemp;
    /**
     * An Integer, not a Boolean, so any int value can be stored here. Compare it with equals: ==
     * on two Integer objects compares references, and it only happens to work for values that
     * Integer.valueOf caches (-128 to 127).
     */
    private Integer isParentSwitch;
    private String virtualDeviceTypeId;
    private String deviceStatus;
    private String gwId;
    private String deviceProperty;
    private Long parentSwitchId;
    private Integer switchOrder;
    /**
     * Kept as a plain field, and Java serialization writes every non-transient field. Whatever
     * text is stored here therefore goes into any Bundle, Intent or stream the Device is written
     * to.
     */
    private String devicePassword;
    private String deviceMode;
    private String recordType;
    private String cameraOrder;
    private String cameraFirm;
    private String cameraType;
    /**
     * These four are Strings even though temperature values elsewhere in the class are Float.
     * Nothing here converts between the two, so "23.5" stays text until a caller parses it.
     */
    private String temperature;
    private String humidity;
    private String illumination;
    private String electricity;
    private String mode;
    private String setValue;
    private String displayData1;
    private String displayData2;
    private String ring;
    private String alarm;
    private String sn;
    private String delTravel;
    private String reset;
    private String initTravel;
    private String methane;
    private String carbonMonoxide;
    private String childLock;
    private String windSpeed;
    private String timing;
    private String filter1Led;
    private String filter2Led;
    private String filter3Led;
    private String airLed;
    private String version;
    private String device1Name;
    private String device2Name;
    private String device3Name;
    private String deviceTypeName;
    private String actualRoomName;
    /**
     * Stored apart from property1 to property19. Setting one does not change the others.
     */
    private String propertys;
    private String property1;
    private String property2;
    private String property3;
    private String property4;
    private String property5;
    private String property6;
    private Float airWaterTemp;
    private Float floorWaterTemp;
    private Float lifeWaterTemp;
    private String property11;
    private String property12;
    private String property13;
    private String property14;
    private String property16;
    private String property17;
    private String property18;
    private String property19;

    /**
     * Every field starts as null, including the Boolean, Integer, Long and Float ones, because
     * they are object types and not primitives.
     */
    public Device() {
    }

    /**
     * Takes the columns in DeviceDao's order, as readEntity passes them.
     */
    public Device(Long id, String deviceName, String deviceId, Long roomId, String typeId,
            Boolean paired, String defaultDeviceTypeId, String targetMode, String fanSpeed,
            String errorStatus, String switch2Status, String switch3Status, Float targetTemp,
            Float currentTemp, Float targetWaterTemp, Integer isParentSwitch,
            String virtualDeviceTypeId, String deviceStatus, String gwId, String deviceProperty,
            Long parentSwitchId, Integer switchOrder, String devicePassword, String deviceMode,
            String recordType, String cameraOrder, String cameraFirm, String cameraType,
            String temperature, String humidity, String illumination, String electricity,
            String mode, String setValue, String displayData1, String displayData2, String ring,
            String alarm, String sn, String delTravel, String reset, String initTravel,
            String methane, String carbonMonoxide, String childLock, String windSpeed,
            String timing, String filter1Led, String filter2Led, String filter3Led, String airLed,
            String version, String device1Name, String device2Name, String device3Name,
            String deviceTypeName, String actualRoomName, String propertys, String property1,
            String property2, String property3, String property4, String property5,
            String property6, Float airWaterTemp, Float floorWaterTemp, Float lifeWaterTemp,
            String property11, String property12, String property13, String property14,
            String property16, String property17, String property18, String property19) {
        // Parameters are matched by position only, and the 75 values follow the order of the field
        // declarations above. Swapping two neighbours of the same type still compiles and silently
        // stores each value in the other field. For example, passing humidity before temperature
        // leaves getTemperature() returning the humidity text. Both this order and the callers'
        // order have to change together.
        this.id = id;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.typeId = typeId;
        this.paired = paired;
        this.defaultDeviceTypeId = defaultDeviceTypeId;
        this.targetMode = targetMode;
        this.fanSpeed = fanSpeed;
        this.errorStatus = errorStatus;
        this.switch2Status = switch2Status;
        this.switch3Status = switch3Status;
        // The Float argument is stored as it is, so a null argument leaves targetTemp null here
        // too.
        this.targetTemp = targetTemp;
        this.currentTemp = currentTemp;
        this.targetWaterTemp = targetWaterTemp;
        this.isParentSwitch = isParentSwitch;
        this.virtualDeviceTypeId = virtualDeviceTypeId;
        this.deviceStatus = deviceStatus;
        this.gwId = gwId;
        this.deviceProperty = deviceProperty;
        this.parentSwitchId = parentSwitchId;
        this.switchOrder = switchOrder;
        this.devicePassword = devicePassword;
        this.deviceMode = deviceMode;
        this.recordType = recordType;
        this.cameraOrder = cameraOrder;
        this.cameraFirm = cameraFirm;
        this.cameraType = cameraType;
        this.temperature = temperature;
        this.humidity = humidity;
        this.illumination = illumination;
        this.electricity = electricity;
        this.mode = mode;
        this.setValue = setValue;
        this.displayData1 = displayData1;
        this.displayData2 = displayData2;
        this.ring = ring;
        this.alarm = alarm;
        this.sn = sn;
        this.delTravel = delTravel;
        this.reset = reset;
        this.initTravel = initTravel;
        this.methane = methane;
        this.carbonMonoxide = carbonMonoxide;
        this.childLock = childLock;
        this.windSpeed = windSpeed;
        this.timing = timing;
        this.filter1Led = filter1Led;
        this.filter2Led = filter2Led;
        this.filter3Led = filter3Led;
        this.airLed = airLed;
        this.version = version;
        this.device1Name = device1Name;
        this.device2Name = device2Name;
        this.device3Name = device3Name;
        this.deviceTypeName = deviceTypeName;
        this.actualRoomName = actualRoomName;
        this.propertys = propertys;
        this.property1 = property1;
        this.property2 = property2;
        this.property3 = property3;
        this.property4 = property4;
        this.property5 = property5;
        this.property6 = property6;
        // These three Float parameters sit between String ones. Putting one of them in a String
        // slot fails to compile, but exchanging any two of the three does not.
        this.airWaterTemp = airWaterTemp;
        this.floorWaterTemp = floorWaterTemp;
        this.lifeWaterTemp = lifeWaterTemp;
        this.property11 = property11;
        this.property12 = property12;
        this.property13 = property13;
        this.property14 = property14;
        this.property16 = property16;
        this.property17 = property17;
        this.property18 = property18;
        this.property19 = property19;
    }

    /**
     * Returns null on a Device made with the no-argument constructor until setId is called.
     */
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

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Returns the Boolean itself, so callers that unbox it must handle null first (see the field).
     */
    public Boolean getPaired() {
        return paired;
    }

    public void setPaired(Boolean paired) {
        this.paired = paired;
    }

    public String getDefaultDeviceTypeId() {
        return defaultDeviceTypeId;
    }

    public void setDefaultDeviceTypeId(String defaultDeviceTypeId) {
        this.defaultDeviceTypeId = defaultDeviceTypeId;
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

    public Float getTargetTemp() {
        return targetTemp;
    }

    /**
     * With two overloads, a Float argument, or null, picks this one, because null cannot be a
     * float. setTargetTemp(null) is therefore unambiguous and clears the value.
     */
    public void setTargetTemp(Float targetTemp) {
        this.targetTemp = targetTemp;
    }

    /**
     * For callers that pass a plain number (an int literal does not box to Float).
     */
    public void setTargetTemp(float targetTemp) {
        // Autoboxing stores Float.valueOf(targetTemp), so this path never leaves the field null.
        // setTargetTemp(21) widens 21 to 21.0f and stores 21.0.
        this.targetTemp = targetTemp;
    }

    public Float getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(Float currentTemp) {
        this.currentTemp = currentTemp;
    }

    /**
     * For callers that pass a plain number (an int literal does not box to Float).
     */
    public void setCurrentTemp(float currentTemp) {
        // Same rule as setTargetTemp(float): setCurrentTemp(18) stores 18.0, and passing a Float
        // or null goes to the overload above.
        this.currentTemp = currentTemp;
    }

    public Float getTargetWaterTemp() {
        return targetWaterTemp;
    }

    /**
     * Only the Float form exists here. setTargetWaterTemp(21) does not compile, because Java will
     * not widen an int and then box it in one call; pass 21f or Float.valueOf(21).
     */
    public void setTargetWaterTemp(Float targetWaterTemp) {
        this.targetWaterTemp = targetWaterTemp;
    }

    /**
     * May be null; see the field for how to compare it.
     */
    public Integer getIsParentSwitch() {
        return isParentSwitch;
    }

    /**
     * An int argument boxes to Integer directly, so setIsParentSwitch(1) compiles, unlike the
     * Float-only setters.
     */
    public void setIsParentSwitch(Integer isParentSwitch) {
        this.isParentSwitch = isParentSwitch;
    }

    public String getVirtualDeviceTypeId() {
        return virtualDeviceTypeId;
    }

    public void setVirtualDeviceTypeId(String virtualDeviceTypeId) {
        this.virtualDeviceTypeId = virtualDeviceTypeId;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(String deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    /**
     * Boxed Long, so a Device may have no parent switch id at all, which reads as null.
     */
    public Long getParentSwitchId() {
        return parentSwitchId;
    }

    public void setParentSwitchId(Long parentSwitchId) {
        this.parentSwitchId = parentSwitchId;
    }

    /**
     * A sort on this value must handle null. Integer.compareTo on a null field throws
     * NullPointerException, and Comparator.nullsFirst or nullsLast avoids that.
     */
    public Integer getSwitchOrder() {
        return switchOrder;
    }

    public void setSwitchOrder(Integer switchOrder) {
        this.switchOrder = switchOrder;
    }

    /**
     * Returns the stored text unchanged; this class neither encodes nor hides it.
     */
    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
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

    /**
     * Plain text, as stored; no unit or number format is checked here.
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

    /**
     * Returns null until a value is set; no default is supplied.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    /**
     * device1Name, device2Name and device3Name are independent fields, and setting one leaves the
     * other two as they were.
     */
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

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getActualRoomName() {
        return actualRoomName;
    }

    public void setActualRoomName(String actualRoomName) {
        this.actualRoomName = actualRoomName;
    }

    /**
     * Not derived from property1 to property19, and changing those leaves this value as it was.
     */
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
     * Float only, like setTargetWaterTemp: setAirWaterTemp takes a Float or null, and a literal
     * needs the f suffix.
     */
    public Float getAirWaterTemp() {
        return airWaterTemp;
    }

    public void setAirWaterTemp(Float airWaterTemp) {
        this.airWaterTemp = airWaterTemp;
    }

    public Float getFloorWaterTemp() {
        return floorWaterTemp;
    }

    /**
     * Same as setAirWaterTemp: setFloorWaterTemp(20) does not compile, and setFloorWaterTemp(20f)
     * stores 20.0.
     */
    public void setFloorWaterTemp(Float floorWaterTemp) {
        this.floorWaterTemp = floorWaterTemp;
    }

    public Float getLifeWaterTemp() {
        return lifeWaterTemp;
    }

    /**
     * Float only; null clears the value, and an int literal needs the f suffix.
     */
    public void setLifeWaterTemp(Float lifeWaterTemp) {
        this.lifeWaterTemp = lifeWaterTemp;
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

    /**
     * Like every String getter here, returns null until set and hands back the stored reference.
     */
    public String getProperty16() {
        return property16;
    }

    public void setProperty16(String property16) {
        this.property16 = property16;
    }

    public String getProperty17() {
        return property17;
    }

    public void setProperty17(String property17) {
        this.property17 = property17;
    }

    public String getProperty18() {
        return property18;
    }

    public void setProperty18(String property18) {
        this.property18 = property18;
    }

    public String getProperty19() {
        return property19;
    }

    /**
     * The last setter; a field added later needs its parameter added to the long constructor in
     * the same position as its declaration, or it is never filled by that path.
     */
    public void setProperty19(String property19) {
        this.property19 = property19;
    }
}
