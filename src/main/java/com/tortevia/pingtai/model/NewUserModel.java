/*
 * Public-field holder for one user's account data, extending BaseModel. Most values, money amounts
 * included, are strings, while sign_today and usercenter_gift_open are ints and frozen_money is a
 * double, so numeric use of the string fields needs a conversion that copes with null.
 */
package com.tortevia.pingtai.model;

public class NewUserModel extends BaseModel
{
    public String now_money;
    public String phone;
    public String score_count;
    public String fenrun_level_url;
    public String fenrun_money;
    public String fenrun_name;
    public String fenrun_url;
    public String sign_get_score;
    public String fenrun_score_url;
    public String level;
    public String custom_sign_url;
    public String fenrun_now_money_url;
    public int sign_today;
    public String score_url;
    public String level_url;
    public String phone_s;// 手机号
    public String frozen_reason; //冻结金额原因
    public String frozen_time;  //冻结时间
    public double frozen_money;  //冻结金额
    public String avatar; //用户头像
    public String nickname;   //用户名称
    public int usercenter_gift_open;
    public String scroll_image;
    public String scrollString;
}
