package com.brivora.ethome.wifi_connect;

import android.content.Context;

import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.wifi.CRC8;
import com.brivora.ethome.wifi.WifiAdmin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Hands the network name and password to a Wi-Fi device in its set-up mode, for the device types
 * that do not use EasyLink. The credentials go out as one UDP packet, broadcast on the phone's
 * Wi-Fi subnet to the device's set-up port every half second: [ssid length][ssid][password
 * length][password][CRC8 of what precedes], names and password in UTF-8. The device answers the
 * sender with a packet starting 0xa0 0xb0 (the answer ConfigUdpBroadcast reads); that answer
 * reports onSuccess, and no answer within the time limit reports onFail. Both are called on the
 * sending thread, at most once per start, and not at all after stopConfigWifi.
 */
public class NewWifiUtils {
    // the device's set-up port, the one ConfigUdpBroadcast sends to; same setting
    private static final int DEVICE_PORT = Integer.getInteger("ethome.udp.config.port", 8800);
    private static final int SEND_INTERVAL = 500;
    private static final int TIME_LIMIT = 60 * 1000;

    private final Context mContext;
    private volatile boolean running;
    private DatagramSocket socket;

    public NewWifiUtils(Context context) {
        mContext = context;
    }

    public interface XiaoRuiWifiLinked {
        void onFail();

        void onSuccess();
    }

    /**
     * Stops a set-up still running, then starts sending ssid and pwd on a new thread.
     */
    public synchronized void startConfigWifi(String ssid, String pwd, final XiaoRuiWifiLinked linked) {
        stopConfigWifi();
        final byte[] payload = buildPayload(ssid, pwd);
        // ethome.udp.host points the set-up traffic elsewhere, as in SmartConfigTool2 and ConfigUdpBroadcast
        final String broadcastIp = System.getProperty("ethome.udp.host", new WifiAdmin(mContext).getBroadcastIp());
        final DatagramSocket s;
        try {
            s = new DatagramSocket();
            s.setBroadcast(true);
            s.setSoTimeout(SEND_INTERVAL);
        } catch (IOException e) {
            LogUtils.logE(e, "NewWifiUtils: no socket");
            linked.onFail();
            return;
        }
        socket = s;
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean answered = sendUntilAnswered(s, payload, broadcastIp);
                s.close();
                synchronized (NewWifiUtils.this) {
                    if (socket != s || !running) {
                        return;
                    }
                    running = false;
                    socket = null;
                }
                if (answered) {
                    linked.onSuccess();
                } else {
                    linked.onFail();
                }
            }
        }, "NewWifiUtils").start();
    }

    /**
     * Ends the sending; the callback of the stopped run is not called.
     */
    public synchronized void stopConfigWifi() {
        running = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private boolean sendUntilAnswered(DatagramSocket s, byte[] payload, String broadcastIp) {
        long end = System.currentTimeMillis() + TIME_LIMIT;
        byte[] answer = new byte[64];
        try {
            DatagramPacket packet = new DatagramPacket(payload, payload.length,
                    InetAddress.getByName(broadcastIp), DEVICE_PORT);
            while (running && System.currentTimeMillis() < end) {
                s.send(packet);
                try {
                    DatagramPacket in = new DatagramPacket(answer, answer.length);
                    s.receive(in);
                    if (in.getLength() >= 2 && answer[0] == (byte) 0xa0 && answer[1] == (byte) 0xb0) {
                        return true;
                    }
                } catch (SocketTimeoutException e) {
                    // no answer in this interval: send again
                }
            }
        } catch (IOException e) {
            // also how a socket closed by stopConfigWifi ends the loop
            LogUtils.logD("NewWifiUtils: " + e);
        }
        return false;
    }

    private static byte[] buildPayload(String ssid, String pwd) {
        byte[] name = (ssid == null ? "" : ssid).getBytes(StandardCharsets.UTF_8);
        byte[] key = (pwd == null ? "" : pwd).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length);
        out.write(name, 0, name.length);
        out.write(key.length);
        out.write(key, 0, key.length);
        out.write(CRC8.calcCrc8(out.toByteArray()));
        return out.toByteArray();
    }
}
