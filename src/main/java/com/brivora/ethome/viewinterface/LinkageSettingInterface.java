/*
 * Declares linkage detail results as a SceneModelResult or a message. It also declares a switch
 * result carrying the message, an int control and the linkId.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.SceneModelResult;

public interface LinkageSettingInterface {

    void setSwitchSuccess(String msg, int control, String linkId);

    void getLinkDetailsSuccess(SceneModelResult sceneModelResult);

    void getLinkDetailsFail(String msg);
}
