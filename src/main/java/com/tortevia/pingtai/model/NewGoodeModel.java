package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A goods activity item of the home page.
 */
public class NewGoodeModel implements Serializable {

    public String store_id;
    public double old_price;
    public double active_price;
    public String active_name;
    public String active_img;
    public String active_desc;
    public String active_link;
    public String active_label;
    public String active_type;
}
