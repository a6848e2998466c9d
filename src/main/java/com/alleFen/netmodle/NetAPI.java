/*
 * Declares the app's server calls as a Retrofit interface, each method being one POST to a path on
 * the app's API host, with an RxJava Observable of the parsed reply. Most calls send form-encoded
 * fields: fixed arguments go in named fields, and a caller-supplied map adds any further key-value
 * pairs to the same body. Replies under the appapi.php paths come wrapped in HttpResult, generic
 * over the payload bean, while the v20 paths return their bean type directly. Callers must convert
 * that reply themselves.
 */
package com.alleFen.netmodle;

import com.alleFen.bean.MemberOrder;
import com.alleFen.bean.MembershipCard;
import com.alleFen.bean.MyOrder2;
import com.alleFen.bean.SeckillCateGood;
import com.alleFen.bean.SeckillConfig;
import com.alleFen.bean.SeckillTopGood;
import com.alleFen.mvp.bean.CurrentEntity;
import com.alleFen.ui.business.bean.AddCarBean;
import com.alleFen.ui.business.bean.GoodsDetailBean;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientListBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.door.visual.bean.FaceChannelBean;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineHouseBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MsgListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopListBean;
import com.alleFen.ui.videorelease.topic.bean.SelectVideoTopicListBean;
import com.alleFen.ui.videorelease.topic.bean.TopicBean;
import com.tortevia.pingtai.model.LastOrderStatus;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations, and the request is sent
 * only when the returned Observable is subscribed. Paths starting with a slash replace any path in
 * the base URL but keep its host. The map parameters have different targets: with FieldMap,
 * entries join the form body; with QueryMap, they go into the URL query string. So for
 * neighbourUploadImage and getVideoTopicPage, the map's entries are added to the query string that
 * the path already carries. businessAddCar takes two field maps, and both sets of entries are sent
 * in its form body.
 */
public interface NetAPI {
    //获取小区信息

    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=index")
    Observable<HttpResult<CommunityHomeBean>> getCommunityHome(@Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);


    //门禁广告接口

    @FormUrlEncoded
    @POST("/appapi.php?c=Login&a=open_door_notice")
    Observable<HttpResult<DoorAdvBean>> openDoorNotice(@Field("door_id") String door_id, @FieldMap Map<String, String> map);

    //用户开门记录
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=House&a=user_visitor_open_list")
    Observable<HttpResult<DoorOpenListBean>> getDoorOpenList(@FieldMap Map<String, String> map);
    //广告点击事件
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseNew&a=click_count_advert")
    Observable<HttpResult> clickCountAdvert(@Field("id") String id, @Field("village_id") String village_id, @FieldMap Map<String, String> map);

    //社区身份 房间列表接口
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=village_list_old")
    Observable<HttpResult<List<RoomBean>>> getRoomList(@Field("village_id") String village_id, @FieldMap Map<String, String> map);


    //社区列表接口
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=village_list")
    Observable<HttpResult<CommunityListBean>> getCommunityList(@Field("user_long") String user_long, @Field("user_lat") String user_lat, @Field("page") String page, @Field("keyword") String keyword, @FieldMap Map<String, String> map);

    //我的住房列表接口
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=village_list_old")
    Observable<HttpResult<List<MineHouseBean>>> isHaveBindHouse(@Field("village_id") String village_id, @FieldMap Map<String, String> map);


    //社区身份 邻里列表接口

    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=bbs_list_new")
    Observable<HttpResult<NeighbourBean>> getNeighbourList(@Field("page") String page, @Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);

    //社区身份 邻里分类列表接口

    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=bbs_list_cate_new")
    Observable<HttpResult<NeighbourBean>> getNeighbourClassifyList(@Field("page") String page, @Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @Field("cat_id") String cat_id, @FieldMap Map<String, String> map);

    //邻里我的接口
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=my_bbs_list_new")
    Observable<HttpResult<NeighbourBean>> getNeighbourMyList(@Field("page") String page, @Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);

    //邻里删帖
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=delete_bbs_list_new")
    Observable<HttpResult<String>> getNeighbourDeleteList(@Field("aricle_id") String aricle_id, @Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);

    //社区身份 我的邻里 我的
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=village_my")
    Observable<HttpResult<MineBean>> neighbourMine(@Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);


    //邻里  文章详情
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=web_bbs_aricele_details")
    Observable<HttpResult<ArticleDetailBean>> getArticleDetail(@Field("aricle_id") String aricle_id, @Field("village_id") String village_id, @FieldMap Map<String, String> map);

    //门禁广告点击

    @FormUrlEncoded
    @POST("/appapi.php?c=Login&a=house_adver_click")
    Observable<HttpResult> doorAdverClick(@Field("adver_id") String adver_id, @FieldMap Map<String, String> map);


    //社区身份 首页 消息通知
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=message_new")
    Observable<HttpResult<MsgListBean>> getMessageList(@Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);

    //社区身份 便民中心  列表接口
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=convenient_list")
    Observable<HttpResult<ConvenientListBean>> getConvenientList(@Field("village_id") String village_id, @FieldMap Map<String, String> map);

    //社区身份 点赞
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=web_bbs_aricele_zan")
    Observable<HttpResult<ArticleZanBean>> articleZan(@Field("aricle_id") String aricle_id, @Field("mezan") String mezan, @FieldMap Map<String, String> map);


    //社区身份 评论
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=bbs_comment")
    Observable<HttpResult<NeighboutPinglunBean>> neighbourComment(@Field("aricle_id") String aricle_id, @Field("comment_content") String comment_content, @Field("comment_fid") String comment_fid, @Field("village_id") String village_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);

