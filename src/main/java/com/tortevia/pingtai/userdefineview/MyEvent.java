package com.tortevia.pingtai.userdefineview;

/**
 * Posted on the EventBus when goods are added to or taken from the cart of a store, so that other
 * screens showing that cart can follow: which goods, by how much, and the new cart totals.
 */
public class MyEvent {
    /** true when goods were added, false when taken away. */
    public boolean isAdd;
    /** true when the goods have specifications (formats). */
    public boolean isFormat;
    /** extra data about the change; may be null. */
    public Object extra;
    public String goods_id;
    /** the spec line or name the change is about. */
    public String name;
    /** the cart's total price after the change. */
    public double sumsMoney;
    /** the cart's packing fee after the change. */
    public double dabao;
    /** the number of goods in the cart after the change. */
    public int sumsOrder;
    /** the count of this goods line after the change, or the step that was applied. */
    public int count;

    public MyEvent(boolean isAdd, boolean isFormat, Object extra, String goods_id, String name,
                   double sumsMoney, double dabao, int sumsOrder, int count) {
        this.isAdd = isAdd;
        this.isFormat = isFormat;
        this.extra = extra;
        this.goods_id = goods_id;
        this.name = name;
        this.sumsMoney = sumsMoney;
        this.dabao = dabao;
        this.sumsOrder = sumsOrder;
        this.count = count;
    }
}
