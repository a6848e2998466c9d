package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Full-reduction (spend and save) offers of a store.
 */
public class MainJianResultModel implements Serializable {

    private List<MainJianTitileModel> discount_list;
    private List<ServiceFatherGoodsModel> combine;

    public List<MainJianTitileModel> getDiscount_list() {
        return discount_list;
    }

    public void setDiscount_list(List<MainJianTitileModel> discount_list) {
        this.discount_list = discount_list;
    }

    public List<ServiceFatherGoodsModel> getCombine() {
        return combine;
    }

    public void setCombine(List<ServiceFatherGoodsModel> combine) {
        this.combine = combine;
    }
}
