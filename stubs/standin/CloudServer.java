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
    private String appVersion, appInfo;

    /** A server whose gateway has this factory id and password. */
    public CloudServer(String gwId, String gwPassword) {
        gateway = obj("gwId", gwId, "factoryPassword", gwPassword, "gwType", "C80", "version", "1.0.0");
        factoryReset(gateway);
        gateways.put(gwId, gateway);
        routes();
    }

    /** A server whose gateway has a random id and a random password of 8 letters and digits. */
    public CloudServer() {
        this(String.format("GW%010X", RND.nextLong() & 0xFFFFFFFFFFL), "et" + (100000 + RND.nextInt(900000)));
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

    /** A device's state changed at home: kept, and the whole device handed back (for the push line), or null. */
    public synchronized JsonObject deviceState(String deviceId, JsonObject change) {
        JsonObject d = find(devices, "deviceId", deviceId);
        if (d != null) merge(d, change);
        return d == null ? null : d.deepCopy();
    }

    /** Publishes an app release: the version check offers it and its package is served. */
    public synchronized void publishApp(String version, String info, byte[] apk) {
        appVersion = version;
        appInfo = info;
        files.put("ethome-" + version + ".apk", apk);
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
                "status", l == links ? "on" : "off", "isDefault", "0", "pwd", "0", "sceneOrder", myScenes(l, r.u).size(),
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
        gw("/gw/update", r -> ok("version", str(r.gw(), "version")));
        gw("/gw/new/version", r -> new ArrayList<>());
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
                    "virtualDeviceTypeId", id.contains("&") && type.startsWith("012") ? "DOUBLE_CURTAIN" : type,
                    "matchStatus", "ok", "status", "off", "isParentSwitch", 0, "parentSwitchId", 0, "switchOrder", 0);
            for (String k : new String[]{"targetTemp", "currentTemp", "targetWaterTemp", "airWaterTemp", "floorWaterTemp", "lifeWaterTemp"})
                d.addProperty(k, 0);
            put(d, r);
            JsonArray left = new JsonArray();
            for (JsonElement e : gateway.getAsJsonArray("pairable"))
                if (!id.contains(str((JsonObject) e, "id"))) left.add(e);
                else d.addProperty("sn", str((JsonObject) e, "sn"));
            gateway.add("pairable", left);
            devices.add(d);
            return d;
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
            d.add("childDevices", GSON.toJsonTree(where(myDevices(r.u), "parentSwitchId", r.s("parentId"))));
            return d;
        });
        cloud("/device/getAllUserCamera", r -> where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).matches("(00c|028|043).*")));
        cloud("/device/getAllUserAirRemoteCon", r -> where(myDevices(r.u), d -> String.valueOf(str(d, "defaultDeviceTypeId")).startsWith("011")));
        cloud("/device/isExistCamera", r -> none(found(devices, "deviceId", r.need("cameraSn"), "4101")));
        cloud("/device/checkCameraPassword", r -> {
            must(r.need("cameraPassword").equals(str(found(devices, "deviceId", r.need("cameraSn"), "4101"), "devicePassword")), "4114");
            return null;
        });
        cloud("/device/online", r -> obj("online", onlineWifi.contains(r.need("deviceId").toLowerCase())));
        cloud("/itfc/device/isonline", r -> {
            must(onlineWifi.contains(r.need("deviceId").toLowerCase()), "4191");
            return obj("deviceId", r.s("deviceId"), "status", "off");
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
            must(!"1".equals(str(s, "isDefault")), "4233");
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
            JsonObject made = old != null ? old : obj("id", seq++, "userId", r.u.get("id"), "timingStatus", "on",
                    "deviceName", str(d, "deviceName"), "defaultDeviceTypeId", str(d, "defaultDeviceTypeId"),
                    "deviceTypeName", str(d, "deviceTypeName"), "parentSwitchId", d.get("parentSwitchId"));
            t.remove("id");
            merge(made, t);
            made.addProperty("did", did);
            for (String k : new String[]{"startTime", "endTime"}) if (made.has(k + "String")) made.addProperty(k, millis(str(made, k + "String")));
            if (old == null) timings.add(made);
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
        // energy readings: the server has none
        cloud("/electricity/getByUserInType", r -> new ArrayList<>());
        cloud("/electricity/getDeviceElecInType", r -> new ArrayList<>());
        // the camera cloud, answered bare
        rawRoutes.put("/api/lapp/device/encrypt/off", r -> obj("code", "200"));
        rawRoutes.put("/api/lapp/device/scene/switch/status", r ->
                obj("code", "200", "data", obj("enable", Integer.parseInt(lens.getOrDefault(r.s("deviceSerial"), "0")))));
        rawRoutes.put("/api/lapp/device/scene/switch/set", r -> {
            lens.put(String.valueOf(r.s("deviceSerial")), r.need("enable"));
            return obj("code", "200");
        });
        // routes added for issue 13
        // routes added for issue 14
        // routes added for issue 15
        // routes added for issue 16
        // routes added for issue 17
        // routes added for issue 18
        // routes added for issue 19
        // routes added for issue 20
        // routes added for issue 21
        // routes added for issue 22
        // routes added for issue 23
        // routes added for issue 24
        // routes added for issue 25
    }
}
