package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buying deal page.
 */
public class NewGroupModel implements Serializable {

    public String group_name;
    public String intro;
    public String image;
    public List<String> images;
    public String s_name;
    public String trade_type;
    public String tuan_type;
    public String merchant_name;
    public String price;
    public String old_price;
    public String wx_cheap;
    public double double_wx_cheap;
    public int score;
    public double score_mean;
    public String score_money;
    public String sale_txt;
    public int sale_count;
    public int reply_count;
    public int open_num;
    public int open_now_num;
    public int group_share_num;
    public long group_start_time;
    public long now_server_time;
    public int no_refund;
    public int is_collect;
    public int is_time;
    public String time_array;
    public String url;
    public String map_url;
    public String content;
}
