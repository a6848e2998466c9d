/*
 * Holds one result payload as a mutable bean: an address plus a list of addresses, a delivery
 * count, day labels alongside a list of time-slot lists, two config objects and a list of
 * ThingsModel entries. Each getter hands back the stored reference and each setter replaces it
 * without checks, so callers share, and can mutate, the same lists.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class HelpMeBuyResultModel {
    private AddressModelNew addressInfo;
    private List<AddressModelNew> adress_list;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int deliver_count;
    private List<String> daysList;
    /**
     * One inner list per outer entry; nothing here keeps its outer size equal to daysList's size,
     * so check both lengths before indexing them together.
     */
    private List<List<TimeModel>> timeList;
    private HelpBuyConfigModel config;
    private ConfigTimeModel config_time;
    private List<ThingsModel> service_weight_info;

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

    public List<String> getDaysList() {
        return daysList;
    }

    public void setDaysList(List<String> daysList) {
        this.daysList = daysList;
    }

    public List<List<TimeModel>> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<List<TimeModel>> timeList) {
        this.timeList = timeList;
    }
}
