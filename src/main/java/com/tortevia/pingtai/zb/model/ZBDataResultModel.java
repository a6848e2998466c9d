/*
 * Groups what arrives under the detail response's result: two per-user int flags for admin and
 * muted state, the product now being presented, and the room's basic info. Both flags are 0/1 ints
 * here, while ZBHotLiveListModel keeps the same ideas as booleans. Values copied between the two
 * classes need a conversion such as value == 1.
 */
package com.tortevia.pingtai.zb.model;

/**
 * 直播间信息 实体类
 */
public class ZBDataResultModel {
    private int is_admin;        //是否为直播间管理员        0否  1是
    private int no_speaking;    //是否被禁言    0否   1是
    private ZBDataCurrentInfoModel current_goods_detail;
    private ZBDataBaseInfoModel basic_info;

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getNo_speaking() {
        return no_speaking;
    }

    public void setNo_speaking(int no_speaking) {
        this.no_speaking = no_speaking;
    }

    public ZBDataCurrentInfoModel getCurrent_goods_detail() {
        return current_goods_detail;
    }

    public void setCurrent_goods_detail(ZBDataCurrentInfoModel current_goods_detail) {
        this.current_goods_detail = current_goods_detail;
    }

    public ZBDataBaseInfoModel getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(ZBDataBaseInfoModel basic_info) {
        this.basic_info = basic_info;
    }


}
