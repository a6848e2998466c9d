package com.tortevia.pingtai.zb.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The shop goods a short video's goods leads to (store, goods and category ids), passed on to the buy handler.
 */
public class ShopRedirectInfoModel implements Parcelable, Serializable {

    private String store_id;
    private String goods_id;
    private String cate_id;

    public ShopRedirectInfoModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ShopRedirectInfoModel(Parcel in) {
        store_id = in.readString();
        goods_id = in.readString();
        cate_id = in.readString();
    }

    public static final Creator<ShopRedirectInfoModel> CREATOR = new Creator<ShopRedirectInfoModel>() {
        @Override
        public ShopRedirectInfoModel createFromParcel(Parcel in) {
            return new ShopRedirectInfoModel(in);
        }

        @Override
        public ShopRedirectInfoModel[] newArray(int size) {
            return new ShopRedirectInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(goods_id);
        dest.writeString(cate_id);
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
