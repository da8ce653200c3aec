// Stand-in for the app's own server, which can't be had: answers the paths of /work/shared/API.md
// (plus invented login, register, VIP goods and order paths) on 127.0.0.1, in the envelope that
// app/common/base/ResponseInterceptor reads. Chart and calendar answers are computed (Charts.java);
// saved cases, reports, synastry records, feedback and users live in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Charts.m;

public final class StubServer {
    // The same literal values as app.account.user.session.ServerKeys (the app's side of the check).
    static final String AES_KEY = "bz5Paipan7Key#16";
    static final String AES_IV = "bz5Paipan7Iv#016";
    static final String SIGN_SECRET = "bz5-account-sign-secret";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer running;

    static {
        // lunar fills its lookup tables (LunarUtil.*) with Chinese text on first use
        Solar.fromYmd(2000, 1, 1).getLunar().getDayGan();
    }

    // ---------- test hooks and in-memory state ----------
    static final Set<String> PAID = new HashSet<>();
    private static String updateVersionName;
    private static int updateIsRenew;
    private static final Map<String, Object> SWITCHES = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> USERS = new LinkedHashMap<>();   // by username
    private static final Map<String, String> PASSWORDS = new HashMap<>();                   // username -> md5
    private static final Map<String, List<Map<String, Object>>> CASES = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> REPORTS = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> HEPANS = new HashMap<>();
    private static final Map<Long, Map<String, Object>> HEPAN_DETAILS = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> FEEDBACK = new HashMap<>();
    private static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    /** Marks the user's orders paid and the user VIP (or takes it back). Nothing is paid otherwise. */
    public static synchronized void setPaid(String userId, boolean paid) {
        if (paid) PAID.add(userId); else PAID.remove(userId);
        // Orders created earlier for this user are switched too, so payStatus in
        // api/vip/queryOrder follows the latest setPaid call; no payment is ever checked here.
        for (Map<String, Object> o : ORDERS.values()) if (userId.equals(o.get("userId"))) o.put("payStatus", paid ? 1 : 0);
    }

    /** From now on api/appIsRenew offers this version (isRenew 1 = forced) to an app whose versionCode is lower ("2.0.3" = 203); null means "no update". */
    public static synchronized void setUpdate(String versionName, int isRenew) {
        updateVersionName = versionName;
        updateIsRenew = isRenew;
    }

    /** Overrides one field of api/switch/getSwitchValueByParam's SwitchSetData (e.g. "if_need_vip", false). */
    public static synchronized void setSwitch(String key, Object value) {
        SWITCHES.put(key, value);
    }

    /** What api/baZi/saveUserContact kept for this user (username, contactType, contactData, imgSrc...). */
    public static synchronized List<Map<String, Object>> feedback(String userId) {
        return new ArrayList<>(FEEDBACK.getOrDefault(userId, new ArrayList<>()));
    }

    /** Forgets every user, case, report, synastry record, feedback, order and hook setting. */
    public static synchronized void reset() {
        PAID.clear();
        updateVersionName = null;
        updateIsRenew = 0;
        SWITCHES.clear();
        USERS.clear();
        PASSWORDS.clear();
        CASES.clear();
        REPORTS.clear();
        HEPANS.clear();
        HEPAN_DETAILS.clear();
        FEEDBACK.clear();
        OssStore.OBJECTS.clear();
        ORDERS.clear();
        Reports.BOUGHT.clear();
    }

