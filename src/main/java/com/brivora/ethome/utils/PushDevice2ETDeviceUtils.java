/*
 * Merges device state from one record type into another, field by field, so that only values the
 * source actually carries overwrite the target. Five mappings are covered: web push data into
 * ETDevice, Device and DeviceInformResultByGw; gateway reports into Device; and timed-task
 * settings into Device. Throughout, a null object field or a float equal to 0.0 in the source
 * means "not supplied" and leaves the target's current value in place. The methods keep no state
 * of their own: each one mutates the target it is given and returns that same instance. Nothing is
 * range-checked, so a target temperature of 40 passes straight through even though the field
 * comments give 16-32.
 */
package com.brivora.ethome.utils;

import com.calbenor.bean.Device;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.TimingDevice;

/**
 * 设备类的包装类 用户各种设备状态的封装与转变
 */

public class PushDevice2ETDeviceUtils {


    /**
     * 将格式为PushDevice的web设备信息转换为ETDevice，主要用于设备实体类ETDevice的成员变量填值
     *
     * @param etDevice   需要填值的ETDevice类
     * @param pushDevice 新的web设备信息
     * @return 返回转换好实体类
     */
    public static ETDevice PushDevice2ET(ETDevice etDevice, PushDevice pushDevice) {

        // The target's own getter is the fallback, so a field the push omits keeps whatever the
        // ETDevice already held. For example, if the push has no status, the existing status
        // survives. A null etDevice or pushDevice throws NullPointerException on this first
        // access, before any field has been written, so a failed call leaves the target untouched.
        etDevice.setStatus(pushDevice.getStatus() == null ? etDevice.getStatus() : pushDevice.getStatus());//状态
        // waterStatus and gwId are merged into ETDevice here. PushDevice2Device does not copy them
        // into Device, so after a web push the gateway id reaches only ETDevice and, through
        // ToGwInform, DeviceInformResultByGw.
        etDevice.setWaterStatus(pushDevice.getWaterStatus() == null ? etDevice.getWaterStatus() : pushDevice.getWaterStatus());//带有水温设备状态
        etDevice.setGwId(pushDevice.getGwId() == null ? etDevice.getGwId() : pushDevice.getGwId());//网关id
        // Mode and fan speed are copied as given; the codes listed beside them are not checked, so
        // a push carrying a mode outside that list is stored unchanged.
        etDevice.setTargetMode(pushDevice.getTargetMode() == null ? etDevice.getTargetMode() : pushDevice.getTargetMode());//模式 1.制冷 2.制热 3.除湿 4.通风 5.运动
        etDevice.setFanSpeed(pushDevice.getFanSpeed() == null ? etDevice.getFanSpeed() : pushDevice.getFanSpeed());//风速 1 2 3 4 5(自动)
        // For the float temperature fields, exact zero is the "absent" marker instead of null. A
        // push with targetTemp 0.0 leaves a stored 24.0 unchanged, while 25.5 replaces it. A real
        // value of 0 degrees therefore cannot be written through this method. Because -0.0f ==
        // 0.0f is true in Java, -0.0 is skipped as well, while NaN is not equal to 0.0 and would
        // be copied.
        etDevice.setTargetTemp((0.0f == pushDevice.getTargetTemp()) ? etDevice.getTargetTemp() : pushDevice.getTargetTemp());//目标温度 （16-32）
        // The current room temperature follows the same zero-means-absent rule, so a push
        // reporting 0.0 keeps the previous reading rather than clearing it.
        etDevice.setCurrentTemp((0.0f == pushDevice.getCurrentTemp()) ? etDevice.getCurrentTemp() : pushDevice.getCurrentTemp());//房间当前温度
        etDevice.setTargetWaterTemp((0.0f == pushDevice.getTargetWaterTemp()) ? etDevice.getTargetWaterTemp() : pushDevice.getTargetWaterTemp());//所需水温度 （30-60）
        etDevice.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? etDevice.getAirWaterTemp() : pushDevice.getAirWaterTemp());//出风口温度
        etDevice.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? etDevice.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//地暖温度
        etDevice.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? etDevice.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//生活用水温度
        // From here the object fields use only the null check. Any non-null value counts as
        // supplied and overwrites the target, even one that looks empty, so a sender that wants to
        // leave a field alone must send null, not a blank value.
        etDevice.setErrorStatus(pushDevice.getErrorStatus() == null ? etDevice.getErrorStatus() : pushDevice.getErrorStatus());//错误状态
        etDevice.setDeviceName(pushDevice.getDeviceName() == null ? etDevice.getDeviceName() : pushDevice.getDeviceName());//名称
        etDevice.setSwitch2Status(pushDevice.getSwitch2Status() == null ? etDevice.getSwitch2Status() : pushDevice.getSwitch2Status());//设备2状态
        etDevice.setSwitch3Status(pushDevice.getSwitch3Status() == null ? etDevice.getSwitch3Status() : pushDevice.getSwitch3Status());//设备3状态
        // devicePassword is merged under the same null rule as the descriptive fields. A push that
        // carries it replaces the stored value without any comparison against what the ETDevice
        // held before.
        etDevice.setDevicePassword(pushDevice.getDevicePassword() == null ? etDevice.getDevicePassword() : pushDevice.getDevicePassword());//设备唯一id
        etDevice.setDeviceMode(pushDevice.getDeviceMode() == null ? etDevice.getDeviceMode() : pushDevice.getDeviceMode());//设备出厂id
        etDevice.setRecordType(pushDevice.getRecordType() == null ? etDevice.getRecordType() : pushDevice.getRecordType());//录制类型
        // Each camera field (record type, command, ring, firmware, model) is merged on its own. A
        // push can update one of them while the others keep their earlier values.
        etDevice.setCameraOrder(pushDevice.getCameraOrder() == null ? etDevice.getCameraOrder() : pushDevice.getCameraOrder());//摄像指令
        // Sensor readings use null rather than zero as the absent marker, unlike the float
        // temperatures above, so a non-null reading of zero is stored and replaces the previous
        // one.
        etDevice.setTemperature(pushDevice.getTemperature() == null ? etDevice.getTemperature() : pushDevice.getTemperature());//温度
        etDevice.setHumidity(pushDevice.getHumidity() == null ? etDevice.getHumidity() : pushDevice.getHumidity());//湿度
        etDevice.setIllumination(pushDevice.getIllumination() == null ? etDevice.getIllumination() : pushDevice.getIllumination());//照明度
        etDevice.setElectricity(pushDevice.getElectricity() == null ? etDevice.getElectricity() : pushDevice.getElectricity());//电量
        // The socket mode, its set value and the two display values are copied separately. A push
        // that changes only the mode leaves the previous threshold and displayed figures in place
        // until those are pushed too.
        etDevice.setMode(pushDevice.getMode() == null ? etDevice.getMode() : pushDevice.getMode());//插座模式 Off代表开Auto-Off，自动关模式，到达设置值的时候关闭 Auto-On，自动开模式，到达设置值的时候开，生活用水温度
        etDevice.setSetValue(pushDevice.getSetValue() == null ? etDevice.getSetValue() : pushDevice.getSetValue());//用电量实测上传：Off模式用电量设置值，时间值Auto-Off模式功率设置值，小于此值时切断电源Auto-On模式功率设置值，大于此值时确认为打开
        etDevice.setDisplayData1(pushDevice.getDisplayData1() == null ? etDevice.getDisplayData1() : pushDevice.getDisplayData1());//Off模式下，用电量，时间Auto模式下 ：小时测定功率值
        etDevice.setDisplayData2(pushDevice.getDisplayData2() == null ? etDevice.getDisplayData2() : pushDevice.getDisplayData2());//Off模式下，用电費用Auto模式下 ：测定功率值
        etDevice.setRing(pushDevice.getRing() == null ? etDevice.getRing() : pushDevice.getRing());//摄影机铃声频率
        etDevice.setAlarm(pushDevice.getAlarm() == null ? etDevice.getAlarm() : pushDevice.getAlarm());//报警
        etDevice.setCameraFirm(pushDevice.getCameraFirm() == null ? etDevice.getCameraFirm() : pushDevice.getCameraFirm());//摄影机固件版本号
        etDevice.setCameraType(pushDevice.getCameraType() == null ? etDevice.getCameraType() : pushDevice.getCameraType());//摄影机型号
        // delTravel, initTravel and reset are recorded as plain values. This method acts on none
        // of them; it only stores what the push says.
        etDevice.setDelTravel(pushDevice.getDelTravel() == null ? etDevice.getDelTravel() : pushDevice.getDelTravel());//激活碼
        etDevice.setInitTravel(pushDevice.getInitTravel() == null ? etDevice.getInitTravel() : pushDevice.getInitTravel());//初始化是否成功
        etDevice.setReset(pushDevice.getReset() == null ? etDevice.getReset() : pushDevice.getReset());//清除回显  Y 清除
        // Gas concentration values are stored as received, with no threshold check, so this method
        // makes no alarm decision of its own.
        etDevice.setMethane(pushDevice.getMethane() == null ? etDevice.getMethane() : pushDevice.getMethane());//可燃气体浓度
        etDevice.setCarbonMonoxide(pushDevice.getCarbonMonoxide() == null ? etDevice.getCarbonMonoxide() : pushDevice.getCarbonMonoxide());//一氧化碳浓度
        etDevice.setChildLock(pushDevice.getChildLock() == null ? etDevice.getChildLock() : pushDevice.getChildLock());//儿童锁
        etDevice.setWindSpeed(pushDevice.getWindSpeed() == null ? etDevice.getWindSpeed() : pushDevice.getWindSpeed());//空调风速
        etDevice.setTiming(pushDevice.getTiming() == null ? etDevice.getTiming() : pushDevice.getTiming());//空调定时
        // The three filter states and the air-filter state merge independently, so an update
        // naming only filter 2 leaves filters 1 and 3 as they were.
        etDevice.setFilter1Led(pushDevice.getFilter1Led() == null ? etDevice.getFilter1Led() : pushDevice.getFilter1Led());//滤芯1状态
        etDevice.setFilter2Led(pushDevice.getFilter2Led() == null ? etDevice.getFilter2Led() : pushDevice.getFilter2Led());//滤芯2状态
        etDevice.setFilter3Led(pushDevice.getFilter3Led() == null ? etDevice.getFilter3Led() : pushDevice.getFilter3Led());//滤芯3状态
        etDevice.setAirLed(pushDevice.getAirLed() == null ? etDevice.getAirLed() : pushDevice.getAirLed());//空滤状态
        etDevice.setVersion(pushDevice.getVersion() == null ? etDevice.getVersion() : pushDevice.getVersion());//版本信息
        // The three virtual-device command fields follow the null rule, so sending null has no
        // effect. Changing one of them requires a non-null value.
        etDevice.setDevice1Name(pushDevice.getDevice1Name() == null ? etDevice.getDevice1Name() : pushDevice.getDevice1Name());//虚拟设备1命令
        etDevice.setDevice2Name(pushDevice.getDevice2Name() == null ? etDevice.getDevice2Name() : pushDevice.getDevice2Name());//虚拟设备2命令
        etDevice.setDevice3Name(pushDevice.getDevice3Name() == null ? etDevice.getDevice3Name() : pushDevice.getDevice3Name());//虚拟设备3命令
        etDevice.setDeviceTypeName(pushDevice.getDeviceTypeName() == null ? etDevice.getDeviceTypeName() : pushDevice.getDeviceTypeName());//设备名字次数
        // ETDevice receives property1 to property6 only. property11 to property14 from the push
        // are copied by PushDevice2Device but not by this method, so they never reach the
        // ETDevice.
        etDevice.setProperty1(pushDevice.getProperty1() == null ? etDevice.getProperty1() : pushDevice.getProperty1());//属性备份1,如果有些值特殊，就将原来值放在该字段
        etDevice.setProperty2(pushDevice.getProperty2() == null ? etDevice.getProperty2() : pushDevice.getProperty2());//属性备份2
        etDevice.setProperty3(pushDevice.getProperty3() == null ? etDevice.getProperty3() : pushDevice.getProperty3());//属性备份3
        etDevice.setProperty4(pushDevice.getProperty4() == null ? etDevice.getProperty4() : pushDevice.getProperty4());//属性备份4
        etDevice.setProperty5(pushDevice.getProperty5() == null ? etDevice.getProperty5() : pushDevice.getProperty5());//属性备份5
        etDevice.setProperty6(pushDevice.getProperty6() == null ? etDevice.getProperty6() : pushDevice.getProperty6());//属性备份6

