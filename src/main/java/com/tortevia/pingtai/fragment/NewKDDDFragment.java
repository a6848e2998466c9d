package com.tortevia.pingtai.fragment;

import android.os.Bundle;

import com.tortevia.pingtai.util.UrlUtil;

/**
 * Bottom tab of a takeout-orders navigation link ("a=shop_order_list"): the web tab showing the
 * web order list of the user.
 */
public class NewKDDDFragment extends FragmentWebView {

    public NewKDDDFragment() {
        Bundle b = new Bundle();
        b.putString("homeUrl", UrlUtil.ROOT_URL + "/wap.php?g=Wap&c=My&a=shop_order_list");
        setArguments(b);
    }
}
