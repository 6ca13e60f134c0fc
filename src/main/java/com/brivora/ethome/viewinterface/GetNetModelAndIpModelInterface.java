/*
 * Declares success and failure callbacks for two queries, the net model and the ip model, with
 * each success passing the type as a String.
 */
package com.brivora.ethome.viewinterface;

public interface GetNetModelAndIpModelInterface {


    //获取联网模式
    void getNetModelSuccess(String type);
    void getNetModelFail(String message);
    //获取ip模式
    void getIpModelSuccess(String type);
    void getIpModelFail(String message);
}
