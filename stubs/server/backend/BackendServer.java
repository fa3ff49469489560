// Stand-in for the app's REST backend at Constant.baseUrl: the /api endpoints that Api calls, on in-memory data.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Users are kept as JSON objects with the app's User field names. The square (UserList) lists only
 * approved users (state 2); approval and membership are set only by the test-side calls
 * {@link #approve} and {@link #makeMember}.
 */
public class BackendServer {
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String[] PRIVATE_FIELDS = {"accessToken", "phone", "wxOpenId", "wecharNumber", "email"};

    /**
     * Users, tokens, codes, likes, appointments and uploaded images exist only in these in-memory
     * collections. Each start begins with no users, and nothing outlasts stop().
     */
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, Long> activeAt = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<int[]> likes = new ArrayList<>();
    private final List<JSONObject> appointments = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final JSONObject config = JSON.parseObject(new String(resource("config.json"), StandardCharsets.UTF_8));
    private final JSONArray ads = JSON.parseArray(new String(resource("ads.json"), StandardCharsets.UTF_8));
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextDateId = 1;
    private int nextImage = 1;
    private long tick;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer start() throws IOException {
        // Listens only on loopback, at a port the system picks, so the app has to be pointed at
        // baseUrl() here instead of at Constant.baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- test side ----

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Logs a new phone in, sets its gender and, if profile is not null, saves it (state 3). */
    public synchronized int addUser(String phone, int gender, JSONObject profile) {
        // Builds a user through the same endpoint code the app reaches over HTTP: the SMS sign is
        // computed here and the stored code is used for login. There is no such in-process
        // shortcut behind the app's backend.
        check(sendSms(phone, md5(phone + SIGN_KEY)));
        int id = ((JSONObject) check(phoneLogin(phone, smsCodes.get(phone)))).getIntValue("id");
        check(updateGender(id, gender));
        if (profile != null) {
            check(updateUser(id, profile));
        }
        return id;
    }

    public synchronized void approve(int userId) {
        users.get(userId).put("state", 2);
    }

    public synchronized void makeMember(int userId, int rank, int days) {
        JSONObject u = users.get(userId);
        u.put("memberRank", rank);
        u.put("userLevel", rank);
        u.put("memberTimeLimit", format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))));
    }

    public synchronized void like(int userId, int likeUser) {
        check(setLike(true, userId, likeUser));
    }

    /** Publishes as CreateAppointment does (the poster must be an approved member); returns the id. */
    public synchronized int addAppointment(int userId, int type, String contents, String... imageUrls) {
        JSONArray urls = new JSONArray(new ArrayList<Object>(Arrays.asList(imageUrls)));
        return (Integer) check(createAppointment(userId, type, contents, urls));
    }

    /** The stored user with all fields, or null. */
    public synchronized JSONObject user(int id) {
        JSONObject u = users.get(id);
        return u == null ? null : own(u);
    }

    /** The user's appointments, newest first, as GetMyAppointment lists them. */
    public synchronized JSONArray appointments(int userId) {
        return (JSONArray) check(myAppointments(userId, 0, 0));
    }

    /**
     * Exists only for the in-process test helpers: a non-200 answer becomes an
     * IllegalStateException carrying its msg, so a helper step that fails stops at once.
     */
    private Object check(JSONObject resp) {
        if (resp.getIntValue("status") != 200) {
            throw new IllegalStateException(resp.getString("msg"));
        }
        return resp.get("data");
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/img/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = images.get(path.substring(5));
            }
            send(exchange, bytes, path);
        } else if (path.startsWith("/static/")) {
            send(exchange, resource(path.substring(1)), path);
        } else if (path.equals("/api/UploadImgs")) {
            String urls = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            send(exchange, urls.getBytes(StandardCharsets.UTF_8), ".json");
        } else {
            JSONObject resp;
            try {
                resp = call(path, params(exchange.getRequestURI().getRawQuery(), body));
            } catch (RuntimeException e) {
                resp = fail(400, "参数错误");
            }
            byte[] bytes = resp == null ? null
                    : JSON.toJSONString(resp, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            send(exchange, bytes, ".json");
        }
    }

    private synchronized JSONObject call(String path, JSONObject p) {
        switch (path) {
            case "/api/SendsSms":
                return sendSms(p.getString("Phone"), p.getString("smssign"));
            case "/api/PhoneLogin":
                return phoneLogin(p.getString("Phone"), p.getString("code"));
            case "/api/WxLogin":
                return wxLogin(p.getString("WxOpenId"));
            case "/api/UpdateGender":
                return updateGender(p.getIntValue("userId"), p.getIntValue("Gender"));
            case "/api/ValidToken":
                return validToken(p.getIntValue("Id"), p.getString("AccessToken"));
            case "/api/DisableToken":
                return disableToken(p.getIntValue("UserId"), p.getString("AccessToken"));
            case "/api/GetConfig":
                return getConfig(p.getString("ConfigId"));
            case "/api/UserList":
                return userList(p.getIntValue("Region"), p.getIntValue("SortBy"), p.getIntValue("Gender"),
                        p.getIntValue("skip"), p.getIntValue("limit"));
            case "/api/UserInfo":
                return userInfo(p.getIntValue("SearchUserId"), p.getIntValue("UserId"));
            case "/api/Like":
                return setLike(p.getBooleanValue("IsLike"), p.getIntValue("UserId"), p.getIntValue("LikeUser"));
            case "/api/LikeMe":
                return likeMe(p.getIntValue("UserId"), p.getIntValue("skip"), p.getIntValue("limit"));
            case "/api/GetAppointment":
                return getAppointments(p.getIntValue("Region"), p.getIntValue("Type"), p.getIntValue("Gender"),
                        p.getIntValue("skip"), p.getIntValue("limit"));
            case "/api/GetMyAppointment":
                return myAppointments(p.getIntValue("userid"), p.getIntValue("skip"), p.getIntValue("limit"));
            case "/api/DeleteAppointment":
                return deleteAppointment(p.getIntValue("id"), p.getIntValue("userid"), p.getString("CheckSign"));
            case "/api/CreateAppointment":
                return createAppointment(p.getIntValue("UserId"), p.getIntValue("Type"), p.getString("Contents"),
                        p.getJSONArray("Images"));
            case "/api/UpdateUser":
                return updateUser(p.getIntValue("UserId"), p);
            case "/api/GetAds":
                return getAds(p.getIntValue("type"));
            default:
                return null;
        }
    }

    /** Query and body parameters in one map whose names are matched case-insensitively. */
    private JSONObject params(String rawQuery, byte[] body) throws IOException {
        JSONObject p = new JSONObject(new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER));
        putForm(p, rawQuery);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        } else {
            putForm(p, text);
        }
        return p;
    }

    private void putForm(JSONObject p, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void send(HttpExchange exchange, byte[] bytes, String name) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        if (name.endsWith(".json") || name.endsWith(".html")) {
            type = (name.endsWith(".json") ? "application/json" : "text/html") + "; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- endpoints ----

    private JSONObject sendSms(String phone, String sign) {
        if (phone == null || !md5(phone + SIGN_KEY).equalsIgnoreCase(sign)) {
            return fail(400, "签名错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is only printed to standard output and kept for smsCode(); no SMS reaches the
        // phone, as it would from a real SMS service.
        System.out.println("[SMS] " + phone + " 验证码: " + code);
        return ok(true);
    }

    private JSONObject phoneLogin(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
        JSONObject u = find("phone", phone);
        if (u == null) {
            u = newUser();
            u.put("phone", phone);
        }
        return login(u);
    }

    private JSONObject wxLogin(String openId) {
        if (openId == null || openId.isEmpty()) {
            return fail(400, "无法获取三方数据");
        }
        JSONObject u = find("wxOpenId", openId);
        if (u == null) {
            u = newUser();
            u.put("wxOpenId", openId);
        }
        return login(u);
    }

    private JSONObject updateGender(int userId, int gender) {
        JSONObject u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        u.put("gender", gender);
        return ok(true);
    }

    private JSONObject validToken(int userId, String token) {
        JSONObject data = new JSONObject();
        Integer owner = tokens.get(token);
        if (owner == null || owner != userId) {
            data.put("needLogin", true);
            return ok(data);
        }
        JSONObject u = users.get(userId);
        touch(u);
        JSONObject info = own(u);
        info.put("accessToken", token);
        data.put("needLogin", false);
        data.put("userInfo", info);
        return ok(data);
    }

    private JSONObject disableToken(int userId, String token) {
        Integer owner = tokens.get(token);
        if (owner != null && owner == userId) {
            tokens.remove(token);
        }
        return ok(true);
    }

    private JSONObject getConfig(String ids) {
        JSONObject data = new JSONObject();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (config.containsKey(id.trim())) {
                data.put(id.trim(), copy(config.get(id.trim())));
            }
        }
        return ok(data);
    }

    /** SortBy 0 (综合): by registration; SortBy 1 (活跃): last activity (login, like, publish, edit) first. */
    private JSONObject userList(int region, int sortBy, int gender, int skip, int limit) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (u.getIntValue("state") == 2 && (region == 0 || u.getIntValue("region") == region)
                    && (gender == 0 || u.getIntValue("gender") == gender)) {
                list.add(u);
            }
        }
        if (sortBy == 1) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(activeAt.get(b.getInteger("id")), activeAt.get(a.getInteger("id")));
                }
            });
        }
        JSONArray data = new JSONArray();
        for (JSONObject u : page(list, skip, limit)) {
            data.add(pub(u));
        }
        return ok(data);
    }

    private JSONObject userInfo(int searchUserId, int userId) {
        JSONObject u = users.get(searchUserId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JSONObject data = pub(u);
        data.put("liked", findLike(userId, searchUserId) >= 0);
        return ok(data);
    }

    private JSONObject setLike(boolean isLike, int userId, int likeUser) {
        JSONObject liker = users.get(userId);
        JSONObject liked = users.get(likeUser);
        if (liker == null || liked == null) {
            return fail(404, "用户不存在");
        }
        int index = findLike(userId, likeUser);
        if (isLike && index < 0) {
            likes.add(new int[]{userId, likeUser});
            liked.put("likeMeNumber", liked.getIntValue("likeMeNumber") + 1);
        } else if (!isLike && index >= 0) {
            likes.remove(index);
            liked.put("likeMeNumber", liked.getIntValue("likeMeNumber") - 1);
        }
        touch(liker);
        return ok(true);
    }

    /** Newest like first; a page with nobody on it answers no list (data null), as LoveMeFragment reads it. */
    private JSONObject likeMe(int userId, int skip, int limit) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i)[1] == userId) {
                list.add(users.get(likes.get(i)[0]));
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject u : page(list, skip, limit)) {
            data.add(pub(u));
        }
        return ok(data.isEmpty() ? null : data);
    }

    /** Region is the poster's region when published, gender the poster's gender; 0 matches all. */
    private JSONObject getAppointments(int region, int type, int gender, int skip, int limit) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            JSONObject d = appointments.get(i);
            if ((region == 0 || d.getIntValue("region") == region) && (type == 0 || d.getIntValue("type") == type)
                    && (gender == 0 || users.get(d.getInteger("userId")).getIntValue("gender") == gender)) {
                list.add(d);
            }
        }
        return ok(dateItems(page(list, skip, limit)));
    }

    private JSONObject myAppointments(int userId, int skip, int limit) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            if (appointments.get(i).getIntValue("userId") == userId) {
                list.add(appointments.get(i));
            }
        }
        JSONArray data = dateItems(page(list, skip, limit));
        for (int i = 0; i < data.size(); i++) {
            for (Object topic : config.getJSONArray("3")) {
                if (((JSONObject) topic).getIntValue("id") == data.getJSONObject(i).getIntValue("type")) {
                    data.getJSONObject(i).put("typeText", ((JSONObject) topic).getString("title"));
                }
            }
        }
        return ok(data);
    }

    private JSONObject deleteAppointment(int id, int userId, String sign) {
        if (!md5(id + SIGN_KEY).equalsIgnoreCase(sign)) {
            return fail(400, "签名错误");
        }
        for (JSONObject d : appointments) {
            if (d.getIntValue("id") == id) {
                if (d.getIntValue("userId") != userId) {
                    return fail(403, "无权删除该约会");
                }
                appointments.remove(d);
                return ok(true);
            }
        }
        return fail(404, "约会不存在");
    }

    private JSONObject createAppointment(int userId, int type, String contents, JSONArray imageUrls) {
        JSONObject u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        if (!isMember(u)) {
            return fail(403, "只有会员才能够发布约会");
        }
        if (u.getIntValue("state") != 2) {
            return fail(403, "资料审核通过后才能发布约会");
        }
        JSONObject d = new JSONObject();
        d.put("id", nextDateId++);
        d.put("userId", userId);
        d.put("type", type);
        d.put("contents", contents);
        d.put("images", imageUrls == null ? new JSONArray() : imageUrls);
        d.put("region", u.getIntValue("region"));
        d.put("buildDate", format(new Date()));
        d.put("isHot", false);
        appointments.add(d);
        touch(u);
        return ok(d.getInteger("id"));
    }

    private JSONObject updateUser(int userId, JSONObject p) {
        JSONObject u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        for (String name : new String[]{"region", "height", "weight", "edu"}) {
            if (p.containsKey(name)) {
                u.put(name, p.getIntValue(name));
            }
        }
        for (String name : new String[]{"introduction", "requirement", "wecharNumber", "occupation", "cars"}) {
            if (p.containsKey(name)) {
                u.put(name, p.getString(name));
            }
        }
        String birthDay = p.getString("birthDay");
        if (birthDay != null) {
            u.put("birthDay", birthDay.length() == 10 ? birthDay + " 00:00:00" : birthDay);
        }
        JSONArray photoWall = p.getJSONArray("photoWall");
        if (photoWall != null) {
            u.put("photoWall", photoWall);
            u.put("headImg", photoWall.isEmpty() ? null : photoWall.getString(0));
        }
        u.put("state", 3);
        touch(u);
        return ok(true);
    }

    private JSONObject getAds(int type) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < ads.size(); i++) {
            JSONObject ad = (JSONObject) copy(ads.get(i));
            if (ad.getIntValue("type") == type) {
                for (String name : new String[]{"images", "url"}) {
                    if (ad.getString(name).startsWith("/")) {
                        ad.put(name, baseUrl() + ad.getString(name));
                    }
                }
                data.add(ad);
            }
        }
        return ok(data);
    }

    /** Stores each file part of a multipart form; answers a JSON array of their URLs in upload order. */
    private synchronized String upload(String contentType, byte[] body) {
        JSONArray urls = new JSONArray();
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int file = headers.indexOf("filename=\"");
            if (file >= 0) {
                String fileName = headers.substring(file + 10, headers.indexOf('"', file + 10));
                int dot = fileName.lastIndexOf('.');
                String name = (nextImage++) + (dot < 0 ? "" : fileName.substring(dot));
                images.put(name, Arrays.copyOfRange(body, headerEnd + 4, next));
                urls.add(baseUrl() + "/img/" + name);
            }
            pos = next < 0 ? -1 : next + 2;
        }
        return urls.toJSONString();
    }

    // ---- helpers ----

    private JSONObject newUser() {
        JSONObject u = new JSONObject();
        u.put("id", nextUserId++);
        u.put("gender", 0);
        u.put("state", 1);
        u.put("memberRank", 0);
        u.put("userLevel", 0);
        u.put("likeMeNumber", 0);
        u.put("region", 0);
        u.put("edu", 0);
        u.put("height", 0);
        u.put("weight", 0);
        u.put("photoWall", new JSONArray());
        users.put(u.getInteger("id"), u);
        return u;
    }

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getInteger("id"));
        u.put("accessToken", token);
        touch(u);
        return ok(own(u));
    }

    private JSONObject find(String field, String value) {
        for (JSONObject u : users.values()) {
            if (value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    private void touch(JSONObject u) {
        activeAt.put(u.getInteger("id"), ++tick);
    }

    private int findLike(int userId, int likeUser) {
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i)[0] == userId && likes.get(i)[1] == likeUser) {
                return i;
            }
        }
        return -1;
    }

    /** Ends a membership whose time limit has passed. */
    private boolean isMember(JSONObject u) {
        if (u.getIntValue("memberRank") > 0 && parse(u.getString("memberTimeLimit")) < System.currentTimeMillis()) {
            u.put("memberRank", 0);
            u.put("userLevel", 0);
            u.remove("memberTimeLimit");
        }
        return u.getIntValue("memberRank") > 0;
    }

    private JSONObject own(JSONObject u) {
        isMember(u);
        return (JSONObject) copy(u);
    }

    private JSONObject pub(JSONObject u) {
        JSONObject data = own(u);
        for (String name : PRIVATE_FIELDS) {
            data.remove(name);
        }
        return data;
    }

    private JSONArray dateItems(List<JSONObject> list) {
        JSONArray data = new JSONArray();
        for (JSONObject d : list) {
            JSONObject u = users.get(d.getInteger("userId"));
            isMember(u);
            JSONObject item = (JSONObject) copy(d);
            item.put("headImg", u.getString("headImg"));
            item.put("memberRank", u.getIntValue("memberRank"));
            item.put("birthDay", u.getString("birthDay"));
            item.put("gender", u.getIntValue("gender"));
            data.add(item);
        }
        return data;
    }

    private static <T> List<T> page(List<T> list, int skip, int limit) {
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = limit > 0 ? Math.min(from + limit, list.size()) : list.size();
        return list.subList(from, to);
    }

    private static Object copy(Object json) {
        return JSON.parse(JSON.toJSONString(json));
    }

    private static JSONObject ok(Object data) {
        JSONObject resp = new JSONObject(new LinkedHashMap<String, Object>());
        resp.put("status", 200);
        resp.put("msg", "");
        resp.put("data", data);
        return resp;
    }

    private static JSONObject fail(int status, String msg) {
        JSONObject resp = new JSONObject(new LinkedHashMap<String, Object>());
        resp.put("status", status);
        resp.put("msg", msg);
        resp.put("data", null);
        return resp;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
