/*
 * Holds one address search hit in public fields, with the coordinates kept as Strings.
 */
package com.tortevia.pingtai.model;

import java.io.Serializable;

public class SearchAddressModle implements Serializable {
    public String distance;
    public int sex;
    public String phone;
    public String address;
    public String name;
    public String nickName;
    public String adress_id;
    public String lat;
    public String lng;

    /**
     * Returns the bare name, so an instance whose name was never set gives null.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
