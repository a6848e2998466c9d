package com.tortevia.pingtai.model;

/**
 * Description：新闻
 */
public class CNewsModel extends BaseModel {
    /** 新闻标题*/
    public String title;
    /** 新闻链接*/
    public String url;
    /** 新闻显示时间*/
    public String add_time_s;
    /** 更多跳转链接*/
    public String more_url;
}
