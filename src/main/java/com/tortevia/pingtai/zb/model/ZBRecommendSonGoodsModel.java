package com.tortevia.pingtai.zb.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A goods shown on a live show or short video. type "shop" leads to the shop goods in shop_redirect_info; other types open redirect_url. Travels inside the Parcels of ZBHotLiveListModel and SVItemModel.
 */
public class ZBRecommendSonGoodsModel implements Parcelable, Serializable {

    private String no;
    private String name;
    private String img;
    private String price;
    private String type;
    private ShopRedirectInfoModel shop_redirect_info;
    private String redirect_url;

    public ZBRecommendSonGoodsModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ZBRecommendSonGoodsModel(Parcel in) {
        no = in.readString();
        name = in.readString();
        img = in.readString();
        price = in.readString();
        type = in.readString();
        shop_redirect_info = in.readParcelable(ShopRedirectInfoModel.class.getClassLoader());
        redirect_url = in.readString();
    }

    public static final Creator<ZBRecommendSonGoodsModel> CREATOR = new Creator<ZBRecommendSonGoodsModel>() {
        @Override
        public ZBRecommendSonGoodsModel createFromParcel(Parcel in) {
            return new ZBRecommendSonGoodsModel(in);
        }

        @Override
        public ZBRecommendSonGoodsModel[] newArray(int size) {
            return new ZBRecommendSonGoodsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(price);
        dest.writeString(type);
        dest.writeParcelable(shop_redirect_info, flags);
        dest.writeString(redirect_url);
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShopRedirectInfoModel getShop_redirect_info() {
        return shop_redirect_info;
    }

    public void setShop_redirect_info(ShopRedirectInfoModel shop_redirect_info) {
        this.shop_redirect_info = shop_redirect_info;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
