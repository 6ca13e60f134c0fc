/*
 * Pairs a smart lock through a gateway and then registers it. The start button opens a 60-second
 * countdown dialog and asks SmartLockInfoPresenter for a new lock on gatewayId. Answers arrive as
 * EventBus events on the main thread, and a negative answer re-polls every 3 seconds while
 * isSearch stays true. A found lock replaces the tip panel with a naming form, and the toolbar
 * button sends the named lock, room and gateway to the presenter. isSearch and mHandler are shared
 * by the runnables, the dialog's cancel button and onDestroy, which together stop the polling.
 */
package com.brivora.ethome.view.pair;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.SmartLockPairAnimationDialog;
import com.brivora.ethome.domain.AddLockDevice;
import com.brivora.ethome.domain.ETResultArrayListModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LockDevicePair;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配对智能锁页面
 */

public class LockTipBeforePairActivity extends BaseActivity {

    @BindView(R.id.start_pair)
    TextView mStartPair;
    @BindView(R.id.ll_tipBefore)
    LinearLayout mLlTipBefore;
    @BindView(R.id.ll_add_device)
    LinearLayout mLlAddDevice;
    @BindView(R.id.device_icon)
    ImageView mDeviceIcon;
    @BindView(R.id.device_type_name)
    TextView mDeviceTypeName;
    @BindView(R.id.device_name)
    EditText mDeviceName;
    @BindView(R.id.room_icon)
    ImageView mRoomIcon;
    @BindView(R.id.room_name)
    TextView mRoomName;
    @BindView(R.id.choose_room)
    LinearLayout mChooseRoom;
    @BindView(R.id.device_type)
    TextView mDeviceType;

