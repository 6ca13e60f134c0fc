/*
 * Sends requests that add, update and remove the devices a scene controls, and fetches a single
 * device's details, all through ETHttpUtils.commonPost. Results come back as EventBusString events
 * whose third argument is a tag such as finish, detel, changAcdetail or refresh, which subscribers
 * match on; getDeviceInfoByWeb instead posts the ETDevice itself. updateSceneDevice and
 * changAcdetail call the same update endpoint with the same two parameters but report under
 * different tags. Several network failures post a false event carrying 网络不给力 (poor network) with a
 * null tag.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 新增设备到某个情景的页面逻辑
 */
public class AddDeviceToScenePresenter {

    private Context context;
    /**
     * Shared by every request here except getDeviceInfoByWeb, which runs without it.
     */
    private DialogLoad progressDialog;
    private DeviceDaoHelper deviceDaoHelper;

    public AddDeviceToScenePresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
    }

    /**
     修改执行中的执行设备，状态等
     */
    public void updateSceneDevice(String sceneDeviceId,String deviceDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);

        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        if(etModel.isProcessResult()){
                            // Success posts an empty message under the updateSceneDevice_Success
                            // tag; errors only toast and post nothing.
                            EventBus.getDefault().post(new EventBusString(true, "", "updateSceneDevice_Success"));
                        }else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // The null tag means subscribers must recognise this failure by its false
                        // flag or its message.
                        EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
                    }
                });
    }

    /**
     情景中增加设备，也就是通过选择某些设备决定执行情景时候会改变哪些设备的状态
     */
    public void addDeviceToScene(String sceneId,String addSceneDeviceDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        // The caller's addSceneDeviceDetails string is sent under the key sceneDeviceDetails.
        params.put("sceneDeviceDetails", addSceneDeviceDetails);

        ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelArrayCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<String>> etModel) {
                        if(etModel.isProcessResult()){
                            // The flag passed is processResult, which is always true in this
                            // branch.
                            EventBus.getDefault().post(new EventBusString(etModel.isProcessResult(), "", "changAcdetail"));
                        }else {
                            // On failure the server's content list, when present, is joined by
                            // ETStrUtils.splitSceneContent and used in place of errorMsg for both
                            // the failure event and the toast; a null list falls back to errorMsg.
                            ArrayList<String> errord =etModel.getResultMap().getContent();
                            EventBus.getDefault().post(new EventBusString(false, errord == null ? etModel.getErrorMsg() : ETStrUtils.splitSceneContent(errord), null));
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, errord == null ? etModel.getErrorMsg() : ETStrUtils.splitSceneContent(errord));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
                    }
                });

    }

    /**
     改变设备的详情，因为每个设备详情中都有设备的id,可以由此确立唯一
     */
    public void changAcdetail(String deviceDetails,final String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        // The deviceId argument is sent as sceneDeviceId, the same key updateSceneDevice uses.
        params.put("sceneDeviceId", deviceId);
        params.put("deviceDetails", deviceDetails);

        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        // There are three outcomes: success posts finish with the server message;
                        // codes 4000, 1100 and 1000 only toast; any other reply, including a null
                        // model, posts a true-flagged detel event carrying deviceId.
                        if (etModel != null && etModel.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(etModel.isProcessResult(), etModel.getErrorMsg(), "finish"));

                        }  else if(etModel != null && ("4000".equals(etModel.getErrorMsg()) || "1100".equals(etModel.getErrorMsg()) || "1000".equals(etModel.getErrorMsg()))){
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        } else {
                            EventBus.getDefault().post(new EventBusString(true, deviceId, "detel"));

                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure posts the same detel event as an unrecognised server
                        // reply.
                        EventBus.getDefault().post(new EventBusString(true, deviceId, "detel"));

                    }
                });


    }


    /**
     情景中删除设备，也就是通过选择某些设备决定执行情景时候会改变哪些设备的状态
     */
    public void detelDeviceToScene(String sceneId,final String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        // The scene and the scene device to remove are sent as sceneId and sceneDeviceId.
        params.put("sceneDeviceId", deviceId);

        ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        // Every server outcome except codes 4000, 1100 and 1000 posts a "finish"
                        // event flagged true, including server failure.
                        if (etModel != null && etModel.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                        } else if (etModel != null && ("4000".equals(etModel.getErrorMsg()) || "1100".equals(etModel.getErrorMsg()) || "1000".equals(etModel.getErrorMsg()))) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        } else {
                            EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Network failure is reported as a failure.
                        EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
                    }
                });

    }


    /*
    * 获取设备的详细信息
    * */
    public void getDeviceInfoByWeb(Long deviceId) {

        HashMap<String, String> params = new HashMap<>();
        // A null deviceId would be sent as the text null through string concatenation.
        params.put("id",deviceId+"");

        ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(params)
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> etModel) {
                        if(etModel.isProcessResult()){
                            // The ETDevice is posted as the event object itself, so subscribers
                            // receive it by its type rather than by a tag.
                            EventBus.getDefault().post(etModel.getResultMap().getContent());
                        }else {
                            // Failure posts a true-flagged refresh event before the error toast; a
                            // network failure posts the same refresh event with no toast.
                            EventBus.getDefault().post(new EventBusString(true, null, "refresh"));
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusString(true, null, "refresh"));
                    }
                });
    }


}
