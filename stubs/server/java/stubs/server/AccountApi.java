/*
 * Maps each Login, Upload, Index and User path to a handler. Each handler reads request fields
 * through Req and the shared Db, answers with a Result code and message or with bare JSON, and
 * reports failures by throwing ApiError. quickLogin and forgetPsw need a code that msgCode stored
 * first, and checkCode marks that code used. No SMS is sent: msgCode only prints the code to
 * standard output.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Result;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubs.server.Db.d;
import static stubs.server.Db.l;
import static stubs.server.Db.s;

/** Login, Upload, Index and User modules of the backend stand-in. */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final List<String> STARTABLE = java.util.Arrays.asList("1", "9", "10", "12");

    static void register(Map<String, Function<Req, Object>> r) {
        r.put("Login/index", AccountApi::login);
        r.put("Login/msgCode", AccountApi::msgCode);
        r.put("Login/checkCode", q -> { checkCode(q, false); return new Result(1000, "验证成功", null); });
        r.put("Login/quickLogin", AccountApi::quickLogin);
        r.put("Login/forgetPsw", AccountApi::forgetPsw);
        r.put("Upload/getQNkey", AccountApi::qiniuToken);
        r.put("Index/index", AccountApi::home);
        r.put("Index/checkAppUpdate", AccountApi::checkUpdate);
        r.put("User/userCenter", AccountApi::userCenter);
        r.put("User/updateBeautician", AccountApi::updateBeautician);
        r.put("User/updateBeautyTel", AccountApi::updateTel);
        r.put("User/btTitle", q -> q.db.arr("titles").deepCopy());
        r.put("User/updateBeautyCertificate", AccountApi::certificates);
        r.put("User/opinion", AccountApi::opinion);
        r.put("User/changePsw", AccountApi::changePsw);
        r.put("User/addExperience", AccountApi::addExperience);
    }

    // ---- login --------------------------------------------------------------------------------

    private static List<JsonObject> byPhone(Db db, String mobile) {
        List<JsonObject> a = db.where("accounts", x -> mobile.equals(s(x, "mobile")));
        if (mobile.isEmpty() || a.isEmpty()) throw new ApiError(1001, "手机号码未注册");
        for (JsonObject x : a) if ("1".equals(s(x, "disabled"))) throw new ApiError(1005, "账号异常");
        return a;
    }

    /** LoginResp list: one entry per role of the phone, each with a freshly issued token. */
    private static JsonArray loginList(Db db, List<JsonObject> accounts) {
        JsonArray out = new JsonArray();
        JsonObject st = db.store();
        for (JsonObject a : accounts) {
            JsonObject t = db.byId("technicians", s(a, "buserid"));
            JsonObject o = new JsonObject();
            o.addProperty("buserid", s(a, "buserid"));
            o.addProperty("mobile", s(a, "mobile"));
            o.addProperty("name", s(a, "name"));
            o.addProperty("headpic", db.img(t != null ? s(t, "headpic") : s(a, "headpic")));
            o.addProperty("beautyId", s(a, "beautyId"));
            o.addProperty("careerType", s(a, "careerType"));
            o.addProperty("place", s(st, "place"));
            o.addProperty("token", db.newToken(s(a, "buserid")));
            o.addProperty("beautyCover", db.img(s(st, "cover")));
            o.addProperty("beautyName", s(st, "name"));
            o.addProperty("storeScore", (float) (t != null ? StaffApi.score(db, s(t, "id")) : StaffApi.score(db, "")));
            o.add("btTag", t != null ? t.getAsJsonArray("tags").deepCopy() : new JsonArray());
            o.addProperty("btTotal", String.valueOf(db.activeTechs().size()));
            out.add(o);
        }
        return out;
    }

    private static Object login(Req r) {
        List<JsonObject> all = byPhone(r.db, r.s("mobile"));
        List<JsonObject> ok = new ArrayList<>();
        for (JsonObject a : all) if (s(a, "psw").equalsIgnoreCase(r.s("psw"))) ok.add(a);
        if (ok.isEmpty()) throw new ApiError(1002, "密码错误");
        return new Result(1000, "登录成功", loginList(r.db, ok));
    }

    private static Object msgCode(Req r) {
        byPhone(r.db, r.s("mobile"));
        int len = r.db.config().get("smsCodeLength").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(RANDOM.nextInt(10));
        r.db.sms.put(r.s("mobile"), new String[]{code.toString(), r.s("type"), ""});
        System.out.println("[stub server] SMS code for " + r.s("mobile") + " (type " + r.s("type") + "): " + code);
        return new Result(1000, "验证码已发送", null);
    }

    private static void checkCode(Req r, boolean consume) {
        String[] c = r.db.sms.get(r.s("mobile"));
        if (c == null || !c[2].isEmpty() || !c[0].equals(r.s("code")) || (!r.s("type").isEmpty() && !r.s("type").equals(c[1]))) {
            throw new ApiError(2002, "短信验证码错误");
        }
        if (consume) c[2] = "used";
    }

    private static Object quickLogin(Req r) {
        List<JsonObject> all = byPhone(r.db, r.s("mobile"));
        checkCode(r, true);
        return new Result(1000, "登录成功", loginList(r.db, all));
    }

    private static Object forgetPsw(Req r) {
        List<JsonObject> all = byPhone(r.db, r.s("mobile"));
        if (r.s("psw").isEmpty()) throw new ApiError(2002, "请输入新密码");
        checkCode(r, true);
        for (JsonObject a : all) a.addProperty("psw", r.s("psw").toLowerCase());
        return new Result(1000, "密码重置成功，请重新登录", null);
    }

    private static Object changePsw(Req r) {
        JsonObject a = r.acct;
        if (!s(a, "psw").equalsIgnoreCase(r.s("psw"))) throw new ApiError(1002, "原密码错误");
        if (r.s("newPsw").isEmpty() || !r.s("newPsw").equals(r.s("againNewPsw"))) throw new ApiError(2004, "两次密码输入不一致");
        a.addProperty("psw", r.s("newPsw").toLowerCase());
        return new Result(1000, "密码修改成功，请重新登录", null);
    }

    /** A Qiniu-shaped upload token (ak:sign:base64(policy)) that the upload endpoint accepts. */
    private static Object qiniuToken(Req r) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "mdd-stub");
        policy.addProperty("deadline", Db.now() + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String enc = b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        // The middle part is URL-safe Base64 of the MD5 text of the encoded policy plus the
        // caller's token. Qiniu instead signs the policy with HMAC-SHA1 under a secret key, so
        // this token is not one that Qiniu would accept; it is recorded in uploadTokens instead.
        String token = "stub-ak:" + b64.encodeToString(StubServer.md5(enc + r.s("token")).getBytes(StandardCharsets.UTF_8)) + ":" + enc;
        r.db.uploadTokens.add(token);
        return new com.google.gson.JsonPrimitive(token);
    }

    // ---- index --------------------------------------------------------------------------------

    /** Home figures of the role: today's orders, arrivals and revenue, the next service, red-point counts. */
    private static Object home(Req r) {
        Db db = r.db;
        boolean tech = "1".equals(r.role());
        String bt = tech ? r.s("buserid", s(r.acct, "buserid")) : "";
        long today = Db.dayStart(Db.now()), tomorrow = today + 86400;
        int orders = 0, arrived = 0;
        JsonObject next = null;
        for (JsonObject o : db.all("orders")) {
            if (!bt.isEmpty() && !bt.equals(s(o, "btId"))) continue;
            long t = l(o, "reserveTime");
            if (t < today || t >= tomorrow || !(Db.BOOKED.contains(s(o, "state")) || "4".equals(s(o, "state")))) continue;
            orders++;
            if ("3".equals(s(o, "state")) || "4".equals(s(o, "state"))) arrived++;
            if (STARTABLE.contains(s(o, "state")) && t >= Db.now() - 3600 && (next == null || t < l(next, "reserveTime"))) next = o;
        }
        double money = 0;
        for (JsonObject p : db.all("payments")) {
            if ((bt.isEmpty() || bt.equals(s(p, "btId"))) && l(p, "payTime") >= today && l(p, "payTime") < tomorrow) money += d(p, "amount");
        }
        JsonObject h = new JsonObject();
        JsonObject task = StaffApi.taskAt(db, Db.now());
        if (task != null) {
            int served = StaffApi.metric(db, bt, "user", Db.l(task, "startime"), Db.l(task, "endtime"));
            long plan = l(task, "userPlan") * (bt.isEmpty() ? Math.max(1, db.activeTechs().size()) : 1);
            h.addProperty("userPlan", String.valueOf(plan));
            h.addProperty("userScale", String.valueOf(plan == 0 ? 0 : Math.min(100, served * 100 / plan)));
        }
        h.addProperty("todayOrderCount", String.valueOf(orders));
        h.addProperty("todayServiceCount", String.valueOf(arrived));
        h.addProperty("yMoneySum", Db.money(money));
        JsonObject w = new JsonObject();
        if (next == null) {
            w.addProperty("status", "0");
        } else {
            w.addProperty("status", "1");
            w.addProperty("orderId", s(next, "id"));
            w.addProperty("serviceName", s(db.service(s(next, "serviceId")), "name"));
            w.addProperty("orderType", s(next, "orderType"));
            w.addProperty("reserveTime", Db.fmt(l(next, "reserveTime"), "HH:mm"));
        }
        h.add("waitService", w);
        JsonObject red = new JsonObject();
        long fresh = Db.now() - db.config().get("newCustomerDays").getAsLong() * 86400;
        red.addProperty("customerMsg", String.valueOf(db.where("customers", c -> db.ofTech(c, bt) && l(c, "createtime") >= fresh).size()));
        red.addProperty("staffMsg", String.valueOf(tech ? 0 : db.where("customers", c -> s(c, "btId").isEmpty()).size()));
        red.addProperty("commentMsg", String.valueOf(db.where("comments", c -> (bt.isEmpty() || bt.equals(s(c, "btId"))) && !Db.replied(c)).size()));
        red.addProperty("itemMsg", String.valueOf(db.where("services", sv -> tech ? !StaffApi.linked(db, bt, s(sv, "id"))
                : db.activeTechs().stream().noneMatch(t -> StaffApi.linked(db, s(t, "id"), s(sv, "id")))).size()));
        red.addProperty("taskMsg", task == null ? "0" : "1");
        h.add("noRead", red);
        return h;
    }

    private static Object checkUpdate(Req r) {
        JsonObject v = r.db.config().getAsJsonObject("latestVersion");
        if (compare(s(v, "versionName"), r.s("versionName")) <= 0) return new Result(8001, "当前已是最新版本", null);
        JsonObject o = new JsonObject();
        o.addProperty("versionName", s(v, "versionName"));
        o.addProperty("content", s(v, "content"));
        o.addProperty("uploadUrl", r.db.baseUrl + "/pages/update");
        o.addProperty("downloadurl", r.db.img(s(v, "file")));
        return new Result(8000, "发现新版本", o);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D.*", "")); } catch (NumberFormatException e) { return 0; }
    }

    // ---- user ---------------------------------------------------------------------------------

    /** PersonalInfoBean: a technician (careerType 1, buserid = the technician) or the store. */
    private static Object userCenter(Req r) {
        Db db = r.db;
        JsonObject st = db.store();
        JsonObject o = new JsonObject();
        o.addProperty("beautyName", s(st, "name"));
        o.addProperty("address", s(st, "address"));
        o.addProperty("beautyTel", s(st, "tel"));
        o.addProperty("openTime", s(st, "openTime"));
        JsonArray exp = new JsonArray(), photos = new JsonArray();
        if ("1".equals(r.role())) {
            JsonObject t = db.need("technicians", r.s("buserid"), "技师");
            o.addProperty("headpic", db.img(s(t, "headpic")));
            o.addProperty("name", s(t, "name"));
            o.addProperty("mobile", s(t, "mobile"));
            o.addProperty("btTag", s(t, "title"));
            o.addProperty("btDesc", s(t, "desc"));
            for (JsonElement e : t.getAsJsonArray("experience")) {
                JsonObject x = e.getAsJsonObject(), y = new JsonObject();
                y.addProperty("id", s(x, "id"));
                y.addProperty("company", s(x, "company"));
                y.addProperty("title", s(x, "title"));
                y.addProperty("starttime", Db.fmt(l(x, "starttime"), "yyyy.MM"));
                y.addProperty("endtime", l(x, "endtime") == 0 ? "至今" : Db.fmt(l(x, "endtime"), "yyyy.MM"));
                exp.add(y);
            }
            for (JsonElement e : t.getAsJsonArray("photos")) photos.add(image(db, e.getAsJsonObject(), true));
        } else {
            JsonObject a = db.byId("accounts", r.s("buserid", s(r.acct, "buserid")));
            o.addProperty("headpic", db.img(s(st, "cover")));
            o.addProperty("name", s(a, "name"));
            o.addProperty("mobile", s(a, "mobile"));
            o.addProperty("btTag", "");
            o.addProperty("btDesc", "");
            for (JsonElement e : st.getAsJsonArray("certificates")) photos.add(image(db, e.getAsJsonObject(), true));
        }
        o.add("btExperience", exp);
        o.add("photo", photos);
        return o;
    }

    private static JsonObject image(Db db, JsonObject x, boolean intId) {
        JsonObject y = new JsonObject();
        if (intId) y.addProperty("id", (int) l(x, "id")); else y.addProperty("id", s(x, "id"));
        y.addProperty("image", db.img(s(x, "image")));
        return y;
    }

    /** Ids from a JSON array text ("[3,\"4\"]") or a comma list. */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String p : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!p.isEmpty()) out.add(p);
        return out;
    }

    private static void removeIds(JsonArray a, List<String> ids) {
        for (int i = a.size() - 1; i >= 0; i--) if (ids.contains(s(a.get(i).getAsJsonObject(), "id"))) a.remove(i);
    }

    private static void addImages(Db db, JsonArray to, String keysJson) {
        for (String key : ids(keysJson)) {
            JsonObject p = new JsonObject();
            p.addProperty("id", db.nextId());
            p.addProperty("image", key);
            to.add(p);
        }
    }

    private static Object updateBeautician(Req r) {
        Db db = r.db;
        JsonObject t = db.need("technicians", r.s("buserid"), "技师");
        t.addProperty("desc", r.s("btDesc"));
        JsonArray exp = t.getAsJsonArray("experience");
        for (String id : ids(r.s("addExperience"))) {
            JsonObject pending = db.byId("pendingExperience", id);
            if (pending != null) { exp.add(pending.deepCopy()); db.arr("pendingExperience").remove(pending); }
        }
        removeIds(exp, ids(r.s("delExperience")));
        removeIds(t.getAsJsonArray("photos"), ids(r.s("delPhoto")));
        addImages(db, t.getAsJsonArray("photos"), r.s("addPhoto"));
        return new Result(1000, "保存成功", null);
    }

    /** An experience entry waiting for the next updateBeautician (addExperience) to join the profile. */
    private static Object addExperience(Req r) {
        Db db = r.db;
        if (r.s("beautyName").isEmpty() || r.s("starttime").isEmpty()) throw new ApiError(2005, "请完善工作经历");
        JsonObject title = db.where("titles", t -> s(t, "jobTitleId").equals(r.s("jobTitleId"))).stream().findFirst().orElse(null);
        JsonObject x = new JsonObject();
        String id = db.nextId();
        x.addProperty("id", id);
        x.addProperty("company", r.s("beautyName"));
        x.addProperty("title", title == null ? "" : s(title, "title"));
        x.addProperty("starttime", r.s("starttime"));
        x.addProperty("endtime", r.s("endtime"));
        db.arr("pendingExperience").add(x);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        return o;
    }

    private static Object updateTel(Req r) {
        if (r.s("beautyTel").isEmpty()) throw new ApiError(2006, "门店电话不能为空");
        r.db.store().addProperty("tel", r.s("beautyTel"));
        return new Result(1000, "门店电话修改成功", null);
    }

    /** ImageBean list of the store's certificates; type 2 first adds the uploaded keys and removes ids. */
    private static Object certificates(Req r) {
        Db db = r.db;
        JsonArray certs = db.store().getAsJsonArray("certificates");
        if ("2".equals(r.s("type"))) {
            removeIds(certs, ids(r.s("delCertificate")));
            addImages(db, certs, r.s("addCertificate"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : certs) out.add(image(db, e.getAsJsonObject(), false));
        return out;
    }

    private static Object opinion(Req r) {
        if (r.s("content").isEmpty()) throw new ApiError(2007, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("id", r.db.nextId());
        for (String k : new String[]{"buserid", "mobile", "name", "content", "careerType"}) f.addProperty(k, r.s(k));
        f.addProperty("createtime", String.valueOf(Db.now()));
        r.db.arr("feedbacks").add(f);
        return new Result(1000, "感谢您的反馈", null);
    }
}
