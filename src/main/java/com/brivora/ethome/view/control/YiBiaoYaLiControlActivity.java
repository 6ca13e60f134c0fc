/*
 * Shows one pressure-collector device as a gauge with a current value and an alarm value, plus its
 * location and a link to a detail screen. onCreate depends on call order: the base-class setup
 * runs first, because initData and initView then read device. initData requests the location and
 * reads the optional gateway result from the intent. initUI then draws from that result, or from
 * device when it is absent. The EventBus handlers copy each pushed value into both sources and
 * call initUI again, so whichever source initUI reads is the current one.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.diyview.SpeedBoardView;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.EventBusPAS;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LongitudeAndLatitude;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 仪表压力采集器控制界面
 */
public class YiBiaoYaLiControlActivity extends BaseDeviceActivity {

	@BindView(R.id.tv_toolbar_name)
	TextView mTvToolbarName;
	@BindView(R.id.bt_toolbar_right)
	Button mBtToolbarRight;
	@BindView(R.id.bt_toolbar_left)
	Button mBtToolbarLeft;
	@BindView(R.id.tv_warring_num)
	TextView mTvWarringNum;
	@BindView(R.id.linearLayout)
	LinearLayout mLinearLayout;
	@BindView(R.id.sb_view)
	SpeedBoardView mSbView;
	@BindView(R.id.textView)
	TextView mTextView;
	@BindView(R.id.imageView)
	ImageView mImageView;
	@BindView(R.id.imageView2)
	ImageView mImageView2;
	@BindView(R.id.tv_current_num)
	TextView mTvCurrentNum;
	@BindView(R.id.tv_longitude_latitude)
	TextView mTvLongitudeLatitude;
	private DeviceInformResultByGw deviceInformResultByGw;
	public static final int PROPERTY_1 = 111;
	public static final int PROPERTY_6 = 116;

