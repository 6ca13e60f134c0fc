/*
 * Turns the guest network of the user's active gateway on or off. The public entry point builds a
 * POST with open, time and the in-use gateway id, and stops with a toast when no gateway is in
 * use. A private alternative sends the same values as a GET query to a gateway URL instead. Both
 * report success by calling GuestSettingStatus(true) on the context, but only when that context
 * implements GuestSettingsInterface; failures are shown as toasts.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.GuestSettingsInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.ResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelResultByGwCallBack;

import java.util.HashMap;

public class GwWifiPresenter {
	private Context context;
	/**
	 * Non-null only when the context passed in implements GuestSettingsInterface; every callback
	 * checks it before use.
	 */
	private GuestSettingsInterface guestSettingsInterface;
	private DialogLoad progressDialog;

	public GwWifiPresenter(Context context) {
		super();
		this.context = context;
		if (context instanceof GuestSettingsInterface) {
			this.guestSettingsInterface = (GuestSettingsInterface) context;
		}
		progressDialog = new DialogLoad(context);
	}

	/**
	 * Always takes the server (web) route; open and time are passed through unchanged.
	 */
	public void openVsitor(String open, String time) {
		openVisitorByWeb(open, time);
	}

	private void openVisitorByWeb(String open, String time) {
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("open", open);
		keyValues.put("time", time);
		// Looked up before any request. A null or empty id shows a toast and returns, so nothing
		// is sent.
		final String gwId = GwUtils.hasInUseGw(context);
		if (TextUtils.isEmpty(gwId)) {
			ToastUtils.showShort(context, "请先启用一个智慧中心");
			return;
		}
		keyValues.put("gwId", gwId);
		PostRequest postRequest = (PostRequest) ((PostRequest) ETHttpUtils
				.commonPost(ETConstant.adi_url_gw_openVisitorByWeb)
				.setProgressDialog(progressDialog)).setParams(keyValues);
		postRequest.execute(new ModelResultByGwCallBack() {

			@Override
			public void sendSuccess(ETResultMapModel<ResultByGw> strModel) {

				if (strModel.isProcessResult()) {
					if (guestSettingsInterface != null) {
						// Only success is reported to the interface; a refusal goes to the error
						// toast and an empty sendFail reports nothing.
						guestSettingsInterface.GuestSettingStatus(true);
					}

				} else {
					ETHttpUtils.getInstance().handleErrorMessageByToast(
							context, strModel.getErrorMsg());
				}

			}

			@Override
			public void sendFail() {
			}
		});

	}

	/**
	 * 局域网开启或关闭游客网络
	 * 
	 */
	private void openVisitorByGw(String open, String time) {
		// Values are appended to the query as given: open "1" and time "60" produce
		// ...?open=1&time=60.
		String url = ETConstant.api_url_gw_openVisitorBygw + "?" + "open="
				+ open + "&" + "time=" + time;
		GetRequest getRequest = (GetRequest) ETHttpUtils.get(url)
				.setProgressDialog(progressDialog);

		getRequest.execute(new ResultByGwCallBack() {

			@Override
			public void sendSuccess(ResultByGw gw) {

				// The gateway's own result flag decides the outcome; false shows a fixed toast and
				// does not call the interface.
				if (gw.isResult()) {
					if (guestSettingsInterface != null) {
						guestSettingsInterface.GuestSettingStatus(true);
					}
				} else {
					ToastUtils.showShort(context, "开启访客失败");

				}

			}

			@Override
			public void sendFail() {
			}

		});

	}

}
