/*
 * Turns a Retrofit response body into the caller's type by unwrapping a common envelope. convert
 * buffers the body, gunzips it or falls back to UTF-8 text, and reads code and msg into BaseModel.
 * It then either throws ApiException or hands the "data" field to the Gson adapter, and other
 * failures come out as SuccessButNoDataException or JsonParseException.
 */
package com.dormetix.commom.network.converter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.dormetix.commom.network.DlbNetWork;
import com.dormetix.commom.network.exception.ApiException;
import com.dormetix.commom.network.exception.SuccessButNoDataException;
import com.dormetix.commom.network.interfaces.INetExternalParams;
import com.dormetix.commom.network.model.BaseModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class CommonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;
  private Class responseClass;
  private INetExternalParams params;

  CommonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Class cls) {
    this.gson = gson;
    this.adapter = adapter;
    this.responseClass = cls ;
    params = DlbNetWork.get().externalParams() ;
  }

  /**
   * 转换特别说明： 业务成功但data是空或者为null时，抛出SuccessButNoDataException ;
   * 当isSuccess失败时，抛出异常
   * @param value 返回数据
   */
  @Override public T convert(ResponseBody value) throws IOException {
     // The body is buffered in full so the bytes can be tried once as gzip and, if that fails,
     // again as plain text.
     InputStream in = value.byteStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[1024];
    int readLength = 0;
    while ((readLength = in.read(b)) > -1) {
      out.write(b, 0, readLength);
    }
    out.flush();
    String responseBody  = "";
    BaseModel baseModel = null;
    try{
      try{
          responseBody = unZip(new ByteArrayInputStream(out.toByteArray()));
      }catch (Exception e){
          // Any decompression failure, such as a missing gzip header, means the body is read as
          // uncompressed UTF-8.
          responseBody = new String(out.toByteArray(), "utf-8") ;
      }
    } finally {
        baseModel = gson.fromJson(responseBody, BaseModel.class);
        if(params.isReleaseLog()){
            Log.e("tagrelease", "请求结果：：："+responseBody);
        }
    }

    // Code "-500" treats the "data" field as a URL, passes it to stopServer and aborts the call.
    // If the body is not valid JSON, the URL stays empty.
    if(baseModel != null && TextUtils.equals("-500", baseModel.code)){
      String url =  "";
        try{
      JSONObject json = new JSONObject(responseBody) ;
        url  = json.optString("data") ;
        }catch (JSONException e){
            e.printStackTrace();
        }
      params.stopServer("" + url);
      throw new ApiException("-500", "服务器正在更新中") ;
    }else if (baseModel != null &&  !baseModel.isSuccess()) {
        value.close();
      throw new ApiException(baseModel.code,baseModel.msg );
    }
    try{
        // optString returns "" when "data" is absent, "null" for a JSON null, and the JSON text
        // for an object. For example, {"data":{"id":1}} yields {"id":1}, which the adapter then
        // reads.
        JSONObject json = new JSONObject(responseBody) ;
        String data = json.optString("data");
      if(TextUtils.equals("null", data) || TextUtils.isEmpty(data) || "null".equalsIgnoreCase(data)){
          throw new SuccessButNoDataException(); //网络业务成功，但是data字段为空 ，这个错误要特别一点!
      }
        try {
            if("String".equals(responseClass.getSimpleName())){
            	return (T)data ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        JsonReader jsonReader = gson.newJsonReader(new StringReader(data));
        return adapter.read(jsonReader);
    }catch (Exception e){
        e.printStackTrace() ;
      if(e instanceof  SuccessButNoDataException){
          throw new SuccessButNoDataException();
      }else{
          throw new JsonParseException(e.getMessage());
      }
    }finally{
        value.close();
        out.close();
    }
  }


    /**
     * Decodes the gunzipped bytes with the platform default charset. GZIPInputStream throws on
     * input that is not gzip, and convert relies on that to fall back to plain text.
     */
    private String unZip(InputStream in) throws IOException {
        GZIPInputStream gzipIn = new GZIPInputStream(in);
        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int num = -1;
        while ((num = gzipIn.read(buf)) != -1) {
            bt.write(buf, 0, num);
        }
        String s = bt.toString();
        bt.close();
        gzipIn.close();
        return s;
    }


}
