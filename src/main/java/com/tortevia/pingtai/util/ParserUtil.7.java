package com.tortevia.pingtai.util;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CommunitySearchModel;
import com.tortevia.pingtai.model.CreateOrderModel;
import com.tortevia.pingtai.model.HotelFatherModel;
import com.tortevia.pingtai.model.HotelModel;
import com.tortevia.pingtai.model.HotelSonModel;
import com.tortevia.pingtai.model.KeyValueModel;
import com.tortevia.pingtai.model.NewGroupMerchanterModel;
import com.tortevia.pingtai.model.NewGroupModel;
import com.tortevia.pingtai.model.NewGroupOtherModel;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.PickAddressModel;
import com.tortevia.pingtai.model.UserAdressModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn the server's JSON envelope (status fields plus a "result" object) into
 * models or maps. Most methods return null for a null response, a failed status or malformed JSON.
 * Map keys are fixed strings that callers look up, and they do not always match the JSON key
 * names.
 */
public class ParserUtil {

	/**
	 * Shared by every parser and overwritten on each call, so these hold the status of the most
	 * recent parse only.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;
	
	/**
	 * Builds the group detail map. A section is added only when its JSON part is present and
	 * non-empty; otherwise get() on that key returns null rather than an empty list.
	 */
	public static Map getNewGroupDataHotel(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			// Success requires errorCode "0" and errorMsg "success" together. Any other
			// combination is treated as a failure.
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			if (null != nowGroupObj) {
				NewGroupModel groupBaseModel = new NewGroupModel();
				// optLong gives 0 when either time is missing.
				groupBaseModel.group_start_time = nowGroupObj
						.optLong("group_start_time");
				groupBaseModel.now_server_time = nowGroupObj
						.optLong("now_server_time");
				groupBaseModel.image = nowGroupObj.optString("image");
				groupBaseModel.group_name = nowGroupObj
						.optString("group_name");
				groupBaseModel.intro = nowGroupObj.optString("intro");
				groupBaseModel.trade_type = nowGroupObj
						.optString("trade_type");
				groupBaseModel.s_name = nowGroupObj.optString("s_name");
				groupBaseModel.content = nowGroupObj.optString("content");
				groupBaseModel.no_refund = nowGroupObj.optInt("no_refund");
				// images is appended to the model's own list, not replaced, so entries add to
				// whatever the model already holds.
				JSONArray imageArray = nowGroupObj.optJSONArray("images");
				if (null != imageArray && imageArray.length() != 0) {
					int size = imageArray.length();
					for (int i = 0; i < size; i++)
						groupBaseModel.images
								.add(imageArray.optString(i));
				}
				groupBaseModel.is_collect = nowGroupObj
						.optInt("is_collect");
				groupBaseModel.price = nowGroupObj.optString("price");
				groupBaseModel.old_price = nowGroupObj
						.optString("old_price");
				groupBaseModel.wx_cheap = nowGroupObj
						.optString("wx_cheap");
				// This reads the same "wx_cheap" key again, this time as a number. org.json
				// converts numeric strings, so "12.5" gives 12.5. A missing or non-numeric value
				// gives NaN rather than 0.
				groupBaseModel.double_wx_cheap = nowGroupObj.optDouble("wx_cheap");

				groupBaseModel.group_share_num = nowGroupObj
						.optInt("group_share_num");
				groupBaseModel.open_now_num = nowGroupObj
						.optInt("open_now_num");
				groupBaseModel.sale_txt = nowGroupObj.optString("sale_txt");
				groupBaseModel.open_num = nowGroupObj.optInt("open_num");
				groupBaseModel.sale_count = nowGroupObj
						.optInt("sale_count");
				groupBaseModel.score_mean = nowGroupObj
						.optDouble("score_mean");
				groupBaseModel.reply_count = nowGroupObj
						.optInt("reply_count");
				groupBaseModel.tuan_type = nowGroupObj
						.optString("tuan_type");
				groupBaseModel.merchant_name = nowGroupObj.optString("merchant_name");
				groupBaseModel.is_time = nowGroupObj.optInt("is_time");
				groupBaseModel.score = nowGroupObj.optInt("score");
				groupBaseModel.score_money = nowGroupObj.optString("score_money");
				// getString, unlike the optString calls around it, throws when the key is absent.
				// A now_group without "url" or "time_array" therefore ends in the catch below, and
				// the whole method returns null.
				groupBaseModel.url = nowGroupObj.getString("url");
				groupBaseModel.time_array = nowGroupObj.getString("time_array");
				groupBaseModel.map_url = nowGroupObj.optString("map_url");
				dataMap.put("groupBase", groupBaseModel);
			}
			JSONArray cueArrayEntity = resultObj.optJSONArray("cue_arr");
			if (null != cueArrayEntity && cueArrayEntity.length() != 0) {
				int size = cueArrayEntity.length();
				List cueList = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject cueJSONEntity = cueArrayEntity
							.optJSONObject(i);
					KeyValueModel keyValue = new KeyValueModel();
					keyValue._key = cueJSONEntity.optString("key");
					keyValue._value = cueJSONEntity.optString("value");
					cueList.add(keyValue);
				}
				// Stored under "cue_arr", matching the JSON key. The sections below use different
				// map keys: "taocan", "pingjia", "other", "store" and "fList".
				dataMap.put("cue_arr", cueList);
			}

