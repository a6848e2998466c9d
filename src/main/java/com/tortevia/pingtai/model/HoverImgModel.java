/*
 * Public fields for a name, an int type, a url and two picture paths.
 */
package com.tortevia.pingtai.model;

public class HoverImgModel {
    public String name;
    public int type;
    public String url;
    public String pic_path;
    public String hover_pic_path;

}
