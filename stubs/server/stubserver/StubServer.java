// Stand-in for the app's HTTP service (distributor backend + update site), used by the start
// command and the tests. State lives in memory and is loaded fresh from /stub-data.json per instance.
package stubserver;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

public class StubServer {

    // ---- entities, field names as the app's model classes ----

    static class AccInfo {
        String UserId, UserName, UserMan, UserAddr, UserTel, UserMobile, Token, LastLogDate, AliPayAccount;
        double FrAmt, LeftAmt, PreFrAmt, AddAmt;
        double LeftScore, AddScore, GiveScore, SubScore;
        double YCSYLeftScore, YCSYAddScore, YCSYGiveScore, YCSYSubScore;
    }

    static class AmtFlow {
        String DogNo, Acmonth, HintStr, StoreName;
        double TfrAmt, AlifrAmt, WxfrAmt, LeshuafrAmt, SaobeifrAmt, DuolabaofrAmt, SuixingfufrAmt, FlowAmt;
        int Index;
    }

    static class AcFlow {
        String AddType, AddTypeCn, OperDate, Remark;
        double AddAmt, RemainAmt;
    }

    static class RegFlow {
        String AddType, RegCode, CustProExt;
        int ID;
        double RealCount;
        String CustName, CustAddr, CustMan, CustPro, CustTel, OperName, RegTime, SysType, Remark, MarkNo;
    }

    static class Area {
        String AreaId, AreaName;
        List<Area> SubArea;
    }

    static class Account {
        String password, lastLogin, token, smsPending, smsLast, aliTag;
        AccInfo info;
        List<AmtFlow> amtFlows = new ArrayList<>();
        List<AcFlow> acFlows = new ArrayList<>();
        List<RegFlow> regFlows = new ArrayList<>();
    }

