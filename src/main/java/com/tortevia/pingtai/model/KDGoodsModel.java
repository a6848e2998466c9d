/*
 * Holds one product as used both on goods lists and in the shopping cart. It is serializable so an
 * instance can be passed whole, and it can serve as a multi-type adapter item. Most members are
 * plain fields with accessors filled from server data, and a separate group of product_ fields
 * mirrors cart entries. typeList1, typeList2 and indexLitleMap are created once and their setters
 * copy into them, so references handed out earlier stay valid, while fcList, fcListAttribute and
 * indexMap are replaced by reference. counts and the two choose flags carry client-side state
 * alongside the server values.
 */
package com.tortevia.pingtai.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortevia.pingtai.business.FoodAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing Serializable means every non-transient field, including the raw indexMap and the
 * nested lists, must hold serializable objects when an instance is written out.
 */
public class KDGoodsModel implements Serializable, MultiItemEntity {
    private int id;
    private String describe;//description
    private String sell_count;//总销售
    private String name;//Name of commodity
    /**
     * A raw Map with no key or value types. Unlike indexLitleMap it is stored by reference, and it
     * stays null until setIndexMap is called.
     */
    private Map indexMap;//临时index
    private List<TypeModel1> typeList1 = new ArrayList<>();//临时属性1
    private List<TypeModel2> typeList2 = new ArrayList<>();//临时属性2
    /**
     * Because this field is public, code can change it without going through setCounts. It starts
     * at 0 for every new instance.
     */
    public int counts = 0;//购买数量,临时变量
    private String detail;//商品详情
    private int limit_type;
    private int min_num;//购买下限
    private int max_num;//购买上限
    private int is_new;//是否为新品
    private boolean is_seckill_price;//是否为秒杀商品
    private boolean has_format;
    private double price;//原价
    private double seckill_discount;//秒杀折扣
    private String image;
    private String number;//商品编号
    private String store_name;
    private String store_img;
    private String store_id;
    private String sort_id;
    private int is_subsidiary_goods;// 是否为搭配商品,1是,0不是
    private List<FGoodsModel> fcList = new ArrayList<>();// 搭配商品列表
    /**
     * Holds KDGoodsModel entries rather than FGoodsModel, so the type nests inside itself. Like
     * fcList it starts empty, but its setter swaps in the caller's list reference.
     */
    private List<KDGoodsModel> fcListAttribute = new ArrayList<>();// 搭配商品列表 选好属性时用

    //****************购物车里列表所需字段***************
    private String product_id;
    private String product_name;
    private double product_price;//商品原价
    private double o_price;//特价
    private double packing_charge;//打包费 按份数叠加
    private String unit;//0 份
    private String product_image;
    private String product_sale;//已售数量
    private String product_reply;//评论数量

