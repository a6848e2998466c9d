package com.tortevia.pingtai.util;

import com.tortevia.pingtai.model.AboutUsModel;
import com.tortevia.pingtai.model.AccountManagerModel;
import com.tortevia.pingtai.model.BianMingModel;
import com.tortevia.pingtai.model.CommnuityListModel;
import com.tortevia.pingtai.model.CommnuityModel;
import com.tortevia.pingtai.model.CommunitePhoneModel;
import com.tortevia.pingtai.model.HuHaoModel;
import com.tortevia.pingtai.model.KeyValueModel;
import com.tortevia.pingtai.model.LockModel;
import com.tortevia.pingtai.model.MyWalletModel;
import com.tortevia.pingtai.model.NewGroupMerchanterModel;
import com.tortevia.pingtai.model.NewGroupModel;
import com.tortevia.pingtai.model.NewGroupOtherModel;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.model.NewsEntity;
import com.tortevia.pingtai.model.NewsTitleModel;
import com.tortevia.pingtai.model.Node;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parser follows one contract. Null input, JSON that does not parse, or a status other than
 * errorCode "0" with errorMsg "success" returns null. A success response with no items returns an
 * empty result.
 */
public class ParserUtil {
	/**
	 * Each parse overwrites these with the last response's status fields, so the values reflect
	 * only the most recent call.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;

	/**
	 * Each "result" entry becomes one AboutUsModel in the original array order.
	 */
	public static List aboutUs(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						AboutUsModel model = new AboutUsModel();
						model.title = obj.optString("title");
						model.url = obj.optString("url");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * A missing "result" object returns null, while a missing or empty "category" array returns an
	 * empty list.
	 */
	public static List getTopTitle(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray array = result.optJSONArray("category");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						NewsTitleModel model = new NewsTitleModel();
						model.name = obj.optString("cat_name");
						model.id = obj.optInt("cat_id");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Entries come from result.news_list. A missing "result" object returns null rather than an
	 * empty list.
	 */
	public static List getListTitle(String json){
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result == null) {
					return null;
				}
				JSONArray array = result.optJSONArray("news_list");
				int totalPage = result.optInt("totalPage");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						NewsEntity model = new NewsEntity();
						// totalPage belongs to the whole page, so it is copied into every entry.
						// With an empty news_list it is not returned anywhere.
						model.totalPage = totalPage;
						model.id = obj.optInt("id");
						model.category_id = obj.optString("category_id");
						model.title = obj.optString("title");
						// add_time arrives in seconds and is scaled to milliseconds before
						// formatting. For example, 1500000000 becomes 1500000000000.
						model.add_time = Utils.changeToTimeYMDHms(obj.optLong("add_time")*1000);
						model.url = obj.optString("url");
						list.add(model);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			
		}
		
		return null;
	}
	
