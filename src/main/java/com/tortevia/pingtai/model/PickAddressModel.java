/*
 * Bundles a pickup address's contact details and region as public Strings, each null until
 * assigned.
 */
package com.tortevia.pingtai.model;

public class PickAddressModel {

    public String name;
    public String phone;
    public String pick_addr_id;
    public String area;
    public String province;
    public String city;
}
