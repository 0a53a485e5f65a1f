/*
 * Builds signed request parameters for the app's server calls and returns each call as an RxJava
 * Observable. Each public method fills a LinkedHashMap with named string fields and hands it to
 * buildParams. That method serializes the fields to JSON under "data", adds a seconds-based
 * "timeSign", and adds a "sign" that generateSign derives from the fields, the time stamp and a
 * salt. The resulting three-entry map goes to the matching method of ApiManager.getNetworkApi().
 * Every returned Observable sends errors through HttpResponseFunc and subscribes on the io
 * scheduler. The only shared state is the static Gson instance.
 */
package com.zennerel.manager.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.AssignUserResp;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BookStateBean;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.CashFlowBean;
import com.zennerel.manager.model.ChangeBookTimeBean;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.CustomerInfoResp;
import com.zennerel.manager.model.EmployeeManageResp;
import com.zennerel.manager.model.HomeDataResp;
import com.zennerel.manager.model.IdBean;
import com.zennerel.manager.model.ImageBean;
import com.zennerel.manager.model.OrderDetailBean;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.model.ProjectManageResp;
import com.zennerel.manager.model.RelatedProjectResp;
import com.zennerel.manager.model.RelatedTechnicianResp;
import com.zennerel.manager.model.ServiceStep;
import com.zennerel.manager.model.ShowCommmentDataBean;
import com.zennerel.manager.model.TaskTimeListResp;
import com.zennerel.manager.model.TotalCashFlow;
import com.zennerel.manager.model.UpdateAppBean;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.VisitLogResp;
import com.zennerel.manager.model.net.BtTitle;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.model.net.ReturnVisitUserResp;
import com.zennerel.manager.model.net.StoreTaskResp;
import com.zennerel.manager.model.net.TaskRankListResp;
import com.zennerel.manager.model.net.UserCouponResp;
import com.zennerel.manager.model.net.UserInfoResp;
import com.zennerel.manager.model.net.UserPackResp;
import com.zennerel.manager.model.net.WorkStateBean;
import com.zennerel.manager.network.exp.HttpResponseFunc;

import core.base.log.L;
import core.base.security.MD5;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * All members are static, so callers invoke the request methods on the class directly, and each
 * call builds its own maps with no state carried between requests.
 */
