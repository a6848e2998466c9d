/*
 * Builds the request URLs that the app sends to its own backend and to Google and Baidu map
 * services, and holds feature flags as compile-time constants. ROOT_URL and ROOT_URL_WEB are
 * computed once, when the class loads, from getBaseUrl. Most methods return ROOT_URL followed by a
 * fixed script path and a query that picks c and a values, so the result already contains "?".
 * Three cart methods read SHTApp.isSubPackage on each call to choose between two paths. The map
 * methods return absolute URLs and insert caller values, and only the autocomplete input is
 * URL-encoded.
 */
package com.tortevia.pingtai.util;

import com.tortevia.pingtai.SHTApp;

import java.net.URLEncoder;

/**
 * All members are static, so callers use the class directly and need no instance. Apart from the
 * SHTApp.isSubPackage checks and the ServerConfig.baseUrl calls, every method only joins strings
 * and has no side effects.
 */
public class UrlUtil {
    /**
     * These flags are compile-time constants, so javac copies their values into every class that
     * reads them. After changing one, classes compiled against the old value keep that old value
     * until they are rebuilt. An if on one of these flags is also settled at compile time.
     */
    public static final boolean isOpenVisitorModel = true;
    public static final boolean isOptimizeDisCountCard = true;
    public static final boolean isReadForcePhoneState = true;
    public static final boolean isOpenNewFirstPage = true;
    public static final boolean isOpenNewShop = true;
    /**
     * These two are the only flags in the group set to false. Setting one to true has the same
     * effect as the flags above: callers must be recompiled before they see the new value.
     */
    public static final boolean isOpenNewMeal = false;
    public static final boolean isUseNewTiecktAnim = false;
    // 总后台类型
    public static final int pigcms_type = 1;
    // 是否必须选择一个配菜
    public static final boolean isMustChooseOnePeiCai = true;

    /**
     * Strips the scheme from the base URL. It calls getBaseUrl directly instead of reading
     * ROOT_URL, which means ServerConfig.baseUrl is asked a second time during class
     * initialisation.
     */
    private static String getWebUrl() {
        // Keeps "" as the fallback, so a base URL that cannot be split yields an empty
        // ROOT_URL_WEB rather than an exception during class loading.
        String webUrl = "";
        try {
            webUrl = getBaseUrl()
                    .split("//")[1];
        } catch (Exception e) {
            // Control reaches this point when the base URL has no "//". split then returns a
            // single element and index 1 throws ArrayIndexOutOfBoundsException. A null base URL
            // throws NullPointerException and lands here too. In both cases the trace is printed
            // and "" is returned.
            e.printStackTrace();
        }
        return webUrl;
    }

    /**
     * Evaluated once, when the class initialises, and it never follows later changes to what
     * ServerConfig.baseUrl returns. Every endpoint method concatenates this fixed value. Because
     * each path begins with "/", a base URL ending in "/" would produce "//appapi.php".
     */
    public static final String ROOT_URL = getBaseUrl();

    /**
     * Initialised after ROOT_URL in textual order, but it does not read ROOT_URL. If
     * ServerConfig.baseUrl returned different values on its two calls, the two constants would
     * disagree.
     */
    public static final String ROOT_URL_WEB = getWebUrl();

    /**
     * The product is folded to 360000 at compile time and inlined into callers, just like the
     * flags.
     */
    public static final int BACKTIME = 360 * 1000;

    // 获取全部的配置信息
    public static String getNetInfos() {
        return ROOT_URL + "/appapi.php?c=Config&a=index";
    }

    // 获取直播的配置信息
    public static String getLiveConfig() {
        // This uses the same c=Live value as the large live-streaming block further down. Only the
        // action selects the config call.
        return ROOT_URL + "/appapi.php?c=Live&a=config";
    }

    //获取语言包
    public static String getLangPackage() {
        // This and report differ only in the a value. Both go through the same Lang controller on
        // the same base.
        return ROOT_URL + "/appapi.php?c=Lang&a=get";
    }

    // 上报语言包版本号
    public static String report() {
        return ROOT_URL + "/appapi.php?c=Lang&a=report";
    }

    // 根据条形码查询
    public static String doSearch() {
        // This and doSearchGoods both use c=Shop_new. The URL contains no barcode, so the caller
        // must send it in the request.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=barcodeGetName";
    }

