package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A property value picked for a goods in the cart: list_id is the property, id the index of the value.
 */
public class TypeModel2 implements Serializable {

    private int id;
    private String list_id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
