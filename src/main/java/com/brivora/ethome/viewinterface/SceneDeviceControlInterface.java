/*
 * Declares success and message-carrying failure callbacks for AC control within a scene.
 */
package com.brivora.ethome.viewinterface;

public interface SceneDeviceControlInterface {

    void ACControlSuccess();

    void ACControlFail(String msg);
}
