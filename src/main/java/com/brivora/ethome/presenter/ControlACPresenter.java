/*
 * Sends air-conditioner control commands and reports each outcome through the EventBus instead of
 * return values. The web-side methods POST a "did" plus a hand-built deviceDetails string; the
 * gateway-side methods GET a query URL built from deviceIds, typeId and an optional fanGroupId.
 * Device command results are posted as EventBusDevice with 503, and device information as
 * EventBusDevice with 504. Scene methods post EventBusString events told apart by a tag such as
 * "finish" or "updateSceneDevice_ac". Every request shares one loading dialog and the Context
 * given at construction.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelArrayCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *         空调控制类
 */
public class ControlACPresenter {


    /**
     * Used for toasts and error messages, and to build the loading dialog, so it must be a Context
     * that can show UI.
     */
    private Context context;
    /**
     * One dialog is shared by every request this presenter starts; each builder gets it through
     * setProgressDialog.
     */
    private DialogLoad progressDialog;

    public ControlACPresenter(Context context) {
        this.context = context;
        this.progressDialog = new DialogLoad(context);
    }

    /**
     * web端控制空调
     */
    
    public void setTargetValueByWeb(Long id, int controlTem) {
        // The key "did" carries the numeric id; getDeviceInformationByWeb uses "id" for the same
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        // deviceDetails is built by concatenation with an unquoted key: the set value is a whole
        // number, for example 26 becomes "{setValue:26}", as the screen parses it back.
        params.put("deviceDetails", "{setValue:" + controlTem + "}");
        // The POST, the result handling and the 503 event are all shared with the other web
        // setters.
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    
    /**
     * Builds a GET URL by plain concatenation without encoding; for example deviceIds "a1", typeId
     * "0111" and 26 give "?deviceId=a1&typeId=0111&setValue=26" after api_url_set.
     */
    public void setTargetValue(Long id, String deviceIds, String typeId, int controlTem, String
            gatewayId) {
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&setValue=" + controlTem;
        // A non-null gatewayId rebuilds the whole URL so that fanGroupId sits before setValue; a
        // null one leaves fanGroupId out entirely.
        if (gatewayId != null) {
            api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                    typeId + "&fanGroupId=" + gatewayId + "&setValue=" + controlTem;
        }
        // The response is handled by the shared gateway handler, which posts 503 events.
        doGWResultDeviceInformResultByGwContainer(api_url_temp);
    }

    
    /**
     * switchValue is inserted as-is, so the caller must pass text the server accepts after
     * "status:".
     */
    public void setSwitchByWeb(Long id, String switchValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{status:" + switchValue + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    
    public void setFanSpeedByWeb(Long id, String controlTem) {
        // A fan speed of "0" is sent as "1"; a null value passes through and becomes
        // "{fanSpeed:null}".
        if (controlTem != null && controlTem.equals("0")) {
            controlTem = "1";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{fanSpeed:" + controlTem + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    
    /**
     * Sends the key targetMode; setSimulationModeByWeb sends mode to the same endpoint.
     */
    public void setModeByWeb(int pos, Long id, String controlTem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{targetMode:" + controlTem + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    
    /**
     * Differs from setModeByWeb only in the key written into deviceDetails.
     */
    public void setSimulationModeByWeb(int pos, Long id, String controlTem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{mode:" + controlTem + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    
    /**
     * The double goes through Java's string conversion, so 24.5 gives "{targetTemp:24.5}" and 26
     * gives "{targetTemp:26.0}".
     */
    public void setTargetTempByWeb(Long id, double controlTem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(id));
        params.put("deviceDetails", "{targetTemp:" + controlTem + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(params);
    }

    /**
     * Every web setter ends here: one POST to api_url_set_deviceInfor, then exactly one
     * EventBusDevice tagged 503 per outcome.
     */
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String, String>
                                                                           params) {
        ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(params).setProgressDialog(progressDialog).execute(new
                ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> bean) {
                // A processed result posts true even when the content is null, so subscribers must
                // check the payload before using it.
                if (bean.isProcessResult()) {
                    if (bean.getResultMap().getContent() != null) {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                                (true, 503, bean.getResultMap().getContent()));
                    } else {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                                (true, 503, null));
                    }

                } else {
                    // A failed result posts false first, then shows the server's error message as
                    // a toast.
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                            (false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                // A network failure posts false but shows no toast.
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                        (false, 503, null));
            }
        });
    }

    /**
     * Gateway setters that use this handler need both a non-null data list and a true result flag
     * before anything counts as success.
     */
    private void doGWResultDeviceInformResultByGwContainer(String api_url_temp) {
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                if (bean.getData() != null && bean.isResult()) {
                    if (bean.getData() != null) {
                        // Only the first entry of the returned list is posted, so the list must
                        // hold at least one element.
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                                (true, 503, bean.getData().get(0)));
                    } else {
                        EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                                (true, 503, null));
                    }

                } else {
                    EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                            (false, 503, null));
                    // The gateway path toasts the error code; the web path toasts the error
                    // message.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<DeviceInformResultByGw>
                        (false, 503, null));
            }
        });

    }


