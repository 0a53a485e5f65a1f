/*
 * Lists the result codes a response can carry, as int constants that switch statements can use as
 * case labels. The positive codes fall into bands: the 1000s for success and account results; the
 * 2000s for sign-up, verification and booking errors; 3003; the 8000s for version checks; and the
 * 9000s for data failures and the expired login 9991. The negative codes cover parse, network,
 * HTTP, server and unknown errors. Some names share a value, 2022 for both appointment constants
 * and -10010 for both parse constants, so a code alone cannot tell those names apart.
 */
package com.zennerel.manager.network;

/**
 * BaseSubscriber compares directly against CODE_SUCCESS, CODE_UNKNOWN and CODE_TOKEN_EXPIRED.
 */
public interface RespCode {

    /**
     * 操作成功
     */
    int CODE_SUCCESS = 1000;

    /**
     * 没有更多数据了
     */
    int CODE_NO_DATA = 1003;

    /**
     * 用户不存在
     */
    int CODE_USER_NOT_EXIST = 1001;

    /**
     * 密码错误
     */
    int CODE_PWD_ERROR = 1002;

    /**
     * 账号异常
     */
    int CODE_ACCOUNT_ERROR = 1005;

    /**
     * 预约超时
     */
    int CODE_APPOINTMENT_TIMEOUT = 1004;

    /**
     * 手机号已注册
     */
    int CODE_PHONE_ALREADY_EXISTS = 2001;
    /**
     * 验证码错误
     */
    int CODE_VERIFICATION_CODE_ERROR = 2002;
    /**
     * 链接超时
     */
    int CODE_NETWORK_TIMEOUT = 2003;
    /**
     * 验证码已过期
     */
    int CODE_VERIFICATION_CODE_TIMEOUT = 2004;
    /**
     * 已关注(针对于关注用户发送通知信息)
     */
    int CODE_HAS_BEEN_CONCERNED = 2005;
    /**
     * 项目服务时间错误
     */
    int CODE_APPOINTMENT_ERROR = 2006;
    /**
     * 预约时间无效，请修改
     */
    int CODE_APPOINTMENT_TIME_ERROR = 2022;
    /**
     * 美容师不合法
     */
    int CODE_BEAU_ERROR = 2008;
    /**
     * 项目不存在
     */
    int CODE_SERVICE_ERROR = 2009;
    /**
     * 会所不存在
     */
    int CODE_SALON_ERROR = 2010;
    /**
     * 设备ID已存在
     */
    int CODE_DEVICE_ID_ALREADY_EXISTS = 2012;
    /**
     * 超过改签时间
     */
    int CODE_MORE_THAN_COUNT = 2013;
    /**
     * 项目不足，改签项目数不能大于原项目书
     */
    int CODE_PACKAGE_NOT_ENOUGH = 2014;
    /**
     * 优惠券已过期
     */
    int CODE_COUPON_HAS_EXPIRED = 2015;
    /**
     * 套餐服务不存在
     */
    int CODE_APPOINTMENT_NOT_EXIST = 2052;
    /**
     * 项目未体验，无法点评
     */
    int CODE_APPOINTMENT_NOT_YET_SCHEDULED = 2022;
    /**
     * 订单已点评
     */
    int CODE_COMMENT_HAS_BEEN_ANSWERED = 2020;
    /**
     * This code has no entry in RespErrorAction, so getMessageForCode(2021) falls through to the
     * default "网络请求出错".
     */
    int CODE_ORDER_HAS_BEEN_REVIEWED = 2021;
    /**
     * 请求过于频繁
     */
    int MSG_CODE_REQUEST_FREQUENTLY = 2026;
    /**
     * 登录失效
     */
    int CODE_TOKEN_EXPIRED = 9991;
    /**
     * 获取内容失败
     */
    int CODE_GET_DATA_ERROR = 9999;
    /**
     * 删除类容失败
     */
    int CODE_DEL_DATA_ERROR = 9007;
    /**
     * 更新类容失败
     */
    int CODE_UPDATE_DATA_ERROR = 9008;
    /**
     * 新增内容失败
     */
    int CODE_ADD_DATA_ERROR = 9009;
    /**
     * 解析数据失败
     */
    int CODE_PARSE_ERROR = -10010;
    /**
     * 网络连接异常
     */
    int CODE_NETWORK_ERROR = -10020;
    /**
     * Http异常
     */
    int CODE_HTTP_ERROR = -10030;
    /**
     * 数据解析错误
     */
    int CODE_DATA_PARSE_ERROR = -10010;
    /**
     * 未知错误
     */
    int CODE_UNKNOWN = -10096;
    /**
     * 服务器错误
     */
    int CODE_NATIVE_NET_ERROR = -1000;

    /**
     * 已是最新版本
     */
    int CODE_VERSION_LAST = 8001;

    /**
     * 有新版本更新了
     */
    int CODE_HAS_UPDATE_VERSION = 8000;

    /**
     * 服务项目不存在
     */
    int CODE_SERVICE_NOT_EXISTS = 3003;
}
