/*
 * Converts any Throwable from a network call into an ApiException that carries a numeric code and
 * a display message. The checks run in a fixed order and the first match wins. HTTP failures
 * become -10030, server-reported result errors keep their own code, message and payload, parse
 * failures become -10010, and connection failures become -10020. Everything else becomes -10096.
 */
package com.zennerel.manager.network.exp;

import com.google.gson.JsonParseException;
import com.zennerel.manager.exception.ApiException;
import com.zennerel.manager.exception.NetResultException;
import com.orhanobut.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 统一异常转换入口
 */
public class ExceptionEngine {

    /**
     * 将Throwable转为ApiException
     *
     * @param e 异常
     * @return ApiException
     */
    public static ApiException toApiException(Throwable e) {
        ApiException ex;
        // A null argument fails every instanceof test and so falls through to the final else
        // branch.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Every HTTP status code collapses to the single code -10030, so callers cannot tell
            // one status from another.
            ex = new ApiException(e, -10030);
            httpException.code();//错误码
            ex.msg = "网络错误";  //均视为网络错误
        } else if (e instanceof NetResultException) {
            NetResultException netResultException = (NetResultException) e;
            Logger.d(netResultException);
            // Unlike the other branches, this passes through the server's own errCode and attached
            // object, so callers can act on the server's payload.
            ex = new ApiException(netResultException, netResultException.errCode,
                    netResultException.getObject());
            // The message is taken from the server response rather than from a fixed string.
            ex.msg = netResultException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, -10010);
            ex.msg = "解析错误";            //均视为解析错误
        } else if (e instanceof UnknownHostException
                || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            // Unknown host, refused connection and socket timeout all produce the same code
            // -10020.
            ex = new ApiException(e, -10020);
            ex.msg = "暂无网络";  //均视为网络错误
        } else {
            ex = new ApiException(e, -10096);
            ex.msg = "未知错误";          //未知错误
        }
        return ex;
    }

}
