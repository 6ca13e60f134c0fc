/*
 * Sends device-control and scene-editing requests to the web API and reports each outcome by
 * posting an event on the default EventBus instead of returning a value. Five setters each build a
 * map holding the device id and a hand-built deviceDetails string, then pass it with a numeric
 * control type to controlDevice. controlDevice posts an EventBusControlModel that carries that
 * type. The scene methods post EventBusControlStringModel with fixed codes 20, 21 or 22, or post
 * EventBusString with a string tag, so subscribers tell replies apart by code or tag. Every
 * request attaches the one DialogLoad built in the constructor.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusControlModel;
import com.brivora.ethome.domain.EventBusControlStringModel;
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

/**
 * 对空调风扇空气净化器的控制
 */
public class ControlAirCleanerPresenter {
    /**
     * Used to build the dialog and to show error toasts from callbacks.
     */
    private Context context;
    /**
     * A single loading dialog is shared by every request this presenter sends, so overlapping
     * requests attach the same instance.
     */
    private DialogLoad             progressDialog;

    public ControlAirCleanerPresenter(Context context) {
        super();
        this.context = context;
        // Built once from the constructor's context so every later request can attach it.
        progressDialog = new DialogLoad(this.context);
    }


    /**
     * Uses control type 10. true gives deviceDetails "{status:on}" and false gives "{status:off}".
     * A null status throws NullPointerException when it is unboxed.
     */
    public void setDeviceStatus(Long deviceId, Boolean status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(deviceId));
        // The value is joined into the braces unquoted, so the server receives the literal text
        // {status:on} or {status:off}.
        map.put("deviceDetails", "{status:" + (status ? "on" : "off") + "}");
        controlDevice(10, map);
    }

    /**
     * Uses control type 14. mode is inserted verbatim, so mode "auto" gives "{mode:auto}".
     */
    public void setDeviceMode(Long deviceId, String mode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(deviceId));
        map.put("deviceDetails", "{mode:" + mode + "}");
        controlDevice(14, map);
    }

    /**
     * Uses control type 11. timing is inserted verbatim into "{timing:...}".
     */
    public void setDeviceTim(Long deviceId, String timing) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(deviceId));
        map.put("deviceDetails", "{timing:" + timing + "}");
        controlDevice(11, map);
    }

    /**
     * Uses control type 12. childLock maps to on/off the same way status does, and a null value
     * fails the same way on unboxing.
     */
    public void setDeviceChildLock(Long deviceId, Boolean childLock) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(deviceId));
        map.put("deviceDetails", "{childLock:" + (childLock ? "on" : "off") + "}");
        controlDevice(12, map);
    }

    /**
     * Uses control type 13. windSpeed is inserted verbatim into "{windSpeed:...}".
     */
    public void setDeviceWindSpeed(Long deviceId, String windSpeed) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(deviceId));
        map.put("deviceDetails", "{windSpeed:" + windSpeed + "}");
        controlDevice(13, map);
    }


    /**
     * Posts the map to the set-device-info endpoint. controlType is captured by the callback and
     * echoed in EventBusControlModel, so a subscriber can match a result to the setter that sent
     * it. The flag is true only when the server reports processResult, and the third field is
     * always null.
     */
    private void controlDevice(final int controlType, HashMap<String, String> map) {
        PostRequest<ETDevice>
                request =
                (PostRequest<ETDevice>) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                                                   .setParams(map)
                                                   .setProgressDialog(progressDialog);
        request.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> t) {
                if (t.isProcessResult()) EventBus.getDefault()
                                                 .post(new EventBusControlModel(controlType, true, null));
                else {
                    // On a server rejection a "设置失败" toast is shown before the failure event is
                    // posted.
                    ETHttpUtils.getInstance()
                               .handleErrorMessageByToast(context, "设置失败");
                    EventBus.getDefault()
                            .post(new EventBusControlModel(controlType, false, null));
                }
            }

            // On network failure only the failure event is posted; this callback shows no toast of
            // its own.
            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusControlModel(controlType, false, null));
            }
        });
    }


    /**
     * Sends deviceDetail unchanged as deviceDetails for sceneDeviceId id, and reports with code
     * 21. Success carries an empty message, a rejection carries the server's error message, and a
     * network failure carries "网络不给力". dimissFailToast is set on this request.
     */
    public void updateSceneDevice(String id, String deviceDetail) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneDeviceId", id);
        map.put("deviceDetails", deviceDetail);
        PostRequest request = (PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                                                                       .dimissFailToast()).setProgressDialog(progressDialog)
                                                                                          .setParams(map);
        request.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model.isProcessResult()) {
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(21, true, ""));
                } else {
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(21, false, model.getErrorMsg()));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusControlStringModel(21, false, "网络不给力"));
            }
        });
    }


    /**
     * groupId is sent as sceneId. Results use code 22 with the same message rules as
     * updateSceneDevice, but this request does not call dimissFailToast.
     */
    public void delSceneDevice(String groupId, String sceneDeviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneId", groupId);
        map.put("sceneDeviceId", sceneDeviceId);
        PostRequest request = (PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene).setParams(map))
                .setProgressDialog(progressDialog);
        request.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model.isProcessResult()) {
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(22, true, ""));
                } else {
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(22, false, model.getErrorMsg()));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusControlStringModel(22, false, "网络不给力"));
            }
        });
    }

    /**
     * deviceId is sent as sceneId. Results use code 20; success carries the id of the scene device
     * made.
     */
    public void addSceneDeviceNew(String deviceId, String sceneDeviceData) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneId", deviceId);
        map.put("sceneDeviceDetails", sceneDeviceData);
        PostRequest request = (PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene).dimissFailToast()).setParams(map)
                .setProgressDialog(progressDialog);
        request.execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> t) {
                if (t.isProcessResult()) {
                    // On success the first element of the returned content is taken as the new
                    // scene device's id.
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(20, true, t.getResultMap().getContent().get(0)));
                } else {
                    // On rejection, a null content list falls back to the server's error message.
                    // Otherwise ETStrUtils.splitSceneContent turns the list into the message text.
                    ArrayList<String>
                            content =
                            t.getResultMap()
                             .getContent();
                    EventBus.getDefault()
                            .post(new EventBusControlStringModel(20, false, content == null ? t.getErrorMsg()
                                                                                             : ETStrUtils.splitSceneContent(
                                                                                                     content)));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusControlStringModel(20, false, "网络不给力"));
            }
        });
    }

    /**
     * Uses the same endpoint as updateSceneDevice but reports through EventBusString. Success
     * posts tag "finish". Error messages "4000", "1100" and "1000" are only shown as a toast, and
     * no event is posted. Every other outcome posts tag "detel" with id as the message and true as
     * the first field. That includes a null model, another rejection and a network failure.
     */
    public void changAcdetail(String acDetails, final String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneDeviceId", id);
        map.put("deviceDetails", acDetails);
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                                                       .setParams(map)
                                                       .setProgressDialog(progressDialog);
        request.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model != null && model.isProcessResult()) {
                    EventBus.getDefault()
                            .post(new EventBusString(model.isProcessResult(), model.getErrorMsg(), "finish"));
                } else if (model != null && ("4000".equals(model.getErrorMsg()) || "1100".equals(
                        model.getErrorMsg()) || "1000".equals(model.getErrorMsg()))) {
                    ETHttpUtils.getInstance()
                               .handleErrorMessageByToast(context, model.getErrorMsg());
                } else
                    EventBus.getDefault()
                            .post(new EventBusString(true, id, "detel"));

            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusString(true, id, "detel"));
            }
        });
    }

    /**
     * Uses the same endpoint and parameters as addSceneDeviceNew but reports through
     * EventBusString and does not set dimissFailToast. Success posts tag "changAcdetail" with an
     * empty message. A rejection posts a failure with a null tag and also shows the same text as a
     * toast. A network failure posts "网络不给力" with a null tag.
     */
    public void addDeviceToScene(String groupId, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneId", groupId);
        map.put("sceneDeviceDetails", content);
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene).setParams(map)
                .setProgressDialog(progressDialog);
        request.execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> t) {
                if (t.isProcessResult())
                    EventBus.getDefault()
                            .post(new EventBusString(t.isProcessResult(), "", "changAcdetail"));
                else {
                    ArrayList<String>
                            content =
                            t.getResultMap()
                             .getContent();
                    EventBus.getDefault()
                            .post(new EventBusString(false, content == null ? t.getErrorMsg() : ETStrUtils.splitSceneContent(content), null));
                    // The message is computed again here so the toast shows the same text that was
                    // just posted.
                    ETHttpUtils.getInstance()
                               .handleErrorMessageByToast(context, content == null ? t.getErrorMsg() : ETStrUtils.splitSceneContent(content));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusString(false, "网络不给力", null));
            }
        });
    }
}
