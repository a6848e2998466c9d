package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buying store with its deals.
 */
public class MerchantsFatherModel implements Serializable {

    public String group_id;
    public String store_name;
    public String s_name;
    public String intro;
    public String list_pic;
    public String price;
    public double old_price;
    public String wx_cheap;
    public int pin_num;
    public String sale_txt;
    public String trade_type;
    public String range_txt;
    public String type;
    public int son_counts;
    public boolean isShowAllViews;
    public List<MerchantsSonModel> sonList;
    public String store_id;
    public String pic_info;
    public String url;
    public String mer_id;
    public String group_name;
    public String merchant_name;
    public String name;
    public int sale_count;
    public int totalPage;
}