        etDevice.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? etDevice.getAirWaterTemp() : pushDevice.getAirWaterTemp());//属性备份1,出风口温度
        etDevice.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? etDevice.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//属性备份2,地暖出水温度
        etDevice.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? etDevice.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//属性备份3,生活/循环出水温度
        // Returns the argument itself rather than a copy, so the caller's etDevice reference
        // already shows the merged state.
        return etDevice;
    }



    /**
     *
     * 将格式为PushDevice的web设备信息转换为Device
     *
     * @param device     需要填值的Device类
     * @param pushDevice 新的web设备信息
     * @return 返回转换好实体类
     */
    public static Device PushDevice2Device(Device device, PushDevice pushDevice) {
        // Device keeps the main state in deviceStatus, so the push's status lands there. Otherwise
        // the fields mirror PushDevice2ET, without gwId and waterStatus and with property11 to
        // property14 added at the end.
        device.setDeviceStatus(pushDevice.getStatus() == null ? device.getDeviceStatus() : pushDevice.getStatus());//状态
        // Switch states are merged right after the main status here, in a different position than
        // in PushDevice2ET. Order does not matter in this method because each assignment reads
        // only its own source getter and its own target getter.
        device.setSwitch2Status(pushDevice.getSwitch2Status() == null ? device.getSwitch2Status() : pushDevice.getSwitch2Status());//设备2状态
        device.setSwitch3Status(pushDevice.getSwitch3Status() == null ? device.getSwitch3Status() : pushDevice.getSwitch3Status());//设备3状态
        device.setTargetMode(pushDevice.getTargetMode() == null ? device.getTargetMode() : pushDevice.getTargetMode());//模式 1.制冷 2.制热 3.除湿 4.通风 5.运动
        device.setFanSpeed(pushDevice.getFanSpeed() == null ? device.getFanSpeed() : pushDevice.getFanSpeed());//风速 1 2 3 4 5(自动)
        // Same zero-as-absent rule for the float temperatures: a Device targeting 22.0 that
        // receives a push with 0.0 stays at 22.0, while 23.0 replaces it.
        device.setTargetTemp((0.0f == pushDevice.getTargetTemp()) ? device.getTargetTemp() : pushDevice.getTargetTemp());//目标温度 （16-32）
        device.setCurrentTemp((0.0f == pushDevice.getCurrentTemp()) ? device.getCurrentTemp() : pushDevice.getCurrentTemp());//房间当前温度
        device.setTargetWaterTemp((0.0f == pushDevice.getTargetWaterTemp()) ? device.getTargetWaterTemp() : pushDevice.getTargetWaterTemp());//所需水温度 （30-60）
        device.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? device.getAirWaterTemp() : pushDevice.getAirWaterTemp());//出风口温度
        device.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? device.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//地暖温度
        device.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? device.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//生活用水温度
        // The error status is replaced only when the push carries one. A push without it leaves an
        // earlier error on the Device, so clearing an error requires an explicit non-null value.
        device.setErrorStatus(pushDevice.getErrorStatus() == null ? device.getErrorStatus() : pushDevice.getErrorStatus());//错误状态
        device.setDeviceName(pushDevice.getDeviceName() == null ? device.getDeviceName() : pushDevice.getDeviceName());//名称
        device.setDevicePassword(pushDevice.getDevicePassword() == null ? device.getDevicePassword() : pushDevice.getDevicePassword());//设备唯一id
        device.setDeviceMode(pushDevice.getDeviceMode() == null ? device.getDeviceMode() : pushDevice.getDeviceMode());//设备出厂id
        device.setRecordType(pushDevice.getRecordType() == null ? device.getRecordType() : pushDevice.getRecordType());//录制类型
        device.setCameraOrder(pushDevice.getCameraOrder() == null ? device.getCameraOrder() : pushDevice.getCameraOrder());//摄像指令
        // Environmental readings follow the null rule, so a non-null zero reading replaces the
        // stored one. This differs from the float temperatures above, where 0.0 is ignored.
        device.setTemperature(pushDevice.getTemperature() == null ? device.getTemperature() : pushDevice.getTemperature());//温度
        device.setHumidity(pushDevice.getHumidity() == null ? device.getHumidity() : pushDevice.getHumidity());//湿度
        device.setIllumination(pushDevice.getIllumination() == null ? device.getIllumination() : pushDevice.getIllumination());//照明度
        device.setElectricity(pushDevice.getElectricity() == null ? device.getElectricity() : pushDevice.getElectricity());//电量
        // A push that carries a new socket mode but no set value combines the new mode with the
        // threshold already on the Device.
        device.setMode(pushDevice.getMode() == null ? device.getMode() : pushDevice.getMode());//插座模式 Off代表开Auto-Off，自动关模式，到达设置值的时候关闭 Auto-On，自动开模式，到达设置值的时候开，生活用水温度
        device.setSetValue(pushDevice.getSetValue() == null ? device.getSetValue() : pushDevice.getSetValue());//用电量实测上传：Off模式用电量设置值，时间值Auto-Off模式功率设置值，小于此值时切断电源Auto-On模式功率设置值，大于此值时确认为打开
        device.setDisplayData1(pushDevice.getDisplayData1() == null ? device.getDisplayData1() : pushDevice.getDisplayData1());//Off模式下，用电量，时间Auto模式下 ：小时测定功率值
        device.setDisplayData2(pushDevice.getDisplayData2() == null ? device.getDisplayData2() : pushDevice.getDisplayData2());//Off模式下，用电費用Auto模式下 ：测定功率值
        // Camera ring, alarm, firmware and model are merged one by one, so a partial camera update
        // leaves the remaining camera fields unchanged.
        device.setRing(pushDevice.getRing() == null ? device.getRing() : pushDevice.getRing());//摄影机铃声频率
        device.setAlarm(pushDevice.getAlarm() == null ? device.getAlarm() : pushDevice.getAlarm());//报警
        device.setCameraFirm(pushDevice.getCameraFirm() == null ? device.getCameraFirm() : pushDevice.getCameraFirm());//摄影机固件版本号
        device.setCameraType(pushDevice.getCameraType() == null ? device.getCameraType() : pushDevice.getCameraType());//摄影机型号
        device.setDelTravel(pushDevice.getDelTravel() == null ? device.getDelTravel() : pushDevice.getDelTravel());//激活碼
        device.setInitTravel(pushDevice.getInitTravel() == null ? device.getInitTravel() : pushDevice.getInitTravel());//初始化是否成功
        device.setReset(pushDevice.getReset() == null ? device.getReset() : pushDevice.getReset());//清除回显  Y 清除
        // Methane and carbon monoxide levels are stored as received, with no range check or
        // conversion.
        device.setMethane(pushDevice.getMethane() == null ? device.getMethane() : pushDevice.getMethane());//可燃气体浓度
        device.setCarbonMonoxide(pushDevice.getCarbonMonoxide() == null ? device.getCarbonMonoxide() : pushDevice.getCarbonMonoxide());//一氧化碳浓度
        device.setChildLock(pushDevice.getChildLock() == null ? device.getChildLock() : pushDevice.getChildLock());//儿童锁
        device.setWindSpeed(pushDevice.getWindSpeed() == null ? device.getWindSpeed() : pushDevice.getWindSpeed());//空调风速
        device.setTiming(pushDevice.getTiming() == null ? device.getTiming() : pushDevice.getTiming());//空调定时
        // Each filter indicator is updated only when the push names it, so the states of different
        // filters can come from different pushes.
        device.setFilter1Led(pushDevice.getFilter1Led() == null ? device.getFilter1Led() : pushDevice.getFilter1Led());//滤芯1状态
        device.setFilter2Led(pushDevice.getFilter2Led() == null ? device.getFilter2Led() : pushDevice.getFilter2Led());//滤芯2状态
        device.setFilter3Led(pushDevice.getFilter3Led() == null ? device.getFilter3Led() : pushDevice.getFilter3Led());//滤芯3状态
        device.setAirLed(pushDevice.getAirLed() == null ? device.getAirLed() : pushDevice.getAirLed());//空滤状态
        device.setVersion(pushDevice.getVersion() == null ? device.getVersion() : pushDevice.getVersion());//版本信息
        // The virtual-device commands keep their previous values unless the push carries a
        // non-null replacement.
        device.setDevice1Name(pushDevice.getDevice1Name() == null ? device.getDevice1Name() : pushDevice.getDevice1Name());//虚拟设备1命令
        device.setDevice2Name(pushDevice.getDevice2Name() == null ? device.getDevice2Name() : pushDevice.getDevice2Name());//虚拟设备2命令
        device.setDevice3Name(pushDevice.getDevice3Name() == null ? device.getDevice3Name() : pushDevice.getDevice3Name());//虚拟设备3命令
        device.setDeviceTypeName(pushDevice.getDeviceTypeName() == null ? device.getDeviceTypeName() : pushDevice.getDeviceTypeName());//设备名字次数
        // property1 to property6 are merged under the null rule, like the named fields.
        device.setProperty1(pushDevice.getProperty1() == null ? device.getProperty1() : pushDevice.getProperty1());//属性备份1,如果有些值特殊，就将原来值放在该字段
        device.setProperty2(pushDevice.getProperty2() == null ? device.getProperty2() : pushDevice.getProperty2());//属性备份2
        device.setProperty3(pushDevice.getProperty3() == null ? device.getProperty3() : pushDevice.getProperty3());//属性备份3
        device.setProperty4(pushDevice.getProperty4() == null ? device.getProperty4() : pushDevice.getProperty4());//属性备份4
        device.setProperty5(pushDevice.getProperty5() == null ? device.getProperty5() : pushDevice.getProperty5());//属性备份5
        device.setProperty6(pushDevice.getProperty6() == null ? device.getProperty6() : pushDevice.getProperty6());//属性备份6

        device.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? device.getAirWaterTemp() : pushDevice.getAirWaterTemp());//属性备份1,出风口温度
        device.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? device.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//属性备份2,地暖出水温度
        device.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? device.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//属性备份3,生活/循环出水温度

        // property11 to property14 are copied only in this method. DeviceInformResultByGw2Device
        // and TimingDevice2Device never write them, so the gateway path and timed tasks leave
        // these four values as they were.
        device.setProperty11(pushDevice.getProperty11() == null ? device.getProperty11() : pushDevice.getProperty11());//属性备份11
        device.setProperty12(pushDevice.getProperty12() == null ? device.getProperty12() : pushDevice.getProperty12());//属性备份12
        device.setProperty13(pushDevice.getProperty13() == null ? device.getProperty13() : pushDevice.getProperty13());//属性备份13
        device.setProperty14(pushDevice.getProperty14() == null ? device.getProperty14() : pushDevice.getProperty14());//属性备份14

        // Returns the same Device that was passed in, already modified.
        return device;
    }


    /**
     *
     *将格式为DeviceInformResultByGw的设备网关上传信息转换为Device实体类，主要用于设备实体类Device的成员变量填值
     *
     * @param device                需要填值的Device类
     * @param deviceInformResultByGw 网关上传的新的设备信息
     * @return 返回转换好实体类
     */
    public static Device DeviceInformResultByGw2Device(Device device, DeviceInformResultByGw deviceInformResultByGw) {
        // Gateway reports follow the same merge rules as web pushes: null object fields and 0.0
        // float temperatures leave the Device unchanged. The report's status goes into
        // deviceStatus, as in PushDevice2Device.
        device.setDeviceStatus(deviceInformResultByGw.getStatus() == null ? device.getDeviceStatus() : deviceInformResultByGw.getStatus());//状态
        device.setTargetMode(deviceInformResultByGw.getTargetMode() == null ? device.getTargetMode() : deviceInformResultByGw.getTargetMode());//模式 1.制冷 2.制热 3.除湿 4.通风 5.运动
        device.setFanSpeed(deviceInformResultByGw.getFanSpeed() == null ? device.getFanSpeed() : deviceInformResultByGw.getFanSpeed());//风速 1 2 3 4 5(自动)
        // A gateway report with targetTemp 0.0 keeps the Device's existing target, so a report
        // that leaves out its temperatures does not reset them.
        device.setTargetTemp((0.0f == deviceInformResultByGw.getTargetTemp()) ? device.getTargetTemp() : deviceInformResultByGw.getTargetTemp());//目标温度 （16-32）
        device.setCurrentTemp((0.0f == deviceInformResultByGw.getCurrentTemp()) ? device.getCurrentTemp() : deviceInformResultByGw.getCurrentTemp());//房间当前温度
        device.setTargetWaterTemp((0.0f == deviceInformResultByGw.getTargetWaterTemp()) ? device.getTargetWaterTemp() : deviceInformResultByGw.getTargetWaterTemp());//所需水温度 （30-60）
        device.setAirWaterTemp((0.0f == deviceInformResultByGw.getAirWaterTemp()) ? device.getAirWaterTemp() : deviceInformResultByGw.getAirWaterTemp());//出风口温度
        device.setFloorWaterTemp((0.0f == deviceInformResultByGw.getFloorWaterTemp()) ? device.getFloorWaterTemp() : deviceInformResultByGw.getFloorWaterTemp());//地暖温度
        device.setLifeWaterTemp((0.0f == deviceInformResultByGw.getLifeWaterTemp()) ? device.getLifeWaterTemp() : deviceInformResultByGw.getLifeWaterTemp());//生活用水温度
        // Error status, name and switch states are replaced only by non-null report values, so an
        // error already recorded stays until a report carries a new one.
        device.setErrorStatus(deviceInformResultByGw.getErrorStatus() == null ? device.getErrorStatus() : deviceInformResultByGw.getErrorStatus());//错误状态
        device.setDeviceName(deviceInformResultByGw.getDeviceName() == null ? device.getDeviceName() : deviceInformResultByGw.getDeviceName());//名称
        device.setSwitch2Status(deviceInformResultByGw.getSwitch2Status() == null ? device.getSwitch2Status() : deviceInformResultByGw.getSwitch2Status());//设备2状态
        device.setSwitch3Status(deviceInformResultByGw.getSwitch3Status() == null ? device.getSwitch3Status() : deviceInformResultByGw.getSwitch3Status());//设备3状态
        // The unique id and factory id from the gateway overwrite the Device's values whenever the
        // report carries them.
        device.setDevicePassword(deviceInformResultByGw.getDevicePassword() == null ? device.getDevicePassword() : deviceInformResultByGw.getDevicePassword());//设备唯一id
        device.setDeviceMode(deviceInformResultByGw.getDeviceMode() == null ? device.getDeviceMode() : deviceInformResultByGw.getDeviceMode());//设备出厂id
        device.setRecordType(deviceInformResultByGw.getRecordType() == null ? device.getRecordType() : deviceInformResultByGw.getRecordType());//录制类型
        device.setCameraOrder(deviceInformResultByGw.getCameraOrder() == null ? device.getCameraOrder() : deviceInformResultByGw.getCameraOrder());//摄像指令
        // The temperature reading is a null-checked object field, separate from the float
        // currentTemp above, so the two can hold values from different reports.
        device.setTemperature(deviceInformResultByGw.getTemperature() == null ? device.getTemperature() : deviceInformResultByGw.getTemperature());//温度

        // Humidity, illumination and electricity accept any non-null value, zero included.
        device.setHumidity(deviceInformResultByGw.getHumidity() == null ? device.getHumidity() : deviceInformResultByGw.getHumidity());//湿度
        device.setIllumination(deviceInformResultByGw.getIllumination() == null ? device.getIllumination() : deviceInformResultByGw.getIllumination());//照明度
        device.setElectricity(deviceInformResultByGw.getElectricity() == null ? device.getElectricity() : deviceInformResultByGw.getElectricity());//电量
        // The socket mode and its thresholds are merged individually, exactly as in the web-push
        // mapping.
        device.setMode(deviceInformResultByGw.getMode() == null ? device.getMode() : deviceInformResultByGw.getMode());//插座模式 Off代表开Auto-Off，自动关模式，到达设置值的时候关闭 Auto-On，自动开模式，到达设置值的时候开，生活用水温度
        device.setSetValue(deviceInformResultByGw.getSetValue() == null ? device.getSetValue() : deviceInformResultByGw.getSetValue());//用电量实测上传：Off模式用电量设置值，时间值Auto-Off模式功率设置值，小于此值时切断电源Auto-On模式功率设置值，大于此值时确认为打开
        device.setDisplayData1(deviceInformResultByGw.getDisplayData1() == null ? device.getDisplayData1() : deviceInformResultByGw.getDisplayData1());//Off模式下，用电量，时间Auto模式下 ：小时测定功率值
        device.setDisplayData2(deviceInformResultByGw.getDisplayData2() == null ? device.getDisplayData2() : deviceInformResultByGw.getDisplayData2());//Off模式下，用电費用Auto模式下 ：测定功率值
        // Camera fields from the gateway merge one by one; those the report leaves null keep what
        // earlier web pushes or reports set.
        device.setRing(deviceInformResultByGw.getRing() == null ? device.getRing() : deviceInformResultByGw.getRing());//摄影机铃声频率
        device.setAlarm(deviceInformResultByGw.getAlarm() == null ? device.getAlarm() : deviceInformResultByGw.getAlarm());//报警
        device.setCameraFirm(deviceInformResultByGw.getCameraFirm() == null ? device.getCameraFirm() : deviceInformResultByGw.getCameraFirm());//摄影机固件版本号
        device.setCameraType(deviceInformResultByGw.getCameraType() == null ? device.getCameraType() : deviceInformResultByGw.getCameraType());//摄影机型号
        device.setDelTravel(deviceInformResultByGw.getDelTravel() == null ? device.getDelTravel() : deviceInformResultByGw.getDelTravel());//激活碼
        device.setInitTravel(deviceInformResultByGw.getInitTravel() == null ? device.getInitTravel() : deviceInformResultByGw.getInitTravel());//初始化是否成功
        device.setReset(deviceInformResultByGw.getReset() == null ? device.getReset() : deviceInformResultByGw.getReset());//清除回显  Y 清除
        // Gas readings and child lock are copied without checks.
        device.setMethane(deviceInformResultByGw.getMethane() == null ? device.getMethane() : deviceInformResultByGw.getMethane());//可燃气体浓度
        device.setCarbonMonoxide(deviceInformResultByGw.getCarbonMonoxide() == null ? device.getCarbonMonoxide() : deviceInformResultByGw.getCarbonMonoxide());//一氧化碳浓度
        device.setChildLock(deviceInformResultByGw.getChildLock() == null ? device.getChildLock() : deviceInformResultByGw.getChildLock());//儿童锁
        device.setWindSpeed(deviceInformResultByGw.getWindSpeed() == null ? device.getWindSpeed() : deviceInformResultByGw.getWindSpeed());//空调风速
        device.setTiming(deviceInformResultByGw.getTiming() == null ? device.getTiming() : deviceInformResultByGw.getTiming());//空调定时
        // Filter indicators from the report replace only the filters it names.
        device.setFilter1Led(deviceInformResultByGw.getFilter1Led() == null ? device.getFilter1Led() : deviceInformResultByGw.getFilter1Led());//滤芯1状态
        device.setFilter2Led(deviceInformResultByGw.getFilter2Led() == null ? device.getFilter2Led() : deviceInformResultByGw.getFilter2Led());//滤芯2状态
        device.setFilter3Led(deviceInformResultByGw.getFilter3Led() == null ? device.getFilter3Led() : deviceInformResultByGw.getFilter3Led());//滤芯3状态
        device.setAirLed(deviceInformResultByGw.getAirLed() == null ? device.getAirLed() : deviceInformResultByGw.getAirLed());//空滤状态
        device.setVersion(deviceInformResultByGw.getVersion() == null ? device.getVersion() : deviceInformResultByGw.getVersion());//版本信息
        // Virtual-device commands and the type name follow the null rule.
        device.setDevice1Name(deviceInformResultByGw.getDevice1Name() == null ? device.getDevice1Name() : deviceInformResultByGw.getDevice1Name());//虚拟设备1命令
        device.setDevice2Name(deviceInformResultByGw.getDevice2Name() == null ? device.getDevice2Name() : deviceInformResultByGw.getDevice2Name());//虚拟设备2命令
        device.setDevice3Name(deviceInformResultByGw.getDevice3Name() == null ? device.getDevice3Name() : deviceInformResultByGw.getDevice3Name());//虚拟设备3命令
        device.setDeviceTypeName(deviceInformResultByGw.getDeviceTypeName() == null ? device.getDeviceTypeName() : deviceInformResultByGw.getDeviceTypeName());//设备名字次数
        // Only property1 to property6 are copied from a gateway report; property11 to property14
        // on the Device are left alone.
        device.setProperty1(deviceInformResultByGw.getProperty1() == null ? device.getProperty1() : deviceInformResultByGw.getProperty1());//属性备份1
        device.setProperty2(deviceInformResultByGw.getProperty2() == null ? device.getProperty2() : deviceInformResultByGw.getProperty2());//属性备份2
        device.setProperty3(deviceInformResultByGw.getProperty3() == null ? device.getProperty3() : deviceInformResultByGw.getProperty3());//属性备份3
        device.setProperty4(deviceInformResultByGw.getProperty4() == null ? device.getProperty4() : deviceInformResultByGw.getProperty4());//属性备份4
        device.setProperty5(deviceInformResultByGw.getProperty5() == null ? device.getProperty5() : deviceInformResultByGw.getProperty5());//属性备份5
        device.setProperty6(deviceInformResultByGw.getProperty6() == null ? device.getProperty6() : deviceInformResultByGw.getProperty6());//属性备份6

        device.setAirWaterTemp((0.0f == deviceInformResultByGw.getAirWaterTemp()) ? device.getAirWaterTemp() : deviceInformResultByGw.getAirWaterTemp());//属性备份1,出风口温度
        device.setFloorWaterTemp((0.0f == deviceInformResultByGw.getFloorWaterTemp()) ? device.getFloorWaterTemp() : deviceInformResultByGw.getFloorWaterTemp());//属性备份2,地暖出水温度
        device.setLifeWaterTemp((0.0f == deviceInformResultByGw.getLifeWaterTemp()) ? device.getLifeWaterTemp() : deviceInformResultByGw.getLifeWaterTemp());//属性备份3,生活/循环出水温度
        // The Device passed in is returned after being modified in place.
        return device;
    }


    /**
     *
     * 将格式为PushDevice的web设备信息转换为DeviceInformResultByGw
     *
     * @param deviceInformResultByGw 需要填值的DeviceInformResultByGw类
     * @param pushDevice             新的web设备信息
     * @return 返回转换好实体类
     */
    public static DeviceInformResultByGw ToGwInform(DeviceInformResultByGw deviceInformResultByGw, PushDevice pushDevice) {
        // The identifying fields come first: gateway id, water status, type id and device id. The
        // Device mappers do not copy them, which lets the record built here carry addressing data
        // alongside the state.
        deviceInformResultByGw.setGwId(pushDevice.getGwId() == null ? deviceInformResultByGw.getGwId() : pushDevice.getGwId());//网关id
        deviceInformResultByGw.setWaterStatus(pushDevice.getWaterStatus() == null ? deviceInformResultByGw.getWaterStatus() : pushDevice.getWaterStatus());//带有水温设备状态
        // The names differ between the two types: typeId comes from the push's actualDeviceTypeId,
        // and the record's id from deviceId. A push without actualDeviceTypeId keeps the record's
        // previous typeId.
        deviceInformResultByGw.setTypeId(pushDevice.getActualDeviceTypeId() == null ? deviceInformResultByGw.getTypeId() : pushDevice.getActualDeviceTypeId());//类型唯一标识
        deviceInformResultByGw.setId(pushDevice.getDeviceId() == null ? deviceInformResultByGw.getId() : pushDevice.getDeviceId());//设备id
        // The record keeps the main state under status, the same field
        // DeviceInformResultByGw2Device reads when it fills a Device, so a push routed through
        // both methods ends up in deviceStatus.
        deviceInformResultByGw.setStatus(pushDevice.getStatus() == null ? deviceInformResultByGw.getStatus() : pushDevice.getStatus());//状态
        deviceInformResultByGw.setTargetMode(pushDevice.getTargetMode() == null ? deviceInformResultByGw.getTargetMode() : pushDevice.getTargetMode());//模式 1.制冷 2.制热 3.除湿 4.通风 5.运动
        deviceInformResultByGw.setFanSpeed(pushDevice.getFanSpeed() == null ? deviceInformResultByGw.getFanSpeed() : pushDevice.getFanSpeed());//风速 1 2 3 4 5(自动)
        // The float temperatures keep the zero-as-absent rule, so a push with targetTemp 0.0
        // leaves the record's target unchanged.
        deviceInformResultByGw.setTargetTemp((0.0f == pushDevice.getTargetTemp()) ? deviceInformResultByGw.getTargetTemp() : pushDevice.getTargetTemp());//目标温度 （16-32）
        deviceInformResultByGw.setCurrentTemp((0.0f == pushDevice.getCurrentTemp()) ? deviceInformResultByGw.getCurrentTemp() : pushDevice.getCurrentTemp());//房间当前温度
        deviceInformResultByGw.setTargetWaterTemp((0.0f == pushDevice.getTargetWaterTemp()) ? deviceInformResultByGw.getTargetWaterTemp() : pushDevice.getTargetWaterTemp());//所需水温度 （30-60）
        deviceInformResultByGw.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? deviceInformResultByGw.getAirWaterTemp() : pushDevice.getAirWaterTemp());//出风口温度
        deviceInformResultByGw.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? deviceInformResultByGw.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//地暖温度
        deviceInformResultByGw.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? deviceInformResultByGw.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//生活用水温度
        // Error status, name and switch states are copied under the null rule, so fields the push
        // leaves empty keep the record's earlier values.
        deviceInformResultByGw.setErrorStatus(pushDevice.getErrorStatus() == null ? deviceInformResultByGw.getErrorStatus() : pushDevice.getErrorStatus());//错误状态
        deviceInformResultByGw.setDeviceName(pushDevice.getDeviceName() == null ? deviceInformResultByGw.getDeviceName() : pushDevice.getDeviceName());//名称
        deviceInformResultByGw.setSwitch2Status(pushDevice.getSwitch2Status() == null ? deviceInformResultByGw.getSwitch2Status() : pushDevice.getSwitch2Status());//设备2状态
        deviceInformResultByGw.setSwitch3Status(pushDevice.getSwitch3Status() == null ? deviceInformResultByGw.getSwitch3Status() : pushDevice.getSwitch3Status());//设备3状态
        // The ids and the camera record type and command are merged only when the push carries
        // them.
        deviceInformResultByGw.setDevicePassword(pushDevice.getDevicePassword() == null ? deviceInformResultByGw.getDevicePassword() : pushDevice.getDevicePassword());//设备唯一id
        deviceInformResultByGw.setDeviceMode(pushDevice.getDeviceMode() == null ? deviceInformResultByGw.getDeviceMode() : pushDevice.getDeviceMode());//设备出厂id
        deviceInformResultByGw.setRecordType(pushDevice.getRecordType() == null ? deviceInformResultByGw.getRecordType() : pushDevice.getRecordType());//录制类型
        deviceInformResultByGw.setCameraOrder(pushDevice.getCameraOrder() == null ? deviceInformResultByGw.getCameraOrder() : pushDevice.getCameraOrder());//摄像指令
        // Sensor readings accept any non-null value, including zero, unlike the float
        // temperatures.
        deviceInformResultByGw.setTemperature(pushDevice.getTemperature() == null ? deviceInformResultByGw.getTemperature() : pushDevice.getTemperature());//温度
        deviceInformResultByGw.setHumidity(pushDevice.getHumidity() == null ? deviceInformResultByGw.getHumidity() : pushDevice.getHumidity());//湿度
        deviceInformResultByGw.setIllumination(pushDevice.getIllumination() == null ? deviceInformResultByGw.getIllumination() : pushDevice.getIllumination());//照明度
        deviceInformResultByGw.setElectricity(pushDevice.getElectricity() == null ? deviceInformResultByGw.getElectricity() : pushDevice.getElectricity());//电量
        // Socket mode, set value and display values are merged field by field, as in the Device
        // mapping.
        deviceInformResultByGw.setMode(pushDevice.getMode() == null ? deviceInformResultByGw.getMode() : pushDevice.getMode());//插座模式 Off代表开Auto-Off，自动关模式，到达设置值的时候关闭 Auto-On，自动开模式，到达设置值的时候开，生活用水温度
        deviceInformResultByGw.setSetValue(pushDevice.getSetValue() == null ? deviceInformResultByGw.getSetValue() : pushDevice.getSetValue());//用电量实测上传：Off模式用电量设置值，时间值Auto-Off模式功率设置值，小于此值时切断电源Auto-On模式功率设置值，大于此值时确认为打开
        deviceInformResultByGw.setDisplayData1(pushDevice.getDisplayData1() == null ? deviceInformResultByGw.getDisplayData1() : pushDevice.getDisplayData1());//Off模式下，用电量，时间Auto模式下 ：小时测定功率值
        deviceInformResultByGw.setDisplayData2(pushDevice.getDisplayData2() == null ? deviceInformResultByGw.getDisplayData2() : pushDevice.getDisplayData2());//Off模式下，用电費用Auto模式下 ：测定功率值
        // Camera ring, alarm, firmware, model and the travel and reset flags are copied only when
        // non-null.
        deviceInformResultByGw.setRing(pushDevice.getRing() == null ? deviceInformResultByGw.getRing() : pushDevice.getRing());//摄影机铃声频率
        deviceInformResultByGw.setAlarm(pushDevice.getAlarm() == null ? deviceInformResultByGw.getAlarm() : pushDevice.getAlarm());//报警
        deviceInformResultByGw.setCameraFirm(pushDevice.getCameraFirm() == null ? deviceInformResultByGw.getCameraFirm() : pushDevice.getCameraFirm());//摄影机固件版本号
        deviceInformResultByGw.setCameraType(pushDevice.getCameraType() == null ? deviceInformResultByGw.getCameraType() : pushDevice.getCameraType());//摄影机型号
        deviceInformResultByGw.setDelTravel(pushDevice.getDelTravel() == null ? deviceInformResultByGw.getDelTravel() : pushDevice.getDelTravel());//激活碼
        deviceInformResultByGw.setInitTravel(pushDevice.getInitTravel() == null ? deviceInformResultByGw.getInitTravel() : pushDevice.getInitTravel());//初始化是否成功
        deviceInformResultByGw.setReset(pushDevice.getReset() == null ? deviceInformResultByGw.getReset() : pushDevice.getReset());//清除回显  Y 清除
        // Gas levels, child lock, wind speed and timing pass through unchanged.
        deviceInformResultByGw.setMethane(pushDevice.getMethane() == null ? deviceInformResultByGw.getMethane() : pushDevice.getMethane());//可燃气体浓度
        deviceInformResultByGw.setCarbonMonoxide(pushDevice.getCarbonMonoxide() == null ? deviceInformResultByGw.getCarbonMonoxide() : pushDevice.getCarbonMonoxide());//一氧化碳浓度
        deviceInformResultByGw.setChildLock(pushDevice.getChildLock() == null ? deviceInformResultByGw.getChildLock() : pushDevice.getChildLock());//儿童锁
        deviceInformResultByGw.setWindSpeed(pushDevice.getWindSpeed() == null ? deviceInformResultByGw.getWindSpeed() : pushDevice.getWindSpeed());//空调风速
        deviceInformResultByGw.setTiming(pushDevice.getTiming() == null ? deviceInformResultByGw.getTiming() : pushDevice.getTiming());//空调定时
        // Each filter indicator updates independently of the others.
        deviceInformResultByGw.setFilter1Led(pushDevice.getFilter1Led() == null ? deviceInformResultByGw.getFilter1Led() : pushDevice.getFilter1Led());//滤芯1状态
        deviceInformResultByGw.setFilter2Led(pushDevice.getFilter2Led() == null ? deviceInformResultByGw.getFilter2Led() : pushDevice.getFilter2Led());//滤芯2状态
        deviceInformResultByGw.setFilter3Led(pushDevice.getFilter3Led() == null ? deviceInformResultByGw.getFilter3Led() : pushDevice.getFilter3Led());//滤芯3状态
        deviceInformResultByGw.setAirLed(pushDevice.getAirLed() == null ? deviceInformResultByGw.getAirLed() : pushDevice.getAirLed());//空滤状态
        deviceInformResultByGw.setVersion(pushDevice.getVersion() == null ? deviceInformResultByGw.getVersion() : pushDevice.getVersion());//版本信息
        // Virtual-device commands and the type name follow the null rule.
        deviceInformResultByGw.setDevice1Name(pushDevice.getDevice1Name() == null ? deviceInformResultByGw.getDevice1Name() : pushDevice.getDevice1Name());//虚拟设备1命令
        deviceInformResultByGw.setDevice2Name(pushDevice.getDevice2Name() == null ? deviceInformResultByGw.getDevice2Name() : pushDevice.getDevice2Name());//虚拟设备2命令
        deviceInformResultByGw.setDevice3Name(pushDevice.getDevice3Name() == null ? deviceInformResultByGw.getDevice3Name() : pushDevice.getDevice3Name());//虚拟设备3命令
        deviceInformResultByGw.setDeviceTypeName(pushDevice.getDeviceTypeName() == null ? deviceInformResultByGw.getDeviceTypeName() : pushDevice.getDeviceTypeName());//设备名字次数
        // property1 and property2 are merged here before the fan values below read them. The fan
        // fallback therefore sees the record's property1 and property2 as they stand after this
        // merge, not as they were on entry; moving the fan lines above this point would change
        // which value the fallback picks up.
        deviceInformResultByGw.setProperty1(pushDevice.getProperty1() == null ? deviceInformResultByGw.getProperty1() : pushDevice.getProperty1());//属性备份1
        deviceInformResultByGw.setProperty2(pushDevice.getProperty2() == null ? deviceInformResultByGw.getProperty2() : pushDevice.getProperty2());//属性备份2
        deviceInformResultByGw.setProperty3(pushDevice.getProperty3() == null ? deviceInformResultByGw.getProperty3() : pushDevice.getProperty3());//属性备份3
        deviceInformResultByGw.setProperty4(pushDevice.getProperty4() == null ? deviceInformResultByGw.getProperty4() : pushDevice.getProperty4());//属性备份4
        deviceInformResultByGw.setProperty5(pushDevice.getProperty5() == null ? deviceInformResultByGw.getProperty5() : pushDevice.getProperty5());//属性备份5
        deviceInformResultByGw.setProperty6(pushDevice.getProperty6() == null ? deviceInformResultByGw.getProperty6() : pushDevice.getProperty6());//属性备份6

        deviceInformResultByGw.setAirWaterTemp((0.0f == pushDevice.getAirWaterTemp()) ? deviceInformResultByGw.getAirWaterTemp() : pushDevice.getAirWaterTemp());//属性备份1,出风口温度
        deviceInformResultByGw.setFloorWaterTemp((0.0f == pushDevice.getFloorWaterTemp()) ? deviceInformResultByGw.getFloorWaterTemp() : pushDevice.getFloorWaterTemp());//属性备份2,地暖出水温度
        deviceInformResultByGw.setLifeWaterTemp((0.0f == pushDevice.getLifeWaterTemp()) ? deviceInformResultByGw.getLifeWaterTemp() : pushDevice.getLifeWaterTemp());//属性备份3,生活/循环出水温度


        // 风机实测转速  //转速如果没传下来，就用设置转速
        deviceInformResultByGw.setFanInValue((pushDevice.getProperty1() == null || pushDevice.getProperty1().equals("0"))?deviceInformResultByGw.getProperty1():pushDevice.getProperty1());
        // Fan in and fan out use a stricter test: a null property or the string "0" counts as
        // absent. The || short-circuits, so equals runs only on a non-null value. Example: a push
        // with property2 "1800" sets fanOutValue to "1800"; a push with property2 null leaves the
        // record's property2 unchanged by the merge above, and fanOutValue takes that value.
        deviceInformResultByGw.setFanOutValue((pushDevice.getProperty2() == null || pushDevice.getProperty2().equals("0"))?deviceInformResultByGw.getProperty2():pushDevice.getProperty2());

        // Returns the same DeviceInformResultByGw instance, now holding both the identifying
        // fields and the merged state.
        return deviceInformResultByGw;
    }

    /**
     * 将格式为TimingDevice的web定时任务设备信息转换为Device,用于处理定时模式任务时的试图更改
     *
     * @param device       需要填值的Device类
     * @param timingDevice 定时任务相关字段
     * @return 返回转换好的实体
     */
    public static Device TimingDevice2Device(Device device, TimingDevice timingDevice) {
        // A timed task writes only settings: mode, fan speed, temperatures, name, factory id,
        // socket mode and threshold, child lock, wind speed, timing, virtual commands, type name,
        // and property1 and property2. Status, switch states, errors, sensor readings, camera
        // fields and filter states are not written here, so applying a task cannot change them.
        device.setTargetMode(timingDevice.getTargetMode() == null ? device.getTargetMode() : timingDevice.getTargetMode());//模式 1.制冷 2.制热 3.除湿 4.通风 5.运动
        device.setFanSpeed(timingDevice.getFanSpeed() == null ? device.getFanSpeed() : timingDevice.getFanSpeed());//风速 1 2 3 4 5(自动)
        // The zero-as-absent rule also covers currentTemp here. A task that carries 0.0 for it
        // leaves the Device's reading untouched, while a non-zero value would replace the room
        // temperature as well.
        device.setTargetTemp((0.0f == timingDevice.getTargetTemp()) ? device.getTargetTemp() : timingDevice.getTargetTemp());//目标温度 （16-32）
        device.setCurrentTemp((0.0f == timingDevice.getCurrentTemp()) ? device.getCurrentTemp() : timingDevice.getCurrentTemp());//房间当前温度
        device.setTargetWaterTemp((0.0f == timingDevice.getTargetWaterTemp()) ? device.getTargetWaterTemp() : timingDevice.getTargetWaterTemp());//所需水温度 （30-60）
        device.setAirWaterTemp((0.0f == timingDevice.getAirWaterTemp()) ? device.getAirWaterTemp() : timingDevice.getAirWaterTemp());//出风口温度
        device.setFloorWaterTemp((0.0f == timingDevice.getFloorWaterTemp()) ? device.getFloorWaterTemp() : timingDevice.getFloorWaterTemp());//地暖温度
        device.setLifeWaterTemp((0.0f == timingDevice.getLifeWaterTemp()) ? device.getLifeWaterTemp() : timingDevice.getLifeWaterTemp());//生活用水温度
        // Name and factory id change only if the task carries them.
        device.setDeviceName(timingDevice.getDeviceName() == null ? device.getDeviceName() : timingDevice.getDeviceName());//名称
        device.setDeviceMode(timingDevice.getDeviceMode() == null ? device.getDeviceMode() : timingDevice.getDeviceMode());//设备出厂id
        // A task can switch the socket mode and threshold together or one at a time; the field
        // left null keeps its current value.
        device.setMode(timingDevice.getMode() == null ? device.getMode() : timingDevice.getMode());//插座模式 Off代表开Auto-Off，自动关模式，到达设置值的时候关闭 Auto-On，自动开模式，到达设置值的时候开，生活用水温度
        device.setSetValue(timingDevice.getSetValue() == null ? device.getSetValue() : timingDevice.getSetValue());//用电量实测上传：Off模式用电量设置值，时间值Auto-Off模式功率设置值，小于此值时切断电源Auto-On模式功率设置值，大于此值时确认为打开
        // Child lock, wind speed and timing follow the null rule.
        device.setChildLock(timingDevice.getChildLock() == null ? device.getChildLock() : timingDevice.getChildLock());//儿童锁
        device.setWindSpeed(timingDevice.getWindSpeed() == null ? device.getWindSpeed() : timingDevice.getWindSpeed());//空调风速
        device.setTiming(timingDevice.getTiming() == null ? device.getTiming() : timingDevice.getTiming());//空调定时
        // A task can change any of the three virtual-device commands on its own.
        device.setDevice1Name(timingDevice.getDevice1Name() == null ? device.getDevice1Name() : timingDevice.getDevice1Name());//虚拟设备1命令
        device.setDevice2Name(timingDevice.getDevice2Name() == null ? device.getDevice2Name() : timingDevice.getDevice2Name());//虚拟设备2命令
        device.setDevice3Name(timingDevice.getDevice3Name() == null ? device.getDevice3Name() : timingDevice.getDevice3Name());//虚拟设备3命令
        device.setDeviceTypeName(timingDevice.getDeviceTypeName() == null ? device.getDeviceTypeName() : timingDevice.getDeviceTypeName());//设备名字次数
        // Only property1 and property2 are taken from a task; property3 onward keep their current
        // values.
        device.setProperty1(timingDevice.getProperty1() == null ? device.getProperty1() : timingDevice.getProperty1());//属性备份1,如果有些值特殊，就将原来值放在该字段
        device.setProperty2(timingDevice.getProperty2() == null ? device.getProperty2() : timingDevice.getProperty2());//属性备份2

        device.setAirWaterTemp((0.0f == timingDevice.getAirWaterTemp()) ? device.getAirWaterTemp() : timingDevice.getAirWaterTemp());//属性备份1,出风口温度
        device.setFloorWaterTemp((0.0f == timingDevice.getFloorWaterTemp()) ? device.getFloorWaterTemp() : timingDevice.getFloorWaterTemp());//属性备份2,地暖出水温度
        device.setLifeWaterTemp((0.0f == timingDevice.getLifeWaterTemp()) ? device.getLifeWaterTemp() : timingDevice.getLifeWaterTemp());//属性备份3,生活/循环出水温度

        timingDevice.setSwitchOrder(timingDevice.getSwitchOrder());
        // Returns the Device passed in, modified in place.
        return device;
    }


}
