package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A store found by the meal search, with its group deals.
 */
public class NewMealModel implements Serializable {

    private String url;
    private String store_id;
    private String name;
    private String image;
    private String range;
    private List<MerchantsSonModel> group_list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public List<MerchantsSonModel> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<MerchantsSonModel> group_list) {
        this.group_list = group_list;
    }
}
