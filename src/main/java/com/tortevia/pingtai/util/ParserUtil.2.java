package com.tortevia.pingtai.util;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CZQGModel;
import com.tortevia.pingtai.model.CommunityModel;
import com.tortevia.pingtai.model.DPYXModel;
import com.tortevia.pingtai.model.DispalyModel;
import com.tortevia.pingtai.model.FenLeiInFosModel;
import com.tortevia.pingtai.model.FirstPageMerchantsModel;
import com.tortevia.pingtai.model.GuessModel;
import com.tortevia.pingtai.model.GunDongImgModel;
import com.tortevia.pingtai.model.HeadLineTitleModel;
import com.tortevia.pingtai.model.MainMenuModel;
import com.tortevia.pingtai.model.NewGoodeModel;
import com.tortevia.pingtai.model.NewsModel;
import com.tortevia.pingtai.model.Node;
import com.tortevia.pingtai.model.ScrollMsgModel;
import com.tortevia.pingtai.model.ThreeAdsModel;
import com.tortevia.pingtai.model.TitleModel;
import com.tortevia.pingtai.model.TopImgModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn home page JSON responses into model objects. Every method first
 * requires errorCode "0" and errorMsg "success", and returns null when that fails, when the input
 * is null or when the text is not valid JSON.
 */
public class ParserUtil {
	
	/**
	 * Shared by every parse method and overwritten on each call, so they hold the status of the
	 * most recent parse only.
	 */
	private static String ERRORCODE;
	private static String ERRORMSG;
	
	/**
	 * 老版模拟json 
	 * @param 从url请求的中得到的json
	 * @return
	 */
	public static Map getShouYeAllInfos(String jsonstr){
		// Each section is stored under a fixed key. A section whose array is missing or empty gets
		// no key at all, so callers must allow for absent entries.
		Map map = new WeakHashMap();
		if(jsonstr == null){
			return null;
		}
		
		try {
			
			// Malformed text throws JSONException here, which is caught below so the method
			// returns null.
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			// optString returns an empty string for a missing key, so a response with no errorCode
			// fails this test and is rejected.
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			/**
			 * 上边的轮播数据
			 */
			JSONArray adverArr=result.optJSONArray("head_adver");
			if(adverArr != null && adverArr.length() != 0){
				int len = adverArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject adverObj=adverArr.optJSONObject(i);
					TopImgModel model=new TopImgModel();
					model.url=adverObj.optString("url");
					model.pic=adverObj.optString("pic");
					list.add(model);
				}
				map.put("imgList", list);
			}
			
			/**
			 * 百货、食品、便利店
			 */
			JSONArray goodArr=result.optJSONArray("slider");
			int num=result.optInt("silder_limit");
			if(goodArr != null && goodArr.length() != 0){
				int len = goodArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject goodObj=goodArr.optJSONObject(i);
					MainMenuModel model=new MainMenuModel();
					model.url=goodObj.optString("url");
					model.pic=goodObj.optString("pic");
					model.cat_id=goodObj.optString("cat_id");
					model.name=goodObj.optString("name");
					model.id=goodObj.optString("id");
					list.add(model);
				}
				map.put("menuList", list);
			}
			
