/*
 * Rx subscriber base whose final onError routes every throwable to the ApiException overload,
 * passing ApiExceptions through and converting any other kind via ExceptionEngine.
 */
package com.zennerel.manager.network.exp;

import com.zennerel.manager.exception.ApiException;

import rx.Subscriber;

/**
 * 把Rx的错误统一转换为{@link ApiException}
 */
public abstract class ErrorSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.toApiException(e));
    }

    public abstract void onError(ApiException e);
}
