/*
 * Copies device state between three shapes of the same device: the gateway result object
 * (DeviceInformResultByGw), the shared Device bean and the local ETDevice. Each method builds a
 * fresh target and fills it field by field from the argument, with no shared state, so calls can
 * come in any order. The gateway conversions replace most null strings with "", while the
 * Device/ETDevice pair copies values as they are. Some fields change name on the way, such as
 * typeId to actualDeviceTypeId, status to deviceStatus, and paired to matchStatus, so a round trip
 * only preserves what both directions map.
 */
package com.brivora.ethome.utils;

import com.calbenor.bean.Device;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;

/**
 * Holds only static methods and no fields, so it needs no instance and keeps no state between
 * calls; each method reads its argument and never changes it.
 */
public class DeviceInformUtils {

    /**
     * Builds a gateway result from an ETDevice. Nearly every String field passes through a
     * null-to-"" guard, so callers of the result can compare or concatenate without null checks.
     * The temperature fields are copied unguarded. A null device argument throws
     * NullPointerException on the first getter.
     */
    public static DeviceInformResultByGw ToGwInform(ETDevice device){
        DeviceInformResultByGw gw = new DeviceInformResultByGw();
        // This guard is the pattern for the whole method: a null gwId becomes "", and any other
        // value, including "", is copied unchanged.
        gw.setGwId(device.getGwId()==null ? "":device.getGwId());
        gw.setWaterStatus(device.getWaterStatus()==null ? "":device.getWaterStatus());
        // Only the actual type id is read here, with no fallback to the default type id. An
        // ETDevice whose actualDeviceTypeId is null therefore gets typeId "" here, while
        // ETDeviceToDevice would fall back to its defaultDeviceTypeId.
        gw.setTypeId(device.getActualDeviceTypeId() == null ? "":device.getActualDeviceTypeId());
        gw.setId(device.getDeviceId()==null ? "":device.getDeviceId());
        gw.setStatus(device.getStatus()==null ? "":device.getStatus());
        gw.setTargetMode(device.getTargetMode()==null ? "":device.getTargetMode());
        gw.setFanSpeed(device.getFanSpeed()==null ? "":device.getFanSpeed());
        // The temperature values are passed through with no "" substitution, so a null stays null
        // in the result.
        gw.setTargetTemp(device.getTargetTemp());
        gw.setCurrentTemp(device.getCurrentTemp());
        gw.setTargetWaterTemp(device.getTargetWaterTemp());
        gw.setAirWaterTemp(device.getAirWaterTemp());
        gw.setFloorWaterTemp(device.getFloorWaterTemp());
        gw.setLifeWaterTemp(device.getLifeWaterTemp());
        gw.setErrorStatus(device.getErrorStatus()==null ? "":device.getErrorStatus());
        gw.setDeviceName(device.getDeviceName()==null ? "":device.getDeviceName());
        // deviceType is always set to "", whatever the source holds; the type is carried by typeId
        // and deviceTypeName instead.
        gw.setDeviceType("");
        gw.setSwitch2Status(device.getSwitch2Status()==null ? "":device.getSwitch2Status());
        gw.setSwitch3Status(device.getSwitch3Status()==null ? "":device.getSwitch3Status());
        gw.setDevicePassword(device.getDevicePassword()==null?"":device.getDevicePassword());
        gw.setDeviceMode(device.getDeviceMode()==null?"":device.getDeviceMode());
        gw.setRecordType(device.getRecordType()==null?"":device.getRecordType());
        gw.setCameraOrder(device.getCameraOrder()==null?"":device.getCameraOrder());
        gw.setTemperature(device.getTemperature()==null?"":device.getTemperature());
        gw.setHumidity(device.getHumidity()==null?"":device.getHumidity());
        gw.setIllumination(device.getIllumination()==null?"":device.getIllumination());
        gw.setElectricity(device.getElectricity()==null?"":device.getElectricity());
        gw.setMode(device.getMode()==null?"":device.getMode());
        gw.setSetValue(device.getSetValue()==null?"":device.getSetValue());
        gw.setDisplayData1(device.getDisplayData1()==null?"":device.getDisplayData1());
        gw.setDisplayData2(device.getDisplayData2()==null?"":device.getDisplayData2());
        gw.setRing(device.getRing()==null?"":device.getRing());
        gw.setAlarm(device.getAlarm()==null?"":device.getAlarm());
        gw.setCameraFirm(device.getCameraFirm()==null?"":device.getCameraFirm());
        gw.setCameraType(device.getCameraType()==null?"":device.getCameraType());
        gw.setSn(device.getSn()==null?"":device.getSn());
        gw.setDelTravel(device.getDelTravel()==null?"":device.getDelTravel());
        gw.setInitTravel(device.getInitTravel()==null?"":device.getInitTravel());
        gw.setReset(device.getReset()==null?"":device.getReset());
        gw.setMethane(device.getMethane()==null?"":device.getMethane());
        gw.setCarbonMonoxide(device.getCarbonMonoxide()==null?"":device.getCarbonMonoxide());
        gw.setChildLock(device.getChildLock()==null?"":device.getChildLock());
        gw.setWindSpeed(device.getWindSpeed()==null?"":device.getWindSpeed());
        gw.setTiming(device.getTiming()==null?"":device.getTiming());
        gw.setFilter1Led(device.getFilter1Led()==null?"":device.getFilter1Led());
        gw.setFilter2Led(device.getFilter2Led()==null?"":device.getFilter2Led());
        gw.setFilter3Led(device.getFilter3Led()==null?"":device.getFilter3Led());
        gw.setAirLed(device.getAirLed()==null?"":device.getAirLed());
        gw.setVersion(device.getVersion()==null?"":device.getVersion());
        gw.setDevice1Name(device.getDevice1Name()==null?"":device.getDevice1Name());
        gw.setDevice2Name(device.getDevice2Name()==null?"":device.getDevice2Name());
        gw.setDevice3Name(device.getDevice3Name()==null?"":device.getDevice3Name());
        // deviceTypeName and property1 to property6 use the same null-to-"" guard, so after these
        // lines none of the six properties on the result is null.
        gw.setDeviceTypeName(device.getDeviceTypeName() == null ? "":device.getDeviceTypeName());
        gw.setProperty1(device.getProperty1()==null?"":device.getProperty1());
        gw.setProperty2(device.getProperty2()==null?"":device.getProperty2());
        gw.setProperty3(device.getProperty3()==null?"":device.getProperty3());
        gw.setProperty4(device.getProperty4()==null?"":device.getProperty4());
        gw.setProperty5(device.getProperty5()==null?"":device.getProperty5());
        gw.setProperty6(device.getProperty6()==null?"":device.getProperty6());
        gw.setAirWaterTemp(device.getAirWaterTemp());
        gw.setFloorWaterTemp(device.getFloorWaterTemp());
        gw.setLifeWaterTemp(device.getLifeWaterTemp());
        // gw.getProperty1() was just set to a non-null value, so in practice the test turns on
        // device.getProperty1(). Example: property1 = "3" gives fanInValue "3", while property1 =
        // null leaves fanInValue unset even though gw.property1 is "".
        if(gw.getProperty1() != null && device.getProperty1() != null) {
            gw.setFanInValue(device.getProperty1());
        }
        // Same rule for the outgoing fan value: fanOutValue takes property2 only when the ETDevice
        // had a non-null property2.
        if(gw.getProperty2() != null && device.getProperty2() != null) {
            gw.setFanOutValue(device.getProperty2());
        }
        // The returned object is new on each call and shares no state with the argument beyond the
        // references copied into it.
        return gw;
    }

