package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The goods the anchor put on screen: its number in the room, name, picture and price.
 */
public class GoodsModelModel implements Serializable {

    private String no;
    private String name;
    private String img;
    private String price;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
