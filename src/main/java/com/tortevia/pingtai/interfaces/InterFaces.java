/*
 * Collects the callback interfaces that request helpers, adapters, dialogs and popups use to hand
 * results back. Most pair a success method, which carries a raw List or Map, a String or a model,
 * with a faild method. The rest are click, touch, dialog and popup listeners, named from outside
 * as, for example, InterFaces.interLogin.
 */
package com.tortevia.pingtai.interfaces;

import android.util.SparseArray;
import android.view.View;

import com.tortevia.pingtai.model.CommnuityListModel;
import com.tortevia.pingtai.model.ConfigurationParametersModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.SJReModel;
import com.tortevia.pingtai.model.SendClockTimeModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;

import java.util.List;
import java.util.Map;

/**
 * Has no fields or methods of its own; it only gives the nested interfaces a shared outer name.
 */
public class InterFaces {
    /**
     * 用于获取城市选择器城市列表
     */
    public interface getCityList {
        /**
         * The raw Map carries no key or value types, so the receiver must cast entries to whatever
         * the producer puts in.
         */
        void success(Map models);
        /**
         * faild takes no argument here, so the listener learns that the request failed but not
         * why.
         */
        void faild();
    }
    /**
     * 获取隐藏html js val
     */
    public interface ILangPackge {
        void success(Map map);
        void faild();
    }
    /**
     * 获取二级分类联动数据
     */
    public interface getLists {
        /**
         * Both the outer list and its inner lists are raw, so element types are set only by the
         * code that builds them.
         */
        void success( List<List> lists);
        void faild();
    }
    /**
     * 获取选择的定位点地址
     */
    public interface IGetAddrDetail {
        void success(GroupAddress locationAddrFromLocation);
        void faild();
    }
    /**
     * 获取定位地址
     */
    public interface IGetLocation {
        void success(String address);
        void faild();
    }
    /**
     * 获取google根据经纬度获得的位置信息
     */
    public interface IGoogleLatlng {
        void success(List<GroupAddress> addrFromLocation);
        void faild();
    }
    /**
     * 热门搜索
     */
    public interface hotSearch {
        /**
         * models is a raw List; its element class is fixed by the request that fills it, and the
         * same holds for the other raw List callbacks here.
         */
        void success(List models);
        void faild();
    }
    /**
     * 自定义alertDialog 回调
     */
    public interface OnAlterListener {
        void positive();
        void nagative();
    }
    /**
     * 团购搜索
     */
    public interface tuangouSearch {
        void success(List models);
        void faild();
    }
    /**
     * 快店搜索
     */
    public interface interKuaiDianSearch {
        void success(List models);
        void faild();
    }
    /**
     * 自定义popuwindow 回调
     */
    public interface closePopurwindow {
        /**
         * type and message are free strings, so the receiver must match type against the values
         * the popup actually passes.
         */
        void closePopurWindow(String type, String message);
    }
    public interface OnAdapterClickListener<T> {
        /**
         * The type parameter lets each adapter pass its own row model together with the clicked
         * view.
         */
        void onAdapterClick(View v, T item);
    }
    /**
     * 我要评价
     */
    public interface OnItemClickCheckBigImgListener {
        /**
         * Besides position, an int type lets one listener tell apart several kinds of click; its
         * values are defined by the caller.
         */
        void onItemClick(int position,int type);
    }

    public interface OnDialogClickListenerNew {
        void jumpWeb();
        void onCancel();
        /**
         * Of the three choices, only onOk carries data: a String passed as yanZhengMa.
         */
        void onOk(String yanZhengMa);
    }
    /**
     * 留言列表操作
     */
    public interface OnDialogClickListenerKeFu {
        void onCancel();
        void jumpWeb(String type);
        void onPhone(String message);
    }
    /**
     * 自定义popuwindow 回调
     */
    public interface closePopurwindowNew {
        /**
         * All popup values arrive in one call; sure is an int whose meaning is set by the popup
         * that invokes it.
         */
        void closePopurWindow(String yuanYin,String beiZhu,String id,int sure);
    }

