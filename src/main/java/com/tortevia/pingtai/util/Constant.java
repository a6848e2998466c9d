/*
 * Collects compile-time constants shared across the app; the class has no methods, so each value
 * is read directly as Constant.NAME. Most are string keys: extra names and option values under
 * ASR, VAD, NLU and offline slot headings, payment identifiers, a search-history key, action names
 * for order status and door callbacks, and fixed URL fragments. Static final String and int
 * literals are inlined into the classes that use them at compile time, so changing one needs those
 * classes rebuilt.
 */
package com.tortevia.pingtai.util;

/**
 * 常量类
 */

public class Constant {

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_SECRET = "secret";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_OUTFILE = "outfile";
    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";

    /**
     * Two int values defined next to the EXTRA_SAMPLE key; nothing here ties a stored value to one
     * of them.
     */
    public static final int SAMPLE_16K = 16000;
    public static final int SAMPLE_8K = 8000;
    public static final String EXTRA_SAMPLE = "sample";

    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_VAD = "vad";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";

    public static final String VAD_SEARCH = "search"; // 搜索模式
    public static final String VAD_INPUT = "input";    // 输入模式

    // offline
    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";


    /**
     * 微信支付appid
     */
    public static final String WEIXINAPPID = "YOUR_WEIXIN_APP_ID";


    /**
     * 微信appsecret
     */
   public static final String WEIXINAppSecret = "YOUR_WEIXIN_APP_SECRET";

   public static final String mch_id = "YOUR_MCH_ID";

    public static final String ORDER_SEARCH_HISTORY = "order_search_history";


    /**
     * 最新订单状态更新
     */
    public static final String ACTION_LAST_ORDER_STATUS = "action.last.orderStatus";
    /**
     * 最新订单消失
     */
    public static final String ACTION_LAST_ORDER_GONE = "action.last.orderGone";

    /**
     * 网页顶部显示控制参数
     */
    public static final String WEBVIEWTOPSHOWPARAMS = "app_no_header=1";

    /**
     * 扫码控制时的参数
     */
    public static final String SCANPARAMS = "store";

    //webview受控制url
    public static final String WEBVIEW_MONITOR = "appbackmonitor";

    /**
     * 开门回调
     */
    public static final String OPENDOOR_CALLBACK = "com.tortevia.pingtai.opendoor.huidiao";

    /**
     * A different string from OPENDOOR_CALLBACK, so a match on one never matches the other;
     * compare against these constants rather than retyped text.
     */
    public static final String OPENDOOR_CALLBACK_COMMUNITY = "com.tortevia.pingtai.opendooor.huidiaoforcommunity";

}
