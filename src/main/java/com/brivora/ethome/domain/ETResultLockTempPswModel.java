/*
 * Has the same outcome shape as the other result models, a success flag and an error message, but
 * its result payload is an untyped Object, so callers must cast it to whatever type they expect; a
 * wrong cast fails only at run time.
 */
package com.brivora.ethome.domain;

public class ETResultLockTempPswModel {
    private boolean processResult;
    private String errorMsg;
    private Object resultMap;

    public ETResultLockTempPswModel(boolean processResult, String errorMsg, Object resultMap) {
        this.processResult = processResult;
        this.errorMsg = errorMsg;
        this.resultMap = resultMap;
    }

    public boolean isProcessResult() {
        return processResult;
    }

    public void setProcessResult(boolean processResult) {
        this.processResult = processResult;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResultMap() {
        return resultMap;
    }

    public void setResultMap(Object resultMap) {
        this.resultMap = resultMap;
    }
}
