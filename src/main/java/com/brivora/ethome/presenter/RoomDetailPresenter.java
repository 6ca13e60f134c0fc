/*
 * Sends room and device POST requests through ETHttpUtils and hands the results to whichever view
 * interfaces the host implements, and also to EventBus. getAllRoom and getAllTrueRoom fetch room
 * lists. getRoomDevice replaces the room's rows in the local device store with the server list,
 * registers remote controls with the SDK kit when they are missing, then reads the local rows back
 * for the view. deleteDeviceByDid removes a device from the local store only after the server
 * confirms. Only the Context constructor creates the progress dialog and DAO helper; the Fragment
 * constructor sets just the context and the room-list listener.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.DeleteDeviceInterface;
import com.brivora.ethome.viewinterface.GetAllRoomDetailInterface;
import com.brivora.ethome.viewinterface.RoomDetailInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETRoomCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomDetailPresenter {
    /**
     * Used for error toasts, EventBus error handling and the local device DAO.
     */
    private Context context;

    private DialogLoad progressDialog;//加载动画
    /**
     * Each listener stays null unless the host implements its interface, so every callback checks
     * it before calling.
     */
    private RoomDetailInterface roomDetailInterface;
    private GetAllRoomDetailInterface getAllRoomDetailInterface;
    private DeviceDaoHelper deviceDaoHelper;//数据的增删改查
    private DeleteDeviceInterface deleteDeviceInterface;

    /**
     * Checks the context against each of the three view interfaces separately, so one Activity can
     * receive any combination of callbacks.
     */
    public RoomDetailPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
        //context实现了哪些view接口，就赋值给对应的接口
        if (context instanceof RoomDetailInterface) {
            roomDetailInterface = (RoomDetailInterface) context;
        }
        if (context instanceof DeleteDeviceInterface) {
            deleteDeviceInterface = (DeleteDeviceInterface) context;
        }
        if (context instanceof GetAllRoomDetailInterface){
            getAllRoomDetailInterface = (GetAllRoomDetailInterface) context;
        }
    }

    /**
     * Sets only context and getAllRoomDetailInterface; progressDialog, deviceDaoHelper,
     * roomDetailInterface and deleteDeviceInterface stay null with this constructor.
     */
    public RoomDetailPresenter(Context context, Fragment fragment) {
        this.context = context;
        if (fragment instanceof GetAllRoomDetailInterface){
            getAllRoomDetailInterface = (GetAllRoomDetailInterface) fragment;
        }
    }


    /**
     * 获得所有房间，结果通过接口回调并通过EventBus发送
     */
    public void getAllRoom() {
        ((PostRequest)((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_room_getAll)
                .setProgressDialog(progressDialog)).dimissFailToast())
                .execute(new ModelListETRoomCallback() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETRoom>> response) {
                        // On success the listener, if set, gets the room content, and the whole
                        // response is posted to EventBus whether or not a listener exists.
                        if (response.isProcessResult()) {
                            if(getAllRoomDetailInterface != null){
                                getAllRoomDetailInterface.getAllRoomSuccess(response.getResultMap().getContent());
                            }
                            EventBus.getDefault().post(response);
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                        }
                    }

                    // Network failures are not reported from this request.
                    @Override
                    public void sendFail() {

                    }
                });
    }


    /**
     * 根据房间id查询该房间下所有的设备
     */
    public void selectDevicesByRoomId(Long roomId) {
        // Reads only the local store and makes no network call; a null list skips the view
        // callback.
        List<Device> devices = deviceDaoHelper.getDeviceByRoomId(roomId);
        if (devices != null && roomDetailInterface != null) {
            roomDetailInterface.selectDeviceByRoomId(devices);
        }
    }

    /**
     * 从服务器获取房间下的所有设备
     *
     * @param roomId
     */

    public void getRoomDevice(final Long roomId, Boolean showProgressDialog) {
        // String.valueOf turns a null roomId into the text "null" rather than throwing.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_getAllDeviceInRoom);
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        if (showProgressDialog) {
            postRequest.setProgressDialog(progressDialog);
        } else {
            postRequest.setProgressDialog(null);
        }
        postRequest.setParams(params).execute(new ModelListETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDevice>> response) {
                // The room's local rows are deleted before inserting, so devices the server no
                // longer lists for this room do not remain locally.
                if (response.isProcessResult()) {
                    //这里先将该id下的所有设备用删除掉
                    deviceDaoHelper.deleteDevicesByRoomId(roomId);
                    //先将服务器返回的设备都添加到本地，再查询本地当前房间的设备显示
                    List<ETDevice> devices = response.getResultMap().getContent();
                    //遍历所有的device，如果是遥控设备且sdk中还没有，就往sdk里面添加
                    for (ETDevice device : devices){
                        // Only remote-control devices whose match status is not "error" are
                        // checked against the SDK kit.
                        if(ETUtils.isRemoter(device) && !"error".equals(device.getMatchStatus())){
                            boolean isExistSameDeviceId = false;
                            // Compares the server deviceId with each kit handle's serial, which is
                            // converted to a string by appending "".
                            for (Integer deviceHandle : ETApplication.getKit().getAllDevHandles()) {
                                if (device.getDeviceId().equals(ETApplication.getKit().getSn(deviceHandle) + "")) {
                                    isExistSameDeviceId = true;
                                    break;
                                }
                            }
                            // The kit result is only logged, so a failed addDev still lets the
                            // device be saved locally below.
                            if (!isExistSameDeviceId) {
                                String id = device.getDeviceId();
                                String pass = device.getDevicePassword();
                                int addResult = ETApplication.getKit().addDev(id, Base64Utils.deCodePassword(pass));
                                LogUtils.logD("新增加了一个遥控器" + addResult);
                            }
                        }
                    }
                    // Every returned device is stored, remote or not, and the view gets the rows
                    // read back from the store rather than the server list.
                    deviceDaoHelper.addAllData(addResultDeviceToLocal(devices));
                    if (roomDetailInterface != null) {
                        roomDetailInterface.selectDeviceByRoomId(deviceDaoHelper.getDeviceByRoomId(roomId));
                    }
                } else {
                    // Server errors and network failures (below) both use the "getDeviceDetail"
                    // tag, and the boolean distinguishes them from success.
                    ETHttpUtils.getInstance().handleErrorMessageByEventBus(context, new EventBusString(false, response.getErrorMsg(), "getDeviceDetail"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", "getDeviceDetail"));
            }
        });
    }

    /**
     * 删除指定设备
     *
     * @param did
     */
    public void deleteDeviceByDid(final String did) {
        // did must be numeric, because the success handler parses it as a Long; otherwise a
        // NumberFormatException is thrown after the server has already deleted it.
        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        ((PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_delete_device)
                .setProgressDialog(progressDialog)).setParams(params))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            // Removes the device row and also any devices whose parent switch id
                            // is this did.
                            DeviceDaoHelper.getInstance(context).deleteData(Long.valueOf(did));
                            DeviceDaoHelper.getInstance(context).deleteDevicesByParentSwitchId(Long.parseLong(did));
                            if (roomDetailInterface != null) {
                                // Both listeners are told true, since this runs only inside the
                                // success branch.
                                roomDetailInterface.deleteDevice(response.isProcessResult());
                            }
                            if (deleteDeviceInterface != null) {
                                deleteDeviceInterface.deleteDevice(response.isProcessResult());
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 获得所有房间（不含设备），结果通过EventBus发送
     */
    public void getAllTrueRoom() {
        ((PostRequest)ETHttpUtils.commonPost(ETConstant.api_url__room_getAllRoomwithoutDevice).setProgressDialog(progressDialog))
                .execute(new ModelListETRoomCallback() {
                    // Results go only to EventBus; they have the same
                    // ETResultMapModel<List<ETRoom>> type that getAllRoom posts, so subscribers
                    // cannot tell the two sources apart by type alone.
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETRoom>> response) {
                        if (response.isProcessResult()) {
                            EventBus.getDefault().post(response);
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                        }

                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 将服务器返回的设备转换为本地的Device
     *
     * @param devices
     * @return
     */
    private List<Device> addResultDeviceToLocal(List<ETDevice> devices) {
        // Converts one-to-one in input order; an empty server list gives an empty list.
        List<Device> deviceList = new ArrayList<>();
        for (ETDevice inform : devices) {
            deviceList.add(DeviceInformUtils.ETDeviceToDevice(inform));
        }
        return deviceList;
    }


}
