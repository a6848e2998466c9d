package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A located position: coordinates, city and place name.
 */
public class LocateModel implements Serializable {

    public double lat;
    public double lng;
    public String cityName;
    public String locateName;
}
