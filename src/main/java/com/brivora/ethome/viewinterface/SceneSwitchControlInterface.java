/*
 * Declares success and message-carrying failure callbacks for controlling a scene switch.
 */
package com.brivora.ethome.viewinterface;

public interface SceneSwitchControlInterface {

    void SceneSwitchControlSuccess();

    void SceneSwitchControlFail(String msg);
}
