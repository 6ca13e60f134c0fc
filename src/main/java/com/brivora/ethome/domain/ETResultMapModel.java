/*
 * Holds a success flag, an error message and a ResultMap of T. With no declared constructor, a new
 * instance starts with the flag false and both other fields null until the setters run.
 */
package com.brivora.ethome.domain;

public class ETResultMapModel<T> {
    private boolean processResult;
    private String errorMsg;
    private ResultMap<T> resultMap;

    public boolean isProcessResult() {
        return processResult;
    }

    public void setProcessResult(boolean processResult) {
        this.processResult = processResult;
    }

    public ResultMap<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMap<T> resultMap) {
        this.resultMap = resultMap;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