	/**
	 * Returns null when "result" is absent. When it is present, villageList and villageListMe are
	 * assigned only if "village_list" and "village_me" are non-empty.
	 */
	public static CommnuityListModel getCommunityList(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				if (result != null) {
					CommnuityListModel model = new CommnuityListModel();
					int totalPage = result.optInt("totalPage");
					JSONArray village_list = result
							.optJSONArray("village_list");
					model.totalPage = totalPage;
					if (village_list != null && village_list.length() != 0) {
						List villageList = new ArrayList<CommnuityModel>();
						int length = village_list.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = village_list.optJSONObject(i);
							CommnuityModel m = new CommnuityModel();
							m.village_id = obj.optString("village_id");
							m.village_name = obj.optString("village_name");
							m.village_address = obj.optString("village_address");
							m.market_url = obj.optString("market_url");
							m.range = obj.optString("range");
							villageList.add(m);
						}
						model.villageList = villageList;
					}

					JSONArray village_list1 = result.optJSONArray("village_me");
					if (village_list1 != null && village_list1.length() != 0) {
						List villageListMe = new ArrayList<CommnuityModel>();
						int length = village_list1.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = village_list1.optJSONObject(i);
							CommnuityModel m = new CommnuityModel();
							m.village_id = obj.optString("village_id");
							m.village_name = obj.optString("village_name");
							m.market_url = obj.optString("market_url");
							m.village_address = obj.optString("village_address");
							m.range = obj.optString("range");
							villageListMe.add(m);
						}
						model.villageListMe = villageListMe;
					}
					return model;
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * Returns an empty list, not null, when neither result shape holds any entries.
	 */
	public static List chooseHuHao(String json){
		if(json == null){
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				JSONArray array = root.optJSONArray("result");
				List list = new ArrayList();
				// The response has two shapes. A plain array of entries is one. The other is an
				// object whose "bind" array shares one "url", and only that shape sets m.url.
				if(array == null  || array.length() == 0){
					// "result" may instead be an object holding the "bind" list and a shared url
					JSONObject result = root.optJSONObject("result");
					if(result != null){
						array = result.optJSONArray("bind");
						if(array != null && array.length() != 0){
							int numInSecond = array.length();
							String url = result.optString("url");
							for(int i = 0 ; i < numInSecond ; i++){
								JSONObject obj = array.optJSONObject(i);
								HuHaoModel m = new HuHaoModel();
								m.pigcms_id = obj.optString("pigcms_id");
								m.address = obj.optString("address");
								m.usernum = obj.optString("usernum");
								m.url = url;
								list.add(m);
							}
						}
					}
				}else{
					// Entries from a plain "result" array leave url unset.
					int num = array.length();
					for(int i = 0 ; i < num ; i++){
						JSONObject obj = array.optJSONObject(i);
						HuHaoModel m = new HuHaoModel();
						m.pigcms_id = obj.optString("pigcms_id");
						m.address = obj.optString("address");
						m.usernum = obj.optString("usernum");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) 
		{
			
		}
		return null;
	}

	/**
	 * The result is a list of lists: the hot categories first, then one list per non-empty
	 * cat_list group. A missing "result" object returns null.
	 */
	public static List getBianMingData(String json) {
		if(json == null){
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				List lists = new ArrayList();
				List list1 = new ArrayList();
				JSONObject result = root.optJSONObject("result");
				if(result != null){
					JSONArray _array = result.optJSONArray("hot_cat_list");
						if(_array != null && _array.length() != 0){
							int length = _array.length();
							for(int i = 0 ; i < length ; i++){
								JSONObject obj = _array.optJSONObject(i);
								BianMingModel m = new BianMingModel();
								m.setCat_name(obj.optString("cat_name"));
								list1.add(m);
							}
						}
					// Element 0 is always the hot category list, even when "hot_cat_list" is
					// absent or empty. The cat_list groups follow it, with empty groups skipped,
					// so their positions need not match cat_list indexes.
					lists.add(list1);
					JSONArray catList = result.optJSONArray("cat_list");
					if(catList != null && catList.length() != 0){
						int length = catList.length();
						for(int i = 0 ; i < length ; i++){
							// Each cat_list entry must itself be an array. Entries of other types
							// are skipped.
							JSONArray catArray = catList.optJSONArray(i);
							if(catArray != null && catArray.length() != 0){
								int length_array = catArray.length();
								List list = new ArrayList();
								for(int j = 0 ; j < length_array ; j++){
									JSONObject obj = catArray.optJSONObject(j);
									BianMingModel m = new BianMingModel();
									list.add(m);
								}
								lists.add(list);
							}
						}
					}
					return lists;
				}
			}
		} catch (JSONException e) 
		{
		}
		return null;
	}
	
	/**
	 * When "result" is absent, the success path still returns an empty list.
	 */
	public static List getCommnityPhoneData(String json) {
		if(json == null){
			return null;
		}
		
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if(ERRORCODE != null && ERRORCODE.equals("0") && ERRORMSG != null && ERRORMSG.equals("success")){
				// Element 0 of the result is always the single CommunitePhoneModel taken from
				// "phone". Every later element is a List of CommunitePhoneModel, one per non-empty
				// "phone_list" group.
				List lists = new ArrayList();
				JSONObject result = root.optJSONObject("result");
				if(result != null){
					JSONObject phone = result.optJSONObject("phone");
					CommunitePhoneModel cpm = new CommunitePhoneModel();
					// A missing "phone" object fails here. This is the only method catching
					// Exception rather than JSONException, so that failure also ends in a null
					// return.
					cpm.name = phone.optString("name");
					cpm.phone = phone.optString("phone");
					lists.add(cpm);
					JSONArray array = result.optJSONArray("phone_list");
					if(array != null && array.length() != 0){
						int length = array.length();
						for(int i = 0 ; i < length ; i++){
							JSONArray _array = array.optJSONArray(i);
							// Empty or non-array groups are skipped, so list positions after
							// element 0 do not line up with "phone_list" indexes.
							if(_array == null || _array.length() == 0){
								continue;
							}
							List list = new ArrayList();
							int per_array_length = _array.length();
							for(int j = 0 ; j < per_array_length ; j++){
								JSONObject obj = _array.optJSONObject(j);
								CommunitePhoneModel m = new CommunitePhoneModel();
								m.name = obj.optString("name");
								m.phone = obj.optString("phone");
								m.f_name = obj.optString("cat_name");
								list.add(m);
							}
							lists.add(list);
						}
					}
				}
				return lists;
			}
		} catch (Exception e) 
		{
		}
		return null;
	}

