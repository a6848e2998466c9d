package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * One filter choice of the live-room filter panel: a drawable resource and its label.
 */
public class BeautyDataModel implements Serializable {

    public int icon;
    public String text;

    public BeautyDataModel(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
