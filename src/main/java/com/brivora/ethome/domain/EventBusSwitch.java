/*
 * Reports an outcome: a primitive success flag, an error message, a String type, and either a list
 * position or an ETDevice, depending on the constructor used. Each constructor sets the flag,
 * message and type. The two four-argument forms differ only in their last parameter, so position
 * stays 0 when the ETDevice form is used and etDevice stays null when the position form is used.
 */
package com.brivora.ethome.domain;

public class EventBusSwitch {
    private String type;
    /**
     * This flag is primitive, so unlike the Boolean flags in the neighbouring classes it is never
     * null and defaults to false.
     */
    private boolean isSuccess;
    private String ErrorMsg;
    private ETDevice etDevice;
    /**
     * Stays 0 unless the position constructor or setPosition sets it, so a value of 0 does not by
     * itself show that a position was given.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ETDevice getEtDevice() {
        return etDevice;
    }

    public void setEtDevice(ETDevice etDevice) {
        this.etDevice = etDevice;
    }

    public EventBusSwitch(boolean isSuccess, String ErrorMsg,String type,int position){
        this.isSuccess = isSuccess;
        this.ErrorMsg = ErrorMsg;
        this.type = type;
        this.position = position;
    }
    /**
     * Sets neither etDevice nor position, which keep their defaults of null and 0.
     */
    public EventBusSwitch(boolean isSuccess, String ErrorMsg,String type){
        this.isSuccess = isSuccess;
        this.type = type;
        this.ErrorMsg = ErrorMsg;
    }
    public EventBusSwitch(boolean isSuccess,String ErrorMsg,String type,ETDevice etDevice){
        this.isSuccess = isSuccess;
        this.ErrorMsg = ErrorMsg;
        this.type = type;
        this.etDevice = etDevice;
    }
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
