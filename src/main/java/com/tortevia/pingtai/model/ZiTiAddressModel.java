package com.tortevia.pingtai.model;

import java.io.Serializable;

public class ZiTiAddressModel implements Serializable {

    /**
     * The fixed id keeps already serialized objects readable after compatible field changes.
     * Change it only when an old form must be rejected.
     */
    private static final long serialVersionUID = 1L;
    /*
	 * pick_addr_id 二级自提表ID
	 * name 自提点名称
	 * area 所在区域
	 * province 省份
	 * city 城市
	 * addr_type 自提点类型
	 * phone 自提点联系电话
	 * */
    public String pick_addr_id;
    public String name;
    public String area;
    public String province;
    public String city;
    public int addr_type;
    public String phone;

    @Override
    public String toString() {
        // Any view that renders this object through toString shows only the name, and a null name
        // yields null.
        return name;
    }
}
