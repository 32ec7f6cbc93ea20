package com.drareto.Iplus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社区1+1 的替代后台：JDK 自带的 HTTP 服务器，数据在内存（Store，由 iplus-server-data.txt 装入）。
 * 按请求路径的最后一段（接口方法名）分派到本类或各部分接口类（PersonalApi 等）里同名的 public 方法；每个接口只在它的路径下回答：
 * 缺省 /api/appapisecure/X，标了 @V1 的 /api/v1/IPlusApp/X，标了 @Adv 的 /Api/V1/Adv/X，别的路径（如重复了的路径）回 404。GET 参数在查询串，POST 为表单，
 * 上传为 multipart（文件存进临时目录，回答 /upload/文件名 的地址，并由本服务器提供下载）。
 * 回复形如 {"code","message","total","detail":[...]}：成功码 appapisecure 接口为 "1"、v1 接口为 "200"，失败为 "0"（另带 msg）。
 * 应用经系统属性 iplus.server（如 -Diplus.server=http://127.0.0.1:8080/）连到这里。
 */
public class IplusServer {

    /** api/v1/IPlusApp/ 下的接口（成功码 "200"） */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface V1 {
    }

    /** Api/V1/Adv/ 下的接口 */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Adv {
    }

    /** 体验社区 */
    public static final String DEMO_DEPT = "8510128";

    private final HttpServer http;
    private final String url;
    private final Store store;
    private final File uploads;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int uploadCount;
    /** 回答接口的对象：本类和各部分的接口类 */
    private final List<Object> apis = new ArrayList<>();

