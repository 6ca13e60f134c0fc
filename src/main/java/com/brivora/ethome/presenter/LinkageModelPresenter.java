/*
 * Sends linkage-scene requests to the server: switching a scene's in-use state, listing the user's
 * scenes, loading one scene, and creating, editing and deleting scenes. The context is kept as
 * LinkageModelInterface and as LinkageSettingInterface only when it implements them. setLinkInUse
 * and getAllLinkages report to the first, and every other call reports to the second, so a screen
 * must implement the interface its calls use. Create, edit and delete report every outcome,
 * success included, through getLinkDetailsFail with a message string. A rejected create or edit
 * re-parses the response to build that message from its content list, and transport failures do
 * nothing.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LinkageDevice;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.viewinterface.LinkageModelInterface;
import com.brivora.ethome.viewinterface.LinkageSettingInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkageModelPresenter {

    /**
     * Stays null unless the context implements this interface; it receives the toggle and list
     * results.
     */
    private LinkageModelInterface linkageModelInterface;
    /**
     * Stays null unless the context implements this interface; it receives the detail, create,
     * edit and delete results.
     */
    private LinkageSettingInterface linkageSettingInterface;
    private DialogLoad progressDialog;
    private Context context;

    public LinkageModelPresenter(Context context) {
        this.context = context;
        if (context instanceof LinkageModelInterface) {
            linkageModelInterface = (LinkageModelInterface) context;
        }
        if (context instanceof LinkageSettingInterface) {
            linkageSettingInterface = (LinkageSettingInterface) context;
        }
        // One loading dialog shared by every request this presenter sends.
        progressDialog = new DialogLoad(context);
    }

    /**
     * 设置联动模式的状态
     *
     * @param id 联动模式的id
     */
    public void setLinkInUse(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        ETHttpUtils
                .commonPost(ETConstant.api_url_setLinkInUse)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelStringCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<String> response) {
                        // The view gets the error message text whatever processResult says, so the
                        // caller decides what that text means.
                        if (response != null) {
                            linkageModelInterface.setLinkageStatusSuccess(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 获取你所有的设置的联动模式
     */
    public void getAllLinkages() {
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_getAllByUser)
                .setProgressDialog(progressDialog)
                .execute(new ModelListSceneModelResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<SceneModelResult>> response) {
                        // Success needs a non-null response and processResult true. The scene list
                        // in the result map's content is handed over unchanged.
                        if (response != null && response.isProcessResult()) {
                            linkageModelInterface.getAllLinageModelSuccess(response.getResultMap().getContent());
                        } else {
                            linkageModelInterface.getAllLinageModelFail(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 根据联动模式获取联动模式的详细信息
     *
     * @param linkagetID 联动模式ID
     */
    public void linkGetById(String linkagetID) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent under the key sceneId here, while edit and delete send linkSceneId.
        params.put("sceneId", linkagetID);
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_getById)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelSceneModelResultCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<SceneModelResult> response) {
                        if (response != null && response.isProcessResult()) {
                            linkageSettingInterface.getLinkDetailsSuccess(response.getResultMap().getContent());
                        } else {
                            linkageSettingInterface.getLinkDetailsFail(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 根据设备创建联动场景
     *
     * @param linkDevices 设备详细信息集合
     * @param sceneName   场景名称
     * @param scenePicType     场景图片样式
     */
    public void linkCreateOrUpdate(List<LinkageDevice> linkDevices, String sceneName, String scenePicType) {
        Gson gson = new Gson();
        // Gson turns the whole device list into one JSON array string, so it travels as the single
        // form field deviceDetails.
        String deviceDetails = gson.toJson(linkDevices);
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneName", sceneName);
        params.put("scenePicType", scenePicType);
        params.put("deviceDetails", deviceDetails);
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_create_or_update)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            // Success is also reported through getLinkDetailsFail, with the text
                            // 成功, so the view tells the outcomes apart by the message.
                            linkageSettingInterface.getLinkDetailsFail("成功");
                        } else {
                            // The callback hands over an untyped model. On rejection it is written
                            // back to JSON and parsed again so that its content can be read as a
                            // list of strings.
                            ETResultMapModel<ArrayList<String>> model = null;
                            try {
                                model = parseResponse(new Gson().toJson(response));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model != null && model.getResultMap() != null) {
                                ArrayList<String> contents = model.getResultMap().getContent();
                                // A null content list falls back to the server's error message.
                                // Otherwise ETStrUtils.splitLinkContent turns the list entries
                                // into the text shown.
                                String result = (contents == null)?response.getErrorMsg(): ETStrUtils.splitLinkContent(contents);
                                linkageSettingInterface.getLinkDetailsFail(result);
                            } else {
                                // Reached when parsing threw and left model null, or when the
                                // reply had no result map.
                                linkageSettingInterface.getLinkDetailsFail(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 根据设备创建联动场景
     *
     * @param linkDevices 设备详细信息集合
     * @param sceneName   场景名称
     * @param scenePicType     场景图片样式
     * @param scenePushMsg 场景推送
     */
    public void linkCreateOrUpdate(List<LinkageDevice> linkDevices, String sceneName, String scenePicType, String scenePushMsg) {
        Gson gson = new Gson();
        String deviceDetails = gson.toJson(linkDevices);
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneName", sceneName);
        params.put("scenePicType", scenePicType);
        params.put("deviceDetails", deviceDetails);
        params.put("scenePushMsg", scenePushMsg);
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_create_or_update)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            linkageSettingInterface.getLinkDetailsFail("成功");
                        } else {
                            ETResultMapModel<ArrayList<String>> model = null;
                            try {
                                model = parseResponse(new Gson().toJson(response));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model != null && model.getResultMap() != null) {
                                ArrayList<String> contents = model.getResultMap().getContent();
                                String result = (contents == null)?response.getErrorMsg(): ETStrUtils.splitLinkContent(contents);
                                linkageSettingInterface.getLinkDetailsFail(result);
                            } else {
                                linkageSettingInterface.getLinkDetailsFail(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 编辑联动场景设备
     *
     * @param linkageID   联动场景ID
     * @param linkDevices 设备集合
     * @param sceneName   场景名称
     * @param scenePicType     场景图片样式
     * @param scenePushMsg 场景推送
     */
    public void linkEdit(String linkageID, List<LinkageDevice> linkDevices, String sceneName, String scenePicType, String scenePushMsg) {
        Gson gson = new Gson();
        String deviceDetails = gson.toJson(linkDevices);
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneName", sceneName);
        // linkSceneId tells the server which existing scene takes the new name, picture type and
        // device list.
        params.put("linkSceneId", linkageID);
        params.put("scenePicType", scenePicType);
        params.put("deviceDetails", deviceDetails);
        // Here scenePushMsg is optional: when it is null, the key is left out of the request.
        if (scenePushMsg != null) {
            params.put("scenePushMsg", scenePushMsg);
        }
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_edit)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            linkageSettingInterface.getLinkDetailsFail("成功");
                        } else {
                            ETResultMapModel<ArrayList<String>> model = null;
                            try {
                                model = parseResponse(new Gson().toJson(response));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model != null && model.getResultMap() != null) {
                                ArrayList<String> contents = model.getResultMap().getContent();
                                String result = (contents == null)?response.getErrorMsg(): ETStrUtils.splitLinkContent(contents);
                                linkageSettingInterface.getLinkDetailsFail(result);
                            } else {
                                linkageSettingInterface.getLinkDetailsFail(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
     * content as an ArrayList of strings. Content that is not a JSON array makes fromJson throw,
     * and the callers catch that and carry on with a null model.
     */
    private ETResultMapModel<ArrayList<String>> parseResponse(String response) throws Exception {
        return new Gson().fromJson(response, new TypeToken<ETResultMapModel<ArrayList<String>>>() {
        }.getType());
    }

    /**
     * 删除联动场景
     *
     * @param linkageID 联动场景ID
     */
    public void linkDelete(String linkageID) {
        HashMap<String, String> params = new HashMap<>();
        // Only linkSceneId is sent. Either outcome goes to getLinkDetailsFail, with 删除联动成功 as the
        // success text.
        params.put("linkSceneId", linkageID);
        ETHttpUtils
                .commonPost(ETConstant.api_url_link_delete)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            linkageSettingInterface.getLinkDetailsFail("删除联动成功");
                        } else {
                            linkageSettingInterface.getLinkDetailsFail(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

}
