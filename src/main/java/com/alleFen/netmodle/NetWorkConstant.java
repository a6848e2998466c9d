/*
 * Holds the server paths and shared parameter names the network layer uses, as compile-time String
 * constants. Most paths point at appapi.php, with c and a in the query string (sometimes g as
 * well). The membership-card and seckill ones are /v20/public/index.php paths instead. The keys
 * from PUBLIC_DEVICEID down to PUBLIC_NOW_SHOP_CITY are exactly the names NetService.bodyMap
 * writes into every request.
 */
package com.alleFen.netmodle;

public class NetWorkConstant {

    /**
     * Being static final Strings, these can appear in annotation values, which Java requires to be
     * compile-time constants.
     */
    public static final String VIDEO_CATEGORY_LIST = "/appapi.php?c=Live&a=video_category_list";

    public static final String LIVE_STORELIST = "/appapi.php?c=Live&a=store_list";

    /**
     * 小区服务相关
     */
    //小区首页
    public static final String COMMUNITY_HOME = "/appapi.php?g=Appapi&c=HouseApi&a=index";
    //小区列表
    public static final String COMMUNITY_LIST = "/appapi.php?g=Appapi&c=HouseApi&a=village_list";
    //房屋列表
    public static final String ROOM_LIST = "/appapi.php?g=Appapi&c=HouseApi&a=village_list_old";
    //便民服务列表
    public static final String CONVENIENT_LIST = "/appapi.php?g=Appapi&c=HouseApi&a=convenient_list";

    //邻里圈主页列表
    public static final String NEIGHBOUR_LIST = "/appapi.php?g=Appapi&c=HouseApi&a=bbs_list_new";
    //邻里圈分类主页列表
    public static final String NEIGHBOUR_CLASSIFY_LIST = "/appapi.php?c=HouseApi&a=bbs_list_cate_new";
    //邻里圈我的主页列表
    public static final String NEIGHBOUR_MY_LIST = "/appapi.php?c=HouseApi&a=my_bbs_list_new";
    //邻里圈主页/分类主页/我的主页删除文章
    public static final String NEIGHBOUR_DELETE_LIST = "/appapi.php?c=HouseApi&a=delete_bbs_list_new";
    //邻里圈点赞
    public static final String ARTICLE_ZAN = "/appapi.php?g=Appapi&c=HouseApi&a=web_bbs_aricele_zan";
    //邻里圈评论
    public static final String NEIGHBOUR_COMMENT = "/appapi.php?c=HouseApi&a=bbs_comment";
    //邻里圈消息列表
    public static final String NEIGHBOUR_MESSAGE_LIST = "/appapi.php?g=Appapi&c=HouseApi&a=message_new";
    //邻里圈详情
    public static final String NEIGHBOUR_ARTICLE_DETAILS = "/appapi.php?c=HouseApi&a=web_bbs_aricele_details";
    //邻里圈帖子分类列表
    public static final String NEIGHBOUR_CATE_LIST = "/appapi.php?c=HouseApi&a=bbs_cate_list";
    //邻里圈发表帖子
    public static final String NEIGHBOUR_PUBLISH_ARTICLE = "/appapi.php?g=Appapi&c=HouseApi&a=web_bbs_aricele_wite_new";
    //邻里圈发表帖子上传图片
    public static final String NEIGHBOUR_UPLOAD_IMAGE = "/appapi.php?g=Appapi&c=HouseApi&a=image";
    //邻里圈我的信息
    public static final String NEIGHBOUR_MINE = "/appapi.php?g=Appapi&c=HouseApi&a=village_my";
    //邻里圈绑定小区列表
    public static final String NEIGHBOUR_BIND_LIST = "/appapi.php?c=HouseApi&a=village_list_old";

    //会员卡首页详情
    public static final String MEMBERSHIP_CARD = " /v20/public/index.php/common/api.MembershipCard/detail";
    //会员卡下单
    public static final String SAVE_ORDER = " /v20/public/index.php/common/api.MembershipCard/saveOrder";
    //我的会员卡
    public static final String MY_ORDER = "  /v20/public/index.php/common/api.MembershipCard/myOrder";



    /**
     * Face-door opening goes through HouseApi, while the door-notice and advert-click routes below
     * it go through the Login handler.
     */
    public static final String NEIGHBOUR_OPEN_FACE_DOOR = "/appapi.php?g=Appapi&c=HouseApi&a=open_face_door";
    public static final String NEIGHBOUR_OPEN_DOOR_NOTICE = "/appapi.php?c=Login&a=open_door_notice";
    public static final String NEIGHBOUR_DOOR_ADVER_CLICK = "/appapi.php?c=Login&a=house_adver_click";
    //门禁打开列表
    public static final String NEIGHBOUR_DOOR_OPEN_LIST = "/appapi.php?g=Appapi&c=House&a=user_visitor_open_list";



    /**
     * The key "token". It is not one of the keys bodyMap adds.
     */
    public static final String PUBLIC_ACCESSTOKEN = "token";
    /**
     * 公用接口
     */
    //设备号
    public static final String PUBLIC_DEVICEID = "Device-Id";
    //用户签名
    public static final String PUBLIC_TICKET = "ticket";
    //app类型
    public static final String PUBLIC_APP_TYPE = "app_type";
    //app版本
    public static final String PUBLIC_APP_VERSION = "app_version";
    //语言
    public static final String PUBLIC_NOW_LANG = "now_lang";
    //城市
    public static final String PUBLIC_NOW_CITY = "now_city";
    //店铺所在城市
    public static final String PUBLIC_NOW_SHOP_CITY = "now_shop_city";

    //商品详情
    public static final String BUSINESS_GOODS_DETAIL = "/appapi.php?c=Shop_new&a=ajax_goods";
    //商品加入购物车
    public static final String BUSINESS_ADD_CAR = "/appapi.php?c=Cart&a=add";
    //购物车详情
    public static final String BUSINESS_CAR_DETAIL = "/appapi.php?c=Cart&a=detail";
    //购物车选规格
    public static final String BUSINESS_CAR_CHOOSE_PRODUCT = "/appapi.php?c=Cart&a=chooseProduct";


    //点击广告统计
    public static final String CLICK_COUNT_ADVERT = "/appapi.php?g=Appapi&c=HouseNew&a=click_count_advert";

    //人脸识别设备列表
    public static final String FACE_CHANNEL = "/appapi.php?c=Face_door&a=get_channel";

    //结算时，判断是否显示立即购买
    public static final String LAST_ORDER_STATUS = "/appapi.php?c=Shop_new&a=lastOrderStatus";

    //秒杀配置
    public static final String SECKILL_CONFIG = "/v20/public/index.php/shop/api.index/shopSeckillIndex";
    //秒杀抢购榜单
    public static final String SECKILL_TOP_GOODS = "/v20/public/index.php/shop/api.index/shopSeckillTopGoodsList";
    //秒杀商品分类列表
    public static final String SECKILL_CATE_GOOD_LIST = "/v20/public/index.php/shop/api.index/shopSeckillCategoryGoodsList";

}
