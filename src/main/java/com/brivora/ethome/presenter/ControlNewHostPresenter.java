/*
 * Sends control commands for a host device and its scene entries, and reports every outcome
 * through the default EventBus instead of return values. Device commands take two routes. The web
 * methods build a did plus a deviceDetails text and all go through one private POST helper. The
 * gateway methods build a GET query on ETConstant.api_url_set and handle the reply inline. Both
 * routes post EventBusDevice with code 503, so subscribers tell outcomes apart by the flag and
 * payload. Scene methods POST to scene endpoints and post EventBusString events whose tag names
 * the outcome. Every request shares the one DialogLoad made in the constructor.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ControlNewHostPresenter {

    /**
     * Used only for the error toasts raised from inside the request callbacks.
     */
    private Context context;
    /**
     * One dialog instance, built once in the constructor, is handed to every request this
     * presenter starts, so overlapping requests share it.
     */
    private DialogLoad progressDialog;

    public ControlNewHostPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    //设置模式
    public void setModeByWeb(int deviceTypeId, Long id, String mode) {
        // For id 12 and mode 2 the params become did=12 and deviceDetails={targetMode:2}. The mode
        // text is inserted as given, and a null id becomes the text null through String.valueOf.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{targetMode:" + mode + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    //设置目标温度
    public void setTargetTempByWeb(Long id, double targetTemp) {
        // targetTemp is concatenated as a Java double, so 26 becomes {targetTemp:26.0} and 26.5
        // stays {targetTemp:26.5}.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{targetTemp:" + targetTemp + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    //设置目标水温
    public void setTargetWaterTempByWeb(Long id, double targetWaterTemp) {
        // Same shape as the target temperature call but under the key targetWaterTemp; the result
        // arrives as the same 503 EventBusDevice from the shared web helper.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{targetWaterTemp:" + targetWaterTemp + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    //设置开关
    public void setSwitchByWeb(Long id, String status) {
        // status is inserted as given, so a status of 1 gives {status:1}.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{status:" + status + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);

    }

    //设置水开关
    public void setWaterStatusByWeb(Long id, String waterStatus) {
        // A waterStatus of 0 gives {waterStatus:0}; like the other web setters, the reply is
        // handled only by the shared helper below.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{waterStatus:" + waterStatus + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    //------------------------------------------网关-----------------------------------------------

    /**
     * 设置模式
     *
     * @deviceTypeId:设备类型
     * @targetMode:目标模式
     */
    public void setModeByGw(int deviceTypeId, final String asIdentification, String gatewayId, final String targetMode, final String wifiId) {
        // gatewayId is sent under the typeId key. With asIdentification A1, gatewayId 7 and
        // targetMode 2, the query is ?deviceId=A1&typeId=7&targetMode=2 appended to
        // ETConstant.api_url_set.
        String api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId + "&targetMode=" + targetMode;
        // A non-null wifiId rebuilds the whole URL with fanGroupId placed before targetMode, e.g.
        // ?deviceId=A1&typeId=7&fanGroupId=3&targetMode=2. A null wifiId keeps the plain query.
        if (wifiId != null) {
            api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId +
                    "&fanGroupId=" + wifiId + "&targetMode=" + targetMode;
        }
        GetRequest getRequest = ETHttpUtils.get(api_url);
        // Attached before execute so that this request is given the shared dialog.
        getRequest.setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer resultMapModel) {
                // Success needs both the result flag and a non-null data list. Only the first
                // element of that list is posted as the updated device.
                if (resultMapModel.isResult() && resultMapModel.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getData().get(0)));
                } else {
                    // Failure posts the same code 503 with false and no payload, then toasts the
                    // server's error code. The web route toasts the error message instead.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                // A transport failure posts the same false event but shows no toast.
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });
    }

    //设置目标水温
    public void setTargetWaterTemp(Long deviceTypeId, final String asIdentification, String gatewayId, final double targetWaterTemp) {
        // This call has no wifiId variant: the query is always deviceId, typeId and
        // targetWaterTemp, so 45 is sent as targetWaterTemp=45.0.
        GetRequest getRequest = ETHttpUtils.get(ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId + "&targetWaterTemp=" + targetWaterTemp);
        getRequest.setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer resultMapModel) {
                // Same success rule as the mode call: the result flag and the data list are both
                // required, and the first element is posted.
                if (resultMapModel.isResult() && resultMapModel.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });
    }

    //设置水开关
    public void setWaterStatus(Long deviceTypeId, String asIdentification, String gatewayId, String waterStatus) {
        // Built like the water temperature call, with waterStatus appended to the query as given.
        GetRequest getRequest = ETHttpUtils.get(ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId + "&waterStatus=" + waterStatus);
        getRequest.setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer resultMapModel) {
                if (resultMapModel.isResult() && resultMapModel.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });

    }

    //通过业务平台设置设备信息,结果以EventBusDevice发出
    private void doWEBResultETResultMapModelDeviceInformResultByGw(final HashMap<String, String> params) {
        // The endpoint and params are chained through setParams, then the shared dialog is
        // attached before execute.
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                // isProcessResult alone decides the outcome here. The payload comes from the
                // resultMap content, not from a list as on the gateway route.
                if (resultMapModel.isProcessResult()) {
                    if (resultMapModel.getResultMap().getContent() != null) {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getResultMap().getContent()));
                    } else {
                        // A successful reply without content still posts true, but with a null
                        // payload. Subscribers that read the device whenever the flag is true must
                        // allow for null.
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, null));
                    }
                } else {
                    // A server failure posts false with code 503 and toasts getErrorMsg rather
                    // than an error code.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // A network failure posts the same false event without a toast.
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });
    }

    /**
     * 设置开关
     *
     * @deviceTypeId:设备类型
     * @status:开关状态
     */
    public void setSwitchByGw(Long deviceTypeId, final String asIdentification, String gatewayId, final String status, String wifiId) {
        // Same query layout as setModeByGw, with status as the last key. fanGroupId is added only
        // when wifiId is non-null.
        String api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId + "&status=" + status;
        if (wifiId != null) {
            api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId +
                    "&fanGroupId=" + wifiId + "&status=" + status;
        }
        GetRequest getRequest = ETHttpUtils.get(api_url);
        getRequest.setProgressDialog(progressDialog);
        // The reply handling matches the other gateway setters: true with the first data element,
        // or false with a toast of the error code.
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer resultMapModel) {
                if (resultMapModel.isResult() && resultMapModel.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });
    }


    /**
     * 设置目标温度
     *
     * @deviceTypeId:设备类型
     * @targetTemp:目标温度
     */
    public void setTargetTemp(Long deviceTypeId, final String asIdentification, final String gatewayId, final double targetTemp, final String wifiId) {
        // targetTemp is appended as a double, so 26 gives targetTemp=26.0; with wifiId 3 the query
        // ends in &fanGroupId=3&targetTemp=26.0.
        String api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId + "&targetTemp=" + targetTemp;
        if (wifiId != null) {
            api_url = ETConstant.api_url_set + "?deviceId=" + asIdentification + "&typeId=" + gatewayId +
                    "&fanGroupId=" + wifiId + "&targetTemp=" + targetTemp;
        }
        GetRequest getRequest = ETHttpUtils.get(api_url);
        getRequest.setProgressDialog(progressDialog);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer resultMapModel) {
                if (resultMapModel.getData() != null && resultMapModel.isResult()) {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(true, 503, resultMapModel.getData().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>(false, 503, null));
            }
        });
    }

