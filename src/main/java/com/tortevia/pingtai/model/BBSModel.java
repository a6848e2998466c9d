/*
 * Forum article entry; praise and comment counts are held as Strings, not numbers.
 */
package com.tortevia.pingtai.model;

public class BBSModel extends BaseModel {
    public String aricle_id;
    public String aricle_title;
    public String aricle_img;
    public String aricle_praise_num;
    public String aricle_comment_num;
    public String update_time;
    public String url;
    public String more_url;
}
