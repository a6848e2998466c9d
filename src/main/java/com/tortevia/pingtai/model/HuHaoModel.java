/*
 * Serializable record of four public strings with no declared serialVersionUID, so changing its
 * fields changes the one the JVM derives.
 */
package com.tortevia.pingtai.model;

import java.io.Serializable;

public class HuHaoModel implements Serializable {
    public String pigcms_id;

    public String usernum;
    public String address;
    public String url;
}
