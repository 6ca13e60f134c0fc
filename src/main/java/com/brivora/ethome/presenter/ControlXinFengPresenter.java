/*
 * Sends settings to a fresh-air unit and reads its mode and fan speeds, either by POSTing a
 * details string to the web server or by sending a GET query to the gateway. No method returns a
 * result. Each outcome is posted on the default EventBus as an EventBusDevice with code 503, a
 * success flag and a DeviceInformResultByGw payload or null, so a subscriber must be registered
 * before a call is made. All requests share the one DialogLoad built in the constructor, which
 * each request is given as its progress dialog. Web responses and gateway responses are read by
 * different callback types, but both end in the same kind of event.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 新风Presenter
 */
public class ControlXinFengPresenter {

    /**
     * Used to build the dialog and to show error toasts from the callbacks, which run after the
     * calling method has returned.
     */
    private Context context;

    /**
     * One dialog for every request from this presenter, so overlapping calls all hand the request
     * layer the same instance.
     */
    private DialogLoad progressDialog;

    /**
     * The dialog is created here from the given context, so the context must be able to host a
     * dialog.
     */
    public ControlXinFengPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    /**
     * 用web方式
     * 设置新风室内风速
     */
    public void setXinFengInFanSpeedByWeb(Long deviceId, String mode, String value) {
        // Works on a copy so the speed rule below can replace the value before it is sent.
        String value0 = value;
        // A speed of "0" is sent as "1", so this call never asks for speed 0. For example, mode
        // "1" with "0" gives {mode:1,property1:1}. A null value is kept and written as the text
        // null.
        if (value0 != null && value0.equals("0")) {
            value0 = "1";
        }
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        // deviceId is a Long, so String.valueOf(Object) turns a null id into the text null instead
        // of throwing.
        paramsHashMap.put("did", String.valueOf(deviceId));
        // The details are a brace string with bare keys, and the values are inserted without any
        // escaping. For example, mode "2" and value "3" give {mode:2,property1:3}.
        paramsHashMap.put("deviceDetails", "{mode:" + mode + ",property1:" + value0 + "}");
        LogUtils.logD("------控制参数：" + paramsHashMap.get("deviceDetails"));
        // The shared POST helper sends the map and reports the outcome only through EventBus.
        doWEBResultETResultMapModelDeviceInformResultByGw(paramsHashMap);
    }

    /**
     * 用web方式
     * 设置新风室外风速
     */
    public void setXinFengOutFanSpeedByWeb(Long deviceId, String mode, String value) {
        // Applies the same rule as the indoor speed. For example, mode "2" with "0" gives
        // {mode:2,property2:1}.
        String value0 = value;
        if (value0 != null && value0.equals("0")) {
            value0 = "1";
        }
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("did", String.valueOf(deviceId));
        paramsHashMap.put("deviceDetails", "{mode:" + mode + ",property2:" + value0 + "}");
        // Unlike the indoor call, the details string is not logged before sending.
        doWEBResultETResultMapModelDeviceInformResultByGw(paramsHashMap);
    }

