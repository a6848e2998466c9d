/*
 * Mutable bean of fifteen String fields describing one category entry: name, link, picture, a mark
 * name and background, province and city ids, a theme, and two groups of open settings. Each
 * getter returns its field as stored and each setter overwrites it with no parsing, trimming or
 * validation, so every value, ids and open types included, stays text and defaults to null.
 */
package com.tortevia.pingtai.model;

public class KDFindCategoryModel {
    private String name;
    private String url;
    private String pic;
    private String mark_name;
    private String mark_bg;
    /**
     * wxapp_id, wxapp_page and wxapp_open_type form one set; the app_-prefixed fields form a
     * second, separate set, and nothing here copies values between them.
     */
    private String wxapp_id;
    private String wxapp_page;
    /**
     * Stored as Strings, so matching against numeric ids needs a parse or a string compare, and
     * equals rather than ==.
     */
    private String province_id;
    private String city_id;
    /**
     * A String, not an int, so callers compare it by text; it can be null when never set.
     */
    private String wxapp_open_type;
    private String app_open_type;
    private String app_wxapp_page;
    private String app_wxapp_id;
    private String app_wxapp_username;
    /**
     * Plain text with no fixed set of values enforced here.
     */
    private String theme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getMark_bg() {
        return mark_bg;
    }

    public void setMark_bg(String mark_bg) {
        this.mark_bg = mark_bg;
    }

    public String getWxapp_id() {
        return wxapp_id;
    }

    public void setWxapp_id(String wxapp_id) {
        this.wxapp_id = wxapp_id;
    }

    public String getWxapp_page() {
        return wxapp_page;
    }

    public void setWxapp_page(String wxapp_page) {
        this.wxapp_page = wxapp_page;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getWxapp_open_type() {
        return wxapp_open_type;
    }

    public void setWxapp_open_type(String wxapp_open_type) {
        this.wxapp_open_type = wxapp_open_type;
    }

    public String getApp_open_type() {
        return app_open_type;
    }

    public void setApp_open_type(String app_open_type) {
        this.app_open_type = app_open_type;
    }

    public String getApp_wxapp_page() {
        return app_wxapp_page;
    }

    public void setApp_wxapp_page(String app_wxapp_page) {
        this.app_wxapp_page = app_wxapp_page;
    }

    public String getApp_wxapp_id() {
        return app_wxapp_id;
    }

    public void setApp_wxapp_id(String app_wxapp_id) {
        this.app_wxapp_id = app_wxapp_id;
    }

    public String getApp_wxapp_username() {
        return app_wxapp_username;
    }

    public void setApp_wxapp_username(String app_wxapp_username) {
        this.app_wxapp_username = app_wxapp_username;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