	/**
	 * Never changed here. It serves as both the "property" extra and the request code when the
	 * detail screen is opened.
	 */
	private int current_property = PROPERTY_1;
	DeviceControlNewPresenter deviceControlNewPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_collection_b);
		getDeviceExtra();
		getDeviceAndSetTitle();
		initData();
		initView();
		initUI();
	}

	/**
	 * The gateway result takes precedence over the stored device. The gauge maximum defaults to 20
	 * when property3 is null or empty. For example, property1 "3.5" with an empty property3 gives
	 * setRealSpeed(3.5f, 20). The alarm text falls back to "0". In the device branch that
	 * fallback applies only on null.
	 */
	private void initUI() {
		if (deviceInformResultByGw != null) {
			// property1 must hold a decimal number such as "3.5". A null or non-numeric value
			// makes parseFloat throw.
			float num = Float.parseFloat(deviceInformResultByGw.getProperty1());

			int maxNum=20;
			if (deviceInformResultByGw.getProperty3() != null && !"".equals(deviceInformResultByGw.getProperty3())) {
				// Integer.parseInt accepts only whole numbers. For example, "25" sets the gauge
				// maximum to 25, but "25.0" throws NumberFormatException.
				maxNum=Integer.parseInt(deviceInformResultByGw.getProperty3());
			}

			mSbView.setRealSpeed(num, maxNum);
			mTvWarringNum.setText(((deviceInformResultByGw.getProperty2() != null && !"".equals(deviceInformResultByGw.getProperty2()))) ? deviceInformResultByGw.getProperty2() : "0");
			mTvCurrentNum.setText(String.valueOf(num));
		} else if (device != null) {
			float num = Float.parseFloat(device.getProperty1());
			mSbView.setRealSpeed(num, device.getProperty3() != null && !"".equals(device.getProperty3()) ? Integer.parseInt(device.getProperty3()) : 20);
			mTvWarringNum.setText(device.getProperty2() == null ? "0" : device.getProperty2());
			mTvCurrentNum.setText(String.valueOf(num));
		} else {
			LogUtils.logD("-----------device==null");
			// With neither data source present, the screen closes instead of drawing an empty
			// gauge.
			finishWithAnimation();
		}
	}

	private void initData() {
		// This extra is optional. When it is missing, initUI falls back to device.
		deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
		deviceControlNewPresenter = new DeviceControlNewPresenter(this);
		// Dereferences device, so the earlier base-class calls in onCreate must have set it.
		deviceControlNewPresenter.getLocation(device.getDeviceId());
	}

	private void initView() {
		setRightButtonText("详情");
		// Builds the room info once. Every later detail-screen launch reuses that same object.
		getDeviceAndRoomInfo();
	}

	/**
	 * 详情
	 * 
	 * @param view view
	 */
	@OnClick({ R.id.bt_toolbar_right })
	public void onClick(View view) {
		switch (view.getId()) {
		// Passes dId, current_property and the room info. The result comes back with
		// current_property (111) as its request code.
		case R.id.bt_toolbar_right:
			//跳转到设备详情
			startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId).putExtra("property", current_property).putExtra("deviceAndRoomInfo", deviceAndRoomInfo),current_property);
			break;
		}
	}
	
	/**
	 * Created lazily by getDeviceAndRoomInfo and filled with room and device names for the detail
	 * screen.
	 */
	private DeviceAndRoomInfo deviceAndRoomInfo;

	private void getDeviceAndRoomInfo() {
		if (deviceAndRoomInfo == null) {
			deviceAndRoomInfo = new DeviceAndRoomInfo();
		}
		// The lookup result is used without a null check, so a room with the device's room id must
		// exist in the local store.
		Room data = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
		deviceAndRoomInfo.setRoomType(data.getRoomType());
		deviceAndRoomInfo.setRoomName(data.getRoomName());
		deviceAndRoomInfo.setDeviceName(device.getDeviceName());
		deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only defers to the superclass. A result from the detail screen does not refresh this
		// view.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private int position=0;
	
	//自定义事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusPAS event) {
		if ("PAS".equals(event.getType())) {
			LogUtils.logD("-------------position：" + position);
		}
	}

	//自定义事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusString event) {
		// Both copies are updated because initUI prefers the gateway result. Updating only device
		// would leave the gauge unchanged whenever that result exists.
		if ("property3".equals(event.getType())) {
			if (deviceInformResultByGw != null) {
				deviceInformResultByGw.setProperty3(event.getmMsg());
			}
			// device is used without a null check, so these events assume it was set.
			device.setProperty3(event.getmMsg());
			initUI();
		} else if ("property2".equals(event.getType())) {
			if (deviceInformResultByGw != null) {
				deviceInformResultByGw.setProperty2(event.getmMsg());
			}
			device.setProperty2(event.getmMsg());
			initUI();
		}
	}

	private int maxNum1 = 10;
	private String unit1 = "MPA";
	private int waring1 = 0;

	//自定义事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LongitudeAndLatitude longitudeAndLatitude) {
		// The label starts hidden from the layout's point of view and is revealed only once a
		// location arrives.
		mTvLongitudeLatitude.setVisibility(View.VISIBLE);
		// The &nbsp; entities keep a visible gap, because Html.fromHtml collapses runs of plain
		// spaces.
		String str = "经度：" + longitudeAndLatitude.getLongitude() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;纬度：" + longitudeAndLatitude.getLatitude();
		mTvLongitudeLatitude.setText(Html.fromHtml(str));
	}

	//自定义事件
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
	public void onEventMainThread(PushDevice device) {
		// The parameter shadows the field, so this.device is the device shown on screen.
		String responseDeviceId = device.getDeviceId();
		// Pushes for other device ids are ignored.
		if (this.device.getDeviceId().equals(responseDeviceId)) {
			if (deviceInformResultByGw != null) {
				// Only the reading changes. The alarm value and the gauge maximum keep their
				// current values.
				deviceInformResultByGw.setProperty1(device.getProperty1());
			}
			this.device.setProperty1(device.getProperty1());
			initUI();
			LogUtils.logD("---------压力采集器。。。更新UI");
		}
	}

}
