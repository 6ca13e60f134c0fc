/*
 * Sends scene-device update, delete and add requests and reports each outcome only through
 * EventBus as an EventBusControlStringModel. The first argument identifies the operation: 20 for
 * add, 21 for update, 22 for delete. The boolean is true with an empty message on success. It is
 * false with the server error text on a rejected request, or with "网络不给力" when the request itself
 * fails. All three requests share one progress dialog created in the constructor, so subscribers
 * must switch on the numeric code to know which call finished.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SceneControlNewPresenter {
    /**
     * Public and used to build the progress dialog.
     */
    public Context mContext;

    private DialogLoad progressDialog;

    public SceneControlNewPresenter(Context context) {
        this.mContext = context;
        progressDialog = new DialogLoad(mContext);
    }

    /**
     * 修改场景内的情景设备
     *  @param sceneDeviceId
     * @param deviceDetails
     */
    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        // Both values are sent as given; deviceDetails is an already serialized string prepared by
        // the caller.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("sceneDeviceId", sceneDeviceId);
        requestParams.put("deviceDetails", deviceDetails);
        ((PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).dimissFailToast()
                .setProgressDialog(progressDialog)).setParams(requestParams))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        // Code 21 marks the update result for subscribers.
                        if (response.isProcessResult()){
                            EventBus.getDefault().post(new EventBusControlStringModel(21,true,""));
                        }else {
                            EventBus.getDefault().post(new EventBusControlStringModel(21,false,response.getErrorMsg()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure is reported with the same code and false flag as a
                        // server rejection; only the message differs.
                        EventBus.getDefault().post(new EventBusControlStringModel(21,false,"网络不给力"));
                    }
                });
    }

    /**
     * 删除场景设备
     *  @param sceneId
     * @param sceneDeviceId
     */
    public void delSceneDevice(String sceneId, String sceneDeviceId) {
        // sceneId and sceneDeviceId are both sent, so the server can remove the device from that
        // particular scene.
        Map<String , String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("sceneDeviceId", sceneDeviceId);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene).setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        // Code 22 marks the delete result.
                        if (response.isProcessResult()){
                            EventBus.getDefault().post(new EventBusControlStringModel(22,true,""));
                        }else {
                            EventBus.getDefault().post(new EventBusControlStringModel(22,false,response.getErrorMsg()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusControlStringModel(22,false,"网络不给力"));
                    }
                });
    }

    /**
     * 向情景中添加设备
     *
     * @param sceneId
     * @param sceneDeviceDetails
     */
    public void addSceneDeviceNew(String sceneId, String sceneDeviceDetails) {
        // sceneDeviceDetails is passed through unchanged as one request parameter.
        Map<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("sceneDeviceDetails", sceneDeviceDetails);
        ((PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene).dimissFailToast())
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelArrayCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<String>> response) {
                        // Code 20 marks the add result.
                        if (response.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusControlStringModel(20, true, ""));
                        } else {
                            // On rejection the server may return a list of strings; when it is
                            // present, splitSceneContent builds the message from it, otherwise the
                            // plain error message is used.
                            ArrayList<String> list = response.getResultMap().getContent();
                            EventBus.getDefault().post(new EventBusControlStringModel(20,
                                    false, list == null ? response.getErrorMsg() : ETStrUtils.splitSceneContent(list)));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Network failures still post code 20, so the add screen always gets
                        // exactly one event per call.
                        EventBus.getDefault().post(new EventBusControlStringModel(20, false, "网络不给力"));
                    }
                });
    }
}
