package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods item of a combination (set) offer.
 */
public class CombinationGoodsModel implements Serializable {

    private String image;
    private String name;
    private String price;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
