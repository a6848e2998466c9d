/*
 * Public-field record with a name, url, cat_url and go_url strings, and an int is_group_category.
 */
package com.tortevia.pingtai.model;

public class HotSearchModel extends BaseModel{

        public String url;
        public String name;
        public int is_group_category;
        public String cat_url;
        public String go_url;


    }
