package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A spec picked for a goods in the cart.
 */
public class TypeModel1 implements Serializable {

    private String id;
    private String name;
    private String spec_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
