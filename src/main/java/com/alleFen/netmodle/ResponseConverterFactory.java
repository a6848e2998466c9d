package com.alleFen.netmodle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads HttpResult answers: an errorCode other than 0 becomes a ResultException (so the
 * subscriber's _onError gets code and message), a success is read with Gson into the declared
 * type. Other types are left to the next converter factory.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw != HttpResult.class) {
            return null;
        }
        return new ResultConverter<>(gson, type);
    }

    static final class ResultConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        ResultConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                String json = value.string();
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    int code = 0;
                    if (object.has("errorCode") && !object.get("errorCode").isJsonNull()) {
                        try {
                            code = object.get("errorCode").getAsInt();
                        } catch (RuntimeException e) {
                            code = -1;
                        }
                    }
                    if (code != 0) {
                        String msg = object.has("errorMsg") && !object.get("errorMsg").isJsonNull()
                                ? object.get("errorMsg").getAsString() : "";
                        throw new ResultException(code, msg);
                    }
                }
                return gson.fromJson(element, type);
            } finally {
                value.close();
            }
        }
    }
}
