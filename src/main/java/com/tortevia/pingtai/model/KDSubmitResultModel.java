package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The takeout order confirmation page: store, goods, prices, discounts, delivery and pickup options.
 */
public class KDSubmitResultModel implements Serializable {

    private String name;
    private String mer_id;
    private double price;
    private double discount_price;
    private double packing_charge;
    private double plat_discount;
    private String pack_alias;
    private String freight_alias;
    private int delivery_type;
    private String timing_delivery;
    private String timing_delivery_recommend_id;
    private String delivery_fee_reduce_type1;
    private String delivery_fee_reduce_type2;
    private String delivery_fee_reduce_type3;
    private int protect_phone_number;
    private int is_invoice;
    private String pick_phone;
    private String pick_username;
    private int pick_address_count;
    private SubmitPickAddressModel pick_address;
    private SubmitUserAddressModel user_adress;
    private boolean showSendTimeTip;
    private String showSendTimeTip_title;
    private String showSendTimeTip_content;
    private List<SubmitGoodsModel> goods_list;
    private List<FenBaoListModel> goodsList;
    private List<CouponModel> discount_list;
    private List<CouponModel> deliver_minus_list;
    private List<NewNoteModel> noDiscountList;
    private List<KDTipsModel> cue_field;
    private RepurchaseFatherModel repurchase_list;
    private List<SendTimeFatherModel> deliver_time_list;
    private List<SendTimeFatherModel> pick_time_list;
    private List<SendClockTimeFatherModel> timing_delivery_time_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public double getPacking_charge() {
        return packing_charge;
    }

    public void setPacking_charge(double packing_charge) {
        this.packing_charge = packing_charge;
    }

    public double getPlat_discount() {
        return plat_discount;
    }

    public void setPlat_discount(double plat_discount) {
        this.plat_discount = plat_discount;
    }

    public String getPack_alias() {
        return pack_alias;
    }

    public void setPack_alias(String pack_alias) {
        this.pack_alias = pack_alias;
    }

    public String getFreight_alias() {
        return freight_alias;
    }

    public void setFreight_alias(String freight_alias) {
        this.freight_alias = freight_alias;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getTiming_delivery() {
        return timing_delivery;
    }

    public void setTiming_delivery(String timing_delivery) {
        this.timing_delivery = timing_delivery;
    }

    public String getTiming_delivery_recommend_id() {
        return timing_delivery_recommend_id;
    }

    public void setTiming_delivery_recommend_id(String timing_delivery_recommend_id) {
        this.timing_delivery_recommend_id = timing_delivery_recommend_id;
    }

    public String getDelivery_fee_reduce_type1() {
        return delivery_fee_reduce_type1;
    }

    public void setDelivery_fee_reduce_type1(String delivery_fee_reduce_type1) {
        this.delivery_fee_reduce_type1 = delivery_fee_reduce_type1;
    }

    public String getDelivery_fee_reduce_type2() {
        return delivery_fee_reduce_type2;
    }

    public void setDelivery_fee_reduce_type2(String delivery_fee_reduce_type2) {
        this.delivery_fee_reduce_type2 = delivery_fee_reduce_type2;
    }

    public String getDelivery_fee_reduce_type3() {
        return delivery_fee_reduce_type3;
    }

    public void setDelivery_fee_reduce_type3(String delivery_fee_reduce_type3) {
        this.delivery_fee_reduce_type3 = delivery_fee_reduce_type3;
    }

    public int getProtect_phone_number() {
        return protect_phone_number;
    }

    public void setProtect_phone_number(int protect_phone_number) {
        this.protect_phone_number = protect_phone_number;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getPick_phone() {
        return pick_phone;
    }

    public void setPick_phone(String pick_phone) {
        this.pick_phone = pick_phone;
    }

    public String getPick_username() {
        return pick_username;
    }

    public void setPick_username(String pick_username) {
        this.pick_username = pick_username;
    }

    public int getPick_address_count() {
        return pick_address_count;
    }

    public void setPick_address_count(int pick_address_count) {
        this.pick_address_count = pick_address_count;
    }

    public SubmitPickAddressModel getPick_address() {
        return pick_address;
    }

    public void setPick_address(SubmitPickAddressModel pick_address) {
        this.pick_address = pick_address;
    }

    public SubmitUserAddressModel getUser_adress() {
        return user_adress;
    }

    public void setUser_adress(SubmitUserAddressModel user_adress) {
        this.user_adress = user_adress;
    }

    public boolean isShowSendTimeTip() {
        return showSendTimeTip;
    }

    public void setShowSendTimeTip(boolean showSendTimeTip) {
        this.showSendTimeTip = showSendTimeTip;
    }

    public String getShowSendTimeTip_title() {
        return showSendTimeTip_title;
    }

    public void setShowSendTimeTip_title(String showSendTimeTip_title) {
        this.showSendTimeTip_title = showSendTimeTip_title;
    }

    public String getShowSendTimeTip_content() {
        return showSendTimeTip_content;
    }

    public void setShowSendTimeTip_content(String showSendTimeTip_content) {
        this.showSendTimeTip_content = showSendTimeTip_content;
    }

    public List<SubmitGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<SubmitGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<FenBaoListModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<FenBaoListModel> goodsList) {
        this.goodsList = goodsList;
    }

    public List<CouponModel> getDiscount_list() {
        return discount_list;
    }

    public void setDiscount_list(List<CouponModel> discount_list) {
        this.discount_list = discount_list;
    }

    public List<CouponModel> getDeliver_minus_list() {
        return deliver_minus_list;
    }

    public void setDeliver_minus_list(List<CouponModel> deliver_minus_list) {
        this.deliver_minus_list = deliver_minus_list;
    }

    public List<NewNoteModel> getNoDiscountList() {
        return noDiscountList;
    }

    public void setNoDiscountList(List<NewNoteModel> noDiscountList) {
        this.noDiscountList = noDiscountList;
    }

    public List<KDTipsModel> getCue_field() {
        return cue_field;
    }

    public void setCue_field(List<KDTipsModel> cue_field) {
        this.cue_field = cue_field;
    }

    public RepurchaseFatherModel getRepurchase_list() {
        return repurchase_list;
    }

    public void setRepurchase_list(RepurchaseFatherModel repurchase_list) {
        this.repurchase_list = repurchase_list;
    }

    public List<SendTimeFatherModel> getDeliver_time_list() {
        return deliver_time_list;
    }

    public void setDeliver_time_list(List<SendTimeFatherModel> deliver_time_list) {
        this.deliver_time_list = deliver_time_list;
    }

    public List<SendTimeFatherModel> getPick_time_list() {
        return pick_time_list;
    }

    public void setPick_time_list(List<SendTimeFatherModel> pick_time_list) {
        this.pick_time_list = pick_time_list;
    }

    public List<SendClockTimeFatherModel> getTiming_delivery_time_list() {
        return timing_delivery_time_list;
    }

    public void setTiming_delivery_time_list(List<SendClockTimeFatherModel> timing_delivery_time_list) {
        this.timing_delivery_time_list = timing_delivery_time_list;
    }
}
