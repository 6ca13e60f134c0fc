/*
 * Wraps a processing outcome made of a success flag, an error message and a typed ArrayList of
 * results, all supplied together to the only constructor.
 */
package com.brivora.ethome.domain;

import java.util.ArrayList;

public class ETResultArrayListModel<T> {
    private boolean processResult;
    private String errorMsg;
    /**
     * Despite the name resultMap, this is an ArrayList of T, and the getter returns the same
     * instance that was stored.
     */
    private ArrayList<T> resultMap;

    public ETResultArrayListModel(boolean processResult, String errorMsg, ArrayList<T> resultMap) {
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

    public ArrayList<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ArrayList<T> resultMap) {
        this.resultMap = resultMap;
    }
}
