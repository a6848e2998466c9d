package com.tortevia.pingtai.zb.model;

import java.io.Serializable;
import java.util.List;

/**
 * The editable info of a live room, handed to the create/edit screen. category_txt holds the two category names and area_name two or three area names.
 */
public class ZBUpdateInfoModel implements Serializable {

    private String title;
    private String desc;
    private String nickname;
    private String img_1;
    private String img_2;
    private String thumbimg_1;
    private String thumbimg_2;
    private String category_1;
    private String category_2;
    private List<String> category_txt;
    private String area_id;
    private List<String> area_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }

    public String getThumbimg_1() {
        return thumbimg_1;
    }

    public void setThumbimg_1(String thumbimg_1) {
        this.thumbimg_1 = thumbimg_1;
    }

    public String getThumbimg_2() {
        return thumbimg_2;
    }

    public void setThumbimg_2(String thumbimg_2) {
        this.thumbimg_2 = thumbimg_2;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

    public String getCategory_2() {
        return category_2;
    }

    public void setCategory_2(String category_2) {
        this.category_2 = category_2;
    }

    public List<String> getCategory_txt() {
        return category_txt;
    }

    public void setCategory_txt(List<String> category_txt) {
        this.category_txt = category_txt;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public List<String> getArea_name() {
        return area_name;
    }

    public void setArea_name(List<String> area_name) {
        this.area_name = area_name;
    }
}
