/*
 * Holds one order result as plain fields: a store, a button bar, two goods lists, a status list
 * with a separate count, a delivery user, an order object, a pick_qrcode string and several int
 * switches. Each field is read and written through accessors with no logic. The nested
 * ShareCouponInfo carries sharing text and two coupon counts and can pass through an Android
 * Parcel, which writes and reads its fields back in one fixed order. The outer class is not
 * Parcelable itself; only the nested class is.
 */
package com.tortevia.pingtai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortevia.pingtai.activity.SubmitFatherGoodsModel;

import java.util.List;

public class ShopOrderResultModel
{
    private ShopOrderStoreModel store;
    private BtnBarModel btn_bar;
    /**
     * goods_list and rep_goods_list share the SubmitFatherGoodsModel type but are separate lists,
     * each null until set; their getters return the stored lists themselves.
     */
    private List<SubmitFatherGoodsModel>  goods_list;
    private List<SubmitFatherGoodsModel>  rep_goods_list;
    private List<ShopOrderStatusModel>  status_list;
    /**
     * statusCount is stored apart from status_list, and setStatus_list does not update it, so the
     * two can disagree, for example a count of 3 beside a list of 2.
     */
    private int statusCount;
    private ShopOrderDelieveModel  deliver_user;
    private ShopOrder_OrderModel order;
    private String pick_qrcode;

    public int getShare_coupon_show() {
        return share_coupon_show;
    }

    public void setShare_coupon_show(int share_coupon_show) {
        this.share_coupon_show = share_coupon_show;
    }


    /**
     * share_coupon_show and share_coupon_alert are ints, not booleans, and each reads 0 until set.
     */
    private int share_coupon_show;
    private int share_coupon_alert;
    private ShareCouponInfo share_coupon_info;

    public int getShare_coupon_alert() {
        return share_coupon_alert;
    }

    public ShareCouponInfo getShare_coupon_info() {
        return share_coupon_info;
    }

    public void setShare_coupon_info(ShareCouponInfo share_coupon_info) {
        this.share_coupon_info = share_coupon_info;
    }

    public void setShare_coupon_alert(int share_coupon_alert) {
        this.share_coupon_alert = share_coupon_alert;
    }


    /**
     * Implementing Parcelable lets an instance be flattened into a Parcel and rebuilt from one;
     * the only constructor takes a Parcel.
     */
    public static class ShareCouponInfo implements Parcelable  {

        private String share_title;


        private String share_content;
        private String share_image;


        private String share_url;
        private int share_coupon_num;

        private int share_coupon_get_num;
        private String go_to_view;
        /**
         * CREATOR is the static field the platform looks up by name to rebuild instances;
         * createFromParcel hands the Parcel to the constructor, and newArray returns an array of
         * the requested size with every slot null.
         */
        public static final Parcelable.Creator<ShareCouponInfo> CREATOR = new Parcelable.Creator<ShareCouponInfo>() {
            @Override
            public ShareCouponInfo createFromParcel(Parcel source) {
                return new ShareCouponInfo(source);
            }

            @Override
            public ShareCouponInfo[] newArray(int size) {
                return new ShareCouponInfo[size];
            }
        };
        /**
         * Reads back in exactly the order writeToParcel writes: title, content, image, url, the
         * two ints, then go_to_view. Adding, removing or moving a field on one side without the
         * other makes every later read take the wrong value.
         */
        protected ShareCouponInfo(Parcel in) {
            this.share_title = in.readString();
            this.share_content = in.readString();
            this.share_image = in.readString();
            this.share_url = in.readString();
            this.share_coupon_num = in.readInt();
            this.share_coupon_get_num = in.readInt();
            this.go_to_view = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.share_title);
            dest.writeString(this.share_content);
            dest.writeString(this.share_image);
            dest.writeString(this.share_url);
            dest.writeInt(this.share_coupon_num);
            dest.writeInt(this.share_coupon_get_num);
            dest.writeString(this.go_to_view);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getShare_coupon_num() {
            return share_coupon_num;
        }

        public void setShare_coupon_num(int share_coupon_num) {
            this.share_coupon_num = share_coupon_num;
        }

        public int getShare_coupon_get_num() {
            return share_coupon_get_num;
        }

        public void setShare_coupon_get_num(int share_coupon_get_num) {
            this.share_coupon_get_num = share_coupon_get_num;
        }

        public String getGo_to_view() {
            return go_to_view;
        }

        public void setGo_to_view(String go_to_view) {
            this.go_to_view = go_to_view;
        }
    }
    public int getShow_lottery() {
        return show_lottery;
    }

    public void setShow_lottery(int show_lottery) {
        this.show_lottery = show_lottery;
    }

    private int show_lottery;


    public ShopOrderStoreModel getStore() {
        return store;
    }

    public void setStore(ShopOrderStoreModel store) {
        this.store = store;
    }

    public BtnBarModel getBtn_bar() {
        return btn_bar;
    }

    public void setBtn_bar(BtnBarModel btn_bar) {
        this.btn_bar = btn_bar;
    }

    public List<SubmitFatherGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<SubmitFatherGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<SubmitFatherGoodsModel> getRep_goods_list() {
        return rep_goods_list;
    }

    public void setRep_goods_list(List<SubmitFatherGoodsModel> rep_goods_list) {
        this.rep_goods_list = rep_goods_list;
    }

    public List<ShopOrderStatusModel> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(List<ShopOrderStatusModel> status_list) {
        this.status_list = status_list;
    }

    public int getStatusCount() {
        return statusCount;
    }

    public void setStatusCount(int statusCount) {
        this.statusCount = statusCount;
    }

    public ShopOrderDelieveModel getDeliver_user() {
        return deliver_user;
    }

    public void setDeliver_user(ShopOrderDelieveModel deliver_user) {
        this.deliver_user = deliver_user;
    }

    public ShopOrder_OrderModel getOrder() {
        return order;
    }

    public void setOrder(ShopOrder_OrderModel order) {
        this.order = order;
    }

    /**
     * pick_qrcode has a getter but no setter, so no code outside this class can assign it through
     * a method.
     */
    public String getPick_qrcode() {
        return pick_qrcode;
    }
}