    /**
     * 将Device转为网关模块的设备对象
     */
    public static DeviceInformResultByGw DeviceToGwInform(Device device){
        // Reads a Device instead of an ETDevice and fills the same gateway fields as ToGwInform.
        // typeId comes from Device.getTypeId. Fields such as waterStatus and deviceType are not
        // set here, and neither are fanInValue and fanOutValue.
        DeviceInformResultByGw gw = new DeviceInformResultByGw();
        // The gateway id is copied from the Device, or "" when the Device has none, so a Device
        // sent through here and back through GwToDevice keeps its original gwId.
        gw.setGwId(device.getGwId()==null ? "":device.getGwId());
        // Device already holds a single typeId, so no actual/default choice is needed. A null
        // becomes "".
        gw.setTypeId(device.getTypeId()==null ? "":device.getTypeId());
        gw.setId(device.getDeviceId()==null ? "":device.getDeviceId());
        // Status is copied without the "" guard, so a Device with no deviceStatus yields a gateway
        // object whose status is null.
        gw.setStatus(device.getDeviceStatus());
        gw.setTargetMode(device.getTargetMode()==null ? "":device.getTargetMode());
        gw.setFanSpeed(device.getFanSpeed()==null ? "":device.getFanSpeed());
        // The temperature values keep their own type and may be null; only the String fields below
        // are normalised to "".
        gw.setTargetTemp(device.getTargetTemp());
        gw.setCurrentTemp(device.getCurrentTemp());
        gw.setDeviceName(device.getDeviceName()==null ? "":device.getDeviceName());
        gw.setSwitch2Status(device.getSwitch2Status()==null ? "":device.getSwitch2Status());
        gw.setSwitch3Status(device.getSwitch3Status()==null ? "":device.getSwitch3Status());
        gw.setErrorStatus(device.getErrorStatus()==null ? "":device.getErrorStatus());
        gw.setTargetWaterTemp(device.getTargetWaterTemp());
        gw.setDevicePassword(device.getDevicePassword()==null?"":device.getDevicePassword());
        gw.setDeviceMode(device.getDeviceMode()==null?"":device.getDeviceMode());
        gw.setCameraFirm(device.getCameraFirm()==null?"":device.getCameraFirm());
        gw.setCameraType(device.getCameraType()==null?"":device.getCameraType());
        gw.setRecordType(device.getRecordType()==null?"":device.getRecordType());
        gw.setCameraOrder(device.getCameraOrder()==null?"":device.getCameraOrder());
        //传感器属性
        gw.setTemperature(device.getTemperature()==null?"":device.getTemperature());
        // The sensor readings stay Strings. A missing reading becomes "" rather than null, so a
        // consumer cannot tell "not reported" from an empty report.
        gw.setHumidity(device.getHumidity()==null?"":device.getHumidity());
        gw.setIllumination(device.getIllumination()==null?"":device.getIllumination());
        gw.setElectricity(device.getElectricity()==null?"":device.getElectricity());
        //雾化片属性
        gw.setMode(device.getMode()==null?"":device.getMode());
        gw.setSetValue(device.getSetValue()==null?"":device.getSetValue());
        gw.setDisplayData1(device.getDisplayData1()==null?"":device.getDisplayData1());
        gw.setDisplayData2(device.getDisplayData2()==null?"":device.getDisplayData2());
        gw.setRing(device.getRing()==null?"":device.getRing());
        gw.setAlarm(device.getAlarm()==null?"":device.getAlarm());
        gw.setRing(device.getRing()==null?"":device.getRing());
        gw.setAlarm(device.getAlarm()==null?"":device.getAlarm());
        //锁属性
        gw.setSn(device.getSn()==null?"":device.getSn());
        gw.setDelTravel(device.getDelTravel()==null?"":device.getDelTravel());
        gw.setInitTravel(device.getInitTravel()==null?"":device.getInitTravel());
        gw.setReset(device.getReset()==null?"":device.getReset());
        //燃气浓度
        gw.setMethane(device.getMethane()==null?"":device.getMethane());
        gw.setCarbonMonoxide(device.getCarbonMonoxide()==null?"":device.getCarbonMonoxide());
        //新风
        gw.setChildLock(device.getChildLock()==null?"":device.getChildLock());
        gw.setWindSpeed(device.getWindSpeed()==null?"":device.getWindSpeed());
        gw.setTiming(device.getTiming()==null?"":device.getTiming());
        gw.setFilter1Led(device.getFilter1Led()==null?"":device.getFilter1Led());
        gw.setFilter2Led(device.getFilter2Led()==null?"":device.getFilter2Led());
        gw.setFilter3Led(device.getFilter3Led()==null?"":device.getFilter3Led());
        gw.setAirLed(device.getAirLed()==null?"":device.getAirLed());
        gw.setVersion(device.getVersion()==null?"":device.getVersion());
        //双联双控三联双控属性----------------------------------------
        gw.setDevice1Name(device.getDevice1Name()==null?"":device.getDevice1Name());
        gw.setDevice2Name(device.getDevice2Name()==null?"":device.getDevice2Name());
        gw.setDevice3Name(device.getDevice3Name()==null?"":device.getDevice3Name());
        //双联双控三联双控属性----------------------------------------
        //新风属性----------------------------------------
        gw.setDeviceTypeName(device.getDeviceTypeName() == null ? "":device.getDeviceTypeName());
        // property1 to property6 are copied one-to-one. Unlike ToGwInform, this method does not
        // derive fanInValue or fanOutValue from them.
        gw.setProperty1(device.getProperty1()==null?"":device.getProperty1());
        gw.setProperty2(device.getProperty2()==null?"":device.getProperty2());
        gw.setProperty3(device.getProperty3()==null?"":device.getProperty3());
        gw.setProperty4(device.getProperty4()==null?"":device.getProperty4());
        gw.setProperty5(device.getProperty5()==null?"":device.getProperty5());
        gw.setProperty6(device.getProperty6()==null?"":device.getProperty6());
        //新风属性----------------------------------------
        //水温属性----------------------------------------
        gw.setAirWaterTemp(device.getAirWaterTemp());
        // The three water temperatures close the method unguarded, matching how ToGwInform and
        // GwToDevice treat them.
        gw.setFloorWaterTemp(device.getFloorWaterTemp());
        gw.setLifeWaterTemp(device.getLifeWaterTemp());
        //水温属性----------------------------------------
        return gw;
    }

