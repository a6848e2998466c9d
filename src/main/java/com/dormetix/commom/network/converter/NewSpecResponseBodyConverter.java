/*
 * Does the same envelope unwrapping against NewBaseModel. The code is compared as text, and a
 * failed response's ApiException also carries the data field. convert buffers the body, gunzips it
 * or falls back to UTF-8, checks code and isSuccess, then reads "data" with the Gson adapter.
 * Empty data becomes SuccessButNoDataException and other failures become JsonParseException.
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
import com.dormetix.commom.network.model.NewBaseModel;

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

final class NewSpecResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;
  private Class responseClass;
  private INetExternalParams params;

  NewSpecResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Class cls) {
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
    NewBaseModel baseModel = null;
    try{
      try{
          responseBody = unZip(new ByteArrayInputStream(out.toByteArray()));
      }catch (Exception e){
          // Any decompression failure, such as a missing gzip header, means the body is read as
          // uncompressed UTF-8.
          responseBody = new String(out.toByteArray(), "utf-8") ;
      }
    } finally {
        baseModel = gson.fromJson(responseBody, NewBaseModel.class);
        if(params.isReleaseLog()){
            Log.e("tagrelease", "请求结果：：："+responseBody);
        }
    }

    // Appending "" turns code into text whatever its type, so a code of -500 matches whether it is
    // stored as text or as a number. The data field is then passed to stopServer as a URL, and it
    // stays empty if the body is not valid JSON.
    if(baseModel != null && TextUtils.equals("-500", baseModel.code+"")){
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
        String result = "";
        // When data is null the ApiException gets an empty string as its third argument; otherwise
        // it gets data's toString text.
        if(baseModel.data != null){
            result = baseModel.data.toString() ;
        }
        throw new ApiException(baseModel.code + "",baseModel.msg,result);
    }
    try{
        JSONObject json = new JSONObject(responseBody) ;
       // optString returns "" when "data" is absent, "null" for a JSON null, and the JSON text for
       // an object. For example, {"data":{"id":1}} yields {"id":1}, which the adapter then reads.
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
