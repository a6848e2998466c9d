package com.tortevia.pingtai.util;

import android.util.Log;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AllCategoryFatherModel;
import com.tortevia.pingtai.model.AllCategorySonModel;
import com.tortevia.pingtai.model.AreaCodeModel;
import com.tortevia.pingtai.model.CityModel;
import com.tortevia.pingtai.model.DiQuModel;
import com.tortevia.pingtai.model.FirstPageMerchantsModel;
import com.tortevia.pingtai.model.HotSearchModel;
import com.tortevia.pingtai.model.KuaiDianModel;
import com.tortevia.pingtai.model.MerchantsFatherModel;
import com.tortevia.pingtai.model.MerchantsSonModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.SortModel;
import com.tortevia.pingtai.model.YuYueModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON responses from the server into lists of model objects.
 */
public class ParserUtil {
	/**
	 * Status fields of the most recent response read by any method here; every parse overwrites
	 * both, so they only describe the last call.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;
	
    /**
	 * 获取城市码
	 */
    public static Map<String,List<CityModel>> getCityList(String result){
    	Map<String,List<CityModel>> map = new HashMap<String, List<CityModel>>();
    	List<CityModel> nowCityList;
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		// A response counts as success only when errorCode is "0" and errorMsg is "success";
    		// any other pair returns null.
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultJSONObj = root.optJSONObject("result");
    			CityModel nowORlocationCity = null;
    			// getJSONObject throws when "now_city" is missing, so the whole map is dropped and
    			// null is returned.
    			JSONObject now_cityJSONObj = resultJSONObj.getJSONObject("now_city");
				if(now_cityJSONObj!=null){
					nowORlocationCity = new CityModel();
					nowORlocationCity.setArea_id(now_cityJSONObj.optString("area_id"));
					nowORlocationCity.setArea_name(now_cityJSONObj.optString("area_name"));
					nowORlocationCity.setArea_url(now_cityJSONObj.optString("area_url"));
				}
				nowCityList = new ArrayList<CityModel>();
				nowCityList.add(nowORlocationCity);
				//1,当前城市集合
				map.put("current_city", nowCityList);
				//2，城市集合
    			JSONArray all_city_appArray = resultJSONObj.optJSONArray("all_city_app");
				if(all_city_appArray!=null){
					for (int j = 0; j < all_city_appArray.length(); j++) {
						JSONObject short_keyJSONObj = (JSONObject)all_city_appArray.get(j);
						// Appending "" turns any JSON type into text, so a numeric key 1 becomes
						// "1".
						String shortKey = short_keyJSONObj.get("short_key")+"";
						// A group without "city_list" throws, and the whole parse returns null.
						JSONArray city_listArray = short_keyJSONObj.getJSONArray("city_list");
						List<CityModel> city_listModeList = new ArrayList<CityModel>();
						for (int i = 0; i < city_listArray.length(); i++) {
							JSONObject areaJSONObj = (JSONObject)city_listArray.get(i);
							CityModel cityModel = new CityModel();
							cityModel.setArea_id(areaJSONObj.optString("area_id"));
							cityModel.setArea_name(areaJSONObj.optString("area_name"));
							cityModel.setArea_url(areaJSONObj.optString("area_url"));
							cityModel.setCity_id(areaJSONObj.optString("city_id"));
							city_listModeList.add(cityModel);
						}
						// A repeated short_key, or one equal to "current_city", replaces the list
						// stored earlier under that key.
						map.put(shortKey, city_listModeList);
					}
				}
				return map;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
	 * 解析获取的地区码
	 */
    public static List parseAreaCode(String result){
    	// Logs the full raw response at error level on every call.
    	Log.e("ParserUtil", "解析地区区号: "+result);
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONArray resultArray = root.optJSONArray("result");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					AreaCodeModel model = new AreaCodeModel();
    					model.setCode(resultJSONObj.optString("code"));
    					model.setNational(resultJSONObj.optString("national"));
    					model.setShow(resultJSONObj.optString("show"));
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
	 * 解析热搜
	 */
    public static List hotSearch(String result){
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONArray resultArray = root.optJSONArray("result");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					HotSearchModel model = new HotSearchModel();
    					model.url = resultJSONObj.optString("url");
    					model.name = resultJSONObj.optString("name");
    					model.cat_url = resultJSONObj.optString("cat_url");
    					model.is_group_category = resultJSONObj.optInt("is_group_category");
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析团购搜索信息
     */
    public static List tuanGouSearch(String result){
    	List modelList = new ArrayList();
    	SoftReference modelListWeak = new SoftReference(modelList);
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					FirstPageMerchantsModel model = new FirstPageMerchantsModel();
    					model.group_name = resultJSONObj.optString("group_name");
    					model.merchant_name = resultJSONObj.optString("merchant_name");
    					model.group_id = resultJSONObj.optString("group_id");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.url = resultJSONObj.optString("url");
    					model.range = resultJSONObj.optString("range");
    					model.sale_count = resultJSONObj.optString("sale_count");
    					model.wx_cheap = resultJSONObj.optString("wx_cheap");
    					model.pin_num = resultJSONObj.optInt("pin_num");
    					model.old_price = resultJSONObj.optDouble("old_price");
    					// price is read twice: as a number for arithmetic and as text for display.
    					// For example, "12.5" gives 12.5 and "12.5". optDouble yields NaN when the
    					// field is missing.
    					model.price_Double = resultJSONObj.optDouble("price");
    					model.price = resultJSONObj.optString("price");
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析快店搜索信息
     */
    public static List kuaidianSearch(String result){
    	List modelList = new ArrayList();
    	SoftReference modelListWeak = new SoftReference(modelList);
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			int result_counts = root.optJSONObject("result").optInt("meal_count");
    			// Ceiling division into pages of 10: meal_count 25 gives 3, 20 gives 2, and 0
    			// gives 0.
    			int totalPage = result_counts % 10==0?result_counts/10:result_counts/10+1;
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					KuaiDianModel model = new KuaiDianModel();
    					model.txt_info = resultJSONObj.optString("txt_info");
    					// The display name comes from "search_name", not "name".
    					model.name = resultJSONObj.optString("search_name");
    					model.image = resultJSONObj.optString("image");
    					model.url = resultJSONObj.optString("url");
    					model.sale_count = resultJSONObj.optInt("sale_count");
    					model.mean_money = resultJSONObj.optString("mean_money");
    					model.basic_price = resultJSONObj.optString("basic_price");
    					// Every item carries the same page total.
    					model.totalpage = totalPage;
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析预约搜索信息
     */
    public static List yuYueSearch(String result){
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			int result_counts = root.optJSONObject("result").optInt("meal_count");
    			// Same 10-per-page ceiling as the quick-shop search: 31 gives 4.
    			int totalPage = result_counts % 10==0?result_counts/10:result_counts/10+1;
    			JSONObject resultObj = root.optJSONObject("result");
    			JSONArray resultArray = resultObj.optJSONArray("group_list");
    			if(resultArray!=null && resultArray.length()!=0){
    				int len=resultArray.length();
    				for(int i=0;i<len;i++){
    					JSONObject resultJSONObj = resultArray.optJSONObject(i);
    					YuYueModel model = new YuYueModel();
    					model.appoint_content = resultJSONObj.optString("appoint_content");
    					// appoint_name is filled from "search_name".
    					model.appoint_name = resultJSONObj.optString("search_name");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.list_pic = resultJSONObj.optString("list_pic");
    					model.appoint_type = resultJSONObj.optInt("appoint_type");
    					model.appoint_sum = resultJSONObj.optInt("appoint_sum");
    					model.appoint_price = resultJSONObj.optString("appoint_price");
    					model.url = resultJSONObj.optString("url");
    					model.totalPage = totalPage;
    					modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {}
    	return null;
    }
    /**
     * 解析排行--类别--自选
     */
    public static List getTuanGouThreeFeiLei(String result){
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
    			if(resultObj!=null){
    				/********解析分类********/
    				//解析并设置上次加载到的当前所有分类titleFlag标志
    				JSONArray all_category_listArray = resultObj.optJSONArray("all_category_list");
    				// Skipped once SHTApp.isHaveGorungCategoryList is true, so later responses
    				// never replace the stored category list.
    				if(all_category_listArray != null && all_category_listArray.length()!=0 && !SHTApp.isHaveGorungCategoryList){
    					SHTApp.isHaveGorungCategoryList = true;
    					List<AllCategoryFatherModel> groupGategoryList = new ArrayList<AllCategoryFatherModel>();
    					// Leading "all categories" entry with no id or url and a count of 0,
    					// placed before the server's categories.
    					AllCategoryFatherModel fatherModel0 = new AllCategoryFatherModel();
						fatherModel0.cat_url = null;
						fatherModel0.cat_id = null;
						fatherModel0.cat_name = SHTApp.getForeign("全部分类");
						fatherModel0.cat_url = null;
						fatherModel0.cat_count = 0;
						groupGategoryList.add(fatherModel0);
						
    					for (int i = 0; i < all_category_listArray.length(); i++) {
							JSONObject all_category_listObj = all_category_listArray.optJSONObject(i);
    						AllCategoryFatherModel fatherModel = new AllCategoryFatherModel();
    						fatherModel.cat_id = all_category_listObj.optString("cat_id");
    						fatherModel.cat_name = all_category_listObj.optString("cat_name");
    						fatherModel.cat_url = all_category_listObj.optString("cat_url");
    						fatherModel.cat_count = all_category_listObj.optInt("cat_count");
    						
							JSONArray category_list_tmpArray = all_category_listObj.optJSONArray("category_list_tmp");
							if(category_list_tmpArray != null && category_list_tmpArray.length()!=0 ){
								List<AllCategorySonModel> categorySonListModelList = new ArrayList<AllCategorySonModel>();
    							// Each non-empty child list starts with an "all" entry that reuses
    							// the parent's id and url, with displayname set to the parent's
    							// name.
    							AllCategorySonModel model = new AllCategorySonModel();
    							model.cat_name = SHTApp.getForeign("全部");
    							model.cat_url = all_category_listObj.optString("cat_url");
    							model.cat_id = all_category_listObj.optString("cat_id");
    							model.displayname = all_category_listObj.optString("cat_name");
    							categorySonListModelList.add(model);
    							
    							int jLen = category_list_tmpArray.length();
    							for(int j=0;j<jLen;j++){
    								JSONObject category_list_tmpObj = category_list_tmpArray.optJSONObject(j);
    								AllCategorySonModel model1 = new AllCategorySonModel();
    								model1.cat_id = category_list_tmpObj.optString("cat_id");
    								model1.cat_name = category_list_tmpObj.optString("cat_name");
    								model1.displayname = category_list_tmpObj.optString("cat_name");
    								model1.cat_url = category_list_tmpObj.optString("cat_url");
        							categorySonListModelList.add(model1);
    							}
    							fatherModel.sonLists = categorySonListModelList;
							}
    						groupGategoryList.add(fatherModel);
    						// The field holds the same list that is still being filled, so it
    						// grows as the loop adds entries.
    						SHTApp.groupGategoryList = groupGategoryList;
    					}
    				}
    				/********解析排序********/
    				JSONArray sort_arrayArray = resultObj.optJSONArray("sort_array");
    				if(sort_arrayArray != null && sort_arrayArray.length() != 0){
    					int len = sort_arrayArray.length();
    					for(int i=0;i<len;i++){
    						JSONObject sort_arrayJSONObj = sort_arrayArray.optJSONObject(i);
    						SortModel model = new SortModel();
    						model.sort_id = sort_arrayJSONObj.optString("sort_id");
    						model.sort_value = sort_arrayJSONObj.optString("sort_value");
    						modelList.add(model);
    					}
    				}
    				/********解析地区********/
    				JSONArray all_area_listArray = resultObj.optJSONArray("all_area_list");
    				// Skipped once SHTApp.isHaveDiquList is true; the stored area list is kept
    				// from the first response that had areas.
    				if(all_area_listArray != null && all_area_listArray.length() != 0 && !SHTApp.isHaveDiquList){
    					SHTApp.isHaveDiquList = true;
    					List<DiQuModel> diquList = new ArrayList<DiQuModel>();
						// Leading "whole city" entry with a null url and no area_id.
						DiQuModel diQuModel = new DiQuModel();
						diQuModel.area_name = SHTApp.getForeign("全城");
						diQuModel.area_url = null;
						diquList.add(diQuModel);
    					for (int i = 0; i < all_area_listArray.length(); i++) {
							JSONObject all_area_listObj = all_area_listArray.optJSONObject(i);
							DiQuModel stringTitleFatherModel = new DiQuModel();
							stringTitleFatherModel.area_id = all_area_listObj.optString("area_id");
							stringTitleFatherModel.area_name = all_area_listObj.optString("area_name");
							stringTitleFatherModel.area_url = all_area_listObj.optString("area_url");
							
							JSONArray area_listArray = all_area_listObj.optJSONArray("area_list");
							//当前地区没有子级
    						if(area_listArray == null || area_listArray.length()==0 ){
    						}
    						//当前地区有子级
    						else{
    							stringTitleFatherModel.soncount = area_listArray.length();
    							List soncList = new ArrayList();
    							// As with categories, the child list starts with an "all" entry
    							// that points back to the parent area.
    							DiQuModel son0Model = new DiQuModel();
    							son0Model.area_url = all_area_listObj.optString("area_url");
    							son0Model.area_id = all_area_listObj.optString("area_id");
    							son0Model.area_name = SHTApp.getForeign("全部");
    							son0Model.displayname = all_area_listObj.optString("area_name");
    							soncList.add(son0Model);
    							
    							int soncountLen = area_listArray.length();
    							for(int j=0;j<soncountLen;j++){
    								JSONObject area_listArrayJSONObj = area_listArray.optJSONObject(j);
        							DiQuModel sonList = new DiQuModel();
        							sonList.area_url = area_listArrayJSONObj.optString("area_url");
        							sonList.area_id = area_listArrayJSONObj.optString("area_id");
        							sonList.area_name = area_listArrayJSONObj.optString("area_name");
        							sonList.displayname = area_listArrayJSONObj.optString("area_name");
        							soncList.add(sonList);
    							}
    							stringTitleFatherModel.sonList = soncList;
    						}
    						diquList.add(stringTitleFatherModel);
    						SHTApp.diquList = diquList;
    					}
    				}
    			}
    			// A success response without "result" still returns an empty list, not null.
    			return modelList;
    		}
		} catch (JSONException e) {
    		return null;
		}
    	return null;
    }
    /**
     * 解析团购列表
     */
    public static List getTuanList(String result){
    	List modelList = new ArrayList();
    	if(result == null){
    		return null;
    	}
    	try {
    		JSONObject root = new JSONObject(result);
    		ERRORCODE = root.optString(Node.errorCode);
    		ERRORMSG = root.optString(Node.errorMsg);
    		if(ERRORCODE!=null && ERRORCODE.equals("0") && 
    				ERRORMSG!=null && ERRORMSG.equals("success")){
    			JSONObject resultObj = root.optJSONObject("result");
        		JSONArray storeArray = resultObj.optJSONArray("store_list");
        		JSONArray groupArray = resultObj.optJSONArray("group_list");
        		String style = resultObj.optString("style");
        		// Taken from the server as is and copied onto every item.
        		int totalPage = resultObj.optInt("totalPage");
        		
    			if(storeArray != null && storeArray.length()!=0 && style!=null && !style.equals("") && style.equals("store") ){
    				for (int i = 0; i < storeArray.length(); i++) {
    					JSONObject storeListJSONObj = (JSONObject)storeArray.optJSONObject(i);
    					MerchantsFatherModel model = new MerchantsFatherModel();
    					model.store_id = storeListJSONObj.optString("store_id");
    					model.store_name = storeListJSONObj.optString("store_name");
    					model.pic_info = storeListJSONObj.optString("pic_info");
    					model.url = storeListJSONObj.optString("url");
    					model.mer_id = storeListJSONObj.optString("mer_id");
    					model.trade_type = storeListJSONObj.optString("trade_type");
    					model.range_txt = storeListJSONObj.optString("range_txt");
    					model.store_id = storeListJSONObj.optString("store_id");
    					model.s_name = storeListJSONObj.optString("s_name");
    					model.intro = storeListJSONObj.optString("intro");
    					model.totalPage = totalPage;
    					model.sale_txt = storeListJSONObj.optString("sale_txt");
    					// type records the style so that readers can tell store items from group
    					// items, since both use MerchantsFatherModel.
    					model.type = style;
    					
    					JSONArray group_listJSONArray = (JSONArray) storeListJSONObj.optJSONArray("group_list");
    					if(group_listJSONArray!=null && group_listJSONArray.length()!=0){
    						int lenSon = group_listJSONArray.length();
    						// son_counts and sonList are set only when the store has at least one
    						// group.
    						model.son_counts = lenSon;
    						
    						//三级
    						List<MerchantsSonModel> group_listModeList = new ArrayList<MerchantsSonModel>();
    						
    						for (int j = 0; j < group_listJSONArray.length(); j++) {
    							JSONObject group_listJSONObj = (JSONObject)group_listJSONArray.optJSONObject(j);
    							//三级
    	    					MerchantsSonModel sonModel = new MerchantsSonModel();
    	    					sonModel.pin_num = group_listJSONObj.optInt("pin_num");
    	    					sonModel.sale_txt = group_listJSONObj.optString("sale_txt");
    	    					sonModel.group_id = group_listJSONObj.optString("group_id");
    	    					sonModel.group_name = group_listJSONObj.optString("group_name");
    	    					sonModel.trade_type = group_listJSONObj.optString("trade_type");
    	    					sonModel.s_name = group_listJSONObj.optString("s_name");
    	    					sonModel.sale_count = group_listJSONObj.optInt("sale_count");
    	    					sonModel.wx_cheap = group_listJSONObj.optString("wx_cheap");
    	    					sonModel.intro = group_listJSONObj.optString("intro");
    	    					sonModel.old_price = group_listJSONObj.optDouble("old_price");
    	    					sonModel.price = group_listJSONObj.optString("price");
    	    					sonModel.list_pic = group_listJSONObj.optString("list_pic");
    	    					sonModel.url = group_listJSONObj.optString("url");
    							group_listModeList.add(sonModel);
    						}
    						model.sonList = group_listModeList;
    					}
    					modelList.add(model);
					}
    			}else if(groupArray !=null && groupArray.length() !=0 && style!=null && !style.equals("") && style.equals("group") ){
    				for (int i = 0; i < groupArray.length(); i++) {
    					JSONObject storeListJSONObj = (JSONObject)groupArray.optJSONObject(i);
    					MerchantsFatherModel model = new MerchantsFatherModel();
    					//公用
    					model.totalPage = totalPage;
    					model.type = style;
						//团购
						model.url = storeListJSONObj.optString("url");
						model.group_id = storeListJSONObj.optString("group_id");
						model.group_name = storeListJSONObj.optString("group_name");
						model.merchant_name = storeListJSONObj.optString("merchant_name");
						model.s_name = storeListJSONObj.optString("s_name");
						model.name = storeListJSONObj.optString("name");
						model.list_pic = storeListJSONObj.optString("list_pic");
						model.old_price = storeListJSONObj.optDouble("old_price");
						model.trade_type = storeListJSONObj.optString("trade_type");
						model.price = storeListJSONObj.optString("price");
						model.wx_cheap = storeListJSONObj.optString("wx_cheap");
						model.intro = storeListJSONObj.optString("intro");
						model.pin_num = storeListJSONObj.optInt("pin_num");
						model.sale_count = storeListJSONObj.optInt("sale_count");
						model.sale_txt = storeListJSONObj.optString("sale_txt");
						modelList.add(model);
    				}
    			}
    			return modelList;
    		}
		} catch (JSONException e) {
		}
    	return null;
    }
}
