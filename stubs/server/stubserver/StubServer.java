// Stands in for the SummaryNote app's own backend (not available): every action and path the app calls
// (the Volley actions of request/* and the Retrofit paths of api/*Api.kt), on the JDK's HttpServer.
// Volley envelope {"codes":[0],"msg":{...},"data":...[,"userMsg":{...}]}; Retrofit envelope
// {"code":0,"msg":"","devMsg":{},"logId":"...","data":...}. SMS delivery is a log line "SMS to <phone>: <code>";
// WeChat/Alipay orders stay unpaid until a test calls markOrderPaid(tradeNo).
// Data files: stubs/server/stubserver/data/ (found via -Dstubserver.data, the working directory = project root,
// or the directories above the class location). Start: java -cp <classes>:<gson jar> stubserver.StubServer [port]
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import stubserver.Store.*;

public class StubServer {

    // Volley msg codes the app reads (response/*); CODE_ERROR is the stub's own code for any other refusal.
    static final int OK = 0, CODE_ERROR = 1, TOKEN_INVALID = 19, INVALID_INVITED_CODE = 11, OWN_INVITE_CODE = 41,
            THEME_NAME_EMPTY = 20, MAX_THEMES = 25, SUMMARY_CONTENT_LIMIT = 26, MAX_SUMMARIES = 27,
            SUMMARY_TITLE_MAX = 33, THEME_NAME_MAX = 34, FILE_TYPE_NOT_SUPPORT = 30, FILE_TOO_BIG = 31,
            REWRITING_MAX_LEN = 32, SENTENCE_TOO_LONG = 2003, CENSOR_MAX_LEN = 35;
    // Retrofit codes (api/ResponseResult.kt)
    static final int R_TOKEN_INVALID = 10001, R_NOT_VIP = 10002, R_SERVER_ERROR = 10000;
    static final long MAX_MEDIA_BYTES = 50L << 20;
    static final int MAX_SENTENCE_LEN = 500;

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Store store = new Store();
    final Compute compute;
    final Path dataDir;
    final JsonObject configs;
    final JsonObject hot;
    final int requestedPort;
    final Map<String, String> lastSms = new ConcurrentHashMap<>();
    final ExecutorService workers = Executors.newFixedThreadPool(2);
    HttpServer http;

    public StubServer(int port) {
        this.requestedPort = port;
        try {
            dataDir = findDataDir();
            configs = JsonParser.parseString(Files.readString(dataDir.resolve("configs.json"))).getAsJsonObject();
            hot = JsonParser.parseString(Files.readString(dataDir.resolve("hot.json"))).getAsJsonObject();
            compute = new Compute(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Path findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        Path rel = Paths.get("stubs/server/stubserver/data");
        if (Files.isDirectory(rel)) return rel.toAbsolutePath();
        try {
            Path p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) {
                if (Files.isDirectory(p.resolve("stubserver/data"))) return p.resolve("stubserver/data");
                if (Files.isDirectory(p.resolve(rel))) return p.resolve(rel);
            }
        } catch (Exception ignored) { }
        throw new IllegalStateException("stub data not found: run from the project root or set -Dstubserver.data");
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Stub server at " + s.url());
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            front = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(relays);
        http.start();
        relays.submit(this::acceptLoop);
    }

    public String url() { return "http://127.0.0.1:" + front.getLocalPort() + "/"; }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        workers.shutdownNow();
        relays.shutdownNow();
    }

    // The JDK's HttpServer refuses a request line such as "POST //login HTTP/1.1" (a base URL ending in "/" joined
    // with an action starting with "/"), so a small relay in front of it rewrites each request line to one leading
    // slash, asks for "Connection: close" (one request per connection) and pipes the rest both ways unchanged.
    ServerSocket front;
    final ExecutorService relays = Executors.newCachedThreadPool();

