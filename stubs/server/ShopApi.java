// Stand-in for the platform server's takeout APIs: Shop_new/index, Shop_new/ajax_list, Shop_new/plat_recommend,
// Shop_new/barcodeGetName (scan-to-buy), Shop/index (the category screen's filters) and Cart/storeNum.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The answers NewKDFragment_NewVison (KDNewContentModel, KDFitstPageContentModel) and its cart badge read. */
final class ShopApi {
    private ShopApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("Shop_new/index", r -> index(d, r));
        server.route("Shop_new/ajax_list", r -> shopList(d, r));
        // The category screen's filters (KDResultModel): its category pop-up, sort pop-up and delivery filter.
        server.route("Shop/index", r -> Json.obj("category_list", categories(d), "sort_list", sorts(d),
                "type_list", types(d)));
        // The "find good goods" tab (isClickNew): goods of one sort; count is the number of pages.
        server.route("Shop_new/plat_recommend", r -> {
            double[] at = position(r);
            List<Object> items = new ArrayList<>();
            for (PlatformData.Goods goods : goodsByPopularity(d, cityOf(r), r.str("sort_id"))) {
                items.add(goodsItem(d, goods, at[0], at[1]));
            }
            int page = Math.max(1, r.intValue("page", 1));
            return Json.obj("count", HomeApi.pages(items.size()), "list", HomeApi.page(items, page),
                    "has_more", page < HomeApi.pages(items.size()), "activity_list", new ArrayList<>(),
                    "hot_keywords", hotKeywords(d, cityOf(r)), "hot_keywords_time", now());
        });
        // Scan-to-buy (扫码购): the name of the goods whose pack bears the code, which the search then looks for.
        server.route("Shop_new/barcodeGetName", r -> {
            for (PlatformData.Shop shop : d.shops) {
                for (PlatformData.Goods goods : shop.goods) {
                    if (!goods.barcode.isEmpty() && goods.barcode.equals(r.str("barcode"))) {
                        return Json.obj("name", goods.name);
                    }
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "没有搜索到商品");
        });
        // getAllStoreCount: the logged-in user's cart, as store id -> number of goods.
        server.route("Cart/storeNum", r -> {
            PlatformData.User user = d.requireUser(r);
            Map<String, Object> counts = new LinkedHashMap<>();
            for (PlatformData.CartLine line : user.cart.values()) {
                Integer sum = (Integer) counts.get(line.goods.shop.id);
                counts.put(line.goods.shop.id, (sum == null ? 0 : sum) + line.count);
            }
            return counts;
        });
    }

