// Stand-in for the Only game server (test scope): answers the SDK's requests on 127.0.0.1:38417.
package com.zallazo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Runs a local HTTP server for tests that answers every path through one handler. The APK path
 * gets a fixed generated byte array. Any other request has its query and POST form merged into
 * sorted params, logged with its path, and checked against an MD5 of those params plus APP_KEY;
 * the cert path skips this check. It is then routed with any /ufo/api/<n> prefix removed. Users,
 * orders and delivered order ids live in memory: tests read them through copies and set one-shot
 * replies with the next* methods. start shares one instance until stop clears it.
 */
public class OnlyServer {
    public static final int PORT = 38417;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;
    public static final String APP_KEY = "onlydemokey1001";
    public static final String PAY_PATH = "/pay/huawei/callback";
    public static final String CERT_PATH = "/cert/oaid.pem";
    public static final String APK_PATH = "/download/game.apk";
    // the OAID cert the server hands out at CERT_PATH
    public static final String CERT = "-----BEGIN CERTIFICATE-----only-server-oaid-cert-2-----END CERTIFICATE-----";
    private static final Pattern UFO = Pattern.compile("/ufo/api/(\\d+)(/.*)");

    private static OnlyServer running;

    private final HttpServer server;
    private final byte[] apk = new byte[200 * 1024];
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Set<String> delivered = new LinkedHashSet<>();
    private JSONObject nextDeviceData;
    private String nextTokenAnswer;
    private String nextPayAnswer;
    private String nextDeviceAnswer;
    private long lastUserId = 10000;
    private int orderSeq;

    /**
     * Starts the server, or returns the one already running.
     */
    public static synchronized OnlyServer start() throws IOException {
        if (running == null) {
            running = new OnlyServer();
        }
        return running;
    }

