/*
 * Singleton entry point for API calls. Each request method builds the common form fields from
 * SHTApp's static state, gets a proxied NetAPI service from NetWorkFactory2, applies
 * TransformUtils.defaultSchedulers and subscribes the given subscriber. Whichever getInstance
 * overload runs first fixes the factory, and later calls ignore their argument. The no-argument
 * getInstance returns null until one of the other overloads has run.
 */
package com.alleFen.net;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.alleFen.netmodle.AppOkHttpClient;
import com.alleFen.netmodle.NetAPI;
import com.alleFen.netmodle.TransformUtils;
import com.tortevia.pingtai.SHTApp;

import java.util.HashMap;
import java.util.Map;

public class NetService2 {
    /**
     * Public and not synchronised; the getInstance overloads set it lazily.
     */
    public static NetService2 _instance;

    private NetWorkFactory2 netWorkFactory;
    private static final String contentType = "application/x-www-form-urlencoded";

    private NetService2(NetWorkFactory2 netWorkFactory) {
        this.netWorkFactory = netWorkFactory;
    }

    public static NetService2 getInstance(NetWorkFactory2 netWorkFactory) {
        if (_instance == null) {
            _instance = new NetService2(netWorkFactory);
        }
        return _instance;
    }

    public static NetService2 getInstance(Context ctx) {
        if (_instance == null) {
            _instance = new NetService2(NetWorkFactory2.getInstance(AppOkHttpClient.getInstance()));
        }
        return _instance;
    }

    public static NetService2 getInstance() {
        return _instance;
    }

    /**
     * Builds a new map on every call, so requests never share one. A null or empty ticket,
     * language, area or shop city becomes an empty string, so those keys are always present.
     */
    public static Map<String,String> bodyMap(){
        Map<String, String> map = new HashMap<>();
        map.put("Device-Id", SHTApp.deviceUuid);
        if(StringUtils.isEmpty(SHTApp.ticket)){
            map.put("ticket", "");
        }else{
            map.put("ticket", SHTApp.ticket);
        }
        // app_type is the fixed value "2" and app_version is the version code as text; for
        // example, version code 57 is sent as "57".
        map.put("app_type","2");
        map.put("app_version",""+SHTApp.versionCode);
        if(StringUtils.isEmpty(SHTApp.now_lang_value)){
            map.put("now_lang", "");
        }else{
            map.put("now_lang", SHTApp.now_lang_value);
        }
        if(StringUtils.isEmpty(SHTApp.area_id)){
            map.put("now_city", "");
        }else{
            map.put("now_city", SHTApp.area_id);
        }
        if(StringUtils.isEmpty(SHTApp.now_shop_city)){
            map.put("now_shop_city", "");
        }else{
            map.put("now_shop_city", SHTApp.now_shop_city);
        }
        return map;
    }

   /**
    * 获取我的会员卡
    * @param httpDataSubscriber
    */
    public void getMembershipCard(HttpDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        // v20_ticket is passed as its own argument, separate from the map's ticket field.
        netWorkFactory.createService(NetAPI.class).getMembershipCard(SHTApp.v20_ticket,map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }

    /**
     * 获取我预存订单
     * @param httpDataSubscriber
     */
    public void saveOrder(HttpDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        netWorkFactory.createService(NetAPI.class).saveOrder(SHTApp.v20_ticket,map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }
    /**
     * 获取我的订单
     * @param httpDataSubscriber
     */
    public void myOrder(HttpListDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        // Unlike the other methods, this one takes an HttpListDataSubscriber.
        netWorkFactory.createService(NetAPI.class).myOrder(SHTApp.v20_ticket,map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }

    /**
     * 秒杀列表获取活动信息
     * type 当前场次0,某场次分类名称1,标签2,精品3
     * lon 经度
     * lat 纬度
     * @param httpDataSubscriber
     */
    public void getSeckillTopGood(int type,double lon,double lat,HttpDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        // type, lon and lat are passed as separate arguments, not in the map.
        netWorkFactory.createService(NetAPI.class).getSeckillTopGood(type,lon,lat,map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }

    /**
     * 获取秒杀时间版本一正在(秒杀时间进度条、正在秒杀、即将开始、公告)
     * @param httpDataSubscriber
     */
    public void getSeckillConfig(HttpDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        // Sends only the common fields, with no separate ticket argument.
        netWorkFactory.createService(NetAPI.class).getSeckillConfig(map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }

    /**
     * 秒杀列表获取商城里具体分类下的商品
     * type 当前场次0,某场次分类名称1,标签2,精品3
     * lon 经度
     * lat 纬度
     * @param httpDataSubscriber
     */
    public void getSeckillCateGood(int type,double lon,double lat,String cate_id,HttpDataSubscriber httpDataSubscriber) {
        Map<String,String> map=bodyMap();
        // cate_id selects the category, in addition to the type and position.
        netWorkFactory.createService(NetAPI.class).getSeckillCateGood(type,lon,lat,cate_id,map).compose(TransformUtils.defaultSchedulers()).subscribe(httpDataSubscriber);
    }

}
