package com.tortevia.pingtai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：店铺优选
 */
public class DPYXModel {
    /** 模块ID*/
    public String group_id;
    /** 首页限时购没有自动滚动结束的位置*/
    public int group_from;
    /** 模块名字*/
    public String group_name;
    /** 模块图片*/
    public String group_pic;
    /** 模块链接*/
    public String group_link;
    /** 模块图片链接*/
    public String group_pic_link;
    /** 此模块下的商品列表*/
    public List<NewGoodeModel> adver_list = new ArrayList<>();

}
