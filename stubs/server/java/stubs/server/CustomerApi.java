package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubs.server.Db.d;
import static stubs.server.Db.l;
import static stubs.server.Db.s;

/** Customer module of the backend stand-in. */
final class CustomerApi {
    private static final String[] WAYS = {"", "微信", "手机", "短信", "面对面"};

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("Customer/getCustomerData", CustomerApi::customerData);
        r.put("Customer/assignUser", q -> counts(q, true, c -> !q.s("btId").isEmpty() && q.s("btId").equals(s(c, "btId"))));
        r.put("Customer/getData", q -> counts(q, false, null));
        r.put("Customer/birthdayUser", CustomerApi::birthdays);
        r.put("Customer/warningUser", CustomerApi::warning);
        r.put("Customer/customerSearch", CustomerApi::search);
        r.put("Customer/userMsg", CustomerApi::userMsg);
        r.put("Customer/userCoupon", CustomerApi::coupons);
        r.put("Customer/userPackage", CustomerApi::packs);
        r.put("Customer/userDetail", q -> detail(q, ""));
        r.put("Customer/userBtDetail", q -> detail(q, s(q.acct, "buserid")));
        r.put("Customer/orderList", CustomerApi::orderList);
        r.put("Customer/userMessage", CustomerApi::info);
        r.put("Customer/messageUpdate", CustomerApi::update);
        r.put("Customer/getVisitMessage", CustomerApi::visits);
        r.put("Customer/visitMessageUpdate", CustomerApi::addVisit);
    }

    /** Customers in scope: a technician's (assigned or served) for role 1 or a btId filter, else the store's. */
    private static List<JsonObject> scope(Req r) {
        String bt = "1".equals(r.role()) ? r.s("btId", r.s("buserid", s(r.acct, "buserid"))) : r.s("btId");
        if (bt.isEmpty() && "1".equals(s(r.acct, "careerType"))) bt = s(r.acct, "buserid");
        String tech = r.db.byId("technicians", bt) == null ? "" : bt;
        return r.db.where("customers", c -> r.db.ofTech(c, tech));
    }

    private static List<JsonElement> beans(Db db, List<JsonObject> list) {
        List<JsonElement> a = new ArrayList<>();
        for (JsonObject c : list) a.add(db.customerBean(c));
        return a;
    }

    /**
     * CustomerDataBean: userCount (in scope after the filter), diffMonth (warning), birMonth (birthday soon),
     * assignCount (assigned to the technician), and optionally one page of the customers selected by pick.
     */
    private static Object counts(Req r, boolean withList, Predicate<JsonObject> pick) {
        Db db = r.db;
        JsonElement filter = r.json("data");
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject c : scope(r)) if (db.matches(c, filter)) in.add(c);
        String bt = "1".equals(r.role()) ? r.s("btId", r.s("buserid")) : r.s("btId");
        if (db.byId("technicians", bt) == null) bt = "";
        String assignee = bt;
        JsonObject o = new JsonObject();
        o.addProperty("userCount", in.size());
        o.addProperty("diffMonth", in.stream().filter(c -> db.warningLevel(c) > 0).count());
        o.addProperty("birMonth", in.stream().filter(db::birthdaySoon).count());
        o.addProperty("assignCount", db.where("customers", c -> !assignee.isEmpty() && assignee.equals(s(c, "btId")) && db.matches(c, filter)).size());
        if (withList) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : in) if (pick == null || pick.test(c)) list.add(c);
            list.sort(Comparator.comparingLong((JsonObject c) -> db.serviceLastTime(s(c, "id"))).reversed());
            o.add("list", OrderApi.slice(beans(db, list), r.page(), r.num()));
        }
        return o;
    }

    /** Birthday customers: as counts, each row's date (serviceLastTime, the birthday list's date line) being the coming birthday. */
    private static Object birthdays(Req r) {
        JsonObject o = (JsonObject) counts(r, true, r.db::birthdaySoon);
        for (JsonElement e : o.getAsJsonArray("list")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("serviceLastTime", String.valueOf(r.db.nextBirthday(r.db.byId("customers", s(b, "userId")))));
        }
        return o;
    }

    /** Served customers (getCustomerData): role 1 = served by the technician, optionally within starTime..endTime. */
    private static Object customerData(Req r) {
        Db db = r.db;
        long from = r.l("starTime", 0), to = r.l("endTime", Long.MAX_VALUE);
        if (from == 0 && to == Long.MAX_VALUE) return counts(r, true, null);
        String bt = OrderApi.techOf(r);
        return counts(r, true, c -> db.ordersOf(s(c, "id")).stream().anyMatch(o -> "4".equals(s(o, "state"))
                && (bt.isEmpty() || bt.equals(s(o, "btId"))) && l(o, "reserveTime") >= from && l(o, "reserveTime") <= to));
    }

    private static Object warning(Req r) {
        Db db = r.db;
        int level = r.i("type", 1);
        JsonElement f = r.json("data");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : scope(r)) if (db.warningLevel(c) == level && db.matches(c, f)) list.add(c);
        list.sort(Comparator.comparingLong(db::idleDays).reversed());
        return OrderApi.page(beans(db, list), r);
    }

    private static Object search(Req r) {
        Db db = r.db;
        String k = r.s("keyword");
        if (k.isEmpty()) throw new ApiError(1003, "请输入搜索内容");
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject c : scope(r)) if (s(c, "nickname").contains(k) || s(c, "mobile").contains(k)) all.add(db.customerBean(c));
        if (all.isEmpty()) throw new ApiError(1003, "没有找到相关用户");
        return StubServer.array(all);
    }

    private static JsonObject customer(Req r) { return r.db.need("customers", r.s("userId"), "用户"); }

    private static Object userMsg(Req r) {
        JsonObject c = customer(r), o = new JsonObject();
        o.addProperty("headerimg", r.db.img(s(c, "headerimg")));
        o.addProperty("nickname", s(c, "nickname"));
        o.addProperty("mobile", s(c, "mobile"));
        o.addProperty("belong", s(c, "belong"));
        return o;
    }

    private static Object coupons(Req r) {
        customer(r);
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject c : r.db.coupons(r.s("userId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("money", s(c, "money"));
            o.addProperty("typeDesc", s(c, "typeDesc"));
            o.addProperty("prompt", s(c, "prompt"));
            o.addProperty("overtime", Db.fmt(l(c, "overtime"), "yyyy.MM.dd") + "到期");
            o.addProperty("typeNotes", s(c, "typeNotes"));
            all.add(o);
        }
        return OrderApi.page(all, r);
    }

    /** UserPackResp: type 1 valid packages, type 2 expired or used up. */
    private static Object packs(Req r) {
        Db db = r.db;
        customer(r);
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject p : db.packs(r.s("userId"), !"2".equals(r.s("type")))) {
            JsonObject sv = db.service(s(p, "serviceId")), o = new JsonObject();
            o.addProperty("serviceName", s(sv, "name"));
            o.addProperty("price", s(p, "price"));
            o.addProperty("name", "套餐");
            o.addProperty("beautyName", s(db.store(), "name"));
            o.addProperty("createtime", Db.fmt(l(p, "createtime"), "yyyy.MM.dd"));
            o.addProperty("effecttime", Db.fmt(l(p, "effecttime"), "yyyy.MM.dd"));
            JsonArray ch = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("child")) {
                JsonObject x = e.getAsJsonObject(), cs = db.service(s(x, "serviceId")), y = new JsonObject();
                y.addProperty("serviceCover", db.img(s(cs, "cover")));
                y.addProperty("serviceName", s(cs, "name"));
                y.addProperty("serviceTime", s(cs, "time"));
                y.addProperty("total", s(x, "total"));
                y.addProperty("surplusTotal", s(x, "surplusTotal"));
                ch.add(y);
            }
            o.add("child", ch);
            all.add(o);
        }
        return OrderApi.page(all, r);
    }

    /** UserDetailBean; bt non-empty limits the order figures to that technician's orders. */
    private static Object detail(Req r, String bt) {
        Db db = r.db;
        JsonObject c = customer(r);
        String id = s(c, "id");
        List<JsonObject> orders = db.where("orders", o -> id.equals(s(o, "userId")) && (bt.isEmpty() || bt.equals(s(o, "btId"))));
        double price = 0, wallet = 0, online = 0, all = 0;
        for (JsonObject o : orders) if (!OrderApi.set("0", "2", "5", "8").contains(s(o, "state"))) price += d(o, "actualPrice");
        for (JsonObject p : db.where("payments", p -> id.equals(s(p, "userId")) && (bt.isEmpty() || bt.equals(s(p, "btId"))))) {
            all += d(p, "amount");
            if ("3".equals(s(p, "payway"))) wallet += d(p, "amount");
            if ("1".equals(s(p, "payway")) || "2".equals(s(p, "payway"))) online += d(p, "amount");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("headerimg", db.img(s(c, "headerimg")));
        o.addProperty("nickname", s(c, "nickname"));
        o.addProperty("mobile", s(c, "mobile"));
        o.addProperty("wallet", Db.money(d(c, "wallet")));
        o.addProperty("useMoney", Db.money(all));
        o.addProperty("useMoneyTrue", Db.money(wallet + online));
        o.addProperty("serviceTotal", String.valueOf(orders.stream().filter(x -> "4".equals(s(x, "state"))).count()));
        o.addProperty("packageTotal", String.valueOf(db.packs(id, true).size()));
        o.addProperty("couponTotal", String.valueOf(db.coupons(id).size()));
        o.addProperty("belong", (int) Math.max(1, l(c, "belong")));
        o.addProperty("canAdd", bt.isEmpty() || bt.equals(s(c, "btId")) || !orders.isEmpty());
        o.addProperty("orderCount", orders.size());
        o.addProperty("price", Db.money(price));
        o.addProperty("giftAmount", Db.money(d(c, "giftAmount")));
        o.addProperty("walletPay", wallet);
        o.addProperty("wxAliPay", online);
        return o;
    }

    private static Object orderList(Req r) {
        Db db = r.db;
        customer(r);
        String bt = "1".equals(r.role()) ? r.s("btId", r.s("buserid")) : "";
        List<JsonObject> list = db.where("orders", o -> r.s("userId").equals(s(o, "userId")) && (bt.isEmpty() || bt.equals(s(o, "btId"))));
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createtime")).reversed());
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject o : list) all.add(db.orderBean(o));
        return OrderApi.page(all, r);
    }

    /** CustomerInfoResp. */
    private static Object info(Req r) {
        JsonObject c = customer(r), o = new JsonObject();
        for (String k : new String[]{"nickname", "mobile", "address", "card", "age", "birthday", "marriage", "nurse", "allergy", "remark", "createtime"}) {
            o.addProperty(k, s(c, k));
        }
        o.addProperty("marriageStr", "1".equals(s(c, "marriage")) ? "已婚" : "2".equals(s(c, "marriage")) ? "未婚" : "");
        o.addProperty("nurseStr", s(c, "nurse").isEmpty() ? "" : new String[]{"", "经常", "偶尔", "从未"}[(int) Math.min(3, l(c, "nurse"))]);
        o.addProperty("logintime", Db.fmt(l(c, "logintime"), "yyyy.MM.dd  HH:mm"));
        long last = r.db.serviceLastTime(s(c, "id"));
        o.addProperty("serviceLastTime", last == 0 ? "" : String.valueOf(last));
        return o;
    }

    private static Object update(Req r) {
        JsonObject c = customer(r);
        JsonElement d = r.json("data");
        if (!d.isJsonObject()) throw new ApiError(2020, "参数错误");
        for (String k : new String[]{"nickname", "mobile", "address", "card", "age", "birthday", "marriage", "nurse", "allergy", "remark"}) {
            if (d.getAsJsonObject().has(k)) c.addProperty(k, s(d.getAsJsonObject(), k));
        }
        return new Result(1000, "保存成功", null);
    }

    private static Object visits(Req r) {
        Db db = r.db;
        customer(r);
        List<JsonObject> list = db.where("visits", v -> r.s("userId").equals(s(v, "userId")));
        list.sort(Comparator.comparingLong((JsonObject v) -> l(v, "visitTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : list) {
            JsonObject o = new JsonObject();
            o.addProperty("createtime", s(v, "createtime"));
            o.addProperty("visitTime", s(v, "visitTime"));
            o.addProperty("visitContent", s(v, "content"));
            o.addProperty("visitType", db.techName(s(v, "btId")));
            o.addProperty("visitWay", WAYS[(int) Math.min(WAYS.length - 1, Math.max(0, l(v, "way")))]);
            o.addProperty("feedback", s(v, "feedback"));
            out.add(o);
        }
        if (out.size() == 0) throw new ApiError(1003, "暂无沟通记录");
        return out;
    }

    /** A follow-up record: data {visit_way, visit_content, visit_time, feedback} by the calling account. */
    private static Object addVisit(Req r) {
        customer(r);
        JsonElement d = r.json("data");
        if (!d.isJsonObject()) throw new ApiError(2020, "参数错误");
        JsonObject in = d.getAsJsonObject(), v = new JsonObject();
        if (s(in, "visit_content").isEmpty() || s(in, "visit_way").isEmpty()) throw new ApiError(2021, "请完善相应信息");
        v.addProperty("id", r.db.nextId());
        v.addProperty("userId", r.s("userId"));
        v.addProperty("btId", r.s("buserid", s(r.acct, "buserid")));
        v.addProperty("way", s(in, "visit_way"));
        v.addProperty("content", s(in, "visit_content"));
        v.addProperty("feedback", s(in, "feedback"));
        v.addProperty("visitTime", s(in, "visit_time").isEmpty() ? String.valueOf(Db.now()) : s(in, "visit_time"));
        v.addProperty("createtime", String.valueOf(Db.now()));
        r.db.arr("visits").add(v);
        return new Result(1000, "回访记录添加成功", null);
    }
}
