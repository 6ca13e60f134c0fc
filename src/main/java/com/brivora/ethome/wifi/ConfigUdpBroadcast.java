/*
 * Sends UDP datagrams to a configurable host and port, and listens on a fixed local port for
 * replies that carry a six-byte MAC address. The constructor resolves the target. open() must
 * create and bind the socket before send() or receive() do anything, and close() releases it.
 * receive() starts a background thread that shares the socket field and the volatile receiveFlag
 * with stopReceive(). Valid replies become ConfigRetObj results, which are handed to the
 * DataListener on that thread.
 */
package com.brivora.ethome.wifi;

import com.brivora.ethome.utils.logger.LogUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class ConfigUdpBroadcast {

    /**
     * Target port comes from the ethome.udp.config.port system property and defaults to 8800.
     * localPort is the port replies are received on.
     */
    private int port = Integer.getInteger("ethome.udp.config.port", 8800);
    private int localPort = 8801;
    private InetAddress inetAddress;
    private DatagramSocket socket;
    private DatagramPacket packetToSend;
    private DatagramPacket dataPacket;
    private DataListener dataListener;
    /**
     * One 512-byte buffer is reused for every receive, and longer datagrams are truncated to it.
     */
    private byte[] receiveByte = new byte[512];
    /**
     * Volatile so that a stopReceive() call on another thread is seen by the receive loop.
     */
    private volatile boolean receiveFlag = true;
    private String TAG = ConfigUdpBroadcast.class.getSimpleName();
    /**
     * Two-byte header a reply must start with before its MAC and checksum are read.
     */
    private byte[] SUCCESS_FLAGS = {(byte) 0xa0, (byte) 0xb0};


    public ConfigUdpBroadcast(String ip, DataListener dataListener) {
        try {
            // The ethome.udp.host system property, when set, overrides the ip argument. If
            // resolution fails, the exception is only printed, and inetAddress and dataListener
            // stay null.
            inetAddress = InetAddress.getByName(System.getProperty("ethome.udp.host", ip));
            this.dataListener = dataListener;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            // The socket is created unbound so that address reuse can be enabled before binding.
            // Binding then takes localPort on the wildcard address.
            socket = new DatagramSocket((SocketAddress) null);
            socket.setBroadcast(true);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(localPort));
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (null != socket) {
            socket.close();
            // Nulling the field makes send() skip, and makes the receive thread skip the socket on
            // its next pass. A receive blocked on the closed socket throws, and the exception is
            // caught in the loop.
            socket = null;
        }
    }

    public void send(byte[] data) {
        if (socket != null) {
            // Nothing is sent before open() or after close(), and send errors are printed, not
            // thrown.
            packetToSend = new DatagramPacket(data, data.length, inetAddress, port);
            try {
                socket.send(packetToSend);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void receive() {
        receiveFlag = true;
        dataPacket = new DatagramPacket(receiveByte, receiveByte.length);
        new Thread() {
            @Override
            public void run() {
                while (receiveFlag) {
                    LogUtils.logD("config udp receive thread enter....");
                    try {
                        // Copied to a local so that a concurrent close() that nulls the field
                        // cannot cause a null dereference between the check and the call.
                        DatagramSocket currentSocket = socket;
                        if (currentSocket != null) {
                            currentSocket.receive(dataPacket);
                            if (dataPacket.getLength() > 0) {
                                LogUtils.logD("recevie: " + HexUtil.bytesToHexString(dataPacket.getData()));
                                byte[] data = dataPacket.getData();
                                // Expected layout is bytes 0-1 header, bytes 2-7 MAC, and byte 8
                                // checksum, which must equal the MAC bytes' sum modulo 256. For
                                // MAC 01 02 03 04 05 06 the sum is 21, so byte 8 must be 0x15.
                                // Replies that fail either check are dropped silently.
                                if(data[0]==SUCCESS_FLAGS[0] && data[1]==SUCCESS_FLAGS[1]){//获取到MAC_ADDR
                                    int sum = 0;
                                    for (int i = 2; i <= 7; i++){
                                        sum += data[i] & 0xff;
                                    }
                                    int cal_Checksum = sum%256;
                                    int checksum1 = data[8] & 0xff;
                                    LogUtils.logD("cal_checksum:"+cal_Checksum+",data[8] checksum:"+checksum1);
                                    if(cal_Checksum == checksum1){
                                        byte[] macByte= new byte[6];
                                        System.arraycopy(data,2,macByte,0,6);
                                        String mac = HexUtil.bytesToHexString(macByte);
                                        ConfigRetObj configRetObj = new ConfigRetObj();
                                        configRetObj.mac = mac;
                                        configRetObj.errcode = 0;
                                        if(dataListener!=null){
                                            // Runs on the receive thread, not on the thread that
                                            // called receive(). mac holds the hex string of the
                                            // six bytes, and errcode is 0.
                                            dataListener.onReceive(configRetObj);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.logD("receive thread timeout or exception ....");
                    }
                }
                LogUtils.logD("config udp receive thread stop ....");
            }
        }.start();
    }

    public void stopReceive() {
        // Only clears the flag. A thread blocked in receive() exits after its next packet or
        // exception.
        receiveFlag = false;
    }

    private String bytesToHexStr(byte[] src) {
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<src.length;i++){
            builder.append(Integer.toHexString(0xFF&src[i]).toUpperCase());
        }
        return builder.toString();
    }

    public interface DataListener {
        void onReceive(ConfigRetObj configRetObj);
    }

    /**
     * Result passed to DataListener, of which receive() sets only mac and errcode.
     */
    public static class ConfigRetObj implements Serializable {
        private static final long serialVersionUID = 1L;
        public String mac;
        public String ip;
        public int errcode;
    }
}
