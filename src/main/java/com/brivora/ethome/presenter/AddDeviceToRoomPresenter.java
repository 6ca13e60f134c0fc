/*
 * Builds request parameters for adding devices, matching devices, updating device info and
 * creating rooms, and sends each request through ETHttpUtils.commonPost with the one progress
 * dialog made in the constructor. Results are reported by posting events on the default EventBus
 * rather than returned. When a reply's processResult is false, the error message goes to
 * handleErrorMessageByToast, except for code 4109 in matchDeviceInfo2. The three addDeviceToRoom
 * overloads use the same create-device endpoint and differ only in how the addDeviceDetails JSON
 * string is built. Network failures show nothing except in matchDeviceInfo and matchDeviceInfo2,
 * which toast.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.util.DeviceDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.AddDeviceDetail;
import com.brivora.ethome.domain.AddDeviceEvent;
import com.brivora.ethome.domain.AddDeviceToRoomEvent;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PairDeviceDetail;
import com.brivora.ethome.domain.RoomDevicesEvent;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 新增设备的页面逻辑
 */
public class AddDeviceToRoomPresenter {

    /**
     * Kept for the toasts and error handling done inside the response callbacks.
     */
    private Context context;
    /**
     * One dialog shared by every request of this presenter; each call hands it over through
     * setProgressDialog.
     */
    private DialogLoad progressDialog;
    private DeviceDaoHelper deviceDaoHelper;

