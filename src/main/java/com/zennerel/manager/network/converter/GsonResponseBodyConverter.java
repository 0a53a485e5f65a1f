/*
 * Turns a Retrofit response body into the requested type with Gson, after first reading it as
 * BaseEntity to check the response code. Codes 1000 and 8000 return the parsed object; any other
 * code, and any failure while reading or parsing, ends in a NetResultException.
 */
package com.zennerel.manager.network.converter;

import com.google.gson.Gson;
import com.zennerel.manager.exception.NetResultException;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.network.RespErrorAction;

import core.base.log.L;
import core.base.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return parseBody(responseBody);
    }

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * The body is read into a string once, since a ResponseBody can be consumed only once, and
     * that string is parsed twice: first as BaseEntity, then as type.
     */
    public T parseBody(ResponseBody responseBody)throws IOException {
        try {
            String jsonStr = responseBody.string();
            LogUtil.logInfo(getClass(),"响应结果="+jsonStr);
            BaseEntity baseEntity =this.gson.fromJson(jsonStr,BaseEntity.class);
            int respCode = baseEntity.getRespCode();
            String content=baseEntity.getRespContent();
            Object data=baseEntity.getData();
            LogUtil.logInfo(getClass(),"convert---------->respCode="+respCode);
            LogUtil.logInfo(getClass(),"convert---------->respContent="+content);
            L.info("结果:"+data);
            // Only these two codes count as success; e.g. respCode 1001 goes to the else branch
            // even when data is present.
            if(respCode==1000 || respCode==8000){
                return this.gson.fromJson(jsonStr, type);
            }else{
                // When respContent is absent the message is looked up by code; the body parsed as
                // type is attached to the exception.
                content = (content==null)?RespErrorAction.getMessageForCode(respCode):content;
                Object dealException =this.gson.fromJson(jsonStr,type);
                throw new NetResultException(respCode,content,dealException);
            }
        }catch (Exception e){
            e.printStackTrace();
            String errMsg = e.getMessage();
            LogUtil.logInfo(getClass(),"Exception--message="+errMsg);
            // Only a message equal to this exact text maps to code 9991; every other message maps
            // to -10010.
            if("登陆异常,token错误".equals(errMsg)){
                throw new NetResultException(9991, e.getLocalizedMessage());
            } else {
                throw new NetResultException(-10010, e.getLocalizedMessage());
            }
        }
    }

}
