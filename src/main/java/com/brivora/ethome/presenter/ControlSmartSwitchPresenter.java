/*
 * Sends scene edits for a smart switch and reads a device's details, reporting every outcome
 * through the default EventBus. The three scene methods POST to the scene endpoints with a shared
 * DialogLoad. They post EventBusString events whose tag names the outcome, following the same tag
 * rules as the host presenter's scene methods. getDeviceInfoByWeb posts the fetched ETDevice
 * object itself on success and a refresh-tagged event otherwise, with no dialog attached.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ControlSmartSwitchPresenter {
    /**
     * Created once in the constructor and given to each scene request; getDeviceInfoByWeb does not
     * attach it.
     */
    private DialogLoad progressDialog;
    /**
     * Used only for the error toasts raised from the callbacks.
     */
    private Context context;

    public ControlSmartSwitchPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    //     修改场景设备
    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        // Edits an existing entry by sceneDeviceId, with deviceDetails sent as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setProgressDialog(progressDialog);
        postRequest.setParams(params);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    // Success is signalled by the updateSceneDevice_Success tag with an empty
                    // message.
                    EventBus.getDefault().post(new EventBusString(true, "", "updateSceneDevice_Success"));
                } else {
                    // A server failure only toasts; no event is posted for it.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // A network failure posts false with a fixed message and no tag.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }

    //     添加设备到场景
    public void addDeviceToScene(String sceneId, String deviceDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        // The details travel under sceneDeviceDetails, unlike the deviceDetails key of the update
        // calls.
        params.put("sceneDeviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(resultMapModel.isProcessResult(), "", "changAcdetail"));
                } else {
                    // When the reply carries an error list, ETStrUtils.splitSceneContent joins it;
                    // otherwise getErrorMsg is used. The same text goes into the false event and
                    // the toast.
                    ArrayList<String> errorList = resultMapModel.getResultMap().getContent();
                    EventBus.getDefault().post(new EventBusString(false, errorList == null ? resultMapModel.getErrorMsg() : ETStrUtils.splitSceneContent(errorList), null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, errorList == null ? resultMapModel.getErrorMsg() : ETStrUtils.splitSceneContent(errorList));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }

    /**
     * Hits the same update endpoint as updateSceneDevice but reports with the finish and detel
     * tags.
     */
    public void changAcdetail(String deviceDetails, final String sceneDeviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel != null && resultMapModel.isProcessResult()) {
                    // Success passes the server's errorMsg as the message under tag finish.
                    EventBus.getDefault().post(new EventBusString(resultMapModel.isProcessResult(), resultMapModel.getErrorMsg(), "finish"));
                } else if (resultMapModel != null && ("4000".equals(resultMapModel.getErrorMsg()) || "1100".equals(resultMapModel.getErrorMsg()) || "1000".equals(resultMapModel.getErrorMsg()))) {
                    // Only the error strings 4000, 1100 and 1000 toast without posting an event.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                } else {
                    // Every other server outcome, including a null reply, posts true with the sent
                    // sceneDeviceId and tag detel, so subscribers must go by the tag.
                    EventBus.getDefault().post(new EventBusString(true, sceneDeviceId, "detel"));
                }
            }

            @Override
            public void sendFail() {
                // A network failure is reported exactly as an unlisted server failure.
                EventBus.getDefault().post(new EventBusString(true, sceneDeviceId, "detel"));
            }
        });
    }


    /**
     * Except for the three toast-only codes, every server outcome posts true with tag "finish";
     * a network failure posts false with no tag.
     */
    public void detelDeviceToScene(String sceneId, String sceneDeviceId) {
        // A null reply reaches the last branch and so also posts finish.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("sceneDeviceId", sceneDeviceId);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel != null && resultMapModel.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                } else if (resultMapModel != null && ("4000".equals(resultMapModel.getErrorMsg()) || "1100".equals(resultMapModel.getErrorMsg()) || "1000".equals(resultMapModel.getErrorMsg()))) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                } else {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }


    public void getDeviceInfoByWeb(Long did) {
        HashMap<String, String> params = new HashMap<>();
        // The key here is id, not did as in the device-setting calls. A null did becomes the text
        // null through String.valueOf.
        params.put("id", String.valueOf(did));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params)).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    // Success posts the ETDevice content object directly rather than a wrapper
                    // event, so subscribers receive it by its own type.
                    EventBus.getDefault().post(resultMapModel.getResultMap().getContent());
                } else {
                    // A server failure posts true with tag refresh and then toasts, so the refresh
                    // tag, not the flag, marks the failure.
                    EventBus.getDefault().post(new EventBusString(true, null, "refresh"));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // A network failure posts the same refresh event without a toast.
                EventBus.getDefault().post(new EventBusString(true, null, "refresh"));
            }
        });
    }

}
