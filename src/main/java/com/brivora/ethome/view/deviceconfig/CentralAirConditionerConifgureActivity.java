/*
 * Lets the user name a sub-device under a parent device, choose its room and submit it. onCreate
 * binds the views, then initData reads the ETDevice and the parent id from the launching intent.
 * initView titles the screen and preloads the room from the parent's stored Device record. A room
 * chosen in the picker later overwrites those room fields through onActivityResult. The toolbar
 * button validates the name, setDeviceDetails packs name, room and serial into a one-element JSON
 * array that the presenter sends with the parent id, and an EventBus success message closes the
 * screen.
 */
package com.brivora.ethome.view.deviceconfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.choose.AllTrueRoomActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CentralAirConditionerConifgureActivity extends BaseDeviceActivity {
    // ==================================================================================================================== view
    @BindView(R.id.central_aircondition_deviceType)
    EditText deviceType3;
    @BindView(R.id.central_aircondition_room_icon)
    ImageView roomIcon3;
    @BindView(R.id.central_aircondition_deviceRoom)
    TextView roomName3;

    /**
     * trueRoomId3 holds the room's own id and roomIdString3 its room type, both as strings;
     * initRoomData fills them from the parent's room and onActivityResult replaces them with the
     * picked room.
     */
    private String trueRoomId3;
    private String roomIdString3;
    private String deviceNameString3;

    /**
     * Id of the parent device; initRoomData parses it as a long and createChild receives it
     * unchanged.
     */
    private String parentId;

    private ETDevice etDevice;
    private DeviceControlNewPresenter deviceControlNewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_air_conditioner_configure);
        ButterKnife.bind(this);

        // initData must run first, because initView reads etDevice and parentId, which initData
        // fills from the intent.
        initData();
        initView();
    }

    private void initData() {
        deviceControlNewPresenter = new DeviceControlNewPresenter(this);
        etDevice = (ETDevice) getIntent().getSerializableExtra("etDevice");
        parentId = getIntent().getStringExtra("parentId");
        LogUtils.logD("parentId" + parentId);
    }

    private void initView() {
        setTitleName("面板" + ETStrUtils.getSnStr(etDevice.getSn()));
        initRoomData();
        setRightButtonText("确定");
    }

    /**
     * Looks up the parent Device by parentId and then the Room by that device's room id, so the
     * child starts in the parent's room; a parentId that is not a decimal long makes
     * Long.parseLong throw.
     */
    public void initRoomData() {
        //初始化房间
        Device byId = DeviceDaoHelper.getInstance(this).getDataById(Long.parseLong(parentId));
        Room byId1 = RoomDaoHelper.getInstance(this).getDataById(byId.getRoomId());
        roomIcon3.setImageResource(EtJudgeTypeUtils.getRoomType(byId1.getRoomType()));
        roomName3.setText(byId1.getRoomName());
        roomIdString3 = String.valueOf(byId1.getRoomType());
        trueRoomId3 = String.valueOf(byId1.getId());
    }

    @OnClick({R.id.bt_toolbar_right, R.id.central_aircondition_room_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_toolbar_right:
                // Checks run in order and stop at the first failure: blank after trimming, emoji,
                // more than eight characters, then no room. length counts UTF-16 units, so a
                // nine-letter name such as "LivingRm1" is refused and an eight-letter one passes.
                // The untrimmed text is what gets sent.
                deviceNameString3 = deviceType3.getText().toString();
                if (TextUtils.isEmpty(deviceNameString3.trim())) {
                    ToastUtils.showShort(this, "请输入设备名");
                    return;
                } else if (ETStrUtils.isEmojiCharacter(deviceNameString3)) {
                    ToastUtils.showShort(this, "请输入正确的设备名");
                    return;
                } else if (deviceNameString3.length() > 8) {
                    ToastUtils.showShort(this, "设备名称不能超过8位");
                    return;
                } else if (roomIdString3 == null) {
                    ToastUtils.showShort(this, "请选择房间");
                    return;
                } else {
                    deviceControlNewPresenter.createChild(parentId, setDeviceDetails());
                }
                break;
            case R.id.central_aircondition_room_icon:
                // The picker's result comes back through onActivityResult, which refills the room
                // fields.
                startActivityForResultWithAnim(new Intent(this, AllTrueRoomActivity.class), CHOOSE_ROOM);
                break;
        }
    }

    /**
     * Fields are filled only when a room is set and the name is non-empty; otherwise an object
     * with no fields is serialised. Gson omits null fields by default, so any skipped field is
     * absent from the array, e.g. [{"deviceName":"AC1","roomId":"7"}].
     */
    private String setDeviceDetails() {
        ConditionerChild conditionerChild = new ConditionerChild();
        if (roomIdString3 != null && !"".equals(deviceType3.getText().toString())) {
            if (!"".equals(deviceType3.getText().toString())) {
                conditionerChild.setDeviceName(deviceType3.getText().toString());
            }
            if (!"".equals(roomName3.getText().toString())) {
                conditionerChild.setActualRoomName(roomName3.getText().toString());
            }
            // actualRoomId is sent only for a three-character room type: type 101 becomes "101"
            // and is set, while type 5 becomes "5" and is left out.
            if (3 == roomIdString3.length() && !"".equals(roomIdString3))
                conditionerChild.setActualRoomId(roomIdString3);
            if (!"".equals(trueRoomId3))
                conditionerChild.setRoomId(trueRoomId3);

            if (etDevice.getSn() != null)
                conditionerChild.setSn(etDevice.getSn());
        }
        Gson gson = new Gson();
        List<ConditionerChild> conditionerChildList = new ArrayList<>();
        conditionerChildList.add(conditionerChild);
        String json = gson.toJson(conditionerChildList);

        return json;
    }

    /**
     * Runs on the main thread; only the success text closes the screen, and every other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        if ("配置成功".equals(event.getmMsg())) finishWithAnimation();
    }

    private static final int CHOOSE_ROOM = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            ETRoom etRoom = (ETRoom) data.getSerializableExtra("etRoom");
            roomIcon3.setImageResource(EtJudgeTypeUtils.getRoomType(etRoom.getDefaultRoomTypeId()));
            roomName3.setText(etRoom.getRoomName());

            roomIdString3 = String.valueOf(etRoom.getDefaultRoomTypeId());
            trueRoomId3 = String.valueOf(etRoom.getId());
            LogUtils.logD("roomIcon3" + roomIcon3 + "roomName3" + roomName3 + "roomIdString3" + roomIdString3 + "trueRoomId3" + trueRoomId3);
        }
    }

    /**
     * Request entry that Gson serialises through its five fields, so the field names become the
     * JSON keys.
     */
    public class ConditionerChild {
        private String sn;
        private String deviceName;
        private String actualRoomId;
        private String roomId;
        private String actualRoomName;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getActualRoomId() {
            return actualRoomId;
        }

        public void setActualRoomId(String actualRoomId) {
            this.actualRoomId = actualRoomId;
        }

        public String getActualRoomName() {
            return actualRoomName;
        }

        public void setActualRoomName(String actualRoomName) {
            this.actualRoomName = actualRoomName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
