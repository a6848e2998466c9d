// Stand-in for the platform server's errand plugin (plugin.php?plugin=paotui: config, deliverAround, auto_cate_goods,
// publish_detail, compute_money, publish_buy_data, publish_give_data, up_img, service_weight_info), Service/cat_list,
// the errand web pages (wap Service/order_list, price_list and price_rule),
// the merchant store pages (Merchant/shop and its web page, store_collection and the shop page's My/do_collect,
// merchant_store, store_reply), the maps (Map/baiduToGcj02, the address search Map/suggestion and the Baidu web
// geocoder's reverse lookup /geocoder/v2/), the themed specials
// and DIY pages (Special/getSpecialDetail, getDiypageDetail, getShopList) and Foodshop/ajaxList.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The answers the errand screens, the merchant store pages, the themed special pages and the meal search read. */
final class ErrandApi {
    /** Errand categories: cid, name and type (2 buy, 3 deliver). */
    private static final String[][] CATEGORIES = {{"1", "帮我买", "2"}, {"2", "帮我送", "3"}, {"3", "帮我取", "3"}};
    /** Goods the buy sheet suggests, by goods category: id, name, goods. */
    private static final String[][] BUY_GOODS = {
            {"1", "美食", "奶茶,咖啡,煎饼果子,小龙虾"}, {"2", "药品", "感冒药,创可贴,口罩"}, {"3", "日用", "纸巾,电池,雨伞"}};
    /** Weight tiers: start, end (kg) and the price of each kg in the tier. */
    private static final double[][] WEIGHT_TIERS = {{0, 5, 0}, {5, 10, 2}, {10, 20, 3}};
    private static final double MAX_DISTANCE_KM = 20;
    private static final double BASIC_KM = 3;
    private static final double PER_KM_PRICE = 2;
    /** Slots from this time on are night slots, which cost more. */
    private static final LocalTime NIGHT_FROM = LocalTime.of(21, 0);
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int REPLY_PAGE = 20;
    private static final int SPECIAL_PAGE = 2;

    /** A merchant's store: the takeout shop it is, with what the store page shows. */
    private static final class Store {
        final PlatformData.Shop shop;
        final String merId;
        final String phone;
        final String address;
        final LocalTime opens;
        final LocalTime closes;
        final int perPerson;
        final List<String[]> replies = new ArrayList<>();

        Store(PlatformData.Shop shop, String merId, String phone, String address, String opens, String closes, int perPerson) {
            this.shop = shop;
            this.merId = merId;
            this.phone = phone;
            this.address = address;
            this.opens = LocalTime.parse(opens);
            this.closes = LocalTime.parse(closes);
            this.perPerson = perPerson;
        }
    }

    private final PlatformData d;
    private final Map<String, Store> stores = new LinkedHashMap<>();
    /** Riders on duty: lat and lng. */
    private final List<double[]> riders = new ArrayList<>();
    private int uploads;

    private ErrandApi(PlatformData d) {
        this.d = d;
        store(new Store(d.shop("1"), "1", "0571-87001111 13811110001", "杭州市西湖区文三路98号", "09:00", "21:00", 25));
        store(new Store(d.shop("4"), "1", "0574-87002222", "宁波市海曙区中山西路12号", "10:00", "20:30", 30));
        store(new Store(d.shop("2"), "2", "0571-87003333", "杭州市上城区解放路56号", "08:00", "22:00", 18));
        store(new Store(d.shop("3"), "3", "", "杭州市拱墅区莫干山路210号", "00:00", "23:59", 15));
        String[] names = {"小周", "阿敏", "老王", "Lily", "陈先生"};
        String[] comments = {"味道很好，分量足", "送得很快，还是热的", "一般般，偏咸了", "包装很用心", "老顾客了，一直点"};
        for (Store store : stores.values()) {
            int count = store.shop.id.equals("1") ? 23 : store.shop.id.equals("2") ? 2 : store.shop.id.equals("4") ? 5 : 0;
            for (int i = 0; i < count; i++) {
                int score = 5 - i % 3;
                String goods = store.shop.goods.get(i % store.shop.goods.size()).name;
                String reply = i % 4 == 0 ? "感谢您的支持，欢迎再次光临" : "";
                store.replies.add(new String[]{names[i % names.length], comments[i % comments.length], String.valueOf(score),
                        goods, reply, String.valueOf(d.startedAt - 3600L * 24 * (i + 1))});
            }
        }
        for (PlatformData.City city : d.cities) {
            for (PlatformData.District district : city.districts) {
                riders.add(new double[]{district.lat + 0.004, district.lng + 0.003});
                riders.add(new double[]{district.lat - 0.006, district.lng + 0.002});
                riders.add(new double[]{district.lat + 0.002, district.lng - 0.007});
            }
        }
    }