	/**
	 * Each "result" entry becomes one LockModel. open_status defaults to 0 when absent.
	 */
	public static List getLockList(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						LockModel m = new LockModel();
						m.door_id = obj.optString("door_id");
						m.door_device_id = obj.optString("door_device_id");
						m.door_name = obj.optString("door_name");
						m.door_psword = obj.optString("door_psword");
						m.floor_name = obj.optString("floor_name");
						m.floor_layer = obj.optString("floor_layer");
						m.open_status = obj.optInt("open_status");
						m.open_status_txt = obj.optString("open_status_txt");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * A missing "result" or "user" object yields an empty list, not null.
	 */
	public static List getMyWalletInfos(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject obj = root.optJSONObject("result");
				if (obj != null) {
					JSONObject user = obj.optJSONObject("user");
					if (user != null) {
						// The balance fields from "user" are repeated on every wallet item. With
						// no "data" items the list is empty and those values reach no caller.
						String now_money = user.optString("now_money2");
						String recharge = user.optString("recharge");
						String withdraw = user.optString("withdraw");
						int is_withdraw = user.optInt("is_withdraw");
						JSONArray data = obj.optJSONArray("data");
						if (data != null && data.length() != 0) {
							int length = data.length();
							for (int i = 0; i < length; i++) {
								JSONObject temp = data.optJSONObject(i);
								MyWalletModel m = new MyWalletModel();
								m.url = temp.optString("url");
								m.title = temp.optString("title");
								m.content = temp.optString("content");
								m.now_money = now_money;
								m.recharge = recharge;
								m.withdraw = withdraw;
								m.is_withdraw = is_withdraw;
								list.add(m);
							}
						}
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Each "result" entry becomes one AccountManagerModel in array order.
	 */
	public static List getAccountManagerInfos(String json) {
		List list = new ArrayList();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONArray array = root.optJSONArray("result");
				if (array != null && array.length() != 0) {
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = array.optJSONObject(i);
						AccountManagerModel m = new AccountManagerModel();
						m.url = obj.optString("url");
						m.content = obj.optString("content");
						m.title = obj.optString("title");
						list.add(m);
					}
				}
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Sections are stored under fixed keys: "groupBase", "cue_arr", "taocan", "pingjia", "other",
	 * "store" and share_url/share_pic/share_title/share_content. A key is present only when its
	 * section is non-empty, so callers must expect any of them to be missing.
	 */
	public static Map getNewGroupData(String json) {
		Map map = new WeakHashMap();
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			ERRORCODE = root.optString(Node.errorCode);
			ERRORMSG = root.optString(Node.errorMsg);
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = root.optJSONObject("result");
				JSONObject now_group = result.optJSONObject("now_group");
				if (now_group != null) {
					NewGroupModel groupModel = new NewGroupModel();
					groupModel.group_start_time = now_group
							.optLong("group_start_time");
					groupModel.now_server_time = now_group
							.optLong("now_server_time");
					groupModel.image = now_group.optString("image");
					groupModel.group_name = now_group.optString("group_name");
					groupModel.intro = now_group.optString("intro");
					groupModel.trade_type = now_group.optString("trade_type");
					groupModel.s_name = now_group.optString("s_name");
					groupModel.no_refund = now_group.optInt("no_refund");
					// Image URLs are appended to groupModel.images in response order.
					JSONArray images = now_group.optJSONArray("images");
					if (images != null && images.length() != 0) {
						int length = images.length();
						for (int i = 0; i < length; i++) {
							String temp = images.optString(i);
							groupModel.images.add(temp);
						}
					}
					groupModel.is_collect = now_group.optInt("is_collect");
					groupModel.price = now_group.optString("price");
					groupModel.old_price = now_group.optString("old_price");
					groupModel.wx_cheap = now_group.optString("wx_cheap");
					// The same "wx_cheap" value is read twice. optDouble gives NaN when it is
					// missing or not numeric, while the string copy gives "".
					groupModel.double_wx_cheap = now_group
							.optDouble("wx_cheap");
					groupModel.group_share_num = now_group
							.optInt("group_share_num");
					groupModel.open_now_num = now_group.optInt("open_now_num");
					groupModel.sale_txt = now_group.optString("sale_txt");
					groupModel.open_num = now_group.optInt("open_num");
					groupModel.sale_count = now_group.optInt("sale_count");
					groupModel.score_mean = now_group.optDouble("score_mean");
					groupModel.reply_count = now_group.optInt("reply_count");
					groupModel.tuan_type = now_group.optString("tuan_type");
					groupModel.merchant_name = now_group
							.optString("merchant_name");
					groupModel.is_time = now_group.optInt("is_time");
					groupModel.score = now_group.optInt("score");

					groupModel.score_money = now_group
							.optString("score_money");
					// url and time_array use getString, so either key being absent throws
					// JSONException and the whole call returns null, discarding every section
					// parsed so far.
					groupModel.url = now_group.getString("url");
					groupModel.time_array = now_group.getString("time_array");
					groupModel.map_url = now_group.optString("map_url");
					groupModel.content = now_group.optString("content");
					map.put("groupBase", groupModel);
				}

				JSONArray cue_arr = result.optJSONArray("cue_arr");
				if (cue_arr != null && cue_arr.length() != 0) {
					int length = cue_arr.length();
					List cuezhu = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = cue_arr.optJSONObject(i);
						KeyValueModel m = new KeyValueModel();
						m._key = temp.optString("key");
						m._value = temp.optString("value");
						cuezhu.add(m);
					}
					map.put("cue_arr", cuezhu);
				}
				
				JSONArray mpackages = result.optJSONArray("mpackages");
				if (mpackages != null && mpackages.length() != 0) {
					int length = mpackages.length();
					List taocan = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = mpackages.optJSONObject(i);
						KeyValueModel m = new KeyValueModel();
						m._key = temp.optString("key");
						m._value = temp.optString("value");
						taocan.add(m);
					}
					map.put("taocan", taocan);
				}

				JSONArray reply_list = result.optJSONArray("reply_list");
				if (reply_list != null && reply_list.length() != 0) {
					int length = reply_list.length();
					List<NewPingJiaModel> plist = new ArrayList<NewPingJiaModel>();
					for (int i = 0; i < length; i++) {
						JSONObject temp = reply_list.optJSONObject(i);
						NewPingJiaModel m = new NewPingJiaModel();
						m.nickname = temp.optString("nickname");
						m.add_time = temp.optString("add_time");
						m.comment = temp.optString("comment");
						m.merchant_reply_content = temp
								.optString("merchant_reply_content");
						// score is read as a double, so a missing or non-numeric value becomes
						// NaN.
						m.score = temp.optDouble("score");
						// picList is assigned only when the review has at least one picture.
						JSONArray pics = temp.optJSONArray("pics");
						if (pics != null && pics.length() != 0) {
							List picsList = new ArrayList();
							int length2 = pics.length();
							for (int j = 0; j < length2; j++) {
								String pic = pics.optString(j);
								picsList.add(pic);
							}
							m.picList = picsList;
						}
						plist.add(m);
					}
					map.put("pingjia", plist);
				}

				JSONArray merchant_group_list = result
						.optJSONArray("merchant_group_list");
				if (merchant_group_list != null
						&& merchant_group_list.length() != 0) {
					List merchant_group_list_array = new ArrayList();
					int length = merchant_group_list.length();
					for (int i = 0; i < length; i++) {
						NewGroupOtherModel nm = new NewGroupOtherModel();
						JSONObject obj = merchant_group_list.optJSONObject(i);
						nm.list_pic = obj.optString("list_pic");
						nm.group_id = obj.optString("group_id");
						nm.name = obj.optString("name");
						nm.group_name = obj.optString("group_name");
						nm.price = obj.optString("price");
						nm.wx_cheap = obj.optString("wx_cheap");
						nm.sale_count = obj.optString("sale_count");
						nm.sale_count = obj.optString("sale_count");
						nm.pin_num = obj.optInt("pin_num");
						nm.double_wx_cheap = obj.optDouble("wx_cheap");
						nm.sale_txt = obj.optString("sale_txt");
						nm.trade_type = obj.optString("trade_type");
						merchant_group_list_array.add(nm);
					}
					map.put("other", merchant_group_list_array);
				}

				JSONArray store_list = result.optJSONArray("store_list");
				if (store_list != null && store_list.length() != 0) {
					int length = store_list.length();
					List store_list_array = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject temp = store_list.optJSONObject(i);
						NewGroupMerchanterModel nm = new NewGroupMerchanterModel();
						nm.store_id = temp.optString("store_id");
						nm.name = temp.optString("name");
						nm.area_name = temp.optString("area_name");
						nm.address = temp.optString("adress");
						nm.range = temp.optString("range");
						nm.phone = temp.optString("phone");
						store_list_array.add(nm);
					}
					map.put("store", store_list_array);
				}

				JSONObject share = result.optJSONObject("share");
				if (share != null) {
					String url = share.optString("url");
					String pic = share.optString("pic");
					String title = share.optString("title");
					String content = share.optString("content");
					map.put("share_url", url);
					map.put("share_pic", pic);
					map.put("share_title", title);
					map.put("share_content", content);
				}
				// A success response with no usable sections still returns an empty map, not null.
				return map;

			}
		} catch (JSONException e) {
		}
		return null;
	}

}
