package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A row of the mine page.
 */
public class MineNewModel implements Serializable {

    public String title;
    public String url;
    public String image;
    public String phone;
    public String number;
    public KefuModel kefu_info;
}
