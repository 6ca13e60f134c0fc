package com.brivora.ethome.domain;

/**
 * One device of a linkage scene, sent to the cloud as an element of the "deviceDetails" JSON
 * array. It is an AddSceneInfo (the state a scene sets on a device) with the linkage's own keys;
 * Gson writes the inherited fields as well and leaves out the unset ones.
 */
public class LinkageDevice extends AddSceneInfo {

    private String targetWaterTemp;
    private String property3;
    private String temperature;
    private String humidity;
    private String illumination;
    private String switchOrder;
    private String childLock;
    private String windSpeed;
    private String timing;
    private String defaultDeviceTypeId;
    private int type;//1：条件设备 2：执行设备

    public void setTargetWaterTemp(String targetWaterTemp) {
        this.targetWaterTemp = targetWaterTemp;
    }

    public void setProperty3(String property3) {
        this.property3 = property3;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIllumination(String illumination) {
        this.illumination = illumination;
    }

    public void setSwitchOrder(String switchOrder) {
        this.switchOrder = switchOrder;
    }

    public void setChildLock(String childLock) {
        this.childLock = childLock;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public void setDefaultDeviceTypeId(String defaultDeviceTypeId) {
        this.defaultDeviceTypeId = defaultDeviceTypeId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
