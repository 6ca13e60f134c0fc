/*
 * Keeps the app's gateway records in step with the server and queries a gateway's network and IP
 * mode. getGwList replaces the local GwDaoHelper table with the server's list and records the
 * in-use gateway in ETConstant.pitchOnGwId, which the web-mode queries later send as gwId. Results
 * reach the screen three ways: through the view interfaces the Context happens to implement,
 * through EventBusSwitch events tagged with the method name, or through toasts. The ETConstant
 * flags isOldGw and currentGw, which checkGwId resets, decide whether mode queries go straight to
 * the gateway or through the server.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.videogo.util.MD5Util;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.domain.GwWebDate;
import com.brivora.ethome.domain.ResultModelByGw;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.BindGwInterface;
import com.brivora.ethome.viewinterface.GetNetModelAndIpModelInterface;
import com.brivora.ethome.viewinterface.MyGwListInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.GwDateCallBack;
import com.brivora.ethome.viewinterface.callback.gwcallback.ResultModelByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelGwWebDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListGwWebDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelResultModelByGwCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyGwPresenter {

    /**
     * One loading dialog built from the Context and handed to every request in this class except
     * getGwList.
     */
    private DialogLoad progressDialog;
    private MyGwListInterface myGwListInterface;
    private BindGwInterface bindGwInterface;
    private Context context;
    private GetNetModelAndIpModelInterface getNetModelAndIpModelInterface;
    private GwDaoHelper gwDaoHelper;

    /**
     * Each view interface is filled only if the Context implements it, so any of the three may
     * stay null. Most callbacks check for null, but the mode and IP queries call
     * getNetModelAndIpModelInterface without a check, so they need a Context that implements it.
     */
    public MyGwPresenter(Context context) {
        this.context = context;
        if (context instanceof MyGwListInterface) {
            myGwListInterface = (MyGwListInterface) context;
        }
        if (context instanceof BindGwInterface) {
            bindGwInterface = (BindGwInterface) context;
        }
        if (context instanceof GetNetModelAndIpModelInterface) {
            getNetModelAndIpModelInterface = (GetNetModelAndIpModelInterface) context;
        }
        gwDaoHelper = GwDaoHelper.getInstance(context);
        progressDialog = new DialogLoad(context);
    }

    /**
     * Fetches the bound gateways and rebuilds the local table from them. deleteAll runs first, so
     * gateways removed on the server also vanish locally. An empty result leaves the table empty
     * and delivers an empty list.
     */
    public void getGwList() {
        ETHttpUtils.commonPost(ETConstant.api_url_queryGw).execute(new ModelListGwWebDateCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<GwWebDate>> data) {
                if (data.isProcessResult()) {
                    gwDaoHelper.deleteAll();
                    List<GwWebDate> _resultDate = data.getResultMap().getContent();
                    for (GwWebDate _gwWebDate : _resultDate) {
                        // Status "1" marks the gateway in use. If several rows carry it the last
                        // one wins, and if none does, pitchOnGwId keeps its earlier value.
                        if ("1".equals(_gwWebDate.getStatus())) {
                            ETConstant.pitchOnGwId = _gwWebDate.getGwId();
                        }
                        // Copies status and type as well. addGw, by contrast, stores only id,
                        // name, password and gwId, so a fresh bind gets its full record on the
                        // next getGwList.
                        Gw _gw = new Gw();
                        _gw.setId(_gwWebDate.getId());
                        _gw.setGwName(_gwWebDate.getName());
                        _gw.setGwPassword(_gwWebDate.getPassword());
                        _gw.setGwId(_gwWebDate.getGwId());
                        _gw.setStatus(_gwWebDate.getStatus());
                        _gw.setGwType(_gwWebDate.getGwType());
                        gwDaoHelper.addData(_gw);
                    }
                    // a single bound gateway that is not active yet gets activated
                    if (!ListUtils.isEmpty(_resultDate) && _resultDate.size() == 1) {
                        GwWebDate gwWebDate = _resultDate.get(0);
                        if (!"1".equals(gwWebDate.getStatus())) {
                            // The quiet setGwStart1: no "setGwStart" event, which the gateway list
                            // screen takes for the user's choice. The list below is delivered
                            // before it completes, so that row still shows its old status.
                            setGwStart1(gwWebDate.getGwId());
                        }
                    }
                    if (myGwListInterface != null) {
                        // Reads the rows back from the table rather than handing over _resultDate,
                        // so the screen receives the stored Gw objects.
                        myGwListInterface.getMyGwListSuccess(gwDaoHelper.getAllData());
                    }
                } else {
                    // A server-side refusal goes out as a failed EventBusSwitch tagged
                    // "getGwList", the same tag sendFail uses with the network message.
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,data.getErrorMsg(),"getGwList"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力","getGwList"));
            }
        });
    }

    /**
     * Deletes on the server first, and removes the local row and the list position only after the
     * server accepts. The id is sent as text, so a null id goes out as "null".
     */
    public void deleteGwById(final Long id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        ETHttpUtils.commonPost(ETConstant.api_url_deleteGw).setParams(map).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel data) {
                if (data.isProcessResult()) {
                    GwDaoHelper.getInstance(context).deleteData(id);
                    if (myGwListInterface != null) {
                        // position is the caller's list index, passed back unchanged so the screen
                        // can drop that row.
                        myGwListInterface.deleteGwSuccess(position);
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });


    }

    /**
     * Binds a new gateway on the server. The plain password is never sent, only its double MD5
     * digest, while name, gwId and gwType go as given.
     */
    public void addGw(String gwName, String gwPassword, final String gwId, String gwType) {
        Map<String, String> map = new HashMap<>();
        // the server expects the password hashed twice with MD5
        String _md5Password = MD5Util.getMD5String(MD5Util.getMD5String(gwPassword));
        map.put("gwId", gwId);
        map.put("name", gwName);
        map.put("password", _md5Password);
        map.put("gwType", gwType);
        ETHttpUtils.commonPost(ETConstant.api_url_addGw).setParams(map).setProgressDialog(progressDialog).execute(new ModelGwWebDateCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<GwWebDate> data) {
                if (data.isProcessResult()) {
                    // The reply is stored locally only when a BindGwInterface is present. From
                    // other screens the gateway is bound on the server but gets no local row until
                    // the next getGwList.
                    if (bindGwInterface != null) {
                        GwWebDate _resultDate = data.getResultMap().getContent();
                        Gw _gw = new Gw();
                        _gw.setId(_resultDate.getId());
                        _gw.setGwName(_resultDate.getName());
                        _gw.setGwPassword(_resultDate.getPassword());
                        _gw.setGwId(_resultDate.getGwId());
                        gwDaoHelper.addData(_gw);
                        bindGwInterface.addGwToWebSuccess();
                    }
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Quiet variant of setGwStart. It records pitchOnGwIdOnWeb only when the server accepts the
     * request and posts no event.
     */
    public void setGwStart1(final String gwid) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwid);
        ETHttpUtils.commonPost(ETConstant.api_url_SmartCenter_setInUse).setParams(map).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel data) {
                if (data.isProcessResult()) {
                    ETConstant.pitchOnGwIdOnWeb = gwid;
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Makes the gateway the one in use on the server. On acceptance it records pitchOnGwIdOnWeb
     * and posts a success event tagged "setGwStart". A refusal or a network failure posts a failed
     * event with the same tag, which lets listeners tell it apart from getGwList's events.
     */
    public void setGwStart(final String gwid) {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", gwid);
        ETHttpUtils.commonPost(ETConstant.api_url_SmartCenter_setInUse).setParams(map).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel data) {
                if (data.isProcessResult()) {
                    ETConstant.pitchOnGwIdOnWeb = gwid;
                    EventBus.getDefault().post(new EventBusSwitch(true,"成功","setGwStart"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByEventBusSwitch(context,new EventBusSwitch(false,data.getErrorMsg(),"setGwStart"));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new EventBusSwitch(false,"网络不给力","setGwStart"));
            }
        });
    }

    /**
     * isOldGw chooses the source: true asks the gateway itself with a GET, false asks the server
     * with pitchOnGwId as gwId. checkGwId sets the flag back to false when the gateway cannot be
     * reached.
     */
    public void getGwModel() {
        if (ETConstant.isOldGw) {
            getGwModelByGw();
        } else {
            getGwModelByWeb();
        }
    }

    /**
     * The gateway's direct reply has no server envelope, so success is data.isResult(), and a
     * failure uses a fixed message instead of server error text.
     */
    private void getGwModelByGw() {
        ETHttpUtils.get(ETConstant.api_url_gw_getNetModelByGw).setProgressDialog(progressDialog).execute(new ResultModelByGwCallBack() {
            @Override
            public void sendSuccess(ResultModelByGw data) {
                if (data.isResult()) {
                    getNetModelAndIpModelInterface.getNetModelSuccess(data.getType());
                } else {
                    getNetModelAndIpModelInterface.getNetModelFail("获取智慧中心模式失败");
                }
            }

            @Override
            public void sendFail() {
                getNetModelAndIpModelInterface.getNetModelFail("网络不给力");
            }
        });
    }

    private void getGwModelByWeb() {
        Map<String, String> map = new HashMap<>();
        // Sends ETConstant.pitchOnGwId, which getGwList fills from the row with status "1".
        map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.commonPost(ETConstant.api_url_gw_getNetModelByWeb).setParams(map).setProgressDialog(progressDialog).execute(new ModelResultModelByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultModelByGw> data) {
                if (data.isProcessResult()) {
                    // The mode value sits inside the server envelope, at
                    // getResultMap().getContent().getType().
                    getNetModelAndIpModelInterface.getNetModelSuccess(data.getResultMap().getContent().getType());
                } else {
                    getNetModelAndIpModelInterface.getNetModelFail(data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                getNetModelAndIpModelInterface.getNetModelFail("网络不给力");
            }
        });
    }

    /**
     * Same routing as getGwModel, but it reports through the IP callbacks.
     */
    public void getIpModel() {
        if (ETConstant.isOldGw) {
            getIpModelByGw();
        } else {
            getIpModelByWeb();
        }
    }

    private void getIpModelByGw() {
        ETHttpUtils.get(ETConstant.api_url_gw_getIPAddressByGw).setProgressDialog(progressDialog).execute(new ResultModelByGwCallBack() {
            @Override
            public void sendSuccess(ResultModelByGw data) {
                if (data.isResult()) {
                    getNetModelAndIpModelInterface.getIpModelSuccess(data.getType());
                } else {
                    getNetModelAndIpModelInterface.getIpModelFail("获取智慧中心上网模式失败");
                }
            }

            @Override
            public void sendFail() {
                getNetModelAndIpModelInterface.getIpModelFail("网络不给力");
            }
        });
    }

    private void getIpModelByWeb() {
        Map<String, String> map = new HashMap<>();
        map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.commonPost(ETConstant.api_url_gw_getIPAddressByWeb).setParams(map).setProgressDialog(progressDialog).execute(new ModelResultModelByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultModelByGw> data) {
                if (data.isProcessResult()) {
                    getNetModelAndIpModelInterface.getIpModelSuccess(data.getResultMap().getContent().getType());
                } else {
                    getNetModelAndIpModelInterface.getIpModelFail(data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                getNetModelAndIpModelInterface.getIpModelFail("网络不给力");
            }
        });
    }

    /**
     * Probes the gateway with a local GET. dimissFailToast is set on this request, and both
     * failure paths show their own Wi-Fi toast.
     */
    public void checkGwId() {
        ETHttpUtils.get(ETConstant.api_url_checkAlive).setProgressDialog(progressDialog).dimissFailToast().execute(new GwDateCallBack() {
            @Override
            public void sendSuccess(GwDate data) {
                if (data.isResult()) {
                    // A live gateway's GwDate is posted as an event for whichever screen listens.
                    // isOldGw and currentGw are left unchanged on this path.
                    EventBus.getDefault().post(data);
                } else {
                    ToastUtils.showShort(context, "请确认wifi连接到智慧中心");
                    // Resetting isOldGw to false sends later getGwModel and getIpModel calls
                    // through the server, and currentGw becomes "-1".
                    ETConstant.isOldGw = false;
                    ETConstant.currentGw = "-1";
                }
            }

            @Override
            public void sendFail() {
                ToastUtils.showShort(context, "请确认wifi连接到智慧中心");
                ETConstant.isOldGw = false;
                ETConstant.currentGw = "-1";
            }
        });
    }

}
