// Stand-in for the UnionPay payment plugin's UPPayAssistEx: only the members this app calls.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** UnionPay (Cloud QuickPass) is not installed here: nothing is paid. */
public final class UPPayAssistEx {
    /** startPay's answer when the payment app is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    /** Says the payment app is missing and returns PLUGIN_NOT_FOUND; no payment is made. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Toast.makeText(activity, "未安装云闪付", Toast.LENGTH_SHORT).show();
        return PLUGIN_NOT_FOUND;
    }
}
