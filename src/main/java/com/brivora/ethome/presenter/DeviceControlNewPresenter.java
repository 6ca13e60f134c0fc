/*
 * Sends device control and query requests by two routes and hands the replies back to the screen
 * that made them. The gateway-style methods build a GET query string on ETConstant.api_url_set or
 * on a query endpoint. The ByWeb methods POST a did plus a hand-built deviceDetails text to the
 * cloud set endpoint, and two private helpers near the end share the reply handling for many of
 * them. Replies reach callers either through the listener interfaces found on the Context or
 * Fragment at construction, or as events on the default EventBus (curtain, query, location,
 * alarm-count and child-creation results). Every request is asynchronous, so each method returns
 * before its callback runs, and the listener a callback uses is whichever one the matching
 * constructor found.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceGWQueryEvent;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.DeviceWebQueryEvent;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETDeviceContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusCurtain;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LongitudeAndLatitude;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.DeviceControlInterface;
import com.brivora.ethome.viewinterface.GetDeviceInTypeInterface;
import com.brivora.ethome.viewinterface.GetDeviceInformationIntereface;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelLongitudeAndLatitudeCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no per-request state between calls; each method builds its own URL or map, so several
 * requests can be in flight at once, and nothing here orders their replies.
 */
public class DeviceControlNewPresenter {
    /**
     * Receiver of control results. It is set only by the one-argument constructor when the Context
     * implements it, and the control callbacks call it without a null check.
     */
    private DeviceControlInterface deviceControlInterface;
    private Context context;
    /**
     * Loading dialog attached to most requests through setProgressDialog. Only the one-argument
     * constructor creates it, so under the two-argument constructor it stays null.
     */
    private DialogLoad progressDialog;
    /**
     * Receiver of getAllDeviceInType results. It is filled only when the Fragment given to the
     * two-argument constructor implements the interface, and every use is null-checked.
     */
    private GetDeviceInTypeInterface getDeviceInTypeInterface;
    /**
     * Receiver of getFanGroupByWeb results. Every use is null-checked, so a Context that does not
     * implement it simply gets no callback.
     */
    private GetDeviceInformationIntereface deviceInformationIntereface;

    public DeviceControlNewPresenter(Context context) {
        this.context = context;
        // One dialog per presenter instance, shared by every request this instance sends that
        // attaches it.
        progressDialog=new DialogLoad(context);
        // The separate instanceof checks let one Context implement either listener, both, or
        // neither; any listener it lacks stays null.
        if (context instanceof DeviceControlInterface) {
            deviceControlInterface = (DeviceControlInterface) context;
        }
        if (context instanceof GetDeviceInformationIntereface) {
            deviceInformationIntereface = (GetDeviceInformationIntereface) context;
        }
    }

    public DeviceControlNewPresenter(Context context, Fragment fragment) {
        // Only the type-list receiver is looked up here. progressDialog, deviceControlInterface
        // and deviceInformationIntereface keep their null defaults, so this form suits callers
        // that use getAllDeviceInType.
        this.context = context;
        if (fragment instanceof GetDeviceInTypeInterface) {
            getDeviceInTypeInterface = (GetDeviceInTypeInterface) fragment;
        }
    }

