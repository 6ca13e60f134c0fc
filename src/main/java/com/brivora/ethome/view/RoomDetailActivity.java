/*
 * Shows the devices of one room in a pull-to-refresh list and sends each tap to the matching
 * control screen. The room id from the launching intent drives a presenter, and EventBus events
 * handled here answer its requests: a successful getDeviceDetail event makes selectDeviceByRoomId
 * read the room's devices from the local database, keep the paired ones, sort them and hand them
 * to the adapter. A tap first stores the row position and device in fields, then either opens a
 * screen at once or asks the presenter for a status, and a later event handler opens the screen
 * from those same fields. The isOneClick flag blocks further taps until the path that took the tap
 * sets it back. Remote controllers also go through a login cycle driven by device-kit events,
 * which are registered in onStart and dropped in onStop.
 */
package com.brivora.ethome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.NewRoomDeviceListAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.ImportDialog;
import com.brivora.ethome.diyview.pulltorefresh.IPullToRefresh;
import com.brivora.ethome.diyview.pulltorefresh.LoadingLayout;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshBase;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshFooter;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshHeader;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusDeviceInfo;
import com.brivora.ethome.domain.EventBusListDevices;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.EventObject;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.RoomDetailNewPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.control.BgMusicControlActivity;
import com.brivora.ethome.view.control.CentralAirConditionerActivity;
import com.brivora.ethome.view.pair.AddRemoterToGwActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, WukitEventHandler, AbsListView.OnScrollListener {

    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.room_icon)
    ImageView roomIcon;
    @BindView(R.id.room_name)
    TextView roomName;
    /**
     * Paired devices of the room in display order, set only by selectDeviceByRoomId and null until
     * then; the long-press, activity-result and push handlers index into it with adapter
     * positions.
     */
    private List<Device> devices;
    private DeviceDaoHelper deviceDaoHelper;
    private NewRoomDeviceListAdapter roomDeviceListAdapter;
    /**
     * Row of the last tap or long press, already reduced by one for the header; the event handlers
     * that open a screen later read adapter data at this index.
     */
    private int position = 0;
    /**
     * Set false when a tap starts and set back to true by each branch or event handler that
     * finishes that tap.
     */
    private boolean isOneClick = true;//防止快速点击引发的bug
    /**
     * These codes serve as request codes and are also compared, in onActivityResult, against the
     * result code a child screen returns.
     */
    private static final int Add_Device_Type = 100;
    private static final int Pair_Device = 101;
    private static final int Control_Device = 102;
    private Room room;
    private RoomDetailNewPresenter roomDetailNewPresenter;
    private Long roomId;
    private boolean isFromPair;//配对返回后是否回到列表顶部
    /**
     * Device of the last tapped row; checkDevice, getRemoterStatus, getDeviceForDetailSuccess and
     * the status event handlers all read it.
     */
    private Device device;
    private int adapterCount;//增加最后一个添加设备按钮后的adapter数量
    /**
     * Scroll offsets saved when scrolling goes idle and applied again after a reload, so the list
     * stays where it was.
     */
    private int scrolledY = 0;
    private int scrolledX = 0;
    private boolean isUserClick = false;//列表是否正在被点击/滑动
    private ImportDialog mDialog;
    private boolean isReFresh;//是否下拉刷新
    /**
     * Kit handle of the remote controller matched in getRemoterStatus; -1 until a match is found,
     * and it keeps the last match afterwards.
     */
    private int handle = -1;
    /**
     * Id, serial and decoded password of the last tapped remote controller, kept so the kit
     * callback can add it back and gotoReLogin can pass them on.
     */
    private long did;
    private String sn;
    private String devicePassword;
    private final static int REMOTER_LOGIN = 444;
    private NormalDialog dialog;
    /**
     * True while a remote-controller login attempt is pending; the kit callback acts on events 9
     * and 4 only while it is set, and showReLoginDialog and gotoReLogin clear it.
     */
    private boolean reLogin;
    /**
     * Hides the progress dialog after 20 seconds if the login attempt never reports back; replaced
     * on each attempt and cancelled in onDestroy.
     */
    private Timer mTimer;
    private boolean isVisible;//防止PushDevice未销毁时界面已经切换了
    /**
     * Background-music device from the last tap; both checkGbMusic event handlers open its control
     * screen.
     */
    private Device bgMusicDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail);
        // initView must run first, because setData uses the presenter and DAO helper created
        // there.
        initView();
        setData();
    }

    private void initView() {
        deviceDaoHelper = new DeviceDaoHelper(this);
        roomDetailNewPresenter = new RoomDetailNewPresenter(this);
        listView.setOnScrollListener(this);
    }

    private void setData() {
        // A missing extra yields -1, which closes the screen.
        roomId = getIntent().getLongExtra("roomId", -1);
        if (roomId == -1) {
            finishWithAnimation();
        }
        room = RoomDaoHelper.getInstance(this).getDataById(roomId);
        setTitleName(room.getRoomName());
        roomName.setText(room.getRoomName());
        roomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
        roomDeviceListAdapter = new NewRoomDeviceListAdapter(mContext);
        listView.setAdapter(roomDeviceListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The header shows the last refresh time; the footer uses the empty no-more style because
        // only pulling from the start is enabled.
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(
                    Context context, boolean isHeader, PullToRefreshBase.Orientation scrollDirection) {
                if (isHeader) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                }
            }
        });
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isFooter) {
                // Marks the reload as a pull refresh, so selectDeviceByRoomId and the gateway-list
                // handler leave the scroll position alone.
                isReFresh = true;
                roomDetailNewPresenter.getRoomDevice(roomId, true);
            }

        });
        // Count before any device has loaded; it is recounted after every load so onItemClick can
        // find the last row.
        adapterCount = roomDeviceListAdapter.getCount();
        roomDetailNewPresenter.getRoomDevice(roomId, true);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position--;//去除header的影响
        if (isOneClick) {
            this.position = position;
            isOneClick = false;
            // The last row opens the device chooser; with adapterCount 4, position 3 is that row
            // and positions 0 to 2 are devices.
            if (position == adapterCount - 1) {
                startActivityForResultWithAnim(new Intent(this, ChoosePairDevicesActivity.class).putExtra("roomId", roomId), Add_Device_Type);
                isOneClick = true;
            } else {
                // Unpaired rows do nothing, and the flag is released at once.
                if (!roomDeviceListAdapter.getItemPaired(position)) {
                    isOneClick = true;
                    return;
                }
                device = new Device();
                device = roomDeviceListAdapter.getDevice(position);

                // Sensors, gas detectors and the video recorder type open their screen directly
                // with no status request, so the flag is released here.
                if (ETUtils.isEnvironmentalSensor(device) || ETUtils.isGasDetector(device)
                        || ETUtils.isGasDetectorWifi(device) || ETUtils.isHD_VCR(device)) {
                    startActivityForResultWithAnim(EtJudgeTypeUtils.getIntentByTypeId(this, device.getDeviceId(), roomDeviceListAdapter.getItemTypeId(position))
                            .putExtra("dId", roomDeviceListAdapter.getItemId(position)).putExtra("roomId", roomId).putExtra("flagStr", "roomToDevice"), Control_Device);
                    isOneClick = true;
                } else if (("011".equals(device.getDefaultDeviceTypeId().substring(0, 3))
                        || "01f".equals(device.getDefaultDeviceTypeId().substring(0, 3))) && device.getParentSwitchId() <= 0) {
                    roomDetailNewPresenter.getFanGroupByWeb("" + device.getId());
                } else if ("00d".equals(device.getDefaultDeviceTypeId().substring(0, 3))) {
                    getRemoterStatus(position);
                } else if (ETUtils.isCamera(device) || ETUtils.isVisualDoorbell(device)) {
                    // Cameras from the Easycam firm only get a toast; other cameras are checked
                    // through EZOpenSDK before their screen opens.
                    if (device.getCameraFirm().equals("Easycam")) {
                        ToastUtils.showShortToast(this, "Easycam摄像机暂不支持");
                        isOneClick = true;
                    } else
                        intoCameraDetailPage(device);
                } else if(ETUtils.isSwitchDevice(device)&&"offline".equals(device.getDeviceStatus())){
                    ToastUtils.showShort(this,"设备不在线");
                    isOneClick = true;
                }else if(ETUtils.isBgMusic(device)){
                    checkGbMusic(device);
                    isOneClick = true;
                } else {
                    // All other types get a status check through the gateway or the web; the
                    // checkDevice event or the type-505 status event releases the flag.
                    checkDevice();
                }
            }

        }
    }

    /**
     * Looks up the kit handle whose serial matches the tapped device and opens the control screen
     * if the kit says it is online; otherwise starts a delete-and-add login attempt whose outcome
     * arrives in callback.
     */
    protected void getRemoterStatus(int position) {
        boolean isOnline = false;
        // Linear scan of every kit handle; the first serial match sets the online state and the
        // handle, and later handles are not checked.
        for (Integer item : ETApplication.getKit().getAllDevHandles()) {
            if (device.getDeviceId().equals("" + ETApplication.getKit().getSn(item))) {
                isOnline = ETApplication.getKit().isOnline(item);
                LogUtils.logD("isOnline" + isOnline);
                handle = item;
                break;
            }
        }

        did = roomDeviceListAdapter.getItemId(position);
        sn = device.getDeviceId();
        devicePassword = Base64Utils.deCodePassword(roomDeviceListAdapter.getItemPassword(position));
        // An online device also clears the global password-error flag, so a later offline attempt
        // will retry instead of showing the dialog.
        if (isOnline){
            ETConstant.isPswErr=false;
            startActivityForResultWithAnim(EtJudgeTypeUtils.getIntentByTypeId(this, device.getDeviceId(), roomDeviceListAdapter.getItemTypeId(position))
                    .putExtra("devicePassword", Base64Utils.deCodePassword(roomDeviceListAdapter.getItemPassword(position)))
                    .putExtra("dId", roomDeviceListAdapter.getItemId(position)).putExtra("roomId", roomId).putExtra("flagStr", "roomToDevice").putExtra("handle", handle), Control_Device);
        }else{
            // Without a serial or password there is nothing to log in with, so only a toast is
            // shown.
            if(sn!=null&&devicePassword!=null){
                // A password error recorded by an earlier attempt goes straight to the dialog
                // instead of retrying.
                if(ETConstant.isPswErr){
                    showReLoginDialog();
                }else {
                    ProgressUtils.showProgressDialog(progressDialog);
                    reLogin=true;
                    // Removes the device from the kit; callback adds it back with the stored
                    // password on event 4 while reLogin is set.
                    ETApplication.getKit().delDev(sn);
                    // Any earlier timeout is cancelled so only one is pending.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer= new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    },20000);
                }
            }else{
                ToastUtils.showShortToast(this, "设备不在线");
            }

        }
        // Released on every path here, including while a login attempt is still pending.
        isOneClick = true;
    }

    /**
     * Stores the device for the later event handlers and asks for its status through the gateway
     * or the web, as ETUtils.requestByGW decides.
     */
    private void checkGbMusic(Device device) {
        bgMusicDevice = device;
        if (ETUtils.requestByGW(device)) {
            roomDetailNewPresenter.getMusicStatusByGw(device);
        } else {
            roomDetailNewPresenter.getMusicStatusByWeb(device);
        }
    }

    /**
     * 进入摄像机详情页面
     */
    private void intoCameraDetailPage(Device device) {
        checkHaiKangCameraStatus(device);
    }

    /**
     * 检查海康摄像机在线状态
     */
    private void checkHaiKangCameraStatus(final Device device) {
        // The EZOpenSDK device-info call runs on a pool thread; a status of 1 opens the camera
        // control screen and any other value shows the offline toast.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EZOpenSDK.getInstance().getDeviceInfo(device.getDeviceProperty()).getStatus() == 1) {
                        startActivityForResult(new Intent(RoomDetailActivity.this, HaiKangCameraControlActivity.class)
                                .putExtra("devicePassword", Base64Utils.deCodePassword(device.getDevicePassword()))
                                .putExtra("dId", device.getId()).putExtra("typeId", device.getDefaultDeviceTypeId()).putExtra("deviceId", device.getDeviceId())
                                .putExtra("roomId", device.getRoomId()).putExtra("flagStr", "roomToDevice")
                                .putExtra("deviceProperty", device.getDeviceProperty()), Control_Device);
                        isOneClick = true;
                    } else {
                        // The toast and the flag reset are handed to PlatformUtils rather than run
                        // on the pool thread.
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(RoomDetailActivity.this, "设备不在线");
                                isOneClick = true;
                            }
                        });
                    }
                } catch (BaseException e) {
                    // A BaseException from the SDK is reported as a network toast and also
                    // releases the flag.
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(RoomDetailActivity.this, "网络不给力");
                            isOneClick = true;
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are tested before request codes, so a known result code wins whatever the
        // request was; a child returning 102 reloads the list through the gateway, while an
        // unknown result for request 101 marks isFromPair and reloads the room.
        if (Add_Device_Type == resultCode) {
            // Only the row at the saved position is changed, without a reload.
            devices.get(position).setDeviceStatus("on");
            roomDeviceListAdapter.notifyDataSetChanged();
        } else if (Pair_Device == resultCode) {
            devices.get(position).setDeviceStatus("off");
            roomDeviceListAdapter.notifyDataSetChanged();
        } else if (Control_Device == resultCode) {
            LogUtils.logE("102 == resultCode出现。。。");
            roomDetailNewPresenter.getDeviceListByGw();
        } else if (resultCode == 10057 || resultCode == 10065) {
            LogUtils.logD("RESULT_CHANGE_DEVICE_OR_ROOM_NAME_OK");
            roomDetailNewPresenter.getRoomDevice(roomId, true);
        } else if (resultCode == 10073) {
            roomDetailNewPresenter.getRoomDevice(roomId, true);
        } else if (Add_Device_Type == requestCode || Pair_Device == requestCode || Control_Device == requestCode) {
            if (requestCode == Pair_Device) {
                LogUtils.logD("requestCode == Pair_Device");
                isFromPair = true;
            }
            roomDetailNewPresenter.getRoomDevice(roomId, true);
        } else {
            roomDetailNewPresenter.getRoomDevice(roomId, true);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position--;//去除header的影响
        this.position = position;
        // The row at devices.size() is the add-device entry and cannot be deleted; returning true
        // consumes the long press so no click follows.
        if (position != devices.size()) {
            showDeleteDialog(position);
        }
        return true;
    }

    private void showDeleteDialog(final int position) {
        // The first button only closes the dialog; the second deletes the device at the given row.
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("是否删除该设备?").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Remote controllers (type prefix 00d) are also removed from the device kit before
                // the server delete, and the deleteDevice_room event then reloads the room.
                if ("00d".equals(devices.get(position).getDefaultDeviceTypeId().substring(0, 3))) {
                    LogUtils.logD("删除的遥控器sn是" + ETApplication.getKit().delDev(devices.get(position).getDeviceId()));
                    ETApplication.getKit().delDev(devices.get(position).getDeviceId());
                }
                roomDetailNewPresenter.deleteDeviceByDid("" + devices.get(position).getId());
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onPause() {
        // isVisible gates the sticky PushDevice handler, so pushes are ignored while the screen is
        // not in front.
        isVisible=false;
        super.onPause();
    }

    /**
     * Chooses the status check for the tapped device: double curtains use the curtain checks and
     * all others the device checks, each sent through the gateway when ETUtils.requestByGW says so
     * and through the web otherwise.
     */
    private void checkDevice() {
        String parentSn = null;
        // For 011 or 01f types that do have a parent switch, the device's own sn is passed as the
        // parent serial to the gateway check; otherwise it stays null.
        if (("011".equals(device.getTypeId().substring(0, 3)) || "01f".equals(device.getTypeId().substring(0, 3)))
                && device.getParentSwitchId() > 0) {
            parentSn = device.getSn();
        }
        if (ETUtils.requestByGW(device)) {
            if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
                LogUtils.logD("DeviceId1：" + device.getDeviceId());
                roomDetailNewPresenter.checkCurtainByGw(device.getId(), device.getDeviceId(), device.getTypeId(), true);
            } else {
                // 01f devices are checked through the web even when the gateway is chosen.
                if ("01f".equals(device.getTypeId().substring(0, 3))) {
                    roomDetailNewPresenter.checkDeviceByWeb(device.getId());
                } else {
                    roomDetailNewPresenter.checkDeviceByGw(device.getDeviceId(), device.getTypeId(), parentSn);
                }
            }

        } else {
            if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
                LogUtils.logD("DeviceId2:" + device.getDeviceId());
                roomDetailNewPresenter.checkCurtainByWeb(device.getId());
            } else {
                roomDetailNewPresenter.checkDeviceByWeb(device.getId());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only idle positions are saved, so a reload never restores an offset taken in the middle
        // of a fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolledX = view.getScrollX();
            scrolledY = view.getScrollY();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onStart() {
        isVisible=true;
        super.onStart();
        // Three kit event ranges are registered; onStop unregisters them all, so kit callbacks
        // arrive only between onStart and onStop.
        ETApplication.getKit().registerEvent(100, 199, 0, this);
        ETApplication.getKit().registerEvent(0, 99, 0, this);
        ETApplication.getKit().registerEvent(1000000, 1000099, 0, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        roomDeviceListAdapter.onStop();
        ETApplication.getKit().unRegisterEvent(this);
    }

    @Override
    protected void onDestroy() {
        // The login timeout is cancelled so it cannot fire after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Kit callback for the registered event ranges; only events 9 and 4 act on a login attempt,
     * while event 3 and any event without its own case hide the progress dialog.
     */
    @Override
    public void callback(int event, final int handle, int errno) {
        LogUtils.logD(" event = " + event + " hanlde = " + handle + " errno = " + errno);
        switch (event) {
            case 9:
                // Event 9 records a password error in the global ETConstant flag, so the next tap
                // on any offline remote controller shows the dialog without retrying.
                if(sn!=null&&reLogin){
                    ETConstant.isPswErr=true;
                    showReLoginDialog();
                }
                break;
            case 0:
                LogUtils.logD("---------------登录开始");
                break;
            case 1:
                LogUtils.logD("---------------注销");
                break;
            case 3:
                ProgressUtils.dismissProgressDialog(progressDialog);
                LogUtils.logD("---------------已上线");
                LogUtils.logD("---------------注销");
                break;
            case 101:
                LogUtils.logD("PE_DEV_CHANGED");
                break;
            case 2:
                LogUtils.logD("---------------离线");
                break;
            case 4:
                // Event 4 adds the device back with the saved serial and password while a login
                // attempt is pending.
                if(reLogin){
                    ETApplication.getKit().addDev(sn, devicePassword);
                }
                break;
            default:
                ProgressUtils.dismissProgressDialog(progressDialog);
                break;
        }
    }

    /**
     * Clears reLogin first so later kit events do not act on this attempt; the dialog is built
     * once and reused, and a call while it is showing returns early.
     */
    public void showReLoginDialog() {
        reLogin=false;
        ProgressUtils.dismissProgressDialog(progressDialog);
        if (dialog == null) {
            dialog = DialogUtils.createConfirmCancelDialog(this);
        } else {
            if (dialog.isShowing())
                return;
        }
        dialog.content("设备密码错误").show();
        // Cancel only closes; the second button closes and starts gotoReLogin.
        dialog.btnText("取消", "修改密码").setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                gotoReLogin();
            }
        });
    }

    /**
     * Removes the device from the kit and opens the add-remoter screen in re-login mode with the
     * saved serial and device id, under request code REMOTER_LOGIN.
     */
    private void gotoReLogin() {
        reLogin = false;
        ToastUtils.showShortToast(this, "设备密码错误，请重新登录");
        ProgressUtils.dismissProgressDialog(progressDialog);
        ETApplication.getKit().delDev(sn);
        startActivityForResultWithAnim(new Intent(this, AddRemoterToGwActivity.class).putExtra("sn", sn)
                .putExtra("isReLogin", true).putExtra("did", String.valueOf(did)), REMOTER_LOGIN);
    }


    /**
     * 根据roomID获取设备
     */
    public void selectDeviceByRoomId() {
        // A null result returns before any list, refresh or scroll state changes.
        List<Device> devices = deviceDaoHelper.getDeviceByRoomId(roomId);
        if (devices == null) {
            return;
        }
        this.devices = devices;
        // Unpaired devices are collected first and removed after the loop, because removing while
        // iterating by index would skip items.
        List<Device> notPairDevice = new ArrayList<>();
        for (int i = 0; i < this.devices.size(); i++) {
            if (!this.devices.get(i).getPaired()) {
                notPairDevice.add(this.devices.get(i));
            }
        }
        this.devices.removeAll(notPairDevice);
        // Ascending by ETUtils.getRoomDeviceOrder of each type id; Collections.sort is stable, so
        // devices with equal order keep their database order.
        Collections.sort(this.devices, new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                return Integer.valueOf(ETUtils.getRoomDeviceOrder(o1.getTypeId())).compareTo(ETUtils.getRoomDeviceOrder(o2.getTypeId()));
            }
        });

        roomDeviceListAdapter.setDevices(this.devices);

        // Each background-music device gets a status request to the server after the list is
        // handed to the adapter.
        if(!ListUtils.isEmpty(this.devices)){
            for(int i=0;i<devices.size();i++) {
                if (ETUtils.isBgMusic(devices.get(i))) {
                    getBgMusicDeviceInfo(devices.get(i));
                }
            }
        }
        isUserClick = false;
        // Only a pull-to-refresh reload stamps the header time and ends the refresh animation.
        if (listView.isRefreshing()) {
            CharSequence sequence = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout l : listView.getLoadingLayoutProxy(true, false).getLayouts()) {
                PullToRefreshHeader header = (PullToRefreshHeader) l;
                header.setLastRefreshTime(":" + sequence);
            }
            listView.onRefreshComplete();
        }
        // Recounted after setDevices so onItemClick can tell the add-device row.
        adapterCount = roomDeviceListAdapter.getCount();
        // A pull refresh leaves the list where it is; after pairing the list jumps to the top and
        // the saved offset is reset to match; otherwise the saved offset is restored.
        if (isReFresh) {
            isReFresh = false;
        } else {
            if (isFromPair) {
                listView.setSelectionFromTop(0, 0);
                scrolledX = listView.getScrollX();
                scrolledY = listView.getScrollY();
                isFromPair = false;
                return;
            }
            LogUtils.logD("scrollTo:" + scrolledY);
            listView.scrollTo(scrolledX, scrolledY);
        }
    }

    /**
     * Posts the device id to the device-info API with the failure toast suppressed, writes the
     * returned status into the passed Device and notifies the adapter.
     */
    public void getBgMusicDeviceInfo(final Device currentEtDevice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentEtDevice.getId()));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(params)
                .dimissFailToast())
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> model) {
                        // A response whose isProcessResult is false and a failed request both mark
                        // the device offline.
                        if (model.isProcessResult()) {
                            ETDevice etDevice = (ETDevice) model.getResultMap().getContent();
                            currentEtDevice.setDeviceStatus(etDevice.getStatus());
                        } else {
                            currentEtDevice.setDeviceStatus("offline");
                        }
                        roomDeviceListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void sendFail() {
                        currentEtDevice.setDeviceStatus("offline");
                        roomDeviceListAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Builds the control-screen intent from the saved device and row and attaches the status
     * result.
     */
    private void getDeviceForDetailSuccess(DeviceInformResultByGw infrom) {
        // For web results, property1 and property2 fill the fan in and fan out values when those
        // are empty, so the control screen receives them in the fan fields.
        if (!ETUtils.requestByGW(device)) {
            if (infrom.getProperty1() != null && infrom.getFanInValue() == null) {
                infrom.setFanInValue(infrom.getProperty1());
            }
            if (infrom.getProperty2() != null && infrom.getFanOutValue() == null) {
                infrom.setFanOutValue(infrom.getProperty2());
            }
        }
        isOneClick = true;
        LogUtils.logD("DeviceId" + device.getDeviceId());
        Intent intent = EtJudgeTypeUtils.getIntentByTypeId(this, device.getDeviceId(), roomDeviceListAdapter.getItemTypeId(position));
        intent.putExtra("dId", roomDeviceListAdapter.getItemId(position))
                .putExtra("roomId", roomId)
                .putExtra("isGW", ETUtils.requestByGW(device))
                .putExtra("flagStr", "roomToDevice")
                .putExtra("deviceInformResultByGw", infrom);
        // The password extra is decoded from the adapter row only when the device has a password.
        if (device.getDevicePassword() != null) {
            intent.putExtra("devicePassword", Base64Utils.deCodePassword(roomDeviceListAdapter.getItemPassword(position)));
        }
        startActivityForResultWithAnim(intent, Control_Device);
    }

    @OnClick(R.id.room_name)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_name:
                // The rename dialog is built once and reused; the roomName event sets the new name
                // on success.
                if (mDialog == null) {
                    mDialog = new ImportDialog(mContext, "请输入房间名称", new ImportDialog.ImportOnClickListener() {
                        @Override
                        public void rightOnClickListener(String inputMessage) {
                            roomDetailNewPresenter.changeRoomName(roomId, inputMessage);
                        }
                    });
                }
                mDialog.show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString ebs) {
        // Success reloads from the local database; on failure the message, if any, is toasted and
        // the presenter is asked to reload by room id.
        if ("getDeviceDetail".equals(ebs.getType())) {
            if (ebs.getIsTrue()) {
                selectDeviceByRoomId();
            } else {
                if (!TextUtils.isEmpty(ebs.getmMsg())) {
                    ToastUtils.showShort(mContext, ebs.getmMsg());
                }
                roomDetailNewPresenter.selectDevicesByRoomId(roomId);
            }
        } else if ("deleteDevice_room".equals(ebs.getType())) {
            // A delete triggers a room reload, with false as the second argument unlike the
            // refresh paths.
            roomDetailNewPresenter.getRoomDevice(roomId, false);
        }else if ("roomName".equals(ebs.getType())) {
            if (ebs.getIsTrue()) {
                roomName.setText(ebs.getmMsg());
            }
        }else if ("checkGbMusic".equals(ebs.getType())) {
            if(ebs.getIsTrue()){
                // The music screen opens only when the adapter holds a music device and one was
                // tapped.
                if(roomDeviceListAdapter.getBgmDevice()==null||bgMusicDevice==null){
                    return;
                }
                Intent intent = new Intent(mContext,BgMusicControlActivity.class);
                intent.putExtra("dId",bgMusicDevice.getId());
                intent.putExtra("typeId",bgMusicDevice.getTypeId());
                intent.putExtra("deviceId",bgMusicDevice.getDeviceId());
                startActivityForResultWithAnim(intent,Control_Device);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDeviceInfo devicei) {
        // The same checkGbMusic type arriving as a device-info event opens the screen without the
        // adapter check.
        if("checkGbMusic".equals(devicei.getType())){
            if(bgMusicDevice==null){
                return;
            }
            Intent intent = new Intent(mContext,BgMusicControlActivity.class);
            intent.putExtra("dId",bgMusicDevice.getId());
            intent.putExtra("typeId",bgMusicDevice.getTypeId());
            intent.putExtra("deviceId",bgMusicDevice.getDeviceId());
            startActivityForResultWithAnim(intent,Control_Device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusListDevices<ETDevice> devicei) {
        // Only type 505 is handled; the tapped device must still pass the 011/01f no-parent test
        // from onItemClick, and the children are passed as a Serializable list.
        if (devicei.getType() == 505) {
            if (devicei.getTrue()) {
                if (("011".equals(device.getDefaultDeviceTypeId().substring(0, 3)) || "01f".equals(device.getDefaultDeviceTypeId().substring(0, 3)))
                        && device.getParentSwitchId() <= 0) {
                    startActivityForResultWithAnim(new Intent(this, CentralAirConditionerActivity.class).putExtra("deviceId", device.getDeviceId())
                            .putExtra("typeId", roomDeviceListAdapter.getItemTypeId(position))
                            .putExtra("dId", roomDeviceListAdapter.getItemId(position)).putExtra("roomId", roomId).putExtra("flagStr", "roomToDevice")
                            .putExtra("childs", (Serializable) devicei.getDevices()), Control_Device);
                    isOneClick = true;
                }
            } else {
                // On failure the flag is released only for the same device kind that started the
                // request.
                if (("011".equals(device.getDefaultDeviceTypeId().substring(0, 3)) || "01f".equals(device.getDefaultDeviceTypeId().substring(0, 3)))
                        && device.getParentSwitchId() <= 0) {
                    isOneClick = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> ebs) {
        DeviceInformResultByGw infrom = ebs.getDeviceInfo();
        // Only type 505 leads to the control screen.
        if (ebs.getType() == 505) {
            getDeviceForDetailSuccess(infrom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSwitch ebs) {
        if ("switch".equals(ebs.getType())) {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, ebs.getErrorMsg());
            // A failed switch hands the stored list back to the adapter, recounts the rows and
            // hides the progress dialog.
            if (!ebs.isSuccess()) {
                ProgressUtils.dismissProgressDialog(progressDialog);
                roomDeviceListAdapter.setDevices(devices);
                adapterCount = roomDeviceListAdapter.getCount();
                isUserClick = false;
            }
        } else if ("checkDevice".equals(ebs.getType())) {
            isOneClick = true;
            if (!ebs.isSuccess()) {
                // If the check failed with the network-error message, the screen still opens using
                // the locally stored device converted to a status result; the error toast is shown
                // either way.
                if ("网络不给力".equals(ebs.getErrorMsg())) {
                    getDeviceForDetailSuccess(DeviceInformUtils.DeviceToGwInform(device));
                }
                ETHttpUtils.getInstance().handleErrorMessageByToast(this, ebs.getErrorMsg());
            }
        } else if ("getDeviceListByGw".equals(ebs.getType())) {
            // After a gateway list reload the saved offset is restored, unless the reload came
            // from pull-to-refresh.
            if (isReFresh) {
                isReFresh = false;
            } else {
                listView.scrollTo(scrolledX, scrolledY);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObject eventObject) {
        isUserClick = false;
        // Messages starting with updateName are ignored, and results from the smart-switch screen
        // show no toast here.
        if (eventObject.getmMsg().startsWith("updateName")) {
            return;
        }
        if (!"SmartSwitchControlActivity".equals(eventObject.getType())) {
            if (eventObject.getIsTrue()) {
                ToastUtils.showShort(this, "设置成功");
            } else {
                ETHttpUtils.getInstance().handleErrorMessageByToast(this, eventObject.getmMsg());
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // The begin and end strings switch isUserClick on and off.
        if (msg.equals("begin")) {
            isUserClick = true;
        } else if (msg.equals("end")) {
            isUserClick = false;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice pushDevice) {
        try {

            // The handler is sticky, so EventBus also delivers the last push when the subscriber
            // registers; pushes are dropped while the screen is not visible.
            if (pushDevice == null || pushDevice.getDeviceId() == null||!isVisible) {
                return;
            }

            Device oldDevice = null;
            int index = 0;
            // Finds the pushed device by id; central air conditioners must also match by sn, and
            // curtains match when the part of their id before the first & equals the pushed id, so
            // a curtain ab&cd matches a push for ab. index counts the rows passed, so on a match
            // it is that row's position.
            for (Device item : devices) {
                if (pushDevice.getDeviceId() == null) {
                    index++;
                    continue;
                }
                if (item.getDeviceId().equals(pushDevice.getDeviceId())) {
                    if ((ETUtils.isCentralAirConditionerWifi(item) || ETUtils.isCentralAirConditioner(item))) {
                        if (pushDevice.getSn() == null || !pushDevice.getSn().equals(item.getSn())) {
                            index++;
                            continue;
                        } else {
                            oldDevice = item;
                            break;
                        }
                    } else {
                        oldDevice = item;
                        break;
                    }
                } else if (ETUtils.isCurtain(item) || ETUtils.isWiFiCurtTain(item)) {
                    String[] split = item.getDeviceId().split("&");
                    if (split.length > 0 && split[0].equals(pushDevice.getDeviceId())) {
                        oldDevice = item;
                        break;
                    }  else{
                        index ++;
                        continue;
                    }
                } else {
                    index++;
                    continue;
                }
            }
            if (oldDevice != null) {
                // The matched row is replaced at the same index with the merged device, so list
                // order does not change.
                Device newDevice = PushDevice2ETDeviceUtils.PushDevice2Device(oldDevice, pushDevice);
                devices.remove(index);
                devices.add(index, newDevice);
                roomDeviceListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }
}