    // 根据app店铺查询商品
    public static String doSearchGoods() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=shop_barcode_search";
    }

    // 获取手机区号
    public static String getAreaCode() {
        return ROOT_URL + "/appapi.php?c=Config&a=getNationalPhone";
    }

    // 第三方平台登录
    public static String thirdPlatformLogin() {
        // The URL identifies no platform. Which third-party account is being used has to come from
        // the request the caller builds.
        return ROOT_URL + "/appapi.php?c=Login&a=platform_login";
    }

    // 首页是否已绑定
    public static String isHaveBindHouse() {
        return ROOT_URL + "/appapi.php?c=HouseApi&a=village_list_old";
    }

    // 社区版首页自定义Tab菜单
    public static String getCommunityTabMenu() {
        return ROOT_URL + "/appapi.php?c=House_index&a=footer_list";
    }

    // 上报开门成功之后的操作
    public static String afertOpenSuccess() {
        return ROOT_URL + "/appapi.php?c=Login&a=open_door_notice";
    }

    // 获取服务器首页所有信息
    public static String getShouYeAllInfos() {
        // The only difference from getShouYeAllInfosNew is a=index versus a=index_version_two.
        // Switching pages between the two changes only which action the server runs.
        return ROOT_URL + "/appapi.php?c=Home&a=index";
    }

    // 获取服务器首页所有信息New
    public static String getShouYeAllInfosNew() {
        return ROOT_URL + "/appapi.php?c=Home&a=index_version_two";
    }

    // 服务器返回配送费
    public static String getFreight() {
        return ROOT_URL + "/appapi.php?c=Group&a=get_express_fee";
    }

    // 首页猜你喜欢模块
    public static String getCaiNiXiHuan() {
        // This and getCaiNiXiHuanNew differ in controller as well as action: Home_like/index here,
        // Home/plat_recommend there.
        return ROOT_URL + "/appapi.php?c=Home_like&a=index";
    }

    // 首页猜你喜欢模块New
    public static String getCaiNiXiHuanNew() {
        return ROOT_URL + "/appapi.php?c=Home&a=plat_recommend";
    }

    // 获取快店订单详情
    public static String getShopOrderInfo() {
        return ROOT_URL + "/appapi.php?c=My&a=shop_order_detail";
    }

    // 获取制定店铺的所有中奖记录
    public static String getLotteryUrl() {
        return ROOT_URL + "/appapi.php?c=My&a=lottery_shop";
    }

    // 快店催单
    public static String user_reminder() {
        // The method name matches its action value, user_reminder. It belongs to the same My
        // controller as the order detail and cancel calls next to it.
        return ROOT_URL + "/appapi.php?c=My&a=user_reminder";
    }

    // 取消订单
    public static String cancelOrder() {
        return ROOT_URL + "/appapi.php?c=My&a=cancelOrder";
    }

    // 获取该商户下的入驻店铺信息
    public static String getStoreDate() {
        return ROOT_URL + "/appapi.php?c=Merchant&a=shop";
    }

    // 获取单个特惠超市的数据
    public static String getTCCSData() {
        // This and getTCCSDataZDY use the same Special controller and differ only by action.
        // getShopList below also shares that controller.
        return ROOT_URL + "/appapi.php?c=Special&a=getSpecialDetail";
    }

    // 获取自定义页数据
    public static String getTCCSDataZDY() {
        return ROOT_URL + "/appapi.php?c=Special&a=getDiypageDetail";
    }

    // 获取特惠超市里所包含的店铺
    public static String getShopList() {
        return ROOT_URL + "/appapi.php?c=Special&a=getShopList";
    }

    // 提交或者修改评论
    public static String store_reply() {
        return ROOT_URL + "/appapi.php?c=Merchant&a=store_reply";
    }

    // 关注或者取消关注
    public static String store_collection() {
        return ROOT_URL + "/appapi.php?c=Merchant&a=store_collection";
    }

    // 获取外卖商户的详情
    public static String getStoreCall() {
        return ROOT_URL + "/appapi.php?c=Merchant&a=merchant_store";
    }

    // 获取单个快店的数据
    public static String getOneStoreInfo() {
        // This uses the same Shop_new controller as getMerchant_card. The URL carries no store id,
        // so the caller supplies it.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=near_offline_shop";
    }

    // 获取政策类商品的关联线下商户
    public static String getMerchant_card() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=merchant_card";
    }

    //超值优惠数据
    public static String getCZYHData() {
        return ROOT_URL + "/appapi.php?c=Home&a=plat_buy_active";
    }

    // 获取区域信息
    public static String getAreaInfos() {
        return ROOT_URL + "/appapi.php?c=Config&a=getLocationCity";
    }

    // 新版本的团购首页
    public static String getNewGroup() {
        return ROOT_URL + "/appapi.php?c=Group&a=main_page";
    }

    /**
     * The URL carries no city name, so the caller must send the name to be resolved in the
     * request.
     */
    public static String getCity() {
        return ROOT_URL + "/appapi.php?c=Home&a=get_city_id_by_name";
    }

    // 首页领取优惠劵
    public static String getDiscountCard() {
        // This and getCoupon both use c=Home, with actions sendCoupon and getCoupon. The live
        // block later has its own separate coupon actions under c=Live.
        return ROOT_URL + "/appapi.php?c=Home&a=sendCoupon";
    }

    // 领取优惠劵
    public static String getCoupon() {
        return ROOT_URL + "/appapi.php?c=Home&a=getCoupon";
    }

    // 每日签到
    public static String qiandao() {
        // Like the other My actions, this URL holds no user data. Identifying the user is left to
        // the request.
        return ROOT_URL + "/appapi.php?c=My&a=sign";
    }

    // 获取所有的城市给高德
    public static String getAllCityList() {
        return ROOT_URL + "/appapi.php?c=My&a=adres_map";
    }

    // 根据小区信息查询该小区猜你喜欢
    public static String getCaiNiXiHuanForSheQu() {
        return ROOT_URL + "/appapi.php?c=House&a=village_shop_list";
    }

    /**
     * Returns "" instead of null for null, empty or failing input, so callers can always
     * concatenate the result directly.
     */
    private static String toURLEncoded(String text) {
        // Both null and the empty string short-circuit here. For example, toURLEncoded(null)
        // returns "" and never reaches URLEncoder.
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            // getBytes() encodes with the platform default charset, and the bytes are then decoded
            // as UTF-8. When the default charset is UTF-8, this round trip returns the same text.
            String str = new String(text.getBytes(), "UTF-8");
            // Form-encodes the text as UTF-8. For example, "a b&c" becomes "a+b%26c", and each
            // byte of a non-ASCII character becomes a %XX escape.
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    //googleApi搜索
    public static String getGoogleApiWeb(String txt, String country) {
        // With txt "main st" and country "us", the query ends
        // "&input=main+st&components=country:us&language=en". A country value that contains "&" or
        // a space is not escaped and would break the query.
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" +
                "&key=YOUR_GOOGLE_API_KEY&input=" + toURLEncoded(txt) +
                "&components=country:" + country +
                "&language=en";
        return url;
    }

    // 闪屏页广告
    public static String getAdvImg() {
        return ROOT_URL + "/appapi.php?c=Adver&a=app_fullscreen_get";
    }

    // 获取WebView数据
    public static String getWebViewData() {
        return ROOT_URL + "/appapi.php?c=Packapp&a=pack_all";
    }

    // 获取送件帮买页面的详细资料
    public static String helpmebuydetail() {
        return ROOT_URL + "/appapi.php?c=Service&a=publish_detail";
    }

    //帮我买紧急送件
    public static String buyUrl() {
        return ROOT_URL + "/appapi.php?c=Service&a=publish_buy_data";
    }

    /**
     * This has the same Service controller as the other help-buy URLs around it. Only the action,
     * deliver_count, distinguishes it.
     */
    public static String changePoint() {
        return ROOT_URL + "/appapi.php?c=Service&a=deliver_count";
    }

    // 用户睿积分兑换收货地址
    public static String changeSHAddress() {
        // This uses the Service controller as well, but with action publish_config. The same
        // action name does not appear anywhere else in the class.
        return ROOT_URL + "/appapi.php?c=Service&a=publish_config";
    }

    //帮我送，获取距离和配送利润比例
    //【跑腿】
    public static String deleveryUrl() {
        // Has the same action name as deleveryUrlNew below, but this one goes through appapi.php.
        // The plugin version goes through plugin.php.
        return ROOT_URL + "/appapi.php?c=Service&a=publish_give_data";
    }

    // 授权帮买帮送
    public static String authentication() {
        return ROOT_URL + "/appapi.php?c=Service&a=authentication";
    }

    // 获取帮买分类
    public static String helpmebuy() {
        return ROOT_URL + "/appapi.php?c=Service&a=cat_list";
    }

    /** ==============================跑腿相关接口============================*/
    /** 获取跑腿配送提交订单页面的基本信息 */
    public static String initPaoTui() {
        // Every URL in this block uses plugin.php with plugin=paotui placed before c and a. Moving
        // a call to appapi.php would drop that plugin parameter.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=config";
    }

    /** 获取大宗内容的提示信息 */
    public static String weight_info() {
        // The action service_weight_info also appears in service_weight_info(), which calls it
        // through appapi.php with c=Service, so the two can return different data.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=service_weight_info";
    }

    /** 搜索周边配送员 */
    public static String searchQS() {
        // Returns exactly the same string as initDelieveArround. Editing one leaves the other
        // pointing at the old action.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=deliverAround";
    }

    /** 获取代买的商品分类 */
    public static String initBuy() {
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=auto_cate_goods";
    }

    /** 搜索周边配送员 */
    public static String initDelieveArround() {
        // This is identical to searchQS, so keep the two in step whenever the action changes.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=deliverAround";
    }

    /** 获取定价系数 */
    public static String initBuyAndDelieve() {
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=publish_detail";
    }

    /**
     * 每次输入商品信息里面的重量之后需要重新确定加价费用是否发生改变
     */
    public static String refreshPaoTuiMoney() {
        // The URL is the same every time. The changed weight has to be sent in the request for the
        // recomputed fee to reflect it.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=compute_money";
    }

    // 请求沿途配送员数据
    public static String deleveryUrlNew() {
        // Has the same action as deleveryUrl, routed through the paotui plugin. Which of the two a
        // caller uses decides the server entry point.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=publish_give_data";
    }

    // 代买界面获取物品分类
    public static String buyUrlNew() {
        // This is the plugin counterpart of buyUrl, with a=publish_buy_data on both. Only the
        // script and the plugin parameter differ.
        return ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=publish_buy_data";
    }

    // 请求最大配送距离
    public static String getRideRange() {
        // Unlike its neighbours, this URL also carries g=Appapi before c and a.
        return ROOT_URL + "/appapi.php?g=Appapi&c=Service&a=ajax_distance";
    }


    /** 新增加写入评估日志 */
    public static String data_collect() {
        // Shares c=Adver with getAdvImg, so the splash ad fetch and its data collection go to the
        // same controller.
        return ROOT_URL + "/appapi.php?c=Adver&a=app_fullscreen_data_collect";
    }


    /** =======================团购相关========================================**/
    /** 团购里面的酒店 */
    public static String GROUPHOTEL() {
        // The name is all upper case, yet it is still a method that builds a new string on each
        // call, not a constant.
        return ROOT_URL + "/appapi.php?c=Group&a=hotel";
    }

    /** 餐饮列表 */
    public static String getNewMealList() {
        return ROOT_URL + "/appapi.php?c=Foodshop&a=index";
    }

    // 获取分类信息
    public static String getFeiLeiInfos() {
        // This and getMainPage both use c=Home, with actions zcategorys and slider.
        return ROOT_URL + "/appapi.php?c=Home&a=zcategorys";
    }

    //获取mainpage信息，最外层的num
    public static String getMainPage() {
        return ROOT_URL + "/appapi.php?c=Home&a=slider";
    }

    // 获取完整的城市列表
    public static String getCityList() {
        return ROOT_URL + "/appapi.php?c=Changecity&a=new_index";
    }

    // 热门搜索
    public static String hotSearch() {
        return ROOT_URL + "/appapi.php?c=Search&a=index";
    }

    // 阿里支付
    public static String aliPay() {
        // This URL only requests a sign. Reporting the payment result afterwards goes to
        // app_alipay_back further down.
        return ROOT_URL + "/appapi.php?c=Pay&a=alipay_sign";
    }

    // 团购里面的搜索
    public static String tuanGouSearch() {
        // The three search URLs here share c=Search and differ only in action: group, meal and
        // appoint.
        return ROOT_URL + "/appapi.php?c=Search&a=group";
    }

    // 快店里面的搜索
    public static String kuaiDianSearch() {
        return ROOT_URL + "/appapi.php?c=Search&a=meal";
    }

    // 预约里面的搜索
    public static String yuYueSearch() {
        return ROOT_URL + "/appapi.php?c=Search&a=appoint";
    }

    // 获取团购页面要用的三级分类
    public static String getTuanGouThreeFeiLei() {
        // Each module has a pair of calls: a category call here and a list call further down.
        // Group uses index/ajaxList, Meal_list uses indexList/index, and Appoint uses
        // indexList/index.
        return ROOT_URL + "/appapi.php?c=Group&a=index";
    }

    // 获取快店页面要用的三级分类
    public static String getKuaiDianThreeFeiLei() {
        return ROOT_URL + "/appapi.php?c=Meal_list&a=indexList";
    }

    // 获取预约页面要用的三级分类
    public static String getYuyueFeiLei() {
        return ROOT_URL + "/appapi.php?c=Appoint&a=indexList";
    }

    // 获取团购的列表数据
    public static String getTuanList() {
        return ROOT_URL + "/appapi.php?c=Group&a=ajaxList";
    }

    // 获取快店的列表数据
    public static String getKuaiDianList() {
        return ROOT_URL + "/appapi.php?c=Meal_list&a=index";
    }

    // 获取预约的列表数据
    public static String getYuYueList() {
        return ROOT_URL + "/appapi.php?c=Appoint&a=index";
    }

    // 获取验证码
    public static String GetVaildCode() {
        // This and checkVaildCode both use c=Login, with actions sendCode and verifyCode. Together
        // they make up the send-then-verify code flow.
        return ROOT_URL + "/appapi.php?c=Login&a=sendCode";
    }

    // 更改用户姓名
    public static String ModifyName() {
        return ROOT_URL + "/appapi.php?c=My&a=username";
    }

    // 添加或修改地址
    public static String AddorModifyAddress() {
        return ROOT_URL + "/appapi.php?c=My&a=edit_adress";
    }

    // 删除地址
    public static String deleteAddress() {
        return ROOT_URL + "/appapi.php?c=My&a=del_adress";
    }

    // 用户注册
    public static String Regist() {
        return ROOT_URL + "/appapi.php?c=Login&a=register";
    }

    // 绑定手机号
    public static String BindPhone() {
        // This and modifyPhone share c=Login, with actions bind_user and modify_phone.
        return ROOT_URL + "/appapi.php?c=Login&a=bind_user";
    }
    // 修改手机号
    public static String modifyPhone() {
        return ROOT_URL + "/appapi.php?c=Login&a=modify_phone";
    }

    // 验证短信验证码
    public static String checkVaildCode() {
        return ROOT_URL + "/appapi.php?c=Login&a=verifyCode";
    }

    // 更改密码
    public static String updatePassword() {
        return ROOT_URL + "/appapi.php?c=Login&a=forget";
    }

    // 用户登录
    public static String getLogin() {
        return ROOT_URL + "/appapi.php?c=Login&a=login";
    }

    // 获取用户个人中心内容
    public static String getUserCenter() {
        return ROOT_URL + "/appapi.php?c=My&a=my";
    }

    // 获取用户个人中心内容New
    public static String getUserCenter_new() {
        // getUserCenter, getUserCenter_new and this method's successor each use a different
        // endpoint. They cannot be swapped without the caller also changing how it reads the
        // response.
        return ROOT_URL + "/appapi.php?c=My&a=my_new";
    }

    public static String getUserCenter_new2() {
        // This skips appapi.php and points at a standalone PHP file. It returns the same URL as
        // weiXinPaySuccess2.
        return ROOT_URL + "/source/appapi_weixin_notice.php";
    }

    /** 猜你喜欢的的标签数据*/
    public static String GOODSTAG() {
        // Like GROUPHOTEL, this upper-case name is a method. The URL carries g=Appapi and the
        // Home_like controller.
        return ROOT_URL + "/appapi.php?g=Appapi&c=Home_like&a=mallGoods";
    }

    /**
     * 从小区进我的 从小区接口去
     */
    public static String getMineMainPageForCommunite() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House&a=village_my";
    }

    // 微信登录
    public static String validWeiXinLogin() {
        return ROOT_URL + "/appapi.php?c=Login&a=weixin_login";
    }

    // 获取支付方式
    public static String getPayWay() {
        return ROOT_URL + "/appapi.php?c=Pay&a=check";
    }

    // 获取政策包支付方式
    public static String getZRF()
    {
        // This and getPolling both use c=Shop_new, with actions paid and pay_status, forming a
        // pay-then-poll pair.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=paid";
    }

    // 查询支付状态
    public static String getPolling()
    {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=pay_status";
    }

    // 充值
    public static String recharge() {
        return ROOT_URL + "/appapi.php?c=Recharge&a=index";
    }

    /**
     * Uses c=Search with action check_group_category.
     */
    public static String getW() {
        return ROOT_URL + "/appapi.php?c=Search&a=check_group_category";
    }

    // 酒店
    public static String hotel_search() {
        return ROOT_URL + "/appapi.php?c=Hotel&a=hotel_search";
    }

    // 下拉
    public static String hotel_search2() {
        // This and hotel_search share c=Hotel and differ only by action.
        return ROOT_URL + "/appapi.php?c=Hotel&a=ajax_search_hotel";
    }

    // 酒店预订前的数据
    public static String hotel_before_buy() {
        return ROOT_URL + "/appapi.php?c=Group&a=hotel_before_buy";
    }

    // 酒店入住
    public static String hotel_buy() {
        return ROOT_URL + "/appapi.php?c=Group&a=hotel_buy";
    }

    // 用来判断是否在交易期间
    public static String hotel_stock() {
        // This uses c=Group rather than c=Hotel, like hotel_before_buy and hotel_buy above it.
        return ROOT_URL + "/appapi.php?c=Group&a=ajax_get_trade_hotel_stock";
    }

    // 快店相关
    public static String new_KD() {
        // The next method runs the same index action under Shop_new instead of Shop.
        return ROOT_URL + "/appapi.php?c=Shop&a=index";
    }

    // 快店相关New
    public static String new_KD_new() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=index";
    }

    public static String new_meal() {
        // This and new_meal2 both use c=Foodshop, with actions home and shop.
        return ROOT_URL + "/appapi.php?c=Foodshop&a=home";
    }

    public static String new_meal2() {
        return ROOT_URL + "/appapi.php?c=Foodshop&a=shop";
    }

    public static String new_hotel() {
        return ROOT_URL + "/appapi.php?c=Hotel&a=hotel_list";
    }

    public static String hotel_shouye() {
        return ROOT_URL + "/appapi.php?c=Hotel&a=index";
    }

    // 优惠买单
    public static String yhmd() {
        return ROOT_URL + "/appapi.php?c=My&a=pay";
    }

    public static String btn() {
        return ROOT_URL + "/appapi.php?c=My&a=store_order";
    }

    public static String KD_Pj() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajax_reply";
    }

    public static String KD_Xw_tabs() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=news_cat_list";
    }

    public static String KD_Xw_list() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=news_list";
    }

    public static String new_KD2() {
        // This builds the same URL as new_KD8.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=ajax_shop";
    }

    public static String new_KD6() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajaxShop";
    }

    public static String coupon_list() {
        // This and getallcoupon_list both add g=Appapi under c=Shop, with actions coupon_list and
        // had_pull.
        return ROOT_URL + "/appapi.php?g=Appapi&c=Shop&a=coupon_list";
    }

    public static String getallcoupon_list() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=Shop&a=had_pull";
    }

    public static String new_KD3() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajax_goods";
    }

    // 快店相关
    public static String new_KDinfo() {
        // This uses the same ajax_goods action as new_KD3, but under Shop_new instead of Shop.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=ajax_goods";
    }

    // 添加套餐到购物车
    public static String addPackage() {
        return ROOT_URL + "/appapi.php?c=Cart&a=addPackage";
    }

    // 将快店的商品添加到购物车
    public static String addGoodToServer() {
        // SHTApp.isSubPackage is read on every call, not cached, so flipping it takes effect on
        // the next call. It switches the action from add to addSpellProduct. clearShopCar and
        // getServerData make the same check and should always change in step with this one.
        if (SHTApp.isSubPackage) {
            return ROOT_URL + "/appapi.php?c=Cart&a=addSpellProduct";
        }
        return ROOT_URL + "/appapi.php?c=Cart&a=add";
    }

    /**
     * 此接口是为了新增加组合商品如买一赠一等，从而验证是否满足加入购物车的条件
     */
    public static String addFullReduce() {
        // The caller checks whether a combined item can go in the cart before adding it. The URL
        // is fixed, so the combination details come from the request.
        return ROOT_URL + "/appapi.php?c=Cart&a=addFullReduce";

    }

    /**
     * 满减活动
     */
    public static String full_reduction() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=full_reduction";

    }

    // 获取页面数据
    public static String shop_search() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=shop_search";
    }

    // 获取页面数据
    public static String shop_subject() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=shop_subject";
    }

    public static String new_KD4() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajax_cart";
    }

    public static String new_KD8() {
        // This returns the same string as new_KD2.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=ajax_shop";
    }

    // 重置购物车数据
    public static String clearShopCar() {
        // This mirrors addGoodToServer: when the flag is set, it clears the spell cart with
        // clearSpellProduct instead of clear.
        if (SHTApp.isSubPackage) {
            return ROOT_URL + "/appapi.php?c=Cart&a=clearSpellProduct";
        }
        return ROOT_URL + "/appapi.php?c=Cart&a=clear";
    }

    // 请求购物车数据
    public static String getServerData() {
        // When the flag is set, this delegates to getSubPackageServerData so that the spell-detail
        // path is defined in only one place.
        if (SHTApp.isSubPackage) {
            return getSubPackageServerData();
        }
        return ROOT_URL + "/appapi.php?c=Cart&a=detail";
    }

    // 请求拼团购物车数据
    public static String getSubPackageServerData() {
        // This method is public, so callers can reach the spell cart directly even when
        // SHTApp.isSubPackage is false.
        return ROOT_URL + "/appapi.php?c=Cart&a=spellDetail";
    }

    // 请求多店铺购物车数据
    public static String getAllServerData() {
        // This and getAllStoreCount both use c=Cart, with actions allStore and storeNum, and
        // neither depends on the sub-package flag.
        return ROOT_URL + "/appapi.php?c=Cart&a=allStore";
    }

    // 删除购物车数据
    public static String deleteShopCarData() {
        return ROOT_URL + "/appapi.php?c=Cart&a=deleteProduct";
    }

    // 请求目前购物车已存在多少店铺
    public static String getAllStoreCount() {
        return ROOT_URL + "/appapi.php?c=Cart&a=storeNum";
    }

    // 改变年龄
    public static String changeAge() {
        return ROOT_URL + "/appapi.php?c=My&a=birthday";
    }

    /**
     * 获取列表商品数据
     */
    public static String new_KD9() {
        // Like the other Shop_new list calls, the sort id is not in the URL and has to be sent
        // with the request.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=getGoodsBySortId";
    }


    /** 增加收藏*/
    public static String shopShouCang() {
        return ROOT_URL + "/appapi.php?c=My&a=do_collect";
    }

    /** 设置支付密码*/
    public static String setPsw() {
        return ROOT_URL + "/appapi.php?c=My&a=set_passwd";
    }

    /**
     * 每次进入购物车的时候初始化error信息
     */
    public static String fendai() {
        // This uses c=Cart with initSpellPackage, while fendaipooling and deletesubpackage go to
        // c=Shop.
        return ROOT_URL + "/appapi.php?c=Cart&a=initSpellPackage";
    }

    /**
     * 根据product_id和product_key加入购物车
     */
    public static String addNew() {
        return ROOT_URL + "/appapi.php?c=Cart&a=addNew";
    }

    /**
     * 重量计费提示信息
     */
    public static String service_weight_info() {
        return ROOT_URL + "/appapi.php?c=Service&a=service_weight_info";
    }

    // 恢复数据
    public static String restore() {
        return ROOT_URL + "/appapi.php?c=Shop&a=getData";
    }

    //商品锁库存
    public static String lockorder() {
        // The action is saveCart. restore reads with getData under the same Shop controller.
        return ROOT_URL + "/appapi.php?c=Shop&a=saveCart";
    }

    public static String fendaipooling() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajaxAll";
    }

    // 删除子订单结算页请求
    public static String deletesubpackage() {
        return ROOT_URL + "/appapi.php?c=Shop&a=delCart";
    }

    // 获取快店的订单详情列表
    public static String getKDList() {
        return ROOT_URL + "/appapi.php?c=Shop&a=order_list";
    }

    // 获取快店的订单详情列表New
    public static String getOrderList() {
        // The new order list and getOrderStatus both use c=My. The older getKDList uses c=Shop.
        return ROOT_URL + "/appapi.php?c=My&a=system_order_list";
    }

    // 获取快店的订单状态列表
    public static String getOrderStatus() {
        return ROOT_URL + "/appapi.php?c=My&a=system_order_status";
    }

    // 请求普通订单拼团订单的评价数据
    public static String getPjData() {
        return ROOT_URL + "/appapi.php?c=Shop&a=order_reply";
    }

    // 删除快店订单信息
    public static String deleteOrder() {
        return ROOT_URL + "/appapi.php?c=My&a=del_order";
    }

    //解绑微信
    public static String unbindAccount() {
        return ROOT_URL + "/appapi.php?c=Login&a=cancel";
    }

    public static String addShouCang() {
        return ROOT_URL + "/appapi.php?c=Group&a=group_collect";
    }

    // 获取单个订单的数据
    public static String getKDSingle() {
        return ROOT_URL + "/appapi.php?c=Shop&a=order_detail";
    }

    // 新版本的保存订单接口
    public static String new_KD5() {
        // This builds the same URL as saveOrder.
        return ROOT_URL + "/appapi.php?c=Shop&a=save_order";
    }

    public static String saveOrder() {
        // This is identical to new_KD5, so any change to the action has to be made in both
        // methods.
        return ROOT_URL + "/appapi.php?c=Shop&a=save_order";
    }

    public static String confirm() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=confirm";
    }


    /** 接口切换 猜你喜欢的快店接口请求数据*/
    public static String new_cainixihuan() {
        return ROOT_URL + "/appapi.php?c=Shop&a=ajax_list";
    }

    public static String new_cainixihuan_kd() {
        // Returns the same URL as new_cainixihuan2.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=ajax_list";
    }

    public static String new_cainixihuan_kd_2() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=plat_recommend";
    }

    public static String new_cainixihuan_meal() {
        return ROOT_URL + "/appapi.php?c=Foodshop&a=ajaxList";
    }

    public static String new_cainixihuan_hotel() {
        return ROOT_URL + "/appapi.php?c=Hotel&a=ajaxList";
    }

    public static String new_cainixihuan2() {
        // This duplicates new_cainixihuan_kd exactly.
        return ROOT_URL + "/appapi.php?c=Shop_new&a=ajax_list";
    }

    // 获取支付码
    public static String getCode() {
        return ROOT_URL + "/appapi.php?c=ScanPay&a=get_payid";
    }

    // 轮询
    public static String codePoll() {
        // This and getCode share c=ScanPay, with actions get_payid and scan_order. The caller
        // polls the second after getting an id from the first.
        return ROOT_URL + "/appapi.php?c=ScanPay&a=scan_order";
    }

    // 获取到优惠劵
    public static String getDiscount() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=My&a=coupon_list";
    }

    // 获取到优惠劵New
    public static String getDisCountCard() {
        // These coupon URLs all use g=Appapi with c=My, differing only in action: coupon_list,
        // select_card and select_coupon.
        return ROOT_URL + "/appapi.php?g=Appapi&c=My&a=select_card";
    }

    // 获取跑腿到优惠劵
    public static String getPTDisCountCard() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=My&a=select_coupon";
    }

    // 微信支付后通知后台
    public static String weiXinPaySuccess() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=Pay&a=app_weixin_back";
    }

    // 微信支付后通知后台这个是总后台类型中专用
    public static String weiXinPaySuccess2() {
        // This is the same standalone script as getUserCenter_new2, outside appapi.php.
        return ROOT_URL + "/source/appapi_weixin_notice.php";
    }

    // 获取周边商户
    public static String searchAroundMers() {
        return ROOT_URL + "/appapi.php?c=Merchant&a=around";
    }

    // 支付前检查
    public static String checkPreWeiXinPay() {
        return ROOT_URL + "/appapi.php?c=Pay&a=go_pay";
    }

    // 关于我们
    public static String aboutUs() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=Appintro&a=index";
    }

    // 获取顶部的title
    public static String getTopTitle() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=Appnews&a=index";
    }

    // 获取news的数据
    public static String getListTitle() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=Appnews&a=news";
    }

    // 请求小区商品列表
    public static String getCommunityList() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House&a=index";
    }

    // New首页数据
    public static String getCommunityFirstPageData() {
        return ROOT_URL + "/appapi.php?c=House&a=village_index";
    }

    // 小区自动获取经纬度存数据库
    public static String locationChange() {
        // The action name says baiduToGcj02, but the URL carries no coordinates, so the caller
        // must send them.
        return ROOT_URL + "/appapi.php?c=Map&a=baiduToGcj02";
    }

    // 查询用户的房屋列表
    public static String chooseHuHao() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House&a=village_list";
    }

    // 请求便民数据接口
    public static String getBianMingData() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House&a=house_service";
    }

    // 请求邻里数据接口
    public static String getLinliData() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House_bbs&a=index";
    }

    // 请求邻里数据单条请求
    public static String refreshone() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House_bbs&a=aricle_info";
    }

    // 请求邻里点赞事件
    public static String dianzan() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House_bbs&a=bbs_aricele_zan";
    }

    /**
     * 新版本获取单个团购的详细数据
     */
    public static String getNewGroupData() {
        return ROOT_URL + "/appapi.php?c=Group&a=detail";
    }

    // 获取团购的评论详细内容
    public static String getPingLunData() {
        return ROOT_URL + "/appapi.php?c=Group&a=feedback";
    }

    // 获取团购的关联店铺
    public static String getDianPuData() {
        return ROOT_URL + "/appapi.php?c=Group&a=shop";
    }

    // 获取单个团购的图文详细数据
    public static String getTuWenData() {
        return ROOT_URL + "/appapi.php?c=Group&a=detail_content";
    }

    // 提交订单的URL
    public static String createOrder() {
        return ROOT_URL + "/appapi.php?c=Group&a=buy";
    }

    // 获取用户所有的地址
    public static String getAddress() {
        return ROOT_URL + "/appapi.php?c=My&a=adress";
    }

    // 获取谷歌地区Name接口
    public static String getGoogleLocation() {
        // This server-side lookup uses a place id. getAddrDetail builds a direct Google Places
        // call for the same kind of id.
        return ROOT_URL + "/appapi.php?c=Map&a=getAddressByPlaceId";
    }

    // 获取单个地址的详细地址
    public static String getAddressInfos() {
        return ROOT_URL + "/appapi.php?c=My&a=adress_show";
    }

    // 用作切换地址界面
    public static String changeAddress() {
        return ROOT_URL + "/appapi.php?c=My&a=select_area";
    }

    // 获取自提点的地址
    public static String getZiTiAddressInfos() {
        return ROOT_URL + "/appapi.php?c=My&a=pick_address";
    }

    // 获取小区的联系电话
    public static String getCommnityPhoneData() {
        return ROOT_URL + "/appapi.php?g=Appapi&c=House&a=house_phone";
    }

    // 获取电子锁的钥匙信息
    public static String getLockList() {
        return ROOT_URL + "/appapi.php?c=Login&a=door_list";
    }

    // 获取我的钱包的个人中心
    public static String getMyWalletInfos() {
        return ROOT_URL + "/appapi.php?c=My&a=my_wallet";
    }

    // 我的钱包里面的账户管理界面
    public static String getAccountManagerInfos() {
        return ROOT_URL + "/appapi.php?c=My&a=account_management";
    }

    // 社区搜索接口
    public static String getCommnunitySearchInfos() {
        return ROOT_URL + "/appapi.php?c=House&a=lbs_search";
    }

    // 获取搜索的下来提示
    public static String SearchAddress() {
        return ROOT_URL + "/appapi.php?c=Map&a=suggestion";
    }

    //支付宝支付成功回调
    public static String app_alipay_back() {
        return ROOT_URL + "/appapi.php?c=Pay&a=app_alipay_back";
    }

    /**
     * 获取单个拼团信息的数据 其余的和普通团购的接口请求相同
     */
    public static String getPGroupData() {
        // This uses c=Group with action group_pin_detail. The caller uses the ordinary Group URLs
        // above for feedback, shops and content.
        return ROOT_URL + "/appapi.php?c=Group&a=group_pin_detail";
    }

    //获取googleLocation
    public static String getGoogleLatLng(String latlng) {
        // latlng is inserted without encoding, so the caller passes it ready to use, for example
        // "40.7,-74.0", which gives "...geocode/json?latlng=40.7,-74.0&key=...&language=en".
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "latlng=" + latlng +
                "&key=YOUR_GOOGLE_API_KEY" +
                "&language=en";
        return url;
    }

    //通过google获取的addressPlaceId获取详细地址
    public static String getAddrDetail(String placeId) {
        // placeId is also inserted unencoded. Unlike txt in getGoogleApiWeb, it never goes through
        // toURLEncoded.
        String url = "https://maps.googleapis.com/maps/api/place/details/json?" +
                "placeid=" + placeId +
                "&key=YOUR_GOOGLE_API_KEY" +
                "&language=en";
        return url;
    }

    //通过百度获取的地址来gcj02
    public static String getBaiduApiWeb() {
        String url;
        // ServerConfig.baseUrl is called on every invocation with its own default host, not
        // through the cached ROOT_URL. The URL ends at "location=", so the caller appends the
        // coordinates.
        url = ServerConfig.baseUrl("http://api.map.baidu.com") + "/geocoder/v2/?ak=YOUR_BAIDU_MAP_AK&callback=renderReverse&location=";
        return url;
    }

    // 根据经纬度补充
    public static String getUserLocation() {
        return ROOT_URL + "/appapi.php?c=Shop_new&a=lbs_location";
    }


    //==============================================================直播相关的
    // 获取当前用户的个人中心直播数据
    public static String zbGetAuthourDatas() {
        // The methods from here to setUserSilent all use c=Live, and each differs only in its
        // action value.
        return ROOT_URL + "/appapi.php?c=Live&a=my_index";
    }

    //获取直播地区列表
    public static String getAreaData() {
        return ROOT_URL + "/appapi.php?c=Live&a=area";
    }

    // 检测当前用户是否有自己的店铺可以直播
    public static String checkOwnStore() {
        return ROOT_URL + "/appapi.php?c=Live&a=check_own";
    }


    // 发布直播选择商品返回的商品图片
    public static String getLiveSelectedGoods() {
        return ROOT_URL + "/appapi.php?c=Live&a=get_goods_img";
    }

    // 发布直播选择商品
    public static String changeLiveGoods() {
        return ROOT_URL + "/appapi.php?c=Live&a=live_change_goods";
    }

    // 发布直播选择商品返回店铺列表
    public static String getStoreList() {
        return ROOT_URL + "/appapi.php?c=Live&a=store_list";
    }

    // 获取选择后已经在直播商品中选择的商品
    public static String select_goods_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=select_goods_list";
    }

    // 返回直播的分类
    public static String getCategoryData() {
        return ROOT_URL + "/appapi.php?c=Live&a=show_category";
    }

    // 发布直播
    public static String create_show() {
        return ROOT_URL + "/appapi.php?c=Live&a=create_show";
    }

    // 发布直播后弹出二维码详细数据
    public static String update_show() {
        return ROOT_URL + "/appapi.php?c=Live&a=update_show";
    }

    // 请求我的发布成功的直播列表
    public static String my_live_show() {
        return ROOT_URL + "/appapi.php?c=Live&a=my_live_show";
    }

    // 获取录播评论信息
    public static String livevideo_comments() {
        return ROOT_URL + "/appapi.php?c=Live&a=livevideo_comments";
    }

    // 提交录播评论
    public static String comment_submit() {
        return ROOT_URL + "/appapi.php?c=Live&a=comment_submit";
    }

    // 录播管理数据
    public static String my_video_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=my_video_list";
    }

    // 计算腾讯云视频点播上传专用的签名
    public static String get_sign() {
        // The server computes the upload signature, so the app asks for it before each upload and
        // reports the result through create_video.
        return ROOT_URL + "/appapi.php?c=Live&a=get_sign";
    }

    // 通知后台视频上传成功
    public static String create_video() {
        return ROOT_URL + "/appapi.php?c=Live&a=create_video";
    }

    // 播主后台回播管理专用
    public static String liveshow_author_backlist() {
        return ROOT_URL + "/appapi.php?c=Live&a=liveshow_author_backlist";
    }

    // 删除直播
    public static String del_my_live_show() {
        return ROOT_URL + "/appapi.php?c=Live&a=del_my_live_show";
    }

    // 删除录播
    public static String del_my_live_video() {
        return ROOT_URL + "/appapi.php?c=Live&a=del_my_live_video";
    }

    // 作者直播详情数据请求
    public static String author_liveshow_detail() {
        return ROOT_URL + "/appapi.php?c=Live&a=author_liveshow_detail";
    }

    // 直播页分享
    public static String zbShare() {
        return ROOT_URL + "/appapi.php?c=Live&a=share";
    }

    // 直播主页
    public static String show_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=show_list";
    }

    // 录播界面数据
    public static String video_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=video_list";
    }

    // 我的录播列表
    public static String my_fav_video_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=my_fav_video_list";
    }

    // 获取录播或直播分类详情页接口
    public static String category_detail() {
        return ROOT_URL + "/appapi.php?c=Live&a=category_detail";
    }

    // 获取指定分类下的录播列表
    public static String category_video_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=category_video_list";
    }

    // 获取播主信息
    public static String livevideo_author_index() {
        return ROOT_URL + "/appapi.php?c=Live&a=livevideo_author_index";
    }

    // 开始推流的状态
    public static String begin_push() {
        // This and start_recording, stopRecord and live_ending all go to c=Live. The order they
        // are called in is up to the live screens.
        return ROOT_URL + "/appapi.php?c=Live&a=begin_push";
    }

    // 获取直播商品列表
    public static String show_goods_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=show_goods_list";
    }

    // 获取微视频商品列表
    public static String video_goods_list() {
        return ROOT_URL + "/appapi.php?c=Live&a=video_goods_list";
    }

    // 获取聊天信息记录
    public static String get_history_im() {
        return ROOT_URL + "/appapi.php?c=Live&a=im_history_list";
    }

    // 点赞
    public static String liveshow_zan() {
        return ROOT_URL + "/appapi.php?c=Live&a=liveshow_zan";
    }

    // 正在直播商品上下架
    public static String upper_screen() {
        return ROOT_URL + "/appapi.php?c=Live&a=upper_screen";
    }

    // 开始录制
    public static String start_recording() {
        // The action is start_recording, and stopRecord below pairs with it using end_recording.
        return ROOT_URL + "/appapi.php?c=Live&a=start_recording";
    }

    // 获取当前真实人数
    public static String live_real_count() {
        return ROOT_URL + "/appapi.php?c=Live&a=live_real_count";
    }

    // 获取直播页面币商品弹出信息
    public static String GETUPSCREENGOODSDATA() {
        // Despite the constant-style name, this builds a fresh string with action get_goods_info
        // on each call.
        return ROOT_URL + "/appapi.php?c=Live&a=get_goods_info";
    }

    // 停止录制
    public static String stopRecord() {
        return ROOT_URL + "/appapi.php?c=Live&a=end_recording";
    }

    // 直播倒计时
    public static String live_cutdown() {
        return ROOT_URL + "/appapi.php?c=Live&a=live_cutdown";
    }

    // 直播是否已经结束
    public static String live_ending() {
        return ROOT_URL + "/appapi.php?c=Live&a=live_ending";
    }

    // 播主个人中心
    public static String liveshow_author_index() {
        return ROOT_URL + "/appapi.php?c=Live&a=liveshow_author_index";
    }

    // IM登录
    public static String im_login() {
        return ROOT_URL + "/appapi.php?c=Live&a=im_login";
    }

    // 视频详情
    public static String livevideo_detail() {
        return ROOT_URL + "/appapi.php?c=Live&a=livevideo_detail";
    }

    // 视频点赞
    public static String livevideo_zan() {
        return ROOT_URL + "/appapi.php?c=Live&a=livevideo_zan";
    }

    // 播主最新直播详情(同播主接口)
    public static String liveshow_detail() {
        return ROOT_URL + "/appapi.php?c=Live&a=liveshow_detail";
    }

    // 关注直播间
    public static String follow_live() {
        return ROOT_URL + "/appapi.php?c=Live&a=follow_live";
    }

    // 分享录播
    public static String shareVideo() {
        return ROOT_URL + "/appapi.php?c=Live&a=video_share";
    }

    // 跳转到购买商品
    public static String goto_buy() {
        return ROOT_URL + "/appapi.php?c=Live&a=goto_buy";
    }

    // 设置提醒
    public static String setup_remind() {
        return ROOT_URL + "/appapi.php?c=Live&a=setup_remind";
    }

    // 直播优惠劵接口
    public static String getGoodsTickets() {
        return ROOT_URL + "/appapi.php?c=Live&a=goods_discount_list";
    }

    // 直播商品优惠劵推送接口
    public static String sendGoodsTicket() {
        // This and sendAuTicket both push coupons, with actions send_coupon and liveshow_coupon.
        // receiveTicket claims with get_coupon.
        return ROOT_URL + "/appapi.php?c=Live&a=send_coupon";
    }

    // 发送主播的优惠劵
    public static String sendAuTicket() {
        return ROOT_URL + "/appapi.php?c=Live&a=liveshow_coupon";
    }

    // 接收优惠卷
    public static String receiveTicket() {
        return ROOT_URL + "/appapi.php?c=Live&a=get_coupon";
    }

    // 获取优惠卷详情
    public static String getTicketDetail() {
        return ROOT_URL + "/appapi.php?c=Live&a=get_coupon_info";
    }

    // 获取当前房间在线的用户列表
    public static String getOnlineUserList() {
        return ROOT_URL + "/appapi.php?c=Live&a=live_online_user";
    }

    // 设置或取消管理员
    public static String setUserManager() {
        return ROOT_URL + "/appapi.php?c=Live&a=set_user_to_admin";
    }

    // 禁言
    public static String setUserSilent() {
        return ROOT_URL + "/appapi.php?c=Live&a=no_speaking";
    }

    // 拼团
    public static String getGroupBuy() {
        // This points at wap.php with g=Wap, a web page route rather than appapi.php.
        return ROOT_URL + "/wap.php?g=Wap&c=Groupnew&a=index";
    }
    public static String updateOrderStatus() {
        // This uses c=My with action shop_finishOrder. The URL names no order, so the caller sends
        // the order id.
        return ROOT_URL + "/appapi.php?c=My&a=shop_finishOrder";
    }

    public static String getBusinessTypeList() {
        return ROOT_URL + "/appapi.php?c=My&a=get_type_list";
    }

    // 根域名
    private static String getBaseUrl() {
        // Only the two static initialisers use this, each calling it once. For ROOT_URL_WEB to be
        // non-empty the result must contain "//", and it should not end with "/".
        return ServerConfig.baseUrl("https://platform.example");
    }
}
