/*
 * Wraps the app's server and map requests behind one shared object, one method per endpoint.
 * Nearly every method follows the same path: it takes the endpoint address from UrlUtil and puts
 * the caller's arguments into a HashMap of form fields. It adds shared values read from static
 * SHTApp fields at call time, such as device id, city id, coordinates, login ticket and language.
 * Then it posts the map through the single NetUtil instance and passes the raw response string to
 * the matching ParserUtil method. Each method returns only after the response comes back. The
 * SHTApp fields must already hold current values when a method is called.
 */
package com.tortevia.pingtai.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.SPUtils;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.CommnuityListModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.WeiXinGetTokenModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataUtil {
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static DataUtil mDataUtil;
    /**
     * The one NetUtil that every request in this class goes through, created once in the
     * constructor.
     */
    private NetUtil mNetUtil;
    private static final String TAG = "DataUtil";

    /**
     * Creates the instance lazily with a plain null check and no locking. Callers share one
     * DataUtil, so they also share one NetUtil.
     */
    public static DataUtil getInstance(){
        if(mDataUtil == null) {
            mDataUtil = new DataUtil();
        }
        return mDataUtil;
    }

    /**
     * The constructor is package-visible rather than private, so code in this package can still
     * build extra instances, each with its own NetUtil.
     */
    DataUtil() {
        mNetUtil = new NetUtil();
    }

    /**
     * 获取限制信息.
     */
    public SparseArray getNetInfos(){
        // Sends the device id, the current city name and the JVM default locale, then returns
        // whatever SparseArray ParserUtil.getNetInfos builds from the reply.
        String  url = UrlUtil.getNetInfos();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("area_name", SHTApp.CityName);
        // Locale.toString gives language and country joined by an underscore, for example "zh_CN"
        // for Locale.CHINA, or just "en" when no country is set.
        params.put("app_language" , Locale.getDefault().toString());
        String result = mNetUtil.executePost(url, params);
        return ParserUtil.getNetInfos(result);
    }

    /**
     * 获取直播相关配置
     */
    public void getLiveConfig(){
        // Posts the device id and city name, but not the locale that getNetInfos adds.
        String  url = UrlUtil.getLiveConfig();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("area_name", SHTApp.CityName);
        String result = mNetUtil.executePost(url, params);
        // The parsed value is not returned. Whatever ParserUtil.getLiveConfig does with the
        // response is this method's only effect.
        ParserUtil.getLiveConfig(result);
    }


    /**
     * app获取文字语言包
     */
    public Map getLangPackage()
    {
        String  url = UrlUtil.getLangPackage();
        HashMap params = new HashMap();
        // The device locale is always sent. The chosen app language is sent only when
        // now_lang_value is set.
        params.put("app_language" , Locale.getDefault().toString());
        // When now_lang_value is non-empty, the same value goes out twice, under "lang" and under
        // "now_lang". When it is null or empty, neither key is sent.
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
            params.put("lang" , SHTApp.now_lang_value);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
            params.put("now_lang" , SHTApp.now_lang_value);
        params.put("from" , "app");
        String result = mNetUtil.executePost(url, params);
        return ParserUtil.getLangPackage(result);
    }

    /**
     * 上报关键词
     * @return 服务器返回请求结果
     */
    public String reportWord(String keywords)
    {
        // Posts the keywords with from=app and returns the raw response unparsed, so the caller
        // must read the server's reply format itself.
        String  url = UrlUtil.report();
        HashMap params = new HashMap();
        params.put("keywords" , keywords);
        params.put("from" , "app");
        return mNetUtil.executePost(url, params);
    }


    /**
     * 获取地区与国际电话编码
     * @return
     */
    public List getAreaCodeList(){
        // Only the optional now_lang field is sent. With no language set, the map goes out empty.
        String url = UrlUtil.getAreaCode();
        HashMap params = new HashMap();
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.parseAreaCode(result);
    }

    /**首页面所有信息接口**/
    public Map getShouYeAllInfos(){
        // The home-page request carries location as strings built by concatenation, so a double
        // Lat of 22.5 is sent as "22.5". The ticket is added only when non-empty, so a logged-out
        // user still gets a page.
        String url = UrlUtil.getShouYeAllInfos();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat",SHTApp.Lat + "");
        params.put("long",SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.ticket))
        params.put("ticket" , SHTApp.ticket);
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getShouYeAllInfos(result);
    }

    /**新首页面所有信息接口**/
    public Map getShouYeAllInfosNew(){
        // Sends exactly the same fields as getShouYeAllInfos; only the endpoint and the ParserUtil
        // method differ.
        String url = UrlUtil.getShouYeAllInfosNew();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat",SHTApp.Lat + "");
        params.put("long",SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.ticket))
        params.put("ticket" , SHTApp.ticket);
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getShouYeAllInfosNew(result);
    }

    /*获取逛一逛数据**/
    public List getCaiNiXiHuan()
    {
        // Unlike the home-page calls, this sends no city id, only the device id, coordinates and
        // optional language.
        String url = UrlUtil.getCaiNiXiHuan();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("lat",SHTApp.Lat + "");
        params.put("long",SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getCaiNiXiHuan(result);
    }

    /**
     * 获取团购页面三级分类接口
     ***/
    public List getFeiLeiInfos(){
        // The category request sends the device, city, coordinates and optional language, and
        // returns the parsed list.
        String url = UrlUtil.getFeiLeiInfos();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat",SHTApp.Lat + "");
        params.put("long",SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getFeiLeiInfos(result);
    }

    /**获取主页数据信息**/
    public List getMainPage(){
        // The main-page request uses the same field set as getFeiLeiInfos, with its own endpoint
        // and parser.
        String url = UrlUtil.getMainPage();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat",SHTApp.Lat + "");
        params.put("long",SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getMainPage(result);
    }

    /**城市列表**/
    public Map getCityList(boolean isNotArea){
        // The current city and area ids are always sent, even when SHTApp holds no value for them.
        String url = UrlUtil.getCityList();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        params.put("now_city", SHTApp.area_id);
        params.put("now_area", SHTApp.now_area);
        // Passing true adds from_type=not_area. Passing false leaves the key out entirely rather
        // than sending another value.
        if(isNotArea)
        params.put("from_type" , "not_area");
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.getCityList(result);
    }

    /**热搜词**/
    public List hotSearch(){
        // Hot-search words are scoped by the city id and optional language.
        String url = UrlUtil.hotSearch();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.hotSearch(result);
    }

    /**团购页面搜索**/
    public List tuanGouSearch(String keyword, String sort, int page){
        // The keyword goes under the short key "w". The page number is turned into text, so page 3
        // is sent as "3".
        String url = UrlUtil.tuanGouSearch();
        HashMap params = new HashMap();
        params.put("w", keyword);
        params.put("sort", sort);
        params.put("page", page+"");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.tuanGouSearch(result);
    }

    /**优惠页面搜索**/
    public List kuaiDianSearch(String cat_url,String sort_id, int page){
        // This reuses the "w" key for the category passed in cat_url, the same key that
        // tuanGouSearch uses for a free-text keyword.
        String url = UrlUtil.kuaiDianSearch();
        HashMap params = new HashMap();
        params.put("w", cat_url);
        params.put("sort", sort_id);
        params.put("page", page+"");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.kuaidianSearch(result);
    }

    /**K.T V搜索**/
    public List yuYueSearch(String cat_url,String sort_id, int page){
        // Same field layout as kuaiDianSearch, posted to its own endpoint and parsed by
        // yuYueSearch.
        String url = UrlUtil.yuYueSearch();
        HashMap params = new HashMap();
        params.put("w", cat_url);
        params.put("sort", sort_id);
        params.put("page", page+"");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url,params);
        return ParserUtil.yuYueSearch(result);
    }

    /**团购页面三级分类地址**/
    public List getTuanGouThreeFeiLei(){
        // Loads the three-level category tree for the list screen, using the same location and
        // language fields as the other category calls.
        String url = UrlUtil.getTuanGouThreeFeiLei();
        HashMap params = new HashMap();
        params.put("Device-Id" , SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getTuanGouThreeFeiLei(result);
    }

    /**优惠页面三级分类**/
    public List getKuaiDianThreeFeiLei(){
        // Same fields as getTuanGouThreeFeiLei. getYuyueFeiLei below reuses this method's parser.
        String url = UrlUtil.getKuaiDianThreeFeiLei();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getKuaiDianThreeFeiLei(result);
    }

    /**团购列表页面
     * @param cat_url  商家大分类id
     * @param area_id  地区id
     * @param sort_id  排序
     * @param page    第几页
     * **/
    public List getTuanList(String cat_url, String area_id ,String sort_id ,int page){
        // The page number and the shared location fields are always sent. The three filters below
        // are sent only when given.
        String url = UrlUtil.getTuanList();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        params.put("page" , page + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        // Each filter is checked for both null and "" and is left out of the map when blank.
        // Passing "" for every filter therefore asks for the unfiltered list. The argument area_id
        // is sent as "area_url", while the current city id from SHTApp goes under "now_city".
        if(cat_url != null && !cat_url.equals(""))
        {
            params.put("cat_url" , cat_url);
        }
        if(area_id != null && !area_id.equals(""))
        {
            params.put("area_url" , area_id);
        }
        if(sort_id != null && !sort_id.equals(""))
        {
            params.put("sort_id" , sort_id);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getTuanList(result);
    }

    /**快店列表页面
     * @param cat_url  商家大分类id
     * @param area_id  地区id
     * @param sort_id  排序
     * @param page    第几页
     * **/
    public List getKuaiDianList(String cat_url, String area_id ,String sort_id ,int page){
        // Identical request layout to getTuanList, including the area_id to "area_url" mapping,
        // posted to the shop-list endpoint.
        String url = UrlUtil.getKuaiDianList();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        params.put("page" , page + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        if(cat_url != null && !cat_url.equals(""))
        {
            params.put("cat_url" , cat_url);
        }
        if(area_id != null && !area_id.equals(""))
        {
            params.put("area_url" , area_id);
        }
        if(sort_id != null && !sort_id.equals(""))
        {
            params.put("sort_id" , sort_id);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getKuaiDianList(result);
    }

    /**K.T V列表页面
     * @param cat_url  商家大分类id
     * @param area_id  地区id
     * @param sort_id  排序
     * @param page    第几页
     * **/
    public List getYuYueList(String cat_url, String area_id ,String sort_id ,int page){
        // Identical request layout to getTuanList, posted to the booking-list endpoint and parsed
        // by getYuYueList.
        String url = UrlUtil.getYuYueList();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        params.put("page" , page + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        if(cat_url != null && !cat_url.equals(""))
        {
            params.put("cat_url" , cat_url);
        }
        if(area_id != null && !area_id.equals(""))
        {
            params.put("area_url" , area_id);
        }
        if(sort_id != null && !sort_id.equals(""))
        {
            params.put("sort_id" , sort_id);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getYuYueList(result);
    }

    /**获取验证码**/
    public BaseModel GetVaildCode(String phone  , String type){
        // Requests a verification code for phone. type is forwarded as given and tells the server
        // what the code is for.
        String url = UrlUtil.GetVaildCode();
        HashMap params = new HashMap();
        params.put("type" , type);
        params.put("phone" , phone);
        // When international_phone is on, the area code the user picked (user_area_code) is sent;
        // otherwise the fixed default code is sent. The same choice recurs in every phone-based
        // request below.
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        // The captcha token is read at call time from the "users" preference store under
        // "captcha_token", so it must have been stored there beforehand.
        params.put("CaptchaToken" , SPUtils.getInstance("users").getString("captcha_token"));
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**获取验证码**/
    public BaseModel GetVaildCodeNew(String phone , String type , String country_type){
        // Differs from GetVaildCode only in where the international area code comes from: the
        // country_type argument instead of SHTApp.user_area_code. In the non-international case
        // both send the default code.
        String url = UrlUtil.GetVaildCode();
        HashMap params = new HashMap();
        params.put("type" , type);
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", country_type);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        params.put("CaptchaToken" , SPUtils.getInstance("users").getString("captcha_token"));
        params.toString();
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**修改昵称**/
    public BaseModel ModifyName(String nickname){
        // Sends the login ticket with the new nickname, so the user must be logged in for the
        // change to apply to an account.
        String url = UrlUtil.ModifyName();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("nickname" , nickname);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**新增或者修改地址**/
    public BaseModel AddorModifyAddress(String adress_id , String name , String phone , String phone_country_type , String phone_ext_type ,
                                        String phone_prefix  , String adress , String detail , String zipcode , int default1 , double longitude , double latitude){
        // adress_id decides between creating and editing: with an id the server edits that
        // address, without one it adds a new address. detail is left out when empty.
        String url = UrlUtil.AddorModifyAddress();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        if(!TextUtils.isEmpty(adress_id))
        {
            params.put("adress_id" , adress_id);
        }
        params.put("name" , name);
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("adress" , adress);
        if(!TextUtils.isEmpty(detail))
        {
            params.put("detail" , detail);
        }
        params.put("zipcode" , zipcode);
        // The int flag and the coordinates become text. For example default1=1 becomes "1" and
        // longitude 114.05 becomes "114.05".
        params.put("default" , default1 + "");
        params.put("longitude" , longitude + "");
        params.put("latitude" , latitude + "");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**新增或者修改地址**/
    public BaseModel AddorModifyAddressNew(String adress_id , String name , String phone , String phone_country_type , String phone_ext_type ,
                                           String phone_prefix  , String adress , String detail , String zipcode , int default1 , double longitude , double latitude , String country_type){
        // Same fields as AddorModifyAddress, but the country code comes from the country_type
        // argument when international numbers are on.
        String url = UrlUtil.AddorModifyAddress();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        if(!TextUtils.isEmpty(adress_id))
        {
            params.put("adress_id" , adress_id);
        }
        params.put("name" , name);
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", country_type);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("adress" , adress);
        // Unlike AddorModifyAddress, an empty detail is still sent, as "", so the field is always
        // present in the request.
        if(!TextUtils.isEmpty(detail))
        {
            params.put("detail" , detail);
        }else{
            params.put("detail" , "");
        }
        params.put("zipcode" , zipcode);
        params.put("default" , default1 + "");
        params.put("longitude" , longitude + "");
        params.put("latitude" , latitude + "");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**新增或者修改地址**/
    public String AddorModifyAddressNew2(String adress_id , String name , String phone , String phone_country_type , String phone_ext_type ,
                                           String phone_prefix  , String adress , String detail , String sex , double longitude , double latitude,String country_type){
        // Third address variant. It tags the coordinates with longlatType=baidu, sends sex in
        // place of zipcode and default, and returns the raw response without parsing.
        String url = UrlUtil.AddorModifyAddress();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("longlatType","baidu");
        if(!TextUtils.isEmpty(adress_id))
        {
            params.put("adress_id" , adress_id);
        }
        params.put("name" , name);
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", country_type);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("adress" , adress);
        if(!TextUtils.isEmpty(detail))
        {
            params.put("detail" , detail);
        }else{
            params.put("detail" , "");
        }
        params.put("sex" , sex);
        params.put("longitude" , longitude + "");
        params.put("latitude" , latitude + "");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return result;
    }

    /**删除地址**/
    public BaseModel deleteAddress(String adress_id){
        // Deletes the address with the given id for the logged-in user given by the ticket.
        String url = UrlUtil.deleteAddress();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("adress_id" , adress_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**校验验证码**/
    public String checkVaildCode(String phone  , String code , String type){
        // Verifies an SMS code and reduces the reply to "OK" or "FAILD".
        String url = UrlUtil.checkVaildCode();
        HashMap params = new HashMap();
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("code" , code);
        params.put("type" , type);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        // The outcome is a plain substring test on the whole raw body, not a parsed status field.
        // Any response text that contains "success" anywhere yields "OK".
        if(result.contains("success"))
            return "OK";
        else
            return "FAILD";
    }

    /**通过验证码重置密码**/
    public String updatePassword(String phone , String code , String passwd){
        // Resets the password using phone plus SMS code, with no ticket, so it works without a
        // login. The result is reduced to "OK" or "FAILD" by the same substring test as
        // checkVaildCode.
        String url = UrlUtil.updatePassword();
        HashMap params = new HashMap();
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("code" , code);
        params.put("passwd" , passwd);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        if(result.contains("success"))
            return "OK";
        else
            return "FAILD";
    }

    /*注册*/
    public UserModel Regist(String phone , String passwd , String code , String type, String spread_code){
        // Creates an account from phone, password and SMS code and parses the reply into a
        // UserModel.
        Log.e("注册", "Regist: ");
        String url = UrlUtil.Regist();
        HashMap params = new HashMap();
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("type" , type);
        params.put("passwd" , passwd);
        params.put("code" , code);
        // The referral code is added only when non-empty. client is always "2", the same value
        // sent by the other login and account calls.
        if(!TextUtils.isEmpty(spread_code))
            params.put("spread_code",spread_code);
        params.put("client" , "2");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserModel(result);
    }

    /*绑定手机号*/
    public BaseModel BindPhone(String phone , String passwd , String code , String type , String open_id , String union_id){
        // Links a phone to a third-party account: the openid and union_id go together with the
        // current ticket, the password and the SMS code.
        String url = UrlUtil.BindPhone();
        HashMap params = new HashMap();
        params.put("phone" , phone);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("openid" , open_id);
        params.put("union_id" , union_id);
        params.put("passwd" , passwd);
        params.put("code" , code);
        params.put("type" , type);
        params.put("client" , "2");
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }

        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /*修改手机号*/
    public BaseModel modifyPhone(String phone , String passwd , String code , String type ){
        // Changes the bound phone of the logged-in account and needs the current ticket, the new
        // phone and its SMS code.
        String url = UrlUtil.modifyPhone();
        HashMap params = new HashMap();
        params.put("phone" , phone);
        // The same international_phone check as the other phone requests picks the area code.
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        params.put("passwd" , passwd);
        params.put("code" , code);
        params.put("type" , type);
        params.put("client" , "2");
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }

        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserBaseModel(result);
    }

    /**登录**/
    public UserModel getLogin(String phone , String passwd_code , String ticket , boolean isLoginForPasswd , String spread_code){
        // Supports three login modes, chosen by the arguments.
        Log.e("登录", "getLogin: ");
        String url = UrlUtil.getLogin();
        HashMap params = new HashMap();
        // A non-empty ticket means a session login: only the ticket is sent, and phone, password,
        // code and spread_code are all ignored.
        if(ticket != null && !ticket.equals(""))
        {
            params.put("ticket" , ticket);
        }else {
            params.put("phone", phone);
            if(SHTApp.international_phone) {
                params.put("phone_country_type", SHTApp.user_area_code);
            }else{
                params.put("phone_country_type", SHTApp.defult_user_area_code);
            }
            // Without a ticket, passwd_code is sent as "passwd" when isLoginForPasswd is true,
            // otherwise as "code". The referral code can only go along with code login.
            if (isLoginForPasswd)
                params.put("passwd", passwd_code);
            else
            {
                params.put("code" , passwd_code);
                if(!TextUtils.isEmpty(spread_code))
                params.put("spread_code" , spread_code);
            }
        }
        params.put("client" , "2");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserModel(result);
    }

    /**获取我的页面信息**/
    public List getMineMainPage(){
        // Loads the user-centre data for the current ticket, sending the ticket even when it is
        // empty.
        String url = UrlUtil.getUserCenter();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserCenter(result);
    }

    /**获取我的页面信息**/
    public List getMineMainPage_new(){
        // Unlike getMineMainPage and getMineMainPage_new_kd, the ticket is added only when
        // non-empty, so this call also runs for a logged-out user.
        String url = UrlUtil.getUserCenter_new();
        HashMap params = new HashMap();
        if(!TextUtils.isEmpty(SHTApp.ticket)) {
            params.put("ticket", SHTApp.ticket);
        }
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserCenter_new(result);
    }

    /**获取我的快店页面信息**/
    public List getMineMainPage_new_kd(){
        // Posts to the same endpoint as getMineMainPage_new but always sends the ticket and parses
        // the reply with the shop-specific parser.
        String url = UrlUtil.getUserCenter_new();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserCenter_new_kd(result);
    }

    /**获取我的页面信息**/
    public List getMineMainPage_new2(){
        // Third user-centre variant with its own endpoint and parser. The request fields match
        // getMineMainPage.
        String url = UrlUtil.getUserCenter_new2();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserCenter_new2(result);
    }

    /**获取我的页面信息--社区****/
    public List getMineMainPageForCommunite(String pigcms_id,String pigcms_type){
        // The community user centre needs the selected village id from SHTApp plus the two pigcms
        // values from the caller, all passed through unchanged.
        String url = UrlUtil.getMineMainPageForCommunite();
        HashMap params = new HashMap();
        params.put("ticket", SHTApp.ticket);
        params.put("Device-Id" , SHTApp.deviceUuid);
        params.put("village_id" , SHTApp.village_id);
        params.put("pigcms_id" , pigcms_id);
        params.put("pigcms_type" , pigcms_type);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserCenterForCommunity(result);
    }

    /*获取预约分类信息*/
    public List getYuyueFeiLei(){
        // The booking-category reply is parsed with ParserUtil.getKuaiDianThreeFeiLei, the same
        // parser the shop categories use, so both replies are read in one shape.
        String url = UrlUtil.getYuyueFeiLei();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getKuaiDianThreeFeiLei(result);
    }


    /**获取微信个人信息**/
    public WeiXinUserInfoModel getAccess_token(String code){
        // WeChat login step one: exchanges the OAuth code for an access token and openid. The app
        // id, app secret and code are all placed in the query string, and the posted map is empty.
        String url = ServerConfig.baseUrl("https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=" + SHTApp.WEIXINAPPID + "&secret=" +SHTApp.WEIXINAppSecret +"&code=" +code + "&grant_type=authorization_code";
        HashMap params = new HashMap();
        String result = mNetUtil.executePost(url , params);
        WeiXinGetTokenModel model =  ParserUtil.getTokens(result);
        // Step two runs only when both access_token and openid are non-null and non-empty.
        // Otherwise the method returns null, and callers must treat null as a failed WeChat login.
        if(model.access_token != null && !model.access_token.equals("") && model.openid != null && !model.openid.equals(""))
        {
            return getWeiXinUserInfos(model.access_token , model.openid);
        }else{
            return null;
        }
    }

    public WeiXinUserInfoModel getWeiXinUserInfos(String access_token , String openid){
        // Fetches the WeChat profile for the given token and openid, which are passed as query
        // parameters with an empty form.
        String url = ServerConfig.baseUrl("https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        HashMap params = new HashMap();
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getWeiXinUser(result);
    }

    /**微信验证登录**/
    public UserModel validWeiXinLogin(String weixin_open_id , String weixin_union_id , String nickname , String sex ,String avatar){
        // Sends the WeChat identity and profile to the app's own server, which returns the app's
        // user model.
        String url = UrlUtil.validWeiXinLogin();
        HashMap params = new HashMap();
        params.put("weixin_open_id" , weixin_open_id);
        params.put("weixin_union_id" , weixin_union_id);
        params.put("avatar" , avatar);
        params.put("nickname" , nickname);
        params.put("client" , "2");
        params.put("sex" , sex);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserModel(result);
    }

    /*******************************************支付相关开始************************************************/

    /*获取支付方式列表*/
    public List getPayWay(String ticket , String order_type , String order_id , String card_id , String cat_url){
        // Lists the payment methods for one order. The order type goes under "type", and cat_url
        // is added only when non-empty.
        String url = UrlUtil.getPayWay();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("long" , SHTApp.Log_2 + "");
        params.put("type" , order_type);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        params.put("order_id" , order_id);
        if(cat_url != null && !cat_url.equals(""))
            params.put("cat_url" , cat_url);
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getPayWay(result);
    }

    /*快店、优惠额外参数优惠券列表接口*/
    public List getDisCountCard(String order_type , String order_id){
        // Fetches usable coupons for an order. The order type is sent as "type" alongside the id
        // and the shared location fields.
        String url = UrlUtil.getDisCountCard();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("long" , SHTApp.Log_2 + "");
        params.put("type" , order_type);
        params.put("order_id" , order_id);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getDisCountCard(result);
    }

    /*快店、优惠额外参数优惠券列表接口*/
    public List getPTDisCountCard(String order_type , String order_id){
        // Same fields as getDisCountCard; only the endpoint and the parser differ.
        String url = UrlUtil.getPTDisCountCard();
        HashMap params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("now_city", SHTApp.area_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("long" , SHTApp.Log_2 + "");
        params.put("type" , order_type);
        params.put("order_id" , order_id);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getPTDisCountCard(result);
    }

    public String weiXinPaySuccess(String order_id , String order_type , String uid){
        // Tells the server that a WeChat payment finished, identifying the order by id and type
        // and the user by uid.
        String url = UrlUtil.weiXinPaySuccess();
        HashMap params = new HashMap();
        params.put("uid" , uid);
        params.put("order_type" , order_type);
        params.put("order_id" , order_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String  result = mNetUtil.executePost(url , params);
        // Only the field names are logged, not their values, and the log is written after the
        // response has arrived.
        Log.e("xcyPay", "微信支付后回调接口参数:"+params.keySet());
        return ParserUtil.weiXinPaySuccess(result);
    }

    public List searchAroundMers(double lat,double lng){
        // Searches for merchants near a point. The coordinate keys here are "lat" and "lng",
        // unlike "lat" and "long" in most other requests.
        String url = UrlUtil.searchAroundMers();
        HashMap params = new HashMap();
        // A lat of zero is swapped for SHTApp.Lat, and the same holds for lng below.
        // Negative coordinates such as lat -33.8 are kept as given.
        // Only non-zero arguments are sent as given.
        if(lat != 0)
            params.put("lat" , lat + "");
        else
            params.put("lat" , SHTApp.Lat + "");
        if(lng != 0)
            params.put("lng" , lng + "");
        else
            params.put("lng" , SHTApp.Log_2 + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.searchAroundMers(result);
    }

    /**查询是否可以支付并获取微信prepay_id**/
    public GetWeiXinPayCodeModel checkPreWeiXinPay(String order_id , String order_type , String card_id , String score , String score_type , String score_count
            , String coupon_id , String use_sys_coupon , String use_mer_coupon , String use_merchant_card_money , String userAlipay , double money , String code_address){
        // Prepares payment for an order and returns the model holding the WeChat prepay data. The
        // caller's coupon, balance, score and merchant-card choices are passed through as given.
        String url = UrlUtil.checkPreWeiXinPay();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("order_id" , order_id);
        params.put("order_type" , order_type);
        if(!TextUtils.isEmpty(coupon_id))
            params.put("coupon_id" , coupon_id);
        // 未指定支付方式时默认微信支付
        params.put("pay_type",TextUtils.isEmpty(code_address) ? "weixin" : code_address);

        params.put("card_id" , card_id);
        // The remaining amount is a double turned into text, so 12.5 becomes "12.5" and 100
        // becomes "100.0".
        params.put("stillPay" , money +"");
        params.put("use_sys_coupon" , use_sys_coupon);
        params.put("use_mer_coupon" , use_mer_coupon);
        params.put("use_merchant_money" , use_merchant_card_money);
        params.put("use_mer_coupon" , use_mer_coupon);
        params.put("use_balance_money" , userAlipay);
        params.put("use_score" , score);
        params.put("score_deducte" , score_type);
        params.put("score_used_count" , score_count);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        // Logs only the key set, so amounts and tokens are not written to the log.
        Log.e("xcyPay","go_pay:"+params.keySet());
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserGetWeiXinPayCodeModel(result);
    }

    /*******************************************支付相关结束************************************************/

    /**关于我们页面**/
    public List aboutUs(){
        // Loads the about-us page content, sending only ticket, device id and optional language.
        String url = UrlUtil.aboutUs();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.aboutUs(result);
    }

    /**获取帮助界面**/
    public List getTopTitle(){
        // Loads the help category titles. getListTitle then fetches the entries of one chosen
        // category.
        String url = UrlUtil.getTopTitle();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getTopTitle(result);
    }

    /**获取详情界面**/
    public List getListTitle(String cat_id,int page){
        // cat_id should be one of the categories from getTopTitle. page is sent as text, so 2
        // becomes "2".
        String url = UrlUtil.getListTitle();
        HashMap params = new HashMap();
        params.put("cat_id" , cat_id);
        params.put("page" , page + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getListTitle(result);
    }

    /**获取小区列表**/
    public CommnuityListModel getCommunityList(String keyword , int page){
        // Searches residential compounds by keyword near the current coordinates. The city id goes
        // under "city" here, not "now_city".
        String url = UrlUtil.getCommunityList();
        HashMap params = new HashMap();
        params.put("page" , page + "");
        params.put("keyword" , keyword);
        params.put("lat" , SHTApp.Lat + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("long" , SHTApp.Log_2 + "");
        params.put("city" , SHTApp.area_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getCommunityList(result);
    }

    /** 获取社区之家界面数据**/
    public Map getCommunityFirstPageData(){
        // The community home page is keyed on SHTApp.village_id, so a village must be chosen
        // before this call.
        String url = UrlUtil.getCommunityFirstPageData();
        HashMap params = new HashMap();
        params.put("village_id" , SHTApp.village_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getCommunityFirstPageData(result);
    }

    /**选择户号数据*/
    public List chooseHuHao(boolean isForUpload){
        // Loads the unit (household) choices for the selected village.
        String url = UrlUtil.chooseHuHao();
        HashMap params = new HashMap();
        params.put("village_id" , SHTApp.village_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result ;
        // isForUpload only switches the transport to NetUtil.executePostForCommunicate. The fields
        // and the parser stay the same.
        if(isForUpload) {
            result = mNetUtil.executePostForCommunicate(url, params);
        }else{
            result = mNetUtil.executePost(url, params);
        }
        return ParserUtil.chooseHuHao(result);
    }

    /**小区 便民**/
    public List getBianMingData(){
        // Loads the convenience-service entries of the selected village.
        String url = UrlUtil.getBianMingData();
        HashMap params = new HashMap();
        params.put("village_id" , SHTApp.village_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getBianMingData(result);
    }

    /**小区 电话***/
    public List getCommnityPhoneData(){
        // Loads the phone directory of the selected village.
        String url = UrlUtil.getCommnityPhoneData();
        HashMap params = new HashMap();
        params.put("village_id" , SHTApp.village_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getCommnityPhoneData(result);
    }

    /**锁列表**/
    public List getLockList(){
        // The lock list is tied to the user by ticket only; no village id is sent.
        String url = UrlUtil.getLockList();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getLockList(result);
    }

    /**获取我的钱包信息**/
    public List getMyWalletInfos(){
        // Loads wallet figures for the logged-in user.
        String url = UrlUtil.getMyWalletInfos();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getMyWalletInfos(result);
    }

    /**账户管理信息**/
    public List getAccountManagerInfos(){
        // Loads account-management entries for the logged-in user.
        String url = UrlUtil.getAccountManagerInfos();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getAccountManagerInfos(result);
    }

    /**社区搜索信息**/
    public List getCommnunitySearchInfos(String keyword){
        // The search is scoped by both city_id and village_id from SHTApp, plus the caller's
        // keyword.
        String url = UrlUtil.getCommnunitySearchInfos();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("city_id" , SHTApp.area_id);
        params.put("keyword" , keyword);
        params.put("village_id" , SHTApp.village_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getCommnunitySearchInfos(result);
    }

    /**获取团详情数据**/
    public Map getNewGroupData(String group_id){
        // Loads a group-buy detail. The current coordinates are sent with it.
        String url = UrlUtil.getNewGroupData();
        HashMap params = new HashMap();
        params.put("group_id" , group_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getNewGroupData(result);
    }

    /**评论列表*/
    public Map getPingLunData(String group_id , int page){
        // Loads one page of reviews for group_id; page is sent as text.
        String url = UrlUtil.getPingLunData();
        HashMap params = new HashMap();
        params.put("page" , page + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("group_id" , group_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getPingLunData(result);
    }

    /**店铺列表**/
    public Map getDianPuData(String store_id){
        // Loads the store for store_id with the current coordinates.
        String url = UrlUtil.getDianPuData();
        HashMap params = new HashMap();
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        params.put("ticket" , SHTApp.ticket);
        params.put("store_id" , store_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getDianPuData(result);
    }

    /**图文详情**/
    public Map getTuWenData(String group_id){
        // Loads the rich-text description of group_id.
        String url = UrlUtil.getTuWenData();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("group_id" , group_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getTuWenData(result);
    }

    /**创建订单**/
    public Map createOrder(String group_id,int num , String quantity, String delivery_type, String adress_id, String delivery_comment , boolean isShopOut , String pick_addr_id , boolean isOnLine , int endTime ,String gid){
        // Creates an order. num is sent as "type" and also decides which extra fields go out and
        // which parser reads the reply.
        String url = UrlUtil.createOrder();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("group_id" , group_id);
        // The int endTime is sent under the key "group_type" as text, for example 1 becomes "1".
        params.put("group_type", endTime + "");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        if(!TextUtils.isEmpty(gid))
        {
            params.put("gid",gid);
        }
        params.put("type" , num + "");
        // Only num 2 sends quantity. Delivery fields follow only when isOnLine is false: isShopOut
        // true sends delivery type, address and comment, false sends the pickup address id.
        // Example: num 2, isOnLine false, isShopOut false sends quantity and pick_addr_id only.
        if(num == 2) {
            params.put("quantity",quantity);
            if(!isOnLine) {
                if (isShopOut) {
                    //外卖
                    params.put("delivery_type", delivery_type);
                    params.put("adress_id", adress_id);
                    params.put("delivery_comment", delivery_comment);
                } else {
                    //到店自提
                    params.put("pick_addr_id", pick_addr_id);
                }
            }
        }
        String result = mNetUtil.executePost(url , params);
        // Both parsers return a Map, but num 2 uses createOrder2 and every other value uses
        // createOrder, so callers must read the keys of the matching parser.
        if(num == 2)
            return ParserUtil.createOrder2(result);
        else
            return ParserUtil.createOrder(result);
    }

    /**获取收货地址**/
    public List getAddress(String store_id){
        // Lists the saved addresses. A non-empty store_id narrows the request to that store.
        String url = UrlUtil.getAddress();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        if(!TextUtils.isEmpty(store_id))
            params.put("store_id" , store_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getAddress(result);
    }

    /**地址详情**/
    public Map getAddressInfos(String adress_id){
        // Without an adress_id the request still goes out, so the reply can serve a new-address
        // form. area_type is fixed at "2" here.
        String url = UrlUtil.getAddressInfos();
        HashMap params = new HashMap();
        if(!TextUtils.isEmpty(adress_id))
            params.put("adress_id" , adress_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("area_type" , "2");
        params.put("now_city" , SHTApp.area_id);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getAddressInfos(result);
    }

    /**地址联动**/
    public Map changeAddress(String pid , int type){
        // Loads the child regions of pid for cascading region pickers, with type sent as
        // area_type. The coordinates are put into the map as the raw field values, without the +
        // "" conversion used elsewhere.
        String url = UrlUtil.changeAddress();
        HashMap params = new HashMap();
        params.put("area_type" , type + "");
        params.put("pid" , pid);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("long", SHTApp.Log_2);
        params.put("lat", SHTApp.Lat);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.changeAddress(result);
    }

    /**到店自提地址**/
    public List getZiTiAddressInfos(String mer_id ,boolean isShop , String store_id , String group_id){
        // Lists pickup points of a merchant. fromType=shop is added only when isShop is true, and
        // store_id and group_id only when non-empty.
        String url = UrlUtil.getZiTiAddressInfos();
        HashMap params = new HashMap();
        params.put("mer_id" , mer_id);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        params.put("ticket" , SHTApp.ticket);
        if(isShop)
        params.put("fromType" , "shop");
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(store_id))
            params.put("store_id" , store_id);
        if(!TextUtils.isEmpty(group_id))
            params.put("group_id" , group_id);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getZiTiAddressInfos(result);
    }

    /**通过经纬度获取百度地址信息**/
    public List getAllAddressByLocation(String param){
        // param is appended directly after the base address, so it must already carry the query
        // pieces; the JSON output and POI flags are added at the end. The single-argument
        // executePost sends no form map.
        String url = UrlUtil.getBaiduApiWeb() + param + "&output=json&pois=1";
        String result = mNetUtil.executePost(url);
        return ParserUtil.getAllAddressByLocation(result);
    }

    /**第三方登陆**/
    public UserModel thirdLogin(String platform , String open_id,String union_id,String token,String nick,String icon,String phone,String code,String passwd){
        // All third-party platforms share the weixin_open_id and weixin_union_id keys; platform
        // names which one the ids belong to. Phone, code and password are sent even when empty,
        // for binding during login.
        String url = UrlUtil.thirdPlatformLogin();
        HashMap params = new HashMap();
        params.put("client","2");
        params.put("platform",platform);
        params.put("weixin_open_id",open_id);
        params.put("weixin_union_id",union_id);
        params.put("token",token);
        params.put("nickname",nick);
        params.put("avatar",icon);
        params.put("phone",phone);
        params.put("code",code);
        params.put("passwd",passwd);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(SHTApp.international_phone) {
            params.put("phone_country_type", SHTApp.user_area_code);
        }else{
            params.put("phone_country_type", SHTApp.defult_user_area_code);
        }
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        // The log tag is empty and only the key names are written.
        Log.e("", "thirdLogin: " + params.keySet());
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserModel(result);
    }

    public UserModel jVerifyLogin(String mobile_code){
        // Posts to the same endpoint as thirdLogin with platform fixed to "mobile_code", sending
        // only the carrier token and no phone number or area code.
        String url = UrlUtil.thirdPlatformLogin();
        HashMap params = new HashMap();
        params.put("client","2");
        params.put("platform","mobile_code");
        params.put("mobile_code",mobile_code);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        Log.e("", "jVerifyLogin: " + params.keySet());
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserUserModel(result);
    }

    /**通过 google root获取经纬度**/
    public List<GroupAddress> getLatlngByGoogle(String goole_root){
        // UrlUtil builds the full address from goole_root. The no-map executePost is used, and the
        // reply is parsed as a list of GroupAddress.
        String url = UrlUtil.getGoogleLatLng(goole_root);
        String result = mNetUtil.executePost(url);
        return ParserUtil.getAddrByGoogleNew(result);
    }


    /**通过输入框返回地址**/
    public List<GroupAddress> getintpuByGoogle(String address,String lat_log){
        // Autocomplete for the typed address around lat_log. The URL is logged after the request
        // has returned.
        String url = UrlUtil.getGoogleApiWeb(address,lat_log);
        String result = mNetUtil.executePost(url );
        Log.e(TAG, "getAddressByGoogle: "+url );

        return ParserUtil.getinputByGoogle(result);
    }

    /**通过 PlaceId获取经纬度**/
    public GroupAddress getLatlngByPlace(String placeid){
        // The only call here that uses executeGet. It passes an empty map, so everything the
        // request needs is already in the place-detail address.
        String url = UrlUtil.getAddrDetail(placeid);
        HashMap params = new HashMap();
        String result = mNetUtil.executeGet(url , params);
        return ParserUtil.getLatlngByPlaceid(result);
    }

    /**通过 PlaceId获取经纬度**/
    public GroupAddress getLatlngByPlaceNew(String placeid){
        // Resolves a place id through the app's own server, posting place_id as a form field,
        // instead of calling the place-detail address directly as getLatlngByPlace does.
        String url = UrlUtil.getGoogleLocation();
        HashMap params = new HashMap();
        params.put("place_id" , placeid);
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getLatlngByPlaceidNew(result);
    }

    /**获取拼团数据**/
    public SparseArray getPGroupData(String group_id){
        // Loads a group-buy team for group_id. The reply is parsed into a SparseArray rather than
        // a Map.
        String url = UrlUtil.getPGroupData();
        HashMap params = new HashMap();
        params.put("group_id" , group_id);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("lat" , SHTApp.Lat + "");
        params.put("long" , SHTApp.Log_2 + "");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getPGroupData(result);
    }

    /**地址搜索接口**/
    public List SearchAddress(String searchKey , String areaName){
        String url = UrlUtil.SearchAddress();
        HashMap params = new HashMap();
        // A null or empty key is replaced by "", so "query" is always present. A missing areaName
        // falls back to SHTApp.CityName.
        if(TextUtils.isEmpty(searchKey)) searchKey = "";
        if(TextUtils.isEmpty(areaName)) params.put("area_name" , SHTApp.CityName);
        else params.put("area_name" , areaName);
        params.put("query" , searchKey);
        params.put("Device-Id", SHTApp.deviceUuid);
        // The ticket is added only when set, so address search also works when logged out.
        if(!TextUtils.isEmpty(SHTApp.ticket)) params.put("ticket" , SHTApp.ticket);
        params.put("latitude" , SHTApp.Lat+"");
        params.put("longitude" , SHTApp.Log_2+"");
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserSearchAddressModel(result);
    }

    public String doSearchMerchantsByCityName(String cityName){
        // cityName is concatenated into the query string unchanged, and the raw JSON reply is
        // returned without parsing.
        String url = "http://api.map.baidu.com/geocoder/v2/?address=" + cityName + "&output=json&ak=YOUR_BAIDU_AK";
        HashMap params = new HashMap();
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return result;
    }

    /**支付宝支付回调**/
    public String app_alipay_back(String out_trade_no , String order_type , String alipay_return){
        // Sends the Alipay result string back to the server together with the order id and type.
        // The reply is parsed by app_alipay_back.
        String url = UrlUtil.app_alipay_back();
        HashMap params = new HashMap();
        params.put("order_id" , out_trade_no);
        params.put("order_type" , order_type);
        params.put("alipay_return" , alipay_return);
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.app_alipay_back(result);
    }

    /**
     * Asks the server for the Alipay order string for one order. money is passed through as text
     * exactly as the caller formats it.
     */
    public String aliPay(String type , String order_id , String money){
        String url = UrlUtil.aliPay();
        HashMap params = new HashMap();
        params.put("ticket" , SHTApp.ticket);
        params.put("Device-Id" , SHTApp.deviceUuid);
        params.put("order_type" , type);
        params.put("order_id" , order_id);
        params.put("money" , money);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.parserAliPayString(result);
    }

    /**提交位置信息**/
    public String getLocation(String lat , String lng){
        // Reports coordinates tagged lbs_type=baidu. lat and lng are sent as the caller's strings,
        // with no device id or ticket attached.
        String url = UrlUtil.getUserLocation();
        HashMap params = new HashMap();
        params.put("lbs_type" , "baidu");
        params.put("lat" , lat);
        params.put("lng" , lng);
        if(!TextUtils.isEmpty(SHTApp.now_lang_value))
        {
            params.put("now_lang" , SHTApp.now_lang_value);
        }
        String result = mNetUtil.executePost(url , params);
        return ParserUtil.getlocation(result);
    }

}