			/**
			 * 三个广告
			 */
			JSONArray adArr=result.optJSONArray("Adver");
			if(adArr != null && adArr.length() != 0){
				int len = adArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject adObj=adArr.optJSONObject(i);
					ThreeAdsModel model=new ThreeAdsModel();
					model.url=adObj.optString("url");
					model.pic=adObj.optString("pic");
					list.add(model);
				}
				map.put("threeAdsList", list);
			}
			
			/**
			 * 时间、广告
			 */
			JSONObject timeObj=result.optJSONObject("activity_time");
			if(timeObj!=null){
				// The countdown parts default to 0 when absent. They are read once and copied into
				// every scroll image below, so all items share one countdown.
				int d=timeObj.optInt("d");
				int h=timeObj.optInt("h");
				int m=timeObj.optInt("m");
				int s=timeObj.optInt("s");
				
				/**
				 * 滚动图片
				 */
				JSONArray timeArr=result.optJSONArray("sActivity");
				// "sActivity" is only read when "activity_time" is an object; without it, no
				// "gunDongImgList" entry is added even if the array exists.
				if(timeArr != null){
					if(timeArr.length() != 0){
						int len = timeArr.length();
						List list=new ArrayList();
						for (int i = 0; i < len; i++) {
							JSONObject imgObj=timeArr.optJSONObject(i);
							GunDongImgModel model=new GunDongImgModel();
							model.url=imgObj.optString("cat_url");
							model.pic=imgObj.optString("pic");
							model.name=imgObj.optString("name");
							model.list_pic=imgObj.optString("list_pic");
							model.title=imgObj.optString("title");
							model.pigcms_id=imgObj.optString("pigcms_id");
							model.part_count=imgObj.optInt("part_count");
							model.all_count=imgObj.optInt("all_count");
							model.url=imgObj.optString("url");
							model.d=d;
							model.h=h;
							model.m=m;
							model.s=s;
							list.add(model);
						}
						map.put("gunDongImgList", list);
					}
				}
			}
			
			/**
			 *  分类信息
			 */
			JSONArray fenleiArr=result.optJSONArray("zcategorys");
			if(fenleiArr != null && fenleiArr.length() != 0){
				int len = fenleiArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject inrtanceObj=fenleiArr.optJSONObject(i);
					FenLeiInFosModel model=new FenLeiInFosModel();
					model.cat_name=inrtanceObj.optString("cat_name");
					model.cid=inrtanceObj.optString("cid");
					model.cat_pic=inrtanceObj.optString("cat_pic");
					model.url=inrtanceObj.optString("cat_url");
					list.add(model);
				}
				map.put("zcategorys", list);
			}
			
			/**
			 *  社区图片信息
			 */
			JSONObject communityObj=result.optJSONObject("community");
			if(communityObj!=null){
				CommunityModel model=new CommunityModel();
				model.img=communityObj.optString("img");
				model.name=communityObj.optString("name");
				model.url=communityObj.optString("url");
				model.house_open=communityObj.optString("house_open");
				map.put("communityModel", model);
			}
			
			/**
			 * 官网：
			 */
			JSONObject entranceObj=result.optJSONObject("entrance");
			if(entranceObj!=null){
				// Only a value of exactly 1 adds "dispalyModel". An absent key reads as 0 and
				// leaves it out.
				if(entranceObj.optInt("dispaly")==1){
					DispalyModel model=new DispalyModel();
					model.des=entranceObj.optString("des");
					model.url=entranceObj.optString("url");
					model.img=entranceObj.optString("img");
					model.name=entranceObj.optString("name");
					map.put("dispalyModel", model);
				}
			}
			
			/**
			 *  中间头条
			 */
			JSONArray titileArr=result.optJSONArray("news_list");
			if(titileArr != null && titileArr.length() != 0){
				// Headlines are packed two per row, so the row count is half the length rounded
				// up. Five items give three rows: (0,1), (2,3) and (4 alone).
				int len = 0;
				if(titileArr.length()%2 == 0){
					len=titileArr.length()/2;
				}else{
					len=titileArr.length()/2+1;
				}
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					HeadLineTitleModel model=new HeadLineTitleModel();
					JSONObject titleobj=titileArr.optJSONObject(i*2);
					// On the last row of an odd-length array this index is past the end, so
					// optJSONObject gives null and title2 and cat_name2 stay unset.
					JSONObject titleobj2=titileArr.optJSONObject(i*2+1);
					if(titleobj!=null){
						model.title=titleobj.optString("title");
						model.cat_name=titleobj.optString("cat_name");
					}
					if(titleobj2!=null){
						model.title2=titleobj2.optString("title");
						model.cat_name2=titleobj2.optString("cat_name");
					}
					list.add(model);
				}
				map.put("titleList", list);
			}
			
			/**
			 *  底部附近走一走
			 */
			JSONArray fjArr=result.optJSONArray("index_around");
			if(fjArr != null && fjArr.length() != 0){
				int len = fjArr.length();
				List list=new ArrayList();
				for (int i = 0; i < len; i++) {
					TitleModel model=new TitleModel();
					JSONObject fjobj=fjArr.optJSONObject(i);
					// Entries that are not JSON objects are skipped here, so fjList can be shorter
					// than the array.
					if(fjobj!=null){
						model.name=fjobj.optString("name");
						model.url=fjobj.optString("url");
						model.pic=fjobj.optString("pic");
						model.des=fjobj.optString("des");
						list.add(model);
					}
				}
				map.put("fjList", list);
			}
			
			return map;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 新版本模拟json
	 * @param 从url请求的中得到的json
	 * @return
	 */
	public static Map getShouYeAllInfosNew(String jsonstr){
		// In this variant a missing "result" gives an empty map, not null. Null still means bad
		// status, null input or invalid JSON.
		Map map = new WeakHashMap();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			if(result != null){
				
				/**
				 * 判断是否为新版本模拟
				 */
				String mobile_tpl=result.optString("mobile_index_tpl");
				// Stored even when absent, as an empty string, so the key is always present once
				// "result" exists.
				map.put("mobile_index_tpl", mobile_tpl);
				
				/**
				 * 商城信息的轮播
				 */
				JSONArray topArr=result.optJSONArray("plat_index_more_slider");
				if(topArr != null && topArr.length() != 0){
					int len = topArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject imgObj=topArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.pic=imgObj.optString("pic");
						model.url=imgObj.optString("url");
						model.name=imgObj.optString("name");
						list.add(model);
					}
					map.put("plat_index_more_slider", list);
				}
				
				/**
				 * 商城左右两翻页上面的按钮
				 */
				JSONArray slideArr=result.optJSONArray("app_index_top_btn_slider");
				if(slideArr != null && slideArr.length() != 0){
					int len = slideArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject slideobj=slideArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.pic=slideobj.optString("pic");
						model.url=slideobj.optString("url");
						model.name=slideobj.optString("name");
						list.add(model);
					}
					map.put("app_index_top_btn_slider", list);
				}
				
				/**
				 * 商城分组标题：1-18+等
				 */
				String shopTitle=result.optString("shop_goods_sort_list");
				// Kept as the raw string; an absent key stores an empty string.
				map.put("shop_goods_sort_list", shopTitle);
				
				/**
				 * 主页图片的轮播一个小图
				 */
				JSONArray onePicArr=result.optJSONArray("app_index_top_adver_small");
				if(onePicArr != null && onePicArr.length() != 0){
					int len = onePicArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=onePicArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_top_adver_small", list);
				}
				
				/**
				 * 主页图片的轮播大图
				 */
				JSONArray massPicArr=result.optJSONArray("app_index_top_adver_big");
				if(massPicArr != null && massPicArr.length() != 0){
					int len = massPicArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=massPicArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_top_adver_big", list);
				}
				
				/**
				 * 猜你喜欢
				 */
				JSONArray guessArr=result.optJSONArray("index_guess_like_arr");
				if(guessArr != null && guessArr.length() != 0){
					int len = guessArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject guessObj=guessArr.optJSONObject(i);
						GuessModel model=new GuessModel();
						model.setDesc(guessObj.optString("desc"));
						model.setTitle(guessObj.optString("title"));
						model.setRe_type(guessObj.optString("re_type"));
						list.add(model);
					}
					map.put("index_guess_like_arr", list);
				}
				
				/**
				 * 分类，食品超市等
				 */
				JSONArray classArr=result.optJSONArray("zcategorys");
				if(classArr != null && classArr.length() != 0){
					int len = classArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject classObj=classArr.optJSONObject(i);
						FenLeiInFosModel model=new FenLeiInFosModel();
						model.url=classObj.optString("cat_url");
						model.cat_name=classObj.optString("cat_name");
						model.cat_pic=classObj.optString("cat_pic");
						list.add(model);
					}
					map.put("zcategorys", list);
				}
				
				/**
				 * 社区分类
				 */
				String classify_name=result.optString("classify_name");
				String classify_url=result.optString("classify_url");
				// Both keys are always written, with empty strings when the server omits them.
				map.put("classify_name", classify_name);
				map.put("classify_url", classify_url);
				
				/**
				 * 轮播的数量（几行）
				 */
				int slider_num=result.optInt("slider_num");
				
				/**
				 * 首个模块：微生活
				 */
				JSONArray sliderArr=result.optJSONArray("slider");
				int silder_limit=result.optInt("silder_limit");
				if(sliderArr != null && sliderArr.length() != 0){
					int len = sliderArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject sliderObj=sliderArr.optJSONObject(i);
						MainMenuModel model=new MainMenuModel();
						model.url=sliderObj.optString("url");
						model.pic=sliderObj.optString("pic");
						model.cat_id=sliderObj.optString("cat_id");
						model.name=sliderObj.optString("name");
						model.mark_name=sliderObj.optString("mark_name");
						list.add(model);
					}
					map.put("slider", list);
				}
				
				/**
				 * 第2个模块
				 */
				JSONArray sliderBigArr=result.optJSONArray("slider_bigsize");
				int sliderBigNum=result.optInt("silder_bigsize_limit");
				// Any limit other than 5 forces the shared app value to 4, including an absent
				// key, which reads as 0. A limit of exactly 5 writes nothing and leaves the shared
				// value as it was.
				if(sliderBigNum != 5){
					SHTApp.silder_bigsize_limit=4;
				}
				if(sliderBigArr != null && sliderBigArr.length() != 0){
					int len = sliderBigArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject slobj=sliderBigArr.optJSONObject(i);
						MainMenuModel model=new MainMenuModel();
						model.url=slobj.optString("url");
						model.pic=slobj.optString("pic");
						model.cat_id=slobj.optString("cat_id");
						model.name=slobj.optString("name");
						model.mark_name=slobj.optString("mark_name");
						list.add(model);
					}
					map.put("slider_bigsize", list);
				}
				
				
				/**
				 * 中间的消息
				 */
				boolean mobileIndexPlatNews=result.optBoolean("mobile_index_plat_news");
				// Stored as a Boolean; an absent key stores false.
				map.put("mobile_index_plat_news", mobileIndexPlatNews);
				
				/**
				 * 4张图片
				 */
				JSONArray popupArr=result.optJSONArray("app_index_center_four_adver");
				if(popupArr != null && popupArr.length() != 0){
					int len = popupArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject onObj=popupArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=onObj.optString("url");
						model.pic=onObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_center_four_adver", list);
				}
				
				/**
				 * 判断显示状态
				 */
				int app_index_center_four_show_type=result.optInt("app_index_center_four_show_type");
				// Both display types are stored as Integers and default to 0 when absent.
				map.put("app_index_center_four_show_type", app_index_center_four_show_type);
				int app_index_center_adver_type=result.optInt("app_index_center_adver_type");
				map.put("app_index_center_adver_type", app_index_center_adver_type);
				/**
				 * 大图片信息
				 */
				JSONArray bigImgArr=result.optJSONArray("app_index_center_adver");
				if(bigImgArr != null && bigImgArr.length() != 0){
					int len = bigImgArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=bigImgArr.optJSONObject(i);
						TopImgModel model=new TopImgModel();
						model.url=ImgObj.optString("url");
						model.pic=ImgObj.optString("pic");
						list.add(model);
					}
					map.put("app_index_center_adver", list);
				}
				
				/**
				 * 滚动的头条消息
				 */
				JSONArray newsListArr=result.optJSONArray("scroll_msg");
				if(newsListArr != null && newsListArr.length() != 0){
					int len = newsListArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=newsListArr.optJSONObject(i);
						ScrollMsgModel model=new ScrollMsgModel();
						model.type=ImgObj.optString("type");
						model.nickname=ImgObj.optString("nickname");
						model.avatar=ImgObj.optString("avatar");
						model.type_txt=ImgObj.optString("type_txt");
						list.add(model);
					}
					map.put("scroll_msg", list);
				}
				
				/**
				 * 头条
				 */
				JSONArray headArr=result.optJSONArray("news_list");
				// Unlike the old layout, headlines here are one model per item, with no pairing
				// into rows.
				if(headArr != null && headArr.length() != 0){
					int len = headArr.length();
					List list=new ArrayList();
					for (int i = 0; i < len; i++) {
						JSONObject ImgObj=headArr.optJSONObject(i);
						NewsModel model=new NewsModel();
						model.title=ImgObj.optString("title");
						model.cat_name=ImgObj.optString("cat_name");
						list.add(model);
					}
					map.put("news_list", list);
				}
				
				/**
				 * 官网：
				 */
				JSONObject entranceObj=result.optJSONObject("entrance");
				if(entranceObj!=null){
					if(entranceObj.optInt("dispaly")==1){
						DispalyModel model=new DispalyModel();
						model.des=entranceObj.optString("des");
						model.url=entranceObj.optString("url");
						model.img=entranceObj.optString("img");
						model.name=entranceObj.optString("name");
						map.put("dispalyModel", model);
					}
				}
				
				/**
				 * 常买抢购
				 */
				JSONObject dpObj=result.optJSONObject("plat_buy_active_info");
				if(dpObj != null){
					CZQGModel model=new CZQGModel();
					model.have=dpObj.optBoolean("have");
					model.name=dpObj.optString("name");
					model.column_num=dpObj.optInt("column_num");
					// end_time defaults to 0 when absent.
					model.end_time=dpObj.optLong("end_time");
					JSONArray gl=dpObj.optJSONArray("active_list");
					if(gl != null && gl.length() != 0){
						int len = gl.length();
						// Cleared only when the response has entries, right before they are added,
						// so the list holds this response's entries alone.
						model.active_list.clear();
						for (int i = 0; i < len; i++) {
							NewGoodeModel model2=new NewGoodeModel();
							JSONObject hhd=gl.optJSONObject(i);
							model2.active_type=hhd.optString("active_type");
							model2.store_id=hhd.optString("store_id");
							model2.active_name=hhd.optString("active_name");
							model2.active_label=hhd.optString("active_label");
							model2.active_desc=hhd.optString("active_desc");
							// optDouble gives NaN, not 0, for a missing or non-numeric price.
							model2.active_price=hhd.optDouble("active_price");
							model2.old_price=hhd.optDouble("old_price");
							model2.active_img=hhd.optString("active_img");
							model2.active_link=hhd.optString("active_link");
							model.active_list.add(model2);
						}
					}
					map.put("plat_buy_active_info", model);
				}
				/**
				 * 超低团购
				 */
				JSONArray act=result.optJSONArray("plat_five_adver_info");
				if(act != null && act.length() != 0){
					List list=new ArrayList();
					int len = act.length();
					for (int i = 0; i < len; i++) {
						DPYXModel model=new DPYXModel();
						JSONObject obg=act.optJSONObject(i);
						model.group_id=obg.optString("group_id");
						// group_from defaults to 0 when absent.
						model.group_from=obg.optInt("group_from");
						model.group_name=obg.optString("group_name");
						model.group_pic=obg.optString("group_pic");
						model.group_link=obg.optString("group_link");
						model.group_pic_link=obg.optString("group_pic_link");
						
						JSONArray gl=obg.optJSONArray("adver_list");
						// Cleared for every group, even when "adver_list" is missing, so each
						// group's list holds only its own entries.
						model.adver_list.clear();
						if(gl != null && gl.length() != 0){
							int len2 = gl.length();
							for (int j = 0; j < len2; j++) {
								NewGoodeModel model2=new NewGoodeModel();
								JSONObject hhd=gl.optJSONObject(j);
								model2.active_type=hhd.optString("active_type");
								model2.store_id=hhd.optString("store_id");
								model2.active_name=hhd.optString("active_name");
								model2.active_desc=hhd.optString("active_desc");
								model2.active_price=hhd.optDouble("active_price");
								model2.old_price=hhd.optDouble("old_price");
								model2.active_img=hhd.optString("active_img");
								model2.active_link=hhd.optString("active_link");
								model.adver_list.add(model2);
							}
						}
						list.add(model);
					}
					map.put("plat_five_adver_info", list);
				}
				
				/**
				 * 猜你喜欢:
				 */
				String gl_title=result.optString("index_guess_like_title");
				// Both guess-like texts are always stored, as empty strings when absent.
				map.put("index_guess_like_title", gl_title);
				String gl_desc=result.optString("index_guess_like_desc");
				map.put("index_guess_like_desc", gl_desc);
			}
			return map;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	 * 猜你喜欢的信息的解析
	 * @param jsonStr
	 * @return
	 */
	public static List getCaiNiXiHuan(String jsonStr){
		// The list is created before the null check but returned only after a status check passes.
		List list=new ArrayList();
		if(jsonStr == null){
			return null;
		}
		
		try {
			
			JSONObject obj = new JSONObject(jsonStr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			
			//得到店铺商品的信息
			JSONArray goodArr=obj.optJSONArray("result");
			// Here "result" is a top-level array, not an object. A missing or empty array returns
			// the empty list, not null.
			if(goodArr != null && goodArr.length() != 0){
				int len=goodArr.length();
				for(int i=0;i<len;i++){
					JSONObject good=goodArr.optJSONObject(i);
					
					// Price fields mix types: old_price is read as a double (NaN when absent),
					// pin_num as an int (0 when absent), and price and wx_cheap stay strings.
					FirstPageMerchantsModel firstPageMerchantsModel = new FirstPageMerchantsModel();
					/**
					 * 商品介绍
					 */
					firstPageMerchantsModel.group_name=good.optString("group_name");
					/**
					 * 商户名称
					 */
					firstPageMerchantsModel.merchant_name=good.optString("merchant_name");
					/**
					 * 商品商户的ID
					 */
					firstPageMerchantsModel.group_id=good.optString("group_id");
					/**
					 * 商品图片
					 */
					firstPageMerchantsModel.list_pic=good.optString("list_pic");
					/**
					 * 商品的URL
					 */
					firstPageMerchantsModel.url=good.optString("url");
					/**
					 * 商品描述
					 */
					firstPageMerchantsModel.range=good.optString("range");
					/**
					 * 卖出的商品数量
					 */
					firstPageMerchantsModel.sale_count=good.optString("sale_count");
					/**
					 * 商品的价格
					 */
					firstPageMerchantsModel.wx_cheap=good.optString("wx_cheap");
					/**
					 * 商品原价
					 */
					firstPageMerchantsModel.old_price=good.optDouble("old_price");
					/**
					 * 多少人拼车
					 */
					firstPageMerchantsModel.pin_num=good.optInt("pin_num");
					/**
					 * 价格
					 */
					firstPageMerchantsModel.price=good.optString("price");
					/**
					 * 名称
					 */
					firstPageMerchantsModel.name=good.optString("s_name");
					
					// Added after all fields are read, in the order of the response array.
					list.add(firstPageMerchantsModel);
					
				}
			}
			
			return list;
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	* @param jsonstr
	* @return List   
	* 老版的首页
	* 得到主界面左边的数据
	*/
	public static List getFeiLeiInfos(String jsonstr){
		// Returns only the categories from "zcategorys"; all other sections of the old home page
		// response are ignored.
		List list=new ArrayList();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			
			JSONArray fenleiArr=result.optJSONArray("zcategorys");
			if(fenleiArr != null && fenleiArr.length() != 0){
				int len = fenleiArr.length();
				
				for (int i = 0; i < len; i++) {
					JSONObject inrtanceObj=fenleiArr.optJSONObject(i);
					FenLeiInFosModel model=new FenLeiInFosModel();
					model.cat_name=inrtanceObj.optString("cat_name");
					model.cid=inrtanceObj.optString("cid");
					model.cat_pic=inrtanceObj.optString("cat_pic");
					model.url=inrtanceObj.optString("cat_url");
					list.add(model);
				}
				// Returning inside the branch means a missing or empty "zcategorys" falls through
				// to null, so callers never get an empty list.
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	/**
	* @param jsonstr
	* @return List   
	* 老模板的
	* 主页面的介绍页面的
	*/
	public static List getMainPage(String jsonstr){
		List list=new ArrayList();
		if(jsonstr == null){
			return null;
		}
		try {
			
			JSONObject obj = new JSONObject(jsonstr);
			
			ERRORCODE = obj.optString(Node.errorCode);
			ERRORMSG = obj.optString(Node.errorMsg);
			if(ERRORCODE == null || !ERRORCODE.equals("0")){
				return null;
			}
			if(ERRORMSG == null || !ERRORMSG.equals("success")){
				return null;
			}
			JSONObject result = obj.optJSONObject("result");
			// Same fields and keys as "menuList" in getShouYeAllInfos, but returned as a bare
			// list.
			JSONArray goodArr=result.optJSONArray("slider");
			if(goodArr != null && goodArr.length() != 0){
				int len = goodArr.length();
				for (int i = 0; i < len; i++) {
					JSONObject goodObj=goodArr.optJSONObject(i);
					MainMenuModel model=new MainMenuModel();
					model.url=goodObj.optString("url");
					model.pic=goodObj.optString("pic");
					model.cat_id=goodObj.optString("cat_id");
					model.name=goodObj.optString("name");
					model.id=goodObj.optString("id");
					list.add(model);
				}
				// A missing or empty "slider" falls through to null rather than an empty list.
				return list;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	
}
