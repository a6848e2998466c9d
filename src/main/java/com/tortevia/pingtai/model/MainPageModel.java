package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * User info or a menu entry of the mine page.
 */
public class MainPageModel implements Serializable {

    public String title;
    public String url;
    public String image;
    public String img;
    public String intro;
    public String avatar;
    public String nickname;
    public String address;
    public String code;
    public String money;
    public double now_money;
    public String score;
    public String score_count;
    public String level;
    public String my_money_url;
}
