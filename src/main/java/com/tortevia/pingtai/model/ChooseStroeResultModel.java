/*
 * Pairs a page of OneStoreModel shops with a has_more flag. The flag is not derived from the list
 * and reads false until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class ChooseStroeResultModel {
    private boolean has_more;
    private List<OneStoreModel> shop_list;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public List<OneStoreModel> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<OneStoreModel> shop_list) {
        this.shop_list = shop_list;
    }
}
