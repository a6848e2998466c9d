/*
 * Holds a named group of recommended goods: a count as a String and the KDGoodsModel list itself.
 */
package com.tortevia.pingtai.model;

import java.util.ArrayList;

public class SJRecommendModel {

    /**
     * A String set separately from good_list, so it need not equal the list's size; parse it
     * before any numeric use.
     */
    private String good_count;
    private String name;
    private ArrayList<KDGoodsModel> good_list;

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<KDGoodsModel> getGood_list() {
        return good_list;
    }

    public void setGood_list(ArrayList<KDGoodsModel> good_list) {
        this.good_list = good_list;
    }
}
