/*
 * Changes how the selected gateway connects to the internet: DHCP, Wi-Fi client, static IP or
 * PPPoE. Each public method POSTs a parameter map to the server with gwId taken from
 * ETConstant.pitchOnGwId, and every outcome ends in setNetModelSuccess or setNetModelFail. Those
 * two forward to the screen when the Context implements NetModelInterface. The private ByGw
 * methods build the same requests as GET query strings sent to the gateway itself, and setDHCP
 * routes to the web variant. Toasts report most outcomes, with the server's error text where it
 * returns one.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.net.Uri;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.NetModelInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.ResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelResultByGwCallBack;

import java.util.HashMap;
import java.util.Map;

public class NetModelPresenter {

    private Context context;
    /**
     * A shared loading dialog, passed to every request here.
     */
    private DialogLoad progressDialog;
    private NetModelInterface netModelInterface;

    /**
     * netModelInterface stays null when the Context does not implement it, and the two forwarding
     * helpers check for that.
     */
    public NetModelPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        if (context instanceof NetModelInterface) {
            netModelInterface = (NetModelInterface) context;
        }

    }

    // always set through the web server
    public void setDHCP() {
        setDHCPByWeb();
    }

    private void setDHCPByGw() {
        // The mode is chosen by the type query value. dhcp needs no further parameters, unlike
        // static and pppoe.
        String _url = ETConstant.api_url_gw_setIPAddresstorBygw + "?type=dhcp";
        ETHttpUtils.get(_url).setProgressDialog(progressDialog).execute(new ResultByGwCallBack() {
            @Override
            public void sendSuccess(ResultByGw data) {
                if (data.isResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ToastUtils.showShort(context, "上网模式设置失败");
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    private void setDHCPByWeb() {
        Map<String, String> _map = new HashMap<>();
        // type selects the mode at the endpoint that static and pppoe also use, and gwId names the
        // gateway the server should change.
        _map.put("type", "dhcp");
        _map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.basePost(ETConstant.api_url_gw_setIPAddresstorByWeb).setProgressDialog(progressDialog).setParams(_map).execute(new ModelResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultByGw> data) {
                if (data.isProcessResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    // A refusal shows the server's own error text. A transport failure in sendFail
                    // only notifies the screen, with no toast.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });
    }

    private void setWifiByGw(String wifiName, String wifiPassword) {
        // Uri.encode escapes the name and password so that spaces or & cannot split the query. For
        // example, "My Net&1" becomes "My%20Net%261".
        String _url = ETConstant.api_url_gw_setWifiByGw + "?name=" + Uri.encode(wifiName) + "&password=" + Uri.encode(wifiPassword);
        ETHttpUtils.get(_url).setProgressDialog(progressDialog).execute(new ResultByGwCallBack() {
            @Override
            public void sendSuccess(ResultByGw data) {
                if (data.isResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ToastUtils.showShort(context, "智慧中心不在线");
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * The Wi-Fi password is sent as entered, not hashed like the gateway password in addGw. Any
     * refusal shows the fixed offline toast rather than the server's message.
     */
    public void setWifiByWeb(String wifiName, String wifiPassword) {
        Map<String, String> _map = new HashMap<>();
        _map.put("name", wifiName);
        _map.put("password", wifiPassword);
        _map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.basePost(ETConstant.api_url_gw_setWifiByWeb).setProgressDialog(progressDialog).setParams(_map).execute(new ModelResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultByGw> data) {
                if (data.isProcessResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ToastUtils.showShort(context, "智慧中心不在线");
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });
    }

    private void setIpAddressByGw(String ipAddress, String subnetMask, String gateWay) {
        String _url = ETConstant.api_url_gw_setIPAddresstorBygw + "?type=static" + "&IPAddress=" + ipAddress + "&subnetMask=" + subnetMask + "&gateWay=" + gateWay;
        ETHttpUtils.get(_url).setProgressDialog(progressDialog).execute(new ResultByGwCallBack() {
            @Override
            public void sendSuccess(ResultByGw data) {
                if (data.isResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ToastUtils.showShort(context, "上网模式设置失败");
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });

    }

    /**
     * Sends all three address values, with type static, to the same endpoint as DHCP and PPPoE.
     * They are passed through unchanged.
     */
    public void setIpAddressByWeb(String ipAddress, String subnetMask, String gateWay) {
        Map<String, String> _map = new HashMap<>();
        _map.put("type", "static");
        _map.put("IPAddress", ipAddress);
        _map.put("subnetMask", subnetMask);
        _map.put("gateWay", gateWay);
        _map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.basePost(ETConstant.api_url_gw_setIPAddresstorByWeb).setProgressDialog(progressDialog).setParams(_map).execute(new ModelResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultByGw> data) {
                if (data.isProcessResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });
    }

    private void setPPPOEByGw(String pppoeUserName, String pppoePassword) {
        // The PPPoE account name and password are escaped with Uri.encode, like the Wi-Fi fields.
        String _url = ETConstant.api_url_gw_setIPAddresstorBygw + "?type=pppoe" + "&userName=" + Uri.encode(pppoeUserName) + "&password=" + Uri.encode(pppoePassword);
        ETHttpUtils.get(_url).setProgressDialog(progressDialog).execute(new ResultByGwCallBack() {
            @Override
            public void sendSuccess(ResultByGw data) {
                if (data.isResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ToastUtils.showShort(context, "上网模式设置失败");
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });
    }

    /**
     * PPPoE shares the setIPAddresstor endpoint with DHCP and static IP, told apart only by type.
     * A refusal shows the server's error text.
     */
    public void setPPPOEByWeb(String pppoeUserName, String pppoePassword) {
        Map<String, String> _map = new HashMap<>();
        _map.put("type", "pppoe");
        _map.put("userName", pppoeUserName);
        _map.put("password", pppoePassword);
        _map.put("gwId", ETConstant.pitchOnGwId);
        ETHttpUtils.basePost(ETConstant.api_url_gw_setIPAddresstorByWeb).setProgressDialog(progressDialog).setParams(_map).execute(new ModelResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ResultByGw> data) {
                if (data.isProcessResult()) {
                    ToastUtils.showShort(context, "上网模式设置成功");
                    setNetModelSuccess();
                } else {
                    setNetModelFail();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context,data.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                setNetModelFail();
            }
        });
    }

    /**
     * These two helpers are the only route to the screen. A Context without NetModelInterface
     * still gets toasts but no callbacks.
     */
    private void setNetModelSuccess() {
        if (netModelInterface != null) {
            netModelInterface.setNetModelSuccess();
        }
    }

    private void setNetModelFail() {
        if (netModelInterface != null) {
            netModelInterface.setNetModelFail();
        }
    }
}
