/*
 * Holds one scrolling message as public Strings: a type code, its text, a nickname and an avatar.
 */
package com.tortevia.pingtai.model;

public class ScrollMsgModel {
    public String type;// 0:发起升级活动{nickName}发起了升级，快车拉他助力吧1:升级剩余0.04%，快去砍几刀吧2:等级变动了，点击升级领取更多礼品吧3:{nickName1}领取了优惠券
    public String type_txt;
    public String nickname;
    public String avatar;
}
