/*
 * Carries the same fields as HelpMeBuyResultModel, except that the day labels and the nested
 * time-slot lists are replaced by a single list of TimeFatherModel entries. It is a plain mutable
 * bean: getters return the stored references and setters overwrite them without null or empty
 * checks, so if a list set here is later changed by its owner, what this object exposes changes
 * too.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HelpMeBuyResultModel2 {
    private AddressModelNew addressInfo;
    private List<AddressModelNew> adress_list;
    /**
     * Defaults to 0 when never set.
     */
    private int deliver_count;
    /**
     * The only day and time data in this class; there is no separate timeList field.
     */
    private List<TimeFatherModel> daysList;
    private HelpBuyConfigModel config;
    private ConfigTimeModel config_time;
    private List<ThingsModel> service_weight_info;

    public List<TimeFatherModel> getDaysList() {
        return daysList;
    }

    public void setDaysList(List<TimeFatherModel> daysList) {
        this.daysList = daysList;
    }

    public List<ThingsModel> getService_weight_info() {
        return service_weight_info;
    }

    public void setService_weight_info(List<ThingsModel> service_weight_info) {
        this.service_weight_info = service_weight_info;
    }

    public ConfigTimeModel getConfig_time() {
        return config_time;
    }

    public void setConfig_time(ConfigTimeModel config_time) {
        this.config_time = config_time;
    }

    public HelpBuyConfigModel getConfig() {
        return config;
    }

    public void setConfig(HelpBuyConfigModel config) {
        this.config = config;
    }

    public AddressModelNew getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressModelNew addressInfo) {
        this.addressInfo = addressInfo;
    }

    public List<AddressModelNew> getAdress_list() {
        return adress_list;
    }

    public void setAdress_list(List<AddressModelNew> adress_list) {
        this.adress_list = adress_list;
    }

    public int getDeliver_count() {
        return deliver_count;
    }

    public void setDeliver_count(int deliver_count) {
        this.deliver_count = deliver_count;
    }
}
