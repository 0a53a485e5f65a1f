package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubs.server.Db.d;
import static stubs.server.Db.l;
import static stubs.server.Db.s;

/** Order, BespokeManage (booking) and WorkTime modules of the backend stand-in. */
final class OrderApi {
    /** Order-list tabs: 1 accepted, 4 finished, 78 refunds, 100 others; 102 = the orders of one slot. */
    private static final Map<String, Set<String>> TABS = Map.of(
            "1", set("1", "3", "9", "10", "11", "12"), "4", set("4"), "78", set("7", "8"), "100", set("0", "2", "5"),
            "102", set("1", "3", "4", "9", "10", "11", "12"));

    static Set<String> set(String... v) { return new HashSet<>(Arrays.asList(v)); }

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("Order/myOrder", OrderApi::myOrder);
        r.put("Order/orderShow", OrderApi::orderShow);
        r.put("Order/startService", OrderApi::startService);
        r.put("Order/finishService", OrderApi::finishService);
        r.put("Order/getBtList", OrderApi::btList);
        r.put("Order/allPayment", q -> cashFlow(q, false));
        r.put("Order/paymentList", q -> cashFlow(q, true));
        r.put("Order/changeOrder", OrderApi::changeOrder);
        r.put("BespokeManage/setWorkTime", OrderApi::setWorkTime);
        r.put("BespokeManage/allBtTime", OrderApi::allBtTime);
        r.put("BespokeManage/checkWorkTime", q -> q.db.agenda(q.s("btId"), q.i("num", 30)));
        r.put("WorkTime/checkWorkTime", q -> q.db.agenda(q.s("bt_id"), q.i("num", 30)));
        r.put("WorkTime/getWorkTime", OrderApi::changeTimes);
    }

    /** One page of a plain list; an empty page is the error the client reads as "no (more) data". */
    static JsonArray page(List<? extends JsonElement> all, Req r) {
        JsonArray out = slice(all, r.page(), r.num());
        if (out.size() == 0) throw new ApiError(1003, r.page() > 1 ? "没有更多数据！" : "暂无数据");
        return out;
    }

    static JsonArray slice(List<? extends JsonElement> all, int page, int num) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(all.size(), page * num); i++) out.add(all.get(i));
        return out;
    }

    /** The technician a call names in btId, else the one a role-1 call acts for (buserid); "" (all) for a store call without one. */
    static String techOf(Req r) {
        String bt = r.s("btId");
        if (r.db.byId("technicians", bt) == null && "1".equals(r.role())) bt = r.s("buserid", s(r.acct, "buserid"));
        return r.db.byId("technicians", bt) == null ? "" : bt;
    }

    private static Object myOrder(Req r) {
        Db db = r.db;
        String bt = techOf(r);
        Set<String> states = TABS.get(r.s("orderType"));
        long from = r.l("starTime", 0), to = r.l("endTime", Long.MAX_VALUE), slot = r.l("time", 0);
        boolean atSlot = "102".equals(r.s("orderType")) && slot > 0;
        List<JsonObject> list = db.where("orders", o -> (bt.isEmpty() || bt.equals(s(o, "btId")))
                && (states == null || states.contains(s(o, "state")))
                && (!atSlot || db.ordersAt("", slot, TABS.get("102")).contains(o))
                && l(o, "reserveTime") >= from && l(o, "reserveTime") <= to);
        Comparator<JsonObject> byTime = Comparator.comparingLong(o -> l(o, "reserveTime"));
        list.sort("1".equals(r.s("orderType")) || atSlot ? byTime : byTime.reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject o : list) beans.add(db.orderBean(o));
        return page(beans, r);
    }

    private static Object orderShow(Req r) {
        Db db = r.db;
        JsonObject o = db.need("orders", r.s("orderId"), "订单");
        JsonObject b = db.orderBean(o);
        JsonObject c = db.byId("customers", s(o, "userId"));
        JsonObject t = db.byId("technicians", s(o, "btId"));
        for (String k : new String[]{"payWay", "couponId", "couponTitle", "remark"}) b.addProperty(k, s(o, k));
        b.addProperty("couponId", s(o, "couponId").isEmpty() ? "0" : s(o, "couponId"));
        b.addProperty("payWay", s(o, "payWay").isEmpty() ? "0" : s(o, "payWay"));
        b.addProperty("orderType", s(o, "orderType"));
        b.addProperty("reducePrice", s(o, "reducePrice").isEmpty() ? "0.00" : s(o, "reducePrice"));
        b.addProperty("iscomment", String.valueOf(b.get("iscomment").getAsInt()));
        b.addProperty("isreply", String.valueOf(b.get("isreply").getAsInt()));
        b.addProperty("expireTime", String.valueOf(l(o, "expireTime") > 0 ? l(o, "expireTime") : l(o, "createtime") + 900));
        b.addProperty("userId", s(o, "userId"));
        b.addProperty("headpic", db.img(s(t, "headpic")));
        b.addProperty("headerimg", db.img(s(c, "headerimg")));
        b.addProperty("beautyName", s(db.store(), "name"));
        JsonObject sv = db.service(s(o, "serviceId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", s(sv, "id"));
        bean.addProperty("serviceName", s(sv, "name"));
        bean.addProperty("serviceCover", db.img(s(sv, "cover")));
        bean.addProperty("serviceTime", s(sv, "time"));
        bean.addProperty("price", s(sv, "price"));
        JsonArray children = new JsonArray();
        JsonObject pack = db.byId("packs", s(o, "packId"));
        if (sv != null && sv.has("children")) {
            for (JsonElement e : sv.getAsJsonArray("children")) {
                JsonObject ch = e.getAsJsonObject(), cs = db.service(s(ch, "serviceId")), x = new JsonObject();
                String left = s(ch, "nums");
                if (pack != null) for (JsonElement pe : pack.getAsJsonArray("child")) {
                    if (s(pe.getAsJsonObject(), "serviceId").equals(s(ch, "serviceId"))) left = s(pe.getAsJsonObject(), "surplusTotal");
                }
                x.addProperty("id", s(cs, "id"));
                x.addProperty("serviceName", s(cs, "name"));
                x.addProperty("serviceCover", db.img(s(cs, "cover")));
                x.addProperty("serviceTime", s(cs, "time"));
                x.addProperty("surplusTotal", left);
                x.addProperty("serviceTotal", s(ch, "nums"));
                x.addProperty("total", s(ch, "nums"));
                x.addProperty("nums", s(ch, "nums"));
                x.addProperty("price", s(cs, "price"));
                x.addProperty("orderType", (int) l(o, "orderType"));
                children.add(x);
            }
        }
        bean.add("childService", children);
        JsonArray services = new JsonArray();
        services.add(bean);
        b.add("service", services);
        JsonArray track = new JsonArray();
        track.add(Db.fmt(l(o, "createtime"), "yyyy-MM-dd HH:mm") + " 下单成功");
        if (!set("0", "2", "5").contains(s(o, "state"))) track.add(Db.fmt(l(o, "createtime") + 300, "yyyy-MM-dd HH:mm") + " 支付成功");
        if (o.has("events")) for (JsonElement e : o.getAsJsonArray("events")) {
            track.add(Db.fmt(l(e.getAsJsonObject(), "time"), "yyyy-MM-dd HH:mm") + " " + s(e.getAsJsonObject(), "text"));
        }
        b.add("orderTrack", track);
        return b;
    }

    private static Object startService(Req r) {
        Db db = r.db;
        JsonObject o = db.need("orders", r.s("orderId"), "订单");
        String st = s(o, "state");
        if (!AccountApi.STARTABLE.contains(st) && !("11".equals(st) && "2".equals(s(r.acct, "careerType")))) {
            throw new ApiError(2010, "当前订单状态不能开始服务");
        }
        if (l(o, "reserveTime") - Db.now() > 3600) throw new ApiError(2011, "距离预约时间超过1小时，暂不能开始服务");
        o.addProperty("state", "3");
        o.addProperty("startTime", String.valueOf(Db.now()));
        db.event(o, "开始服务");
        JsonObject sv = db.service(s(o, "serviceId"));
        JsonArray steps = new JsonArray();
        if (sv != null && sv.has("steps")) for (JsonElement e : sv.getAsJsonArray("steps")) {
            JsonObject x = new JsonObject();
            x.addProperty("serviceName", s(sv, "name"));
            x.addProperty("serviceStep", e.getAsString());
            steps.add(x);
        }
        return new Result(1000, "开始服务", steps);
    }

    private static Object finishService(Req r) {
        Db db = r.db;
        JsonObject o = db.need("orders", r.s("orderId"), "订单");
        if (!"3".equals(s(o, "state"))) throw new ApiError(2012, "订单不在服务中");
        o.addProperty("state", "4");
        o.addProperty("finishTime", String.valueOf(Db.now()));
        db.event(o, "服务完成");
        JsonObject pack = db.byId("packs", s(o, "packId"));
        if (pack != null) for (JsonElement e : pack.getAsJsonArray("child")) {
            JsonObject ch = e.getAsJsonObject();
            if (s(ch, "serviceId").equals(s(o, "packServiceId")) && l(ch, "surplusTotal") > 0) {
                ch.addProperty("surplusTotal", String.valueOf(l(ch, "surplusTotal") - 1));
            }
        }
        return new Result(1000, "订单已完成", null);
    }

    private static Object btList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.activeTechs()) {
            JsonObject b = new JsonObject();
            b.addProperty("id", s(t, "id"));
            b.addProperty("name", s(t, "name"));
            b.addProperty("show", false);
            out.add(b);
        }
        return out;
    }

    /** TotalCashFlow / CashFlowBean over the payments: role, technician, pay way and period filters. */
    private static Object cashFlow(Req r, boolean withList) {
        Db db = r.db;
        String bt = techOf(r), way = r.s("payway");
        long[] per = Db.period(r.s("timeType"), r.s("timeStepstart"), r.s("timeStepend"));
        List<JsonObject> pays = db.where("payments", p -> (bt.isEmpty() || bt.equals(s(p, "btId")))
                && (way.isEmpty() || "0".equals(way) || way.equals(s(p, "payway")))
                && l(p, "payTime") >= per[0] && l(p, "payTime") <= per[1]);
        pays.sort(Comparator.comparingLong((JsonObject p) -> l(p, "payTime")).reversed());
        double sum = 0;
        for (JsonObject p : pays) sum += d(p, "amount");
        JsonObject out = new JsonObject();
        out.addProperty("allPayment", Db.money(sum));
        out.addProperty("time", per[0] == 0 ? "全部" : Db.fmt(per[0], "yyyy.MM.dd") + "-" + Db.fmt(per[1], "yyyy.MM.dd"));
        if (withList) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : pays) {
                JsonObject x = new JsonObject();
                x.addProperty("actualPrice", Db.money(d(p, "amount")));
                x.addProperty("payTime", l(p, "payTime"));
                x.addProperty("payway", (int) l(p, "payway"));
                x.addProperty("serviceType", s(p, "serviceType"));
                x.addProperty("serviceName", s(p, "serviceName"));
                rows.add(x);
            }
            out.add("list", slice(rows, r.page(), 10));
        }
        return out;
    }

    private static Object changeOrder(Req r) {
        Db db = r.db;
        JsonObject o = db.need("orders", r.s("orderId"), "订单");
        if (!AccountApi.STARTABLE.contains(s(o, "state"))) throw new ApiError(2013, "超过改签时间");
        String bt = r.s("btId", s(o, "btId"));
        long t = r.l("newTime", 0);
        if (t == l(o, "reserveTime")) throw new ApiError(2022, "客户预约时间未更改");
        int st = db.slotStatus(bt, t);
        if (st == 1 || st == 4) throw new ApiError(2006, "此服务时间已被预约，请修改");
        if (!db.slots(Db.dayStart(t)).contains(t) || st != 2) throw new ApiError(2022, "预约时间无效，请修改");
        o.addProperty("beforeTime", s(o, "reserveTime"));
        o.addProperty("reserveTime", String.valueOf(t));
        o.addProperty("btId", bt);
        o.addProperty("state", "10");
        o.addProperty("remark", r.s("remark"));
        db.event(o, "预约时间改为 " + Db.fmt(t, "yyyy-MM-dd HH:mm"));
        return new Result(1000, "改签成功", new JsonArray());
    }

    private static JsonObject slotBean(long slot, int status) {
        JsonObject x = new JsonObject();
        x.addProperty("time", String.valueOf(slot));
        x.addProperty("timeStr", Db.fmt(slot, "HH:mm"));
        x.addProperty("status", status);
        return x;
    }

    /** Reads a technician's slots of a day; with setValue [{"time","status"}] first sets them to work (2) / rest (3). */
    private static Object setWorkTime(Req r) {
        Db db = r.db;
        String bt = r.s("btId");
        db.need("technicians", bt, "技师");
        long day = Db.dayStart(r.l("day", Db.now()));
        JsonElement set = r.json("setValue");
        if (set.isJsonArray()) {
            for (JsonElement e : set.getAsJsonArray()) {
                long t = l(e.getAsJsonObject(), "time");
                int st = (int) l(e.getAsJsonObject(), "status");
                if (st != 2 && st != 3) throw new ApiError(2014, "状态错误");
                if (!db.slots(Db.dayStart(t)).contains(t)) throw new ApiError(2015, "时间错误");
                int cur = db.slotStatus(bt, t);
                if (cur != 2 && cur != 3) throw new ApiError(2016, Db.fmt(t, "HH:mm") + " 已过期或已有预约，不能修改");
            }
            for (JsonElement e : set.getAsJsonArray()) db.plan(bt, l(e.getAsJsonObject(), "time"), (int) l(e.getAsJsonObject(), "status"));
        }
        JsonArray out = new JsonArray();
        for (long slot : db.slots(day)) out.add(slotBean(slot, db.slotStatus(bt, slot)));
        return out;
    }

    /** BookStateBean per slot of a day, for one technician or the store (btId ""): status and bookings. */
    private static Object allBtTime(Req r) {
        Db db = r.db;
        String bt = "0".equals(r.s("btId")) ? "" : r.s("btId");
        JsonArray out = new JsonArray();
        for (long slot : db.slots(Db.dayStart(r.l("time", Db.now())))) {
            int st;
            if (!bt.isEmpty()) {
                st = db.slotStatus(bt, slot);
            } else if (slot < Db.now()) {
                st = 0;
            } else {
                Set<Integer> all = new HashSet<>();
                for (JsonObject t : db.activeTechs()) all.add(db.slotStatus(s(t, "id"), slot));
                st = all.contains(2) ? 2 : all.contains(1) ? 1 : all.contains(4) ? 4 : 3;
            }
            JsonObject x = slotBean(slot, st);
            x.addProperty("reserveNum", db.ordersAt(bt, slot, Db.BOOKED).size());
            out.add(x);
        }
        return out;
    }

    /** ChangeBookTimeBean per slot of a day: a booking may move to a free work slot of the technician. */
    private static Object changeTimes(Req r) {
        Db db = r.db;
        String bt = r.s("bt_id");
        JsonArray out = new JsonArray();
        for (long slot : db.slots(Db.dayStart(r.l("day", Db.now())))) {
            int st = db.slotStatus(bt, slot);
            JsonObject x = new JsonObject();
            x.addProperty("times", slot);
            x.addProperty("status", st);
            x.addProperty("canChange", st == 2);
            x.addProperty("timeStr", Db.fmt(slot, "HH:mm"));
            out.add(x);
        }
        return out;
    }
}
