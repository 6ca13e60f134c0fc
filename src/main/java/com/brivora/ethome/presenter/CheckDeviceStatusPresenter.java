/*
 * Queries device state over HTTP, either through a gateway endpoint (GET with deviceId and typeId)
 * or a web endpoint (POST with id), and reports the outcome to the UI. Device details for an
 * online device go to the CheckDeviceForDetail view through getDeviceForDetailSuccess. Offline,
 * error and network-failure outcomes are posted as EventBus events tagged "checkDevice",
 * "checkWifiDeviceIsOnline", "checkWifiDevicePwd", "getWorkTime" or "checkGbMusic", or are shown
 * as toasts. The two curtain queries also write channel records into the local store through
 * DeviceDaoHelper, and the gateway curtain query calls itself a second time to fetch the second
 * channel.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.CheckDeviceForDetail;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 对设备进行查询操作
 */
public class CheckDeviceStatusPresenter {

    /**
     * One loading dialog, built from the constructor's context, shared by every request that
     * passes it to setProgressDialog.
     */
    private DialogLoad progressDialog;
    /**
     * Receives details of online devices; it is assigned only when the context passed in
     * implements CheckDeviceForDetail, so the detail-success paths need such a context.
     */
    private CheckDeviceForDetail checkDeviceForDetail;
    private Context context;

