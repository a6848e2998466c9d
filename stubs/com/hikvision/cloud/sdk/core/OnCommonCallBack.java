// Stand-in for the Hikvision cloud SDK's OnCommonCallBack: only the members this app overrides.
package com.hikvision.cloud.sdk.core;

/** The outcome of an SDK request. */
public interface OnCommonCallBack {
    void onSuccess();

    void onFailed(Exception e);
}
