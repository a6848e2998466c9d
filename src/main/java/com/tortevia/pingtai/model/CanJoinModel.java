package com.tortevia.pingtai.model;

/**
 * Description：可参团列表
 */
public class CanJoinModel {
    /** 团ID*/
    public String id;
    /** 拼团组ID*/
    public String group_id;
    /** 服务器时间*/
    public long server_time;
    /** 买家头像*/
    public String avatar;
    /** 拼团结束时间*/
    public long end_time;
    /** 需拼团人数*/
    public String need_num;
    /** 开团买家昵称*/
    public String nickname;
    /** 团价格*/
    public String price;

}
