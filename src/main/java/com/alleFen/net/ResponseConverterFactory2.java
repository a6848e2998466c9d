package com.alleFen.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the status/msg answers of the second API with GsonResponseBodyConverter2, which turns
 * every status other than 1000 into an exception.
 */
public class ResponseConverterFactory2 extends Converter.Factory {
    private final Gson gson;

    private ResponseConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory2 create() {
        return new ResponseConverterFactory2(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter2<>(gson, type);
    }
}