    /**
     * 将网关模块的设备对象转为Device
     */
    public static Device GwToDevice(DeviceInformResultByGw gw){
        // Reverses DeviceToGwInform and fills a new Device from a gateway result. Most String
        // fields get the same null-to-"" guard, so a gateway object that passed through
        // DeviceToGwInform comes back with "" where the original Device had null.
        Device device = new Device();
        // deviceId and gwId are copied without a guard, so a null id on the gateway object stays
        // null on the Device.
        device.setDeviceId(gw.getId());
        device.setGwId(gw.getGwId());
        device.setTypeId(gw.getTypeId()==null ? "":gw.getTypeId());
        // The gateway status lands in deviceStatus unchanged, including null, mirroring the
        // unguarded copy in DeviceToGwInform.
        device.setDeviceStatus(gw.getStatus());
        device.setTargetMode(gw.getTargetMode()==null ? "":gw.getTargetMode());
        device.setFanSpeed(gw.getFanSpeed()==null ? "":gw.getFanSpeed());
        // The temperatures are passed through as-is, keeping null where the gateway object had
        // none.
        device.setTargetTemp(gw.getTargetTemp());
        device.setCurrentTemp(gw.getCurrentTemp());
        device.setDeviceName(gw.getDeviceName()==null ? "":gw.getDeviceName());
        device.setSwitch2Status(gw.getSwitch2Status()==null ? "":gw.getSwitch2Status());
        device.setSwitch3Status(gw.getSwitch3Status()==null ? "":gw.getSwitch3Status());
        device.setErrorStatus(gw.getErrorStatus()==null ? "":gw.getErrorStatus());
        device.setTargetWaterTemp(gw.getTargetWaterTemp());
        device.setDevicePassword(gw.getDevicePassword()==null?"":gw.getDevicePassword());
        device.setDeviceMode(gw.getDeviceMode()==null?"":gw.getDeviceMode());
        device.setCameraFirm(gw.getCameraFirm()==null?"":gw.getCameraFirm());
        device.setCameraType(gw.getCameraType()==null?"":gw.getCameraType());
        device.setRecordType(gw.getRecordType()==null?"":gw.getRecordType());
        device.setCameraOrder(gw.getCameraOrder()==null?"":gw.getCameraOrder());
        //传感器属性
        device.setTemperature(gw.getTemperature()==null?"":gw.getTemperature());
        device.setHumidity(gw.getHumidity()==null?"":gw.getHumidity());
        device.setIllumination(gw.getIllumination()==null?"":gw.getIllumination());
        device.setElectricity(gw.getElectricity()==null?"":gw.getElectricity());
        //雾化片属性
        device.setMode(gw.getMode()==null?"":gw.getMode());
        device.setSetValue(gw.getSetValue()==null?"":gw.getSetValue());
        device.setDisplayData1(gw.getDisplayData1()==null?"":gw.getDisplayData1());
        device.setDisplayData2(gw.getDisplayData2()==null?"":gw.getDisplayData2());
        device.setRing(gw.getRing()==null?"":gw.getRing());
        device.setAlarm(gw.getAlarm()==null?"":gw.getAlarm());
        device.setRing(gw.getRing()==null?"":gw.getRing());
        device.setAlarm(gw.getAlarm()==null?"":gw.getAlarm());
        //锁属性
        device.setSn(gw.getSn()==null?"":gw.getSn());
        device.setDelTravel(gw.getDelTravel()==null?"":gw.getDelTravel());
        device.setInitTravel(gw.getInitTravel()==null?"":gw.getInitTravel());
        device.setReset(gw.getReset()==null?"":gw.getReset());
        //燃气浓度
        device.setMethane(gw.getMethane()==null?"":gw.getMethane());
        device.setCarbonMonoxide(gw.getCarbonMonoxide()==null?"":gw.getCarbonMonoxide());
        //新风
        device.setChildLock(gw.getChildLock()==null?"":gw.getChildLock());
        device.setWindSpeed(gw.getWindSpeed()==null?"":gw.getWindSpeed());
        device.setTiming(gw.getTiming()==null?"":gw.getTiming());
        device.setFilter1Led(gw.getFilter1Led()==null?"":gw.getFilter1Led());
        device.setFilter2Led(gw.getFilter2Led()==null?"":gw.getFilter2Led());
        device.setFilter3Led(gw.getFilter3Led()==null?"":gw.getFilter3Led());
        device.setAirLed(gw.getAirLed()==null?"":gw.getAirLed());
        device.setVersion(gw.getVersion()==null?"":gw.getVersion());
        //双联双控三联双控属性----------------------------------------
        device.setDevice1Name(gw.getDevice1Name()==null?"":gw.getDevice1Name());
        device.setDevice2Name(gw.getDevice2Name()==null?"":gw.getDevice2Name());
        device.setDevice3Name(gw.getDevice3Name()==null?"":gw.getDevice3Name());
        //双联双控三联双控属性----------------------------------------
        //新风属性----------------------------------------
        device.setDeviceTypeName(gw.getDeviceTypeName() == null ? "":gw.getDeviceTypeName());
        // The six generic properties come back with null turned into "". Any fanInValue or
        // fanOutValue on the gateway object is not read here.
        device.setProperty1(gw.getProperty1()==null?"":gw.getProperty1());
        device.setProperty2(gw.getProperty2()==null?"":gw.getProperty2());
        device.setProperty3(gw.getProperty3()==null?"":gw.getProperty3());
        device.setProperty4(gw.getProperty4()==null?"":gw.getProperty4());
        device.setProperty5(gw.getProperty5()==null?"":gw.getProperty5());
        device.setProperty6(gw.getProperty6()==null?"":gw.getProperty6());
        //新风属性----------------------------------------
        //水温属性----------------------------------------
        device.setAirWaterTemp(gw.getAirWaterTemp());
        // The water temperatures are copied raw, like the other temperature fields in the gateway
        // conversions.
        device.setFloorWaterTemp(gw.getFloorWaterTemp());
        device.setLifeWaterTemp(gw.getLifeWaterTemp());
        //水温属性----------------------------------------
        return device;
    }