    /**
     * 设置风速（网关）
     */
    
    public void setFanSpeedByGw(String deviceIds, String typeId, String fanSpeed, String
            gatewayId) {
        // Same URL layout as setTargetValue with fanSpeed as the last parameter; unlike
        // setFanSpeedByWeb, "0" is sent unchanged.
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&fanSpeed=" + fanSpeed;
        if (gatewayId != null) {
            api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                    typeId + "&fanGroupId=" + gatewayId + "&fanSpeed=" + fanSpeed;
        }
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                // Success is judged by the result flag alone before the first data entry is read.
                if (bean.isResult()) {
                    EventBus.getDefault().post(new EventBusDevice<>(true, 503, bean.getData(). get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
            }
        });

    }


    /**
     * 空调开关(网关)
     */
    
    public void setSwitchByGw(Long id, String deviceIds, String typeId, String switchValue,
                              String gatewayId) {
        // Sends status in the URL; the id parameter does not appear in the request.
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&status=" + switchValue;
        if (gatewayId != null) {
            api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                    typeId + "&fanGroupId=" + gatewayId + "&status=" + switchValue;
        }
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                if (bean.isResult()) {
                    // Posts the first returned device entry, the same way the fan speed handler
                    // does.
                    EventBus.getDefault().post(new EventBusDevice<>(true, 503, bean.getData
                            ().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
            }
        });
    }

    //获取指定设备信息
    
