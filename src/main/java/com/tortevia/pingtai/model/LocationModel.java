package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Response of an address-to-coordinates lookup.
 */
public class LocationModel implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The coordinates: the same fields as LocateChangeResultModel.
     */
    public static class ResultBean extends LocateChangeResultModel {
    }
}