			JSONArray mpackagesArray = resultObj.optJSONArray("mpackages");
			if (null != mpackagesArray && mpackagesArray.length() != 0) {
				int size = mpackagesArray.length();
				List taocanList = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject taoCanItem = mpackagesArray.optJSONObject(i);
					KeyValueModel keyValueModel = new KeyValueModel();
					keyValueModel._key = taoCanItem.optString("key");
					keyValueModel._value = taoCanItem.optString("value");
					taocanList.add(keyValueModel);
				}
				// mpackages is exposed under "taocan".
				dataMap.put("taocan", taocanList);
			}

			JSONArray replyList = resultObj.optJSONArray("reply_list");
			if (null != replyList && replyList.length() != 0) {
				int size = replyList.length();
				List reply = new ArrayList();
				for (int i = 0; i < size; ++i) {
					JSONObject replyItem = replyList.optJSONObject(i);
					NewPingJiaModel newPingJiaModel = new NewPingJiaModel();
					newPingJiaModel.nickname = replyItem
							.optString("nickname");
					newPingJiaModel.add_time = replyItem
							.optString("add_time");
					newPingJiaModel.comment = replyItem
							.optString("comment");
					newPingJiaModel.merchant_reply_content = replyItem
							.optString("merchant_reply_content");
					// optDouble gives NaN, not 0, when a reply has no score.
					newPingJiaModel.score = replyItem.optDouble("score");
					JSONArray itemPics = replyItem.optJSONArray("pics");
					if (null != itemPics && itemPics.length() != 0) {
						List<String> pics = new ArrayList<String>();
						int picSize = itemPics.length();
						for (int j = 0; j < picSize; j++) {
							pics.add(itemPics.optString(j));
						}
						// picList is only assigned when pics is non-empty, so a reply without
						// pictures keeps the model's default.
						newPingJiaModel.picList = pics;
					}
					reply.add(newPingJiaModel);
				}
				dataMap.put("pingjia", reply);
			}

			JSONArray other = resultObj.optJSONArray("merchant_group_list");
			if (null != other && other.length() != 0) {
				List list = new ArrayList();
				int size = other.length();
				for (int i = 0; i < size; ++i) {
					NewGroupOtherModel newGroupOtherModel = new NewGroupOtherModel();
					JSONObject groupItem = other.optJSONObject(i);
					newGroupOtherModel.list_pic = groupItem
							.optString("list_pic");
					newGroupOtherModel.group_id = groupItem
							.optString("group_id");
					newGroupOtherModel.name = groupItem.optString("name");
					newGroupOtherModel.group_name = groupItem
							.optString("group_name");
					newGroupOtherModel.price = groupItem
							.optString("price");
					newGroupOtherModel.wx_cheap = groupItem
							.optString("wx_cheap");
					newGroupOtherModel.sale_count = groupItem
							.optString("sale_count");
					newGroupOtherModel.sale_count = groupItem
							.optString("sale_count");
					newGroupOtherModel.pin_num = groupItem.optInt("pin_num");
					// Same double read of "wx_cheap" as in the group base: the text stays in
					// wx_cheap and the number goes to double_wx_cheap, which is NaN when the value
					// does not parse.
					newGroupOtherModel.double_wx_cheap = groupItem.optDouble("wx_cheap");
					newGroupOtherModel.sale_txt = groupItem.optString("sale_txt");
					newGroupOtherModel.trade_type = groupItem.optString("trade_type");
					list.add(newGroupOtherModel);
				}
				dataMap.put("other", list);
			}

			JSONArray storeList = resultObj.optJSONArray("store_list");
			if (null != storeList && storeList.length() != 0) {
				int size = storeList.length();
				List store = new ArrayList();
				for (int i = 0; i < size; i++) {
					JSONObject storeItem = storeList.optJSONObject(i);
					NewGroupMerchanterModel newGroupMerchanterModel = new NewGroupMerchanterModel();
					newGroupMerchanterModel.store_id = storeItem
							.optString("store_id");
					newGroupMerchanterModel.name = storeItem
							.optString("name");
					newGroupMerchanterModel.area_name = storeItem.optString("area_name");
					// The key is read with the spelling "adress", the same spelling used for
					// addresses elsewhere in this file.
					newGroupMerchanterModel.address = storeItem.optString("adress");
					newGroupMerchanterModel.range = storeItem.optString("range");
					newGroupMerchanterModel.phone = storeItem.optString("phone");
					store.add(newGroupMerchanterModel);
				}
				dataMap.put("store", store);
			}
			JSONObject share = resultObj.optJSONObject("share");
			if (null != share) {
				// optString returns "" for missing share fields, so these four keys are always
				// present whenever "share" exists.
				dataMap.put("share_url", share.optString("url"));
				dataMap.put("share_pic", share.optString("pic"));
				dataMap.put("share_title", share.optString("title"));
				dataMap.put("share_content", share.optString("content"));
			}
			JSONObject tradeHotelJsonEntity = resultObj.optJSONObject("trade_hotel");
			if(null != tradeHotelJsonEntity){
				HotelModel hotelModel = new HotelModel();
				hotelModel.time_dep_time = tradeHotelJsonEntity.optString("time_dep_time");
				hotelModel.show_dep_time = tradeHotelJsonEntity.optString("show_dep_time");
				hotelModel.dep_time = tradeHotelJsonEntity.optString("dep_time");
				hotelModel.time_end_time = tradeHotelJsonEntity.optString("time_end_time");
				hotelModel.show_end_time = tradeHotelJsonEntity.optString("show_end_time");
				hotelModel.end_time = tradeHotelJsonEntity.optString("end_time");
				hotelModel.dep_time_txt = tradeHotelJsonEntity.optString("dep_time_txt");
				hotelModel.end_time_txt = tradeHotelJsonEntity.optString("end_time_txt");
				hotelModel.days = tradeHotelJsonEntity.optString("days");
				dataMap.put("trade_hotel", hotelModel);
			}
			JSONArray hotelArray = resultObj.optJSONArray("hotel_list");
			if(null != hotelArray && hotelArray.length() != 0){
				List hotelList = new ArrayList();
				int size = hotelArray.length();
				for(int i = 0 ; i < size ; i ++){
					JSONObject hotelJSONEntity = hotelArray.optJSONObject(i);
					HotelFatherModel hotelFatherModel = new HotelFatherModel();
					hotelFatherModel.cat_id = hotelJSONEntity.optString("cat_id");
					hotelFatherModel.cat_fid = hotelJSONEntity.optString("cat_fid");
					hotelFatherModel.cat_name = hotelJSONEntity.optString("cat_name");
					hotelFatherModel.book_day = hotelJSONEntity.optString("book_day");
					hotelFatherModel.discount_room = hotelJSONEntity.optString("discount_room");
					hotelFatherModel.window_info = hotelJSONEntity.optString("window_info");
					hotelFatherModel.floor_info = hotelJSONEntity.optString("floor_info");
					hotelFatherModel.room_size = hotelJSONEntity.optString("room_size");
					hotelFatherModel.bed_info = hotelJSONEntity.optString("bed_info");
					hotelFatherModel.network_info = hotelJSONEntity.optString("network_info");
					hotelFatherModel.cat_info = hotelJSONEntity.optString("cat_info");
					hotelFatherModel.breakfast_info = hotelJSONEntity.optString("breakfast_info");
					hotelFatherModel.min_price = hotelJSONEntity.optString("min_price");
					// optBoolean gives false when has_room is missing.
					hotelFatherModel.has_room = hotelJSONEntity.optBoolean("has_room");
					JSONArray catPicArray = hotelJSONEntity.optJSONArray("cat_pic_list");
					if(null != catPicArray && catPicArray.length() != 0){
						int catPicSize = catPicArray.length();
						List<String> catPicList = new ArrayList<String>();
						for(int j = 0 ; j < catPicSize ; j++){
							// Each picture entry is an object, and only its "m_image" field is
							// kept.
							catPicList.add(catPicArray.optJSONObject(j).optString("m_image"));
						}
						hotelFatherModel.cat_pic_list = catPicList;
					}
					JSONArray sonArray = hotelJSONEntity.optJSONArray("son_list");
					if(null != sonArray && sonArray.length() != 0){
						int sonSize = sonArray.length();
						List<HotelSonModel> sonModelList = new ArrayList<HotelSonModel>();
						for(int k = 0 ; k < sonSize ; k ++){
							JSONObject sonJSONEntity = sonArray.optJSONObject(k);
							HotelSonModel hotelSonModel = new HotelSonModel();
							hotelSonModel.cat_id = sonJSONEntity.optString("cat_id");
							hotelSonModel.cat_fid = sonJSONEntity.optString("cat_fid");
							hotelSonModel.cat_name = sonJSONEntity.optString("cat_name");
							hotelSonModel.enter_time = sonJSONEntity.optString("enter_time");
							hotelSonModel.has_receipt = sonJSONEntity.optInt("has_receipt");
							hotelSonModel.has_refund = sonJSONEntity.optString("has_refund");
							hotelSonModel.cat_info = sonJSONEntity.optString("cat_info");
							hotelSonModel.refund_hour = sonJSONEntity.optString("refund_hour");
							hotelSonModel.book_day = sonJSONEntity.optString("book_day");
							hotelSonModel.discount_room = sonJSONEntity.optString("discount_room");
							hotelSonModel.stock_num = sonJSONEntity.optString("stock_num");
							hotelSonModel.price_txt = sonJSONEntity.optString("price_txt");
							hotelSonModel.discount_price_txt = sonJSONEntity.optString("discount_price_txt");
							hotelSonModel.refund_txt = sonJSONEntity.optString("refund_txt");
							sonModelList.add(hotelSonModel);
						}
						hotelFatherModel.son_list = sonModelList;
					}
					hotelList.add(hotelFatherModel);
				}
				// hotel_list is exposed under "fList". Each parent carries its son_list rooms,
				// which are only set when present.
				dataMap.put("fList", hotelList);
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Returns an empty list, not null, when the status is good but "list" is absent or empty. null
	 * means a null response, a failed status or a parse error.
	 */
	public static List getCommnunitySearchInfos(String response) {
		List dataMap = new ArrayList();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			JSONArray nowSearchAddress = resultObj.optJSONArray("list");
			if (null != nowSearchAddress && nowSearchAddress.length() != 0) {
				int size = nowSearchAddress.length();
				for (int i = 0; i < size; i++) {
					JSONObject addressJSONObj = nowSearchAddress
							.optJSONObject(i);
					CommunitySearchModel searchModel = new CommunitySearchModel();
					searchModel.url = addressJSONObj.optString("url");
					searchModel.name = addressJSONObj.optString("name");
					searchModel.address = addressJSONObj.optString("address");
					dataMap.add(searchModel);
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Only reply_return is read. The map stays empty when it is missing, and null is returned when
	 * result is missing.
	 */
	public static Map getPingLunData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject replyReturn = resultObj.optJSONObject("reply_return");
			if (null != replyReturn) {
				JSONArray replyList = replyReturn.optJSONArray("list");
				if (null != replyList && replyList.length() != 0) {
					int size = replyList.length();
					List reply = new ArrayList();
					for (int i = 0; i < size; ++i) {
						JSONObject replyItem = replyList.optJSONObject(i);
						NewPingJiaModel newPingJiaModel = new NewPingJiaModel();
						newPingJiaModel.nickname = replyItem
								.optString("nickname");
						newPingJiaModel.add_time = replyItem
								.optString("add_time");
						newPingJiaModel.comment = replyItem
								.optString("comment");
						newPingJiaModel.merchant_reply_content = replyItem
								.optString("merchant_reply_content");
						newPingJiaModel.score = replyItem.optDouble("score");
						JSONArray itemPics = replyItem.optJSONArray("pics");
						if (null != itemPics && itemPics.length() != 0) {
							List<String> pics = new ArrayList<String>();
							int picSize = itemPics.length();
							for (int j = 0; j < picSize; j++) {
								pics.add(itemPics.optString(j));
							}
							newPingJiaModel.picList = pics;
						}
						reply.add(newPingJiaModel);
					}
					dataMap.put("pingjia", reply);
				}
				// total is put whenever reply_return exists, even when the list is empty. optInt
				// gives 0 if the key is missing.
				dataMap.put("total", replyReturn.optInt("total"));
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Store page map. It stays null unless now_store is present, even if other sections parsed.
	 */
	public static Map getDianPuData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject score = resultObj.optJSONObject("store_score");
			if (null != score) {
				// reply_count is stored as a double, NaN when missing.
				dataMap.put("reply_count", score.optDouble("reply_count"));
			}
			JSONObject nowStore = resultObj.optJSONObject("now_store");
			if (null != nowStore) {
				dataMap.put("store_id", nowStore.optString("store_id"));
				dataMap.put("name", nowStore.optString("name"));
				dataMap.put("adress", nowStore.optString("adress"));
				dataMap.put("phone", nowStore.optString("phone"));
				// This value comes from app state, not from the response, so it reflects the
				// current user's area code rather than the store's.
				dataMap.put("phone_country_type", SHTApp.user_area_code);
				dataMap.put("all_pic", nowStore.optString("all_pic"));
				dataMap.put("store_url", nowStore.optString("store_url"));
				dataMap.put("pay_url", nowStore.optString("pay_url"));
				dataMap.put("map_url", nowStore.optString("map_url"));
				// Coordinates are NaN when absent, not 0.
				dataMap.put("lng", nowStore.optDouble("lng"));
				dataMap.put("lat", nowStore.optDouble("lat"));
				// The share fields are read from result, not from now_store, but they are only
				// included when now_store is present.
				dataMap.put("share_title",
						resultObj.optString("share_title"));
				dataMap.put("share_content",
						resultObj.optString("share_content"));
				dataMap.put("share_image",
						resultObj.optString("share_image"));
				dataMap.put("share_url", resultObj.optString("share_url"));
				JSONArray storeGroupJSONArray = resultObj.optJSONArray("store_group_list");
				if (null != storeGroupJSONArray && storeGroupJSONArray.length() != 0) {
					List list = new ArrayList();
					int size = storeGroupJSONArray.length();
					for (int i = 0; i < size; ++i) {
						NewGroupOtherModel newGroupOtherModel = new NewGroupOtherModel();
						JSONObject groupItem = storeGroupJSONArray.optJSONObject(i);
						newGroupOtherModel.list_pic = groupItem.optString("list_pic");
						newGroupOtherModel.group_id = groupItem.optString("group_id");
						newGroupOtherModel.name = groupItem.optString("name");
						newGroupOtherModel.group_name = groupItem.optString("group_name");
						newGroupOtherModel.price = groupItem.optString("price");
						newGroupOtherModel.wx_cheap = groupItem.optString("wx_cheap");
						newGroupOtherModel.pin_num = groupItem.optInt("pin_num");
						newGroupOtherModel.sale_count = groupItem.optString("sale_count");
						newGroupOtherModel.double_wx_cheap = groupItem.optDouble("wx_cheap");
						list.add(newGroupOtherModel);
					}
					dataMap.put("other", list);
				}
			} else {
				// A response without now_store yields null even if store_score was read above.
				// Callers cannot tell this apart from a failed status.
				return null;
			}

		} catch (JSONException e) {

			return null;
		}
		return dataMap;
	}

	/**
	 * Only content, is_time and url are taken from now_group. The map is empty when now_group is
	 * missing.
	 */
	public static Map getTuWenData(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return null;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return null;
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			if (null != nowGroupObj) {
				dataMap.put("content", nowGroupObj.optString("content"));
				dataMap.put("is_time", nowGroupObj.optInt("is_time"));
				dataMap.put("url", nowGroupObj.optString("url"));
			}
		} catch (JSONException e) {
			return null;
		}
		return dataMap;
	}

	/**
	 * Order form data. The status fields are always in the map once the JSON parses, so callers
	 * check "errorCode" instead of testing for null.
	 */
	public static Map createOrder(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			dataMap.put("errorMsg", ERRORMSG);
			dataMap.put("errorCode", ERRORCODE);
			// Unlike the other parsers, this one returns the map on a failed status instead of
			// null. errorCode and errorMsg are put first so the caller can still show the server
			// message.
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return dataMap;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return dataMap;
			JSONObject nowGroupObj = resultObj.optJSONObject("now_group");
			CreateOrderModel createOrderModel = new CreateOrderModel();
			if (null != nowGroupObj) {
				createOrderModel.s_name = nowGroupObj.optString("s_name");
				createOrderModel.mer_id = nowGroupObj.optString("mer_id");
				createOrderModel.price = nowGroupObj.optDouble("price");
				createOrderModel.wx_cheap = nowGroupObj.optDouble("wx_cheap");
				// once_min and once_max default to 0 when missing.
				createOrderModel.once_min = nowGroupObj.optInt("once_min");
				createOrderModel.once_max = nowGroupObj.optInt("once_max");
				createOrderModel.tuan_type = nowGroupObj.optInt("tuan_type");
				createOrderModel.pick_in_store = nowGroupObj
						.optInt("pick_in_store");
				createOrderModel.level = nowGroupObj.optInt("level");
				createOrderModel.open_express = nowGroupObj.optInt("open_express");
				createOrderModel.pd_price = nowGroupObj.optDouble("pd_price");
			}
			JSONObject userObj = resultObj.optJSONObject("user");
			if (null != userObj) {
				createOrderModel.phone = userObj.optString("phone");
			}

			JSONArray user_adress = resultObj.optJSONArray("user_adress");
			if (null != user_adress && user_adress.length() != 0) {
				int adressSize = user_adress.length();
				List adressList = new ArrayList();
				for (int i = 0; i < adressSize; i++) {
					JSONObject adressItem = user_adress.optJSONObject(i);
					UserAdressModel adressModel = new UserAdressModel();
					adressModel.adress_id = adressItem.optString("adress_id");
					adressModel.name = adressItem.optString("name");
					adressModel.phone = adressItem.optString("phone");
					adressModel.province_txt = adressItem
							.optString("province_txt");
					adressModel.city_txt = adressItem.optString("city_txt");
					adressModel.area_txt = adressItem.optString("area_txt");
					adressModel.adress = adressItem.optString("adress");
					adressModel.detail = adressItem.optString("detail");
					adressModel.zipcode = adressItem.optString("zipcode");
					adressList.add(adressModel);
				}
				dataMap.put("user_adress", adressList);
			}

			JSONArray pick_address = resultObj.optJSONArray("pick_address");
			if (null != pick_address && pick_address.length() != 0) {
				int pickSize = pick_address.length();
				List pickList = new ArrayList();
				for (int i = 0; i < pickSize; ++i) {
					JSONObject pickItem = pick_address.optJSONObject(i);
					PickAddressModel pickAddressModel = new PickAddressModel();
					pickAddressModel.pick_addr_id = pickItem
							.optString("pick_addr_id");
					pickAddressModel.name = pickItem.optString("name");
					pickAddressModel.phone = pickItem.optString("phone");
					pickAddressModel.province = pickItem.optString("province");
					pickAddressModel.city = pickItem.optString("city");
					pickAddressModel.area = pickItem.optString("area");
					pickList.add(pickAddressModel);
				}
				dataMap.put("pick_address", pickList);
			}

			JSONArray delivery_time_array = resultObj.optJSONArray("delivery_time");
			if (null != delivery_time_array && delivery_time_array.length() != 0) {
				int deliveryTimeSize = delivery_time_array.length();
				List<KeyValueModel> deliveryTimeList = new ArrayList<KeyValueModel>();
				for(int i = 0 ; i < deliveryTimeSize ; i ++){
					KeyValueModel keyValueModel = new KeyValueModel();
					JSONObject deliveryTimeItem = delivery_time_array.optJSONObject(i);
					keyValueModel._key = deliveryTimeItem.optString("key");
					keyValueModel._value = deliveryTimeItem.optString("value");
					deliveryTimeList.add(keyValueModel);
				}
				dataMap.put("delivery_time", deliveryTimeList);
			}
			// now_group is always put once the status and result checks pass. When the response
			// has no now_group object, the model keeps its defaults and only phone may be filled.
			dataMap.put("now_group", createOrderModel);
		} catch (JSONException e) {
			// A parse failure also returns the map rather than null. It may hold the status and
			// any lists already added, but "now_group" is never present, because that key is put
			// last.
			return dataMap;
		}
		return dataMap;
	}

	/**
	 * Order creation result. It follows createOrder's convention: the status is always in the map,
	 * and order_id and type appear only when "order" is present.
	 */
	public static Map createOrder2(String response) {
		Map dataMap = new WeakHashMap();
		if (null == response)
			return null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			ERRORCODE = jsonObj.optString(Node.errorCode);
			ERRORMSG = jsonObj.optString(Node.errorMsg);
			dataMap.put("errorMsg", ERRORMSG);
			dataMap.put("errorCode", ERRORCODE);
			if (!(null != ERRORCODE) || !(ERRORCODE.equals("0"))
					|| !(null != ERRORMSG) || !(ERRORMSG.equals("success"))) {
				return dataMap;
			}
			JSONObject resultObj = jsonObj.optJSONObject("result");
			if (null == resultObj)
				return dataMap;
			JSONObject orderObj = resultObj.optJSONObject("order");
			if (null != orderObj) {
				// Both fields are "" when missing from the order object.
				String order_id = orderObj.optString("order_id");
				String type = orderObj.optString("type");
				dataMap.put("order_id", order_id);
				dataMap.put("type", type);
			}
		} catch (JSONException e) {
			return dataMap;
		}
		return dataMap;
	}

}
