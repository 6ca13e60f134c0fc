/*
 * Drives a control screen for one XinFeng device in two roles chosen by the "flag" intent extra.
 * When flag is null, it shows live temperature, humidity, mode and fan level, and sends each
 * change to the device. It sends through the gateway presenter calls when isSetDeviceByGw holds,
 * otherwise through web calls keyed by dId. When flag is set, it only records the chosen mode and
 * level and saves them to a scene from the toolbar button. Results arrive on the EventBus and are
 * redrawn through setDeviceInfo, and isUserClick keeps push updates out while a user command is
 * pending.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.AddDeviceToScenePresenter;
import com.brivora.ethome.presenter.ControlXinFengPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinFengControlActivity extends BaseDeviceActivity {

	@BindView(R.id.tv_xinfeng_tem)
	TextView tvXinFengTem;
	@BindView(R.id.tv_xinfeng_hum)
	TextView tvXinFengHum;
	@BindView(R.id.iv_xinfeng_warn)
	ImageView ivXinFengWarn;
	@BindView(R.id.seek_bar_1)
	SeekBar seek_bar_1;
	@BindView(R.id.seek_bar_2)
	SeekBar seek_bar_2;
	@BindView(R.id.seek_bar_ll_1)
	LinearLayout seek_bar_ll_1;
	@BindView(R.id.seek_bar_ll_2)
	LinearLayout seek_bar_ll_2;
	@BindView(R.id.radio_button_1)
	CheckBox radioButton1;
	@BindView(R.id.radio_button_2)
	CheckBox radioButton2;
	@BindView(R.id.radio_button_3)
	CheckBox radioButton3;
	@BindView(R.id.iv_xinfeng_rotation)
	ImageView ivXinFengRotation;
	@BindView(R.id.ll_xinfeng_tem)
	LinearLayout ll_xinfeng_tem;
	@BindView(R.id.ll_xinfeng_hum)
	LinearLayout ll_xinfeng_hum;

	private boolean isGW;
	/**
	 * Null means live control of the device; "1" updates an existing scene device and "2" adds the
	 * device to a scene or hands it back to the caller.
	 */
	private String flag;
	private String flagStr;
	private ETDevice etDevice;
	private AddDeviceToScenePresenter addDeviceToScenePresenter;
	private String deviceDetails;
	private String sceneId;
	private DeviceInformResultByGw deviceInformResultByGw;
	private Boolean isFirst = true;

	/**
	 * Level string last chosen or reported ("1" to "3" after normalising), saved as property1 or
	 * property2 when a scene entry is built.
	 */
	private String device_fanSpeed = "1";
	/**
	 * 0 is off, 1 uses seek_bar_1 and the fan-in value, 2 uses seek_bar_2 and the fan-out value.
	 */
	private int mode = 0;

	private ControlXinFengPresenter controlXinFengPresenter;
	/**
	 * Set from the device serial only in live mode; a non-null value together with isSetMode makes
	 * a successful 503 event show a mode-switch toast instead of redrawing.
	 */
	private String fanGroupId;
	/**
	 * True from sending a command until the 503 result event arrives, and push updates are ignored
	 * meanwhile so they cannot overwrite the user's choice.
	 */
	private boolean isUserClick = false;
	private DeviceAndRoomInfo deviceAndRoomInfo;
	private boolean isSetMode;
	/**
	 * Request code for the detail screen; a RESULT_OK reply to it is passed on to this activity's
	 * caller.
	 */
	private static final int Detail_Request = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Intent extras and presenters must exist before initView reads flag, etDevice and
		// deviceInformResultByGw.
		initData();
		getDeviceExtra();
		// The layout is set before initView because initView works on the bound views.
		setContentView(R.layout.activity_xinfeng_control);
		initView();
	}

	private void initView() {
		getDeviceAndSetTitle();
		if(flag != null){
			setRightButtonText("确定");
			if(etDevice!=null){
				setTitleName(etDevice.getDeviceName());
			}
		}else{
			setRightButtonText("详情");
		}
		setSeekBarListener();

		if(flag != null){//情景模式下 无温度和湿度
			ll_xinfeng_tem.setVisibility(View.GONE);
			ll_xinfeng_hum.setVisibility(View.GONE);
			ivXinFengWarn.setVisibility(View.GONE);
		}

		if(flag == null){
			if (deviceInformResultByGw != null) {
				isFirst = true;
				setDeviceInfo(deviceInformResultByGw);
			}
			getDeviceAndRoomInfo();
		}else{
			if(etDevice != null) {
				// Scene editing starts both bars at level 1 (progress 16) before the stored scene
				// values are applied.
				seek_bar_1.setProgress(16);
				seek_bar_2.setProgress(16);
				setDeviceInfo(DeviceInformUtils.ToGwInform(etDevice));
			}
		}


		if(flag == null){
			// In live mode device is dereferenced here, so it must be set by this point.
			fanGroupId = device.getSn();
			LogUtils.logD("fanGroupId:" + fanGroupId);
		}
	}

	private void initData() {
		isGW = getIntent().getBooleanExtra("isGW", false);
		flag = getIntent().getStringExtra("flag");
		etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
		flagStr =  getIntent().getStringExtra("flagStr");
		deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
		sceneId = getIntent().getStringExtra("sceneId");

		addDeviceToScenePresenter = new AddDeviceToScenePresenter(this);
		controlXinFengPresenter = new ControlXinFengPresenter(this);
	}

	private void setSeekBarListener() {
		seekBarListener(seek_bar_1);
		seekBarListener(seek_bar_2);
	}

	/**
	 * 设置seekBar监听方法
	 * @param seekBar1
	 */
	private void seekBarListener(final SeekBar seekBar1) {
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				String fanSpeed = "1";
				// Snaps a released thumb to the centre of its third, for example progress 40 lies
				// in 33 to 65 and becomes 50 with speed "2".
				if(progress < 33){
					seekBar.setProgress(16);
					fanSpeed = "1";
					device_fanSpeed = "1";
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_1_1));
				}else if(progress >= 33 && progress < 66){
					seekBar.setProgress(50);
					fanSpeed = "2";
					device_fanSpeed = "2";
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_2_2));
				}else if(progress >= 66 ){
					seekBar.setProgress(84);
					fanSpeed = "3";
					device_fanSpeed = "3";
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_3_3));
				}
				// Only live mode sends the new level at once; scene mode keeps it in
				// device_fanSpeed until the toolbar button is pressed.
				if(flag == null){
					isUserClick = true;
					if(isSetDeviceByGw()){
						controlXinFengPresenter.setXinFengFanSpeedByGw(deviceId,typeId,mode,fanSpeed);
					}else{
						// The web path sends only for mode 1 or 2, so dragging while the device is
						// off sends nothing.
						if(mode == 1){
							controlXinFengPresenter.setXinFengInFanSpeedByWeb(dId,"1",fanSpeed);
						}else if(mode == 2){
							controlXinFengPresenter.setXinFengOutFanSpeedByWeb(dId,"2",fanSpeed);
						}
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Updates only the thumb icon while dragging; the progress itself is snapped in
				// onStopTrackingTouch.
				int progress1 = seekBar.getProgress();
				if(progress1 < 33){
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_1_1));
				}else if(progress1 >= 33 && progress1 < 66 ){
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_2_2));
				}else if(progress1 >= 66 ){
					seekBar.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_3_3));
				}
			}
		});

		seekBar1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				int action = motionEvent.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						//获取点击位置坐标
						float motionEventX = motionEvent.getX() + seekBar1.getLeft();
						// The comparisons are strict, so a touch exactly on a third boundary or an
						// edge changes nothing here.
						if (seekBar1.getLeft() < motionEventX && motionEventX < seekBar1.getLeft() + seekBar1.getWidth() / 3) {
							seekBar1.setProgress(16);
							seekBar1.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_1_1));
						} else if (seekBar1.getLeft() + seekBar1.getWidth() / 3 < motionEventX && motionEventX < seekBar1.getLeft() + seekBar1.getWidth() * 2 / 3) {
							seekBar1.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_2_2));
							seekBar1.setProgress(50);
						} else if (seekBar1.getLeft() + seekBar1.getWidth() * 2 / 3 < motionEventX && motionEventX < seekBar1.getLeft() + seekBar1.getWidth()) {
							seekBar1.setThumb(ContextCompat.getDrawable(XinFengControlActivity.this, R.mipmap.blow_lv_3_3));
							seekBar1.setProgress(84);
						}
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						motionEvent.getX();
						break;
					}
				}
					// Returning false lets the SeekBar handle the touch as well, so its change
					// listener still runs and sends the level on release.
					return false;
			}
		});
	}

	/**
	 * Scene mode only updates the checkboxes, the visible bar and device_fanSpeed, while live mode
	 * sends the mode with the cached level; live mode needs deviceInformResultByGw to be non-null.
	 */
	public void DoClick(View v) {
		switch (v.getId()) {
			case R.id.radio_button_1: {
				mode = 1;
				if(flag != null){
					seek_bar_ll_1.setVisibility(View.VISIBLE);
					seek_bar_ll_2.setVisibility(View.GONE);
					setChecked(true,false,false);
					device_fanSpeed = levelOf(seek_bar_1);
					startRotate();
				}else{
					isSetMode = true;
					// isSetMode marks this as a mode change so the 503 result is handled as a mode
					// switch.
					setDeviceMode(1,deviceId,typeId,deviceInformResultByGw.getFanInValue(),dId);
				}
				break;
			}
			case R.id.radio_button_2: {
				mode = 2;
				if(flag != null){
					seek_bar_ll_1.setVisibility(View.GONE);
					seek_bar_ll_2.setVisibility(View.VISIBLE);
					setChecked(false,true,false);
					device_fanSpeed = levelOf(seek_bar_2);
					startRotate();
				}else{
					isSetMode = true;
					setDeviceMode(2,deviceId,typeId,deviceInformResultByGw.getFanOutValue(),dId);
				}
				break;
			}
			case R.id.radio_button_3: {
				mode = 0;
				if(flag != null){
					seek_bar_ll_1.setVisibility(View.GONE);
					seek_bar_ll_2.setVisibility(View.GONE);
					setChecked(false,false,true);
					stopRotate();
				}else{
					// The checkbox has already toggled when this runs, so checked means switch off
					// and unchecked means switch back on in mode 1 with the cached fan-in level.
					if(radioButton3.isChecked()){
						mode = 0;
						setDeviceMode(0,deviceId,typeId,"0",dId);
					}else{
						mode = 1;
						setDeviceMode(1,deviceId,typeId,deviceInformResultByGw.getFanInValue(),dId);
					}
					break;
				}
			}
		}
	}

	private void setChecked(boolean checked,boolean checked2,boolean checked3){
		radioButton1.setChecked(checked);
		radioButton2.setChecked(checked2);
		radioButton3.setChecked(checked3);
	}

	/**
	 * Uses the same thresholds as the listeners, for example progress 50 gives "2" and 84 gives
	 * "3".
	 */
	private String levelOf(SeekBar seekBar){
		int progress = seekBar.getProgress();
		return progress < 33 ? "1" : (progress < 66 ? "2" : "3");
	}


	private void setDeviceMode(int mode,String deviceId,String typeId,String fanSpeed,Long dId){
		isUserClick = true;
        if(isSetDeviceByGw()){
			controlXinFengPresenter.setXinFengModeAndFanSpeedByGw(mode,deviceId,typeId,fanSpeed);
		}else{
			if(mode == 0){
				controlXinFengPresenter.setXinFengSwitchFanSpeedByWeb(dId,"0","0");
			}else if(mode == 1){
				controlXinFengPresenter.setXinFengInFanSpeedByWeb(dId,"1",deviceInformResultByGw.getFanInValue());
			}else if(mode == 2){
				controlXinFengPresenter.setXinFengOutFanSpeedByWeb(dId,"2",deviceInformResultByGw.getFanOutValue());
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == Detail_Request){
			setResult(RESULT_OK);
		}else if(resultCode == 10065){
			if(data == null){
				return;
			}
			deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
			setTitleName(deviceAndRoomInfo.getDeviceName());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    public void setFanSpeed(String fanSpeed, SeekBar seekBar){
		if (fanSpeed == null) {
			return;
		}
		switch (fanSpeed){
			case "1":
			// "0" and any unknown value are shown as level 1; device_fanSpeed is overwritten only
			// in scene mode, so live mode keeps the raw value stored by setDeviceInfo.
			case "0":{
				seekBar.setProgress(16);
				seekBar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_1_1));
				if(flag != null) {
					device_fanSpeed = "1";
				}
				break;
			}
			case "2":{
				seekBar.setProgress(50);
				seekBar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_2_2));
				if(flag != null) {
					device_fanSpeed = "2";
				}
				break;
			}
			case "3":{
				seekBar.setProgress(84);
				seekBar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_3_3));
				if(flag != null) {
					device_fanSpeed = "3";
				}
				break;
			}
			default:{
				seekBar.setProgress(16);
				seekBar.setThumb(ContextCompat.getDrawable(this, R.mipmap.blow_lv_1_1));
				if(flag != null) {
					device_fanSpeed = "1";
				}
				break;
			}
		}
	}

	private void setDeviceInfo(DeviceInformResultByGw result) {
		// In live mode each redraw sets the result to RESULT_OK for the caller.
		if(flag == null) {
			setResult(RESULT_OK);
		}
		// A null or empty reading leaves the previous text on screen.
		if (result.getTemperature()!= null && !result.getTemperature().equals("")) {
			tvXinFengTem.setText(result.getTemperature() + "℃");
		}
		if (result.getHumidity() != null && !result.getHumidity().equals("")) {
			tvXinFengHum.setText(result.getHumidity() + "%");
		}
		// getMode must not be null; any value other than "1" or "2" is treated as off and stops
		// the rotation.
		if (result.getMode().equals("1")) {
			mode = 1;
			device_fanSpeed = result.getFanInValue();
			seek_bar_ll_1.setVisibility(View.VISIBLE);
			seek_bar_ll_2.setVisibility(View.GONE);
			startRotate();
			setChecked(true,false,false);
			setFanSpeed(result.getFanInValue(), seek_bar_1);
		} else if (result.getMode().equals("2")) {
			mode = 2;
			device_fanSpeed = result.getFanOutValue();
			seek_bar_ll_1.setVisibility(View.GONE);
			seek_bar_ll_2.setVisibility(View.VISIBLE);
			startRotate();
			setFanSpeed(result.getFanOutValue(), seek_bar_2);
			setChecked(false,true,false);
		} else {
			mode = 0;
			seek_bar_ll_1.setVisibility(View.GONE);
			seek_bar_ll_2.setVisibility(View.GONE);
			stopRotate();
			setChecked(false,false,true);
		}

		// "ok" or empty shows the normal icon, any other non-null status shows the warning icon,
		// and null leaves the icon unchanged.
		if (result.getErrorStatus() != null && (result.getErrorStatus().equals("ok") || result.getErrorStatus().equals(""))){
			ivXinFengWarn.setBackgroundResource(R.mipmap.xinfeng_warn);
		} else if (result.getErrorStatus() != null){
			ivXinFengWarn.setBackgroundResource(R.mipmap.xinfeng_warning);
		}
	}

	/**
	 * Builds a one-element JSON array for the scene, with property1 set in mode 1, property2 in
	 * mode 2 and neither when off; etDevice must be non-null.
	 */
	private String addDeviceToScene(){
		Map<String,String> params = new HashMap<>();
		params.put("sceneId",sceneId);
		List<AddSceneInfo> addSceneInfoList = new ArrayList<>();
		AddSceneInfo addSceneInfo = new AddSceneInfo();
		addSceneInfo.setDid(etDevice.getId()+"");
		addSceneInfo.setStatus(etDevice.getStatus());
		addSceneInfo.setMode(String.valueOf(mode));
		if(mode == 1){
			addSceneInfo.setProperty1(device_fanSpeed);
		}else if(mode == 2){
			addSceneInfo.setProperty2(device_fanSpeed);
		}
		addSceneInfoList.add(addSceneInfo);
		return new Gson().toJson(addSceneInfoList);
	}


	/**
	 * EventBus回调方法
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> event){
		if(event.getType() == 503){
			if(event.getTrue()){
				DeviceInformResultByGw controlXinFengEvent = event.getDeviceInfo();
				// After a successful mode switch the screen is not redrawn from the event, and the
				// already toggled checkboxes stay as they are.
				if(fanGroupId != null && isSetMode){
					LogUtils.logD("中央空调风机模式设置成功");
					isSetMode = false;

					isFirst = false;

					ToastUtils.showShort(this,"模式切换成功,其他数据稍后同步");
				}else{
					ToastUtils.showShortToast(this,"设置成功");
					isFirst = true;
					if(controlXinFengEvent != null) {
						deviceInformResultByGw = controlXinFengEvent;
						setDeviceInfo(deviceInformResultByGw);
					}
				}
			}else{
				isSetMode = false;
				isFirst = true;
				if(deviceInformResultByGw != null){
					setDeviceInfo(deviceInformResultByGw);
				}
			}
			// Clearing this after every 503 event lets push updates through again.
			isUserClick = false;
		}
	}


	@Override
	public void back(View view) {
		if("2".equals(flag)){
			setResult(102);
		}
		// This check runs second, so when both apply the caller receives 10057 rather than 102.
		if("roomToDevice".equals(flagStr)){
			setResult(10057);
		}
		super.back(view);
	}

	private boolean isSetDeviceByGw() {
		// Commands go through the gateway only when the old-gateway flag is on and the device
		// belongs to the current gateway.
		return ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId());
	}

	private void getDeviceAndRoomInfo() {
		if(deviceAndRoomInfo==null){
			deviceAndRoomInfo = new DeviceAndRoomInfo();
		}
		// The room lookup result is used directly, so the device's room must exist in the local
		// database.
		Room room = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
		deviceAndRoomInfo.setRoomType(room.getRoomType());
		deviceAndRoomInfo.setRoomName(room.getRoomName());
		deviceAndRoomInfo.setDeviceName(device.getDeviceName());
		deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusString event){
		if("updateSceneDevice_Success".equals(event.getType())) {
			setResult(100);
			finishWithAnimation();
		} else if("finish".equals(event.getType())){
			setResult(101);
			finishWithAnimation();
		} else if("detel".equals(event.getType())){
			addDeviceToScenePresenter.detelDeviceToScene(sceneId,event.getmMsg());
		} else if("changAcdetail".equals(event.getType())){
			// deviceDetails is filled only by rightBtnClicked, so this uses whatever JSON that
			// method last built.
			addDeviceToScenePresenter.changAcdetail(deviceDetails,event.getmMsg());
		}
	}

	/**
	 * EventBus回调方法
	 * @param event
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PushDevice event){
		LogUtils.logD("-------id1:"+(deviceInformResultByGw != null ? deviceInformResultByGw.getId() : null)+"  ---id2:"+event.getDeviceId());
		// Push data is applied only in live mode, with no command pending, when cached device data
		// exists and the ids match.
		if(flag==null&&event!=null&&!isUserClick&&deviceInformResultByGw!=null){
			if(deviceInformResultByGw.getId().equals(event.getDeviceId())){
				setDeviceInfo(PushDevice2ETDeviceUtils.ToGwInform(deviceInformResultByGw,event));
			}
			LogUtils.logD("---------AC控制。。。更新UI");
		}
	}

	public void startRotate(){
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.xinfeng_rotate);
		// A linear interpolator keeps the rotation at constant speed with no easing between
		// repeats.
		loadAnimation.setInterpolator(new LinearInterpolator());
		if(loadAnimation != null){
			ivXinFengRotation.startAnimation(loadAnimation);
		}
	}

	public void stopRotate(){
		ivXinFengRotation.clearAnimation();
	}


	@OnClick(R.id.bt_toolbar_right)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_toolbar_right:
				rightBtnClicked();
				break;
		}
	}

	private void rightBtnClicked() {
		// In scene mode the current mode and level are serialised as a SceneDevice, and flag
		// decides whether it updates, adds, or returns the device.
		if(flag != null){
			SceneDevice sceneDevice = new SceneDevice();
			sceneDevice.setMode(String.valueOf(mode));
			if(mode == 1){
				sceneDevice.setProperty1(device_fanSpeed);
			}else if(mode == 2){
				sceneDevice.setProperty2(device_fanSpeed);
			}
			if (etDevice != null && etDevice.getSn() != null) {
				sceneDevice.setSn(etDevice.getSn());
			}
			deviceDetails = new Gson().toJson(sceneDevice);
			LogUtils.logD("deviceDetail:"+deviceDetails);
			if("1".equals(flag)){
				addDeviceToScenePresenter.updateSceneDevice(deviceId,deviceDetails);
			}else if("2".equals(flag)){
				if(sceneId!=null){
					addDeviceToScenePresenter.addDeviceToScene(sceneId,addDeviceToScene());
				}else{
					// Without a sceneId the chosen settings are written into etDevice and returned
					// to the caller with result 10063.
					etDevice.setMode(String.valueOf(mode));
					if(mode == 1){
						etDevice.setProperty1(device_fanSpeed);
					}else if(mode == 2){
						etDevice.setProperty2(device_fanSpeed);
					}
					setResult(10063,new Intent().putExtra("ETDevice",etDevice));
					finishWithAnimation();
				}
			}
		}else{
			// typeId must be at least three characters long; devices whose type starts with "00b"
			// refresh their state instead of opening the detail screen.
			if("00b".equals(typeId.substring(0,3))){
				if(isSetDeviceByGw()){
					controlXinFengPresenter.getDeviceInformationByGw(deviceId,typeId,fanGroupId);
				}else{
					controlXinFengPresenter.getDeviceInformationByWeb(dId);
				}
			}else{
				startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId",dId).putExtra("deviceAndRoomInfo",deviceAndRoomInfo),Detail_Request);
			}
		}
	}
}
