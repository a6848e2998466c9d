package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A menu entry of the home page.
 */
public class MainMenuModel implements Serializable {

    public String name;
    public String pic;
    public String url;
    public String cat_id;
    public String id;
    public String mark_name;
}
