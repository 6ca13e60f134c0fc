// Starts the stand-ins for the servers and devices the app talks to (the cloud and gateway, the push
// connection, a Wi-Fi device in set-up mode), all on 127.0.0.1, and sets the Java system properties
// that point the app at them. ETConstant reads its settings when it loads, so this runs first.
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandIns {
    public final CloudServer cloud;
    public final PushServer push;
    public final UdpResponder udp;

    private StandIns(CloudServer cloud) throws IOException {
        this.cloud = cloud.start();
        push = new PushServer(cloud).start();
        udp = new UdpResponder(cloud::wifiDeviceOnline).start();
        io.fogcloud.sdk.easylink.api.EasylinkP2P.onJoined(cloud::wifiDeviceOnline);
        for (Map.Entry<String, String> e : settings().entrySet()) System.setProperty(e.getKey(), e.getValue());
    }

    public static StandIns start() throws IOException {
        return new StandIns(new CloudServer());
    }

    /** With a gateway of this factory id and password. */
    public static StandIns start(String gwId, String gwPassword) throws IOException {
        return new StandIns(new CloudServer(gwId, gwPassword));
    }

    /** The settings the app reads (ETConstant, SmartConfigTool2, ConfigUdpBroadcast, CameraControlPresenter). */
    public Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("ethome.cloud", cloud.baseUrl());
        m.put("ethome.gw", cloud.gwBaseUrl());
        m.put("ethome.push.host", "127.0.0.1");
        m.put("ethome.push.port", String.valueOf(push.port()));
        m.put("ethome.udp.host", "127.0.0.1");
        m.put("ethome.udp.port", String.valueOf(udp.smartConfigPort()));
        m.put("ethome.udp.config.port", String.valueOf(udp.setupPort()));
        m.put("ethome.ys7", cloud.baseUrl());
        return m;
    }

    public void stop() throws IOException {
        udp.stop();
        push.stop();
        cloud.stop();
    }

    /** Runs the stand-ins until the process is stopped, printing the settings to start the app with. */
    public static void main(String[] args) throws IOException {
        StandIns s = args.length == 2 ? start(args[0], args[1]) : start();
        for (Map.Entry<String, String> e : s.settings().entrySet()) System.out.println("-D" + e.getKey() + "=" + e.getValue());
        System.out.println("# gateway " + s.cloud.gatewayId() + ", password " + s.cloud.gatewayPassword()
                + "; Wi-Fi device MAC " + s.udp.mac());
    }
}
