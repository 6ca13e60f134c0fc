/*
 * Drives an air purifier screen that either controls the device live or edits its settings for a
 * scene, depending on the "flag" intent extra. In live mode each button sends a request through
 * ControlAirCleanerPresenter, and the device model changes only when an EventBusControlModel
 * reports the result. In scene modes the buttons change the local device model at once. Every
 * change ends in setUi, which redraws all indicators from the device fields. The right title
 * button either opens the detail screen or saves the scene settings, whose server results arrive
 * as EventBusControlStringModel events and decide the activity result code.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusControlModel;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlAirCleanerPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirCleanerControlActivity extends BaseDeviceActivity {
    @BindView(R.id.ib_air_cleaner_fanspeed)
    ImageButton ibAirCleanerFanspeed;
    @BindView(R.id.ib_air_cleaner_status)
    ImageButton ibAirCleanerStatus;
    @BindView(R.id.iv_filter1)
    ImageView ivFilter1;
    @BindView(R.id.iv_filter2)
    ImageView ivFilter2;
    @BindView(R.id.iv_filter3)
    ImageView ivFilter3;
    @BindView(R.id.tv_filter_name1)
    TextView tvFilterName1;
    @BindView(R.id.tv_filter_name2)
    TextView tvFilterName2;
    @BindView(R.id.tv_filter_name3)
    TextView tvFilterName3;
    @BindView(R.id.iv_air_level)
    ImageView ivAirLevel;
    @BindView(R.id.tv_air_cleaner_fanspeed)
    TextView tvAirCleanerFanspeed;
    @BindView(R.id.ib_air_cleaner_tim)
    ImageButton ibAirCleanerTim;
    @BindView(R.id.tv_air_cleaner_tim)
    TextView tvAirCleanerTim;
    @BindView(R.id.ib_air_cleaner_childlock)
    ImageButton ibAirCleanerChildlock;
    @BindView(R.id.tv_air_cleaner_childlock)
    TextView tvAirCleanerChildlock;
    @BindView(R.id.ib_air_cleaner_sleepmode)
    ImageButton ibAirCleanerSleepmode;
    @BindView(R.id.tv_air_cleaner_sleepmode)
    TextView tvAirCleanerSleepmode;

    private DeviceAndRoomInfo deviceAndRoomInfo;
    private ETDevice etDevice;
    /**
     * Null means live control. "1" updates a scene device by deviceId, and "2" adds the device to
     * a scene. setRightListener and onClick choose their branch from this value.
     */
    private String flag;
    /**
     * Id read from a successful type-20 string event. The type-21 handler reuses it to delete that
     * scene device when the update fails in "2" mode.
     */
    private String currentSceneDeviceId;
    /**
     * Compared only with "roomToDevice" in back, which then sets result 10057.
     */
    private String flagStr;
    /**
     * JSON snapshot built by setDeviceDetails. It must be filled before a type-20 event arrives,
     * since that handler sends it unchanged.
     */
    private String deviceDetails;
    private String sceneId;
    private ControlAirCleanerPresenter controlAirCleanerPresenter;
    /**
     * True between onStart and onStop; string events are dropped while it is false.
     */
    private boolean isVisible;
    /**
     * Request code for the detail screen, checked in onActivityResult to tell its answer apart.
     */
    private final static int Detail_Request = 100;
    /**
     * Set when a live request is sent and cleared after any EventBusControlModel. While it is
     * true, button clicks and push updates are ignored, so nothing changes the field that the
     * result handler will step from.
     */
    private boolean isUserClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_cleaner_control);
        // initData must run first, because initView and the right-button listener branch on flag,
        // sceneId and etDevice read from the intent.
        initData();
        initView();
        // setUi and getDeviceAndRoomInfo both read device, which in scene modes is only assigned
        // in initView, so they must come after it.
        setUi();
        //初始化控制空气净化器的业务
        controlAirCleanerPresenter = new ControlAirCleanerPresenter(this);
        getDeviceAndRoomInfo();
    }


    private void initView() {
        getDeviceExtra();
        getDeviceAndSetTitle();
        // In scene modes the device is rebuilt from the ETDevice extra so edits stay local, and
        // the title takes its name. The right button then reads "完成" (done) instead of "详情"
        // (details).
        if (null != flag) {
            setRightButtonText("完成");
            device = DeviceInformUtils.ETDeviceToDevice(etDevice);
            setTitleName(device.getDeviceName());
        } else {
            setRightButtonText("详情");
        }
        setRightListener();
    }

    private void setRightListener() {
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live mode opens the detail screen, passing the room info built in
                // getDeviceAndRoomInfo; its answer is handled in onActivityResult.
                if (flag == null) {
                    startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                            .putExtra("dId", dId)
                            .putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                } else {
                    // The snapshot is retaken on every save so it reflects the latest local edits
                    // before any scene request uses it.
                    setDeviceDetails();
                    if ("1".equals(flag)) {
                        controlAirCleanerPresenter.updateSceneDevice(deviceId, deviceDetails);
                    } else if ("2".equals(flag)) {
                        // With a scene id, the device id and status are sent as a one-element JSON
                        // list and the reply comes back as string events. Without one, no request
                        // is made and the edited device returns to the caller with result 10063.
                        if (null != sceneId) {
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("sceneId", sceneId);
                            List<AddSceneInfo> list = new ArrayList<>();
                            AddSceneInfo addSceneInfo = new AddSceneInfo();
                            addSceneInfo.setDid(etDevice.getId() + "");
                            addSceneInfo.setStatus(etDevice.getStatus());
                            list.add(addSceneInfo);
                            Gson gson = new Gson();
                            String json = gson.toJson(list);
                            controlAirCleanerPresenter.addSceneDeviceNew(sceneId, json);
                        } else {
                            Intent intent = new Intent().putExtra("ETDevice", DeviceInformUtils
                                    .deviceToETDevice(device));
                            setResult(10063, intent);
                            finishWithAnimation();
                        }
                    }
                }
            }
        });
    }

    /**
     * Serializes the five scene settings (status, wind speed, child lock, timing, mode) into
     * deviceDetails. The air and filter LED readings are not part of the snapshot.
     */
    private void setDeviceDetails() {
        SceneDevice sceneDevice = new SceneDevice();
        sceneDevice.setStatus(device.getDeviceStatus());
        sceneDevice.setWindSpeed(device.getWindSpeed());
        sceneDevice.setChildLock(device.getChildLock());
        sceneDevice.setTiming(device.getTiming());
        sceneDevice.setMode(device.getMode());
        Gson gson = new Gson();
        deviceDetails = gson.toJson(sceneDevice);
    }

    private void initData() {
        flag = getIntent().getStringExtra("flag");
        flagStr = getIntent().getStringExtra("flagStr");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        sceneId = getIntent().getStringExtra("sceneId");
    }

    /**
     * Looks up the room by the device's room id and combines its type and name with the device's
     * name and property. The result is what the detail screen receives.
     */
    private void getDeviceAndRoomInfo() {
        RoomDaoHelper instance = RoomDaoHelper.getInstance(this);
        Room dataById = instance.getDataById(device.getRoomId());
        deviceAndRoomInfo = new DeviceAndRoomInfo();
        deviceAndRoomInfo.setRoomType(dataById.getRoomType());
        deviceAndRoomInfo.setRoomName(dataById.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    /**
     * Redraws every indicator from device. Each handler calls it after changing any single field,
     * so no partial redraw is needed.
     */
    private void setUi() {
        setAirLedUI(device.getAirLed());
        setAllFilterUI();
        setfanSpeedUI(device.getWindSpeed());
        setTimUI(device.getTiming());
        setChildLockUI(device.getChildLock());
        setModeUI(device.getMode());
        setStatusUI(device.getDeviceStatus());
    }

    private void setAllFilterUI() {
        setFilterUI(ivFilter1, device.getFilter1Led());
        setFilterUI(ivFilter2, device.getFilter2Led());
        setFilterUI(ivFilter3, device.getFilter3Led());
    }

    /**
     * Any status other than "on", null included, shows the closed image.
     */
    private void setStatusUI(String status) {
        ibAirCleanerStatus.setImageResource("on".equals(status) ? R.mipmap.air_cleaner_open : R
                .mipmap.air_cleaner_close);
    }

    /**
     * An unrecognized mode leaves the previous image and label in place.
     */
    private void setModeUI(String mode) {
        if ("sleep".equals(mode)) {
            ibAirCleanerSleepmode.setImageResource(R.mipmap.air_cleaner_mode_sleep);
            tvAirCleanerSleepmode.setText("睡眠模式");
        } else if ("auto".equals(mode)) {
            ibAirCleanerSleepmode.setImageResource(R.mipmap.air_cleaner_mode_auto);
            tvAirCleanerSleepmode.setText("自动模式");
        } else if ("normal".equals(mode)) {
            ibAirCleanerSleepmode.setImageResource(R.mipmap.air_cleaner_mode_normal);
            tvAirCleanerSleepmode.setText("正常模式");
        }
    }

    private void setChildLockUI(String childLock) {
        // Only "on" counts as locked; any other value, null included, shows the unlocked label and
        // image.
        tvAirCleanerChildlock.setText("on".equals(childLock) ? "童锁开" : "童锁关");
        ibAirCleanerChildlock.setImageResource("on".equals(childLock) ? R.mipmap
                .air_cleaner_child_lock : R.mipmap.air_cleaner_child_unlock);
    }

    private void setfanSpeedUI(String windSpeed) {
        tvAirCleanerFanspeed.setText("风速" + windSpeed);
    }

    private void setTimUI(String tim) {
        tvAirCleanerTim.setText(ETStrUtils.getTimText(tim));
    }

    /**
     * "1", "2" and "3" select good, middle and bad; any other value, null included, also shows
     * bad.
     */
    private void setAirLedUI(String airLed) {
        if ("1".equals(airLed)) {
            ivAirLevel.setImageResource(R.mipmap.air_level_good);
        } else if ("2".equals(airLed)) {
            ivAirLevel.setImageResource(R.mipmap.air_level_middle);
        } else if ("3".equals(airLed)) {
            ivAirLevel.setImageResource(R.mipmap.air_level_bad);
        } else {
            ivAirLevel.setImageResource(R.mipmap.air_level_bad);
        }
    }

    private void setFilterUI(ImageView imageView, String filterLed) {

        // Values outside "1" to "3" leave the filter image unchanged.
        if ("1".equals(filterLed)) {
            //正常
            imageView.setImageResource(R.mipmap.filter_working);
        } else if ("2".equals(filterLed)) {
            //临时到期
            imageView.setImageResource(R.mipmap.filter_time_is_near);
        } else if ("3".equals(filterLed)) {
            //失效
            imageView.setImageResource(R.mipmap.filter_time_is_up);
        }
    }

    @OnClick({R.id.ib_air_cleaner_status, R.id.ib_air_cleaner_sleepmode, R.id
            .ib_air_cleaner_fanspeed, R.id.ib_air_cleaner_childlock, R.id.ib_air_cleaner_tim})
    public void onClick(View view) {
        // A click is ignored while an earlier request still awaits its result.
        if (isUserClick) {
            return;
        }
        // Each button computes the next value from the current model. In live mode that value is
        // sent and the local model waits for the event. In scene modes the model is changed and
        // redrawn at once. For example, with status "on" the power button sends
        // setDeviceStatus(dId, false) live, or sets "off" locally.
        switch (view.getId()) {
            case R.id.ib_air_cleaner_status:
                if (null == flag) {
                    isUserClick = true;
                    controlAirCleanerPresenter.setDeviceStatus(dId, "on".equals(device
                            .getDeviceStatus()) ? false : true);
                } else {
                    device.setDeviceStatus("on".equals(device.getDeviceStatus()) ? "off" : "on");
                    setUi();
                }
                break;
            case R.id.ib_air_cleaner_sleepmode:
                // The four setting buttons need status "on" and show a toast otherwise, so only
                // the power button works while the device is off.
                if (!"on".equals(device.getDeviceStatus())) {
                    ToastUtils.showShort(this, "请先打开开关再进行设置");
                    return;
                }
                if (null == flag) {
                    isUserClick = true;
                    // The request carries the next mode from ETStrUtils.getnextModeText. The event
                    // handler later steps the local model with the same function.
                    controlAirCleanerPresenter.setDeviceMode(dId, ETStrUtils.getnextModeText(device
                            .getMode()));
                } else {
                    device.setMode(ETStrUtils.getnextModeText(device.getMode()));
                    setUi();
                }
                break;
            case R.id.ib_air_cleaner_fanspeed:
                if (!"on".equals(device.getDeviceStatus())) {
                    ToastUtils.showShort(this, "请先打开开关再进行设置");
                    return;
                }
                // Read before the branch; the scene branch reads the same field again, which gives
                // the same value.
                String windSpeed = device.getWindSpeed();
                if (null == flag) {
                    isUserClick = true;
                    controlAirCleanerPresenter.setDeviceWindSpeed(dId, ETStrUtils.getNextWindSpeed
                            (windSpeed));
                } else {
                    device.setWindSpeed(ETStrUtils.getNextWindSpeed(device.getWindSpeed()));
                    setUi();
                }
                break;
            case R.id.ib_air_cleaner_childlock:
                if (!"on".equals(device.getDeviceStatus())) {
                    ToastUtils.showShort(this, "请先打开开关再进行设置");
                    return;
                }
                if (null == flag) {
                    isUserClick = true;
                    controlAirCleanerPresenter.setDeviceChildLock(dId, "on".equals(device
                            .getChildLock()) ? false : true);
                } else {
                    device.setChildLock("on".equals(device.getChildLock()) ? "off" : "on");
                    setUi();
                }
                break;
            case R.id.ib_air_cleaner_tim:
                if (!"on".equals(device.getDeviceStatus())) {
                    ToastUtils.showShort(this, "请先打开开关再进行设置");
                    return;
                }
                String tim = device.getTiming();
                if (null == flag) {
                    isUserClick = true;
                    controlAirCleanerPresenter.setDeviceTim(dId, ETStrUtils.getNextTimText(tim));
                } else {
                    device.setTiming(ETStrUtils.getNextTimText(tim));
                    setUi();
                }
                break;
            default:
                break;
        }
    }

    // Called on the main thread when an EventBusControlModel is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventBusControlModel model) {
        // On success each type repeats the step its request sent: 10 toggles power, 11 steps
        // timing, 12 toggles child lock, 13 steps wind speed, 14 steps mode. The new value is
        // derived from the current model, not read from the result. Example: with wind speed "1"
        // the request carried getNextWindSpeed("1"), and on success the model also becomes
        // getNextWindSpeed("1").
        switch (model.getControlType()) {
            case 11:
                if (model.getSuccess()) {
                    device.setTiming(ETStrUtils.getNextTimText(device.getTiming()));
                    ToastUtils.showShort(this, "设置成功");
                }

                break;
            case 12:
                if (model.getSuccess()) {
                    device.setChildLock("on".equals(device.getChildLock()) ? "off" : "on");
                    ToastUtils.showShort(this, "设置成功");
                }
                break;
            case 13:
                if (model.getSuccess()) {
                    device.setWindSpeed(ETStrUtils.getNextWindSpeed(device.getWindSpeed()));
                    ToastUtils.showShort(this, "设置成功");
                }
                break;
            case 14:
                if (model.getSuccess()) {
                    device.setMode(ETStrUtils.getnextModeText(device.getMode()));
                    ToastUtils.showShort(this, "设置成功");
                }
                break;
            case 10:
                if (model.getSuccess()) {
                    device.setDeviceStatus("on".equals(device.getDeviceStatus()) ? "off" : "on");
                    ToastUtils.showShort(this, "设置成功");
                }
                break;
            default:
                break;
        }
        // Runs for failures and unknown types too, so the pending flag is always cleared and the
        // view matches the model.
        setUi();
        isUserClick = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK answer from the detail screen closes this screen with OK as well. Result 10065
        // carries renamed room info, and its device name becomes the title.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
            finishWithAnimation();
        } else if (resultCode == 10065) {
            if (null == data) {
                return;
            }
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventBusControlStringModel model) {
        // Skipping while stopped means only the screen in the foreground reacts to scene results
        // and sets its result.
        if (!isVisible) {
            return;
        }
        // Type 20 yields the new scene device id, which is then updated with the saved snapshot.
        // Type 21 is the result of that update. Type 22 always closes with 101, after showing any
        // error.
        switch (model.getControlType()) {
            case 20:
                if (model.getSuccess()) {
                    currentSceneDeviceId = model.getResultMsg();
                    controlAirCleanerPresenter.updateSceneDevice(currentSceneDeviceId, deviceDetails);
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(this, model.getResultMsg());
                }
                break;
            case 21:
                if (model.getSuccess()) {
                    LogUtils.logD("ControType.SCENE_UPDATE result.getSuccess()");
                    // Result 101 when adding to a given scene, 100 in every other success case.
                    if ("2".equals(flag)) {
                        if (null != sceneId) {
                            setResult(101);
                        } else {
                            setResult(100);
                        }
                    } else {
                        setResult(100);
                    }
                    finishWithAnimation();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(this, model
                            .getResultMsg());
                    // In "2" mode with a scene id, a failed update deletes the scene device
                    // created by type 20, using currentSceneDeviceId.
                    if ("2".equals(flag)) {
                        if (null != sceneId) {
                            controlAirCleanerPresenter.delSceneDevice(sceneId,
                                    currentSceneDeviceId);
                        }
                    }
                }
                break;
            case 22:
                if (!model.getSuccess()) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(this, model.getResultMsg());
                }
                setResult(101);
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        // If both conditions hold, 10057 is set last and is the result the caller gets.
        if (flag != null && "2".equals(flag)) {
            setResult(102);
        }
        if (flagStr != null && "roomToDevice".equals(flagStr)) {
            setResult(10057);
        }
        super.back(v);
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice pushDevice) {
        // Pushes apply only in live mode with no request pending. The id check limits the merge to
        // this device, but the redraw runs for any push that passes the first check.
        if (flag == null && pushDevice != null && !isUserClick) {
            if (device.getDeviceId().equals(pushDevice.getDeviceId())) {
                PushDevice2ETDeviceUtils.PushDevice2Device(device, pushDevice);
            }
            setUi();
            LogUtils.logD("---------空气净化器控制。。。更新UI");
        }
    }
}
