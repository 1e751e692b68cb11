// Stands in for the SummaryNote server's database: users, access tokens, SMS codes, themes with summaries,
// to-text tasks and transcripts, wallets, profits and WeChat/Alipay orders, all kept in memory.
// Field names are the JSON names the app's entities read (entity/tables/User.kt, ToTextTask.kt, UserProfit.java;
// Theme/Summary/UserWallet/WxPayOrder from the app's Room *_Impl getters, in camelCase).
package stubserver;

import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static final int STATUS_COMMON = 1, STATUS_VIP = 2, STATUS_DELETE = 3, STATUS_ALWAYS_VIP = 4;
    public static final int ORDER_UNPAID = 1, ORDER_PAID = 7;
    static final long SMS_VALID_S = 300;

    public static class User {
        long id; String phone; String inviteCode; String invitedCode; String accessToken; String authKey;
        int status = STATUS_COMMON; long vipEndTime; String wxNickname; String avatarUrl; int countInvited;
        double profitOne = 0.2; double profitTwo = 0.05; String aliUserId; int rewritingEndTime = -1; int createdAt;
        transient String password; transient String wxOpenId;
    }
    public static class Theme {
        long id; long userId; String name; long showOrder; int numerator; int denominator;
        long updateTime; long createTime; int status;
    }
    public static class Summary {
        long id; String title; String content; long themeId; long showOrder; int numerator; int denominator;
        long updateTime; long createTime;
    }
    public static class ThemeAndSummaries { Theme theme; List<Summary> summaries; }
    public static class ToTextTask {
        long id; @com.google.gson.annotations.SerializedName("user_id") long userId;
        @com.google.gson.annotations.SerializedName("article_id") long articleId;
        @com.google.gson.annotations.SerializedName("short_text") String shortText; String content; String name;
        int status; @com.google.gson.annotations.SerializedName("created_at") long createdAt;
        transient String langType; transient java.nio.file.Path media;
    }
    /** Amounts in cents (fen), as entity/tables/UserWallet.kt says. */
    public static class UserWallet {
        long id; long userId; double totalAmount; double withdrew; String discountIds; long updatedAt; long createdAt;
    }
    public static class UserProfit {
        long id; @com.google.gson.annotations.SerializedName("user_id") long userId;
        @com.google.gson.annotations.SerializedName("pay_user_id") long payUserId;
        @com.google.gson.annotations.SerializedName("pay_total_amount") double payTotalAmount; double percent;
        @com.google.gson.annotations.SerializedName("created_at") int createdAt;
        @com.google.gson.annotations.SerializedName("pay_user_phone") String payUserPhone;
    }
    /** WeChat order (WxPayOrder) and Alipay order share one shape; status 7 = paid. */
    public static class Order {
        long id; String tradeNo; long userId; long payPkgId; double totalFee; String invitedCode; int status = ORDER_UNPAID;
        String appId; String mchId; String prepayId; String sign; long createdAt; String payWay;
    }
    static class SmsCode { String action; String code; long sentAt; }

    final SecureRandom random = new SecureRandom();
    final AtomicLong ids = new AtomicLong(1000);
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<Long, Theme> themes = new LinkedHashMap<>();
    final Map<Long, Summary> summaries = new LinkedHashMap<>();
    final Map<Long, ToTextTask> tasks = new LinkedHashMap<>();
    final Map<Long, String> articles = new HashMap<>();
    final Map<Long, UserWallet> wallets = new HashMap<>();
    final List<UserProfit> profits = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Set<String> issuedWxCodes = new HashSet<>();
    final Map<String, String> wxCodeOpenIds = new HashMap<>();
    final Map<String, Long> wxPendingUsers = new HashMap<>();

    static long now() { return System.currentTimeMillis() / 1000; }
    long nextId() { return ids.incrementAndGet(); }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users ----
    synchronized User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) if (phone.equals(u.phone) && u.status != STATUS_DELETE) return u;
        return null;
    }
    synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        User u = byToken.get(token);
        if (u == null || u.status == STATUS_DELETE) return null;
        refreshVip(u);
        return u;
    }
    synchronized User userByInviteCode(String code) {
        for (User u : users.values()) if (code != null && code.equalsIgnoreCase(u.inviteCode) && u.status != STATUS_DELETE) return u;
        return null;
    }
    /** VIP (2) runs out at vipEndTime (seconds); permanent VIP (4) never does. */
    void refreshVip(User u) {
        if (u.status == STATUS_VIP && u.vipEndTime <= now()) u.status = STATUS_COMMON;
    }
    static boolean isVip(User u) { return u.status == STATUS_VIP || u.status == STATUS_ALWAYS_VIP; }

    synchronized User createUser(String phone, String password) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.createdAt = (int) now();
        String code;
        do { code = randomHex(3).toUpperCase(); } while (userByInviteCode(code) != null);
        u.inviteCode = code;
        users.put(u.id, u);
        UserWallet w = new UserWallet();
        w.id = nextId(); w.userId = u.id; w.createdAt = w.updatedAt = now(); w.discountIds = "";
        wallets.put(u.id, w);
        newToken(u);
        return u;
    }
    synchronized void newToken(User u) {
        if (u.accessToken != null) byToken.remove(u.accessToken);
        u.accessToken = randomHex(16);
        u.authKey = randomHex(8);
        byToken.put(u.accessToken, u);
    }
    synchronized void deleteUser(User u) {
        byToken.remove(u.accessToken);
        u.status = STATUS_DELETE;
        u.accessToken = null;
        themes.values().removeIf(t -> t.userId == u.id);
        summaries.values().removeIf(s -> !themes.containsKey(s.themeId));
        tasks.values().removeIf(t -> t.userId == u.id);
    }

    // ---- SMS codes ----
    synchronized String newSmsCode(String action, String phone) {
        SmsCode c = new SmsCode();
        c.action = action;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.sentAt = now();
        smsCodes.put(phone, c);
        return c.code;
    }
    /** True once for a matching, unexpired code sent for this action; the code is used up. */
    synchronized boolean checkSmsCode(String action, String phone, String code) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c.action.equals(action) || !c.code.equals(code.trim())
                || now() - c.sentAt > SMS_VALID_S) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- themes ----
    synchronized List<ThemeAndSummaries> themesOf(long userId) {
        List<ThemeAndSummaries> list = new ArrayList<>();
        for (Theme t : themes.values()) if (t.userId == userId) list.add(withSummaries(t));
        list.sort((a, b) -> Long.compare(b.theme.showOrder, a.theme.showOrder));
        return list;
    }
    synchronized ThemeAndSummaries withSummaries(Theme t) {
        ThemeAndSummaries ts = new ThemeAndSummaries();
        ts.theme = t;
        ts.summaries = new ArrayList<>();
        for (Summary s : summaries.values()) if (s.themeId == t.id) ts.summaries.add(s);
        ts.summaries.sort(Comparator.comparingLong(s -> s.showOrder));
        return ts;
    }
    synchronized int countSummaries(long themeId) {
        int n = 0;
        for (Summary s : summaries.values()) if (s.themeId == themeId) n++;
        return n;
    }

    // ---- wallet, profits, orders ----
    synchronized UserWallet wallet(long userId) { return wallets.get(userId); }
    synchronized List<UserProfit> profitsOf(long userId) {
        List<UserProfit> list = new ArrayList<>();
        for (UserProfit p : profits) if (p.userId == userId) list.add(p);
        return list;
    }
    synchronized void addProfit(User to, User payer, double amount, double percent) {
        UserProfit p = new UserProfit();
        p.id = nextId(); p.userId = to.id; p.payUserId = payer.id; p.payTotalAmount = amount; p.percent = percent;
        p.createdAt = (int) now(); p.payUserPhone = payer.phone;
        profits.add(p);
        UserWallet w = wallets.get(to.id);
        w.totalAmount = Math.round((w.totalAmount + amount * percent) * 100) / 100.0;
        w.updatedAt = now();
    }
    synchronized Order newOrder(User u, long pkgId, double fee, String invitedCode, String payWay) {
        Order o = new Order();
        o.id = nextId(); o.userId = u.id; o.payPkgId = pkgId; o.totalFee = fee; o.invitedCode = invitedCode;
        o.tradeNo = (payWay.equals("wx") ? "WX" : "ALI") + now() + randomHex(4);
        o.prepayId = "stub_prepay_" + randomHex(8);
        o.sign = randomHex(16).toUpperCase();
        o.createdAt = now(); o.payWay = payWay;
        orders.put(o.tradeNo, o);
        return o;
    }
}
