// Stand-in for the platform server's shop-page and cart APIs: Shop_new/ajax_shop, Shop_new/getGoodsBySortId,
// Shop_new/shop_search, Shop_new/ajax_goods, Shop_new/shop_subject, Shop_new/full_reduction, Shop/ajax_reply, the news tab
// (Shop_new/news_cat_list, news_list), taking a shop coupon (Shop/had_pull) and the Cart calls (add, detail,
// chooseProduct, clear, allStore, deleteProduct, addFullReduce; their group-order variants are in GroupOrderApi).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answers the shop page (ShopInFoResultModel, ProductContentModel, OrderResultModel) and the cart
 * (ServiceFatherGoodsModel) read. A cart line is keyed by uniqueness_number, the app's SHTApp.getUid.
 */
final class ShopPageApi {
    private ShopPageApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("Shop_new/ajax_shop", r -> shopPage(d, shop(d, r), d.userByTicket(r.str("ticket"))));
        // The goods of one category of the shop (sort_id), for the menu's right-hand list.
        server.route("Shop_new/getGoodsBySortId", r -> {
            PlatformData.Shop shop = shop(d, r);
            List<Object> goods = new ArrayList<>();
            for (PlatformData.Goods g : shop.goods) {
                if (g.sortId.equals(r.str("sort_id"))) {
                    goods.add(goodsItem(d, g));
                }
            }
            return goods.isEmpty() ? null : goods;
        });
        // Search inside one shop: its goods whose name holds the key, each with the key of its cart line (the goods
        // id, as SHTApp.getUid makes it for goods without specs), by which the screen changes a line it holds.
        server.route("Shop_new/shop_search", r -> {
            PlatformData.Shop shop = shop(d, r);
            List<Object> goods = new ArrayList<>();
            for (PlatformData.Goods g : shop.goods) {
                if (g.name.contains(r.str("key"))) {
                    Map<String, Object> item = goodsItem(d, g);
                    item.put("uniqueness_number", g.id);
                    goods.add(item);
                }
            }
            int page = Math.max(1, r.intValue("page", 1));
            return Json.obj("goods_list", HomeApi.page(goods, page), "total_page", HomeApi.pages(goods.size()));
        });
        server.route("Shop_new/ajax_goods", r -> goodsDetail(d, goods(d, r.str("goods_id"))));
        // The page of the shop's subject (专题), which the picture atop its menu opens: see subject.
        server.route("Shop_new/shop_subject", r -> subject(d, shop(d, r)));
        server.route("Shop/ajax_reply", r -> replies(d, shop(d, r), r.str("tab"), Math.max(1, r.intValue("page", 1))));
        // The news tab: the shop's news categories (ids from 1), then one page of a category's news (cat_fid).
        server.route("Shop_new/news_cat_list", r -> {
            List<String> categories = newsCategories(shop(d, r));
            List<Object> tabs = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                tabs.add(Json.obj("id", String.valueOf(i + 1), "value", categories.get(i)));
            }
            return tabs;
        });
        server.route("Shop_new/news_list", r -> {
            PlatformData.Shop shop = shop(d, r);
            List<String> categories = newsCategories(shop);
            int category = r.intValue("cat_fid", 0);
            List<Object> list = new ArrayList<>();
            for (String[] news : shop.news) {
                if (category >= 1 && category <= categories.size() && news[0].equals(categories.get(category - 1))) {
                    list.add(Json.obj("title", news[1], "last_time", news[2], "url", ""));
                }
            }
            return Json.obj("count", HomeApi.pages(list.size()), "list", HomeApi.page(list, Math.max(1, r.intValue("page", 1))));
        });
        // A shop coupon of its page's coupon row (ticket_list) taken by the user; coupon_id names it.
        server.route("Shop/had_pull", r -> {
            PlatformData.User user = d.requireUser(r);
            for (PlatformData.CouponActivity activity : d.couponActivities) {
                for (int i = 0; i < activity.coupons.size(); i++) {
                    if ((activity.id + "-" + i).equals(r.str("coupon_id"))) {
                        if (PlatformData.hasCoupon(user, activity, i)) {
                            throw new Json.ApiError(PlatformData.ERR_STATE, "您已领取过该优惠券");
                        }
                        user.claimedCoupons.add(r.str("coupon_id"));
                        return Json.obj("coupon_id", r.str("coupon_id"));
                    }
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "优惠券不存在");
        });
        server.route("Cart/add", r -> add(d, r, cartOf(d, r)));
        // The shop's cart as it stands; a look at it drops a choice of lines made for a checkout before.
        server.route("Cart/detail", r -> {
            PlatformData.Shop shop = shop(d, r);
            Map<String, PlatformData.CartLine> cart = cartOf(d, r);
            for (PlatformData.CartLine line : cart.values()) {
                line.chosen = line.chosen && line.goods.shop != shop;
            }
            d.requireUser(r).cartShop = shop;
            return storeCart(d, shop, cart);
        });
        // Buy now: the lines (uniqueness_number, a JSON array of line keys) of the shop's cart that go to the checkout,
        // which then takes only these.
        server.route("Cart/chooseProduct", r -> {
            PlatformData.Shop shop = shop(d, r);
            Map<String, PlatformData.CartLine> cart = cartOf(d, r);
            List<PlatformData.CartLine> lines = new ArrayList<>();
            try {
                for (JsonElement key : JsonParser.parseString(r.str("uniqueness_number")).getAsJsonArray()) {
                    lines.add(cart.get(key.getAsString()));
                }
            } catch (RuntimeException e) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
            }
            List<Object> chosen = new ArrayList<>();
            for (PlatformData.CartLine line : lines) {
                if (line == null || line.goods.shop != shop) {
                    throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "购物车中没有该商品");
                }
                chosen.add(Json.obj("uniqueness_number", line.uid, "num", line.count));
            }
            for (PlatformData.CartLine line : cart.values()) {
                if (line.goods.shop == shop) {
                    line.chosen = lines.contains(line);
                }
            }
            return chosen;
        });
        server.route("Cart/clear", r -> clear(d, r, cartOf(d, r)));
        // The multi-shop cart: every shop the user's cart holds goods of, each with its lines.
        server.route("Cart/allStore", r -> {
            Map<String, PlatformData.CartLine> cart = cartOf(d, r);
            List<Object> stores = new ArrayList<>();
            for (PlatformData.Shop shop : d.shops) {
                Map<String, Object> store = storeCart(d, shop, cart, true);
                if (!((List<?>) store.get("goods_list")).isEmpty()) {
                    stores.add(store);
                }
            }
            return stores;
        });
        // uniqueness_number: a JSON array of the line keys to take out of the cart.
        server.route("Cart/deleteProduct", r -> {
            Map<String, PlatformData.CartLine> cart = cartOf(d, r);
            JsonArray keys;
            try {
                keys = JsonParser.parseString(r.str("uniqueness_number")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
            }
            for (JsonElement key : keys) {
                cart.remove(key.getAsString());
            }
            return Json.obj("count", keys.size());
        });
        // The shop's full-reduction rules (满减, discount_list: the "满X减Y" of its coupons) and the combos of its
        // goods that reach the chosen one (discount_id, "0" the first), each priced after the reduction.
        server.route("Shop_new/full_reduction", r -> {
            PlatformData.Shop shop = shop(d, r);
            List<Object> rules = new ArrayList<>();
            List<Object> combos = new ArrayList<>();
            int chosen = Math.max(1, r.intValue("discount_id", 0));
            for (String[] coupon : shop.coupons) {
                Matcher m = FULL_MINUS.matcher(coupon[1]);
                if ("minus".equals(coupon[0]) && m.find()) {
                    rules.add(Json.obj("id", String.valueOf(rules.size() + 1), "str", coupon[1]));
                    if (rules.size() == chosen) {
                        combos = combos(d, shop, Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
                    }
                }
            }
            return Json.obj("discount_list", rules, "combine", combos);
        });
        // A combo's "buy now": one more of each of its goods (full_reduce_goods_id) in the cart.
        server.route("Cart/addFullReduce", r -> {
            PlatformData.Shop shop = shop(d, r);
            Map<String, PlatformData.CartLine> cart = cartOf(d, r);
            for (String id : r.str("full_reduce_goods_id").split(",")) {
                PlatformData.Goods goods = goods(d, id);
                if (goods.shop != shop) {
                    throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "商品不存在");
                }
                PlatformData.CartLine line = cart.get(id);
                put(cart, id, goods, "", line == null ? 1 : line.count + 1);
            }
            return storeCart(d, shop, cart);
        });
    }

    private static final Pattern FULL_MINUS = Pattern.compile("满(\\d+(?:\\.\\d+)?)减(\\d+(?:\\.\\d+)?)");

    /**
     * ServiceFatherGoodsModel list: from each goods of the shop, that goods and the dearest others (three goods at
     * most) until they reach the floor; each set once, each goods at the price the cart charges for it.
     */
    private static List<Object> combos(PlatformData d, PlatformData.Shop shop, double floor, double minus) {
        List<PlatformData.Goods> dearest = new ArrayList<>(shop.goods);
        dearest.sort((a, b) -> Double.compare(SeckillApi.price(d, b, b.price), SeckillApi.price(d, a, a.price)));
        List<Object> combos = new ArrayList<>();
        Set<Set<PlatformData.Goods>> seen = new HashSet<>();
        for (PlatformData.Goods first : shop.goods) {
            Set<PlatformData.Goods> combo = new LinkedHashSet<>(Collections.singleton(first));
            double total = SeckillApi.price(d, first, first.price);
            for (Iterator<PlatformData.Goods> it = dearest.iterator(); total < floor && combo.size() < 3 && it.hasNext(); ) {
                PlatformData.Goods next = it.next();
                if (combo.add(next)) {
                    total += SeckillApi.price(d, next, next.price);
                }
            }
            if (total < floor || !seen.add(combo)) {
                continue;
            }
            List<Object> goods = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (PlatformData.Goods g : combo) {
                goods.add(Json.obj("goods_id", g.id, "uniqueness_number", g.id, "name", g.name, "image", d.img("goods_" + g.id),
                        "unit", g.unit, "price", SeckillApi.price(d, g, g.price), "num", 1));
                ids.add(g.id);
            }
            total = Math.round(total * 100) / 100.0;
            combos.add(Json.obj("store_id", shop.id, "store_name", shop.name, "goods_list", goods, "total_num", goods.size(),
                    "total_price", total, "real_pay_price", Math.round((total - minus) * 100) / 100.0, "packing_fee", 0,
                    "full_reduce_goods_id", String.join(",", ids)));
        }
        return combos;
    }

    static PlatformData.Shop shop(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.Shop shop = d.shop(r.str("store_id"));
        if (shop == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "店铺不存在");
        }
        return shop;
    }

    static PlatformData.Goods goods(PlatformData d, String id) throws Json.ApiError {
        for (PlatformData.Shop shop : d.shops) {
            for (PlatformData.Goods goods : shop.goods) {
                if (goods.id.equals(id)) {
                    return goods;
                }
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "商品不存在");
    }

    /** The cart a call works on: the logged-in user's. */
    static Map<String, PlatformData.CartLine> cartOf(PlatformData d, Request r) throws Json.ApiError {
        return d.requireUser(r).cart;
    }

    /** The sort name of a goods sort id. */
    private static String sortName(PlatformData d, String sortId) {
        for (String[] sort : d.goodsSorts) {
            if (sort[0].equals(sortId)) {
                return sort[1];
            }
        }
        return "";
    }

    /** A KDGoodsModel of the shop menu; a goods on flash sale at its sale price, its own price struck through. */
    static Map<String, Object> goodsItem(PlatformData d, PlatformData.Goods g) {
        SeckillApi.Sale sale = SeckillApi.sale(d, g);
        return Json.obj("product_id", g.id, "product_name", g.name, "product_price", sale == null ? g.price : sale.price,
                "o_price", sale == null ? g.oldPrice : g.price, "product_image", d.img("goods_" + g.id), "product_sale", String.valueOf(g.sellCount),
                "product_reply", String.valueOf(praises(g)), "unit", g.unit, "has_format", !g.specs.isEmpty(), "stock", -1, "min_num", 0,
                "max_num", 0, "packing_charge", 0, "is_seckill_price", sale != null,
                "seckill_discount", sale == null ? 0 : Double.parseDouble(sale.discount()), "sell_type", 0,
                "store_id", g.shop.id, "describe", "", "number", g.id, "theme", g.shop.theme);
    }

    /** The good reviews (4 or 5 stars) of its shop that name the goods: its review count and its place in 本店推荐. */
    private static int praises(PlatformData.Goods g) {
        int count = 0;
        for (String[] reply : g.shop.replies) {
            count += Integer.parseInt(reply[1]) >= 4 && reply[4].equals(g.name) ? 1 : 0;
        }
        return count;
    }

    /** The categories of a shop's news, in the order they first come. */
    private static List<String> newsCategories(PlatformData.Shop shop) {
        List<String> categories = new ArrayList<>();
        for (String[] news : shop.news) {
            if (!categories.contains(news[0])) {
                categories.add(news[0]);
            }
        }
        return categories;
    }

    /**
     * ShopInFoResultModel: the shop with its menu grouped by goods sort (openclassfyindex 0), followed or not by the
     * caller, its news tab when it has news, its amount coupons to take (ticket_list), taken or not by the caller, and
     * its offers and banners (see offers, banners).
     */
    private static Object shopPage(PlatformData d, PlatformData.Shop shop, PlatformData.User user) {
        Map<String, List<Object>> bySort = new LinkedHashMap<>();
        for (PlatformData.Goods g : shop.goods) {
            bySort.computeIfAbsent(g.sortId, k -> new ArrayList<>()).add(goodsItem(d, g));
        }
        List<Object> products = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        for (Map.Entry<String, List<Object>> sort : bySort.entrySet()) {
            String name = sortName(d, sort.getKey());
            products.add(Json.obj("cat_id", sort.getKey(), "cat_name", name, "sort_id", sort.getKey(),
                    "product_list", sort.getValue()));
            categories.add(Json.obj("sort_id", sort.getKey(), "sort_name", name, "cat_name", name,
                    "pic", d.img("goods_sort_" + sort.getKey()), "store_id", shop.id, "level", 1));
        }
        List<Object> coupons = new ArrayList<>();
        for (String[] coupon : shop.coupons) {
            coupons.add(Json.obj("text", coupon[1], "value", coupon[1], "type", coupon[0], "minus", 0, "time_select", 0));
        }
        List<Object> tickets = new ArrayList<>();
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            for (int i = 0; i < activity.coupons.size(); i++) {
                String[] c = activity.coupons.get(i);
                if ("mer".equals(c[4]) && "1".equals(c[3]) && c[5].equals(shop.id)) {
                    tickets.add(Json.obj("coupon_id", activity.id + "-" + i, "discount", c[2],
                            "order_money", PlatformData.money(OrderApi.couponFloor(c)), "end_time", "",
                            "active", user != null && PlatformData.hasCoupon(user, activity, i)));
                }
            }
        }
        Map<String, Object> page = Json.obj("store_id", shop.id, "name", shop.name, "image", d.img("shop_" + shop.id),
                "phone", "0571-8800" + shop.id, "adress", shop.district.city.name + shop.district.name,
                "lat", shop.lat, "lng", shop.lng, "star", shop.star, "month_sale_count", String.valueOf(shop.monthSale),
                "is_new", shop.isNew ? "1" : "0", "is_self", 0, "isverify", 1, "theme", shop.theme, "store_theme", shop.theme,
                "openclassfyindex", 0, "deliver_type", shop.deliverType, "delivery", true,
                "delivery_system", shop.deliverType == 0, "delivery_money", shop.deliveryFee,
                "delivery_price", shop.minOrder, "delivery_time", String.valueOf(shop.deliveryMinutes),
                "delivery_time_type", "分钟", "send_time_type", "分钟", "extra_price", 0, "pick", 0,
                "freight_alias", "配送费", "pack_alias", "打包费", "have_combined_package", false,
                "coupon_list", coupons, "ticket_list", tickets, "product_list", products,
                "category_list", categories, "is_close", 0, "close_reason", "", "is_booking", false,
                "is_collect", user != null && user.favourites.contains(shop.id) ? 1 : 0, "current_liveshow_id", 0, "store_live_is_show", false,
                "banner_list", banners(d, shop), "images", new ArrayList<>(), "auth_files", new ArrayList<>(),
                "goods_count", String.valueOf(shop.goods.size()), "txt_info", shop.desc, "store_notice", shop.desc,
                "time", "09:00-21:00", "time_arr", Json.list(Json.obj("week_show", "周一至周日", "time_show", "09:00-21:00",
                        "current", true)), "reply_count", String.valueOf(shop.replies.size()), "reply_deliver_count", "0", "reply_deliver_score", 5,
                "kefu_url", "", "share_url", d.shopUrl(shop), "share_title", shop.name, "share_content", shop.desc,
                "share_image", d.img("shop_" + shop.id), "share_wx", "", "shop_fitment_color", d.headColor.substring(1),
                "shop_fitment_front_color", "ffffff", "is_open_categroy_info_show", shop.news.isEmpty() ? 0 : 1,
                "check_age_object", AgeCheckApi.rule(shop));
        page.putAll(offers(d, shop));
        return page;
    }

    /**
     * KDPJResultModel: one page of the shop's reviews, all of them or those of a tab ("good": 4 or 5 stars, "wrong":
     * 1 or 2), with the counts and mean scores of them all.
     */
    private static Object replies(PlatformData d, PlatformData.Shop shop, String tab, int page) {
        List<Object> list = new ArrayList<>();
        int good = 0;
        int wrong = 0;
        double score = 0;
        double deliverScore = 0;
        for (String[] reply : shop.replies) {
            int stars = Integer.parseInt(reply[1]);
            good += stars >= 4 ? 1 : 0;
            wrong += stars <= 2 ? 1 : 0;
            score += stars;
            deliverScore += Integer.parseInt(reply[2]);
            if (("good".equals(tab) && stars < 4) || ("wrong".equals(tab) && stars > 2)) {
                continue;
            }
            long time = d.startedAt - 86400L * Integer.parseInt(reply[6]);
            list.add(Json.obj("nickname", reply[0], "avatar", d.img("avatar_" + reply[0].hashCode()),
                    "add_time_hi", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(time * 1000),
                    "score", stars, "deliver_score", Integer.parseInt(reply[2]), "comment", reply[3],
                    "goods", Json.list(reply[4]), "reply_pic", new ArrayList<>(), "merchant_reply_content", reply[5],
                    "merchant_reply_time", reply[5].isEmpty() ? 0 : time + 3600));
        }
        int all = shop.replies.size();
        return Json.obj("all_count", String.valueOf(all), "good_count", String.valueOf(good),
                "wrong_count", String.valueOf(wrong), "score_mean", all == 0 ? 0 : Math.round(score * 10 / all) / 10.0,
                "reply_deliver_score", String.valueOf(all == 0 ? 0 : deliverScore / all), "total", HomeApi.pages(list.size()),
                "list", HomeApi.page(list, page));
    }

    /**
     * OrderResultModel: one goods with its specs (spec_list) and the price of each choice (list), its attributes
     * (properties_list), pictures (pic_arr: each one's path on this server as title), video and buyers. A goods on flash sale
     * (is_seckill_price) comes at its sale price with its own price as the old one, and so does the spec the sale offers:
     * its price is the sale price (its seckill_price stays 0, as the goods detail's spec sheet reads that field as a
     * whole number).
     */
    private static Object goodsDetail(PlatformData d, PlatformData.Goods g) {
        List<Object> specList = new ArrayList<>();
        Map<String, Object> prices = new LinkedHashMap<>();
        boolean onSale = SeckillApi.sale(d, g) != null;
        if (!g.specs.isEmpty()) {
            List<Object> choices = new ArrayList<>();
            for (String[] spec : g.specs) {
                choices.add(Json.obj("id_", spec[0], "sid", spec[0], "name", spec[1]));
                double listPrice = Double.parseDouble(spec[2]);
                double price = SeckillApi.price(d, g, listPrice);
                prices.put(spec[0], Json.obj("price", price, "old_price", price < listPrice ? listPrice : g.oldPrice,
                        "seckill_price", 0, "max_num", 0, "stock_num", -1, "properties", new ArrayList<>(),
                        "reg_img", d.img("goods_" + g.id), "spec_val_desc", spec[1]));
            }
            specList.add(Json.obj("name", g.specGroup, "list", choices));
        }
        List<Object> properties = new ArrayList<>();
        for (String[] property : g.properties) {
            properties.add(Json.obj("id_", String.valueOf(properties.size() + 1), "name", property[0], "num", 1,
                    "val", java.util.Arrays.asList(property).subList(1, property.length)));
        }
        List<Object> buyers = new ArrayList<>();
        for (String buyer : g.buyers) {
            buyers.add(Json.obj("avatar", d.img(buyer)));
        }
        Map<String, Object> detail = Json.obj("goods_id", g.id, "store_id", g.shop.id, "sort_id", g.sortId, "name", g.name, "unit", g.unit,
                "sell_count", String.valueOf(g.sellCount), "reply_count", String.valueOf(praises(g)), "price", SeckillApi.price(d, g, g.price),
                "old_price", onSale ? g.price : g.oldPrice, "o_price", onSale ? g.price : g.oldPrice, "is_seckill_price", onSale,
                "min_num", 0, "max_num", 0, "limit_type", 0,
                "stock_num", -1, "image", d.img("goods_" + g.id), "spec_list", specList,
                "properties_list", properties,
                "pic_arr", Json.list(Json.obj("title", "/static/upload/goods_" + g.id + ".png", "url", "")),
                "video_list", g.video.isEmpty() ? new ArrayList<>() : Json.list(Json.obj("detail_video_url",
                        d.video(g.video), "detail_video_preview", d.img(g.video))),
                "sell_user_avatar", buyers, "sell_user_count", buyers.size(), "des", "", "describe", "", "content", "", "is_new", 0,
                "packing_charge", 0, "sell_type", 0, "unit_price", g.price, "weight", "", "weight_unit", 0,
                "share_url", d.goodsUrl(g), "share_title", g.name, "share_content", g.shop.name,
                "share_image", d.img("goods_" + g.id), "share_wx", "", "store_theme", g.shop.theme);
        // a goods with a video shows it first in its picture carousel too
        if (!g.video.isEmpty()) {
            detail.put("shop_video_url", d.video(g.video));
            detail.put("shop_video_preview", d.img(g.video));
        }
        // Goods without specs have no price list: the key is left out (both parsers read it as an object).
        if (!prices.isEmpty()) {
            detail.put("list", prices);
        }
        return detail;
    }

    /**
     * The price of one line as the app shows it: that of the chosen spec (the line names its choices; the spec sheets
     * read it from goodsDetail), else the goods' (the shop menu's product_price), each at its sale price where the
     * flash sale offers it.
     */
    static double linePrice(PlatformData d, PlatformData.CartLine line) {
        List<String> chosen = java.util.Arrays.asList(line.specText.split(","));
        for (String[] spec : line.goods.specs) {
            if (chosen.contains(spec[1])) {
                return SeckillApi.price(d, line.goods, Double.parseDouble(spec[2]));
            }
        }
        return SeckillApi.price(d, line.goods, line.goods.price);
    }

    /**
     * Cart/add: "product" is the app's JSON array of lines [{productId, count, uid, spec:[{id,name}], ...}], each
     * count the line's new total (0 removes it), keyed by the line's uniqueness_number where it names one, else by uid; service goods send uniqueness_number and number instead.
     */
    static Object add(PlatformData d, Request r, Map<String, PlatformData.CartLine> cart) throws Json.ApiError {
        PlatformData.Shop shop = shop(d, r);
        if (r.has("product")) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(r.str("product"));
            } catch (RuntimeException e) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
            }
            if (!parsed.isJsonArray()) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
            }
            for (JsonElement element : parsed.getAsJsonArray()) {
                JsonObject product = element.getAsJsonObject();
                PlatformData.Goods goods = goods(d, product.get("productId").getAsString());
                List<String> names = new ArrayList<>();
                for (String key : new String[]{"spec", "properties"}) {
                    JsonArray chosen = product.has(key) ? product.getAsJsonArray(key) : new JsonArray();
                    for (JsonElement c : chosen) {
                        names.add(c.getAsJsonObject().get("name").getAsString());
                    }
                }
                String key = product.has("uniqueness_number") ? "uniqueness_number" : "uid";
                put(cart, product.get(key).getAsString(), goods, String.join(",", names),
                        product.get("count").getAsInt());
            }
        } else {
            String uid = r.str("uniqueness_number");
            PlatformData.CartLine line = cart.get(uid);
            PlatformData.Goods goods = line != null ? line.goods : goods(d, uid.split("_")[0]);
            put(cart, uid, goods, line != null ? line.specText : "", r.intValue("number", 0));
        }
        return storeCart(d, shop, cart);
    }

    private static void put(Map<String, PlatformData.CartLine> cart, String uid, PlatformData.Goods goods, String specText,
                            int count) {
        if (count <= 0) {
            cart.remove(uid);
        } else if (cart.containsKey(uid)) {
            cart.get(uid).count = count;
        } else {
            cart.put(uid, new PlatformData.CartLine(uid, goods, specText, count));
        }
    }

    /**
     * Empties the cart at one shop: the one the call names (store_id), else the one whose cart the user looked at last
     * (the cart pop-ups' 清空 names none; the pop-up and the shop page behind it look at that shop's cart first).
     */
    private static Object clear(PlatformData d, Request r, Map<String, PlatformData.CartLine> cart) throws Json.ApiError {
        PlatformData.Shop shop = r.has("store_id") ? shop(d, r) : d.requireUser(r).cartShop;
        cart.values().removeIf(line -> line.goods.shop == shop);
        return shop == null ? new ArrayList<>() : storeCart(d, shop, cart);
    }

    /** ServiceFatherGoodsModel: the cart's lines of one shop with their totals; each line's price is its total. */
    static Map<String, Object> storeCart(PlatformData d, PlatformData.Shop shop, Map<String, PlatformData.CartLine> cart) {
        return storeCart(d, shop, cart, false);
    }

    /** unitPrices: each line's price is its unit price (the multi-shop cart multiplies it by num), else the line's total. */
    static Map<String, Object> storeCart(PlatformData d, PlatformData.Shop shop, Map<String, PlatformData.CartLine> cart, boolean unitPrices) {
        List<Object> lines = new ArrayList<>();
        int totalNum = 0;
        double totalPrice = 0;
        for (Iterator<PlatformData.CartLine> it = cart.values().iterator(); it.hasNext(); ) {
            PlatformData.CartLine line = it.next();
            if (line.goods.shop != shop) {
                continue;
            }
            double price = linePrice(d, line);
            totalNum += line.count;
            totalPrice += price * line.count;
            lines.add(Json.obj("goods_id", line.goods.id, "sort_id", line.goods.sortId, "uniqueness_number", line.uid,
                    "name", line.goods.name, "image", d.img("goods_" + line.goods.id), "unit", line.goods.unit,
                    "str", line.specText, "price", unitPrices ? price : Math.round(price * line.count * 100) / 100.0, "num", line.count, "min_num", 0, "max_num", 0,
                    "is_seckill_price", false));
        }
        totalPrice = Math.round(totalPrice * 100) / 100.0;
        // below the shop's minimum: what is missing (tip) and the goods not in the cart yet that make it up on their own
        // (凑单), cheapest first, named as the add-on pop-up reads them (name, price)
        double missing = totalPrice > 0 ? Math.round((shop.minOrder - totalPrice) * 100) / 100.0 : 0;
        List<PlatformData.Goods> addOns = new ArrayList<>();
        for (PlatformData.Goods g : shop.goods) {
            if (missing > 0 && SeckillApi.price(d, g, g.price) >= missing
                    && cart.values().stream().noneMatch(line -> line.goods == g)) {
                addOns.add(g);
            }
        }
        addOns.sort((a, b) -> Double.compare(SeckillApi.price(d, a, a.price), SeckillApi.price(d, b, b.price)));
        List<Object> collect = new ArrayList<>();
        for (PlatformData.Goods g : addOns) {
            Map<String, Object> item = goodsItem(d, g);
            item.put("name", g.name);
            item.put("price", item.get("product_price"));
            collect.add(item);
        }
        String tip = missing > 0 ? "还差" + PlatformData.money(missing) + "元起送" : "";
        return Json.obj("store_id", shop.id, "store_name", shop.name, "image", d.img("shop_" + shop.id),
                "pack_price", 0, "packing_fee", 0, "base_price", shop.minOrder, "extra_price", 0,
                "total_num", totalNum, "total_price", totalPrice, "real_pay_price", totalPrice,
                "full_reduce_goods_id", "", "tip", tip, "required_sort", Json.obj("sort_id", "", "sort_name", ""), "goods_list", lines, "collect_goods", collect);
    }

    // ---- the shop page's offers: its subject, its recommended goods, its hot and discount groups and its banners ----

    /** Goods sold this many times or more make the 热卖 group at the head of their shop's menu. */
    private static final int HOT_SALES = 300;

    /**
     * What the shop page shows of the shop's offers, each only where the shop has it: the picture of its subject
     * (shop_subject_pic), the goods its good reviews name (shop_showcase, 本店推荐), its goods sold most (cat_hot) and
     * those sold below their list price (cat_discount).
     */
    private static Map<String, Object> offers(PlatformData d, PlatformData.Shop shop) {
        Map<String, Object> offers = new LinkedHashMap<>();
        if (fullReduction(shop) != null) {
            offers.put("shop_subject_pic", d.img("shop_subject_" + shop.id));
        }
        List<Object> praised = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        List<Object> discount = new ArrayList<>();
        for (PlatformData.Goods g : shop.goods) {
            if (praises(g) > 0) {
                // the card reads name, price, image and sell_count; the cart, the menu's fields
                Map<String, Object> card = goodsItem(d, g);
                card.putAll(Json.obj("name", g.name, "price", card.get("product_price"), "image", card.get("product_image"),
                        "sell_count", String.valueOf(g.sellCount)));
                praised.add(card);
            }
            if (g.sellCount >= HOT_SALES) {
                hot.add(goodsItem(d, g));
            }
            if (g.oldPrice > g.price) {
                discount.add(goodsItem(d, g));
            }
        }
        if (!praised.isEmpty()) {
            offers.put("shop_showcase", Json.obj("name", "本店推荐", "good_list", praised));
        }
        if (!hot.isEmpty()) {
            offers.put("cat_hot", Json.obj("name", "热卖", "desc", "已售" + HOT_SALES + "份以上", "good_list", hot));
        }
        if (!discount.isEmpty()) {
            offers.put("cat_discount", Json.obj("name", "优惠", "desc", "低于原价", "good_list", discount));
        }
        return offers;
    }

    /** The shop's full-reduction offer (满X减Y), which its subject is about; null for a shop without one. */
    private static String fullReduction(PlatformData.Shop shop) {
        for (String[] coupon : shop.coupons) {
            if ("minus".equals(coupon[0]) && FULL_MINUS.matcher(coupon[1]).find()) {
                return coupon[1];
            }
        }
        return null;
    }

    /** The subject page (专题) of a shop with a full-reduction offer: its picture and the goods that count toward it. */
    private static Object subject(PlatformData d, PlatformData.Shop shop) throws Json.ApiError {
        if (fullReduction(shop) == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "专题不存在");
        }
        List<Object> goods = new ArrayList<>();
        for (PlatformData.Goods g : shop.goods) {
            Map<String, Object> item = goodsItem(d, g);
            item.put("sort_id", g.sortId);
            goods.add(item);
        }
        return Json.obj("pic", d.img("shop_subject_" + shop.id), "goods_list", goods);
    }

    /**
     * KDShopBannerModel list of the themed shop page: the shop's video (type 2, its banner picture as the cover) and a
     * picture of each goods sold below its list price (type 1), which leads to that goods.
     */
    private static List<Object> banners(PlatformData d, PlatformData.Shop shop) {
        List<Object> banners = new ArrayList<>();
        if (!shop.bannerVideo.isEmpty()) {
            banners.add(Json.obj("type", "2", "image", d.img("shop_banner_" + shop.id),
                    "pic_video", d.video(shop.bannerVideo), "url", ""));
        }
        for (PlatformData.Goods g : shop.goods) {
            if (g.oldPrice > g.price) {
                banners.add(Json.obj("type", "1", "image", d.img("goods_" + g.id), "url", d.goodsUrl(g), "pic_video", ""));
            }
        }
        return banners;
    }
}