    /** KDNewResultModel: the takeout home of the caller's city, located from the caller's position when it is known. */
    private static Object index(PlatformData d, Request r) {
        double[] at = position(r);
        PlatformData.District district;
        double lat;
        double lng;
        if (!Double.isNaN(at[0])) {
            district = d.nearestDistrict(at[0], at[1]);
            lat = at[0];
            lng = at[1];
        } else {
            PlatformData.City city = d.city(cityOf(r));
            district = (city == null ? d.defaultCity : city).districts.get(0);
            lat = district.lat;
            lng = district.lng;
        }
        PlatformData.City city = district.city;
        List<SeckillApi.Sale> sale = SeckillApi.onSale(d, city.id, lat, lng);
        List<Object> banners = new ArrayList<>();
        List<Object> recommend = new ArrayList<>();
        List<Object> preference = new ArrayList<>();
        for (PlatformData.Shop shop : shopsByDistance(d, city.id, lat, lng)) {
            // a video banner (type 2) shows its picture as the video's cover
            banners.add(Json.obj("pic", d.img("shop_banner_" + shop.id), "url", d.shopUrl(shop), "name", shop.name,
                    "type", shop.bannerVideo.isEmpty() ? "1" : "2",
                    "video", shop.bannerVideo.isEmpty() ? "" : d.video(shop.bannerVideo),
                    "title", shop.name));
            List<Object> goods = new ArrayList<>();
            for (PlatformData.Goods g : shop.goods) {
                goods.add(Json.obj("store_id", shop.id, "goods_id", g.id, "sort_id", g.sortId, "name", g.name,
                        "image", d.img("goods_" + g.id), "sell_type", 0, "price", PlatformData.money(SeckillApi.price(d, g, g.price)),
                        "unit_price", PlatformData.money(SeckillApi.price(d, g, g.price)) + "/" + g.unit));
            }
            recommend.add(Json.obj("store_id", shop.id, "store_name", shop.name, "store_image", d.img("shop_" + shop.id),
                    "merchant_logo", d.img("logo_" + shop.id), "recommend_desc", shop.desc, "goods_list", goods,
                    "coupon_list", coupons(shop)));
            if (!shop.coupons.isEmpty()) {
                preference.add(Json.obj("store_id", shop.id, "store_name", shop.name, "merchant_logo", d.img("logo_" + shop.id),
                        "preference_reason", shop.coupons.get(0)[1], "store_image", d.img("shop_" + shop.id)));
            }
        }
        // the centre adverts: the platform's adverts that run now, each leading to its shop
        List<Object> centreAdverts = new ArrayList<>();
        for (PlatformData.Advert advert : d.adverts) {
            if (advert.isActive(PlatformData.nowSeconds())) {
                PlatformData.Shop shop = d.shop(advert.storeId);
                centreAdverts.add(Json.obj("pic", d.img(advert.picName), "url", d.shopUrl(shop), "name", shop.name,
                        "type", "1", "video", "", "title", shop.name));
            }
        }
        List<Object> menuPage = new ArrayList<>();
        for (String[] category : d.shopCategories) {
            menuPage.add(Json.obj("name", category[0], "pic", d.img("shop_cat_" + category[1]),
                    "url", d.wap("c=Shop&a=index#cat-" + category[1]), "mark_name", ""));
        }
        List<Object> specials = new ArrayList<>();
        for (String[] special : d.shopSpecials) {
            specials.add(Json.obj("name", special[0], "special_url", special[1], "selected", false));
        }
        List<Object> goodsSorts = new ArrayList<>();
        for (String[] sort : d.goodsSorts) {
            goodsSorts.add(Json.obj("sort_id", sort[0], "sort_name", sort[1], "selected", false));
        }
        List<Object> tiles = centreTiles(d, city.id);
        return Json.obj(
                "city_info", Json.obj("city_id", city.id, "city_name", city.name, "address_name", city.name + district.name,
                        "lat", lat, "lng", lng),
                "banner_list", banners,
                "slider_list", Json.list(menuPage),
                "slider_list_length", 1,
                "center_slider", tiles,
                "center_slider_type", tiles.size(),
                "now_weather", city.weather == null ? null : Json.obj("cond_txt", city.weather[0],
                        "tmp", city.weather[1], "icon", d.img("weather_" + city.id)),
                "showcase_adver", showcase(d, city.id, lat, lng),
                "center_adver_list", centreAdverts,
                "preference_shop_list", preference,
                "recommend_shop_list", recommend,
                "category_list", categories(d),
                "sort_list", sorts(d),
                "type_list_title", "配送方式",
                "type_list", types(d),
                "special_list_title", "商家特色",
                "special_list", specials,
                "shop_index_find_good_goods_show", 1,
                "shop_index_find_good_goods_title", "发现好货",
                "shop_goods_sort_list", goodsSorts,
                "shop_seckill_show", sale.isEmpty() ? 0 : 1,
                "shop_seckill_title", d.seckillTitle,
                "shop_seckill_end_time", String.valueOf(d.seckillEndsAt),
                "shop_seckill_goods_list", SeckillApi.homeItems(d, sale));
    }

    /** CategoryFatherModel list: the shop categories. */
    private static List<Object> categories(PlatformData d) {
        List<Object> categories = new ArrayList<>();
        for (String[] category : d.shopCategories) {
            categories.add(Json.obj("cat_name", category[0], "cat_url", category[1], "son_list", new ArrayList<>()));
        }
        return categories;
    }

    /** NewSortModel list: the orders of the shop list. */
    private static List<Object> sorts(PlatformData d) {
        List<Object> sorts = new ArrayList<>();
        for (String[] sort : d.shopSorts) {
            sorts.add(Json.obj("name", sort[0], "sort_url", sort[1]));
        }
        return sorts;
    }

    /** TypeModel list: the delivery filters. */
    private static List<Object> types(PlatformData d) {
        List<Object> types = new ArrayList<>();
        for (String[] type : d.deliveryTypes) {
            types.add(Json.obj("name", type[0], "type_url", type[1], "selected", false));
        }
        return types;
    }