    /**
     * 用web方式
     * 设置新风模式
     */
    public void setXinFengSwitchFanSpeedByWeb(Long deviceId, String mode, String value) {
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("did", String.valueOf(deviceId));
        // Only the mode goes into the details. For example, mode "0" gives {mode:0}.
        paramsHashMap.put("deviceDetails", "{mode:" + mode + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(paramsHashMap);
    }


    /**
     * 向服务器提交设备设置，并通过EventBus发送结果
     */
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String, String> paramsHashMap) {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(paramsHashMap)
                .setProgressDialog(progressDialog)
        ).execute(new ModelDeviceInformResultByGwCallBack() {
            // A true processResult counts as success even when the content is empty, so
            // subscribers can receive a success flag with a null payload.
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> eTResultModel) {
                if (eTResultModel.isProcessResult()) {
                    // When content is present it is forwarded unchanged as the event payload.
                    if (eTResultModel.getResultMap().getContent() != null) {
                        //保存信息
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , eTResultModel.getResultMap().getContent()));
                    } else {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , null));
                    }
                } else {
                    // On a server-side failure the failure event is posted first, and the server's
                    // error message is shown after it.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultModel.getErrorMsg());
                }
            }

            // When the request itself fails, only the failure event is posted and no toast is
            // shown.
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }

    /**
     * 用网关方式
     * 设置新风模式和风速
     */
    public void setXinFengModeAndFanSpeedByGw(int mode, String deviceId, String typeId, String fanSpeed) {
        // Stays null for any mode other than 0, 1 or 2.
        String groupUrlApi = null;
        // Only modes 0, 1 and 2 build a query. Mode 0 sends only mode=0. Mode 1 sets fanInValue
        // and mode 2 sets fanOutValue, both to fanSpeed and with the mode parameter. For
        // example, mode 1 with "3" gives "?deviceId=D&typeId=T&mode=1&fanInValue=3".
        if (mode == 0) {
            groupUrlApi = "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode;
        } else if (mode == 1) {
            groupUrlApi = "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode + "&fanInValue=" + fanSpeed;
        } else if (mode == 2) {
            groupUrlApi = "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode + "&fanOutValue=" + fanSpeed;
        }
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_set + groupUrlApi)
                .setProgressDialog(progressDialog)
        ).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer information) {
                // A response with a true result and a data list counts as success, and only the
                // first entry of that list is forwarded.
                if (information.isResult() && information.getData() != null) {
                    // Logs the mode of the first returned entry before it is posted.
                    LogUtils.logD("setSimulationModeByGw:" + information.getData().get(0).getMode());
                    {//发送更新信息
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , information.getData().get(0)));
                    }
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    // The gateway's error code is shown here, not an error message.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, information.getErrorCode());
                }
            }

            // A failed request posts only the failure event, with no toast.
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }

    /**
     * 用网关方式
     * 获取新风机的模式和风速
     */
    public void getDeviceInformationByGw(String deviceId, String typeId, String fanGroupId) {
        // Base query without a fan group. It is replaced below when a group id is given.
        String groupUrlApi = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        //风机识别码不为空
        if (fanGroupId != null) {
            // The group is appended after typeId. For example, group "G" gives
            // ?deviceId=D&typeId=T&fanGroupId=G.
            groupUrlApi = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId
                    + "&fanGroupId=" + fanGroupId;
        }
        ((GetRequest) ETHttpUtils.get(groupUrlApi)
                .setProgressDialog(progressDialog)
        ).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer information) {
                // Only the result flag is checked before the first data entry is taken as the
                // payload.
                if (information != null && information.isResult()) {
                    //保存信息
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                            , information.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    // A toast is shown only when a response body arrived. A null body posts just
                    // the failure event.
                    if (information != null) {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, information.getErrorCode());
                    }
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }

    /**
     * 用WEB方式
     * 服务器获取新风机信息
     */
    public void getDeviceInformationByWeb(Long deviceId) {
        // This request keys the id as "id", while the set calls use "did".
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("id", String.valueOf(deviceId));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(paramsHashMap)
                .setProgressDialog(progressDialog)
        ).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> eTResultModel) {
                if (eTResultModel.isProcessResult()) {
                    // An offline device gets a "device offline" toast, and no event is posted in
                    // that case. Otherwise the ETDevice is converted by
                    // DeviceInformUtils.ToGwInform, so subscribers get the same payload type as on
                    // the gateway path.
                    if ("offline".equals(eTResultModel.getResultMap().getContent().getStatus())) {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                    } else {
                        //保存信息
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , DeviceInformUtils.ToGwInform(eTResultModel.getResultMap().getContent())));
                    }
                } else {
                    // The failure event goes out before the server's error message is shown.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }

    /**
     * 用网关方式
     * 设置新风模式、室内风速和室外风速
     */
    public void setXinFengFanSpeedByGw(String deviceId, String typeId, int mode, String fanSpeed) {
        // This mode-only URL is the default for any mode besides 1 and 2. For example, mode 3
        // gives ?deviceId=D&typeId=T&mode=3. Mode 0 rebuilds the same string below.
        String groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId
                + "&mode=" + mode;
        if (mode == 0) {
            groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode;
        } else if (mode == 1) {
            groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode
                    + "&fanInValue=" + fanSpeed;
        } else if (mode == 2) {
            groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode
                    + "&fanOutValue=" + fanSpeed;
        }
        ((GetRequest) ETHttpUtils.get(groupUrlApi)
                .setProgressDialog(progressDialog)
        ).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer information) {
                // A response with a true result and a data list counts as success, and only the
                // first data entry is sent.
                if (information.isResult() && information.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                            , information.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503,
                            null));
                    // This gateway call shows the error message where the other gateway calls show
                    // the error code.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, information.getErrorMsg());
                }
            }

            // A failed request posts only the failure event.
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503,
                        null));
            }
        });
    }
}
