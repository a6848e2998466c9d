package com.dormetix.commom.network.converter;

import com.dormetix.commom.network.interfaces.NewNetWorkTag;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converters of DlbRest: request bodies are written as JSON; answers are unwrapped from the
 * code/msg/data envelope (NewSpecResponseBodyConverter for methods tagged NewNetWorkTag,
 * CommonResponseBodyConverter for the others).
 */
public class CommonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private CommonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CommonConverterFactory create() {
        return new CommonConverterFactory(new Gson());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> token = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(token);
        Class<?> rawType = token.getRawType();
        for (Annotation annotation : annotations) {
            if (annotation instanceof NewNetWorkTag) {
                return new NewSpecResponseBodyConverter(gson, adapter, rawType);
            }
        }
        return new CommonResponseBodyConverter(gson, adapter, rawType);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public RequestBody convert(Object value) {
                String json = value instanceof String ? (String) value : ((TypeAdapter) adapter).toJson(value);
                return RequestBody.create(JSON, json);
            }
        };
    }
}
