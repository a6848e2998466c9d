// Stand-in for the platform server's start-up APIs: Lang/get, Live/config, Config/index, Config/getLocationCity,
// Config/getNationalPhone and the launch advert (Adver/app_fullscreen_get, Adver/app_fullscreen_data_collect).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The answers LauncherActivity (through DataUtil and ParserUtil) and the location checks of the home screens read. */
final class ConfigApi {
    private ConfigApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        // ParserUtil.getLangPackage -> LangModel: result is the translation map (Chinese text -> text shown).
        server.route("Lang/get", r -> d.languages.get(d.language(r)));
        // ParserUtil.getLiveConfig -> AppStore; my_userName and tx_live_userName are the original id of the platform's
        // WeChat mini program, which in mini-program mode opens a show for its viewers and for its anchor.
        server.route("Live/config", r -> Json.obj("tencent_SDKAppID", "1400000001", "open_tx_live", d.openTxLive,
                "tx_live_userName", "gh_3f8a2c61d0b7", "my_userName", "gh_3f8a2c61d0b7"));
        server.route("Config/index", r -> configIndex(d, r));
        // ShouYeFragment / NewKDFragment_NewVison / CommunityMainActivity getAreaInfos.
        server.route("Config/getLocationCity", r -> {
            double lat = r.coordinate("lat");
            double lng = r.coordinate("lng");
            if (Double.isNaN(lat) || Double.isNaN(lng)) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "无法获取您的位置");
            }
            PlatformData.District district = d.nearestDistrict(lat, lng);
            return Json.obj("top_area_id", district.city.id, "top_area_name", district.city.name,
                    "area_id", district.id, "area_name", district.name);
        });
        // ParserUtil.parseAreaCode -> AreaCodeModel list.
        server.route("Config/getNationalPhone", r -> {
            String[][] codes = {{"86", "中国", "China"}, {"852", "中国香港", "Hong Kong"}, {"853", "中国澳门", "Macau"},
                    {"886", "中国台湾", "Taiwan"}};
            boolean english = "en".equals(d.language(r));
            List<Object> list = new ArrayList<>();
            for (String[] code : codes) {
                String national = english ? code[2] : code[1];
                list.add(Json.obj("code", code[0], "national", national, "show", national + " +" + code[0]));
            }
            return list;
        });
        // DownloadPicIntentService.loadImg -> AdvImgContentModel (Gson: android_picnew).
        server.route("Adver/app_fullscreen_get", r -> {
            PlatformData.Advert advert = activeAdvert(d);
            if (advert == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "暂无广告");
            }
            Map<String, Object> result = advert(d, advert);
            result.put("android_picnew", result.get("android_pic_b"));
            return result;
        });
        // DownloadPicIntentService.updateStatus: counts a show ("recieve"), a click or a skip ("jump").
        server.route("Adver/app_fullscreen_data_collect", r -> {
            PlatformData.Advert found = null;
            for (PlatformData.Advert advert : d.adverts) {
                if (advert.id.equals(r.str("adver_id"))) {
                    found = advert;
                }
            }
            if (found == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "广告不存在");
            }
            String type = r.has("type") ? r.str("type") : "recieve";
            Integer count = found.stats.get(type);
            found.stats.put(type, count == null ? 1 : count + 1);
            return Json.obj("adver_id", found.id, "type", type, "count", found.stats.get(type));
        });
    }

    /** ParserUtil.getNetInfos: errorCode 0 / "success" with the whole site configuration, or the kill switch. */
    private static Object configIndex(PlatformData d, Request r) throws Json.ApiError {
        if (d.closedMessage != null) {
            throw new Json.ApiError(PlatformData.ERR_CLOSED, d.closedMessage);
        }
        PlatformData.City city = d.cityByName(r.str("area_name"));
        if (city == null) {
            city = d.defaultCity;
        }
        String lang = d.language(r);
        List<Object> langList = new ArrayList<>();
        for (Map.Entry<String, String> entry : d.languageNames.entrySet()) {
            langList.add(Json.obj("val", entry.getKey(), "display", entry.getValue()));
        }
        Map<String, Object> config = Json.obj(
                "system_type", d.villageSystem ? "village" : "platform",
                "mobile_index_tpl", d.indexTemplate,
                "merchant_not_show_sale_num", false,
                "pay_alipay_app_open", 0,
                "pay_alipay_app_pid", "",
                "pay_alipay_app_count", "",
                "pay_alipay_app_private_key", "",
                "new_pay_alipay_app_pid", "",
                "new_pay_alipay_app_private_key", "",
                "group_alias_name", "团购",
                "meal_alias_name", "餐饮",
                "shop_alias_name", "外卖",
                "cash_alias_name", "到店付",
                "have_appoint", 0,
                "open_score_fenrun", "0",
                "find_msg", 0,
                "fenrun_btn_location", 0,
                "fenrun_award_url", d.wap("c=My&a=fenrun_award"),
                "fenrun_money_url", d.wap("c=My&a=fenrun_money"),
                "shop_show_delivermoney", true,
                "open_multilingual", d.languages.size() > 1 ? 1 : 0,
                "is_demo_domain", false,
                "country_code", "CN",
                "map_config", "baidu",
                "lang_config", Json.obj("lang_list", langList, "now_lang", lang),
                "Currency_symbol", d.currency,
                "mobile_head_color", d.headColor,
                "international_phone", false,
                "classify_name", "分类",
                "open_voice_search", 0,
                "house_show_center", 1,
                "house_name", "智慧社区",
                "house_position", 1,
                "house_market_name", "社区超市");
        Map<String, Object> result = Json.obj(
                "privacy_policy_url", d.wap("c=Article&a=privacy"),
                "privacy_policy_md5", PlatformData.md5(d.privacyText),
                "register_agreement_url", d.wap("c=Article&a=register_agreement"),
                "register_agreement_md5", PlatformData.md5(d.agreementText),
                "is_hark_system", false,
                "code_captcha_url", "",
                "is_open_pay_for_others", 0,
                "city", Json.obj("area_id", city.id, "area_name", city.name),
                "many_city", d.cities.size() > 1 ? 1 : 0,
                "pay_share", Json.obj("pay_weixinapp_appid", WeixinApi.APP_ID, "pay_weixinapp_appsecret", "",
                        "pay_weixinapp_mchid", "", "pay_weixinapp_key", ""),
                "appConfig", Json.obj("android_version_code", d.androidVersionCode, "android_version", d.androidVersionName,
                        "android_version_desc", d.androidVersionDesc, "android_must_upgrade", false,
                        "android_download_url", d.baseUrl + "/download/app.apk"),
                "wap_around_show_type", 0,
                "config", config,
                "house", Json.obj("house_door", "1", "house_open", "1", "show_open_door_btn", "0"),
                "url_check_arr", new ArrayList<>(),
                "mobile_code_login", true,
                "weibo_login", true,
                "facebook_login", true,
                "is_app_adver", false,
                "home_like_type", "1",
                "search_default_type", "shop",
                "order_status_interval", d.orderStatusInterval,
                "footer_menu_bgcolor", "#ffffff",
                "footer_menu_txtactivecolor", d.headColor,
                "footer_menu_txtcolor", "#666666",
                "footer_menu_list", footerMenu(d),
                "score_name", "积分");
        PlatformData.Advert advert = activeAdvert(d);
        if (advert != null) {
            result.put("app_fullscreen", advert(d, advert));
        }
        return result;
    }

    /**
     * The bottom navigation (HoverImgModel: name, pic_path, hover_pic_path, url, type 0 for a small icon over its name)
     * as MainActivity.marchUrl tells the pages apart: home, takeout, the live hub, group buy (a web page) and mine; with
     * groupBuyFirst, group buy first in the home's place.
     */
    private static List<Object> footerMenu(PlatformData d) {
        String[][] tabs = {{"首页", "home", d.wap("c=Home&a=index")}, {"外卖", "shop", d.wap("c=Shop&a=index")},
                {"直播", "live", d.baseUrl + "/packapp/plat/pages/live_and_video/live/viewer/viewer_list"},
                {"团购", "group", d.wap("c=Groupnew&a=index")}, {"我的", "my", d.wap("c=My&a=index")}};
        if (d.groupBuyFirst) {
            // the platform leads with its group-buy page (MainActivity makes a first web tab a FragmentWebView)
            tabs = new String[][]{tabs[3], tabs[1], tabs[2], tabs[4]};
        }
        List<Object> list = new ArrayList<>();
        for (String[] tab : tabs) {
            list.add(Json.obj("name", tab[0], "pic_path", d.img("footer_" + tab[1]),
                    "hover_pic_path", d.img("footer_" + tab[1] + "_on"), "url", tab[2], "type", 0));
        }
        return list;
    }

    private static PlatformData.Advert activeAdvert(PlatformData d) {
        long now = PlatformData.nowSeconds();
        for (PlatformData.Advert advert : d.adverts) {
            if (advert.isActive(now)) {
                return advert;
            }
        }
        return null;
    }

    private static Map<String, Object> advert(PlatformData d, PlatformData.Advert advert) {
        return Json.obj("id", advert.id, "android_pic", d.img(advert.picName), "android_pic_b", d.img(advert.picName + "_b"),
                "begin_time", advert.begin, "end_time", advert.end, "play_time", advert.playSeconds,
                "url", d.shopUrl(d.shop(advert.storeId)));
    }
}
