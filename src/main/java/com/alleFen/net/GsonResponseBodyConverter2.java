/*
 * Retrofit body converter that reads the JSON once and checks its status envelope before parsing
 * the whole body into the requested type. A status other than 1000 becomes one of three
 * exceptions, which RxJava then delivers to the subscriber's onError.
 */
package com.alleFen.net;

import com.google.gson.Gson;
import com.alleFen.netmodle.RefreshTokenException;
import com.alleFen.netmodle.ResultException;
import com.alleFen.netmodle.TokenException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter2<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter2(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        try {
            // The body stream can be consumed only once, so the text is kept and parsed twice:
            // first as the envelope, then as the target type.
            String json = responseBody.string();
            HttpData baseEntity = gson.fromJson(json, HttpData.class);
            // 1000 is the success status; any other value throws instead of returning a result.
            if (baseEntity.getStatus() != 1000) {
                if ("tokenIsUndefined".equals(baseEntity.getMsg())) {
                    throw new TokenException();
                } else {
                    // Statuses 10001, 10002 and 10005 map to RefreshTokenException. For example,
                    // status 10002 with a msg other than tokenIsUndefined takes this branch, while
                    // tokenIsUndefined wins over any status.
                    if(baseEntity.getStatus()==10001 || baseEntity.getStatus()==10005 || baseEntity.getStatus()==10002){
                        throw new RefreshTokenException();
                    }else{
                        throw new ResultException(baseEntity.getStatus(), baseEntity.getMsg());
                    }
                }
            } else {
                return gson.fromJson(json, type);
            }
        } finally {
            // Closes the body on both the return path and the throw path.
            responseBody.close();
        }
    }
}
