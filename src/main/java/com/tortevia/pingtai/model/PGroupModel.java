package com.tortevia.pingtai.model;

public class PGroupModel
{
	public String group_name;// 拼团名
	public String group_desc;//拼团描述
	public double wx_cheap;//微信优惠价
	/**
	 * price and old_price are strings while wx_cheap is a double, so parse them before comparing.
	 */
	public String price;//价格
	public String old_price;//原价
	public String score_money;//红包
	public String time_desc;//倒计时描述
	public long now_server_time;//服务器当前时间
	public String pin_num;//参团人数
	public int pin_need_num;//	可拼人数
	public String invite_num;//赠送次数
	public String merchant_name; //商家名称
	public int can_join;
	public long group_start_time;//倒计时时间戳

	public double score_mean;//评分
	public int score;
	public int reply_count;
	public int is_collect;
	public String content;
}
