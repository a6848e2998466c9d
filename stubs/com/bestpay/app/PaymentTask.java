// Stand-in for the Bestpay SDK's PaymentTask: only the members this app calls.
package com.bestpay.app;

import android.app.Activity;
import android.widget.Toast;

/** Bestpay is not installed here: pay says so and nothing is paid. */
public class PaymentTask {
    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo) {
        Toast.makeText(activity, "未安装翼支付", Toast.LENGTH_SHORT).show();
    }
}
