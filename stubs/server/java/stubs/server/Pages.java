package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.Db.d;
import static stubs.server.Db.l;
import static stubs.server.Db.s;

/** Web pages of the backend stand-in: the server-rendered pages the app opens in web views, rendered from the current state. */
final class Pages {
    static String page(Db db, String path, Map<String, String> q) {
        String api = StubServer.API_PREFIX;
        if (path.equals(api + "Beautician/beauticianInfo")) return guarded(db, q) ? technician(db, q.getOrDefault("btId", "")) : expired();
        if (path.equals(api + "BeautyData/manageData")) return guarded(db, q) ? business(db) : expired();
        if (path.equals("/pages/step")) return steps(db, q.getOrDefault("orderId", ""));
        if (path.equals("/pages/update")) return update(db);
        if (path.equals("/shop") || path.equals("/shop/")) return shop(db);
        return null;
    }

    private static boolean guarded(Db db, Map<String, String> q) { return db.account(q.getOrDefault("token", "")) != null; }

    private static String expired() { return html("登录失效", "<p>" + StubServer.TOKEN_ERROR + "</p>"); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String row(String k, Object v) { return "<tr><th>" + esc(k) + "</th><td>" + esc(String.valueOf(v)) + "</td></tr>"; }

    private static String technician(Db db, String id) {
        JsonObject t = db.byId("technicians", id);
        if (t == null) return html("技师详情", "<p>技师不存在</p>");
        StringBuilder b = new StringBuilder("<img src=\"" + esc(db.img(s(t, "headpic"))) + "\" width=\"64\"><table>");
        b.append(row("姓名", s(t, "name"))).append(row("电话", s(t, "mobile"))).append(row("职称", s(t, "title")));
        b.append(row("标签", String.join(" ", new com.google.gson.Gson().fromJson(t.getAsJsonArray("tags"), String[].class))));
        b.append(row("状态", "1".equals(s(t, "state")) ? "上架" : "下架"));
        b.append(row("服务次数", db.where("orders", o -> id.equals(s(o, "btId")) && "4".equals(s(o, "state"))).size()));
        b.append(row("评分", StaffApi.score(db, id)));
        b.append(row("简介", s(t, "desc"))).append("</table><h2>工作经历</h2><ul>");
        for (JsonElement e : t.getAsJsonArray("experience")) {
            JsonObject x = e.getAsJsonObject();
            b.append("<li>").append(esc(Db.fmt(l(x, "starttime"), "yyyy.MM") + "-" + (l(x, "endtime") == 0 ? "至今" : Db.fmt(l(x, "endtime"), "yyyy.MM")) + " "
                    + s(x, "company") + " " + s(x, "title"))).append("</li>");
        }
        return html("技师详情", b.append("</ul>").toString());
    }

    private static String business(Db db) {
        long today = Db.dayStart(Db.now()), month = Db.secs(Db.date(today).withDayOfMonth(1));
        double dayMoney = 0, monthMoney = 0;
        for (JsonObject p : db.all("payments")) {
            if (l(p, "payTime") >= today) dayMoney += d(p, "amount");
            if (l(p, "payTime") >= month) monthMoney += d(p, "amount");
        }
        StringBuilder b = new StringBuilder("<h2>" + esc(s(db.store(), "name")) + "</h2><table>");
        b.append(row("今日流水", "¥" + Db.money(dayMoney))).append(row("本月流水", "¥" + Db.money(monthMoney)));
        b.append(row("今日预约", db.where("orders", o -> l(o, "reserveTime") >= today && l(o, "reserveTime") < today + 86400
                && (Db.BOOKED.contains(s(o, "state")) || "4".equals(s(o, "state")))).size()));
        b.append(row("本月完成订单", db.where("orders", o -> "4".equals(s(o, "state")) && l(o, "reserveTime") >= month).size()));
        b.append(row("顾客总数", db.all("customers").size()));
        b.append(row("在职技师", db.activeTechs().size()));
        b.append(row("门店评分", StaffApi.score(db, ""))).append("</table><h2>技师业绩（本月）</h2><table>");
        for (JsonObject t : db.activeTechs()) {
            String id = s(t, "id");
            double m = 0;
            for (JsonObject p : db.where("payments", p -> id.equals(s(p, "btId")) && l(p, "payTime") >= month)) m += d(p, "amount");
            b.append(row(s(t, "name"), StaffApi.metric(db, id, "complete", month, Long.MAX_VALUE) + "单 / ¥" + Db.money(m)));
        }
        return html("经营数据", b.append("</table>").toString());
    }

    private static String steps(Db db, String orderId) {
        JsonObject o = db.byId("orders", orderId);
        JsonObject sv = o == null ? null : db.service(s(o, "serviceId"));
        if (sv == null) return html("项目流程", "<p>订单不存在</p>");
        StringBuilder b = new StringBuilder("<h2>" + esc(s(sv, "name")) + "（" + esc(s(sv, "time")) + "分钟）</h2><ol>");
        if (sv.has("steps")) for (JsonElement e : sv.getAsJsonArray("steps")) b.append("<li>").append(esc(e.getAsString())).append("</li>");
        return html("项目流程", b.append("</ol>").toString());
    }

    private static String update(Db db) {
        JsonObject v = db.config().getAsJsonObject("latestVersion");
        String url = db.img(s(v, "file"));
        return html("发现新版本 " + s(v, "versionName"), "<p>" + esc(s(v, "content")) + "</p><p><a href=\"app://update?"
                + esc(url) + "\">立即更新</a> <a href=\"app://close?\">以后再说</a></p>");
    }

    /** The mall: each item with the app:// links UrlMatch handles (pay by Alipay / WeChat, share), the store's phone, close. */
    private static String shop(Db db) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject sv : db.all("services")) {
            String id = s(sv, "id"), order = "out_trade_no=shop" + id + "&subject=" + s(sv, "name") + "&total_amount=" + s(sv, "price");
            JsonObject ali = new JsonObject(), wx = new JsonObject(), share = new JsonObject();
            ali.addProperty("type", "2");
            ali.addProperty("param", order);
            ali.addProperty("next", db.baseUrl + "/shop?paid=" + id);
            wx.addProperty("type", "1");
            wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wx.addProperty("timestamp", String.valueOf(Db.now()));
            wx.addProperty("prepay_id", "prepay-shop" + id);
            wx.addProperty("mch_id", s(db.store(), "id"));
            wx.addProperty("nonce_str", StubServer.md5(order).substring(0, 16));
            wx.addProperty("sign", StubServer.md5(order + Db.now()));
            share.addProperty("title", s(sv, "name"));
            share.addProperty("imgUrl", db.img(s(sv, "cover")));
            share.addProperty("content", s(db.store(), "name") + " ¥" + s(sv, "price"));
            share.addProperty("url", db.baseUrl + "/shop?item=" + id);
            b.append("<li><img src=\"").append(esc(db.img(s(sv, "cover")))).append("\" width=\"48\"> ").append(esc(s(sv, "name")))
                    .append(" ¥").append(esc(s(sv, "price"))).append(" <del>¥").append(esc(s(sv, "originalPrice"))).append("</del> ")
                    .append(link("app://pay?" + enc(ali), "支付宝支付")).append(link("app://wechatpay?" + enc(wx), "微信支付"))
                    .append(link("app://share?" + enc(share), "分享")).append("</li>");
        }
        b.append("</ul><p>").append(link("tel:" + s(db.store(), "tel"), "联系门店")).append(link("app://close?", "关闭")).append("</p>");
        return html(s(db.store(), "name") + " 商城", b.toString());
    }

    private static String enc(JsonObject o) { return java.net.URLEncoder.encode(o.toString(), java.nio.charset.StandardCharsets.UTF_8); }

    private static String link(String href, String text) { return " <a href=\"" + esc(href) + "\">" + esc(text) + "</a>"; }
}
