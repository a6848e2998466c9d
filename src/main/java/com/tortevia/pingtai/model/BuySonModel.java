package com.tortevia.pingtai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An errand goods type or shop of a category. Parcelable because a category's list is handed to
 * its page fragment in a Bundle.
 */
public class BuySonModel implements Serializable, Parcelable {

    private String id;
    private String name;
    private String merchant_name;
    private String logo;
    private String delivery_fee;
    private int mouth_sale_count;
    private String kefu_phone;
    private int is_close;

    public BuySonModel() {
    }

    protected BuySonModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        merchant_name = in.readString();
        logo = in.readString();
        delivery_fee = in.readString();
        mouth_sale_count = in.readInt();
        kefu_phone = in.readString();
        is_close = in.readInt();
    }

    public static final Creator<BuySonModel> CREATOR = new Creator<BuySonModel>() {
        @Override
        public BuySonModel createFromParcel(Parcel in) {
            return new BuySonModel(in);
        }

        @Override
        public BuySonModel[] newArray(int size) {
            return new BuySonModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(merchant_name);
        dest.writeString(logo);
        dest.writeString(delivery_fee);
        dest.writeInt(mouth_sale_count);
        dest.writeString(kefu_phone);
        dest.writeInt(is_close);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public int getMouth_sale_count() {
        return mouth_sale_count;
    }

    public void setMouth_sale_count(int mouth_sale_count) {
        this.mouth_sale_count = mouth_sale_count;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }
}
