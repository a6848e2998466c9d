package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Goods block of the home page.
 */
public class NewGoodModel implements Serializable {

    private String name;
    private String image;
    private String price;
    private String score_mean;
    private String sell_count;
    private String unit;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore_mean() {
        return score_mean;
    }

    public void setScore_mean(String score_mean) {
        this.score_mean = score_mean;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
