package com.tortevia.pingtai.alipay;

/**
 * Builds the order string of the classic Alipay mobile payment (mobile.securitypay.pay), which
 * the cashier signs (SignUtils) and hands to the Alipay SDK. The app reports the paid order to
 * its server itself (Pay/app_alipay_back), so no notify address is put in.
 */
public final class AliPayUtil {

    private AliPayUtil() {
    }

    /**
     * @param partner    the merchant's Alipay partner id
     * @param seller     the receiving Alipay account
     * @param subject    the goods name
     * @param body       the goods description
     * @param price      the amount in yuan
     * @param outTradeNo the order number on the platform
     */
    public static String getOrderInfo(String partner, String seller, String subject, String body, String price,
                                      String outTradeNo) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(partner).append("\"");
        sb.append("&seller_id=\"").append(seller).append("\"");
        sb.append("&out_trade_no=\"").append(outTradeNo).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        sb.append("&return_url=\"m.alipay.com\"");
        return sb.toString();
    }
}
