/*
 * Links the room-detail screen with the server API, gateway-side queries and the local Device
 * store. Each public method sends one request and reports the outcome only through EventBus events
 * keyed by strings such as getDeviceDetail, checkDevice or checkGbMusic, or through a toast; none
 * returns a value. Where a method saves results locally, the local writes happen before the
 * success event is posted, so subscribers that reread the store see the new rows. Requests that
 * show progress all use the one loading dialog made in the constructor. The gateway curtain query
 * chains two requests, starting the second from the first request's callback.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusDeviceInfo;
import com.brivora.ethome.domain.EventBusListDevices;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-request state, so several requests can run at once; their events tell apart only by
 * key string and event type.
 */
public class RoomDetailNewPresenter {
    /**
     * Used for the loading dialog, the DAO singletons and toasts, so it has to stay valid until
     * every pending callback has run.
     */
    private Context context;
    private DeviceDaoHelper deviceDaoHelper;
    /**
     * Shared by every request that shows progress; checkCurtainByGw's second step and
     * getRoomDevice with isShow false pass null instead, so no dialog appears for them.
     */
    private DialogLoad progressDialog;

    public RoomDetailNewPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
    }

    /**
     * Posts the same success event on both branches and passes no device list, so subscribers must
     * load the room's devices from the local store themselves.
     */
    public void selectDevicesByRoomId(Long roomId) {
        List<Device> devices = deviceDaoHelper.getDeviceByRoomId(roomId);
        // Reads only the local database. An empty result shows the room empty: posted as a failure,
        // the room screen would ask for the local data again without end.
        if (ListUtils.isEmpty(devices)){
            EventBus.getDefault().post(new EventBusString(true,null,"getDeviceDetail"));
        }else {
            EventBus.getDefault().post(new EventBusString(true,null,"getDeviceDetail"));
        }
    }

    /**
     * The room id is sent as its decimal string; on success, subscribers receive the name the
     * server returns, which may differ from the roomName argument.
     */
    public void changeRoomName(Long roomId, String roomName) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId + "");
        params.put("roomName", roomName);
        ETHttpUtils.commonPost(ETConstant.api_url_room_rename)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel stringETResultModel) {
                        if (stringETResultModel.isProcessResult()) {
                            Object content = stringETResultModel.getResultMap().getContent();
                            // The content arrives as an untyped Object, so it is serialized back
                            // to JSON text and parsed again to read its roomName field.
                            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(content));
                            String content2 = jsonObject.getString("roomName");
                            EventBus.getDefault().post(new EventBusString(true, content2, "roomName"));
                        } else {
                            ToastUtils.showShort(context, ETStrUtils.changeErrorCodeToString(stringETResultModel.getErrorMsg()));
                        }

                    }

                    // A network failure posts no event, so a subscriber waiting on roomName hears
                    // nothing back.
                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Replaces the local rows for the room with the server's list, registers any missing remote
     * controllers with the gateway kit, then posts getDeviceDetail. isShow decides only whether
     * the loading dialog appears.
     */
    public void getRoomDevice(final Long roomId, Boolean isShow) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        PostRequest<ETResultMapModel<List<ETDevice>>> getMenuControlRequest = ETHttpUtils.commonPost(ETConstant.api_url_getAllDeviceInRoom).setProgressDialog(isShow ? progressDialog : null);
        // The default failure toast is turned off here because failures are reported through a
        // getDeviceDetail event instead.
        getMenuControlRequest.setParams(params).dimissFailToast().execute(new ModelListETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDevice>> stringETResultModel) {
                if (stringETResultModel.isProcessResult()) {
                    //删除本地数据
                    deviceDaoHelper.deleteDevicesByRoomId(roomId);
                    final List<ETDevice> content = stringETResultModel.getResultMap().getContent();
                    //查找网关是否有新的遥控器
                    for (ETDevice etDevice : content) {
                        // Remote controllers whose match status is "error" are skipped and are
                        // never added to the kit.
                        if (ETUtils.isRemoter(etDevice)&&!"error".equals(etDevice.getMatchStatus())) {
                            boolean added = false;
                            // Checks every handle the kit already knows. Example: a remoter with
                            // deviceId "123" counts as added when some handle's serial number,
                            // turned into a string, is "123"; if none is, it gets registered
                            // below.
                            for (int devHandle : ETApplication.getKit().getAllDevHandles()) {
                                if (etDevice.getDeviceId().equals(ETApplication.getKit().getSn(devHandle) + ""))
                                    added = true;
                            }
                            if (!added) {
                                String deviceId = etDevice.getDeviceId();
                                String devicePassword = etDevice.getDevicePassword();
                                // The stored password is decoded with Base64Utils before it goes
                                // to the kit; the value addDev returns is only logged.
                                int newSn = ETApplication.getKit().addDev(deviceId, Base64Utils.deCodePassword(devicePassword));
                                LogUtils.logD("新增加了一个遥控器" + newSn);
                            }
                        }
                    }
                    // Runs after the kit loop, so the new local rows are written whether or not
                    // any kit registration happened.
                    deviceDaoHelper.addAllData(addResultDeviceToLocal(content));
                    EventBus.getDefault().post(new EventBusString(true, null, "getDeviceDetail"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBus(context, new EventBusString(false, stringETResultModel.getErrorMsg(), "getDeviceDetail"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, null, "getDeviceDetail"));
            }

        });
    }

    /**
     * did must parse as a long; it is used as the local record id and as the parentSwitchId of
     * child rows, so both the device and its children leave the store.
     */
    public void deleteDeviceByDid(final String did) {
        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        PostRequest<ETResultMapModel<String>> deleteImgStringCallBackPostRequest = ETHttpUtils.commonPost(ETConstant.api_url_delete_device).setProgressDialog(progressDialog);
        deleteImgStringCallBackPostRequest.setParams(params).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel stringETResultModel) {
                if (stringETResultModel.isProcessResult()) {
                    DeviceDaoHelper.getInstance(context).deleteData(Long.valueOf(did));
                    // Removes the child rows that point to the deleted device; without this they
                    // would stay in the store with no parent.
                    DeviceDaoHelper.getInstance(context).deleteDevicesByParentSwitchId(Long.parseLong(did));
                    EventBus.getDefault().post(new EventBusString(true, "", "deleteDevice_room"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, stringETResultModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }

        });
    }

    /**
     * Converts the list one-to-one in the same order; an empty input gives an empty list.
     */
    private List<Device> addResultDeviceToLocal(List<ETDevice> deviceList) {
        List<Device> devices = new ArrayList<>();
        for (ETDevice device : deviceList) {
            devices.add(DeviceInformUtils.ETDeviceToDevice(device));
        }
        return devices;
    }

    /**
     * Every outcome posts an EventBusListDevices with code 505: success carries the fan group's
     * child devices, while offline, error and network failure carry false and null. Offline and
     * server errors also show a toast.
     */
    public void getFanGroupByWeb(String parentId) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        PostRequest<ETResultMapModel<ETDevice>> getDeviceInfoPostRequest = ETHttpUtils.commonPost(ETConstant.api_url_getFanGroup).setProgressDialog(progressDialog);
        getDeviceInfoPostRequest.setParams(params).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> fanGroupResultMapModel) {
                if (fanGroupResultMapModel.isProcessResult()) {
                    // An offline group sends no children even though the request itself succeeded.
                    if ("offline".equals(fanGroupResultMapModel.getResultMap().getContent().getStatus())) {
                        EventBus.getDefault().post(new EventBusListDevices<ETDevice>(false, 505, null));
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                    } else {
                        List<ETDevice> devices = fanGroupResultMapModel.getResultMap().getContent().getChildDevices();
                        EventBus.getDefault().post(new EventBusListDevices<ETDevice>(true, 505, devices));
                    }
                } else {
                    EventBus.getDefault().post(new EventBusListDevices<ETDevice>(false, 505, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, fanGroupResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusListDevices<ETDevice>(false, 505, null));
            }
        });
    }

    /**
     * Asks about the device through the gateway endpoint, using its deviceId, typeId and gwId as
     * query values. Only the first entry of the returned data is checked.
     */
    public void getMusicStatusByGw(Device device) {
        String gwId = device.getGwId();
        ETHttpUtils.get(ETConstant.api_url_get_bg_music_infos + "?deviceId=" + device.getDeviceId() + "&typeId=" + device.getTypeId() + "&gwId=" + gwId)
                .setProgressDialog(progressDialog).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwAllInforResultMapModel) {
                // A null container, a false result or missing data all lead to the same
                // lookup-failed toast and no event.
                if (deviceInformResultByGwAllInforResultMapModel != null && deviceInformResultByGwAllInforResultMapModel.isResult() && deviceInformResultByGwAllInforResultMapModel.getData() != null) {
                    if ("offline".equals(deviceInformResultByGwAllInforResultMapModel.getData().get(0).getStatus())) {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                    } else {
                        // The checkGbMusic event carries no device data; the web variant below
                        // sends the device object with it.
                        EventBus.getDefault().post(new EventBusString(true, null, "checkGbMusic"));
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                }
            }

            // A network failure here shows nothing and posts nothing.
            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * Looks the device up by its local id on the server. Unlike the gateway version, success posts
     * an EventBusDeviceInfo holding the fetched ETDevice.
     */
    public void getMusicStatusByWeb(final Device device) {
        Map<String, String> params = new HashMap<>();
        params.put("id", device.getId() + "");
        PostRequest<ETResultMapModel<ETDevice>> getDeviceInfoPostRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setProgressDialog(progressDialog);
        getDeviceInfoPostRequest.setParams(params).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> deviceInformResultMapModel) {
                if (deviceInformResultMapModel.isProcessResult()) {
                    ETDevice data = deviceInformResultMapModel.getResultMap().getContent();
                    if (data != null) {
                        if ("offline".equals(data.getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            EventBus.getDefault().post(new EventBusDeviceInfo<ETDevice>(true, "checkGbMusic", data));
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * 通过网关获取窗帘信息
     *
     * @param deviceDId
     * @param deviceDeviceId
     * @param deviceDTypeId
     */
    public void checkCurtainByGw(Long deviceDId, String deviceDeviceId, String deviceDTypeId, boolean isParent) {
        // deviceDeviceId is an '&'-joined string. The parent step reads part 0 and the child step
        // part 1, and the child step also reads part 2 of the stored parent's deviceId as the
        // child's id, so at least three parts are expected. Example: "A&B&42" queries A, then B,
        // and saves child id 42 with deviceId B.
        String realDeviceId = "";
        String[] split = deviceDeviceId.split("&");
        realDeviceId = isParent ? split[0] : split[1];
        GetRequest<ETResultMapModel<DeviceInformResultByGwContainer>> connectedDeviceId = ETHttpUtils.get(ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + realDeviceId + "&typeId=" + deviceDTypeId)
                .setProgressDialog(isParent ? progressDialog : null);
        connectedDeviceId.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultMapModel) {
                if (deviceInformResultMapModel.isResult()) {
                    if (deviceInformResultMapModel.getData() != null) {
                        //断开就通知设备不在线
                        if ("offline".equals(deviceInformResultMapModel.getData().get(0).getStatus())) {
                            // Returns before any store write or second request, so an offline
                            // parent never starts the child step.
                            EventBus.getDefault().post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                            return;
                        }
                        if (isParent) {
                            //父母直接更新调整子界面
                            DeviceInformResultByGw data = deviceInformResultMapModel.getData().get(0);
                            // Loads the stored parent and overwrites only status, set value and
                            // both type ids; its other fields stay as they are when it is saved
                            // again.
                            Device parentDevice = DeviceDaoHelper.getInstance(context).getDataById(deviceDId);
                            parentDevice.setDeviceStatus(data.getStatus());
                            parentDevice.setSetValue(data.getSetValue());
                            parentDevice.setDefaultDeviceTypeId(data.getTypeId());
                            parentDevice.setTypeId(data.getTypeId());
                            DeviceDaoHelper.getInstance(context).addData(parentDevice);
                            // Starts the child step with the same arguments but isParent false;
                            // the final 505 event is posted only after that second request
                            // succeeds.
                            checkCurtainByGw(deviceDId, deviceDeviceId, deviceDTypeId, false);
                        } else {
                            //跟新子界面
                            DeviceInformResultByGw data = deviceInformResultMapModel.getData().get(0);
                            Device parentDevice = DeviceDaoHelper.getInstance(context).getDataById(deviceDId);
                            // The child row is built fresh each time instead of being loaded, so
                            // fields not set here do not come from an earlier saved child; its
                            // name is the parent's name with "1" added.
                            Device childDevice = new Device();
                            childDevice.setId(Long.parseLong(parentDevice.getDeviceId().split("&")[2]));
                            childDevice.setDeviceId(parentDevice.getDeviceId().split("&")[1]);
                            childDevice.setParentSwitchId(deviceDId);
                            childDevice.setVirtualDeviceTypeId(null);
                            childDevice.setDefaultDeviceTypeId(data.getTypeId());
                            childDevice.setTypeId(data.getTypeId());
                            childDevice.setDeviceName(parentDevice.getDeviceName() + "1");
                            childDevice.setDeviceStatus(data.getStatus());
                            childDevice.setSetValue(data.getSetValue());
                            DeviceDaoHelper.getInstance(context).addData(childDevice);
                            // Subscribers receive the child's gateway data, not the parent's.
                            EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 505, deviceInformResultMapModel.getData().get(0)));
                        }
                    } else {
                        // A null data list counts as a failure and is reported with the response's
                        // error code under checkDevice.
                        ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultMapModel.getErrorCode(), "checkDevice"));
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultMapModel.getErrorCode(), "checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, "网络不给力", "checkDevice"));
            }
        });
    }

    /**
     * 通过ids查询窗帘信息
     *
     * @param deviceDId
     */
    public void checkCurtainByWeb(Long deviceDId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceDId));
        PostRequest<ETResultMapModel<List<ETDevice>>> getDeviceInfoPostRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setProgressDialog(progressDialog);
        getDeviceInfoPostRequest.setParams(params).execute(new ModelListETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDevice>> deviceInformResultByWebAllInforResultMapModel) {
                if (deviceInformResultByWebAllInforResultMapModel.isProcessResult()) {
                    List<ETDevice> content = deviceInformResultByWebAllInforResultMapModel.getResultMap().getContent();
                    //同一个开关下
                    for (ETDevice etDevice : content) {
                        //断开就通知设备不在线
                        if ("offline".equals(etDevice.getStatus())) {
                            EventBus.getDefault().post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                            return;
                        }
                    }
                    Device deviceById = DeviceDaoHelper.getInstance(context).getDataById(deviceDId);
                    LogUtils.logD("双轨ids " + deviceById.getDeviceId());
                    // The record matching deviceDId is updated in place so its other local fields
                    // are kept; every other device is converted and saved whole, replacing any
                    // stored copy through addData.
                    for (ETDevice etDevice : deviceInformResultByWebAllInforResultMapModel.getResultMap().getContent()) {
                        if (etDevice.getId().equals(deviceById.getId())) {
                            deviceById.setDeviceStatus(etDevice.getStatus());
                            deviceById.setSetValue(etDevice.getSetValue());
                            DeviceDaoHelper.getInstance(context).addData(deviceById);
                        } else {
                            DeviceDaoHelper.getInstance(context).addData(DeviceInformUtils.ETDeviceToDevice(etDevice));
                        }
                    }
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 505, DeviceInformUtils.ToGwInform(content.get(0))));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultByWebAllInforResultMapModel.getErrorMsg(), "checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false, "网络不给力", "checkDevice"));
            }
        });
    }


    /**
     * A single-device check through the server. The offline and error outcomes match
     * checkDeviceByGw, so subscribers to checkDevice get the same event types from both sources.
     */
    public void checkDeviceByWeb(Long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        PostRequest<ETResultMapModel<ETDevice>> getDeviceInfoPostRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setProgressDialog(progressDialog);
        getDeviceInfoPostRequest.setParams(params).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> deviceInformResultByWebAllInforResultMapModel) {
                if (deviceInformResultByWebAllInforResultMapModel.isProcessResult()) {
                    if ("offline".equals(deviceInformResultByWebAllInforResultMapModel.getResultMap().getContent().getStatus())) {
                        EventBus.getDefault().post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                    } else {
                        // The server device is converted to the gateway format so that subscribers
                        // handle one payload type whichever path answered.
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 505, DeviceInformUtils.ToGwInform(deviceInformResultByWebAllInforResultMapModel.getResultMap().getContent())));
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultByWebAllInforResultMapModel.getErrorMsg(), "checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false, "网络不给力", "checkDevice"));
            }
        });
    }


    /**
     * Passing null for fanGroupId leaves that parameter out of the URL; any other value, including
     * an empty string, is added to the query.
     */
    public void checkDeviceByGw(String deviceId, String typeId, String fanGroupId) {
        String url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        if (fanGroupId != null) {
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + fanGroupId;
        }

        ETHttpUtils.get(url)
                .setProgressDialog(progressDialog)
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultMapModel) {
                        if (deviceInformResultMapModel.isResult()) {
                            if (deviceInformResultMapModel.getData() != null) {
                                //断开就通知设备不在线
                                if ("offline".equals(deviceInformResultMapModel.getData().get(0).getStatus())) {
                                    EventBus.getDefault().post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                                } else {
                                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 505, deviceInformResultMapModel.getData().get(0)));
                                }
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultMapModel.getErrorCode(), "checkDevice"));
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, deviceInformResultMapModel.getErrorCode(), "checkDevice"));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Network failures go through the same handler as server errors, with a
                        // fixed message in place of an error code.
                        ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, "网络不给力", "checkDevice"));
                    }
                });
    }

    /**
     * Calls the connected-device endpoint without query parameters. It posts getDeviceListByGw
     * only when the result flag is true and passes no data with it; a false result or a network
     * failure posts nothing.
     */
    public void getDeviceListByGw() {
        ETHttpUtils.get(ETConstant.api_url_get_connectedDeviceId).setProgressDialog(progressDialog).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultMapModel) {
                if (deviceInformResultMapModel.isResult()) {
                    EventBus.getDefault().post(new EventBusSwitch(true, null, "getDeviceListByGw"));
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }
}
