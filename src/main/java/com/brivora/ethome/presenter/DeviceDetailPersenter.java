/*
 * Wraps the server calls behind a device detail screen: deleting a device, renaming it, setting
 * its first property, alarm thresholds, a pairing request, and fetching timers, fans, linkages,
 * work time and history data. Every public method fills a HashMap of form fields and sends a POST
 * through ETHttpUtils.commonPost. Most of them attach the one shared loading dialog. Results come
 * back through asynchronous callbacks and reach the UI either as toasts or as objects posted on
 * the default EventBus, most tagged with a string key that subscribers match on. Only deleteDevice
 * and changDeviceDelayedByWeb also change the local DeviceDaoHelper store, and only after the
 * server reports success.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.domain.HuanJingJianCeHisData;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListFanListCallback;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListHisDeviceInfoCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListTimingDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailPersenter {
	private Context mContext;
	/**
	 * One loading dialog, created once and handed to most requests, so concurrent calls share it.
	 */
	private DialogLoad progressDialog;
	private DeviceDaoHelper deviceDaoHelper;
	/**
	 * Keeps the context for toasts and DAO lookups inside callbacks, and builds the dialog and DAO
	 * helper from that same context.
	 */
	public DeviceDetailPersenter(Context mContext) {
		super();
		this.mContext = mContext;
		progressDialog = new DialogLoad(mContext);
		deviceDaoHelper = new DeviceDaoHelper(mContext);
	}

	/**
	 * Deletes on the server first, and local records only once the server reports success. The
	 * device argument may be null, in which case no local rows are touched but the finish event is
	 * still posted.
	 */
	public void deleteDevice(long did,Device device){
		// -1 means there is no server id, so the method returns without sending anything or
		// posting an event.
		if(-1 == did){
			return;
		}
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(did));
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_deleteDevice).setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelBaseCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					if(device != null){
						deviceDaoHelper.getInstance(mContext).deleteData(device.getId());
						// Runs for orders 1, 2 and 3 (i < 4): each lookup uses the parent's id
						// plus an order, and any record found is deleted too.
						for(int i = 1;i < 4;i++){
							Device device2 = deviceDaoHelper.getInstance(mContext).getSwitchByOrderAndId(device.getId(),i);
							if(device2 != null){
								deviceDaoHelper.getInstance(mContext).deleteData(device2.getId());
							}
						}
					}
					// Posted even when device was null, so the screen closes after any server-side
					// success.
					EventBus.getDefault().post(new EventBusString(true,null,"device_detail_finish"));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {
				// Only transport failures reach here; a server-side refusal is handled by the
				// error toast above instead.
				ToastUtils.showShort(mContext,"删除失败");
			}
		});
	}

	/**
	 * Sets property1 on the server, then mirrors the value into the local Device row and
	 * broadcasts it. Both success and refusal are reported under the same
	 * "changDeviceDelayedByWeb" tag, with the boolean telling them apart. Transport failure
	 * produces no event.
	 */
	public void changDeviceDelayedByWeb(final Long dId, final String value){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(dId));
		// The value is inserted without quotes: value "30" yields the field {property1:30}.
		keyValues.put("deviceDetails", "{property1:" + value + "}");
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_set_deviceInfor).setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelDeviceInformResultByGwCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					// The local row is read and updated only after the server accepts, so the
					// cache never holds a value the server rejected.
					Device device = DeviceDaoHelper.getInstance(mContext).getDataById(dId);
					device.setProperty1(value);
					DeviceDaoHelper.getInstance(mContext).updateData(device);
					EventBus.getDefault().post(new EventBusString(true,value,"changDeviceDelayedByWeb"));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByEventBus(mContext,new EventBusString(false,etResultMapModel.getErrorMsg(),"changDeviceDelayedByWeb"));
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Sends the new device and room names. Success only posts the "device_detail_updateName"
	 * signal with no payload; no local record is changed here.
	 */
	public void chaneName(long did,String deviceName,String roomName){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(did));
		keyValues.put("deviceName", deviceName);
		keyValues.put("roomName", roomName);
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_device_updateName).setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelBaseCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					EventBus.getDefault().post(new EventBusString(true,null,"device_detail_updateName"));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Asks the server to start a replacement request for the device. The passed dialog is
	 * dismissed only on success, so it stays open when the server refuses.
	 */
	public void sendRequestUpdateFilter(long did,final NormalDialog rePlaceDialog){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", String.valueOf(did));
		PostRequest postRequest = (PostRequest) ((PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_device_send_pair_request).setProgressDialog(progressDialog)).setParams(keyValues);
		postRequest.execute(new ModelBaseCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel etResultMapModel) {
				if(etResultMapModel.isProcessResult()){
					ToastUtils.showLong(mContext,"请求已受理");
					rePlaceDialog.dismiss();
				}else{
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {

			}
		});
	}

	/**
	 * switchOrder is optional: when null the field is left out and only did is sent.
	 */
	public void getTimList(String did,String switchOrder){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", did);
		if(switchOrder != null){
			keyValues.put("switchOrder", switchOrder);
		}
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_get_all_timing_by_did)
				.setParams(keyValues).setProgressDialog(progressDialog);
		postRequest.execute(new ModelListTimingDeviceCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<List<TimingDevice>> etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					// The whole result model, not just its list, is posted, so subscribers unwrap
					// getResultMap().getContent() themselves.
					EventBus.getDefault().post(new PersonalCentreEvent(true,etResultMapModel,"deviceDetail_getTimList"));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Runs without the loading dialog. Only a successful result produces an event; refusals and
	 * failures are silent.
	 */
	public void getWorrkTime(String deviceId){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		// String.valueOf turns a null id into the text "null" rather than throwing.
		keyValues.put("deviceId", String.valueOf(deviceId));
				PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_device_get_worktime)
				.setParams(keyValues);
		postRequest.execute(new ModelStringCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<String> etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					EventBus.getDefault().post(new EventBusString(true,etResultMapModel.getResultMap().getContent(),"getWorkTime"));
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Fetches the fans matched to a host; a null hostId is sent as the text "null".
	 */
	public void getAllMatchedFanList(Long hostId){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("hostId", String.valueOf(hostId));
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_getAllMatchedFanList)
				.setParams(keyValues).setProgressDialog(progressDialog);
		postRequest.execute(new ModelListFanListCallback() {
			@Override
			public void sendSuccess(ETResultMapModel<List<FanList>> etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					EventBus.getDefault().post(new PersonalCentreEvent(true,etResultMapModel,"deviceDetail_getAllMatchedFanList"));
				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	public void getAllLinkages(){
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_link_getAllByUser)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelListSceneModelResultCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<List<SceneModelResult>> etResultMapModel) {
				// Unlike the other callbacks here, this one checks for a null model; a null model
				// produces neither event nor toast.
				if (etResultMapModel != null && etResultMapModel.isProcessResult()) {
					EventBus.getDefault().post(new PersonalCentreEvent(true,etResultMapModel,"deviceDetail_getAllLinkages"));
				} else if (etResultMapModel != null) {
					ETHttpUtils.getInstance().handleErrorMessageByToast(mContext,etResultMapModel.getErrorMsg());
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Sent without the loading dialog. Only a successful result shows a toast; refusal and
	 * transport failure show nothing.
	 */
	public void setRemoterPsw(String did,String pwd){
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("did", did);
		keyValues.put("pwd", pwd);
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_reset_remoter_psw).setParams(keyValues);
		postRequest.execute(new ModelStringCallBack() {
			@Override
			public void sendSuccess(ETResultMapModel<String> etResultMapModel) {
				if(etResultMapModel.isProcessResult()){
					ToastUtils.showShort(mContext,"登录成功");
				}
			}

			@Override
			public void sendFail() {

			}
		});
	}

	/**
	 * The caller builds the complete form. temProperty names which entry to echo back: with
	 * keyValues {did=5, limit=40} and temProperty "limit", the event carries "40" under the fixed
	 * tag "setAlarmNum".
	 */
	public void setAlarmNum(final HashMap<String,String> keyValues,final String temProperty){
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_warning_set)
				.setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelBaseCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					ToastUtils.showShort(mContext,"设置成功");
					EventBus.getDefault().post(new EventBusString(true,keyValues.get(temProperty),"setAlarmNum"));
				} else {
					ToastUtils.showShort(mContext,"设置失败");
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Same request as setAlarmNum, but the event tag is temProperty itself. With temProperty
	 * "limit" the tag is "limit", so different screens can each subscribe to their own property.
	 */
	public void setAlarmNum2(final HashMap<String, String> keyValues, final String temProperty){
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_warning_set)
				.setParams(keyValues)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelBaseCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					ToastUtils.showShort(mContext,"设置成功");
					EventBus.getDefault().post(new EventBusString(true,keyValues.get(temProperty),temProperty));
				} else {
					ToastUtils.showShort(mContext,"设置失败");
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}

	/**
	 * Loads history records for the given form. A non-empty list is posted as the raw List object,
	 * so subscribers receive it by type. An empty list is instead reported as a "getHisDeviceData"
	 * string event with null content.
	 */
	public void getHisDeviceData(HashMap<String, String> keyValue,String property){
		PostRequest postRequest = (PostRequest) ETHttpUtils
				.commonPost(ETConstant.api_url_huanjing_hisdevicedata).setParams(keyValue)
				.setProgressDialog(progressDialog);
		postRequest.execute(new ModelListHisDeviceInfoCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel<List<HuanJingJianCeHisData>> etResultMapModel) {
				if (etResultMapModel.isProcessResult()) {
					List<HuanJingJianCeHisData> content = etResultMapModel
							.getResultMap().getContent();
					if(content.size() > 0){
						EventBus.getDefault().post(content);
					}else{
						EventBus.getDefault().post(new EventBusString(true,null,"getHisDeviceData"));
					}
				} else {
					ToastUtils.showShort(mContext,"获取历史数据失败");
				}
			}

			@Override
			public void sendFail() {
			}
		});
	}
}
