/*
 * Wraps a list of KDGoodsModel items in result, next to inherited BaseModel2 state; the list is
 * null, not empty, until set.
 */
package com.tortevia.pingtai.model;

import java.util.ArrayList;

public class ProductContentModel  extends BaseModel2 {

    private ArrayList<KDGoodsModel> result;

    public ArrayList<KDGoodsModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<KDGoodsModel> result) {
        this.result = result;
    }
}
