/*
 * Sends control commands and firmware-update requests for a Wi-Fi device and reports every outcome
 * only through the default EventBus. Each setter puts the device id and a one-key "{name:value}"
 * deviceDetails string into a form, then hands it to controlDevice with a numeric control type.
 * controlDevice sends the form and posts an EventBusControlModel carrying that type and a success
 * flag. The three firmware methods post EventBusControlStringModel results with codes 30 (version
 * read), 32 (update start) and 31 (update progress).
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusControlModel;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.domain.EventBusVersionGet;
import com.brivora.ethome.domain.WiFiDeviceVersion;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.BaseWiFiDevcieControlInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelWiFiDeviceVersionCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ETWiFiDeviceControlPresenter implements
		BaseWiFiDevcieControlInterface {
	private Context context;
	/**
	 * One loading dialog shared by every control request sent from this instance.
	 */
	private DialogLoad progressDialog;
	public ETWiFiDeviceControlPresenter(Context context) {
		this.context = context;
		progressDialog = new DialogLoad(context);
	}
	/**
	 * Encodes the flag as on/off: true gives {status:on}. A null status throws when unboxed for
	 * the ternary.
	 */
	@Override
	public void setDeviceStatus(Long deviceId, Boolean status) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(deviceId));
		keyValues.put("deviceDetails", "{status:" + (status ? "on" : "off")
				+ "}");
		controlDevice(10, keyValues);
	}

	@Override
	public void setDeviceMode(Long deviceId, String mode) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(deviceId));
		// The mode string is inserted as given: "auto" gives {mode:auto}.
		keyValues.put("deviceDetails", "{mode:" + mode + "}");
		controlDevice(14, keyValues);
	}

	@Override
	public void setDeviceTim(Long deviceId, String timing) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(deviceId));
		keyValues.put("deviceDetails", "{timing:" + timing + "}");
		controlDevice(11, keyValues);
	}

	/**
	 * A null childLock throws when unboxed, the same as in setDeviceStatus.
	 */
	@Override
	public void setDeviceChildLock(Long deviceId, Boolean childLock) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(deviceId));
		keyValues.put("deviceDetails", "{childLock:" + (childLock ? "on" : "off")
				+ "}");
		controlDevice(12, keyValues);
	}

	@Override
	public void setDeviceWindSpeed(Long deviceId, String windSpeed) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(deviceId));
		keyValues.put("deviceDetails", "{windSpeed:" + windSpeed + "}");
		controlDevice(13, keyValues);
	}
	
	/**
	 * Common sender for the five setters. controlType is captured by the callback, so every event
	 * says which setting it belongs to (10 to 14 as passed by the setters). A server refusal shows
	 * a fixed toast, ignoring the server's message, and then posts false. A transport failure
	 * posts false without a toast here.
	 */
	private void controlDevice(final int controlType,HashMap<String, String> keyValues) {
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_set_deviceInfor).setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelETDeviceCallBack() {
			
			@Override
			public void sendSuccess(ETResultMapModel<ETDevice> resultMap) {
				if (resultMap.isProcessResult()) {
					EventBus.getDefault().post(
							new EventBusControlModel(controlType, true,null));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(
							context,
							"设置失败");
					EventBus.getDefault().post(
							new EventBusControlModel(controlType, false,null));
				}
			}
			
			@Override
			public void sendFail() {
				EventBus.getDefault().post(
						new EventBusControlModel(controlType, false,null));
			}
		});
	}
	@Override
	public void getWiFiDeviceVersion(final String deviceId) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("deviceId", deviceId);
		// dimissFailToast is applied to this request only, so that the request layer shows no
		// failure toast; each outcome is reported through the events below instead.
		PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_version_get).setParams(keyValues).dimissFailToast();
		postRequest.execute(new ModelStringCallBack() {
			@Override
			public void sendSuccess(final ETResultMapModel<String> etResultMapModel) {
				if(etResultMapModel.isProcessResult()){
					// Two events per outcome: the code-30 model for the control screen, and
					// EventBusVersionGet carrying deviceId so listeners can tell which device the
					// version belongs to.
					EventBus.getDefault().post(new EventBusControlStringModel(30,true,etResultMapModel.getResultMap().getContent()));
					EventBus.getDefault().post(new EventBusVersionGet(true,deviceId,etResultMapModel.getResultMap().getContent()));
				}else{
					EventBus.getDefault().post(new EventBusControlStringModel(30,false,etResultMapModel.getErrorMsg()));
					EventBus.getDefault().post(new EventBusVersionGet(false,deviceId,etResultMapModel.getErrorMsg()));
				}
			}

			@Override
			public void sendFail() {
				// On transport failure both events carry null content, unlike the refusal path,
				// which carries the server's errorMsg.
				EventBus.getDefault().post(new EventBusControlStringModel(30,false,null));
				EventBus.getDefault().post(new EventBusVersionGet(false,deviceId,null));
			}
		});
	}

	/**
	 * Starts a firmware update and reports it as code 32. A refusal both toasts and posts the
	 * server message. A transport failure posts a fixed network-error text.
	 */
	@Override
	public void setWiFiDeviceVersionUpdate(String deviceId) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("deviceId", deviceId);
		PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_version_update).setParams(keyValues);
		postRequest.execute(new ModelStringCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<String> etResultMapModel) {
				if(etResultMapModel.isProcessResult()){
					EventBus.getDefault().post(new EventBusControlStringModel(32,true,null));
				}else{
					ETHttpUtils.getInstance().handleErrorMessageByToast(context,etResultMapModel.getErrorMsg());
					EventBus.getDefault().post(new EventBusControlStringModel(32,false,etResultMapModel.getErrorMsg()));
				}
			}

			@Override
			public void sendFail() {
				EventBus.getDefault().post(new EventBusControlStringModel(32,false,"网络不给力"));
			}
		});
	}

	/**
	 * Turns the server's currentSeq/totalSeq pair into a whole-number percentage posted as code
	 * 31. Both values must parse as int, or Integer.parseInt throws inside the callback.
	 */
	@Override
	public void getWiFiDeviceVersionUpdateProgress(String deviceId) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("deviceId", deviceId);
		PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_version_update_progress).setParams(keyValues);
		postRequest.execute(new ModelWiFiDeviceVersionCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<WiFiDeviceVersion> etResultMapModel) {
				if(etResultMapModel.isProcessResult()){
					WiFiDeviceVersion resultMap = etResultMapModel.getResultMap().getContent();
					String currentSeq = resultMap.getCurrentSeq();
					String totalSeq = resultMap.getTotalSeq();
					int total = Integer.parseInt( totalSeq);
					// Integer division truncates: currentSeq 37 of totalSeq 120 gives 3700 / 120 =
					// 30. A total of 0 reports 0 instead of dividing.
					int i = total == 0 ? 0 : Integer.parseInt(currentSeq) * 100/total;
					EventBus.getDefault().post(new EventBusControlStringModel(31,true,i+""));
				}else{
					EventBus.getDefault().post(new EventBusControlStringModel(31,false,etResultMapModel.getErrorMsg()));
				}
			}

			@Override
			public void sendFail() {
				EventBus.getDefault().post(new EventBusControlStringModel(31,false,"网络不给力"));
			}
		});
	}
}
