/*
 * Fetches the user's air-conditioner remotes from the server and registers each one with the Wukit
 * kit held by ETApplication, decoding its stored password first. A WukitEventHandler field logs
 * SDK events by code and device id.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.galaxywind.wukit.kits.WukitEventHandler;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;

import java.util.List;

/**
 * 空调遥控器的presenter
 */
public class RemoterControlPresenter {
    private Context context;

    public RemoterControlPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取所有空调遥控器
     */
    public void getAllUserRemoter() {
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_link_getAllUserAirRemote);
        postRequest.execute(new ModelListETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDevice>> eTDeviceArrayList) {

                // Only a successful result with a non-null content list adds devices. Other
                // outcomes, including transport failure, change nothing.
                if (eTDeviceArrayList.isProcessResult()) {
                    List<ETDevice> eTDevices = eTDeviceArrayList.getResultMap().getContent();
                    if (eTDevices != null) {
                        for (ETDevice eTDevice : eTDevices) {
                            String deviceId = eTDevice.getDeviceId();
                            String devicePassword = eTDevice.getDevicePassword();
                            // The server stores the device password encoded, so
                            // Base64Utils.deCodePassword turns it back into the form addDev takes,
                            // one call per device in list order.
                            ETApplication.getKit().addDev(deviceId, Base64Utils.deCodePassword(devicePassword));

                        }
                    }

                }
            }

            @Override
            public void sendFail() {

            }
        });
    }


    private WukitEventHandler wukitEventHandler = new WukitEventHandler() {
        @Override
        public void callback(int wukitEvent, int dev_id, int errno) {
            // Every event is logged here first; codes 9, 2, 3 and 4 get an extra line with the
            // device id, and other codes get only this line.
            LogUtils.logD("wukitEvent= " + wukitEvent + " errno = " + errno);
            switch (wukitEvent) {
                case 9://登陆失败
                    LogUtils.logD(dev_id + "收到UE_LOGIN_ERROR");
                    break;
                case 2://设备下线
                    LogUtils.logD(dev_id + "已下线");
                    break;
                case 3://设备上线
                    LogUtils.logD(dev_id + "已上线");
                    break;
                case 4://设备更新
                    LogUtils.logD(dev_id + "已更新");
                    break;
                default:
                    break;
            }

        }
    };
}
