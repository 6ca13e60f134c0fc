/*
 * Pushes a Wi-Fi password, and optionally an SSID, to listening devices by encoding bytes in the
 * shape of UDP traffic rather than in payload content. send() lazily opens one multicast socket
 * and one broadcast socket held in static fields. It then starts a thread that alternates
 * multicast passes (sendContent, where each byte rides in a 228.x.x.x destination address) with
 * broadcast passes (sendBroadContent, where each value is a datagram length). All state is static
 * and shared: the volatile sendFlag gates every loop and every packet send. stopSend() clears that
 * flag and closes both sockets, which send() recreates on its next call.
 */
package com.brivora.ethome.wifi;

import com.brivora.ethome.utils.logger.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

public class SmartConfigTool2 {
    private static String TAG = "SmartConfigTool2";
    private static volatile boolean sendFlag = true;
    /**
     * Pause in milliseconds before each multicast or broadcast pass and after each full round.
     * Each round runs CODE_INTERVAL_TIMES_MULTI multicast passes and CODE_INTERVAL_TIMES_BROAD
     * broadcast passes.
     */
    public static int CODE_INTERVAL_TIME = 500;
    // 一遍数据包中的隔时间发送的次数
    public static int CODE_INTERVAL_TIMES = 5;
    public static int CODE_INTERVAL_TIMES_MULTI = 3;
    public static int CODE_INTERVAL_TIMES_BROAD = 3;
    /**
     * CODE_TIMES is how often each multicast packet is repeated. CODE_TIME is the sleep in
     * milliseconds after each encoded byte or broadcast packet.
     */
    public static int CODE_TIMES = 5;
    public static int CODE_TIME = 20;
    private static volatile MulticastSocket multicastSocket;

    private static volatile DatagramSocket braodSocket;

    private static String broadcastIp = "255.255.255.255";

    /**
     * Rows of four XOR masks. sendContent picks one row at random for each byte and applies it to
     * length, index, value and checksum.
     */
    private static int[][] desTables = {{0x0F, 0x0C, 0x08, 0x02}, // {15, 12, 8, 2},
            {0x0D, 0x08, 0x0A, 0x01}, // {13, 8, 10, 1},
            {0x01, 0x0A, 0x0D, 0x00}, // {1, 10, 13, 0},
            {0x03, 0x0F, 0x00, 0x06}, // {3, 15, 0, 6},
            {0x0B, 0x08, 0x0C, 0x07}, // {11, 8, 12, 7},
            {0x04, 0x03, 0x02, 0x0C}, // {4, 3, 2, 12},
            {0x06, 0x0B, 0x0D, 0x08}, // {6, 11, 13, 8},
            {0x02, 0x01, 0x0E, 0x07}, // {2, 1, 14, 7}
    };

    /**
     * 如果只是连接路由器，则只填写密码
     *
     * @param password
     * @param ip       广播地址
     */
    public static void send(String password, String ip) {
        send(null, password, ip);
    }