    // ---------- lifecycle ----------
    private final HttpServer server;
    private final int port;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        OssStore.mount(server);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        routes();
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); a second call returns the running one. */
    public static synchronized StubServer start(int port) {
        // The port asked for on a second call is ignored, so callers should read getPort() or
        // baseUrl() rather than assume their own port.
        if (running != null) return running;
        try {
            running = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** The base address the app is pointed at, e.g. http://127.0.0.1:18080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------- envelopes ----------
    static Map<String, Object> ok() {
        return m("code", 200, "msg", "success");
    }

    static Map<String, Object> fail(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    static Map<String, Object> with(String field, Object payload) {
        Map<String, Object> e = ok();
        e.put(field, payload);
        return e;
    }

    /** BaZi answer: the payload as AES text in "data"; the app's interceptor turns it into "obj". */
    static Map<String, Object> enc(Object payload) {
        return with("data", aes(GSON.toJson(payload)));
    }

    /** Account answer: the payload's JSON text in "data" and its signature in "objKey". */
    static Map<String, Object> signed(Object payload) {
        String json = GSON.toJson(payload);
        Map<String, Object> e = with("data", json);
        e.put("objKey", sign(json));
        return e;
    }

    static String aes(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** A page of HTML, for the dictionary and policy addresses. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    // ---------- params ----------
    static String p(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    static int pi(Map<String, String> q, String k, int def) {
        try {
            return (int) Double.parseDouble(p(q, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long pl(Map<String, String> q, String k) {
        try {
            return Long.parseLong(p(q, k));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double pd(Map<String, String> q, String k) {
        try {
            return Double.parseDouble(p(q, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(Map<String, String> q, String k) {
        String v = p(q, k);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    static String uid(Map<String, String> q) {
        String u = p(q, "userId");
        return u.isEmpty() || u.equals("null") ? "guest" : u;
    }

    static Solar ymdOf(Map<String, String> q) {
        return Solar.fromYmd(pi(q, "year", 2000), pi(q, "month", 1), pi(q, "day", 1));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static void parseInto(Map<String, String> out, String text) {
        if (text == null || text.isEmpty()) return;
        String t = text.trim();
        if (t.startsWith("{")) {
            JsonObject o = JsonParser.parseString(t).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                out.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            return;
        }
        for (String pair : t.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            out.put(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static <T> List<T> page(List<T> all, Map<String, String> q, Map<String, Object> env) {
        int limit = Math.max(1, pi(q, "limit", 20));
        int pageNo = Math.max(1, pi(q, "pageSize", 1));
        env.put("count", all.size());
        env.put("pageCount", (all.size() + limit - 1) / limit);
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> store, String user) {
        return store.computeIfAbsent(user, k -> new ArrayList<>());
    }

    // ---------- HTTP ----------
    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
        try {
            Map<String, String> q = new LinkedHashMap<>();
            parseInto(q, ex.getRequestURI().getRawQuery());
            parseInto(q, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            q.put("__base", "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            Function<Map<String, String>, Object> route = routes.get(path);
            if (route == null && path.startsWith("page/")) answer = page(path.substring(5));
            else if (route == null) answer = fail(404, "no such path: " + path);
            else synchronized (StubServer.class) {
                answer = route.apply(q);
            }
        } catch (RuntimeException e) {
            answer = fail(500, "stub server error: " + e);
        }
        boolean html = answer instanceof Page;
        byte[] body = (html ? ((Page) answer).html : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        // The HTTP status here is always 200: a missing path or a RuntimeException from a route
        // shows only as code 404 or 500 inside the JSON envelope.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void on(String path, Function<Map<String, String>, Object> f) {
        routes.put(path, f);
    }

    // ---------- routes ----------
    private void routes() {
        on("wtr-v3/weather/all", Weather::all); // the weather server's stand-in
        on("compass/list", Dials::list); // the dial-image store's stand-in
        on("sms/sendcode.action", Sms::sendCode); // the SMS sign-in service's stand-in
        Reports.routes(this::on); // report purchase
        // charts and calendar (computed)
        on("api/baZi/getSolarTime", q -> {
            Solar clock = Charts.solarOf(p(q, "dateStr"));
            return with("data", Charts.fmt(Charts.trueSolar(clock, pd(q, "longitudeStr"), flag(q, "isDST"))));
        });
        on("api/baZi/getBaZiDataOnNew", this::baZiData);
        on("api/baZi/getBaZiOnToday", q -> enc(Charts.today(Solar.fromYmdHms(pi(q, "year", 2000), pi(q, "month", 1), pi(q, "day", 1), pi(q, "hour", 0), 0, 0))));
        on("api/baZi/getDateOnSiZhu", q -> enc(Charts.datesOf(p(q, "baZiYear"), p(q, "baZiMonth"), p(q, "baZiDay"), p(q, "baZiHour"))));
        on("api/baZi/getDaYunLiuNianOnNew", q -> enc(Charts.liuNian(pi(q, "year", 2000), natal(q), sex(q))));
        on("api/baZi/getDaYunLiuMonthOnNew", q -> enc(Charts.liuMonth(pi(q, "year", 2000), natal(q), sex(q))));
        on("api/baZi/getDaYunLiuDayOnNew", q -> {
            Solar until = pi(q, "nextTimeYear", 0) > 0
                    ? Solar.fromYmd(pi(q, "nextTimeYear", 0), pi(q, "nextTimeMonth", 1), pi(q, "nextTimehDay", 1)) : null;
            return enc(Charts.liuDay(ymdOf(q), until, natal(q), sex(q)));
        });
        on("api/baZi/getDaYunLiuHourOnNew", q -> enc(Charts.liuHour(ymdOf(q), natal(q), sex(q))));
        on("api/baZi/getPerpetualCalendarByToday", q -> enc(Charts.almanac(ymdOf(q))));
        on("api/baZi/getPerpetualCalendarHourList", q -> enc(Charts.hours(ymdOf(q))));
        on("api/baZi/getAuspiciousDay", q -> {
            Map<String, Object> day = Charts.almanac(ymdOf(q));
            day.put("siZhuList", Charts.join((List<String>) day.get("siZhuList"))); // WelleVikModel reads it as a String
            return enc(day);
        });
        on("api/baZi/getAuspiciousDayList", q -> {
            String want = p(q, "suitable");
            List<Map<String, Object>> days = new ArrayList<>();
            Solar d = ymdOf(q);
            // Only the 90 days starting at the given date are searched, and an empty suitable
            // value returns all 90 days.
            for (int i = 0; i < 90; i++) {
                Solar s = d.next(i);
                List<String> yi = Solar.fromYmdHms(s.getYear(), s.getMonth(), s.getDay(), 12, 0, 0).getLunar().getDayYi();
                if (want.isEmpty() || yi.contains(want) || String.join(" ", yi).contains(want)) days.add(Charts.almanac(s));
            }
            return enc(days);
        });
        on("api/baZi/getWuYunLiuQi", q -> enc(Charts.wuYunLiuQi(ymdOf(q))));
        on("api/baZi/getEcliptic", q -> enc(Charts.ecliptic(ymdOf(q))));
        on("api/baZi/getAncientBooksData", q -> {
            String gan = p(q, "tianGanDay"), zhi = p(q, "diZhiMonth");
            int mi = Arrays.asList(Charts.ZHI).indexOf(zhi);
            // The sentence and translation below are fixed placeholder text, always in one entry
            // with id 1; only the name is derived, with an unknown branch giving an empty month.
            String month = mi < 0 ? "" : LunarUtil.MONTH[(mi + 10) % 12 + 1] + "月";
            String name = month + gan + Charts.ganWx(gan);
            return enc(Arrays.asList(m("id", 1, "name", name,
                    "sentence", "（示例文本）" + name + "：此处为《穷通宝鉴》原文的占位句。",
                    "translate", "（示例文本）" + name + "：此处为原文译文的占位说明。")));
        });
        on("api/baZi/getUserPerpetualCalendar", q -> {
            Charts.Chart c = new Charts.Chart(Charts.solarOf(p(q, "solarTime")), sex(q), false);
            return enc(Charts.personal(c, Charts.solarOf(p(q, "selectedTime"))));
        });
        on("api/baZi/createHePanData", this::createHePan);
        on("api/baZi/getUserHePan", q -> {
            Map<String, Object> d = HEPAN_DETAILS.get(pl(q, "hePanId"));
            return d == null ? fail(201, "合盘记录不存在") : enc(d);
        });

        // reports
        on("api/baZi/savePaiPanReportOnNew", this::saveReport);
        on("api/baZi/getPaiPanReport", this::reportDetail);
        on("api/baZi/getUserPaiPanReportList", q -> {
            Map<String, Object> env = ok();
            env.put("data", page(listOf(REPORTS, uid(q)), q, env));
            return env;
        });
        on("api/baZi/DelUserPaiPanReport", q -> removeById(REPORTS, pl(q, "reportId")));
        on("api/baZi/updateUserPaiPanReportName", q -> rename(REPORTS, pl(q, "reportId"), "paiPanReportName", p(q, "paiPanReportName")));
        on("featureUse/getUserCountOnPaiPanReport", q -> with("object", useCount(uid(q))));
        // Both prices are fixed here and do not depend on the user or any request field.
        on("api/bsServerConfigApi/getAppServerConfig", q -> with("data", m("memberPrice", "9.90", "normalPrice", "19.90")));

        // saved cases, synastry list, feedback
        on("api/baZi/getUserCaseBaZiList", q -> {
            Map<String, Object> env = ok();
            env.put("data", page(listOf(CASES, uid(q)), q, env));
            return env;
        });
        on("api/baZi/DelUserCase", q -> removeById(CASES, pl(q, "caseId")));
        on("api/baZi/updateUserCaseName", q -> rename(CASES, pl(q, "caseId"), "caseName", p(q, "caseName")));
        on("api/baZi/getUserHePanList", q -> {
            Map<String, Object> env = ok();
            env.put("data", page(listOf(HEPANS, uid(q)), q, env));
            return env;
        });
        on("api/baZi/delUserHePan", q -> {
            HEPAN_DETAILS.remove(pl(q, "hePanId"));
            return removeById(HEPANS, pl(q, "hePanId"));
        });
        on("api/baZi/saveUserContact", q -> {
            listOf(FEEDBACK, uid(q)).add(m("username", p(q, "username"), "channel", p(q, "channel"),
                    "contactType", pi(q, "contactType", 0), "contactData", p(q, "contactData"),
                    "imgSrc", p(q, "imgSrc"), "createTime", now()));
            return ok();
        });

        // app and config
        on("api/appIsRenew", q -> updateVersionName == null || pi(q, "versionCode", 0) >= Integer.parseInt(updateVersionName.replaceAll("\\D", ""))
                ? fail(201, "已是最新版本")
                : with("obj", m("appName", "八字排盘", "apkUrl", q.get("__base") + "page/apk",
                "renewContent", "（示例文本）新版本说明", "versionName", updateVersionName, "isRenew", updateIsRenew)));
        on("api/switch/getSwitchValueByParam", q -> {
            Map<String, Object> d = m("if_need_vip", true, "is_show_install", false, "is_show_update_version", true,
                    "payReferer", "", "payMethod", 1, "wxPayMethod", 1, "is_have_pay", true,
                    "is_have_pai_pan_report", true, "is_have_pai_pan_report_detail", true, "is_have_he_pan", true,
                    "is_show_he_pan_paraphrase", true, "is_show_official", true, "is_show_gu_zhong", true,
                    "is_show_ancient_book", true, "is_show_person_calender", true, "is_show_hour_detail", true,
                    "is_show_lucky_day", true, "is_show_func", true);
            // Overrides from setSwitch stay in force for every later request until reset().
            d.putAll(SWITCHES);
            return with("data", d);
        });
        on("api/sysDictionary/apiGetDictCode", q -> with("object", m("dictCode", q.get("__base") + "page/" + p(q, "type"))));
        on("api/getPolicyInfo", q -> with("obj", m("id", 1, "pageUrl", q.get("__base") + "page/policy")));
        on("api/getPrivateSdkInfo", q -> with("obj", m("id", 2, "pageUrl", q.get("__base") + "page/sdk")));
        on("api/getAppVipBenefits", q -> with("object", Arrays.asList(
                m("functionName", "专业排盘", "functionImg", "", "details", "（示例文本）大运流年流月流日流时全部开放"),
                m("functionName", "命理报告", "functionImg", "", "details", "（示例文本）生成命理报告"),
                m("functionName", "八字合盘", "functionImg", "", "details", "（示例文本）双人合盘分析"))));
        on("api/vip/queryActivityConfig", q -> with("couponList", new ArrayList<>()));

        // account (signed answers); login, register and mobile login are this stand-in's own paths
        on("api/register", q -> {
            String name = p(q, "username");
            if (name.isEmpty() || p(q, "password").isEmpty()) return fail(201, "请输入账号和密码");
            if (USERS.containsKey(name)) return fail(202, "账号已存在");
            return signed(userJson(newUser(name, pwdMd5(p(q, "password")), pi(q, "loginType", 0)), p(q, "password")));
        });
        on("api/login", q -> {
            String name = p(q, "username");
            if (!USERS.containsKey(name) || !pwdOk(name, p(q, "password"))) return fail(201, "账号或密码错误");
            return signed(userJson(USERS.get(name), p(q, "password")));
        });
        on("api/loginByMobile", q -> {
            String mobile = p(q, "mobile");
            if (mobile.isEmpty()) return fail(201, "请输入手机号");
            // No SMS code is checked here: any non-empty mobile signs in, and an unknown one is
            // registered on the spot with an empty stored hash, so pwdOk rejects every later
            // password for that name.
            Map<String, Object> u = USERS.containsKey(mobile) ? USERS.get(mobile) : newUser(mobile, "", 1);
            return signed(userJson(u, ""));
        });
        on("api/updatePswOnNew", q -> {
            String name = p(q, "username");
            if (!USERS.containsKey(name) || !pwdOk(name, p(q, "oldPsw"))) return fail(201, "原密码错误");
            PASSWORDS.put(name, pwdMd5(p(q, "newPsw")));
            return signed(userJson(USERS.get(name), p(q, "newPsw")));
        });
        on("api/delAccount", q -> {
            String name = p(q, "username");
            if (!USERS.containsKey(name) || !pwdOk(name, p(q, "password"))) return fail(201, "账号或密码错误");
            Map<String, Object> u = USERS.remove(name);
            PASSWORDS.remove(name);
            String id = (String) u.get("userId");
            CASES.remove(id);
            REPORTS.remove(id);
            HEPANS.remove(id);
            FEEDBACK.remove(id);
            PAID.remove(id);
            return signed(m("username", name, "userId", id, "deleted", true));
        });
        on("api/userIsVip", q -> {
            String id = uid(q);
            Map<String, Object> u = null;
            for (Map<String, Object> x : USERS.values()) if (id.equals(x.get("userId"))) u = x;
            // An id with no user record still gets a signed answer, with isVip taken only from
            // PAID.
            return signed(u != null ? userJson(u, null) : m("userId", id, "isVip", PAID.contains(id) ? 1 : 0));
        });

        // VIP goods and orders (stand-in paths); an order is paid only after setPaid
        on("api/vip/getVipGoods", q -> with("obj", goods()));
        on("api/vip/createOrder", q -> {
            String gid = p(q, "goodsId");
            Map<String, Object> g = null;
            for (Map<String, Object> x : goods()) if (String.valueOf(x.get("id")).equals(gid)) g = x;
            if (g == null) return fail(201, "商品不存在");
            String orderId = "SO" + IDS.incrementAndGet();
            Map<String, Object> o = m("orderId", orderId, "userId", uid(q), "goodsId", g.get("id"), "price", g.get("price"),
                    "payType", p(q, "payType"), "payStatus", PAID.contains(uid(q)) ? 1 : 0, "payInfo", "stub", "createTime", now());
            ORDERS.put(orderId, o);
            return with("obj", o);
        });
        on("api/vip/queryOrder", q -> {
            Map<String, Object> o = ORDERS.get(p(q, "orderId"));
            return o == null ? fail(201, "订单不存在") : with("obj", o);
        });
    }

    // ---------- handlers with state ----------
    private static int sex(Map<String, String> q) {
        String s = p(q, "sex");
        return s.equals("1") || s.equals("女") ? 1 : 0;
    }

    private static String[] natal(Map<String, String> q) {
        return Charts.natal(p(q, "siZhuTianGanArr"), p(q, "diZhiArr"));
    }

    private Object baZiData(Map<String, String> q) {
        String solarTime = p(q, "solarTime").isEmpty() ? p(q, "solarCalendar") : p(q, "solarTime");
        Charts.Chart c = new Charts.Chart(Charts.solarOf(solarTime), sex(q), flag(q, "isSplitZiShi"));
        Map<String, Object> basic = Charts.basic(c, p(q, "solarCalendar"));
        if (flag(q, "isSaveCase")) {
            Map<String, Object> b = c.baZiModel();
            Map<String, Object> kase = m("id", IDS.incrementAndGet(), "caseName", p(q, "caseName").isEmpty() ? "案例" : p(q, "caseName"),
                    "sex", c.sex, "year", String.valueOf(c.solar.getYear()), "month", c.solar.getMonth(), "day", c.solar.getDay(),
                    "hour", c.solar.getHour(), "minute", c.solar.getMinute(), "isDst", flag(q, "isDST") ? 1 : 0,
                    "animal", basic.get("animal"), "address", p(q, "address"),
                    "solarCalendar", p(q, "solarCalendar"), "solarTime", Charts.fmt(c.solar),
                    "latitude", p(q, "latitude"), "longitude", p(q, "longitude"), "createTime", now());
            for (String k : new String[]{"nongLiYear", "nongLiMonth", "nongLiDay", "nongLiHour", "tianGanYear", "tianGanMonth",
                    "tianGanDay", "tianGanHour", "diZhiYear", "diZhiMonth", "diZhiDay", "diZhiHour"}) kase.put(k, b.get(k));
            listOf(CASES, uid(q)).add(0, kase);
        }
        return enc(basic);
    }

    private Object createHePan(Map<String, String> q) {
        Charts.Chart a = new Charts.Chart(Charts.solarOf(p(q, "solarTimeLeft")), pi(q, "sexLeft", 0), false);
        Charts.Chart b = new Charts.Chart(Charts.solarOf(p(q, "solarTimeRight")), pi(q, "sexRight", 0), false);
        long id = IDS.incrementAndGet();
        Map<String, Object> left = info(a, q, "Left"), right = info(b, q, "Right");
        Map<String, Object> detail = Charts.synastry(id, a, b, left, right);
        HEPAN_DETAILS.put(id, detail);
        Map<String, Object> row = m("id", id, "appid", p(q, "appid"), "userId", uid(q), "createTime", now());
        for (Object[] side : new Object[][]{{"Left", a}, {"Right", b}}) {
            String s = (String) side[0];
            Charts.Chart c = (Charts.Chart) side[1];
            Map<String, Object> bz = c.baZiModel();
            row.put("sex" + s, c.sex);
            row.put("userCaseId" + s, p(q, "userCaseId" + s));
            row.put("userCaseName" + s, p(q, "userCaseName" + s));
            row.put("year" + s, String.valueOf(c.solar.getYear()));
            row.put("month" + s, String.valueOf(c.solar.getMonth()));
            row.put("day" + s, String.valueOf(c.solar.getDay()));
            row.put("hour" + s, String.valueOf(c.solar.getHour()));
            row.put("minute" + s, String.valueOf(c.solar.getMinute()));
            row.put("solarTime" + s, Charts.fmt(c.solar));
            for (String k : new String[]{"nongLiYear", "nongLiMonth", "nongLiDay", "nongLiHour"}) row.put(k + s, bz.get(k));
        }
        listOf(HEPANS, uid(q)).add(0, row);
        return enc(detail);
    }

    private static Map<String, Object> info(Charts.Chart c, Map<String, String> q, String side) {
        return m("sex", c.sex, "solarTime", Charts.fmt(c.solar),
                "nongLiDate", c.lunar.getYearInGanZhi() + "年" + c.lunar.getMonthInChinese() + "月" + c.lunar.getDayInChinese() + " " + c.lunar.getTimeZhi() + "时",
                "userCaseId", Math.max(0, pl(q, "userCaseId" + side)), "userCaseName", p(q, "userCaseName" + side));
    }

    static final int FREE_REPORTS = 1;

    private static Map<String, Object> useCount(String user) {
        int used = listOf(REPORTS, user).size();
        // Paid users get a flat 99 extra reports on top of the one free report and any bought
        // ones; e.g. paid, 2 bought and 3 saved gives haveNumber 1 + 101 = 102 and remainCount 99.
        int have = (PAID.contains(user) ? 99 : 0) + Reports.bought(user);
        return m("freeCount", FREE_REPORTS, "useNumber", used, "haveNumber", FREE_REPORTS + have,
                "remainCount", Math.max(0, FREE_REPORTS + have - used));
    }

    private Object saveReport(Map<String, String> q) {
        String user = uid(q);
        Charts.Chart c = new Charts.Chart(Charts.solarOf(p(q, "solarTime")), sex(q), false);
        int type = pi(q, "reportType", 0);
        List<Map<String, Object>> list = listOf(REPORTS, user);
        for (Map<String, Object> r : list) {
            if (r.get("solarTime").equals(Charts.fmt(c.solar)) && r.get("sex").equals(c.sex) && r.get("reportType").equals(type)
                    && !flag(q, "isRepeatGenerate"))
                return with("data", m("status", 202));
        }
        if ((Integer) useCount(user).get("remainCount") <= 0) return fail(201, "剩余次数不足");
        Map<String, Object> b = c.baZiModel();
        long id = IDS.incrementAndGet();
        Map<String, Object> r = m("id", id, "paiPanReportId", id,
                "paiPanReportName", p(q, "reportName").isEmpty() ? "命理报告" : p(q, "reportName"),
                "reportType", type, "sex", c.sex, "year", String.valueOf(c.solar.getYear()), "month", c.solar.getMonth(),
                "day", c.solar.getDay(), "hour", c.solar.getHour(), "minute", c.solar.getMinute(),
                "createTime", now(), "reportStatus", 1, "animal", c.lunar.getYearShengXiaoExact(),
                "solarCalendar", Charts.ymd(c.solar), "solarTime", Charts.fmt(c.solar), "latitude", "", "longitude", "", "address", "");
        for (String k : new String[]{"nongLiYear", "nongLiMonth", "nongLiDay", "nongLiHour", "tianGanYear", "tianGanMonth",
                "tianGanDay", "tianGanHour", "diZhiYear", "diZhiMonth", "diZhiDay", "diZhiHour"}) r.put(k, b.get(k));
        list.add(0, r);
        return with("data", m("status", 200));
    }

    private Object reportDetail(Map<String, String> q) {
        Charts.Chart c = new Charts.Chart(Charts.solarOf(p(q, "solarTime")), sex(q), false);
        Map<String, Object> b = c.baZiModel();
        long id = 0;
        for (Map<String, Object> r : listOf(REPORTS, uid(q)))
            if (r.get("solarTime").equals(Charts.fmt(c.solar)) && r.get("sex").equals(c.sex)
                    && String.valueOf(r.get("reportType")).equals(p(q, "reportType"))) id = (Long) r.get("id");
        // Only the pillars, the day stem, xiYongSheng and the luck-cycle text are computed here;
        // the body paragraph is fixed placeholder text.
        String html = "<h3>八字：" + b.get("baZiYear") + " " + b.get("baZiMonth") + " " + b.get("baZiDay") + " " + b.get("baZiHour") + "</h3>"
                + "<p>日主" + c.dayGan() + Charts.ganWx(c.dayGan()) + "，喜用：" + b.get("xiYongSheng") + "；" + c.daYunDesc() + "。</p>"
                + "<p>（示例文本）此处为命理报告正文的占位内容。</p>";
        return enc(m("reportStatus", 1, "animal", c.lunar.getYearShengXiaoExact(), "solarTime", Charts.fmt(c.solar),
                "baZi", b, "baZiVos", c.columns(),
                "paiPanReport", m("id", id, "year", String.valueOf(c.solar.getYear()), "month", String.valueOf(c.solar.getMonth()),
                        "day", String.valueOf(c.solar.getDay()), "hour", String.valueOf(c.solar.getHour()),
                        "sex", String.valueOf(c.sex), "report", html)));
    }

    private static Object removeById(Map<String, List<Map<String, Object>>> store, long id) {
        // The caller's user is not consulted here; every record id comes from the one IDS counter,
        // so the first list that holds the id is the only one.
        for (List<Map<String, Object>> l : store.values())
            if (l.removeIf(x -> ((Number) x.get("id")).longValue() == id)) return ok();
        return fail(201, "记录不存在");
    }

    private static Object rename(Map<String, List<Map<String, Object>>> store, long id, String field, String name) {
        if (name.isEmpty()) return fail(201, "名称不能为空");
        for (List<Map<String, Object>> l : store.values())
            for (Map<String, Object> x : l)
                if (((Number) x.get("id")).longValue() == id) {
                    x.put(field, name);
                    return ok();
                }
        return fail(201, "记录不存在");
    }

    private static String pwdMd5(String pw) {
        // Any 32-character hex string is taken here as an already hashed password and stored
        // lowercased, not hashed again.
        return pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : md5(pw);
    }

    /** The password may come plain or as its md5. */
    private static boolean pwdOk(String name, String pw) {
        String stored = PASSWORDS.get(name);
        return stored != null && !pw.isEmpty() && (stored.equals(pwdMd5(pw)) || stored.equals(pw.toLowerCase()));
    }

    private static Map<String, Object> newUser(String name, String pwdMd5, int loginType) {
        long id = IDS.incrementAndGet();
        Map<String, Object> u = m("id", id, "userId", "u" + id, "username", name,
                "nickName", "用户" + name.substring(Math.max(0, name.length() - 4)), "loginType", loginType);
        USERS.put(name, u);
        PASSWORDS.put(name, pwdMd5);
        return u;
    }

    private static Map<String, Object> userJson(Map<String, Object> u, String password) {
        Map<String, Object> j = new LinkedHashMap<>(u);
        boolean vip = PAID.contains((String) u.get("userId"));
        j.put("isLogin", true);
        j.put("isVip", vip ? 1 : 0);
        j.put("vipType", vip ? "year" : "");
        j.put("vipDay", vip ? 365 : 0);
        if (password != null) j.put("password", password);
        return j;
    }

    private static List<Map<String, Object>> goods() {
        return Arrays.asList(
                m("id", 1, "goodsName", "月度会员", "vipType", "month", "vipDay", 30, "price", "9.90", "originalPrice", "19.90", "isDefault", 0),
                m("id", 2, "goodsName", "年度会员", "vipType", "year", "vipDay", 365, "price", "49.90", "originalPrice", "99.90", "isDefault", 1),
                m("id", 3, "goodsName", "永久会员", "vipType", "forever", "vipDay", 36500, "price", "99.90", "originalPrice", "199.90", "isDefault", 0));
    }

    // ---------- pages behind the dictionary and policy addresses ----------
    private static Page page(String name) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("constellation_28")) {
            sb.append("<h3>二十八星宿</h3><ul>");
            for (Map.Entry<String, String> e : LunarUtil.XIU_SONG.entrySet())
                if (!e.getKey().startsWith("{")) sb.append("<li>").append(e.getKey()).append("（")
                        .append(LunarUtil.XIU_LUCK.get(e.getKey())).append("）：").append(e.getValue()).append("</li>");
            sb.append("</ul>");
        } else if (name.equals("yi_jing_64")) {
            String[] gua = {"乾", "兑", "离", "震", "巽", "坎", "艮", "坤"};
            sb.append("<h3>六十四卦</h3><p>（示例文本）按上下卦排列：</p><ul>");
            for (String up : gua) for (String down : gua) sb.append("<li>上").append(up).append("下").append(down).append("</li>");
            sb.append("</ul>");
        } else if (name.equals("policy")) {
            sb.append("<h3>隐私政策</h3><p>（示例文本）隐私政策的占位页面。</p>");
        } else if (name.equals("sdk")) {
            sb.append("<h3>第三方SDK目录</h3><p>（示例文本）第三方SDK说明的占位页面。</p>");
        } else {
            sb.append("<h3>").append(name).append("</h3><p>（示例文本）占位页面。</p>");
        }
        return new Page(sb.append("</body></html>").toString());
    }
}
