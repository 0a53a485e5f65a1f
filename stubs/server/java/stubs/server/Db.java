package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's state: data.json as a Gson tree (relative times resolved against "now" at load), the
 * issued tokens and SMS codes, uploaded files, and the lookups and figures the handlers share.
 */
final class Db {
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** "@-3 10:00" day offset (+ time), "@+2h" now's hour + n hours, "@+8m" now + n minutes, "@2015-03-01" a date. */
    private static final Pattern REL = Pattern.compile("@([+-]?\\d+)(?: (\\d{1,2}):(\\d{2}))?|@([+-]?\\d+)([hm])|@(\\d{4}-\\d{2}-\\d{2})");
    /** Order states that hold a time slot. */
    static final Set<String> BOOKED = new HashSet<>(Arrays.asList("1", "3", "9", "10", "11", "12"));

    final JsonObject root;
    final String baseUrl;
    final Map<String, String> tokens = new HashMap<>();     // token -> buserid of an account entry
    final Map<String, String[]> sms = new HashMap<>();      // phone -> {code, type, "used"?}
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Integer>> schedule = new HashMap<>(); // btId -> slot secs -> 2 work / 3 rest
    private int seq = 90000;

    static JsonObject read(String path) {
        try {
            if (path != null && !path.isEmpty()) return JsonParser.parseString(Files.readString(Paths.get(path))).getAsJsonObject();
            InputStream in = Db.class.getResourceAsStream("/stubs/server/data.json");
            if (in == null) {
                Path local = Paths.get("stubs/server/data/data.json");
                return JsonParser.parseString(Files.readString(local)).getAsJsonObject();
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the stub server data file", e);
        }
    }

    Db(JsonObject data, String baseUrl) {
        this.baseUrl = baseUrl;
        long now = now();
        this.root = resolve(data, now).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("tokens").entrySet()) tokens.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : arr("customers")) {   // birthdays are given relative to today: put them in the birth year
            JsonObject c = e.getAsJsonObject();
            if (l(c, "birthday") > 0) {
                LocalDate d = date(l(c, "birthday")).minusYears(Math.max(0, (int) l(c, "age")));
                c.addProperty("birthday", String.valueOf(secs(d)));
            }
        }
        for (JsonElement e : arr("tasks")) {      // tasks are given as week offsets from this week
            JsonObject t = e.getAsJsonObject();
            if (!t.has("startWeek")) continue;
            t.addProperty("startime", String.valueOf(weekStart(now, t.get("startWeek").getAsInt())));
            t.addProperty("endtime", String.valueOf(weekStart(now, t.get("endWeek").getAsInt() + 1) - 1));
        }
        JsonObject sch = root.getAsJsonObject("schedule");
        long today = dayStart(now);
        for (JsonElement e : arr("technicians")) {
            String bt = s(e.getAsJsonObject(), "id");
            JsonArray rest = sch.getAsJsonObject("rest").has(bt) ? sch.getAsJsonObject("rest").getAsJsonArray(bt) : new JsonArray();
            Map<Long, Integer> m = schedule.computeIfAbsent(bt, k -> new HashMap<>());
            for (int d = -7; d < sch.get("days").getAsInt(); d++) {
                int st = rest.contains(new JsonPrimitive(d)) ? 3 : 2;
                for (long slot : slots(today + d * 86400L)) m.put(slot, st);
            }
        }
    }

    private static JsonElement resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), resolve(x.getValue(), now));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, now));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (!m.matches()) return e;
            long t;
            if (m.group(1) != null) {
                LocalTime at = m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                t = secs(date(now).plusDays(Integer.parseInt(m.group(1).replace("+", ""))).atTime(at));
            } else if (m.group(4) != null) {
                int n = Integer.parseInt(m.group(4).replace("+", ""));
                t = "h".equals(m.group(5)) ? now - now % 3600 + n * 3600L : now + n * 60L;
            } else {
                t = secs(LocalDate.parse(m.group(6)));
            }
            return new JsonPrimitive(String.valueOf(t));
        }
        return e;
    }

    // ---- plain access -------------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try { return Long.parseLong(s(o, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String money(double v) { return String.format("%.2f", v); }

    JsonObject config() { return root.getAsJsonObject("config"); }
    JsonObject store() { return root.getAsJsonObject("store"); }

    JsonArray arr(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) { return where(name, o -> true); }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject byId(String name, String id) {
        String key = "accounts".equals(name) ? "buserid" : "id";
        for (JsonElement e : arr(name)) if (s(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String name, String id, String what) {
        JsonObject o = byId(name, id);
        if (o == null) throw new StubServer.ApiError(1003, what + "不存在");
        return o;
    }

    JsonObject account(String token) { String b = tokens.get(token); return b == null ? null : byId("accounts", b); }

    String newToken(String buserid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, buserid);
        return t;
    }

    String nextId() { return String.valueOf(++seq); }

    // ---- time ---------------------------------------------------------------------------------

    static long now() { return System.currentTimeMillis() / 1000; }
    static LocalDate date(long secs) { return Instant.ofEpochSecond(secs).atZone(ZONE).toLocalDate(); }
    static long secs(LocalDate d) { return d.atStartOfDay(ZONE).toEpochSecond(); }
    static long secs(LocalDateTime t) { return t.atZone(ZONE).toEpochSecond(); }
    static long dayStart(long secs) { return secs(date(secs)); }
    static String fmt(long secs, String pattern) {
        return secs <= 0 ? "" : DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(secs).atZone(ZONE));
    }
    static String week(long secs) { return "周" + "一二三四五六日".charAt(date(secs).getDayOfWeek().getValue() - 1); }
    /** Monday 00:00 of the week holding secs, moved by n weeks. */
    static long weekStart(long secs, int n) { return secs(date(secs).with(DayOfWeek.MONDAY).plusWeeks(n)); }

    /** [from, to] for the cash-flow period codes: 1 today, 2 week, 3 month, 4 quarter, 5 year, 6 custom; else all. */
    static long[] period(String type, String start, String end) {
        LocalDate t = date(now());
        LocalDate from;
        switch (type) {
            case "1": from = t; break;
            case "2": from = t.with(DayOfWeek.MONDAY); break;
            case "3": from = t.withDayOfMonth(1); break;
            case "4": from = t.withMonth((t.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1); break;
            case "5": from = t.withDayOfYear(1); break;
            case "6":
                try {
                    return new long[]{secs(LocalDate.parse(start.replaceAll("[./]", "-"))), secs(LocalDate.parse(end.replaceAll("[./]", "-")).plusDays(1)) - 1};
                } catch (Exception e) {
                    throw new StubServer.ApiError(2003, "请选择正确的时间段");
                }
            default: return new long[]{0, Long.MAX_VALUE};
        }
        return new long[]{secs(from), now()};
    }

    // ---- files and images -------------------------------------------------------------------

    String img(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return baseUrl + "/files/" + key;
    }

    /** An uploaded file, the announced app update, or a generated placeholder image for seeded keys. */
    byte[] file(String key) {
        if (files.containsKey(key)) return files.get(key);
        if (key.equals(s(config().getAsJsonObject("latestVersion"), "file"))) {
            return ("stand-in update package " + s(config().getAsJsonObject("latestVersion"), "versionName")).getBytes(StandardCharsets.UTF_8);
        }
        if (key.startsWith("static/")) return Base64Png.PNG;
        return null;
    }

    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** A 1x1 PNG for the seeded image keys. */
    private static final class Base64Png {
        static final byte[] PNG = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    }

    // ---- people -------------------------------------------------------------------------------

    String techName(String id) {
        JsonObject t = byId("technicians", id);
        if (t != null) return s(t, "name");
        JsonObject a = byId("accounts", id);
        return a == null ? "" : s(a, "name");
    }

    List<JsonObject> activeTechs() { return where("technicians", t -> "1".equals(s(t, "state"))); }

    /** Whether a customer is in scope of a technician (assigned to, or served by). */
    boolean ofTech(JsonObject c, String bt) {
        if (bt.isEmpty() || "0".equals(bt)) return true;
        if (bt.equals(s(c, "btId"))) return true;
        for (JsonObject o : ordersOf(s(c, "id"))) {
            if (bt.equals(s(o, "btId")) && (BOOKED.contains(s(o, "state")) || "4".equals(s(o, "state")))) return true;
        }
        return false;
    }

    List<JsonObject> ordersOf(String userId) { return where("orders", o -> userId.equals(s(o, "userId"))); }

    int serviceTotal(String userId) { return (int) ordersOf(userId).stream().filter(o -> "4".equals(s(o, "state"))).count(); }

    long serviceLastTime(String userId) {
        long last = 0;
        for (JsonObject o : ordersOf(userId)) if ("4".equals(s(o, "state"))) last = Math.max(last, l(o, "reserveTime"));
        return last;
    }

    double spent(String userId) {
        double sum = 0;
        for (JsonObject p : where("payments", p -> userId.equals(s(p, "userId")))) sum += d(p, "amount");
        return sum;
    }

    boolean packValid(JsonObject p) {
        if (l(p, "effecttime") < now()) return false;
        for (JsonElement c : p.getAsJsonArray("child")) if (l(c.getAsJsonObject(), "surplusTotal") > 0) return true;
        return false;
    }

    List<JsonObject> packs(String userId, boolean valid) { return where("packs", p -> userId.equals(s(p, "userId")) && packValid(p) == valid); }

    List<JsonObject> coupons(String userId) {
        return where("coupons", c -> userId.equals(s(c, "userId")) && !"1".equals(s(c, "used")) && l(c, "overtime") >= now());
    }

    /** Birthday within the configured number of days from today. */
    boolean birthdaySoon(JsonObject c) {
        long b = l(c, "birthday");
        if (b == 0) return false;
        return !date(nextBirthday(c)).isAfter(date(now()).plusDays(config().get("birthdayDays").getAsInt()));
    }

    /** The coming birthday (today or later), 0 when none is known. */
    long nextBirthday(JsonObject c) {
        long b = l(c, "birthday");
        if (b == 0) return 0;
        LocalDate today = date(now()), next = date(b).withYear(today.getYear());
        return secs(next.isBefore(today) ? next.plusYears(1) : next);
    }

    /** Days since the last service (or since registration when never served). */
    long idleDays(JsonObject c) {
        long last = serviceLastTime(s(c, "id"));
        if (last == 0) last = l(c, "createtime");
        return (now() - last) / 86400;
    }

    /** 1-based warning level by idle days (config warningLevels "min,max"), 0 when none. */
    int warningLevel(JsonObject c) {
        JsonArray levels = config().getAsJsonArray("warningLevels");
        long idle = idleDays(c);
        for (int i = 0; i < levels.size(); i++) {
            String[] r = levels.get(i).getAsString().split(",");
            if (idle >= Long.parseLong(r[0]) && idle < Long.parseLong(r[1])) return i + 1;
        }
        return 0;
    }

    /** The customer filter of the drawers: {service, pay "min,max", wallet "min,max", package "0|1", coupon "0|1"}. */
    boolean matches(JsonObject c, JsonElement filter) {
        if (filter == null || !filter.isJsonObject()) return true;
        JsonObject f = filter.getAsJsonObject();
        String id = s(c, "id");
        if (!s(f, "service").isEmpty()) {
            JsonArray b = config().getAsJsonArray("serviceBuckets");
            int i = (int) l(f, "service") - 1;
            if (i >= 0 && i < b.size() && !inRange(serviceTotal(id), b.get(i).getAsString())) return false;
        }
        if (!s(f, "pay").isEmpty() && !inRange(spent(id), s(f, "pay"))) return false;
        if (!s(f, "wallet").isEmpty() && !inRange(d(c, "wallet"), s(f, "wallet"))) return false;
        if (!s(f, "package").isEmpty() && packs(id, true).isEmpty() == "1".equals(s(f, "package"))) return false;
        if (!s(f, "coupon").isEmpty() && coupons(id).isEmpty() == "1".equals(s(f, "coupon"))) return false;
        return true;
    }

    private static boolean inRange(double v, String range) {
        String[] r = range.split(",");
        try {
            double lo = r[0].trim().isEmpty() ? 0 : Double.parseDouble(r[0].trim());
            double hi = r.length < 2 || r[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r[1].trim());
            return v >= lo && v <= hi;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** CustomerDataBean.EachCustomerBean. */
    JsonObject customerBean(JsonObject c) {
        String id = s(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("nickname", s(c, "nickname"));
        o.addProperty("mobile", s(c, "mobile"));
        o.addProperty("headerimg", img(s(c, "headerimg")));
        o.addProperty("serviceTotal", String.valueOf(serviceTotal(id)));
        o.addProperty("packageTotal", String.valueOf(packs(id, true).size()));
        o.addProperty("wallet", money(d(c, "wallet")));
        o.addProperty("useMoney", money(spent(id)));
        long last = serviceLastTime(id);
        o.addProperty("serviceLastTime", last == 0 ? "0" : String.valueOf(last));
        // as the list adapters read them: birthday "1" = birthday soon, "2" = not; isbirthday the other way round
        o.addProperty("birthday", birthdaySoon(c) ? "1" : "2");
        o.addProperty("isbirthday", birthdaySoon(c) ? "2" : "1");
        o.addProperty("belong", (int) Math.max(1, l(c, "belong")));
        return o;
    }

    // ---- orders -------------------------------------------------------------------------------

    JsonObject commentOf(String orderId) {
        List<JsonObject> c = where("comments", x -> orderId.equals(s(x, "orderId")));
        return c.isEmpty() ? null : c.get(0);
    }

    static boolean replied(JsonObject comment) { return comment.has("reply") && comment.get("reply").isJsonObject(); }

    String stateNotes(JsonObject o) {
        String st = s(o, "state");
        if ("4".equals(st)) {
            JsonObject c = commentOf(s(o, "id"));
            return c == null ? "待评论" : replied(c) ? "已回复" : "未回复";
        }
        return s(config().getAsJsonObject("stateNotes"), st);
    }

    JsonObject service(String id) { return byId("services", id); }

    int minutes(JsonObject o) { return (int) l(service(s(o, "serviceId")), "time"); }

    JsonObject orderBean(JsonObject o) {
        JsonObject sv = service(s(o, "serviceId"));
        JsonObject c = byId("customers", s(o, "userId"));
        JsonObject t = byId("technicians", s(o, "btId"));
        JsonObject cm = commentOf(s(o, "id"));
        long rt = l(o, "reserveTime");
        JsonObject b = new JsonObject();
        b.addProperty("id", s(o, "id"));
        b.addProperty("orderId", s(o, "id"));
        b.addProperty("orderNumber", s(o, "orderNumber"));
        b.addProperty("userMobile", s(c, "mobile"));
        b.addProperty("mobile", s(o, "mobile").isEmpty() ? s(c, "mobile") : s(o, "mobile"));
        b.addProperty("nickname", s(c, "nickname"));
        b.addProperty("btId", s(o, "btId").isEmpty() ? "0" : s(o, "btId"));
        b.addProperty("btName", s(t, "name"));
        b.addProperty("btMobile", s(t, "mobile"));
        b.addProperty("image", img(s(sv, "cover")));
        b.addProperty("serviceId", s(o, "serviceId"));
        b.addProperty("serviceName", s(sv, "name"));
        b.addProperty("serviceTime", String.valueOf(minutes(o)));
        b.addProperty("actualPrice", s(o, "actualPrice"));
        b.addProperty("reserveTime", rt == 0 ? "0" : String.valueOf(rt));
        b.addProperty("reserveTimeStr", fmt(rt, "yyyy-MM-dd HH:mm"));
        b.addProperty("reserveStrTime", fmt(rt, "MM月dd日 HH:mm"));
        b.addProperty("beforeTimeStr", fmt(l(o, "beforeTime"), "yyyy-MM-dd HH:mm"));
        b.addProperty("state", s(o, "state"));
        b.addProperty("stateNotes", stateNotes(o));
        b.addProperty("industryType", s(o, "industryType").isEmpty() ? "1" : s(o, "industryType"));
        b.addProperty("orderType", (int) Math.max(1, l(o, "orderType")));
        b.addProperty("iscomment", "4".equals(s(o, "state")) && cm == null ? 1 : 0);
        b.addProperty("isreply", cm != null && !replied(cm) ? 1 : 0);
        b.addProperty("stepUrl", baseUrl + "/pages/step?orderId=" + s(o, "id"));
        b.addProperty("isFinalItem", false);
        return b;
    }

    void event(JsonObject order, String text) {
        if (!order.has("events")) order.add("events", new JsonArray());
        JsonObject e = new JsonObject();
        e.addProperty("time", String.valueOf(now()));
        e.addProperty("text", text);
        order.getAsJsonArray("events").add(e);
    }

    // ---- booking slots ------------------------------------------------------------------------

    long slotLen() { return config().getAsJsonObject("slot").get("minutes").getAsLong() * 60; }

    List<Long> slots(long day) {
        JsonObject c = config().getAsJsonObject("slot");
        long open = day + LocalTime.parse(s(c, "open")).toSecondOfDay(), close = day + LocalTime.parse(s(c, "close")).toSecondOfDay();
        List<Long> out = new ArrayList<>();
        for (long t = open; t < close; t += slotLen()) out.add(t);
        return out;
    }

    /** The planned state of a slot: 2 work, 3 rest, -1 nothing planned. */
    int planned(String bt, long slot) {
        Map<Long, Integer> m = schedule.get(bt);
        Integer v = m == null ? null : m.get(slot);
        return v == null ? -1 : v;
    }

    void plan(String bt, long slot, int status) { schedule.computeIfAbsent(bt, k -> new HashMap<>()).put(slot, status); }

    /** The orders of a technician (or of the store, bt empty) overlapping a slot. */
    List<JsonObject> ordersAt(String bt, long slot, Set<String> states) {
        return where("orders", o -> (bt.isEmpty() || bt.equals(s(o, "btId"))) && states.contains(s(o, "state"))
                && l(o, "reserveTime") < slot + slotLen() && l(o, "reserveTime") + Math.max(1, minutes(o)) * 60L > slot);
    }

    /** Slot status as the grids read it: 0 expired, 1 booked, 2 work, 3 rest (or nothing planned), 4 locked (unpaid order). */
    int slotStatus(String bt, long slot) {
        if (slot < now()) return 0;
        if (!ordersAt(bt, slot, BOOKED).isEmpty()) return 1;
        if (!ordersAt(bt, slot, new HashSet<>(Arrays.asList("2"))).isEmpty()) return 4;
        int p = planned(bt, slot);
        return p == -1 ? 3 : p;
    }

    /** AgendaBean.isFull of one day: 0 full, 1 free, 2 nothing planned, 3 rest. bt empty = the store's active technicians. */
    int dayState(String bt, long day) {
        if (bt.isEmpty() || "0".equals(bt)) {
            boolean any0 = false, all2 = true;
            for (JsonObject t : activeTechs()) {
                int st = dayState(s(t, "id"), day);
                if (st == 1) return 1;
                any0 |= st == 0;
                all2 &= st == 2;
            }
            return all2 ? 2 : any0 ? 0 : 3;
        }
        boolean planned = false, work = false;
        for (long slot : slots(day)) {
            int p = planned(bt, slot);
            planned |= p != -1;
            work |= p == 2;
            if (slotStatus(bt, slot) == 2) return 1;
        }
        return !planned ? 2 : work ? 0 : 3;
    }

    JsonArray agenda(String bt, int days) {
        JsonArray out = new JsonArray();
        long today = dayStart(now());
        for (int i = 0; i < days; i++) {
            long day = secs(date(today).plusDays(i));
            JsonObject a = new JsonObject();
            a.addProperty("week", week(day));
            a.addProperty("calendar", fmt(day, "MM/dd"));
            a.addProperty("isFull", dayState(bt, day));
            a.addProperty("timeStamp", day);
            out.add(a);
        }
        return out;
    }
}
