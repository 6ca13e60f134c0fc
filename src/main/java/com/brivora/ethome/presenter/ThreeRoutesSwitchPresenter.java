package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusLinkDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventObject;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.ThreeRoutesSwitchConfigureInterface;
import com.brivora.ethome.viewinterface.ThreeRoutesSwitchInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBooleanCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListLinkDeviceCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One-, two- and three-gang smart switches: switching a gang, renaming it, and the switch groups
 * that link a gang to gangs of other switches. Results go out on the default EventBus: an
 * EventObject whose type is the caller's source tag for switching and renaming, an
 * EventBusLinkDevice whose type names the request for the switch groups. A Context that implements
 * ThreeRoutesSwitchInterface or ThreeRoutesSwitchConfigureInterface is also told of failures.
 */
public class ThreeRoutesSwitchPresenter {
    private Context context;
    private DialogLoad progressDialog;
    private ThreeRoutesSwitchInterface threeRoutesSwitchInterface;// 三路开关
    private ThreeRoutesSwitchConfigureInterface threeRoutesSwitchConfigureInterface;// 三路开关子开关配置

    public ThreeRoutesSwitchPresenter(Context context) {
        this.context = context;
        if (context instanceof ThreeRoutesSwitchInterface) {
            threeRoutesSwitchInterface = (ThreeRoutesSwitchInterface) context;
        }
        if (context instanceof ThreeRoutesSwitchConfigureInterface) {
            threeRoutesSwitchConfigureInterface = (ThreeRoutesSwitchConfigureInterface) context;
        }
        progressDialog = new DialogLoad(context);
    }

    /**
     * Switches one gang on or off. whichStatus is the field itself: "status", "switch2Status" or
     * "switch3Status". The gateway takes it when ETUtils.requestByGW allows, else the cloud.
     */
    public void setThreeRoutesSwitch(Long did, String deviceId, String typeId, String whichStatus, boolean isChecked, String source) {
        String status = isChecked ? "on" : "off";
        Device device = DeviceDaoHelper.getInstance(context).getDataById(did);
        if (device != null && ETUtils.requestByGW(device)) {
            setThreeRoutesSwitchByGw(deviceId, typeId, whichStatus, status, source);
        } else {
            setThreeRoutesSwitchByWeb(did, whichStatus, status, source);
        }
    }

