package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A choice of a small picker (goods type, tip amount): its label, whether it is picked and its price.
 */
public class ThingsNewModel implements Serializable {

    private String name;
    private boolean selected;
    private double price;

    public ThingsNewModel(String name, boolean selected, double price) {
        this.name = name;
        this.selected = selected;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
