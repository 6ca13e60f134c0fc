// Stand-in for the long TCP connection that pushes device state (MyService through TcpLongSocket, at
// ETConstant.getIP():getPORT()). Loopback only. Lines are JSON ended by "\r\n", as MyService writes
// and splits them: its login {"type":3, ...} (carrying the user id and md5(md5(password))) is
// answered {"type":4} when the cloud knows that user and password, else the connection is closed;
// its heartbeat {"type":1} is answered {"type":1}; a device's new state goes out as
// {"type":5,"device":{...}} (PushDeviceMessage) to the connections logged in as its owner.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
    private final CloudServer cloud;
    private final Map<Socket, String> loggedIn = new ConcurrentHashMap<>();
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket server;

    /** Checks logins against this cloud's users and keeps pushed state in its devices. */
    public PushServer(CloudServer cloud) {
        this.cloud = cloud;
    }

    public PushServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> talk(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return this;
    }

    public void stop() throws IOException {
        server.close();
        for (Socket s : loggedIn.keySet()) s.close();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The user ids of the connections logged in now. */
    public Set<String> loggedInUsers() {
        return new HashSet<>(loggedIn.values());
    }

    /** The lines the app sent (logins, heartbeats), in order. */
    public List<String> heard() {
        synchronized (heard) {
            return new ArrayList<>(heard);
        }
    }

    /**
     * A device's state changed at home (e.g. "status" to "on"): the cloud keeps it and its owner's
     * connections get the device's whole state. Returns how many connections were sent to.
     */
    public int pushDeviceState(String deviceId, Map<String, ?> change) {
        JsonObject d = cloud.deviceState(deviceId, new Gson().toJsonTree(change).getAsJsonObject());
        if (d == null) return 0;
        JsonObject line = new JsonObject();
        line.addProperty("type", 5);
        line.add("device", d);
        int n = 0;
        for (Map.Entry<Socket, String> c : loggedIn.entrySet())
            if (c.getValue().equals(CloudServer.str(d, "userId")) && send(c.getKey(), line.toString())) n++;
        return n;
    }

    private void talk(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty()) continue;
                JsonObject msg = new JsonParser().parse(line).getAsJsonObject();
                heard.add(line);
                int type = msg.has("type") ? msg.get("type").getAsInt() : -1;
                if (type == 3) {
                    String user = login(msg);
                    if (user == null) return;
                    loggedIn.put(socket, user);
                    send(socket, "{\"type\":4}");
                } else if (type == 1) {
                    send(socket, "{\"type\":1}");
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app went away or wrote something that is not a line of JSON: the connection ends
        } finally {
            loggedIn.remove(s);
        }
    }

    /** The id of the user whose id and password the login carries (under whatever names), or null. */
    private String login(JsonObject msg) {
        Set<String> values = new HashSet<>();
        collect(msg, values);
        for (JsonObject u : cloud.state("users"))
            if (values.contains(CloudServer.str(u, "id")) && values.contains(CloudServer.str(u, "pwd"))) return CloudServer.str(u, "id");
        return null;
    }

    private static void collect(JsonElement e, Set<String> into) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collect(c.getValue(), into);
        else if (e.isJsonPrimitive()) into.add(e.getAsString());
    }

    private static boolean send(Socket s, String line) {
        try {
            OutputStream out = s.getOutputStream();
            synchronized (s) {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-push");
        t.setDaemon(true);
        t.start();
    }
}