    public static void send(final String ssid, final String password, final String ip) {
        // The ethome.udp.host property overrides the ip argument for the broadcast target. Sockets
        // are created only when stopSend() or an earlier failure left them null. If creation
        // fails, the error is printed and that socket's packets are then skipped.
        broadcastIp = System.getProperty("ethome.udp.host", ip);
        if (multicastSocket == null) {
            try {
                multicastSocket = new MulticastSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (braodSocket == null) {
            try {
                braodSocket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        // Reset before the thread starts, so a stopSend() from an earlier run does not end this
        // one.
        sendFlag = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 一次数据包的多次发送
                int j = 0;
                // With the defaults, a full run is 5 rounds of 3 multicast passes and 3 broadcast
                // passes, each pass preceded by a 500 ms pause. Rounds end early only when
                // sendFlag is cleared, which the k and m checks detect.
                while (sendFlag && j < CODE_INTERVAL_TIMES) {
                    while (j < CODE_INTERVAL_TIMES && sendFlag) {
                        int k;
                        for(k=0;k<CODE_INTERVAL_TIMES_MULTI && sendFlag;k++){
                            LogUtils.logD("组播###");
                            sleep(CODE_INTERVAL_TIME);
                            sendContent(password,CONTENT_TYPE_PWD);
                            // The SSID is sent only when non-empty, while the password is always
                            // multicast, even when empty.
                            if(ssid!=null && ssid.length()>0){
                                sendContent(ssid,CONTENT_TYPE_SSID);
                            }
                        }
                        if (!sendFlag) {
                            break;
                        }
                        int m;
                        for (m = 0; m < CODE_INTERVAL_TIMES_BROAD && sendFlag; m++) {
                            LogUtils.logD("广播###");
                            sleep(CODE_INTERVAL_TIME);
                            sendBroadContent(password);
                        }
                        if (k != CODE_INTERVAL_TIMES_MULTI || m != CODE_INTERVAL_TIMES_BROAD || !sendFlag) {
                            break;
                        }
                        j++;
                        sleep(CODE_INTERVAL_TIME);
                    }
                }
                // Closes both sockets when the run finishes, so the next send() opens fresh ones.
                stopSend();
            }
        }).start();
    }

    /**
     * An interrupt is printed and swallowed, so it does not end the sending thread; only
     * stopSend() does.
     */
    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadContent(String pwd) {
        // Uses the platform default charset. An empty password is replaced by eight bytes of value
        // 1, so the length and checksum stay non-zero.
        byte[] bytes = pwd.getBytes();
        int pass_length = bytes.length;
        if (pass_length == 0) {
            bytes = new byte[8];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = 1;
            }
        }
        pass_length = bytes.length;
        byte[] send_bytes = null;
        //设备开始sniffer的标志
        for (int i = 0; i < 20 && sendFlag; i++) {
            send_bytes = new byte[1];
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        for (int i = 0; i < 5 && sendFlag; i++) {
            send_bytes = new byte[7];
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        send_bytes = new byte[pass_length];
        for (int i = 0; i < 10 && sendFlag; i++) {
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        send_bytes = new byte[14]; //分隔符1
        for (int i = 0; i < 10 && sendFlag; i++) {
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        //发送密码的每个字符
        for (int i = 0; i < pass_length - 1 && sendFlag; i++) {
            for (int j = 0; j < 5; j++) {
                // Length is the byte value plus 256 times the position modulo 4, so 'a' (97) at
                // position 5 gives 97 + 1 * 256 = 353 bytes. Each character is sent 5 times, and
                // sendBraodPacket drops these packets once sendFlag is cleared.
                send_bytes = new byte[(bytes[i] & 0xFF) + (i % 4) * 256];
                sendBraodPacket(send_bytes);
                sleep(CODE_TIME);
            }
            send_bytes = new byte[14]; //分隔符2
            for (int j = 0; j < 10 && sendFlag; j++) {
                sendBraodPacket(send_bytes);
                sleep(CODE_TIME);
            }
        }
        //发送密码最后一个字符，不发分隔符2
        int last_index = pass_length - 1;
        for (int j = 0; j < 5 && sendFlag; j++) {
            send_bytes = new byte[(bytes[last_index] & 0xFF) + (last_index % 4) * 256];
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        //密码发送结束标志
        send_bytes = new byte[20];
        for (int i = 0; i < 10 && sendFlag; i++) {
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
        //发送checksum
        int checksum = 0;
        for (int i = 0; i < pass_length && sendFlag; i++) {
            checksum += bytes[i];
        }
        checksum = checksum & 0x00FF;
        if (checksum == 0) {
            checksum = 256;
        }
        send_bytes = new byte[checksum];
        for (int i = 0; i < 5 && sendFlag; i++) {
            sendBraodPacket(send_bytes);
            sleep(CODE_TIME);
        }
    }

    private static final int CONTENT_TYPE_SSID = 0;
    private static final int CONTENT_TYPE_PWD = 1;

    public static void sendContent(String content, int type) {
        byte[] bytes = content.getBytes();
        if (bytes.length == 0) {
            bytes = new byte[8];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = 1;
            }
        }
        int length = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            if (!sendFlag) {
                return;
            }
            int value = bytes[i] & 0xFF;
            int index = i;
            // SSID positions keep their low 6 bits, while password positions get 0x40 set. So SSID
            // byte 70 gets index 6, and password byte 3 gets index 67.
            if (type == CONTENT_TYPE_SSID) {
                index = i & 0x3F;
            } else if (type == CONTENT_TYPE_PWD) {
                index = i | 0x40;
            }
            byte[] checkSumValue = new byte[3];
            checkSumValue[0] = (byte) length;
            checkSumValue[1] = (byte) index;
            checkSumValue[2] = (byte) value;
            int checksum = CRC8.calcCrc8(checkSumValue);
            int calInt_checksum = signedByteToInt((byte) checksum);

            int[] desValue = getDesTable();
            int desLength = length ^ desValue[0];
            index = index ^ desValue[1];
            value = value ^ desValue[2];
            calInt_checksum = calInt_checksum ^ desValue[3];

            String ip = ("228" + "." + desLength + "." + index + "." + value);
            // Each address is sent CODE_TIMES times back to back, then the thread waits CODE_TIME
            // ms before the next byte.
            for (int n = 0; n < CODE_TIMES; n++) {
                sendPacket(ip, calInt_checksum);
            }

            try {
                Thread.sleep(CODE_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public static int signedByteToInt(byte b) {
        return ((int) b) & 0xFF;
    }

    /**
     * 获取加密表中随机一组加密元素
     */
    private static int[] getDesTable() {
        int index = new Random().nextInt(desTables.length);
        return desTables[index];
    }

    /**
     * Packet length comes from the array. The target is broadcastIp on the ethome.udp.port
     * property, which defaults to 8888. Errors are printed and the packet is dropped.
     */
    private static void sendBraodPacket(byte[] send_bytes) {
        if (!sendFlag) {
            return;
        }
        try {
            DatagramPacket packet = new DatagramPacket(send_bytes,
                    send_bytes.length, InetAddress.getByName(broadcastIp), Integer.getInteger("ethome.udp.port", 8888));
            DatagramSocket socket = braodSocket;
            if (socket != null) {
                socket.send(packet);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The length argument is the masked checksum and sets both the payload size and the packet
     * length, so a checksum of 0 sends an empty datagram. The ethome.udp.host property, when set,
     * replaces the encoded address.
     */
    private static void sendPacket(String ip, int length) {
        if (!sendFlag) {
            return;
        }
        InetAddress toIp = null;
        try {
            toIp = InetAddress.getByName(System.getProperty("ethome.udp.host", ip));
            byte[] tmp_bytes = getBytes(length);

            DatagramPacket pkt = new DatagramPacket(tmp_bytes,
                    length,
                    toIp, Integer.getInteger("ethome.udp.port", 8888));
            // Read into a local so a concurrent stopSend() that nulls the field cannot cause a
            // null dereference. A send on a just-closed socket throws, and the error is printed.
            MulticastSocket socket = multicastSocket;
            if (socket != null) {
                socket.send(pkt);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopSend() {
        // Acts only on the first call after a run starts. So the running thread's own call at the
        // end does nothing if stopSend() was already invoked.
        if (sendFlag) {
            sendFlag = false;
            MulticastSocket ms = multicastSocket;
            multicastSocket = null;
            if (ms != null) {
                ms.close();
            }
            DatagramSocket bs = braodSocket;
            braodSocket = null;
            if (bs != null) {
                bs.close();
            }
        }
    }

    /**
     * Fills the payload with 'A' bytes, since sendPacket relies only on its length.
     */
    private static byte[] getBytes(int i) {
        byte[] data = new byte[i];
        for (int a = 0; a < i; a++) {
            data[a] = 'A';
        }
        return data;
    }
}