    public interface OnFoodItemClickListener {
        void onItemClickItem(KDGoodsModel goodsModel,int type);//type == 0 商品详情   1 规格弹出框   2 + - 商品数量
        /**
         * One method serves both directions: isAddOrRemove selects which, and mImgFly is the view
         * handed along with the goods.
         */
        void onItemClickAddOrIncrease(boolean isAddOrRemove, KDGoodsModel goodsModel, View mImgFly);
        void onItemClickMainList(int index, KDGoodsModel mCurGoodsBean);
    /**
     * 点击了推荐商品上面的友情标签列表
     */
        void onItemClickRecommendList(SJReModel model);
    /**
     * 展示专题列表页面
     */
        void onItemZhuanTiPage();
    }

    public interface OnFoodItemClickListenerNew {
        /**
         * Works by position rather than by model: adapterSection locates the item and isAdd gives
         * the direction of the change.
         */
        void onItemClickItem(int adapterSection,boolean isAdd,View v);

        void onItemClickItemGuiGe(int adapterPosition);
    }
    public interface OnItemClickListenerChooseTime{
        void onItemClick();
    }
    public interface interBaseModel{
        void success();
        /**
         * Unlike most callbacks here, faild carries a message the listener can show.
         */
        void faild(String message);
    }
    /**
     * 获取地址经纬度
     */
    public interface interSearchAddress{
        void success(List addrFromLocation);
        void faild();
    }
    public interface interAboutUs{
        void success(List model);
        void faild();
    }
    /**
     * 获取商家类型 top 部分
     */
    public interface interGetTopTitle{
        void success(List model);
        void faild();
    }
    /**
     * 获取商家类型列表
     */
    public interface interGetTitleList{
        void success(List model);
        void faild();
    }
    /**
     * 主页获取 快店 团购 预约列表
     */
    public interface interGetMainPage{
        void success(List models);
        void faild();
    }
    /**
     * 获取快店 二级分类信息
     */
    public interface interFenLeiInfos{
        void success(List models);
        void faild();
    }
    /**
     * 用于查看获取Sendsimplecode pwd ;csrf_token
     */
    public interface interStringReturn{
        void success(String str);
       void faild();
    }
    /**
     * 获取会员信息
     */
    public interface interGetMinePage{
        void success(List models);
        void faild();
    }
    /**
     * 忘记密码 验证验证码是否正确
     */
    public interface intercheckValidCodeForgetPsw{
        void success();
        void faild();
    }
    /**
     * 验证码登录注册
     */
    public interface interGetValidCode{
        void success();
        void faild(String message);
    }
    /**
     * 密码登录
     */
    public interface interLogin{
        void success();
        void faild(String message);
    }
    /**
     * 验证码注册
     */
    public interface interRegist{
        void success();
        void faild(String message);
    }
    /**
     * 是否已经绑定手机号码
     */
    public interface interBindPhone{
        void success();
        void faild(String message);
    }
    /**
     * 小程序登录 微信/支付宝登录
     */
    public interface interWeiXinLogin{
        void success(WeiXinUserInfoModel weiXinUserInfoModel);
        void faild();
    }
    /**
     * 小程序登录/注册
     */
    public interface IThirdLogin{
        void success(UserModel model);
        void faild();
    }

