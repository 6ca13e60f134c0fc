/*
 * Declares success and message-carrying failure callbacks for two scene operations: deleting a
 * scene, and fetching one by id as a SceneModelResult.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.SceneModelResult;

public interface SceneModelSetUpInterface {

    void sceneDeleteSuccess();

    void sceneDeleteFail(String msg);

    void sceneGetByIdSuccess(SceneModelResult sceneModelResult);

    void sceneGetByIdFail(String msg);
}
