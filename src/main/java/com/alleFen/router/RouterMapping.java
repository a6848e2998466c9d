/*
 * Maps each UI screen to a route path and a numeric code, and repeats most paths as plain string
 * constants. Paths are not unique: ParentCategory and MainPopVip share /Wlss/Main, VideoLife and
 * Video share /Wlss/Video, and selfPage and End share /Wlss/selfpage. Only pathCode or the entry
 * name tells such entries apart.
 */
package com.alleFen.router;

/**
 * UI路由表
 */

public enum RouterMapping {
    Web("/Wlss/Web", 0),
    ProDetail("/Wlss/ProDetail", 1),
    ActivityList("/Wlss/ActivityList", 2),
    ParentCategory("/Wlss/Main", 3),
    ChildCategory("/Wlss/childCategory", 4),
    VideoLife("/Wlss/Video", 5),
    Video("/Wlss/Video", 6),
    Notice("/Wlss/notice", 7),
    MessageList("/Wlss/message", 8),
    selfPage("/Wlss/selfpage", 9),
    Follow("/Wlss/Follow", 10),
    Collect("/Wlss/Collect", 11),
    Report("/Wlss/Report", 12),
    ReportContent("/Wlss/ReportContent", 13),
    EditContent("/Wlss/EditContent", 14),
    OpenShop("/Wlss/OpenShop", 15),
    RechargeVip("/Wlss/RechargeVip", 16),
    MainPopVip("/Wlss/Main", 17),
    Fans("/Wlss/Fans", 18),
    MycenterInfo("/Wlss/MycenterInfo", 19),
    liveaddproduct("/Wlss/liveaddproduct", 20),
    fanslist("/Wlss/fanslist", 21),
    Live("/Wlss/Live", 22),
    Shop("/Wlss/Shop", 23),
    VideoLike("/Wlss/videoLike", 24),
    /**
     * End has code 10000, far outside the run of 0 to 24 used by the other entries.
     */
    End("/Wlss/selfpage", 10000);


    /**
     * Both fields are set once, by the constructor, from the entry's declaration.
     */
    public String path;
    public int pathCode;


    RouterMapping(String path, int pathCode) {
        this.path = path;
        this.pathCode = pathCode;
    }

    /**
     * These are compile-time constants, unlike the enum fields, so they can stand where Java needs
     * a constant expression, such as annotation values or switch labels. Nothing links them to the
     * enum paths, so a changed path has to be edited in both places.
     */
    public static final String MAINPAGE = "/Wlss/Main";              //主页
    public static final String ACTIVITYLIST = "/Wlss/ActivityList";   //活动列表
    public static final String CHILDCATEGORY = "/Wlss/childCategory";    //分类列表
    public static final String PRODETAIL = "/Wlss/ProDetail";    //商品详情
    public static final String VIDEO = "/Wlss/Video";         //视频生活
    public static final String SELFPAGE = "/Wlss/selfpage";//个人中心
    public static final String NOTICE = "/Wlss/notice";  //公告详情
    public static final String MESSAGELIST = "/Wlss/message";//消息
    public static final String FOLLOW = "/Wlss/Follow";
    public static final String MYCENTERINFO = "/Wlss/MycenterInfo";     //个人中心
    public static final String COLLECT = "/Wlss/Collect";
    public static final String REPORT = "/Wlss/Report";     //投诉举报
    public static final String REPORTCONTENT = "/Wlss/ReportContent";   //投诉内容
    public static final String EDITCONTENT = "/Wlss/EditContent";
    public static final String OPENSHOP = "/Wlss/OpenShop";   //申请店铺
    public static final String RECHARGEVIP = "/Wlss/RechargeVip";
    public static final String FANS = "/Wlss/Fans";          //我的粉丝
    public static final String FANSLIST = "/Wlss/fanslist";
    public static final String LIVEADDPRODUCT = "/Wlss/liveaddproduct";
    public static final String LIVE = "/Wlss/Live";
    public static final String SHOP = "/Wlss/Shop";          //商铺
    public static final String VIDEO_LIKE = "/Wlss/videoLike";
    public static final String WEB = "/Wlss/Web";

}
