package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A takeout store of the old store list.
 */
public class KuaiDianModel implements Serializable {

    public String name;
    public String image;
    public String url;
    public String adress;
    public String range;
    public String mean_money;
    public String basic_price;
    public String txt_info;
    public int sale_count;
    public int state;
    public int store_type;
    public int totalpage;
}
