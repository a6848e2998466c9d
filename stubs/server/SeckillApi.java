// Stand-in for the platform server's flash-sale (秒杀, 每日特价) APIs of v20: shop/api.index/shopSeckillIndex,
// shopSeckillTopGoodsList and shopSeckillCategoryGoodsList, and the sale's part of the takeout home.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The answers SeckillActivity (SeckillConfig, SeckillTopGood), SeckillGoodsFragment (SeckillCateGood) and the takeout
 * home (KDNewResultModel.shop_seckill_*) read. The sale (PlatformData.seckillGoods) offers goods of the caller's city;
 * its categories are the goods sorts of the goods on sale.
 */
final class SeckillApi {
    private SeckillApi() {
    }

    /** A goods on sale: its sale price and the stock left. */
    static final class Sale {
        final PlatformData.Goods goods;
        final double price;
        final int stock;

        Sale(PlatformData.Goods goods, double price, int stock) {
            this.goods = goods;
            this.price = price;
            this.stock = stock;
        }

        /** The discount as the app shows it ("7.2" for 7.2折): sale price over the goods' price, in tenths. */
        String discount() {
            return PlatformData.money(Math.round(price / goods.price * 100) / 10.0);
        }
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("v20:shop/api.index/shopSeckillIndex", r -> {
            List<Sale> sale = onSale(d, cityOf(r), Double.NaN, Double.NaN);
            List<Object> categories = new ArrayList<>();
            for (String[] sort : d.goodsSorts) {
                for (Sale s : sale) {
                    if (s.goods.sortId.equals(sort[0])) {
                        categories.add(Json.obj("cat_id", sort[0], "name", sort[1]));
                        break;
                    }
                }
            }
            return Json.obj("shop_seckill_show", sale.isEmpty() ? 0 : 1, "shop_seckill_title", d.seckillTitle,
                    "shop_seckill_end_time", String.valueOf(d.seckillEndsAt), "shop_seckill_cat_list", categories,
                    "share_url", d.wap("c=Shop&a=seckill"), "share_title", d.siteName + d.seckillTitle,
                    "share_desc", "限时秒杀，手慢无", "share_image", d.img("seckill"), "share_wx", "h5",
                    "share_wx_info", Json.obj("userName", "", "path", "", "image", "", "title", ""));
        });
        // The sale's goods, deepest discount first, 10 a page; total counts them all.
        server.route("v20:shop/api.index/shopSeckillTopGoodsList", r -> {
            List<Sale> sale = onSale(d, cityOf(r), r.coordinate("lat"), r.coordinate("lng"));
            sale.sort(Comparator.comparingDouble(s -> s.price / s.goods.price));
            List<Object> items = new ArrayList<>();
            for (Sale s : sale) {
                Map<String, Object> item = saleItem(d, s);
                item.put("stock_num", String.valueOf(s.stock));
                items.add(item);
            }
            return Json.obj("list", HomeApi.page(items, Math.max(1, r.intValue("page", 1))), "total", items.size());
        });
        // The sale's goods of one category (a goods sort), nearest shop first, with their shop's delivery terms.
        server.route("v20:shop/api.index/shopSeckillCategoryGoodsList", r -> {
            List<Object> items = new ArrayList<>();
            for (Sale s : onSale(d, cityOf(r), r.coordinate("lat"), r.coordinate("lng"))) {
                if (!s.goods.sortId.equals(r.str("cat_id"))) {
                    continue;
                }
                PlatformData.Shop shop = s.goods.shop;
                Map<String, Object> item = saleItem(d, s);
                item.put("stock_num", String.valueOf(s.stock));
                item.put("store_id", Integer.parseInt(shop.id));
                item.put("sort_id", Integer.parseInt(s.goods.sortId));
                item.put("store_name", shop.name);
                item.put("delivery", true);
                item.put("delivery_money", PlatformData.money(shop.deliveryFee));
                item.put("delivery_time", String.valueOf(shop.deliveryMinutes));
                item.put("delivery_time_type", "分钟");
                items.add(item);
            }
            return Json.obj("list", HomeApi.page(items, Math.max(1, r.intValue("page", 1))));
        });
    }

    /** The goods on sale at the shops of the city (nearest first when the position is known). */
    static List<Sale> onSale(PlatformData d, String cityId, double lat, double lng) {
        List<Sale> sale = new ArrayList<>();
        for (PlatformData.Shop shop : ShopApi.shopsByDistance(d, cityId, lat, lng)) {
            for (PlatformData.Goods goods : shop.goods) {
                Sale s = sale(d, goods);
                if (s != null) {
                    sale.add(s);
                }
            }
        }
        return sale;
    }

    /** The goods' offer in the sale, or null when it is not on sale. */
    static Sale sale(PlatformData d, PlatformData.Goods goods) {
        for (String[] offer : d.seckillGoods) {
            if (offer[0].equals(goods.id)) {
                return new Sale(goods, Double.parseDouble(offer[1]), Integer.parseInt(offer[2]));
            }
        }
        return null;
    }

    /**
     * What a goods costs at one of its list prices (its own, or a spec's): the sale price where the sale offers it at
     * that price (the sale's price is for the goods at its own price, the spec priced as the goods), else the list price.
     */
    static double price(PlatformData d, PlatformData.Goods goods, double listPrice) {
        Sale sale = sale(d, goods);
        return sale != null && listPrice == goods.price ? sale.price : listPrice;
    }

    /** A goods on sale as the lists name it (ShopSeckillGood; TopGood and CateGood add to it). */
    static Map<String, Object> saleItem(PlatformData d, Sale s) {
        return Json.obj("goods_id", s.goods.id, "store_id", s.goods.shop.id, "sort_id", s.goods.sortId,
                "product_name", s.goods.name, "product_image", d.img("goods_" + s.goods.id),
                "price", PlatformData.money(s.price), "product_price", PlatformData.money(s.goods.price),
                "o_price", PlatformData.money(s.goods.oldPrice), "discount_number", s.discount());
    }

    /** The sale's goods for the takeout home. */
    static List<Object> homeItems(PlatformData d, List<Sale> sale) {
        List<Object> items = new ArrayList<>();
        for (Sale s : sale) {
            items.add(saleItem(d, s));
        }
        return items;
    }

    /** The caller's city: now_shop_city (the city the takeout home located), else now_city. */
    private static String cityOf(Request r) {
        return r.has("now_shop_city") ? r.str("now_shop_city") : r.str("now_city");
    }
}