    //内网开关三路，如 &switch2Status=on
    private void setThreeRoutesSwitchByGw(String deviceId, String typeId, final String whichStatus, String status, final String source) {
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(ETConstant.api_url_set + "?deviceId=" + deviceId
                + "&typeId=" + typeId + "&" + whichStatus + "=" + status)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result != null && result.isResult()) {
                    DeviceInformResultByGw data = result.getData() != null && result.getData().size() > 0 ? result.getData().get(0) : null;
                    EventBus.getDefault().post(new EventObject(true, whichStatus, source, data));
                } else {
                    // The gateway answers with an error code, which the subscribers' toast maps.
                    setFailed(result == null ? "网络不给力" : result.getErrorCode(), source);
                }
            }

            @Override
            public void sendFail() {
                setFailed("网络不给力", source);
            }
        });
    }

    //外网开关三路，如 {switch3Status:on}
    private void setThreeRoutesSwitchByWeb(Long did, final String whichStatus, String status, final String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        params.put("deviceDetails", "{" + whichStatus + ":" + status + "}");
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    DeviceInformResultByGw data = resultMapModel.getResultMap() == null ? null : resultMapModel.getResultMap().getContent();
                    EventBus.getDefault().post(new EventObject(true, whichStatus, source, data));
                } else {
                    setFailed(resultMapModel.getErrorMsg(), source);
                }
            }

            @Override
            public void sendFail() {
                setFailed("网络不给力", source);
            }
        });
    }

    /**
     * Renames gang switchOrder ("1" to "3") of the switch did, sent as device1Name, device2Name or
     * device3Name beside the switch's own name and room. Success posts "updateName" plus the gang
     * number, with the new name as the result's deviceName.
     */
    public void setThreeRoutesSwitchChildDeviceName(Long did, final String childName, final String switchOrder, String roomName, String deviceName, final String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        params.put("deviceName", deviceName);
        params.put("roomName", roomName);
        params.put("device" + switchOrder + "Name", childName);
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_device_updateName)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    DeviceInformResultByGw data = new DeviceInformResultByGw();
                    data.setDeviceName(childName);
                    EventBus.getDefault().post(new EventObject(true, "updateName" + switchOrder, source, data));
                } else {
                    setFailed(resultMapModel.getErrorMsg(), source);
                }
            }

            @Override
            public void sendFail() {
                setFailed("网络不给力", source);
            }
        });
    }

    /**
     * Asks whether the gang is a scene switch (one that runs a scene and cannot be linked). The
     * answer is the flag of an EventBusLinkDevice of type "isSceneSwitch".
     */
    public void isSceneSwitch(String deviceId, String switchOrder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("switchOrder", switchOrder);
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_is_scene_switch)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBooleanCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<Boolean> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    boolean isScene = resultMapModel.getResultMap() != null && Boolean.TRUE.equals(resultMapModel.getResultMap().getContent());
                    EventBus.getDefault().post(new EventBusLinkDevice(isScene, "isSceneSwitch", null));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                setFailed("网络不给力", null);
            }
        });
    }

    /**
     * The gangs already linked to this gang, posted under the caller's type. isWifi picks the
     * Wi-Fi switches' groups.
     */
    public void getAllLinkedDevices(String deviceId, String switchOrder, String type, boolean isWifi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("switchOrder", switchOrder);
        getLinkDevices(isWifi ? ETConstant.api_url_is_wfswchgrp_getmulted : ETConstant.api_url_device_get_linkdevices, params, type);
    }

    /**
     * The gangs that can still be linked to this gang, posted as "getCanLinkedDevices".
     */
    public void getCanLinkedDevices(String did, String switchOrder, boolean isWifi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        params.put("switchOrder", switchOrder);
        getLinkDevices(isWifi ? ETConstant.api_url_is_wfswchgrp_getusable : ETConstant.api_url_device_get_can_add_linkdevices, params, "getCanLinkedDevices");
    }

    private void getLinkDevices(String url, HashMap<String, String> params, final String type) {
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(url)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelListLinkDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<LinkDevice>> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    List<LinkDevice> linkDevices = resultMapModel.getResultMap() == null ? null : resultMapModel.getResultMap().getContent();
                    EventBus.getDefault().post(new EventBusLinkDevice(true, type, linkDevices));
                } else {
                    EventBus.getDefault().post(new EventBusLinkDevice(false, type, null));
                    setFailed(resultMapModel.getErrorMsg(), null);
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusLinkDevice(false, type, null));
            }
        });
    }

    /**
     * Links the gangs of linkDevices, a JSON array of {deviceId, gwId, switchorder} ending with
     * the gang being configured. The result is the flag of an EventBusLinkDevice "setLinkDevices".
     */
    public void setLinkDevices(String linkDevices, boolean isWifi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("linkDevices", linkDevices);
        sendLinkChange(isWifi ? ETConstant.api_url_is_wfswchgrp_set : ETConstant.api_url_device_set_linkdevices, params, "setLinkDevices");
    }

    /**
     * Removes the link record id, posted as "delLinkDevice".
     */
    public void delLinkDevice(Long id, boolean isWifi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        sendLinkChange(isWifi ? ETConstant.api_url_is_wfswchgrp_delete : ETConstant.api_url_device_deltete_linkdevices, params, "delLinkDevice");
    }

    private void sendLinkChange(String url, HashMap<String, String> params, final String type) {
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(url)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                EventBus.getDefault().post(new EventBusLinkDevice(resultMapModel.isProcessResult(), type, null));
                if (!resultMapModel.isProcessResult()) {
                    setFailed(resultMapModel.getErrorMsg(), null);
                } else {
                    // the switch's control screen reloads the switch when its links changed
                    EventBus.getDefault().post(new EventBusString(true, "linkagePush", type));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusLinkDevice(false, type, null));
            }
        });
    }

    /**
     * A failed switch or rename goes to the screens as a false EventObject under the source tag
     * (they show the message); a failed switch group request is toasted here. Either way the view
     * interfaces hear of it.
     */
    private void setFailed(String msg, String source) {
        if (source != null) {
            EventBus.getDefault().post(new EventObject(false, msg, source, null));
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, msg);
        }
        if (threeRoutesSwitchInterface != null) {
            threeRoutesSwitchInterface.setFailed(msg);
        }
        if (threeRoutesSwitchConfigureInterface != null) {
            threeRoutesSwitchConfigureInterface.setFailed(msg);
        }
    }
}
