/*
 * Drives gateway detection, password checks, gateway registration and device pairing by starting
 * HTTP requests through ETHttpUtils and routing each reply to the view interfaces given at
 * construction, to EventBus events tagged with a method-specific string, or to toasts. Shared
 * state lives in static ETConstant fields (currentGw, isOldGw, pitchOnGwId) and in the local
 * gateway store behind GwDaoHelper, which addGw and getGwList write. Each public method starts one
 * asynchronous request and returns at once, so callers see results only through the callbacks,
 * never when the method returns.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.net.Uri;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.google.gson.Gson;
import com.videogo.util.MD5Util;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.BindValidataResult;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.domain.GwWebDate;
import com.brivora.ethome.domain.InitDeviceListResult;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.domain.ResultMap;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.BindGwByWebInterface;
import com.brivora.ethome.viewinterface.BindGwInterface;
import com.brivora.ethome.viewinterface.ConnectGwInterface;
import com.brivora.ethome.viewinterface.ConnectedGwInterface;
import com.brivora.ethome.viewinterface.InitDeviceListInterface;
import com.brivora.ethome.viewinterface.SetGwInUseInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.BindValidataResultCallBack;
import com.brivora.ethome.viewinterface.callback.gwcallback.GwDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelGwWebDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelInitDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListGwWebDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelResultByGwCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectGwPresenter {
    /**
     * Every view interface field may stay null; most callbacks check before calling, so a
     * presenter built for one screen quietly drops replies meant for another.
     */
    private Context context;
    private ConnectGwInterface connectGwInterface;
    private BindGwInterface bindGwInterface;
    private BindGwByWebInterface bindGwByWebInterface;
    private SetGwInUseInterface setGwInUseInterface;
    private InitDeviceListInterface initDeviceListInterface;
    private ConnectedGwInterface connectedGwInterface;
    private GwDaoHelper gwDaoHelper;
    /**
     * One loading dialog per presenter, passed only to the requests that call setProgressDialog
     * (checkGwId, bindValidate, bindValidateByWeb, addGw, setGwStart1); the other requests run
     * without it.
     */
    private DialogLoad progressDialog;

    /**
     * Wires every view interface the context itself implements, so an activity implementing, say,
     * both BindGwInterface and SetGwInUseInterface receives both kinds of reply from one
     * presenter.
     */
    public ConnectGwPresenter(Context context) {
        this.context = context;
        if (context instanceof ConnectGwInterface) {
            this.connectGwInterface = (ConnectGwInterface) context;
        }
        if (context instanceof BindGwInterface) {
            this.bindGwInterface = (BindGwInterface) context;
        }
        if (context instanceof BindGwByWebInterface) {
            this.bindGwByWebInterface = (BindGwByWebInterface) context;
        }
        if (context instanceof SetGwInUseInterface) {
            this.setGwInUseInterface = (SetGwInUseInterface) context;
        }
        if (context instanceof InitDeviceListInterface) {
            this.initDeviceListInterface = (InitDeviceListInterface) context;
        }
        if (context instanceof ConnectedGwInterface) {
            this.connectedGwInterface = (ConnectedGwInterface) context;
        }
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    /**
     * These constructors wire only the interfaces passed in and leave every other interface field
     * null, so replies of the other flows reach no view.
     */
    public ConnectGwPresenter(Context context, ConnectGwInterface connectGwInterface) {
        this.context = context;
        this.connectGwInterface = connectGwInterface;
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    public ConnectGwPresenter(Context context, BindGwInterface bindGwInterface) {
        this.context = context;
        this.bindGwInterface = bindGwInterface;
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    public ConnectGwPresenter(Context context, InitDeviceListInterface initDeviceListInterface) {
        this.context = context;
        this.initDeviceListInterface = initDeviceListInterface;
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    public ConnectGwPresenter(Context context, ConnectedGwInterface connectedGwInterface) {
        this.context = context;
        this.connectedGwInterface = connectedGwInterface;
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    /**
     * Serves a screen that first lists pairable devices (initDeviceList) and then adds one to the
     * gateway (addDeviceToGw).
     */
    public ConnectGwPresenter(Context context, InitDeviceListInterface initDeviceListInterface, ConnectedGwInterface connectedGwInterface) {
        this.context = context;
        this.initDeviceListInterface = initDeviceListInterface;
        this.connectedGwInterface = connectedGwInterface;
        gwDaoHelper = GwDaoHelper.getInstance(context);
        this.progressDialog = new DialogLoad(context);
    }

    /**
     * Asks the reachable gateway for its id, compares it with the gateways stored locally and
     * records the outcome in ETConstant.isOldGw and ETConstant.currentGw; only a known gateway is
     * reported to connectGwInterface on success.
     */
    public void checkGwId(final Context context) {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_checkAlive).setProgressDialog(progressDialog)).execute(new GwDateCallBack() {
            @Override
            public void sendSuccess(GwDate gwDate) {
                if (gwDate.isResult()) {//网关id正确

                    // The loop has no break, so duplicate stored ids just set the flag again; an
                    // empty store leaves isOldGw false and the gateway counts as new.
                    boolean isOldGw = false;
                    List<Gw> gwList = GwDaoHelper.getInstance(context).getAllData();
                    for (Gw gw : gwList) {
                        if (gwDate.getGwId().equals(gw.getGwId())) {
                            isOldGw = true;
                        }
                    }

                    if (isOldGw) {//旧网关
                        ETConstant.isOldGw = true;
                        // Only rewrites currentGw when it differs; the end value is the same as a
                        // plain assignment.
                        if (!ETConstant.currentGw.equals(gwDate.getGwId())) {
                            ETConstant.currentGw = gwDate.getGwId();
                        }
                        if (connectGwInterface != null) {
                            connectGwInterface.ConnectSuccessByGw(gwDate);
                        }
                    } else {//新网关
                        // A new gateway still becomes currentGw, but no view callback runs, so the
                        // screen learns of it only through the shared fields.
                        ETConstant.isOldGw = false;
                        ETConstant.currentGw = gwDate.getGwId();
                    }
                } else {
                    // "-1" marks that no gateway is current; a negative answer and a failed
                    // request both leave this value.
                    ETConstant.isOldGw = false;
                    ETConstant.currentGw = "-1";
                }
            }

            @Override
            public void sendFail() {
                ETConstant.isOldGw = false;
                ETConstant.currentGw = "-1";
                if (connectGwInterface != null) {
                    // A failed request is reported through ConnectSuccessByNet with null data and
                    // a fixed timeout message rather than through a separate failure method.
                    connectGwInterface.ConnectSuccessByNet(null, "请求超时");
                }
            }
        });
    }

    /**
     * Lighter variant of checkGwId for scanning: no progress dialog, no comparison with the local
     * store, and the outcome goes out only as an EventBus event tagged "scanGw".
     */
    public void scanGw(final Context context) {
        ETHttpUtils.get(ETConstant.api_url_checkAlive).execute(new GwDateCallBack() {
            @Override
            public void sendSuccess(GwDate gwDate) {
                // Cleared on every successful reply, even when the gateway then answers with a
                // negative result.
                ETConstant.isOldGw = false;
                if (gwDate.isResult()) {//网关id正确
                    if (!ETConstant.currentGw.equals(gwDate.getGwId())) {
                        ETConstant.currentGw = gwDate.getGwId();
                    }
                    // A negative result posts nothing, so subscribers hear of success and network
                    // failure but not of a rejected id.
                    EventBus.getDefault().post(new EventBusString(true, gwDate.getGwId(), "scanGw"));
                }
            }

            @Override
            public void sendFail() {
                // Failure carries a null id alongside the false flag.
                EventBus.getDefault().post(new EventBusString(false, null, "scanGw"));
            }
        });
    }

    /**
     * Checks the gateway password directly against the gateway; the password travels in the query
     * string.
     */
    public void bindValidate(final Context context, String password) {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_bindValidate + "?password=" + Uri.encode(password)).setProgressDialog(progressDialog)).execute(new BindValidataResultCallBack() {
            @Override
            public void sendSuccess(BindValidataResult bindValidataResult) {
                if (bindValidataResult.isResult()) {
                    if (bindGwInterface != null) {
                        bindGwInterface.BindValidateSuccess(bindValidataResult);
                    }
                    // Posted after the view callback, tagged "bind_gw_bindValidate", for
                    // subscribers outside the bound view.
                    EventBus.getDefault().post(new EventBusString(true, null, "bind_gw_bindValidate"));
                } else {//密码错误
                    if (bindGwInterface != null) {
                        bindGwInterface.BindValidateFailWithWrongPsw(bindValidataResult);
                    }
                    // The error code is turned into a string by appending "", e.g. code 3 becomes
                    // "3", and ETHttpUtils decides which toast to show for it.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, bindValidataResult.getErrorCode() + "");
                }
            }

            @Override
            public void sendFail() {
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    /**
     * Checks the gateway password through the web server instead of the gateway, posting gwId and
     * password as form parameters, and reports the gateway type through EventBus.
     */
    public void bindValidateByWeb(final Context context, String gwId, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwId);
        map.put("password", password);
        ((PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_bindValidate_web).setProgressDialog(progressDialog)).setParams(map)).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    if (bindGwByWebInterface != null) {
                        bindGwByWebInterface.bindGwByWebSuccess();
                    }
                    // The content arrives as a generic object, so it is written back to JSON with
                    // Gson and reparsed with JSONObject to read the "result" and "gwType" keys.
                    Gson gson = new Gson();
                    String json = gson.toJson(etResultMapModel.getResultMap().getContent());
                    String gwType = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Worked cases: {"result":true,"gwType":"X"} gives "X"; {"result":false}
                        // gives the password-error text; a missing "result", or a true result
                        // without "gwType", leaves null; content that is not a JSON object throws
                        // JSONException and also leaves null.
                        if (!jsonObject.isNull("result")) {
                            if (jsonObject.getBoolean("result")) {
                                if (!jsonObject.isNull("gwType")) {
                                    gwType = jsonObject.getString("gwType");
                                }
                            } else {
                                gwType = "密码错误";
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posted with a true flag whenever the server processed the request, so
                    // subscribers must tell a wrong password apart by the gwType text.
                    EventBus.getDefault().post(new EventBusString(true, gwType, "bind_gw_bindValidateByWeb"));
                } else {//服务器错误
                    if (bindGwByWebInterface != null) {
                        // processResult false means the server itself failed; its message goes to
                        // both the view and a toast.
                        bindGwByWebInterface.bindGwByWebFail(etResultMapModel.getErrorMsg());
                    }
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, etResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    /**
     * Fetches the device ids the server allows for this gateway; only a processed reply whose
     * result map, content and content result are all present and true reaches
     * InitDeviceListSuccess.
     */
    public void initDeviceList(final Context context, String gwId) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwId);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_get_able_deviceId_by_web).setParams(map))).execute(new ModelInitDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<InitDeviceListResult> etResultMapModel) {
                // Every other path, including a null result map or null content, ends in
                // InitDeviceListFail with the server's errorMsg; if no InitDeviceListInterface is
                // wired the reply is dropped entirely.
                if (etResultMapModel.isProcessResult()) {
                    if (initDeviceListInterface != null) {
                        ResultMap<InitDeviceListResult> resultMap = etResultMapModel.getResultMap();
                        if (resultMap != null) {
                            InitDeviceListResult bResult = resultMap.getContent();
                            if (bResult != null) {
                                boolean result = bResult.isResult();
                                if (result) {
                                    initDeviceListInterface.InitDeviceListSuccess(bResult.getData());
                                } else {
                                    initDeviceListInterface.InitDeviceListFail(etResultMapModel.getErrorMsg());
                                }
                            } else {
                                initDeviceListInterface.InitDeviceListFail(etResultMapModel.getErrorMsg());
                            }
                        } else {
                            initDeviceListInterface.InitDeviceListFail(etResultMapModel.getErrorMsg());
                        }
                    }
                } else {
                    if (initDeviceListInterface != null) {
                        initDeviceListInterface.InitDeviceListFail(etResultMapModel.getErrorMsg());
                    }
                }
            }

            @Override
            public void sendFail() {
                if (initDeviceListInterface != null) {
                    // Network failure passes a fixed message instead of a server message.
                    initDeviceListInterface.InitDeviceListFail("网络不给力");
                }
            }
        });
    }

    /**
     * Registers a device with a gateway through the web server, sending deviceId, panelCode and
     * gwId; every outcome goes to connectedGwInterface as success or failure with a message.
     */
    public void addDeviceToGw(Context context, String deviceId, String panelCode, String gwId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("panelCode", panelCode);
        map.put("gwId", gwId);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_add_by_web).setParams(map))).execute(new ModelResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultByGw> etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    if (etResultMapModel.getResultMap() != null) {
                        if (etResultMapModel.getResultMap().getContent() != null) {
                            if (etResultMapModel.getResultMap().getContent().isResult()) {
                                connectedGwInterface.AddDeviceToGwSuccess();
                            } else {
                                // A rejected add passes the server's error code converted to a
                                // string, not its errorMsg.
                                connectedGwInterface.AddDeviceToGwFail(etResultMapModel.getResultMap().getContent().getErrorCode() + "");
                            }
                        } else {
                            // A missing result map or content is reported with the same fixed
                            // pairing-code error text.
                            connectedGwInterface.AddDeviceToGwFail("配对码错误");
                        }
                    } else {
                        connectedGwInterface.AddDeviceToGwFail("配对码错误");
                    }
                } else {
                    // processResult false passes the server's own errorMsg through.
                    connectedGwInterface.AddDeviceToGwFail(etResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                connectedGwInterface.AddDeviceToGwFail("网络不给力");
            }
        });
    }

    /**
     * Marks the given gateway as in use on the server, notifying setGwInUseInterface and, on
     * success only, EventBus subscribers with the tag "bind_gw_setGwStart".
     */
    public void setGwStart(String gwId) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwId);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_SmartCenter_setInUse).setParams(map))).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    if (setGwInUseInterface != null) {
                        setGwInUseInterface.setInUseSuccess();
                    }
                    EventBus.getDefault().post(new EventBusString(true, null, "bind_gw_setGwStart"));
                } else {
                    if (setGwInUseInterface != null) {
                        setGwInUseInterface.setInUseFail(etResultMapModel.getErrorMsg());
                    }
                }
            }

            @Override
            public void sendFail() {
                if (setGwInUseInterface != null) {
                    setGwInUseInterface.setInUseFail("网络不给力");
                }
            }
        });
    }

    /**
     * Registers a new gateway on the server and, on success, stores the returned record locally
     * and posts "bind_gw_addGw".
     */
    public void addGw(final String GwName, String PassWord, String GwId, String gwType) {
        Map<String, String> map = new HashMap<>();
        // The password is hashed twice: the hex MD5 of the plain password is hashed again, and
        // only that second digest is sent.
        String encryPassWord = MD5Util.getMD5String(PassWord);
        String MD5PassWord = MD5Util.getMD5String(encryPassWord);
        map.put("gwId", GwId);
        map.put("name", GwName);
        map.put("password", MD5PassWord);
        map.put("gwType", gwType);


        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_addGw).setParams(map).setProgressDialog(progressDialog))).execute(new ModelGwWebDateCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<GwWebDate> etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    // The local record takes id, name, password and gwId from the server reply,
                    // not from the arguments, so any value the server normalises is what gets
                    // stored.
                    GwWebDate gwWebDate = etResultMapModel.getResultMap().getContent();
                    Gw entity = new Gw();
                    entity.setId(gwWebDate.getId());
                    entity.setGwName(gwWebDate.getName());
                    entity.setGwPassword(gwWebDate.getPassword());
                    entity.setGwId(gwWebDate.getGwId());


                    // Writes only these four fields; status and gwType stay unset until getGwList
                    // rebuilds the store.
                    gwDaoHelper.addData(entity);

                    EventBus.getDefault().post(new EventBusString(true, null, "bind_gw_addGw"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, etResultMapModel.getErrorMsg());
                }

            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Replaces the local gateway store with the server's list, records which gateway the server
     * marks as in use, and picks one if none is marked.
     */
    public void getGwList() {
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_queryGw))).execute(new ModelListGwWebDateCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<GwWebDate>> etResultMapModel) {
                if (etResultMapModel.isProcessResult()) {
                    // The store is cleared only after a processed reply, so failed or rejected
                    // requests leave the old local list intact.
                    gwDaoHelper.deleteAll();
                    List<GwWebDate> contents = etResultMapModel.getResultMap().getContent();
                    for (GwWebDate gw : contents) {
                        // With several entries at status "1", the last one wins; entries with
                        // other statuses leave pitchOnGwId unchanged.
                        if ("1".equals(gw.getStatus())) {
                            ETConstant.pitchOnGwId = gw.getGwId();
                        }
                        Gw entity = new Gw();
                        entity.setId(gw.getId());
                        entity.setGwName(gw.getName());
                        entity.setGwPassword(gw.getPassword());
                        entity.setGwId(gw.getGwId());
                        entity.setStatus(gw.getStatus());
                        entity.setGwType(gw.getGwType());
                        gwDaoHelper.addData(entity);
                    }
                    // If the shared id still holds "-1" after the loop, the first returned gateway
                    // is made in use, e.g. for a list [A, B] with no status "1", A is sent to
                    // setGwStart1; an empty list skips this.
                    if ("-1".equals(ETConstant.pitchOnGwId) && contents.size() > 0) {
                        String firstId = contents.get(0).getGwId();
                        setGwStart1(firstId);
                    }
                    // The success event is posted right after starting that request, without
                    // waiting for its reply.
                    EventBus.getDefault().post(new EventBusString(true, null, "bind_gw_getGwList"));
                } else {
                    // Server-side failure is routed through ETHttpUtils, which receives an
                    // EventBusSwitch tagged "getGwList".
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context, new EventBusSwitch(false, etResultMapModel.getErrorMsg(), "getGwList"));
                }
            }

            @Override
            public void sendFail() {
                // Network failure posts the same kind of EventBusSwitch directly, with a fixed
                // message.
                EventBus.getDefault().post(new EventBusSwitch(false, "网络不给力", "getGwList"));
            }
        });
    }

    /**
     * Sends the same set-in-use request as setGwStart but with the progress dialog attached, and
     * its callbacks notify neither a view nor EventBus; getGwList calls it to choose a default
     * gateway.
     */
    public void setGwStart1(String gwId) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwId);
        ((PostRequest) (ETHttpUtils.commonPost(ETConstant.api_url_SmartCenter_setInUse).setParams(map).setProgressDialog(progressDialog))).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel etResultMapModel) {

            }

            @Override
            public void sendFail() {

            }
        });
    }
}
