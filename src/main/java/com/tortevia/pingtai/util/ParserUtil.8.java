package com.tortevia.pingtai.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tortevia.pingtai.model.AddressModel;
import com.tortevia.pingtai.model.CanJoinModel;
import com.tortevia.pingtai.model.GoogleAddr;
import com.tortevia.pingtai.model.GoogleAddrDetailModel;
import com.tortevia.pingtai.model.GoogleAddrLatlng;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.KeyValueModel;
import com.tortevia.pingtai.model.LocationModel;
import com.tortevia.pingtai.model.NewGroupMerchanterModel;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.NowAdressModel;
import com.tortevia.pingtai.model.PGroupModel;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.model.ZiTiAddressModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON and Google responses into address, group and
 * payment models. The error code and message fields are shared by the parsers.
 */
public class ParserUtil {
	// 错误代码
	private static String ERRORCODE;
	// 错误信息
	private static String ERRORMSG;

	/**
	 * 收货地址列表
	 */
	public static List getAddress(String content) {
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			// These fields are static and shared, so every parser call overwrites the last error.
			// Success needs both the code to be exactly "0" and the message to be exactly
			// "success". A missing field fails the check.
			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				// An empty list is reported as null, the same as an error response, so callers
				// cannot tell the two apart.
				if (result == null || result.length() == 0) {
					return null;
				}
				int size = result.length();
				List articles = new ArrayList();
				SoftReference<List> lsoftReference = new SoftReference<List>(
						articles);
				for (int i = 0; i < size; i++) {
					// 获得对象
					JSONObject addressObj = result.optJSONObject(i);
					// 创建地址信息对象，并赋值
					GroupAddress temp = new GroupAddress();

					temp.adress_id = addressObj.optString("adress_id");

					temp.phone = addressObj.optString("phone");
					temp.province_txt = addressObj.optString("province_txt");
					temp.city_txt = addressObj.optString("city_txt");
					temp.area_txt = addressObj.optString("area_txt");

					temp.adress = addressObj.optString("adress");

					temp.name = addressObj.optString("name");

					temp.zipcode = addressObj.optString("zipcode");

					temp.defaults = addressObj.optInt("defaults");

					temp.detail = addressObj.optString("detail");

					temp.address_name = addressObj.optString("address_name");
					temp.show_address = addressObj.optString("show_address");
					temp.is_deliver = addressObj.optBoolean("is_deliver");
					// optDouble yields NaN when lat or lng is missing, so a check against 0 will
					// not catch absent coordinates.
					temp.lat = addressObj.optDouble("lat");
					temp.lng = addressObj.optDouble("lng");
					articles.add(temp);
				}
				return articles;
			}

		} catch (JSONException e) {

		}
		return null;
	}
	//自提点
	public static List getZiTiAddressInfos(String content) {
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				if (result == null || result.length() == 0) {
					return null;
				}
				int size = result.length();
				List articles = new ArrayList();
				SoftReference<List> lsoftReference = new SoftReference<List>(
						articles);
				//创建自提点信息
				for (int i = 0; i < size; i++) {
					// 获得对象
					JSONObject addressObj = result.optJSONObject(i);
					ZiTiAddressModel mZiTiAddressModel = new ZiTiAddressModel();
					mZiTiAddressModel.name = addressObj.optString("name");
					mZiTiAddressModel.pick_addr_id = addressObj.optString("pick_addr_id");
					mZiTiAddressModel.phone = addressObj.optString("phone");
					mZiTiAddressModel.province = addressObj.optString("province");
					mZiTiAddressModel.city = addressObj.optString("city");
					mZiTiAddressModel.area = addressObj.optString("area");
					articles.add(mZiTiAddressModel);
				}
				return articles;
			}
		} catch (JSONException e) {
			
		}
		return null;
	}
	

	/**
	 * 解析修改、添加数据 收货人信息的 地址
	 */
	public static Map getAddressInfos(String content) {
		// The map keys "model", "province_list", "city_list" and "area_list" are present only when
		// their data exists and is non-empty. Callers must treat each key as optional.
		Map map = new WeakHashMap();
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}

				JSONArray now_adress = result.optJSONArray("now_adress");
				if (now_adress != null && now_adress.length() != 0) {
					// Only the first entry of now_adress is used. Any later entries are ignored.
					JSONObject addressObj = now_adress.optJSONObject(0);
					// 创建当前地址对象，并赋值
					NowAdressModel temp = new NowAdressModel();

					temp.adress_id = addressObj.optString("adress_id");
					temp.uid = addressObj.optString("uid");
					temp.name = addressObj.optString("name");
					temp.phone = addressObj.optString("phone");

					temp.province = addressObj.optString("province");
					temp.city = addressObj.optString("city");
					temp.area = addressObj.optString("area");
					temp.adress = addressObj.optString("adress");
					temp.zipcode = addressObj.optString("zipcode");
					// This response uses the key "default", while getAddress reads "defaults". A
					// missing key gives 0.
					temp.defaults = addressObj.optInt("default");
					temp.longitude = addressObj.optDouble("longitude");
					temp.latitude = addressObj.optDouble("latitude");

					temp.detail = addressObj.optString("detail");

					map.put("model", temp);
				}
				JSONArray province_list = result.optJSONArray("province_list");
				if (province_list != null && province_list.length() != 0) {
					int size = province_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = province_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("province_list", articles);
				}
				JSONArray city_list = result.optJSONArray("city_list");
				if (city_list != null && city_list.length() != 0) {
					int size = city_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = city_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("city_list", articles);
				}
				JSONArray area_list = result.optJSONArray("area_list");
				if (area_list != null && area_list.length() != 0) {
					int size = area_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = area_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("area_list", articles);
				}
				return map;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析城市列表和区域列表
	 */
	public static Map changeAddress(String content) {
		// Only "city_list" and "area_list" can appear here, each only when non-empty. The map may
		// come back empty but not null on success.
		Map map = new WeakHashMap();
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray city_list = result.optJSONArray("city_list");
				if (city_list != null && city_list.length() != 0) {
					int size = city_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = city_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("city_list", articles);
				}
				JSONArray area_list = result.optJSONArray("area_list");
				if (area_list != null && area_list.length() != 0) {
					int size = area_list.length();
					List articles = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = area_list.optJSONObject(i);
						// 创建区域对象，并赋值
						AddressModel temp = new AddressModel();
						temp.area_id = addressObj.optString("area_id");
						temp.area_pid = addressObj.optString("area_pid");
						temp.area_name = addressObj.optString("area_name");
						articles.add(temp);
					}
					map.put("area_list", articles);
				}
				return map;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析搜索到的地址列表，跳过没有经纬度的地址
	 */
	public static List<SearchAddressModle> parserSearchAddressModel(
			String content) {
		List addList = new ArrayList();
		SoftReference<List> lsoftReference = new SoftReference<List>(addList);

		if (content == null) {
			return null;
		}
		try {

			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);

			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;

			} else {
				JSONArray result = jsonObject.optJSONArray("result");
				// Here an empty result array gives an empty list rather than null, so callers
				// cannot use null to mean "no hits".
				int size = result.length();
				for (int i = 0; i < size; i++) {
					JSONObject dateObj = result.optJSONObject(i);
					// 经纬度
					String lat = dateObj.optString("lat");
					// The server sends the longitude under the key "long", not "lng".
					String lng = dateObj.optString("long");
					// An entry is kept only when both coordinates are non-empty and neither is the
					// literal text "null". Entries without a usable position never reach the list.
					if (lat != null && !lat.equals("") && lng != null
							&& !lng.equals("") && !lat.equals("null")
							&& !lng.equals("null")) {
						SearchAddressModle model = new SearchAddressModle();
						// 名字
						model.name = dateObj.optString("name");
						model.lat = lat;
						model.lng = lng;
						// 真实地址
						model.address = dateObj.optString("address");
						// 距离
						model.distance = dateObj.optString("distance");
						addList.add(model);
					}
				}
				return addList;
			}

		} catch (JSONException e) {

		}
		return null;
	}

	/**
	 * 解析包在回调函数中的附近地址（pois）
	 */
	public static List getAllAddressByLocation(String content) {
		List addList = new ArrayList();
		SoftReference<List> lsoftReference = new SoftReference<List>(addList);
		try {
			int argsdex = content.indexOf("(");

			// The JSON is whatever sits between the first "(" and the last character. For example,
			// cb({"status":0}) yields {"status":0}. Content with no "(", or with "(" as its very
			// first character, falls through and returns null.
			if (argsdex > 0) {
				if (content == null) {
					return null;
				}
				// 截取出json字符串
				String subSrt = content.substring(argsdex + 1,
						content.length() - 1);
				JSONObject jsonObject = new JSONObject(subSrt);

				// This response is judged by "status" alone. Unlike the other parsers, no message
				// is checked, and only "0" counts as success.
				ERRORCODE = jsonObject.optString("status");
				if (ERRORCODE == null || !ERRORCODE.equals("0")) {
					return null;
				} else {
					JSONObject result = jsonObject.optJSONObject("result");
					JSONArray poisArray = result.optJSONArray("pois");
					if (poisArray != null && !poisArray.equals("")
							&& !poisArray.equals("null")) {
						for (int i = 0; i < poisArray.length(); i++) {
							JSONObject dateObj = poisArray.optJSONObject(i);
							String name = dateObj.optString("name");
							String address = dateObj.optString("addr");
							// The point's y is stored as latitude and x as longitude. Swapping
							// them would misplace every pin.
							String lat = dateObj.optJSONObject("point")
									.optString("y");
							String lng = dateObj.optJSONObject("point")
									.optString("x");
							// Points missing a name, an address or either coordinate are skipped.
							// The list can be empty even when pois was not.
							if (name != null && !name.equals("")
									&& address != null && !address.equals("")
									&& lat != null && !lat.equals("")
									&& lng != null && !lng.equals("")) {
								SearchAddressModle model = new SearchAddressModle();
								// 名字
								model.name = name;
								// 详细地址
								model.address = address;
								model.lat = lat;
								model.lng = lng;
								addList.add(model);
							}
						}
						return addList;
					}
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}


	public static List<GroupAddress> getAddrByGoogle(String json){
		List<GroupAddress> dateList = new ArrayList<>();
		// Null input gives an empty list, not null.
		if (json!=null){
			Gson gson = new Gson();
			GoogleAddrLatlng googleAddrLatlng = gson.fromJson(json,GoogleAddrLatlng.class);
			if (googleAddrLatlng!=null){
				if (googleAddrLatlng.getResults()!=null&&googleAddrLatlng.getResults().size()>0){
					for (GoogleAddrLatlng.ResultsBean resultsBean:googleAddrLatlng.getResults()){
						GroupAddress mGroupAddress = new GroupAddress();
						mGroupAddress.name = resultsBean.getName();
						// adress_id carries Google's place_id here, not a server address id.
						mGroupAddress.adress_id = resultsBean.getPlace_id();
						mGroupAddress.lat = resultsBean.getGeometry().getLocation().getLat();
						mGroupAddress.lng = resultsBean.getGeometry().getLocation().getLng();
						dateList.add(mGroupAddress);

					}
				}
			}

		}
		return dateList;
	}
	/**
	 * 解析google 地址 新
	 */
	public static List<GroupAddress> getAddrByGoogleNew(String content) {
		ArrayList<GroupAddress> googleAddressList = new ArrayList<>();
		try {
			// Null or empty input gives an empty list, never null. The same holds when parsing
			// fails.
			if(TextUtils.isEmpty(content)){
				return googleAddressList;
			}
			JSONObject mJSONObject = new JSONObject(content);
			JSONArray jsonArray=mJSONObject.optJSONArray("results");
			if(jsonArray!=null&&jsonArray.length()!=0){
				int arrLength=jsonArray.length();
				for(int i=0;i<arrLength;i++){
					JSONObject itemJsonObject=jsonArray.optJSONObject(i);
					if(itemJsonObject!=null){
						JSONObject geometryJsonObject=itemJsonObject.optJSONObject("geometry");
						if(geometryJsonObject!=null){
							 String location_type=geometryJsonObject.optString("location_type");
							 if(!TextUtils.isEmpty(location_type)){
								 // Only these three Google geocoding location_type values are
								 // kept. Results with any other type, or with no type, are dropped
								 // without notice.
								 if(location_type.equals("ROOFTOP")||location_type.equals("RANGE_INTERPOLATED")||location_type.equals("GEOMETRIC_CENTER")){
									 GroupAddress groupAddress=new GroupAddress();
									 groupAddress.name = itemJsonObject.optString("formatted_address");
									 groupAddress.place_id = itemJsonObject.optString("place_id");
									 JSONObject locationJsonObject=geometryJsonObject.optJSONObject("location");
									 // When location is missing the entry is still added, but
									 // latNew and lngNew are left unset.
									 if(locationJsonObject!=null){
										 groupAddress.latNew = locationJsonObject.optDouble("lat");
										 groupAddress.lngNew = locationJsonObject.optDouble("lng");
									 }
									 // Results are de-duplicated by formatted address. The first
									 // occurrence wins and the order of the response is kept.
									 addAddressList(googleAddressList,groupAddress);
								 }
							 }
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return googleAddressList;
	}
	// 名称已在列表中的地址不再添加
	public static void addAddressList(List<GroupAddress> groupAddressList,GroupAddress mGroupAddress){
		// An address is added unless an earlier entry has the same non-empty name. An empty or
		// missing name never counts as a duplicate, so unnamed addresses are always appended. The
		// loop stops at the first match, so the flag resets in the other branches do not change
		// the outcome.
		boolean flag=true;
		for (GroupAddress itemGroupAddress : groupAddressList) {
			if(!TextUtils.isEmpty(itemGroupAddress.name)){
				if(!TextUtils.isEmpty(mGroupAddress.name)){
					if(itemGroupAddress.name.equals(mGroupAddress.name)){
						flag=false;
						break;
					}else{
						flag=true;
					}
				}else{
					flag=true;
				}
			}else{
				flag=true;
			}
		}
		if(flag){
			groupAddressList.add(mGroupAddress);
		}
	}
	public static List<GroupAddress> getinputByGoogle(String json){
		List<GroupAddress> dateList = new ArrayList<>();
		if (json!=null){
			Gson gson = new Gson();
			GoogleAddr googleAddrLatlng = gson.fromJson(json,GoogleAddr.class);
			if (googleAddrLatlng!=null){
				if (googleAddrLatlng.getPredictions()!=null&&googleAddrLatlng.getPredictions().size()>0){
					for (GoogleAddr.PredictionsBean resultsBean:googleAddrLatlng.getPredictions()){
						GroupAddress mGroupAddress = new GroupAddress();
						// Predictions carry no coordinates, so only the description and the
						// place_id are set. adress_id again holds the place_id.
						mGroupAddress.name = resultsBean.getDescription();
						mGroupAddress.adress_id = resultsBean.getPlace_id();
						dateList.add(mGroupAddress);

					}
				}
			}

		}
		return dateList;
	}


	/**
	 * 解析google地址，获取经纬度和地址名称
	 */
	public static GroupAddress getLatlngByPlaceid(String mGoogleAddress){
		// A GroupAddress is always returned. If any link from result to location is missing, no
		// field is filled, so callers must check the fields rather than null.
		GroupAddress mGroupAddress = new GroupAddress();
		if (mGoogleAddress!=null){
			Gson gson = new Gson();
			GoogleAddrDetailModel model = gson.fromJson(mGoogleAddress,GoogleAddrDetailModel.class);
			if (model!=null&&model.getResult()!=null&&model.getResult().getGeometry()!=null&&model.getResult().getGeometry().getLocation()!=null){
				mGroupAddress.lat = model.getResult().getGeometry().getLocation().getLat();
				mGroupAddress.lng = model.getResult().getGeometry().getLocation().getLng();
				mGroupAddress.name = model.getResult().getName();
				// area_txt holds Google's formatted address, and name holds the place name.
				mGroupAddress.area_txt = model.getResult().getFormatted_address();
			}
		}
		return mGroupAddress;
	}
	/**
	 * 解析google地址，获取经纬度和地址名称（新）
	 */
	public static GroupAddress getLatlngByPlaceidNew(String mGoogleAddress){
		GroupAddress mGroupAddress = new GroupAddress();
		try {
			JSONObject mJSONObject = new JSONObject(mGoogleAddress);
			JSONObject mResultJsonObject=mJSONObject.optJSONObject("result");
			if(mResultJsonObject!=null){
				// This reads a flat result object with lat, lng, address_name and adress, not
				// Google's nested geometry. A parse failure returns the empty object.
				mGroupAddress.lat = mResultJsonObject.optDouble("lat");
				mGroupAddress.lng = mResultJsonObject.optDouble("lng");
				mGroupAddress.name = mResultJsonObject.optString("address_name");
				mGroupAddress.area_txt = mResultJsonObject.optString("adress");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mGroupAddress;
	}
	/**
	 * 获取拼团数据（sparseArray 包含 1：轮播图，2：拼团详情，3：拼团标签，4：拼团规则，5：商家列表，6：拼团评价，
	 * 7：温馨提示，8-11：分享数据，12：可参与的团）
	 */
	public static SparseArray getPGroupData(String content) {
		// Keys are filled only when their data is present and non-empty, so SparseArray.get can
		// return null for any key except 2. Callers must check every key before using it.
		SparseArray sparseArray = new SparseArray();
		// 空检查
		if (content == null) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(content);

			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);

			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {

				JSONObject result = jsonObject.optJSONObject("result");
				if (result == null) {
					return null;
				}
				
				// 解析轮播图 img_arr
				JSONObject now_group_obj = result.optJSONObject("now_group");
				// Without now_group the whole call returns null, even when pin_sign, store_list or
				// the other arrays are present.
				if (now_group_obj == null) {
					return null;
				}
				JSONArray mJSONArray = now_group_obj.optJSONArray("img_arr");
				if (mJSONArray != null && mJSONArray.length() != 0) {
					int size = mJSONArray.length();
					ArrayList<String> mResultList = new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						mResultList.add(mJSONArray.optString(i));
					}
					sparseArray.put(1, mResultList);
				}
				// 解析拼团详情：group_name
				PGroupModel mGroupModel = new PGroupModel();
				mGroupModel.group_name = now_group_obj.optString("group_name");
				mGroupModel.group_desc = now_group_obj.optString("group_desc");
				mGroupModel.group_start_time = now_group_obj
						.optLong("group_start_time");
				mGroupModel.now_server_time = now_group_obj
						.optLong("now_server_time");
				mGroupModel.price = now_group_obj.optString("price");
				mGroupModel.is_collect = now_group_obj.optInt("is_collect");
				mGroupModel.time_desc = now_group_obj.optString("time_desc");
				mGroupModel.wx_cheap = now_group_obj.optDouble("wx_cheap");
				mGroupModel.score = now_group_obj.optInt("score");
				mGroupModel.score_money = now_group_obj.optString("score_money");
				mGroupModel.invite_num = now_group_obj.optString("invite_num");
				mGroupModel.pin_num = now_group_obj.optString("pin_num");
				mGroupModel.old_price = now_group_obj.optString("old_price");
				mGroupModel.content = now_group_obj.optString("content");
				mGroupModel.pin_need_num = now_group_obj
						.optInt("pin_need_num");
				mGroupModel.score_mean = now_group_obj.optDouble("score_mean");
				mGroupModel.reply_count = now_group_obj.optInt("reply_count");
				mGroupModel.can_join = now_group_obj.optInt("can_join");
				// Key 2 is always set once now_group exists. Missing fields come through as
				// org.json defaults: an empty string, 0, or NaN for the doubles.
				sparseArray.put(2, mGroupModel);

				// 解析拼团标签：data : result:{"pin_sign":[]}
				JSONArray pin_sign_arr = result.optJSONArray("pin_sign");
				if (pin_sign_arr != null && pin_sign_arr.length() != 0) {
					int size = pin_sign_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						mResultList.add(pin_sign_arr.optString(i));
					}
					sparseArray.put(3, mResultList);
				}
				// 解析拼团规则：data : result:{"pin_rule":[]}
				JSONArray pin_rule_arr = result.optJSONArray("pin_rule");
				if (pin_rule_arr != null && pin_rule_arr.length() != 0) {
					int size = pin_rule_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						mResultList.add(pin_rule_arr.optString(i));
					}
					sparseArray.put(4, mResultList);
				}
				// 解析商家列表 store_list
				JSONArray store_list_arr = result.optJSONArray("store_list");
				if (store_list_arr != null && store_list_arr.length() != 0) {
					int size = store_list_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = store_list_arr.optJSONObject(i);
						// 创建商家信息对象，并赋值
						NewGroupMerchanterModel temp = new NewGroupMerchanterModel();
						temp.store_id = addressObj.optString("store_id");
						temp.name = addressObj.optString("name");

						// 区域名称
						temp.area_name = addressObj.optString("area_name");
						// 街道
						temp.address = addressObj.optString("adress");
						// 距离
						temp.range = addressObj.optString("range");
						temp.phone = addressObj.optString("phone");
						mResultList.add(temp);
					}
					sparseArray.put(5, mResultList);
				}
				// 解析拼团评价： reply_list
				JSONArray reply_list_arr = result.optJSONArray("reply_list");
				if (reply_list_arr != null && reply_list_arr.length() != 0) {
					int size = reply_list_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {

						JSONObject addressObj = reply_list_arr.optJSONObject(i);

						NewPingJiaModel temp = new NewPingJiaModel();

						String nickname = addressObj.optString("nickname");
						temp.nickname = nickname;
						String add_time = addressObj.optString("add_time");
						temp.add_time = add_time;
						String comment = addressObj.optString("comment");
						temp.comment = comment;
						String merchant_reply_content = addressObj
								.optString("merchant_reply_content");
						temp.merchant_reply_content = merchant_reply_content;

						double score = addressObj.optDouble("score");
						temp.score = score;

						JSONArray pics_arr = addressObj.optJSONArray("pics");
						if (pics_arr != null && pics_arr.length() != 0) {
							List<String> pic_list = new ArrayList<>();
							int size2 = pics_arr.length();
							for (int j = 0; j < size2; j++) {
								pic_list.add(pics_arr.optString(j));
							}
							temp.picList = pic_list;

						}

						mResultList.add(temp);
					}
					sparseArray.put(6, mResultList);
				}
				// 解析温馨提示 cue_arr
				JSONArray cue_arr = result.optJSONArray("cue_arr");
				if (cue_arr != null && cue_arr.length() != 0) {
					int size = cue_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = cue_arr.optJSONObject(i);
						// 创建温馨提示，并赋值
						KeyValueModel temp = new KeyValueModel();
						temp._key = addressObj.optString("key");
						temp._value = addressObj.optString("value");
						mResultList.add(temp);
					}
					sparseArray.put(7, mResultList);
				}
				// 解析可参与的团 can_join
				JSONArray can_join_arr = result.optJSONArray("can_join");
				if (can_join_arr != null && can_join_arr.length() != 0) {
					int size = can_join_arr.length();
					List mResultList = new ArrayList();
					for (int i = 0; i < size; i++) {
						// 获得对象
						JSONObject addressObj = can_join_arr.optJSONObject(i);
						// 创建可参与的团，并赋值
						CanJoinModel temp = new CanJoinModel();
						temp.nickname = addressObj.optString("nickname");
						temp.need_num = addressObj.optString("need_num");
						temp.avatar = addressObj.optString("avatar");
						temp.price = addressObj.optString("price");
						// end_time and server_time fall back to 0 when missing, like the group
						// times above.
						temp.end_time = addressObj.optLong("end_time");
						temp.server_time = addressObj.optLong("server_time");
						temp.group_id = addressObj.optString("group_id");
						temp.id = addressObj.optString("id");
						mResultList.add(temp);
					}
					sparseArray.put(12, mResultList);
				}
				// 解析分享数据 share
				JSONObject share_obj = result.optJSONObject("share");
				// Keys 8 to 11 are set together or not at all, depending only on whether the share
				// object exists.
				if (share_obj != null) {
					sparseArray.put(8, share_obj.optString("url"));
					sparseArray.put(9, share_obj.optString("pic"));
					sparseArray.put(10, share_obj.optString("title"));
					sparseArray.put(11, share_obj.optString("content"));
				}
				return sparseArray;
			}

		} catch (JSONException e) {

		}

		return null;
	}

	/**
	 * 解析alipay签名 data : result{}
	 */
	public static String parserAliPayString(String content) {
		// 空检查
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);
			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				// A missing alipay_sign comes back as an empty string from optString. null means
				// the request failed or the JSON did not parse.
				String alipay_sign = result.optString("alipay_sign");
				return alipay_sign;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 解析alipay回调地址 data : result:{"url":""}
	 */
	public static String app_alipay_back(String content) {
		// 空检查
		if (content == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);
			ERRORCODE = jsonObject.optString(Node.errorCode);
			ERRORMSG = jsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0") || ERRORMSG == null
					|| !ERRORMSG.equals("success")) {
				return null;
			} else {
				JSONObject result = jsonObject.optJSONObject("result");
				// As above, a missing url gives an empty string, while null means an error.
				String alipay_sign = result.optString("url");
				return alipay_sign;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	// 返回 "纬度,经度"
	public static String getlocation(String content){
		if(content == null){
			return null;
		}
		// Any exception, Gson parse errors included, is swallowed and gives null. For example, lat
		// "31.23" and lng "121.47" give "31.23,121.47".
		try {
			Gson gson = new Gson();
			LocationModel model = gson.fromJson(content, LocationModel.class);
			if (model!=null&&model.getResult()!=null&&model.getResult().getLat()!=null&&model.getResult().getLng()!=null){
				String lat = model.getResult().getLat();
				String lng = model.getResult().getLng();
				String location=lat+","+lng;
				return location;
			}
		}catch (Exception e){
		}
		return null;
	}

	/**
	 * This is a string helper despite its name and does not build a tokener. Only one leading
	 * U+FEFF is removed, and null is returned unchanged. Apply it before passing server text to
	 * the parsers above.
	 */
	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
		return in;
	}
}