    private IplusServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store("/iplus-server-data.txt", url);
        uploads = Files.createTempDirectory("iplus-upload").toFile();
        apis.addAll(Arrays.asList(this, new HomeApi(this), new PersonalApi(this), new CommunityApi(this), new OrgApi(this),
                new FormApi(this), new ActivityApi(this), new LifeApi(this), new FeedApi(this)));
        http.createContext("/", this::handle);
        http.start();
    }

    /** 在 127.0.0.1 的 port 端口（0 为任一空闲端口）启动 */
    public static IplusServer start(int port) throws IOException {
        return new IplusServer(port);
    }

    /** 本服务器地址，如 http://127.0.0.1:8080/（系统属性 iplus.server 的值） */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** 最近一次发给该手机号的短信验证码，没有时为 null */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        IplusServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("已启动：" + server.url() + "（应用用 -Diplus.server=" + server.url() + " 连接）");
    }

    private static void log(String text) {
        System.out.println("[iplus-server] " + text);
    }

    // ---------------- HTTP ----------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/upload/")) {
                File f = new File(uploads, new File(path).getName());
                type = URLConnection.guessContentTypeFromName(f.getName());
                status = f.isFile() ? 200 : 404;
                out = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
                log(ex.getRequestMethod() + " " + path + " -> " + status);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Q q = new Q();
                form(ex.getRequestURI().getRawQuery(), q);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    multipart(body, contentType, q);
                } else {
                    form(new String(body, StandardCharsets.UTF_8), q);
                }
                Reply r = call(path, name, q);
                q.remove("timeStamp");
                q.remove("authCode");
                if (r == null) {
                    status = 404;
                    r = fail("没有接口 " + name);
                }
                out = r.json().getBytes(StandardCharsets.UTF_8);
                log(ex.getRequestMethod() + " " + path + " " + q + " -> " + r.code + " " + r.message + "（" + r.detail.size() + " 项）");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器出错：" + e).json().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** 由回答 name 的对象的同名方法回答；没有这个接口或路径不是它的路径时为 null */
    private synchronized Reply call(String path, String name, Q q) throws Exception {
        Object api = null;
        Method m = null;
        for (Object a : apis) {
            try {
                m = a.getClass().getMethod(name, Q.class);
                api = a;
                break;
            } catch (NoSuchMethodException e) {
                // 下一个
            }
        }
        boolean v1 = m != null && m.isAnnotationPresent(V1.class);
        String dir = v1 ? "/api/v1/IPlusApp/" : m != null && m.isAnnotationPresent(Adv.class) ? "/Api/V1/Adv/" : "/api/appapisecure/";
        if (m == null || !path.equals(dir + name)) {
            return null;
        }
        try {
            Reply r = (Reply) m.invoke(api, q);
            if (r.code == null) {
                r.code = v1 ? "200" : "1";
            }
            return r;
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void form(String text, Q q) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** 表单字段进 q；文件存进临时目录，其地址记为 q 的 "_file" */
    private void multipart(byte[] body, String contentType, Q q) throws IOException {
        byte[] delim = ("--" + contentType.replaceAll(".*boundary=", "").replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = match(head, "(?<!file)name=\"([^\"]*)\"");
            String file = match(head, "filename=\"([^\"]*)\"");
            if (file == null) {
                q.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                File f = new File(uploads, (++uploadCount) + "_" + new File(file).getName());
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(data);
                fos.close();
                q.put("_file", url + "upload/" + f.getName());
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    // ---------------- 回复 ----------------

    /** 请求参数；没有的参数取出来是 "" */
    public static class Q extends LinkedHashMap<String, String> {
        public String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 用户 id：有的接口叫 uid，有的叫 uId */
        String uid() {
            return s("uid").isEmpty() ? s("uId") : s("uid");
        }
    }

    /** 一个回复；code 为 null 时按接口定成功码 */
    public static class Reply {
        String code;
        String message;
        String msg;
        int total;
        List<?> detail = Collections.emptyList();

        String json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("message", message);
            if (msg != null) {
                m.put("msg", msg);
            }
            m.put("total", total);
            m.put("detail", detail);
            StringBuilder sb = new StringBuilder();
            json(sb, m);
            return sb.toString();
        }

        private static void json(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else if (v instanceof Map) {
                sb.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (sb.charAt(sb.length() - 1) != '{') {
                        sb.append(',');
                    }
                    json(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    json(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                for (Object o : (List<?>) v) {
                    if (sb.charAt(sb.length() - 1) != '[') {
                        sb.append(',');
                    }
                    json(sb, o);
                }
                sb.append(']');
            } else {
                sb.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            }
        }
    }

    static Reply ok(String message, List<?> detail) {
        Reply r = new Reply();
        r.message = message;
        r.detail = detail;
        r.total = detail.size();
        return r;
    }

    static Reply one(String message, Object item) {
        return ok(message, Collections.singletonList(item));
    }

    static Reply fail(String message) {
        Reply r = ok(message, Collections.emptyList());
        r.code = "0";
        r.msg = message;
        return r;
    }

    static Reply code(String code, String message) {
        Reply r = ok(message, Collections.emptyList());
        r.code = code;
        return r;
    }

    /** 按 page（从 1 起）和 pageSize（缺省 10）取一页，total 为全部条数 */
    static Reply page(Q q, List<Map<String, String>> all, Function<Map<String, String>, Object> view) {
        if (all.isEmpty()) {
            return fail("暂无数据");
        }
        int size = q.i("pageSize", 10);
        int page = Math.max(1, q.i("page", 1));
        List<Object> detail = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            detail.add(view.apply(all.get(i)));
        }
        if (detail.isEmpty()) {
            return fail("没有更多了");
        }
        Reply r = ok("获取成功", detail);
        r.total = all.size();
        return r;
    }

    // ---------------- 数据工具 ----------------

    static String s(Map<String, String> row, String key) {
        String v = row == null ? null : row.get(key);
        return v == null ? "" : v;
    }

    /** 逗号分隔的 id 表里是否有 id */
    static boolean in(String csv, String id) {
        return !id.isEmpty() && Arrays.asList(csv == null ? new String[0] : csv.split(",")).contains(id);
    }

    /** 逗号分隔的 id 表加上 id */
    static String add(String csv, String id) {
        return csv == null || csv.isEmpty() ? id : csv + "," + id;
    }

    /** 逗号分隔的 id 表去掉 id */
    static String drop(String csv, String id) {
        List<String> ids = new ArrayList<>(Arrays.asList(csv == null ? new String[0] : csv.split(",")));
        ids.remove(id);
        return String.join(",", ids);
    }

    /** 两个经纬度之间的大圆距离，米 */
    static long metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    static int count(String csv) {
        return csv == null || csv.isEmpty() ? 0 : csv.split(",").length;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** 一条记录的副本（去掉 drop 里的字段），用来加上算出来的字段 */
    static Map<String, Object> view(Map<String, String> row, String... drop) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(row);
        for (String d : drop) {
            v.remove(d);
        }
        return v;
    }

    static List<Map<String, String>> sortDesc(List<Map<String, String>> list, String key) {
        list.sort((a, b) -> s(b, key).compareTo(s(a, key)));
        return list;
    }

    /** 表里 status 为 "1"、属于该社区（或 deptId 为 "0" 即所有社区）的记录 */
    List<Map<String, String>> inDept(String table, String deptId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : store.rows(table)) {
            if ("1".equals(r.get("status")) && (deptId.equals(r.get("deptId")) || "0".equals(r.get("deptId")))) {
                list.add(r);
            }
        }
        return list;
    }

    String deptName(String deptId) {
        return s(store.find("communities", "deptId", deptId), "deptName");
    }

    Map<String, Object> user(Map<String, String> u) {
        Map<String, Object> v = view(u, "password", "machineCode", "registrationId");
        int rank = 1;
        for (Map<String, String> o : store.where("users", "deptId", u.get("deptId"))) {
            if (Integer.parseInt(s(o, "integral")) > Integer.parseInt(s(u, "integral"))) {
                rank++;
            }
        }
        v.put("deptName", deptName(u.get("deptId")));
        v.put("loginStatus", "1");
        v.put("rank", String.valueOf(rank));
        return v;
    }

    Map<String, Object> org(Map<String, String> o, String uid) {
        Map<String, Object> v = view(o, "members", "praises");
        boolean owner = uid.equals(o.get("orgUid"));
        boolean member = in(o.get("members"), uid);
        v.put("menbersCount", String.valueOf(count(o.get("members"))));
        v.put("joinStatus", flag(member));
        v.put("level", owner ? "0" : member ? "1" : "-1");
        v.put("praiseCount", String.valueOf(count(o.get("praises"))));
        v.put("praiseStatus", flag(in(o.get("praises"), uid)));
        v.put("canAdd", flag(owner));
        v.put("canEdit", flag(owner));
        v.put("canDelete", flag(owner));
        v.putIfAbsent("auditMsg", "");
        return v;
    }

    Map<String, Object> activity(Map<String, String> a, String uid) {
        Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
        Map<String, String> b = store.find("briefings", "activityId", a.get("id"));
        Map<String, Object> v = view(a, "joins", "praises", "collections");
        String now = Store.now();
        boolean owner = uid.equals(s(o, "orgUid"));
        v.put("orgName", s(o, "orgName"));
        v.put("progress", now.compareTo(s(a, "activityStartTime")) < 0 ? "0" : now.compareTo(s(a, "activityEndTime")) > 0 ? "2" : "1");
        v.put("activityTime", s(a, "activityStartTime") + " 至 " + s(a, "activityEndTime"));
        v.put("joinStatus", flag(in(a.get("joins"), uid)));
        v.put("newJoinNum", String.valueOf(count(a.get("joins"))));
        v.put("signStatus", "0");
        v.put("praiseCount", String.valueOf(count(a.get("praises"))));
        v.put("praiseStatus", flag(in(a.get("praises"), uid)));
        v.put("collectionStatus", flag(in(a.get("collections"), uid)));
        v.put("canAdd", flag(owner));
        v.put("canEdit", flag(owner));
        v.put("canDelete", flag(owner));
        v.putIfAbsent("auditMsg", "");
        v.put("isWriteBriefing", flag(b != null));
        v.put("briefingId", s(b, "id"));
        v.put("briefingStatus", s(b, "status"));
        return v;
    }

    Map<String, Object> briefing(Map<String, String> b, String uid) {
        Map<String, String> o = store.find("organizations", "id", b.get("orgId"));
        Map<String, Object> v = view(b, "praises");
        boolean owner = uid.equals(b.get("uid")) || uid.equals(s(o, "orgUid"));
        v.put("orgName", s(o, "orgName"));
        v.put("logo", s(o, "logo"));
        v.put("phone", s(store.find("users", "uid", b.get("uid")), "phone"));
        v.put("property", s(store.find("activities", "id", b.get("activityId")), "property"));
        v.put("praiseCount", String.valueOf(count(b.get("praises"))));
        v.put("praiseStatus", flag(in(b.get("praises"), uid)));
        v.put("canAdd", flag(owner));
        v.put("canEdit", flag(owner));
        v.put("canDelete", flag(owner));
        v.putIfAbsent("auditMsg", "");
        return v;
    }

    /** 用户发给这个手机号的验证码是否就是 code */
    boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    // ---------------- 启动页与首页框架 ----------------

    /** 登录状态检查：code "1" 表示登录已失效（账号没了，或已在别的设备登录），其余为有效 */
    public Reply IPlusUserLoginCheck(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        if (u == null) {
            return code("1", "账号不存在或已注销，请重新登录");
        }
        if (!s(u, "machineCode").isEmpty() && !s(u, "machineCode").equals(q.s("machineCode"))) {
            return code("1", "您的账号已在其他设备登录，请重新登录");
        }
        return code("0", "登录状态有效");
    }

    /** 哀悼模式：开启时 "200" */
    @V1
    public Reply AppMourningCustom(Q q) {
        return "1".equals(store.setting("mourning")) ? ok("哀悼模式已开启", Collections.emptyList()) : code("0", "哀悼模式未开启");
    }

    @V1
    public Reply AppTabBarCustom(Q q) {
        return ok("获取成功", store.rows("tabbar"));
    }

    @V1
    public Reply AppPBCircleCustom(Q q) {
        return ok("获取成功", store.rows("pbcircle"));
    }

    /** 启动广告：一项，imgUrl、linkUrl 为该社区各启动广告以 # 连起来 */
    public Reply GetIPlusBootAdvertisingApi(Q q) {
        List<String> imgs = new ArrayList<>();
        List<String> links = new ArrayList<>();
        String audio = "";
        for (Map<String, String> a : inDept("adverts", q.s("deptId"))) {
            if ("boot".equals(a.get("kind"))) {
                imgs.add(s(a, "imgUrl"));
                links.add(s(a, "linkUrl"));
                audio = audio.isEmpty() ? s(a, "audioUrl") : audio;
            }
        }
        if (imgs.isEmpty()) {
            return fail("暂无启动广告");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("imgUrl", String.join("#", imgs));
        v.put("linkUrl", String.join("#", links));
        v.put("audioUrl", audio);
        v.put("deptId", q.s("deptId"));
        return one("获取成功", v);
    }

    List<Map<String, String>> adverts(String kind, String deptId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : inDept("adverts", deptId)) {
            if (kind.equals(a.get("kind"))) {
                list.add(a);
            }
        }
        return list;
    }

    public Reply GetIPlusServiceAdvertisingApi(Q q) {
        return page(q, adverts("service", q.s("deptId")), a -> a);
    }

    public Reply GetIPlusPopupAdvertisingApi(Q q) {
        return page(q, adverts("popup", q.s("deptId")), a -> a);
    }

    /** 生活圈广告 */
    public Reply GetIPlusAdvertisement(Q q) {
        return page(q, adverts("life", q.s("deptId")), a -> a);
    }

    /** 最新版本在前 */
    public Reply GetIPlusVersionApi(Q q) {
        List<Map<String, String>> list = store.where("versions", "type", q.s("type"));
        list.sort((a, b) -> Long.compare(Long.parseLong(b.get("id")), Long.parseLong(a.get("id"))));
        return page(q, list, v -> v);
    }

    /** 功能入口（type 为所在页签，isSystem "1" 为右上角菜单，"0" 为九宫格） */
    public Reply GetIPlusFunctionApi(Q q) {
        return page(q, inDept("functions", q.s("deptId")), f -> f);
    }

    Reply unread(String uid, String kind) {
        int n = 0;
        for (Map<String, String> m : store.where("messages", "uid", uid)) {
            if (kind.equals(m.get("kind")) && "0".equals(m.get("lookStatus"))) {
                n++;
            }
        }
        Reply r = ok("获取成功", Collections.emptyList());
        r.total = n;
        return r;
    }

    /** 社工回复的未读数 */
    public Reply GetUserReplyMsgCount(Q q) {
        return unread(q.s("uid"), "swreply");
    }

    /** 随手拍回复的未读数 */
    public Reply GetUserSupervisionReplyCount(Q q) {
        return unread(q.s("uid"), "supervision");
    }

    /** 消息中心的未读数 */
    public Reply GetJPushMessageCount(Q q) {
        return unread(q.s("uid"), "notice");
    }

    // ---------------- 账号 ----------------

    /** 发短信验证码：每个手机号一个 6 位码，写进日志（不接短信平台） */
    public Reply SendSMSCode(Q q) {
        String phone = q.s("phone");
        boolean worker = "SW_ResetPassword".equals(q.s("tag"));
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (store.find(worker ? "socialworkers" : "users", "phone", phone) == null) {
            return fail(worker ? "该手机号不是社工账号" : "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("短信验证码 " + phone + "（" + q.s("tag") + "）：" + code);
        return ok("验证码已发送，请注意查收", Collections.emptyList());
    }

    public Reply IPlusUserAccountLogin(Q q) {
        Map<String, String> u = store.find("users", "phone", q.s("phone"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!s(u, "password").equals(q.s("password"))) {
            return fail("密码错误，请重新输入");
        }
        return login(u, q);
    }

    public Reply IPlusUserCodeLogin(Q q) {
        Map<String, String> u = store.find("users", "phone", q.s("phone"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeOk(q.s("phone"), q.s("code"))) {
            return fail("验证码错误");
        }
        return login(u, q);
    }

    private Reply login(Map<String, String> u, Q q) {
        if ("0".equals(u.get("status"))) {
            return fail("账号已停用");
        }
        u.put("machineCode", q.s("machineCode"));
        return one("登录成功", user(u));
    }

    public Reply GetIPlusUserInfo(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        return u == null ? fail("用户不存在") : one("获取成功", user(u));
    }

    /** 绑定推送注册号 */
    public Reply UpdateUserRegistrationIdByIPlus(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        u.put("registrationId", q.s("registrationId"));
        return ok("绑定成功", Collections.emptyList());
    }

    public Reply IPlusUserForgetPassWord(Q q) {
        return setPassword(store.find("users", "phone", q.s("phone")), q);
    }

    public Reply IPlusUserEditPassWord(Q q) {
        return setPassword(store.find("users", "uid", q.s("uid")), q);
    }

    public Reply SocialWorkerEditPassWord(Q q) {
        return setPassword(store.find("socialworkers", "phone", q.s("phone")), q);
    }

    private Reply setPassword(Map<String, String> u, Q q) {
        if (u == null) {
            return fail("账号不存在");
        }
        if (!codeOk(u.get("phone"), q.s("code"))) {
            return fail("验证码错误");
        }
        if (q.s("newpassword").length() < 6) {
            return fail("密码至少六位");
        }
        u.put("password", q.s("newpassword"));
        return ok("密码设置成功，请用新密码登录", Collections.emptyList());
    }

    /** 注销账号（v1）：验证码对了就删掉这个用户 */
    @V1
    public Reply AccountLogout(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        if (u == null) {
            return fail("账号不存在");
        }
        if (!codeOk(u.get("phone"), q.s("code"))) {
            return fail("验证码错误");
        }
        store.remove("users", u);
        return ok("账号已注销", Collections.emptyList());
    }

    // ---------------- 社区 ----------------

    /** 同城的社区（体验社区除外），近的在前 */
    public Reply GetLoactionNearbyDept(Q q) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(q.s("latitude"));
            lng = Double.parseDouble(q.s("longitude"));
        } catch (NumberFormatException e) {
            return fail("定位失败，请稍后再试");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("communities", "cityId", q.s("cityId"))) {
            if (!DEMO_DEPT.equals(c.get("deptId"))) {
                long m = metres(lat, lng, Double.parseDouble(c.get("lat")), Double.parseDouble(c.get("lng")));
                Map<String, Object> v = view(c, "cityId", "applicants");
                v.put("metres", m);
                v.put("distance", m < 1000 ? m + "m" : String.format("%.1fkm", m / 1000.0));
                v.put("applyCount", String.valueOf(count(c.get("applicants"))));
                list.add(v);
            }
        }
        if (list.isEmpty()) {
            return fail("附近暂无社区");
        }
        list.sort((a, b) -> Long.compare((Long) a.get("metres"), (Long) b.get("metres")));
        for (Map<String, Object> v : list) {
            v.remove("metres");
        }
        return ok("获取成功", list);
    }

    /** 切换所在社区（只能切到已开通的社区） */
    public Reply IPlusUserEditDeptId(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        Map<String, String> c = store.find("communities", "deptId", q.s("deptId"));
        if (u == null || c == null) {
            return fail(u == null ? "用户不存在" : "社区不存在");
        }
        if (!"1".equals(c.get("status"))) {
            return fail(c.get("deptName") + "尚未开通");
        }
        u.put("deptId", c.get("deptId"));
        u.put("villDeptId", "");
        u.put("address", "");
        return ok("已切换到" + c.get("deptName"), Collections.emptyList());
    }

    /** 申请开通社区：每个用户记一次 */
    public Reply PostDepartmentApplyOpen(Q q) {
        Map<String, String> c = store.find("communities", "deptId", q.s("deptId"));
        if (c == null) {
            return fail("社区不存在");
        }
        boolean again = in(c.get("applicants"), q.s("uid"));
        if (!again && !q.s("uid").isEmpty()) {
            c.put("applicants", add(c.get("applicants"), q.s("uid")));
        }
        return ok((again ? "您已申请过" : "申请成功") + "，已有" + count(c.get("applicants")) + "人申请开通" + c.get("deptName"),
                Collections.emptyList());
    }

    // ---------------- 组织、活动、动态 ----------------

    /** 社区里已通过审核的组织 */
    public Reply GetOrganizationListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : store.where("organizations", "deptId", q.s("deptId"))) {
            if ("1".equals(o.get("status"))) {
                list.add(o);
            }
        }
        return page(q, list, o -> org(o, q.uid()));
    }

    /** 社区里已发布的活动，按条件筛选（type、property、serviceObject 为以 # 分隔的选项，合其一即可），开始时间晚的在前 */
    Reply activities(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : store.rows("activities")) {
            Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
            if ("1".equals(a.get("status")) && q.s("deptId").equals(s(o, "deptId"))
                    && (q.s("orgId").isEmpty() || q.s("orgId").equals(a.get("orgId")))
                    && s(a, "title").contains(q.s("keyword"))
                    && ActivityApi.picked(q.s("type"), a.get("type")) && ActivityApi.picked(q.s("property"), a.get("property"))
                    && ActivityApi.picked(q.s("serviceObject"), a.get("serviceObject"))) {
                list.add(a);
            }
        }
        return page(q, sortDesc(list, "activityStartTime"), a -> activity(a, q.uid()));
    }

    /** 活动列表（v1） */
    @V1
    public Reply ActivityList(Q q) {
        return activities(q);
    }

    public Reply GetOrganizationActivityListApi(Q q) {
        return activities(q);
    }

    /** 组织动态（益往事）：社区里已发布的，或某个组织的，新的在前 */
    public Reply GetOrganizationDynamicListsApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : store.rows("briefings")) {
            Map<String, String> o = store.find("organizations", "id", b.get("orgId"));
            if ("1".equals(b.get("status"))
                    && (q.s("orgId").isEmpty() ? q.s("deptId").equals(s(o, "deptId")) : q.s("orgId").equals(b.get("orgId")))) {
                list.add(b);
            }
        }
        return page(q, sortDesc(list, "addTime"), b -> briefing(b, q.uid()));
    }

    /** 社区动态，新的在前 */
    public Reply GetCommunityDynamicListApi(Q q) {
        List<Map<String, String>> list = sortDesc(inDept("news", q.s("deptId")), "addTime");
        return page(q, list, n -> {
            Map<String, Object> v = view(n);
            v.put("deptName", deptName(n.get("deptId")));
            return v;
        });
    }

    // ---------------- 生活圈 ----------------

    List<Map<String, String>> shops(Q q, Function<Map<String, String>, Boolean> test) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> s : inDept("shops", q.s("deptId"))) {
            if (test.apply(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /** 生活圈分类，带各自的商家数；应用不分页取（不给 pageSize）时一页给全部 */
    public Reply GetLifeCircleCategory(Q q) {
        List<Map<String, String>> list = inDept("lifecategories", q.s("deptId"));
        q.putIfAbsent("pageSize", String.valueOf(Math.max(1, list.size())));
        list.sort((a, b) -> Integer.compare(Integer.parseInt(s(a, "rank")), Integer.parseInt(s(b, "rank"))));
        return page(q, list, c -> {
            Map<String, Object> v = view(c);
            v.put("count", String.valueOf(shops(q, s -> c.get("linkUrl").equals(s.get("identifying"))).size()));
            return v;
        });
    }

    public Reply GetLifeCircleCategoryAll(Q q) {
        return GetLifeCircleCategory(q);
    }

    /** 某分类（identifying 即分类的 linkUrl）的商家 */
    public Reply GetBusinessOfIdentifying(Q q) {
        return page(q, shops(q, s -> q.s("identifying").equals(s.get("identifying"))), s -> s);
    }

    /** 推荐商家 */
    public Reply GetBusinessOfRecommend(Q q) {
        return page(q, shops(q, s -> "1".equals(s.get("istop"))), s -> s);
    }

    public Reply GetBusinessOfSearch(Q q) {
        return page(q, shops(q, s -> s.get("name").contains(q.s("keyword"))), s -> s);
    }

    // ---------------- 上传 ----------------

    /** 上传图片：回答文件的地址 */
    public Reply DoWebuploaderImage(Q q) {
        if (q.s("_file").isEmpty()) {
            return fail("没有收到文件");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("imgPath", q.s("_file"));
        v.put("path", q.s("_file"));
        return one("上传成功", v);
    }

    /** 上传视频等文件 */
    public Reply DoWebuploaderFile(Q q) {
        return DoWebuploaderImage(q);
    }
}
