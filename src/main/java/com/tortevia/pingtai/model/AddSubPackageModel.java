package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Result of adding a sub-package (split order): the cart id, the share link and the sub-package index.
 */
public class AddSubPackageModel implements Serializable {

    private String cartid;
    private String share_url;
    private String index;

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
