/*
 * Sends device setting changes (on/off status, device mode, or a "mode" detail) either to the
 * gateway GET endpoint or to the web POST endpoint, with one shared loading dialog shown during
 * each request. On success, each method loads the local Device by dId, sets the new field and
 * saves it before posting a result. The overloads that take only a value post an EventBusString
 * tagged with that value. The overloads that take a type post an EventBusSwitch tagged with the
 * type and then the plain string "end", on both success and failure. Web-side server errors go
 * through ETHttpUtils error handlers instead of being posted directly, while network failures post
 * "网络不给力".
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VirtualDeviceSwitchChangePresenter {

    private Context context;
    /**
     * A single DialogLoad, built in the constructor, is passed to every request this presenter
     * makes.
     */
    private DialogLoad progressDialog;
    public VirtualDeviceSwitchChangePresenter(Context context) {
        this.context=context;
        progressDialog = new DialogLoad(context);
    }

    /*设置网关型设备开关状态*/
    public void changDeviceSwitchByGw(final Long dId, String deviceId, String typeId, final String value){

        if (ETConstant.isOldGw){
            String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&status="+value;

            ((GetRequest)(ETHttpUtils.get(url).setProgressDialog(progressDialog))) .execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer result) {
                    // The local record is updated only after the gateway confirms the change, so
                    // the stored status never runs ahead of the device.
                    if (result.isResult()){
                        Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                        device.setDeviceStatus(value);
                        DeviceDaoHelper.getInstance(context).updateData(device);
                        EventBus.getDefault().post(new EventBusString(true,"设置成功",value));
                    }else {
                        // A gateway failure reports its error code as the message, tagged with the
                        // value that was requested.
                        EventBus.getDefault().post(new EventBusString(false,result.getErrorCode(),value));
                    }
                }

                @Override
                public void sendFail() {
                    EventBus.getDefault().post(new EventBusString(false,"网络不给力",value));
                }
            });

        }else {

            changDeviceSwitchByWeb(dId, value);
        }

    }

    /*设置web型设备开关状态*/
    public void changDeviceSwitchByWeb(final Long dId, final String value){

        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(dId));
        params.put("deviceDetails","{status:"+value+"}");
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog))).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> result) {

                if (result.isProcessResult()){
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    device.setDeviceStatus(value);
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    EventBus.getDefault().post(new EventBusString(true,"设置成功",value));
                }else {
                    // A server-side failure is handed to handleErrorMessageByEventBus with the
                    // event it should deliver, rather than being posted here.
                    ETHttpUtils.getInstance().handleErrorMessageByEventBus(context,new EventBusString(false,result.getErrorMsg(),value));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",value));
            }
        });


    }

    /*设置web型设备开关模式*/
    public void changDeviceSwitchModeByWeb(final Long dId, final String value){

        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(dId));
        params.put("deviceDetails","{deviceMode:"+value+"}");
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog))).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> result) {

                if (result.isProcessResult()){
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    device.setDeviceMode(value);
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    EventBus.getDefault().post(new EventBusString(true,"设置成功",value));
                }else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBus(context,new EventBusString(false,result.getErrorMsg(),value));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",value));
            }
        });


    }



    /*设置网关型设备开关状态*/
    public void changDeviceSwitchByGw(final Long dId,String deviceId, String typeId, final String value, final String type, String fanGroupId){

        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&status="+value;

        if (fanGroupId!=null){
            url=ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&fanGroupId="+fanGroupId+"&status="+value;
        }
        ((GetRequest)(ETHttpUtils.get(url).setProgressDialog(progressDialog))) .execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result.isResult()){
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    device.setDeviceStatus(value);
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    EventBus.getDefault().post(new EventBusSwitch(true,"设置成功",type));
                }else {
                    EventBus.getDefault().post(new EventBusSwitch(false,result.getErrorCode(),type));
                }

                // "end" follows the result event in both branches, so a subscriber can finish its
                // wait however the call turned out.
                EventBus.getDefault().post("end");
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力",type));
                EventBus.getDefault().post("end");
            }
        });
    }

    /*设置web型设备开关状态*/
    public void changDeviceSwitchByWeb(final Long dId, final String value, final String type){

        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(dId));
        params.put("deviceDetails","{status:"+value+"}");
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog))).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> result) {

                if (result.isProcessResult()){
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    device.setDeviceStatus(value);
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    EventBus.getDefault().post(new EventBusSwitch(true,"设置成功",type));
                }else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,result.getErrorMsg(),type));
                }
                EventBus.getDefault().post("end");
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力",type));
                EventBus.getDefault().post("end");
            }
        });


    }


    /*设置web型设备模式*/
    public void setModeByWeb(final int mode, final Long dId, final String infrarSense){

        // Sends "{mode:<infrarSense>}" and stores infrarSense with setMode; the mode argument goes
        // into neither the request nor the record.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(dId));
        params.put("deviceDetails","{mode:"+infrarSense+"}");
        ((PostRequest)(ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog))).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> result) {

                if (result.isProcessResult()){
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    device.setMode(infrarSense);
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    // Success is tagged with infrarSense as given, unlike the failure paths below.
                    EventBus.getDefault().post(new EventBusString(true,"设置成功",infrarSense));
                }else {
                    // Failures are tagged with infrarSense plus "2", so "infrarAlarm" becomes
                    // "infrarAlarm2". No "end" is posted here.
                    ETHttpUtils.getInstance().handleErrorMessageByEventBus(context,new EventBusString(false,result.getErrorMsg(),infrarSense+"2"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",infrarSense+"2"));
            }
        });


    }


}
