package com.dormetix.commom.network.interceptor;

import com.dormetix.commom.network.DlbNetWork;
import com.dormetix.commom.network.utlis.BodyUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns a posted form into the JSON body of the API: the common fields of the external
 * parameters, with the form's fields under "data" (BodyUtils.getMapByEntity).
 */
public class CommomBodyInterceptor implements Interceptor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    @SuppressWarnings("unchecked")
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method()) || !(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody form = (FormBody) request.body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.name(i), form.value(i));
        }
        Map<String, String> common = new HashMap<>();
        Map commonBody = DlbNetWork.get().externalParams().getCommonBodyMap();
        if (commonBody != null) {
            for (Object o : commonBody.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                common.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        String json = BodyUtils.getMapByEntity(common, fields);
        return chain.proceed(request.newBuilder().post(RequestBody.create(JSON, json)).build());
    }
}
