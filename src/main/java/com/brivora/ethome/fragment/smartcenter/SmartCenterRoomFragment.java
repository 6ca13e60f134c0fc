/*
 * Shows the user's rooms in a two-column grid and routes taps on the devices inside them to
 * control screens. The grid is always drawn from the local room table first; the server's room
 * list then replaces both local tables and the grid is redrawn from them. A long press shows a
 * cell's delete icon and starts a drag, and a drop posts the new order to the server, changing
 * local order only if the server accepts it. A tap on a device picks a path from its type: open
 * directly, ask the gateway or the web service whether it is online first, query a camera cloud
 * SDK, or, for devices with type prefix "00d", reconnect through the application kit and wait for
 * its event callbacks. The reconnect path shares the fields device, sn, did, devicePassword,
 * handle, reLogin and mTimer between the tap handler, the kit callback and the password dialog.
 */
package com.brivora.ethome.fragment.smartcenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.utils.VibratorUtil;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MyDeviceRoomAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.MyItemTouchCallback;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.presenter.RoomDetailPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.choose.RoomTypeNewActivity;
import com.brivora.ethome.view.control.BgMusicControlActivity;
import com.brivora.ethome.view.control.CentralAirConditionerActivity;
import com.brivora.ethome.view.pair.AddRemoterToGwActivity;
import com.brivora.ethome.viewinterface.GetAllRoomDetailInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelIntegerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETRoomCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Fragment属于应用场景：房间
 * 功能：
 * 1、控制房间电器
 * 2、编辑房间
 *
 * */

