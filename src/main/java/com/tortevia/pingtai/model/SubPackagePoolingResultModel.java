/*
 * Holds a pooled order: its store, the data list of SubPackagePepopleModel entries, and two
 * totals, each with a plain getter and setter.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class SubPackagePoolingResultModel {

    private SubPackageStoreModel store;
    private List<SubPackagePepopleModel> data;
    /**
     * totalPack and totalPrice are stored values, not sums computed from data, so they can drift
     * from the list if only one is updated.
     */
    private double totalPack;
    private double totalPrice;

    public SubPackageStoreModel getStore() {
        return store;
    }

    public void setStore(SubPackageStoreModel store) {
        this.store = store;
    }

    public List<SubPackagePepopleModel> getData() {
        return data;
    }

    public void setData(List<SubPackagePepopleModel> data) {
        this.data = data;
    }

    public double getTotalPack() {
        return totalPack;
    }

    public void setTotalPack(double totalPack) {
        this.totalPack = totalPack;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
