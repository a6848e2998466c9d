package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A note line on the order confirmation page.
 */
public class NewNoteModel implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
