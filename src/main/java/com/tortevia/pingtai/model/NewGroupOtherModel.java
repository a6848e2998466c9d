package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Another group-buying deal shown with a deal.
 */
public class NewGroupOtherModel implements Serializable {

    public String group_id;
    public String name;
    public String group_name;
    public String list_pic;
    public String price;
    public String wx_cheap;
    public double double_wx_cheap;
    public int pin_num;
    public String sale_count;
    public String sale_txt;
    public String trade_type;
}
