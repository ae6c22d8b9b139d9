// Replacement server for the app's backend (the real backend can't be had): the JDK's HttpServer on a
// loopback port, JSON with fastjson, in-memory data seeded from pumpserver/seed.json. It answers every
// path the app calls under <base> = http://127.0.0.1:<port>/pumpapi/ (the app's setting pump.api.base).
// Start: mvn -q test-compile exec:java -Dexec.mainClass=pumpserver.PumpServer -Dexec.classpathScope=test -Dexec.arguments=8090
// Tests start it in-process through com.callevo.pump.PumpServerRule. See README, "Replacement server".
package pumpserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PumpServer {
    /** path prefix, kind (seed key), id parameter, list path, detail path */
    private static final String[][] MODULES = {
            {"/industryBook", "book", "bookId", "/getIndustryBooksList", "/getIndustryBooksDetail"},
            {"/drawing", "drawing", "drawingId", "/getList", "/getDetail"},
            {"/industryInformation", "patent", "patentId", "/getIndustryPatentList", "/getPatentDetail"},
            {"/IndustryOverview", "overview", "overviewId", "/getIndustryOverviewList", "/getIndustryOverviewDetail"},
            {"/supply", "supply", "supplyId", "/getList", "/getDetail"}};
    private static final List<String> EXACT = Arrays.asList("status", "supplyType", "category", "position",
            "annPosition", "manufacturerClassificationId", "useStatus", "userId", "viewed");
    private static final List<String> SUPPLY_FIELDS = Arrays.asList("supplyType", "title", "shareTitle", "remark",
            "shareContent", "count", "totalPrice", "unit", "model", "flow", "lift", "power", "pic", "videoUrl",
            "videoPic", "district", "userName", "userPhone");
    /** key of the TOTP (RFC 6238, HMAC-SHA1, 30 s, 6 digits) that /user/sms/getVerify checks as checkCode */
    private static final byte[] TOTP_KEY = "com.callevo.pump".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final String base;
    private JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Set<String> collects = new HashSet<>();   // kind:userId:id
    /** userId:kind:id and userIds: nothing here can pay, so only test code fills these (PumpServerRule). */
    public final Set<String> purchases = new HashSet<>();
    public final Set<String> members = new HashSet<>();
    private final Map<String, String[]> sms = new HashMap<>(); // ffId -> {phone, code}
    private final Map<String, String> lastSms = new HashMap<>(); // phone -> code
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> pageKeys = new HashMap<>(); // key -> the overview's id it opens
    private final List<JSONObject> complaints = new ArrayList<>();
    private final Map<String, String> refusals = new HashMap<>(); // path -> code answered with no data
    private final Random random = new Random();
    private int circleVisits, nextId = 100;

    public PumpServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/pumpapi/";
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        PumpServer server = new PumpServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[PumpServer] listening: -Dpump.api.base=" + server.base());
    }

    // ---- hooks for the start command and for tests (tests only: copies, SMS codes, complaints, refusals) ----

    public String base() {
        return base;
    }

    /** Back to the seed data: users, items, passwords, and no tokens, collects, grants, SMS or uploads. */
    public synchronized void reset() {
        try (InputStream in = PumpServer.class.getResourceAsStream("seed.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JSONObject u : items("users")) u.put("password", md5(u.getString("password")));
        tokens.clear();
        sms.clear();
        lastSms.clear();
        files.clear();
        pageKeys.clear();
        for (Set<String> set : Arrays.asList(collects, purchases, members)) set.clear();
        complaints.clear();
        refusals.clear();
        circleVisits = 0;
    }

    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized List<JSONObject> complaints() {
        return new ArrayList<>(complaints);
    }

    /** The path (e.g. "/drawing/getList") answers the code with no data, as on an expired login or a server fault; null ends it. */
    public synchronized void refuse(String path, String code) {
        refusals.put(path, code);
    }

    /** Adds n enabled copies of the kind's first item (new ids, numbered titles), for paging tests. */
    public synchronized void addCopies(String kind, int n) {
        JSONObject first = items(kind).get(0);
        for (int i = 1; i <= n; i++) {
            JSONObject copy = first.clone();
            copy.put("id", String.valueOf(nextId++));
            copy.put("status", 1);
            String title = first.containsKey("name") ? "name" : "title";
            copy.put(title, first.getString(title) + " " + i);
            data.getJSONArray(kind).add(copy);
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (!path.startsWith("/pumpapi/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring("/pumpapi".length());
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            String refused = refusals.get(path);
            Object out = refused != null ? fail(refused, "请求被拒绝") : route(ex, path, p, body, user(ex));
            if (out != null) send(ex, 200, "application/json;charset=utf-8", JSON.toJSONBytes(out));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONBytes(fail("500", "服务器错误：" + e)));
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> p, byte[] body, JSONObject u) throws Exception {
        String uid = u == null ? null : u.getString("userId");
        switch (path) {
            case "/user/login": {
                JSONObject user = find("users", "phone", p.get("phone"));
                if (user == null || !user.getString("password").equalsIgnoreCase(p.getOrDefault("password", ""))) {
                    return fail("101", "手机号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                JSONObject profile = new JSONObject();
                profile.put("token", token);
                for (String k : Arrays.asList("userId", "name", "phone", "district", "administrator")) profile.put(k, user.get(k));
                return ok("登录成功", profile);
            }
            case "/user/sms/getVerify": {
                String phone = p.get("phone");
                long step = System.currentTimeMillis() / 30000;
                String check = p.getOrDefault("checkCode", "");
                if (!check.equals(totp(step)) && !check.equals(totp(step - 1)) && !check.equals(totp(step + 1))) {
                    return fail("102", "校验失败，请重试");
                }
                if (find("users", "phone", phone) == null) return fail("103", "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000)), ffId = "ff" + nextId++;
                sms.put(ffId, new String[]{phone, code});
                lastSms.put(phone, code);
                System.out.println("[PumpServer] 短信验证码 " + phone + ": " + code + " (ffId " + ffId + ")");
                JSONObject d = new JSONObject();
                d.put("ffId", ffId);
                d.put("timeId", String.valueOf(System.currentTimeMillis()));
                return ok("验证码已发送", d);
            }
            case "/user/resetPassword": {
                String[] sent = sms.get(p.getOrDefault("verifySerial", ""));
                JSONObject user = find("users", "phone", p.get("phone"));
                if (sent == null || user == null || !sent[0].equals(p.get("phone")) || !sent[1].equals(p.get("verifyCode"))) {
                    return fail("104", "验证码错误");
                }
                if (p.getOrDefault("password", "").isEmpty()) return fail("105", "请输入新密码");
                user.put("password", p.get("password").toUpperCase());
                sms.remove(p.get("verifySerial"));
                return ok("密码修改成功", null);
            }
            case "/config/system/get":
                return ok("成功", data.get("config"));
            case "/config/system/get/memberShow":
                return ok("成功", data.get("memberShow"));
            case "/config/system/getAppVersion":
                return ok("成功", data.get("appVersion"));
            case "/ad/getList":
                return ok("成功", page(filter(items("ad"), p), p));
            case "/ann/getList":
                return ok("成功", page(filter(items("notice"), p), p));
            case "/circle/circleStatistics":
                return ok("成功", String.valueOf(++circleVisits));
            case "/card/getRecommendList":
                return ok("成功", items("card").stream().filter(c -> c.getIntValue("recommend") == 1).collect(Collectors.toList()));
            case "/card/getTopManufactor":
                return ok("成功", items("card").stream().filter(c -> c.getIntValue("top") == 1).collect(Collectors.toList()));
            case "/card/getManufactorList":
                return ok("成功", filter(items("card"), where("manufacturerClassificationId", p.getOrDefault("manufacturerClassificationId", "-"))));
            case "/card/getFabricantDetail":
                return detail("card", find("card", "userId", p.get("userId")), u);
            case "/industryBook/getRecommendList":
                return ok("成功", page(views("book", filter(items("book"), where("status", "1")), u), p).get("content"));
            case "/supply/getNewSupplyList": {
                List<JSONObject> list = filter(items("supply"), where("status", "1", "supplyType", p.get("supplyType")));
                return ok("成功", views("supply", list.subList(0, Math.min(6, list.size())), u));
            }
            case "/supply/getUserPhone": {
                JSONObject s = find("supply", "id", p.get("supplyId"));
                if (s == null) return fail("404", "信息不存在");
                if (uid == null || !members.contains(uid)) return fail("302", "开通会员后可查看联系方式");
                return ok("成功", s.getString("userPhone"));
            }
            case "/supply/getUnit": {
                String units = data.getJSONObject("units").getString(p.getOrDefault("module", ""));
                return units == null ? fail("404", "无单位") : ok("成功", units);
            }
            case "/supply/add":
            case "/supply/update": {
                if (u == null) return fail("401", "请先登录");
                boolean add = path.endsWith("add");
                JSONObject s = add ? new JSONObject() : find("supply", "id", p.get("supplyId"));
                if (s == null) return fail("404", "信息不存在");
                if (!add && !uid.equals(s.getString("userId")) && !admin(u)) return fail("403", "没有权限");
                for (String k : SUPPLY_FIELDS) if (p.containsKey(k)) s.put(k, p.get(k));
                if (p.containsKey("categoryId")) {
                    s.put("category", p.get("categoryId"));
                    s.put("categoryDesc", data.getJSONObject("categories").getString(p.get("categoryId")));
                }
                if (s.getString("title") == null || s.getString("title").isEmpty()) return fail("400", "请输入标题");
                s.put("updateTime", System.currentTimeMillis());
                if (!add) return ok("修改成功", s.getString("id"));
                s.put("id", String.valueOf(nextId++));
                s.put("userId", uid);
                s.put("userCompany", u.getString("company"));
                s.put("shareUrl", base + "about.html");
                s.put("status", admin(u) ? 1 : 0);
                data.getJSONArray("supply").add(0, s);
                return admin(u) ? ok("发布成功", s.getString("id")) : ok("提交成功，请等待审核", "32");
            }
            case "/supply/complain/add": {
                if (u == null) return fail("401", "请先登录");
                if (find("supply", "id", p.get("supplyId")) == null) return fail("404", "信息不存在");
                if (p.getOrDefault("content", "").trim().isEmpty()) return fail("400", "请输入举报内容");
                complaints.add(map("supplyId", p.get("supplyId"), "content", p.get("content"), "reportType", p.get("reportType"), "userId", uid));
                return ok("举报成功，我们会尽快处理", null);
            }
            case "/mine/getIsOrderNotViewed": {
                if (u == null) return env("401", "请先登录", false);
                List<JSONObject> unseen = filter(items("order"), where("userId", uid, "viewed", "false"));
                unseen.forEach(o -> o.put("viewed", true));
                return ok("成功", !unseen.isEmpty());
            }
            case "/mine/getCouponNotViewedList":
            case "/mine/getCouponList": {
                if (u == null) return env("401", "请先登录", page(new ArrayList<>(), p));
                Map<String, String> f = where("userId", uid, "useStatus", p.get("useStatus"));
                if (path.contains("NotViewed")) f.put("viewed", "false");
                JSONObject page = page(filter(items("coupon"), f), p);
                for (Object c : page.getJSONArray("content")) ((JSONObject) c).put("viewed", true);
                return ok("成功", page);
            }
            case "/mine/getMemberFuseList":
                if (u == null) return env("401", "请先登录", new ArrayList<>());
                return ok("成功", filter(items("member"), where("userId", uid)));
            case "/mine/getMyBuyPatentList":
            case "/mine/getMyBuyIndustryOverviewList": {
                String kind = path.contains("Patent") ? "patent" : "overview";
                List<JSONObject> bought = items(kind).stream()
                        .filter(i -> purchases.contains(uid + ":" + kind + ":" + i.getString("id"))).collect(Collectors.toList());
                return env(u == null ? "401" : "000", u == null ? "请先登录" : "成功", page(views(kind, filter(bought, p), u), p));
            }
            case "/upload": {
                String name = (nextId++) + "-" + p.getOrDefault("name", "file").replaceAll("[^\\w.]", "_");
                files.put(name, body);
                JSONObject url = new JSONObject();
                url.put("https", Arrays.asList(base + "files/" + name));
                return map("code", 1, "url", url);
            }
            case "/upload/delete": {
                String target = p.getOrDefault("path", "");
                return map("code", files.remove(target.substring(target.lastIndexOf('/') + 1)) != null ? 1 : 0);
            }
            default:
        }
        for (String[] m : MODULES) {
            if (!path.startsWith(m[0] + "/")) continue;
            String kind = m[1], sub = path.substring(m[0].length()), id = p.get(m[2]);
            if (sub.equals(m[3])) return ok("成功", page(views(kind, filter(items(kind), p), u), p));
            if (sub.equals(m[4])) return detail(kind, find(kind, "id", id), u);
            if (sub.startsWith("/collect/")) return collect(kind, sub.substring(9), id, u, p);
            if (sub.equals("/enable") || sub.equals("/disable")) return setStatus(kind, p.getOrDefault("ids", ""), sub.equals("/enable"), u);
        }
        if (path.matches("/img/[0-9A-Fa-f]{6}\\.png")) {
            send(ex, 200, "image/png", png(Integer.parseInt(path.substring(5, 11), 16), 160, 100));
        } else if (path.startsWith("/files/")) {
            String name = path.substring(7), type = URLConnection.guessContentTypeFromName(path);
            send(ex, files.containsKey(name) ? 200 : 404, type == null ? "application/octet-stream" : type, files.getOrDefault(name, new byte[0]));
        } else if (path.matches("/overview/\\w+\\.html")) {
            JSONObject o = find("overview", "id", path.substring(10, path.length() - 5));
            boolean open = o != null && (!o.getBooleanValue("memberOnly") || o.getString("id").equals(pageKeys.get(p.get("key"))));
            send(ex, open ? 200 : 403, "text/html;charset=utf-8", html(open ? o.getString("title")
                    : "无权查看", open ? "<h1>" + o.getString("title") + "</h1><p>" + o.getString("content") + "</p>" : "<p>无权查看</p>"));
        } else if (path.matches("/\\w+\\.html") && data.getJSONObject("pages").containsKey(path.substring(1, path.length() - 5))) {
            send(ex, 200, "text/html;charset=utf-8", html("", data.getJSONObject("pages").getString(path.substring(1, path.length() - 5))));
        } else {
            return fail("404", "接口不存在：" + path);
        }
        return null;
    }

    private Object detail(String kind, JSONObject item, JSONObject u) {
        if (item == null) return fail("404", "信息不存在");
        String uid = u == null ? "" : u.getString("userId");
        if (item.getBooleanValue("memberOnly") && !members.contains(uid) && !purchases.contains(uid + ":" + kind + ":" + item.getString("id"))) {
            return fail("301", "该内容为会员专享，开通会员或购买后可查看");
        }
        if (!kind.equals("overview")) return ok("成功", views(kind, Arrays.asList(item), u).get(0));
        String key = UUID.randomUUID().toString().replace("-", "");
        pageKeys.put(key, item.getString("id"));
        return ok("成功", base + "overview/" + item.getString("id") + ".html?key=" + key);
    }

    private Object collect(String kind, String action, String id, JSONObject u, Map<String, String> p) {
        if (u == null) return env("401", "请先登录", page(new ArrayList<>(), p));
        String prefix = kind + ":" + u.getString("userId") + ":";
        if (action.equals("mine")) {
            List<JSONObject> mine = items(kind).stream().filter(i -> collects.contains(prefix + i.getString("id"))).collect(Collectors.toList());
            return ok("成功", page(views(kind, filter(mine, p), u), p));
        }
        if (find(kind, "id", id) == null) return fail("404", "信息不存在");
        if (action.equals("add")) return collects.add(prefix + id) ? ok("收藏成功", null) : fail("106", "已收藏");
        if (action.equals("cancel")) return collects.remove(prefix + id) ? ok("已取消收藏", null) : fail("107", "未收藏");
        return fail("404", "接口不存在");
    }

    /** Administrators enable or disable; a user may disable the user's own posts; others are refused. */
    private Object setStatus(String kind, String ids, boolean enable, JSONObject u) {
        if (u == null) return fail("401", "请先登录");
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject item = find(kind, "id", id.trim());
            if (item == null) return fail("404", "信息不存在");
            if (!admin(u) && (enable || !u.getString("userId").equals(item.getString("userId")))) return fail("403", "没有权限");
            list.add(item);
        }
        list.forEach(i -> i.put("status", enable ? 1 : 0));
        return ok(enable ? "已启用" : "已屏蔽", null);
    }

    // ---- data helpers ----

    @SuppressWarnings("unchecked")
    private List<JSONObject> items(String kind) {
        return (List<JSONObject>) (List<?>) data.getJSONArray(kind);
    }

    private JSONObject find(String kind, String field, String value) {
        return value == null ? null : items(kind).stream().filter(i -> value.equals(i.getString(field))).findFirst().orElse(null);
    }

    /** The filters the app sends; an empty value filters nothing. */
    private static List<JSONObject> filter(List<JSONObject> items, Map<String, String> p) {
        return items.stream().filter(i -> p.entrySet().stream().allMatch(e -> {
            String k = e.getKey(), v = e.getValue();
            if (v == null || v.isEmpty()) return true;
            if (k.equals("title") || k.equals("district")) return String.valueOf(i.get(k)).contains(v);
            if (k.equals("top")) return !v.equals("1") || i.getIntValue("top") == 1;
            if (EXACT.contains(k)) return v.equals(i.getString(k));
            return true;
        })).collect(Collectors.toList());
    }

    /** The user's view of items: own collect flag; the contact number only through /supply/getUserPhone. */
    private List<JSONObject> views(String kind, List<JSONObject> items, JSONObject u) {
        String prefix = kind + ":" + (u == null ? "" : u.getString("userId")) + ":";
        return items.stream().map(i -> {
            JSONObject v = (JSONObject) i.clone();
            v.put("collect", collects.contains(prefix + i.getString("id")));
            if (kind.equals("supply")) v.remove("userPhone");
            return v;
        }).collect(Collectors.toList());
    }

    /** A 0-based page: page, size (default 10, at most 100). */
    private static JSONObject page(List<JSONObject> items, Map<String, String> p) {
        int page = Math.max(0, num(p.get("page"), 0)), size = Math.min(100, Math.max(1, num(p.get("size"), 10)));
        int from = (int) Math.min((long) page * size, items.size()), to = Math.min(from + size, items.size());
        return map("content", new ArrayList<>(items.subList(from, to)), "last", to >= items.size());
    }

    private JSONObject user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer\\s*", ""));
    }

    private static boolean admin(JSONObject u) {
        return u.getBooleanValue("administrator");
    }

    private static JSONObject env(String code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static JSONObject ok(String message, Object data) {
        return env("000", message, data);
    }

    private static JSONObject fail(String code, String message) {
        return env(code, message, null);
    }

    private static JSONObject map(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Map<String, String> where(String... kv) {
        Map<String, String> w = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) w.put(kv[i], kv[i + 1]);
        return w;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (query == null || query.isEmpty()) return p;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 6238 TOTP of a 30 s step: HMAC-SHA1 over TOTP_KEY, 6 digits. */
    private static String totp(long step) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(TOTP_KEY, "HmacSHA1"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int o = h[h.length - 1] & 15;
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        return String.format("%06d", bin % 1000000);
    }

    /** A solid-colour placeholder PNG (8-bit RGB). */
    private static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