    public AddDeviceToRoomPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
    }

    /**
     为房间创建一个默认的添加设备
     */
    public void addDeviceToRoom(final ETRoom etRoom) {
        LogUtils.logD("房间名:"+etRoom.getRoomName()+" -房间号:"+etRoom.getId());
        // The list holds exactly one detail with only the default type id set, so one device is
        // requested for the room.
        List<AddDeviceDetail> addDeviceDetails = new ArrayList<>();
        AddDeviceDetail addDeviceDetail = new AddDeviceDetail();
        addDeviceDetail.setDefaultDeviceTypeId("00c0");
        addDeviceDetails.add(addDeviceDetail);

        // Gson turns the list into a JSON array string, which is sent as the value of the
        // addDeviceDetails parameter.
        String addDeviceDetailsJson = new Gson().toJson(addDeviceDetails);
        HashMap<String, String> params = new HashMap<>();
        params.put("addDeviceDetails", addDeviceDetailsJson);
        params.put("roomId", etRoom.getId()+"");

        ETHttpUtils.commonPost(ETConstant.api_url_create_device)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        if (etModel.isProcessResult()) {
                            // The true flag marks the event as coming from this
                            // single-default-device overload; the other two overloads post false,
                            // so subscribers can tell this one apart.
                            EventBus.getDefault().post(new AddDeviceToRoomEvent(true,etModel,etRoom.getId()));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 按设备类型列表添加设备到房间
     */
    public void addDeviceToRoom(List<TypeModel> typeModels,long roomId) {
        LogUtils.logD("房间号:"+roomId);
        List<PairDeviceDetail> addDeviceDetails = new ArrayList<>();
        // Each TypeModel becomes one PairDeviceDetail carrying its type id and name, in list
        // order; an empty list sends the JSON text [].
        for(TypeModel typeModel:typeModels){
            PairDeviceDetail pairDeviceDetail=new PairDeviceDetail();
            pairDeviceDetail.setDefaultDeviceTypeId(typeModel.getTypeId());

            pairDeviceDetail.setDeviceName(typeModel.getName());
            //设备有定制
            if("呼叫铃".equals(typeModel.getName())){
                // Only a name exactly equal to 呼叫铃 (call bell) also gets the actual type id 0081;
                // every other type leaves it unset.
                pairDeviceDetail.setActualDeviceTypeId("0081");
            }
            addDeviceDetails.add(pairDeviceDetail);
        }
        String addDeviceDetailsJson = new Gson().toJson(addDeviceDetails);
        HashMap<String, String> params = new HashMap<>();
        params.put("addDeviceDetails", addDeviceDetailsJson);
        // String.valueOf on the primitive roomId gives plain decimal text, so 12 is sent as "12".
        params.put("roomId",String.valueOf(roomId));

        ETHttpUtils.commonPost(ETConstant.api_url_create_device)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        if (etModel.isProcessResult()) {
                            // roomId is the method parameter captured by the callback, which Java
                            // allows because it is never reassigned.
                            EventBus.getDefault().post(new AddDeviceToRoomEvent(false,etModel,roomId));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 配对
     */
    public void addDeviceToRoom(String s,long roomId) {
        LogUtils.logD("房间号:"+roomId);

        HashMap<String, String> params = new HashMap<>();
        // The string is passed through untouched, so the caller must already have serialized the
        // device details in the form the server expects.
        params.put("addDeviceDetails", s);
        params.put("roomId",String.valueOf(roomId));

        ETHttpUtils.commonPost(ETConstant.api_url_create_device)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel){
                        if (etModel.isProcessResult()) {
                            // Posts the same false-flagged event as the type-list overload, so
                            // subscribers cannot tell these two apart.
                            EventBus.getDefault().post(new AddDeviceToRoomEvent(false,etModel,roomId));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Fetches all devices of a room; on success the device list from the reply's resultMap content
     * is posted in a RoomDevicesEvent flagged true.
     */
    public void getRoomDevice(Long roomId) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenation turns the Long into text; a null roomId would be sent as the text null.
        params.put("roomId",roomId+"");

        ETHttpUtils.commonPost(ETConstant.api_url_getAllDeviceInRoom)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelListETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETDevice>> etModel) {
                        if (etModel.isProcessResult()) {
                            EventBus.getDefault().post(new RoomDevicesEvent(true,etModel.getResultMap().getContent()));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }

                });


    }

    /**
     * 更新设备信息
     * @param params
     */
    public void upDateDeviceInfo(HashMap<String, String> params) {
        // Parameters come fully built from the caller. Success posts AddDeviceEvent(true, null),
        // the same event matchDeviceInfo posts.
        ETHttpUtils.commonPost(ETConstant.api_url_update_device)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {

                        if(etModel.isProcessResult()){
                            LogUtils.logD("更新摄像机成功...");
                            EventBus.getDefault().post(new AddDeviceEvent(true,null));
                        }else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());

                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });

    }

    /**
     * 发送设备匹配信息
     * @param params
     */


    public void matchDeviceInfo(Map<String, String> params) {
        // Success ignores the returned ETDevice and posts only AddDeviceEvent(true, null); unlike
        // matchDeviceInfo2, nothing is stored locally.
        ETHttpUtils.commonPost(ETConstant.api_url_match_device)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> etModel) {

                        if(etModel.isProcessResult()){
                            LogUtils.logD("更新设备成功...");
                            EventBus.getDefault().post(new AddDeviceEvent(true,null));
                        }else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());

                        }
                    }

                    @Override
                    public void sendFail() {
                        // The toast reads: adding the device failed, check the network.
                        ToastUtils.showShort(context,"添加设备失败，请检查网络");
                    }
                });

    }

    /**
     * 新的导入
     */
    public void matchDeviceInfo2(HashMap<String, String> params) {
        // Uses the same match endpoint as matchDeviceInfo, but on success it converts the returned
        // ETDevice with DeviceInformUtils.ETDeviceToDevice and adds it through DeviceDaoHelper
        // before posting a match_device event.
        ETHttpUtils.commonPost(ETConstant.api_url_match_device)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> etModel) {

                        // The local insert runs only when processResult is true, so a failed match
                        // leaves the database untouched.
                        if(etModel.isProcessResult()){
                            //插入数据库的操作--start
                            DeviceDaoHelper.getInstance(context).addData(DeviceInformUtils.ETDeviceToDevice(etModel.getResultMap().getContent()));
                            //插入数据库的操作--end
                            EventBus.getDefault().post(new EventBusString(true,"配对成功","match_device"));
                        }else {
                            // Error 4109 toasts that the device already exists and posts a failed
                            // match_device event; any other error only toasts, so a subscriber
                            // waiting on match_device receives no event for it.
                            if("4109".equals(etModel.getErrorMsg())){
                                //错误信息:设备已存在
                                ToastUtils.showShort(context,"设备已存在");
                                EventBus.getDefault().post(new EventBusString(false,"配对失败","match_device"));
                            }else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                        etModel.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                        ToastUtils.showShort(context,"添加设备失败，请检查网络");
                    }
                });

    }


    /*
    *
    * 房间的创建.
    * */
    public void roomCreate(HashMap<String, String> params) {
        // On success this shows a room-added toast and posts a room_create event; failures go to
        // the error toast, and a network failure shows nothing.
        ETHttpUtils.commonPost(ETConstant.api_url_room_create)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etModel) {
                        if(etModel.isProcessResult()){
                            ToastUtils.showShort(context,"添加房间成功");
                            EventBus.getDefault().post(new EventBusString(true,"添加房间成功","room_create"));
                        }else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,
                                    etModel.getErrorMsg());
                        }
                    }
                    @Override
                    public void sendFail() {
                    }
                });
    }

}
