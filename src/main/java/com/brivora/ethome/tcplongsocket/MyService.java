/*
 * Keeps one TCP long connection to the server at IP and PORT alive as an Android service: it logs
 * in over the connection, sends heartbeats and reconnects after drops. startLongConnect builds a
 * TcpLongSocket whose callback drives everything else. connected() sends the login JSON and arms
 * reconnectionRunnable. receive() sets isLogin on a login reply and swaps the reconnect timer for
 * heartBeatRunnable. disconnect() clears isLogin and re-arms the reconnect timer. Both runnables
 * reschedule themselves on the application-wide Handler, isLive stops reconnects after onDestroy,
 * and incoming device messages reach other components through EventBus.
 */
package com.brivora.ethome.tcplongsocket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.videogo.util.MD5Util;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.LoginAck;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.PushDeviceMessage;
import com.brivora.ethome.domain.ResultMessage;
import com.brivora.ethome.domain.TcpLoginInfo;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.StringUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.user.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class MyService extends Service {
    /**
     * 心跳时间间隔
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * 重新连接服务端时间间隔
     */
    private static final long RECONNECTION_TIME = 30 * 1000;//30秒重连一次
    /**
     * Tcp服务器IP
     */
    public static final String IP = ETConstant.getIP();
    /**
     * Tcp服务器端口
     */
    public static final int PORT = ETConstant.getPORT();
    /**
     * 最后发送数据的时间
     */
    private long sendTime = 0L;
    /**
     * 最后重新连接的时间
     */
    private long reconnectionTime = 0L;
    /**
     * Shared handler from ETApplication; only this service's two runnables are ever removed from
     * it, so other work posted there is left alone.
     */
    private Handler mHandler;
    /**
     * Tcp长连接
     */
    private TcpLongSocket tcpSocket;
    /**
     * True from onCreate until onDestroy; startLongConnect and reconnectionRunnable check it so
     * that a destroyed service does not open a new socket.
     */
    private boolean isLive = false;
    /**
     * Refreshed on every connected(); disconnect() schedules automatic reconnection only while it
     * is non-null, so a device without stored credentials stays offline.
     */
    private String loginInfo = null;//登录信息
    /**
     * Set true on a type 4 or 2 reply and false on disconnect; reconnectionRunnable keeps
     * rescheduling itself only while it is false.
     */
    private boolean isLogin = false;//是否登录成功

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d("Service", "onBind");
        // Returning null means clients cannot bind; the service is driven only through onCreate
        // and onStartCommand.
        return null;
    }

    /**
     * Writes the bytes and stamps sendTime, which heartBeatRunnable uses to skip a heartbeat when
     * other traffic went out recently. Returns true whenever a socket object exists, so it does
     * not report whether the write reached the server.
     */
    public boolean sendMsg(String msg) {
        boolean isSend = false;
        if (tcpSocket != null) {
            tcpSocket.writeDate(msg.getBytes());
            sendTime = System.currentTimeMillis();
            LogUtils.logD("----------------发送成功的时间:" + sendTime);
            isSend = true;
        }
        return isSend;
    }

    @Override
    public void onCreate() {
        LogUtils.logD("----------------onCreate");
        // Must be set before startLongConnect, which returns at once while isLive is false.
        isLive = true;
        mHandler = ETApplication.getInstance().getHandler();
        super.onCreate();
        startLongConnect();
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a reconnect already queued on the handler cannot reopen a socket
        // during teardown.
        isLive = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.removeCallbacks(reconnectionRunnable);
        }
        if (tcpSocket != null) {
            LogUtils.logD("----------------onDestroy---服务销毁");
            tcpSocket.close();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Service", "onStartCommand");
        // With a connected and logged-in socket only the heartbeat is posted again; a socket that
        // is connected but not logged in is rebuilt so that login is retried.
        if (tcpSocket != null && tcpSocket.getConnectStatus()) {
            if (isLogin) {//如果已经登录成功
                if (mHandler != null) {
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
            } else {
                startLongConnect();//如果没有登录，则进行连接
            }
        } else {
            startLongConnect();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启Tcp长连接
     */
    public void startLongConnect() {
        if (!isLive) return;
        // Closes the previous socket before replacing it, so repeated calls from onStartCommand or
        // the reconnect timer do not keep the old connection open here.
        if (tcpSocket != null) {
            tcpSocket.close();
        }
        tcpSocket = null;
        if (tcpSocket == null) {
            LogUtils.logD("--------------创建Socket:");
            tcpSocket = new TcpLongSocket(new TCPLongSocketCallback() {
                @Override
                public void receive(byte[] bytes) {//接收消息
                    // One read can carry several messages, each ending with \r\n, the same
                    // delimiter this service appends to everything it sends.
                    String data = new String(bytes);
                    Gson gson = new Gson();
                    String[] dataList = StringUtils.stringToArray(data, "\r\n");//用\r\n隔断数据
                    for (int i = 0; i < dataList.length; i++) {
                        String dataStr = dataList[i];//获得数据
                        ResultMessage receiveData = null;
                        try {
                            receiveData = gson.fromJson(dataStr, ResultMessage.class);
                        } catch (Exception e) {

                        }
                        // Pieces that fail to parse or parse to null, such as an empty piece after
                        // the last \r\n, are skipped without affecting the others.
                        if (receiveData == null) continue;
                        // Types 4 and 2 are treated as a login reply: heartbeats start and the
                        // pending login-timeout reconnect is cancelled.
                        if (receiveData.getType() == 4 || receiveData.getType() == 2) {//如果是登录信息，则启动心跳包
                            isLogin = true;//登录成功
                            if (mHandler != null) {
                                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                                mHandler.removeCallbacks(reconnectionRunnable);
                            }
                        } else {
                            // Type 5 lines are parsed a second time as PushDeviceMessage, and only
                            // the contained device object is posted to subscribers.
                            if (receiveData.getType() == 5) {//如果是操作数据，则通过EventBus发送
                                PushDeviceMessage pushDevice = null;
                                try {
                                    pushDevice = gson.fromJson(dataStr, PushDeviceMessage.class);//获得操作信息
                                } catch (Exception e) {

                                }
                                if (pushDevice != null) {
                                    PushDevice p = pushDevice.getdevice();
                                    LogUtils.logD("--------------服务端返回数据。。。。pushDevice:"+gson.toJson(pushDevice));
                                    EventBus.getDefault().post(p);
                                }
                            }
                        }
                    }
                }

                @Override
                public void disconnect(String error) {
                    isLogin = false;//登录状态改变成未登录
                    if (mHandler != null) {
                        mHandler.removeCallbacks(heartBeatRunnable);//断开后停止心跳
                        mHandler.removeCallbacks(reconnectionRunnable);
                    }
                    LogUtils.logD("--------------连接销毁。。。。");
                    // Reconnection is armed only when an earlier connected() produced login info;
                    // it fires after RECONNECTION_TIME, 30 seconds.
                    if(loginInfo != null && mHandler != null) {//自动恢复连接,如果没有清除用户数据，则服务会自动重连
                        mHandler.postDelayed(reconnectionRunnable, RECONNECTION_TIME);
                    }

                }

                @Override
                public void connected() {
                    // Clearing both timers first keeps a heartbeat from the previous socket from
                    // running on this one and avoids two reconnect timers after repeated connects.
                    if (mHandler != null) {//连接建立后先移除心跳和重连任务
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.removeCallbacks(reconnectionRunnable);
                    }

                    LogUtils.logD("--------------connected：连接建立");
                    loginInfo = getLoginInfo();//获得登录信息
                    if (loginInfo != null) {
                        LogUtils.logD("--------------连接成功。。。去登录。。。");
                        tcpSocket.writeDate((loginInfo + "\r\n").getBytes());
                        if (mHandler != null) {
                            // Acts as a login timeout: if no type 4 or 2 reply cancels it within
                            // 30 seconds, reconnectionRunnable rebuilds the connection.
                            mHandler.postDelayed(reconnectionRunnable, RECONNECTION_TIME);//重连
                        }
                    }
                }
            });
            tcpSocket.startConnect(IP, PORT);//连接
        } else {
            LogUtils.logD("--------------连接状态？？：" + tcpSocket.getConnectStatus());
            if (tcpSocket != null && !tcpSocket.getConnectStatus()) {
                tcpSocket.close();
                tcpSocket = null;
            }
        }
    }

    /**
     * 心跳任务
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: a message sent through sendMsg at 5 s sets sendTime, so the run at 10 s
            // sees only 5 s elapsed and skips, and the next heartbeat goes out at 20 s.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                sendTime = System.currentTimeMillis();
                sendMsg("{\"type\":1}" + "\r\n");//发送心跳包
            }
            if (mHandler != null) {
                // Reposts unconditionally, so the heartbeat continues until removeCallbacks in
                // disconnect, connected or onDestroy stops it.
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };
    /**
     * 断线重连
     */
    private Runnable reconnectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Throttles rebuilds to at most one per RECONNECTION_TIME; the first run always passes
            // because reconnectionTime starts at 0.
            if (System.currentTimeMillis() - reconnectionTime >= RECONNECTION_TIME) {
                reconnectionTime = System.currentTimeMillis();
                startLongConnect();
            }
            // Stops rescheduling once logged in or after onDestroy; otherwise it retries every 30
            // seconds.
            if (!isLogin && isLive) {//如果登录失败，则需要重连
                if (mHandler != null) {
                    mHandler.postDelayed(this, RECONNECTION_TIME);
                }
            }

        }
    };


    /**
     * 获得登录信息
     *
     * @return
     */
    private String getLoginInfo() {
        String packages = getApplicationContext().getPackageName();//得到包名
        // The value from getDeviceId is sent as the device field of the login info.
        String mac = getIMEI();//得到设备码
        String pas = PreferencesUtils.getString(getApplicationContext(), "password");//获得密码
        String userID = PreferencesUtils.getString(getApplicationContext(), "userID");
        // A stored password without a userID opens the login screen instead of logging in;
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        if (pas != null && userID == null) {//如果密码还有值，但是userID没有值
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        } else {
            if (pas != null && userID != null) {
                // The server receives the stored password MD5-hashed twice, not the stored value
                // itself.
                String password = MD5Util.getMD5String(MD5Util.getMD5String(pas));
                TcpLoginInfo tcpLoginInfo = new TcpLoginInfo(packages, mac, userID, password);
                LoginAck loginAck = new LoginAck(tcpLoginInfo, 3);
                Gson gson = new Gson();
                String loginInfo = gson.toJson(loginAck);
                return loginInfo;
            }
            // Without a stored password no login is sent, and disconnect() then schedules no
            // reconnection.
            return null;
        }
    }

    public String getMacAddress() {
        String cmd = "busybox ifconfig";
        String regex = "HWaddr";
        String macAddress = callCmd(cmd, regex);
        // Null means no output line contained HWaddr; that error text is returned without the
        // formatting below.
        if (macAddress == null) {
            macAddress = "网络出错，请检查网络";
            return macAddress;
        }
        if (macAddress.length() > 0 && macAddress.contains(regex)) {
            // Takes everything after HWaddr and drops the last character. Example: "eth0 Link
            // encap:Ethernet HWaddr AA:BB:CC:DD:EE:FF " gives " AA:BB:CC:DD:EE:FF", which is
            // lowercased, gets dashes for colons and is trimmed to "aa-bb-cc-dd-ee-ff".
            String mac = macAddress.substring(macAddress.indexOf(regex) + regex.length(), macAddress.length() - 1);
            if (mac.length() > 1) {
                macAddress = mac.toLowerCase();
            }
        }
        StringBuffer sb = new StringBuffer();
        if (!macAddress.equals("")) {
            for (int i = 0; i < macAddress.length(); i++) {
                String st = macAddress.substring(i, i + 1);
                if (st.equals(":")) {
                    sb.append("-");
                } else {
                    sb.append(st);
                }
            }
            macAddress = sb.toString();
        }
        macAddress = macAddress.trim();
        return macAddress;
    }

    /**
     * Reads the command output up to the first line containing filter and returns that line. It
     * returns null if the output ends without a match and an empty string if running the command
     * throws.
     */
    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);
            try {
                while ((line = br.readLine()) != null
                        && line.contains(filter) == false) {
                    Log.i("test", "line: " + line);
                }
                result = line;
                Log.i("test", "result: " + result);
            } finally {
                // The reader is closed and the process destroyed even when reading throws.
                br.close();
                proc.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getIMEI() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }

    public static String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        String mac = wifiInfo.getMacAddress();
        return mac;
    }

}
