package com.tortevia.pingtai.util;

import android.util.Log;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AllCategoryFatherModel;
import com.tortevia.pingtai.model.AllCategorySonModel;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.DiQuModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.KuaiDianModel;
import com.tortevia.pingtai.model.MainPageModel;
import com.tortevia.pingtai.model.NewWeiXinModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.SortModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.YuYueModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that turn server JSON responses into model objects for the
// category, store, payment, user and home-page screens.
public class ParserUtil {
	/**
	 * Shared by all parsers here and overwritten on every call, so these hold the status of the
	 * most recently parsed response only.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;

	/**
	 * 解析地区、分类和排序列表
	 * 返回的list依次为排序列表和分类列表
	 */
	@SuppressWarnings("rawtypes")
	public static List getKuaiDianThreeFeiLei(String kuaidianData ) {
		List mainList = new ArrayList();
		List<AllCategoryFatherModel> fatherCatList_Kd = new ArrayList<AllCategoryFatherModel>();
		List<SortModel> sort_List_Kd = new ArrayList<SortModel>();
		
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			// optString gives "" for a missing key, so a missing code or message fails this check.
			// The code must be "0" and the message exactly "success"; code 0 with any other
			// message still returns null.
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			if(resultJson != null){
				JSONArray arreasArray =resultJson.optJSONArray("all_area_list");
				// 地区列表只解析一次
				if(arreasArray != null&&arreasArray.length() != 0&&!SHTApp.isHaveDiquList){
					List<DiQuModel> diqulist =new ArrayList<DiQuModel>();
					SHTApp.isHaveDiquList = true;
					// Index 0 is a placeholder with a null url, so server areas start at index 1.
					// For example, three areas from the server give a list of four.
					DiQuModel clearDiQu = new DiQuModel();
					clearDiQu.area_name = SHTApp.getForeign("\u5168\u57ce");
					clearDiQu.area_url = null;
					diqulist.add(clearDiQu);
					for (int i = 0; i < arreasArray.length(); i++) {
						JSONObject nodeJosn = arreasArray.optJSONObject(i);
						DiQuModel diquM = new DiQuModel();
						diquM.area_id = nodeJosn.optString("area_id");
						diquM.area_name = nodeJosn.optString("area_name");
						diquM.area_url = nodeJosn.optString("area_url");
						JSONArray sonDiQArr = nodeJosn.optJSONArray("area_list");
						if(sonDiQArr != null && sonDiQArr.length() != 0){
							
							// soncount counts only the server children. sonList holds one more
							// because of its leading placeholder: 5 children give soncount 5 and 6
							// entries.
							diquM.soncount = sonDiQArr.length();
							List sonList = new ArrayList();
							// The placeholder child reuses the parent's id and url, and its
							// displayname is the parent's name.
							DiQuModel clearSonDiQu = new DiQuModel();
							clearSonDiQu.area_url = nodeJosn.optString("area_url");
							clearSonDiQu.area_id= nodeJosn.optString("area_id");
							clearSonDiQu.area_name = SHTApp.getForeign("\u5168\u90e8");
							clearSonDiQu.displayname = nodeJosn.optString("area_name");
							sonList.add(clearSonDiQu);
							for (int j = 0; j < sonDiQArr.length(); j++) {
								JSONObject sonJosn = sonDiQArr.optJSONObject(j);
								DiQuModel sonDquM = new DiQuModel();
								sonDquM.area_url = sonJosn.optString("area_url");
								sonDquM.area_id= sonJosn.optString("area_id");
								sonDquM.area_name = sonJosn.optString("area_name");
								sonDquM.displayname = sonJosn.optString("area_name");
								sonList.add(sonDquM);
							}
							diquM.sonList = sonList;
						}
						diqulist.add(diquM);
						// The same list object is assigned on every pass, so diquList refers to it
						// from the first area on.
						SHTApp.diquList = diqulist;
					}
				}
				JSONArray cateryArr_kd =resultJson.optJSONArray("all_category_list");
				
				
				if (cateryArr_kd != null && cateryArr_kd.length() != 0) {
					// The placeholder category has a null id and url and a count of 0. It is added
					// only when the server sends at least one category, so an empty server list
					// yields an empty list rather than one holding only the placeholder.
					AllCategoryFatherModel cleatFather_Kd = new AllCategoryFatherModel();
					cleatFather_Kd.cat_url = null;
					cleatFather_Kd.cat_id = null;
					cleatFather_Kd.cat_name = SHTApp.getForeign("\u5168\u90e8\u5206\u7c7b");
					cleatFather_Kd.cat_url = null;
					cleatFather_Kd.cat_count = 0;
					fatherCatList_Kd.add(cleatFather_Kd);
					for (int i = 0; i < cateryArr_kd.length(); i++) {
						JSONObject nodeJosn = cateryArr_kd.optJSONObject(i);
						AllCategoryFatherModel cateryfather_Kd = new AllCategoryFatherModel();
						cateryfather_Kd.cat_id = nodeJosn.optString("cat_id");
						cateryfather_Kd.cat_name = nodeJosn.optString("cat_name");
						cateryfather_Kd.cat_url = nodeJosn.optString("cat_url");
						cateryfather_Kd.cat_count = nodeJosn.optInt("cat_count");
						JSONArray sonDiQArr = nodeJosn.optJSONArray("one_category_list");
						if (sonDiQArr != null && sonDiQArr.length() != 0) {
							List<AllCategorySonModel> sonList = new ArrayList<AllCategorySonModel>();
							// This placeholder copies the parent's url and name, but its cat_id is
							// not set here.
							AllCategorySonModel clearSonCategory = new AllCategorySonModel();
							clearSonCategory.cat_url = nodeJosn.optString("cat_url");
							clearSonCategory.cat_name = SHTApp.getForeign("\u5168\u90e8");
							clearSonCategory.displayname = nodeJosn.optString("cat_name");
							sonList.add(clearSonCategory);
							for (int j = 0; j < sonDiQArr.length(); j++) {
								JSONObject sonJosn = sonDiQArr.optJSONObject(j);
								AllCategorySonModel sondiqu = new AllCategorySonModel();
								sondiqu.cat_id = sonJosn.optString("cat_id");
								sondiqu.cat_name = sonJosn.optString("cat_name");
								sondiqu.displayname = sonJosn.optString("cat_name");
								sondiqu.cat_url = sonJosn .optString("cat_url");
								sonList.add(sondiqu);
							}
							cateryfather_Kd.sonLists = sonList;
						}
						fatherCatList_Kd.add(cateryfather_Kd);
					}
				}
				JSONArray paiXuArr =resultJson.optJSONArray("sort_array");
				if(paiXuArr != null&&paiXuArr.length() != 0){
					for (int i = 0; i < paiXuArr.length(); i++) {
						JSONObject nodeJosn = paiXuArr.optJSONObject(i);
						SortModel sortM = new SortModel();
						sortM.sort_id = nodeJosn.optString("sort_id");
						sortM.sort_value= nodeJosn.optString("sort_value");
						sort_List_Kd.add(sortM);
					}
				}
				// Callers rely on this order: sorts first, then categories.
				mainList.add(sort_List_Kd);
				mainList.add(fatherCatList_Kd);
				return mainList;
			}
		} catch (JSONException e) {	
		}
		return null;
	}
	/**
	 * 组装快店list
	 */
	@SuppressWarnings("rawtypes")
	public static List getKuaiDianList( String kuaidianData ) {
		List mainList = new ArrayList();
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			if (resultJson!= null) {
				JSONObject merchant_store_Josn = resultJson.optJSONObject("merchant_store");
				// totalPage
				int totalPage = merchant_store_Josn.optInt("totalPage");
				JSONArray arr =merchant_store_Josn.optJSONArray("meal_list");
				if(arr != null&&arr.length() != 0){
					for (int i = 0; i < arr.length(); i++) {
						JSONObject nodeJosn = arr.optJSONObject(i);
						KuaiDianModel mdm = new KuaiDianModel();
						mdm.txt_info = nodeJosn.optString("txt_info");
						mdm.name= nodeJosn .optString("name");
						mdm.image= nodeJosn .optString("image");
						mdm.adress= nodeJosn .optString("adress");
						mdm.url= nodeJosn .optString("wap_url");
						mdm.range=nodeJosn.optString("range");
						//总付款笔数
						mdm.sale_count = nodeJosn.optInt("sale_count");
						//人均价格
						mdm.mean_money = nodeJosn.optString("mean_money");
						//最低价格
						mdm.basic_price = nodeJosn.optString("basic_price");
						mdm.totalpage = totalPage;
						mdm.state = nodeJosn.optInt("state");
						//商家类型
						mdm.store_type = nodeJosn.optInt("store_type");
						mainList.add(mdm);
					}
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
	}
	/**
	 * 组装预约list
	 */
	@SuppressWarnings("rawtypes")
	public static List getYuYueList( String kuaidianData ) {
		List mainList = new ArrayList();
		if (kuaidianData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(kuaidianData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONObject resultJson = mjsonObject.optJSONObject("result");
			if (resultJson!= null) {
				JSONObject merchant_store_Josn = resultJson.optJSONObject("merchant_store");
				// totalPage
				int totalPage = merchant_store_Josn.optInt("totalPage");
				JSONArray arr =merchant_store_Josn.optJSONArray("group_list");
				if(arr != null&&arr.length() != 0){
					for (int i = 0; i < arr.length(); i++) {
						JSONObject nodeJosn = arr.optJSONObject(i);
						YuYueModel yuYueM = new YuYueModel();
						yuYueM.appoint_name = nodeJosn.optString("appoint_name");
						yuYueM.list_pic= nodeJosn .optString("list_pic");
						yuYueM.url= nodeJosn . optString("url");
						yuYueM.appoint_content= nodeJosn .optString("appoint_content");
						yuYueM.range= nodeJosn . optString("range");
						yuYueM.appoint_type= nodeJosn .optInt("appoint_type");
						//已下单人数
						yuYueM.appoint_sum= nodeJosn .optInt("appoint_sum");
						//最低价格
						yuYueM.appoint_price= nodeJosn .optString("appoint_price");
						yuYueM.payment_money= nodeJosn .optString("payment_money");
						yuYueM.totalPage = totalPage;
						mainList.add(yuYueM);
					}
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
	}
	
	/**
	 * Performs no status check; the model carries whatever code and message arrived, or "" when
	 * absent. Returns null only on null input or malformed JSON.
	 */
	public static BaseModel parserBaseModel(String baseData) {
		BaseModel baseM = new BaseModel();
		if (baseData == null) {
			return null;
		}
		try {
			JSONObject	mjsonObject = new JSONObject(baseData);
			
			baseM.errorCode = mjsonObject.optString(Node.errorCode);
			baseM.errorMsg = mjsonObject.optString(Node.errorMsg);
			return baseM;
		
		} catch (JSONException e) {
	
		}
		return null;
	}

	/*
	 *
	 *组装下单支付数据
	 */
	public static GetWeiXinPayCodeModel parserGetWeiXinPayCodeModel(String response) {
		Log.e("xcyPay","\u4e0b\u5355\u63a5\u53e3:"+response);
		GetWeiXinPayCodeModel model = new GetWeiXinPayCodeModel();
		if (response == null) {
			return null;
		}
		try {

			JSONObject	mjsonObject = new JSONObject(response.trim());
			model.errorCode = mjsonObject.optString(Node.errorCode);
			model.errorMsg = mjsonObject.optString(Node.errorMsg);

			if (response.contains("paramData")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson!= null) {
					JSONObject merchant_store_Josn = resultJson.optJSONObject("app_param");
					// Without app_param, the model is returned with only errorCode and errorMsg
					// filled.
					if (merchant_store_Josn==null) {
						return 	model;
					}

					model.paramData = merchant_store_Josn.optString("paramData");
					model.entryStr  = merchant_store_Josn.optString("entryStr");
					model.back_url  = resultJson.optString("back_url");

				}
			}else if (response.contains("weixin_param")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				// Unlike the paramData branch, a missing result or weixin_param returns null
				// rather than the model, so the caller also loses errorCode and errorMsg.
				if (resultJson== null) {
					return  null;
				}
				JSONObject weixin_param_Josn = resultJson.optJSONObject("weixin_param");
				if (weixin_param_Josn== null) {
					return null;
				}
				NewWeiXinModel newWeiXinModel = new NewWeiXinModel();

				newWeiXinModel.appid = weixin_param_Josn.optString("appid");
				newWeiXinModel.partnerid = weixin_param_Josn.optString("partnerid");
				newWeiXinModel.prepayid = weixin_param_Josn.optString("prepayid");
				newWeiXinModel.timestamp = weixin_param_Josn.optString("timestamp");
				newWeiXinModel.noncestr = weixin_param_Josn.optString("noncestr");
				newWeiXinModel.wxpackage = weixin_param_Josn.optString("package");
				newWeiXinModel.sign = weixin_param_Josn.optString("sign");
				//扫码返回的付款方式
				model.payMethod = resultJson.optString("payMethod");
				//闪交付的传回来的下单
				model.appPayRequest = weixin_param_Josn.toString();
				Log.e("xcyPay","\u5f53\u524dpayMethod\uff1a"+model.payMethod);
				model.newWeiXinModel = newWeiXinModel;
				// 传回来的web端的url
				model.redirctUrl = resultJson.optString("redirctUrl");
			}
			/*
			* 客户端支付宝下单参数
			* */
			else if (response.contains("alipay_sdk")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
					model.orderStr= resultJson.optString("orderStr");
					model.redirctUrl = resultJson.optString("redirctUrl");
					JSONObject alipay = resultJson.optJSONObject("ali_param");
                    //扫码返回的付款方式
                    model.payMethod = resultJson.optString("payMethod");
					// orderStr is replaced by the serialized ali_param only when payMethod is
					// exactly "chinaums"; otherwise the orderStr read from result is kept.
					// optString never yields null here, so equals is always safe to call.
					if (alipay != null&& model.payMethod.equals("chinaums")) {
						//闪交付的传回来的下单
						model.orderStr=alipay.toString();
						model.appPayRequest=model.orderStr;
					}
					model.url = resultJson.optString("url");
                }
            }
			else if (response.contains("ali_param")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
					model.orderStr= resultJson.optString("orderStr");
					model.redirctUrl = resultJson.optString("redirctUrl");
                    JSONObject alipay = resultJson.optJSONObject("ali_param");
                    //扫码返回的付款方式
                    model.payMethod = resultJson.optString("payMethod");
                    if (alipay != null&& model.payMethod.equals("chinaums")) {
                        //闪交付的传回来的下单
                        model.orderStr=alipay.toString();
                        model.appPayRequest=model.orderStr;
                    }

                    model.url = resultJson.optString("url");
				}
			}
			// 小程序下单参数解析
			else if (response.contains("redirect_mini")) {
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				if (resultJson != null) {
				    String redirect_mini=resultJson.optString("redirect_mini");
				    String userName=resultJson.optString("userName");
				    String path=resultJson.optString("path");
					model.redirect_mini = redirect_mini;
					model.userName = userName;
					model.path =  path;
				}
			}
			/*
			* 云闪付下单参数
			* */
			else if(response.contains("unionpay_param")){
				JSONObject resultJson = mjsonObject.optJSONObject("result");
				JSONObject unionPay =resultJson.optJSONObject("unionpay_param") ;
				Log.e("xcyPay","\u4e91\u95ea\u4ed8:"+resultJson.toString());
				if(resultJson!=null){
					model.appPayRequest= unionPay.optString("tn");
				}else{
					Log.e("xcyPay","\u4e91\u95ea\u4ed8\u4e0b\u5355\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u6709\u8bef:"+unionPay);
				}
			}
			else {
				// Fallback when no marker matched. If result is an object or array, optString
				// returns its JSON text.
				model.code = mjsonObject.optString("result");
			}
			
			return model;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 用户的信息
	 */
	public static UserModel parserUserModel( String userData ) {
		UserModel userM = new UserModel();
		JSONObject	mjsonObject;
		try {
			mjsonObject = new JSONObject(userData);
			
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			userM.errorCode = ERRORCODE;
			userM.errorMsg = ERRORMSG;
			if (ERRORCODE != null && ERRORCODE.equals("0")
					&& ERRORMSG != null && ERRORMSG.equals("success")) {
				JSONObject result = mjsonObject.optJSONObject(Node.result);
				userM.ticket = result.optString("ticket");
				userM.v20_ticket = result.optString("v20_ticket");
				//user 是否为空
				JSONObject userObj = result.optJSONObject("user");
				// A successful response without a user object still returns ticket and v20_ticket,
				// with isHasAccount false.
				if (userObj == null) {  
	                userM.isHasAccount = false;
				}else {
					//用户uid
	                userM.uid = userObj.optString("uid"); 
	                userM.openid = userObj.optString("openid");
	                userM.web_openid = userObj.optString("web_openid");
	                userM.union_id= userObj.optString("union_id");//  	union_id
	                userM.phone= userObj.optString("phone");//  	手机号
	                userM.nickname= userObj.optString("nickname");//   昵称
	                userM.sex= userObj.optString("sex");//   性别
	                userM.province= userObj.optString("province");//   省
	                userM.city= userObj.optString("city");//   市
	                userM.avatar= userObj.optString("avatar");//   头像
	                userM.qq= userObj.optString("qq");//   qq
	                userM.add_time= userObj.optString("add_time");//   注册时间
	                userM.add_ip= userObj.optString("add_ip");//   注册ip
	                userM.last_time= userObj.optString("last_time");//   最后一次登录时间
	                userM.last_ip= userObj.optString("last_ip");//   最后一次登录ip
	                userM.score_count= userObj.optString("score_count");//   积分
	                userM.now_money= userObj.optString("now_money");//   余额
	                userM.is_check_phone= userObj.optString("is_check_phone");//   是否是验证手机号
	                userM.is_follow= userObj.optString("is_follow");//   是否是微信粉丝
	                userM.status= userObj.optString("status");//   状态
	                userM.truename= userObj.optString("avatar");//   头像
	                userM.birthday= userObj.optString("birthday");//   生日
	                userM.occupation= userObj.optString("occupation");//   职业
	                userM.message= userObj.optString("message");
	                userM.weidian_sessid= userObj.optString("weidian_sessid");
	                userM.email= userObj.optString("email");//   邮箱
	                userM.importid= userObj.optString("importid");
	                userM.level= userObj.optString("level");//   会员级别
	                userM.youaddress= userObj.optString("youaddress");//   地址
	                userM.coupon_count= userObj.optString("coupon_count");//   优惠券数量
	                userM.phone_country_type= userObj.optString("phone_country_type");//   国家区号
	                // optDouble gives NaN when age is missing or not numeric.
	                userM.age= userObj.optDouble("age");//   年龄
	                userM.isHasAccount = true; 
				}
				return userM;
            }
		} catch (JSONException e) {
		}
		return userM;
		
	}

	/**
	 * 用户中心
	 * 
	 */
	public static List parserUserCenter(String data ) {
		
		List mainList = new ArrayList();
		if (data == null) {
			return null;
		}
		JSONObject	mjsonObject;
		try {
			mjsonObject = new JSONObject(data);
			ERRORCODE = mjsonObject.optString(Node.errorCode);
			ERRORMSG = mjsonObject.optString(Node.errorMsg);
			if (ERRORCODE == null || !ERRORCODE.equals("0")
					|| ERRORMSG == null || !ERRORMSG.equals("success")) {
				return null;
			}
			JSONArray resultJson = mjsonObject.optJSONArray("result");
			if (resultJson != null && resultJson.length() != 0) {
				for (int i = 0; i < resultJson.length(); i++) {
					JSONArray nodeJosn = resultJson.optJSONArray(i);
					if (nodeJosn != null && nodeJosn.length() != 0) {
						List kindList = new ArrayList();
						for (int j = 0; j < nodeJosn.length(); j++) {
							JSONObject subNodeJosn = nodeJosn.optJSONObject(j);
							MainPageModel ucModel = new MainPageModel();
							ucModel.title = subNodeJosn.optString("title");
							ucModel.intro= subNodeJosn .optString("intro");
							ucModel.image= subNodeJosn .optString("image");
							ucModel.title= subNodeJosn .optString("title");
							ucModel.url= subNodeJosn .optString("url");
							ucModel.avatar= subNodeJosn .optString("avatar");
							ucModel.score_count= subNodeJosn .optString("score_count");
							ucModel.nickname= subNodeJosn .optString("nickname");
							// NaN when now_money is missing or not numeric.
							ucModel.now_money= subNodeJosn .optDouble("now_money");
							kindList.add(ucModel);
						}
						mainList.add(kindList);
					}
				}
			
			}
		} catch (JSONException e) {
			return null;
		}
		return mainList;
		
	}
	
}
