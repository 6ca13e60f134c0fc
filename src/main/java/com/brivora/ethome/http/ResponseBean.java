/*
 * Holds one parsed server reply: the success flag, the error message and the raw resultMap JSON
 * text.
 */
package com.brivora.ethome.http;

/**
 * 服务器返回的数据集 bean
 */
public class ResponseBean {

    public boolean processResult = false;
    public String errMsg = "";
    /**
     * Stays null under the two-argument constructor.
     */
    public String resultMap;

    public ResponseBean(boolean processResult, String errMsg) {
        this.processResult = processResult;
        this.errMsg = errMsg;
    }

    public ResponseBean(boolean processResult, String errMsg, String data) {
        this.processResult = processResult;
        this.errMsg = errMsg;
        this.resultMap = data;
    }
}
