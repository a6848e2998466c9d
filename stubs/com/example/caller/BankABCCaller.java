// Stand-in for the ABC bank (Agricultural Bank of China) app caller BankABCCaller: only the members this app calls.
package com.example.caller;

import android.content.Context;

/** The ABC bank app is not installed here: it is never available, so no payment can be started. */
public final class BankABCCaller {
    private BankABCCaller() {
    }

    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    /** The bank app is missing, so there is nothing to start. */
    public static void startBankABC(Context context, String appId, String callbackId, String method, String tokenId) {
    }
}
