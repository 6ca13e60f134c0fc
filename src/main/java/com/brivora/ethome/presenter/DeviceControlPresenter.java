/*
 * Sends gateway GET requests and web POST requests that read device information or change device
 * settings, then passes each result to whichever view callback interfaces the hosting Context
 * implements. The constructor checks the Context once and keeps a typed reference for every
 * interface it matches, leaving the others null, so each callback path tests for null before
 * calling. Every request is given the one loading dialog created in the constructor. Successful
 * configuration updates also post an EventBusString on the default EventBus, tagged with the
 * operation name, for any subscriber.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.Switch;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.AVControlInterface;
import com.brivora.ethome.viewinterface.FloorControlInterface;
import com.brivora.ethome.viewinterface.HostControlInterface;
import com.brivora.ethome.viewinterface.RoomDetailInterface;
import com.brivora.ethome.viewinterface.SetDeviceStatusInterface;
import com.brivora.ethome.viewinterface.ThreeRoutesSwitchConfigureInterface;
import com.brivora.ethome.viewinterface.ThreeRoutesSwitchInterface;
import com.brivora.ethome.viewinterface.TimeInterface;
import com.brivora.ethome.viewinterface.VirtualDeviceInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceControlPresenter {
    /**
     * Used for toasts and error handling, and is the object that the constructor casts to each
     * view interface.
     */
    private Context context;
    /**
     * A single dialog shared by every request this presenter issues, so overlapping requests use
     * the same dialog instance.
     */
    private DialogLoad progressDialog;
    private AVControlInterface avControlInterface;// 影音控制
    private HostControlInterface hostControlInterface;// 主机控制
    private SetDeviceStatusInterface setDeviceStatusInterface;// 设置设备状态
    private TimeInterface timeInterface;
    private ThreeRoutesSwitchInterface threeRoutesSwitchInterface;// 三路开关
    private ThreeRoutesSwitchConfigureInterface threeRoutesSwitchConfigureInterface;// 三路开关子开关配置
    private RoomDetailInterface roomDetailInterface;
    private FloorControlInterface floorControlInterface;
    private VirtualDeviceInterface virtualDeviceInterface;
    /**
     * Set only in the constructor, when the Context is a HostControlInterface; otherwise it stays
     * null.
     */
    private String type;

    /**
     * Each instanceof check is independent, so a Context that implements several interfaces is
     * registered for all of them and receives every matching callback below.
     */
    public DeviceControlPresenter(Context context) {
        this.context = context;
        if (context instanceof AVControlInterface) {
            avControlInterface = (AVControlInterface) context;
        }
        if (context instanceof HostControlInterface) {
            hostControlInterface = (HostControlInterface) context;
            type = "主机";
        }
        if (context instanceof SetDeviceStatusInterface) {
            setDeviceStatusInterface = (SetDeviceStatusInterface) context;
        }
        if (context instanceof ThreeRoutesSwitchInterface) {
            threeRoutesSwitchInterface = (ThreeRoutesSwitchInterface) context;
        }
        if (context instanceof ThreeRoutesSwitchConfigureInterface) {
            threeRoutesSwitchConfigureInterface = (ThreeRoutesSwitchConfigureInterface) context;
        }
        if (context instanceof RoomDetailInterface) {
            roomDetailInterface = (RoomDetailInterface) context;
        }
        if (context instanceof FloorControlInterface) {
            floorControlInterface = (FloorControlInterface) context;
        }
        if (context instanceof VirtualDeviceInterface) {
            virtualDeviceInterface = (VirtualDeviceInterface) context;
        }
        if (context instanceof TimeInterface) {
            timeInterface = (TimeInterface) context;
        }
        // Created after the casts from the same Context, and reused by every request method.
        progressDialog = new DialogLoad(context);
    }

    /**
     * Requests the gateway's connected-device endpoint with no query parameters. Only the room
     * detail view receives the list; a false result or a transport failure is dropped without any
     * callback or toast.
     */
    public void getDeviceListByGw() {
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(ETConstant.api_url_get_connectedDeviceId)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                if (deviceInformResultByGwContainer.isResult()) {
                    if (roomDetailInterface != null) {
                        roomDetailInterface.getDeviceListByGwSuccess(deviceInformResultByGwContainer.getData());
                    }
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Queries one device through the gateway. Only single-device views receive the first entry,
     * while the three-route configure view receives the whole list.
     */
    public void getDeviceInformationByGw(String did, String typeId, String fanGroupId) {
        String url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + did + "&typeId=" + typeId;
        // The fan group is appended only when it is non-null. For example, did "12", typeId "3"
        // and fanGroupId "A" give ?deviceId=12&typeId=3&fanGroupId=A. Values are concatenated
        // without URL encoding.
        if (fanGroupId != null) {
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + did + "&typeId=" + typeId + "&fanGroupId=" + fanGroupId;
        }
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(url)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                if (deviceInformResultByGwContainer != null && deviceInformResultByGwContainer.isResult()) {
                    // This step expects the data list to hold at least one entry, and treats entry
                    // 0 as the requested device.
                    interfaceGetDeviceInfSuccess(deviceInformResultByGwContainer.getData().get(0));
                    if (threeRoutesSwitchConfigureInterface != null) {
                        threeRoutesSwitchConfigureInterface.getDeviceInformationByGwSuccess(deviceInformResultByGwContainer.getData());
                    }
                } else {
                    if (avControlInterface != null) {
                        avControlInterface.getDeviceInformationByGwFail("获取指定设备信息失败");
                    }
                    if (hostControlInterface != null) {
                        hostControlInterface.getDeviceInformationByGwFail("获取主机信息失败");
                    }
                    if (threeRoutesSwitchInterface != null) {
                        threeRoutesSwitchInterface.getDeviceInformationByGwFail();
                    }
                    if (threeRoutesSwitchConfigureInterface != null) {
                        threeRoutesSwitchConfigureInterface.getDeviceInformationByGwFail("获取设备信息失败");
                    }
                    if (floorControlInterface != null) {
                        floorControlInterface.getDeviceInformationByGwFail("获取指定设备信息失败");
                    }
                    ToastUtils.showShort(context, "获取指定设备信息失败");
                }
            }

            @Override
            public void sendFail() {
                if (threeRoutesSwitchInterface != null) {
                    threeRoutesSwitchInterface.getDeviceInformationByGwFail();
                }
            }
        });
    }

    /**
     * The common success fan-out, used by both the gateway query and the web query. The virtual
     * device view is reached through getDeviceInformation instead of a ...Success method.
     */
    private void interfaceGetDeviceInfSuccess(DeviceInformResultByGw data) {
        if (avControlInterface != null) {
            avControlInterface.getDeviceInformationByGwSuccess(data);
        }
        if (hostControlInterface != null) {
            hostControlInterface.getDeviceInformationByGwSuccess(data);
        }
        if (threeRoutesSwitchInterface != null) {
            threeRoutesSwitchInterface.getDeviceInformationByGwSuccess(data);
        }
        if (floorControlInterface != null) {
            floorControlInterface.getDeviceInformationByGwSuccess(data);
        }
        if (virtualDeviceInterface != null) {
            virtualDeviceInterface.getDeviceInformation(data);
        }
    }

    private void interfaceGetDeviceInfFail(DeviceInformResultByGw deviceInformationResult) {
        if (avControlInterface != null) {
            avControlInterface.getDeviceInformationByGwSuccess(deviceInformationResult);
        }
        if (hostControlInterface != null) {
            hostControlInterface.getDeviceInformationByGwSuccess(deviceInformationResult);
        }
        if (threeRoutesSwitchInterface != null) {
            threeRoutesSwitchInterface.getDeviceInformationByGwSuccess(deviceInformationResult);
        }
        if (floorControlInterface != null) {
            floorControlInterface.getDeviceInformationByGwSuccess(deviceInformationResult);
        }
        if (virtualDeviceInterface != null) {
            virtualDeviceInterface.getDeviceInformation(deviceInformationResult);
        }
    }

    /**
     * Reads one device from the web service by numeric id, sent as form field "id". String.valueOf
     * on a null Long yields the text "null".
     */
    public void getDeviceInformationByWeb(Long did) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(did));
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelETDeviceCallBack() {

            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> data) {
                if (data.isProcessResult()) {
                    // An offline status stops normal handling. Only the AV view and the configure
                    // view receive the offline message; the host, floor, three-route and virtual
                    // views receive nothing.
                    if ("offline".equals(data.getResultMap().getContent().getStatus())) {
                        if (avControlInterface != null) {
                            avControlInterface.getDeviceInformationByGwFail("设备不在线");
                        }
                        if (threeRoutesSwitchConfigureInterface != null) {
                            threeRoutesSwitchConfigureInterface.getDeviceInformationByGwFail("设备不在线");
                        }
                    } else {//执行正常操作
                        // The web ETDevice is converted by DeviceInformUtils.ToGwInform into the
                        // gateway result shape, so one fan-out serves both sources. The configure
                        // view also receives the child switch list.
                        interfaceGetDeviceInfSuccess(DeviceInformUtils.ToGwInform(data.getResultMap().getContent()));
                        if (threeRoutesSwitchConfigureInterface != null) {
                            threeRoutesSwitchConfigureInterface.getDeviceInformationByDidSuccess(data.getResultMap().getContent().getChildSwitchs());
                        }
                    }
                } else {
                    // When processResult is false, the same two views are given an empty failure
                    // message.
                    if (avControlInterface != null) {
                        avControlInterface.getDeviceInformationByGwFail("");
                    }
                    if (threeRoutesSwitchConfigureInterface != null) {
                        threeRoutesSwitchConfigureInterface.getDeviceInformationByGwFail("");
                    }
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Serialises the whole switch list with Gson into the single form field deviceDetails, so the
     * server receives one JSON array string.
     */
    public void setUpdateSwitch(List<Switch> list) {
        Gson gson = new Gson();
        String content = gson.toJson(list);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceDetails", content);
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_update_switch)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    // The event is tagged "ThreeRoutesSwitchConfigure", so subscribers can tell
                    // this success apart from other EventBusString posts. The toast uses the
                    // application context, not the presenter's context.
                    EventBus.getDefault().post(new EventBusString(true, "配置成功", "ThreeRoutesSwitchConfigure"));
                    ToastUtils.showShort(ETApplication.getInstance().getApplicationContext(), "配置成功");
                } else {
                    // The server's error text is shown through the shared toast handler, and no
                    // event is posted.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, etResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Builds the set URL from api_url_set with the query keys deviceId, typeId and status. status
     * is final so the callback can echo it back to the views.
     */
    public void setSwitchByGw(Long did, String typeId, final String deviceId,
                              final String status) {
        String realUrl = ETConstant.api_url_set;
        realUrl += "?deviceId=" + typeId;
        realUrl += "&typeId=" + deviceId;
        realUrl += "&status=" + status;
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(realUrl)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                // The outcome depends only on the container's result flag; the returned device
                // data is not read here.
                doSetSwitchInterface(deviceInformResultByGwContainer.isResult(), status);
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Sends a switch outcome to every registered view. On true, each view gets the requested
     * status echoed back, setDeviceStatus(true) is called and a success toast appears. On false,
     * views receive the literal "fail" in place of a status, so implementers must tell it apart
     * from real status values. The host view is not notified on false.
     */
    public void doSetSwitchInterface(Boolean result, String status) {
        if (result) {
            if (avControlInterface != null) {
                avControlInterface.setSwitchSuccess(status);
            }
            if (hostControlInterface != null) {
                hostControlInterface.setSwitchSuccess(status);
            }
            if (setDeviceStatusInterface != null) {
                setDeviceStatusInterface.setDeviceStatus(true);
            }
            if (floorControlInterface != null) {
                floorControlInterface.setSwitchSuccess(status);
            }
            if (virtualDeviceInterface != null) {
                virtualDeviceInterface.setDeviceStatusSuccess(status);
            }
            ToastUtils.showShort(context, "设置成功");
        } else {
            if (setDeviceStatusInterface != null) {
                setDeviceStatusInterface.setDeviceStatus(false);
            }
            if (virtualDeviceInterface != null) {
                virtualDeviceInterface.setDeviceStatusSuccess("fail");
            }
            if (avControlInterface != null) {
                avControlInterface.setSwitchSuccess("fail");
            }
            if (floorControlInterface != null) {
                floorControlInterface.setSwitchSuccess("fail");
            }
            ToastUtils.showShort(context, "设置不成功");
        }
    }

    /**
     * Appends the temperature by string concatenation of a double, so 26.5 gives
     * "&targetTemp=26.5" and 26 gives "&targetTemp=26.0".
     */
    public void setTargetTemp(Long did, String typeId, final String deviceId,
                              final double targetTemp) {
        String realUrl = ETConstant.api_url_set;
        realUrl += "?deviceId=" + typeId;
        realUrl += "&typeId=" + deviceId;
        realUrl += "&targetTemp=" + targetTemp;
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(realUrl)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                // Proceeds only when the container and its data list are non-null. An empty list
                // passes null, which doSetTargetTempInterface then treats as failure.
                if (deviceInformResultByGwContainer != null && deviceInformResultByGwContainer.getData() != null) {
                    doSetTargetTempInterface(deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null, deviceInformResultByGwContainer.getData().isEmpty() ? null : deviceInformResultByGwContainer.getData().get(0));
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Success needs both a true result and a non-null device entry. Otherwise only a generic toast
     * is shown, and no view receives a failure callback.
     */
    public void doSetTargetTempInterface(Boolean result, DeviceInformResultByGw deviceInformResultByGw) {
        if (deviceInformResultByGw != null && result) {
            if (avControlInterface != null) {
                avControlInterface.setTargetTempSuccess(deviceInformResultByGw);
            }
            if (hostControlInterface != null) {
                hostControlInterface.setTargetTempSuccess(deviceInformResultByGw);
            }
            if (floorControlInterface != null) {
                floorControlInterface.setTargetTempSuccess(deviceInformResultByGw);
            }
        } else {
            ToastUtils.showShort(context, "网络不给力");
        }
    }

    /**
     * Uses the same URL scheme as setTargetTemp, with the key targetWaterTemp, and only the host
     * view receives the first returned entry.
     */
    public void setTargetWaterTemp(Long id, String typeId, final String deviceId, double targetTemp) {
        String realUrl = ETConstant.api_url_set;
        realUrl += "?deviceId=" + typeId;
        realUrl += "&typeId=" + deviceId;
        realUrl += "&targetWaterTemp=" + targetTemp;
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(realUrl)
                .setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                    hostControlInterface.setTargetWaterTempSuccess(deviceInformResultByGwContainer.getData().get(0));
                } else {
                    // This gateway path passes the container's error code to the handler, whereas
                    // the web paths pass errorMsg.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Posts hostId and fanInHostDetails to the air-conditioning group endpoint. fanInHostDetails
     * is sent as given, so the caller supplies it already serialised.
     */
    public void setGroupData(Long did, String fanInHostDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hostId", String.valueOf(did));
        params.put("fanInHostDetails", fanInHostDetails);
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateAirConGroup)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    ToastUtils.showShort(context, "成功更新风机组");
                    // Posts an event tagged "setGroupData" with an empty message after the success
                    // toast.
                    EventBus.getDefault().post(new EventBusString(true, "", "setGroupData"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, etResultMapModel.getErrorMsg());
                }
            }

            // Transport failures produce no callback, toast or event here.
            @Override
            public void sendFail() {

            }
        });
    }
}
