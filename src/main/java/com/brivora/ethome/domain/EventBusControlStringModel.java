/*
 * Has the same int control type and boxed success flag as EventBusControlModel, but carries a
 * result message string instead of a device, so it can report an outcome with no device attached.
 */
package com.brivora.ethome.domain;

public class EventBusControlStringModel {
    private int controlType;//控制类型
    private Boolean isSuccess;//是否是成功的数据
    private String resultMsg;//结果信息

    public EventBusControlStringModel(int controlType, Boolean isSuccess, String resultMsg) {
        this.controlType = controlType;
        this.isSuccess = isSuccess;
        this.resultMsg = resultMsg;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    /**
     * The flag may be null; compare with Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
