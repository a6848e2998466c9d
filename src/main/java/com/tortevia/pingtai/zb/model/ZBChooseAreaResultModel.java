/*
 * Holds a list of ZBAreaModel entries whose type is imported from the pickerview library's model
 * package.
 */
package com.tortevia.pingtai.zb.model;

import com.bigkoo.pickerview.model.ZBAreaModel;

import java.util.List;

public class ZBChooseAreaResultModel {

    private List<ZBAreaModel> area;

    public List<ZBAreaModel> getArea() {
        return area;
    }

    public void setArea(List<ZBAreaModel> area) {
        this.area = area;
    }
}
