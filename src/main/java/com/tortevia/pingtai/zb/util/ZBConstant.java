/*
 * Shared live-module constants: span counts and view-type codes, plus public mutable statics (a
 * mode string, an SDK app id, a cover-visibility flag) that any class can change at runtime.
 */
package com.tortevia.pingtai.zb.util;

public class ZBConstant {
    public static String SWITCHMODE = "";
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;
    public static final int VIEW_TYPE_GRIDLAYOUT = 10;
    public static final int VIEW_TYPE_LINELAYOUT = 3;

    public static int sdkAppId = 0;    // 开通实时音视频服务创建应用后，在云直播控制台中可以看到 sdkAppId
    public static boolean isCoverViewVisible = true;
}