    private void store(Store store) {
        stores.put(store.shop.id, store);
    }

    /** Named places the address search and the reverse lookup know: name, address, lat and lng. */
    private List<String[]> places() {
        List<String[]> places = new ArrayList<>();
        for (PlatformData.Village village : d.villages) {
            places.add(new String[]{village.name, village.district.city.name + village.address, String.valueOf(village.lat),
                    String.valueOf(village.lng)});
        }
        for (Store store : stores.values()) {
            places.add(new String[]{store.shop.name, store.address, String.valueOf(store.shop.lat), String.valueOf(store.shop.lng)});
        }
        places.add(new String[]{"西湖文化广场", "杭州市拱墅区中山北路", "30.2775", "120.1627"});
        places.add(new String[]{"杭州东站", "杭州市上城区天城路1号", "30.2906", "120.2127"});
        places.add(new String[]{"浙江大学玉泉校区", "杭州市西湖区浙大路38号", "30.2632", "120.1226"});
        places.add(new String[]{"天一广场", "宁波市海曙区中山东路", "29.8713", "121.5560"});
        return places;
    }

    static void register(PlatformServer server, PlatformData d) {
        ErrandApi api = new ErrandApi(d);
        server.route("paotui/config", r -> api.config());
        server.route("Service/cat_list", r -> api.categories());
        server.route("paotui/deliverAround", api::deliverAround);
        server.route("paotui/auto_cate_goods", api::buyCategories);
        server.route("paotui/publish_detail", api::publishDetail);
        server.route("paotui/service_weight_info", api::weightInfo);
        server.route("paotui/compute_money", r -> api.fee(r, r.has("buy_type")));
        server.route("paotui/publish_buy_data", r -> api.publish(r, true));
        server.route("paotui/publish_give_data", r -> api.publish(r, false));
        server.route("paotui/up_img", api::upload);
        server.route("wap:Service/order_list", r -> WapApi.userPage(d, r, "我的跑腿订单", api::orderList));
        server.route("wap:Service/price_list", r -> WapApi.userPage(d, r, "跑腿订单", user -> api.priceList(user, r.str("order_id"))));
        server.route("wap:Service/price_rule", r -> Json.page("计费规则", api.priceRule()));
        server.route("Merchant/shop", api::storePage);
        server.route("wap:Merchant/shop", api::storeWebPage);
        server.route("Merchant/store_collection", api::collect);
        // the shop page's favourite (type shop, store_id): the same one
        server.route("My/do_collect", api::collect);
        server.route("Merchant/merchant_store", api::merchantStores);
        server.route("Merchant/store_reply", api::replies);
        server.route("Map/baiduToGcj02", ErrandApi::baiduToGcj02);
        server.route("Map/suggestion", api::suggestion);
        server.route("/geocoder/v2/", api::reverseGeocode);
        server.route("Special/getSpecialDetail", api::special);
        server.route("Special/getDiypageDetail", api::diyPage);
        server.route("Special/getShopList", api::specialShops);
        server.route("Foodshop/ajaxList", api::mealSearch);
    }

    // ---- errands

    /** NewPTResultModel: the errand home's tabs. */
    private Object config() {
        return Json.obj("page_title", "跑腿", "order_url", d.wap("c=Service&a=order_list"), "hide_purchase_nearby", 0,
                "catList", categories());
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (String[] c : CATEGORIES) {
            list.add(Json.obj("cid", c[0], "cat_name", c[1], "type", Integer.parseInt(c[2])));
        }
        return list;
    }

