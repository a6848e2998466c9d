package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * Where a buy tap leads: type "shop" opens the shop's goods (shop_redirect_info); any other type opens redirect_url.
 */
public class BuyResultModel implements Serializable {

    private String type;
    private BuyRedirectModel shop_redirect_info;
    private String redirect_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BuyRedirectModel getShop_redirect_info() {
        return shop_redirect_info;
    }

    public void setShop_redirect_info(BuyRedirectModel shop_redirect_info) {
        this.shop_redirect_info = shop_redirect_info;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
