/*
 * Fetches device and fan-group information, either through the web API or through a GET request to
 * the connected-device URL, and reports results on the default EventBus. getFanGroupByWeb posts a
 * parent's child devices with code 501 unless the parent reports "offline". checkDeviceByWeb and
 * checkDeviceByGw both post EventBusDevice with code 502 holding a gateway-shaped record; the web
 * path first converts the device with DeviceInformUtils.ToGwInform. Failures from both check
 * methods become EventBusSwitch events tagged "checkDevice". All requests share the DialogLoad
 * made in the constructor.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusListDevices;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * *空调防风 控制类
 */
public class ControlCACPresenter {
    /**
     * Used for the dialog and for error handling that needs a context.
     */
    private Context context;

    /**
     * A single loading dialog is attached to every request this presenter sends.
     */
    private DialogLoad progressDialog;


    public ControlCACPresenter(Context context) {
        super();
        this.context = context;

        progressDialog = new DialogLoad(this.context);
    }

    /**
     * uuid is sent as parentId. An offline parent only shows a "设备不在线" toast, and a rejection
     * toasts the server's message. sendFail is empty, so a network failure posts no event and
     * shows nothing from this code.
     */
    public void getFanGroupByWeb(String uuid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentId", uuid);
        PostRequest<ETDevice> request = (PostRequest<ETDevice>) ETHttpUtils.commonPost(ETConstant.api_url_getFanGroup)
                                                                           .setParams(map)
                                                                           .setProgressDialog(progressDialog);
        request.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> t) {
                if (t.isProcessResult()) {
                    // Comparing from the literal tolerates a null status, but the returned content
                    // itself must be non-null.
                    if ("offline".equals(t.getResultMap()
                                          .getContent()
                                          .getStatus())) {
                        ETHttpUtils.getInstance()
                                   .handleErrorMessageByToast(context, "设备不在线");
                    } else {
                        List<ETDevice>
                                childDevices =
                                t.getResultMap()
                                 .getContent()
                                 .getChildDevices();
                        // The child list is posted as returned, under code 501.
                        EventBus.getDefault()
                                .post(new EventBusListDevices(true, 501, childDevices));
                    }

                } else {

                    ETHttpUtils.getInstance()
                               .handleErrorMessageByToast(context, t.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * deviceId is sent as "id". Offline devices and network failures post EventBusSwitch directly,
     * while server rejections go through handleErrorMessageByEventBusSwitch with the server's
     * error message.
     */
    public void checkDeviceByWeb(Long deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        PostRequest<ETDevice>
                request =
                (PostRequest<ETDevice>) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(map)
                                                   .setProgressDialog(progressDialog);
        request.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> t) {
                if (t.isProcessResult()) {
                    if ("offline".equals(t.getResultMap()
                                          .getContent()
                                          .getStatus())) {
                        EventBus.getDefault()
                                .post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                    } else {
                        // The web device is converted by DeviceInformUtils.ToGwInform so
                        // subscribers get the same record type that checkDeviceByGw posts.
                        EventBus.getDefault()
                                .post(new EventBusDevice(true, 502,
                                                         DeviceInformUtils.ToGwInform(t.getResultMap()
                                                                                       .getContent())));
                    }
                } else {
                    ETHttpUtils.getInstance()
                               .handleErrorMessageByEventBusSwitch(context,
                                                                   new EventBusSwitch(false, t.getErrorMsg(),
                                                                                      "checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault()
                        .post(new EventBusSwitch(false, "网络不给力", "checkDevice"));
            }
        });
    }

    /**
     * Builds the query by plain concatenation with no encoding. For example, ip "gw1", typeId "7"
     * and parentUUID "p" give the endpoint followed by "?deviceId=gw1&typeId=7&fanGroupId=p". A
     * null parentUUID leaves out the fanGroupId parameter.
     */
    public void checkDeviceByGw(String ip, String typeId, String parentUUID) {
        String
                url =
                ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + ip + "&typeId=" + typeId;
        // The whole URL is rebuilt rather than appended to, so both forms start from the same
        // endpoint constant.
        if (parentUUID != null)
            url =
                    ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + ip + "&typeId=" + typeId
                    + "&fanGroupId=" + parentUUID;
        // Unlike the web methods, this uses a GET request, and the reply is parsed as
        // DeviceInformResultByGwContainer.
        GetRequest<DeviceInformResultByGwContainer> request = (GetRequest<DeviceInformResultByGwContainer>) ETHttpUtils.get(
                url).setProgressDialog(progressDialog);
        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer t) {
                if (t.isResult()) {
                    // Only the first element of data is examined, so data is used only when it
                    // holds at least one element.
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        if ("offline".equals(t.getData()
                                              .get(0)
                                              .getStatus())) {
                            // An offline first entry is reported with the same "设备不在线" switch
                            // event that checkDeviceByWeb uses.
                            EventBus.getDefault()
                                    .post(new EventBusSwitch(false, "设备不在线", "checkDevice"));
                        } else {
                            EventBus.getDefault()
                                    .post(new EventBusDevice(true, 502, t.getData()
                                                                         .get(0)));
                        }
                    } else {
                        // A successful reply with null or empty data is reported like a rejection, using
                        // the reply's errorCode.
                        ETHttpUtils.getInstance()
                                   .handleErrorMessageByEventBusSwitch(context,
                                                                       new EventBusSwitch(false, t.getErrorCode(),
                                                                                          "checkDevice"));
                    }
                } else {
                    // Gateway rejections pass errorCode, while the web path passes the error
                    // message.
                    ETHttpUtils.getInstance()
                               .handleErrorMessageByEventBusSwitch(context,
                                                                   new EventBusSwitch(false, t.getErrorCode(),
                                                                                      "checkDevice"));
                }
            }

            @Override
            public void sendFail() {
                // Unlike checkDeviceByWeb, a network failure here is also routed through
                // handleErrorMessageByEventBusSwitch instead of being posted directly.
                ETHttpUtils.getInstance()
                           .handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, "网络不给力",
                                                                                           "checkDevice"));

            }
        });
    }
}