    public void getDeviceInformationByGw(String deviceIds, String typeId, String gatewayId) {
        // Queries api_url_get_connectedDeviceId instead of api_url_set and posts 504 rather than
        // 503, so subscribers can tell a refresh from a command result.
        String api_url_temp = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceIds
                + "&typeId=" + typeId;
        if (gatewayId != null) {
            api_url_temp = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceIds
                    + "&typeId=" + typeId + "&fanGroupId=" + gatewayId;
        }
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {

            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                // Unlike the setters, this handler checks the bean for null, and a failure shows a
                // toast without posting any event.
                if (bean != null && bean.isResult()) {
                    //刷新成功
                    EventBus.getDefault().post(new EventBusDevice<>(true, 504, bean.getData()
                            .get(0)));
                } else {
                    ToastUtils.showShort(context, "获取指定设备信息失败");
                }
            }

            @Override
            public void sendFail() {
                // A network failure only shows a toast; listeners waiting for 504 receive nothing.
                ToastUtils.showShortToast(context, "刷新失败");
            }
        });
    }

    //获取指定设备信息
    
    public void getDeviceInformationByWeb(Long id) {
        // This endpoint expects the key "id", not "did".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(params)
                .setProgressDialog(progressDialog).execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> bean) {
                if (bean.isProcessResult()) {
                    //刷新成功
                    if ("offline".equals(bean.getResultMap().getContent().getStatus())) {
                        ToastUtils.showShortToast(context, "设备不在线");
                    } else {
                        // ToGwInform converts the web device so that 504 subscribers get the same
                        // payload type from both the web and the gateway paths.
                        EventBus.getDefault().post(new EventBusDevice<>(true, 504,DeviceInformUtils.ToGwInform(bean.getResultMap().getContent
                                ())));
                    }
                } else {
                    ToastUtils.showShortToast(context, "刷新失败");
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }


    /**
     * 设置模式(网关)
     */
    
    public void setModeByGw(int mode, String deviceIds, String typeId, String model, String
            gatewayId) {
        // By default the URL carries fanGroupId=100; for example typeId "0200" with gatewayId "7"
        // still sends 100.
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&fanGroupId" + "=100" + "&targetMode=" + model;
        // The gateway's id replaces 100 only when gatewayId is non-null and typeId is "0111" or
        // "01f2".
        if (gatewayId != null && ("0111".equals(typeId) || "01f2".equals(typeId))) {
            api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" + typeId
                    + "&fanGroupId=" + gatewayId + "&targetMode=" + model;
        }
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                // Both the result flag and a non-null list are required; the list must still hold
                // an entry for get(0).
                if (bean.isResult() && bean.getData() != null) {
                    EventBus.getDefault().post(new EventBusDevice<>(true, 503, bean.getData
                            ().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
            }
        });
    }

    
    /**
     * Takes no gateway id, so the URL never carries fanGroupId; the value goes in the key mode.
     */
    public void setSimulationModeByGw(int mode, String deviceIds, String typeId, String model) {
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&mode=" + model;

        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                if (bean.isResult() && bean.getData() != null) {
                    // Logs the mode the device reports back, read from the first returned entry.
                    LogUtils.logD("setSimulationModeByGw:" + bean.getData().get(0).getMode
                            ());
                    EventBus.getDefault().post(new EventBusDevice<>(true, 503, bean.getData
                            ().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
            }
        });
    }

    
    /**
     * As in setTargetTempByWeb, the double is concatenated directly, so 24.5 gives
     * "&targetTemp=24.5".
     */
    public void setTargetTemp(Long id, String deviceIds, String typeId, double controlTem, String
            gatewayId) {
        String api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                typeId + "&targetTemp=" + controlTem;
        if (gatewayId != null) {
            api_url_temp = ETConstant.api_url_set + "?deviceId=" + deviceIds + "&typeId=" +
                    typeId + "&fanGroupId=" + gatewayId + "&targetTemp=" + controlTem;
        }
        ETHttpUtils.get(api_url_temp).setProgressDialog(progressDialog).execute(new
                DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer bean) {
                // Checks the list first and then the result flag, the same checks as the shared
                // gateway handler.
                if (bean.getData() != null && bean.isResult()) {
                    EventBus.getDefault().post(new EventBusDevice<>(true, 503, bean.getData
                            ().get(0)));
                } else {
                    EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorCode
                                    ());
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusDevice<>(false, 503, null));
            }
        });
    }

    
    
    /**
     * Removes a scene device from a scene. Only the error messages "4000", "1100" and "1000" show
     * a toast, and in that case no event is posted. Success and any other error post a "finish"
     * event with true; network failure posts false with no tag.
     */
    public void detelDeviceToScene(String sceneid, String sceneid2) {
        HashMap<String, String> params = new HashMap<>();
        // sceneid goes to sceneId and sceneid2 goes to sceneDeviceId.
        params.put("sceneId", sceneid);
        params.put("sceneDeviceId", sceneid2);
        ETHttpUtils.commonPost(ETConstant.api_url_scene_deleteSceneDeviceInScene).setParams(params).setProgressDialog(progressDialog).execute(new
                ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel bean) {
                if (bean != null && bean.isProcessResult()) {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                } else if (bean != null && ("4000".equals(bean.getErrorMsg()) || "1100"
                        .equals(bean
                                .getErrorMsg()) || "1000".equals(bean.getErrorMsg()))) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorMsg());
                } else {
                    EventBus.getDefault().post(new EventBusString(true, null, "finish"));
                }
            }

            @Override
            public void sendFail() {
                // The failure event carries its message in the second field and a null tag, so
                // "finish" listeners do not match it.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));
            }
        });
    }

    
    
    /**
     * On success this posts "finish" with the result flag and error message. On the three listed
     * error messages it shows a toast only. On any other error or network failure it posts "detel"
     * with true and the given sceneid.
     */
    public void changAcdetail(String zlo, final String sceneid) {
        HashMap<String, String> params = new HashMap<>();
        // The value named sceneid is sent as sceneDeviceId, and zlo supplies the raw deviceDetails
        // string.
        params.put("sceneDeviceId", sceneid);
        params.put("deviceDetails", zlo);
        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).setParams(params).setProgressDialog(progressDialog).execute(new
                ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel bean) {
                if (bean != null && bean.isProcessResult()) {
                    // The flag posted here is always true, because this branch is entered only
                    // when isProcessResult is true.
                    EventBus.getDefault().post(new EventBusString(bean.isProcessResult(), bean
                            .getErrorMsg(), "finish"));
                } else if (bean != null && ("4000".equals(bean.getErrorMsg()) || "1100"
                        .equals(bean.getErrorMsg()) || "1000".equals(bean.getErrorMsg()))) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bean
                            .getErrorMsg());
                } else {
                    // Non-toast failures are reported with the tag "detel" and the scene device
                    // id, so listeners can treat them like a delete.
                    EventBus.getDefault().post(new EventBusString(true, sceneid,
                            "detel"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusString(true, sceneid,
                        "detel"));
            }
        });
    }

    
    
    /**
     * Uses the same endpoint as changAcdetail, but every outcome posts the single tag
     * "updateSceneDevice_ac" with a true or false flag.
     */
    public void updateSceneDevice(String sceneDeviceId, String deviceDetails) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneDeviceId", sceneDeviceId);
        params.put("deviceDetails", deviceDetails);
        ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice).setProgressDialog(progressDialog).setParams(params).execute(new
                ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel bean) {
                // The bean is dereferenced without a null check, unlike the two scene methods
                // above.
                if (bean.isProcessResult()) {
                    //更新成功，传递event
                    EventBus.getDefault().post(new EventBusString(true, null, "updateSceneDevice_ac"));
                } else {
                    EventBus.getDefault().post(new EventBusString(false, bean.getErrorMsg(),
                            "updateSceneDevice_ac"));

                }
            }

            @Override
            public void sendFail() {
                // A network failure reuses the same tag, so one subscriber handles success, server
                // error and network error alike.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", "updateSceneDevice_ac"));

            }
        });
    }

    
    
    /**
     * jsonArray is passed unchanged as sceneDeviceDetails; mSceneId names the target scene.
     */
    public void addDeviceToScene(String mSceneId, String jsonArray) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", mSceneId);
        params.put("sceneDeviceDetails", jsonArray);
        ETHttpUtils.commonPost(ETConstant.api_url_setDeviceToScene).setParams(params).setProgressDialog(progressDialog).execute(new
                ModelArrayCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ArrayList<String>> bean) {
                if (bean.isProcessResult()) {
                    // Success posts an empty message with the tag "changAcdetail".
                    EventBus.getDefault().post(new EventBusString(bean.isProcessResult(), "",
                            "changAcdetail"));
                } else {
                    // When the server returns a content list, splitSceneContent turns it into one
                    // string. That string replaces the error message in both the event and the
                    // toast; otherwise the error message is used.
                    ArrayList<String> content = bean.getResultMap().getContent();
                    EventBus.getDefault().post(new EventBusString(false, content == null ? bean
                            .getErrorMsg() : ETStrUtils.splitSceneContent(content), null));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, content ==
                            null ? bean
                            .getErrorMsg() : ETStrUtils.splitSceneContent(content));
                }
            }

            @Override
            public void sendFail() {
                // Network failure posts false with a null tag, like the failure branch above.
                EventBus.getDefault().post(new EventBusString(false, "网络不给力", null));

            }
        });
    }
}
