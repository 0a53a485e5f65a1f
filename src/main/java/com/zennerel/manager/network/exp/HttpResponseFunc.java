/*
 * Resumes a failed Rx stream by re-emitting the same failure as an error Observable that carries
 * the ApiException produced by ExceptionEngine.
 */
package com.zennerel.manager.network.exp;

import rx.Observable;
import rx.functions.Func1;

/**
 * Parse Http Error Func
 */
public class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable<T> call(Throwable throwable) {
        return handleError(throwable);
    }

    public Observable<T> handleError(Throwable throwable) {
        return Observable.error(ExceptionEngine.toApiException(throwable));
    }

}
