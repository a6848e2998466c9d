package com.tortevia.pingtai.zb.IM;

/**
 * Result of a TUIKit call. module names the part that failed, errCode and errMsg come from the IM
 * SDK.
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
