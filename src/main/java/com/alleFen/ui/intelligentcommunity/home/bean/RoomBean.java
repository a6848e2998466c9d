/*
 * Carries one room record of four strings and makes it Parcelable so it can be put into an Android
 * Intent or Bundle; CommunityListActPresenter.getRoomList delivers a list of these to the view.
 */
package com.alleFen.ui.intelligentcommunity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alleFen.mvp.bean.BaseEntity;

public class RoomBean extends BaseEntity implements Parcelable {

    private String pigcms_id;
    private String address;
    private String usernum;
    private String parent_id;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    protected RoomBean(Parcel in) {
        pigcms_id = in.readString();
        address = in.readString();
        usernum = in.readString();
        parent_id = in.readString();
    }

    /**
     * Android requires this public static CREATOR to rebuild RoomBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel in) {
            return new RoomBean(in);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };

    public String getPigcms_id() {
        return pigcms_id;
    }

    public void setPigcms_id(String pigcms_id) {
        this.pigcms_id = pigcms_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pigcms_id);
        dest.writeString(address);
        dest.writeString(usernum);
        dest.writeString(parent_id);
    }
}