    public CheckDeviceStatusPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        // The context doubles as the result view, which lets an activity that implements the
        // interface get callbacks without separate registration.
        if(context instanceof  CheckDeviceForDetail){
            checkDeviceForDetail = (CheckDeviceForDetail)context;
        }
    }

    /**
     * 查询窗帘详情
     * @param touchDeviceId
     * @param defaultDtId
     */
    public void checkCurtainByGw(final Long touchDeviceId,String defaultDtId,String tyId,final boolean execute){
        // defaultDtId holds '&'-separated ids: the first pass (execute true) queries dids[0] with
        // the dialog shown, the second pass (execute false) queries dids[1] with no dialog. For
        // "a&b" the calls run with deviceId a, then b.
        String[] dids = defaultDtId.split("&");
        ((GetRequest)(ETHttpUtils.get(ETConstant.api_url_get_connectedDeviceId + "?deviceId=" +
                (execute ? dids[0] : dids[1]) + "&typeId=" + tyId)
                .setProgressDialog(execute ? progressDialog : null))).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer container) {
                // result false, or true with no data, ends the chain with an error event, so the
                // second pass runs only after the first returned an online entry.
                if(container.isResult()){
                    // Only the first element of data is read, so data is used only when it holds
                    // at least one entry.
                    if(container.getData() != null && !container.getData().isEmpty()){
                        //请求设备信息结果返回成功 ，开始判断设备是否在线
                        if("offline".equals(container.getData().get(0).getStatus())){
                            //提示用户设备不在线
                            EventBus.getDefault().post(new EventBusSwitch(false,"设备不在线","checkDevice"));
                        }else{
                            // Both passes use only the first returned entry, for status, set value
                            // and type.
                            DeviceInformResultByGw info = container.getData().get(0);
                            if(execute){
                                //第一次执行，双轨处理先处理第一路
                                Device toSaveDefault = DeviceDaoHelper.getInstance(context).getDataById(touchDeviceId);
                                toSaveDefault.setDeviceStatus(info.getStatus());
                                toSaveDefault.setSetValue(info.getSetValue());
                                toSaveDefault.setDefaultDeviceTypeId(info.getTypeId());
                                toSaveDefault.setTypeId(info.getTypeId());
                                // The first channel is saved before the recursive call with
                                // execute false issues the second-channel query.
                                DeviceDaoHelper.getInstance(context).addData(toSaveDefault);
                                //继续执行第二路的查询
                                checkCurtainByGw(touchDeviceId,defaultDtId,tyId,false);
                            }else{
                                //第二路查询结束
                                Device toSave = DeviceDaoHelper.getInstance(context).getDataById(touchDeviceId);
                                Device another = new Device();
                                // The stored deviceId is split on '&' and read at three positions:
                                // index 1 becomes the second channel's deviceId and index 2,
                                // parsed as a long, its local id. For "a&b&17" the new record gets
                                // id 17 and deviceId "b".
                                String[] ds = toSave.getDeviceId().split("&");
                                another.setId(Long.parseLong((ds)[2]));
                                another.setDeviceId(ds[1]);
                                // The second channel is linked to the touch device as its parent
                                // switch and named after it with "1" appended, so "Curtain"
                                // becomes "Curtain1".
                                another.setParentSwitchId(touchDeviceId);
                                another.setVirtualDeviceTypeId(null);
                                another.setDefaultDeviceTypeId(info.getTypeId());
                                another.setTypeId(info.getTypeId());
                                another.setDeviceName(toSave.getDeviceName() + "1");
                                another.setDeviceStatus(info.getStatus());
                                another.setSetValue(info.getSetValue());
                                // The view is notified only here, after both channel records are
                                // stored, and it receives the second channel's data.
                                DeviceDaoHelper.getInstance(context).addData(another);
                                //从定向回调将设备在线信息返回给控制方并结束
                                checkDeviceForDetail.getDeviceForDetailSuccess(container.getData().get(0));
                            }
                        }
                    }else{
                        // A successful result with null or empty data is reported like a failed
                        // result, using the container's error code.
                        ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,container.getErrorCode(),"checkDevice"));
                    }
                }else{
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,container.getErrorCode(),"checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                // Network failure goes through the same error handler as the failed-result
                // branches, with a fixed message.
                ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,"网络不给力","checkDevice"));
            }
        });
    }


    /**
     * 网络检查窗帘详情
     * @param touchDeviceID
     */
    public void checkCurtainByWeb(final Long touchDeviceID){
        Map<String,String> requestTempt = new HashMap<>();
        // The web lookup is keyed by the local record id, not by the gateway deviceId.
        requestTempt.put("id", String.valueOf(touchDeviceID));
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(requestTempt)  //post请求，请求参数的加载
                .setProgressDialog(progressDialog))).execute(new ModelListETDeviceCallBack() {
            @Override//设备数据获取成功回调
            public void sendSuccess(ETResultMapModel<List<ETDevice>> baseDataModel) {
                if (baseDataModel.isProcessResult()) {
                    // One POST returns every channel of the curtain as a list.
                    List<ETDevice> deviceList = baseDataModel.getResultMap().getContent();
                    //判断设备是否在线，如果设备在线则进入设备详情，不在线则直接给出提示
                    for(ETDevice d : deviceList){
                        // Any offline entry aborts the whole check before anything is saved, so a
                        // partly offline curtain stores no data.
                        if("offline".equals(d.getStatus())){
                            EventBus.getDefault().post(new EventBusSwitch(false,"设备不在线","checkDevice"));
                            return;
                        }
                    }
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(touchDeviceID);
                    LogUtils.logD("双轨ids " + device.getDeviceId());
                    // The entry whose id equals the local record's id updates that record in
                    // place; every other entry is converted by DeviceInformUtils into a new Device
                    // and saved.
                    for(ETDevice d : baseDataModel.getResultMap().getContent()){
                        if(d.getId().equals(device.getId())){
                            //虚拟设备id，更改默认通道并保存
                            device.setDeviceStatus(d.getStatus());
                            device.setSetValue(d.getSetValue());
                            DeviceDaoHelper.getInstance(context).addData(device);
                        }else{//处理另外一个通道，生成对应的设备并保存
                            DeviceDaoHelper.getInstance(context).addData(DeviceInformUtils.ETDeviceToDevice(d));
                        }
                    }
                    // The view receives the first list entry converted to the gateway result type,
                    // so both curtain paths hand the same type to getDeviceForDetailSuccess.
                    checkDeviceForDetail.getDeviceForDetailSuccess(DeviceInformUtils.ToGwInform(deviceList.get(0)));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,baseDataModel.getErrorMsg(),"checkDevice"));
                }
            }

            @Override//设备数据获取失败回调
            public void sendFail() {
                // Unlike the gateway version, network failure here is posted straight to EventBus
                // rather than through handleErrorMessageByEventBusSwitch.
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力","checkDevice"));
            }
        });
    }


    /**
     * 查询设备状态（网关版本）
     * @param deviceId
     * @param typeId
     */
    public void checkDeviceByGw(String deviceId , String typeId,String fanGroupId){
        // fanGroupId is appended only when non-null, so the base URL carries just deviceId and
        // typeId.
        String url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        if(fanGroupId != null){
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + fanGroupId;
        }
        ((GetRequest)(ETHttpUtils.get(url).setProgressDialog(progressDialog))).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer container) {
                if(container.isResult()){
                    // Only the first element of data is examined; an empty or null list is
                    // reported as an error with the container's error code.
                    if(container.getData() != null && !container.getData().isEmpty()){
                        //请求设备信息结果返回成功 ，开始判断设备是否在线
                        if("offline".equals(container.getData().get(0).getStatus())){
                            //提示用户设备不在线
                            EventBus.getDefault().post(new EventBusSwitch(false,"设备不在线","checkDevice"));
                        }else{
                            //从定向回调将设备在线信息返回给控制方
                            checkDeviceForDetail.getDeviceForDetailSuccess(container.getData().get(0));
                        }
                    }else{
                        ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,container.getErrorCode(),"checkDevice"));
                    }
                }else{
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,container.getErrorCode(),"checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,"网络不给力","checkDevice"));
            }
        });

    }


    /**
     * Wifi设备是否在线
     *
     * @param deviceId
     */
    public void checkWifiDeviceIsOnline(String deviceId) {
        // A failed request shows no toast because dimissFailToast is applied; outcomes arrive only
        // through the EventBus events below.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_isonline).setParams(params).setProgressDialog(progressDialog))).dimissFailToast()
                .execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> baseDataModel) {
                if (baseDataModel.isProcessResult()) {
                    ETDevice etDevice = baseDataModel.getResultMap().getContent();
                    //总是传true
                    EventBus.getDefault().post(new EventBusString(true, etDevice != null ? etDevice.getSetedpwd() : "", "checkWifiDeviceIsOnline"));
                } else {
                    EventBus.getDefault().post(new EventBusString(false, baseDataModel.getErrorMsg(), "checkWifiDeviceIsOnline"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", "checkWifiDeviceIsOnline"));
            }
        });
    }


    /**
     * Wifi设备是否在线及是否设置密码
     *
     * @param deviceId
     */
    public void checkWifiNewDeviceIsOnline(String deviceId,String deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("deviceType",deviceType);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_online).setParams(params).setProgressDialog(progressDialog))).dimissFailToast()
                .execute(new MyCallBack() {
                    @Override
                    public void sendSuccess(ResponseBean baseDataModel) {
                        // resultMap is a raw JSON string here, parsed with fastjson and read from
                        // its "content" object.
                        if (baseDataModel.processResult) {
                            //先拿到返回值得json对象
                            JSONObject content = JSON.parseObject(baseDataModel.resultMap).getJSONObject("content");
                            // When "online" is false, a failure event reports the device as offline.
                            if (content.getBoolean("online")) {
                                // The password flag travels as the text "true" or "false" in the
                                // message slot, with the success flag true in both cases.
                                if(content.getBoolean("pwd")){
                                    EventBus.getDefault().post(new EventBusString(true,"true", "checkWifiDeviceIsOnline"));
                                }
                                else{
                                    EventBus.getDefault().post(new EventBusString(true,"false", "checkWifiDeviceIsOnline"));
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusString(false, "设备不在线", "checkWifiDeviceIsOnline"));
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusString(false, baseDataModel.errMsg, "checkWifiDeviceIsOnline"));
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }



    /**
     * 校验wifi设备密码
     * @param deviceId
     */
    public void checkWifiDevicePwd(String deviceId,String password){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",deviceId);
        // The password is encoded with Base64Utils.enCodePassword before it is placed in the
        // request.
        params.put("password", Base64Utils.enCodePassword(password));
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_checkpwd).setParams(params).setProgressDialog(progressDialog))).execute(new ModelStringCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<String> baseDataModel) {
                // Only the server's success flag is reported; the message is null whatever the
                // result.
                EventBus.getDefault().post(new EventBusString(baseDataModel.isProcessResult(),null,"checkWifiDevicePwd"));
            }

            @Override
            public void sendFail() {

            }
        });
    }


    /**
     * 查询设备状态（网络版本）
     * @param deviceId
     */
    public void checkDeviceByWeb(final Long deviceId){
        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params).setProgressDialog(progressDialog))).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> baseDataModel) {
                if(baseDataModel.isProcessResult()){
                    //请求设备信息结果返回成功 ，开始判断设备是否在线
                    if("offline".equals(baseDataModel.getResultMap().getContent().getStatus())){
                        //提示用户设备不在线
                        EventBus.getDefault().post(new EventBusSwitch(false,"设备不在线","checkDevice"));
                    }else{
                        //从定向回调将设备在线信息返回给控制方
                        checkDeviceForDetail.getDeviceForDetailSuccess(DeviceInformUtils.ToGwInform(baseDataModel.getResultMap().getContent()));
                    }
                }else{
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,baseDataModel.getErrorMsg(),"checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力","checkDevice"));
            }
        });
    }



    /**
     * 查询设备工作时长
     * @param deviceId
     */
    public void getWorrkTime(final String deviceId){
        Map<String,String> params = new HashMap<>();
        // deviceId is already a String, so String.valueOf leaves it unchanged, or gives "null" for
        // a null id.
        params.put("deviceId",String.valueOf(deviceId));
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_device_get_worktime).setParams(params))).execute(new ModelStringCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<String> baseDataModel) {
                if(baseDataModel.isProcessResult()){
                    // The content string is posted under "getWorkTime" only when processResult is
                    // true; a failed result posts nothing.
                    EventBus.getDefault().post(new EventBusString(true,baseDataModel.getResultMap().getContent(),"getWorkTime"));
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }


    /**
     * 检查背景音乐状态（网关版本）
     * @param device
     */
    public void getMusicStatusByGw(final Device device){
        // The gateway id is sent along with deviceId and typeId as query parameters.
        String gwId = device.getGwId();
        ((GetRequest)(ETHttpUtils.get(ETConstant.api_url_get_bg_music_infos + "?deviceId=" + device.getDeviceId() + "&typeId=" + device.getTypeId() + "&gwId=" + gwId).setProgressDialog(progressDialog))).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer container) {
                // A null container or a null data list is treated like a failed result.
                if(container !=null &&container.isResult() && container.getData() != null){
                    // Offline is reported by toast rather than an event, and only the online case
                    // posts "checkGbMusic" for subscribers to continue.
                    if("offline".equals(container.getData().get(0).getStatus())){
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context,"设备不在线");
                    }else{
                        EventBus.getDefault().post(new EventBusString(true,"checkGbMusic"));
                    }
                }else{
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,"查询设备失败");
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }



    /**
     * 检查背景音乐状态（网络版本）
     * @param device
     */
    public void getMusicStatusByWeb(final Device device){
        Map<String,String> params = new HashMap<>();
        // The web variant looks the device up by its local id rather than by deviceId and typeId.
        params.put("id",String.valueOf(device.getId()));
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params).setProgressDialog(progressDialog))).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> baseDataModel) {
                if(baseDataModel.isProcessResult()){
                    // This local variable shadows the method's device parameter; from here on it
                    // refers to the server's record.
                    ETDevice device = baseDataModel.getResultMap().getContent();
                    // Null content is reported with the same toast as a failed gateway query.
                    if(device !=null){
                        if("offline".equals(device.getStatus())){
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,"设备不在线");
                        }else{
                            EventBus.getDefault().post(new EventBusString(true,"checkGbMusic"));
                        }
                    }else{
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context,"查询设备失败");
                    }
                }else{
                    // A failed result shows the server's error message as a toast.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,baseDataModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });

    }




}