    private OnlyServer() throws IOException {
        // the update package: plain bytes, its MD5 goes out as packageSign
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + i / 251);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        running = null;
    }

    /**
     * The next /user/device answer's data: these keys over the defaults (once).
     */
    public synchronized void nextDeviceData(JSONObject data) {
        nextDeviceData = data;
    }

    /**
     * The next /user/device answer, verbatim (once).
     */
    public synchronized void nextDeviceAnswer(String json) {
        nextDeviceAnswer = json;
    }

    /**
     * The next /user/token answer, verbatim (once).
     */
    public synchronized void nextTokenAnswer(String json) {
        nextTokenAnswer = json;
    }

    /**
     * The next pay callback answer, verbatim (once).
     */
    public synchronized void nextPayAnswer(String body) {
        nextPayAnswer = body;
    }

    /**
     * The params of each request whose path ends with pathEnd, in arrival order.
     */
    public synchronized List<Map<String, String>> requests(String pathEnd) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).endsWith(pathEnd)) {
                list.add(requests.get(i));
            }
        }
        return list;
    }

    /**
     * Users by channel account: the Huawei openId, or "account:" + the SDK account for loginType 1.
     */
    public synchronized Map<String, JSONObject> users() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(users));
    }

    public synchronized Map<String, JSONObject> orders() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(orders));
    }

    public synchronized Set<String> delivered() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(delivered));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.equals(APK_PATH)) {
                body = apk;
                type = "application/vnd.android.package-archive";
            } else {
                Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod())) {
                    params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                body = answer(path, params).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private synchronized String answer(String path, Map<String, String> p) throws Exception {
        paths.add(path);
        requests.add(Collections.unmodifiableMap(p));
        if (path.equals(CERT_PATH)) {
            return ok(new JSONObject().put("certContent", CERT).put("certMd5", md5(CERT.trim())));
        }
        Matcher m = UFO.matcher(path);
        String route = m.matches() ? m.group(2) : path;
        if (!signed(p)) {
            return fail(2, "签名错误");
        }
        switch (route) {
            case "/user/device":
                if (nextDeviceAnswer != null) {
                    String a = nextDeviceAnswer;
                    nextDeviceAnswer = null;
                    return a;
                }
                return ok(deviceData());
            case "/user/token":
                return token(p);
            case "/user/advert":
                return ok(new JSONObject().put("uniDeviceId", uniDeviceId(p)));
            case "/fee/order":
                return order(p);
            case PAY_PATH:
                return deliver(p);
            case "/fee/status/repair":
                return ok(new JSONObject().put("orderId", p.get("orderId"))
                        .put("finished", delivered.contains(p.get("orderId"))));
            case "/user/qrcode/login":
                JSONObject user = userById(p.get("userId"));
                return user != null && user.getString("token").equals(p.get("token"))
                        ? ok(new JSONObject()) : fail(0, "授权失败");
            case "/user/stat":
            case "/user/report":
            case "/thinking/reportDistinctId":
            case "/push/api/reportPsp":
                return ok(new JSONObject());
            default:
                return fail(404, "未知接口:" + path);
        }
    }

    private JSONObject deviceData() throws Exception {
        JSONObject d = new JSONObject()
                .put("gameUrl", BASE_URL + "/game/index.html")
                .put("updateType", 0)
                .put("shadowType", 0)
                .put("reportStatus", 1)
                .put("adLostRate", 0)
                .put("certMd5", "")
                .put("certUrl", BASE_URL + CERT_PATH)
                .put("updateUrl", BASE_URL + APK_PATH)
                .put("packageSign", md5(apk));
        if (nextDeviceData != null) {
            for (Iterator<String> it = nextDeviceData.keys(); it.hasNext(); ) {
                String k = it.next();
                d.put(k, nextDeviceData.get(k));
            }
            nextDeviceData = null;
        }
        return d;
    }

    /**
     * One user per channel account; loginType 1 is the SDK account login (XLoginActivity's data).
     */
    private String token(Map<String, String> p) throws Exception {
        if (nextTokenAnswer != null) {
            String a = nextTokenAnswer;
            nextTokenAnswer = null;
            return a;
        }
        String data = p.getOrDefault("data", "");
        String account;
        String name;
        try {
            JSONObject j = new JSONObject(data);
            account = j.optString("openId", j.optString("account"));
            name = j.optString("displayName", account);
        } catch (Exception e) {
            account = data;
            name = data;
        }
        if (account.isEmpty()) {
            return fail(0, "登录信息无效");
        }
        String key = "1".equals(p.get("loginType")) ? "account:" + account : account;
        long now = System.currentTimeMillis() / 1000;
        JSONObject user = users.get(key);
        boolean newUser = user == null;
        if (newUser) {
            user = new JSONObject().put("userId", ++lastUserId).put("channelUserId", account)
                    .put("lastLoginTime", "" + now);
            users.put(key, user);
        }
        String lastLoginTime = user.getString("lastLoginTime");
        user.put("channelUserName", name).put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("lastLoginTime", "" + now);
        JSONObject realData = new JSONObject().put("realOpen", false).put("age", 0).put("forbid", 0)
                .put("gameEndTime", 0).put("forbidMsg", "");
        return ok(new JSONObject().put("userId", user.getLong("userId"))
                .put("channelUserId", account).put("channelUserName", name)
                .put("token", user.getString("token")).put("extension", "")
                .put("lastLoginTime", lastLoginTime).put("newUser", newUser).put("realData", realData));
    }

    private String order(Map<String, String> p) throws Exception {
        String orderId = String.format("%d%04d", System.currentTimeMillis(), ++orderSeq);
        String currency = p.getOrDefault("currency", "");
        JSONObject o = new JSONObject().put("orderId", orderId)
                .put("extension", p.getOrDefault("extension", ""))
                .put("channelProductId", p.getOrDefault("productId", ""))
                .put("currency", currency.isEmpty() ? "CNY" : currency)
                .put("price", Integer.parseInt(p.getOrDefault("price", "0")));
        orders.put(orderId, new JSONObject(o.toString()).put("userId", p.get("userId"))
                .put("cpOrderId", p.getOrDefault("cpOrderId", "")));
        return ok(o);
    }

    /**
     * Delivers the order named by the purchase's developerPayload; a delivered one answers success again.
     */
    private String deliver(Map<String, String> p) throws Exception {
        if (nextPayAnswer != null) {
            String a = nextPayAnswer;
            nextPayAnswer = null;
            return a;
        }
        JSONObject purchase = new JSONObject(p.getOrDefault("purchaseData", "{}"));
        String orderId = purchase.optString("developerPayload");
        if (!orders.containsKey(orderId)) {
            return fail(0, "订单不存在:" + orderId);
        }
        delivered.add(orderId);
        return ok(new JSONObject().put("orderId", orderId));
    }

    private long uniDeviceId(Map<String, String> p) {
        String key = p.getOrDefault("deviceId", "");
        try {
            String oaid = new JSONObject(p.getOrDefault("advertInfo", "")).optString("oaid");
            if (!oaid.isEmpty()) {
                key = oaid;
            }
        } catch (Exception ignored) {
        }
        return Long.parseLong(md5(key).substring(0, 15), 16);
    }

    private JSONObject userById(String userId) throws Exception {
        for (JSONObject u : users.values()) {
            if (String.valueOf(u.getLong("userId")).equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static boolean signed(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb + APP_KEY).equals(p.get("sign"));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "success").put("data", data).toString();
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> map = new TreeMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