public class HttpUtil {
    /**
     * Gson instances are thread-safe, so this one instance can serialize parameters for requests
     * built on any thread at the same time.
     */
    private static Gson gson = new Gson();
    public static Gson getGson() {
        // Recreates the instance only when the field is null; the field initializer has already
        // set it when the class loads, so in practice every call returns the same object.
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    // Wraps the request parameters as JSON "data" plus a time stamp and a signature
    private static LinkedHashMap<String, String> buildParams(Map<String, String> params){
        // Capacity 3 matches the three entries put below: data, timeSign and sign. A LinkedHashMap
        // keeps that insertion order when the map is handed to the network layer.
        LinkedHashMap<String, String> paramsTemp = new LinkedHashMap<>(3);

        // Runs before timeSign is added to params, so the JSON in "data" holds only the caller's
        // own fields; moving this below the put would put timeSign inside the JSON as well. For
        // example, the fields mobile=m and type=t become {"mobile":"m","type":"t"}.
        paramsTemp.put("data", getGson().toJson(params));

        // Whole seconds since the epoch, because integer division drops the milliseconds: 12345678
        // ms gives "12345". The value is taken when the request method runs, not when the
        // Observable is subscribed.
        String currentTime = String.valueOf(System.currentTimeMillis()/1000);
        // Writes into the caller's map, which is how the time stamp becomes part of the signed
        // string. The map passed in must therefore be mutable, and any "timeSign" entry the caller
        // had put would be replaced here.
        params.put("timeSign", currentTime);
        paramsTemp.put("timeSign", currentTime);

        // Signs params rather than the JSON, so the signature covers every caller field plus
        // timeSign, in insertion order. Worked through: mobile=m, type=t and timeSign=5 give the
        // input "mobile=m&type=t&timeSign=5&" followed by the salt, and the MD5.hash of that
        // string becomes the sign.
        String sign = generateSign(params);
        paramsTemp.put("sign", sign);

        L.error("请求:"+params);

        return paramsTemp;
    }

    // MD5 over "key=value&" pairs followed by the signing salt
    private static String generateSign(Map<String, String> map) {
        // The map's iteration order decides the string, so with a LinkedHashMap the order of the
        // put calls in each request method is part of the signature; reordering them changes the
        // sign value. A null value is appended as the text "null", because StringBuilder.append
        // does that for a null String.
        StringBuilder sb = new StringBuilder();
        // Every pair, including the last, ends with '&', so the salt follows straight after the
        // final '&'. An empty map would give a string made of the salt alone.
        for (Map.Entry<String, String> entry : map.entrySet())
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');

        L.debug("generateSign:"+sb.toString());
        // Appended only after the string has been passed to L.debug, so that call receives the
        // pairs without the salt.
        sb.append("SIGN_SALT_PLACEHOLDER");

        return MD5.hash(sb.toString());
    }

    /**
     * Sends buserid, token, mobile and careerType in that order, which is also their order in the
     * signed string. The map is built and signed as soon as this method runs, so timeSign reflects
     * call time even if subscription happens later.
     */
    public static Observable<BaseEntity<HomeDataResp>> getHomeData2(String busId, String token, String mobile, String careerType){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("careerType", careerType);
        // onErrorResumeNext passes any error to HttpResponseFunc, and the Observable it returns
        // takes the place of the failed stream. subscribeOn(Schedulers.io()) runs the subscription
        // on RxJava's io threads. There is no observeOn here, so results also arrive on those
        // threads unless the caller switches.
        return ApiManager.getNetworkApi().getHomeData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The password goes through MD5.hash before it is put into the map, so only the hashed form
     * appears in the data JSON and in the signed string. The response is typed as a list of
     * LoginResp.
     */
    public static Observable<BaseEntity<List<LoginResp>>> userLogin2(String userPhone, String userPwd){
        Map<String,String> map = new LinkedHashMap<>();
        map.put("mobile", userPhone);
        map.put("psw", MD5.hash(userPwd));
        return ApiManager.getNetworkApi().userLogin(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only mobile and type, with no buserid or token. The response is a raw BaseEntity with
     * no typed payload.
     */
    public static Observable<BaseEntity> getVerifyCode2(String phone, String type) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("type", type);
        return ApiManager.getNetworkApi().getVerifyCode(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The operator's own phone goes under mobile and customerPhone under beautyTel, after the
     * usual buserid and token pair.
     */
    public static Observable<BaseEntity> uploadPhoneNumber2(String busId, String token, String phone, String customerPhone) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyTel", customerPhone);
        return ApiManager.getNetworkApi().uploadPhoneNumber(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The verifyCategory argument fills "code" and verifyType fills "type". The raw BaseEntity
     * result carries no payload type.
     */
    public static Observable<BaseEntity> checkVerifyCode2(String phone, String verifyCategory, String verifyType) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCategory);
        map.put("type", verifyType);
        return ApiManager.getNetworkApi().checkVerifyCode(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike userLogin2 there is no password field: the verify code goes under code. The response
     * has the same List<LoginResp> shape, so both login paths can share the handling of the
     * result.
     */
    public static Observable<BaseEntity<List<LoginResp>>> userQuickLogin2(String phone, String verifyCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCode);
        return ApiManager.getNetworkApi().userQuickLogin(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The new password is hashed with MD5.hash exactly as in userLogin2. Because the hash is
     * deterministic, the same password yields the same psw value in both calls.
     */
    public static Observable<BaseEntity> retrievePassword2(String phone, String verifyCode, String pass) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCode);
        map.put("psw", MD5.hash(pass));
        return ApiManager.getNetworkApi().retrievePassword(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each of the three passwords is hashed separately with MD5.hash. Equal inputs give equal
     * hashes, so newPsw matches againNewPsw whenever the two new passwords entered match, and the
     * comparison can still be made on the hashed values.
     */
    public static Observable<BaseEntity> resetPassword2(String id, String busId, String phone, String oldPass, String newPass, String verifyNewPass, String token) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("beautyId", id);
        map.put("buserid", busId);
        map.put("mobile", phone);
        map.put("psw", MD5.hash(oldPass));
        map.put("newPsw", MD5.hash(newPass));
        map.put("againNewPsw", MD5.hash(verifyNewPass));
        map.put("token", token);
        return ApiManager.getNetworkApi().resetPassword(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Carries the most filters of the order calls: role, order type, time type, an optional
     * explicit range, store, and paging through page and num.
     */
    public static Observable<BaseEntity<List<OrderListBean>>> getOrderList2(String busId, String token, String phone, String grade, String menuType,
                                                                           String storeId, String startPage,
                                                                           String endPage, String timeType, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("orderType", menuType);
        map.put("time", timeType);
        // starTime and endTime are sent only as a pair: both must be non-null and non-empty.
        // Passing only a start time sends neither, and the request then relies on the time field
        // alone.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("starTime", startTime);
            map.put("endTime", endTime);
        }
        // These three are put after the optional pair. When the range is present it therefore sits
        // between time and btId in both the JSON and the signed string.
        map.put("btId", storeId);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getOrderList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Puts mobile before token, unlike most calls here. Only the JSON order and the signed-string
     * order depend on that. The response is a list of ServiceStep.
     */
    public static Observable<BaseEntity<List<ServiceStep>>> startService2(String busId, String token, String phone, String orderId, String typeId, String storeId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("mobile", phone);
        map.put("token", token);
        map.put("orderId", orderId);
        map.put("serviceId", typeId);
        map.put("btId", storeId);
        return ApiManager.getNetworkApi().startService(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the same four session and order fields as showDetail2 but returns a raw BaseEntity
     * without a payload.
     */
    public static Observable<BaseEntity> finishService2(String busId, String token, String phone, String orderId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("orderId", orderId);
        return ApiManager.getNetworkApi().finishService(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same fields and order as finishService2 on a different endpoint; the response is parsed as a
     * single OrderDetailBean.
     */
    public static Observable<BaseEntity<OrderDetailBean>> showDetail2(String busId, String token, String phone, String orderId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("orderId", orderId);
        return ApiManager.getNetworkApi().showDetail(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The techId argument is sent under beautyId alongside the session fields, and the response is
     * a list of BtBean.
     */
    public static Observable<BaseEntity<List<BtBean>>> getBtList2(String busId, String token, String phone, String techId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", techId);
        return ApiManager.getNetworkApi().getBtList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only beautyId, btId and num, with no buserid, token or mobile.
     */
    public static Observable<BaseEntity<List<AgendaBean>>> getBookAgendaList2(String techId, String storeId, String startDate) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("beautyId", techId);
        map.put("btId", storeId);
        map.put("num", startDate);
        return ApiManager.getNetworkApi().getBookAgendaList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Carries the same three values as getBookAgendaList2 under the underscore keys beauty_id and
     * bt_id, to a different endpoint. The two methods therefore cannot share one map builder
     * without changing what the server receives.
     */
    public static Observable<BaseEntity<List<AgendaBean>>> getChangeBookAgendaList2(String techId, String storeId, String startDate) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("beauty_id", techId);
        map.put("bt_id", storeId);
        map.put("num", startDate);
        return ApiManager.getNetworkApi().getChangeBookAgendaList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The date argument is sent under time, after the session fields and the two id fields.
     */
    public static Observable<BaseEntity<List<BookStateBean>>> getBookStateList2(String busId, String token, String phone, String storeId, String techId, String date) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", storeId);
        map.put("btId", techId);
        map.put("time", date);
        return ApiManager.getNetworkApi().getBookStateList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Has no session fields; lastDay is sent under setValue next to the day being queried.
     */
    public static Observable<BaseEntity<List<WorkStateBean>>> getBookBtWorkState2(String storeId, String techId, String date, String lastDay) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("btId", storeId);
        map.put("beautyId", techId);
        map.put("day", date);
        map.put("setValue", lastDay);
        return ApiManager.getNetworkApi().getBookBtWorkState(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the underscore keys bt_id and beauty_id, like getChangeBookAgendaList2, plus day. The
     * response is a list of ChangeBookTimeBean.
     */
    public static Observable<BaseEntity<List<ChangeBookTimeBean>>> getChangeBookState2(String storeId, String techId, String date) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("bt_id", storeId);
        map.put("beauty_id", techId);
        map.put("day", date);
        return ApiManager.getNetworkApi().getChangeBookState(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * All nine fields are always put, remark included. A null remark is signed as the text "null",
     * so callers that have no remark get that value in the signature.
     */
    public static Observable<BaseEntity<List<String>>> changeBookTime2(String busId, String token, String orderUserId, String phone, String orderId, String techId, String storeId, String newTime, String remark) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("userId", orderUserId);
        map.put("mobile", phone);
        map.put("orderId", orderId);
        map.put("beautyId", techId);
        map.put("btId", storeId);
        map.put("newTime", newTime);
        map.put("remark", remark);
        return ApiManager.getNetworkApi().changeBookTime(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shares its first ten fields, in the same order, with getTotalCashFlow2 and adds only page at
     * the end. Keeping the two in step keeps the paged list and its total on the same filter.
     */
    public static Observable<BaseEntity<CashFlowBean>> getCashFlow2(String busId, String token, String phone, String grade, String userCode, String payType, String dateType, String startDate, String endDate, String storeId, String startPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("beautyId", userCode);
        map.put("payway", payType);
        map.put("timeType", dateType);
        map.put("timeStepstart", startDate);
        map.put("timeStepend", endDate);
        map.put("btId", storeId);
        map.put("page", startPage);
        return ApiManager.getNetworkApi().getCashFlow(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The same filter fields as getCashFlow2 without page, so the server receives one request for
     * the whole range. The result is a single TotalCashFlow.
     */
    public static Observable<BaseEntity<TotalCashFlow>> getTotalCashFlow2(String busId, String token, String phone, String grade, String userCode, String payType, String dateType, String startDate, String endDate, String storeId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("beautyId", userCode);
        map.put("payway", payType);
        map.put("timeType", dateType);
        map.put("timeStepstart", startDate);
        map.put("timeStepend", endDate);
        map.put("btId", storeId);
        return ApiManager.getNetworkApi().getTotalCashFlow(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The start and end dates go under starttime and endtime, and type under jobTitleId. The
     * response carries an IdBean.
     */
    public static Observable<BaseEntity<IdBean>> uploadBeautyExperience2(String busId, String token, String phone, String dateStart, String dateEnd,
                                                                        String beautyName, String type) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("starttime", dateStart);
        map.put("endtime", dateEnd);
        map.put("beautyName", beautyName);
        map.put("jobTitleId", type);
        return ApiManager.getNetworkApi().uploadBeautyExperience(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Four fields only: the session trio plus careerType taken from grade. The response is a
     * PersonalInfoBean.
     */
    public static Observable<BaseEntity<PersonalInfoBean>> getPersonalInfo2(String busId, String token, String phone, String grade) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        return ApiManager.getNetworkApi().getPersonalInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * page, ln and la are each checked on their own with TextUtils.isEmpty, which is true for null
     * or "". For example, page "1", an empty lon and lat "30" send page and la but no ln.
     */
    public static Observable<BaseEntity<List<UserPackResp>>> getUserPack2(String busId, String token, String phone, String userId, String techId, String category, String page, String lon, String lat) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("userId", userId);
        map.put("beautyId", techId);
        map.put("type", category);
        if (!TextUtils.isEmpty(page))
            map.put("page", page);
        if (!TextUtils.isEmpty(lon))
            map.put("ln", lon);
        if(!TextUtils.isEmpty(lat))
            map.put("la", lat);
        return ApiManager.getNetworkApi().getUserPack(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Identifies the customer through userId and the staff member through beautyId, after the
     * session fields.
     */
    public static Observable<BaseEntity<UserInfoResp>> getUserInfo2(String busId, String token, String phone, String userId, String techId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("userId", userId);
        map.put("beautyId", techId);
        return ApiManager.getNetworkApi().getUserInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * page and num are optional and independent: either may be omitted without the other. When
     * both are empty the request carries no paging fields at all.
     */
    public static Observable<BaseEntity<List<UserCouponResp>>> getUserCoupon2(String busId, String token, String phone, String userId, String techId, String page, String perPageCount) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("userId", userId);
        map.put("beautyId", techId);
        if (!TextUtils.isEmpty(page))
            map.put("page", page);
        if (!TextUtils.isEmpty(perPageCount))
            map.put("num", perPageCount);
        return ApiManager.getNetworkApi().getUserCoupon(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only token, filled from access_token, and zone, filled from bucket, with no buserid or
     * mobile.
     */
    public static Observable<BaseEntity> getQiniuKey2(String access_token, String bucket) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", access_token);
        map.put("zone", bucket);
        return ApiManager.getNetworkApi().getQiniuKey(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * page and num are always put, unlike the optional paging in getUserCoupon2. A null page is
     * therefore signed as "null".
     */
    public static Observable<BaseEntity<List<EmployeeManageResp>>> getEmployeeManageList2(String busId, String token, String phone, String storeId, String startPage, String endPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", storeId);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getEmployeeManageList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * projectCode is sent under state, after beautyId and btId. The result is a single
     * RelatedProjectResp.
     */
    public static Observable<BaseEntity<RelatedProjectResp>> getTechnicianAndRelatedProjectInfo2(String busId, String token, String phone, String userCode, String storeCode, String projectCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("btId", storeCode);
        map.put("state", projectCode);
        return ApiManager.getNetworkApi().getTechnicianAndRelatedProjectInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * projectCode is sent under serviceIds, category under careerType, btCode under btId and
     * classCode under state.
     */
    public static Observable<BaseEntity> commitRelatedProject2(String busId, String token, String phone, String userCode, String projectCode, String category, String btCode,
                                                              String classCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("serviceIds", projectCode);
        map.put("careerType", category);
        map.put("btId", btCode);
        map.put("state", classCode);
        return ApiManager.getNetworkApi().commitRelatedProject(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The "data" key here belongs to this inner map. It ends up as a field inside the JSON string
     * that buildParams stores under the outer "data" entry, so the two do not collide.
     */
    public static Observable<BaseEntity<List<AssignUserResp>>> getAssignUserList2(String busId, String token, String phone, String userCode, String storeCode, String classCode, String page) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("btId", storeCode);
        map.put("content", classCode);
        map.put("data", page);
        return ApiManager.getNetworkApi().getAssignUserList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * userIds and btIds are each passed as a single string value, under userIds and btId.
     */
    public static Observable<BaseEntity> commitAssignUser2(String busId, String token, String phone, String userCode, String userIds, String btIds) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("userIds", userIds);
        map.put("btId", btIds);
        return ApiManager.getNetworkApi().commitAssignUser(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The operateCode argument is sent under state, after beautyId and btId.
     */
    public static Observable<BaseEntity> changeBtState2(String busId, String token, String phone, String userCode, String storeCode, String operateCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("btId", storeCode);
        map.put("state", operateCode);
        return ApiManager.getNetworkApi().changeBtState(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Both branches sign the same three-field map, built before either is chosen. Only the
     * endpoint differs, and the response type is UserDetailBean either way.
     */
    public static Observable<BaseEntity<UserDetailBean>> getUserDetail2(String token, String techId, String userId, int type) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("userId", userId);
        // The ternary picks the endpoint. type 1 calls getUserBtDetail; 0, 2 or any other value
        // calls getUserDetail. buildParams runs only in the chosen branch, so exactly one timeSign
        // is computed.
        return type == 1 ? ApiManager.getNetworkApi().getUserBtDetail(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io()) :
                ApiManager.getNetworkApi().getUserDetail(buildParams(map))
                        .onErrorResumeNext(new HttpResponseFunc())
                        .subscribeOn(Schedulers.io());
    }

    /**
     * projectType is sent under careerType. page and num are always sent, even when empty.
     */
    public static Observable<BaseEntity<List<ProjectManageResp>>> getProjectManageList2(String busId, String token, String phone, String techId, String projectType, String storeCode, String startPage, String endPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", techId);
        map.put("careerType", projectType);
        map.put("btId", storeCode);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getProjectManageList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * projectId goes under serviceId and classCode under state, followed by the page and num
     * paging fields.
     */
    public static Observable<BaseEntity<List<RelatedTechnicianResp>>> getRelatedTechnicianList2(String busId, String token, String phone, String techCode, String projectId, String classCode, String startPage, String endPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", techCode);
        map.put("serviceId", projectId);
        map.put("state", classCode);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getRelatedTechnicianList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * technicianCode is sent under btIds and classCode under type, after serviceId and careerType.
     */
    public static Observable<BaseEntity> commitRelatedTechnician2(String busId, String token, String phone, String userCode, String projectCode, String projectType, String technicianCode, String classCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("beautyId", userCode);
        map.put("serviceId", projectCode);
        map.put("careerType", projectType);
        map.put("btIds", technicianCode);
        map.put("type", classCode);
        return ApiManager.getNetworkApi().commitRelatedTechnician(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * All four add and delete fields are always put. A call that adds nothing still sends
     * addExperience and addPhoto, as "null" in the signature when the argument is null.
     */
    public static Observable<BaseEntity> uploadUserInfo2(String busId, String token, String phone, String introduction, String addExperience, String delExperience, String addPhoto, String delPhoto) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("btDesc", introduction);
        map.put("addExperience", addExperience);
        map.put("delExperience", delExperience);
        map.put("addPhoto", addPhoto);
        map.put("delPhoto", delPhoto);
        return ApiManager.getNetworkApi().uploadUserInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * name and content are the feedback values; category is sent under careerType after them.
     */
    public static Observable<BaseEntity> feedback2(String busId, String name, String phone, String token, String content, String category) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("name", name);
        map.put("content", content);
        map.put("careerType", category);
        return ApiManager.getNetworkApi().feedback(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The time argument goes under data inside the inner map, separate from the outer data entry.
     * The response is a CustomerDataBean.
     */
    public static Observable<BaseEntity<CustomerDataBean>> getCustomerCountData2(String busId, String storeId, String phone, String userId, String category, String time) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("btId", storeId);
        map.put("token", phone);
        map.put("beautyId", userId);
        map.put("careerType", category);
        map.put("data", time);
        return ApiManager.getNetworkApi().getCustomerCountData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Paging fields are always sent. The optional range follows them and, as in getOrderList2,
     * only when both ends are non-empty.
     */
    public static Observable<BaseEntity<CustomerDataBean>> getCustomerData2(String busId, String storeId, String phone, String token,
                                                                           String techId, String time, String startPage, String endPage,
                                                                           String grade, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("btId", storeId);
        map.put("token", phone);
        map.put("mobile", token);
        map.put("beautyId", techId);
        map.put("careerType", grade);
        map.put("data", time);
        map.put("page", startPage);
        map.put("num", endPage);
        // Both ends must be present; a single end sends no range at all.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("starTime", startTime);
            map.put("endTime", endTime);
        }
        return ApiManager.getNetworkApi().getCustomerData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The keyword field carries the search text. The response is a plain list of
     * CustomerDataBean.EachCustomerBean rather than the wrapping CustomerDataBean.
     */
    public static Observable<BaseEntity<List<CustomerDataBean.EachCustomerBean>>> getCustomerSearchData2(String busId, String token, String phone, String techId, String customerKeyword) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("mobile", phone);
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("keyword", customerKeyword);
        return ApiManager.getNetworkApi().getCustomerSearchData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Has no buserid entry. Otherwise it uses the same data, page and num fields as
     * getCustomerData2.
     */
    public static Observable<BaseEntity<CustomerDataBean>> getCustomerDataAssign2(String storeId, String phone, String token, String techId, String time, String startPage, String endPage, String grade) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("btId", storeId);
        map.put("token", phone);
        map.put("mobile", token);
        map.put("beautyId", techId);
        map.put("careerType", grade);
        map.put("data", time);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getCustomerDataAssign(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the same List<OrderListBean> type as getOrderList2 but is scoped by userId and has
     * no order-type or time filters.
     */
    public static Observable<BaseEntity<List<OrderListBean>>> getCustomerOrderList2(String busId, String token, String techId, String storeId, String userId, String phone, String grade, String startPage, String endPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("userId", userId);
        map.put("beautyId", techId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("btId", storeId);
        map.put("page", startPage);
        map.put("num", endPage);
        return ApiManager.getNetworkApi().getCustomerOrderList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Three fields only: userId, beautyId and token. The response is a single CustomerInfoResp.
     */
    public static Observable<BaseEntity<CustomerInfoResp>> getCustomerInfo2(String phone, String token, String customerCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", phone);
        map.put("beautyId", customerCode);
        map.put("token", token);
        return ApiManager.getNetworkApi().getCustomerInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * userProfileInfo is a plain String value, so any JSON text it contains is escaped as a string
     * inside the outer data JSON rather than nested as an object.
     */
    public static Observable<BaseEntity> uploadCustomerInfo2(String phone, String token, String customerCode, String userProfileInfo) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", phone);
        map.put("beautyId", customerCode);
        map.put("token", token);
        map.put("data", userProfileInfo);
        return ApiManager.getNetworkApi().uploadCustomerInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * communicationRecordId travels under data, after the session fields, beautyId, userId and
     * careerType.
     */
    public static Observable<BaseEntity> uploadCommunicationInfo2(String busId, String phone, String token, String grade, String customerCode, String communicationRecordId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("beautyId", customerCode);
        map.put("userId", phone);
        map.put("careerType", grade);
        map.put("data", communicationRecordId);
        return ApiManager.getNetworkApi().uploadCommunicationInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same three-field shape as getCustomerInfo2; the response is a list of VisitLogResp.
     */
    public static Observable<BaseEntity<List<VisitLogResp>>> getCustomerVisitInfo2(String phone, String token, String customerCode) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", phone);
        map.put("beautyId", customerCode);
        map.put("token", token);
        return ApiManager.getNetworkApi().getCustomerVisitInfo(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The map starts with token and holds no buserid or mobile entry. The fields run token,
     * beautyId, data, page, num, btId, careerType, which is also their signed order.
     */
    public static Observable<BaseEntity<CustomerDataBean>> getCustomerDataBirth2(String busId, String token, String phone, String techId, String time, String startPage, String endPage, String storeId, String grade) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("data", time);
        map.put("page", startPage);
        map.put("num", endPage);
        map.put("btId", storeId);
        map.put("careerType", grade);
        return ApiManager.getNetworkApi().getCustomerDataBirth(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * codeType is sent under type, between data and the paging fields. The response is a list of
     * EachCustomerBean.
     */
    public static Observable<BaseEntity<List<CustomerDataBean.EachCustomerBean>>> getCustomerDataBirthWarning2(String busId, String token, String phone, String techId, String time, String startPage, String endPage, String storeId, String grade, String codeType) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("careerType", grade);
        map.put("data", time);
        map.put("type", codeType);
        map.put("page", startPage);
        map.put("num", endPage);
        map.put("btId", storeId);
        return ApiManager.getNetworkApi().getCustomerDataBirthWarning(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds exactly the same map as getCommentManageCountData2, with the same optional range
     * rule. Only the endpoint differs.
     */
    public static Observable<BaseEntity<CommentManageBean>> getCommentManageData2(String busId, String token, String phone, String grade, String countType, String techId, String satisfy, String storeId, String page, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("type", countType);
        map.put("beautyId", techId);
        map.put("satisfy", satisfy);
        map.put("btId", storeId);
        map.put("page", page);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("starTime", startTime);
            map.put("endTime", endTime);
        }
        return ApiManager.getNetworkApi().getCommentManageData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Identical fields and order to getCommentManageData2, so the two calls stay on the same
     * filter; only the target endpoint differs.
     */
    public static Observable<BaseEntity<CommentManageBean>> getCommentManageCountData2(String busId, String token, String phone, String grade, String countType, String techId, String satisfy, String storeId, String page, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", token);
        map.put("mobile", phone);
        map.put("careerType", grade);
        map.put("type", countType);
        map.put("beautyId", techId);
        map.put("satisfy", satisfy);
        map.put("btId", storeId);
        map.put("page", page);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("starTime", startTime);
            map.put("endTime", endTime);
        }
        return ApiManager.getNetworkApi().getCommentManageCountData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The type argument is sent under orderId. The response is a ShowCommmentDataBean.
     */
    public static Observable<BaseEntity<ShowCommmentDataBean>> getCommentData2(String busId, String phone, String token, String grade, String type) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", phone);
        map.put("mobile", token);
        map.put("careerType", grade);
        map.put("orderId", type);
        return ApiManager.getNetworkApi().getCommentData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * type goes under id, keyword under name and tag under content.
     */
    public static Observable<BaseEntity> uploadCommentData2(String busId, String phone, String token, String type, String keyword, String tag) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", phone);
        map.put("mobile", token);
        map.put("id", type);
        map.put("name", keyword);
        map.put("content", tag);
        return ApiManager.getNetworkApi().uploadCommentData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The optional range here uses the keys startime and endtime, not starTime and endTime as in
     * the list calls, and is sent only when both ends are non-empty.
     */
    public static Observable<BaseEntity<TaskRankListResp>> getTaskRankList2(String busId, String phone, String token, String techId, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", phone);
        map.put("mobile", token);
        map.put("beautyId", techId);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startime", startTime);
            map.put("endtime", endTime);
        }

        return ApiManager.getNetworkApi().getTaskRankList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same optional startime and endtime pair as getTaskRankList2. type selects the data set and
     * the result is a StoreTaskResp.
     */
    public static Observable<BaseEntity<StoreTaskResp>> getBtTaskListData2(String busId, String phone, String techId, String type, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", phone);
        map.put("beautyId", techId);
        map.put("type", type);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startime", startTime);
            map.put("endtime", endTime);
        }

        return ApiManager.getNetworkApi().getBtTaskListData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * grade is sent under isRank. Otherwise the map matches checkTaskTime2.
     */
    public static Observable<BaseEntity<List<TaskTimeListResp>>> getTaskTimeList2(String phone, String token, String grade) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", phone);
        map.put("beautyId", token);
        map.put("isRank", grade);

        return ApiManager.getNetworkApi().getTaskTimeList(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }
    /**
     * Identical to getTaskTimeList2 except that the third value goes under type instead of isRank,
     * to a different endpoint.
     */
    public static Observable<BaseEntity<List<TaskTimeListResp>>> checkTaskTime2(String phone, String token, String grade) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", phone);
        map.put("beautyId", token);
        map.put("type", grade);

        return ApiManager.getNetworkApi().checkTaskTime(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Two fields only, with no beautyId. The result is a list of TaskTimeListResp.
     */
    public static Observable<BaseEntity<List<TaskTimeListResp>>> getTaskSetTime2(String phone, String token) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", phone);
        map.put("token", token);

        return ApiManager.getNetworkApi().getTaskSetTime(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other task calls, startime and endtime are checked separately, so an open-ended
     * range with only a start or only an end can be sent.
     */
    public static Observable<BaseEntity<StoreTaskResp>> getTaskData2(String phone, String token, String type, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("beautyId", phone);
        map.put("type", type);
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endtime", endTime);
        }
        return ApiManager.getNetworkApi().getTaskData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * startime and endtime are always put, with no emptiness check. A null end is therefore signed
     * as the text "null".
     */
    public static Observable<BaseEntity<StoreTaskResp>> getTaskDetailData2(String phone, String token, String storeId, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("beautyId", phone);
        map.put("btId", storeId);
        map.put("startime", startTime);
        map.put("endtime", endTime);
        return ApiManager.getNetworkApi().getTaskDetailData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The paging fields come before the optional starTime and endTime pair, which is sent only
     * when both are non-empty.
     */
    public static Observable<BaseEntity<ReturnVisitUserResp>> getVisitUserListData2(String busId, String buserId, String phone, String techId, String grade, String storeId, String startPage, String endPage, String startTime, String endTime) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", buserId);
        map.put("mobile", phone);
        map.put("beautyId", techId);
        map.put("careerType", grade);
        map.put("btId", storeId);
        map.put("page", startPage);
        map.put("num", endPage);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("starTime", startTime);
            map.put("endTime", endTime);
        }

        return ApiManager.getNetworkApi().getVisitUserListData(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * opType is sent under type, with the certificate additions and removals in addCertificate and
     * delCertificate. The response is a list of ImageBean.
     */
    public static Observable<BaseEntity<List<ImageBean>>> handleQualificationPicture2(String busId, String buserId, String userToken, String opType, String addCertificate, String removeCertificate) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", busId);
        map.put("token", buserId);
        map.put("mobile", userToken);
        map.put("type", opType);
        map.put("addCertificate", addCertificate);
        map.put("delCertificate", removeCertificate);
        return ApiManager.getNetworkApi().handleQualificationPicture(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Carries no session fields: appType, versionName and typeFrom only. The response is an
     * UpdateAppBean.
     */
    public static Observable<BaseEntity<UpdateAppBean>> fetchUpdateApp2(String type, String phoneToken, String updateCount) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appType", type);
        map.put("versionName", phoneToken);
        map.put("typeFrom", updateCount);
        return ApiManager.getNetworkApi().fetchUpdateApp(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * btIds is the only optional field and is put last. A null or empty storeId leaves it out
     * entirely, rather than sending "null" as the other fields would.
     */
    public static Observable<BaseEntity> addStoreTask2(String buserId, String token, String techId, String timeId, String startPage, String endPage, String plan, String content, String storeId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", buserId);
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("timeIds", timeId);
        map.put("completePlan", startPage);
        map.put("goodPlan", endPage);
        map.put("userPlan", plan);
        map.put("backPlan", content);
        if (!TextUtils.isEmpty(storeId)) {
            map.put("btIds", storeId);
        }
        return ApiManager.getNetworkApi().addStoreTask(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The record id is sent under id, followed by the four plan fields in the same order as in
     * addStoreTask2. There is no buserid entry.
     */
    public static Observable<BaseEntity> updateTask2(String buserId, String token, String codeId, String techId, String timeId, String startPage, String endPage) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", buserId);
        map.put("beautyId", token);
        map.put("id", codeId);
        map.put("completePlan", techId);
        map.put("goodPlan", timeId);
        map.put("userPlan", startPage);
        map.put("backPlan", endPage);
        return ApiManager.getNetworkApi().updateTask(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The id argument fills buserid, and timeId fills the id of the record being deleted.
     */
    public static Observable<BaseEntity> deleteTask2(String id, String token, String techId, String timeId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("buserid", id);
        map.put("token", token);
        map.put("beautyId", techId);
        map.put("id", timeId);
        return ApiManager.getNetworkApi().deleteTask(buildParams(map))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes a new empty map, so the data JSON is {} and the signed string is "timeSign=" plus the
     * seconds value and '&', followed by the salt.
     */
    public static Observable<BaseEntity<List<BtTitle>>> getBtTitle2() {
        return ApiManager.getNetworkApi().getBtTitle(buildParams(new LinkedHashMap<>()))
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribeOn(Schedulers.io());
    }
}