    void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                relays.submit(() -> relay(client));
            } catch (IOException e) {
                if (!front.isClosed()) e.printStackTrace();
            }
        }
    }

    void relay(Socket client) {
        try (client; Socket back = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c, last4 = 0;
            while (last4 != 0x0d0a0d0a && (c = in.read()) != -1) {
                head.write(c);
                last4 = (last4 << 8) | c;
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            if (lines.length == 0 || lines[0].isEmpty()) return;
            String[] rl = lines[0].split(" ");
            if (rl.length == 3) rl[1] = rl[1].replaceFirst("^/+", "/");
            StringBuilder sb = new StringBuilder(String.join(" ", rl)).append("\r\n");
            for (int i = 1; i < lines.length; i++)
                if (!lines[i].isEmpty() && !lines[i].toLowerCase().startsWith("connection:")) sb.append(lines[i]).append("\r\n");
            sb.append("Connection: close\r\n\r\n");
            OutputStream bo = back.getOutputStream();
            bo.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            bo.flush();
            Future<?> up = relays.submit(() -> {
                try { in.transferTo(bo); } catch (IOException ignored) { }
            });
            back.getInputStream().transferTo(client.getOutputStream());
            up.cancel(true);
        } catch (IOException ignored) { }
    }

    // ---- test-only calls ----
    /** Marks a WeChat or Alipay order paid (as the payment provider's notice would) and gives its package. */
    public boolean markOrderPaid(String tradeNo) {
        synchronized (store) {
            Order o = store.orders.get(tradeNo);
            if (o == null || o.status == Store.ORDER_PAID) return false;
            o.status = Store.ORDER_PAID;
            User u = store.users.get(o.userId);
            JsonObject pkg = payPkg(o.payPkgId);
            long duration = pkg.get("duration").getAsLong();
            String unit = pkg.get("durationUnit").getAsString();
            if (duration < 0) u.status = Store.STATUS_ALWAYS_VIP;
            else if (u.status != Store.STATUS_ALWAYS_VIP) {
                long days = unit.equals("year") ? 366 * duration : unit.equals("month") ? 31 * duration : duration;
                u.vipEndTime = Math.max(u.vipEndTime, Store.now()) + days * 86400;
                u.status = Store.STATUS_VIP;
            }
            User inviter = store.userByInviteCode(o.invitedCode != null ? o.invitedCode : u.invitedCode);
            if (inviter != null && inviter.id != u.id && u.invitedCode == null) { u.invitedCode = inviter.inviteCode; inviter.countInvited++; }
            if (inviter != null && inviter.id != u.id) {
                store.addProfit(inviter, u, o.totalFee, inviter.profitOne);
                User second = store.userByInviteCode(inviter.invitedCode);
                if (second != null && second.id != u.id && second.id != inviter.id)
                    store.addProfit(second, u, o.totalFee, second.profitTwo);
            }
            return true;
        }
    }
    /** Makes a user VIP until endTime (seconds since the epoch); endTime -1 = permanent VIP; 0 = common user. */
    public void setVip(String phone, long endTime) {
        synchronized (store) {
            User u = store.userByPhone(phone);
            if (u == null) throw new IllegalArgumentException("no user " + phone);
            if (endTime == -1) u.status = Store.STATUS_ALWAYS_VIP;
            else { u.vipEndTime = endTime; u.status = endTime > Store.now() ? Store.STATUS_VIP : Store.STATUS_COMMON; }
        }
    }
    /** Puts a new search at the top of a platform's hot list, as the hot-search source would. */
    public void addHotSearch(long platformId, String title, String contentUrl) {
        synchronized (hot) {
            JsonArray list = hot.getAsJsonArray("searches");
            long top = 0;
            for (JsonElement e : list) top = Math.max(top, e.getAsJsonObject().get("popularity").getAsLong());
            JsonObject s = new JsonObject();
            s.addProperty("id", list.size() + 1);
            s.addProperty("title", title);
            s.addProperty("platformId", platformId);
            s.addProperty("popularity", top + 1);
            s.addProperty("contentUrl", contentUrl);
            list.add(s);
        }
    }
    /** The last SMS code logged for a phone (as the log line "SMS to <phone>: <code>" says), or null. */
    public String lastSmsCode(String phone) { return lastSms.get(phone); }
    /** Issues a WeChat authorisation code for a WeChat account (openId), as WeChat would hand it to the app. */
    public String issueWxCode(String openId) {
        // These codes never expire in this server, unlike WeChat's authorisation codes, which
        // lapse after five minutes. As with WeChat, each code works for only one exchange, because
        // wxLogin and wxBind remove it from issuedWxCodes.
        synchronized (store) {
            String code = "wxcode_" + store.randomHex(8);
            store.issuedWxCodes.add(code);
            store.wxCodeOpenIds.put(code, openId);
            return code;
        }
    }
    /** The last log the app sent to `other/app-log` (its AppLogParams as JSON), null before any. */
    public JsonObject lastAppLog() { return lastAppLog; }

    // ---- HTTP plumbing ----
    static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, FilePart> files = new HashMap<>();
        JsonObject json;
        String p(String k) { return params.get(k); }
    }
    static class FilePart { String filename; String contentType; byte[] bytes; }

    /** An answer that ends a handler early. */
    static class Answer extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Object body;
        Answer(Object body) { super(null, null, false, false); this.body = body; }
    }

    void handle(HttpExchange ex) throws IOException {
        Object body;
        try {
            Req req = parse(ex);
            try {
                body = dispatch(req);
            } catch (Answer a) {
                body = a.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = rr(R_SERVER_ERROR, "server error: " + e, null);
        }
        String text;
        synchronized (store) { text = body instanceof String ? (String) body : gson.toJson(body); } // tasks change in the background
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String rawPath = ex.getRequestURI().getRawPath();
        r.path = String.join("/", Arrays.stream(rawPath.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, r.params);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(bytes, boundary, r);
        } else if (ct.contains("json") || (bytes.length > 0 && bytes[0] == '{')) {
            r.json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
        } else if (bytes.length > 0) {
            parseForm(new String(bytes, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"").matcher(line);
                    while (m.find()) { if (m.group(1).equalsIgnoreCase("name")) name = m.group(2); else filename = m.group(2); }
                } else if (l.startsWith("content-type")) type = line.substring(line.indexOf(':') + 1).trim();
            }
            if (name != null) {
                if (filename != null) {
                    FilePart f = new FilePart();
                    f.filename = filename; f.contentType = type; f.bytes = content;
                    r.files.put(name, f);
                } else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- envelopes ----
    static Map<String, Object> volley(Object data) { return volley(new int[]{OK}, new LinkedHashMap<>(), data); }
    static Map<String, Object> volley(int[] codes, Map<String, Object> msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("codes", codes);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
    /** A refusal in the Volley envelope: code, msg field (or "result") with its text, and a toast userMsg. */
    static Answer fail(int code, String field, String text) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put(field, text);
        if (!field.equals("result")) msg.put("result", text);
        Map<String, Object> m = volley(new int[]{code}, msg, null);
        m.put("userMsg", userMsg(code == TOKEN_INVALID ? 4 : 1, code == TOKEN_INVALID ? null : text));
        return new Answer(m);
    }
    static Map<String, Object> userMsg(int showWay, String msg) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("showWay", showWay);
        u.put("msg", msg);
        return u;
    }
    Map<String, Object> rr(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("devMsg", new LinkedHashMap<>());
        m.put("logId", store.randomHex(8));
        m.put("data", data);
        return m;
    }

    // ---- checks ----
    User token(Req r) {
        User u = store.userByToken(r.p("accessToken"));
        if (u == null) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("accessToken", "access token invalid, please log in again");
            msg.put("result", "access token invalid");
            Map<String, Object> m = volley(new int[]{TOKEN_INVALID}, msg, null);
            m.put("userMsg", userMsg(4, null));
            throw new Answer(m);
        }
        return u;
    }
    User rToken(Req r) {
        User u = store.userByToken(r.p("accessToken"));
        if (u == null) throw new Answer(rr(R_TOKEN_INVALID, "access token invalid, please log in again", null));
        return u;
    }
    boolean needVip(String feature) {
        JsonObject nv = configs.getAsJsonObject("needVip");
        return nv != null && nv.has(feature) && nv.get(feature).getAsBoolean();
    }
    /** Volley refusal for a VIP-only feature: code 10002 (as the Retrofit one) and a dialog with the VIP tips. */
    void vipOnly(User u, String feature) {
        if (!needVip(feature) || Store.isVip(u)) return;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("result", "VIP only");
        Map<String, Object> m = volley(new int[]{R_NOT_VIP}, msg, null);
        m.put("userMsg", userMsg(2, configs.get("vipTips").getAsString()));
        throw new Answer(m);
    }
    void rVipOnly(User u, String feature) {
        if (needVip(feature) && !Store.isVip(u)) throw new Answer(rr(R_NOT_VIP, configs.get("vipTips").getAsString(), null));
    }
    static String need(Req r, String k) {
        String v = r.p(k);
        if (v == null || v.isBlank()) throw fail(CODE_ERROR, k, k + " is required");
        return v.trim();
    }
    static long needLong(Req r, String k) {
        try { return Long.parseLong(need(r, k)); } catch (NumberFormatException e) { throw fail(CODE_ERROR, k, k + " is not a number"); }
    }
    static String phone(Req r, String k) {
        String p = need(r, k);
        if (!p.matches("1\\d{10}|\\+?\\d{6,15}")) throw fail(CODE_ERROR, k, "invalid phone number");
        return p;
    }
    static String md5Password(Req r) {
        String p = need(r, "password").toLowerCase();
        if (!p.matches("[0-9a-f]{32}")) throw fail(CODE_ERROR, "password", "password must be an md5 hex digest");
        return p;
    }
    int limit(String name) { return configs.getAsJsonObject("tAndSLimit").get(name).getAsInt(); }
    JsonObject payPkg(long id) {
        for (JsonElement e : configs.getAsJsonArray("payPkgs"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }
    Map<String, Object> userConfigs(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", u);
        JsonObject c = configs;
        if (Store.isVip(u)) { // a VIP's theme count is not limited, as updateTheme treats it
            c = configs.deepCopy();
            c.getAsJsonObject("tAndSLimit").addProperty("maxThemeCount", -1);
        }
        m.put("configs", c);
        m.put("wallet", store.wallet(u.id));
        return m;
    }
    void sendSms(String action, String phone) {
        String code = store.newSmsCode(action, phone);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    // ---- dispatch ----
    Object dispatch(Req r) throws Exception {
        // OCR runs outside the store's lock (it only reads the user), so a slow image does not hold up other calls.
        if (r.path.equals("tools/print-to-text")) return imgToText(r, false);
        if (r.path.equals("tools/hand-to-text")) return imgToText(r, true);
        synchronized (store) {
            switch (r.path) {
                case "user/configs": return volley(configs);
                case "user": return volley(userConfigs(token(r)));
                case "login": return login(r);
                case "login/v-code": return loginVCode(r);
                case "login/wx-login": return wxLogin(r);
                case "send-v-code": return sendVCode(r);
                case "user/signup": return signUp(r);
                case "user/reset-pwd": return resetPwd(r);
                case "user/replace-phone": return replacePhone(r);
                case "user/del-account": return delAccount(r);
                case "user/invited-code": return invitedCode(r);
                case "user/profits": return volley(store.profitsOf(token(r).id));
                case "wx/bind": return wxBind(r);
                case "wx/unbind": { User u = token(r); u.wxOpenId = null; u.wxNickname = null; u.avatarUrl = null; return volley(u); }
                case "wx/send-order": return volley(newOrder(token(r), needLong(r, "type"), r.p("invitedCode"), "wx"));
                case "wx/query-order": return orderQuery(r, "tradeNo", "wxPayOrder");
                case "wx/withdraw": return wxWithdraw(r);
                case "wx/create": return wxCreate(r);
                case "ali-pay/app": return aliPayApp(r);
                case "ali-pay/query": return orderQuery(r, "outTradeNo", "aliPayOrder");
                case "ali-pay/user-id": return aliUserId(r);
                case "ali-pay/withdraw-login-id": return aliWithdraw(r);
                case "themes": return volley(store.themesOf(token(r).id));
                case "themes/update": return updateTheme(r);
                case "themes/delete": return deleteTheme(r);
                case "to-text/create": return toTextCreate(r);
                case "to-text/query": return volley(task(r));
                case "to-text/try-again": return toTextAgain(r);
                case "to-text/article": return toTextArticle(r);
                case "to-text/tasks-last-id": return tasksLastId(r);
                case "to-text/del": {
                    ToTextTask t = task(r);
                    store.tasks.remove(t.id);
                    store.articles.remove(t.articleId);
                    if (t.media != null) Files.deleteIfExists(t.media);
                    return volley(t);
                }
                case "tools/rewriting": return rewriting(r);
                case "tools/text-censor": return textCensor(r);
                case "tools/compare": return compare(r);
                case "tools/infos": return volley(hot.get("articles"));
                case "hot-search/platforms": return volley(hot.get("platforms"));
                case "hot-search/list": return hotList(r);
                case "other/app-log": return appLog(r);
                default: return null;
            }
        }
    }

    // ---- users ----
    Object login(Req r) {
        String phone = phone(r, "phone");
        String pwd = md5Password(r);
        User u = store.userByPhone(phone);
        if (u == null) throw fail(CODE_ERROR, "phone", "this phone number is not signed up");
        if (!pwd.equals(u.password)) throw fail(CODE_ERROR, "password", "wrong password");
        store.newToken(u);
        store.refreshVip(u);
        return volley(userConfigs(u));
    }
    Object loginVCode(Req r) {
        String phone = phone(r, "phone");
        User u = store.userByPhone(phone);
        if (u == null) throw fail(CODE_ERROR, "phone", "this phone number is not signed up");
        if (!store.checkSmsCode("reset_pwd_or_login", phone, r.p("vCode"))) throw fail(CODE_ERROR, "vCode", "wrong or expired SMS code");
        store.newToken(u);
        store.refreshVip(u);
        return volley(userConfigs(u));
    }
    Object wxLogin(Req r) {
        String code = need(r, "code");
        if (!store.issuedWxCodes.remove(code)) throw fail(CODE_ERROR, "code", "WeChat sign-in refused");
        String openId = store.wxCodeOpenIds.remove(code);
        User bound = null;
        for (User u : store.users.values()) if (openId.equals(u.wxOpenId) && u.status != Store.STATUS_DELETE) bound = u;
        Map<String, Object> data;
        if (bound != null) {
            store.newToken(bound);
            store.refreshVip(bound);
            data = userConfigs(bound);
            data.put("isNew", false);
            data.put("wxUserId", bound.id);
        } else {
            long wxUserId = store.nextId();
            store.wxPendingUsers.put(openId, wxUserId);
            data = new LinkedHashMap<>();
            data.put("user", null);
            data.put("configs", configs);
            data.put("wallet", null);
            data.put("isNew", true);
            data.put("wxUserId", wxUserId);
        }
        return volley(data);
    }
    Object sendVCode(Req r) {
        String action = need(r, "action");
        switch (action) {
            case "sign_up": {
                String phone = phone(r, "phone");
                if (store.userByPhone(phone) != null) throw fail(CODE_ERROR, "phone", "this phone number is already signed up");
                sendSms(action, phone);
                break;
            }
            case "reset_pwd_or_login": {
                String phone = phone(r, "phone");
                if (store.userByPhone(phone) == null) throw fail(CODE_ERROR, "phone", "this phone number is not signed up");
                sendSms(action, phone);
                break;
            }
            case "replace_phone": {
                User u = token(r);
                String phone = r.p("phone") != null ? phone(r, "phone") : u.phone;
                if (!phone.equals(u.phone) && store.userByPhone(phone) != null) throw fail(CODE_ERROR, "phone", "this phone number is already signed up");
                sendSms(action, phone);
                break;
            }
            case "del_account": sendSms(action, token(r).phone); break;
            default: throw fail(CODE_ERROR, "action", "unknown action");
        }
        return volley(null);
    }
    Object signUp(Req r) {
        String phone = phone(r, "phone");
        String pwd = md5Password(r);
        if (store.userByPhone(phone) != null) throw fail(CODE_ERROR, "phone", "this phone number is already signed up");
        String invited = r.p("invitedCode");
        User inviter = null;
        if (invited != null && !invited.isBlank()) {
            inviter = store.userByInviteCode(invited.trim());
            if (inviter == null) throw fail(INVALID_INVITED_CODE, "invitedCode", "invalid invite code");
        }
        String wxUserId = r.p("wxUserId");
        String openId = null;
        if (wxUserId != null && !wxUserId.equals("-1")) {
            for (Map.Entry<String, Long> e : store.wxPendingUsers.entrySet())
                if (String.valueOf(e.getValue()).equals(wxUserId)) openId = e.getKey();
            if (openId == null) throw fail(CODE_ERROR, "result", "unknown WeChat user");
        }
        if (!store.checkSmsCode("sign_up", phone, r.p("vCode"))) throw fail(CODE_ERROR, "vCode", "wrong or expired SMS code");
        User u = store.createUser(phone, pwd);
        if (inviter != null) { u.invitedCode = inviter.inviteCode; inviter.countInvited++; }
        if (openId != null) { store.wxPendingUsers.remove(openId); u.wxOpenId = openId; u.wxNickname = "WeChat user"; }
        return volley(userConfigs(u));
    }
    Object resetPwd(Req r) {
        String phone = phone(r, "phone");
        String pwd = md5Password(r);
        User u = store.userByPhone(phone);
        if (u == null) throw fail(CODE_ERROR, "phone", "this phone number is not signed up");
        if (!store.checkSmsCode("reset_pwd_or_login", phone, r.p("vCode"))) throw fail(CODE_ERROR, "vCode", "wrong or expired SMS code");
        u.password = pwd;
        store.newToken(u);
        store.refreshVip(u);
        return volley(userConfigs(u));
    }
    Object replacePhone(Req r) {
        User u = token(r);
        String newPhone = phone(r, "newPhone");
        String pwd = md5Password(r);
        if (!pwd.equals(u.password)) throw fail(CODE_ERROR, "password", "wrong password");
        if (store.userByPhone(newPhone) != null) throw fail(CODE_ERROR, "newPhone", "this phone number is already signed up");
        String vCode = r.p("vCode");
        if (!store.checkSmsCode("replace_phone", newPhone, vCode))
            throw fail(CODE_ERROR, "vCode", "wrong or expired SMS code");
        u.phone = newPhone;
        return volley(u);
    }
    Object delAccount(Req r) {
        User u = token(r);
        if (!store.checkSmsCode("del_account", u.phone, r.p("vCode"))) throw fail(CODE_ERROR, "vCode", "wrong or expired SMS code");
        store.deleteUser(u);
        return volley(Map.of("userId", u.id));
    }
    Object invitedCode(Req r) {
        User u = token(r);
        String code = need(r, "invitedCode");
        if (code.equalsIgnoreCase(u.inviteCode)) throw fail(OWN_INVITE_CODE, "invitedCode", "this is your own invite code");
        User inviter = store.userByInviteCode(code);
        if (inviter == null) throw fail(INVALID_INVITED_CODE, "invitedCode", "invalid invite code");
        if (u.invitedCode != null) throw fail(CODE_ERROR, "invitedCode", "an invite code is already entered");
        u.invitedCode = inviter.inviteCode;
        inviter.countInvited++;
        return volley(userConfigs(u));
    }
    Object wxBind(Req r) {
        User u = token(r);
        String code = need(r, "code");
        if (!store.issuedWxCodes.remove(code)) throw fail(CODE_ERROR, "code", "WeChat authorisation refused");
        String openId = store.wxCodeOpenIds.remove(code);
        for (User o : store.users.values())
            if (o != u && openId.equals(o.wxOpenId) && o.status != Store.STATUS_DELETE)
                throw fail(CODE_ERROR, "code", "this WeChat account is bound to another user");
        u.wxOpenId = openId;
        u.wxNickname = "WeChat user";
        return volley(u);
    }

    // ---- orders, wallet ----
    Order newOrder(User u, long pkgId, String invitedCode, String payWay) {
        JsonObject pkg = payPkg(pkgId);
        if (pkg == null) throw fail(CODE_ERROR, "type", "unknown pay package");
        if (invitedCode != null && !invitedCode.isBlank()) {
            if (invitedCode.equalsIgnoreCase(u.inviteCode)) throw fail(OWN_INVITE_CODE, "invitedCode", "this is your own invite code");
            if (store.userByInviteCode(invitedCode) == null) throw fail(INVALID_INVITED_CODE, "invitedCode", "invalid invite code");
        } else invitedCode = null;
        double fee = pkg.get("fee").getAsDouble();
        // discounts apply with an invite code (entered now or earlier), as the pay page shows them (WXPayEntryActivity)
        if (invitedCode != null || u.invitedCode != null) for (JsonElement e : configs.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            for (String id : d.get("packageId").getAsString().split(",")) // entity/tables/Discount.kt: comma-separated ids
                if (Long.parseLong(id.trim()) == pkgId) fee = Math.min(fee, Math.round(pkg.get("fee").getAsDouble() * d.get("percent").getAsDouble()));
        }
        Order o = store.newOrder(u, pkgId, fee, invitedCode, payWay);
        JsonObject wx = configs.getAsJsonObject("wxInfo");
        o.appId = wx.get("androidAppId").getAsString();
        o.mchId = wx.get("mchId").getAsString();
        return o;
    }
    Object orderQuery(Req r, String param, String key) {
        User u = token(r);
        Order o = store.orders.get(need(r, param));
        if (o == null || o.userId != u.id) throw fail(CODE_ERROR, param, "no such order");
        store.refreshVip(u);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, o);
        data.put("userConfigs", userConfigs(u));
        return volley(data);
    }
    Object wxCreate(Req r) {
        User u = rToken(r);
        JsonElement pkgId = r.json == null ? null : r.json.get("payPkgId");
        if (pkgId == null || payPkg(pkgId.getAsLong()) == null) return rr(CODE_ERROR, "unknown pay package", null);
        Order o;
        try {
            o = newOrder(u, pkgId.getAsLong(), r.p("invitedCode"), "wx");
        } catch (Answer a) {
            return rr(CODE_ERROR, String.valueOf(((Map<?, ?>) ((Map<?, ?>) a.body).get("msg")).get("result")), null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order", o);
        boolean link = r.json.has("generateMpLink") && r.json.get("generateMpLink").getAsInt() == 1;
        data.put("link", link ? "weixin://dl/business/?t=" + o.prepayId : null); // a WeChat mini-program link stand-in
        return rr(OK, "", data);
    }
    Object aliPayApp(Req r) {
        User u = token(r);
        Order o = newOrder(u, needLong(r, "payPkgId"), r.p("invitedCode"), "ali");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", o.tradeNo);
        // The order string carries app_id=stub and the order's own sign field rather than a
        // signature made with the merchant's key, as Alipay requires. Because of this, nothing but
        // markOrderPaid ever moves the order to paid.
        data.put("orderInfoStr", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.tradeNo
                + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.totalFee / 100) + "&sign=" + o.sign);
        return volley(data);
    }
    Object aliUserId(Req r) {
        User u = token(r);
        String authCode = need(r, "authCode");
        // The id is built from the auth code's hashCode: 2088 followed by twelve zero-padded
        // digits. The code is never exchanged with Alipay, so the same authCode always gives the
        // same id.
        u.aliUserId = "2088" + String.format("%012d", Math.abs(authCode.hashCode()) % 1_000_000_000_000L);
        return volley(u.aliUserId);
    }
    Object wxWithdraw(Req r) {
        User u = token(r);
        if (u.wxOpenId == null) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("result", "bind WeChat first");
            Map<String, Object> m = volley(new int[]{CODE_ERROR}, msg, null);
            m.put("isToBindWx", true);
            throw new Answer(m);
        }
        return volley(withdraw(u, needLong(r, "amount"), "amount"));
    }
    Object aliWithdraw(Req r) {
        User u = token(r);
        need(r, "identity");
        need(r, "name");
        double yuan;
        try { yuan = Double.parseDouble(need(r, "transAmount")); } catch (NumberFormatException e) { throw fail(CODE_ERROR, "transAmount", "not a number"); }
        return volley(withdraw(u, Math.round(yuan * 100), "transAmount"));
    }
    /** Wallet amounts, package fees and order fees are in cents (fen), as the app's entities hold them. */
    UserWallet withdraw(User u, long cents, String field) {
        UserWallet w = store.wallet(u.id);
        double left = Math.floor(w.totalAmount - w.withdrew);
        if (cents <= 0) throw fail(CODE_ERROR, field, "the amount must be above 0");
        if (cents > left) throw fail(CODE_ERROR, field, String.format(Locale.ROOT, "the amount is above the balance %.2f", left / 100));
        // A withdrawal only raises the wallet's withdrew total. No money is sent to a WeChat or
        // Alipay account.
        w.withdrew = w.withdrew + cents;
        w.updatedAt = Store.now();
        return w;
    }

    // ---- themes ----
    Object updateTheme(Req r) {
        User u = token(r);
        JsonObject p = r.json;
        if (p == null) throw fail(CODE_ERROR, "result", "JSON body required");
        String name = p.has("name") && !p.get("name").isJsonNull() ? p.get("name").getAsString().trim() : "";
        boolean vip = Store.isVip(u);
        if (name.isEmpty() || name.length() < limit("minThemeNameLen")) throw fail(THEME_NAME_EMPTY, "name", "theme name is empty");
        if (name.length() > limit("maxThemeNameLen")) throw fail(THEME_NAME_MAX, "name", "theme name is too long");
        long id = p.has("id") ? p.get("id").getAsLong() : -1;
        Theme t = id > 0 ? store.themes.get(id) : null;
        if (id > 0 && (t == null || t.userId != u.id)) throw fail(CODE_ERROR, "result", "no such theme");
        if (t == null && !vip && store.themesOf(u.id).size() >= limit("maxThemeCount"))
            throw fail(MAX_THEMES, "result", "at most " + limit("maxThemeCount") + " themes for common users");
        Set<Long> toDel = new HashSet<>();
        if (p.has("summaryIdsToDel") && p.get("summaryIdsToDel").isJsonArray())
            for (JsonElement e : p.getAsJsonArray("summaryIdsToDel")) toDel.add(e.getAsLong());
        JsonArray sums = p.has("summaries") && p.get("summaries").isJsonArray() ? p.getAsJsonArray("summaries") : new JsonArray();
        int kept = t == null ? 0 : (int) store.summaries.values().stream().filter(s -> s.themeId == id && !toDel.contains(s.id)).count();
        int added = 0;
        for (JsonElement e : sums) {
            JsonObject s = e.getAsJsonObject();
            String title = str(s, "title"), content = str(s, "content");
            if (title.length() > limit("maxTitleLen")) throw fail(SUMMARY_TITLE_MAX, "result", "summary title is too long");
            if (!vip && content.length() > limit("maxContentLen")) throw fail(SUMMARY_CONTENT_LIMIT, "result", "summary content is too long for common users");
            long sid = s.has("id") ? s.get("id").getAsLong() : 0;
            Summary old = store.summaries.get(sid);
            if (old == null || t == null || old.themeId != t.id) added++;
        }
        if (!vip && kept + added > limit("maxSummaryCount"))
            throw fail(MAX_SUMMARIES, "result", "at most " + limit("maxSummaryCount") + " summaries for common users");
        long now = Store.now();
        if (t == null) {
            t = new Theme();
            t.id = store.nextId(); t.userId = u.id; t.createTime = now; t.showOrder = t.id;
            store.themes.put(t.id, t);
        }
        final long themeId = t.id;
        t.name = name;
        t.updateTime = now;
        if (p.has("showOrder")) t.showOrder = p.get("showOrder").getAsLong();
        store.summaries.values().removeIf(s -> s.themeId == themeId && toDel.contains(s.id));
        long order = 0;
        for (JsonElement e : sums) {
            JsonObject s = e.getAsJsonObject();
            long sid = s.has("id") ? s.get("id").getAsLong() : 0;
            Summary sm = store.summaries.get(sid);
            if (sm == null || sm.themeId != themeId) {
                sm = new Summary();
                sm.id = store.nextId(); sm.themeId = themeId; sm.createTime = now;
                store.summaries.put(sm.id, sm);
            }
            sm.title = str(s, "title");
            sm.content = str(s, "content");
            sm.showOrder = s.has("showOrder") ? s.get("showOrder").getAsLong() : order;
            sm.numerator = s.has("numerator") ? s.get("numerator").getAsInt() : 0;
            sm.denominator = s.has("denominator") ? s.get("denominator").getAsInt() : 0;
            sm.updateTime = now;
            order++;
        }
        return volley(store.withSummaries(t));
    }
    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
    Object deleteTheme(Req r) {
        User u = token(r);
        long id = needLong(r, "themeId");
        Theme t = store.themes.get(id);
        if (t == null || t.userId != u.id) throw fail(CODE_ERROR, "themeId", "no such theme");
        store.themes.remove(id);
        store.summaries.values().removeIf(s -> s.themeId == id);
        return volley(null);
    }

    // ---- to text ----
    Object toTextCreate(Req r) throws IOException {
        User u = token(r);
        vipOnly(u, "mediaToText");
        FilePart f = r.files.get("file");
        if (f == null || f.bytes.length == 0) throw fail(FILE_TYPE_NOT_SUPPORT, "file", "no media file");
        if (f.bytes.length > MAX_MEDIA_BYTES) throw fail(FILE_TOO_BIG, "file", "the file is too big");
        String ct = f.contentType == null ? "" : f.contentType.toLowerCase();
        if (!ct.isEmpty() && !ct.startsWith("audio/") && !ct.startsWith("video/") && !ct.equals("application/octet-stream"))
            throw fail(FILE_TYPE_NOT_SUPPORT, "file", "not an audio or video file");
        String lang = r.p("langType");
        JsonObject langs = configs.getAsJsonObject("toTextLangTypes");
        if (lang != null && !lang.isBlank() && !langs.entrySet().stream().anyMatch(e -> e.getValue().getAsString().equals(lang))) throw fail(CODE_ERROR, "langType", "language not supported");
        ToTextTask t = new ToTextTask();
        t.id = store.nextId(); t.userId = u.id; t.name = need(r, "taskName"); t.createdAt = Store.now();
        t.status = 0; t.langType = lang;
        store.tasks.put(t.id, t);
        String ext = f.filename != null && f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".bin";
        Path media = Files.createTempFile("stub-media", ext.replaceAll("[^.A-Za-z0-9]", ""));
        Files.write(media, f.bytes);
        runTask(t, media);
        return volley(t);
    }
    void runTask(ToTextTask t, Path media) {
        workers.submit(() -> {
            synchronized (store) { t.status = 1; }
            String text = null;
            try {
                text = compute.speechToText(media);
            } catch (Exception e) {
                System.out.println("to-text task " + t.id + " failed: " + e);
            }
            synchronized (store) {
                if (text == null) { t.status = 3; t.media = media; return; }
                long articleId = store.nextId();
                store.articles.put(articleId, text);
                t.articleId = articleId;
                t.shortText = text.length() > 100 ? text.substring(0, 100) : text;
                t.status = 2;
            }
            try { Files.deleteIfExists(media); } catch (IOException ignored) { }
        });
    }
    ToTextTask task(Req r) {
        User u = token(r);
        ToTextTask t = store.tasks.get(needLong(r, "taskId"));
        if (t == null || t.userId != u.id) throw fail(CODE_ERROR, "taskId", "no such task");
        return t;
    }
    Object toTextAgain(Req r) {
        ToTextTask t = task(r);
        if (t.status != 3 || t.media == null) throw fail(CODE_ERROR, "taskId", "only a failed task can be tried again");
        t.status = 0;
        runTask(t, t.media);
        return volley(t);
    }
    Object toTextArticle(Req r) {
        User u = token(r);
        long articleId = needLong(r, "articleId");
        for (ToTextTask t : store.tasks.values())
            if (t.userId == u.id && t.articleId == articleId && t.status == 2) return volley(store.articles.get(articleId));
        throw fail(CODE_ERROR, "articleId", "no such article");
    }
    Object tasksLastId(Req r) {
        User u = token(r);
        long lastId = r.p("lastId") == null ? 0 : needLong(r, "lastId");
        int pageSize = 20;
        List<ToTextTask> all = new ArrayList<>();
        for (ToTextTask t : store.tasks.values()) if (t.userId == u.id && (lastId <= 0 || t.id < lastId)) all.add(t);
        all.sort((a, b) -> Long.compare(b.id, a.id));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("toTextTasks", all.subList(0, Math.min(pageSize, all.size())));
        data.put("isReachedEnd", all.size() <= pageSize);
        return volley(data);
    }

    // ---- tools ----
    Object rewriting(Req r) {
        User u = token(r);
        vipOnly(u, "rewriting");
        String text = need(r, "text");
        int max = configs.get("originMaxTextLen").getAsInt();
        if (max != -1 && text.length() > max) throw fail(REWRITING_MAX_LEN, "text", "at most " + max + " characters");
        for (String s : text.split("[.!?。！？\\n]"))
            if (s.length() > MAX_SENTENCE_LEN) throw fail(SENTENCE_TOO_LONG, "text", "a sentence is longer than " + MAX_SENTENCE_LEN + " characters");
        String result = compute.rewrite(text);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resultText", result);
        data.put("similarity", Compute.similarity(text, result));
        return volley(data);
    }
    Object textCensor(Req r) {
        User u = token(r);
        vipOnly(u, "sensitiveWord");
        String text = need(r, "text");
        int max = configs.get("censorTextMaxLen").getAsInt();
        if (max != -1 && text.length() > max) throw fail(CENSOR_MAX_LEN, "text", "at most " + max + " characters");
        return volley(compute.censor(text));
    }
    Object compare(Req r) {
        User u = token(r);
        vipOnly(u, "compare");
        String a = need(r, "oriText"), b = need(r, "tarText");
        return volley(Map.of("result", Compute.similarity(a, b)));
    }
    Object imgToText(Req r, boolean hand) throws Exception {
        synchronized (store) { rVipOnly(rToken(r), "imgToText"); }
        FilePart f = r.files.get("imageFile");
        if (f == null || f.bytes.length == 0) return rr(CODE_ERROR, "imageFile is required (image URLs are not fetched)", null);
        int maxKib = configs.get("imgToTextMaxSizeKIB").getAsInt();
        if (maxKib != -1 && f.bytes.length > maxKib * 1024L) return rr(CODE_ERROR, "the image is above " + maxKib + " KiB", null);
        String lt = r.p("languageType");
        String lang = hand || (lt != null && lt.toUpperCase().contains("CHN")) ? "chi_sim+eng" : "eng";
        Path img = Files.createTempFile("stub-ocr", ".img");
        try {
            Files.write(img, f.bytes);
            List<String> lines = compute.ocr(img, lang);
            return rr(OK, "", Map.of("result", lines));
        } catch (IOException e) {
            return rr(CODE_ERROR, "the image could not be read", null);
        } finally {
            Files.deleteIfExists(img);
        }
    }
    Object hotList(Req r) {
        long pid = needLong(r, "platformId");
        List<JsonObject> list = new ArrayList<>();
        synchronized (hot) {
            for (JsonElement e : hot.getAsJsonArray("searches"))
                if (e.getAsJsonObject().get("platformId").getAsLong() == pid) list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("popularity").getAsLong(), a.get("popularity").getAsLong()));
        return volley(list);
    }
    volatile JsonObject lastAppLog;
    Object appLog(Req r) {
        String tag = r.json != null && r.json.has("logTag") ? r.json.get("logTag").getAsString() : r.p("logTag");
        if (tag == null) return rr(CODE_ERROR, "logTag is required", null);
        String logId = store.randomHex(8);
        System.out.println("app-log " + logId + " " + tag + ": " + r.json);
        lastAppLog = r.json;
        return rr(OK, "", Map.of("logId", logId, "logTag", tag));
    }
}