    //获取所有的类型
    public void getAllDeviceInType() {
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_link_getAllDeviceInType)
                .setProgressDialog(progressDialog))
                .execute(new ModelListETDeviceContainerCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETDeviceContainer>> resultMapModel) {
                        // On a processed result, the list in the result map's content goes to the
                        // type-list receiver if one exists. Otherwise the server's errorMsg is
                        // shown as a toast and no listener is told.
                        if (resultMapModel.isProcessResult()) {
                            if (getDeviceInTypeInterface != null) {
                                getDeviceInTypeInterface.getDeviceInTypeSuccess(resultMapModel.getResultMap().getContent());
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    //通过web 获取子设备
    public void getFanGroupByWeb(final String parentId) {
        // parentId is the only parameter. The reply's content is one ETDevice whose child devices
        // become the list handed to the listener.
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("parentId", parentId);
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_getFanGroup)
                .setParams(keyValues)
                .setProgressDialog(progressDialog))
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> resultMapModel) {
                        if (resultMapModel.isProcessResult()) {
                            // An offline parent is reported both ways, to the listener with the
                            // offline text and as a toast with the same text, and its children are
                            // not passed on.
                            String status = resultMapModel.getResultMap().getContent().getStatus();
                            if ("offline".equals(status)) {
                                if (deviceInformationIntereface != null) {
                                    deviceInformationIntereface.getInformationFail( "设备不在线");
                                }
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                            } else {

                                // The child list is handed over exactly as the server returned it,
                                // with no check on its size or content.
                                List<ETDevice> eTDevices = resultMapModel.getResultMap().getContent().getChildDevices();
                                if (deviceInformationIntereface != null) {
                                    deviceInformationIntereface.getInformationSuccess(eTDevices);
                                }
                            }
                        } else {
                            // A server-side failure also reaches both the listener and a toast,
                            // each with the server's errorMsg.
                            if (deviceInformationIntereface != null) {
                                deviceInformationIntereface.getInformationFail( resultMapModel.getErrorMsg());
                            }
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure only tells the listener. Unlike the two paths above,
                        // no toast is shown.
                        if (deviceInformationIntereface != null) {
                            deviceInformationIntereface.getInformationFail( "网络不给力");
                        }
                    }
                });
    }


    public void createChild(String parentId, String deviceDetails) {
        // deviceDetails is forwarded as given; this method neither builds nor checks it.
        HashMap<String, String> containers = new HashMap<>();
        containers.put("parentId", parentId);
        containers.put("deviceDetails", deviceDetails);
        ((PostRequest) ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_createChild)
                .setProgressDialog(progressDialog))
                .setParams(containers))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel dao) {
                        if (dao.isProcessResult()) {
                            // Success is broadcast as an EventBusString rather than through a
                            // listener, so any subscriber sees it, not only the caller. Failure
                            // only shows a toast with errorMsg.
                            EventBus.getDefault().post(new EventBusString(true, "配置成功"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, dao.getErrorMsg());

                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    //设置风速
    public void setFanSpeedByGw(String deviceId, String typeId, String fanSpeed, String parentId) {
        // Without a parent the query is deviceId, typeId, fanSpeed. For example, deviceId d1,
        // typeId t1 and fanSpeed 3 give api_url_set?deviceId=d1&typeId=t1&fanSpeed=3.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanSpeed=" + fanSpeed;
        // A non-null parentId rebuilds the whole URL with fanGroupId placed before fanSpeed, so
        // the speed targets the group member.
        if (parentId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + parentId + "&fanSpeed=" + fanSpeed;
        }

        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Success needs both the result flag and a non-null data list, and the
                        // first entry of that list is the device state passed on. Any other reply
                        // calls deviceControlFail and shows errorCode as a toast. Most gateway
                        // methods below follow this same pattern.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure calls deviceControlFail without a toast.
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }


    /**
     * 新风的风速设置（初始状态，流入风速，流出风速）
     *
     * @param deviceId  设备id
     * @param type      类型id
     * @param mode      模式(0-初始状态、1-流入风速、2-流出风速)
     * @param fanInOut  风速值
     */
    public void setXinFengFanSpeedByGw(String deviceId, String type, int mode, String fanInOut) {
        // The first assignment equals the mode-0 URL, so a mode other than 0, 1 or 2 still sends
        // only deviceId, typeId and mode.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + type + "&mode=" + mode;
        if (mode == 0) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + type + "&mode=" + mode;
        } else if (mode == 1) {
            // Mode 1 carries the value as fanInValue. For example, mode 1 with fanInOut 3 appends
            // &mode=1&fanInValue=3.
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + type + "&mode=" + mode + "&fanInValue=" + fanInOut;
        } else if (mode == 2) {
            // Mode 2 carries the same value under fanOutValue instead.
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + type + "&mode=" + mode + "&fanOutValue=" + fanInOut;
        }
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Same reply handling as setFanSpeedByGw: the first data entry on success,
                        // or deviceControlFail plus an errorCode toast.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //通过云端
    public void setFanSpeedByWeb(Long did, String fanSpeed) {
        // A speed of "0" is raised to "1" before sending, so fanSpeed "0" yields deviceDetails
        // {fanSpeed:1}. A null speed is left as it is, and string concatenation writes it as the
        // text null.
        if (fanSpeed != null && fanSpeed.equals("0")) {
            fanSpeed = "1";
        }
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // deviceDetails is assembled by plain concatenation with unquoted keys and values, not by
        // a JSON library, so the value text goes in exactly as given.
        containers.put("deviceDetails", "{fanSpeed:" + fanSpeed + "}");
        // The shared private web helper posts the map and routes the reply to
        // deviceControlInterface.
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    /**
     * 更改流入风速(云端)
     */
    public void setXinFengInFanSpeedByWeb(Long did, String mode, String inProperty2) {
        // Same "0" to "1" raise as setFanSpeedByWeb, applied to the inflow value.
        if (inProperty2 != null && inProperty2.equals("0")) {
            inProperty2 = "1";
        }
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // The inflow value goes under property1 next to the mode. For example, mode 1 and value 2
        // give {mode:1,property1:2}.
        containers.put("deviceDetails", "{mode:" + mode + ",property1:" + inProperty2 + "}");
        // Logs the built deviceDetails text before the request is sent.
        LogUtils.logD("------控制参数："+containers.get("deviceDetails"));
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    /**
     * 更改流出风速（云端）
     */
    public void setXinFengOutFanSpeedByWeb(Long did, String mode, String outProperty1) {
        // Same "0" to "1" raise, applied to the outflow value.
        if (outProperty1 != null && outProperty1.equals("0")) {
            outProperty1 = "1";
        }
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // The outflow value goes under property2. For example, mode 2 and value 4 give
        // {mode:2,property2:4}.
        containers.put("deviceDetails", "{mode:" + mode + ",property2:" + outProperty1 + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    /**
     * 手动自动切换(云端)
     */
    public void setXinFengSwitchFanSpeedByWeb(Long did, String mode, String properties) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Only the mode is written into deviceDetails, so mode 0 gives {mode:0}.
        containers.put("deviceDetails", "{mode:" + mode + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }


    /**
     * 设置模式
     */
    public void setModeByGw(int index, String deviceId, String typeId, String mode, String parentId) {
        // The mode travels under the targetMode key here, whereas setXinFengModeByGw and
        // setSimulationModeByGw use the key mode.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&targetMode=" + mode;
        if (parentId != null) {
            // A non-null parentId inserts fanGroupId before targetMode, the same layout as the
            // fan-speed call.
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + parentId + "&targetMode=" + mode;
        }
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Same reply handling as setFanSpeedByGw.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }


    /**
     * 新风-设置模式
     */
    public void setXinFengModeByGw(int index, String deviceId, String typeId, String mode, String parentId, String errorToats) {
        // Same layout as setModeByGw except that the key is mode. A non-null parentId inserts
        // fanGroupId.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode;
        if (parentId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + parentId + "&mode=" + mode;
        }
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Same reply handling as setFanSpeedByGw.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //通过云端
    public void setModeByWeb(int index, Long did, String targetMode) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Posts {targetMode:...} through the shared web helper; index does not reach the request.
        containers.put("deviceDetails", "{targetMode:" + targetMode + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    //设置温度
    public void setTargetTemp(Long did, String deviceId, String typeId, double targetTemp, String fanGroupId) {
        // targetTemp is a double, so concatenation writes Java's double text: 26 becomes
        // &targetTemp=26.0, and 26.5 stays 26.5.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&targetTemp=" + targetTemp;
        // fanGroupId, when given, goes before targetTemp, as in the other group-aware calls.
        if (fanGroupId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + fanGroupId + "&targetTemp=" + targetTemp;
        }
        // The GET and its reply handling are delegated to
        // doGWResultDeviceInformResultByGwContainer.
        doGWResultDeviceInformResultByGwContainer(url);
    }

    //通过云端 温度
    public void setTargetTempByWeb(Long did, double targetTemp) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Uses the same double formatting, so 26 is sent as {targetTemp:26.0}.
        containers.put("deviceDetails", "{targetTemp:" + targetTemp + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }


    //设置开关
    public void setSwitchByGw(Long did, String deviceId, String typeId, String status, String fanGroupId) {
        // status is inserted as given; a non-null fanGroupId adds the group key before it.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&status=" + status;
        if (fanGroupId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + fanGroupId + "&status=" + status;
        }
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Same reply handling as setFanSpeedByGw.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //设置开关
    public void setSwitchByWeb(Long did, String status) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Posts {status:...} with the caller's text unchanged.
        containers.put("deviceDetails", "{status:" + status + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }


    /**
     * 设置水温 热水器
     *
     * @param deviceId       设备id
     * @param typeId
     * @param targetWaterTemp
     */
    public void setTargetWaterTemp(Long did, String deviceId, String typeId, double targetWaterTemp) {
        // This URL never carries a group id. The double formatting matches setTargetTemp, so 55 is
        // sent as targetWaterTemp=55.0.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&targetWaterTemp=" + targetWaterTemp;
        doGWResultDeviceInformResultByGwContainer(url);
    }


    //更改热水器温度(云端）
    public void setTargetWaterTempByWeb(Long did, double targetWaterTemp) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Sends {targetWaterTemp:...} with the same double text form.
        containers.put("deviceDetails", "{targetWaterTemp:" + targetWaterTemp + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    /**
     * 设置水模式 热水器
     */
    public void setWaterStatus(Long did, String deviceId, String typeId, String waterStatus) {
        // waterStatus goes in as given, with no group variant.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&waterStatus=" + waterStatus;
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Same reply handling as setFanSpeedByGw.
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }


    //更改热水模式（云端）
    public void setWaterStatusByWeb(Long did, String waterStatus) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Posts {waterStatus:...} through the shared web helper.
        containers.put("deviceDetails", "{waterStatus:" + waterStatus + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    //设置模拟模式
    public void setSimulationModeByGw(int index, String deviceId, String typeId, String mode) {
        // mode goes under the key mode with no group id.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + mode;
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformContainer) {
                        // On success the first entry's mode is logged before that entry is passed
                        // to deviceControlSuccessByGw.
                        if (deviceInformContainer.isResult() && deviceInformContainer.getData() != null) {
                            LogUtils.logD("setSimulationModeByGw:" + deviceInformContainer.getData().get(0).getMode());
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    /**
     * 新风设置模拟模式
     */
    public void setXinFengModeAndFanSpeedByGw(int index, String deviceId, String typeId, String mode) {
        // The query is chosen by index. Index 0 sends mode=0, index 1 sends fanInValue=1, and
        // index 2 sends fanOutValue=1, so the fan value is always the literal 1.
        String attr = null;
        if (index == 0) {
            attr = "?deviceId=" + deviceId + "&typeId=" + typeId + "&mode=" + index;
        } else if (index == 1) {
            attr = "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanInValue=" + 1;
        } else if (index == 2) {
            attr = "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanOutValue=" + 1;
        }
        // attr is appended directly to api_url_set and already starts with the question mark.
        String url = ETConstant.api_url_set + attr ;
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformContainer) {
                        // Same success and failure routing as setSimulationModeByGw, including the
                        // mode log line.
                        if (deviceInformContainer.isResult() && deviceInformContainer.getData() != null) {
                            LogUtils.logD("setSimulationModeByGw:" + deviceInformContainer.getData().get(0).getMode());
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }


    //报警单元 设置铃声音量
    public void setAlarmUnitRingByGw(int index, String deviceId, String typeId, String value) {
        // Index 1 sends the value under ring; any other index replaces the URL to send it under
        // alarm. For example, index 2 and value 5 give &alarm=5.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&ring=" + value;
        //index==1  声音
        if (index != 1) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&alarm=" + value;
        }
        ((GetRequest) ETHttpUtils
                .get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        if (deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            // Same reply handling as setFanSpeedByGw.
                            deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //报警单元 设置铃声音量
    public void setAlarmUnitRingByWeb(int index, Long did, String value) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Same key choice as the gateway form: ring for index 1, alarm otherwise.
        if (index == 1) {
            containers.put("deviceDetails", "{ring:" + value + "}");
        } else {
            containers.put("deviceDetails", "{alarm:" + value + "}");
        }
        // Posted through the public positional helper rather than the private web helper used
        // elsewhere.
        doWebResultPositionDeviceInformResultByGw(containers, index);
    }

    //发送结果
    public void doWebResultPositionDeviceInformResultByGw(HashMap<String, String> containers, int index) {
        ((PostRequest) ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_set_deviceInfor)
                .setProgressDialog(progressDialog))
                .setParams(containers))
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                        // A processed result passes the content straight to
                        // deviceControlSuccessByGw without a null check. Otherwise the method
                        // calls deviceControlFail and shows errorMsg as a toast.
                        if (resultMapModel.isProcessResult()) {
                            deviceControlInterface.deviceControlSuccessByGw(resultMapModel.getResultMap().getContent());
                        } else {
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure calls deviceControlFail with no toast.
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //设置模拟模式
    public void setSimulationModeByWeb(int index, Long did, String mode) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Posts {mode:...}; index does not reach the request.
        containers.put("deviceDetails", "{mode:" + mode + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }


    //设置值
    public void setTargetValue(Long did, String deviceId, String typeId, double setValue, String parentId) {
        // setValue is a double, so 30 becomes setValue=30.0. A non-null parentId inserts
        // fanGroupId.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&setValue=" + setValue;
        if (parentId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + parentId + "&setValue=" + setValue;
        }
        // Delegates to the shared gateway helper for sending and reply routing.
        doGWResultDeviceInformResultByGwContainer(url);
    }

    //通过云端 设置值
    public void setTargetValueByWeb(Long did, double setValue) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // Uses the same double formatting, so 30 becomes {setValue:30.0}.
        containers.put("deviceDetails", "{setValue:" + setValue + "}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }

    //设置进度
    public void setCurtainProgressByGw(String deviceId, String typeId, final int value, final String msg) {
        // value is an int here, so 50 gives &setValue=50. No progress dialog is attached, so this
        // request runs without the loading dialog.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&setValue=" + value;
        ((GetRequest) ETHttpUtils
                .get(url))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Only the result flag is checked and the data list is not read. The
                        // outcome goes out as an EventBusString carrying the requested value as
                        // text and msg unchanged, which lets a subscriber match it to its request.
                        if (deviceInformResultByGwContainer.isResult()) {
                            EventBus.getDefault().post(new EventBusString(true, value + "", msg));
                        } else {
                            // A failure posts false with the same value and msg, and also shows
                            // errorCode as a toast.
                            EventBus.getDefault().post(new EventBusString(false, value + "", msg));
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure posts false with no toast.
                        EventBus.getDefault().post(new EventBusString(false, value + "", msg));
                    }
                });
    }

    //设置进度
    public void setCurtainProgressByWeb(Long did, int value, final String msg) {
        // The callback reads tem, a final copy of value, when it builds the event text.
        final int tem = value;
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // {setValue:...} with the int value. This request also attaches no progress dialog.
        containers.put("deviceDetails", "{setValue:" + value + "}");
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(containers))
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                        if (resultMapModel.isProcessResult()) {
                            // Same event shape as the gateway version, with true on a processed
                            // result.
                            EventBus.getDefault().post(new EventBusString(true, tem + "", msg));
                        } else {
                            EventBus.getDefault().post(new EventBusString(false, tem + "", msg));
                            // A server failure posts false and shows errorMsg as a toast.
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusString(false, tem + "", msg));
                    }
                });
    }


    //设置复位窗帘
    public void setResetCurtain(String deviceId, String typeId) {
        // Sends reset=start with no progress dialog. Every outcome is posted as an EventBusCurtain
        // tagged "reset".
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&reset=start";
        ETHttpUtils
                .get(url)
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Success needs both data and the result flag and carries a fixed success
                        // text. Failure carries errorCode and shows no toast.
                        if (deviceInformResultByGwContainer.getData() != null && deviceInformResultByGwContainer.isResult()) {
                            EventBus.getDefault().post(new EventBusCurtain(true, "reset", "复位成功，请稍候"));
                        } else {
                            EventBus.getDefault().post(new EventBusCurtain(false, "reset", deviceInformResultByGwContainer.getErrorCode()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure posts the fixed network text under the same tag.
                        EventBus.getDefault().post(new EventBusCurtain(false, "reset", "网络不给力"));
                    }
                });

    }

    //设置复位窗帘
    public void setResetCurtainByWeb(Long did) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // The web form sends the fixed text {reset:start}.
        containers.put("deviceDetails", "{reset:start}");
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(containers))
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                        if (resultMapModel.isProcessResult()) {
                            // A processed result posts the same fixed success text as the gateway
                            // form; a failure carries errorMsg.
                            EventBus.getDefault().post(new EventBusCurtain(true, "reset", "复位成功，请稍候"));
                        } else {
                            EventBus.getDefault().post(new EventBusCurtain(false, "reset", resultMapModel.getErrorMsg()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusCurtain(false, "reset", "网络不给力"));
                    }
                });
    }

    //初始化窗帘
    public void setInitCurtain(String deviceId, String typeId, final String msg) {
        // Sends initTravel=start with no progress dialog. Outcomes are posted as EventBusCurtain
        // tagged "init".
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&initTravel=start";
        ETHttpUtils
                .get(url)
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        if (deviceInformResultByGwContainer.getData() != null && deviceInformResultByGwContainer.isResult()) {
                            // msg is prefixed to the success text, so the caller's label appears
                            // in the message shown.
                            EventBus.getDefault().post(new EventBusCurtain(true, "init", msg + "初始化成功，请稍候"));
                        } else {
                            // This failure carries getErrorMsg, whereas setResetCurtain's gateway
                            // failure carries getErrorCode.
                            EventBus.getDefault().post(new EventBusCurtain(false, "init", deviceInformResultByGwContainer.getErrorMsg()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusCurtain(false, "init", "网络不给力"));
                    }
                });

    }

    //初始化窗帘
    public void setInitCurtainByWeb(Long did, final String msg) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(did));
        // The web form sends the fixed text {initTravel:start}.
        containers.put("deviceDetails", "{initTravel:start}");
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(containers))
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                        if (resultMapModel.isProcessResult()) {
                            // Same msg prefix as the gateway form; a failure carries the server's
                            // errorMsg.
                            EventBus.getDefault().post(new EventBusCurtain(true, "init", msg + "初始化成功，请稍候"));
                        } else {
                            EventBus.getDefault().post(new EventBusCurtain(false, "init", resultMapModel.getErrorMsg()));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new EventBusCurtain(false, "init", "网络不给力"));
                    }
                });
    }


    //gw的返回值处理
    private void doGWResultDeviceInformResultByGwContainer(String url) {
        ((GetRequest) ETHttpUtils.
                get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // Success needs a non-null data list and the result flag, and the first
                        // data entry goes to deviceControlSuccessByGw.
                        if (deviceInformResultByGwContainer.getData() != null && deviceInformResultByGwContainer.isResult()) {
                            if (deviceInformResultByGwContainer.getData() != null) {
                                deviceControlInterface.deviceControlSuccessByGw(deviceInformResultByGwContainer.getData().get(0));
                            } else {
                                deviceControlInterface.deviceControlSuccessByGw(null);
                            }
                        } else {
                            deviceControlInterface.deviceControlFail();
                            // Any other reply calls deviceControlFail and shows errorCode as a
                            // toast.
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceInformResultByGwContainer.getErrorCode());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure calls deviceControlFail with no toast.
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }

    //web的返回值处理 ETResultMapModel<DeviceInformResultByGw>
    private void doWEBResultETResultMapModelDeviceInformResultByGw(HashMap<String, String> containers) {
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(containers)
                .setProgressDialog(progressDialog))
                .execute(new ModelDeviceInformResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> resultMapModel) {
                        // Unlike doWebResultPositionDeviceInformResultByGw, this helper checks the
                        // content first.
                        if (resultMapModel.isProcessResult()) {
                            // A processed result with null content still counts as success and
                            // calls deviceControlSuccessByGw(null), so the listener has to accept
                            // null.
                            if (resultMapModel.getResultMap().getContent() != null) {
                                deviceControlInterface.deviceControlSuccessByGw(resultMapModel.getResultMap().getContent());
                            } else {
                                deviceControlInterface.deviceControlSuccessByGw(null);
                            }

                        } else {
                            // A server failure calls deviceControlFail and shows errorMsg as a
                            // toast.
                            deviceControlInterface.deviceControlFail();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, resultMapModel.getErrorMsg());

                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure calls deviceControlFail with no toast.
                        deviceControlInterface.deviceControlFail();
                    }
                });
    }


    //窗帘反转
    public void setReverseCurtain(String deviceId, String typeId) {
        // Sends reversion=start through the shared gateway helper.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&reversion=start";
        doGWResultDeviceInformResultByGwContainer(url);
    }

    //窗帘反转（云端）
    public void setReverseCurtainByWeb(long mDid) {
        HashMap<String, String> containers = new HashMap<>();
        containers.put("did", String.valueOf(mDid));
        // The web form sends {property1:start} rather than a reversion key.
        containers.put("deviceDetails", "{property1:start}");
        doWEBResultETResultMapModelDeviceInformResultByGw(containers);
    }


    //使用gw获取
    public void queryByGw(String deviceId, String typeId, String parentId, final int position) {
        // The default query endpoint takes deviceId and typeId only.
        String url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        //背景音乐的查询接口不一样
        if ("01c0".equals(typeId)) {
            // For typeId "01c0" the device is looked up in the local DeviceDaoHelper store, and
            // its gwId is appended as gwId on the background-music info URL. With no local record
            // the default URL stays.
            Device device = DeviceDaoHelper.getInstance(context).getDeviceByDeviceId(deviceId);
            if (device != null) {
                String connectedDeviceId = device.getGwId();
                url = ETConstant.api_url_get_bg_music_infos + "?deviceId=" + deviceId + "&typeId=" + typeId + "&gwId=" + connectedDeviceId;
            }
        }
        //如果是属于多风速 这里需要判断
        if (parentId != null) {
            // A non-null parentId replaces whatever URL was chosen, including the music one, with
            // the connected-device URL plus fanGroupId.
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId + "&fanGroupId=" + parentId;
        }
        ((GetRequest) ETHttpUtils.get(url)
                .setProgressDialog(progressDialog))
                .execute(new DeviceInformResultByGwContainerCallBack() {
                    @Override
                    public void sendSuccess(DeviceInformResultByGwContainer deviceInformResultByGwContainer) {
                        // This callback also null-checks the container itself, so a null reply
                        // becomes a failed DeviceGWQueryEvent carrying the network text.
                        if (deviceInformResultByGwContainer != null && deviceInformResultByGwContainer.isResult() && deviceInformResultByGwContainer.getData() != null) {
                            DeviceInformResultByGw deviceInformResultByGw = deviceInformResultByGwContainer.getData().get(0);
                            // An offline device is posted as a failed event but still carries its
                            // state, so the receiver gets the data along with the offline text.
                            if ("offline".equals(deviceInformResultByGw.getStatus())) {
                                // position is carried unchanged in every event posted here, so a
                                // subscriber can match the reply to the item that asked.
                                EventBus.getDefault().post(new DeviceGWQueryEvent(false, "queryByGw", "设备不在线", deviceInformResultByGw, position));
                            } else {
                                EventBus.getDefault().post(new DeviceGWQueryEvent(true, "queryByGw", "查询设备成功", deviceInformResultByGw, position));
                            }
                        } else {
                            // On failure the event's message is the container's errorCode when a
                            // container exists, and no device is attached.
                            EventBus.getDefault().post(new DeviceGWQueryEvent(false, "queryByGw", deviceInformResultByGwContainer != null ? deviceInformResultByGwContainer.getErrorCode() : "网络不给力", null, position));
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure posts false with the network text and no device.
                        EventBus.getDefault().post(new DeviceGWQueryEvent(false, "queryByGw", "网络不给力", null, position));
                    }
                });
    }


    //使用web获取
    public void queryByWeb(Long did, final int position) {
        HashMap<String, String> containers = new HashMap<>();
        // The web query sends the device id under the key id, whereas the set calls use did.
        containers.put("id", String.valueOf(did));
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_get_device_info)
                .setParams(containers)
                .setProgressDialog(progressDialog))
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> resultMapModel) {
                        if (resultMapModel.isProcessResult()) {
                            ETDevice eTDevice = resultMapModel.getResultMap().getContent();
                            // Null content on a processed result is reported as a failed query
                            // with no device.
                            if (eTDevice != null) {
                                String status = eTDevice.getStatus();
                                if ("offline".equals(status)) {
                                    // As in queryByGw, an offline device is posted as a failure
                                    // that still carries the ETDevice.
                                    EventBus.getDefault().post(new DeviceWebQueryEvent(false, "queryByWeb", "设备不在线", eTDevice, position));
                                } else {
                                    EventBus.getDefault().post(new DeviceWebQueryEvent(true, "queryByWeb", "查询设备成功", eTDevice, position));
                                }
                            } else {
                                EventBus.getDefault().post(new DeviceWebQueryEvent(false, "queryByWeb", "查询设备失败", null, position));
                            }

                        } else {
                            // A server failure posts errorMsg with no device; position is passed
                            // through on every path.
                            EventBus.getDefault().post(new DeviceWebQueryEvent(false, "queryByWeb", resultMapModel.getErrorMsg(), null, position));
                        }
                    }

                    @Override
                    public void sendFail() {
                        EventBus.getDefault().post(new DeviceWebQueryEvent(false, "queryByWeb", "网络不给力", null, position));
                    }
                });

    }

    public void getLocation(String deviceId) {
        HashMap<String, String> containers = new HashMap<>();
        // deviceId is the only parameter sent.
        containers.put("deviceId", deviceId);
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_wfversion_location)
                .setParams(containers)
                .setProgressDialog(progressDialog))
                .execute(new ModelLongitudeAndLatitudeCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<LongitudeAndLatitude> resultMapModel) {
                        // Only a processed result is acted on. The LongitudeAndLatitude object
                        // itself is posted as the event, so subscribers match on that type. Server
                        // failures and network failures post nothing.
                        if (resultMapModel.isProcessResult()) {
                            LongitudeAndLatitude longitudeAndLatitude = resultMapModel.getResultMap().getContent();
                            EventBus.getDefault().post(longitudeAndLatitude);
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }


    /**
     * The caller builds containers in full; temProperty names one of its keys.
     */
    public void setAlarmNum(HashMap<String, String> containers, final String temProperty) {
        ((PostRequest) ETHttpUtils
                .commonPost(ETConstant.api_url_warning_set)
                .setParams(containers)
                .setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel dao) {
                        if (dao.isProcessResult()) {
                            ToastUtils.showShort(context, "设置成功");
                            // On success the value stored under temProperty is read from the map
                            // when the reply arrives and posted with the tag setAlarmNum. A
                            // missing key posts null.
                            EventBus.getDefault().post(new EventBusString(true, containers.get(temProperty), "setAlarmNum"));
                        } else {
                            // Failure only shows a toast and posts no event, and the
                            // network-failure callback does nothing.
                            ToastUtils.showShort(context, "设置失败");
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });

    }

}
