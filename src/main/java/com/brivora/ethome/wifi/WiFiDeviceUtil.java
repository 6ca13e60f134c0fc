/*
 * Runs Wi-Fi provisioning for one device, then waits for the server to see it online.
 * startWiFiConfig checks the phone's Wi-Fi connection, opens a UDP listener on the broadcast
 * address, takes a multicast lock and arms a 60-second timeout. It then starts SmartConfigTool2
 * together with either EasylinkP2P or NewWifiUtils, depending on deviceType. The senders, the UDP
 * listener and the timeout all report through mHandler: 0 stops every sender and starts polling,
 * and -1 stops them and reports failure. Polling runs on a Timer every 2 seconds until the server
 * says online or a second 60-second limit fires.
 */
package com.brivora.ethome.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.wifi_connect.NewWifiUtils;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One eagerly created shared instance; each call to startWiFiConfig overwrites most of the fields
 * below.
 */
public class WiFiDeviceUtil implements KitWiFiApi {
    private static WiFiDeviceUtil instance = new WiFiDeviceUtil();
    public static WiFiDeviceUtil getInstance() {
        return instance;
    }

    private Context mContext;
    private String deviceId;
    private OnWiFiLinkListener onWiFiLinkListener;
    private WifiAdmin mWifiAdmin;
    private String broadcastIp;

    private WifiManager wifiManager;
    private WifiManager.MulticastLock multicastLock;


    private String mSsid;
    /**
     * Stays empty until the first start; it chooses the Easylink or NewWifiUtils branch in
     * configWifi, stopWiFiConfig and the UDP listener.
     */
    private String deviceType = "";
    private Timer mTimer;
    /**
     * Lower-case MAC without colons, set by the Easylink success callback or by the first UDP
     * answer for other types; it is passed to onCompleted and is the lookup key for new device
     * codes.
     */
    private String mac;

    private EasylinkP2P easylinkP2P;

    /**
     * MACs already answered in this run, so a device that repeats its UDP answer is handled once.
     */
    private Set<String> successMacSet = new HashSet<>();

    private NewWifiUtils newWifiUtils;

    /**
     * unkonwKey goes to both senders in the SSID position. onLinked fires as soon as sending
     * starts, before any device answers. If the Wi-Fi check fails, onFail("0001") is the only
     * callback and nothing else starts.
     */
    @Override
    public void startWiFiConfig(Context mContext, String deviceId, String unkonwKey, String wifiPwd, OnWiFiLinkListener onWiFiLinkListener) {
        this.mContext = mContext;
        this.onWiFiLinkListener = onWiFiLinkListener;
        this.deviceId = deviceId;
        newWifiUtils = new NewWifiUtils(mContext);

        // Takes four characters: indexes 7–10 for a new code, 2–5 otherwise; an id shorter than 11
        // or 6 characters makes substring throw.
        if (ETUtils.isNewDeviceCode(deviceId)) {
            deviceType = deviceId.substring(7, 11);
        } else {
            deviceType = deviceId.substring(2, 6);

        }

        // The check runs first, so a failed check returns before the lock and timeout are set; the
        // UDP listener is already receiving before either sender starts.
        if (!initConfig()) return;
        initMulticastLock();

        registerReceiver();

        // Cleared so a device seen in an earlier run is accepted again and no old MAC can be
        // reported.
        successMacSet.clear();
        mac = null;

        // Cancelled by the first new UDP answer or by stopWiFiConfig; otherwise it ends the run as
        // a failure.
        mHandler.postDelayed(timeoutRun, 60 * 1000);
        configWifi(unkonwKey, wifiPwd);
        SmartConfigTool2.send(unkonwKey, wifiPwd, broadcastIp);
        LogUtils.logD("wifi config onlinked");
        onWiFiLinkListener.onLinked();
    }


