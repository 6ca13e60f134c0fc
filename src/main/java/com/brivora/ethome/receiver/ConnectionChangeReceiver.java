/*
 * Keeps the shared gateway fields in ETConstant (wifiMac, isOldGw, currentGw) in step with the
 * device's Wi-Fi connection. When Wi-Fi is switched off those fields are reset to their "-1"/false
 * values. When a network broadcast reports a real access point whose BSSID differs from the stored
 * one, it posts an EventBusWiFi(true) event. On the next CONNECTED state it schedules gateway
 * discovery after one second and a TCP long-socket restart. Discovery checks the gateway list,
 * then calls the checkAlive endpoint and matches the reported gateway id against locally stored
 * gateways, and each outcome ends by posting EventBusWiFi(false, "changeWifi").
 */
package com.brivora.ethome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusWiFi;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.GetGateWayIdUtil;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.ConnectGwInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.GwDateCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver implements ConnectGwInterface {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing state extra defaults to DISABLED, so such a broadcast also resets the
            // gateway fields below; "-1" is the value used throughout for no access point or no
            // gateway.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                ETConstant.wifiMac = "-1";
                ETConstant.isOldGw = false;
                ETConstant.currentGw = "-1";

            }
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LogUtils.logD("网络state:"+netInfo.getState());
            WifiManager mWifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifi.getConnectionInfo();
            // Only states other than DISCONNECTED and DISCONNECTING count, and the BSSID must be
            // present and not all zeros, since an all-zero BSSID means the device has no
            // associated access point.
            if (!netInfo.getState().equals(NetworkInfo.State.DISCONNECTED) &&
                    !netInfo.getState().equals(NetworkInfo.State.DISCONNECTING) && info.getBSSID() != null && !"00:00:00:00:00:00".equals(info.getBSSID())){
                // isWifiFirst is raised only when the BSSID changes, and is consumed once at the
                // first CONNECTED state. Example: stored "-1", a CONNECTING broadcast for a new
                // access point sets the flag and posts the event; the following CONNECTED
                // broadcast runs discovery and clears it, so later CONNECTED broadcasts for the
                // same access point do nothing.
                if  (!ETConstant.wifiMac.equals(info.getBSSID())) {
                    ETConstant.isWifiFirst = true;
                    ETConstant.wifiMac = info.getBSSID();
                    LogUtils.logD("getBSSID:"+info.getBSSID());
                    EventBus.getDefault().post(new EventBusWiFi(true, "changeWifi"));
                }

                if (netInfo.getState().equals(NetworkInfo.State.CONNECTED) && ETConstant.isWifiFirst) {
                    ETConstant.isWifiFirst = false;
                    getGateWayId(context);
                    // The socket is stopped 10 s and restarted 15 s after this broadcast, leaving
                    // a 5 s gap between the stop and the start.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.logD("---------断开网络");
                            ETApplication.getInstance().stopTCPLongSocket();
                        }
                    },10000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ETApplication.getInstance().startTCPLongSocket();
                        }
                    },15000);
                }
            }
        }
    }
    /**
     * Waits one second before discovery. GetGateWayIdUtil.getGateWayId is called before
     * isGwInList, and only a positive list check goes on to the network call in checkGwId.
     */
    private void getGateWayId(final Context context) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetGateWayIdUtil.getGateWayId(context);
                if (GwUtils.isGwInList(context)) {
                    checkGwId(context);
                } else {
                    ETConstant.isOldGw = false;
                    ETConstant.currentGw = "-1";
                    EventBus.getDefault().post(new EventBusWiFi(false, "changeWifi"));
                }
            }
        },1000);
    }
    /**
     * A successful response with result true sets currentGw to the reported id either way. isOldGw
     * becomes true only if some stored Gw has that same gwId and status "1". A false result or a
     * failed request resets both fields to "-1"/false.
     */
    public void checkGwId(final Context context) {
        ETHttpUtils.get(ETConstant.api_url_checkAlive)
                .execute(new GwDateCallBack() {
                    @Override
                    public void sendSuccess(GwDate model) {
                        if (model.isResult()) {
                            boolean isOldGw = false;
                            List<Gw> gws = GwDaoHelper.getInstance(context).getAllData();
                            for (Gw gw : gws) {
                                if (model.getGwId().equals(gw.getGwId()) && "1".equals(gw.getStatus())) {
                                    isOldGw = true;
                                }
                            }
                            if (isOldGw) {
                                ETConstant.isOldGw = true;
                                // Both branches leave currentGw equal to the reported id; the
                                // comparison only skips assigning an identical value.
                                if (!ETConstant.currentGw.equals(model.getGwId())) {
                                    ETConstant.currentGw = model.getGwId();
                                }
                            } else {
                                ETConstant.isOldGw = false;
                                ETConstant.currentGw = model.getGwId();
                            }
                        } else {
                            ETConstant.isOldGw = false;
                            ETConstant.currentGw = "-1";
                        }
                        EventBus.getDefault().post(new EventBusWiFi(false, "changeWifi"));

                    }

                    @Override
                    public void sendFail() {
                        ETConstant.isOldGw = false;
                        ETConstant.currentGw = "-1";
                        EventBus.getDefault().post(new EventBusWiFi(false, "changeWifi"));

                    }
                });
    }

    public void setGwStart(Context context, String gwId) {
        HashMap<String, String> params = new HashMap<>();

        // gwId is the only parameter sent to the setInUse endpoint.
        params.put("gwId", gwId);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_SmartCenter_setInUse).setParams(params))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }


    @Override
    public void ConnectFail(GwDate model) {

    }

    @Override
    public void ConnectSuccessByNet(GwDate model, String gwId) {

    }

    @Override
    public void ConnectSuccessByGw(GwDate model) {

    }
}
