package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A hotel room price per day.
 */
public class HotelRoomModel implements Serializable {

    private String day;
    private String price;
    private String discount_price;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }
}
