/*
 * Sends curtain and scene commands to the server in two ways: gateway GET requests built as query
 * strings, or web POST requests carrying a did and a hand-built deviceDetails string. No method
 * returns a result; every reply becomes an EventBus post, so a screen only learns the outcome by
 * subscribing. Device-value calls post EventBusDevice with the fixed code 503, and calibration
 * calls post EventBusCurtain tagged "init". Scene and progress calls post EventBusString, whose
 * third field is the tag subscribers match on. The Context and the single DialogLoad built in the
 * constructor are shared by every request that sets a dialog and by the error toasts.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusCurtain;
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

public class ControlCurtainPresenter {

    /**
     * Used only to show error toasts from inside the callbacks, and it is held for as long as the
     * presenter lives.
     */
    private Context context;
    //设置dialog
    private DialogLoad progressDialog;

    public ControlCurtainPresenter(Context context) {
        this.context=context;
        // One dialog serves the whole presenter. setInitCurtain, setInitCurtainByWeb,
        // setCurtainProgressByGw and setCurtainProgressByWeb never attach it, so those requests
        // run without a progress dialog.
        progressDialog = new DialogLoad(context);
    }

    /**
     * Sends a target value (a whole step 0..10, which the curtain reports back as it was sent)
     * through the gateway.
     */
    public void setTargetValue(Long did,String deviceId,String typeId,int setValue,String fanGroupId){
        // Values are concatenated without URL encoding. For example, deviceId 12, typeId 4 and
        // setValue 7 give the base URL followed by "?deviceId=12&typeId=4&setValue=7".
        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&setValue="+setValue;
        // With a fan group the whole URL is rebuilt, with fanGroupId placed before setValue; a
        // null group keeps the shorter form built above.
        if(fanGroupId != null){
            url = ETConstant.api_url_set + "?deviceId=" + deviceId +"&typeId=" + typeId + "&fanGroupId=" + fanGroupId+"&setValue="+setValue;
        }
        // The caller receives the result only as the EventBusDevice post from the shared gateway
        // handler below.
        doGWResultDeviceInformResultByGwContainer(url);
    }

    /**
     * Web form of setTargetValue: the device is addressed by its numeric did instead of by
     * deviceId and typeId, and the reply goes through the shared web handler.
     */
    public void setTargetValueByWeb(Long did,int setValue){
        HashMap<String,String> params = new HashMap<String,String>();
        // String.valueOf on a null Long yields the text "null" rather than throwing, so a missing
        // did is still sent.
        params.put("did",String.valueOf(did));
        // The details string is built by hand, with an unquoted key: setValue 5 gives
        // "{setValue:5}".
        params.put("deviceDetails","{setValue:"+setValue+"}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    /**
     * Shared web reply handler. A processed result posts true with the returned content, or with
     * null when there is none. A server-side failure posts false and also toasts errorMsg. A
     * transport failure posts false without a toast.
     */
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String,String> params){
        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog).execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> entity) {
                // processResult is the only success test here, so a true event can still carry a
                // null device; subscribers have to allow for that.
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

    /**
     * Shared gateway reply handler. Success needs both a non-null data list and the result flag,
     * and only the first item of the list is forwarded. A failure toasts the gateway's errorCode,
     * not an errorMsg as the web handler does.
     */
    private void doGWResultDeviceInformResultByGwContainer(String url){
        ETHttpUtils.get(url).setProgressDialog(progressDialog).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer entity) {
                //判断GW返回是否成功
                if(entity.getData()!=null && entity.isResult()){
                    if(entity.getData()!=null){
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,entity.getData().get(0)));
                    }else{
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true,503,null));
                    }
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

    /**
     * Starts travel calibration through the gateway by sending initTravel=start. The
     * EventBusCurtain tagged "init" carries one of three texts: the curtain name followed by a
     * fixed success notice, the gateway's errorMsg, or a fixed network-failure message when the
     * request itself fails.
     */
    public void setInitCurtain(String deviceId,String typeId,final String curtainName){
        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&initTravel=start";
        ETHttpUtils.get(url).
                execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer entity) {
                //判断GW返回是否成功
                if(entity.getData()!=null && entity.isResult()){
                    EventBus.getDefault().post(new EventBusCurtain(true,"init",curtainName+"初始化成功，请稍候"));
                }else{
                    EventBus.getDefault().post(new EventBusCurtain(false,"init",entity.getErrorMsg()));
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusCurtain(false,"init","网络不给力"));
            }
        });
    }

    /**
     * Web form of setInitCurtain. It posts the same "init" events, but success depends only on
     * processResult and not on any returned data.
     */
    public void setInitCurtainByWeb(Long did,final String curtainName){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("did",String.valueOf(did));
        // A literal details string in the same unquoted-key form that setTargetValueByWeb builds.
        params.put("deviceDetails","{initTravel:start}");
        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).
              setParams(params).
                execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> entity) {
                        //判断返回是否成功
                        if(entity.isProcessResult()){
                            EventBus.getDefault().post(new EventBusCurtain(true,"init",curtainName+"初始化成功，请稍候"));
                        }else{
                            EventBus.getDefault().post(new EventBusCurtain(false,"init",entity.getErrorMsg()));
                        }
                    }
                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusCurtain(false,"init","网络不给力"));
                    }
                });
    }

    //更新sceneDevice信息
    public void updateSceneDevice(String sceneDeviceId,String deviceDetails){
        // Sends the new details for a scene device. When the server rejects the request only a
        // toast appears and no event is posted, so a subscriber waiting for
        // "updateSceneDevice_Success" hears nothing. A transport failure posts false with the
        // fixed message in the second field and a null tag.
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneDeviceId",sceneDeviceId);
        params.put("deviceDetails",deviceDetails);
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
     * Adds a device to a scene, and success posts the tag "changAcdetail". On failure, a returned
     * string list is passed through ETStrUtils.splitSceneContent and used as both the event text
     * and the toast text. When the list is null, errorMsg is used in both places instead.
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
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,detail == null?entity.getErrorMsg():ETStrUtils.splitSceneContent(detail));
                }
            }
            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",null));
            }
        });
    }

    /**
     * Saves new details for a scene device. Success posts "finish" with errorMsg as the text. An
     * errorMsg of "4000", "1100" or "1000" only shows a toast. Any other server reply, a null
     * entity, and a transport failure all post true with the sceneDeviceId and the tag "detel".
     */
    public void changAcdetail(String deviceDetails,final String sceneDeviceId){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("sceneDeviceId",sceneDeviceId);
        params.put("deviceDetails",deviceDetails);
        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).setParams(params).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel entity) {
                if(entity!=null && entity.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(entity.isProcessResult(),entity.getErrorMsg(),"finish"));
                }else if(entity!=null && ("4000".equals(entity.getErrorMsg()) || "1100".equals(entity.getErrorMsg())|| "1000".equals(entity.getErrorMsg()))) {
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
                EventBus.getDefault().post(new EventBusString(false,"网络不给力",null));
            }
        });
    }


    //由网关发送窗帘进度
    public void setCurtainProgressByGw(String deviceId,String typeId,final int value,final String shaOrBu){
        // Unlike setTargetValue, this call takes no fanGroupId and shows no dialog. The event
        // echoes the sent value as text and the caller's shaOrBu string as the tag, so value 6
        // with tag "t" posts the text "6" under "t".
        String url = ETConstant.api_url_set+"?deviceId="+deviceId+"&typeId="+typeId+"&setValue="+value;
        ETHttpUtils.get(url).
                        execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer entity) {
                        // Success rests on the gateway's result flag alone; the data list is not
                        // checked here.
                        if(entity.isResult()){
                            EventBus.getDefault().post(new EventBusString(true,value+"",shaOrBu));
                        }else{
                            EventBus.getDefault().post(new EventBusString(false,value+"",shaOrBu));
                            //失败给出提示
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorCode());
                        }
                    }
                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusString(false,value+"",shaOrBu));
                    }
        });
    }

    //由web发送窗帘进度
    public void setCurtainProgressByWeb(Long did,final int value,final String shaOrBu){
        // Same event shape as the gateway form. The flag follows processResult, a server-side
        // failure also toasts errorMsg, and a transport failure posts false with no toast.
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("did",String.valueOf(did));
        params.put("deviceDetails","{setValue:"+value+"}");
        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params)
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> entity) {
                        if(entity.isProcessResult()){
                            //成功
                            EventBus.getDefault().post(new EventBusString(true,value+"",shaOrBu));
                        }else{
                            EventBus.getDefault().post(new EventBusString(false,value+"",shaOrBu));
                            //失败给出提示
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,entity.getErrorMsg());
                        }
                    }
                    @Override
                    public void sendFail() {
                        //请求失败
                        EventBus.getDefault().post(new EventBusString(false,value+"",shaOrBu));
                    }
                });
    }

}