//--------------------------------------场景-------------------------------------------

    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        // Updates an existing scene entry by sceneDeviceId, passing deviceDetails through as
        // given.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setProgressDialog(progressDialog);
        postRequest.setParams(params);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    // On success the tag updateSceneDevice_Success is the signal, and the message
                    // is empty.
                    EventBus.getDefault().post(new EventBusString(true, "", "updateSceneDevice_Success"));
                } else {
                    // A server failure only toasts and posts no event, so a screen waiting on the
                    // bus gets nothing in this case.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // A network failure posts false with a fixed network message and no tag.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }

    public void addDeviceToScene(String sceneId, String deviceDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        // The details go under sceneDeviceDetails here, not under deviceDetails as in the update
        // calls.
        params.put("sceneDeviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> resultMapModel) {
                if (resultMapModel.isProcessResult()) {
                    // Success is tagged changAcdetail, the same name as the method that edits an
                    // entry.
                    EventBus.getDefault().post(new EventBusString(resultMapModel.isProcessResult(), "", "changAcdetail"));
                } else {
                    // The failure content may hold a list of error strings. When it is present,
                    // ETStrUtils.splitSceneContent joins it; otherwise getErrorMsg is used. The
                    // same text goes into both the false event's message and the toast.
                    ArrayList<String> errorList = resultMapModel.getResultMap().getContent();
                    EventBus.getDefault().post(new EventBusString(false, errorList == null ? resultMapModel.getErrorMsg() : ETStrUtils.splitSceneContent(errorList), null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, errorList == null ? resultMapModel.getErrorMsg() : ETStrUtils.splitSceneContent(errorList));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }

    /**
     * Sends to the same update endpoint as updateSceneDevice, but reports through the finish and
     * detel tags instead of updateSceneDevice_Success.
     */
    public void changAcdetail(String deviceDetails, final String sceneDeviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                // A null reply is tolerated and falls through to the detel branch.
                if (resultMapModel != null && resultMapModel.isProcessResult()) {
                    // On success the server's errorMsg is passed along as the message under tag
                    // finish.
                    EventBus.getDefault().post(new EventBusString(resultMapModel.isProcessResult(), resultMapModel.getErrorMsg(), "finish"));
                } else if (resultMapModel != null && ("4000".equals(resultMapModel.getErrorMsg()) || "1100".equals(resultMapModel.getErrorMsg()) || "1000".equals(resultMapModel.getErrorMsg()))) {
                    // Only the error strings 4000, 1100 and 1000 take this branch, which toasts
                    // and posts nothing.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                } else {
                    // Any other failure posts a true flag with tag "detel", and the message is the
                    // sceneDeviceId that was sent, not server text. Subscribers must tell success
                    // from failure by tag alone.
                    EventBus.getDefault().post(new EventBusString(true, sceneDeviceId, "detel"));
                }
            }

            @Override
            public void sendFail() {
                // A network failure is reported exactly as an unlisted server failure.
                EventBus.getDefault().post(new EventBusString(true, sceneDeviceId, "detel"));
            }
        });
    }


    /**
     * Apart from the three toast-only codes and network failure, every outcome posts true with tag
     * "finish". On other server failures the screen closes whether or not the delete took effect.
     */
    public void detelDeviceToScene(String sceneId, String sceneDeviceId) {
        // Both sceneId and sceneDeviceId are sent. A null reply reaches the last branch and so
        // also posts finish.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("sceneDeviceId", sceneDeviceId);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene);
        postRequest.setParams(params);
        postRequest.setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (resultMapModel != null && resultMapModel.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                } else if (resultMapModel != null && ("4000".equals(resultMapModel.getErrorMsg()) || "1100".equals(resultMapModel.getErrorMsg()) || "1000".equals(resultMapModel.getErrorMsg()))) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                } else {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                }
            }

            @Override
            public void sendFail() {
                // Here a network failure posts false with no tag, unlike changAcdetail, which
                // reports it under detel.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }


}