    /**
     * Maps a Device onto a new ETDevice with plain copies and no null-to-"" guards, so nulls in
     * the Device stay null. It also carries room, pairing and switch-hierarchy fields that the
     * gateway conversions above do not touch.
     */
    public static ETDevice deviceToETDevice(Device device) {
        ETDevice device1 = new ETDevice();
        // The room name and id travel unchanged; the gateway object has no counterpart for these,
        // so they are lost on any path through the gateway methods.
        device1.setActualRoomName(device.getActualRoomName());
        device1.setId(device.getId());
        // Device's single typeId becomes the ETDevice's actual type id. The default type id is
        // copied separately below, so ETDeviceToDevice can rebuild typeId from either one.
        device1.setActualDeviceTypeId(device.getTypeId());
        device1.setVirtualDeviceTypeId(device.getVirtualDeviceTypeId());
        // The boolean paired turns into a text status. Example: paired true gives matchStatus
        // "ok", false gives "error". ETDeviceToDevice reads back only the "error" case.
        device1.setMatchStatus(device.getPaired() ? "ok":"error");
        device1.setRoomId(device.getRoomId());
        device1.setDeviceName(device.getDeviceName());
        device1.setDeviceId(device.getDeviceId());
        device1.setDefaultDeviceTypeId(device.getDefaultDeviceTypeId());
        device1.setTargetMode(device.getTargetMode());
        device1.setFanSpeed(device.getFanSpeed());
        device1.setTargetTemp(device.getTargetTemp());
        device1.setCurrentTemp(device.getCurrentTemp());
        device1.setIsParentSwitch(device.getIsParentSwitch());
        device1.setVirtualDeviceTypeId(device.getVirtualDeviceTypeId());
        device1.setErrorStatus(device.getErrorStatus());
        device1.setSwitch2Status(device.getSwitch2Status());
        device1.setSwitch3Status(device.getSwitch3Status());
        device1.setTargetWaterTemp(device.getTargetWaterTemp());
        // Device keeps status as deviceStatus while ETDevice names it status; this line and its
        // reverse in ETDeviceToDevice bridge the two names.
        device1.setStatus(device.getDeviceStatus());
        device1.setGwId(device.getGwId());
        // deviceProperty, parentSwitchId and switchOrder describe the device's place in a switch
        // group. Only this method and ETDeviceToDevice copy them; the gateway conversions do not.
        device1.setDeviceProperty(device.getDeviceProperty());
        device1.setParentSwitchId(device.getParentSwitchId());
        device1.setSwitchOrder(device.getSwitchOrder());
        device1.setDevicePassword(device.getDevicePassword());
        device1.setDeviceMode(device.getDeviceMode());
        device1.setRecordType(device.getRecordType());
        device1.setCameraOrder(device.getCameraOrder());
        device1.setTemperature(device.getTemperature());
        device1.setHumidity(device.getHumidity());
        device1.setIllumination(device.getIllumination());
        device1.setElectricity(device.getElectricity());
        device1.setMode(device.getMode());
        device1.setSetValue(device.getSetValue());
        device1.setDisplayData1(device.getDisplayData1());
        device1.setDisplayData2(device.getDisplayData2());
        device1.setRing(device.getRing());
        device1.setAlarm(device.getAlarm());
        device1.setCameraFirm(device.getCameraFirm());
        device1.setCameraType(device.getCameraType());
        device1.setSn(device.getSn());
        device1.setReset(device.getReset());
        device1.setDelTravel(device.getDelTravel());
        device1.setInitTravel(device.getInitTravel());
        device1.setMethane(device.getMethane());
        device1.setCarbonMonoxide(device.getCarbonMonoxide());
        device1.setChildLock(device.getChildLock());
        device1.setWindSpeed(device.getWindSpeed());
        device1.setTiming(device.getTiming());
        device1.setFilter1Led(device.getFilter1Led());
        device1.setFilter2Led(device.getFilter2Led());
        device1.setFilter3Led(device.getFilter3Led());
        device1.setAirLed(device.getAirLed());
        device1.setVersion(device.getVersion());
        device1.setDevice1Name(device.getDevice1Name());
        device1.setDevice2Name(device.getDevice2Name());
        device1.setDevice3Name(device.getDevice3Name());
        device1.setDeviceTypeName(device.getDeviceTypeName());
        device1.setProperty1(device.getProperty1());
        device1.setProperty2(device.getProperty2());
        device1.setProperty3(device.getProperty3());
        device1.setProperty4(device.getProperty4());
        device1.setProperty5(device.getProperty5());
        device1.setProperty6(device.getProperty6());
        // The water temperatures end the copy, and with them every field this method transfers.
        // property11 to property14 are not read from the Device.
        device1.setAirWaterTemp(device.getAirWaterTemp());
        device1.setFloorWaterTemp(device.getFloorWaterTemp());
        device1.setLifeWaterTemp(device.getLifeWaterTemp());
        return device1;
    }

