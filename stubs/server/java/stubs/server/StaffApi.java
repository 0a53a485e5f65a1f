package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Result;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubs.server.Db.l;
import static stubs.server.Db.s;

/** Task, Beautician, Service and Comment modules of the backend stand-in. */
final class StaffApi {
    private static final String[][] KINDS = {   // metric, plan key, actual key, scale key, reached-by key
            {"complete", "completePlan", "actualComplete", "completeScale", "completeBeauty"},
            {"good", "goodPlan", "actualGood", "goodScale", "goodBeauty"},
            {"user", "userPlan", "actualUser", "userScale", "userBeauty"},
            {"visit", "backPlan", "actualVisit", "visitScale", "visitBeauty"}};
    private static final LocalDate MONDAY0 = LocalDate.of(1970, 1, 5);

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("Task/btTask", q -> orNull(q.db, findTask(q, q.s("type")), q.s("buserid", s(q.acct, "buserid"))));
        r.put("Task/beautyTast", q -> taskResp(q.db, findTask(q, q.s("type")), ""));
        r.put("Task/taskFinish", q -> orNull(q.db, findTask(q, "1"), q.s("btId")));
        r.put("Task/taskPost", StaffApi::addTask);
        r.put("Task/updateTask", StaffApi::updateTask);
        r.put("Task/deleteTask", StaffApi::deleteTask);
        r.put("Task/taskSetTime", StaffApi::weeks);
        r.put("Task/getTaskTime", q -> periods(q.db, t -> true));
        r.put("Task/checkTaskTime", q -> periods(q.db, "2".equals(q.s("type")) ? t -> l(t, "startime") > Db.now() : t -> l(t, "endtime") < Db.now()));
        r.put("Task/taskRank", StaffApi::rank);
        r.put("Task/visitRecordList", StaffApi::visitRecords);
        r.put("Beautician/getBeatucianData", StaffApi::employees);
        r.put("Beautician/changeBtState", StaffApi::changeState);
        r.put("Beautician/userList", StaffApi::assignList);
        r.put("Beautician/assignUser", StaffApi::assign);
        r.put("Beautician/btServiceList", StaffApi::techServices);
        r.put("Beautician/connectService", q -> link(q, q.s("btId"), AccountApi.ids(q.s("serviceIds")), true, q.s("state")));
        r.put("Service/serviceList", StaffApi::services);
        r.put("Service/beauticianList", StaffApi::serviceTechs);
        r.put("Service/connectBeautician", q -> link(q, q.s("serviceId"), AccountApi.ids(q.s("btIds")), false, q.s("type")));
        r.put("Comment/commentList", q -> comments(q, true));
        r.put("Comment/commentHead", q -> comments(q, false));
        r.put("Comment/orderCommentShow", StaffApi::orderComment);
        r.put("Comment/postComment", StaffApi::reply);
    }

    // ---- shared figures -----------------------------------------------------------------------

    static boolean linked(Db db, String bt, String serviceId) {
        JsonObject t = db.byId("technicians", bt);
        return t != null && t.getAsJsonArray("services").contains(new JsonPrimitive(serviceId));
    }

    private static List<JsonObject> commentsOf(Db db, String bt) {
        return db.where("comments", c -> bt.isEmpty() || bt.equals(s(c, "btId")));
    }

    /** Average stars of a technician's (or the store's) comments, 5 when none. */
    static double score(Db db, String bt) {
        List<JsonObject> c = commentsOf(db, bt);
        return c.isEmpty() ? 5 : Math.round(c.stream().mapToLong(x -> l(x, "satisfy")).average().orElse(5) * 10) / 10.0;
    }

    private static int goodRate(Db db, String bt) {
        List<JsonObject> c = commentsOf(db, bt);
        return c.isEmpty() ? 100 : (int) (c.stream().filter(x -> l(x, "satisfy") >= 4).count() * 100 / c.size());
    }

    private static int finished(Db db, String bt) { return db.where("orders", o -> bt.equals(s(o, "btId")) && "4".equals(s(o, "state"))).size(); }

    /** A task figure of a technician (bt "" = whole store) in [from, to]. */
    static int metric(Db db, String bt, String kind, long from, long to) {
        java.util.function.Predicate<JsonObject> who = x -> bt.isEmpty() || bt.equals(s(x, "btId"));
        switch (kind) {
            case "good":
                return db.where("comments", c -> who.test(c) && l(c, "satisfy") >= 4 && l(c, "createtime") >= from && l(c, "createtime") <= to).size();
            case "visit":
                return db.where("visits", v -> who.test(v) && l(v, "visitTime") >= from && l(v, "visitTime") <= to).size();
            default:
                List<JsonObject> done = db.where("orders", o -> who.test(o) && "4".equals(s(o, "state"))
                        && l(o, "reserveTime") >= from && l(o, "reserveTime") <= to);
                if ("complete".equals(kind)) return done.size();
                Set<String> users = new HashSet<>();
                for (JsonObject o : done) users.add(s(o, "userId"));
                return users.size();
        }
    }

    // ---- tasks --------------------------------------------------------------------------------

    static JsonObject taskAt(Db db, long t) {
        for (JsonObject k : db.all("tasks")) if (l(k, "startime") <= t && t <= l(k, "endtime")) return k;
        return null;
    }

    /** By period (startime/endtime) if given, else by type: 1 ongoing, 2 the latest past, 3 the next future. */
    private static JsonObject findTask(Req r, String type) {
        Db db = r.db;
        long s = r.l("startime", 0), e = r.l("endtime", 0), now = Db.now();
        if (s > 0) {
            for (JsonObject t : db.all("tasks")) if (l(t, "startime") == s && (e == 0 || l(t, "endtime") == e)) return t;
            return taskAt(db, s);
        }
        List<JsonObject> all = db.all("tasks");
        if ("2".equals(type)) return all.stream().filter(t -> l(t, "endtime") < now).max(Comparator.comparingLong(t -> l(t, "endtime"))).orElse(null);
        if ("3".equals(type)) return all.stream().filter(t -> l(t, "startime") > now).min(Comparator.comparingLong(t -> l(t, "startime"))).orElse(null);
        return taskAt(db, now);
    }

    /** StoreTaskResp of a task for one technician (bt) or the store (bt ""); isEmpty 0 when there is none. */
    private static JsonObject taskResp(Db db, JsonObject task, String bt) {
        JsonObject o = new JsonObject();
        if (task == null) {
            o.addProperty("isEmpty", 0);
            return o;
        }
        long from = l(task, "startime"), to = l(task, "endtime");
        List<JsonObject> techs = db.activeTechs();
        o.addProperty("id", s(task, "id"));
        o.addProperty("startime", s(task, "startime"));
        o.addProperty("endtime", s(task, "endtime"));
        for (String[] k : KINDS) {
            long plan = l(task, k[1]), total = bt.isEmpty() ? plan * Math.max(1, techs.size()) : plan;
            int actual = metric(db, bt, k[0], from, to);
            o.addProperty(k[1], String.valueOf(plan));
            o.addProperty(k[2], actual);
            o.addProperty(k[3], total == 0 ? 0 : (int) Math.min(100, actual * 100 / total));
            o.addProperty(k[4], techs.stream().filter(t -> metric(db, s(t, "id"), k[0], from, to) >= plan).count());
        }
        o.addProperty("countBt", techs.size());
        o.addProperty("isEmpty", 1);
        List<JsonObject> ranked = rankTechs(db, task);
        int rank = 0;
        for (int i = 0; i < ranked.size(); i++) if (s(ranked.get(i), "id").equals(bt)) rank = i + 1;
        o.addProperty("btRank", rank);
        return o;
    }

    /** One technician's figures (btTask, taskFinish): no data at all when there is no task. */
    private static JsonObject orNull(Db db, JsonObject task, String bt) { return task == null ? null : taskResp(db, task, bt); }

    private static List<JsonObject> rankTechs(Db db, JsonObject task) {
        List<JsonObject> techs = db.activeTechs();
        techs.sort(Comparator.comparingInt((JsonObject t) -> metric(db, s(t, "id"), "complete", l(task, "startime"), l(task, "endtime"))).reversed());
        return techs;
    }

    private static String weekId(long monday) { return String.valueOf(ChronoUnit.WEEKS.between(MONDAY0, Db.date(monday))); }

    private static long mondayOf(String id) { return Db.secs(MONDAY0.plusWeeks(Long.parseLong(id))); }

    private static JsonObject period(String id, long from, long to, int state) {
        JsonObject x = new JsonObject();
        x.addProperty("id", id);
        x.addProperty("startTime", String.valueOf(from));
        x.addProperty("endTime", String.valueOf(to));
        x.addProperty("state", state);
        return x;
    }

    /** The weeks a new task can cover: this week and the next ones; state 2 = a task already covers it. */
    private static Object weeks(Req r) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < r.db.config().get("taskWeeks").getAsInt(); i++) {
            long from = Db.weekStart(Db.now(), i), to = Db.weekStart(Db.now(), i + 1) - 1;
            boolean taken = r.db.all("tasks").stream().anyMatch(t -> l(t, "startime") <= to && l(t, "endtime") >= from);
            out.add(period(weekId(from), from, to, taken ? 2 : 1));
        }
        return out;
    }

    /** Task periods for the pickers, oldest first: state 1 = started, 2 = not yet. */
    private static Object periods(Db db, java.util.function.Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        List<JsonObject> tasks = db.where("tasks", p);
        tasks.sort(Comparator.comparingLong((JsonObject t) -> l(t, "startime")));
        for (JsonObject t : tasks) out.add(period(s(t, "id"), l(t, "startime"), l(t, "endtime"), l(t, "startime") <= Db.now() ? 1 : 2));
        return out;
    }

    private static void plans(Req r, JsonObject t) {
        for (String[] k : KINDS) {
            if (!r.s(k[1]).matches("\\d+")) throw new ApiError(2030, "请填写正确的任务目标");
            t.addProperty(k[1], r.s(k[1]));
        }
    }

    private static Object addTask(Req r) {
        List<String> ids = AccountApi.ids(r.s("timeIds"));
        if (ids.isEmpty()) throw new ApiError(2031, "请选择时间");
        List<Long> weeks = new ArrayList<>();
        try {
            for (String id : ids) weeks.add(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw new ApiError(2031, "请选择时间");
        }
        weeks.sort(null);
        for (int i = 1; i < weeks.size(); i++) if (weeks.get(i) != weeks.get(i - 1) + 1) throw new ApiError(2032, "请选择相邻的时间");
        long from = mondayOf(String.valueOf(weeks.get(0))), to = mondayOf(String.valueOf(weeks.get(weeks.size() - 1) + 1)) - 1;
        if (to < Db.now()) throw new ApiError(2033, "不能为过去的时间添加任务");
        if (r.db.all("tasks").stream().anyMatch(t -> l(t, "startime") <= to && l(t, "endtime") >= from)) throw new ApiError(2034, "所选时间已有任务");
        JsonObject t = new JsonObject();
        t.addProperty("id", r.db.nextId());
        t.addProperty("startime", String.valueOf(from));
        t.addProperty("endtime", String.valueOf(to));
        plans(r, t);
        r.db.arr("tasks").add(t);
        return new Result(1000, "任务添加成功", null);
    }

    private static Object updateTask(Req r) {
        plans(r, r.db.need("tasks", r.s("id"), "任务"));
        return new Result(1000, "任务修改成功", null);
    }

    private static Object deleteTask(Req r) {
        r.db.arr("tasks").remove(r.db.need("tasks", r.s("id"), "任务"));
        return new Result(1000, "任务删除成功", null);
    }

    private static Object rank(Req r) {
        Db db = r.db;
        JsonObject task = findTask(r, "1");
        JsonObject o = new JsonObject();
        if (task == null) {
            o.add("rank", new JsonArray());
            return o;
        }
        o.addProperty("startime", s(task, "startime"));
        o.addProperty("endtime", s(task, "endtime"));
        JsonArray list = new JsonArray();
        for (JsonObject t : rankTechs(db, task)) {
            int actual = metric(db, s(t, "id"), "complete", l(task, "startime"), l(task, "endtime"));
            long plan = l(task, "completePlan");
            JsonObject x = new JsonObject();
            x.addProperty("btId", s(t, "id"));
            x.addProperty("headpic", db.img(s(t, "headpic")));
            x.addProperty("name", s(t, "name"));
            x.addProperty("actualPlan", String.valueOf(actual));
            x.addProperty("completePlan", String.valueOf(plan));
            x.addProperty("scale", plan == 0 ? 0 : (int) Math.min(100, actual * 100 / plan));
            list.add(x);
        }
        o.add("rank", list);
        return o;
    }

    /** ReturnVisitUserResp: the follow-up records of a technician (or the store) in the period. */
    private static Object visitRecords(Req r) {
        Db db = r.db;
        String bt = OrderApi.techOf(r);
        long from = r.l("starTime", 0), to = r.l("endTime", Long.MAX_VALUE);
        List<JsonObject> vs = db.where("visits", v -> (bt.isEmpty() || bt.equals(s(v, "btId"))) && l(v, "visitTime") >= from && l(v, "visitTime") <= to);
        vs.sort(Comparator.comparingLong((JsonObject v) -> l(v, "visitTime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vs) {
            JsonObject c = db.byId("customers", s(v, "userId")), x = new JsonObject();
            x.addProperty("belong", (int) Math.max(1, l(c, "belong")));
            x.addProperty("userId", s(v, "userId"));
            x.addProperty("nickname", s(c, "nickname"));
            x.addProperty("mobile", s(c, "mobile"));
            x.addProperty("headerimg", db.img(s(c, "headerimg")));
            x.addProperty("visittime", s(v, "visitTime"));
            rows.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("list", OrderApi.slice(rows, r.page(), r.num()));
        o.addProperty("recordCount", rows.size());
        return o;
    }

    // ---- technicians and projects -------------------------------------------------------------

    private static Object employees(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : r.db.all("technicians")) {
            JsonObject x = new JsonObject();
            x.addProperty("btId", s(t, "id"));
            x.addProperty("name", s(t, "name"));
            x.addProperty("headpic", r.db.img(s(t, "headpic")));
            x.addProperty("mobile", s(t, "mobile"));
            x.addProperty("state", s(t, "state"));
            rows.add(x);
        }
        return OrderApi.page(rows, r);
    }

    private static Object changeState(Req r) {
        JsonObject t = r.db.need("technicians", r.s("btId"), "技师");
        if (!"1".equals(r.s("state")) && !"2".equals(r.s("state"))) throw new ApiError(2040, "状态错误");
        t.addProperty("state", r.s("state"));
        return new Result(1000, "1".equals(r.s("state")) ? "上架成功" : "下架成功", null);
    }

    /** AssignUserResp: store customers matching the keyword and filter, with their assignment to btId. */
    private static Object assignList(Req r) {
        Db db = r.db;
        String bt = r.s("btId"), k = r.s("content");
        JsonElement f = r.json("data");
        JsonArray out = new JsonArray();
        for (JsonObject c : db.all("customers")) {
            if (!(s(c, "nickname").contains(k) || s(c, "mobile").contains(k)) || !db.matches(c, f)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("userId", s(c, "id"));
            x.addProperty("nickname", s(c, "nickname"));
            x.addProperty("mobile", s(c, "mobile"));
            x.addProperty("headerimg", db.img(s(c, "headerimg")));
            x.addProperty("serviceTotal", String.valueOf(db.serviceTotal(s(c, "id"))));
            x.addProperty("btName", db.techName(s(c, "btId")));
            x.addProperty("assignState", s(c, "btId").isEmpty() ? 2 : 1);   // 1 assigned, 2 not
            x.addProperty("btState", s(c, "btId").isEmpty() ? 0 : bt.equals(s(c, "btId")) ? 1 : 2);   // 1 this technician, 2 another
            out.add(x);
        }
        if (out.size() == 0) throw new ApiError(1003, "暂无用户");
        return out;
    }

    private static Object assign(Req r) {
        Db db = r.db;
        JsonObject t = db.need("technicians", r.s("btId"), "技师");
        List<String> ids = AccountApi.ids(r.s("userIds"));
        if (ids.isEmpty()) throw new ApiError(2041, "请选择用户");
        for (String id : ids) db.need("customers", id, "用户");
        for (String id : ids) db.byId("customers", id).addProperty("btId", s(t, "id"));
        return new Result(1000, "指派成功", null);
    }

    private static JsonObject project(Db db, JsonObject sv) {
        JsonObject x = new JsonObject();
        x.addProperty("serviceId", s(sv, "id"));
        x.addProperty("serviceName", s(sv, "name"));
        x.addProperty("serviceTime", s(sv, "time"));
        x.addProperty("serviceCover", db.img(s(sv, "cover")));
        x.addProperty("appointTotal", String.valueOf(db.where("orders", o -> s(sv, "id").equals(s(o, "serviceId"))
                && !OrderApi.set("0", "2", "5").contains(s(o, "state"))).size()));
        return x;
    }

    /** RelatedProjectResp: the technician and the projects linked to (state 1) or not linked to (state 2) them. */
    private static Object techServices(Req r) {
        Db db = r.db;
        JsonObject t = db.need("technicians", r.s("btId"), "技师");
        boolean wantLinked = !"2".equals(r.s("state"));
        JsonArray list = new JsonArray();
        for (JsonObject sv : db.all("services")) if (linked(db, s(t, "id"), s(sv, "id")) == wantLinked) list.add(project(db, sv));
        if (list.size() == 0) throw new ApiError(1003, wantLinked ? "该技师没有已关联的项目" : "该技师没有未关联的项目");
        JsonObject o = new JsonObject();
        o.addProperty("btId", s(t, "id"));
        o.addProperty("name", s(t, "name"));
        o.addProperty("mobile", s(t, "mobile"));
        o.addProperty("headpic", db.img(s(t, "headpic")));
        o.addProperty("storeScore", (float) score(db, s(t, "id")));
        o.addProperty("serviceTotal", String.valueOf(finished(db, s(t, "id"))));
        o.addProperty("goodScore", String.valueOf(goodRate(db, s(t, "id"))));
        o.add("list", list);
        return o;
    }

    /** Links (1) or unlinks (2) technicians and projects; byTech: id is the technician, else the project. */
    private static Object link(Req r, String id, List<String> others, boolean byTech, String state) {
        Db db = r.db;
        if (others.isEmpty()) throw new ApiError(2042, byTech ? "请选择项目" : "请选择技师");
        boolean add = "1".equals(state);
        if (!add && !"2".equals(state)) throw new ApiError(2040, "状态错误");
        for (String other : others) {
            JsonObject t = db.need("technicians", byTech ? id : other, "技师");
            String sv = byTech ? other : id;
            db.need("services", sv, "项目");
            JsonArray links = t.getAsJsonArray("services");
            if (add && !links.contains(new JsonPrimitive(sv))) links.add(sv);
            if (!add) links.remove(new JsonPrimitive(sv));
        }
        return new Result(1000, add ? "关联成功" : "取消关联成功", null);
    }

    /** ProjectManageResp: type 1 = linked (to btId for role 1, to any technician for the store), 2 = not. */
    private static Object services(Req r) {
        Db db = r.db;
        String bt = OrderApi.techOf(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sv : db.all("services")) {
            JsonObject x = project(db, sv);
            x.addProperty("originalPrice", s(sv, "originalPrice"));
            x.addProperty("price", s(sv, "price"));
            x.addProperty("isPackage", s(sv, "isPackage"));
            boolean on = bt.isEmpty() ? db.activeTechs().stream().anyMatch(t -> linked(db, s(t, "id"), s(sv, "id"))) : linked(db, bt, s(sv, "id"));
            x.addProperty("type", on ? 1 : 2);
            rows.add(x);
        }
        return OrderApi.page(rows, r);
    }

    /** RelatedTechnicianResp: active technicians linked (state 1) or not linked (state 2) to a project. */
    private static Object serviceTechs(Req r) {
        Db db = r.db;
        String sv = r.s("serviceId");
        db.need("services", sv, "项目");
        boolean wantLinked = !"2".equals(r.s("state"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db.activeTechs()) {
            if (linked(db, s(t, "id"), sv) != wantLinked) continue;
            String bt = s(t, "id");
            JsonObject x = new JsonObject();
            x.addProperty("btId", bt);
            x.addProperty("headpic", db.img(s(t, "headpic")));
            x.addProperty("name", s(t, "name"));
            x.addProperty("serviceTotal", String.valueOf(finished(db, bt)));
            x.addProperty("comment_total", String.valueOf(commentsOf(db, bt).size()));
            x.addProperty("good_total", String.valueOf(commentsOf(db, bt).stream().filter(c -> l(c, "satisfy") >= 4).count()));
            x.addProperty("goodScore", String.valueOf(goodRate(db, bt)));
            x.addProperty("storeScore", String.valueOf(score(db, bt)));
            x.add("btTag", t.getAsJsonArray("tags").deepCopy());
            rows.add(x);
        }
        if (rows.isEmpty()) throw new ApiError(1003, "无数据");
        return OrderApi.page(rows, r);
    }

    // ---- comments -----------------------------------------------------------------------------

    /** CommentManageBean: counts (commentHead) and, for commentList, one page of type 1 unreplied / 2 replied. */
    private static Object comments(Req r, boolean withList) {
        Db db = r.db;
        String bt = OrderApi.techOf(r);
        Set<String> stars = new HashSet<>(AccountApi.ids(r.s("satisfy")));
        long from = r.l("starTime", 0), to = r.l("endTime", Long.MAX_VALUE);
        List<JsonObject> all = db.where("comments", c -> (bt.isEmpty() || bt.equals(s(c, "btId")))
                && (stars.isEmpty() || stars.contains(s(c, "satisfy"))) && l(c, "createtime") >= from && l(c, "createtime") <= to);
        long good = all.stream().filter(c -> l(c, "satisfy") >= 4).count(), done = all.stream().filter(Db::replied).count();
        JsonObject o = new JsonObject();
        o.addProperty("countComment", all.size());
        o.addProperty("goodComment", good);
        o.addProperty("rateComment", String.valueOf(all.isEmpty() ? 0 : good * 100 / all.size()));
        o.addProperty("notReplay", all.size() - done);
        o.addProperty("overReplay", String.valueOf(done));
        if (withList) {
            String type = r.s("type");
            List<JsonObject> rows = new ArrayList<>();
            all.sort(Comparator.comparingLong((JsonObject c) -> l(c, "createtime")).reversed());
            for (JsonObject c : all) {
                if ("1".equals(type) && Db.replied(c) || "2".equals(type) && !Db.replied(c)) continue;
                rows.add(commentBean(db, c));
            }
            o.add("list", OrderApi.slice(rows, r.page(), 10));
        }
        return o;
    }

    private static JsonObject commentBean(Db db, JsonObject c) {
        JsonObject order = db.byId("orders", s(c, "orderId")), cu = db.byId("customers", s(c, "userId"));
        JsonObject x = new JsonObject();
        x.addProperty("headerimg", db.img(s(cu, "headerimg")));
        x.addProperty("nickname", s(cu, "nickname"));
        for (String k : new String[]{"professional", "punctuality", "communication", "content", "satisfy", "btId", "orderId"}) x.addProperty(k, s(c, k));
        x.addProperty("serviceName", s(db.service(s(order, "serviceId")), "name"));
        x.addProperty("btName", db.techName(s(c, "btId")));
        x.addProperty("reserveTime", Db.fmt(l(order, "reserveTime"), "yyyy-MM-dd HH:mm"));
        x.addProperty("orderType", s(order, "orderType").isEmpty() ? "1" : s(order, "orderType"));
        x.addProperty("createtime", Db.fmt(l(c, "createtime"), "yyyy-MM-dd HH:mm"));
        x.add("image", images(db, c));
        if (Db.replied(c)) {
            JsonObject rep = c.getAsJsonObject("reply"), y = new JsonObject();
            y.addProperty("replayContent", s(rep, "content"));
            y.addProperty("replayTime", Db.fmt(l(rep, "createtime"), "yyyy-MM-dd HH:mm"));
            y.addProperty("headpic", db.img(s(db.byId("technicians", s(c, "btId")), "headpic")));
            x.add("replay", y);
        }
        return x;
    }

    private static JsonArray images(Db db, JsonObject c) {
        JsonArray a = new JsonArray();
        if (c.has("images")) for (JsonElement e : c.getAsJsonArray("images")) if (a.size() < 5) a.add(db.img(e.getAsString()));
        return a;
    }

    /** ShowCommmentDataBean of an order's comment. */
    private static Object orderComment(Req r) {
        Db db = r.db;
        db.need("orders", r.s("orderId"), "订单");
        JsonObject c = db.commentOf(r.s("orderId"));
        if (c == null) throw new ApiError(1003, "该订单暂无评价");
        JsonObject cu = db.byId("customers", s(c, "userId")), o = new JsonObject(), cm = new JsonObject();
        o.add("photo", images(db, c));
        cm.addProperty("id", s(c, "id"));
        cm.addProperty("headpic", db.img(s(cu, "headerimg")));
        cm.addProperty("nickname", s(cu, "nickname"));
        for (String k : new String[]{"communication", "punctuality", "professional", "content"}) cm.addProperty(k, s(c, k));
        cm.addProperty("createtime", Db.fmt(l(c, "createtime"), "yyyy-MM-dd HH:mm"));
        cm.addProperty("satisfy", (float) l(c, "satisfy"));
        o.add("comment", cm);
        if (Db.replied(c)) {
            JsonObject rep = new JsonObject();
            rep.addProperty("content", s(c.getAsJsonObject("reply"), "content"));
            rep.addProperty("createtime", Db.fmt(l(c.getAsJsonObject("reply"), "createtime"), "yyyy-MM-dd HH:mm"));
            o.add("reply", rep);
        }
        return o;
    }

    private static Object reply(Req r) {
        JsonObject c = r.db.need("comments", r.s("id"), "评价");
        if (Db.replied(c)) throw new ApiError(2020, "该评价已回复");
        if (r.s("content").isEmpty()) throw new ApiError(2051, "请输入回复内容");
        JsonObject rep = new JsonObject();
        rep.addProperty("content", r.s("content"));
        rep.addProperty("name", r.s("name"));
        rep.addProperty("createtime", String.valueOf(Db.now()));
        c.add("reply", rep);
        return new Result(1000, "评论回复成功", null);
    }
}
