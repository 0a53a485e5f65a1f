/*
 * Turns a request's stream callbacks into four abstract hooks. A delivered value goes to onSuccess
 * and then to onFailure with the success code, so onFailure serves as the finish hook on both
 * paths. An ApiException goes, in order, to onApiError, onFailure and, only for the expired-login
 * code, onTokenExpired.
 */
package com.zennerel.manager.network;

import com.zennerel.manager.exception.ApiException;
import com.zennerel.manager.network.exp.ErrorSubscriber;

import core.base.utils.LogUtil;

/**
 * 服务器请求-处理实体（服务器请求进度）
 */
public abstract class BaseSubscriber<T> extends ErrorSubscriber<T> {

    /**
     * 开始
     */
    public void onStart() {
        super.onStart();
    }

    /**
     * 完成
     */
    @Override
    public void onCompleted() {
    }

    /**
     * 下一步（收到数据）
     */
    @Override
    public void onNext(T t) {
        onSuccess(t);
        // Example: a value arriving here produces onFailure(1000, "成功", t), so implementations
        // must check the code before treating this call as a failure.
        onFailure(RespCode.CODE_SUCCESS, RespErrorAction.getMessageForCode(RespCode.CODE_SUCCESS), t);
    }

    /**
     * 错误信息回调
     */
    @Override
    public void onError(ApiException apiException) {
        if (apiException != null) {
            apiException.printStackTrace();
        }

        // A null exception becomes code -10096 with the message "未知错误" and null data, so the hooks
        // below still run.
        int code = apiException == null ? RespCode.CODE_UNKNOWN : apiException.getCode();
        String message = apiException == null ? RespErrorAction.getMessageForCode(RespCode.CODE_UNKNOWN) : apiException.msg;
        T data = apiException == null ? null : (T) apiException.getObject();

        LogUtil.logError(getClass(), message);
        onApiError(code, message, data);
        onFailure(code, message, data);

        // 公共错误处理
        if (code == RespCode.CODE_TOKEN_EXPIRED) {
            onTokenExpired(code, message, data);
        }
    }

    /**
     * 错误信息--由具体实现类处理
     *
     * @param code    错误码
     * @param message 错误提示信息
     * @param t       数据实体
     */
    public abstract void onApiError(int code, String message, T t);

    /**
     * 请求成功
     */
    public abstract void onSuccess(T model);

    /**
     * 请求结束（成功或失败都会回调）
     *
     * @param code    错误码
     * @param message 错误提示信息
     * @param t       数据实体
     */
    public abstract void onFailure(int code, String message, T t);

    /**
     * token失效
     *
     * @param code    错误码
     * @param message 错误提示信息
     * @param t       数据实体
     */
    public abstract void onTokenExpired(int code, String message, T t);
}
