/*
 * Pairs an on/off switch for multilevel weight pricing with a list of ThingModel entries, and each
 * of the two is set on its own.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class ThingsResultModel {

    /**
     * Read as a flag per its accessor comments, where 0 is off and 1 is on, so an unset field
     * reads 0 and means off.
     */
    private int service_weight_multilevel_switch;

    /**
     * 获取0表示关，获取1标识开
     */
    public int getService_weight_multilevel_switch() {
        return service_weight_multilevel_switch;
    }

    /**
     * 获取0表示关，获取1标识开
     */
    public void setService_weight_multilevel_switch(int service_weight_multilevel_switch) {
        this.service_weight_multilevel_switch = service_weight_multilevel_switch;
    }

    private List<ThingModel> service_weight_info;

    public List<ThingModel> getService_weight_info() {
        return service_weight_info;
    }

    public void setService_weight_info(List<ThingModel> service_weight_info) {
        this.service_weight_info = service_weight_info;
    }
}
