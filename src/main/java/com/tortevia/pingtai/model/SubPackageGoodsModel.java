package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods a person took in a shared (split) order.
 */
public class SubPackageGoodsModel implements Serializable {

    private String productName;
    private String productPrice;
    private int count;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