    /** KDFirstPageResultModel.store_list: the shops of the city that pass the filters, in the chosen order. */
    private static Object shopList(PlatformData d, Request r) {
        double[] at = position(r);
        String cat = r.str("cat_url");
        // several delivery types (any of them) or specials (all of them) come joined by "-"
        List<String> types = Arrays.asList(r.str("type_url").split("-"));
        List<String> specials = Arrays.asList(r.str("special_url").split("-"));
        List<PlatformData.Shop> shops = new ArrayList<>();
        for (PlatformData.Shop shop : shopsByDistance(d, cityOf(r), at[0], at[1])) {
            if (!cat.isEmpty() && !"all".equals(cat) && !shop.catUrl.equals(cat)) {
                continue;
            }
            if (!types.contains("") && !types.contains("all") && !types.contains(String.valueOf(shop.deliverType))) {
                continue;
            }
            if (!matches(shop, r.str("key"), r.str("search_type"))) {
                continue;
            }
            if ((specials.contains("new") && !shop.isNew) || (specials.contains("coupon") && shop.coupons.isEmpty())
                    || (specials.contains("no_min") && shop.minOrder > 0)) {
                continue;
            }
            shops.add(shop);
        }
        switch (r.str("sort_url")) {
            case "sale_count":
                shops.sort(Comparator.comparingInt((PlatformData.Shop s) -> s.monthSale).reversed());
                break;
            case "score":
                shops.sort(Comparator.comparingDouble((PlatformData.Shop s) -> Double.parseDouble(s.star)).reversed());
                break;
            case "send_price":
                shops.sort(Comparator.comparingDouble((PlatformData.Shop s) -> s.minOrder));
                break;
            default:
                break;
        }
        List<Object> items = new ArrayList<>();
        for (PlatformData.Shop shop : shops) {
            items.add(shopItem(d, shop, at[0], at[1]));
        }
        int page = Math.max(1, r.intValue("page", 1));
        // the promotion cards of the listed shops with offers, ahead of the first page (the app puts them ahead of each)
        List<Object> cards = new ArrayList<>();
        for (PlatformData.Shop shop : shops) {
            if (page == 1 && !shop.coupons.isEmpty() && !shop.goods.isEmpty()) {
                cards.add(activityCard(d, shop, at[0], at[1]));
            }
        }
        return Json.obj("store_list", HomeApi.page(items, page), "has_more", page < HomeApi.pages(items.size()),
                "count", items.size(), "activity_list", cards, "hot_keywords", hotKeywords(d, cityOf(r)),
                "hot_keywords_time", now());
    }

    /**
     * A search (key, also while typing): the shop's name or one of its goods' names holds the key; a barcode search
     * sends the name of the scanned goods (Shop_new/barcodeGetName), which one of its goods bears.
     */
    private static boolean matches(PlatformData.Shop shop, String key, String searchType) {
        if (key.isEmpty()) {
            return true;
        }
        if (!"barcode".equals(searchType) && shop.name.contains(key)) {
            return true;
        }
        for (PlatformData.Goods goods : shop.goods) {
            if ("barcode".equals(searchType) ? goods.name.equals(key) : goods.name.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The shop's city: now_shop_city (the city the takeout home located), else now_city / city_id. */
    private static String cityOf(Request r) {
        if (r.has("now_shop_city")) {
            return r.str("now_shop_city");
        }
        return r.has("now_city") ? r.str("now_city") : r.str("city_id");
    }

    /** The caller's position: user_lat/user_long, else lat/lng (or long); NaN when unknown. */
    private static double[] position(Request r) {
        double lat = r.coordinate("user_lat");
        double lng = r.coordinate("user_long");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            lat = r.coordinate("lat");
            lng = r.has("lng") ? r.coordinate("lng") : r.coordinate("long");
        }
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return new double[]{Double.NaN, Double.NaN};
        }
        return new double[]{lat, lng};
    }

    /** The shops of a city (all cities when the id is empty or unknown), nearest first when the position is known. */
    static List<PlatformData.Shop> shopsByDistance(PlatformData d, String cityId, double lat, double lng) {
        boolean known = d.city(cityId) != null;
        List<PlatformData.Shop> shops = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            if (!known || shop.district.isIn(cityId)) {
                shops.add(shop);
            }
        }
        if (!Double.isNaN(lat)) {
            shops.sort(Comparator.comparingDouble(s -> PlatformData.distance(lat, lng, s.lat, s.lng)));
        }
        return shops;
    }

