package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The member card found by a scan: its id and name.
 */
public class ScanCardModel implements Serializable {

    private String card_id;
    private String name;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
