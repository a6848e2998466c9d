/*
 * Builds and sends the app's community, neighbourhood-circle, door-access, cart and live-video
 * requests through one shared NetService. Each request method asks the NetWorkFactory for a
 * freshly proxied NetAPI implementation and passes its own arguments, with the common parameters
 * from bodyMap as the last argument. It then applies TransformUtils.defaultSchedulers and
 * subscribes the caller's HttpResultSubscriber, which receives the outcome. The factory's proxy
 * defers the real Retrofit call, so nothing is sent until the subscribe at the end of each method.
 * One of the two getInstance overloads that create the instance must run before the no-argument
 * getInstance is used.
 */
package com.alleFen.netmodle;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.alleFen.mvp.view.BaseView;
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
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.LastOrderStatus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetService {
    private static final String contentType = "application/x-www-form-urlencoded";
    private NetWorkFactory netWorkFactory;
    /**
     * Public and static, so the single instance is reachable without getInstance. Nothing here
     * ever clears it, so once set it stays for the life of the class.
     */
    public static NetService _instance;

    private NetService(NetWorkFactory netWorkFactory) {
        this.netWorkFactory = netWorkFactory;
    }

    /**
     * Returns the existing instance if there is one, so the factory passed in only matters on the
     * very first call of either creating overload.
     */
    public static NetService getInstance(NetWorkFactory netWorkFactory) {
        if (_instance == null) {
            _instance = new NetService(netWorkFactory);
        }
        return _instance;
    }

    /**
     * When no instance exists yet, builds the factory from AppOkHttpClient.getInstance(). If one
     * does exist, it is returned unchanged, whatever factory it was made with.
     */
    public static NetService getInstance(Context context) {
        if (_instance == null) {
            _instance = new NetService(NetWorkFactory.getInstance(AppOkHttpClient.getInstance()));
        }
        return _instance;
    }

    /**
     * Creates nothing. It returns null until one of the two overloads above has run, so startup
     * code must call one of them first.
     */
    public static NetService getInstance() {
        return _instance;
    }

    /**
     * Builds a new map on every call, so each request carries the SHTApp values current at send
     * time, for example a ticket stored after login. Null or empty ticket, language, city and
     * shop-city values are sent as "" rather than left out, while deviceUuid goes in unchecked.
     * app_type is always "2", and versionCode becomes text by string concatenation, so 57 is sent
     * as "57".
     */
    public static Map<String, String> bodyMap() {
        Map<String, String> data = new HashMap<>();
        data.put(NetWorkConstant.PUBLIC_DEVICEID, SHTApp.deviceUuid);
        data.put(NetWorkConstant.PUBLIC_TICKET, StringUtils.isEmpty(SHTApp.ticket) ? "" : SHTApp.ticket);
        data.put(NetWorkConstant.PUBLIC_APP_TYPE, "2");
        data.put(NetWorkConstant.PUBLIC_APP_VERSION, "" + SHTApp.versionCode);
        data.put(NetWorkConstant.PUBLIC_NOW_LANG, StringUtils.isEmpty(SHTApp.now_lang_value) ? "" : SHTApp.now_lang_value);
        data.put(NetWorkConstant.PUBLIC_NOW_CITY, StringUtils.isEmpty(SHTApp.area_id) ? "" : SHTApp.area_id);
        data.put(NetWorkConstant.PUBLIC_NOW_SHOP_CITY, StringUtils.isEmpty(SHTApp.now_shop_city) ? "" : SHTApp.now_shop_city);
        return data;
    }


    /**
     * 获取直播商家列表
     *
     * @param page_index
     * @param district_id
     * @param keyword
     */
    public void getLiveShopPage(int page_index,
                                String district_id,
                                String keyword,
                                HttpResultSubscriber<ChooseShopListBean<ChooseShopBean>> subscriber) {
        // page_index goes in as an int, unlike the String page arguments of the other list calls.
        // The result nests ChooseShopBean inside ChooseShopListBean.
        netWorkFactory.createService(NetAPI.class).getLiveShopPage(page_index,
                district_id,
                keyword,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取小区首页数据
     *
     * @param villa_id
     */
    public void getCommunityHome(String villa_id, String user_id,
                                 HttpResultSubscriber<CommunityHomeBean> subscriber) {
        // createService builds a new proxy on each call. The returned Observable is cold, so the
        // HTTP request runs only when subscribe is reached.
        netWorkFactory.createService(NetAPI.class).getCommunityHome(villa_id, user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取小区列表
     *
     * @param page
     */
    public void getCommunityList(String citySn, String districtId, String newAddress, String page,
                                 HttpResultSubscriber<CommunityListBean> subscriber) {
        // The three filter values and the page go through unchanged, in this order, ahead of the
        // common parameters.
        netWorkFactory.createService(NetAPI.class).getCommunityList(citySn, districtId, newAddress, page, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取房屋列表
     *
     * @param page
     */
    public void getRoomList(String page,
                            HttpResultSubscriber<List<RoomBean>> subscriber) {
        // No village id is sent here, unlike getConvenientList. The response is typed as a bare
        // List of RoomBean rather than a wrapper bean.
        netWorkFactory.createService(NetAPI.class).getRoomList(page, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取便民服务列表
     *
     * @param villa_id
     */
    public void getConvenientList(String villa_id,
                                  HttpResultSubscriber<ConvenientListBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getConvenientList(villa_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取邻里圈文章列表
     *
     * @param villa_id
     */
    public void getNeighbourList(String villa_id, String page, String num, HttpResultSubscriber<NeighbourBean> subscriber) {
        // getNeighbourList, getNeighbourClassifyList and getNeighbourMyList all deliver a
        // NeighbourBean and differ only in the NetAPI method called, with catId added just for the
        // category list. page and num are Strings passed through untouched.
        netWorkFactory.createService(NetAPI.class).getNeighbourList(villa_id, page, num, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取邻里圈文章列表
     *
     * @param villa_id
     */
    public void getNeighbourClassifyList(String villa_id, String catId, String page, String num, HttpResultSubscriber<NeighbourBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getNeighbourClassifyList(villa_id, catId, page, num, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取邻里圈文章列表 我的
     *
     * @param villa_id
     */
    public void getNeighbourMyList(String villa_id, String page, String num, HttpResultSubscriber<NeighbourBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getNeighbourMyList(villa_id, page, num, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 邻里圈删除文章
     *
     * @param villa_id
     */
    public void getNeighbourDeleteList(String villa_id, String id, String page, HttpResultSubscriber<String> subscriber) {
        // Delete also sends a page value alongside the article id, and the subscriber receives the
        // server result as a plain String.
        netWorkFactory.createService(NetAPI.class).getNeighbourDeleteList(villa_id, id, page, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 邻里圈点赞
     */
    public void articleZan(String id, String user_id, HttpResultSubscriber<ArticleZanBean> subscriber) {
        // user_id is sent explicitly, even though the ticket also travels in bodyMap. The result
        // arrives as an ArticleZanBean.
        netWorkFactory.createService(NetAPI.class).articleZan(id, user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 邻里圈评论
     */
    public void neighbourComment(String bbs_id, String villa_id, String content, String parent_id, String reply_user_id,
                                 HttpResultSubscriber<NeighboutPinglunBean> subscriber) {
        // parent_id and reply_user_id are both Strings passed positionally, so their order here
        // must match the order NetAPI.neighbourComment declares.
        netWorkFactory.createService(NetAPI.class).neighbourComment(bbs_id, villa_id, content, parent_id, reply_user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 邻里圈获取消息列表
     */
    public void getMessageList(String village_id, String user_id,
                               HttpResultSubscriber<MsgListBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getMessageList(village_id, user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 邻里圈获取文章详情
     */
    public void getArticleDetail(String id, String user_id,
                                 HttpResultSubscriber<ArticleDetailBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getArticleDetail(id, user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取邻里圈文章类型
     *
     * @param villa_id
     */
    public void getPublishCateList(String villa_id,
                                   HttpResultSubscriber<PublishCateListBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).getPublishCateList(villa_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 邻里圈上传图片
     */
    public void neighbourUploadImage(File file,
                                     HttpResultSubscriber<NeighbourUploadImgBean> subscriber) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // MultipartBody.Part 和后端约定好Key，这里的Key是imgFile
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        // Every file is labelled image/jpeg, whatever its real type. OkHttp reads the file only
        // when the body is written, so the file must still exist when the request goes out after
        // subscribe.
        netWorkFactory.createService(NetAPI.class).neighbourUploadImage(body, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 邻里圈发表帖子
     */
    public void neighbourPublishArticle(String village_id, String content, String cate_id, String img, String video,
                                        HttpResultSubscriber<String> subscriber) {
        // Publishing sends img and video as plain String fields, not as file parts, and the
        // subscriber receives a String result.
        netWorkFactory.createService(NetAPI.class).neighbourPublishArticle(village_id, content, cate_id, img, video, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 邻里圈个人中心
     *
     * @param villa_id
     * @param user_id
     */
    public void neighbourMine(String villa_id, String user_id,
                              HttpResultSubscriber<MineBean> subscriber) {
        netWorkFactory.createService(NetAPI.class).neighbourMine(villa_id, user_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 是否绑定房屋 village_id 选择的 小区id
     */
    public void isHaveBindHouse(String villa_id,
                                HttpResultSubscriber<List<MineHouseBean>> subscriber) {
        // Returns a List of MineHouseBean for the given village id; this method does no checking
        // of its own.
        netWorkFactory.createService(NetAPI.class).isHaveBindHouse(villa_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 智能门禁  打开门禁列表
     */
    public void getDoorOpenList(HttpResultSubscriber<DoorOpenListBean> subscriber) {
        // One of only two calls here, with getLastOrderStatus, that send nothing but the common
        // parameters.
        netWorkFactory.createService(NetAPI.class).getDoorOpenList(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 人脸门禁     开门
     */
    public void openFaceDoor(String villa_id, String animate_code,
                             HttpResultSubscriber subscriber) {
        // Uses the raw HttpResultSubscriber type, as do doorAdverClick, getGoodsDetail, the three
        // cart calls and clickCountAdvert. The compiler therefore does not check the payload type
        // the subscriber receives.
        netWorkFactory.createService(NetAPI.class).openFaceDoor(villa_id, animate_code, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 智能门禁  获取广告列表
     */
    public void openDoorNotice(String villageId, HttpResultSubscriber<DoorAdvBean> subscriber) {
        // Sends the village id alone and delivers the result typed as DoorAdvBean.
        netWorkFactory.createService(NetAPI.class).openDoorNotice(villageId, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 智能门禁  点击广告详情
     */
    public void doorAdverClick(String adverId, HttpResultSubscriber subscriber) {
        netWorkFactory.createService(NetAPI.class).doorAdverClick(adverId, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 获取商品详情
     *
     * @param goods_id
     * @param subscriber
     */
    public void getGoodsDetail(String goods_id,
                               HttpResultSubscriber subscriber) {
        netWorkFactory.createService(NetAPI.class).getGoodsDetail(goods_id, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 业务加入购物车
     */
    public void businessAddCar(Map<String, String> goodsSpec,
                               String item_id,
                               String num,
                               HttpResultSubscriber subscriber) {
        // goodsSpec is handed to NetAPI as an argument separate from bodyMap. item_id and num are
        // Strings passed through as given.
        netWorkFactory.createService(NetAPI.class).businessAddCar(goodsSpec,
                item_id,
                num,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 业务购物车详情
     */
    public void businessCarDetail(String id,
                              HttpResultSubscriber subscriber){
        netWorkFactory.createService(NetAPI.class).businessCarDetail(id,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 业务购物车选规格
     */
    public void businessCarChoose(String id,
                                  String cart_id,
                                  HttpResultSubscriber subscriber){
        // Sends id and then cart_id, in that order, before the common parameters.
        // businessCarDetail sends only the id.
        netWorkFactory.createService(NetAPI.class).businessCarChoose(id,
                cart_id,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 直播视频获取话题列表
     * @param page_index
     * @param keyword
     * @param view
     * @param subscriber
     */
    public void getVideoTopicPage(int page_index,
                                  String keyword,
                                  BaseView view,
                                  HttpResultSubscriber<SelectVideoTopicListBean<TopicBean>> subscriber){
                // The only method here that takes a BaseView. bindViewLifecycle is composed after
                // defaultSchedulers, so this request is also tied to that view, which none of the
                // other calls are.
                netWorkFactory.createService(NetAPI.class).getVideoTopicPage(page_index,
                        keyword,
                        bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(view))
                        .subscribe(subscriber);
    }

    /**
     * 广告点击统计
     * @param id
     * @param village_id
     * @param subscriber
     */
    public void clickCountAdvert(String id,
                                 String village_id,
                                 HttpResultSubscriber subscriber){
        // Unlike doorAdverClick, which sends only the advert id, this call also sends village_id.
        netWorkFactory.createService(NetAPI.class).clickCountAdvert(id,
                village_id,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 人脸识别设备列表
     * @param village_id
     * @param subscriber
     */
    public void getFaceChannel(String village_id,HttpResultSubscriber<FaceChannelBean> subscriber){
        // Calls NetAPI.faceChannel with the village id and delivers a FaceChannelBean.
        netWorkFactory.createService(NetAPI.class).faceChannel(village_id,
                bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 结算时，判断是否显示立即购买
     * @param subscriber
     */
    public void getLastOrderStatus(HttpResultSubscriber<LastOrderStatus> subscriber){
        // Supplies only the LastOrderStatus result; acting on it, such as showing the buy-now
        // option, is left to the subscriber.
        netWorkFactory.createService(NetAPI.class).getLastOrderStatus(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }


}
