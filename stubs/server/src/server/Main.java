// Stand-in for the app's back end: its HTTP API (/index.php/Index/<Controller>/<action>, parameters
// in the query string or a form), its info pages, uploads, and its WebSocket server (HTTP port + 1),
// plus the helper endpoints of the library stand-ins (/stub/poi, /stub/chat/*, /stub/pay/notify) and
// /stub/fail (the next `times` calls of `action` answer 500, as a failing back end does).
// State is kept in memory; uploads go to stubs/server/data/uploads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class Main {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final int PAGE = 10;
    static int port;
    static String base;
    static File data, uploads;
    static HttpServer http;
    static Ws ws;

    static class User {
        int user_id, type, sex, height, weight, age, star_sign, city, job, auth = -1;
        String phone, password, nickname, avatar = "", background = "";
        List<Map<String, Object>> pictures = new ArrayList<>(), videos = new ArrayList<>();
        double balance;
        Set<String> signDays = new HashSet<>();
        Map<String, Object> account;
    }

    static class Order {
        String sn, remark, address, lnglat, userLnglat, serverLnglat = "", star_des, payStage;
        int user_id, server_id, sex, hour, amount, type, status = 1, star, payCoupon;
        long start_time;
        double payAmount;
        boolean delUser, delServer;
        Map<Integer, String> grabs = new LinkedHashMap<>();
        double total() { return (double) amount * hour; }
    }

    static class Coupon { int id, user_id, status = 1; double amount; long end; }

    static class Complaint { int id, user_id, status = 1; String sn; List<String> files = new ArrayList<>(); }

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static class Part { String name, filename; byte[] bytes; }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, User> byPhone = new HashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, String[]> codes = new HashMap<>();      // phone -> {type, code, millis}
    static final Map<String, Integer> verified = new HashMap<>();    // phone -> type of its checked code
    static final List<Coupon> coupons = new ArrayList<>();
    static final Map<String, Integer> fails = new HashMap<>();       // action -> calls left to answer 500
    static final List<Map<String, Object>> bills = new ArrayList<>(), msgs = new ArrayList<>(),
            chat = new ArrayList<>(), advice = new ArrayList<>();
    static final List<Complaint> complaints = new ArrayList<>();
    static final Map<Integer, Set<WebSocket>> sockets = new HashMap<>();
    static int nextId = 1, orderSeq;

    public static void main(String[] args) throws Exception {
        start(URI.create(System.getProperty("kk.server", "http://127.0.0.1:18090")).getPort());
        System.out.println("server on " + base + ", socket on ws://127.0.0.1:" + (port + 1));
        Thread.currentThread().join();
    }

    /**
     * Starts the HTTP server on httpPort and the WebSocket server on httpPort + 1; returns once both listen.
     * Does nothing if they already run in this JVM (marked in the system properties, which every class loader shares).
     */
    public static synchronized void start(int httpPort) throws Exception {
        if (http != null || Boolean.getBoolean("kk.server.running." + httpPort)) return;
        port = httpPort;
        base = "http://127.0.0.1:" + port;
        data = findData();
        uploads = new File(data, "uploads");
        uploads.mkdirs();
        makeImages();
        ws = new Ws(new InetSocketAddress("127.0.0.1", port + 1));
        ws.start();
        ws.up.await();
        if (ws.failure != null) throw ws.failure;
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        h.createContext("/", Main::handle);
        h.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        h.start();
        http = h;
        System.setProperty("kk.server.running." + httpPort, "true");
    }

    /** The last verification code made for phone (what the SMS would have carried), or null; kept in the system properties too. */
    public static String lastCode(String phone) { return System.getProperty("kk.server.code." + phone); }

    static File findData() throws Exception {
        File d = new File("stubs/server/data").getAbsoluteFile();
        if (!d.isDirectory()) throw new IllegalStateException("run from the repository's root: stubs/server/data not found");
        return d;
    }

    /** Draws the tiny PNGs that content.json names (banners, invite image, video frame) if they are missing. */
    static void makeImages() throws Exception {
        Map<String, Object> c = content();
        List<String> names = new ArrayList<>();
        for (Object b : (List<?>) c.get("banner")) names.add((String) ((Map<?, ?>) b).get("picture"));
        names.add((String) c.get("invite"));
        names.add((String) c.get("frame"));
        int n = 0;
        for (String name : names) {
            File f = new File(uploads, name);
            if (f.exists()) continue;
            BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(n++ * 0.27f, 0.6f, 0.95f));
            g.fillRect(0, 0, 64, 32);
            g.setColor(Color.WHITE);
            g.fillOval(20, 4, 24, 24);
            g.dispose();
            ImageIO.write(img, "png", f);
        }
    }

    static Map<String, Object> content() throws Exception { return json("content.json", new TypeToken<Map<String, Object>>() {}); }

    static <T> T json(String file, TypeToken<T> type) throws Exception {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(data, file).toPath()), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type.getType());
        }
    }

    static String url(String name) { return name.startsWith("/") ? base + name : name.startsWith("http") ? name : base + "/uploads/" + name; }

    // ------------------------------------------------------------------ HTTP

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) { file(ex, new File(uploads, new File(path).getName())); return; }
            Map<String, String> p = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery(), p);
            List<Part> files = new ArrayList<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p, files);
            else if (ct.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.ISO_8859_1), p);
            Object out;
            int i = path.indexOf("/index.php/Index/");
            if (i >= 0) {
                String act = path.substring(i + 17);
                if (PAGES.containsKey(act)) { send(ex, 200, "text/html; charset=utf-8", page(act)); return; }
                if (failing(act)) { send(ex, 500, "text/plain", "failure set by /stub/fail"); return; }
                out = call(act, p, files);
            } else if (path.startsWith("/stub/")) {
                out = call(path, p, files);
            } else { send(ex, 404, "text/plain", "not found"); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
        } catch (Throwable t) {
            t.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(t)); } catch (Exception ignored) { }
        }
    }

    static Object call(String act, Map<String, String> p, List<Part> files) throws Exception {
        synchronized (Main.class) {
            try { return api(act, p, files); } catch (Fail f) { return m("code", 400, "message", f.getMessage()); }
        }
    }

    static synchronized boolean failing(String act) {
        Integer left = fails.remove(act);
        if (left != null && left > 1) fails.put(act, left - 1);
        return left != null;
    }

    static void send(HttpExchange ex, int status, String type, String text) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void file(HttpExchange ex, File f) throws Exception {
        if (!f.isFile()) { send(ex, 404, "text/plain", "not found"); return; }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4" : n.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        byte[] b = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void decode(String q, Map<String, String> p) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            p.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text fields (into p) and file parts. */
    static void multipart(byte[] body, String boundary, Map<String, String> p, List<Part> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h);
            String value = chunk.substring(h + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            if (filename == null) { p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)); continue; }
            Part part = new Part();
            part.name = name;
            part.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            part.bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            files.add(part);
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Stores the uploaded parts named field (or field + "[]") and returns their URLs. */
    static List<String> store(List<Part> files, String field) throws Exception {
        List<String> out = new ArrayList<>();
        for (Part f : files) {
            if (!f.name.equals(field) && !f.name.equals(field + "[]")) continue;
            String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String name = Long.toString(System.currentTimeMillis(), 36) + "_" + (nextId++) + ext;
            Files.write(new File(uploads, name).toPath(), f.bytes);
            out.add(url(name));
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object data) { return m("code", 200, "message", message, "data", data); }

    static int i(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) return 0;
        try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new Fail("参数" + k + "格式错误"); }
    }

    static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static String need(Map<String, String> p, String k, String what) {
        if (s(p, k).isEmpty()) throw new Fail("请填写" + what);
        return s(p, k);
    }

    static User user(Map<String, String> p) { return user(i(p, "user_id")); }

    static User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    static Order order(String sn) {
        Order o = sn == null ? null : orders.get(sn);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String money(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d); }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page, 1) * PAGE - PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static Map<String, Object> profile(User u) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Map<String, Object> x : u.pictures) pics.add(m("picture", x.get("picture")));
        return m("user_id", u.user_id, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "age", u.age,
                "phone", u.phone, "pictures", pics);
    }

    static Map<String, Object> row(Order o, int viewer) {
        User other = users.get(viewer == o.user_id ? o.server_id : o.user_id);
        return m("order_sn", o.sn, "user_id", o.user_id, "avatar", (other != null ? other : users.get(o.user_id)).avatar,
                "address", o.address, "start_time", o.start_time, "hour", String.valueOf(o.hour),
                "amount", String.valueOf(o.amount), "total_amount", money(o.total()), "remark", o.remark,
                "status", o.status, "star", o.star, "star_des", o.star_des);
    }

    static Map<String, Object> confirmData(Order o) {
        return m("order_sn", o.sn, "status", o.status, "user_info", profile(users.get(o.user_id)), "server_info", profile(users.get(o.server_id)));
    }

    /** Books a balance change; types 2 to 6 also get a money message (Message/messageList, type 20, status = bill type). */
    static void bill(int uid, int type, double amount) {
        users.get(uid).balance += type == 5 ? -amount : amount;
        bills.add(m("user_id", uid, "type", type, "amount", money(amount),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        if (type >= 2 && type <= 6) msgs.add(m("to", uid, "type", 20, "status", type, "amount", money(amount), "create_time", now()));
    }

    /** Adds an order message (Message/messageList, type 10) about o for each party, showing the other one. */
    static void note(Order o) {
        for (int[] pair : new int[][]{{o.user_id, o.server_id}, {o.server_id, o.user_id}}) {
            User to = users.get(pair[0]), other = users.get(pair[1]);
            if (to == null) continue;
            if (other == null) other = to;
            msgs.add(m("to", to.user_id, "type", 10, "avatar", other.avatar, "nickname", other.nickname, "age", other.age,
                    "sex", other.sex, "start_time", o.start_time, "address", o.address, "hour", String.valueOf(o.hour),
                    "amount", String.valueOf(o.amount), "remark", o.remark, "status", o.status, "create_time", now(), "order_sn", o.sn));
        }
    }

    static void expire() {
        for (Coupon c : coupons) if (c.status == 1 && c.end < now()) c.status = 3;
    }

    static Order active(int uid, boolean customer) {
        for (Order o : orders.values())
            if ((customer ? o.user_id : o.server_id) == uid && o.status >= 3 && o.status <= 5) return o;
        return null;
    }

    static List<Map<String, Object>> counts(int[] statuses, int[] totals) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int k = 0; k < statuses.length; k++) l.add(m("status", statuses[k], "total", totals[k]));
        return l;
    }

    // ------------------------------------------------------------------ the API

    static Object api(String act, Map<String, String> p, List<Part> files) throws Exception {
        switch (act) {
            case "User/getCode": {
                String phone = s(p, "phone");
                int type = i(p, "type");
                if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                if (type != 2 && byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
                if (type == 2 && !byPhone.containsKey(phone)) throw new Fail("该手机号未注册");
                // No SMS goes out from here: the code is only printed to the console and saved in
                // a system property that lastCode reads back. The back end this imitates delivers
                // the code to the phone by text message.
                String code = String.format("%04d", RANDOM.nextInt(10000));
                codes.put(phone, new String[]{String.valueOf(type), code, String.valueOf(System.currentTimeMillis())});
                System.setProperty("kk.server.code." + phone, code);
                System.out.println("CODE phone=" + phone + " type=" + type + " code=" + code);
                return m("code", 200, "message", "验证码已发送");
            }
            case "User/checkCode": {
                String phone = s(p, "phone");
                String[] c = codes.get(phone);
                if (c == null || System.currentTimeMillis() - Long.parseLong(c[2]) > 600_000) throw new Fail("验证码已失效，请重新获取");
                if (!c[1].equals(s(p, "code"))) throw new Fail("验证码错误");
                codes.remove(phone);
                verified.put(phone, Integer.parseInt(c[0]));
                return m("code", 200, "message", "验证成功");
            }
            case "User/register": {
                String phone = s(p, "phone");
                if (!Integer.valueOf(1).equals(verified.get(phone))) throw new Fail("请先验证手机号");
                if (byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
                User u = new User();
                u.nickname = need(p, "nickname", "昵称");
                u.password = need(p, "password", "密码");
                u.type = i(p, "type") == 2 ? 2 : 1;
                u.sex = i(p, "sex");
                u.phone = phone;
                u.user_id = users.size() + 1;
                users.put(u.user_id, u);
                byPhone.put(phone, u);
                verified.remove(phone);
                Coupon c = new Coupon();
                c.id = nextId++;
                c.user_id = u.user_id;
                c.amount = 10;
                c.end = now() + 30L * 86400;
                coupons.add(c);
                return m("code", 200, "message", "注册成功");
            }
            case "User/login": {
                User u = byPhone.get(s(p, "phone"));
                if (u == null || !u.password.equals(s(p, "password"))) throw new Fail("手机号或密码错误");
                return ok("登录成功", m("user_id", u.user_id, "type", u.type, "nickname", u.nickname, "avatar", u.avatar,
                        "phone", u.phone, "sex", u.sex));
            }
            case "User/resetPassword": {
                String phone = s(p, "phone");
                User u = byPhone.get(phone);
                if (u == null) throw new Fail("该手机号未注册");
                if (!Integer.valueOf(2).equals(verified.get(phone))) throw new Fail("请先验证手机号");
                u.password = need(p, "password", "密码");
                verified.remove(phone);
                return m("code", 200, "message", "密码已重置");
            }
            case "User/resetPhone": {
                User u = user(p);
                String phone = s(p, "phone");
                if (!Integer.valueOf(3).equals(verified.get(phone))) throw new Fail("请先验证新手机号");
                if (byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
                byPhone.remove(u.phone);
                u.phone = phone;
                byPhone.put(phone, u);
                verified.remove(phone);
                return m("code", 200, "message", "手机号已更换");
            }
            case "User/detail": {
                User u = user(p);
                return ok("ok", m("user_id", u.user_id, "nickname", u.nickname, "sex", u.sex, "avatar", u.avatar,
                        "background", u.background, "height", u.height, "weight", u.weight, "age", u.age,
                        "star_sign", u.star_sign, "city", u.city, "job", u.job, "type", u.type,
                        "pictures", u.pictures, "videos", u.videos));
            }
            case "User/editInfo": {
                User u = user(p);
                if (p.containsKey("nickname")) u.nickname = need(p, "nickname", "昵称");
                if (p.containsKey("sex")) { if (i(p, "sex") < 1 || i(p, "sex") > 2) throw new Fail("性别不正确"); u.sex = i(p, "sex"); }
                if (p.containsKey("star_sign")) { if (i(p, "star_sign") < 1 || i(p, "star_sign") > 12) throw new Fail("星座不正确"); u.star_sign = i(p, "star_sign"); }
                if (p.containsKey("height")) u.height = i(p, "height");
                if (p.containsKey("weight")) u.weight = i(p, "weight");
                if (p.containsKey("age")) u.age = i(p, "age");
                if (p.containsKey("city")) u.city = i(p, "city");
                if (p.containsKey("job")) u.job = i(p, "job");
                return m("code", 200, "message", "修改成功");
            }
            case "User/editAvatar":
            case "User/editBackground": {
                User u = user(p);
                List<String> urls = store(files, "picture");
                if (urls.isEmpty()) throw new Fail("请选择图片");
                if (act.endsWith("Avatar")) u.avatar = urls.get(0); else u.background = urls.get(0);
                return ok("上传成功", m("url", urls.get(0)));
            }
            case "User/wallUploadPictures":
            case "User/wallUploadVideos": {
                User u = user(p);
                boolean video = act.endsWith("Videos");
                List<Map<String, Object>> out = new ArrayList<>();
                for (String url : store(files, video ? "video" : "picture")) {
                    int id = nextId++;
                    (video ? u.videos : u.pictures).add(video ? m("id", id, "video", url, "frame", url((String) content().get("frame")))
                            : m("id", id, "picture", url));
                    Map<String, Object> row = new LinkedHashMap<>((video ? u.videos : u.pictures).get((video ? u.videos : u.pictures).size() - 1));
                    row.put("id", String.valueOf(id));
                    out.add(row);
                }
                if (out.isEmpty()) throw new Fail("请选择文件");
                return ok("上传成功", out);
            }
            case "User/wallDelete": {
                User u = user(p);
                List<String> pics = Arrays.asList(s(p, "pictures").split(",")), vids = Arrays.asList(s(p, "videos").split(","));
                u.pictures.removeIf(x -> pics.contains(String.valueOf(x.get("id"))));
                u.videos.removeIf(x -> vids.contains(String.valueOf(x.get("id"))));
                return m("code", 200, "message", "删除成功");
            }
            case "User/balance":
                return ok("ok", m("balance", String.format(Locale.ROOT, "%.2f", user(p).balance)));
            case "User/bill": {
                User u = user(p);
                double in = 0, outSum = 0;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : bills) {
                    if ((int) b.get("user_id") != u.user_id) continue;
                    double a = Double.parseDouble((String) b.get("amount"));
                    if ((int) b.get("type") == 5) outSum += a; else in += a;
                    list.add(0, m("create_time", b.get("create_time"), "type", b.get("type"), "amount", b.get("amount")));
                }
                return ok("ok", m("total_income", money(in), "total_payout", money(outSum), "list", list));
            }
            case "User/withdraw_account": {
                User u = user(p);
                return ok("ok", u.account != null ? u.account : m("type", 0, "account", "", "user_name", "", "other", ""));
            }
            case "User/withdraw": {
                User u = user(p);
                double a;
                try { a = Double.parseDouble(s(p, "amount")); } catch (NumberFormatException e) { throw new Fail("金额格式错误"); }
                int type = i(p, "type");
                if (type != 1 && type != 2) throw new Fail("提现方式不正确");
                String account = need(p, "account", "账户"), name = need(p, "user_name", "姓名");
                if (a < 50) throw new Fail("最小提现金额为50元");
                if (a > u.balance + 1e-9) throw new Fail("余额不足");
                u.account = m("type", type, "account", account, "user_name", name, "other", s(p, "other"));
                bill(u.user_id, 5, a);
                return m("code", 200, "message", "提现申请已提交");
            }
            case "Coupon/couponList": {
                User u = user(p);
                expire();
                int[] totals = new int[3];
                List<Map<String, Object>> list = new ArrayList<>();
                for (Coupon c : coupons) {
                    if (c.user_id != u.user_id) continue;
                    totals[c.status - 1]++;
                    if (c.status == i(p, "status"))
                        list.add(m("id", c.id, "coupon_id", 1, "type", 1, "amount", money(c.amount), "valid_end_time", c.end,
                                "description", "<p>订单抵扣券：支付尾款时抵扣" + money(c.amount) + "元</p>"));
                }
                return ok("ok", m("list", page(list, i(p, "page")), "count_list", counts(new int[]{1, 2, 3}, totals)));
            }
            case "System/signIn": {
                User u = user(p);
                if (!u.signDays.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) throw new Fail("今天已经签到过了");
                return ok("签到成功", m("total_times", u.signDays.size()));
            }
            case "System/getBanner": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object o : (List<?>) content().get("banner")) {
                    Map<?, ?> b = (Map<?, ?>) o;
                    list.add(m("picture", url((String) b.get("picture")), "name", b.get("name"), "url", url((String) b.get("url"))));
                }
                return ok("ok", list);
            }
            case "System/inviteGift":
                return ok("ok", m("url", url((String) content().get("invite"))));
            case "System/advise": {
                User u = user(p);
                String d = need(p, "description", "描述信息");
                advice.add(m("user_id", u.user_id, "description", d, "pictures", store(files, "picture")));
                return m("code", 200, "message", "反馈成功");
            }
            case "User/toServer": {
                if (s(p, "user_id").isEmpty()) throw new Fail("缺少用户信息，提交失败");
                User u = user(p);
                if (u.auth == 1 || u.auth == 2) throw new Fail("已提交过申请");
                need(p, "real_name", "真实姓名");
                List<String> pics = store(files, "picture"), vids = store(files, "video");
                if (pics.isEmpty() || vids.isEmpty()) throw new Fail("请上传照片和视频");
                u.auth = 1;
                return m("code", 200, "message", "提交成功，请等待审核");
            }
            case "User/toServerStatus":
                return ok("ok", m("status", user(p).auth));
            case "User/complaint": {
                User u = user(p);
                Order o = order(p.get("order_sn"));
                if (o.user_id != u.user_id && o.server_id != u.user_id) throw new Fail("只能投诉自己的订单");
                for (Complaint c : complaints) if (c.sn.equals(o.sn) && c.user_id == u.user_id) throw new Fail("该订单已投诉");
                Complaint c = new Complaint();
                c.files.addAll(store(files, "picture"));
                if (c.files.isEmpty()) throw new Fail("图片必须上传");
                c.files.addAll(store(files, "video"));
                c.id = nextId++;
                c.user_id = u.user_id;
                c.sn = o.sn;
                complaints.add(c);
                return m("code", 200, "message", "投诉成功");
            }
            case "User/complaintList": {
                User u = user(p);
                boolean done = i(p, "status") == 2;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Complaint c : complaints) {
                    if (c.user_id != u.user_id || (c.status != 1) != done) continue;
                    Order o = orders.get(c.sn);
                    Map<String, Object> r = row(o, u.user_id);
                    list.add(0, m("order_sn", o.sn, "user_avatar", r.get("avatar"), "start_time", o.start_time,
                            "hour", String.valueOf(o.hour), "address", o.address, "status", c.status));
                }
                return ok("ok", page(list, i(p, "page")));
            }
            case "Message/messageList": {
                User u = user(p);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> x : msgs)
                    if ((int) x.get("to") == u.user_id && (i(p, "type") == 0 || (int) x.get("type") == i(p, "type"))) list.add(0, x);
                return ok("ok", page(list, i(p, "page")));
            }
            case "Order/publishOrder": {
                User u = user(p);
                Order o = new Order();
                o.user_id = u.user_id;
                o.sex = i(p, "sex");
                o.hour = i(p, "hour");
                o.amount = i(p, "amount");
                o.type = i(p, "type");
                o.remark = s(p, "remark");
                o.address = need(p, "address", "约会地址");
                o.lnglat = need(p, "address_lng_lat", "约会地址");
                o.userLnglat = s(p, "user_address_lng_lat");
                o.start_time = i(p, "start_time");
                if (o.hour <= 0 || o.amount <= 0) throw new Fail("请选择时长和价格");
                if (o.start_time <= 0) throw new Fail("请先选择时间");
                o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq % 10000);
                orders.put(o.sn, o);
                return ok("发布预约成功", m("order_sn", o.sn));
            }
            case "Order/waitAcceptOrderList": {
                User u = user(p);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values())
                    if (o.status <= 2 && o.user_id != u.user_id && !o.grabs.containsKey(u.user_id)
                            && (u.sex == 0 || o.sex == 0 || o.sex == u.sex)) list.add(0, row(o, u.user_id));
                return ok("ok", page(list, i(p, "page")));
            }
            case "Order/serverGrabOrder":
                grab(user(p), order(p.get("order_sn")), p.get("server_address_lng_lat"));
                return m("code", 200, "message", "抢单成功");
            case "Order/userIngOrder":
            case "Order/serverIngOrder": {
                User u = user(p);
                boolean customer = act.equals("Order/userIngOrder");
                int want = i(p, "status");
                int[] statuses = customer ? new int[]{1, 2, 3} : new int[]{1, 3}, totals = new int[statuses.length];
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    int tab = customer ? (o.user_id != u.user_id ? 0 : o.status <= 2 ? o.status : o.status <= 5 ? 3 : 0)
                            : o.status == 2 && o.grabs.containsKey(u.user_id) ? 1 : o.server_id == u.user_id && o.status >= 3 && o.status <= 5 ? 3 : 0;
                    if (tab == 0) continue;
                    for (int k = 0; k < statuses.length; k++) if (statuses[k] == tab) totals[k]++;
                    if (tab != want) continue;
                    Map<String, Object> r = row(o, u.user_id);
                    if (customer && tab == 2) {
                        List<Map<String, Object>> g = new ArrayList<>();
                        for (int id : o.grabs.keySet()) { Map<String, Object> x = profile(users.get(id)); x.put("order_sn", o.sn); g.add(x); }
                        r.put("grab_list", g);
                    }
                    list.add(0, r);
                }
                return ok("ok", m("list", page(list, i(p, "page")), "count_list", counts(statuses, totals)));
            }
            case "Order/userConfirmOrder":
                confirm(user(p), order(p.get("order_sn")), i(p, "server_id"), false);
                return m("code", 200, "message", "确认成功");
            case "Order/ingOrder": {
                User u = user(p);
                Order o = active(u.user_id, i(p, "type") != 2);
                return o == null ? ok("暂无进行中的订单", m()) : ok("ok", confirmData(o));
            }
            case "Order/userServerInfo": {
                Order o = order(p.get("order_sn"));
                if (o.server_id == 0) throw new Fail("订单尚未确认大咖");
                Map<String, Object> d = row(o, o.user_id);
                d.putAll(m("address_lng_lat", o.lnglat, "server_address_lng_lat", o.serverLnglat, "user_address_lng_lat", o.userLnglat,
                        "server_info", profile(users.get(o.server_id)), "user_info", profile(users.get(o.user_id))));
                return ok("ok", d);
            }
            case "Order/serverArrive":
                arrive(user(p), order(p.get("order_sn")));
                return m("code", 200, "message", "已通知用户");
            case "Order/userCancel":
            case "Order/serverCancel": {
                boolean byUser = act.equals("Order/userCancel");
                User u = user(p);
                Order o = p.get("order_sn") == null ? active(u.user_id, byUser) : order(p.get("order_sn"));
                if (o == null) throw new Fail("没有可取消的订单");
                cancel(u, o, byUser);
                return m("code", 200, "message", "订单已取消");
            }
            case "Order/comment": {
                User u = user(p);
                Order o = order(p.get("order_sn"));
                if (o.user_id != u.user_id) throw new Fail("只能评价自己的订单");
                if (o.status != 6) throw new Fail(o.status == 9 ? "该订单已评价" : "订单未完成，无法评价");
                o.star = Math.max(0, Math.min(5, i(p, "star")));
                o.star_des = s(p, "star_des");
                o.status = 9;
                return m("code", 200, "message", "评价成功");
            }
            case "Order/orderList":
            case "Order/OrderButComplaint": {
                User u = user(p);
                boolean complain = act.endsWith("Complaint");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    boolean mine = complain ? (o.user_id == u.user_id || o.server_id == u.user_id) && o.status >= 4
                            : i(p, "type") == 2 ? o.server_id == u.user_id && !o.delServer : o.user_id == u.user_id && !o.delUser;
                    if (complain) for (Complaint c : complaints) if (c.sn.equals(o.sn) && c.user_id == u.user_id) mine = false;
                    if (mine) list.add(0, row(o, u.user_id));
                }
                return ok("ok", list);
            }
            case "Order/deleteOrder": {
                User u = user(p);
                Order o = order(p.get("order_sn"));
                boolean server = i(p, "type") == 2;
                if ((server ? o.server_id : o.user_id) != u.user_id) throw new Fail("只能删除自己的订单");
                if (o.status < 6) throw new Fail("订单进行中，无法删除");
                if (server) o.delServer = true; else o.delUser = true;
                return m("code", 200, "message", "删除成功");
            }
            case "Pay/weixinOrderRequest":
                throw new Fail("微信支付暂未开通，请使用支付宝");
            case "Pay/alipayOrderRequest": {
                User u = user(p);
                Order o = order(p.get("order_sn"));
                if (o.user_id != u.user_id) throw new Fail("只能支付自己的订单");
                double amount, expected;
                try { amount = Double.parseDouble(s(p, "amount")); } catch (NumberFormatException e) { throw new Fail("金额格式错误"); }
                int coupon = 0;
                if (o.status == 3) expected = 20;
                else if (o.status == 5) {
                    expected = o.total() - 20;
                    coupon = i(p, "user_coupon_id");
                    if (coupon != 0) {
                        expire();
                        Coupon c = coupons.stream().filter(x -> x.id == i(p, "user_coupon_id")).findFirst().orElse(null);
                        if (c == null || c.user_id != u.user_id || c.status != 1) throw new Fail("优惠券不可用");
                        expected = Math.max(0, expected - c.amount);
                    }
                } else throw new Fail("订单当前无需支付");
                if (Math.abs(amount - expected) > 0.005) throw new Fail("支付金额不正确");
                o.payStage = o.status == 3 ? "first" : "tail";
                o.payAmount = amount;
                o.payCoupon = coupon;
                // The data is a plain, unsigned query string. Its notify_url points back at this
                // server, so a payment counts only once /stub/pay/notify is called. An order
                // string built for the Alipay app SDK carries a signature, and this one does not.
                return ok("ok", "out_trade_no=" + o.sn + "&pay_type=1&total_amount=" + money(amount)
                        + "&notify_url=" + URLEncoder.encode(base + "/stub/pay/notify", "UTF-8"));
            }
            // This endpoint takes the place of the payment provider's asynchronous notification.
            // It checks only that the order has a pending stage and that the amount matches it
            // within half a cent. It does not check the signature that Alipay puts on its
            // notifications.
            case "/stub/pay/notify": {
                Order o = order(p.get("out_trade_no"));
                double amount = Double.parseDouble(s(p, "total_amount"));
                if (o.payStage == null || Math.abs(amount - o.payAmount) > 0.005) throw new Fail("没有待支付的款项");
                boolean first = o.payStage.equals("first");
                o.payStage = null;
                o.status = first ? 4 : 6;
                bill(o.server_id, first ? 2 : 3, first ? 20 : o.total() - 20);
                if (!first) for (Coupon c : coupons) if (c.id == o.payCoupon) c.status = 2;
                note(o);
                Map<String, Object> frame = m("action", "payNotify", "code", 200, "message", "ok", "data", m("status", o.status));
                push(o.user_id, frame);
                push(o.server_id, frame);
                return m("code", 200, "message", "success");
            }
            case "/stub/audit": {
                if (p.containsKey("order_sn")) {
                    for (Complaint c : complaints) if (c.sn.equals(p.get("order_sn")) && c.user_id == i(p, "user_id")) c.status = i(p, "status");
                } else {
                    User u = user(p);
                    u.auth = i(p, "status");
                    if (u.auth == 2) u.type = 2;
                }
                return m("code", 200, "message", "ok");
            }
            case "/stub/fail":
                fails.put(need(p, "action", "action"), Math.max(i(p, "times"), 1));
                return m("code", 200, "message", "ok");
            case "/stub/poi": {
                String k = s(p, "keywords").toLowerCase(), city = s(p, "city");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> x : json("places.json", new TypeToken<List<Map<String, Object>>>() {}))
                    if ((x.get("title") + " " + x.get("snippet") + " " + x.get("adName")).toLowerCase().contains(k)
                            && (city.isEmpty() || city.equals(x.get("cityCode")) || String.valueOf(x.get("cityName")).contains(city))) list.add(x);
                return ok("ok", page(list, i(p, "page")));
            }
            // Chat ids are "kkyc" + user id; support ("kefu") is no user's: its conversation is kept here like any other.
            case "/stub/chat/send": {
                Map<String, Object> x = m("id", chat.size() + 1, "from", need(p, "from", "from"), "to", need(p, "to", "to"),
                        "text", s(p, "text"), "time", System.currentTimeMillis());
                chat.add(x);
                return ok("ok", x);
            }
            case "/stub/chat/poll": {
                String u = s(p, "user");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> x : chat)
                    if ((int) x.get("id") > i(p, "after") && (u.equals(x.get("to")) || u.equals(x.get("from")))) list.add(x);
                return ok("ok", list);
            }
            default:
                return m("code", 404, "message", "未知接口 " + act);
        }
    }

    static void grab(User u, Order o, String lnglat) {
        if (o.user_id == u.user_id) throw new Fail("不能抢自己的订单");
        if (o.status > 2) throw new Fail("该订单已被确认");
        if (o.grabs.containsKey(u.user_id)) throw new Fail("您已经抢过了这条单子！");
        if (u.sex != 0 && o.sex != 0 && o.sex != u.sex) throw new Fail("该订单要求的性别与您不符");
        o.grabs.put(u.user_id, lnglat == null ? "" : lnglat);
        o.status = 2;
        note(o);
        Map<String, Object> grabber = profile(u);
        grabber.put("order_sn", o.sn);
        push(o.user_id, m("action", "serverGrabOrder", "code", 200, "message", "有大咖抢单", "data", grabber));
    }

    /**
     * The customer u picks the provider sid, who grabbed o; the provider is told over the socket.
     * Over HTTP the customer's screen opens the order itself; over the socket it waits for the push.
     */
    static void confirm(User u, Order o, int sid, boolean overSocket) {
        if (o.user_id != u.user_id) throw new Fail("只能确认自己的订单");
        if (o.status != 2 || !o.grabs.containsKey(sid)) throw new Fail("该大咖未抢此单或订单已确认");
        o.server_id = sid;
        o.serverLnglat = o.grabs.get(sid);
        o.status = 3;
        note(o);
        Map<String, Object> frame = m("action", "userConfirmOrder", "code", 200, "message", "ok", "data", confirmData(o));
        if (overSocket) push(o.user_id, frame);
        push(sid, frame);
    }

    static void arrive(User u, Order o) {
        if (o.server_id != u.user_id) throw new Fail("只能操作自己接的订单");
        if (o.status != 4) throw new Fail(o.status == 3 ? "等待用户支付首款" : "订单状态不正确");
        o.status = 5;
        note(o);
        Map<String, Object> frame = m("action", "serverArrive", "code", 200, "message", "大咖已到达");
        push(o.user_id, frame);
        push(o.server_id, frame);
    }

    /** Cancels o for its customer (byUser) or its provider; repeating the same cancel is a no-op. */
    static void cancel(User u, Order o, boolean byUser) {
        if ((byUser ? o.user_id : o.server_id) != u.user_id) throw new Fail("只能取消自己的订单");
        if (o.status == (byUser ? 7 : 8)) return;
        if (o.status > 5) throw new Fail("订单已结束，无法取消");
        if (!byUser && o.status < 3) throw new Fail("订单尚未确认");
        if (o.status == 3 && byUser) throw new Fail("没有支付首款，无法取消");
        if (o.status >= 4) { if (byUser) bill(o.server_id, 4, 20); else bill(o.user_id, 7, 20); }
        o.status = byUser ? 7 : 8;
        o.payStage = null;
        note(o);
        Map<String, Object> frame = m("action", byUser ? "userCancel" : "serverCancel", "code", 200, "message", "订单已取消");
        push(o.user_id, frame);
        if (o.server_id != 0) push(o.server_id, frame);
    }

    // ------------------------------------------------------------------ info pages

    static final Map<String, String[]> PAGES = new LinkedHashMap<>();
    static {
        PAGES.put("System/privancyItem", new String[]{"隐私条款", "我们只收集提供服务所必需的信息（手机号、资料、订单与位置），不向第三方出售。"});
        PAGES.put("System/balanceFAQ", new String[]{"余额常见问题", "订单收入计入余额；满50元可提现到支付宝或银行卡。"});
        PAGES.put("System/couponRule", new String[]{"优惠券使用规则", "抵扣券在支付尾款时使用，每单限用一张，过期失效。"});
        PAGES.put("System/userProtocol", new String[]{"用户协议", "注册即表示您同意遵守平台规则，文明约会，诚信交易。"});
        PAGES.put("System/aboutUS", new String[]{"关于我们", "一个连接用户与大咖的约会服务平台。"});
        PAGES.put("System/userKnow", new String[]{"用户须知", "发布预约后等待大咖抢单，选定大咖并支付首款20元，见面后支付尾款。"});
    }

    static String page(String act) {
        String[] t = PAGES.get(act);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t[0] + "</title></head><body><h3>"
                + t[0] + "</h3><p>" + t[1] + "</p></body></html>";
    }

    // ------------------------------------------------------------------ WebSocket

    static void push(int uid, Object frame) {
        String text = GSON.toJson(frame);
        for (WebSocket c : sockets.getOrDefault(uid, Collections.emptySet()))
            if (c.isOpen()) c.send(text);
    }

    /** Closes every socket connection and refuses the next n handshakes, as a socket server that goes down and comes back would. */
    public static void dropSockets(int refuse) {
        ws.refused.set(refuse);
        List<WebSocket> open;
        synchronized (ws.connections()) { open = new ArrayList<>(ws.connections()); }
        for (WebSocket c : open) c.close();
    }

    static class Msg { String controller, action; String[] data; }

    static class Ws extends WebSocketServer {
        final CountDownLatch up = new CountDownLatch(1);
        final AtomicInteger refused = new AtomicInteger();
        volatile Exception failure;

        /**
         * Java-WebSocket 1.3.4's selector can clear a write demand that comes while it finishes an
         * earlier write, and the frame then waits in the queue; each 50 ms the queued frames are asked for again.
         */
        Ws(InetSocketAddress a) {
            super(a);
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }).scheduleWithFixedDelay(() -> {
                List<WebSocket> open;
                synchronized (connections()) { open = new ArrayList<>(connections()); }
                for (WebSocket c : open) if (c.hasBufferedData()) onWriteDemand(c);
            }, 50, 50, TimeUnit.MILLISECONDS);
        }

        @Override public void onStart() { up.countDown(); }
        @Override public void onOpen(WebSocket c, ClientHandshake h) { }

        @Override public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket c, Draft d, ClientHandshake h) throws InvalidDataException {
            if (refused.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                c.closeConnection(CloseFrame.REFUSE, "not up");
                throw new InvalidDataException(CloseFrame.REFUSE, "not up");
            }
            return super.onWebsocketHandshakeReceivedAsServer(c, d, h);
        }

        @Override public void onClose(WebSocket c, int code, String reason, boolean remote) {
            synchronized (Main.class) { for (Set<WebSocket> s : sockets.values()) s.remove(c); }
        }

        @Override public void onError(WebSocket c, Exception e) {
            if (c == null) { failure = e; up.countDown(); } else e.printStackTrace();
        }

        @Override public void onMessage(WebSocket c, String text) {
            Msg msg;
            try { msg = GSON.fromJson(text, Msg.class); } catch (RuntimeException e) { msg = null; }
            if (msg == null || msg.action == null || msg.data == null || msg.data.length == 0) {
                c.send(GSON.toJson(m("action", "error", "code", 400, "message", "bad message")));
                return;
            }
            synchronized (Main.class) {
                String[] d = msg.data;
                String sn = d.length > 1 ? d[1] : null;
                int uid;
                try { uid = Integer.parseInt(d[0]); } catch (NumberFormatException e) { uid = 0; }
                for (Set<WebSocket> s : sockets.values()) s.remove(c);
                sockets.computeIfAbsent(uid, k -> new HashSet<>()).add(c);
                try {
                    switch (msg.action) {
                        case "startSocket": c.send(GSON.toJson(m("action", "startSocket", "code", 200, "message", "ok"))); break;
                        case "serverGrabOrder":
                            grab(user(uid), order(sn), null);
                            c.send(GSON.toJson(m("action", "serverGrabOrder", "code", 200, "message", "抢单成功")));
                            break;
                        case "serverArrive": arrive(user(uid), order(sn)); break;
                        case "userConfirmOrder": confirm(user(uid), order(sn), d.length > 2 && d[2] != null && d[2].matches("\\d+") ? Integer.parseInt(d[2]) : 0, true); break;
                        case "userCancel":
                        case "serverCancel": {
                            boolean byUser = msg.action.equals("userCancel");
                            Order o = sn == null ? active(uid, byUser) : orders.get(sn);
                            if (o != null) cancel(user(uid), o, byUser);
                            break;
                        }
                        case "changeNext": c.send(GSON.toJson(m("action", "changeNext", "code", 200, "message", "ok"))); break;
                        default: c.send(GSON.toJson(m("action", msg.action, "code", 404, "message", "未知操作")));
                    }
                } catch (Fail f) {
                    if (!msg.action.endsWith("Cancel")) c.send(GSON.toJson(m("action", msg.action, "code", 400, "message", f.getMessage())));
                }
            }
        }
    }
}
