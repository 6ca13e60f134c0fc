/*
 * Sets a device's delay value on the server and, once the server accepts, copies it into the local
 * device database and broadcasts it over EventBus. The single request method sends the value
 * inside a property1 details string. On success it loads the device by id, sets property1 and
 * saves it before posting the event, so subscribers read a record that is already updated.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SelectDelayedTimePresenter {

    private Context context;
    DialogLoad progressDialog;

    public SelectDelayedTimePresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }


    /**
     * Both arguments are final because the reply handler reuses them. The value is placed into the
     * details text without quotes, so "30" is sent as {property1:30}.
     */
    public void changDeviceDelayedByWeb(final Long dId, final String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(dId));
        params.put("deviceDetails", "{property1:" + value + "}");

        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(params)
                .setProgressDialog(progressDialog) // 还有请求网络时弹出的提示框
                .execute(new ModelDeviceInformResultByGwCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> object) { // 这是访问数据成功后调用的方法，可不重载
                        if (object.isProcessResult()) {
                            //更新本地数据库
                            Device device = DeviceDaoHelper.getInstance(context).getDataById(dId);
                            device.setProperty1(value);
                            DeviceDaoHelper.getInstance(context).updateData(device);
                            EventBus.getDefault().post(new EventBusString(true, value, "changDeviceDelayedByWeb"));
                        } else {
                            // The failure event carries the same tag string as the success
                            // event.
                            ETHttpUtils.getInstance().handleErrorMessageByEventBus(context, new EventBusString(false, object.getErrorMsg(), "changDeviceDelayedByWeb"));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A transport failure only shows a toast and posts no event, so listeners
                        // waiting for the "changDeviceDelayedByWeb" tag get nothing.
                        ToastUtils.showShort(context, "网络不给力");
                    }
                });
    }


}
