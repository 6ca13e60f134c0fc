/*
 * Links and unlinks camera serials to a recorder serial, and fetches the linked and linkable
 * camera lists, through four POST requests. Results go out on the default EventBus rather than to
 * a view. Every request shares the one loading dialog built in the constructor, which is handed to
 * the request builder. A response whose processResult is false goes to handleErrorMessageByToast,
 * and the sendFail bodies are empty, so a transport failure posts no event. Subscribers tell the
 * outcomes apart by the string tag each event carries.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.BindCamera;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusBindCameraDevice;
import com.brivora.ethome.domain.EventBusCanBindDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.UnBindCamera;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBindCameraListCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelUnBindCameraListCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HDVCRPresenter {
    private Context context;
    /**
     * A single loading dialog, created once from the same context and reused by every request this
     * presenter sends.
     */
    private DialogLoad progressDialog;

    public HDVCRPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    /**
     * Sends nvrSn and ipcSn together so the server links that camera to that recorder.
     */
    public void nvripcAdd(String hdvcrSn, String camera) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nvrSn", hdvcrSn);
        params.put("ipcSn", camera);

        ETHttpUtils
                .commonPost(ETConstant.api_url_nvripc_add)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            ToastUtils.showShort(context, "关联成功");
                            // The tag bindCamera, with an empty message, is what subscribers match
                            // to refresh after a successful link.
                            EventBus.getDefault().post(new EventBusString(true, "", "bindCamera"));
                        } else {
                            // 请求方法异常
                            handleErrorMessageByToast(response);
                        }
                    }

                    // Left empty, so a failed transport produces no toast and no event, and
                    // subscribers hear only about replies that arrived.
                    @Override
                    public void sendFail() {

                    }
                });
    }

    public void nvripcDel(String bindCameraSN) {
        HashMap<String, String> params = new HashMap<>();
        // The argument is sent under the key id, not under ipcSn as in nvripcAdd.
        params.put("id", bindCameraSN);

        ETHttpUtils
                .commonPost(ETConstant.api_url_nvripc_del)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel response) {
                        if (response.isProcessResult()) {
                            ToastUtils.showShort(context, "取消关联成功");
                            // The event carries a null list with tag nvripcDel, so a subscriber
                            // must check the tag before reading the device list.
                            EventBus.getDefault().post(new EventBusBindCameraDevice(true, "nvripcDel", null));
                        } else {
                            // 请求方法异常
                            handleErrorMessageByToast(response);
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * TAG is appended to the event tag. For example, TAG "Setting" yields "nvripcListSetting", so
     * several screens can request the list and each can accept only its own reply.
     */
    public void nvripcList(String hdvcrSN, final String TAG) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nvrSn", hdvcrSN);

        ETHttpUtils
                .commonPost(ETConstant.api_url_nvripc_list)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelBindCameraListCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<BindCamera>> response) {
                        if (response.isProcessResult()) {
                            LogUtils.logD("--------获取已关联列表成功");
                            // The linked cameras in the result map's content are forwarded
                            // unchanged inside the event.
                            EventBus.getDefault().post(new EventBusBindCameraDevice(true, "nvripcList" + TAG, response.getResultMap().getContent()));
                        } else {
                            // 请求方法异常
                            handleErrorMessageByToast(response);
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * Sends no parameters, and the linkable list is posted under the fixed tag
     * getUnBindCameraDevices whichever screen asked.
     */
    public void nvripcUsable() {
        ETHttpUtils
                .commonPost(ETConstant.api_url_nvripc_usable)
                .setProgressDialog(progressDialog)
                .execute(new ModelUnBindCameraListCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<UnBindCamera>> response) {
                        if (response.isProcessResult()) {
                            LogUtils.logD("--------获取可关联列表成功");
                            EventBus.getDefault().post(new EventBusCanBindDevice(true, "getUnBindCameraDevices", response.getResultMap().getContent()));
                        } else {
                            // 请求方法异常
                            handleErrorMessageByToast(response);
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    private void handleErrorMessageByToast(ETResultMapModel response) {
        // When the error message is exactly 9399, the toast text is the result map's content
        // turned into a string with toString. Any other message, null included, is shown as it is.
        if ("9399".equals(response.getErrorMsg())) {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getResultMap().getContent().toString());
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
        }
    }
}
