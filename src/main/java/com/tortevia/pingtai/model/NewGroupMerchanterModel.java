package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A store of a group-buying deal.
 */
public class NewGroupMerchanterModel implements Serializable {

    public String store_id;
    public String name;
    public String phone;
    public String address;
    public String range;
    public String area_name;
}
