// Stand-in for the platform server's home-page APIs: Home/index_version_two, Home/plat_recommend,
// Home_like/mallGoods, Home/get_city_id_by_name, Home/sendCoupon and Home/getCoupon, the takeout home's page
// that the platform coupon links, and the pages of the home's categories and buy activity (wap Classify/index,
// Home/plat_buy_active).
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The answers ShouYeFragment (ParserUtil.getShouYeAllInfosNew), its ListViewFragment tabs, GuessLikeFragment and the coupon gift read. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("Home/index_version_two", r -> index(d, r));
        server.route("Home/plat_recommend", r -> recommend(d, r));
        // ShouYeFragment.getgoodsAction -> NewMallListContentModel: result.data, the goods of one sort.
        server.route("Home_like/mallGoods", r -> {
            List<Object> goods = new ArrayList<>();
            for (PlatformData.Shop shop : d.shops) {
                for (PlatformData.Goods g : shop.goods) {
                    if (!r.has("cateId") || g.sortId.equals(r.str("cateId"))) {
                        goods.add(Json.obj("name", g.name, "image", d.img("goods_" + g.id), "price", PlatformData.money(g.price),
                                "score_mean", "98%", "sell_count", String.valueOf(g.sellCount), "unit", g.unit,
                                "url", d.goodsUrl(g)));
                    }
                }
            }
            return Json.obj("data", goods);
        });
        // ShouYeFragment / NewKDFragment_NewVison / CommunityMainActivity getCity: the id of a city name.
        server.route("Home/get_city_id_by_name", r -> {
            PlatformData.City city = d.cityByName(r.str("now_city"));
            if (city == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该城市暂未开通");
            }
            return Json.obj("city_id", city.id, "city_name", city.name);
        });
        // MainActivity / ShouYeFragment / NewKDFragment_NewVison getDiscountCard -> zb.model.CouponsModel.
        server.route("Home/sendCoupon", r -> {
            PlatformData.CouponActivity activity = null;
            for (PlatformData.CouponActivity candidate : d.couponActivities) {
                if (candidate.pages.contains(r.str("page"))) {
                    activity = candidate;
                    break;
                }
            }
            if (activity == null) {
                return Json.obj("is_alert", false);
            }
            boolean claimed = claims(d, r).contains(activity.id);
            Map<String, Object> result = activity(d, activity);
            result.put("is_alert", !claimed);
            return result;
        });
        // receiveCoupons -> CouponsModel; result.tip is shown after claiming.
        server.route("Home/getCoupon", r -> {
            PlatformData.User user = d.requireUser(r);
            int id = r.intValue("activity_id", -1);
            for (PlatformData.CouponActivity activity : d.couponActivities) {
                if (activity.id == id) {
                    if (!user.claimedActivities.add(id)) {
                        throw new Json.ApiError(PlatformData.ERR_STATE, "您已领取过该优惠券");
                    }
                    Map<String, Object> result = activity(d, activity);
                    result.put("is_alert", false);
                    return result;
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "活动不存在或已结束");
        });
        // The platform coupon's page (gotoUrl): the takeout home, whose shops the app opens on a tap.
        server.route("/packapp/plat/pages/shop_index/index", r -> {
            StringBuilder rows = new StringBuilder();
            for (PlatformData.Shop shop : d.shops) {
                rows.append("<li><a href=\"").append(d.shopUrl(shop)).append("\">").append(shop.name).append("</a> 月售")
                        .append(shop.monthSale).append(" 起送¥").append(PlatformData.money(shop.minOrder)).append(" 配送¥")
                        .append(PlatformData.money(shop.deliveryFee)).append(" ").append(shop.deliveryMinutes).append("分钟</li>");
            }
            return Json.page("外卖", "<h1>外卖</h1><ul>" + rows + "</ul>");
        });
        // The home's 分类 更多 (classify_url): each shop category, linked to its shops' list, with its shops.
        server.route("wap:Classify/index", r -> {
            StringBuilder rows = new StringBuilder();
            for (String[] category : d.shopCategories) {
                if ("all".equals(category[1])) {
                    continue;
                }
                rows.append("<h2><a href=\"").append(d.wap("c=Shop&cat_url=" + category[1])).append("\">").append(category[0])
                        .append("</a></h2><ul>");
                for (PlatformData.Shop shop : d.shops) {
                    if (shop.catUrl.equals(category[1])) {
                        rows.append("<li><a href=\"").append(d.shopUrl(shop)).append("\">").append(shop.name).append("</a> ")
                                .append(shop.district.city.name).append(shop.district.name).append("</li>");
                    }
                }
                rows.append("</ul>");
            }
            return Json.page("分类", rows.toString());
        });
        // CZYHActivity, the buy activity's 更多: the flash sale's goods (of now_city, else of every city), each linked
        // to its shop, which sells it at the sale price.
        server.route("wap:Home/plat_buy_active", r -> {
            long left = Math.max(0, d.seckillEndsAt - PlatformData.nowSeconds());
            StringBuilder rows = new StringBuilder();
            for (SeckillApi.Sale sale : SeckillApi.onSale(d, r.str("now_city"), Double.NaN, Double.NaN)) {
                rows.append("<li><a href=\"").append(d.shopUrl(sale.goods.shop)).append("\">").append(sale.goods.shop.name)
                        .append("</a> ").append(sale.goods.name).append(" ¥").append(PlatformData.money(sale.price))
                        .append(" 原价¥").append(PlatformData.money(sale.goods.price)).append(" 仅剩").append(sale.stock)
                        .append(sale.goods.unit).append("</li>");
            }
            return Json.page(d.seckillTitle, "<h1>" + d.seckillTitle + "</h1><p>距结束" + left / 3600 + "小时"
                    + left % 3600 / 60 + "分</p>" + (rows.length() == 0 ? "<p>暂无商品</p>" : "<ul>" + rows + "</ul>"));
        });
    }

    /** The activities the logged-in caller has claimed; nobody is logged in: none (the app itself shows the gift once). */
    private static Set<Integer> claims(PlatformData d, Request r) {
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        if (user != null) {
            return user.claimedActivities;
        }
        return new HashSet<>();
    }

    private static Map<String, Object> activity(PlatformData d, PlatformData.CouponActivity activity) {
        List<Object> coupons = new ArrayList<>();
        for (String[] c : activity.coupons) {
            boolean merchant = "mer".equals(c[4]);
            PlatformData.Shop shop = merchant ? d.shop(c[5]) : null;
            coupons.add(Json.obj("pic", d.img(merchant ? "shop_" + c[5] : "coupon_plat"), "coupon_name", c[0],
                    "sub_title", c[1], "discount", c[2], "coupon_type", Integer.parseInt(c[3]), "type", c[4],
                    "btn_txt", merchant ? "去使用" : "立即使用",
                    "gotoUrl", shop != null ? d.shopUrl(shop) : merchant ? "" : d.baseUrl + "/packapp/plat/pages/shop_index/index",
                    "store_ids", c[5], "is_multi_store", c[5].contains(",")));
        }
        return Json.obj("activity_id", activity.id, "title", activity.title, "color", "#ffffff",
                "background_color", "#ff5a4e", "background_pic", d.img("coupon_background"),
                "coupon_lists", coupons, "tip", activity.tip);
    }

    /** ParserUtil.getShouYeAllInfosNew: the platform home of the caller's city (now_city). */
    private static Object index(PlatformData d, Request r) {
        PlatformData.City city = d.city(r.str("now_city"));
        if (city == null) {
            city = d.defaultCity;
        }
        List<Object> bigBanners = new ArrayList<>();
        List<Object> smallBanners = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            if (shop.district.city == city) {
                bigBanners.add(Json.obj("pic", d.img("banner_big_" + shop.id), "url", d.shopUrl(shop), "name", shop.name));
                smallBanners.add(Json.obj("pic", d.img("banner_" + shop.id), "url", d.shopUrl(shop), "name", shop.name));
            }
        }
        List<Object> menu = new ArrayList<>();
        menu.add(menuItem(d, "外卖", d.wap("c=Shop&a=index"), "menu_shop", "", ""));
        for (String[] category : d.shopCategories) {
            if (!"all".equals(category[1])) {
                menu.add(menuItem(d, category[0], d.wap("c=Shop&a=index#cat-" + category[1]), "menu_" + category[1],
                        category[1], ""));
            }
        }
        menu.add(menuItem(d, "跑腿", d.wap("c=Service&a=paotui"), "menu_paotui", "", ""));
        menu.add(menuItem(d, "智慧社区", d.wap("c=House&a=village_list"), "menu_village", "", "新"));
        menu.add(menuItem(d, "附近商家", d.wap("c=Merchant&a=around"), "menu_around", "", ""));
        menu.add(menuItem(d, "团购", d.wap("c=Group&a=main_page"), "menu_group", "", ""));
        menu.add(menuItem(d, "我的订单", d.wap("c=My&a=shop_order_list"), "menu_orders", "", ""));
        List<Object> buttons = Json.list(
                button(d, "外卖", d.wap("c=Shop&a=index"), "btn_shop"),
                button(d, "社区", d.wap("c=House&a=village_list"), "btn_village"),
                button(d, "附近", d.wap("c=Merchant&a=around"), "btn_around"),
                button(d, "订单", d.wap("c=My&a=shop_order_list"), "btn_orders"));
        List<Object> more = Json.list(
                button(d, "我的订单", d.wap("c=My&a=shop_order_list"), "more_orders"),
                button(d, "智慧社区", d.wap("c=House&a=village_list"), "more_village"));
        List<Object> news = new ArrayList<>();
        for (String[] item : d.news) {
            news.add(Json.obj("title", item[0], "cat_name", item[1]));
        }
        List<Object> guess = Json.list(
                Json.obj("title", "附近好店", "desc", "离你最近", "re_type", "shop"),
                Json.obj("title", "发现好货", "desc", "精选商品", "re_type", "shop_goods"),
                Json.obj("title", "附近门店", "desc", "到店消费", "re_type", "store"));
        // the promotions' pictures: a themed special and a DIY topic page (ErrandApi's specials)
        List<Object> promotions = Json.list(
                Json.obj("pic", d.img("adver_special_1"), "url", d.wap("c=Special&a=index&id=1")),
                Json.obj("pic", d.img("adver_diypage_2"), "url", d.wap("c=Diypage&a=page&system_own=1&page_id=2")));
        List<Object> sorts = new ArrayList<>();
        for (String[] sort : d.goodsSorts) {
            sorts.add(Json.obj("sort_id", sort[0], "sort_name", sort[1]));
        }
        // the sections under the menu: the categories that have shops in the city (分类), its shops (the big menu), those
        // with coupons of their own (the centre advert, and the shop picks with their goods that cost less than before),
        // the gift mall (马上抢) and the flash sale (the platform buy activity)
        List<Object> categories = new ArrayList<>();
        for (String[] category : d.shopCategories) {
            for (PlatformData.Shop shop : d.shops) {
                if (shop.district.city == city && shop.catUrl.equals(category[1])) {
                    categories.add(Json.obj("cat_name", category[0], "cat_pic", d.img("cat_" + category[1]),
                            "cat_url", d.wap("c=Shop&cat_url=" + category[1])));
                    break;
                }
            }
        }
        List<Object> bigMenu = new ArrayList<>();
        List<Object> centre = new ArrayList<>();
        List<Object> picks = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            if (shop.district.city != city) {
                continue;
            }
            bigMenu.add(menuItem(d, shop.name, shopPage(d, shop), "shop_" + shop.id, "", shop.isNew ? "新" : ""));
            if (!shop.coupons.isEmpty()) {
                centre.add(Json.obj("pic", d.img("adver_center_" + shop.id), "url", shopPage(d, shop)));
                List<Object> goods = new ArrayList<>();
                for (PlatformData.Goods g : shop.goods) {
                    if (g.price < g.oldPrice) {
                        goods.add(activeGoods(d, g, g.price, g.oldPrice, "已售" + g.sellCount + g.unit));
                    }
                }
                picks.add(Json.obj("group_id", shop.id, "group_name", shop.name, "group_from", 0,
                        "group_link", shopPage(d, shop), "group_pic", d.img("banner_" + shop.id),
                        "group_pic_link", shopPage(d, shop), "adver_list", goods));
            }
        }
        int fewestPoints = Integer.MAX_VALUE;
        for (String[] gift : d.gifts) {
            fewestPoints = Math.min(fewestPoints, Integer.parseInt(gift[1]));
        }
        Map<String, Object> entrance = Json.obj("dispaly", 1, "img", d.img("entrance_gift"), "name", "马上抢",
                "des", "积分兑好礼：" + d.gifts.size() + "件礼品，" + fewestPoints + "积分起", "url", d.wap("c=Gift&a=index"));
        List<Object> onSale = new ArrayList<>();
        for (SeckillApi.Sale sale : SeckillApi.onSale(d, city.id, Double.NaN, Double.NaN)) {
            onSale.add(activeGoods(d, sale.goods, sale.price, sale.goods.price, sale.goods.shop.name));
        }
        Map<String, Object> buyActivity = Json.obj("have", !onSale.isEmpty(), "name", d.seckillTitle,
                "end_time", d.seckillEndsAt, "column_num", 3, "active_list", onSale);
        return Json.obj(
                "mobile_index_tpl", d.indexTemplate,
                "plat_index_more_slider", more,
                "app_index_top_btn_slider", buttons,
                "shop_goods_sort_list", sorts,
                "app_index_top_adver_small", smallBanners,
                "app_index_top_adver_big", bigBanners,
                "index_guess_like_arr", guess,
                "zcategorys", categories,
                "classify_name", "分类",
                "classify_url", d.wap("c=Classify&a=index"),
                "slider_num", (menu.size() + 9) / 10,
                "silder_limit", 10,
                "slider", menu,
                "slider_bigsize", bigMenu,
                "silder_bigsize_limit", 4,
                "mobile_index_plat_news", !news.isEmpty(),
                "app_index_center_four_adver", promotions,
                "app_index_center_four_show_type", 0,
                "app_index_center_adver_type", 0,
                "app_index_center_adver", centre,
                "scroll_msg", new ArrayList<>(),
                "news_list", news,
                "index_guess_like_title", "猜你喜欢",
                "index_guess_like_desc", "根据你的位置推荐",
                "entrance", entrance,
                "plat_buy_active_info", buyActivity,
                "plat_five_adver_info", picks);
    }

    private static Map<String, Object> menuItem(PlatformData d, String name, String url, String pic, String catId, String mark) {
        return Json.obj("url", url, "pic", d.img(pic), "cat_id", catId, "name", name, "mark_name", mark);
    }

    private static Map<String, Object> button(PlatformData d, String name, String url, String pic) {
        return Json.obj("pic", d.img(pic), "url", url, "name", name);
    }

    /** A shop's page (c=Shop with shop_id), which the home and the web view open as the shop's menu screen. */
    private static String shopPage(PlatformData d, PlatformData.Shop shop) {
        return d.wap("c=Shop&shop_id=" + shop.id);
    }

    /** A goods of the buy activity or of a shop pick, at its offer's price, linked to the goods' page. */
    private static Map<String, Object> activeGoods(PlatformData d, PlatformData.Goods g, double price, double oldPrice,
                                                   String desc) {
        return Json.obj("store_id", g.shop.id, "active_name", g.name, "active_desc", desc,
                "active_price", PlatformData.money(price), "old_price", PlatformData.money(oldPrice),
                "active_img", d.img("goods_" + g.id), "active_link", d.goodsUrl(g));
    }

    /**
     * The guess-you-like tabs (ListViewFragment, GuessLikeFragment): re_type "shop_goods" gives goods
     * (KDFitstPageContentModel), "shop" the nearby shops (NewCaiNiCotentModel) and "store" the same shops as stores,
     * linked to their store pages (c=Merchant&a=shop, which the tabs open as StoreActivity_NewVersion); other kinds the
     * server has none of.
     * count is the number of pages.
     */
    private static Object recommend(PlatformData d, Request r) {
        String reType = r.str("re_type");
        String cityId = r.has("city_id") ? r.str("city_id") : r.str("now_city");
        double lat = r.coordinate("lat");
        double lng = r.coordinate("lng");
        int page = Math.max(1, r.intValue("page", 1));
        List<Object> items = new ArrayList<>();
        if ("shop_goods".equals(reType)) {
            for (PlatformData.Goods goods : ShopApi.goodsByPopularity(d, cityId, r.str("sort_id"))) {
                items.add(ShopApi.goodsItem(d, goods, lat, lng));
            }
        } else if ("shop".equals(reType) || "store".equals(reType)) {
            for (PlatformData.Shop shop : ShopApi.shopsByDistance(d, cityId, lat, lng)) {
                Map<String, Object> item = ShopApi.recommendShop(d, shop, lat, lng);
                if ("store".equals(reType)) {
                    item.put("re_type", reType);
                    item.put("url", d.wap("c=Merchant&a=shop&store_id=" + shop.id));
                }
                items.add(item);
            }
        }
        return Json.obj("count", pages(items.size()), "list", page(items, page), "activity_list", new ArrayList<>());
    }

    static int pages(int size) {
        return (size + PlatformData.PAGE_SIZE - 1) / PlatformData.PAGE_SIZE;
    }

    static List<Object> page(List<Object> items, int page) {
        int from = Math.min(items.size(), (page - 1) * PlatformData.PAGE_SIZE);
        int to = Math.min(items.size(), from + PlatformData.PAGE_SIZE);
        return new ArrayList<>(items.subList(from, to));
    }
}
