/*
 * Mutable bean holding a stock count, a discount_room count, a price and a list of HotelRoomModel
 * entries.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HotelListModel {
    /**
     * A long while discount_room is an int; all three numbers default to 0 when never set, and
     * stock_list defaults to null.
     */
    private long stock;
    private int discount_room;
    private double price;
    private List<HotelRoomModel> stock_list;

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public int getDiscount_room() {
        return discount_room;
    }

    public void setDiscount_room(int discount_room) {
        this.discount_room = discount_room;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<HotelRoomModel> getStock_list() {
        return stock_list;
    }

    public void setStock_list(List<HotelRoomModel> stock_list) {
        this.stock_list = stock_list;
    }
}
