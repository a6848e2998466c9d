package com.tortevia.pingtai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道里的周期购
 */
public class CZQGModel {
    /** 周期购名字*/
    public String name;
    /** 显示的商品数量*/
    public int column_num;
    /** 周期购结束时间*/
    public long end_time;
    /** 用来标记是否显示周期购*/
    public boolean have;
    /** 商品内容*/
    public List<NewGoodeModel> active_list = new ArrayList<>();
}
