package com.tortevia.pingtai.model;

public class UserModel extends BaseModel {

    public String openid;// 用户openid // 是，
    public String nickname; // 用户昵称 /否，
    public String sex; // 性别[1男0女] /否，
    public String birthday;// 出生年月，有的话就直接显示，没有就进行显示 /否
    public String phone; // 手机号 / 是
    public String occupation; // 职业 / 否
    public String truename; // 真实姓名 / 是
    public String uid;// 用户uid	/	是
    public String app_openid;//当前用户APP的openid	/	否
    public boolean isHasAccount; // 是否已经有了数据库账号，true 是帐号登录 false 是第三方授权登录
    public String avatar;// 用户头像	是
    public String now_money;// 用户拥有的金额	注意：是String类型的，不是int类型
    public String score_count;// 用户积分	注意：是String类型的，不是int类型
    public String coupon_count;// 注意：是String类型的，不是int类型
    public String weidian_sessid;// 注意：是String类型的，不是int类型
    public String message;
    public String level;// 等级
    public String last_time;// 登陆时间
    public String ticket;
    public String is_check_phone; //是否已做检查
    public String email;
    public String qq;

    public String add_time; //注册时间
    public String add_ip; //注册IP
    public String last_ip; //登录IP
    public String union_id; //用户union id
    public String web_openid; //用户web openid
    public String province;
    public String city;
    /**
     * age is a double and reads 0 until set, unlike the numeric-looking fields above that are kept
     * as strings.
     */
    public double age;
    public String phone_country_type;
    public String importid;
    public String status;

	public String v20_ticket;
    public String youaddress; 

    public String is_follow;//用户是否关注


    @Override
    public String toString() {
        // Only nickname, phone and openid appear here. ticket, v20_ticket, weidian_sessid and the
        // money fields never show up in this text.
        return "UserModel[nickname=" + nickname + ",phone=" + phone + ",openid=" + openid + "]";
    }
}