    /** A refusal: answered as BizCode 0 with this message. */
    static class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refuse(String message) { super(message); }
    }

    static final Charset UTF8 = StandardCharsets.UTF_8;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");
    static final String JXS = "/app/api/jxsapp/", TEXT = "text/plain; charset=utf-8";
    static final String APK = "application/vnd.android.package-archive";

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Map<String, String>> clientReports = new ArrayList<>();
    private List<Area> areas;
    private volatile String updateList;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);

    private StubServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle); // default executor: one request at a time
    }

    // ---- public API ----

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String origin() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub service at " + server.origin());
    }

    /** The last SMS code made for that account, or null. */
    public synchronized String smsCode(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.smsLast;
    }

    /** Replaces the text served at /update/AppUpdate.txt. */
    public void setUpdateList(String json) { updateList = json; }

    /** Lower-case hex MD5 of a package file served under /update/, or null if there is none. */
    public String md5(String fileName) {
        byte[] bytes = updateFile(fileName);
        try {
            return bytes == null ? null : HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Holds every answer back until release(), so a test can act while a request is pending. */
    public void hold() { gate = new java.util.concurrent.CountDownLatch(1); }

    public void release() { gate.countDown(); }

    /** Client reports received at /app/api/ClientInfo. */
    public synchronized List<Map<String, String>> clientReports() { return new ArrayList<>(clientReports); }

    // ---- data ----

    private void load() throws IOException {
        JsonObject root;
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) throw new IOException("resource /stub-data.json not found");
            root = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        }
        YearMonth thisMonth = YearMonth.now();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.password = o.get("Password").getAsString();
            a.info = GSON.fromJson(o.get("Info"), AccInfo.class);
            a.info.Token = "";
            a.lastLogin = a.info.LastLogDate;
            Map<String, Integer> perMonth = new HashMap<>();
            for (JsonElement r : o.getAsJsonArray("AmtFlows")) {
                AmtFlow f = GSON.fromJson(r, AmtFlow.class);
                f.Acmonth = thisMonth.minusMonths(r.getAsJsonObject().get("monthsAgo").getAsInt()).format(YM);
                f.Index = perMonth.merge(f.Acmonth, 1, Integer::sum);
                a.amtFlows.add(f);
            }
            for (JsonElement r : o.getAsJsonArray("AcFlows")) {
                JsonObject ro = r.getAsJsonObject();
                AcFlow f = GSON.fromJson(ro, AcFlow.class);
                LocalDate day = thisMonth.minusMonths(ro.get("monthsAgo").getAsInt()).atDay(ro.get("day").getAsInt());
                f.OperDate = day + " " + ro.get("time").getAsString();
                a.acFlows.add(f);
            }
            a.regFlows.addAll(GSON.fromJson(o.get("RegFlows"), new TypeToken<List<RegFlow>>() {}.getType()));
            accounts.put(a.info.UserId, a);
        }
        areas = GSON.fromJson(root.get("Areas"), new TypeToken<List<Area>>() {}.getType());
        updateList = GSON.toJson(root.get("UpdateList"));
    }

    private static byte[] updateFile(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) return null;
        try (InputStream in = StubServer.class.getResourceAsStream("/update/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            gate.await();
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/update/")) {
                serveUpdate(ex, path.substring("/update/".length()));
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), UTF8));
            String answer;
            synchronized (this) {
                answer = route(ex.getRequestMethod().toUpperCase(), path, query, form);
            }
            if (answer == null) send(ex, 404, TEXT, "Not found".getBytes(UTF8));
            else send(ex, 200, "application/json; charset=utf-8", answer.getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, TEXT, String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private void serveUpdate(HttpExchange ex, String name) throws IOException {
        if (name.equals("AppUpdate.txt")) {
            send(ex, 200, TEXT, updateList.getBytes(UTF8));
            return;
        }
        byte[] file = updateFile(name);
        if (file == null) {
            send(ex, 404, TEXT, "Not found".getBytes(UTF8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            send(ex, 200, APK, file);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Long.parseLong(m.group(2)), file.length - 1);
        if (from >= file.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, TEXT, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, APK, Arrays.copyOfRange(file, (int) from, (int) to + 1));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String rslt(int access, int biz, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccessCode", access); // 1 Success, 0 Error
        m.put("BizCode", biz);
        m.put("Data", data);
        m.put("Message", message);
        return GSON.toJson(m);
    }

    static String ok(String message, Object data) { return rslt(1, 1, message, data); }

    static String fail(String message) { return rslt(0, 0, message, null); }

    // ---- routing ----

    private String route(String method, String path, Map<String, String> q, Map<String, String> f) {
        boolean post = method.equals("POST");
        Map<String, String> p = new LinkedHashMap<>(q);
        p.putAll(f);
        try {
            if (path.equals("/app/api/CatDefine")) return GSON.toJson(areas);
            if (path.equals("/app/api/ClientInfo")) return clientInfo(p);
            if (!path.startsWith(JXS)) return null;
            String[] seg = path.substring(JXS.length()).split("/", -1);
            if (seg.length != 3) return null;
            String action = seg[0], token = decode(seg[1]);
            Account a = accounts.get(decode(seg[2]));
            if (action.equals("login")) return login(a, f.get("pwd"));
            if (!List.of("amt", "AcFlow", "Score", "AliAccount", "UserAccount").contains(action)) return null;
            if (a == null || a.token == null || !a.token.equals(token)) return fail("Please log in again");
            switch (action) {
                case "amt":
                    if (post) return fundTrans(a, p);
                    return q.containsKey("month") ? amtMonth(a, q.get("month")) : ok("OK", a.info);
                case "AcFlow":
                    return acFlows(a, q);
                case "Score":
                    if (!post) return regFlows(a, q);
                    if ("reg".equals(p.get("action"))) return register(a, p);
                    if ("add".equals(p.get("action"))) return addScore(a, p);
                    return fail("Unknown action");
                case "AliAccount":
                    return aliAccount(a, p);
                default:
                    if (!"changepwd".equals(p.get("action"))) return fail("Unknown action");
                    String pwd = p.get("newPassword");
                    if (blank(pwd)) return fail("Please enter a new password");
                    a.password = pwd;
                    return ok("Password changed", null);
            }
        } catch (Refuse r) {
            return fail(r.getMessage());
        }
    }

    private String login(Account a, String pwd) {
        if (a == null || pwd == null || !pwd.equals(a.password)) return fail("Wrong account or password");
        a.token = randomHex(16);
        a.info.Token = a.token;
        a.info.LastLogDate = a.lastLogin;
        a.lastLogin = now();
        return ok("Login succeeded", a.info);
    }

    private String amtMonth(Account a, String month) {
        if (month == null || !month.matches("\\d{4}(0[1-9]|1[0-2])")) return fail("Invalid month");
        List<AmtFlow> rows = new ArrayList<>();
        for (AmtFlow f : a.amtFlows) if (f.Acmonth.equals(month)) rows.add(f);
        return ok("OK", rows);
    }

    private String fundTrans(Account a, Map<String, String> p) {
        if (!"FundTrans".equals(p.get("action"))) return fail("Unknown action");
        BigDecimal amount = number(p.get("amount"));
        if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) return fail("Invalid amount");
        BigDecimal left = money(a.info.LeftAmt);
        if (amount.compareTo(left) > 0) return fail("The amount exceeds the balance");
        if (blank(a.info.AliPayAccount)) return fail("Please bind an Alipay account first");
        left = left.subtract(amount).setScale(2, RoundingMode.HALF_UP);
        a.info.LeftAmt = left.doubleValue();
        AcFlow row = new AcFlow();
        row.AddType = "FundTrans";
        row.AddTypeCn = "Transfer to Alipay";
        row.OperDate = now();
        row.Remark = a.info.AliPayAccount;
        row.AddAmt = amount.negate().doubleValue();
        row.RemainAmt = a.info.LeftAmt;
        a.acFlows.add(row);
        return ok("Transfer submitted", left.toPlainString());
    }

    private String acFlows(Account a, Map<String, String> q) {
        String begin = date(q.get("begin")), end = date(q.get("end"));
        List<AcFlow> rows = new ArrayList<>();
        for (AcFlow f : a.acFlows) if (within(f.OperDate, begin, end)) rows.add(0, f); // later-added first
        rows.sort(Comparator.comparing((AcFlow f) -> f.OperDate).reversed());
        return ok("OK", page(rows, q));
    }

    private String regFlows(Account a, Map<String, String> q) {
        String begin = date(q.get("begin")), end = date(q.get("end"));
        String sysType = q.get("sysType"), dogNo = q.get("dogNo"), type = q.get("type");
        List<RegFlow> rows = new ArrayList<>();
        for (RegFlow r : a.regFlows) {
            if (!within(r.RegTime, begin, end)) continue;
            if (!blank(sysType) && !sysType.equals(r.SysType)) continue;
            if (!blank(dogNo) && !dogNo.equals(r.RegCode) && !dogNo.equals(r.MarkNo)) continue;
            if (!blank(type) && !type.equals(r.AddType)) continue;
            rows.add(0, r);
        }
        rows.sort(Comparator.comparing((RegFlow r) -> r.RegTime).reversed());
        return ok("OK", page(rows, q));
    }

    private String register(Account a, Map<String, String> p) {
        for (String k : List.of("custName", "custProv", "custArea", "custAddr", "custTel", "custMan", "softType", "userCount", "snCode"))
            if (blank(p.get(k))) throw new Refuse("Please fill in all required fields (" + k + ")");
        String sysType = Map.of("0", "YCCY", "1", "YCSY").get(p.get("softType").trim());
        if (sysType == null) return fail("Invalid software type");
        int count = count(p.get("userCount"));
        takeScore(a, sysType, count);
        RegFlow r = new RegFlow();
        r.AddType = "S";
        r.RegCode = newRegCode();
        r.ID = nextRegId();
        r.RealCount = count;
        r.CustName = p.get("custName");
        r.CustPro = p.get("custProv");
        r.CustProExt = p.get("custArea");
        r.CustAddr = p.get("custAddr");
        r.CustTel = p.get("custTel");
        r.CustMan = p.get("custMan");
        r.OperName = a.info.UserName;
        r.RegTime = now();
        r.SysType = sysType;
        r.Remark = p.getOrDefault("remark", "");
        r.MarkNo = p.get("snCode");
        a.regFlows.add(r);
        return ok("Registration succeeded", r.RegCode);
    }

    private String addScore(Account a, Map<String, String> p) {
        String sn = p.get("snCode");
        if (blank(sn)) return fail("Unknown registration");
        RegFlow reg = null, byMark = null;
        for (RegFlow r : a.regFlows) {
            if (r.AddType.equals("S") && sn.equals(r.RegCode)) reg = r;
            if (r.AddType.equals("S") && sn.equals(r.MarkNo)) byMark = r;
        }
        if (reg == null) reg = byMark;
        if (reg == null) return fail("Unknown registration");
        int count = count(p.get("userCount"));
        takeScore(a, reg.SysType, count);
        reg.RealCount += count;
        RegFlow row = GSON.fromJson(GSON.toJson(reg), RegFlow.class);
        row.AddType = "A";
        row.ID = nextRegId();
        row.RealCount = count;
        row.OperName = a.info.UserName;
        row.RegTime = now();
        row.Remark = "";
        a.regFlows.add(row);
        return ok("Score added", reg.RegCode);
    }

    private String aliAccount(Account a, Map<String, String> p) {
        String action = p.getOrDefault("action", ""), account = p.get("account");
        switch (action) {
            case "send-sms-verify-code":
                a.smsPending = a.smsLast = String.valueOf(100000 + random.nextInt(900000));
                System.out.println("SMS code for " + a.info.UserId + ": " + a.smsLast);
                return ok("Verification code sent", null);
            case "update-by-verify-sms-code":
                if (a.smsPending == null || !a.smsPending.equals(p.get("code"))) return fail("Wrong verification code");
                if (blank(account)) return fail("Please enter the Alipay account");
                a.info.AliPayAccount = account.trim();
                a.smsPending = null;
                return ok("Alipay account saved", a.info.AliPayAccount);
            case "check":
                if (blank(account)) return fail("Please enter the Alipay account");
                if (account.trim().equals(a.info.AliPayAccount)) return ok("Alipay account confirmed", a.info.AliPayAccount);
                a.aliTag = "VT" + randomHex(8);
                return rslt(1, 2, "Please verify the Alipay account", a.aliTag);
            case "verify":
                if (a.aliTag == null || !a.aliTag.equals(p.get("outTradeNo"))) return fail("Verification failed");
                if (blank(account)) return fail("Please enter the Alipay account");
                a.info.AliPayAccount = account.trim();
                a.aliTag = null;
                return ok("Alipay account verified", a.info.AliPayAccount);
            default:
                return fail("Unknown action");
        }
    }

    private String clientInfo(Map<String, String> p) {
        String account = p.get("account");
        if (blank(account) || !accounts.containsKey(account)) return fail("Unknown account");
        Map<String, String> report = new LinkedHashMap<>();
        for (String k : List.of("account", "appType", "uniqueNo", "versionCode", "versionName", "model",
                "osVersion", "mobile", "longitude", "latitude", "address"))
            report.put(k, p.getOrDefault(k, ""));
        clientReports.add(report);
        System.out.println("Client info: " + report);
        return ok("Client info received", null);
    }

    // ---- helpers ----

    private void takeScore(Account a, String sysType, int count) {
        AccInfo i = a.info;
        boolean ycsy = sysType.equals("YCSY");
        if (count > (ycsy ? i.YCSYLeftScore : i.LeftScore)) throw new Refuse("Not enough score left");
        if (ycsy) {
            i.YCSYLeftScore -= count;
            i.YCSYSubScore += count;
        } else {
            i.LeftScore -= count;
            i.SubScore += count;
        }
    }

    /** A positive whole number, else a refusal. */
    private static int count(String text) {
        BigDecimal b = number(text);
        if (b == null || b.signum() <= 0 || b.stripTrailingZeros().scale() > 0 || b.compareTo(BigDecimal.valueOf(1_000_000)) > 0)
            throw new Refuse("Invalid user count");
        return b.intValue();
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String newRegCode() {
        while (true) {
            String code = String.format("RG%08d", random.nextInt(100_000_000));
            boolean used = false;
            for (Account a : accounts.values())
                for (RegFlow r : a.regFlows) used |= code.equals(r.RegCode);
            if (!used) return code;
        }
    }

    private int nextRegId() {
        int max = 0;
        for (Account a : accounts.values()) for (RegFlow r : a.regFlows) max = Math.max(max, r.ID);
        return max + 1;
    }

    /** Null for blank, otherwise the checked yyyy-MM-dd text. */
    private static String date(String text) {
        if (blank(text)) return null;
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (RuntimeException e) {
            throw new Refuse("Invalid date: " + text);
        }
    }

    private static boolean within(String timestamp, String begin, String end) {
        String day = timestamp.substring(0, 10);
        return (begin == null || day.compareTo(begin) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    /** Page "page" (0-based, default 0) of size "pageSize" (default 30). */
    private static <T> List<T> page(List<T> rows, Map<String, String> q) {
        int page, size;
        try {
            page = blank(q.get("page")) ? 0 : Integer.parseInt(q.get("page").trim());
            size = blank(q.get("pageSize")) ? 30 : Integer.parseInt(q.get("pageSize").trim());
        } catch (NumberFormatException e) {
            throw new Refuse("Invalid page");
        }
        if (page < 0 || size <= 0) throw new Refuse("Invalid page");
        long from = (long) page * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    private static BigDecimal money(double d) { return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP); }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String now() { return LocalDateTime.now().format(TS); }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
