package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A payment method offered for an order: type is the pay type sent back, with its icon, name, service charge and the tips shown under it.
 */
public class PayMethodModel implements Serializable {

    private String type;
    private String name;
    private String pic;
    private String service_charge;
    private String service_charge_tips;
    private String discount_tips;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getService_charge_tips() {
        return service_charge_tips;
    }

    public void setService_charge_tips(String service_charge_tips) {
        this.service_charge_tips = service_charge_tips;
    }

    public String getDiscount_tips() {
        return discount_tips;
    }

    public void setDiscount_tips(String discount_tips) {
        this.discount_tips = discount_tips;
    }
}
