/*
 * Holds a list of ThingsModel weight bands that is read and replaced only through its getter and
 * setter, and starts null.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class ThingsInfoResultModel {


    private List<ThingsModel> service_weight_info;
    public List<ThingsModel> getService_weight_info() {
        return service_weight_info;
    }

    public void setService_weight_info(List<ThingsModel> service_weight_info) {
        this.service_weight_info = service_weight_info;
    }
}
