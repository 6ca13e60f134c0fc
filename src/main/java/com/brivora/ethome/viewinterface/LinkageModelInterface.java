/*
 * Declares callbacks for fetching all linkage scenes as a list of SceneModelResult, with a failure
 * message. A further callback covers a linkage status change and reports only a message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.SceneModelResult;

import java.util.List;

public interface LinkageModelInterface {


    //获取所有的联动场景
    void getAllLinageModelSuccess(List<SceneModelResult> sceneModelResultList);

    void getAllLinageModelFail(String msg);

    //设置联动场景的状态
    void setLinkageStatusSuccess(String msg);
}