    /**
     * 小程序登录/注册
     */
    public interface interWeiXinLoginNewStatus{
        /**
         * Has no failure method, so a failed request produces no call on this listener.
         */
        void success(UserModel weiXinUserInfoModel);
    }
    /**
     * 获取网关签名
     */
    public interface getNetInfos{
        void success(ConfigurationParametersModel formSign);
        void faild();
    }
    /**
     * 获取优惠券
     */
    public interface interGetDisCountCard{
        void success(List models);
        void faild();
    }
    /**
     * 获取可能喜欢的东西
     */
    public interface interCaiNiXiHuan{
        void success(List models);
        void faild();
    }
    /**
     * 检查是否微信支付成功
     */
    public interface interCheckWeiXinPay{
        /**
         * One failure method and six success variants, each carrying what its own flow needs: a
         * URL, a URL with form data, or a model with trade fields; an implementer must handle all
         * seven.
         */
        void faild(String message);
        void success(String url);
        void successCloudQuickPass(String rmUrl);
        void successEpay(String url,String form);
        void successWeiXinNew(GetWeiXinPayCodeModel model);
        void successAlipayNew(GetWeiXinPayCodeModel model,String alipay_trade_no, String seller_id);
        void successMinipay(String url,String form);
    }
    /**
     * 微信支付成功后的回调页面
     */
    public interface interWeiXinPaySuccessDo{
        void success(String url);
        void faild();
    }
    /**
     * 获取银行卡
     */
    public interface interGetPayWay{
        void success(List models);
        void faild();
    }
    /**
     * 获取预约列表
     */
    public interface interGetYuYueList{
        void success(List models);
        void faild();
    }
    /**
     * 获取团购列表
     */
    public interface interGetTuanGouList{
        void success(List models);
        void faild();
    }
    /**
     * 获取快店列表
     */
    public interface interGetKDList{
        void success(List models);
        void faild();
    }
    /**
     * 获取区域信息
     */
    public interface interGetAreaList{
        void success(List models);
        void faild();
    }
    /**
     * 主界面展示数据
     */
    public interface getShouYeAllInfos{
        void success(Map map);
        void faild();
    }
    /**
     * 团购三级分类
     */
    public interface interTuanGouThreeFenLei{
        void success(List tuangouModels);
        void faild();
    }
    /**
     * 快店三级分类
     */
    public interface interKuaiDianThreeFenLei{
        void success(List tuangouModels);
        void faild();
    }
    /**
     * 添加地址
     */
    public interface interAddAddress{
        /**
         * Only success exists, giving back the new address id as a String; failures are not
         * reported here.
         */
        void success(String addressId);
    }
    /**
     * 商品添加监听
     */
    public interface gridAdd{
        /**
         * Passes the view with itemCount and size values; width and height are doubles, while wh
         * is an int.
         */
        void add(View v, int itemCount, double width, int wh, double height);
    }
    /**
     * 根据经纬度获取地址列表
     */
    public interface interGetAddressByLocation{
        void success(List models);
        void faild();

    }
    /**
     * 商家搜索
     */
    public interface interSearchAroundMers{
        void success(List models);
        void faild();
    }

    /**
     * 周边数据
     */
    public interface OnGetCommunityMap {
        void success(Map map);
        void faild();
    }

    /**
     * 预约搜索
     */
    public interface interYuYueSearch {
        void success(List models);
        void faild();
    }
    /**
     * 商家信息
     */
    public interface interSparseArray{
        /**
         * SparseArray is keyed by int, so the receiver reads values by int key rather than by list
         * index.
         */
        void success(SparseArray models);
        void faild();
    }


    /**
     * 自定义popuwindow 回调
     */
    public interface onItemClickForPopupWindow {
        void onItemClickForPopupWindow(String type, String id);
    }

    /**
     * 添加购物车成功回调
     */
    public interface onClickItemLPP {
        /**
         * One call carries every field of the selected line: ids, names, price, quantity, Sku,
         * spec and warehouse ids, attr_code, and isGiveaway as an int flag.
         */
        void onClickLpp(int id, String name, String store_name, double sell_price, int buy_num, String Sku, int spec_id, int warehouse_id, String attr_code, int isGiveaway);
    }

    public interface onTouchDone {
        /**
         * x is a float coordinate, reported separately for the up and down events.
         */
        void up(float x);

        void down(float x);
    }

    /**
     * 预约中购物车列表
     */
    public interface onClickItemLPP2 {
        /**
         * Money values are doubles, while counts and flags are ints; isActivity is an int, not a
         * boolean.
         */
        void onClickLpp(String storeId, String yyCode, double price,int count,String name,int id, int isActivity, double combine_price, double totalPrice);
    }

    /**
     * 自定义 开始预约订单  没有立即预约  预约 时间
     */
    public interface onClickItemLPP3 {
        /**
         * dateIndex and timeIndex are int positions, sent together with mModel2.
         */
        void onClickLpp(String storeId, int dateIndex, int timeIndex, SendClockTimeModel mModel2);
    }

    /**
     * 消失回调
     */
    public interface dismissCallBack {
        void callBack();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 蓝牙连接
     */
    public interface interGetListForLanYa {
        void success(List list);
        void faild();
    }

    public interface interGetCommnuityListModel {
        /**
         * Unlike the list callbacks, success receives one typed CommnuityListModel.
         */
        void success(CommnuityListModel model);
        void faild();
    }

    public interface interGetList {
        void success(List list);
        void faild();
    }
}
