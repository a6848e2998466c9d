package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A door of the community the user can open.
 */
public class LockModel implements Serializable {

    public String door_id;
    public String door_device_id;
    public String door_name;
    public String door_psword;
    public String floor_name;
    public String floor_layer;
    public int open_status;
    public String open_status_txt;
}
