// Stand-in for a Wi-Fi device in set-up mode, which hears the UDP set-up broadcasts of
// SmartConfigTool2 (the network password coded in packet lengths) and of NewWifiUtils (one packet:
// [ssid length][ssid][password length][password][CRC8]) and answers as the app's receive code reads:
// 0xa0 0xb0, its 6-byte MAC and the sum of those 6 bytes mod 256, to the sender and to
// ConfigUdpBroadcast's port 8801. Loopback only.
package standin;

import com.brivora.ethome.wifi.CRC8;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.function.Consumer;

public class UdpResponder {
    /** The port ConfigUdpBroadcast binds to hear a device's answer. */
    private static final int APP_PORT = 8801;

    private final byte[] mac = new byte[6];
    private final Consumer<String> online;
    private DatagramSocket smartConfig, setup;
    private volatile String ssid, password;

    /** A device with a random MAC; online hears its MAC (lower-case hex) once it has answered a set-up. */
    public UdpResponder(Consumer<String> online) {
        new SecureRandom().nextBytes(mac);
        mac[0] &= (byte) 0xFC;
        this.online = online;
    }

    public UdpResponder start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        smartConfig = new DatagramSocket(new InetSocketAddress(lo, 0));
        setup = new DatagramSocket(new InetSocketAddress(lo, 0));
        listen(smartConfig, false);
        listen(setup, true);
        return this;
    }

    public void stop() {
        smartConfig.close();
        setup.close();
    }

    /** Where SmartConfigTool2 sends (ethome.udp.port). */
    public int smartConfigPort() {
        return smartConfig.getLocalPort();
    }

    /** Where the one-packet set-up is sent (ethome.udp.config.port). */
    public int setupPort() {
        return setup.getLocalPort();
    }

    public String mac() {
        StringBuilder b = new StringBuilder();
        for (byte x : mac) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** The network name and password the last one-packet set-up carried, or null. */
    public String ssid() {
        return ssid;
    }

    public String password() {
        return password;
    }

    private void listen(DatagramSocket socket, boolean onePacket) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            long last = 0;
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    if (onePacket && !readSetup(p.getData(), p.getLength())) continue;
                    // the sniffing device answers a run of set-up packets once, not each packet
                    if (System.currentTimeMillis() - last < 3000) continue;
                    last = System.currentTimeMillis();
                    answer(socket, p);
                } catch (IOException | RuntimeException e) {
                    // closed by stop(), or a packet of another form
                }
            }
        }, "standin-udp");
        t.setDaemon(true);
        t.start();
    }

    private boolean readSetup(byte[] d, int n) {
        int s = d[0] & 0xff;
        if (n < s + 3 || n != s + (d[s + 1] & 0xff) + 3 || (byte) CRC8.calcCrc8(Arrays.copyOf(d, n - 1)) != d[n - 1]) return false;
        ssid = new String(d, 1, s, StandardCharsets.UTF_8);
        password = new String(d, s + 2, d[s + 1] & 0xff, StandardCharsets.UTF_8);
        return true;
    }

    private void answer(DatagramSocket socket, DatagramPacket from) throws IOException {
        byte[] a = new byte[9];
        a[0] = (byte) 0xa0;
        a[1] = (byte) 0xb0;
        int sum = 0;
        for (int i = 0; i < 6; i++) sum += (a[i + 2] = mac[i]) & 0xff;
        a[8] = (byte) sum;
        socket.send(new DatagramPacket(a, a.length, from.getSocketAddress()));
        socket.send(new DatagramPacket(a, a.length, InetAddress.getLoopbackAddress(), APP_PORT));
        if (online != null) online.accept(mac());
    }
}
