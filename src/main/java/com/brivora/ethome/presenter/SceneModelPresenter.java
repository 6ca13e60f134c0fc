/*
 * Sends scene-related POST requests through ETHttpUtils and passes each reply either to a screen
 * callback or to an EventBus event. The constructor checks the given Context against four view
 * interfaces and keeps a reference for each one it implements. The calling screen must implement
 * the interface that a method's reply handler uses. Every request gets the same DialogLoad built
 * from that context. Creating scenes, updating them and removing scene devices report by posting
 * events tagged with a string such as "scene_create", so subscribers must filter on that tag.
 * Server rejections on those paths show a toast or post a failure event.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.SceneDeviceControlInterface;
import com.brivora.ethome.viewinterface.SceneModelInterface;
import com.brivora.ethome.viewinterface.SceneModelSetUpInterface;
import com.brivora.ethome.viewinterface.SceneSwitchControlInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelIntegerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter holds no request state of its own. Each public method builds its own parameter map
 * and anonymous callback, so several calls can run at once.
 */
public class SceneModelPresenter {

    private Context context;

    /**
     * A single loading dialog is passed to every request this presenter makes, so overlapping
     * requests share it.
     */
    private DialogLoad progressDialog;
    /**
     * Each of these four fields stays null unless the constructor's context implements that
     * interface. The device and switch handlers check for null. The delete, query and get-by-id
     * handlers call their interface directly, so those methods need a context that implements it.
     */
    private SceneModelInterface sceneModelInterface;
    private SceneModelSetUpInterface sceneModelSetUpInterface;
    private SceneDeviceControlInterface sceneDeviceControlInterface;
    private SceneSwitchControlInterface sceneSwitchControlInterface;

    /**
     * Pass the screen itself as the context, because the same object owns the dialog, shows the
     * toasts and receives the view callbacks.
     */
    public SceneModelPresenter(Context context) {
        this.context = context;
        this.progressDialog = new DialogLoad(context);

        // The checks are independent, so a context that implements several interfaces fills
        // several fields.
        if (context instanceof SceneModelInterface) {
            sceneModelInterface = (SceneModelInterface) context;
        }
        if (context instanceof SceneModelSetUpInterface) {
            sceneModelSetUpInterface = (SceneModelSetUpInterface) context;
        }
        if (context instanceof SceneDeviceControlInterface) {
            sceneDeviceControlInterface = (SceneDeviceControlInterface) context;
        }
        if (context instanceof SceneSwitchControlInterface) {
            sceneSwitchControlInterface = (SceneSwitchControlInterface) context;
        }
    }