    /** The riders within 3 km of lat/lng (returnDeliver) and, for a logged-in caller, the address to send from (userAdress). */
    private Object deliverAround(Request r) {
        double lat = r.coordinate("lat");
        double lng = r.coordinate("lng");
        List<Object> near = new ArrayList<>();
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            for (double[] rider : riders) {
                if (PlatformData.distance(lat, lng, rider[0], rider[1]) <= 3000) {
                    near.add(Json.obj("lat", rider[0], "lng", rider[1]));
                }
            }
        }
        Map<String, Object> result = Json.obj("returnDeliver", near);
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        if (user != null && !user.rooms.isEmpty()) {
            PlatformData.Room room = user.rooms.get(0);
            result.put("userAdress", Json.obj("adress_id", room.id, "name", user.nickname, "phone", user.phone, "sex", 1,
                    "adress", room.village.name, "detail", room.unit, "latitude", room.village.lat,
                    "longitude", room.village.lng));
        }
        return result;
    }

    /** BuyFatherModel list: goods to pick (type "0") and, last, the shops near lat/lng to buy from (type "1"). */
    private Object buyCategories(Request r) {
        List<Object> list = new ArrayList<>();
        for (String[] c : BUY_GOODS) {
            List<Object> goods = new ArrayList<>();
            for (String name : c[2].split(",")) {
                goods.add(Json.obj("id", c[0] + "_" + goods.size(), "name", name));
            }
            list.add(Json.obj("id", Integer.parseInt(c[0]), "name", c[1], "img", d.img("buy_cat_" + c[0]), "type", "0",
                    "goods", goods));
        }
        double lat = r.coordinate("lat");
        double lng = r.coordinate("lng");
        List<Object> shops = new ArrayList<>();
        for (PlatformData.Shop shop : ShopApi.shopsByDistance(d, r.str("now_city"), lat, lng)) {
            Store store = stores.get(shop.id);
            shops.add(Json.obj("id", shop.id, "name", shop.name, "merchant_name", shop.name, "logo", d.img("logo_" + shop.id),
                    "delivery_fee", PlatformData.money(shop.deliveryFee), "mouth_sale_count", shop.monthSale,
                    "kefu_phone", store == null ? "" : store.phone, "is_close", store != null && !isOpen(store) ? 1 : 0));
        }
        list.add(Json.obj("id", BUY_GOODS.length + 1, "name", "附近商家", "img", d.img("buy_cat_shops"), "type", "1",
                "goods", shops));
        return list;
    }

    /** HelpMeBuyResultModel2: the fee settings and the delivery slots of today and tomorrow. */
    private Object publishDetail(Request r) throws Json.ApiError {
        if (r.has("cid") && category(r.str("cid")) == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该跑腿服务不存在");
        }
        List<Object> days = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(ZONE);
        for (int day = 0; day < 2; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            List<Object> slots = new ArrayList<>();
            for (LocalTime time : slots(now, date)) {
                double[] fee = slotFee(time);
                slots.add(Json.obj("date", date.toString(), "week", day == 0 ? "今天" : "明天",
                        "time", time.format(DateTimeFormatter.ofPattern("HH:mm")), "delivery_fee", fee[0],
                        "basic_distance", fee[1], "per_km_price", fee[2]));
            }
            if (!slots.isEmpty()) {
                days.add(Json.obj("show", (day == 0 ? "今天" : "明天") + " " + date.format(DateTimeFormatter.ofPattern("MM-dd")),
                        "timeList", slots));
            }
        }
        Map<String, Object> config = Json.obj("service_weight_multilevel_switch", 1, "service_basic_km", BASIC_KM,
                "service_basic_weight", WEIGHT_TIERS[0][1], "service_basic_weight_price", WEIGHT_TIERS[1][2],
                "service_bounds_weight", WEIGHT_TIERS[WEIGHT_TIERS.length - 1][1], "service_days_number", 2,
                "count_freight_charge_method", 1, "service_buy_deliver_times_switch", 1);
        return Json.obj("config", config, "daysList", days, "deliver_count", riders.size(), "service_weight_info", tiers());
    }

    /** The weight tiers of an errand type (type); a request without a type is refused. */
    private Object weightInfo(Request r) throws Json.ApiError {
        if (!r.has("type")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
        }
        return Json.obj("service_weight_multilevel_switch", 1, "service_weight_info", tiers());
    }

    private static List<Object> tiers() {
        List<Object> list = new ArrayList<>();
        for (double[] tier : WEIGHT_TIERS) {
            list.add(Json.obj("start_weight", tier[0], "end_weight", tier[1], "weight_price", tier[2], "msg", tierText(tier)));
        }
        return list;
    }

    private static String tierText(double[] tier) {
        return tier[2] == 0 ? PlatformData.money(tier[1]) + "公斤内不加价"
                : PlatformData.money(tier[0]) + "-" + PlatformData.money(tier[1]) + "公斤每公斤加" + PlatformData.money(tier[2]) + "元";
    }

    /** Slots every half hour from 09:00 to 22:00; today's start half an hour from now. */
    private static List<LocalTime> slots(LocalDateTime now, LocalDate date) {
        List<LocalTime> list = new ArrayList<>();
        for (LocalTime time = LocalTime.of(9, 0); ; time = time.plusMinutes(30)) {
            if (!date.equals(now.toLocalDate()) || LocalDateTime.of(date, time).isAfter(now.plusMinutes(30))) {
                list.add(time);
            }
            if (!time.isBefore(LocalTime.of(22, 0))) {
                return list;
            }
        }
    }

    /** A slot's delivery fee, basic distance (km) and price per km beyond it: night slots from 21:00 cost 3 more. */
    private static double[] slotFee(LocalTime time) {
        return new double[]{time.isBefore(NIGHT_FROM) ? 5 : 8, BASIC_KM, PER_KM_PRICE};
    }

    /** The fee rules that fee() charges by (the fee breakdown's 计费规则). */
    private String priceRule() {
        double[] day = slotFee(LocalTime.MIN);
        double[] night = slotFee(NIGHT_FROM);
        StringBuilder page = new StringBuilder("<h1>计费规则</h1><ul><li>基础配送费¥" + PlatformData.money(day[0]) + "（"
                + NIGHT_FROM + "起¥" + PlatformData.money(night[0]) + "），含" + PlatformData.money(day[1]) + "公里</li><li>超出部分每公里加"
                + PlatformData.money(day[2]) + "元，不足1公里按1公里计；帮我买就近购买不计距离</li><li>最远配送"
                + PlatformData.money(MAX_DISTANCE_KM) + "公里</li>");
        for (double[] tier : WEIGHT_TIERS) {
            page.append("<li>").append(tierText(tier)).append("</li>");
        }
        return page.append("<li>小费另计</li></ul>").toString();
    }

    /** A line of an errand order: its id, kind, fee and state. */
    private static String orderLine(Map<String, String> order) {
        return "跑腿订单" + order.get("order_id") + " " + ("buy".equals(order.get("kind")) ? "帮我买" : "帮我送") + " "
                + order.get("distance_num") + "公里 ¥" + PlatformData.money(parse(order.get("total_price"))) + " "
                + ("1".equals(order.get("paid")) ? "已支付（" + order.get("pay_type") + "）" : "待支付");
    }

    /** The caller's errand orders, newest first (the errand home's 我的订单). */
    private String orderList(PlatformData.User user) {
        StringBuilder rows = new StringBuilder();
        for (int i = d.errandOrders.size() - 1; i >= 0; i--) {
            if (d.errandOrders.get(i).get("uid").equals(user.uid)) {
                rows.append("<li>").append(orderLine(d.errandOrders.get(i))).append("</li>");
            }
        }
        return "<h1>我的跑腿订单</h1>" + (rows.length() == 0 ? "<p>暂无跑腿订单</p>" : "<ul>" + rows + "</ul>");
    }

    /** The caller's errand order, which the cashier leaves for once it is paid. */
    private String priceList(PlatformData.User user, String orderId) {
        for (Map<String, String> order : d.errandOrders) {
            if (order.get("order_id").equals(orderId) && order.get("uid").equals(user.uid)) {
                return "<h1>" + orderLine(order) + "</h1>";
            }
        }
        return "<p>订单不存在</p>";
    }

    /** PaoTuiMoneyModel: the fee of an errand from the distance between its ends, the weight, the slot and the tip. */
    private Map<String, Object> fee(Request r, boolean buy) throws Json.ApiError {
        double endLat = r.coordinate("end_adress_lat");
        double endLng = r.coordinate("end_adress_lng");
        if (Double.isNaN(endLat) || Double.isNaN(endLng)) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择收货地址");
        }
        // bought nearby (buy_type 1): the rider buys close to the delivery address, so no distance is charged
        boolean nearby = buy && "1".equals(r.str("buy_type"));
        double startLat = nearby ? endLat : r.coordinate("start_adress_lat");
        double startLng = nearby ? endLng : r.coordinate("start_adress_lng");
        if (Double.isNaN(startLat) || Double.isNaN(startLng)) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, buy ? "请选择购买地址" : "请选择发货地址");
        }
        double km = Math.round(PlatformData.distance(startLat, startLng, endLat, endLng) / 10) / 100.0;
        if (km > MAX_DISTANCE_KM) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "超出配送范围（" + PlatformData.money(MAX_DISTANCE_KM) + "公里）");
        }
        int weight = Math.max(0, r.intValue("weight", 0));
        double maxWeight = WEIGHT_TIERS[WEIGHT_TIERS.length - 1][1];
        if (weight > maxWeight) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "物品超出最大重量" + PlatformData.money(maxWeight) + "公斤");
        }
        double[] slot = slotFee(slotTime(r.str("time_info")));
        double extraKm = Math.max(0, Math.round((km - slot[1]) * 100) / 100.0);
        double distancePrice = Math.ceil(extraKm) * slot[2];
        double weightPrice = 0;
        for (double[] tier : WEIGHT_TIERS) {
            weightPrice += Math.max(0, Math.min(weight, tier[1]) - tier[0]) * tier[2];
        }
        double tip = Math.max(0, parse(r.str("tip_price")));
        double total = Math.round((slot[0] + distancePrice + weightPrice + tip) * 100) / 100.0;
        int overWeight = (int) Math.max(0, weight - WEIGHT_TIERS[0][1]);
        return Json.obj("distance_num", km, "tip_price", tip, "total_price", total, "basic_distance_price", slot[0],
                "distance_price", slot[0], "distance_basic", (int) slot[1], "distance_add", extraKm,
                "extra_distance_price", distancePrice, "weight", String.valueOf(weight), "weight_real", String.valueOf(weight),
                "weight_base", PlatformData.money(WEIGHT_TIERS[0][1]), "basic_weight_price", 0, "weight_price", weightPrice,
                "extra_weight_price", weightPrice, "over_weight", overWeight, "url", d.wap("c=Service&a=price_rule"));
    }

    /** The slot of "yyyy-MM-dd HH:mm" (time_info); none given means now. A slot in the past is refused. */
    private static LocalTime slotTime(String timeInfo) throws Json.ApiError {
        if (timeInfo.isEmpty()) {
            return LocalTime.now(ZONE);
        }
        LocalDateTime slot;
        try {
            slot = LocalDateTime.parse(timeInfo, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException e) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "送达时间有误");
        }
        if (slot.isBefore(LocalDateTime.now(ZONE).minusMinutes(1))) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "送达时间已过，请重新选择");
        }
        return slot.toLocalTime();
    }

    /** Places a help-me-buy (buy) or help-me-deliver order for the logged-in caller: order_id and its type. */
    private Object publish(Request r, boolean buy) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Map<String, Object> fee = fee(r, buy);
        boolean nearby = buy && "1".equals(r.str("buy_type"));
        for (String end : nearby ? new String[]{"end"} : new String[]{"start", "end"}) {
            if (!r.has(end + "_adress_name") || !r.has(end + "_adress_phone") || !r.has(end + "_adress_detail")) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请填写完整的联系人信息");
            }
        }
        if (buy && !r.has("goods_remarks")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请输入商品需求");
        }
        if (buy && parse(r.str("estimate_goods_price")) <= 0) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请预估商品价格");
        }
        if (!buy && !r.has("goods_catgory")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择物品类型");
        }
        Map<String, String> order = new LinkedHashMap<>(r.params);
        order.remove("ticket");
        order.put("order_id", String.valueOf(1000 + d.errandOrders.size() + 1));
        order.put("uid", user.uid);
        order.put("kind", buy ? "buy" : "deliver");
        order.put("total_price", String.valueOf(fee.get("total_price")));
        order.put("distance_num", String.valueOf(fee.get("distance_num")));
        d.errandOrders.add(order);
        return Json.obj("order_id", order.get("order_id"), "type", OrderApi.KIND_ERRAND);
    }

    /** A photo of the errand (field imgFile) from a logged-in caller: the address it is served at. */
    private Object upload(Request r) throws Json.ApiError {
        d.requireUser(r);
        if (!r.files.containsKey("imgFile")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择图片");
        }
        uploads++;
        d.uploads.put("/upload/paotui_" + uploads + ".png", r.files.get("imgFile"));
        return Json.obj("url", d.img("paotui_" + uploads));
    }

    private static String[] category(String cid) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(cid)) {
                return c;
            }
        }
        return null;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- merchant store pages

    private Store requireStore(String id) throws Json.ApiError {
        Store store = stores.get(id);
        if (store == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "店铺不存在");
        }
        return store;
    }

    private static boolean isOpen(Store store) {
        LocalTime now = LocalTime.now(ZONE);
        return !now.isBefore(store.opens) && now.isBefore(store.closes);
    }

    private static String hours(Store store) {
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        return store.opens.format(hm) + "-" + store.closes.format(hm);
    }

    private Set<String> favouritesOf(PlatformData.User user) {
        return user.favourites;
    }

    /** StoreResultModle: one store's page for the caller (favourite, distance). */
    private Object storePage(Request r) throws Json.ApiError {
        Store store = requireStore(r.str("store_id"));
        PlatformData.Shop shop = store.shop;
        double lat = r.coordinate("lat");
        double lng = r.coordinate("lng");
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        double score = 0;
        for (String[] reply : store.replies) {
            score += Integer.parseInt(reply[2]);
        }
        score = store.replies.isEmpty() ? 5 : Math.round(score / store.replies.size() * 10) / 10.0;
        String category = "";
        for (String[] c : d.shopCategories) {
            if (c[1].equals(shop.catUrl)) {
                category = c[0];
            }
        }
        List<Object> dishes = new ArrayList<>();
        for (PlatformData.Goods goods : shop.goods) {
            if (dishes.size() < 3) {
                dishes.add(Json.obj("name", goods.name, "image", d.img("goods_" + goods.id)));
            }
        }
        List<Object> guess = new ArrayList<>();
        for (PlatformData.Shop other : ShopApi.shopsByDistance(d, shop.district.city.id, shop.lat, shop.lng)) {
            if (other != shop) {
                Map<String, Object> item = ShopApi.recommendShop(d, other, lat, lng);
                item.put("price_1", PlatformData.money(other.minOrder));
                item.put("price_2", PlatformData.money(other.deliveryFee));
                guess.add(item);
            }
        }
        int storeCount = 0;
        for (Store s : stores.values()) {
            if (s.merId.equals(store.merId)) {
                storeCount++;
            }
        }
        Map<String, Object> nowStore = Json.obj("name", shop.name, "adress", store.address, "phone", store.phone,
                "is_collect", user != null && favouritesOf(user).contains(shop.id),
                "reply_count", String.valueOf(store.replies.size()), "store_score", score,
                "all_pic", Json.list(d.img("store_" + shop.id + "_1"), d.img("store_" + shop.id + "_2")),
                "lng", shop.lng, "lat", shop.lat, "have_shop", true, "have_card", false, "isverify", true,
                "permoney", String.valueOf(store.perPerson), "open_status", isOpen(store) ? "营业中" : "休息中",
                "time", hours(store),
                "user_distance", Double.isNaN(lat) || Double.isNaN(lng) ? "" : PlatformData.rangeText(PlatformData.distance(lat, lng, shop.lat, shop.lng)),
                "shop_url", d.shopUrl(shop), "meal_url", "", "cat_name", category, "card_url", "", "mer_id", store.merId,
                "time_arr", Json.list("周一至周日 " + hours(store)));
        return Json.obj("now_store", nowStore,
                "btn_arr", Json.list(Json.obj("name", "外卖", "pic", d.img("btn_shop"), "desc", "在线点餐", "url", d.shopUrl(shop))),
                "store_group_list", new ArrayList<>(), "store_group_list_name", "团购",
                "store_appoint_list", new ArrayList<>(), "store_appoint_list_name", "预约",
                "store_meal_recommend_list", dishes, "store_meal_recommend_url", d.shopUrl(shop),
                "reply_count", store.replies.size(), "reply_list", replyPage(store, 1, 3),
                "mer_store_count", storeCount, "guess_list", guess);
    }

    /** The store's web page (wap.php c=Merchant&a=shop&store_id=, which the app opens as its store page). */
    private Object storeWebPage(Request r) {
        Store store = stores.get(r.str("store_id"));
        if (store == null) {
            return Json.page("店铺不存在", "<p>店铺不存在</p>");
        }
        return Json.page(store.shop.name, "<h1>" + store.shop.name + "</h1><p>" + store.address + "</p><p>"
                + (isOpen(store) ? "营业中 " : "休息中 ") + hours(store) + "</p><p>" + store.phone + "</p>");
    }

    /** The logged-in caller follows the store, or stops following it: the message to show. */
    private Object collect(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Store store = requireStore(r.str("store_id"));
        Set<String> mine = favouritesOf(user);
        if (mine.remove(store.shop.id)) {
            return "已取消收藏";
        }
        mine.add(store.shop.id);
        return "收藏成功";
    }

    /** StorePhoneModel list: the stores of a merchant (mer_id). */
    private Object merchantStores(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store store : stores.values()) {
            if (store.merId.equals(r.str("mer_id"))) {
                list.add(Json.obj("name", store.shop.name, "phone", store.phone, "shop_address", store.address));
            }
        }
        return list;
    }

    /** One page (page, pagesize) of a store's reviews, newest first. */
    private Object replies(Request r) throws Json.ApiError {
        Store store = requireStore(r.str("store_id"));
        return replyPage(store, Math.max(1, r.intValue("page", 1)), Math.max(1, r.intValue("pagesize", REPLY_PAGE)));
    }

    private List<Object> replyPage(Store store, int page, int size) {
        List<Object> list = new ArrayList<>();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (int i = (page - 1) * size; i < Math.min(store.replies.size(), page * size); i++) {
            String[] reply = store.replies.get(i);
            long time = Long.parseLong(reply[5]);
            list.add(Json.obj("nickname", reply[0], "avatar", d.img("avatar_" + (i % 5)), "comment", reply[1],
                    "score", Integer.parseInt(reply[2]), "deliver_score", 5, "goods_arr", Json.list(reply[3]), "pic", new ArrayList<>(),
                    "add_time", String.valueOf(time),
                    "add_time_hi", LocalDateTime.ofEpochSecond(time, 0, java.time.ZoneOffset.ofHours(8)).format(day),
                    "merchant_reply_content", reply[4], "merchant_reply_time", reply[4].isEmpty() ? 0 : time + 3600));
        }
        return list;
    }

    /** LocateChangeResultModel: a Baidu (BD-09) point as GCJ-02, the frame the other map apps use. */
    private static Object baiduToGcj02(Request r) throws Json.ApiError {
        double lat = r.coordinate("baidu_lat");
        double lng = r.coordinate("baidu_lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "坐标有误");
        }
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return Json.obj("lat", String.format(Locale.ROOT, "%.6f", z * Math.sin(theta)),
                "lng", String.format(Locale.ROOT, "%.6f", z * Math.cos(theta)));
    }

    /** SearchAddressModle list: the places of a city (area_name) whose name or address holds the query, nearest first. */
    private Object suggestion(Request r) {
        String query = r.str("query");
        double lat = r.coordinate("latitude");
        double lng = r.coordinate("longitude");
        List<String[]> hits = new ArrayList<>();
        for (String[] place : places()) {
            PlatformData.City city = d.cityByName(r.str("area_name"));
            boolean inCity = city == null || place[1].startsWith(city.name);
            if (!query.isEmpty() && inCity && (place[0].contains(query) || place[1].contains(query))) {
                hits.add(place);
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            hits.sort((a, b) -> Double.compare(PlatformData.distance(lat, lng, Double.parseDouble(a[2]), Double.parseDouble(a[3])),
                    PlatformData.distance(lat, lng, Double.parseDouble(b[2]), Double.parseDouble(b[3]))));
        }
        List<Object> list = new ArrayList<>();
        for (String[] place : hits) {
            // in km, a number: the list adds the unit
            String distance = Double.isNaN(lat) || Double.isNaN(lng) ? "" : String.format(Locale.ROOT, "%.1f",
                    PlatformData.distance(lat, lng, Double.parseDouble(place[2]), Double.parseDouble(place[3])) / 1000);
            list.add(Json.obj("name", place[0], "address", place[1], "lat", place[2], "long", place[3], "distance", distance));
        }
        return list;
    }

    /**
     * The Baidu web geocoder's reverse lookup (location "lat,lng", pois=1): the places within 2 km, nearest first, in
     * its own JSON wrapped in the callback named by "callback". A bad location answers status 2.
     */
    private Object reverseGeocode(Request r) {
        String[] location = r.str("location").split(",");
        double lat = location.length == 2 ? parse(location[0]) : 0;
        double lng = location.length == 2 ? parse(location[1]) : 0;
        String json;
        if (lat == 0 || lng == 0) {
            json = Json.write(Json.obj("status", 2, "message", "Parameter Invalid"));
        } else {
            List<String[]> near = new ArrayList<>();
            for (String[] place : places()) {
                if (PlatformData.distance(lat, lng, Double.parseDouble(place[2]), Double.parseDouble(place[3])) <= 2000) {
                    near.add(place);
                }
            }
            near.sort((a, b) -> Double.compare(PlatformData.distance(lat, lng, Double.parseDouble(a[2]), Double.parseDouble(a[3])),
                    PlatformData.distance(lat, lng, Double.parseDouble(b[2]), Double.parseDouble(b[3]))));
            List<Object> pois = new ArrayList<>();
            for (String[] place : near) {
                pois.add(Json.obj("name", place[0], "addr", place[1],
                        "point", Json.obj("x", Double.parseDouble(place[3]), "y", Double.parseDouble(place[2]))));
            }
            json = Json.write(Json.obj("status", 0, "result", Json.obj("location", Json.obj("lng", lng, "lat", lat), "pois", pois)));
        }
        String callback = r.str("callback");
        return new Json.Raw(callback.isEmpty() ? json : callback + "&&" + callback + "(" + json + ")");
    }

    // ---- themed specials, DIY pages and the meal search

    /** Special ids: name, colour and, per section, its title and store ids. */
    private static final Map<String, String[][]> SPECIALS = new LinkedHashMap<>();
    static {
        SPECIALS.put("1", new String[][]{{"夏日美食节", "#fff3e0"}, {"人气面馆", "1,4"}, {"鲜果便利", "2,3"}});
        SPECIALS.put("2", new String[][]{{"深夜食堂", "#f9f9f9"}, {"全部", "1,2,3,4"}});
    }

    private String[][] requireSpecial(String id) throws Json.ApiError {
        String[][] special = SPECIALS.get(id);
        if (special == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "专题不存在或已下线");
        }
        return special;
    }

    /** TCCSResultModel: a themed special's page (id). */
    private Object special(Request r) throws Json.ApiError {
        String[][] special = requireSpecial(r.str("id"));
        List<Object> sections = new ArrayList<>();
        for (int i = 1; i < special.length; i++) {
            sections.add(Json.obj("name", special[i][0], "product_ids", special[i][1],
                    "store_list", storesOf(special[i][1], 1, r)));
        }
        return Json.obj("name", special[0][0], "bgcolor", special[0][1], "image", d.img("special_" + r.str("id")),
                "couponArr", new ArrayList<>(), "product_list", sections);
    }

    /**
     * A DIY page (page_id): its name and colour and its blocks (field_list), shop sections last. Its coupons are the
     * gifts', which never run out (can); is_had marks those the caller holds.
     */
    private Object diyPage(Request r) throws Json.ApiError {
        String[][] special = requireSpecial(r.str("page_id"));
        List<Object> fields = new ArrayList<>();
        fields.add(Json.obj("field_type", "title", "field_id", "f1",
                "content", Json.obj("title", special[0][0], "sub_title", "精选好店", "show_method", 1, "txtcolor", "#333333")));
        fields.add(Json.obj("field_type", "notice", "field_id", "f2",
                "content", Json.obj("content", special[0][0] + "进行中，领券下单更优惠")));
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        List<Object> coupons = new ArrayList<>();
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            boolean had = user != null && user.claimedActivities.contains(activity.id);
            for (String[] c : activity.coupons) {
                coupons.add(Json.obj("id", String.valueOf(activity.id), "name", c[0], "img", d.img("coupon_" + activity.id),
                        "discount", c[2], "discount_value", c[2], "is_discount", "2".equals(c[3]) ? 1 : 0,
                        "order_money", c[1].matches(".*满\\d+.*") ? c[1].replaceAll(".*满(\\d+).*", "$1") : "0",
                        "can", true, "is_had", had));
            }
        }
        fields.add(Json.obj("field_type", "coupons", "field_id", "f3", "content", Json.obj("coupon_arr", coupons)));
        List<Object> sections = new ArrayList<>();
        for (int i = 1; i < special.length; i++) {
            sections.add(Json.obj("title", special[i][0], "store_ids", special[i][1],
                    "store_list", storesOf(special[i][1], 1, r)));
        }
        fields.add(Json.obj("field_type", "store_cate", "field_id", "f4", "content", Json.obj("store_cate_arr", sections)));
        return Json.obj("now_page", Json.obj("page_name", special[0][0], "bgcolor", special[0][1]), "field_list", fields);
    }

    /** TCCSGuessResultModel: a further page of a section's stores (ids, page). */
    private Object specialShops(Request r) {
        return storesOf(r.str("ids"), Math.max(1, r.intValue("page", 1)), r);
    }

    /** PMSonModel: one page of the stores with the given ids, and whether more follow. */
    private Map<String, Object> storesOf(String ids, int page, Request r) {
        List<Object> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            PlatformData.Shop shop = d.shop(id.trim());
            if (shop != null) {
                items.add(ShopApi.shopItem(d, shop, r.coordinate("lat"), r.coordinate("lng")));
            }
        }
        int from = Math.min(items.size(), (page - 1) * SPECIAL_PAGE);
        int to = Math.min(items.size(), page * SPECIAL_PAGE);
        return Json.obj("store_list", new ArrayList<>(items.subList(from, to)), "has_more", to < items.size());
    }

    /** NewMealResultModel2: the food shops whose name or goods hold the keyword, a page (page) at a time. */
    private Object mealSearch(Request r) {
        String keyword = r.str("keyword");
        double lat = r.coordinate("lat");
        double lng = r.coordinate("long");
        List<Object> items = new ArrayList<>();
        for (PlatformData.Shop shop : ShopApi.shopsByDistance(d, "", lat, lng)) {
            boolean match = shop.name.contains(keyword);
            List<Object> groups = new ArrayList<>();
            for (PlatformData.Goods goods : shop.goods) {
                if (goods.name.contains(keyword)) {
                    match = true;
                    groups.add(Json.obj("group_id", goods.id, "group_name", goods.name, "s_name", goods.name,
                            "intro", shop.name, "list_pic", d.img("goods_" + goods.id), "price", PlatformData.money(goods.price),
                            "old_price", goods.oldPrice, "pin_num", goods.pinNum, "sale_count", goods.sellCount,
                            "url", d.dealUrl(goods)));
                }
            }
            if (!keyword.isEmpty() && match) {
                items.add(Json.obj("store_id", shop.id, "name", shop.name, "image", d.img("shop_" + shop.id),
                        "range", Double.isNaN(lat) || Double.isNaN(lng) ? "" : PlatformData.rangeText(PlatformData.distance(lat, lng, shop.lat, shop.lng)),
                        "url", d.baseUrl + "/appapi.php?c=Foodshop&a=shop&store_id=" + shop.id, "group_list", groups));
            }
        }
        int page = Math.max(1, r.intValue("page", 1));
        return Json.obj("store_list", HomeApi.page(items, page), "totalPage", HomeApi.pages(items.size()));
    }
}
