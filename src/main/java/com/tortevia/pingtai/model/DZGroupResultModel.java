/*
 * Holds the page count, a type string and one DZGroupFatherModel content object. Because type is a
 * String, callers compare it as text such as "1" or "2", and nothing here checks that content
 * matches the type.
 */
package com.tortevia.pingtai.model;

public class DZGroupResultModel {
    /** 一共有多少页*/
    private int page_all;
    /** 如果是全局优化内容则显示的type为1，则是分类信息则显示2*/
    private String type;
    /** 主要内容，显示分类的话是数组显示列表，是优化则显示结构体*/
    private DZGroupFatherModel content;
    public int getPage_all() {
        return page_all;
    }
    public void setPage_all(int page_all) {
        this.page_all = page_all;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public DZGroupFatherModel getContent() {
        return content;
    }
    public void setContent(DZGroupFatherModel content) {
        this.content = content;
    }
}
