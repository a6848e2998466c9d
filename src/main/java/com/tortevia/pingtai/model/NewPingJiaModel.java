/*
 * Plain field holder for one review entry with no behaviour; maxLine starts at 3 and isShowArrow
 * at false.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class NewPingJiaModel
{
	public double score;
	public String nickname;
	public String add_time;
	public String comment;
	
	public String merchant_reply_content;
	
	public List picList;
	
	public int maxLine = 3;
	public boolean isShowArrow = false;
}
