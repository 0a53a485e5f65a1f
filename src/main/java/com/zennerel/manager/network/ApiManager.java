/*
 * Builds the Retrofit client the app uses to reach the endpoints in Api. The OkHttp client has
 * 3-second connect, read and write timeouts, a body-level logging interceptor and a network
 * interceptor that adds device headers, and it is paired with the response converter and the
 * RxJava call adapter. getNetworkApi hands out one cached RxNetWorkApi built on first use, while
 * createService builds a fresh client and Retrofit on every call.
 */
package com.zennerel.manager.network;

import android.os.Build;

import com.zennerel.manager.network.converter.ResponseConverterFactory;
import com.zennerel.manager.network.interfaces.RxNetWorkApi;

import core.base.log.L;
import core.base.utils.UnicodeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiManager {

    /**
     * Null until the first getNetworkApi call; after that the same proxy serves every request.
     */
    private static RxNetWorkApi networkApi;//网络请求接口实例

    private static final CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();//RX工具

    public static RxNetWorkApi getNetworkApi() {
        if (networkApi == null) {
            networkApi = createService(RxNetWorkApi.class);
        }
        return networkApi;
    }

    /**
     * 实例化Retrofit接口
     *
     * @param clazz class对象
     */
    public static <S> S createService(Class<S> clazz) {
        // Nothing is cached here: each call builds a new OkHttpClient and Retrofit, so separate
        // services do not share a connection pool.
        return createRetrofit(Api.BASE_API).create(clazz);
    }

    /**
     * 创建Retrofit对象
     *
     * @param baseUrl 接口前缀
     */
    private static Retrofit createRetrofit(String baseUrl) {
        //构建Okhttp
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        //超时时间 默认3秒
        okHttpClientBuilder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        //设置 超时时间 3秒
        okHttpClientBuilder.readTimeout(3000, TimeUnit.MILLISECONDS);
        //设置 超时时间 3秒
        okHttpClientBuilder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        //设置拦截器
        okHttpClientBuilder.addInterceptor(ApiManager.createLoggingInterceptor());
        //设置header
        okHttpClientBuilder.addNetworkInterceptor(new HeaderInterceptor());
        //获取OkhttpClient对象
        OkHttpClient client = okHttpClientBuilder.build();

        //构建Retrofit
        Retrofit.Builder builder = new Retrofit.Builder();
        // ResponseConverterFactory turns response bodies into the interface's declared types, and
        // the RxJava adapter lets interface methods return RxJava types instead of Call objects.
        builder.client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .addCallAdapterFactory(callAdapterFactory);

        return builder.build();
    }

    /**
     * 创建log拦截器
     *
     * @return HttpLoggingInterceptor
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        // 网络请求日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                L.debug(UnicodeUtil.decode(message));
            }
        });
        //设置打印数据的级别
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //BODY级别 这样拦截器会帮我拦截并且打印信息
        // At BODY level each request and response is logged with its headers and full body.
        return interceptor;
    }

    /**
     * header拦截器
     */
    private static class HeaderInterceptor implements Interceptor {
        /**
         * Registered as a network interceptor, so it runs after the logging interceptor, an
         * application interceptor, has already logged the request; the headers added here never
         * show in that log. SYSTEM_VERSION and SYSTEMVERSION are both the key "SYSTEMVERSION", and
         * addHeader appends rather than replaces, so every request carries that header twice with
         * the same value.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 在header中添加字段(版本,手机型号)
            Request.Builder builder = request.newBuilder()
                    .addHeader(ReqHeader.Key.SYSTEM_VERSION, Build.VERSION.RELEASE)//设置系统版本
                    .addHeader(ReqHeader.Key.PHONE_MODEL, Build.MODEL)//设置手机型号
                    .addHeader(ReqHeader.Key.PHONENAME, Build.BRAND)//设置手机品牌
                    .addHeader(ReqHeader.Key.SYSTEMNAME, Build.MODEL)//系统名称
                    .addHeader(ReqHeader.Key.SYSTEMVERSION, Build.VERSION.RELEASE);//系统版本
            // 生成新的请求
            request = builder.build();
            // 抛出请求
            return chain.proceed(request);
        }
    }

}
