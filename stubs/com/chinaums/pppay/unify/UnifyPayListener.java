// Stand-in for ChinaUMS UnifyPay's UnifyPayListener: the result callback of a payment.
package com.chinaums.pppay.unify;

/** Gets a payment's result code and text. */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
