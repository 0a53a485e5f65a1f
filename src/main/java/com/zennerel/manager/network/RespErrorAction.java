/*
 * Maps a result code from RespCode to the Chinese text shown to the user. Each known code has its
 * own case, and every other value, including the network, HTTP and parse codes, falls to a generic
 * request-error text. BaseSubscriber uses it for the success message it passes to onFailure and
 * for the text when an error arrives with no exception.
 */
package com.zennerel.manager.network;

/**
 * Response错误处理实体类
 */
public class RespErrorAction {

    /**
     * 错误提示回调
     *
     * @param code 错误码
     * @return 错误信息
     */
    public static String getMessageForCode(int code) {
        // Assigned in every switch branch, including default, so the compiler accepts the return
        // without an initial value.
        String message;
        String msgOk = "成功";
        String msgLogoutTimeoutError = "登录失效，请重新登录";
        String msgUnknow = "未知错误";
        String msgNetTimeOut = "网络连接超时";
        String msgServerError = "服务器错误";
        String msgPhoneError = "此手机号已注册";
        String msgVerifyError = "短信验证码错误";
        String msgMsgCodeTimeOut = "验证码已过期";
        String msgUserNotExist = "手机号码未注册";
        String msgBeatuError = "美容师不合法";
        String msgPswError = "密码错误";
        String msgAccountError = "账号异常";
        String msgGetContentFail = "获取内容失败";
        String msgServiceNotExists = "无此项目";
        String msgNoData = "没有更多数据！";
        String msgCodeHasNoUpdate = "当前已是最新版本";
        String msgHasNewVersionUpdate = "有新版本更新了！";
        String msgAddContentFail = "新增内容失败";
        String msgUpdateContentFail = "更新类容失败";
        String msgDleContentFail = "删除类容失败";
        String msgOrderError = "预约时间无效，请修改";
        String msgHasOrderError = "此服务时间已被预约，请修改";
        String msgMoreThanCount = "超过改签时间";
        String msgPackageNotExist = "套餐服务不存在";
        String msgNetRequestError = "网络请求出错";

        // Case labels must be distinct constants, so 2022 appears once, under
        // CODE_APPOINTMENT_TIME_ERROR, and CODE_APPOINTMENT_NOT_YET_SCHEDULED gets the same text.
        switch (code) {
            case RespCode.CODE_SUCCESS:
                message = msgOk;
                break;
            case RespCode.CODE_NO_DATA:
                message = msgNoData;
                break;
            case RespCode.CODE_TOKEN_EXPIRED:
                message = msgLogoutTimeoutError;
                break;
            case RespCode.CODE_NETWORK_TIMEOUT:
                message = msgNetTimeOut;
                break;
            case RespCode.CODE_PHONE_ALREADY_EXISTS:
                message = msgPhoneError;
                break;
            case RespCode.CODE_VERIFICATION_CODE_ERROR:
                message = msgVerifyError;
                break;
            case RespCode.CODE_VERIFICATION_CODE_TIMEOUT:
                message = msgMsgCodeTimeOut;
                break;
            case RespCode.CODE_BEAU_ERROR:
                message = msgBeatuError;
                break;
            // Code 1001 is shown as "手机号码未注册" rather than as a generic user-missing text.
            case RespCode.CODE_USER_NOT_EXIST:
                message = msgUserNotExist;
                break;
            case RespCode.CODE_PWD_ERROR:
                message = msgPswError;
                break;
            case RespCode.CODE_ACCOUNT_ERROR:
                message = msgAccountError;
                break;
            case RespCode.CODE_GET_DATA_ERROR:
                message = msgGetContentFail;
                break;
            case RespCode.CODE_SERVICE_NOT_EXISTS:
                message = msgServiceNotExists;
                break;
            case RespCode.CODE_VERSION_LAST:
                message = msgCodeHasNoUpdate;
                break;
            case RespCode.CODE_HAS_UPDATE_VERSION:
                message = msgHasNewVersionUpdate;
                break;
            case RespCode.CODE_ADD_DATA_ERROR:
                message = msgAddContentFail;
                break;
            case RespCode.CODE_UPDATE_DATA_ERROR:
                message = msgUpdateContentFail;
                break;
            case RespCode.CODE_DEL_DATA_ERROR:
                message = msgDleContentFail;
                break;
            // Code 2006 maps to msgHasOrderError, the slot-already-booked text, and 2022 below
            // maps to msgOrderError, the invalid-time text.
            case RespCode.CODE_APPOINTMENT_ERROR:
                message = msgHasOrderError;
                break;
            case RespCode.CODE_APPOINTMENT_TIME_ERROR:
                message = msgOrderError;
                break;
            case RespCode.CODE_MORE_THAN_COUNT:
                message = msgMoreThanCount;
                break;
            case RespCode.CODE_APPOINTMENT_NOT_EXIST:
                message = msgPackageNotExist;
                break;
            // This case is also reached through BaseSubscriber when onError receives a null
            // exception.
            case RespCode.CODE_UNKNOWN:
                message = msgUnknow;
                break;
            // -1000 is the only code mapped to the server-error text.
            case RespCode.CODE_NATIVE_NET_ERROR:
                message = msgServerError;
                break;
            // Example: 2026 for too-frequent requests, 2015 for an expired coupon, and -10020 and
            // -10030 have no case here, so each returns "网络请求出错".
            default:
                message = msgNetRequestError;
                break;
        }

        return message;
    }
}