    //社区邻里发帖图片上传
    @Multipart
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=image")
    Observable<HttpResult<NeighbourUploadImgBean>> neighbourUploadImage(@Part MultipartBody.Part image, @QueryMap Map<String, String> map);

    //社区文章发布分类列表
    @FormUrlEncoded
    @POST("/appapi.php?c=HouseApi&a=bbs_cate_list")
    Observable<HttpResult<PublishCateListBean>> getPublishCateList(@Field("village_id") String village_id, @FieldMap Map<String, String> map);

    //社区文章发布
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=web_bbs_aricele_wite_new")
    Observable<HttpResult<String>> neighbourPublishArticle(@Field("village_id") String village_id, @Field("cat_id") String cat_id, @Field("aricle_title") String aricle_title, @Field("inputimg_str") String inputimg_str, @Field("address") String address, @FieldMap Map<String, String> map);

    //商品详情
    @FormUrlEncoded
    @POST("/appapi.php?c=Shop_new&a=ajax_goods")
    Observable<HttpResult<GoodsDetailBean>> getGoodsDetail(@Field("goods_id") String goods_id, @FieldMap Map<String, String> map);

    //查询最后一个订单状态
    @FormUrlEncoded
    @POST("/appapi.php?c=Shop_new&a=lastOrderStatus")
    Observable<HttpResult<LastOrderStatus>> getLastOrderStatus(@FieldMap Map<String, String> map);

    //加入购物车
    @FormUrlEncoded
    @POST("/appapi.php?c=Cart&a=add")
    Observable<HttpResult<AddCarBean>> businessAddCar(@FieldMap Map<String, String> map, @Field("add_count") String add_count, @Field("store_id") String store_id, @FieldMap Map<String, String> map2);

    //购物车详情
    @FormUrlEncoded
    @POST("/appapi.php?c=Cart&a=detail")
    Observable<HttpResult<AddCarBean>> businessCarDetail(@Field("store_id") String store_id, @FieldMap Map<String, String> map);

    //选择购物车
    @FormUrlEncoded
    @POST("/appapi.php?c=Cart&a=chooseProduct")
    Observable<HttpResult<List<CurrentEntity>>> businessCarChoose(@Field("uniqueness_number") String uniqueness_number, @Field("store_id") String store_id, @FieldMap Map<String, String> map);


    /**
     * 人脸通道开门
     *
     * @param device_id
     * @param pigcms_id
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi.php?g=Appapi&c=HouseApi&a=open_face_door")
    Observable<HttpResult> openFaceDoor(@Field("device_id") String device_id, @Field("pigcms_id") String pigcms_id, @FieldMap Map<String, String> map);


    /**
     * 获取人脸门禁通道
     *
     * @param info_id
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi.php?c=Face_door&a=get_channel")
    Observable<HttpResult<FaceChannelBean>> faceChannel(@Field("device_sn") String info_id, @FieldMap Map<String, String> map);


    /**
     * 秒杀配置
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v20/public/index.php/shop/api.index/shopSeckillIndex")
    Observable<SeckillConfig> getSeckillConfig(@FieldMap Map<String, String> map);

    /**
     * 秒杀上部商品
     *
     * @param page
     * @param lat
     * @param lng
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v20/public/index.php/shop/api.index/shopSeckillTopGoodsList")
    Observable<SeckillTopGood> getSeckillTopGood(@Field("page") int page, @Field("lat") double lat, @Field("lng") double lng, @FieldMap Map<String, String> map);

    /**
     * 秒杀，下部商品
     *
     * @param page
     * @param lat
     * @param lng
     * @param cat_id
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v20/public/index.php/shop/api.index/shopSeckillCategoryGoodsList")
    Observable<SeckillCateGood> getSeckillCateGood(@Field("page") int page, @Field("lat") double lat, @Field("lng") double lng, @Field("cat_id") String cat_id, @FieldMap Map<String, String> map);

    /**
     * 获取话题列表
     *
     * @param page
     * @param keyword
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi.php?c=Live&a=video_category_list")
    Observable<HttpResult<SelectVideoTopicListBean<TopicBean>>> getVideoTopicPage(@Field("page") int page, @Field("keyword") String keyword, @QueryMap Map<String, String> map);

    /**
     * 获取直播购物车店铺列表
     *
     * @param page
     * @param mer_id
     * @param keyword
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/appapi.php?c=Live&a=store_list")
    Observable<HttpResult<ChooseShopListBean<ChooseShopBean>>> getLiveShopPage(@Field("page") int page, @Field("mer_id") String mer_id, @Field("keyword") String keyword, @FieldMap Map<String, String> map);

    //会员卡的详情
    @FormUrlEncoded
    @POST(" /v20/public/index.php/common/api.MembershipCard/detail")
    Observable<MembershipCard> getMembershipCard(@Field("v20_ticket") String v20_ticket, @FieldMap Map<String, String> map);


    /**
     * 我的订单的接口
     */
    @FormUrlEncoded
    @POST("  /v20/public/index.php/common/api.MembershipCard/myOrder")
    Observable<MyOrder2> myOrder(@Field("v20_ticket") String v20_ticket, @FieldMap Map<String, String> map);


    /**
     * 保存订单
     *
     * @param v20_ticket
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(" /v20/public/index.php/common/api.MembershipCard/saveOrder")
    Observable<MemberOrder> saveOrder(@Field("v20_ticket") String v20_ticket, @FieldMap Map<String, String> map);
}
