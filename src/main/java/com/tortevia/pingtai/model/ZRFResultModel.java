/*
 * Gathers a pre-order response: a share text, the submitted goods list, notes, pre-order info, an
 * order detail address and two share payloads. Each part is its own field with a getter and
 * setter, and nothing here links or checks them against each other.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class ZRFResultModel {

    private String share_wx; //微信分享的文字

    /**
     * The setters store the list reference they are given, so later changes to the caller's list
     * show through here.
     */
    private List<ZRFGoodsModel> goods_list; //提交的商品信息

    private List<String> note; //备注信息

    private ZRFOrderInfoModel order_info; //预下单信息

    private String order_detail_url; //订单URL

    /**
     * Two share payloads sit side by side, one for H5 pages and one for the mini program, and
     * either may be null if it was never set.
     */
    private ZRFWXShareModel share_h5_info; // H5到微信内分享的信息

    private ZRFWXShareLitleModel share_wxapp_info; // 微信小程序分享的信息

    public String getShare_wx() {
        return share_wx;
    }

    public void setShare_wx(String share_wx) {
        this.share_wx = share_wx;
    }

    public List<ZRFGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ZRFGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<String> getNote() {
        return note;
    }

    public void setNote(List<String> note) {
        this.note = note;
    }

    public ZRFOrderInfoModel getOrder_info() {
        return order_info;
    }

    public void setOrder_info(ZRFOrderInfoModel order_info) {
        this.order_info = order_info;
    }

    public String getOrder_detail_url() {
        return order_detail_url;
    }

    public void setOrder_detail_url(String order_detail_url) {
        this.order_detail_url = order_detail_url;
    }

    public ZRFWXShareModel getShare_h5_info() {
        return share_h5_info;
    }

    public void setShare_h5_info(ZRFWXShareModel share_h5_info) {
        this.share_h5_info = share_h5_info;
    }

    public ZRFWXShareLitleModel getShare_wxapp_info() {
        return share_wxapp_info;
    }

    public void setShare_wxapp_info(ZRFWXShareLitleModel share_wxapp_info) {
        this.share_wxapp_info = share_wxapp_info;
    }
}