    private void configWifi(String ssid, String pwd) {

        if (ETUtils.isEasylinkDevice(deviceType)) {
            easylinkP2P = new EasylinkP2P(mContext);
            EasyLinkParams easyLinkParams = new EasyLinkParams();
            easyLinkParams.ssid = ssid;
            easyLinkParams.password = pwd;
            // Given the same 60 * 1000 figure as the start timeout.
            easyLinkParams.runSecond = 60 * 1000;
            easyLinkParams.sleeptime = 200;

            easylinkP2P.startEasyLink(easyLinkParams, new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    LogUtils.logD("EasylinkP2P---onSuccess---" + message);
                    // The answer carries the address under "MAC"; for example "A0:B1:C2:D3:E4:F5"
                    // becomes "a0b1c2d3e4f5". The field is set before the message is sent, so
                    // polling finds it.
                    JSONObject jsonObject = JSON.parseObject(message);
                    mac = jsonObject.getString("MAC");
                    mac = mac.replace(":", "");
                    mac = mac.toLowerCase();
                    mac = mac.toLowerCase();

                    // For Easylink types the UDP listener sends no messages, so this callback is
                    // the only success path.
                    mHandler.sendEmptyMessage(0);

                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtils.logD("EasylinkP2P---onFailure---" + message);
                    mHandler.sendEmptyMessage(-1);
                }
            });


        } else {
            // This path reports success without a MAC; for these types mac comes from the UDP
            // listener.
            newWifiUtils.startConfigWifi(ssid, pwd, new NewWifiUtils.XiaoRuiWifiLinked() {
                @Override
                public void onFail() {
                    LogUtils.logD("newWifiUtils---onFail");
                    mHandler.sendEmptyMessage(-1);

                }

                @Override
                public void onSuccess() {
                    LogUtils.logD("newWifiUtils---onSuccess");
                    mHandler.sendEmptyMessage(0);
                }
            });


        }
    }


    /**
     * mHandler calls this on both outcomes. It expects a start that got past initConfig, because
     * mConfigBroadUdp, and for Easylink types easylinkP2P, are only created there.
     */
    @Override
    public void stopWiFiConfig() {
        SmartConfigTool2.stopSend();
        if (ETUtils.isEasylinkDevice(deviceType)) {
            // The result of stopping is ignored.
            easylinkP2P.stopEasyLink(new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        } else {
            newWifiUtils.stopConfigWifi();
        }


        mConfigBroadUdp.stopReceive();
        mConfigBroadUdp.close();
        releaseMulticastLock();
        mHandler.removeCallbacks(timeoutRun);

    }

    /**
     * Acquired once per start so the UDP listener can receive multicast packets while sending
     * runs.
     */
    private void initMulticastLock() {
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("multicastLock");
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
    }

    /**
     * Nulling the field makes a repeated call do nothing, so the one acquire is matched by one
     * release.
     */
    private void releaseMulticastLock() {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it: here,
     * the thread that first loads the class. Codes are 0 for success, -1 for failure or timeout;
     * any other UDP errcode is only logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The senders stop before polling begins.
                    stopWiFiConfig();

                    LogUtils.logD("wifi config success...start checkOnline...");
                    queryOnlineStatus();

                    break;
                case -1:
                    stopWiFiConfig();

                    LogUtils.logD("wifi config time out");
                    // The same "0001" code is used for a failed Wi-Fi check and for a polling
                    // timeout.
                    onWiFiLinkListener.onFail("0001");
                    break;
                default:
                    LogUtils.logD("wifi config errorCode：" + msg.what);
                    break;
            }


        }
    };

    /**
     * Reuses a ConfigRetObj only to carry errcode -1. The handler then stops the remaining senders
     * and reports failure.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            SmartConfigTool2.stopSend();
            ConfigUdpBroadcast.ConfigRetObj configRetObj = new ConfigUdpBroadcast.ConfigRetObj();
            configRetObj.errcode = -1;
            mHandler.sendEmptyMessage(configRetObj.errcode);
        }
    };

    private void registerReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    private ConfigUdpBroadcast mConfigBroadUdp;

    /**
     * Returns false after init has already reported the failure. Otherwise it opens the listener
     * on broadcastIp and starts receiving.
     */
    private boolean initConfig() {

        if (!init()) return false;

        mConfigBroadUdp = new ConfigUdpBroadcast(broadcastIp, new ConfigUdpBroadcast.DataListener() {

            @Override
            public void onReceive(ConfigUdpBroadcast.ConfigRetObj configRetObj) {
                LogUtils.logD("mConfigBroadUdp obj" + JSON.toJSONString(configRetObj));
                // An errcode of 0 stops SmartConfig broadcasting at once, even when the MAC was
                // already seen.
                if (configRetObj.errcode == 0) {
                    SmartConfigTool2.stopSend();
                }

                // Normalised the same way as the Easylink MAC, so the set and mac compare equal.
                String macTemp = configRetObj.mac.replace(":", "").toLowerCase();
                if (!successMacSet.contains(macTemp)) {

                    // For Easylink types a UDP answer only cancels the timeout; success is left to
                    // the Easylink callback.
                    if (!ETUtils.isEasylinkDevice(deviceType)) {
                        mHandler.sendEmptyMessage(configRetObj.errcode);
                        mac = macTemp;
                    }
                    mHandler.removeCallbacks(timeoutRun);
                    successMacSet.add(macTemp);
                }
            }
        });
        mConfigBroadUdp.open();
        mConfigBroadUdp.receive();

        LogUtils.logD("...initConfig....");
        return true;
    }

    private boolean init() {
        mWifiAdmin = new WifiAdmin(mContext);
        broadcastIp = mWifiAdmin.getBroadcastIp();
        LogUtils.logD("broadcastIp: " + broadcastIp);
        WifiInfo wifiInfo = mWifiAdmin.getWifiInfo();
        mSsid = wifiInfo.getSSID();
        if (!mWifiAdmin.getWifiManager().isWifiEnabled()
                || "0x".equals(mSsid)
                || "<none>".equals(wifiInfo.getBSSID())) {

            LogUtils.logD("wifi config time out,please check network...");
            onWiFiLinkListener.onFail("0001");
            return false;
        }
        return true;
    }


    /**
     * Passing null as the token removes every pending callback and message; a null handler is
     * ignored.
     */
    private void removeHandler(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /*************************************
     * 查询机器是否已经上线
     **************************************/
    private void queryOnlineStatus() {
        // The first poll runs after 2000 ms, then every 2000 ms on the Timer thread. Within the 60
        // 000 ms limit that allows at most 30 requests.
        // Both the UDP answer and NewWifiUtils report success, so a second start replaces the first.
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendIsOnlineRequest();
            }
        }, 2000, 2000);
        // This second 60-second limit starts with polling. Each success path and the empty-MAC
        // path remove it; otherwise it fires.
        mHandler.postDelayed(queryStatusRunnable, 60 * 1000);
    }

    /**
     * Runs on the Timer thread. New device codes query one endpoint by mac and deviceType. Older
     * codes query another by deviceId, where processResult alone means online.
     */
    private void sendIsOnlineRequest() {

        if (ETUtils.isNewDeviceCode(deviceId)) {


            // New device codes are looked up by MAC, so without one there is nothing to poll for:
            // the polling ends and the set-up is reported failed (message -1, on the main thread).
            if (TextUtils.isEmpty(mac)) {
                LogUtils.logD("mac为空");
                mTimer.cancel();
                mHandler.sendEmptyMessage(-1);
                mHandler.removeCallbacks(queryStatusRunnable);
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("deviceId", mac);
            params.put("deviceType", deviceType);

            ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_online).setParams(params)
                    .dimissFailToast().
                    execute(new MyCallBack() {
                        @Override
                        public void sendSuccess(ResponseBean responseBean) {
                            if (responseBean.processResult) {
                                // When processResult is true but "online" is false, polling simply
                                // continues.
                                JSONObject jsonObject = JSON.parseObject(responseBean.resultMap).getJSONObject("content");
                                if (jsonObject.getBoolean("online")) {
                                    LogUtils.logD("在线...");
                                    // Nulling the field tells queryOnlineStatus that no Timer is
                                    // running.
                                    mTimer.cancel();
                                    mTimer = null;
                                    mHandler.removeCallbacks(queryStatusRunnable);
                                    onWiFiLinkListener.onCompleted(mac);
                                }
                            } else {
                                LogUtils.logD("轮询不在线...");

                            }
                        }

                        @Override
                        public void sendFail() {
                            // Failures are only logged; the next tick retries.
                            LogUtils.logD("轮询失败...");
                        }
                    });


        } else {
            // Older codes are looked up by the full deviceId, with no type.
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            ETHttpUtils.commonPost(ETConstant.api_url_wifi_device_isonline).setParams(params)
                    .dimissFailToast().
                    execute(new ModelETDeviceCallBack() {
                        @Override
                        public void sendSuccess(ETResultMapModel<ETDevice> eTDeviceETResultMapModel) {
                            if (eTDeviceETResultMapModel.isProcessResult()) {
                                LogUtils.logD("在线...");
                                mTimer.cancel();
                                mTimer = null;
                                mHandler.removeCallbacks(queryStatusRunnable);
                                // mac is reported even though the lookup used deviceId.
                                onWiFiLinkListener.onCompleted(mac);
                            } else {
                                LogUtils.logD("轮询不在线...");

                            }
                        }

                        @Override
                        public void sendFail() {
                            LogUtils.logD("轮询失败...");
                        }
                    });
        }
    }

    /**
     * Reports "0001" and stops the Timer when the device is still not seen online 60 seconds after
     * polling began.
     */
    private Runnable queryStatusRunnable = new Runnable() {
        @Override
        public void run() {
            onWiFiLinkListener.onFail("0001");
            mTimer.cancel();
            mTimer = null;
        }
    };

}
