/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver and Gson. It answers POST /index.php/v1.0.3/<Module>/<action> (form fields
 * data, timeSign, sign, checked by the client's sign rule), the Qiniu-form photo upload, the files it
 * stores, the app-update file and the server-rendered HTML pages. State comes from data.json.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {
    static final String API_PREFIX = "/index.php/v1.0.3/";
    static final String TOKEN_ERROR = "登陆异常,token错误";
    /** The salt literal HttpUtil.generateSign appends. */
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * The inner keys each endpoint's HttpUtil wrapper puts into its map, in insertion order; "?" marks a
     * key the wrapper leaves out when empty. Used to rebuild the sign string when the client sent a null
     * value (Gson drops it from data, but the sign has "key=null&"), and to know which calls carry a token.
     */
    private static final String KEYS = String.join("\n",
            "Login/index=mobile,psw", "Login/quickLogin=mobile,code", "Login/msgCode=mobile,type",
            "Login/checkCode=mobile,code,type", "Login/forgetPsw=mobile,code,psw", "Upload/getQNkey=token,zone",
            "Index/index=buserid,token,mobile,careerType", "Index/checkAppUpdate=appType,versionName,typeFrom",
            "User/userCenter=buserid,token,mobile,careerType",
            "User/updateBeautician=buserid,token,mobile,btDesc,addExperience,delExperience,addPhoto,delPhoto",
            "User/updateBeautyTel=buserid,token,mobile,beautyTel", "User/btTitle=",
            "User/updateBeautyCertificate=buserid,token,mobile,type,addCertificate,delCertificate",
            "User/opinion=buserid,token,mobile,name,content,careerType",
            "User/changePsw=beautyId,buserid,mobile,psw,newPsw,againNewPsw,token",
            "User/addExperience=buserid,token,mobile,starttime,endtime,beautyName,jobTitleId",
            "Order/myOrder=buserid,token,mobile,careerType,orderType,time,starTime?,endTime?,btId,page,num",
            "Order/orderShow=buserid,token,mobile,orderId", "Order/startService=buserid,mobile,token,orderId,serviceId,btId",
            "Order/finishService=buserid,token,mobile,orderId",
            "Order/allPayment=buserid,token,mobile,careerType,beautyId,payway,timeType,timeStepstart,timeStepend,btId",
            "Order/paymentList=buserid,token,mobile,careerType,beautyId,payway,timeType,timeStepstart,timeStepend,btId,page",
            "Order/getBtList=buserid,token,mobile,beautyId",
            "Order/changeOrder=buserid,token,userId,mobile,orderId,beautyId,btId,newTime,remark",
            "BespokeManage/setWorkTime=btId,beautyId,day,setValue", "BespokeManage/allBtTime=buserid,token,mobile,beautyId,btId,time",
            "BespokeManage/checkWorkTime=beautyId,btId,num", "WorkTime/checkWorkTime=beauty_id,bt_id,num",
            "WorkTime/getWorkTime=bt_id,beauty_id,day",
            "Customer/getCustomerData=buserid,btId,token,mobile,beautyId,careerType,data,page,num,starTime?,endTime?",
            "Customer/warningUser=token,beautyId,careerType,data,type,page,num,btId",
            "Customer/birthdayUser=token,beautyId,data,page,num,btId,careerType",
            "Customer/assignUser=btId,token,mobile,beautyId,careerType,data,page,num",
            "Customer/customerSearch=buserid,mobile,token,beautyId,keyword",
            "Customer/getData=buserid,btId,token,beautyId,careerType,data",
            "Customer/userMsg=buserid,token,mobile,userId,beautyId",
            "Customer/userCoupon=buserid,token,mobile,userId,beautyId,page?,num?",
            "Customer/userPackage=buserid,token,mobile,userId,beautyId,type,page?,ln?,la?",
            "Customer/userDetail=token,beautyId,userId", "Customer/userBtDetail=token,beautyId,userId",
            "Customer/orderList=buserid,userId,beautyId,token,mobile,careerType,btId,page,num",
            "Customer/userMessage=userId,beautyId,token", "Customer/messageUpdate=userId,beautyId,token,data",
            "Customer/getVisitMessage=userId,beautyId,token",
            "Customer/visitMessageUpdate=buserid,token,beautyId,userId,careerType,data",
            "Task/btTask=buserid,token,beautyId,type,startime?,endtime?", "Task/beautyTast=token,beautyId,type,startime?,endtime?",
            "Task/taskFinish=token,beautyId,btId,startime,endtime",
            "Task/taskPost=buserid,token,beautyId,timeIds,completePlan,goodPlan,userPlan,backPlan,btIds?",
            "Task/updateTask=token,beautyId,id,completePlan,goodPlan,userPlan,backPlan", "Task/deleteTask=buserid,token,beautyId,id",
            "Task/taskSetTime=buserid,token", "Task/getTaskTime=token,beautyId,isRank", "Task/checkTaskTime=token,beautyId,type",
            "Task/taskRank=buserid,token,mobile,beautyId,startime?,endtime?",
            "Task/visitRecordList=buserid,token,mobile,beautyId,careerType,btId,page,num,starTime?,endTime?",
            "Beautician/getBeatucianData=buserid,token,mobile,beautyId,page,num",
            "Beautician/changeBtState=buserid,token,mobile,beautyId,btId,state",
            "Beautician/userList=buserid,token,mobile,beautyId,btId,content,data",
            "Beautician/assignUser=buserid,token,mobile,beautyId,userIds,btId",
            "Beautician/btServiceList=buserid,token,mobile,beautyId,btId,state",
            "Beautician/connectService=buserid,token,mobile,beautyId,serviceIds,careerType,btId,state",
            "Service/serviceList=buserid,token,mobile,beautyId,careerType,btId,page,num",
            "Service/beauticianList=buserid,token,mobile,beautyId,serviceId,state,page,num",
            "Service/connectBeautician=buserid,token,mobile,beautyId,serviceId,careerType,btIds,type",
            "Comment/commentList=buserid,token,mobile,careerType,type,beautyId,satisfy,btId,page,starTime?,endTime?",
            "Comment/commentHead=buserid,token,mobile,careerType,type,beautyId,satisfy,btId,page,starTime?,endTime?",
            "Comment/orderCommentShow=buserid,token,mobile,careerType,orderId",
            "Comment/postComment=buserid,token,mobile,id,name,content");

    /** An API failure: answered with this code and message and "data":null. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** A reply with its own code and message (e.g. 8000 for the update check). */
    static final class Result {
        final int code; final String msg; final JsonElement data;
        Result(int code, String msg, JsonElement data) { this.code = code; this.msg = msg; this.data = data; }
    }

    /** One API call: the inner parameters and, for calls that carry a token, the account it belongs to. */
    static final class Req {
        final String path; final JsonObject p; final Db db; JsonObject acct;
        Req(String path, JsonObject p, Db db) { this.path = path; this.p = p; this.db = db; }
        String s(String k) { return Db.s(p, k).trim(); }
        String s(String k, String def) { String v = s(k); return v.isEmpty() ? def : v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        /** A number; times sent in milliseconds are taken as seconds. */
        long l(String k, long def) {
            try { long v = Long.parseLong(s(k)); return v > 100_000_000_000L ? v / 1000 : v; } catch (NumberFormatException e) { return def; }
        }
        int page() { return Math.max(1, i("page", 1)); }
        int num() { return Math.max(1, i("num", 10)); }
        /** A parameter that itself holds JSON (filters, edits); {} or [] when empty or not JSON. */
        JsonElement json(String k) {
            try { JsonElement e = JsonParser.parseString(s(k)); return e == null || e.isJsonNull() ? new JsonObject() : e; }
            catch (Exception e) { return new JsonObject(); }
        }
        /** The identity the call acts for: the technician id for role 1 (buserid, or the token's account). */
        String role() { return s("careerType", acct == null ? "" : Db.s(acct, "careerType")); }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String dataPath;
    private volatile Db db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, String[]> keys = new HashMap<>();

    private StubServer(int port, String dataPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.dataPath = dataPath;
        db = new Db(Db.read(dataPath), "http://127.0.0.1:" + server.getAddress().getPort());
        for (String line : KEYS.split("\n")) {
            String[] kv = line.split("=", -1);
            keys.put(kv[0], kv[1].isEmpty() ? new String[0] : kv[1].split(","));
        }
        AccountApi.register(routes);
        OrderApi.register(routes);
        CustomerApi.register(routes);
        StaffApi.register(routes);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with a fresh copy of the data file. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, System.getProperty("mdd.stub.data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads a fresh copy of the data file (tests share one server and start each from clean state). */
    public void reset() { db = new Db(Db.read(dataPath), db.baseUrl); }
    public int getPort() { return server.getAddress().getPort(); }
    public String getBaseUrl() { return db.baseUrl; }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    /** The whole current state (accounts, technicians, customers, orders, ...), live. */
    public JsonObject state() { return db.root; }
    /** One list of the state, e.g. "orders", "customers", "comments". */
    public JsonArray list(String name) { return db.arr(name); }
    /** One entry of a list by its "id" (accounts: by "buserid"), or null. */
    public JsonObject find(String list, String id) { return db.byId(list, id); }
    /** The last SMS code issued to this phone (used or not), or null. */
    public String lastSmsCode(String phone) { synchronized (db) { String[] c = db.sms.get(phone); return c == null ? null : c[0]; } }
    /** Uploaded files by key. */
    public Map<String, byte[]> files() { return db.files; }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if ("POST".equals(method) && ctype.startsWith("multipart/form-data")) {
                upload(ex, ctype);
            } else if ("POST".equals(method) && path.startsWith(API_PREFIX)) {
                api(ex, path.substring(API_PREFIX.length()));
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] b;
                synchronized (db) { b = db.file(path.substring(7)); }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : Db.mime(path), b);
            } else if ("GET".equals(method)) {
                String html;
                synchronized (db) { html = Pages.page(db, path, query(ex.getRequestURI().getRawQuery())); }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        int code = 1000;
        String msg = "请求成功";
        JsonElement data = JsonNull.INSTANCE;
        try {
            Function<Req, Object> h = routes.get(path);
            if (h == null) throw new ApiError(9999, "接口不存在");
            JsonObject p;
            try {
                p = JsonParser.parseString(form.getOrDefault("data", "{}")).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(9998, "参数错误");
            }
            if (!signOk(path, p, form.get("timeSign"), form.get("sign"))) throw new ApiError(9997, "签名错误");
            synchronized (db) {
                Req r = new Req(path, p, db);
                if (Arrays.asList(keys.getOrDefault(path, new String[0])).contains("token")) {
                    if (r.s("token").isEmpty()) throw new ApiError(9998, "参数错误");
                    r.acct = db.account(r.s("token"));
                    if (r.acct == null) throw new ApiError(9991, TOKEN_ERROR);
                }
                Object out = h.apply(r);
                if (out instanceof Result) {
                    code = ((Result) out).code;
                    msg = ((Result) out).msg;
                    data = ((Result) out).data;
                } else if (out != null) {
                    data = (JsonElement) out;
                }
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = JsonNull.INSTANCE;
        }
        reply.addProperty("respCode", code);
        reply.addProperty("respContent", msg);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** HttpUtil.generateSign: MD5 of "k=v&" over the map (timeSign last) followed by the salt. */
    private boolean signOk(String path, JsonObject p, String timeSign, String sign) {
        if (timeSign == null || sign == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) sb.append(e.getKey()).append('=').append(str(e.getValue())).append('&');
        if (sign.equals(md5(sb + "timeSign=" + timeSign + "&" + SALT))) return true;
        String[] ks = keys.get(path);
        if (ks == null) return false;
        sb.setLength(0);
        for (String k : ks) {
            boolean optional = k.endsWith("?");
            String key = optional ? k.substring(0, k.length() - 1) : k;
            if (p.has(key)) sb.append(key).append('=').append(str(p.get(key))).append('&');
            else if (!optional) sb.append(key).append("=null&");
        }
        return sign.equals(md5(sb + "timeSign=" + timeSign + "&" + SALT));
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "null" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu form upload: multipart fields token, key, file. Answers {"key","hash"} as Qiniu does. */
    private void upload(HttpExchange ex, String ctype) throws IOException {
        Map<String, byte[]> parts = multipart(readAll(ex.getRequestBody()), ctype);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        String body;
        int status;
        synchronized (db) {
            // A token passes only if it is in db.uploadTokens; nothing inside it is checked. A
            // real Qiniu upload token is a signed upload policy, and Qiniu also checks its
            // signature, its bucket scope and its deadline. A token that is stale or malformed but
            // still in the set is accepted here.
            if (!db.uploadTokens.contains(token)) {
                status = 401; body = "{\"error\":\"bad token\"}";
            } else if (file == null) {
                status = 400; body = "{\"error\":\"file is empty\"}";
            } else {
                // When the form has no key field, the stub stores the file under "upload/" plus
                // the MD5 of Arrays.toString(file). Qiniu by default names such a file by its
                // content hash, so keys the client never chose will differ from what the real
                // service returns.
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "upload/" + md5(Arrays.toString(file));
                db.files.put(key, file);
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                // The hash is built by taking the MD5 of the bytes read as ISO-8859-1 text,
                // writing it as hex and Base64-encoding that hex string without padding. Qiniu's
                // "hash" is its own etag of the content, based on SHA-1. A client that computes
                // the Qiniu etag locally and compares it with this value will not get a match.
                o.addProperty("hash", Base64.getUrlEncoder().withoutPadding().encodeToString(md5(new String(file, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.UTF_8)));
                status = 200; body = GSON.toJson(o);
            }
        }
        send(ex, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String ctype) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String b = ctype.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*?[;\\s]name=\"([^\"]*)\".*", "$1");
            int end = next - 2; // the CRLF before the delimiter
            parts.put(name, Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] t, int from) {
        outer:
        for (int i = from; i <= a.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (a[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Helper for handlers: a JSON array of the given objects. */
    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
