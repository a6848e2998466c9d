package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A group-buying deal of a store.
 */
public class MerchantsSonModel implements Serializable {

    public String group_id;
    public String group_name;
    public String s_name;
    public String intro;
    public String list_pic;
    public String price;
    public double old_price;
    public String wx_cheap;
    public int pin_num;
    public String sale_txt;
    public int sale_count;
    public String trade_type;
    public String url;
}
