package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * An errand goods category with its goods.
 */
public class BuyFatherModel implements Serializable {

    private int id;
    private String name;
    private String img;
    private String type;
    private List<BuySonModel> goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BuySonModel> getGoods() {
        return goods;
    }

    public void setGoods(List<BuySonModel> goods) {
        this.goods = goods;
    }
}