    private SmartLockPairAnimationDialog smartLockPairAnimationDialog;
    private Handler mHandler = new Handler();
    /**
     * Polls once more only while a search is active, so a cancel or timeout that clears isSearch
     * ends the chain even if a callback is already queued.
     */
    private Runnable searchNewLock = new Runnable() {
        @Override
        public void run() {
            if (isSearch) {
                smartLockInfoPresenter.getNewLock(gatewayId);
            }
        }
    };
    private boolean isSearch;
    private String gatewayId;
    private String gateway;
    private SmartLockInfoPresenter smartLockInfoPresenter;
    private ArrayList<LockDevicePair> LockDevicePairs;
    private long roomId;
    private Room room;
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pair);
        ButterKnife.bind(this);
        // The Unbinder kept here is the one released in onDestroy.
        mBind = ButterKnife.bind(this);
        initData();
        // Without a gateway id there is nothing to search, so the screen closes at once.
        if (gatewayId == null) finish();
    }

    private void initData() {
        smartLockInfoPresenter = new SmartLockInfoPresenter(this);
        gatewayId = getIntent().getStringExtra("gatewayId");
        gateway = getIntent().getStringExtra("gateway");
        roomId = getIntent().getLongExtra("roomId", -1);
        room = RoomDaoHelper.getInstance(this).getDataById(roomId);
    }

    @OnClick({R.id.bt_toolbar_right,R.id.start_pair})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                addDevice();
                break;
            case R.id.start_pair:
                startLockSearch();
                break;
        }
    }

    /**
     * The dialog counts 60 and the timeout runnable fires after 60000 ms, so both end together;
     * the first poll is sent at once rather than through the handler.
     */
    private void startLockSearch() {
        isSearch = true;
        smartLockPairAnimationDialog = SmartLockPairAnimationDialog.newInstance(60, "智能锁配对", "取消", true);

        // Cancel clears the flag and removes both queued runnables before dismissing, so no poll
        // or timeout fires afterwards.
        smartLockPairAnimationDialog.setTipClickListener(new SmartLockPairAnimationDialog.TipOnlickListener() {
            @Override
            public void onClick(View view) {
                isSearch = false;
                mHandler.removeCallbacks(searchNewLock);
                mHandler.removeCallbacks(searchNewLockTime);
                smartLockPairAnimationDialog.dismiss();
            }
        });

        smartLockPairAnimationDialog.show(getSupportFragmentManager(), "CountDownDialog");
        smartLockInfoPresenter.getNewLock(gatewayId);
        mHandler.postDelayed(searchNewLockTime, 60000L);
    }

    private Runnable searchNewLockTime = new Runnable() {
        @Override
        public void run() {
            isSearch = false;
            smartLockPairAnimationDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        isSearch = false;
        // Removes every queued poll and timeout so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    /**
     * The empty and emoji checks use the trimmed name, but the length checks use the raw text. So
     * "abcdefg  " (9 characters) is refused as too long, although its trimmed form has 7.
     */
    private void addDevice() {
        LogUtils.logD("");
        String deviceName = mDeviceName.getText().toString().trim();
        if (!TextUtils.isEmpty(mDeviceName.getText().toString().trim()) && mDeviceName.getText().toString()
                .length() <= 8 && !ETStrUtils.isEmojiCharacter(mDeviceName.getText().toString().trim())) {
            smartLockInfoPresenter.addLock(getDetailHashMap(deviceName));
        } else if (mDeviceName.getText().toString().length() > 8) {
            ToastUtils.showShort(this, "设备名称不能超过8位");
        } else {
            ToastUtils.showShort(this, "请输入正确的设备名称");
        }
    }

    /**
     * Needs setDeviceInfo to have run, since it takes the first found lock's id and the room
     * loaded in initData. The lock is sent as a one-element JSON array under "jsonArrayLocks",
     * with "00e0" as both the actual and the default type.
     */
    @NonNull
    private HashMap<String, String> getDetailHashMap(String deviceName) {
        AddLockDevice addLockDevice = new AddLockDevice();
        addLockDevice.setDeviceName(deviceName);
        addLockDevice.setRoomId(String.valueOf(roomId));
        addLockDevice.setDeviceId(LockDevicePairs.get(0).getDeviceId());
        addLockDevice.setActualDeviceTypeId("00e0");
        addLockDevice.setDefaultDeviceTypeId("00e0");
        addLockDevice.setProperty1(gateway);
        addLockDevice.setGwId(gatewayId);
        addLockDevice.setActualRoomName(room.getRoomName());
        addLockDevice.setUserId(String.valueOf(ETApplication.getInstance().getUser_2().getId()));
        ArrayList<AddLockDevice> detailList = new ArrayList<>();
        detailList.add(addLockDevice);
        String json = new Gson().toJson(detailList);
        LogUtils.logD("------------AddLockDevice:" + json);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jsonArrayLocks", json);
        return hashMap;
    }

    /**
     * Keeps the search result for addDevice and shows the naming form; only the first lock in the
     * list is displayed and registered.
     */
    private void setDeviceInfo(ArrayList<LockDevicePair> result) {
        LockDevicePairs = result;
        setRightButtonText("确定");
        mLlTipBefore.setVisibility(View.GONE);
        mLlAddDevice.setVisibility(View.VISIBLE);
        mDeviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId("00e0"));
        mDeviceTypeName.setText(ETUtils.getDeviceNameByType("00e0"));
        mRoomName.setText(room.getRoomName());
        mRoomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
        mDeviceType.setText(result.get(0).getDeviceId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETResultArrayListModel<LockDevicePair> search) {
        // Only events tagged "getNewLock" are handled. A positive result ends the search;
        // otherwise another poll is queued 3 seconds later, which searchNewLock skips if the
        // search was stopped in the meantime.
        if ("getNewLock".equals(search.getErrorMsg())) {
            if (search.isProcessResult()) {
                isSearch = false;
                smartLockPairAnimationDialog.dismiss();
                setDeviceInfo(search.getResultMap());
            } else {
                mHandler.postDelayed(searchNewLock, 3000L);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString addLock) {
        if ("addLock".equals(addLock.getType())) {

            // A failed add sets isSearch again and resumes polling after 1 second; the 60-second
            // timeout is not rescheduled here.
            if (addLock.getIsTrue()) {
                LogUtils.logD("------------pair success");
                ToastUtils.showShort(this, "添加成功");
                finish();
            } else {
                LogUtils.logD("------------NO Search NewLock");
                isSearch = true;
                mHandler.postDelayed(searchNewLock, 1000L);
            }
        }
    }
}
