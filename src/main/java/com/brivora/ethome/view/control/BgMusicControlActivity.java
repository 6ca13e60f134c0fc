/*
 * Hosts the background-music controller. It reads the device passed to this screen, sets the title
 * and places a BgMusicControlFragment in the frame, handing it the device id as the "id" argument.
 * It also builds a DeviceAndRoomInfo from the device's room record and passes it, with the id, to
 * DeviceDetailActivity when the toolbar's right "详情" (details) button is tapped. Results from that
 * screen either close this one with RESULT_OK or retitle it with the edited device name.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.fragment.BgMusicControlFragment;
import com.brivora.ethome.view.DeviceDetailActivity;

public class BgMusicControlActivity extends BaseDeviceActivity {

	@BindView(R.id.tv_toolbar_name)
	TextView tvToolbarName;
	@BindView(R.id.bt_toolbar_right)
	Button btToolbarRight;
	@BindView(R.id.bt_toolbar_left)
	Button btToolbarLeft;
	@BindView(R.id.fl_music_control)
	FrameLayout flMusicControl;

	/**
	 * Request code that lets onActivityResult recognise answers from the detail screen.
	 */
	private static final int Detail_Request = 100;


	private DeviceAndRoomInfo deviceAndRoomInfo;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bg_music_control);
		// dId and device are inherited fields. Both are used below, for the fragment argument and
		// for the room lookup, and only after these two base-class calls.
		getDeviceExtra();
		getDeviceAndSetTitle();
		Fragment fragment = new BgMusicControlFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", dId);
		fragment.setArguments(bundle);

		// replace rather than add keeps a single control fragment in the container, under the tag
		// "controlFragment".
		getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.replace(R.id.fl_music_control,fragment,"controlFragment").commit();

		getDeviceAndRoomInfo();
		setRightButtonText("详情");
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
						.putExtra("dId", dId)
						.putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
			}
		});
	}

	private void getDeviceAndRoomInfo() {
		//获取房间信息
		RoomDaoHelper helper = RoomDaoHelper.getInstance(this);
		// The device's room must exist in the local room store, because the result is used without
		// a null check.
		Room room = helper.getDataById(device.getRoomId());
		deviceAndRoomInfo = new DeviceAndRoomInfo();
		deviceAndRoomInfo.setRoomType(room.getRoomType());
		deviceAndRoomInfo.setRoomName(room.getRoomName());
		deviceAndRoomInfo.setDeviceName(device.getDeviceName());
		deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK answer to the detail request is passed on upward, and this screen closes as
		// well.
		if (resultCode == RESULT_OK && requestCode == Detail_Request) {
			setResult(RESULT_OK);
			finishWithAnimation();
		}else if (resultCode == 10065) {
			if (data == null) {
				return;
			}
			deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
			setTitleName(deviceAndRoomInfo.getDeviceName());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void back(View view) {
		// Back always reports RESULT_OK to the caller, and it uses plain finish rather than
		// finishWithAnimation.
		setResult(RESULT_OK);
		finish();
	}
}
