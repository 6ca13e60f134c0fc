/*
 * Declares success and message-carrying failure callbacks for setting a Gw in use.
 */
package com.brivora.ethome.viewinterface;

public interface SetGwInUseInterface {

    void setInUseSuccess();

    void setInUseFail(String msg);
}
