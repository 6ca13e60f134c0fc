/*
 * Declares argument-free success and failure callbacks for setting the net model.
 */
package com.brivora.ethome.viewinterface;

public interface NetModelInterface {


    //设置联网模式
    void setNetModelSuccess();
    void setNetModelFail();
}