public class SmartCenterRoomFragment extends BaseFragment implements
        MyItemTouchCallback.OnDragListener, MyDeviceRoomAdapter.OnRecyclerViewItemClickListener,
        MyDeviceRoomAdapter.OnRecyclerViewLongItemClickListener, MyDeviceRoomAdapter.OnRecyclerViewDeleteItemClickListener,
        MyDeviceRoomAdapter.OnRecyclerViewLittleRoomItemClickListener, WukitEventHandler, GetAllRoomDetailInterface {

    /**
     * Rooms in display order, replaced as a whole by initViewByLocal. Adapter positions index into
     * it, and a position equal to its size is taken as the trailing add-room cell.
     */
    private List<Room> roomList;
    private RecyclerView my_recycler_view;
    private MyDeviceRoomAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set when a long press reveals a delete icon; hideDel clears it again once no icon was left
     * showing on a single tap, or on every call made with false.
     */
    public boolean isLongClick;
    /**
     * Adapter position where the current drag started, recorded by onLongItemClick and compared
     * with the drop position in onFinishDrag.
     */
    private int selectPosition;            //选中的position
    /**
     * Request code shared by the room detail screen and the new-room screen.
     */
    private static final int Add_Room = 111;

    private RoomDaoHelper roomDaoHelper;
    DeviceDaoHelper deviceDaoHelper;

    private NormalDialog dialog;
    private DialogLoad progressDialog;

    /**
     * Fallback timer for the reconnect path; after 20 seconds it dismisses the progress dialog if
     * no kit event has done so. It is cancelled by showReLoginDialog and onDestroy.
     */
    private Timer mTimer;
    /**
     * Database id of the device being reconnected; gotoReLogin passes it on as a string.
     */
    private long did;
    /**
     * Device id of the device being reconnected, also used as its key for the kit's delDev and
     * addDev calls.
     */
    private String sn;

    /**
     * Decoded password kept so kit event 4 can re-add the device during a reconnect.
     */
    private String devicePassword;
    /**
     * Kit handle of the tapped "00d" device, written only when the kit reports that handle online,
     * and sent to its control screen.
     */
    private int handle = -1;
    /**
     * True while a reconnect started here is in progress; kit event 4 re-adds the device only
     * while it is set, and showReLoginDialog clears it.
     */
    private boolean reLogin;
    /**
     * Device last tapped inside a room; getFanGroupByWeb reads it, so onLittleRoomItemClick must
     * set it first.
     */
    private Device device;

    /**
     * Requests the full room list; its success result arrives in getAllRoomSuccess.
     */
    private RoomDetailPresenter roomDetailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One loading dialog shared by every request in this fragment, handed to each request
        // through setProgressDialog.
        progressDialog = new DialogLoad(context);
        roomDaoHelper = RoomDaoHelper.getInstance(context);
        deviceDaoHelper = DeviceDaoHelper.getInstance(context);

        // Built here, before onCreateView, because getRoomList there already needs both database
        // helpers and this presenter.
        roomDetailPresenter = new RoomDetailPresenter(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_smart_center_scenne, container, false);
        // The adapter must exist before setListener registers this fragment on it, and before
        // getRoomList tries to update it.
        initRecycleView(view);
        setListener();
        // First load for a new view; later refreshes come from onResume and setUserVisibleHint.
        getRoomList();
        return view;
    }

    /**
     * 初始化RecycleView
     *
     * @param view
     */
    private void initRecycleView(View view) {
        my_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // On first creation roomList is still null here; getRoomList below fills the adapter
        // through updateUi.
        adapter = new MyDeviceRoomAdapter(context, roomList);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setAdapter(adapter);

        // Two rooms per row.
        my_recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
        MyItemTouchCallback callback = new MyItemTouchCallback(adapter);
        // The callback reports the end of a drag back to onFinishDrag, where the reorder request
        // is decided.
        itemTouchHelper = new ItemTouchHelper(callback.setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(my_recycler_view);//加到RecycleView上
    }

    private void setListener() {
        adapter.setOnItemClickListener(this);
        adapter.setOnLongItemClickListener(this);
        adapter.setOnItemDeleteClickListener(this);
        adapter.setOnLittleRoomItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, when adapter is still null; the refresh is
        // skipped then and onCreateView performs the first load.
        if (getUserVisibleHint()) {
            if (adapter != null) {
                getRoomList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid on each return to the fragment, for example after a room was edited
        // or added on another screen.
        if (adapter != null) {
            getRoomList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the event handler that registerEvent adds during a device reconnect; it runs
        // whether or not a reconnect was ever started.
        ETApplication.getKit().unRegisterEvent(this);
        if (mTimer != null) {
            // Stops the pending 20-second task so it cannot touch the progress dialog after the
            // fragment is gone.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 请求房间列表，更新
     */
    public void getRoomList() {
        //初始化View直接读取本地数据
        initViewByLocal();
        //再请求数据
        roomDetailPresenter.getAllRoom();
    }

    /**
     * 1.只用成功了再改
     * 2.失败的不改
     * */
    private void changeRoomList(final int oldOrder, final int toOrder) {
        // The room is identified by the position where the drag started, and toOrder is the drop
        // position sent to the server as the room's new order.
        Long id = roomList.get(oldOrder).getId();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("roomId", "" + id);
        mMap.put("toOrder", "" + toOrder);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_room_change_order).setParams(mMap);
        postRequest.setProgressDialog(progressDialog)
        .execute(new ModelListETRoomCallback() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETRoom>> listETResultMapModel) {
                // Only a server-confirmed move changes roomList and the room table, so local order
                // never runs ahead of the server.
                if (listETResultMapModel.isProcessResult()) {    //排序成功，更新本地数据
                    changeOrderLocal(oldOrder, toOrder);
                    // The whole table is rewritten so every stored roomIndex matches the reordered
                    // list, not just the moved room.
                    roomDaoHelper.deleteAll();
                    for (int i = 0; i < roomList.size(); i++) {
                        LogUtils.logD("排序后"+roomList.get(i).getRoomName() + "的order是" + roomList.get(i).getRoomIndex());
                        roomDaoHelper.addData(roomList.get(i));
                    }
                } else {        //排序不成功，不用更新
                    // roomList has not been touched by changeOrderLocal here, so redrawing from it
                    // returns the dragged cell to its old place.
                    adapter.updateUi(roomList);
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, listETResultMapModel.getErrorMsg());
                }
            }
            @Override
            public void sendFail() {
                // A network failure undoes the drag on screen in the same way as a rejected
                // request.
                adapter.updateUi(roomList);
            }
        });
    }

    /**
     * 只修改房间在List中的位置与roomIndex
     * @param oldOrder
     * @param toOrder
     */
    private void changeOrderLocal(int oldOrder, int toOrder) {
        // Renumbers roomIndex for the moved room and the rooms it passed, then sorts by index.
        // Moving down from 1 to 3 gives the room at 1 index 3 and the rooms at 2 and 3 indexes 1
        // and 2, so the order becomes old 0, 2, 3, 1; moving up from 3 to 1 gives room 3 index 1
        // and rooms 1 and 2 indexes 2 and 3. Rooms outside the moved range keep their stored
        // index, and equal positions leave all indexes as they were.
        Room tempRoom;
        if (roomList != null) {
            if (oldOrder < toOrder) {    //向下拖，例如1-2


                tempRoom = roomList.get(oldOrder);
                tempRoom.setRoomIndex(toOrder);


                for (int i = oldOrder + 1 ; i <= toOrder ; i++) {
                    roomList.get(i).setRoomIndex(i - 1);
                }


            } else if (oldOrder > toOrder) { //向上拖，


                tempRoom = roomList.get(oldOrder);
                tempRoom.setRoomIndex(toOrder);


                for (int i = toOrder ; i < oldOrder ; i++) {
                    roomList.get(i).setRoomIndex(i + 1);
                }


            }
            //确定好RoomIndex后，重新排序
            Collections.sort(roomList, new Comparator<Room>() {
                @Override
                public int compare(Room room, Room t1) {
                    // Ascending by roomIndex; Collections.sort is stable, so rooms with equal
                    // indexes keep their list order.
                    return room.getRoomIndex() > t1.getRoomIndex() ? 1 : (room.getRoomIndex() == t1.getRoomIndex() ? 0 : -1);
                }
            });
        }

    }

    /**
     * 添加房间到本地
     *
     * @param roomList
     */
    private void addRoomToLocal(List<ETRoom> roomList) {
        // Clears every device; getAllRoomSuccess has already cleared the rooms, so both tables end
        // up holding only what the server returned.
        deviceDaoHelper.deleteAll();
        for (ETRoom eTRoom : roomList) {
            List<ETDevice> deviceList = eTRoom.getDeviceList();
            Room r = new Room();
            r.setRoomName(eTRoom.getRoomName());
            r.setRoomType(eTRoom.getDefaultRoomTypeId());
            r.setId(eTRoom.getId());
            // The server's room order becomes the local roomIndex that initViewByLocal sorts by.
            r.setRoomIndex(eTRoom.getRoomOrder());
            r.setDeviceList(deviceList);

            //添加房间到本地
            roomDaoHelper.addData(r);
            // A room without a device list is still stored, only its device step is skipped.
            if (deviceList == null) {
                continue;
            }

            //开始添加房间内的设备
            for (ETDevice eTDevice : deviceList) {
                //添加遥控器的时候，判断一下是否已经加进去了
                if(ETUtils.isRemoter(eTDevice) && !"error".equals(eTDevice.getMatchStatus())){
                    // Remoters whose match status is not "error" are registered with the kit
                    // unless one of its handles already reports this device id as its serial
                    // number, so repeated syncs do not add the same remoter twice.
                    boolean isExit = false;  //遥控器是否存在
                    List<Integer> allHandleList = ETApplication.getKit().getAllDevHandles();
                    for(Integer handleNum:allHandleList){
                        if(eTDevice.getDeviceId().equals(""+ETApplication.getKit().getSn(handleNum))){
                            isExit = true;
                            break;
                        }
                    }
                    if(!isExit){
                        String ames = eTDevice.getDeviceId();
                        String password = eTDevice.getDevicePassword();
                        // The stored password is decoded before it is given to the kit; the
                        // returned value is only logged.
                        int temp = ETApplication.getKit().addDev(ames, Base64Utils.deCodePassword(password));
                        LogUtils.logD("新增加了一个遥控器"+temp);
                    }
                }



            }
            // Each room's devices are converted to local Device rows and stored after its room
            // row.
            deviceDaoHelper.addAllData(addResultDeviceToLocal(deviceList));
        }
        // Redraws the grid from the rewritten tables.
        initViewByLocal();
    }

    //本地操作集中到一起，本地用，只执行去查询本地数据库
    private void initViewByLocal() {
        // roomList is replaced by a new list loaded in index order; the adapter may still be null
        // before onCreateView.
        roomList = roomDaoHelper.getAllDataByIndex();
        if (roomList != null && adapter != null) {
            adapter.updateUi(roomList);
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public void requestBleEnable(Context context) {
        // Does nothing when the device has no Bluetooth adapter or it is already on.
        final BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bleAdapter != null) {
            if (!(bleAdapter.isEnabled())) {
                // The context is cast to Activity, so callers must pass an Activity; the request
                // code is local and fixed at 1.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                int REQUEST_ENABLE_BT = 1;
                ((Activity) context).startActivityForResult(enableBtIntent,
                        REQUEST_ENABLE_BT);
            }
        }
    }

    //服务器device转本地device
    private List<Device> addResultDeviceToLocal(List<ETDevice> deviceList) {

        List<Device> localDeviceList = new ArrayList<>();
        // A null list yields an empty one, so callers always receive a list.
        if (deviceList != null) {
            for (ETDevice eTDevice : deviceList) {
                localDeviceList.add(DeviceInformUtils.ETDeviceToDevice(eTDevice));
            }
        }
        return localDeviceList;
    }

    //子设备网关下查电器子设备
    private void checkDeviceByGw(final Device device1) {
        // Asks the gateway endpoint for the device by device id and type id; for default type
        // prefixes "011" or "01f" with a parent switch id above zero, the serial number is also
        // sent as fanGroupId.
        String requestUrl = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + device1.getDeviceId() + "&typeId=" + device1.getTypeId();
        if (("011".equals(device1.getDefaultDeviceTypeId().substring(0, 3)) || "01f".equals(device1.getDefaultDeviceTypeId().substring(0, 3))) && device1.getParentSwitchId() > 0) {
            requestUrl = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + device1.getDeviceId() + "&typeId=" + device1.getTypeId() + "&fanGroupId=" + device1.getSn();
        }
        GetRequest getRequest = ETHttpUtils.get(requestUrl).setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                // Only the first returned entry is checked: "offline" shows a toast, any other
                // status opens the device screen with that entry; an empty list or a failed result
                // shows the server's error message.
                if (deviceInformResultByGwContainer.isResult()) {
                    if (deviceInformResultByGwContainer.getData() != null && !deviceInformResultByGwContainer.getData().isEmpty()) {
                        if ("offline".equals(deviceInformResultByGwContainer.getData().get(0).getStatus())) {
                            ToastUtils.showShort(context, "设备不在线");
                        } else {
                            openDeviceDetailPage(device1,deviceInformResultByGwContainer.getData().get(0));
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorMsg());
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // When the request itself fails, the screen is still opened, with information
                // built from the local device row.
                toDeviceCon(device1);
            }
        });

    }

    //服务器数据，服务器调设备子设备状态
    private void checkDeviceByWeb(final Device device1) {
        // Web path: posts the device's database id to the device info endpoint and converts the
        // returned ETDevice into the gateway result form that the device screens expect.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(device1.getId()));
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params).setProgressDialog(progressDialog);
        postRequest.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> deviceInformResultByGw) {
                if (deviceInformResultByGw.isProcessResult()) {
                    if ("offline".equals(deviceInformResultByGw.getResultMap().getContent().getStatus())) {
                        ToastUtils.showShort(context, "设备不在线");
                    } else {
                        openDeviceDetailPage(device1, DeviceInformUtils.ToGwInform(deviceInformResultByGw.getResultMap().getContent()));
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGw.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // As on the gateway path, a network failure falls back to opening the screen from
                // local data.
                toDeviceCon(device1);
            }
        });

    }

    private void openDeviceDetailPage(Device device1, DeviceInformResultByGw deviceInformResultByGw) {
        // The target screen is chosen by EtJudgeTypeUtils from the device id and type id; the
        // extras below are what every device screen started from here receives.
        Intent intent = EtJudgeTypeUtils.getIntentByTypeId(context, device1.getDeviceId(), device1.getTypeId());
        intent.putExtra("dId", device1.getId())
                .putExtra("roomId", device1.getRoomId())
                .putExtra("flagStr", "roomToDevice")
                .putExtra("deviceInformResultByGw", deviceInformResultByGw);
        // The password extra is added only when one is stored, and it is decoded first.
        if(device1.getDevicePassword()!=null){
            intent.putExtra("devicePassword", Base64Utils.deCodePassword(device1.getDevicePassword()));
        }
        // Request code shared by all device screens opened from this fragment.
        startActivityForResult(intent, 10060);
    }

    /**
     * Same screen and extras as openDeviceDetailPage, but without a password and with status
     * information taken from the local device row.
     */
    public void toDeviceCon(Device device1) {
        Intent intent = EtJudgeTypeUtils.getIntentByTypeId(context, device1.getDeviceId(), device1.getTypeId());
        intent.putExtra("dId", device1.getId())
                .putExtra("roomId", device1.getRoomId())
                .putExtra("flagStr", "roomToDevice")
                .putExtra("deviceInformResultByGw", DeviceInformUtils.DeviceToGwInform(device1));
        startActivityForResult(intent, 10060);
    }

    @Override
    public void onFinishDrag(RecyclerView.ViewHolder viewHolder) {
        // The holder's position after the drop; no request is sent when the room ends where it
        // started.
        int position = viewHolder.getAdapterPosition();
        if (selectPosition != position) {
            changeRoomList(selectPosition, viewHolder.getAdapterPosition());
        }
    }

    public void getFanGroupByWeb() {
        Map<String, String> mMap = new HashMap<>();
        // Uses the device field set by onLittleRoomItemClick as the parent whose fan group is
        // requested.
        mMap.put("parentId", "" + device.getId());
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_getFanGroup).setParams(mMap);
        postRequest.setProgressDialog(progressDialog)
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> listETResultMapModel) {
                        if (listETResultMapModel.isProcessResult() && listETResultMapModel.getResultMap().getContent()!=null) {
                            List<ETDevice> childList = listETResultMapModel.getResultMap().getContent().getChildDevices();
                            // Opens the central air-conditioner screen with the parent's child
                            // devices; the list is sent as a Serializable extra, so it must be
                            // serializable at runtime.
                            startActivityForResultWithAnim(new Intent(context, CentralAirConditionerActivity.class)
                                            .putExtra("deviceId", device.getDeviceId())
                                            .putExtra("typeId", device.getTypeId())
                                            .putExtra("dId", device.getId())
                                            .putExtra("roomId", device.getRoomId())
                                            .putExtra("flagStr", "roomToDevice")
                                            .putExtra("deviceInformResultByGw",DeviceInformUtils.DeviceToGwInform(device))
                                            .putExtra("childs", (Serializable) childList)
                                    , 10060);
                        }else{
                            // A failed result, or a success with no content, shows the server's
                            // error message; a network failure shows nothing.
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context,listETResultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions inside the list open the room; the trailing cell, or any tap before the list
        // has loaded, opens the new-room type screen.
        if (roomList != null && position != roomList.size()) {
            // If a delete icon was showing, this tap only hides it and opens nothing.
            if (!hideDel(true)) {
                return;
            }
            // The tapped room's id is saved in preferences under "clickRoomId" before its detail
            // screen opens.
            PreferencesUtils.putString(getContext(),"clickRoomId",String.valueOf(roomList.get(position).getId()));
            startActivityForResultWithAnim(new Intent(context, RoomDetailActivity.class)
                    .putExtra("roomId", roomList.get(position).getId()), Add_Room);
        } else {
            startActivityForResultWithAnim(new Intent(context, RoomTypeNewActivity.class), Add_Room);
        }
    }

    @Override
    public void onLongItemClick(View view, int selectPosition) {

        // The trailing add-room cell cannot be dragged or deleted.
        if (!(selectPosition == roomList.size())) {
            ImageView red_delete_icon = (ImageView) view.findViewById(R.id.red_delete_icon);
            red_delete_icon.setVisibility(View.VISIBLE);
            isLongClick = true;
            // Recorded before the drag starts, so onFinishDrag can compare it with the drop
            // position.
            this.selectPosition = selectPosition;//当前长按选中的item
            // 获得子项的ViewHolder
            RecyclerView.ViewHolder holder = my_recycler_view.getChildViewHolder(view);
            // 然后就可以进行 item的拖拽
            itemTouchHelper.startDrag(holder);
            //震动
            VibratorUtil.Vibrate(getActivity(), 70);
        }

    }

    //确认后向服务器请求删除房间，成功后删除本地房间及其设备
    @Override
    public void onDeleteItemClick(View view, final int position) {

        // Only the second button deletes; the first just closes the dialog.
        final NormalDialog normalDialog = DialogUtils.createConfirmCancelDialog(mContext);
        normalDialog.content("是否删除该房间？")
                .show();

        normalDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The room is looked up by the position captured when the icon was tapped,
                        // at the moment the user confirms.
                        final Long roomId = roomList.get(position).getId();
                        Map<String, String> mMap = new HashMap<>();
                        mMap.put("id", "" + roomId);
                        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_room_delete).setParams(mMap).setProgressDialog(progressDialog);
                        postRequest.execute(new ModelIntegerCallBack() {
                            @Override
                            public void sendSuccess(ETResultMapModel<Integer> listETResultMapModel) {
                                // Local room and device rows are removed only after the server
                                // confirms, then the grid is reloaded from the database; a network
                                // failure changes nothing and shows nothing.
                                if (listETResultMapModel.isProcessResult()) {
                                    roomDaoHelper.deleteData(roomId);
                                    deviceDaoHelper.deleteDevicesByRoomId(roomId);
                                    roomList = roomDaoHelper.getAllDataByIndex();
                                    adapter.updateUi(roomList);
                                } else {
                                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, listETResultMapModel.getErrorMsg());
                                }
                            }

                            @Override
                            public void sendFail() {
                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // its result.
                        normalDialog.dismiss();
                    }
                }
        );


    }

    @Override
    public void onLittleRoomItemClick(View view, int bigRoomPositon, int littleRoomPosition) {

        // Shown for every branch; branches that open a screen directly dismiss it themselves, and
        // the request-based ones hand the same dialog to their request.
        ProgressUtils.showProgressDialog(progressDialog);
        LogUtils.logD("bigRoomPositon" + bigRoomPositon );
        // littleRoomPosition is used as an index into the room's paired devices only, taken from
        // the database in stored order; unpaired devices are skipped before indexing.
        List<Device> deviceList = DeviceDaoHelper.getInstance(context).getDeviceByRoomId(roomList.get(bigRoomPositon).getId());
        List<Device> pairDeviceList = new ArrayList<>();
        for (Device deviceThis:deviceList) {
            if (deviceThis.getPaired()) {
                pairDeviceList.add(deviceThis);
            }
        }
        // Kept in the field because getFanGroupByWeb reads the device from there.
        device = pairDeviceList.get(littleRoomPosition);

        // Sensors, gas detectors and the HD_VCR type open their screen at once, without an online
        // check.
        if (ETUtils.isEnvironmentalSensor(device) ||
                ETUtils.isGasDetector(device) ||
                ETUtils.isGasDetectorWifi(device)||
                ETUtils.isHD_VCR(device)) {
            ProgressUtils.dismissProgressDialog(progressDialog);
            startActivityForResultWithAnim(EtJudgeTypeUtils.getIntentByTypeId(context,
                    device.getDeviceId(),device.getTypeId())
                            .putExtra("dId", device.getId())
                            .putExtra("roomId", device.getRoomId())
                            .putExtra("flagStr", "roomToDevice")
                    , 10060);
        } else if (("011".equals(device.getDefaultDeviceTypeId().substring(0, 3))||"01f".equals(device.getDefaultDeviceTypeId().substring(0, 3)))
                && !(device.getParentSwitchId() > 0)) {
            //母设备
            ProgressUtils.dismissProgressDialog(progressDialog);
            // Parent fan devices, with default type prefix "011" or "01f" and no parent switch id
            // above zero, first load their child group from the server.
            getFanGroupByWeb();
        } else if ("00d".equals(device.getTypeId().substring(0, 3))) {

                // Type prefix "00d": looks for the kit handle whose serial number equals the
                // device id; the first match decides online state, and its handle is kept only
                // when online.
                List<Integer> allCameraList = ETApplication.getKit().getAllDevHandles();
                boolean isOnline = false;
                for (Integer mHandle : allCameraList) {
                    if (device.getDeviceId().equals("" + ETApplication.getKit().getSn(mHandle))) {
                        isOnline = ETApplication.getKit().isOnline(mHandle);
                        if (isOnline) {
                            handle = mHandle;
                        }
                        break;
                    }
                }
                // Saved in fields because the kit callback, the timer and the password dialog all
                // need them after this method returns.
                did = device.getId();
                sn = device.getDeviceId();
                devicePassword = Base64Utils.deCodePassword(device.getDevicePassword());
                // An online device opens directly with its kit handle, and the global
                // password-error flag is cleared.
                if (isOnline) {    //直接进页面
                    ETConstant.isPswErr = false;
                    ProgressUtils.dismissProgressDialog(progressDialog);
                    startActivityForResultWithAnim(EtJudgeTypeUtils.getIntentByTypeId(context, device.getDeviceId(), device.getDefaultDeviceTypeId())
                                    .putExtra("devicePassword", Base64Utils.deCodePassword(device.getDevicePassword()))
                                    .putExtra("dId", device.getId())
                                    .putExtra("roomId", device.getRoomId())
                                    .putExtra("flagStr", "roomToDevice")
                                    .putExtra("handle", handle)
                            , 10060);
                } else {    //需要重新连接设备
                    // Without a serial number and a decoded password no reconnect is possible, so
                    // the device is reported as offline.
                    if (sn != null && devicePassword != null) {
                        // A password error seen earlier goes straight to the password dialog
                        // instead of retrying.
                        if (ETConstant.isPswErr) {
                            showReLoginDialog();
                        } else {
                            // Reconnect: events are registered before the device is deleted from
                            // the kit, so the callback sees what follows; while reLogin is set,
                            // event 4 re-adds the device with the saved password, event 3
                            // dismisses the dialog and the add-device event raises the password
                            // dialog.
                            registerEvent();
                            ProgressUtils.showProgressDialog(progressDialog);
                            reLogin = true;
                            ETApplication.getKit().delDev(sn);
                            // Any earlier timer is cancelled so only one 20-second fallback runs
                            // at a time.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mTimer = new Timer();
                            // After 20 × 1000 = 20000 ms the progress dialog is dismissed even if
                            // no kit event arrived.
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ProgressUtils.dismissProgressDialog(progressDialog);
                                }
                            }, 20 * 1000);
                        }
                    } else {
                        ProgressUtils.dismissProgressDialog(progressDialog);
                        ToastUtils.showShortToast(context, "设备不在线");
                    }
                }

        } else if (ETUtils.isCamera(device) || ETUtils.isVisualDoorbell(device)) {
            // Cameras and visual doorbells branch on their firm string: the first value only shows
            // a not-supported toast, the second is checked through EZOpenSDK.
            if (device.getCameraFirm().equals("Easycam")) {
                ProgressUtils.dismissProgressDialog(progressDialog);
                ToastUtils.showShortToast(context, "Easycam摄像机暂不支持");
            } else if (device.getCameraFirm().equals("HaiKang")) {
                checkHaiKangCameraStatus(device);   //海康
            }
        } else if ("01c".equals(device.getTypeId().substring(0, 3))) {
            // Type prefix "01c" goes to the background-music screen after an online check.
            toBgMusicControl(device);
        } else if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            // Double curtains need both of their tracks to be online before the screen opens.
            checkAndSwitchCurtainDouble(device);
        } else {
            // All other devices are checked through the gateway or the web service, as
            // ETUtils.requestByGW decides.
            if (ETUtils.requestByGW(device)) {
                checkDeviceByGw(device);
            } else {
                checkDeviceByWeb(device);
            }
        }
    }

    private void toBgMusicControl(final Device device1) {
        String requestUrl;
        // Gateway path: GET with device id, type id and gateway id; the web path below posts the
        // database id instead. Both open the music screen only when the device is not "offline".
        if (ETUtils.requestByGW(device1)) {
            String gwId = device1.getGwId();
            requestUrl = ETConstant.api_url_get_bg_music_infos + "?deviceId=" + device1.getDeviceId() + "&typeId=" + device1.getTypeId() + "&gwId=" + gwId;
            GetRequest getRequest = ETHttpUtils.get(requestUrl).setProgressDialog(progressDialog);
            getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                    // Requires a non-null container, a true result and non-null data before
                    // reading the first entry; otherwise a generic query-failed toast is shown.
                    if (deviceInformResultByGwContainer != null && deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                        if ("offline".equals(deviceInformResultByGwContainer.getData().get(0).getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            Intent intent = new Intent(context, BgMusicControlActivity.class);
                            intent.putExtra("dId", device1.getId());
                            intent.putExtra("typeId", device1.getTypeId());
                            intent.putExtra("deviceId", device1.getDeviceId());
                            // Started with startActivity, so no result comes back to this
                            // fragment.
                            context.startActivity(intent);
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                    }
                }

                @Override
                public void sendFail() {

                }
            });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(device1.getId()));
            PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params).setProgressDialog(progressDialog);
            postRequest.execute(new ModelETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<ETDevice> listETResultMapModel) {
                    if (listETResultMapModel.isProcessResult()) {
                        ETDevice etDevice = listETResultMapModel.getResultMap().getContent();
                        if (etDevice != null) {
                            if ("offline".equals(etDevice.getStatus())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                            } else {
                                Intent intent = new Intent(context, BgMusicControlActivity.class);
                                intent.putExtra("dId", device1.getId());
                                intent.putExtra("typeId", device1.getTypeId());
                                intent.putExtra("deviceId", device1.getDeviceId());
                                context.startActivity(intent);
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, listETResultMapModel.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {
                }
            });
        }
    }

    private void checkHaiKangCameraStatus(final Device device1) {
        // EZOpenSDK.getDeviceInfo is a blocking network call, so it runs on a pool thread, and
        // dialog and toast work is posted through PlatformUtils.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(device1.getDeviceProperty());
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    });
                    // A device status of 1 opens the camera control screen with the decoded
                    // password and the device property; any other status shows the offline toast.
                    if (deviceInfo.getStatus() == 1) {
                        startActivityWithAnim(new Intent(context, HaiKangCameraControlActivity.class)
                                .putExtra("devicePassword", Base64Utils.deCodePassword(device1.getDevicePassword()))
                                .putExtra("dId", device1.getId())
                                .putExtra("typeId", device1.getDefaultDeviceTypeId())
                                .putExtra("deviceId", device1.getDeviceId())
                                .putExtra("roomId", device1.getRoomId())
                                .putExtra("deviceProperty", device1.getDeviceProperty()));
                    } else {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(context, "设备不在线");
                            }
                        });
                    }
                } catch (final BaseException e) {
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            ToastUtils.showShortToast(context, context.getString(R.string.network_not_work));
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkAndSwitchCurtainDouble(final Device device1) {
        // Both paths receive the device row because the screen they finally open needs its id,
        // type and room.
        if(ETUtils.requestByGW(device1)){
            checkCurtainByGw(device1.getId(),device1.getDeviceId(),device1.getTypeId(),true,device1);
        }else{
            checkCurtainByWeb(device1.getId(),device1);
        }
    }

    public void checkCurtainByGw(final Long dId, final String ids, final String typeId, final boolean isShowProgress, final Device device1) {
        // ids holds two device ids joined by "&". For "A&B" the first call, with isShowProgress
        // true, queries A with the progress dialog; if A is online it calls itself with false,
        // which queries B without a dialog and opens the screen only if B is online too.
        String[] idss = ids.split("&");
        String requestUrl = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + (isShowProgress ? idss[0] : idss[1]) + "&typeId=" + typeId;
        GetRequest getRequest = ETHttpUtils.get(requestUrl).setProgressDialog(isShowProgress ? progressDialog : null);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result.isResult()) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        if ("offline".equals(result.getData().get(0).getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            if (isShowProgress) {
                                checkCurtainByGw(dId, ids, typeId, false, device1);
                            } else {
                                context.startActivity(EtJudgeTypeUtils.getIntentByTypeId(context, device1.getDeviceId(), device1.getTypeId())
                                        .putExtra("dId", device1.getId())
                                        .putExtra("roomId", device1.getRoomId())
                                        .putExtra("flagStr", "roomToDevice"));
                            }
                        }
                    } else {
                        // An empty data list or a failed result reports the server's error code
                        // rather than its message.
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorCode());
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                // Unlike the single-device paths, a network failure here shows a toast and opens
                // nothing.
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    public void checkCurtainByWeb(final Long dId, final Device device1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(dId));
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params).setProgressDialog(progressDialog);
        postRequest.execute(new ModelListETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDevice>> deviceListETResultMapModel) {

                if (deviceListETResultMapModel.isProcessResult()) {
                    // The content is a list of devices; if any one of them is "offline", the
                    // method stops before touching the database.
                    for (ETDevice etDevice : deviceListETResultMapModel.getResultMap().getContent()) {
                        if ("offline".equals(etDevice.getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                            return;
                        }
                    }
                    // Refreshes the local rows: the entry whose id matches the tapped device
                    // updates its status and set value, and every other entry is converted and
                    // stored as a device row.
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                    LogUtils.logD("双轨ids " + device.getDeviceId());
                    for (ETDevice etDevice1 : deviceListETResultMapModel.getResultMap().getContent()) {
                        if (etDevice1.getId().equals(device.getId())) {
                            device.setDeviceStatus(etDevice1.getStatus());
                            device.setSetValue(etDevice1.getSetValue());
                            DeviceDaoHelper.getInstance(context).addData(device);
                        } else {
                            DeviceDaoHelper.getInstance(context).addData(DeviceInformUtils.ETDeviceToDevice(etDevice1));
                        }
                    }
                    // The screen opens only after the local rows have been refreshed.
                    context.startActivity(EtJudgeTypeUtils.getIntentByTypeId(context, device1.getDeviceId(), device1.getTypeId())
                            .putExtra("dId", device1.getId())
                            .putExtra("roomId", device1.getRoomId())
                            .putExtra("flagStr", "roomToDevice"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceListETResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    public boolean hideDel(boolean isSingleClick) {
        // Walks the visible child views. A single tap hides the first visible delete icon and
        // returns false at once, leaving isLongClick set; with false it hides every icon, then
        // clears isLongClick and returns true.
        for (int i = 0; i < roomList.size(); i++) {
            View allView = my_recycler_view.getChildAt(i);
            if (allView != null) {
                ImageView red_delete_icon = (ImageView) allView.findViewById(R.id.red_delete_icon);
                if (red_delete_icon != null && red_delete_icon.getVisibility() == View.VISIBLE) {
                    red_delete_icon.setVisibility(View.GONE);
                    LogUtils.logD("ACTION_UP-onItemClick");
                    if (isSingleClick) {
                        return false;
                    }
                }
            }

        }
        isLongClick = false;
        return true;
    }

    @Override
    public void getAllRoomSuccess(List<ETRoom> roomList) {
        // Clearing rooms here and devices in addRoomToLocal makes the server list replace, rather
        // than merge with, local data.
        roomDaoHelper.deleteAll();
        addRoomToLocal(roomList);
    }

    private static final int DevReLoginHandle = 199;
    /**
     * Used as the width of each event range registered below.
     */
    private static final int DevMsgPosOffset = 100;
    private static final int DevLoginErrorCode = 1000000;
    private static final int Add_Dev_Msg = 0x9;

    /**
     * Registers three event ranges with the kit: 100 to 199, 0 to 99, and 1000000 to 1000099, each
     * computed from the constants above.
     */
    public void registerEvent() {
        ETApplication.getKit().registerEvent(DevMsgPosOffset, DevReLoginHandle, 0, this);
        ETApplication.getKit().registerEvent(0, DevMsgPosOffset - 1, 0, this);
        ETApplication.getKit().registerEvent(DevLoginErrorCode, DevLoginErrorCode + DevMsgPosOffset - 1, 0, this);
    }

    @Override
    public void callback(int event, int handle, int errno) {
        LogUtils.logD(" event = " + event + " hanlde = " + handle + " errno = " + errno);
        // Events 0, 1, 2 and 101 are only logged; any event without its own case dismisses the
        // progress dialog.
        switch (event) {
            case Add_Dev_Msg:
                // During a reconnect the add-device event sets the global password-error flag, so
                // later taps go straight to the dialog.
                if (sn != null && reLogin) {
                    ETConstant.isPswErr = true;
                    showReLoginDialog();
                }
                break;
            case 1:
                LogUtils.logD("---------------注销");
                break;
            case 2:
                LogUtils.logD("---------------离线");
                break;
            case 0:
                LogUtils.logD("---------------登录开始");
                break;
            case 3:
                // Event 3 ends the wait by dismissing the progress dialog.
                ProgressUtils.dismissProgressDialog(progressDialog);
                LogUtils.logD("---------------已上线");
                LogUtils.logD("---------------注销");
                break;
            case 4:
                // Re-adds the device with the saved serial number and password only while a
                // reconnect started here is in progress.
                if (reLogin) {
                    ETApplication.getKit().addDev(sn, devicePassword);
                }
                break;
            case 101:
                LogUtils.logD("PE_DEV_CHANGED");
                break;
            default:
                ProgressUtils.dismissProgressDialog(progressDialog);
                break;

        }
    }

    private void gotoReLogin() {
        // Removes the device from the kit before the re-login screen opens with its serial number
        // and database id.
        ETApplication.getKit().delDev(sn);
        context.startActivity(new Intent(context, AddRemoterToGwActivity.class)
                .putExtra("sn", sn)
                .putExtra("isReLogin", true)
                .putExtra("did", String.valueOf(did)));

    }

    public void showReLoginDialog() {
        // Ends the reconnect so event 4 no longer re-adds the device, then stops the fallback
        // timer and the progress dialog.
        reLogin = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        ProgressUtils.dismissProgressDialog(progressDialog);
        // One dialog is reused; if it is already showing, repeated callbacks return here instead
        // of stacking another one.
        if (dialog == null) {
            dialog = DialogUtils.createConfirmCancelDialog(context);
        } else if (dialog.isShowing()) {
            return;
        }
        dialog.content("设备密码错误")
                .show();
        // The second button closes the dialog and opens the re-login screen to change the device
        // password.
        dialog.btnText("取消", "修改密码")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                gotoReLogin();
                            }
                        }
                );
    }

}
