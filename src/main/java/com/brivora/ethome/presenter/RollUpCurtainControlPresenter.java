/*
 * Sends on/off values for a roll-up curtain device and edits scene-device entries through server
 * posts. Each method shares one DialogLoad. Outcomes are published on the default EventBus as
 * EventBusSwitch or EventBusString, with a tag string subscribers use to tell them apart. Some
 * failures are also shown through ETHttpUtils toast helpers. The constructor also builds a
 * DeviceDaoHelper for the same context.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 卷帘窗开关的P
 */
public class RollUpCurtainControlPresenter {
    private Context context;
    private DeviceDaoHelper deviceDaoHelper;
    private DialogLoad progressDialog;


    public RollUpCurtainControlPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);

    }


    /**
     * 通过web服务器控制设备开关
     *
     * @param deviceId
     * @param statuValue
     */
    public void changDeviceSwitchByWeb(final Long deviceId, String statuValue, final String type) {
        // The value is spliced into the details text without quotes, e.g. statuValue "1" gives
        // "{setValue:1}". String.valueOf turns a null deviceId into "null".
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("did", String.valueOf(deviceId));
        stringStringHashMap.put("deviceDetails", "{setValue:" + statuValue + "}");
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor);
        postRequest.setParams(stringStringHashMap).setProgressDialog(progressDialog).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> deviceInformResultByGwETResultMapModel) {
                boolean processResult = deviceInformResultByGwETResultMapModel.isProcessResult();
                // On success the server's setValue is posted back together with the caller's type,
                // so the subscriber that started the switch can recognise its own reply.
                if (processResult) {
                    DeviceInformResultByGw resultMap = deviceInformResultByGwETResultMapModel.getResultMap().getContent();
                    String setValue = resultMap.getSetValue();//成功
                    EventBus.getDefault().post(new EventBusSwitch(true, setValue, type));
                } else {
                    // A failure posts a generic "设置失败" event first, then hands the server's
                    // errorMsg to handleErrorMessageByEventBusSwitch as a separate EventBusSwitch.
                    EventBus.getDefault().post(new EventBusSwitch(false, "设置失败", type));
                    String errorMsg = deviceInformResultByGwETResultMapModel.getErrorMsg();
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, errorMsg, type));
                }
            }

            @Override
            public void sendFail() {
                // Transport failure also posts a false EventBusSwitch carrying the caller's type,
                // so waiting views are told in every outcome.
                EventBus.getDefault().post(new EventBusSwitch(false, "网络不给力", type));
            }
        });
    }


    /**
     * 将设备添加到情景模式
     *
     * @param sceneId
     * @param sceneDeviceDetails
     */
    public void addDeviceToScene(String sceneId, String sceneDeviceDetails) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("sceneId", sceneId);
        stringStringHashMap.put("sceneDeviceDetails", sceneDeviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene);
        postRequest.setParams(stringStringHashMap).setProgressDialog(progressDialog).execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> arrayListETResultMapModel) {
                // Success is tagged "changAcdetail" with an empty message, matching the tag used
                // elsewhere for scene edits.
                if (arrayListETResultMapModel.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(arrayListETResultMapModel.isProcessResult(), "", "changAcdetail"));
                } else {
                    // On failure the content list, when present, takes priority over errorMsg. It
                    // is joined by ETStrUtils.splitSceneContent, and that same text is posted with
                    // a null tag and shown as a toast.
                    ArrayList<String> resultMap = arrayListETResultMapModel.getResultMap().getContent();
                    if (resultMap == null) {
                        EventBus.getDefault().post(new EventBusString(false, arrayListETResultMapModel.getErrorMsg(), null));
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, arrayListETResultMapModel.getErrorMsg());
                    } else {
                        String s = ETStrUtils.splitSceneContent(resultMap);

                        EventBus.getDefault().post(new EventBusString(false, s, null));
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, s);
                    }
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });

    }

    /**
     * 修改情景模式中的设备内容
     *
     * @param sceneDeviceId
     * @param deviceDetails
     */
    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        // This uses the same endpoint and parameters as changAcdetail but reports differently.
        // Success is tagged "updateSceneDevice_Success", and a server failure only shows a toast
        // without posting an event.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("sceneDeviceId", sceneDeviceId);
        stringStringHashMap.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setProgressDialog(progressDialog).setParams(stringStringHashMap).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel eTResultMapModel) {

                if (eTResultMapModel.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(true, "", "updateSceneDevice_Success"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultMapModel.getErrorMsg());
                }


            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));

            }
        });
    }

    /**
     * 改变情景模式中设备的值
     *
     * @param deviceDetails 内容
     * @param sceneDeveceId
     */
    public void changAcdetail(String deviceDetails, final String sceneDeveceId) {
        // The reply leads to one of three outcomes: "finish" on success, a toast for three
        // specific error codes, or a "detel" event for anything else.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("sceneDeviceId", sceneDeveceId);
        stringStringHashMap.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setParams(stringStringHashMap).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model != null && model.isProcessResult()) {
                    // The success event carries model.getErrorMsg() as its text, which may be null
                    // or empty.
                    EventBus.getDefault().post(new EventBusString(model.isProcessResult(), model.getErrorMsg(), "finish"));
                } else if (model != null && ("4000".equals(model.getErrorMsg()) || "1100".equals(model.getErrorMsg()) || "1000".equals(model.getErrorMsg()))) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                } else {
                    // The "detel" event carries true and the sceneDeveceId rather than an error
                    // text, so its subscriber acts on that id.
                    EventBus.getDefault().post(new EventBusString(true, sceneDeveceId, "detel"));
                }
            }

            @Override
            public void sendFail() {
                // Transport failure posts the same "detel" event as an unmatched server failure,
                // so subscribers cannot tell the two apart.
                EventBus.getDefault().post(new EventBusString(true, sceneDeveceId, "detel"));
            }
        });
    }




}
