/*
 * Declares the outcome of querying the user's scenes: a list of SceneModelResult on success, and a
 * message on failure.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.SceneModelResult;

import java.util.List;

public interface SceneModelInterface {

    //查询用户场景列表
    void querySceneSuccess(List<SceneModelResult> sceneModelResultList);

    void querySceneFail(String msg);

}
