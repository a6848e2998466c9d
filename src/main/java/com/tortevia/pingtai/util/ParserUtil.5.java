package com.tortevia.pingtai.util;

import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AroundMersModel;
import com.tortevia.pingtai.model.FenRunModel;
import com.tortevia.pingtai.model.HongBaoModel;
import com.tortevia.pingtai.model.KefuModel;
import com.tortevia.pingtai.model.MainPageModel;
import com.tortevia.pingtai.model.MineNewModel;
import com.tortevia.pingtai.model.NewUserModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.OrderNewModel;
import com.tortevia.pingtai.model.PTHongBaoModel;
import com.tortevia.pingtai.model.PayWayModel;
import com.tortevia.pingtai.model.UserLinkModel;
import com.tortevia.pingtai.model.WeiXinGetTokenModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static parsing helpers that turn JSON server responses into model objects and lists.
public class ParserUtil {

	/**
	 * Code and message of the most recent response parsed by any method here. There is one copy
	 * for all callers, and every parse overwrites it, so it reflects only the last call.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;

	/** 会员中心（新版） */
	public static List parserUserCenter_new(String str) {
		// Returns null on null input, on malformed JSON, and when errorCode is not "0" or errorMsg
		// is not exactly "success". Otherwise it returns seven slots in fixed order, which callers
		// read by index: user model, order statuses, collection, discount entries, release
		// entries, fen run entries and user links. When "result" is absent, the same seven slots
		// still come back, holding an empty model and empty lists.
		List list = new ArrayList();
		NewUserModel userModel = new NewUserModel();
		List orderList = new ArrayList();
		List listFour = new ArrayList();
		List listRows = new ArrayList();
		List listUserLink = new ArrayList();
		List listFen = new ArrayList();
		List listCollection = new ArrayList();

		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				// Both checks must pass. A "0" code with any other message falls through to the
				// null return at the end.
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							JSONObject object2 = jsonObject.optJSONObject("user");
							JSONArray jsonArray = jsonObject.optJSONArray("user_link_arr");
							if (jsonArray != null) {
								Gson gson = new Gson();
								Type type = new TypeToken<List<UserLinkModel>>() {
								}.getType();
								// Gson maps the array by parsing its serialized text. listUserLink
								// stays an empty list when the key is absent.
								listUserLink = gson.fromJson(jsonArray.toString(), type);
							}
							// 是否开启个人中心简洁版
							SHTApp.is_open_concise_personal_center = jsonObject.optInt("is_open_concise_personal_center");
							// Missing keys get org.json defaults: "" for strings, 0 for ints and
							// NaN for frozen_money.
							if (object2 != null) {
								userModel.phone = object2.optString("phone");
								userModel.phone_s = object2.optString("phone_s");
								userModel.nickname = object2.optString("nickname");
								userModel.now_money = object2.optString("now_money");
								userModel.score_count = object2.optString("score_count");
								userModel.custom_sign_url = object2.optString("custom_sign_url");// 自定义签到
								userModel.frozen_money = object2.optDouble("frozen_money");
								userModel.frozen_reason = object2.optString("frozen_reason");
								userModel.frozen_time = object2.optString("frozen_time");
								userModel.level = object2.optString("level");
								userModel.avatar = object2.optString("avatar");
								userModel.fenrun_money = object2.optString("fenrun_money");
								// sign_get_score and scroll_image are read from the result object,
								// not from user.
								userModel.sign_get_score = jsonObject.optString("sign_get_score");
								userModel.fenrun_name = object2.optString("fenrun_name");
								userModel.fenrun_url = object2.optString("fenrun_url");
								userModel.fenrun_now_money_url = object2.optString("fenrun_now_money_url");
								userModel.fenrun_score_url = object2.optString("fenrun_score_url");// 积分
								userModel.fenrun_level_url = object2.optString("fenrun_level_url");// 等级
								userModel.sign_today = object2.optInt("sign_today");// 是否签到
								userModel.usercenter_gift_open = object2.optInt("usercenter_gift_open");// 礼品卡
								userModel.scroll_image = jsonObject.optString("scroll_image");
								// 公告
								JSONArray scroolMsgArray = jsonObject.optJSONArray("scroll_msg");
								// Every message is followed by three spaces, the last one
								// included, so ["a","b"] gives "a   b   ". scrollString stays
								// unset when the array is missing or empty, and also when user is
								// absent, because this block sits inside that check.
								if (scroolMsgArray != null && scroolMsgArray.length() != 0) {
									StringBuilder builder = new StringBuilder();
									for (int j = 0, len = scroolMsgArray.length(); j < len; j++) {
										builder.append(scroolMsgArray.optString(j));
										builder.append("   ");
									}
									userModel.scrollString = builder.toString();
								}
							}
							// 分润
							JSONArray fenRunArray = jsonObject.optJSONArray("fenrun");
							if (fenRunArray != null && fenRunArray.length() != 0) {
								for (int i = 0, len = fenRunArray.length(); i < len; i++) {
									JSONObject dataObj = fenRunArray.optJSONObject(i);
									FenRunModel model = new FenRunModel();
									model.money = dataObj.optString("money");
									model.url = dataObj.optString("url");
									listFen.add(model);
								}
							}
							// 订单状态
							JSONArray ordersArray = jsonObject.optJSONArray("system_order_status");
							if (ordersArray != null && ordersArray.length() != 0) {
								for (int i = 0, len = ordersArray.length(); i < len; i++) {
									JSONObject dataObj = ordersArray.optJSONObject(i);
									OrderNewModel model = new OrderNewModel();
									model.setIcon(dataObj.optString("icon"));
									model.setText(dataObj.optString("text"));
									model.setUrl(dataObj.optString("url"));
									model.setStatus(dataObj.optInt("status"));
									model.setNums(dataObj.optInt("nums"));
									orderList.add(model);
								}
							}
							// 收藏
							JSONArray collectionArray = jsonObject.optJSONArray("collection");
							if (collectionArray != null && collectionArray.length() != 0) {
								for (int i = 0, len = collectionArray.length(); i < len; i++) {
									JSONObject dataObj = collectionArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.number = dataObj.optString("count");
									listCollection.add(model);
								}
							}
							// 红包中心
							JSONArray cardArray = jsonObject.optJSONArray("discount");
							if (cardArray != null && cardArray.length() != 0) {
								for (int i = 0, len = cardArray.length(); i < len; i++) {
									JSONObject dataObj = cardArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.number = dataObj.optString("number");
									model.image = dataObj.optString("pic_url");
									listFour.add(model);
								}
							}
							// 发布功能群
							JSONArray releaseArray = jsonObject.optJSONArray("release");
							if (releaseArray != null && releaseArray.length() != 0) {
								for (int i = 0, len = releaseArray.length(); i < len; i++) {
									JSONObject dataObj = releaseArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.image = dataObj.optString("image");
									model.phone = dataObj.optString("phone");
									JSONObject kefuObj = dataObj.optJSONObject("kefu_info");
									if (kefuObj != null) {
										String account_key = kefuObj.optString("account_key");
										String departmentId = kefuObj.optString("departmentId");
										JSONArray jsonArray1 = kefuObj.optJSONArray("zend_tags");

										// kefu_info is attached only when zend_tags has at least
										// one entry. An account key and department alone are
										// dropped.
										if (jsonArray1 != null && jsonArray1.length() != 0) {
											KefuModel model1 = new KefuModel();
											model1.setAccount_key(account_key);
											model1.setDepartmentId(departmentId);

											List<String> tags = new ArrayList<>();
											for (int j = 0, length = jsonArray1.length(); j < length; j++) {
												tags.add(jsonArray1.optString(j));
											}
											model1.setZend_tags(tags);
											model.kefu_info = model1;
										}
									}
									listRows.add(model);
								}
							}
						}
						// These adds fix the indexes that callers use. Appending new slots at the
						// end keeps the existing positions valid.
						list.add(userModel);
						list.add(orderList);
						list.add(listCollection);
						list.add(listFour);
						list.add(listRows);
						list.add(listFen);
						list.add(listUserLink);
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}


	/** 会员中心（新版） */
	public static List parserUserCenter_new_kd(String str) {
		// Uses the same success rule as parserUserCenter_new and returns two slots: the user
		// model, then the discount entries.
		List list = new ArrayList();
		NewUserModel userModel = new NewUserModel();
		List listFour = new ArrayList();

		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							JSONObject object2 = jsonObject.optJSONObject("user");
							JSONObject object3 = jsonObject.optJSONObject("user_link");
							if (object2 != null) {
								userModel.phone = object2.optString("phone");
								userModel.nickname = object2.optString("nickname");
								userModel.now_money = object2.optString("now_money");
								userModel.score_count = object2.optString("score_count");
								// score_url and level_url are filled only when both user and
								// user_link are present.
								if (object3 != null) {
									userModel.score_url = object3.optString("score_url");
									userModel.level_url = object3.optString("level_url");
								}
								userModel.frozen_money = object2.optDouble("frozen_money");
								userModel.frozen_reason = object2.optString("frozen_reason");
								userModel.frozen_time = object2.optString("frozen_time");
								userModel.level = object2.optString("level");
								userModel.avatar = object2.optString("avatar");
								userModel.scroll_image = jsonObject.optString("scroll_image");
								// 公告
								JSONArray scroolMsgArray = jsonObject.optJSONArray("scroll_msg");
								if (scroolMsgArray != null && scroolMsgArray.length() != 0) {
									StringBuilder builder = new StringBuilder();
									for (int j = 0, len = scroolMsgArray.length(); j < len; j++) {
										builder.append(scroolMsgArray.optString(j));
										builder.append("   ");
									}
									userModel.scrollString = builder.toString();
								}
							}

							// 红包中心
							JSONArray cardArray = jsonObject.optJSONArray("discount");
							if (cardArray != null && cardArray.length() != 0) {
								for (int i = 0, len = cardArray.length(); i < len; i++) {
									JSONObject dataObj = cardArray.optJSONObject(i);
									MineNewModel model = new MineNewModel();
									model.title = dataObj.optString("title");// 标题
									model.url = dataObj.optString("url");
									model.number = dataObj.optString("number");
									model.image = dataObj.optString("pic_url");
									listFour.add(model);
								}
							}
						}
						list.add(userModel);
						list.add(listFour);
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 会员中心（新版2nd）数据 */
	public static List parserUserCenter_new2(String str) {
		// Returns the entries on success, an empty list when result is missing or empty, and null
		// on error or bad JSON.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0, len = jsonArray.length(); i < len; i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								MineNewModel childModel = new MineNewModel();
								childModel.number = dataObj.optString("number");
								childModel.title = dataObj.optString("title");
								childModel.url = dataObj.optString("url");
								list.add(childModel);
							}
						}
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 会员中心（社区版） */
	public static List parserUserCenterForCommunity(String str) {
		// The first element is a MainPageModel only when "user" exists. Otherwise the list starts
		// directly with a sublist, so callers must check element types. One list follows for each
		// non-empty inner array of "list". Empty inner arrays add nothing, so positions need not
		// match the server's indexes.
		List globalList = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject resultObj = jsResult.optJSONObject("result");
						if (resultObj != null) {
							JSONObject userObj = resultObj.optJSONObject("user");
							if (userObj != null) {
								MainPageModel model2 = new MainPageModel();
								model2.nickname = userObj.optString("name");
								model2.url = userObj.optString("url");
								model2.avatar = userObj.optString("avatar");
								model2.address = userObj.optString("address");
								model2.code = userObj.optString("usernum");
								model2.img = userObj.optString("img");
								model2.money = userObj.optString("money");
								model2.score = userObj.optString("score");
								model2.level = userObj.optString("level");
								model2.my_money_url = userObj.optString("my_money_url");
								globalList.add(model2);
							}

							JSONArray jsArray = resultObj.optJSONArray("list");
							if (jsArray != null && jsArray.length() != 0) {
								for (int i = 0, MyLength = jsArray.length(); i < MyLength; i++) {
									JSONArray two = jsArray.optJSONArray(i);
									if (two != null && two.length() != 0) {
										List subList = new ArrayList();
										for (int j = 0, length = two.length(); j < length; j++) {
											JSONObject jso = two.optJSONObject(j);
											MainPageModel model = new MainPageModel();
											model.title = jso.optString("title");
											model.image = jso.optString("img");
											model.url = jso.optString("url");
											subList.add(model);
										}
										globalList.add(subList);
									}
								}
							}
						}
						return globalList;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 拿到token */
	public static WeiXinGetTokenModel getTokens(String json) {
		// There is no errorCode check here. Any response that does not contain "40003" yields a
		// model, with "" for each key it lacks.
		WeiXinGetTokenModel model = new WeiXinGetTokenModel();
		if (json != null) {
			try {
				// This is a plain substring test on the raw text, done before parsing, so it
				// matches those digits anywhere in the body.
				if (json.contains("40003")) {
					return null;
				}
				JSONObject jsResult = new JSONObject(json);
				model.access_token = jsResult.optString("access_token");
				model.expires_in = jsResult.optString("expires_in");
				model.refresh_token = jsResult.optString("refresh_token");
				model.openid = jsResult.optString("openid");
				model.scope = jsResult.optString("scope");
				model.unionid = jsResult.optString("unionid");
				return model;
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 解析微信用户信息（openid、昵称、头像等）
	 */
	public static WeiXinUserInfoModel getWeiXinUser(String json) {
		// There is no errorCode check. Any response that does not contain "40003" yields a model.
		WeiXinUserInfoModel model = new WeiXinUserInfoModel();
		if (json != null) {
			try {
				if (json.contains("40003")) {
					return null;
				}
				JSONObject jsResult = new JSONObject(json);
				model.openid = jsResult.optString("openid");
				model.nickname = jsResult.optString("nickname");
				model.language = jsResult.optString("language");
				// sex is 0 when the key is absent.
				model.sex = jsResult.optInt("sex");
				model.headimgurl = jsResult.optString("headimgurl");
				model.unionid = jsResult.optString("unionid");
				model.unionid = jsResult.optString("unionid");
				return model;
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/** 获取支付宝；微信所需要的数据 */
	public static List getPayWay(String str) {
		// Also returns null when "result" is missing, whereas the user center parsers return an
		// empty structure in that case.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONObject jsonObject = jsResult.optJSONObject("result");
						if (jsonObject != null) {
							String order_type = jsonObject.optJSONObject("order_info").optString("order_type");
							String order_name = jsonObject.optJSONObject("order_info").optString("order_name");
							String order_num = jsonObject.optJSONObject("order_info").optString("order_num");
							String order_price = jsonObject.optJSONObject("order_info").optString("order_price");
							String order_total_money = jsonObject.optJSONObject("order_info").optString("order_total_money");
							String order_txt_type = jsonObject.optJSONObject("order_info").optString("order_txt_type");
							// optDouble yields NaN for missing keys, so any of these amounts can
							// be NaN.
							double now_coupon = jsonObject.optDouble("now_coupon");
							double merchant_balance = jsonObject.optDouble("merchant_balance");
							double pay_money = jsonObject.optDouble("pay_money");
							double now_money = jsonObject.optJSONObject("now_user").optDouble("now_money");
							int show_card = jsonObject.optInt("show_card");
							int show_pay_info = jsonObject.optInt("show_pay_info");
							int notOffline = jsonObject.optInt("notOffline");
							int notOnline = jsonObject.optInt("notOnline");
							String dikou = jsonObject.optJSONObject("cheap_info").optString("wx_cheap");
							int score_can_use_count = jsonObject.optJSONObject("score").optInt("score_can_use_count");
							String score_deducte = jsonObject.optJSONObject("score").optString("score_deducte");
							int use_condition_counts = jsonObject.optJSONObject("score").optInt("user_score_use_condition");
							JSONArray jsonArray = jsonObject.optJSONArray("pay_method");
							// When pay_method has entries, each one carries the shared order
							// fields. The weixin and alipay entries appended after them carry only
							// name and type. When pay_method is missing or empty, the weixin entry
							// itself carries the order fields.
							if (jsonArray != null && jsonArray.length() != 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									PayWayModel cheapModel = new PayWayModel();
									JSONObject jsonChild = jsonArray.optJSONObject(i);
									cheapModel.name = jsonChild.optString("name");
									cheapModel.type = jsonChild.optString("type");
									cheapModel.pic = jsonChild.optString("pic");
									cheapModel.order_type = order_type;
									cheapModel.order_name = order_name;
									cheapModel.order_num = order_num;
									cheapModel.app_cheap = dikou;// 微信优惠提示
									cheapModel.order_price = order_price;
									cheapModel.order_total_money = order_total_money;
									cheapModel.now_coupon = now_coupon;
									cheapModel.merchant_balance = merchant_balance;
									cheapModel.pay_money = pay_money;
									cheapModel.show_card = show_card;
									cheapModel.order_txt_type = order_txt_type;
									cheapModel.show_pay_info = show_pay_info;
									cheapModel.notOffline = notOffline;
									cheapModel.notOnline = notOnline;
									cheapModel.now_money = now_money;
									cheapModel.score_can_use_count = score_can_use_count;
									cheapModel.dikouCounts = score_deducte;
									cheapModel.use_condition_counts = use_condition_counts;
									list.add(cheapModel);
								}
								PayWayModel weixinModel = new PayWayModel();
								weixinModel.name = "微信支付";
								weixinModel.type = "weixin";
								list.add(weixinModel);
								// Alipay is offered only when the app flag is exactly 1.
								if (SHTApp.pay_alipay_app_open == 1) {
									PayWayModel model1 = new PayWayModel();
									model1.name = "支付宝支付";
									model1.type = "myalipay";
									list.add(model1);
								}
							} else {
								PayWayModel cheapModel = new PayWayModel();
								cheapModel.order_type = order_type;
								cheapModel.order_name = order_name;
								cheapModel.order_num = order_num;
								cheapModel.app_cheap = dikou;// 微信优惠提示
								cheapModel.order_price = order_price;
								cheapModel.order_total_money = order_total_money;
								cheapModel.now_coupon = now_coupon;
								cheapModel.merchant_balance = merchant_balance;
								cheapModel.pay_money = pay_money;
								cheapModel.show_card = show_card;
								cheapModel.order_txt_type = order_txt_type;
								cheapModel.show_pay_info = show_pay_info;
								cheapModel.notOffline = notOffline;
								cheapModel.notOnline = notOnline;
								cheapModel.now_money = now_money;
								cheapModel.score_can_use_count = score_can_use_count;
								cheapModel.dikouCounts = score_deducte;
								cheapModel.use_condition_counts = use_condition_counts;
								cheapModel.name = "微信支付";
								cheapModel.type = "weixin";
								list.add(cheapModel);
								if (SHTApp.pay_alipay_app_open == 1) {
									PayWayModel model1 = new PayWayModel();
									model1.name = "支付宝支付";
									model1.type = "myalipay";
									list.add(model1);
								}
							}
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}
		}
		return null;
	}

	/** 我的优惠卡（红包/代金券） */
	public static List getDisCountCard(String str) {
		// Returns the list only when result holds at least one card. An empty or missing array
		// gives null, the same as an error response.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								HongBaoModel model = new HongBaoModel();
								model.card_id = dataObj.optString("card_id");
								model.title = dataObj.optString("title");
								model.price = dataObj.optDouble("price");
								// statdate and enddate are in seconds, and multiplying by 1000
								// gives milliseconds, so 1600000000 becomes 1600000000000. A
								// missing key gives 0, which passes 0 to changeToTime.
								model.create_time = Utils.changeToTime(dataObj.optLong("statdate") * 1000);
								model.out_time = Utils.changeToTime(dataObj.optLong("enddate") * 1000);
								list.add(model);
							}
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 获取拼团优惠卷 */
	public static List getPTDisCountCard(String str) {
		// Returns the list only when result holds at least one coupon. An empty or missing array
		// gives null, the same as an error response.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0, length = jsonArray.length(); i < length; i++) {
								JSONObject dataObj = jsonArray.optJSONObject(i);
								PTHongBaoModel model = new PTHongBaoModel();
								// coupon_id comes from the "id" key.
								model.coupon_id = dataObj.optString("id");
								model.cate_name = dataObj.optString("cate_name");
								model.discount = dataObj.optDouble("discount");
								// start_time and end_time are in seconds and are converted to
								// milliseconds. A missing key gives 0.
								model.start_time = Utils.changeToTime(dataObj.optLong("start_time") * 1000);
								model.end_time = Utils.changeToTime(dataObj.optLong("end_time") * 1000);
								list.add(model);
							}
							return list;
						}
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/**
	 * 微信支付成功后，会返回一个回调用于标记该笔支付
	 */
	public static String weiXinPaySuccess(String str) {
		// Logs the whole raw response at error level before any check, including when it is null.
		Log.e("xcyPay", "微信支付后回调接口:" + str);
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						// optString returns "" when result is absent, and the text form of the
						// value when it is not a string.
						String msg = jsResult.optString("result");
						return msg;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

	/** 周边商家 */
	public static List searchAroundMers(String str) {
		// Returns an empty list on success with no entries, and null on error or bad JSON.
		List list = new ArrayList();
		if (str != null) {
			try {
				JSONObject jsResult = new JSONObject(str);
				ERRORCODE = jsResult.optString(Node.errorCode);
				ERRORMSG = jsResult.optString(Node.errorMsg);
				if (ERRORCODE != null && ERRORCODE.equals("0")) {
					if (ERRORMSG != null && ERRORMSG.equals("success")) {
						JSONArray jsonArray = jsResult.optJSONArray("result");
						if (jsonArray != null && jsonArray.length() != 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								AroundMersModel model = new AroundMersModel();
								JSONObject dataObj = jsonArray.optJSONObject(i);
								model.url = dataObj.optString("url");
								model.adress = dataObj.optString("adress");
								model.phone = dataObj.optString("phone");
								model.name = dataObj.optString("name");
								model.lat = dataObj.optDouble("lat");
								// Longitude is read from the "long" key and the address from
								// "adress", as the server spells them.
								model.lng = dataObj.optDouble("long");
								list.add(model);
							}
						}
						return list;
					}
				}
			} catch (JSONException e1) {
				return null;
			}

		}
		return null;
	}

}
