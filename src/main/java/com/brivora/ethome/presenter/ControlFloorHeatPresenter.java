/*
 * Sends floor-heating commands, a target temperature or a status, either through the gateway as
 * GET query strings or through the web API as POST parameters. Each device reply is reported as an
 * EventBusDevice post with the fixed code 503, carrying either the returned record or null. The
 * scene methods save, add or remove scene devices and post EventBusString events whose third field
 * is the tag subscribers match on. Every request attaches the single DialogLoad created in the
 * constructor, and the stored Context is used only for error toasts.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 地热模型接口
 * Presenter
 */
public class ControlFloorHeatPresenter {

    /**
     * Used only to show error toasts from inside the callbacks, and it is held for as long as the
     * presenter lives.
     */
    private Context context;
    //设置dialog
    private DialogLoad progressDialog;

    public ControlFloorHeatPresenter(Context context) {
        this.context=context;
        // Every request in this presenter passes this same dialog instance to setProgressDialog.
        progressDialog = new DialogLoad(context);
    }

    public void setTargetTempByWeb(Long did, double targetTemp){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("did",String.valueOf(did));
        // targetTemp is a double, so Java's Double.toString formatting applies: 22.5 gives
        // "{targetTemp:22.5}" and 22 gives "{targetTemp:22.0}".
        params.put("deviceDetails","{targetTemp:"+targetTemp+"}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    public void setSwitchByWeb(Long did, String status){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("did",String.valueOf(did));
        // status is inserted unquoted exactly as given, so "1" gives "{status:1}" and a null
        // status gives "{status:null}".
        params.put("deviceDetails","{status:"+status+"}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    /**
     * Shared web reply handler. A processed result posts true with the returned content, or with
     * null when there is none. A server-side failure posts false and toasts errorMsg. A transport
     * failure posts false without a toast.
     */
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String,String> params){
        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> entity) {
                if(entity.isProcessResult()){
                    if(entity.getResultMap().getContent()!=null){
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,entity.getResultMap().getContent()));
                    }else{
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,null));
                    }
                }else{
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
                    //失败给出提示
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorMsg());
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
            }
        });
    }

    public void setSwitchByGw(Long did,String deviceId,final String typeId,String status,String fanGroupId){
        // Query values are concatenated without URL encoding. With a fan group the URL is rebuilt,
        // with fanGroupId placed before status.
        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&status="+status;
        if(fanGroupId != null){
            url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId + "&fanGroupId=" + fanGroupId+"&status="+status;
        }
        ETHttpUtils.get(url).setProgressDialog(progressDialog).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer entity) {
                // A missing or empty data list is treated as a failure even when the result flag
                // is set. Only its first item is forwarded.
                if(entity.isResult() && entity.getData()!=null && !entity.getData().isEmpty()){
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,entity.getData().get(0)));
                }else{
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
                    //失败给出提示
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorCode());
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
            }
        });
    }

    public void setTargetTemp(Long did, String deviceId,String typeId,double targetTemp,String fanGroupId){
        // targetTemp is appended with double formatting, so 21 becomes "targetTemp=21.0" in the
        // query.
        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&targetTemp="+targetTemp;
        if(fanGroupId != null){
            // With a fan group the URL is rebuilt, with fanGroupId placed before targetTemp; a
            // null group keeps the shorter form.
            url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId + "&fanGroupId=" + fanGroupId+"&targetTemp="+targetTemp;
        }
        ETHttpUtils.get(url).setProgressDialog(progressDialog).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer entity) {
                // A null or empty data list is treated as a failure even when the result flag is
                // set.
                if(entity.getData()!=null && !entity.getData().isEmpty() && entity.isResult()){
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,entity.getData().get(0)));
                }else{
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
                    //失败给出提示
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorCode());
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false,503,null));
            }
        });
    }

    //更新sceneDevice信息
    public void updateSceneDevice(String sceneDeviceId,String deviceDetails){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneDeviceId",sceneDeviceId);
        params.put("deviceDetails",deviceDetails);
        // When the server rejects the request only a toast appears and no event is posted, so a
        // subscriber waiting for "updateSceneDevice_Success" hears nothing. A transport failure
        // posts false with the fixed message and a null tag.
        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).setProgressDialog(progressDialog).setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel entity) {
                        if(entity.isProcessResult()){
                            EventBus.getDefault().post(new EventBusString(true,"","updateSceneDevice_Success"));
                        }else{
                            //失败给出提示
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorMsg());
                        }
                    }
                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusString(false,"网络不给力",null));
                    }
                });
    }

    /**
     * Success posts the tag "changAcdetail". On failure, a returned string list is passed through
     * ETStrUtils.splitSceneContent and used as both the event text and the toast text. When the
     * list is null, errorMsg is used in both places instead.
     */
    public void addDeviceToScene(String sceneId,String sceneDeviceDetails){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneId",sceneId);
        params.put("sceneDeviceDetails",sceneDeviceDetails);
        ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene).setParams(params).setProgressDialog(progressDialog).execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> entity) {
                if(entity.isProcessResult()){
                    EventBus.getDefault().post(new EventBusString(entity.isProcessResult(),"","changAcdetail"));
                }else{
                    //处理请求错误
                    ArrayList<String> detail = entity.getResultMap().getContent();
                    EventBus.getDefault().post(new EventBusString(false,detail==null?entity.getErrorMsg():ETStrUtils.splitSceneContent(detail),null));
                    //失败给出提示
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,detail == null ? entity.getErrorMsg():ETStrUtils.splitSceneContent(detail));
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",null));
            }
        });
    }

    /**
     * Success posts "finish" with errorMsg as the text. An errorMsg of "4000", "1100" or "1000"
     * only shows a toast. Every other server reply, a null entity, and a transport failure post
     * true with the sceneDeviceId and the tag "detel".
     */
    public void changAcdetail(String deviceDetails,final String sceneDeviceId){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneDeviceId",sceneDeviceId);
        params.put("deviceDetails",deviceDetails);
        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).setParams(params).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel entity) {
                if(entity!=null && entity.isProcessResult()){
                    EventBus.getDefault().post(new EventBusString(entity.isProcessResult(),entity.getErrorMsg(),"finish"));
                }else if(entity!=null && ("4000".equals(entity.getErrorMsg()) || "1100".equals(entity.getErrorMsg())|| "1000".equals(entity.getErrorMsg()))){
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorMsg());
                }else{
                    EventBus.getDefault().post(new EventBusString(true,sceneDeviceId,"detel"));
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(true,sceneDeviceId,"detel"));
            }
        });
    }

    /**
     * Removes a device from a scene. Every server outcome except the three listed codes posts the
     * "finish" tag; a network failure posts false with no tag.
     */
    public void detelDeviceToScene(String sceneId,String sceneDeviceId){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneId",sceneId);
        params.put("sceneDeviceId",sceneDeviceId);
        ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene).setParams(params).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel entity) {
                // A null entity also falls through to the final branch and is reported as
                // "finish".
                if(entity!=null && entity.isProcessResult()){
                    EventBus.getDefault().post(new EventBusString(true,null,"finish"));
                }else if(entity!=null && ("4000".equals(entity.getErrorMsg()) || "1100".equals(entity.getErrorMsg())|| "1000".equals(entity.getErrorMsg()))){
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorMsg());
                }else{
                    EventBus.getDefault().post(new EventBusString(true,null,"finish"));
                }
            }
            @Override
            public void sendFail() {
                // Only this path posts false, with the fixed network-failure message and a null
                // tag.
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",null));
            }
        });
    }
}
