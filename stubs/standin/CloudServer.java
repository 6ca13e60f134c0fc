// Stand-in for the servers the app calls over HTTP: the cloud (ETConstant's cloud base and its
// api_url_* paths), the home gateway (the GwUrl paths, on a second listener) and the camera cloud's
// lens and encryption calls (CameraControlPresenter). Loopback only. It keeps in memory what the app
// sent before and answers from that, in the JSON shapes the app's callbacks parse: the cloud as
// {processResult, errorMsg, resultMap:{content}} (errorMsg "0000" on success, else an ETConstant
// code), the gateway bare ({result:true, ...} or {result:false, errorCode}).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer {
    interface Route {
        Object on(Req r) throws Fail;
    }

    /** A refusal: the code goes to errorMsg (cloud) or errorCode (gateway). */
    static class Fail extends Exception {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    static void must(boolean ok, String code) throws Fail {
        if (!ok) throw new Fail(code);
    }

    class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject u, gw;

        String s(String k) {
            return p.get(k);
        }

        String need(String k) throws Fail {
            must(p.get(k) != null && !p.get(k).isEmpty(), "1000");
            return p.get(k);
        }

        /** The gateway named by gwId, else the user's gateway in use. */
        JsonObject gw() throws Fail {
            String id = s("gwId");
            if (gw == null && id == null && u != null)
                for (JsonObject b : mine(bindings, u)) if ("1".equals(str(b, "status"))) id = str(b, "gwId");
            JsonObject g = gw != null ? gw : gateways.get(String.valueOf(id));
            must(g != null, "2102");
            return g;
        }
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RND = new SecureRandom();
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("/sendAuthCode", "/user/regist",
            "/user/lgrdm", "/user/login", "/user/resetPwd", "/user/getAndroidSoftVersion", "/user/v/info"));
    /** Request values that address or sign a request rather than describe the thing. */
    private static final Set<String> NOT_STATE = new HashSet<>(Arrays.asList("sign", "token", "passport", "userId",
            "userID", "appKey", "timestamp", "did", "id", "deviceId", "gwId", "typeId", "fanGroupId", "deviceDetails",
            "sceneId", "sceneDeviceId"));

    private final Map<String, Route> cloudRoutes = new HashMap<>(), rawRoutes = new HashMap<>(), gwRoutes = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer cloud, gwServer;
    private long seq = 1;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), gateways = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final List<JsonObject> bindings = list("gateways"), rooms = list("rooms"), devices = list("devices"),
            scenes = list("scenes"), links = list("links"), timings = list("timings");
    private final Map<String, String> codes = new HashMap<>(), lens = new HashMap<>();
    private final Set<String> randoms = new HashSet<>(), onlineWifi = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject gateway;
    private String appVersion, appInfo, gwFirmware;

    /** A server whose gateway has this factory id and password. */
    public CloudServer(String gwId, String gwPassword) {
        gateway = obj("gwId", gwId, "factoryPassword", gwPassword, "gwType", "C80", "version", "1.0.0");
        factoryReset(gateway);
        gateways.put(gwId, gateway);
        routes();
    }

    /**
     * A server whose gateway has a random id, in the form its QR code carries (GwUtils.isGWCode), and a
     * random password of 8 letters and digits.
     */
    public CloudServer() {
        this(String.format("1c8779a%05x", RND.nextInt(0x100000)), "et" + (100000 + RND.nextInt(900000)));
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        lists.put(name, l);
        return l;
    }

    public synchronized CloudServer start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        cloud = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        cloud.createContext("/", ex -> serve(ex, false));
        gwServer = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        gwServer.createContext("/", ex -> serve(ex, true));
        cloud.start();
        gwServer.start();
        return this;
    }

    public void stop() {
        if (cloud != null) cloud.stop(0);
        if (gwServer != null) gwServer.stop(0);
    }

    public int port() {
        return cloud.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The gateway's own listener (the app's GwUrl). */
    public String gwBaseUrl() {
        return "http://127.0.0.1:" + gwServer.getAddress().getPort();
    }

    /** Paths received in order: cloud ones as "/x", the gateway's as "gw:/x". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A copy of what the server holds: "users", "gateways" (bindings), "rooms", "devices", "scenes", "links", "timings". */
    public synchronized List<JsonObject> state(String what) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject o : "users".equals(what) ? users.values() : lists.get(what)) c.add(o.deepCopy());
        return c;
    }

    /** The gateway's own state: gwId, password, netModel, ip, wifi, visitor, pairable, restarts. */
    public synchronized JsonObject gatewayState() {
        return gateway.deepCopy();
    }

    public String gatewayId() {
        return str(gateway, "gwId");
    }

    public synchronized String gatewayPassword() {
        return str(gateway, "password");
    }

    /** The verification code last sent to this phone (what the SMS would carry), or null. */
    public synchronized String authCode(String phone) {
        return codes.get(phone);
    }

    /** A device put in pairing mode near the gateway: the gateway lists it until it is paired. */
    public synchronized void addPairableDevice(String deviceId, String typeId, String sn) {
        gateway.getAsJsonArray("pairable").add(obj("id", deviceId, "typeId", typeId, "sn", sn));
    }

    /** A Wi-Fi device that joined the network after set-up, known by its MAC. */
    public synchronized void wifiDeviceOnline(String mac) {
        onlineWifi.add(mac.replace(":", "").toLowerCase());
    }

    /** Each temperature and humidity reading of a device, with its time ("yyyy-MM-dd HH:mm:ss"), oldest first. */
    private final List<JsonObject> readings = list("readings");

    /** A device's state changed at home: kept (a reading also with its time), and the whole device handed back (for the push line), or null. */
    public synchronized JsonObject deviceState(String deviceId, JsonObject change) {
        JsonObject d = find(devices, "deviceId", deviceId);
        if (d != null) merge(d, change);
        if (d != null && (change.has("temperature") || change.has("humidity")))
            readings.add(obj("deviceId", deviceId, "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "temperature", str(d, "temperature"), "humidity", str(d, "humidity")));
        return d == null ? null : d.deepCopy();
    }

    /** Publishes a gateway firmware release: the version check offers it to gateways on another version. */
    public synchronized void publishGwFirmware(String version) {
        gwFirmware = version;
    }

    /** Publishes an app release: the version check offers it and its package is served. */
    public synchronized void publishApp(String version, String info, byte[] apk) {
        appVersion = version;
        appInfo = info;
        files.put("ethome-" + version + ".apk", apk);
    }

    /**
     * A repeater that joined the home network after its Wi-Fi set-up: it reports online under the
     * code all repeaters are set up with (000000), and the gateway lists it by this id.
     */
    public synchronized void repeaterJoined(String relayId) {
        onlineWifi.add("000000");
        relays(gateway).add(relayId);
    }

    private static JsonArray relays(JsonObject g) {
        if (!g.has("relays")) g.add("relays", new JsonArray());
        return g.getAsJsonArray("relays");
    }

    /** Energy a device used on a day (its meter's report): the energy pages add these up. */
    private final List<JsonObject> energy = list("energy");

    public synchronized void energyUsed(String deviceId, LocalDate day, double wattHours) {
        JsonObject d = find(devices, "deviceId", deviceId);
        energy.add(obj("did", str(d, "id"), "day", day.toString(), "value", wattHours));
    }

    /** The periods a request's type ("week", "month", "year") covers, oldest first: days or months, as [first, last] days. */
    private static List<LocalDate[]> periods(String type) {
        List<LocalDate[]> l = new ArrayList<>();
        LocalDate today = LocalDate.now();
        boolean year = "year".equals(type);
        for (int i = year ? 11 : "month".equals(type) ? 29 : 6; i >= 0; i--) {
            LocalDate first = year ? today.withDayOfMonth(1).minusMonths(i) : today.minusDays(i);
            l.add(new LocalDate[]{first, year ? first.plusMonths(1).minusDays(1) : first});
        }
        return l;
    }

    /** Watt-hours the devices with these ids used from first to last (days, inclusive). */
    private double used(Set<String> dids, LocalDate first, LocalDate last) {
        double sum = 0;
        for (JsonObject e : energy) {
            LocalDate day = LocalDate.parse(str(e, "day"));
            if (dids.contains(str(e, "did")) && !day.isBefore(first) && !day.isAfter(last)) sum += e.get("value").getAsDouble();
        }
        return sum;
    }

    // ---------------------------------------------------------------- Wi-Fi devices, music players, locks

    /** What the Wi-Fi devices keep: the password set when one was added (as the app sends it), when an upgrade began. */
    private final Map<String, String> wifiPasswords = new HashMap<>();
    private final Map<String, Long> firmwareStart = new HashMap<>();
    /** A Wi-Fi device takes 4 s to load a new firmware, in 40 parts. */
    private static final int FIRMWARE_SEQS = 40, FIRMWARE_MS = 4000;
    /** Music players wired to the gateway (songs, track, position, volume, mode, zones); lock gateways and their locks. */
    private final Map<String, JsonObject> players = new LinkedHashMap<>(), lockGateways = new HashMap<>(), locks = new HashMap<>();

    /** A music player wired to the gateway, holding these songs ("title-artist"), numbered from 1. */
    public synchronized void addMusicPlayer(String deviceId, String... songs) {
        JsonArray zones = new JsonArray();
        for (int i = 0; i < 4; i++) zones.add(obj("property2", 8, "status", "on"));
        players.put(deviceId, obj("songs", songs, "track", 0, "playing", false, "pos", 0, "volume", 8, "mode", "0", "zones", zones));
    }

    /** A lock in pairing mode near the lock gateway whose QR code carries this serial; its admin password. */
    public synchronized void addPairableLock(String gatewaySerial, String lockId, String adminPassword) {
        lockGateways.computeIfAbsent(gatewaySerial, k -> obj("serial", k));
        locks.put(lockId, obj("gateway", gatewaySerial, "admin", adminPassword, "keys", new JsonArray(), "log", new JsonArray()));
    }

    /** Copies the player's state into its device record, in the cloud's and the gateway's names. */
    private static JsonObject sync(JsonObject p, JsonObject d) {
        JsonArray songs = p.getAsJsonArray("songs");
        int t = p.get("track").getAsInt();
        String[][] both = {{"device1Name", "name", songs.size() == 0 ? "" : songs.get(t).getAsString()},
                {"status", "status", songs.size() == 0 ? "-1" : p.get("playing").getAsBoolean() ? "1" : "2"},
                {"setValue", "value", String.valueOf(songLength(t))}, {"property1", "schedule", str(p, "pos")},
                {"property2", "volume", str(p, "volume")}, {"mode", "mode", str(p, "mode")}};
        for (String[] f : both) {
            d.addProperty(f[0], f[2]);
            d.addProperty(f[1], f[2]);
        }
        return d;
    }

    private static long songLength(int track) {
        return (150 + 10 * track) * 1000L;
    }

    /** Carries out one command of the app on the player (a null value: not part of this command). */
    private static void play(JsonObject p, String status, String song, String schedule, String mode, String volume, String prev, String next) throws Fail {
        int n = p.getAsJsonArray("songs").size(), t = p.get("track").getAsInt();
        must(n > 0 || status == null && song == null && prev == null && next == null, "4192");
        if (song != null) {
            must(song.matches("\\d+") && Integer.parseInt(song) >= 1 && Integer.parseInt(song) <= n, "4192");
            t = Integer.parseInt(song) - 1;
        }
        if (prev != null) t = (t + n - 1) % n;
        if (next != null) t = (t + 1) % n;
        if (t != p.get("track").getAsInt() || song != null) {
            p.addProperty("track", t);
            p.addProperty("pos", 0);
            p.addProperty("playing", true);
        }
        if (status != null) p.addProperty("playing", "1".equals(status));
        if (schedule != null && schedule.matches("\\d+")) p.addProperty("pos", Math.min(Long.parseLong(schedule), songLength(t)));
        if (mode != null) p.addProperty("mode", mode);
        if (volume != null && volume.matches("\\d+")) p.addProperty("volume", Math.min(15, Integer.parseInt(volume)));
    }

    /** A page of the player's songs from track seqnum on. */
    private static JsonObject songs(JsonObject p, String seqnum, String count) {
        JsonArray songs = p.getAsJsonArray("songs"), page = new JsonArray();
        int from = Math.max(1, Integer.parseInt(seqnum)), to = Math.min(songs.size(), from - 1 + Integer.parseInt(count));
        for (int i = from; i <= to; i++) page.add(obj("name", songs.get(i - 1).getAsString(), "seqnum", String.valueOf(i)));
        return ok("data", page);
    }

    /** The lock behind the user's device did. */
    private JsonObject lock(Req r) throws Fail {
        JsonObject l = locks.get(str(device(r), "deviceId"));
        must(l != null, "4101");
        return l;
    }

    private static void lockLog(JsonObject l, String what) {
        l.getAsJsonArray("log").add(obj("logDesc", what, "logTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** The lock's keys of a type, as the app lists them (without the codes themselves). */
    private static List<JsonObject> keys(JsonObject l, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : l.getAsJsonArray("keys"))
            if (type.equals(str(e.getAsJsonObject(), "pwdType"))) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.remove("pwd");
                out.add(k);
            }
        return out;
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex, boolean isGw) throws IOException {
        byte[] out;
        String type = "application/json;charset=UTF-8", path = ex.getRequestURI().getPath().trim();
        requests.add(isGw ? "gw:" + path : path);
        try {
            Req r = new Req();
            r.path = path;
            parse(ex, r);
            synchronized (this) {
                byte[] file = isGw || !path.startsWith("/file/") ? null : files.get(path.substring(6));
                out = file != null ? file : GSON.toJson(answer(r, isGw)).getBytes(StandardCharsets.UTF_8);
                if (file != null) type = "application/octet-stream";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = GSON.toJson(obj("processResult", false, "errorMsg", "9999")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(Req r, boolean isGw) {
        Route route = (isGw ? gwRoutes : rawRoutes).get(r.path);
        if (isGw || route != null) {
            r.gw = isGw ? gateway : null;
            try {
                must(route != null, "no such path: " + r.path);
                return GSON.toJsonTree(route.on(r));
            } catch (Fail f) {
                if (route == null) System.err.println("standin gateway: " + f.code);
                return obj("result", false, "errorCode", f.code);
            }
        }
        route = cloudRoutes.get(r.path);
        try {
            if (route == null) System.err.println("standin cloud: no such path " + r.path);
            must(route != null, "no such path: " + r.path);
            r.u = who(r.p);
            must(r.u != null || OPEN.contains(r.path), r.p.containsKey("token") ? "1100" : "4000");
            return obj("processResult", true, "errorMsg", "0000", "resultMap", obj("content", route.on(r)));
        } catch (Fail f) {
            return obj("processResult", false, "errorMsg", f.code);
        }
    }

    /** The caller: the logged-in user whose token the request carries (commonPost sends it). */
    private JsonObject who(Map<String, String> p) {
        for (JsonObject u : users.values()) if (u.has("token") && str(u, "token").equals(p.get("token"))) return u;
        return null;
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.startsWith("multipart/") || !m.find()) {
            form(new String(b.toByteArray(), StandardCharsets.UTF_8), r.p);
            return;
        }
        for (String part : new String(b.toByteArray(), StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(m.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String data = part.substring(h + 4);
            byte[] bytes = data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) r.files.put(n.group(1), bytes);
            else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Sets o.k to v and answers the gateway's plain success. */
    private static JsonObject set(JsonObject o, String k, Object v) {
        o.add(k, GSON.toJsonTree(v));
        return ok();
    }

    /** An answer with no content, after the change done in computing its argument. */
    private static Object none(Object done) {
        return null;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("result", true);
        return o;
    }

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (t.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> where(List<JsonObject> l, String k, String v) {
        return where(l, o -> v.equals(str(o, k)));
    }

    private static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (v != null && v.equals(str(o, k))) return o;
        return null;
    }

    private static JsonObject found(List<JsonObject> l, String k, String v, String code) throws Fail {
        JsonObject o = find(l, k, v);
        must(o != null, code);
        return o;
    }

    private static List<JsonObject> mine(List<JsonObject> l, JsonObject u) {
        return where(l, "userId", str(u, "id"));
    }

    /** A lenient JSON text (the app writes "{status:on}"), or null. */
    private static JsonElement json(String s) {
        try {
            return s == null || s.isEmpty() ? null : new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray array(String s) {
        JsonElement e = json(s);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void merge(JsonObject into, JsonElement from) {
        if (from != null && from.isJsonObject())
            for (Map.Entry<String, JsonElement> e : from.getAsJsonObject().entrySet()) into.add(e.getKey(), e.getValue());
    }

    /** Puts the request's own values (not those of NOT_STATE) into o. */
    private static JsonObject put(JsonObject o, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!NOT_STATE.contains(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static void renumber(List<JsonObject> l, String k) {
        for (int i = 0; i < l.size(); i++) l.get(i).addProperty(k, i);
    }

    /** Moves the item with this id to place "to" of l and numbers them all again under key k. */
    private static Object move(List<JsonObject> l, String id, String to, String k, String code) throws Fail {
        JsonObject o = found(l, "id", id, code);
        must(to.matches("\\d+") && Integer.parseInt(to) < l.size(), code);
        l.remove(o);
        l.add(Integer.parseInt(to), o);
        renumber(l, k);
        return null;
    }

    /** A time of day "H:mm" as today's epoch milliseconds (the timing list shows it back as "HH:mm"), or null. */
    private static Long millis(String hm) {
        String[] t = String.valueOf(hm).split(":");
        if (t.length != 2 || !(t[0] + t[1]).matches("\\d+")) return null;
        return LocalDate.now().atTime(Integer.parseInt(t[0]) % 24, Integer.parseInt(t[1]) % 60).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"pwd", "cameraToken", "clientId", "savedConf"}) v.remove(k);
        return v;
    }

    private List<JsonObject> myRooms(JsonObject u) {
        return ordered(mine(rooms, u), "roomOrder");
    }

    private static List<JsonObject> ordered(List<JsonObject> l, String k) {
        l.sort((a, b) -> Long.compare(a.get(k).getAsLong(), b.get(k).getAsLong()));
        return l;
    }

    private List<JsonObject> myDevices(JsonObject u) {
        List<JsonObject> mine = myRooms(u);
        return where(devices, d -> find(mine, "id", str(d, "roomId")) != null);
    }

    private JsonObject device(Req r) throws Fail {
        JsonObject d = find(myDevices(r.u), "id", r.s("did") != null ? r.s("did") : r.s("id"));
        return d != null ? d : found(myDevices(r.u), "deviceId", r.s("deviceId"), "4101");
    }

    private List<JsonObject> myScenes(List<JsonObject> l, JsonObject u) {
        return ordered(mine(l, u), "sceneOrder");
    }

    /** A device as the gateway reports it: its state, with id = the device's own id. */
    private static JsonObject gwView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("id", str(d, "deviceId"));
        v.addProperty("typeId", str(d, str(d, "actualDeviceTypeId") != null ? "actualDeviceTypeId" : "defaultDeviceTypeId"));
        // a fresh-air unit's supply and exhaust speeds, kept as property1 and property2
        if (!v.has("fanInValue") && v.has("property1")) v.add("fanInValue", v.get("property1"));
        if (!v.has("fanOutValue") && v.has("property2")) v.add("fanOutValue", v.get("property2"));
        v.addProperty("result", true);
        return v;
    }

    private static JsonObject factoryReset(JsonObject g) {
        String id = str(g, "gwId"), pw = str(g, "factoryPassword");
        g.addProperty("password", pw);
        g.addProperty("netModel", "0");
        g.add("ip", obj("type", "dhcp"));
        g.add("wifi", obj("name", "ETHOME-" + id.substring(Math.max(0, id.length() - 4)), "password", pw));
        g.add("pairable", new JsonArray());
        g.add("visitor", obj("open", "0"));
        return g;
    }

    /** A scene's or linkage's device entries from the app's details: the device's state, then the details. */
    private JsonArray sceneDevices(JsonObject u, String details) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(details)) {
            if (!e.isJsonObject()) continue;
            String did = str(e.getAsJsonObject(), "did") != null ? str(e.getAsJsonObject(), "did") : str(e.getAsJsonObject(), "id");
            JsonObject entry = found(myDevices(u), "id", did, "4101").deepCopy();
            merge(entry, e);
            entry.addProperty("id", seq++);
            entry.addProperty("did", did);
            out.add(entry);
        }
        return out;
    }

    private JsonObject sceneDevice(JsonObject u, String sceneDeviceId) throws Fail {
        for (JsonObject s : myScenes(scenes, u))
            for (JsonElement e : s.getAsJsonArray("sceneDeviceList"))
                if (sceneDeviceId.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Fail("4200");
    }

    private JsonObject newScene(List<JsonObject> l, Req r, String detailsKey) throws Fail {
        String name = r.need("sceneName");
        must(find(myScenes(l, r.u), "sceneName", name) == null, l == links ? "4201" : "4232");
        JsonObject s = obj("id", seq++, "userId", r.u.get("id"), "sceneName", name, "scenePicType", r.s("scenePicType"),
                "status", l == links ? "on" : "off", "isDefault", "N", "pwd", "0", "sceneOrder", myScenes(l, r.u).size(),
                "scenePushMsg", r.s("scenePushMsg"), "sceneDeviceList", sceneDevices(r.u, r.s(detailsKey)));
        checkLink(l, s);
        l.add(s);
        return s;
    }

    /** A linkage needs a condition (type 1) and an action (type 2). */
    private void checkLink(List<JsonObject> l, JsonObject s) throws Fail {
        Set<String> types = new HashSet<>();
        for (JsonElement e : s.getAsJsonArray("sceneDeviceList")) types.add(str(e.getAsJsonObject(), "type"));
        must(l != links || types.contains("1"), "4203");
        must(l != links || types.contains("2"), "4205");
    }

    private Object checkCode(Req r) throws Fail {
        String c = codes.get(r.need("phoneNum"));
        must(c != null, "4010");
        must(c.equals(r.s("code")), "4011");
        return null;
    }

    private void setSceneSwitch(Req r, JsonObject s) throws Fail {
        JsonObject d = found(myDevices(r.u), "deviceId", r.need("deviceId"), "4101").deepCopy();
        d.addProperty("switchOrder", r.s("switchorder"));
        d.addProperty("switchStatus", r.s("status"));
        s.add("sceneSwitchVO", obj("switchorder", r.s("switchorder"), "switchStatus", r.s("status"), "device", d));
    }

    // ---------------------------------------------------------------- paths

    private void cloud(String path, Route r) {
        cloudRoutes.put(path, r);
    }

    /** A gateway operation: answered bare on the gateway's listener, as content by the cloud. */
    private void gw(String path, Route r) {
        gwRoutes.put(path, r);
        cloudRoutes.put(path, r);
    }

    private void routes() {
        // the start and the account
        cloud("/user/getAndroidSoftVersion", r -> appVersion == null ? null
                : "version=" + appVersion + "&url=" + baseUrl() + "/file/ethome-" + appVersion + ".apk");
        cloud("/user/v/info", r -> appVersion == null ? null : obj("version", appVersion, "info", appInfo));
        cloud("/user/loginGetAccessToken", r -> {
            if (!r.u.has("cameraToken")) r.u.addProperty("cameraToken", uuid());
            return str(r.u, "cameraToken");
        });
        cloud("/sendAuthCode", r -> {
            String phone = r.need("phoneNum");
            must(phone.matches("1\\d{10}"), "4014");
            must("1".equals(r.s("type")) != users.containsKey(phone), "1".equals(r.s("type")) ? "4007" : "4008");
            codes.put(phone, String.valueOf(100000 + RND.nextInt(900000)));
            return null;
        });
        cloud("/user/regist", r -> {
            String phone = r.need("phoneNum");
            must(!users.containsKey(phone), "4007");
            checkCode(r);
            JsonObject u = obj("id", seq++, "phoneNum", phone, "pwd", r.need("pwd"), "userName", phone);
            users.put(phone, u);
            codes.remove(phone);
            return null;
        });
        cloud("/user/lgrdm", r -> {
            String x = uuid();
            randoms.add(x);
            return x;
        });
        cloud("/user/login", r -> {
            must(randoms.remove(String.valueOf(r.s("r"))), "1001");
            JsonObject u = users.get(r.need("phoneNum"));
            must(u != null, "4008");
            must(r.need("pwd").equals(str(u, "pwd")), "4012");
            u.addProperty("token", uuid());
            if (!u.has("passport")) u.addProperty("passport", uuid());
            if (r.s("clientId") != null) u.addProperty("clientId", r.s("clientId"));
            return userView(u);
        });
        cloud("/user/resetPwd", r -> {
            JsonObject u = users.get(r.need("phoneNum"));
            must(u != null, "4008");
            checkCode(r);
            codes.remove(r.s("phoneNum"));
            u.addProperty("pwd", r.need("pwd"));
            u.remove("token");
            return null;
        });
        cloud("/user/loginUserResetPwd", r -> {
            must(r.need("pwd").equals(str(r.u, "pwd")), "4004");
            must(!r.need("newPwd").equals(r.s("pwd")), "4005");
            r.u.addProperty("pwd", r.s("newPwd"));
            r.u.remove("token");
            return null;
        });
        cloud("/user/loginUserInfo", r -> userView(r.u));
        cloud("/user/update", r -> {
            for (String k : new String[]{"userName", "gender", "birthday", "email", "weiChat", "phoneNum"})
                if (r.s(k) != null) r.u.addProperty(k, r.s(k));
            // a birthday comes as yyyy-MM-dd and is kept, as the app reads it back, in epoch milliseconds
            if (r.s("birthday") != null)
                r.u.addProperty("birthday", String.valueOf(LocalDate.parse(r.s("birthday")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = f.getKey() + "-" + str(r.u, "id") + "-" + seq++ + ".jpg";
                files.put(name, f.getValue());
                r.u.addProperty(f.getKey(), baseUrl() + "/file/" + name);
            }
            return userView(r.u);
        });
        cloud("/user/logout", r -> none(r.u.remove("token")));
        cloud("/user/bindGetuiUserClient", r -> none(r.s("clientId") == null ? null : set(r.u, "clientId", r.s("clientId"))));
        cloud("/user/conf/save", r -> {
            r.u.add("savedConf", obj("rooms", where(rooms, "userId", str(r.u, "id")), "devices", myDevices(r.u)));
            return null;
        });
        cloud("/user/conf/restore", r -> {
            must(r.need("loginPwd").equals(str(r.u, "pwd")), "4013");
            must(r.u.has("savedConf"), "4350");
            devices.removeAll(myDevices(r.u));
            rooms.removeAll(where(rooms, "userId", str(r.u, "id")));
            for (String k : new String[]{"rooms", "devices"})
                for (JsonElement e : r.u.getAsJsonObject("savedConf").getAsJsonArray(k)) lists.get(k).add(e.getAsJsonObject().deepCopy());
            return null;
        });
        // the gateway, bound through the cloud
        cloud("/gw/bindValidate", r -> obj("result", r.need("password").equals(str(r.gw(), "password")), "gwType", str(r.gw(), "gwType")));
        cloud("/SmartCenter/creat", r -> {
            must(find(mine(bindings, r.u), "gwId", r.need("gwId")) == null, "2005");
            must(find(mine(bindings, r.u), "name", r.need("name")) == null, "2006");
            JsonObject b = obj("id", seq++, "userId", r.u.get("id"), "gwId", r.s("gwId"), "name", r.s("name"),
                    "password", r.s("password"), "gwType", r.s("gwType"), "status", "0");
            bindings.add(b);
            return b;
        });
        cloud("/SmartCenter/query", r -> mine(bindings, r.u));
        cloud("/SmartCenter/setInUse", r -> {
            JsonObject b = found(mine(bindings, r.u), "gwId", r.need("gwId"), "2007");
            for (JsonObject o : mine(bindings, r.u)) o.addProperty("status", o == b ? "1" : "0");
            return null;
        });
        cloud("/SmartCenter/delete", r -> none(bindings.remove(found(mine(bindings, r.u), "id", r.need("id"), "2007"))));
        // the gateway's own operations
        gw("/gw/checkAlive", r -> ok("gwId", str(r.gw(), "gwId"), "gwType", str(r.gw(), "gwType")));
        gwRoutes.put("/gw/bindValidate", r -> {
            must(String.valueOf(r.s("password")).equals(str(r.gw(), "password")), "2301");
            return ok("gwId", str(r.gw(), "gwId"), "gwType", str(r.gw(), "gwType"));
        });
        gw("/gw/changePassword", r -> {
            must(String.valueOf(r.s("oldPassword")).equals(str(r.gw(), "password")), "2100");
            return set(r.gw(), "password", r.need("newPassword"));
        });
        gw("/gw/restart", r -> set(r.gw(), "restarts", r.gw().has("restarts") ? r.gw().get("restarts").getAsInt() + 1 : 1));
        gw("/gw/reset", r -> set(factoryReset(r.gw()), "restarts", 0));
        gw("/gw/update", r -> {
            if (gwFirmware != null) r.gw().addProperty("version", gwFirmware);
            return ok("version", str(r.gw(), "version"));
        });
        cloud("/gw/new/version", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : gateways.values())
                if (find(mine(bindings, r.u), "gwId", str(g, "gwId")) != null)
                    l.add(obj("gwId", str(g, "gwId"), "curVersion", str(g, "version"), "newVersion", gwFirmware != null ? gwFirmware : str(g, "version")));
            return l;
        });
        gw("/gw/openVisitor", r -> set(r.gw(), "visitor", obj("open", r.s("open"), "time", r.s("time"))));
        gw("/gw/setNetModel", r -> set(r.gw(), "netModel", r.need("type")));
        gw("/gw/getNetModel", r -> ok("type", str(r.gw(), "netModel")));
        gw("/gw/setIPAddress", r -> set(r.gw(), "ip", put(obj("type", r.need("type")), r)));
        gw("/gw/getIPAddress", r -> {
            JsonObject v = r.gw().getAsJsonObject("ip").deepCopy();
            v.addProperty("result", true);
            return v;
        });
        gw("/gw/setWifi", r -> set(r.gw(), "wifi", obj("name", r.need("name"), "password", r.s("password"))));
        gw("/gw/getWifi", r -> {
            JsonObject w = r.gw().getAsJsonObject("wifi");
            return ok("name", str(w, "name"), "password", str(w, "password"), "SSID", str(w, "name"));
        });
        gw("/gw/initDevice/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : r.gw().getAsJsonArray("pairable")) l.add(obj("id", str((JsonObject) e, "id"), "typeId", str((JsonObject) e, "typeId")));
            return ok("data", l);
        });
        gw("/gw/initDevice/add", r -> {
            for (JsonElement e : r.gw().getAsJsonArray("pairable")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "id").equals(r.s("deviceId")) && String.valueOf(str(d, "sn")).toLowerCase().endsWith(r.need("panelCode").toLowerCase())) {
                    return set(d, "added", true);
                }
            }
            throw new Fail("2202");
        });
        Route state = r -> {
            String ids = r.need("deviceId");
            List<JsonObject> here = where(devices, "gwId", str(r.gw(), "gwId")), data = new ArrayList<>();
            // a double curtain is one device "a&b", or its two halves asked for together
            for (String id : find(here, "deviceId", ids) != null ? new String[]{ids} : ids.split("&")) {
                JsonObject d = found(here, "deviceId", id, "2201");
                merge(put(d, r), json(r.s("deviceDetails")));
                data.add(gwView(d));
            }
            return ok("data", data);
        };
        for (String p : new String[]{"/gw/connectedDevice/list", "/gw/connectedDevice/set", "/gw/getBGinfo", "/gw/setBGinfo"}) gw(p, state);
        // rooms
        cloud("/room/create", r -> {
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : array(r.need("roomDetails"))) {
                must(e.isJsonObject() && find(myRooms(r.u), "roomName", str((JsonObject) e, "roomName")) == null, "4353");
                JsonObject room = obj("id", seq++, "userId", r.u.get("id"), "roomOrder", myRooms(r.u).size());
                merge(room, e);
                rooms.add(room);
                made.add(room);
            }
            return made;
        });
        Route allRooms = r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject room : myRooms(r.u)) {
                JsonObject v = room.deepCopy();
                v.add("deviceList", GSON.toJsonTree(r.path.endsWith("withoutDevice") ? l.subList(0, 0) : where(devices, "roomId", str(room, "id"))));
                l.add(v);
            }
            return l;
        };
        cloud("/room/getAllRoom", allRooms);
        cloud("/room/getAllRoomwithoutDevice", allRooms);
        cloud("/room/update", r -> {
            JsonObject room = found(myRooms(r.u), "id", r.s("roomId") != null ? r.s("roomId") : r.s("id"), "4350");
            must(find(myRooms(r.u), "roomName", r.need("roomName")) == null, "4353");
            room.addProperty("roomName", r.s("roomName"));
            for (JsonObject d : where(devices, "roomId", str(room, "id"))) d.addProperty("actualRoomName", r.s("roomName"));
            return room;
        });
        cloud("/room/delete", r -> {
            JsonObject room = found(myRooms(r.u), "id", r.need("id"), "4350");
            rooms.remove(room);
            devices.removeAll(where(devices, "roomId", str(room, "id")));
            renumber(myRooms(r.u), "roomOrder");
            return 1;
        });
        cloud("/room/changeOrder", r -> move(myRooms(r.u), r.need("roomId"), r.need("toOrder"), "roomOrder", "4354") == null ? allRooms.on(r) : null);
        // devices
        cloud("/device/match", r -> {
            String id = r.need("deviceId"), type = r.need("actualDeviceTypeId");
            must(find(devices, "deviceId", id) == null, "4109");
            JsonObject room = found(myRooms(r.u), "id", r.need("roomId"), "4350");
            JsonObject d = obj("id", seq++, "userId", r.u.get("id"), "deviceId", id, "gwId", r.s("gwId"),
                    "defaultDeviceTypeId", type, "deviceTypeName", r.s("deviceProperty"), "actualRoomName", str(room, "roomName"),
                    "virtualDeviceTypeId", id.contains("&") && type.matches("01[2a].*") ? "DOUBLE_CURTAIN" : type,
                    "matchStatus", "ok", "status", "off", "isParentSwitch", 0, "parentSwitchId", 0, "switchOrder", 0);
            for (String k : new String[]{"targetTemp", "currentTemp", "targetWaterTemp", "airWaterTemp", "floorWaterTemp", "lifeWaterTemp"})
                d.addProperty(k, 0);
            // a curtain motor reports "noTravel" until its travel is calibrated
            if (type.matches("01[2a].*")) d.addProperty("setValue", "noTravel");
            put(d, r);
            // a camera goes last on the camera page
            if (type.matches("(00c|028|043).*")) d.addProperty("cameraOrder", String.valueOf(where(myDevices(r.u), c -> c.has("cameraOrder")).size()));
            JsonArray left = new JsonArray();
            for (JsonElement e : gateway.getAsJsonArray("pairable"))
                if (!id.contains(str((JsonObject) e, "id"))) left.add(e);
                else d.addProperty("sn", str((JsonObject) e, "sn"));
            gateway.add("pairable", left);
            devices.add(d);
            return d;
        });
        // a double curtain "bu&sha" kept as its readers (CurtainDoubleControlActivity) take it: the sheer half
        // a device of its own, the pair's child, named as the app names a child; the pair "bu&sha&" + its id
        Route matchOne = cloudRoutes.get("/device/match");
        cloud("/device/match", r -> {
            String[] ids = r.need("deviceId").split("&");
            String name = r.s("deviceName");
            if (ids.length != 2 || !r.need("actualDeviceTypeId").matches("01[2a].*")) return matchOne.on(r);
            r.p.put("deviceId", ids[1]);
            r.p.put("deviceName", name + "1");
            JsonObject sha = (JsonObject) matchOne.on(r);
            r.p.put("deviceId", ids[0] + "&" + ids[1] + "&" + str(sha, "id"));
            r.p.put("deviceName", name);
            JsonObject pair = (JsonObject) matchOne.on(r);
            sha.add("parentSwitchId", pair.get("id"));
            return pair;
        });
        cloud("/device/getAllDeviceInRoom", r -> where(myDevices(r.u), "roomId", r.need("roomId")));
        cloud("/device/getAllDeviceInType", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject d : myDevices(r.u)) {
                JsonObject c = groups.computeIfAbsent(String.valueOf(str(d, "defaultDeviceTypeId")), k -> obj("defaultDeviceType", k,
                        "defaultDeviceTypeName", str(d, "deviceTypeName"), "statusOnDeviceNum", 0, "deviceList", new JsonArray()));
                c.getAsJsonArray("deviceList").add(d);
                if ("on".equals(str(d, "status"))) c.addProperty("statusOnDeviceNum", c.get("statusOnDeviceNum").getAsInt() + 1);
            }
            return new ArrayList<>(groups.values());
        });
        // a double curtain is read as a list, every other device as one object
        cloud("/device/getById", r -> "DOUBLE_CURTAIN".equals(str(device(r), "virtualDeviceTypeId")) ? Collections.singletonList(device(r)) : device(r));
        cloud("/device/updateName", r -> {
            JsonObject d = device(r);
            if (r.s("roomName") != null) {
                JsonObject room = found(myRooms(r.u), "roomName", r.s("roomName"), "4350");
                d.add("roomId", room.get("id"));
                d.addProperty("actualRoomName", str(room, "roomName"));
            }
            d.addProperty("deviceName", r.need("deviceName"));
            for (String k : new String[]{"device1Name", "device2Name", "device3Name"}) if (r.s(k) != null) d.addProperty(k, r.s(k));
            return d;
        });
        cloud("/device/delete", r -> {
            JsonObject d = device(r);
            devices.remove(d);
            timings.removeAll(where(timings, "did", str(d, "id")));
            return null;
        });
        cloud("/device/updateByDeviceId", r -> {
            JsonObject d = device(r);
            merge(d, json(r.s("deviceDetails")));
            return gwView(d);
        });
        cloud("/device/childs", r -> {
            JsonObject d = found(myDevices(r.u), "id", r.need("parentId"), "4104").deepCopy();
            List<JsonObject> kids = where(myDevices(r.u), "parentSwitchId", r.s("parentId"));
            // the indoor units the parent reports ("units") and no one has configured yet: no room
            for (JsonElement e : d.has("units") ? d.getAsJsonArray("units") : new JsonArray())
                if (find(kids, "sn", str((JsonObject) e, "sn")) == null) {
                    JsonObject unit = obj("deviceId", str(d, "deviceId"), "defaultDeviceTypeId", str(d, "defaultDeviceTypeId"),
                            "parentSwitchId", d.get("id"), "status", "1");
                    merge(unit, e);
                    kids.add(unit);
                }
            d.add("childDevices", GSON.toJsonTree(kids));
            return d;
        });
        cloud("/device/getAllUserCamera", r -> where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).matches("(00c|028|043).*")));
        cloud("/device/getAllUserAirRemoteCon", r -> where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).startsWith("011")));
        cloud("/device/isExistCamera", r -> none(found(devices, "deviceId", r.need("cameraSn"), "4101")));
        cloud("/device/checkCameraPassword", r -> {
            must(r.need("cameraPassword").equals(str(found(devices, "deviceId", r.need("cameraSn"), "4101"), "devicePassword")), "4114");
            return null;
        });
        cloud("/device/online", r -> obj("online", onlineWifi.contains(r.need("deviceId").toLowerCase()), "pwd", wifiPasswords.containsKey(r.s("deviceId").toLowerCase())));
        cloud("/itfc/device/isonline", r -> {
            must(onlineWifi.contains(r.need("deviceId").toLowerCase()), "4191");
            return obj("deviceId", r.s("deviceId"), "status", "off", "setedpwd", String.valueOf(wifiPasswords.containsKey(r.s("deviceId").toLowerCase())));
        });
        // scenes
        cloud("/scene/create", r -> newScene(scenes, r, "sceneDeviceDetails"));
        cloud("/sceneswitch/addscswt", r -> {
            JsonObject s = newScene(scenes, r, "sceneDeviceDetails");
            setSceneSwitch(r, s);
            return str(s, "id");
        });
        cloud("/sceneswitch/add", r -> {
            setSceneSwitch(r, found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233"));
            return r.s("sceneId");
        });
        cloud("/sceneswitch/delete", r -> none(found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233").remove("sceneSwitchVO")));
        cloud("/scene/getAllByUser", r -> myScenes(scenes, r.u));
        cloud("/scene/getById", r -> found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233"));
        cloud("/scene/delete", r -> {
            JsonObject s = found(myScenes(scenes, r.u), "id", r.need("id"), "4233");
            must(!"Y".equals(str(s, "isDefault")), "4233");
            scenes.remove(s);
            renumber(myScenes(scenes, r.u), "sceneOrder");
            return 1;
        });
        cloud("/scene/changeOrder", r -> move(myScenes(scenes, r.u), r.need("sceneId"), r.need("toSceneOrder"), "sceneOrder", "4235"));
        // running a scene sets its devices as the scene holds them
        cloud("/scene/setSceneInUse", r -> {
            JsonObject s = found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233");
            for (JsonObject o : myScenes(scenes, r.u)) o.addProperty("status", o == s ? "on" : "off");
            List<JsonObject> results = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("sceneDeviceList")) {
                JsonObject sd = e.getAsJsonObject(), d = find(myDevices(r.u), "id", str(sd, "did"));
                if (d == null) continue;
                for (String k : new String[]{"status", "switch2Status", "switch3Status", "targetTemp", "targetMode", "fanSpeed",
                        "setValue", "mode", "targetWaterTemp", "property1", "property2", "deviceMode"})
                    if (sd.has(k)) d.add(k, sd.get(k));
                results.add(obj("processResult", true, "errorMsg", "0000"));
            }
            return results;
        });
        Route editScene = r -> {
            JsonObject s = found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233");
            s.addProperty("sceneName", r.need("sceneName"));
            if (r.s("scenePicType") != null) s.addProperty("scenePicType", r.s("scenePicType"));
            if (r.s("sceneDeviceDetails") != null) s.add("sceneDeviceList", sceneDevices(r.u, r.s("sceneDeviceDetails")));
            return r.path.endsWith("createOrUpdate") ? s.get("id").getAsInt() : null;
        };
        cloud("/scene/createOrUpdate", editScene);
        cloud("/scene/edit", editScene);
        cloud("/scene/setDeviceToScene", r -> {
            JsonObject s = found(myScenes(scenes, r.u), "id", r.need("sceneId"), "4233");
            String details = r.s("sceneDeviceDetails") != null ? r.s("sceneDeviceDetails") : r.s("deviceDetails");
            JsonElement one = json(details);
            List<String> made = new ArrayList<>();
            for (JsonElement e : sceneDevices(r.u, one != null && one.isJsonObject() ? "[" + details + "]" : details)) {
                s.getAsJsonArray("sceneDeviceList").add(e);
                made.add(str((JsonObject) e, "id"));
            }
            return made;
        });
        cloud("/scene/updateSceneDevice", r -> {
            JsonObject sd = sceneDevice(r.u, r.need("sceneDeviceId"));
            merge(sd, json(r.s("deviceDetails")));
            return sd;
        });
        cloud("/scene/deleteSceneDeviceInScene", r -> {
            JsonObject sd = sceneDevice(r.u, r.need("sceneDeviceId"));
            for (JsonObject s : scenes) s.getAsJsonArray("sceneDeviceList").remove(sd);
            return null;
        });
        // linkages
        cloud("/link/createOrUpdate", r -> newScene(links, r, "deviceDetails"));
        cloud("/link/edit", r -> {
            JsonObject l = found(myScenes(links, r.u), "id", r.need("linkSceneId"), "4207");
            JsonObject s = obj("sceneDeviceList", sceneDevices(r.u, r.need("deviceDetails")));
            checkLink(links, s);
            l.add("sceneDeviceList", s.get("sceneDeviceList"));
            l.addProperty("sceneName", r.need("sceneName"));
            for (String k : new String[]{"scenePicType", "scenePushMsg"}) if (r.s(k) != null) l.addProperty(k, r.s(k));
            return null;
        });
        cloud("/link/getAllByUser", r -> myScenes(links, r.u));
        cloud("/link/getById", r -> found(myScenes(links, r.u), "id", r.need("sceneId"), "4207"));
        cloud("/link/updateStatus", r -> {
            JsonObject l = found(myScenes(links, r.u), "id", r.need("id"), "4207");
            l.addProperty("status", "on".equals(str(l, "status")) ? "off" : "on");
            return str(l, "status");
        });
        cloud("/link/delete", r -> none(links.remove(found(myScenes(links, r.u), "id", r.need("linkSceneId"), "4207"))));
        // timings: values sent as fields or as JSON objects (a TimeCreate) are kept alike
        cloud("/timing/create", r -> {
            JsonObject t = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                JsonElement j = json(e.getValue());
                if (j != null && j.isJsonObject()) merge(t, j);
                else if (!NOT_STATE.contains(e.getKey()) || "did".equals(e.getKey()) || "id".equals(e.getKey())) t.addProperty(e.getKey(), e.getValue());
            }
            String did = str(t, "did") != null ? str(t, "did") : r.s("dId");
            JsonObject d = found(myDevices(r.u), "id", did, "4101"), old = find(mine(timings, r.u), "id", str(t, "id"));
            // a changed timing is made again from what the app sends (a day left out is off), keeping its id and status
            JsonObject made = obj("id", old != null ? old.get("id").getAsLong() : seq++, "userId", r.u.get("id"),
                    "timingStatus", old != null ? str(old, "timingStatus") : "on",
                    "deviceName", str(d, "deviceName"), "defaultDeviceTypeId", str(d, "defaultDeviceTypeId"),
                    "deviceTypeName", str(d, "deviceTypeName"), "parentSwitchId", d.get("parentSwitchId"));
            t.remove("id");
            merge(made, t);
            made.addProperty("did", did);
            for (String k : new String[]{"startTime", "endTime"}) if (made.has(k + "String")) made.addProperty(k, millis(str(made, k + "String")));
            if (old != null) timings.set(timings.indexOf(old), made);
            else timings.add(made);
            return made;
        });
        cloud("/timing/getAllTimingByDid", r -> where(where(mine(timings, r.u), "did", r.need("did")),
                t -> r.s("switchOrder") == null || r.s("switchOrder").equals(str(t, "switchOrder"))));
        cloud("/timing/updateStatus", r -> {
            JsonObject t = found(mine(timings, r.u), "id", r.need("id"), "4500");
            t.addProperty("timingStatus", "on".equals(str(t, "timingStatus")) ? "off" : "on");
            return null;
        });
        cloud("/timing/delete", r -> none(timings.remove(found(mine(timings, r.u), "id", r.need("id"), "4500"))));
        // the camera cloud, answered bare
        // (only with a camera token the cloud handed out; else code 10002)
        Predicate<Req> noToken = r -> users.values().stream().noneMatch(u -> u.has("cameraToken") && str(u, "cameraToken").equals(r.s("accessToken")));
        rawRoutes.put("/api/lapp/device/encrypt/off", r -> obj("code", noToken.test(r) ? "10002" : "200"));
        rawRoutes.put("/api/lapp/device/scene/switch/status", r -> noToken.test(r) ? obj("code", "10002") :
                obj("code", "200", "data", obj("enable", Integer.parseInt(lens.getOrDefault(r.s("deviceSerial"), "0")))));
        rawRoutes.put("/api/lapp/device/scene/switch/set", r -> {
            if (noToken.test(r)) return obj("code", "10002");
            lens.put(String.valueOf(r.s("deviceSerial")), r.need("enable"));
            return obj("code", "200");
        });
        // smart data
        // energy: per day (week, month) or per month (year) for all the user's devices, and per device for the whole span
        cloud("/electricity/getByUserInType", r -> {
            Set<String> mine = new HashSet<>();
            for (JsonObject d : myDevices(r.u)) mine.add(str(d, "id"));
            List<JsonObject> l = new ArrayList<>();
            for (LocalDate[] p : periods(r.need("type")))
                l.add(obj("date", p[0].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "value", used(mine, p[0], p[1])));
            return l;
        });
        cloud("/electricity/getDeviceElecInType", r -> {
            List<LocalDate[]> p = periods(r.need("type"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : myDevices(r.u))
                l.add(obj("deviceName", str(d, "deviceName"), "actualRoomName", str(d, "actualRoomName"),
                        "value", used(Collections.singleton(str(d, "id")), p.get(0)[0], p.get(p.size() - 1)[1])));
            return l;
        });
        // the gateway's network, restart and password; sharing
        // the gateway operations that the app sends through the cloud without the user's login (basePost), by gwId
        OPEN.addAll(Arrays.asList("/gw/changePassword", "/gw/restart", "/gw/reset", "/gw/getWifi", "/gw/setIPAddress", "/gw/setWifi"));
        // sharing: rooms and scenes offered to another account, whose phone gets a code by SMS; the code lists them
        // (and the sharer's gateways) for that account too, until the sharer revokes the share
        List<JsonObject> shares = list("shares");
        cloud("/share/add", r -> {
            String phone = r.need("toMobilephone");
            must(users.containsKey(phone), "4008");
            JsonObject share = obj("id", seq++, "userId", r.u.get("id"), "toPhone", phone, "status", "0",
                    "code", String.valueOf(100000 + RND.nextInt(900000)));
            for (String k : new String[]{"roomIds", "sceneIds"}) {
                List<String> ids = r.s(k) == null ? new ArrayList<>() : Arrays.asList(r.s(k).split(","));
                for (String id : ids) found(k.equals("roomIds") ? myRooms(r.u) : myScenes(scenes, r.u), "id", id, k.equals("roomIds") ? "4350" : "4233");
                share.add(k, GSON.toJsonTree(ids));
            }
            shares.add(share);
            codes.put(phone, str(share, "code"));
            return null;
        });
        cloud("/share/getNewShare", r -> {
            JsonObject share = find(where(shares, "toPhone", str(r.u, "phoneNum")), "code", r.need("code"));
            must(share != null && "0".equals(str(share, "status")), "4011");
            share.addProperty("status", "1");
            codes.remove(str(r.u, "phoneNum"));
            for (List<JsonObject> l : Arrays.asList(rooms, scenes, bindings)) {
                JsonArray ids = l == rooms ? share.getAsJsonArray("roomIds") : l == scenes ? share.getAsJsonArray("sceneIds") : null;
                for (JsonObject o : where(l, "userId", str(share, "userId"))) {
                    if (ids != null ? !ids.contains(GSON.toJsonTree(str(o, "id"))) : find(mine(bindings, r.u), "gwId", str(o, "gwId")) != null) continue;
                    JsonObject copy = o.deepCopy();
                    copy.add("userId", r.u.get("id"));
                    copy.add("shareId", share.get("id"));
                    if (l == bindings) merge(copy, obj("id", seq++, "status", "0"));
                    l.add(copy);
                }
            }
            return null;
        });
        cloud("/share/getByUserWithStatus", r -> {
            Map<String, JsonObject> members = new LinkedHashMap<>();
            for (JsonObject share : mine(shares, r.u))
                members.put(str(share, "toPhone"), obj("userPhoneNum", str(share, "toPhone"), "status", str(share, "status")));
            return new ArrayList<>(members.values());
        });
        cloud("/share/deleteAllShare", r -> {
            List<JsonObject> gone = where(mine(shares, r.u), "toPhone", r.need("sharedToPhoneNum"));
            must(!gone.isEmpty(), "1000");
            shares.removeAll(gone);
            for (JsonObject share : gone)
                for (List<JsonObject> l : Arrays.asList(rooms, scenes, bindings)) l.removeAll(where(l, "shareId", str(share, "id")));
            return null;
        });
        // switches
        // switch groups: gangs of switches (deviceId, switchorder) linked to switch together, one record
        // {id, group, userId, deviceId, switchorder} a gang; Wi-Fi switches (024-026) are grouped apart
        List<JsonObject> groups = list("switchGroups");
        Map<String, Integer> gangs = new HashMap<>();
        for (String t : new String[]{"0131", "0241", "0142", "0252", "0013", "0263"}) gangs.put(t.substring(0, 3), t.charAt(3) - '0');
        java.util.function.BiFunction<String, String, JsonObject> record = (id, o) -> find(where(groups, "deviceId", id), "switchorder", o);
        // a gang as the link screens show it (LinkDevice): its record's id and owner, the switch's names now
        java.util.function.BiFunction<JsonObject, JsonObject, JsonObject> gang = (d, rec) -> obj("id", rec.get("id"), "userId", str(rec, "userId"),
                "deviceId", str(d, "deviceId"), "gwId", str(d, "gwId"), "roomName", str(d, "actualRoomName"), "deviceName", str(d, "deviceName"),
                "childName", str(d, "device" + str(rec, "switchorder") + "Name"), "switchorder", str(rec, "switchorder"));
        cloud("/sceneswitch/isexist", r -> {
            for (JsonObject s : myScenes(scenes, r.u)) {
                JsonObject vo = s.getAsJsonObject("sceneSwitchVO");
                if (vo != null && r.need("deviceId").equals(str(vo.getAsJsonObject("device"), "deviceId"))
                        && String.valueOf(r.s("switchOrder")).equals(str(vo, "switchorder"))) return true;
            }
            return false;
        });
        Route multed = r -> {
            JsonObject me = record.apply(r.need("deviceId"), r.need("switchOrder"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : me == null ? l : where(groups, "group", str(me, "group")))
                if (o != me) l.add(gang.apply(found(devices, "deviceId", str(o, "deviceId"), "4101"), o));
            return l;
        };
        Route usable = r -> {
            JsonObject me = device(r), mine = record.apply(str(me, "deviceId"), r.need("switchOrder"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : myDevices(r.u)) {
                String type = str(d, "defaultDeviceTypeId").substring(0, 3);
                for (int o = 1; d != me && type.startsWith("02") == r.path.startsWith("/wfswchgrp") && o <= gangs.getOrDefault(type, 0); o++) {
                    JsonObject in = record.apply(str(d, "deviceId"), "" + o);
                    if (in == null || mine == null || !str(in, "group").equals(str(mine, "group")))
                        l.add(gang.apply(d, obj("userId", str(d, "userId"), "switchorder", "" + o)));
                }
            }
            return l;
        };
        // the array ends with the gang being configured: the others join its group
        Route setGroup = r -> {
            JsonArray l = array(r.need("linkDevices"));
            must(l.size() > 1, "1000");
            JsonObject last = l.get(l.size() - 1).getAsJsonObject(), mine = record.apply(str(last, "deviceId"), str(last, "switchorder"));
            String group = mine != null ? str(mine, "group") : String.valueOf(seq++);
            for (JsonElement e : l) {
                String id = found(myDevices(r.u), "deviceId", str(e.getAsJsonObject(), "deviceId"), "4101").get("deviceId").getAsString();
                String o = str(e.getAsJsonObject(), "switchorder");
                groups.remove(record.apply(id, o));
                groups.add(obj("id", seq++, "group", group, "userId", str(r.u, "id"), "deviceId", id, "switchorder", o));
            }
            return null;
        };
        for (String base : new String[]{"/switchGroup", "/wfswchgrp"}) {
            cloud(base + "/getmulted", multed);
            cloud(base + "/getusable", usable);
            cloud(base + "/set", setGroup);
            cloud(base + "/delete", r -> none(groups.remove(found(where(groups, "userId", str(r.u, "id")), "id", r.need("id"), "1000"))));
        }
        // climate
        // an indoor unit of a central air conditioner (one the parent reports in "units") configured:
        // it becomes a device of its own, named and in a room, with the state the unit reports
        cloud("/device/createChild", r -> {
            JsonObject p = found(myDevices(r.u), "id", r.need("parentId"), "4104");
            for (JsonElement e : array(r.need("deviceDetails"))) {
                JsonObject c = e.getAsJsonObject(), room = found(myRooms(r.u), "id", str(c, "roomId"), "4350"), unit = null;
                for (JsonElement u : p.has("units") ? p.getAsJsonArray("units") : new JsonArray())
                    if (String.valueOf(str(c, "sn")).equals(str((JsonObject) u, "sn"))) unit = (JsonObject) u;
                must(unit != null && find(where(devices, "parentSwitchId", str(p, "id")), "sn", str(c, "sn")) == null, "1000");
                JsonObject d = obj("id", seq++, "userId", r.u.get("id"), "deviceId", str(p, "deviceId"), "gwId", str(p, "gwId"),
                        "defaultDeviceTypeId", str(p, "defaultDeviceTypeId"), "actualDeviceTypeId", str(p, "defaultDeviceTypeId"),
                        "virtualDeviceTypeId", str(p, "defaultDeviceTypeId"), "matchStatus", "ok", "isParentSwitch", 0,
                        "parentSwitchId", p.get("id"), "switchOrder", 0);
                merge(d, unit);
                merge(d, obj("roomId", room.get("id"), "actualRoomName", str(room, "roomName"), "deviceName", str(c, "deviceName")));
                devices.add(d);
            }
            return null;
        });
        // the host controller, sensors and meters
        // a host's fan group: the user's fans (type 003), stauts 1 for those in the host's group;
        // getAllFanList answers only the grouped ones
        Route fans = r -> {
            JsonObject host = found(myDevices(r.u), "id", r.need("hostId"), "4104");
            JsonArray group = host.has("fanGroup") ? host.getAsJsonArray("fanGroup") : new JsonArray();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).startsWith("003"))) {
                boolean in = group.contains(new JsonPrimitive(str(d, "id")));
                if (in || r.path.endsWith("MatchedFanList"))
                    l.add(obj("id", d.get("id"), "typeId", str(d, "defaultDeviceTypeId"), "deviceName", str(d, "deviceName"),
                            "actualRoomName", str(d, "actualRoomName"), "phoneNum", str(r.u, "phoneNum"), "stauts", in ? 1 : 0));
            }
            return l;
        };
        cloud("/airConGroup/getAllMatchedFanList", fans);
        cloud("/airConGroup/getAllFanList", fans);
        cloud("/airConGroup/updateAirConGroup", r -> {
            JsonObject host = found(myDevices(r.u), "id", r.need("hostId"), "4104");
            JsonArray group = new JsonArray();
            for (JsonElement e : array(r.need("fanInHostDetails")))
                if (e.isJsonObject() && "1".equals(str((JsonObject) e, "status"))) group.add(str((JsonObject) e, "fanId"));
            host.add("fanGroup", group);
            return null;
        });
        // a sensor's warning values (property1, property2 ...) as the app sets them
        cloud("/device/warning/set", r -> none(put(found(myDevices(r.u), "id", r.need("id"), "4101"), r)));
        // an environment sensor's readings from sDate to eDate, oldest first
        cloud("/hisdevicedata/envirsns", r -> {
            String id = found(myDevices(r.u), "deviceId", r.need("deviceId"), "4101").get("deviceId").getAsString(), from = r.need("sDate"), to = r.need("eDate");
            return where(where(readings, "deviceId", id), e -> str(e, "time").compareTo(from) >= 0 && str(e, "time").compareTo(to) <= 0);
        });
        cloud("/wfversion/location", r -> {
            JsonObject d = found(myDevices(r.u), "deviceId", r.need("deviceId"), "4101");
            return obj("longitude", str(d, "longitude"), "latitude", str(d, "latitude"));
        });
        // the IR remote, Wi-Fi devices
        // a Wi-Fi device keeps the password it is added with (a double curtain: "a&b" and "pa&pb")
        Route matchDevice = cloudRoutes.get("/device/match");
        cloud("/device/match", r -> {
            Object d = matchDevice.on(r);
            String[] ids = r.need("deviceId").split("&"), pws = String.valueOf(r.s("devicePassword")).split("&");
            for (int i = 0; r.s("devicePassword") != null && i < ids.length && i < pws.length; i++) wifiPasswords.put(ids[i].toLowerCase(), pws[i]);
            return d;
        });
        cloud("/itfc/device/checkpwd", r -> {
            must(r.need("password").equals(wifiPasswords.get(r.need("deviceId").toLowerCase())), "4114");
            return null;
        });
        // a remote's password given again on the phone (it is kept as the app encodes it)
        cloud("/device/acrmt/pwd", r -> none(set(device(r), "devicePassword", r.need("pwd"))));
        // Wi-Fi device firmware: every device is offered the newer one; an upgrade takes FIRMWARE_MS
        cloud("/wfversion/get", r -> {
            Long start = firmwareStart.get(r.need("deviceId").toLowerCase());
            return start != null && System.currentTimeMillis() - start >= FIRMWARE_MS ? "1221" : "1224";
        });
        cloud("/wfversion/upgrade", r -> none(firmwareStart.putIfAbsent(r.need("deviceId").toLowerCase(), System.currentTimeMillis())));
        cloud("/wfversion/progress", r -> {
            Long start = firmwareStart.get(r.need("deviceId").toLowerCase());
            must(start != null, "1224");
            long seqs = Math.min(FIRMWARE_SEQS, (System.currentTimeMillis() - start) * FIRMWARE_SEQS / FIRMWARE_MS);
            return obj("currentSeq", String.valueOf(seqs), "totalSeq", String.valueOf(FIRMWARE_SEQS), "fileSize", String.valueOf(FIRMWARE_SEQS * 4096),
                    "startDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
        });
        // the smart lock, background music
        // music players: their state is copied into their device record, which the cloud and the gateway read alike
        Route matchPlayer = cloudRoutes.get("/device/match"), updateDevice = cloudRoutes.get("/device/updateByDeviceId");
        cloud("/device/match", r -> {
            JsonObject d = (JsonObject) matchPlayer.on(r), p = players.get(str(d, "deviceId"));
            return p == null ? d : sync(p, d);
        });
        cloud("/gw/addbgmusic", r -> {
            must(gatewayId().equals(r.s("gwId")), "2102");
            return obj("result", !players.isEmpty(), "deviceId", String.join("|", players.keySet()), "errorCode", players.isEmpty() ? "2201" : null);
        });
        Route playerState = r -> {
            JsonObject d = found(where(devices, "gwId", str(r.gw(), "gwId")), "deviceId", r.need("deviceId"), "2201"), p = players.get(str(d, "deviceId"));
            must(p != null, "2201");
            play(p, r.s("status"), r.s("playMusic"), r.s("schedule"), r.s("mode"), r.s("volume"), r.s("prevMusic"), r.s("nextMusic"));
            return ok("data", Collections.singletonList(gwView(sync(p, d))));
        };
        gw("/gw/getBGinfo", playerState);
        gw("/gw/setBGinfo", playerState);
        cloud("/device/updateByDeviceId", r -> {
            JsonObject d = device(r), p = players.get(str(d, "deviceId"));
            if (p == null) return updateDevice.on(r);
            JsonElement e = json(r.s("deviceDetails"));
            JsonObject c = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            play(p, str(c, "status"), str(c, "property6"), str(c, "property1"), str(c, "mode"), str(c, "property2"), str(c, "property3"), str(c, "property4"));
            return gwView(sync(p, d));
        });
        gw("/gw/getBGMusic", r -> {
            JsonObject p = players.get(r.need("deviceId"));
            must(p != null, "2201");
            return songs(p, r.need("seqnum"), r.need("count"));
        });
        cloud("/device/getbgmusic", r -> {
            JsonObject p = players.get(str(device(r), "deviceId"));
            must(p != null, "4101");
            return songs(p, r.need("seqnum"), r.need("count"));
        });
        // a player's four zones: volume and power kept by the player, names on its record (property7, 8, 9, 11)
        cloud("/device/music/zone", r -> {
            JsonObject p = players.get(str(device(r), "deviceId"));
            must(p != null && r.need("property1").matches("[0-3]"), "4101");
            return p.getAsJsonArray("zones").get(Integer.parseInt(r.s("property1")));
        });
        cloud("/device/music/zone/set", r -> {
            JsonObject d = device(r), p = players.get(str(d, "deviceId"));
            must(p != null && r.need("property1").matches("[0-3]"), "4101");
            JsonObject z = p.getAsJsonArray("zones").get(Integer.parseInt(r.s("property1"))).getAsJsonObject();
            for (String k : new String[]{"property2", "status"}) if (r.s(k) != null) z.addProperty(k, r.s(k));
            for (String k : new String[]{"property7", "property8", "property9", "property11"}) if (r.s(k) != null) d.addProperty(k, r.s(k));
            return null;
        });
        // the lock gateway joins by the serial of its QR code and lists the locks in pairing mode near it
        cloud("/qsh/gate/join", r -> {
            JsonObject g = lockGateways.get(r.need("serial"));
            must(g != null, "4101");
            must(!g.has("userId") || str(g, "userId").equals(str(r.u, "id")), "4109");
            g.add("userId", r.u.get("id"));
            return r.s("serial");
        });
        cloud("/qsh/gate/newlock/get", r -> {
            JsonObject g = lockGateways.get(r.need("gatewayId"));
            must(g != null && str(r.u, "id").equals(str(g, "userId")), "4101");
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, JsonObject> l : locks.entrySet())
                if (r.s("gatewayId").equals(str(l.getValue(), "gateway")) && find(devices, "deviceId", l.getKey()) == null) found.add(obj("deviceId", l.getKey()));
            return found;
        });
        // a lock is added as a device of the room
        cloud("/qsh/lock/add", r -> {
            for (JsonElement e : array(r.need("jsonArrayLocks"))) {
                must(e.isJsonObject() && locks.containsKey(str(e.getAsJsonObject(), "deviceId")), "4101");
                Req m = new Req();
                m.u = r.u;
                for (String k : new String[]{"deviceId", "actualDeviceTypeId", "roomId", "deviceName", "gwId", "property1"}) m.p.put(k, str(e.getAsJsonObject(), k));
                matchPlayer.on(m);
            }
            return null;
        });
        // it opens with its admin password, a lasting code or the temporary code within its period (once if pwdMode 1)
        cloud("/qsh/lock/open", r -> {
            JsonObject l = lock(r), t = l.has("temp") ? l.getAsJsonObject("temp") : null;
            String pwd = r.need("pwd"), now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            boolean ok = pwd.equals(str(l, "admin"));
            for (JsonElement k : l.getAsJsonArray("keys")) ok |= pwd.equals(str(k.getAsJsonObject(), "pwd"));
            if (t != null && pwd.equals(str(t, "pwd")) && now.compareTo(str(t, "pwdStartTime")) >= 0 && now.compareTo(str(t, "pwdEndTime")) <= 0) {
                ok = true;
                if ("1".equals(str(t, "pwdMode"))) l.remove("temp");
            }
            must(ok, "4114");
            device(r).addProperty("status", "on");
            lockLog(l, "远程开锁");
            return null;
        });
        cloud("/qsh/pwd/list", r -> keys(lock(r), r.need("pwdType")));
        cloud("/qsh/pwd/temp", r -> {
            JsonObject l = lock(r);
            must(l.has("temp"), "4101");
            JsonObject t = l.getAsJsonObject("temp").deepCopy();
            t.remove("pwd");
            return t;
        });
        cloud("/qsh/pwd/set", r -> {
            JsonObject l = lock(r);
            must(r.need("managerpwd").equals(str(l, "admin")), "4114");
            l.getAsJsonArray("keys").add(obj("pwdId", String.valueOf(seq++), "pwdIndex", r.need("pwdIndex"), "pwdType", "code", "pwdNote", "", "pwd", r.need("newpwd")));
            return null;
        });
        cloud("/qsh/pwd/set/temp", r -> {
            JsonObject l = lock(r);
            must(r.need("managerpwd").equals(str(l, "admin")), "4114");
            JsonObject t = obj("pwdId", String.valueOf(seq++), "pwdIndex", r.need("pwdIndex"), "pwdType", "tempcode", "pwdNote", "", "pwd", r.need("newpwd"),
                    "pwdStartTime", r.need("pwdStartTime"), "pwdEndTime", r.need("pwdEndTime"), "pwdMode", Integer.parseInt(r.need("pwdMode")));
            l.add("temp", t);
            return null;
        });
        cloud("/qsh/pwd/update", r -> {
            JsonObject l = lock(r);
            for (JsonElement k : l.getAsJsonArray("keys"))
                if (r.need("pwdId").equals(str(k.getAsJsonObject(), "pwdId"))) return none(set(k.getAsJsonObject(), "pwdNote", r.need("pwdNote")));
            must(l.has("temp") && r.s("pwdId").equals(str(l.getAsJsonObject("temp"), "pwdId")), "4101");
            return none(set(l.getAsJsonObject("temp"), "pwdNote", r.need("pwdNote")));
        });
        cloud("/qsh/pwd/del", r -> {
            JsonObject l = lock(r);
            must(r.need("managerpwd").equals(str(l, "admin")), "4114");
            JsonArray left = new JsonArray();
            for (JsonElement k : l.getAsJsonArray("keys")) if (!r.need("pwdId").equals(str(k.getAsJsonObject(), "pwdId"))) left.add(k);
            boolean temp = l.has("temp") && r.s("pwdId").equals(str(l.getAsJsonObject("temp"), "pwdId"));
            must(temp || left.size() < l.getAsJsonArray("keys").size(), "4101");
            if (temp) l.remove("temp");
            l.add("keys", left);
            return null;
        });
        // the log, newest first, page index of pageSize entries
        cloud("/qsh/lock/log", r -> {
            List<JsonElement> log = new ArrayList<>();
            for (JsonElement e : lock(r).getAsJsonArray("log")) log.add(0, e);
            int size = Integer.parseInt(r.need("pageSize")), from = Math.min(log.size(), Integer.parseInt(r.need("index")) * size);
            return log.subList(from, Math.min(log.size(), from + size));
        });
        // recorder binding
        // a video recorder's links to the user's cameras
        List<JsonObject> nvrLinks = list("nvrLinks");
        cloud("/nvripc/list", r -> where(nvrLinks, "nvrSn", r.need("nvrSn")));
        cloud("/nvripc/usable", r -> where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).startsWith("00c")
                && find(nvrLinks, "ipcSn", str(d, "deviceId")) == null));
        cloud("/nvripc/add", r -> {
            found(myDevices(r.u), "deviceId", r.need("nvrSn"), "4101");
            JsonObject ipc = found(myDevices(r.u), "deviceId", r.need("ipcSn"), "4101");
            must(find(nvrLinks, "ipcSn", r.s("ipcSn")) == null, "4109");
            return none(nvrLinks.add(obj("id", seq++, "nvrSn", r.s("nvrSn"), "ipcSn", r.s("ipcSn"), "userId", r.u.get("id"),
                    "phoneNum", str(r.u, "phoneNum"), "deviceName", str(ipc, "deviceName"), "roomName", str(ipc, "actualRoomName"))));
        });
        cloud("/nvripc/del", r -> none(nvrLinks.remove(found(mine(nvrLinks, r.u), "id", r.need("id"), "4101"))));
        // repeaters and Wi-Fi
        // the gateway's repeaters, the one it uses (its devices then reach it through that one)
        cloud("/gw/relay", r -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonElement e : relays(r.gw())) data.add(obj("relayId", e.getAsString()));
            return obj("data", data, "relayId", str(r.gw(), "relayId"));
        });
        cloud("/gw/relay/select", r -> {
            String id = r.need("relayId");
            must("no".equals(id) || relays(r.gw()).contains(new JsonPrimitive(id)), "2202");
            return none(set(r.gw(), "relayId", "no".equals(id) ? null : id));
        });
        cloud("/gw/relay/device/list", r -> obj("data", r.need("relayId").equals(str(r.gw(), "relayId"))
                ? mine(where(devices, "gwId", str(r.gw(), "gwId")), r.u) : new ArrayList<>()));
        // the network the user's Wi-Fi devices are told to join, and those told before
        List<JsonObject> wifiRecords = list("wifiRecords");
        cloud("/itfc/device/wfp", r -> none(wifiRecords.add(obj("userId", r.u.get("id"), "wfName", r.need("ssid"), "wfPwd", r.need("pwd"),
                "createDate", String.valueOf(System.currentTimeMillis())))));
        cloud("/itfc/device/wfp/record", r -> mine(wifiRecords, r.u));
    }
}
