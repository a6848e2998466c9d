package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the online users and their total.
 */
public class OnlineUserResultModel implements Serializable {

    private String user_nums;
    private List<OnlineUserModel> user_list;

    public String getUser_nums() {
        return user_nums;
    }

    public void setUser_nums(String user_nums) {
        this.user_nums = user_nums;
    }

    public List<OnlineUserModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<OnlineUserModel> user_list) {
        this.user_list = user_list;
    }
}
