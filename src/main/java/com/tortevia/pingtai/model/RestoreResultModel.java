/*
 * Pairs a list of FenBaoPeopleModel users with a share link String, each null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class RestoreResultModel {

    /**
     * This class stores the full list it is given and applies no cap of its own.
     */
    private List<FenBaoPeopleModel> data;// 用户列表，控制头像展示 默认4个，多的显示+
    private String share_url;// 点击即可邀请分享的二维

    public List<FenBaoPeopleModel> getData() {
        return data;
    }

    public void setData(List<FenBaoPeopleModel> data) {
        this.data = data;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