    /**
     * Maps an ETDevice back to a new Device. It copies the same fields deviceToETDevice writes and
     * adds property11 to property14. Values are copied as they are except for typeId and paired,
     * which are derived.
     */
    public static Device ETDeviceToDevice(ETDevice device) {
        Device device1 = new Device();
        device1.setId(device.getId());
        // Prefers the actual type id and falls back to the default. Example: actual "12", default
        // "7" gives "12"; actual null, default "7" gives "7"; both null gives null.
        device1.setTypeId(device.getActualDeviceTypeId() != null ? device.getActualDeviceTypeId() : device.getDefaultDeviceTypeId());
        device1.setActualRoomName(device.getActualRoomName());
        device1.setRoomId(device.getRoomId());
        // Any match status other than exactly "error" counts as paired. So "ok", null or any other
        // text all give true, and only "error" gives false. This undoes the "ok"/"error" mapping
        // in deviceToETDevice.
        device1.setPaired(!"error".equals(device.getMatchStatus()));
        device1.setDeviceName(device.getDeviceName());
        device1.setDeviceId(device.getDeviceId());
        device1.setDefaultDeviceTypeId(device.getDefaultDeviceTypeId());
        device1.setTargetMode(device.getTargetMode());
        device1.setFanSpeed(device.getFanSpeed());
        device1.setTargetTemp(device.getTargetTemp());
        device1.setCurrentTemp(device.getCurrentTemp());
        device1.setIsParentSwitch(device.getIsParentSwitch());
        device1.setVirtualDeviceTypeId(device.getVirtualDeviceTypeId());
        device1.setErrorStatus(device.getErrorStatus());
        device1.setSwitch2Status(device.getSwitch2Status());
        device1.setSwitch3Status(device.getSwitch3Status());
        device1.setTargetWaterTemp(device.getTargetWaterTemp());
        // The ETDevice status becomes Device's deviceStatus, the reverse of the name change in
        // deviceToETDevice.
        device1.setDeviceStatus(device.getStatus());
        device1.setGwId(device.getGwId());
        device1.setDeviceProperty(device.getDeviceProperty());
        device1.setParentSwitchId(device.getParentSwitchId());
        device1.setSwitchOrder(device.getSwitchOrder());
        device1.setDevicePassword(device.getDevicePassword());
        device1.setDeviceMode(device.getDeviceMode());
        device1.setRecordType(device.getRecordType());
        device1.setCameraOrder(device.getCameraOrder());
        device1.setTemperature(device.getTemperature());
        device1.setHumidity(device.getHumidity());
        device1.setIllumination(device.getIllumination());
        device1.setElectricity(device.getElectricity());
        device1.setMode(device.getMode());
        device1.setSetValue(device.getSetValue());
        device1.setDisplayData1(device.getDisplayData1());
        device1.setDisplayData2(device.getDisplayData2());
        device1.setRing(device.getRing());
        device1.setAlarm(device.getAlarm());
        device1.setCameraFirm(device.getCameraFirm());
        device1.setCameraType(device.getCameraType());
        device1.setSn(device.getSn());
        device1.setReset(device.getReset());
        device1.setDelTravel(device.getDelTravel());
        device1.setInitTravel(device.getInitTravel());
        device1.setMethane(device.getMethane());
        device1.setCarbonMonoxide(device.getCarbonMonoxide());
        device1.setChildLock(device.getChildLock());
        device1.setWindSpeed(device.getWindSpeed());
        device1.setTiming(device.getTiming());
        device1.setFilter1Led(device.getFilter1Led());
        device1.setFilter2Led(device.getFilter2Led());
        device1.setFilter3Led(device.getFilter3Led());
        device1.setAirLed(device.getAirLed());
        device1.setVersion(device.getVersion());
        device1.setDevice1Name(device.getDevice1Name());
        device1.setDevice2Name(device.getDevice2Name());
        device1.setDevice3Name(device.getDevice3Name());
        device1.setDeviceTypeName(device.getDeviceTypeName());
        device1.setProperty1(device.getProperty1());
        device1.setProperty2(device.getProperty2());
        device1.setProperty3(device.getProperty3());
        device1.setProperty4(device.getProperty4());
        device1.setProperty5(device.getProperty5());
        device1.setProperty6(device.getProperty6());
        device1.setAirWaterTemp(device.getAirWaterTemp());
        device1.setFloorWaterTemp(device.getFloorWaterTemp());
        device1.setLifeWaterTemp(device.getLifeWaterTemp());
        // These four properties are filled only in this direction; deviceToETDevice does not copy
        // them, so values set on a Device are not carried into an ETDevice.
        device1.setProperty11(device.getProperty11());
        device1.setProperty12(device.getProperty12());
        device1.setProperty13(device.getProperty13());
        device1.setProperty14(device.getProperty14());
        return device1;
    }

}
