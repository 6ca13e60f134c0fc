/*
 * Shows a roll-up curtain as an image whose vertical scale, from 0.1 to 1.0, follows a position
 * from 0 (open) to 10 (closed), and lets the user change it with the open and close buttons or by
 * dragging the image. With no "flag" extra it drives the live device: the new value goes out
 * through RollUpCurtainControlPresenter, and the view is redrawn through initUI when an
 * EventBusSwitch or PushDevice event arrives. With a "flag" extra it edits a scene entry instead,
 * keeping the value in virtualSetValue and etDevice until the right toolbar button saves it. Drag
 * steps are measured against initHeight, which is filled in after layout.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlCurtainPresenter;
import com.brivora.ethome.presenter.RollUpCurtainControlPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  卷帘控制页面
 */

public class RollUpCurtainControlActivity extends BaseDeviceActivity implements View.OnTouchListener {


    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;

    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;

    @BindView(R.id.iv_curtain_bu)
    ImageView mIvCurtainBu;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.bt_curtain_close)
    ImageView mBtCurtainClose;

    @BindView(R.id.bt_curtain_open)
    ImageView mBtCurtainOpen;

    /**
     * Passed to DeviceDetailActivity and replaced when that screen returns result code 10065.
     */
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Set while a user-started change is pending; PushDevice events are ignored while it is true,
     * so a push cannot overwrite the drag. It is cleared by the matching EventBusSwitch or by a
     * swipe too short to count.
     */
    private boolean isUserClick;

    /**
     * Last committed position, 0 to 10; getCurrentProgress adds drag steps to this base.
     */
    private int currentProgress;

    /**
     * Scale the previous animation ended at, used as the next start so animations chain; 0.1
     * matches the scale for positions 0 and 1.
     */
    private float currentScale = 0.1f;

    private boolean isDown;

    /**
     * Measured curtain height in pixels, read 300 ms after a layout pass; it is 0 until that read
     * runs.
     */
    private int initHeight;
    private RollUpCurtainControlPresenter rollUpCurtainControlPresenter;
    private NormalDialog dialog;

    /**
     * Request code for DeviceDetailActivity, matched in onActivityResult.
     */
    private static final int Detail_Request = 100;
    /**
     * null means live device control; "1" updates an existing scene device and "2" adds the device
     * to a scene or returns it to the caller.
     */
    private String flag;
    private int virtualSetValue;

    private ETDevice etDevice;
    private String flagStr;
    private String deviceDetails;
    private Long roomId;
    private String sceneId;

    /**
     * initData must run before getDeviceAndRoomInfo and initUI, because it reads flag and
     * etDevice, which both of them branch on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_up_curtain_control);
        getDeviceExtra();
        getDeviceAndSetTitle();
        //获取卷帘默认的高度
        getInitHeight();
        initData();
        //初始化基本信息
        getDeviceAndRoomInfo();
        initUI();
    }

    /**
     * Redraws from the stored setValue: "noTravel" opens the travel dialog, and any other value is
     * parsed as a position and animated over 1000 ms. device is checked before etDevice, and when
     * neither has a value the curtain animates to 0.
     */
    private void initUI() {
        if (device != null && device.getSetValue() != null) {
            if ("noTravel".equals(device.getSetValue())) {
                //电机未设置行程
                showHide();
            } else {
                currentProgress = Integer.parseInt(device.getSetValue());
                closeOrOpenAnima(Integer.parseInt(device.getSetValue()), 1000);
            }
        } else if (etDevice != null && etDevice.getSetValue() != null) {
            if ("noTravel".equals(etDevice.getSetValue())) {
                //电机未设置行程
                showHide();
                // Resets the scene value so saving stores 0 instead of a stale position.
                virtualSetValue = 0;
            } else {
                virtualSetValue = Integer.parseInt(etDevice.getSetValue());
                currentProgress = virtualSetValue;
                closeOrOpenAnima(Integer.parseInt(etDevice.getSetValue()), 1000);
            }
        } else {
            closeOrOpenAnima(0, 1000);
        }
    }

    /**
     * 获取初始化基本信息
     */
    private void getDeviceAndRoomInfo() {
        // Only device mode builds room info; it needs device and the Room found by its room id. In
        // scene mode this runs after initData, so its button text replaces the one set there.
        if (flag == null) {
            if (deviceAndRoomInfo == null) {
                deviceAndRoomInfo = new DeviceAndRoomInfo();
            }
            Room dataById = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
            //获取房间类型
            deviceAndRoomInfo.setRoomType(dataById.getRoomType());
            //获取房间名
            deviceAndRoomInfo.setRoomName(dataById.getRoomName());
            deviceAndRoomInfo.setDeviceName(device.getDeviceName());
            deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
        } else {
            setRightButtonText("确定");
        }
    }

    /**
     * Reads the caller's extras, with roomId defaulting to -1 when absent, and seeds
     * currentProgress from the device or scene value when that value is numeric.
     */
    private void initData() {
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        flag = getIntent().getStringExtra("flag");
        flagStr = getIntent().getStringExtra("flagStr");
        roomId = getIntent().getLongExtra("roomId", -1L);
        sceneId = getIntent().getStringExtra("sceneId");
        if (flag == null) {
            if (!(device.getSetValue() == null || "noTravel".equals(device.getSetValue()))) {
                currentProgress = Integer.parseInt(device.getSetValue());
            }
        } else {
            if (etDevice != null) {
                if (!(etDevice.getSetValue() == null || "noTravel".equals(etDevice.getSetValue()))) {
                    currentProgress = Integer.parseInt(etDevice.getSetValue());
                }
            }
        }

        // Bounds are captured at this moment and later tested in onTouch against raw touch
        // coordinates.
        rectHeight = new Rect(mIvCurtainBu.getLeft(), mIvCurtainBu.getTop(),
                mIvCurtainBu.getRight(), mIvCurtainBu.getBottom());
        setRightButtonText("详情");
        mIvCurtainBu.setOnTouchListener(this);
        rollUpCurtainControlPresenter = new RollUpCurtainControlPresenter(this);

    }

    //初始窗帘的高度，测量后的窗帘高度除以10可以得到每升一个高度的值
    public void getInitHeight() {
        // The listener is never removed, so each layout pass schedules another height read.
        mIvCurtainBu.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mIvCurtainBu.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initHeight = mIvCurtainBu.getMeasuredHeight();
                            }
                        }, 300);
                    }
                });

    }

    private Rect rectHeight;


    @OnClick({R.id.bt_toolbar_right, R.id.iv_curtain_bu, R.id.bt_curtain_close, R.id.bt_curtain_open})
    public void onClick(View view) {
        switch (view.getId()) {
            // Scene mode serialises the chosen position into deviceDetails, which is also reused
            // by the "changAcdetail" event. With flag "2" and no sceneId, the edited etDevice goes
            // back to the caller with result code 10063.
            case R.id.bt_toolbar_right:
                if (flag != null) {
                    SceneDevice addDeviceInfo = new SceneDevice();
                    addDeviceInfo.setSetValue(virtualSetValue + "");
                    deviceDetails = new Gson().toJson(addDeviceInfo);
                    LogUtils.logD("deviceDetail:" + deviceDetails);
                    if ("1".equals(flag))
                        rollUpCurtainControlPresenter.updateSceneDevice(deviceId, deviceDetails);
                    else if ("2".equals(flag)) {
                        if (sceneId != null) {
                            etDevice.setSetValue(virtualSetValue + "");
                            rollUpCurtainControlPresenter.addDeviceToScene(sceneId, addDeviceToScene());
                        } else {
                            etDevice.setSetValue(virtualSetValue + "");
                            setResult(10063, new Intent().putExtra("ETDevice", etDevice));
                            finishWithAnimation();
                        }
                    }
                } else {
                    // Device mode opens the details screen; its result is handled in
                    // onActivityResult.
                    startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                            .putExtra("dId", dId)
                            .putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                }
                break;
            // Drags on the curtain are handled in onTouch, so a click on it does nothing.
            case R.id.iv_curtain_bu:
                break;

            // Device mode sends 10 and waits for the switch event before redrawing; scene mode
            // changes the value locally and redraws at once.
            case R.id.bt_curtain_close:
                if (flag == null) {
                    isUserClick = true;
                    rollUpCurtainControlPresenter.changDeviceSwitchByWeb(dId, "10", "RollUpCurtainControlActivity");
                } else {
                    virtualSetValue = 10;
                    etDevice.setSetValue("10");
                    initUI();
                }
                break;

            case R.id.bt_curtain_open:
                if (flag == null) {
                    isUserClick = true;
                    rollUpCurtainControlPresenter.changDeviceSwitchByWeb(dId, "0", "RollUpCurtainControlActivity");
                } else {
                    virtualSetValue = 0;
                    etDevice.setSetValue("0");
                    initUI();
                }
                break;
        }
    }

    /**
     * Builds a one-element JSON array describing etDevice, using its current setValue.
     */
    private String addDeviceToScene() {
        HashMap<String, String> params = new HashMap<>();

        params.put("sceneId", sceneId);
        List<AddSceneInfo> addSceneInfoList = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.setDid(etDevice.getId() + "");
        addSceneInfo.setStatus(etDevice.getStatus());
        addSceneInfo.setSetValue(etDevice.getSetValue());
        addSceneInfoList.add(addSceneInfo);
        return new Gson().toJson(addSceneInfoList);
    }

    /**
     * 窗帘的上升和下降动画
     *
     * @param target
     */
    private void closeOrOpenAnima(float target, int duration) {
        float temp = target < 1 ? 1 : target;
        float v = temp / 10;
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.0f,
                currentScale, v,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);//最后参数是值控件内缩放
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(duration);
        mIvCurtainBu.startAnimation(scaleAnimation);
        currentScale = v;
    }

    /**
     * Start point and latest point of the drag, in view coordinates.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The latest point is reset to the start point so a tap with no move yields a zero delta;
        // isUserClick blocks pushes during the drag.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isUserClick = true;
            x1 = motionEvent.getX();
            y1 = motionEvent.getY();
            x2 = x1;
            y2 = y1;
            LogUtils.logD("触摸down:getRawX" + motionEvent.getRawX() + "getRawY" + motionEvent.getRawY());
            int x = (int) motionEvent.getRawX();
            int y = (int) motionEvent.getRawY();
            LogUtils.logD("触摸down:" + "getX:" + x + "getY:" + y);
            // The event is consumed even outside the curtain bounds, since the method always
            // returns true.
            if (!rectHeight.contains(x, y)) {
                LogUtils.logD("触摸的是其他区域");
                return true;
            }
            LogUtils.logD("触摸的是布所在区域");
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = motionEvent.getX();
            y2 = motionEvent.getY();
            float v1 = y2 - y1;
            isDown = v1 > 0 ? true : false;
            closeOrOpenAnima(getCurrentProgress(Math.abs(v1), isDown), 100);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.logD("up");
            float v1 = y2 - y1;
            isDown = v1 > 0 ? true : false;
            //判断是否大于制定的高度
            if (Math.abs(v1) > Math.abs(x1 - x2) && Math.abs(v1) > initHeight / 10) {
                int progress = getCurrentProgress(Math.abs(v1), isDown);
                if (flag != null) {
                    virtualSetValue = progress;
                } else {
                    currentProgress = progress;
                    isUserClick = true;
                    rollUpCurtainControlPresenter.changDeviceSwitchByWeb(dId, String.valueOf(progress), "RollUpCurtainControlActivity");
                }
            } else {
                isUserClick = false;
            }
        }
        return true;
    }

    /**
     * Adds or subtracts whole steps from currentProgress, truncates, and clamps to 0..10. Example:
     * progress 8 with an 80 px downward drag and 40 px steps gives 10; a 400 px upward drag gives
     * -2, which returns 0.
     */
    private int getCurrentProgress(float absY, boolean isDown) {
        int i;
        if (isDown) {
            i = (int) (currentProgress + (absY / (initHeight / 10)));
        } else {
            i = (int) (currentProgress - (absY / (initHeight / 10)));
        }
        if (i < 0) {
            return 0;
        } else if (i > 10) {
            return 10;
        } else {
            return i;
        }
    }

    /**
     * 显示未设置行程窗口
     */
    private void showHide() {
        if (dialog == null) {
            dialog = DialogUtils.createConfirmDialog(this);
        }
        dialog.content("电机未设置行程，请参照使用说明书进行设置").btnText("确定").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes RESULT_OK on so the caller also learns that the details screen reported a change.
        if (resultCode == RESULT_OK && requestCode == Detail_Request) {
            setResult(RESULT_OK);
        } else if (resultCode == 10065) {
            if (data == null)
                return;
            else {
                deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
                setTitleName(deviceAndRoomInfo.getDeviceName());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on events tagged with this screen's type. On success, getErrorMsg carries the new
     * position, which is stored and redrawn. isUserClick is cleared whether or not the change
     * succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSwitch event) {
        if ("RollUpCurtainControlActivity".equals(event.getType())) {
            if (event.isSuccess()) {
                device.setSetValue(String.valueOf(event.getErrorMsg()));
                initUI();
            }
            isUserClick = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // This check is not chained to the ones below, but no type matches more than one branch.
        if ("updateSceneDevice_Success".equals(event.getType())) {
            setResult(100);
            finishWithAnimation();
        }
        if ("finish".equals(event.getType())) {
            setResult(101);
            finishWithAnimation();
        } else if ("changAcdetail".equals(event.getType()))
            rollUpCurtainControlPresenter.changAcdetail(deviceDetails, event.getmMsg());
        else if ("detel".equals(event.getType()))
            new ControlCurtainPresenter(this).detelDeviceToScene(sceneId, event.getmMsg());
    }


    /**
     * 收到设备状态推送时更新界面
     * @param device
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice device) {
        // Scene mode edits a stored value, so live pushes are ignored.
        if (flag != null) {
            return;
        }
        // The parameter shadows the device field; only a push for this device id, arriving while
        // no user change is pending, updates the view.
        if (device != null && !isUserClick) {
            if (this.device.getDeviceId().equals(device.getDeviceId())) {
                this.device.setSetValue(device.getSetValue());
                initUI();
                LogUtils.logD("---------卷帘控制。。。更新UI");
                return;
            }
        }
    }
}
