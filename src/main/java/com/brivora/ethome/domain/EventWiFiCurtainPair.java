/*
 * Pairs a Boolean flag and a String type with one ETDevice. All three are set by the constructor,
 * and each has its own setter.
 */
package com.brivora.ethome.domain;

public class EventWiFiCurtainPair {
    private Boolean isTrue;
    private String type;
    private ETDevice etDevice;

    public EventWiFiCurtainPair(Boolean isTrue, String type, ETDevice etDevice){
        this.isTrue = isTrue;
        this.type = type;
        this.etDevice = etDevice;
    }

    /**
     * Returns the boxed flag as stored. Unboxing a null value here into a boolean throws
     * NullPointerException.
     */
    public Boolean getTrue() {
        return isTrue;
    }

    public void setTrue(Boolean aTrue) {
        isTrue = aTrue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ETDevice getEtDevice() {
        return etDevice;
    }

    public void setEtDevice(ETDevice etDevice) {
        this.etDevice = etDevice;
    }

}
