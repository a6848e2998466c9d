/*
 * Describes one node of a goods tree: a category with a name, a discount and a goods list,
 * optional child categories of the same type, and UI flags for selection and adding. Because
 * son_list holds KDGoodsFatherModel, nodes can nest to any depth and callers walk them
 * recursively. The level and fid values are stored as given, and nothing here links them to the
 * node's position in the tree. KDOrderResultModel returns a list of these nodes.
 */
package com.tortevia.pingtai.model;

import java.util.List;

/**
 * 商品属性类型，如特大杯，大杯，中杯
 *
 */
public class KDGoodsFatherModel {
    private String cat_id;//one category id,称作商品属性id
    private String cat_name;//one category name,称作商品属性名称
    private float sort_discount;//折扣
    private List<KDGoodsModel> product_list;//[]//二级列表,此处也可能为糖度、冰度、加料等属性分类
    /**
     * This list is null until it is set because the field has no initializer, so callers must
     * check it before iterating. KDGoodsModel, by contrast, creates its lists up front.
     */
    private List<KDGoodsFatherModel> son_list;//三级列表，如糖度的标准糖、微糖等属性列表 标准、微糖、不另外加糖
    private boolean isBeingAdd=false;//是否处于正在添加状态
    private boolean isSelected=false;
    /**
     * A plain int that defaults to 0, and nothing here derives it from the node's depth in
     * son_list.
     */
    private int level;
    private String fid;
    private String desc;

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    private String sort_id;//卖场id

    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isBeingAdd() {
        return isBeingAdd;
    }



    public void setBeingAdd(boolean beingAdd) {
        isBeingAdd = beingAdd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<KDGoodsFatherModel> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<KDGoodsFatherModel> son_list) {
        this.son_list = son_list;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public float getSort_discount() {
        return sort_discount;
    }

    public void setSort_discount(float sort_discount) {
        this.sort_discount = sort_discount;
    }

    public List<KDGoodsModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<KDGoodsModel> product_list) {
        this.product_list = product_list;
    }
}
