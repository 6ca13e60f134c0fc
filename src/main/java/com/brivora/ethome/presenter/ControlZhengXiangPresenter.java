/*
 * Switches a forward-type device on or off and reads its state, either through a POST to the web
 * server or a GET query to the gateway. Every outcome is posted on the default EventBus as an
 * EventBusDevice with code 503, a success flag and a DeviceInformResultByGw payload or null, so
 * listeners must subscribe before a call is made. The web read converts the server's ETDevice into
 * the gateway payload type, so subscribers handle one type. One DialogLoad, created with the
 * presenter, is given to every request.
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
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 正向设备Presenter
 */
public class ControlZhengXiangPresenter {

    /**
     * Used for the dialog and for error toasts raised in the callbacks.
     */
    private Context context;
    /**
     * Shared by all requests from this presenter.
     */
    private DialogLoad progressDialog;

    /**
     * Builds the dialog from the context, so the context must be able to host a dialog.
     */
    public ControlZhengXiangPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    /**
     * 用WEB方式
     * 设置 正向 开关或者关
     */
    public void setSwitchByWeb(Long deviceId, String status) {
        // A null deviceId becomes the text null through String.valueOf(Object).
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();
        paramsHashMap.put("did", String.valueOf(deviceId));
        // The status is inserted as is, with a bare key. For example, "1" gives {status:1}.
        paramsHashMap.put("deviceDetails", "{status:" + status + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(paramsHashMap);
    }

    /**
     * 用WEB方式
     * 设置正向设备状态
     */
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String, String> paramsHashMap) {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(paramsHashMap)
                .setProgressDialog(progressDialog)
        ).execute(new ModelDeviceInformResultByGwCallBack() {
            // A true processResult means success even when the content is null, so a success event
            // can carry no payload.
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> eTResultModel) {
                if (eTResultModel.isProcessResult()) {
                    if (eTResultModel.getResultMap().getContent() != null) {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , eTResultModel.getResultMap().getContent()));
                    } else {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                                , null));
                    }
                } else {
                    // The failure event is posted before the server's error message is shown.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultModel.getErrorMsg());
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
     * 设置正向开关状态
     */
    public void setSwitchByGw(Long id, String deviceId, String typeId, String status, String groupId) {
        // Query without a group, used when groupId is null.
        String groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId
                + "&status=" + status;
        if (groupId != null) {
            // With a group the status moves after it. For example, group "G" and status "1" give
            // ?deviceId=D&typeId=T&fanGroupId=G&status=1.
            groupUrlApi = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId
                    + "&fanGroupId=" + groupId + "&status=" + status;
        }
        ((GetRequest) ETHttpUtils.get(groupUrlApi)
                .setProgressDialog(progressDialog)
        ).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer information) {
                // Success needs a body, a true result and a data list, and only the first entry is
                // forwarded.
                if (information != null && information.isResult() && information.getData() != null) {
                    //发送更新信息
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                            , information.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    // A null body posts just the failure event, with no toast.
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
     * 用网关方式
     * 从网关获取设备信息
     */
    public void getDeviceInformationByGw(String deviceId, String typeId, String groupId) {
        // The group id is sent under the fanGroupId key, as in the set call.
        String groupUrlApi = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        if (groupId != null) {
            groupUrlApi = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId
                    + "&fanGroupId=" + groupId;
        }
        ((GetRequest) ETHttpUtils.get(groupUrlApi)
                .setProgressDialog(progressDialog)
        ).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer information) {
                // Only the result flag is checked before the first data entry is posted.
                if (information != null && information.isResult()) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503
                            , information.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                            , null));
                    // The error code is shown only when a body arrived.
                    if (information != null) {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, information.getErrorCode());
                    }
                }
            }

            // A failed request posts only the failure event.
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }

    /**
     * 用WEB方式
     * 服务器获取设备信息
     */
    public void getDeviceInformationByWeb(Long deviceId) {
        // This request keys the id as "id", not "did".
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
                    // that case. Otherwise the converted ETDevice is posted as a success.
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

            // A failed request posts only the failure event, with no toast.
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503
                        , null));
            }
        });
    }
}
