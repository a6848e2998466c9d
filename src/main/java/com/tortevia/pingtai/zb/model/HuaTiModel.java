package com.tortevia.pingtai.zb.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A short-video topic. Travels inside SVItemModel's Parcel, so it is Parcelable.
 */
public class HuaTiModel implements Parcelable, Serializable {

    private String cate_id;
    private String name;

    public HuaTiModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HuaTiModel(Parcel in) {
        cate_id = in.readString();
        name = in.readString();
    }

    public static final Creator<HuaTiModel> CREATOR = new Creator<HuaTiModel>() {
        @Override
        public HuaTiModel createFromParcel(Parcel in) {
            return new HuaTiModel(in);
        }

        @Override
        public HuaTiModel[] newArray(int size) {
            return new HuaTiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cate_id);
        dest.writeString(name);
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
