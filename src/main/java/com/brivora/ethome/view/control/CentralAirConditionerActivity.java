/*
 * Lists the child air conditioners of a central unit, taken from the "childs" intent extra, and
 * opens ACControlActivity for the one that is tapped. Taps are debounced to one per second.
 * checkDevice then asks ControlCACPresenter to query the device through the gateway or the web,
 * and the answer comes back as an EventBus event of type 502 that launches the control screen. A
 * checkDevice failure with the network error message instead launches it with gateway info
 * converted from this activity's own device field. Most returns from other screens refresh the
 * list through getFanGroupByWeb, whose result arrives as event type 501 and is written to the
 * device store and the adapter.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.CentralAirConditionerDetailAdapter;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusListDevices;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.presenter.ControlCACPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CentralAirConditionerActivity extends BaseDeviceActivity implements View.OnClickListener{
	private ListView lvConditioners;
	private CentralAirConditionerDetailAdapter adapter;
	private List<ETDevice> conditioners;
	private ControlCACPresenter controlCACPresenter;
	private DeviceAndRoomInfo deviceAndRoomInfo;
	private static final int Detail_Request = 444;
	private static final int Control_Device = 123;
	private String flagStr;
	private String flag;
	long lasttime = 0;//上次点击事件的时间
	long MINC_LICK_TIME = 1000;//防连击的间隔区间  1秒
	/**
	 * Set on every accepted tap and read later, when the asynchronous answer arrives. The answer
	 * is therefore applied to whichever child was tapped last.
	 */
	private ETDevice currentetDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_central_air_conditioner);
		initView();
		getDeviceExtra();
		getDeviceAndSetTitle();
		setRightButtonText("详情");
		setRightButtonClickListener(this);
		controlCACPresenter = new ControlCACPresenter(this);
		// Unchecked cast: the extra must be a serializable list of ETDevice. The click handler
		// indexes into this field, which getDeviceInfoSuccess later replaces.
		conditioners = (List<ETDevice>) getIntent().getSerializableExtra("childs");
		lvConditioners = (ListView) findViewById(R.id.lv_conditioners);
		adapter = new CentralAirConditionerDetailAdapter(this,conditioners,""+dId);
		lvConditioners.setAdapter(adapter);
		lvConditioners.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				long ctime=System.currentTimeMillis();
				LogUtils.logD("ctime:"+ctime+"lasttime:"+lasttime);
				// Example with the 1000 ms window: a tap at 5600 after one at 4500 gives 1100 and
				// is accepted, while one at 5000 gives 500 and is dropped with lasttime still
				// 4500. lasttime moves even when the device is then skipped for lacking a room
				// name.
				if (ctime - lasttime > MINC_LICK_TIME) {
					lasttime=ctime;
					currentetDevice = conditioners.get(i);
					if (currentetDevice.getActualRoomName() != null) {
						checkDevice(currentetDevice);
					}
				}
			}
		});
	}

	private void checkDevice(ETDevice currentetDevice) {
		String sn = null;
		// A serial number is sent only for type ids starting with "011" or "01f" whose parent
		// switch id is above zero; otherwise sn stays null. The type id must be at least three
		// characters long, or substring throws.
		if (("011".equals(currentetDevice.getDefaultDeviceTypeId().substring(0, 3))||("01f".equals(currentetDevice.getDefaultDeviceTypeId().substring(0, 3)))) && currentetDevice.getParentSwitchId() > 0) {
			sn = currentetDevice.getSn();
		}

		// The gateway path needs all of these: ETConstant.isOldGw set, a device id present, the
		// device on the current gateway, and a type id not starting with "009". Even then, "01f"
		// devices go to the web, and every other case also uses the web.
		if (ETConstant.isOldGw && currentetDevice.getDeviceId() != null && ETConstant.currentGw.equals(currentetDevice.getGwId())  && !"009".equals(currentetDevice.getDefaultDeviceTypeId().substring(0, 3))) {
			if("01f".equals(currentetDevice.getDefaultDeviceTypeId().substring(0, 3))){
				controlCACPresenter.checkDeviceByWeb(currentetDevice.getId());
			}else {
				controlCACPresenter.checkDeviceByGw(currentetDevice.getDeviceId(), currentetDevice.getDefaultDeviceTypeId(),sn);
			}
		} else {
			controlCACPresenter.checkDeviceByWeb(currentetDevice.getId());
		}
	}

	private void initView() {
		flagStr = getIntent().getStringExtra("flagStr");
		flag = getIntent().getStringExtra("flag");
	}

	@Override
	public void back(View view) {
		// flag "2" sets result 102 and flagStr "roomToDevice" sets 10057. If both hold, 10057 wins
		// because the later setResult overwrites the earlier one.
		if ("2".equals(flag)) {
			setResult(102);
		}
		if("roomToDevice".equals(flagStr))
		{
			setResult(10057);
		}
		super.back(view);
	}

	@Override
	public void onClick(View v) {
		// This activity is the toolbar button's listener, so the id check keeps other views from
		// opening the detail screen.
		if (v.getId() == R.id.bt_toolbar_right) {
			startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
					.putExtra("dId", dId)
					.putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK for the detail request closes this screen, and 10065 carries an edited device
		// name (a null intent returns early and skips super). Every other combination, including
		// returns from ACControlActivity under Control_Device, reloads the child list from the
		// web.
		if (resultCode == RESULT_OK &&  requestCode == Detail_Request) {
			setResult(RESULT_OK);
			finishWithAnimation();
		}else if (resultCode == 10065) {
			if (data == null) {
				return;
			}
			deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
			setTitleName(deviceAndRoomInfo.getDeviceName());
		} else {
			LogUtils.logD("返回刷新");
			controlCACPresenter.getFanGroupByWeb(""+dId);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void getDeviceInfoSuccess(List<ETDevice> conditioners) {
		// Only children with an actual room name are written to the local device store. The full
		// list, including unplaced children, still goes to the adapter and becomes what taps index
		// into.
		for (ETDevice tmp:conditioners) {
			if (tmp.getActualRoomName() != null) {
				DeviceDaoHelper.getInstance(this).addData(DeviceInformUtils.ETDeviceToDevice(tmp));
			}
		}
		this.conditioners = conditioners;
		adapter.updateConditions(conditioners,""+dId);
	}

	private void gotoControlActivity(DeviceInformResultByGw deviceInformResultByGw) {
		// Opens nothing unless the tapped child has a room name and an answer is present.
		if (currentetDevice.getActualRoomName() != null&&deviceInformResultByGw!=null) {
			Intent intent = new Intent(this,ACControlActivity.class);
			intent.putExtra("deviceId",currentetDevice.getDeviceId())
					.putExtra("typeId",currentetDevice.getDefaultDeviceTypeId())
					.putExtra("dId",currentetDevice.getId())
					.putExtra("roomId",currentetDevice.getRoomId());
			// Tells ACControlActivity it was reached from a room-style list, and the answer from
			// the check travels with the intent.
			intent.putExtra("flagStr", "roomToDevice");
			intent.putExtra("deviceInformResultByGw", deviceInformResultByGw);
			startActivityForResultWithAnim(intent, Control_Device);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusString event) {
		// A "配置成功" (configuration succeeded) message triggers the same web refresh of the child
		// list.
		if ("配置成功".equals(event.getmMsg())) {
			controlCACPresenter.getFanGroupByWeb(""+dId);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusListDevices<ETDevice> event) {
		//获取设备信息
		if (event.getTrue() && event.getType() == 501) {
			getDeviceInfoSuccess(event.getDevices());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> event) {
		// Type 502 marks a successful device check, which opens the control screen for the last
		// tapped child.
		if (event.getType() == 502 && event.getTrue()) {
            gotoControlActivity(event.getDeviceInfo());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusSwitch event) {
		// Only checkDevice failures are handled here. The network error "网络不给力" still opens the
		// control screen with info converted from this activity's device, and every failure shows
		// its message as a toast.
		if ("checkDevice".equals(event.getType())) {
			if (!event.isSuccess()) {
				if ("网络不给力".equals(event.getErrorMsg())) {
					gotoControlActivity(DeviceInformUtils.DeviceToGwInform(device));
				}
				ETHttpUtils.getInstance().handleErrorMessageByToast(this,event.getErrorMsg());
			}
		}
	}
}
