/*
 * Replacement for the app's own HTTP backend (the server behind R.string.url), which cannot be had
 * here. Written from the protocol the app's code speaks on the JDK's
 * HttpServer with Gson. It reads url, game and key from src/main/res/values/strings.xml, serves the
 * content of stubs/backend/seed.json, keeps accounts in target/backend-accounts.json and answers
 * the GET files (PNGs, APK and video bytes made at start, HTML pages, uploaded avatars). The SMS
 * gateway is a stand-in: it prints the code to stdout and lastSmsCode returns it.
 * Start: BackendServer.start() (idempotent, returns the base URL) or the main method.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final int OK = 200, BAD_TOKEN = 400, FAIL = 300, DENIED = 401, PAGE = 5;
    private static final long TOKEN_TTL = 7L * 24 * 3600 * 1000, SMS_TTL = 10 * 60 * 1000, SMS_RESEND = 60 * 1000;
    // caller values that may be null in the app: signed as "null" but missing from the data JSON
    private static final String[] NULLABLE = {"device", "inv", "uid", "token", "id", "class", "type", "keyword", "access", "app"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final File STORE = new File("target/backend-accounts.json"), AVATARS = new File("target/backend-avatars");
    // JVM-wide state (java types only, so every class loader that loads this class sees the one server)
    private static final String SHARED = "stub.server.BackendServer";

    private final String base, prefix, game, key;
    private final JsonObject seed;
    private final Map<String, JsonObject> games = new LinkedHashMap<>(), gifts = new LinkedHashMap<>(), notices = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, long[]> sms = new HashMap<>();   // phone|type -> {code, sent}
    private final Map<String, Object> shared;
    private final Random random = new SecureRandom();
    private Store store;

    public static synchronized String start() {
        Map<String, Object> s = shared();
        synchronized (s) {
            if (!s.containsKey("url")) {
                try {
                    s.put("url", new BackendServer(s).base);
                } catch (Exception e) {
                    throw new IllegalStateException("backend did not start", e);
                }
            }
            return (String) s.get("url");
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("[backend] listening on " + start());
        Thread.currentThread().join();
    }

    /** The last SMS code the stand-in gateway sent to this phone (any purpose), or null. */
    public static String lastSmsCode(String phone) {
        return (String) shared().get("sms:" + phone);
    }

    /** Makes later logins of this user answer auth/force (1 = bind phone, 2 = real-name check) until done. */
    public static void setLoginFlags(String user, int auth, int force) {
        shared().put("flags:" + user, new int[]{auth, force});
    }

    /** Makes /update offer this version instead of the seed's, until reset. */
    public static void setUpdateVersion(int version) {
        shared().put("update", version);
    }

    /** Forgets every account, gift claim, SMS code, login flag and offered version; the seed accounts come back. */
    public static void reset() {
        start();
        ((Runnable) shared().get("reset")).run();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent(SHARED, k -> new ConcurrentHashMap<String, Object>());
    }

    private BackendServer(Map<String, Object> shared) throws Exception {
        this.shared = shared;
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), UTF_8);
        base = res(xml, "url").replaceAll("/+$", "");
        game = res(xml, "game");
        key = res(xml, "key");
        URI uri = URI.create(base);
        prefix = uri.getPath() == null ? "" : uri.getPath();
        String text = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), UTF_8).replace("{base}", base);
        seed = JsonParser.parseString(text).getAsJsonObject();
        index("games", games);
        index("gifts", gifts);
        index("notices", notices);
        Matcher m = Pattern.compile("/(img|apk|video)/[\\w.-]+").matcher(text);
        while (m.find()) {
            String kind = m.group(1);
            files.put(m.group(), kind.equals("img") ? png(m.group()) : bytes(m.group(), kind.equals("apk") ? 256 * 1024 : 64 * 1024));
        }
        store = STORE.isFile() ? GSON.fromJson(new String(Files.readAllBytes(STORE.toPath()), UTF_8), Store.class) : new Store();
        seedAccounts();
        shared.put("reset", (Runnable) () -> {
            synchronized (this) {
                store = new Store();
                sms.clear();
                shared.keySet().removeIf(k -> k.startsWith("sms:") || k.startsWith("flags:") || k.equals("update"));
                seedAccounts();
            }
        });
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!prefix.isEmpty() && path.startsWith(prefix)) path = path.substring(prefix.length());
            if ("POST".equals(ex.getRequestMethod())) {
                JsonObject answer;
                try {
                    answer = post(path, ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = reply(500, "服务器错误", null);
                }
                System.out.println("[backend] POST " + path + " -> " + answer.get("code") + " " + answer.get("message"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            } else {
                get(path, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private JsonObject post(String action, HttpExchange ex) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        Req r = new Req();
        if (type.startsWith("multipart/")) multipart(body, type, form, r);
        else query(new String(body, UTF_8), form);
        if (!game.equals(form.get("game"))) return reply(DENIED, "游戏标识错误", null);
        JsonObject p;
        try {
            p = JsonParser.parseString(aes(false, form.get("data"), md5(key), md5(game).substring(8, 24))).getAsJsonObject();
            p.entrySet().forEach(e -> r.q.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        } catch (Exception e) {
            return reply(DENIED, "数据解密失败", null);
        }
        if (!signed(r.q, action, form.get("sign"))) return reply(DENIED, "签名错误", null);
        long time = r.q.get("time") == null ? 0 : Long.parseLong(r.q.get("time"));
        if (Math.abs(System.currentTimeMillis() / 1000 - time) > 600) return reply(DENIED, "请求已过期，请校准手机时间", null);
        r.page = form.get("curpage") == null ? 1 : Math.max(1, Integer.parseInt(form.get("curpage")));
        synchronized (this) {
            return api(action, r);
        }
    }

    private void get(String path, HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        query(ex.getRequestURI().getRawQuery(), q);
        byte[] b = files.get(path);
        if (b != null) {
            ranged(ex, b, path.endsWith(".png") ? "image/png"
                    : path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive");
            return;
        }
        File f = new File(AVATARS, new File(path).getName());
        if (path.startsWith("/avatar/") && f.isFile()) {
            ranged(ex, Files.readAllBytes(f.toPath()), path.endsWith(".png") ? "image/png" : "image/jpeg");
            return;
        }
        String html;
        synchronized (this) {
            html = page(path, q);
        }
        if (html == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private static void ranged(HttpExchange ex, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(ex, 200, type, b);
            return;
        }
        int from, to = b.length - 1;
        if (m.group(1).isEmpty()) {
            from = Math.max(0, b.length - Integer.parseInt(m.group(2)));
        } else {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
        }
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        ex.sendResponseHeaders(206, to - from + 1);
        ex.getResponseBody().write(b, from, to - from + 1);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    // ---------------------------------------------------------------- actions

    private JsonObject api(String action, Req r) throws Exception {
        Map<String, String> q = r.q;
        Account u = null;
        String uid = q.get("uid"), token = q.get("token");
        if (!blank(uid) || !blank(token)) {
            u = find(a -> a.uid.equals(uid));
            Long until = u == null || token == null ? null : u.tokens.get(token);
            if (until == null || until < System.currentTimeMillis()) return reply(BAD_TOKEN, "登录已失效，请重新登录", null);
        }
        switch (action) {
            case "/api":
                return reply(OK, "", obj("url", base, "qq", true, "wx", true, "help", seed.get("service")));
            case "/register": {
                String user = str(q, "user"), pass = str(q, "pass");
                if (!user.matches("\\w{4,20}")) return reply(FAIL, "用户名为4-20位字母、数字或下划线", null);
                if (pass.length() < 6 || pass.length() > 20) return reply(FAIL, "密码为6-20位", null);
                if (!pass.equals(q.get("verify"))) return reply(FAIL, "两次输入的密码不一致", null);
                if (byLogin(user) != null) return reply(FAIL, "用户名已存在", null);
                Account a = new Account();
                a.user = a.nick = user;
                return login(add(a, pass), q, "注册成功");
            }
            case "/login": {
                Account a = byLogin(str(q, "user"));
                if (a == null || a.pass.isEmpty() || !a.pass.equals(md5(str(q, "pass")))) return reply(FAIL, "用户名或密码错误", null);
                return login(a, q, "登录成功");
            }
            case "/mobile": {
                String phone = str(q, "user");
                if (!takeCode(phone, "login", q.get("code"))) return reply(FAIL, "验证码错误或已过期", null);
                Account a = find(x -> phone.equals(x.mobile));
                if (a == null) {
                    a = new Account();
                    a.user = byLogin(phone) == null ? phone : "m" + phone;
                    a.nick = a.mobile = phone;
                    add(a, "");
                }
                return login(a, q, "登录成功");
            }
            case "/qq": {
                String openid = str(q, "openid");
                if (openid.isEmpty()) return reply(FAIL, "QQ授权失败", null);
                Account a = find(x -> openid.equals(x.qq));
                if (a == null) {
                    JsonObject info = new JsonObject();
                    try {
                        info = JsonParser.parseString(str(q, "qq")).getAsJsonObject();
                    } catch (Exception ignored) {
                    }
                    a = new Account();
                    a.user = "qq_" + md5(openid).substring(0, 10);
                    a.qq = openid;
                    a.nick = info.has("nickname") ? info.get("nickname").getAsString() : "QQ用户";
                    a.sex = info.has("gender") && !"男".equals(info.get("gender").getAsString()) ? "1" : "0";
                    if (info.has("figureurl_qq_2")) a.avatar = info.get("figureurl_qq_2").getAsString();
                    add(a, "");
                }
                return login(a, q, "登录成功");
            }
            case "/wx": {
                String code = str(q, "weixin");
                if (!code.startsWith("wxcode.") || code.length() == 7) return reply(DENIED, "微信授权失败", null);
                String id = code.substring(7);
                Account a = find(x -> id.equals(x.wx));
                if (a == null) {
                    a = new Account();
                    a.user = "wx_" + md5(id).substring(0, 10);
                    a.wx = id;
                    a.nick = "微信用户";
                    add(a, "");
                }
                return login(a, q, "登录成功");
            }
            case "/sms":
                return sms(q, u);
            case "/resets": {
                Account a = byLogin(str(q, "user"));
                if (a == null || a.mobile.isEmpty()) return reply(FAIL, "账号不存在或未绑定手机", null);
                if (!takeCode(a.mobile, "reset", q.get("code"))) return reply(FAIL, "验证码错误或已过期", null);
                String pass = str(q, "pass");
                if (pass.length() < 6 || pass.length() > 20) return reply(FAIL, "密码为6-20位", null);
                a.pass = md5(pass);
                save();
                return reply(OK, "密码重置成功", null);
            }
            case "/home":
                return reply(OK, "", home());
            case "/server": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("servers")) {
                    JsonObject s = e.getAsJsonObject(), g = games.get(s.get("game").getAsString());
                    list.add(obj("id", g.get("id"), "icon", g.get("icon"), "name", g.get("name"), "server", s.get("server"),
                            "time", s.get("time"), "button", s.get("button"), "color", s.get("color")));
                }
                return reply(OK, "", obj("list", list));
            }
            case "/noticeList": {
                String id = q.get("id");
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject n : notices.values()) {
                    if (blank(id) || id.equals(n.get("game").getAsString())) list.add(notice(n));
                }
                return reply(OK, "", paged(list, r.page, obj()));
            }
            case "/game":
                return game(q.get("id"), u);
            case "/gameList": {
                String cls = q.get("class");
                return reply(OK, "", paged(gamesWhere(g -> blank(cls) || cls.equals(g.get("class").getAsString())), r.page,
                        obj("title", blank(cls) ? "全部游戏" : cls)));
            }
            case "/search": {
                String word = str(q, "keyword").trim().toLowerCase();
                return reply(OK, "", paged(gamesWhere(g -> !word.isEmpty() && (g.get("name").getAsString().toLowerCase().contains(word)
                        || g.get("class").getAsString().contains(word))), r.page, obj("title", "搜索结果")));
            }
            case "/gameGifts": {
                boolean vip = "vip".equals(q.get("type"));
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject g : games.values()) {
                    List<JsonObject> of = giftsOf(g.get("id").getAsString(), vip);
                    if (of.isEmpty()) continue;
                    list.add(obj("id", of.get(0).get("id"), "game", g.get("id"), "icon", g.get("icon"), "name", g.get("name"),
                            "title", g.get("name"), "num", String.valueOf(of.size()), "color", "1", "time", of.get(0).get("time"),
                            "type", vip ? "vip" : "all"));
                }
                return reply(OK, "", paged(list, r.page, obj()));
            }
            case "/giftList": {
                JsonArray list = new JsonArray();
                for (JsonObject gift : giftsOf(str(q, "id"), false)) {
                    JsonObject g = games.get(gift.get("game").getAsString());
                    list.add(obj("id", gift.get("id"), "gift", gift.get("gift"), "percent", percent(gift),
                            "receive", claim(u, gift) == null ? 0 : 1,
                            "icon", g.get("icon"), "game", g.get("id"), "name", g.get("name")));
                }
                return reply(OK, "", obj("total", list.size(), "list", list));
            }
            case "/giftInfo": {
                JsonObject gift = gifts.get(str(q, "id"));
                if (gift == null) return reply(FAIL, "礼包不存在", null);
                return reply(OK, "", obj("gift", gift.get("gift"), "icon", games.get(gift.get("game").getAsString()).get("icon"),
                        "time", gift.get("time"), "content", gift.get("content"), "explain", gift.get("explain"),
                        "percent", percent(gift), "receive", claim(u, gift) == null ? 0 : 1));
            }
            case "/update": {
                JsonObject update = seed.getAsJsonObject("update").deepCopy();
                if (shared.containsKey("update")) update.addProperty("version", (Integer) shared.get("update"));
                return reply(OK, "", update);
            }
        }
        if (u == null) return reply(BAD_TOKEN, "请先登录", null);
        switch (action) {
            case "/token":
                return login(u, q, "登录成功");
            case "/user":
                return reply(OK, "", obj("uid", u.uid, "account", u.user, "name", u.name, "nick", u.nick, "sex", u.sex,
                        "avatar", u.avatar.startsWith("/") ? base + u.avatar : u.avatar, "mail", u.mail, "mobile", u.mobile,
                        "card", u.card, "money", u.money, "upgrade", u.upgrade, "vip", u.vip, "percent", u.percent, "yz", u.yz));
            case "/user/pass": {
                String pass = str(q, "pass");
                if (!u.pass.isEmpty() && !u.pass.equals(md5(str(q, "oldpass")))) return reply(FAIL, "原密码错误", null);
                if (pass.length() < 6 || pass.length() > 20) return reply(FAIL, "密码为6-20位", null);
                if (!pass.equals(q.get("verify"))) return reply(FAIL, "两次输入的密码不一致", null);
                u.pass = md5(pass);
                save();
                return reply(OK, "密码修改成功", null);
            }
            case "/user/bind": {
                String phone = str(q, "user");
                if (!phone.matches("1\\d{10}")) return reply(FAIL, "请输入正确的手机号", null);
                if (find(x -> phone.equals(x.mobile)) != null) return reply(FAIL, "该手机号已被绑定", null);
                if (!takeCode(phone, "bind", q.get("code"))) return reply(FAIL, "验证码错误或已过期", null);
                u.mobile = phone;
                save();
                return reply(OK, "绑定成功", null);
            }
            case "/card": {
                if (str(q, "name").trim().length() < 2) return reply(FAIL, "请输入真实姓名", null);
                if (!str(q, "card").matches("\\d{17}[\\dXx]|\\d{15}")) return reply(FAIL, "身份证号格式错误", null);
                u.name = q.get("name").trim();
                u.card = q.get("card");
                save();
                return reply(OK, "实名认证成功", null);
            }
            case "/access": {
                String app = str(q, "app"), access = str(q, "access");
                if (app.isEmpty() || access.isEmpty()) return reply(FAIL, "授权参数错误", null);
                return reply(OK, "授权成功", obj("app", app, "access", access, "uid", u.uid, "nick", u.nick,
                        "authcode", md5(app + access + u.uid + UUID.randomUUID()), "time", System.currentTimeMillis() / 1000));
            }
            case "/getGift": {
                JsonObject gift = gifts.get(str(q, "id"));
                if (gift == null) return reply(FAIL, "礼包不存在", null);
                Claim c = claim(u, gift);
                if (c == null) {
                    List<String> taken = claimedCodes(gift.get("id").getAsString());
                    for (JsonElement code : gift.getAsJsonArray("codes")) {
                        if (!taken.contains(code.getAsString())) {
                            c = new Claim();
                            c.gift = gift.get("id").getAsString();
                            c.code = code.getAsString();
                            c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                            u.gifts.add(c);
                            save();
                            break;
                        }
                    }
                    if (c == null) return reply(FAIL, "礼包已领完", null);
                }
                return reply(OK, "领取成功", obj("code", c.code));
            }
            case "/myGift": {
                List<JsonElement> list = new ArrayList<>();
                for (int i = u.gifts.size() - 1; i >= 0; i--) {
                    Claim c = u.gifts.get(i);
                    JsonObject gift = gifts.get(c.gift);
                    list.add(obj("code", c.code, "icon", games.get(gift.get("game").getAsString()).get("icon"), "id", c.gift,
                            "name", gift.get("gift"), "time", c.time));
                }
                return reply(OK, "", paged(list, r.page, obj()));
            }
            case "/webview": {
                String t = str(q, "type");
                if (!t.equals("vip") && !t.equals("yz")) return reply(FAIL, "页面不存在", null);
                return reply(OK, "", obj("url", base + (t.equals("vip") ? "/vip.html" : "/privilege.html")));
            }
            case "/user/avatar": {
                if (r.file == null || r.file.length == 0) return reply(FAIL, "请选择头像", null);
                String ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1).toLowerCase();
                String name = u.uid + "-" + System.currentTimeMillis() + (ext.matches("png|jpe?g|gif|webp") ? "." + ext : ".jpg");
                AVATARS.mkdirs();
                Files.write(new File(AVATARS, name).toPath(), r.file);
                u.avatar = "/avatar/" + name;
                save();
                return reply(OK, "头像修改成功", obj("avatar", base + u.avatar));
            }
        }
        return reply(404, "接口不存在", null);
    }

    private JsonObject sms(Map<String, String> q, Account u) {
        String phone = str(q, "user"), type = str(q, "type");
        if (type.equals("reset")) {
            Account a = byLogin(phone);
            if (a == null || a.mobile.isEmpty()) return reply(FAIL, "账号不存在或未绑定手机", null);
            phone = a.mobile;
        } else if (!type.equals("login") && !type.equals("bind")) {
            return reply(FAIL, "验证码类型错误", null);
        } else if (!phone.matches("1\\d{10}")) {
            return reply(FAIL, "请输入正确的手机号", null);
        }
        if (type.equals("bind")) {
            String p = phone;
            if (u == null) return reply(BAD_TOKEN, "请先登录", null);
            if (find(x -> p.equals(x.mobile)) != null) return reply(FAIL, "该手机号已被绑定", null);
        }
        long now = System.currentTimeMillis();
        long[] s = sms.get(phone + "|" + type);
        if (s != null && now - s[1] < SMS_RESEND) {
            return reply(OK, "验证码已发送", obj("time", (SMS_RESEND - (now - s[1]) + 999) / 1000));
        }
        s = new long[]{100000 + random.nextInt(900000), now};
        sms.put(phone + "|" + type, s);
        shared.put("sms:" + phone, String.valueOf(s[0]));
        System.out.println("[sms] to " + phone + " (" + type + "): " + s[0]);
        return reply(OK, "验证码发送成功", obj("time", SMS_RESEND / 1000));
    }

    private boolean takeCode(String phone, String type, String code) {
        long[] s = sms.get(phone + "|" + type);
        if (s == null || !String.valueOf(s[0]).equals(code) || System.currentTimeMillis() - s[1] > SMS_TTL) return false;
        sms.remove(phone + "|" + type);
        return true;
    }

    /** Login data: a fresh token, encrypted for the requesting device. */
    private JsonObject login(Account a, Map<String, String> q, String msg) throws Exception {
        long now = System.currentTimeMillis();
        String token = UUID.randomUUID().toString().replace("-", "");
        a.tokens.values().removeIf(until -> until < now);
        a.tokens.put(token, now + TOKEN_TTL);
        save();
        int[] f = (int[]) shared.getOrDefault("flags:" + a.user, new int[2]);
        boolean done = f[0] == 1 && !a.mobile.isEmpty() || f[0] == 2 && !a.card.isEmpty();
        String enc = aes(true, token, rev(md5(game + q.get("device"))), rev(md5(key)).substring(12, 28));
        return reply(OK, msg, obj("uid", a.uid, "token", enc, "auth", done ? 0 : f[0], "force", done ? 0 : f[1]));
    }

    private JsonArray home() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("home")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if ("game".equals(s.get("theme").getAsString())) {
                String cls = s.get("class").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement e2 : gamesWhere(x -> cls.equals(x.get("class").getAsString()))) {
                    JsonObject o = e2.getAsJsonObject();
                    if (list.size() < 4) list.add(obj("id", o.get("id"), "game", o.get("id"), "name", o.get("name"), "icon", o.get("icon"),
                            "intro", o.get("intro"), "class", o.get("class"), "url", o.get("url")));
                }
                s.addProperty("name", cls);
                s.add("list", list);
            }
            out.add(s);
        }
        return out;
    }

    private JsonObject game(String id, Account u) {
        JsonObject g = games.get(id);
        if (g == null) return reply(FAIL, "游戏不存在", null);
        JsonObject data = obj("game", g, "share", obj("title", g.get("name"), "digest", g.get("intro"), "icon", g.get("icon"),
                "url", base + "/game.html?id=" + id));
        List<JsonObject> of = giftsOf(id, false);
        if (!of.isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject gift : of.subList(0, Math.min(3, of.size()))) {
                list.add(obj("id", gift.get("id"), "gift", gift.get("gift"), "type", gift.get("type"), "percent", percent(gift),
                        "receive", claim(u, gift) == null ? 0 : 1));
            }
            data.add("gift", obj("more", of.size() > 3 ? 1 : 0, "list", list));
        }
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonObject n : notices.values()) {
            if (!id.equals(n.get("game").getAsString())) continue;
            if (count++ < 3) list.add(obj("id", n.get("id"), "title", n.get("title"), "color", n.get("color"), "button", n.get("type")));
        }
        if (count > 0) data.add("notice", obj("more", count > 3 ? 1 : 0, "list", list));
        return reply(OK, "", data);
    }

    private JsonObject notice(JsonObject n) {
        JsonObject g = games.get(n.get("game").getAsString());
        return obj("id", n.get("id"), "title", n.get("title"), "type", n.get("type"), "time", n.get("time"), "color", n.get("color"),
                "icon", g.get("icon"), "game", g.get("name"));
    }

    private List<JsonElement> gamesWhere(Predicate<JsonObject> p) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (p.test(g)) {
                JsonObject o = g.deepCopy();
                o.addProperty("filePath", "");
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> giftsOf(String gameId, boolean vipOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject gift : gifts.values()) {
            if (gameId.equals(gift.get("game").getAsString()) && !(vipOnly && "0".equals(gift.get("type").getAsString()))) out.add(gift);
        }
        return out;
    }

    private List<String> claimedCodes(String giftId) {
        List<String> out = new ArrayList<>();
        for (Account a : store.accounts) for (Claim c : a.gifts) if (c.gift.equals(giftId)) out.add(c.code);
        return out;
    }

    private int percent(JsonObject gift) {
        int size = gift.getAsJsonArray("codes").size();
        return size == 0 ? 0 : (size - claimedCodes(gift.get("id").getAsString()).size()) * 100 / size;
    }

    private static Claim claim(Account u, JsonObject gift) {
        if (u != null) for (Claim c : u.gifts) if (c.gift.equals(gift.get("id").getAsString())) return c;
        return null;
    }

    private static JsonObject paged(List<JsonElement> all, int page, JsonObject data) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) list.add(all.get(i));
        data.addProperty("page", page);
        data.addProperty("total", (all.size() + PAGE - 1) / PAGE);
        data.add("list", list);
        return data;
    }

    // ---------------------------------------------------------------- pages

    private String page(String path, Map<String, String> q) {
        JsonObject pages = seed.getAsJsonObject("pages");
        JsonObject g = games.get(String.valueOf(q.get("id")));
        switch (path) {
            case "/notice": {
                JsonObject n = notices.get(String.valueOf(q.get("id")));
                return n == null ? null : html(n.get("title").getAsString(), "<p>" + esc(n.get("time").getAsString() + " · "
                        + games.get(n.get("game").getAsString()).get("name").getAsString()) + "</p><p>"
                        + esc(n.get("content").getAsString()) + "</p>");
            }
            case "/registerProtocol.html":
                return html(pages.getAsJsonObject("registerProtocol"));
            case "/vip.html":
                return html(pages.getAsJsonObject("vip"));
            case "/privilege.html":
                return html(pages.getAsJsonObject("privilege"));
            case "/game.html":
                return g == null ? null : html(g.get("name").getAsString(), "<p>" + esc(g.get("content").getAsString())
                        + "</p><p><a href=\"" + g.get("url").getAsString() + "\">"
                        + (g.get("ish5").getAsInt() == 1 ? "开始游戏" : "下载游戏") + "</a></p>");
            case "/":
            case "/index.html": {
                StringBuilder sb = new StringBuilder("<ul>");
                for (JsonObject o : games.values()) {
                    sb.append("<li><a href=\"").append(base).append("/game.html?id=").append(o.get("id").getAsString()).append("\">")
                            .append(esc(o.get("name").getAsString())).append("</a></li>");
                }
                return html("悠讯盒子", sb.append("</ul>").toString());
            }
        }
        Matcher m = Pattern.compile("/h5/(\\w+)\\.html").matcher(path);
        JsonObject h5 = m.matches() ? games.get(m.group(1)) : null;
        if (h5 == null || h5.get("ish5").getAsInt() != 1) return null;
        return html(h5.get("name").getAsString(), "<p>" + esc(h5.get("content").getAsString()) + "</p>"
                + "<canvas id=\"stage\" width=\"320\" height=\"320\" style=\"background:#f57f31\"></canvas>");
    }

    private static String html(JsonObject p) {
        return html(p.get("title").getAsString(), "<p>" + esc(p.get("body").getAsString()) + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- accounts

    private void seedAccounts() {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = GSON.fromJson(e, Account.class);
            if (byLogin(a.user) == null) add(a, a.pass);
        }
    }

    private Account find(Predicate<Account> p) {
        for (Account a : store.accounts) if (p.test(a)) return a;
        return null;
    }

    private Account byLogin(String name) {
        return find(a -> a.user.equals(name) || !a.mobile.isEmpty() && a.mobile.equals(name));
    }

    private Account add(Account a, String pass) {
        a.uid = String.valueOf(store.nextUid++);
        a.pass = pass.isEmpty() ? "" : md5(pass);
        if (a.avatar.isEmpty()) a.avatar = seed.get("defaultAvatar").getAsString();
        store.accounts.add(a);
        save();
        return a;
    }

    private void save() {
        try {
            STORE.getParentFile().mkdirs();
            Files.write(STORE.toPath(), GSON.toJson(store).getBytes(UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static class Store {
        int nextUid = 10001;
        List<Account> accounts = new ArrayList<>();
    }

    static class Account {
        String uid, user, pass = "", nick = "", sex = "0", avatar = "", mail = "", mobile = "", card = "", name = "";
        String money = "0.00", qq, wx;
        int vip, upgrade = 100, percent, yz;
        Map<String, Long> tokens = new HashMap<>();
        List<Claim> gifts = new ArrayList<>();
    }

    static class Claim {
        String gift, code, time;
    }

    static class Req {
        final Map<String, String> q = new HashMap<>();
        int page = 1;
        String fileName;
        byte[] file;
    }

    // ---------------------------------------------------------------- helpers

    private boolean signed(Map<String, String> q, String action, String sign) {
        Map<String, String> m = new HashMap<>(q);
        m.replaceAll((k, v) -> v == null ? "null" : v);
        m.put("key", key);
        m.put("game", game);
        m.put("action", action);
        List<String> absent = new ArrayList<>();
        for (String k : NULLABLE) if (!m.containsKey(k)) absent.add(k);
        boolean odd = m.get("rand") != null && m.get("rand").matches("\\d+") && (Integer.parseInt(m.get("rand")) & 1) == 1;
        for (int mask = 0; mask < 1 << absent.size(); mask++) {
            TreeMap<String, String> t = new TreeMap<>(odd ? Comparator.<String>reverseOrder() : Comparator.<String>naturalOrder());
            t.putAll(m);
            for (int i = 0; i < absent.size(); i++) if ((mask >> i & 1) == 1) t.put(absent.get(i), "null");
            if (md5(Base64.getEncoder().encodeToString(String.join("", t.values()).getBytes(UTF_8))).equals(sign)) return true;
        }
        System.out.println("[backend] sign mismatch for " + action + " " + q);
        return false;
    }

    private static void multipart(byte[] body, String type, Map<String, String> form, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, ISO_8859_1);
        int i = s.indexOf(boundary);
        while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
            int next = s.indexOf(boundary, i + boundary.length());
            if (next < 0) break;
            String part = s.substring(i + boundary.length() + 2, next - 2);
            int h = part.indexOf("\r\n\r\n");
            String head = part.substring(0, h), value = part.substring(h + 4);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null && "avatar".equals(name)) {
                r.fileName = file;
                r.file = value.getBytes(ISO_8859_1);
            } else if (name != null) {
                form.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void query(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            out.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static String res(String xml, String name) {
        Matcher m = Pattern.compile("<string\\s+name=\"" + name + "\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(xml);
        if (!m.find()) throw new IllegalStateException("strings.xml has no string " + name);
        return m.group(1).trim().replace("\\'", "'").replace("\\\"", "\"").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private void index(String name, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) into.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
    }

    private static byte[] png(String name) throws IOException {
        boolean square = name.contains("icon");
        BufferedImage img = new BufferedImage(square ? 96 : 320, square ? 96 : 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] bytes(String name, int size) {
        byte[] b = new byte[size];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = obj("code", code, "message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String str(Map<String, String> q, String k) {
        return q.get(k) == null ? "" : q.get(k);
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String rev(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String aes(boolean encrypt, String s, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(UTF_8)));
        if (encrypt) {
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        }
        byte[] in = new byte[s.length() / 2];
        for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        return new String(c.doFinal(in), UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
