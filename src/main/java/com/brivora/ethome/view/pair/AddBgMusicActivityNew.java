/*
 * Adds a background-music device found on a gateway to a room. onCreate reads the type, room,
 * gateway and id extras, shows a connect dialog and asks the presenter for the gateway's music
 * devices. The MusicDeviceListEvent handler dismisses the dialog and takes the first device if it
 * is not already stored locally. If that device's id holds several "|"-separated ids,
 * ChooseBgmActivity picks one and onActivityResult brings it back to showAddLayout; otherwise the
 * entry form is shown. The toolbar's right button validates the name and room, then posts the
 * match-device request.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.smart.ChooseBgmActivity;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.ConnectDeviceDialog;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.MusicDeviceInfo;
import com.brivora.ethome.domain.MusicDeviceListEvent;
import com.brivora.ethome.presenter.MusicControlPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.StringUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBgMusicActivityNew extends BaseActivity {
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button btToolbarRight;
    @BindView(R.id.bt_toolbar_left)
    Button btToolbarLeft;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.device_type_name)
    TextView deviceTypeName;
    @BindView(R.id.room_icon)
    ImageView roomIcon;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.device_name)
    EditText deviceName;
    @BindView(R.id.device_type)
    TextView deviceType;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    private String requestedTypeId;
    private long roomId;
    private String gwId;
    private long iD;

    private ConnectDeviceDialog connectDeviceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bg_music);

        requestedTypeId = getIntent().getStringExtra("requestedTypeId");
        // -1 marks that no room was passed: addDevice then refuses to submit, and showAddLayout
        // leaves the room name blank.
        roomId = getIntent().getLongExtra("roomId", -1);
        gwId = getIntent().getStringExtra("gwId");
        iD = getIntent().getLongExtra("iD", -1);


        setTitleName("添加背景音乐");

        // The dialog is dismissed in the list-event handler below, whatever the outcome of the
        // lookup.
        connectDeviceDialog = ConnectDeviceDialog.newInstance(30);
        connectDeviceDialog.show(getSupportFragmentManager(), "CountDownDialog");

        musicControlPresenter = new MusicControlPresenter(this);
        musicControlPresenter.getGWBgMusicDevices(gwId);
    }

    private MusicControlPresenter musicControlPresenter;
    /**
     * Stays null until a list event picks a device. addDevice and showAddLayout both read it.
     */
    private MusicDeviceInfo musicDeviceInfo;


    private void addDevice() {
        // Checks run in order on the trimmed name: empty, emoji, then more than 8 characters. For
        // example, "  客厅音乐  " trims to 4 characters and passes the length check.
        String name = deviceName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入设备名称");
            return;
        }
        if (ETStrUtils.isEmojiCharacter(name)) {
            ToastUtils.showShort(this, "请输入正确的设备名称");
            return;
        }
        if (name.length() > 8) {
            ToastUtils.showShort(this, "设备名称不能超过8位");
            return;
        }

        if (roomId == -1) {
            ToastUtils.showShort(this, "请选择房间");
            return;
        }

        addDevice(name, musicDeviceInfo.getDeviceId());
    }

    private void addDevice(String name, final String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceName", name);
        map.put("roomId", "" + roomId);
        // The chosen music device id is sent both as deviceProperty and as deviceId.
        map.put("deviceProperty", deviceId);
        map.put("actualDeviceTypeId", requestedTypeId);
        map.put("gwId", gwId);
        map.put("deviceId", deviceId);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_match_device).setParams(map).setProgressDialog(progressDialog))
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> model) {

                        // There are three outcomes. Success stores the returned device in the
                        // local DAO and finishes with RESULT_OK. Error "4109" is reported as an
                        // existing device and also finishes with RESULT_OK. Any other error is
                        // shown as a toast and the screen stays open.
                        if (model.isProcessResult()) {
                            DeviceDaoHelper.getInstance(AddBgMusicActivityNew.this).addData(
                                    DeviceInformUtils.ETDeviceToDevice(model.getResultMap().getContent()));
                            EventBus.getDefault().post(new EventBusString(true, "配对成功"));
                            ToastUtils.showShort(mContext, "配置成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if ("4109".equals(model.getErrorMsg())) {
                            ToastUtils.showShort(AddBgMusicActivityNew.this, "设备已存在");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(AddBgMusicActivityNew.this, model.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        ToastUtils.showShort(AddBgMusicActivityNew.this, "添加设备失败，请检查网络");

                    }
                });
    }


    //处理gw绑定背景音乐设备
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicDeviceListEvent musicDeviceListEvent) {
        // The dialog is closed for every list event, before its type is checked.
        if (connectDeviceDialog != null && connectDeviceDialog.isVisible()) {
            connectDeviceDialog.dismiss();
        }
        if ("getBgMusicDevices".equals(musicDeviceListEvent.getType())) {

            if (musicDeviceListEvent.isSuccess()) {

                List<MusicDeviceInfo> musicDeviceInfos = musicDeviceListEvent.getMusicDeviceInfos();



                if (musicDeviceInfos != null && musicDeviceInfos.size() > 0) {
                    // Only the first device in the list is considered.
                    String deviceId = musicDeviceInfos.get(0).getDeviceId();
                    // A device already in the local database is refused with a toast, and the form
                    // is not shown.
                    if (DeviceDaoHelper.getInstance(this).getDeviceByDeviceId(deviceId) != null) {

                        ToastUtils.showShort(this, "该设备已被添加");

                    } else {
                        musicDeviceInfo = musicDeviceInfos.get(0);
                        showAddLayout();
                    }
                } else {
                    ToastUtils.showShort(this, "未找到背景音乐设备");
                }

            } else {
                ETHttpUtils.getInstance().handleErrorMessageByToast(this, musicDeviceListEvent.getMsg());
            }
        }
    }

    private void showAddLayout() {
        // A combined id is split on "|", which is escaped because the split pattern is a regular
        // expression. For example, "a|b" gives two ids and opens the chooser with request code 2.
        // If the split yields only one id, nothing is shown.
        if (musicDeviceInfo.getDeviceId().contains("|")){
            String[] deviceIds= StringUtils.stringToArray(musicDeviceInfo.getDeviceId(),"\\|");
            if(deviceIds.length>1){
                Intent intent = new Intent(mContext, ChooseBgmActivity.class);
                intent.putExtra("list",deviceIds);
                startActivityForResult(intent,2);
            }
        } else{

        setRightButtonText("确定");
        mainLl.setVisibility(View.VISIBLE);
        deviceTypeName.setText("背景音乐");
        // The label is the last four characters of the gateway id, a dash, then the device id. For
        // example, gateway "GW001234" and device "7" give "1234-7". A gateway id shorter than four
        // characters makes substring throw.
        int length = gwId.length();
        String substring = gwId.substring(length - 4, length);
        deviceType.setText(substring + "-" + musicDeviceInfo.getDeviceId());
        if (roomId != -1) {
            Room roomById = RoomDaoHelper.getInstance(this).getDataById(roomId);

            roomName.setText(roomById.getRoomName());
        }
        deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(requestedTypeId));
        }
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick() {
        addDevice();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1 for request 2 is accepted. The chosen id replaces the combined
            // one, so the second showAddLayout call takes the form branch unless the chosen id
            // still contains "|".
            if ((resultCode == 1) && (requestCode == 2)) {

                musicDeviceInfo.setDeviceId(data.getStringExtra("id"));
                showAddLayout();
            }
        } else {
            // Any result that returns no data, such as leaving the chooser, ends this screen.
            ToastUtils.showShort(this.mContext, "未选择背景音乐");
            finish();
        }

    }
}