    /** The goods of a city's shops, of one sort when sortId is given, best sellers first. */
    static List<PlatformData.Goods> goodsByPopularity(PlatformData d, String cityId, String sortId) {
        List<PlatformData.Goods> goods = new ArrayList<>();
        for (PlatformData.Shop shop : shopsByDistance(d, cityId, Double.NaN, Double.NaN)) {
            for (PlatformData.Goods g : shop.goods) {
                if (sortId.isEmpty() || g.sortId.equals(sortId)) {
                    goods.add(g);
                }
            }
        }
        goods.sort(Comparator.comparingInt((PlatformData.Goods g) -> g.sellCount).reversed());
        return goods;
    }

    private static List<Object> hotKeywords(PlatformData d, String cityId) {
        List<Object> words = new ArrayList<>();
        for (PlatformData.Goods goods : goodsByPopularity(d, cityId, "")) {
            if (words.size() < 3) {
                words.add(goods.name);
            }
        }
        return words;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String range(PlatformData.Shop shop, double lat, double lng) {
        return Double.isNaN(lat) ? "" : PlatformData.rangeText(PlatformData.distance(lat, lng, shop.lat, shop.lng));
    }

    /** model.CouponModel: the shop's offers (text, type). */
    private static List<Object> coupons(PlatformData.Shop shop) {
        List<Object> list = new ArrayList<>();
        for (String[] coupon : shop.coupons) {
            list.add(Json.obj("text", coupon[1], "value", coupon[1], "type", coupon[0], "minus", 0, "time_select", 0));
        }
        return list;
    }

    /** A KDSJModel: one shop of the takeout list. */
    static Map<String, Object> shopItem(PlatformData d, PlatformData.Shop shop, double lat, double lng) {
        List<Object> goods = new ArrayList<>();
        for (PlatformData.Goods g : shop.goods) {
            SeckillApi.Sale sale = SeckillApi.sale(d, g);
            goods.add(Json.obj("goods_id", g.id, "sort_id", g.sortId, "name", g.name, "image", d.img("goods_" + g.id),
                    "price", g.price, "old_price", g.oldPrice, "unit", g.unit, "unit_price", PlatformData.money(g.price),
                    "sell_count", String.valueOf(g.sellCount), "sell_type", 0, "max_num", 0, "is_seckill", sale == null ? 0 : 1,
                    "seckill_price", sale == null ? 0 : sale.price,
                    "seckill_discount", sale == null ? 0 : Double.parseDouble(sale.discount())));
        }
        List<Object> categories = new ArrayList<>();
        for (String[] category : d.shopCategories) {
            if (category[1].equals(shop.catUrl)) {
                categories.add(category[0]);
            }
        }
        return Json.obj("store_id", shop.id, "name", shop.name, "image", d.img("shop_" + shop.id),
                "range", range(shop, lat, lng), "star", shop.star, "month_sale_count", shop.monthSale,
                "is_new", shop.isNew ? 1 : 0, "is_self", 0, "isverify", 1, "is_close", 0, "is_advance", false,
                "delivery", true, "delivery_system", shop.deliverType == 0,
                "delivery_time", String.valueOf(shop.deliveryMinutes), "delivery_time_type", "分钟",
                "deliver_name", shop.deliverName(), "deliver_type", shop.deliverType,
                "delivery_money", shop.deliveryFee, "delivery_price", shop.minOrder,
                "preference_desc", shop.coupons.isEmpty() ? "" : shop.coupons.get(0)[1],
                "category_arr", categories, "coupon_list", coupons(shop), "goods_list", goods,
                "current_liveshow_id", 0, "shop_fitment_color", "");
    }

    /** A KDFindGoodModel: one goods item with its shop's delivery terms; a goods on sale at its sale price. */
    static Map<String, Object> goodsItem(PlatformData d, PlatformData.Goods goods, double lat, double lng) {
        PlatformData.Shop shop = goods.shop;
        SeckillApi.Sale sale = SeckillApi.sale(d, goods);
        return Json.obj("store_name", shop.name, "store_image", d.img("shop_" + shop.id), "url", d.goodsUrl(goods),
                "delivery_time_type", "分钟", "delivery_price", PlatformData.money(shop.minOrder),
                "delivery_money", PlatformData.money(shop.deliveryFee), "delivery_time", String.valueOf(shop.deliveryMinutes),
                "name", goods.name, "deliver_type", shop.deliverType, "range", range(shop, lat, lng), "star", shop.star,
                "image", d.img("goods_" + goods.id), "sell_count", String.valueOf(goods.sellCount),
                "old_price", PlatformData.money(goods.oldPrice),
                "seckill_discount", sale == null ? 0 : Double.parseDouble(sale.discount()),
                "o_price", sale == null ? goods.oldPrice : goods.price, "price", sale == null ? goods.price : sale.price);
    }

    /** A NewCaiNiModel of re_type "shop": a nearby shop of the home page's guess-you-like tab. */
    static Map<String, Object> recommendShop(PlatformData d, PlatformData.Shop shop, double lat, double lng) {
        return Json.obj("id", shop.id, "re_id", shop.id, "re_type", "shop", "name", shop.name, "store_name", shop.name,
                "url", d.shopUrl(shop), "pic", d.img("shop_" + shop.id), "address", shop.district.city.name + shop.district.name,
                "range", range(shop, lat, lng), "star", shop.star, "price", PlatformData.money(shop.minOrder),
                "price_1", PlatformData.money(shop.minOrder), "price_2", PlatformData.money(shop.deliveryFee),
                "old_price", "", "price_up", 0, "sale_count", String.valueOf(shop.monthSale), "sale_person", "",
                "score_get_percent", "", "tip", "", "is_brand", 0, "deliver_type", shop.deliverType,
                "delivery_name", shop.deliverName(), "business_label", "", "info_arr", coupons(shop));
    }

    /**
     * The picture block under the takeout home's menu (center_slider; its type is the number of tiles, 3 to 5): the
     * city's best-selling goods, each opening its goods; none in a city of fewer than three goods.
     */
    private static List<Object> centreTiles(PlatformData d, String cityId) {
        List<Object> tiles = new ArrayList<>();
        List<PlatformData.Goods> goods = goodsByPopularity(d, cityId, "");
        if (goods.size() >= 3) {
            for (PlatformData.Goods g : goods.subList(0, Math.min(5, goods.size()))) {
                tiles.add(Json.obj("name", g.name, "pic", d.img("goods_" + g.id), "url", d.goodsUrl(g), "mark_name", ""));
            }
        }
        return tiles;
    }

    /** The big picture of the takeout home (showcase_adver): the nearest new shop of the city, opening it; null if none. */
    private static Object showcase(PlatformData d, String cityId, double lat, double lng) {
        for (PlatformData.Shop shop : shopsByDistance(d, cityId, lat, lng)) {
            if (shop.isNew) {
                return Json.obj("pic", d.img("shop_banner_" + shop.id), "url", d.shopUrl(shop));
            }
        }
        return null;
    }

    /**
     * An ActivityListModel: a shop's promotion card (show type 0, the whole shop's offers) with its offers as labels,
     * the price its goods start from and the pictures of up to three of them, opening the shop.
     */
    private static Map<String, Object> activityCard(PlatformData d, PlatformData.Shop shop, double lat, double lng) {
        List<Object> images = new ArrayList<>();
        double from = Double.MAX_VALUE;
        for (PlatformData.Goods g : shop.goods) {
            if (images.size() < 3) {
                images.add(d.img("goods_" + g.id));
            }
            from = Math.min(from, SeckillApi.price(d, g, g.price));
        }
        List<Object> labels = new ArrayList<>();
        for (String[] coupon : shop.coupons) {
            labels.add(coupon[1]);
        }
        return Json.obj("store_name", shop.name, "name", shop.name, "activity_title", shop.name,
                "activity_price", PlatformData.money(from), "activity_description", shop.desc, "state", "1",
                "url", d.shopUrl(shop), "activity_show_type", 0, "activity_image", images, "activity_label", labels,
                "delivery_name", shop.deliverName(), "deliver_type", shop.deliverType,
                "delivery_price", PlatformData.money(shop.minOrder), "delivery_money", PlatformData.money(shop.deliveryFee),
                "delivery_time", String.valueOf(shop.deliveryMinutes), "delivery_time_type", "分钟",
                "range", range(shop, lat, lng), "star", shop.star);
    }
}
