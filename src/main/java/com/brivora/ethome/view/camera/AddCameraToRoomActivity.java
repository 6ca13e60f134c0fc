/*
 * Lets the user name a camera, described by the serial, password, maker and model from the
 * launching intent, place it in a room, and submit it to the server through
 * AddDeviceToRoomPresenter. The done button validates the input and calls matchCamera, which
 * builds the request parameters. Replies come back as EventBus events. AddDeviceToRoomEvent stores
 * a local Device and asks for the room's devices, and RoomDevicesEvent picks the camera whose
 * match status is "error". For a HaiKang camera, RoomDevicesEvent then runs cancelVer, whose
 * handler message 0 calls matchCamera again. A successful AddDeviceEvent announces the result and
 * closes the screen.
 */
package com.brivora.ethome.view.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AddDeviceEvent;
import com.brivora.ethome.domain.AddDeviceToRoomEvent;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.RoomDevicesEvent;
import com.brivora.ethome.presenter.AddDeviceToRoomPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.choose.SelectRoomToChangeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCameraToRoomActivity extends BaseActivity {

	private long requestedId;

	private ETRoom etRoom;

	private AddDeviceToRoomPresenter addDeviceToRoomPresenter;

	private String sn;

	private String passWord;

	private String devicename;

	private String cameraFirm;

	private String cameraType;

	private String requestedTypeId;

	private String did;

	private boolean haveRoom;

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

	private String flag;

	private Device device;

	private String mSerialVeryCodeStr;

	/**
	 * Message code that records the chosen device's id as did before matching again.
	 */
	private static final int MSG_GET_HAIKANG_CAMERAINFO_SUCCESS = 0x6F;

	@BindView(R.id.choose_room)
	LinearLayout choose_room;

	/**
	 * Created on the thread that builds the activity, so these branches run on the UI thread even
	 * when a pool thread posts the message. Message 0 re-runs matchCamera, 1 reports failure, and
	 * 3 starts cancelVer.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_HAIKANG_CAMERAINFO_SUCCESS:
				ProgressUtils.dismissProgressDialog(progressDialog);
				// Needs device, which is set only when RoomDevicesEvent finds an unmatched camera.
				did = device.getId() + "";
				matchCamera();
				break;
			case 0:
				LogUtils.logD("handler 0");
				matchCamera();
				break;
			case 1:
				LogUtils.logD("handler 1");
				ProgressUtils.dismissProgressDialog(progressDialog);
				ToastUtils.showShort(AddCameraToRoomActivity.this, "添加设备失败");
				break;
			case 3:
				cancelVer();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Turns off the camera's picture encryption with sn and mSerialVeryCodeStr. This runs on a
	 * pool thread, and only the handler returns to the UI thread. Success and BaseException both
	 * post message 0, so matchCamera runs again either way; the SDK result is only logged.
	 */
	private void cancelVer() {
		ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
			@Override
			public void run() {
				try {
					boolean closePreset = EZOpenSDK.getInstance().setDeviceEncryptStatus(sn,
							mSerialVeryCodeStr, false);
					LogUtils.logD("取消海康视频图片加密" + (closePreset ? "成功" : "失败"));
					Message message = new Message();
					message.what = 0;
					message.obj = "";
					handler.sendMessage(message);
				} catch (BaseException e) {
					Message message = new Message();
					message.what = 0;
					message.obj = "";
					handler.sendMessage(message);
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_to_server);
		mainLl.setVisibility(View.VISIBLE);
		setRightButtonText("完成");
		setTitleName("添加设备");

		initData();
	}

	/**
	 * When flag is null, the room comes from the intent. The DAO lookup result is dereferenced
	 * directly, so that room id must exist in the database. When flag is set, the room is unknown
	 * until the picker returns one.
	 */
	private void initData() {
		sn = getIntent().getStringExtra("sn");
		passWord = getIntent().getStringExtra("passWord");
		cameraFirm = getIntent().getStringExtra("cameraFirm");
		cameraType = getIntent().getStringExtra("cameraType");
		mSerialVeryCodeStr = getIntent().getStringExtra("mSerialVeryCodeStr");
		flag = getIntent().getStringExtra("flag");
		addDeviceToRoomPresenter = new AddDeviceToRoomPresenter(this);
		requestedTypeId = getIntent().getStringExtra("requestedTypeId");
		deviceTypeName.setText(ETUtils.getDeviceNameByType(requestedTypeId));
		deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(requestedTypeId));
		if (flag == null) {
			requestedId = getIntent().getLongExtra("iD", -1);
			LogUtils.logD("requestedId" + requestedId);
			roomId = getIntent().getLongExtra("roomId", -1);
			Room room = RoomDaoHelper.getInstance(this).getDataById(roomId);
			roomName.setText(room.getRoomName());
			roomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
		}
		deviceType.setText(sn);
		
	}

	/**
	 * Drops queued messages 0, 1 and the success code, so none of them calls matchCamera after the
	 * screen is gone.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(MSG_GET_HAIKANG_CAMERAINFO_SUCCESS);
			handler = null;
		}
		super.onDestroy();
	}

	@OnClick({ R.id.choose_room, R.id.bt_toolbar_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_room:
			// Request code 1000 is the one onActivityResult checks.
			startActivityForResultWithAnim(new Intent(this, SelectRoomToChangeActivity.class), 1000);
			break;
		case R.id.bt_toolbar_right:
			if (flag == null) {
				// The emptiness test trims the name but the length test does not. For example,
				// three spaces followed by "abcdefg" is 10 characters, so it is rejected even
				// though the trimmed name has 7.
				if (!TextUtils.isEmpty(deviceName.getText().toString().trim())
						&& deviceName.getText().toString().length() <= 8) {
					devicename = deviceName.getText().toString().trim();
					matchCamera();
				} else if (deviceName.getText().toString().length() > 8) {
					ToastUtils.showShort(this, "设备名称不能超过8位");
				} else {
					ToastUtils.showShort(this, "请输入设备名称");
				}

			} else {
				devicename = deviceName.getText().toString().trim();
				if (TextUtils.isEmpty(roomName.getText().toString().trim())) {
					ToastUtils.showShort(this, "请输入房间名");
				} else if (TextUtils.isEmpty(deviceName.getText().toString().trim())) {
					ToastUtils.showShort(this, "请输入设备名称");
				} else if (roomName.getText().toString().length() > 8) {
					ToastUtils.showShort(this, "房间名称不能超过8位");
				} else if (deviceName.getText().toString().length() > 8) {
					ToastUtils.showShort(this, "设备名称不能超过8位");
				} else if (!haveRoom) {
					ToastUtils.showShort(this, "请先添加房间");
				} else {
					matchCamera();
				}

			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10067 is accepted. It replaces roomId and enables haveRoom.
		if (requestCode == 1000 && resultCode == 10067) {
			etRoom = (ETRoom) data.getSerializableExtra("room");
			roomIcon.setImageResource(EtJudgeTypeUtils.getRoomType(etRoom.getDefaultRoomTypeId()));
			roomName.setText(etRoom.getRoomName());
			roomId = etRoom.getId();
			haveRoom = true;
		}

	}

	/**
	 * Holds -1 when the intent has no roomId, and 0 in picker mode until a room is chosen. It is
	 * sent as text in the request.
	 */
	private long roomId;

	// 通过web匹配设备
	private void matchCamera() {
		// The sn fills both deviceProperty and deviceId. The type code depends on maker and model:
		// HaiKang with "N1" gives "0280", HaiKang with "DB2" gives "0430", and every other pair
		// gives "00c0". For example, cameraFirm "HaiKang" with cameraType "DB2" sends
		// actualDeviceTypeId "0430". When the handler re-runs this method, devicename keeps the
		// value from the last click.
		String base64Code = Base64Utils.enCodePassword(passWord);

		Map<String, String> params = new HashMap<>();
		params.put("deviceName", devicename);
		params.put("deviceProperty", sn);
		String type;
		if ("HaiKang".equals(cameraFirm)) {
			if ("N1".equals(cameraType)) {
				type = "0280";
			} else if ("DB2".equals(cameraType)) {
				type = "0430";
			} else {
				type = "00c0";
			}
		} else {
			type = "00c0";
		}
		params.put("deviceId", sn);
		params.put("actualDeviceTypeId", type);
		params.put("devicePassword", base64Code);
		params.put("cameraFirm", cameraFirm);
		params.put("cameraType", cameraType);
		params.put("roomId", String.valueOf(roomId));
		addDeviceToRoomPresenter.matchDeviceInfo(params);
	}

	/**
	 * The posted event depends on flag, so the room screen or the fragment that opened this page
	 * hears about the pairing before the activity finishes.
	 */
	public void checkDeviceByWeb() {
		if (flag == null) {
			LogUtils.logD("flag == null");
			EventBus.getDefault().post(new EventBusString(true, "配对成功"));
		} else {
			LogUtils.logD("flag != null");
			EventBus.getDefault().post(new EventBusString(true, "AddCameraToFragment", "AddCameraToFragment"));
		}
		ToastUtils.showShort(this, "添加设备成功");
		finishWithAnimation();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AddDeviceToRoomEvent event) {
		// The stored record gets type "00c0" only for HaiKang; for other makers the type is left
		// unset. The follow-up getRoomDevice reply arrives as RoomDevicesEvent.
		if (event.isCamera()) {
			Device device = new Device();
			device.setDeviceName("摄像机");
			if ("HaiKang".equals(cameraFirm)) {// 海康
				device.setTypeId("00c0");
			} 
			device.setRoomId(event.getEtRoom());
			device.setPaired(false);
			device.setDeviceStatus("off");
			DeviceDaoHelper.getInstance(this).addData(device);

			addDeviceToRoomPresenter.getRoomDevice(roomId);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RoomDevicesEvent event) {
		if (event.isSuccess()) {
			ProgressUtils.showProgressDialog(progressDialog);
			// Stops at the first camera whose match status is "error". If none matches, did and
			// device keep their earlier values.
			for (ETDevice etDevice : event.getEtDevices()) {
				if ("error".equals(etDevice.getMatchStatus())) {
					if(ETUtils.isCamera(etDevice)) {
						did = etDevice.getId() + "";
						device = DeviceInformUtils.ETDeviceToDevice(etDevice);
						break;
					}
				}
			}
			LogUtils.logD("摄像机did：" + did);
			// 如果是海康
			if ("HaiKang".equals(cameraFirm)) {
				cancelVer();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AddDeviceEvent addDeviceEvent) {
		if (addDeviceEvent.isSuccess()) {
			LogUtils.logD("添加设备成功...");
			checkDeviceByWeb();
		}
	}

}
