/*
 * Supplies Retrofit with converters that share one Gson: response bodies go through
 * GsonResponseBodyConverter and its response-code check, while request bodies are delegated to the
 * standard GsonConverterFactory.
 */
package com.zennerel.manager.network.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResponseConverterFactory extends Converter.Factory {
    public static ResponseConverterFactory createDefault(){
        return create(new Gson());
    }
    public static ResponseConverterFactory create(Gson gson){
        return new ResponseConverterFactory(gson);
    }
    private final Gson gson;
    private ResponseConverterFactory(Gson gson) {
        // A null Gson is rejected at construction, so no converter ever receives one.
        if(gson == null){
            throw new NullPointerException("gson == null");
        }
        this.gson=gson;
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter is made for each requested type, all sharing this.gson.
        return new GsonResponseBodyConverter<>(this.gson, type);
    }
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new GsonConverterFactory is created on every call, serializing request bodies with the
        // same Gson.
        return GsonConverterFactory.create(this.gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

}