    private double unit_price;
    private int sell_type;
    private String weight;
    private int weight_unit;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    private int theme;

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getSell_type() {
        return sell_type;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    /**
     * Returns the live map, so a caller that edits it changes this object's state directly.
     */
    public Map<String, Integer> getIndexLitleMap() {
        return indexLitleMap;
    }

    /**
     * Copies the entries into the existing map instead of keeping the argument, so a map fetched
     * earlier from getIndexLitleMap sees the new contents. A null argument makes putAll throw
     * NullPointerException. For example, setting {"a":1} after {"b":2} leaves only {"a":1}.
     */
    public void setIndexLitleMap(Map<String, Integer> indexLitleMap) {
        this.indexLitleMap.clear();
        this.indexLitleMap.putAll(indexLitleMap);
    }

    public List<TypeModel2> getTypeList2() {
        return typeList2;
    }

    /**
     * Uses the same clear-then-copy step as setIndexLitleMap: the list object never changes, only
     * its contents. Later edits to the caller's list are therefore not reflected here.
     */
    public void setTypeList2(List<TypeModel2> typeList2) {
        this.typeList2.clear();
        this.typeList2.addAll(typeList2);
    }

    /**
     * No code reassigns this field and the setter only refills it, so the map created here is the
     * one getIndexLitleMap always returns.
     */
    private Map<String, Integer> indexLitleMap = new HashMap<>();//不规则属性UI显示用map

    private int stock;
    private String uniqueness_number;//特殊参数,商品的唯一标识
    /**
     * Starts at -1 rather than Java's default of 0, so an untouched instance reads as the success
     * value.
     */
    private int isNullResult = -1;//获取未读信息时成功会置为-1 失败为0
    /**
     * Defaults to true, so a newly built cart item counts as selected until it is cleared.
     * isDeleteChoose starts false, so nothing is marked for batch deletion by default.
     */
    private boolean isModifyChoosed = true;//购物车列表时,是否被选
    private boolean isDeleteChoose = false;//购物车列表时,批量删除是否被选

    public String getUniqueness_number() {
        return uniqueness_number;
    }

    public void setUniqueness_number(String uniqueness_number) {
        this.uniqueness_number = uniqueness_number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIs_subsidiary_goods() {
        return is_subsidiary_goods;
    }

    public void setIs_subsidiary_goods(int is_subsidiary_goods) {
        this.is_subsidiary_goods = is_subsidiary_goods;
    }

    public List<FGoodsModel> getFcList() {
        return fcList;
    }

    /**
     * Stores the caller's list itself, unlike setTypeList1 and setTypeList2. Passing null replaces
     * the initial empty list with null.
     */
    public void setFcList(List<FGoodsModel> fcList) {
        this.fcList = fcList;
    }

    public List<KDGoodsModel> getFcListAttribute() {
        return fcListAttribute;
    }

    public void setFcListAttribute(List<KDGoodsModel> fcListAttribute) {
        this.fcListAttribute = fcListAttribute;
    }

    /**
     * Kept as a String while the other money fields are double, so any arithmetic on it needs a
     * conversion by the caller.
     */
    private String extra_price;//附加费用
    private double start_send_money;

    public String getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(String extra_price) {
        this.extra_price = extra_price;
    }

    public double getStart_send_money() {
        return start_send_money;
    }

    public void setStart_send_money(double start_send_money) {
        this.start_send_money = start_send_money;
    }

    public boolean isModifyChoosed() {
        return isModifyChoosed;
    }

    public void setModifyChoosed(boolean modifyChoosed) {
        isModifyChoosed = modifyChoosed;
    }

    public boolean isDeleteChoose() {
        return isDeleteChoose;
    }

    public void setDeleteChoose(boolean deleteChoose) {
        isDeleteChoose = deleteChoose;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public double getSeckill_discount() {
        return seckill_discount;
    }

    public void setSeckill_discount(double seckill_discount) {
        this.seckill_discount = seckill_discount;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsNullResult() {
        return isNullResult;
    }

    public void setIsNullResult(int isNullResult) {
        this.isNullResult = isNullResult;
    }

    public boolean isHas_format() {
        return has_format;
    }

    public void setHas_format(boolean has_format) {
        this.has_format = has_format;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(int limit_type) {
        this.limit_type = limit_type;
    }

    public int getMin_num() {
        return min_num;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Reads the same field as isIs_seckill_price, so the two getters always return the same value.
     */
    public boolean is_seckill_price() {
        return is_seckill_price;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Map getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(Map indexMap) {
        this.indexMap = indexMap;
    }

    public List<TypeModel1> getTypeList1() {
        return typeList1;
    }

    /**
     * Clears and refills the list created at construction, so the field itself is never
     * reassigned.
     */
    public void setTypeList1(List<TypeModel1> typeList1) {
        this.typeList1.clear();
        this.typeList1.addAll(typeList1);
    }

    @Override
    public String toString() {
        return product_name + "," + product_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public boolean isIs_seckill_price() {
        return is_seckill_price;
    }

    public void setIs_seckill_price(boolean is_seckill_price) {
        this.is_seckill_price = is_seckill_price;
    }

    public double getO_price() {
        return o_price;
    }

    public void setO_price(double o_price) {
        this.o_price = o_price;
    }

    public double getPacking_charge() {
        return packing_charge;
    }

    public void setPacking_charge(double packing_charge) {
        this.packing_charge = packing_charge;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_sale() {
        return product_sale;
    }

    public void setProduct_sale(String product_sale) {
        this.product_sale = product_sale;
    }

    public String getProduct_reply() {
        return product_reply;
    }

    public void setProduct_reply(String product_reply) {
        this.product_reply = product_reply;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public int getItemType() {
        return FoodAdapter.TYPE_MAIN_LIST;
    }

    private boolean have_combined_package;

    public boolean isHave_combined_package() {
        return have_combined_package;
    }

    public void setHave_combined_package(boolean have_combined_package) {
        this.have_combined_package = have_combined_package;
    }


}
