package com.tortevia.pingtai.model;

import java.util.List;

public class AllShopCarContentModel extends BaseModel2 {


    /**
     * goodsId : 1
     * name : 香蕉(9)
     * sell_price : 0.02
     * plu : 4011
     * buy_num : 1
     * Sku : 4011
     * goods_id : 1
     * weight :
     * limit_indate : 2019-08-15 00:00:00
     * limit_outdate : false
     * onsale_date : 2019-08-01 00:00:00
     * outsale_date : false
     * time_indate : false
     * goods_number : 50
     * chg_time : 2019-08-08 00:00:00
     * discount_price : 0.008
     * discount_start_time : 2019/08/01
     * discount_end_time : 2019/08/14
     * model : 4011
     * normal : 1
     * brand_set_id : 4
     * brand_cart_id : 9
     * cat : [{"cat_id":3,"children":[{"cat_id":"4","name":"水果(20)","children":[{"cat_id":5,"name":"苹果(3)"}]},{"cat_id":"6","name":"车厘子(5)","children":[]},{"cat_id":"7","name":"杨梅(2)","children":[]},{"cat_id":"8","name":"红心火龙果(2)","children":[]},{"cat_id":"9","name":"车厘子(1)","children":[]}]}]
     * brand_set_number : 0
     */

    private List<ServiceFatherGoodsModel>result;

    /**
     * The elements carry fields like those in the sample. There, cat_id appears both as a number
     * and as a string, and date fields use dash or slash separators or hold false.
     */
    public List<ServiceFatherGoodsModel> getResult() {
        return result;
    }

    public void setResult(List<ServiceFatherGoodsModel> result) {
        this.result = result;
    }
}
