// Stand-in for ChinaUMS UnifyPay's UnifyPayRequest: only the members this app uses.
package com.chinaums.pppay.unify;

/** One payment request: the channel and the order data from the server. */
public class UnifyPayRequest {
    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";
    public static final String CHANNEL_UMSPAY = "03";
    public static final String CHANNEL_ALIPAY_MINI = "04";

    public String payChannel;
    public String payData;
}