    /**
     * 删除场景
     */
    public void deleteScene(String id) {
        // The server expects the scene key as "id" here, while the other scene calls send
        // "sceneId".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        // 真正的请求网络数据
        ETHttpUtils.commonPost(ETConstant.api_url_scene_delete)
                .setProgressDialog(progressDialog) // 还有请求网络时弹出的提示框
                .setParams(params)// 这里添加网络请求参数
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel object) {
                        // The cast changes no data. Only the result flag and the error message are
                        // read, and the content is ignored.
                        ETResultMapModel<String> model = (ETResultMapModel<String>) object;
                        if (model.isProcessResult()) {
                            sceneModelSetUpInterface.sceneDeleteSuccess();
                        } else {
                            // On a rejection the set-up screen gets the message and a toast also
                            // shows it through ETHttpUtils.
                            sceneModelSetUpInterface.sceneDeleteFail(model.getErrorMsg());
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Loads every scene with no parameters and hands the list to SceneModelInterface.
     */
    public void queryAllScene() {
        ETHttpUtils.commonPost(ETConstant.api_url_queryAllScene)
                .setProgressDialog(progressDialog) // 还有请求网络时弹出的提示框
                .execute(new ModelListSceneModelResultCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<List<SceneModelResult>> object) { // 这是访问数据成功后调用的方法，可不重载
                        // A null reply is handled like a transport failure and gets the same
                        // message that sendFail uses. A rejected reply sends the server's own
                        // message to the view and also to a toast.
                        if (object != null && object.isProcessResult()) {
                            sceneModelInterface.querySceneSuccess(object.getResultMap().getContent());
                        } else if(object == null) {
                            sceneModelInterface.querySceneFail("网络不给力");
                        }else {
                            sceneModelInterface.querySceneFail(object.getErrorMsg());
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        sceneModelInterface.querySceneFail("网络不给力");
                    }
                });
    }

    /**
     * Loads one scene by id into the set-up screen.
     */
    public void sceneGetById(String sceneId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        ETHttpUtils.commonPost(ETConstant.api_url_scene_getById)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelSceneModelResultCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<SceneModelResult> object) { // 这是访问数据成功后调用的方法，可不重载
                        // On success the scene content goes to the set-up view. On rejection the
                        // view gets the error message and a toast shows it too. On transport
                        // failure only the view is told.
                        if (object.isProcessResult()) {
                            sceneModelSetUpInterface.sceneGetByIdSuccess(object.getResultMap().getContent());
                        } else {
                            sceneModelSetUpInterface.sceneGetByIdFail(object.getErrorMsg());
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        sceneModelSetUpInterface.sceneGetByIdFail("网络不给力");
                    }
                });


    }

    //修改SceneDevice
    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        // The new device details arrive as a ready-made string under "deviceDetails". The caller
        // builds that string, and this method does not inspect it.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);

        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        // Both outcomes go to the AC-control callbacks. If the context lacks that
                        // interface, the reply is dropped and no toast is shown.
                        if (model.isProcessResult()) {
                            if (sceneDeviceControlInterface != null) {
                                sceneDeviceControlInterface.ACControlSuccess();
                            }
                        } else {
                            if (sceneDeviceControlInterface != null) {
                                sceneDeviceControlInterface.ACControlFail(model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                        if (sceneDeviceControlInterface != null) {
                            sceneDeviceControlInterface.ACControlFail("网络不给力");
                        }
                    }
                });
    }

    /**
     * @Description 删除场景开关
     */
    public void delSceneSwitch(String sceneId) {
        // Removes the switch bound to a scene, keyed only by sceneId.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        ETHttpUtils.commonPost(ETConstant.api_url_delSceneSwitch)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        // The success toast is shown before the view check, so it appears even
                        // when no switch-control view is registered.
                        if (model.isProcessResult()) {
                            ToastUtils.showShort(context, "删除情景开关成功");
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlSuccess();
                            }
                        } else {
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlFail(model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                        if (sceneSwitchControlInterface != null) {
                            sceneSwitchControlInterface.SceneSwitchControlFail("网络不给力");
                        }
                    }
                });
    }


    /**
     * @Description 添加情景开关
     */
    public void addSceneSwitch(String sceneId, String deviceId, String switchOrder, String status) {
        // Binds a device switch to a scene. All four keys are always put into the map, even when a
        // value is null.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("deviceId", deviceId);
        // The server key is the lowercase "switchorder", which differs from the parameter name.
        params.put("switchorder", switchOrder);
        params.put("status", status);
        ETHttpUtils.commonPost(ETConstant.api_url_addSceneSwitch)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelStringCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<String> object) { // 这是访问数据成功后调用的方法，可不重载
                        if (object.isProcessResult()) {
                            ToastUtils.showShort(context, "添加情景开关成功");
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlSuccess();
                            }
                        } else {
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlFail(object.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                        if (sceneSwitchControlInterface != null) {
                            sceneSwitchControlInterface.SceneSwitchControlFail("网络不给力");
                        }
                    }
                });
    }


    /**
     * @Description 添加情景和情景开关
     */
    public void addSceneAndSceneSwitch(String sceneName, String scenePicType, String sceneDeviceDetails, String deviceId, String switchOrder, String status) {
        // Creates a scene and its switch in one request. It reports through the same
        // switch-control callbacks as addSceneSwitch.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneName", sceneName);
        params.put("scenePicType", scenePicType);
        // Scene device details are optional. When they are null the key is left out, while the
        // other five keys are always put.
        if (sceneDeviceDetails != null)
            params.put("sceneDeviceDetails", sceneDeviceDetails);
        params.put("deviceId", deviceId);
        params.put("switchorder", switchOrder);
        params.put("status", status);
        ETHttpUtils.commonPost(ETConstant.api_url_addSceneAndSceneSwitch)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelStringCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<String> object) { // 这是访问数据成功后调用的方法，可不重载
                        if (object.isProcessResult()) {
                            ToastUtils.showShort(context, "添加情景成功");
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlSuccess();
                            }
                        } else {
                            if (sceneSwitchControlInterface != null) {
                                sceneSwitchControlInterface.SceneSwitchControlFail(object.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                        if (sceneSwitchControlInterface != null) {
                            sceneSwitchControlInterface.SceneSwitchControlFail("网络不给力");
                        }
                    }
                });

    }

    //创建情景
    public void createScene(HashMap<String, String> map) {
        // The caller supplies the whole parameter map, and this method adds nothing to it.
        ETHttpUtils.commonPost(ETConstant.api_url_scene_create)
                .setParams(map)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel object) { // 这是访问数据成功后调用的方法，可不重载
                        ETResultMapModel<Map> model = (ETResultMapModel<Map>) object;
                        // Success is broadcast with the tag "scene_create" and the raw reply as
                        // payload, not through a view interface.
                        if (model.isProcessResult()) {
                            EventBus.getDefault().post(new PersonalCentreEvent(true, object, "scene_create"));

                        } else {
                            // A rejected create may carry a list of strings as its content. The
                            // reply is turned back into JSON with Gson and read again with a
                            // list-typed model, so that the content can be treated as
                            // ArrayList<String>.
                            ETResultMapModel model1 = null;
                            try {
                                // A parse failure is only logged. model1 stays null, and the plain
                                // error message is used below.
                                model1 = parseResponse(new Gson().toJson(object));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (model1 != null && model1.getResultMap() != null) {
                                // With a list, the toast text is what ETStrUtils.splitSceneContent
                                // builds from it. With no content, or no result map, the server's
                                // error message is shown.
                                ArrayList<String> array = (ArrayList<String>) model1.getResultMap().getContent();
                                if (array == null) {
                                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                                } else {
                                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                            ETStrUtils.splitSceneContent(array));
                                }
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                            }
                        }

                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Reads a JSON reply into a result model whose content is a list of strings. Gson throws if
     * the content has another shape, such as a plain string, and createScene catches that.
     */
    private ETResultMapModel<ArrayList<String>> parseResponse(String result) throws Exception {
        ETResultMapModel<ArrayList<String>> list = new Gson().fromJson(result,
                new TypeToken<ETResultMapModel<ArrayList<String>>>() {
                }.getType());

        return list;
    }

    //删除场景中的sceneDevice
    public void deleteSceneDevice(HashMap<String, String> map) {
        // Removes devices from a scene using parameters the caller builds, and announces success
        // with the tag "delete_scene_device".
        ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene)
                .setParams(map)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel object) { // 这是访问数据成功后调用的方法，可不重载
                        // A null reply is ignored, with no event and no toast. A rejection only
                        // shows a toast.
                        if (object != null && object.isProcessResult()) {
                            EventBus.getDefault().post(new PersonalCentreEvent(true, object, "delete_scene_device"));
                        } else if (object != null) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    //创建情景
    public void createOrUpdateScene(HashMap<String, String> map) {
        // Posts the same event class as createScene, tagged "createOrUpdateScene", with the
        // Integer-typed reply as payload.
        ETHttpUtils.commonPost(ETConstant.api_url_scene_createOrUpdate)
                .setParams(map)
                .setProgressDialog(progressDialog)
                .execute(new ModelIntegerCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<Integer> object) { // 这是访问数据成功后调用的方法，可不重载
                        if (object.isProcessResult()) {
                            EventBus.getDefault().post(new PersonalCentreEvent(true, object, "createOrUpdateScene"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, object.getErrorMsg());
                        }

                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }


    //创建和编辑情景
    public void createOrUpdateScene1(HashMap<String, String> map) {
        // Uses the MyCallBack style with a ResponseBean. It reports both outcomes as
        // EventBusString events tagged "createOrUpdateScene", which is a different event class
        // from the one createOrUpdateScene posts under that tag.
        ETHttpUtils.commonPost(ETConstant.API_SCENE_EDIT)
                .setParams(map)
                .setProgressDialog(progressDialog)
                .execute(new MyCallBack() {
                    @Override
                    public void sendSuccess(ResponseBean responseBean) {
                        if (responseBean.processResult) {
                            // The success event carries the literal text "success" as its message,
                            // not any server data.
                            EventBus.getDefault().post(new EventBusString(true, "success", "createOrUpdateScene"));
                        } else {
                            // On failure, resultMap is parsed with fastjson and a non-empty
                            // "content" string is preferred as the message. For example,
                            // {"content":"name taken"} yields that text, while {} or a null parse
                            // result falls back to errMsg.
                            JSONObject object = JSON.parseObject(responseBean.resultMap);
                            if (object == null || TextUtils.isEmpty(object.getString("content"))) {
                                EventBus.getDefault().post(new EventBusString(false, responseBean.errMsg, "createOrUpdateScene"));
                            } else {
                                String msg = object.getString("content");
                                EventBus.getDefault().post(new EventBusString(false, msg, "createOrUpdateScene"));
                            }
                        }

                    }
                });
    }
}
