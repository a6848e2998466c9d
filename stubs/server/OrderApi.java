// Stand-in for the platform server's order and payment APIs: the takeout checkout (Shop/ajax_cart, Shop_new/confirm,
// Shop/coupon_list, My/pick_address, Shop/save_order), the cashier (Pay/check, Pay/go_pay,
// Pay/app_weixin_back, WeChat Pay's notification source/appapi_weixin_notice.php and the web cashier
// source/wap.php c=Pay&a=go_pay), pay-by-a-friend
// (Shop_new/paid, Shop_new/pay_status), the order centre (My/system_order_list, My/system_order_status,
// My/get_type_list, My/del_order), the order page (My/shop_order_detail, My/cancelOrder, My/user_reminder,
// My/shop_finishOrder, My/lottery_shop), the pages its sections link (wap Express/track, My/after_sale, Lottery/order,
// Coupon/share) and the v20 membership card (common/api.MembershipCard/detail, saveOrder, myOrder, and its
// purchase record's web page wap My/membership_card_order).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders are made from the caller's server cart (PlatformData.User.cart, its lines of goods and counts) at Shop/save_order, with
 * the prices of the goods the server holds; with a cartid, from the goods of that shared cart's orderers (GroupOrderApi). Paying goes through WeChat Pay: Pay/go_pay hands out a prepay, and only
 * WeChat's notification of that prepay pays the order (and takes the balance part from the user's balance).
 */
final class OrderApi {
    /** How far a shop delivers, in metres. */
    static final double DELIVERY_RANGE = 5000;
    static final String KIND_SHOP = "shop";
    static final String KIND_CARD = "membership_card";
    /** An errand order (ErrandApi), which the cashier takes at the fee it was placed at. */
    static final String KIND_ERRAND = "service";
    /** The membership card on sale: price, old price and days. */
    static final double CARD_PRICE = 20;
    static final double CARD_OLD_PRICE = 25;
    static final int CARD_DAYS = 30;
    /**
     * The card's coupons, which a bought card gives its user as platform coupons: title, sub title, amount, how many,
     * how often, worth and use.
     */
    static final String[][] CARD_COUPONS = {{"外卖红包", "满20元可用", "5", "4", "每月", "20", "外卖下单时抵扣"},
            {"免配送费券", "无门槛", "3", "2", "每月", "6", "平台配送订单可用"}};
    /** The order centre's tabs, by Order.tab() (0 is all orders). */
    static final String[] TABS = {"全部", "待付款", "进行中", "已完成", "已取消"};
    /** Points: 100 take 1 yuan off, for at most a fifth of a price. */
    static final int POINTS_PER_YUAN = 100;
    /** The platform's riders (name, phone), who take orders in turn, and how far they ride a minute, in metres. */
    static final String[][] RIDERS = {{"张师傅", "13600136001"}, {"李师傅", "13600136002"}};
    static final double RIDER_SPEED = 250;
    /** The express company that shops delivering themselves send orders by, and the prefix of its numbers. */
    static final String[] EXPRESS = {"顺丰速运", "SF"};
    /** A finished order of at least this price draws once in the platform's lottery. */
    static final double LOTTERY_FLOOR = 20;
    /** The reasons an after-sale request may give. */
    static final String[] AFTER_SALE_REASONS = {"商品少送", "商品有质量问题", "送达超时"};

    /**
     * One line of an order: goods, count, the unit price paid (ShopPageApi.linePrice), the cart line it took (uid) and
     * that line's chosen specs ("小碗", "" for none).
     */
    static final class Line {
        final PlatformData.Goods goods;
        final int count;
        final double price;
        final String uid;
        final String spec;

        Line(PlatformData.Goods goods, int count, double price, String uid, String spec) {
            this.goods = goods;
            this.count = count;
            this.price = price;
            this.uid = uid;
            this.spec = spec;
        }

        double sum() {
            return round(price * count);
        }
    }

    /** What a cart comes to at a shop, with the delivery mode and coupons chosen. */
    static final class Quote {
        final PlatformData.Shop shop;
        final List<Line> lines = new ArrayList<>();
        /** The shared cart (cartid) whose orderers' goods the lines are, or null for the caller's own cart. */
        GroupOrderApi.GroupCart group;
        int deliverType;
        double goodsPrice;
        double freight;
        /** The shop's full reduction ("满30减5") reached by the goods, and its text. */
        double fullMinus;
        String fullMinusText = "";
        String systemCoupon = "";
        double systemCouponMinus;
        String merchantCoupon = "";
        double merchantCouponMinus;

        Quote(PlatformData.Shop shop) {
            this.shop = shop;
        }

        double total() {
            return round(goodsPrice + freight);
        }

        double payable() {
            return Math.max(0, round(total() - fullMinus - systemCouponMinus - merchantCouponMinus));
        }
    }

    static final class Order {
        final String id;
        final String realOrderId;
        final String kind;
        final PlatformData.User user;
        final PlatformData.Shop shop;
        final Quote quote;
        final long createdAt = PlatformData.nowSeconds();
        String address = "";
        String contact = "";
        String phone = "";
        String expectTime = "";
        String desc = "";
        String invoiceHead = "";
        boolean paid;
        long paidAt;
        String payType = "";
        double balancePay;
        double pointsPay;
        boolean cancelled;
        boolean finished;
        boolean deleted;
        boolean payByOther;
        int reminders;
        /** The errand order (ErrandApi) this order pays for, which is marked paid with it; null for other orders. */
        Map<String, String> errand;
        /** A paid membership card's coupons left, by kind of CARD_COUPONS; null for other orders. */
        int[] couponsLeft;
        /** Status lines, oldest first: time and text. */
        final List<String[]> history = new ArrayList<>();
        /** The address a delivery order goes to; null for pick-up and other orders. */
        PlatformData.Address deliverTo;
        /** The platform rider who took the order (name, phone), where from and when (takeByRider); null before. */
        String[] rider;
        double[] riderFrom;
        long riderAt;
        /** The express company and number the shop sent the order by (shipByExpress); null before. */
        String[] express;
        /** The after-sale request's reason (wap My/after_sale), the lottery's prize (wap Lottery/order); null before. */
        String afterSale;
        String prize;
        /** Whether the order page has popped up its coupons to share (once), and the friends who took one (uids). */
        boolean shareAlerted;
        final List<String> shareTakers = new ArrayList<>();

        Order(String id, String kind, PlatformData.User user, PlatformData.Shop shop, Quote quote) {
            this.id = id;
            this.realOrderId = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(createdAt * 1000))
                    + String.format(Locale.ROOT, "%06d", Integer.parseInt(id));
            this.kind = kind;
            this.user = user;
            this.shop = shop;
            this.quote = quote;
        }

        double price() {
            return KIND_CARD.equals(kind) ? CARD_PRICE : quote.payable();
        }

        String statusText() {
            if (cancelled) {
                return "已取消";
            }
            if (!paid) {
                return "待付款";
            }
            if (finished) {
                return KIND_CARD.equals(kind) ? "已生效" : "已完成";
            }
            if (rider != null || express != null) {
                return rider != null ? "骑手配送中" : "已发货";
            }
            return "商家已接单";
        }

        /** The order centre's tab: 1 unpaid, 2 under way, 3 done, 4 cancelled. */
        int tab() {
            if (cancelled) {
                return 4;
            }
            if (!paid) {
                return 1;
            }
            return finished ? 3 : 2;
        }

        void note(String text) {
            history.add(new String[]{time(PlatformData.nowSeconds()), text});
        }
    }

    /** How a price is paid: points first (use_score), then the balance (use_balance_money), the rest online. */
    static final class Split {
        int usablePoints;
        int points;
        double pointsMoney;
        double balance;
        double online;

        Split(PlatformData.User payer, double price, Request r) {
            usablePoints = Math.max(0, Math.min(payer.score, (int) Math.floor(price / 5 * POINTS_PER_YUAN)));
            if ("1".equals(r.str("use_score"))) {
                points = usablePoints;
                pointsMoney = round((double) points / POINTS_PER_YUAN);
            }
            double rest = round(price - pointsMoney);
            balance = "1".equals(r.str("use_balance_money")) ? Math.min(balanceOf(payer), rest) : 0;
            online = round(rest - balance);
        }
    }

    /** A payment opened with WeChat Pay or Alipay: what it pays for and the part taken from the balance once WeChat reports it paid. */
    static final class Prepay {
        final String tradeNo;
        final String channel;
        final Order order;
        final PlatformData.User payer;
        final double balancePart;
        final int points;
        final double pointsMoney;
        final double online;

        Prepay(String tradeNo, String channel, Order order, PlatformData.User payer, Split split) {
            this.tradeNo = tradeNo;
            this.channel = channel;
            this.order = order;
            this.payer = payer;
            this.balancePart = split.balance;
            this.points = split.points;
            this.pointsMoney = split.pointsMoney;
            this.online = split.online;
        }
    }

    private final PlatformData d;
    /** Quotes of Shop_new/confirm, by temp_order_id. */
    private final Map<String, Quote> quotes = new LinkedHashMap<>();
    /** The orders of the errand orders that the cashier took, by order_id. */
    private final Map<String, Order> errands = new LinkedHashMap<>();
    private int serial;

    private OrderApi(PlatformData d) {
        this.d = d;
    }

    static void register(PlatformServer server, PlatformData d) {
        OrderApi api = new OrderApi(d);
        server.route("Shop/ajax_cart", api::cart);
        server.route("Shop_new/confirm", api::confirm);
        server.route("Shop/coupon_list", api::couponList);
        server.route("My/pick_address", api::pickAddresses);
        server.route("Shop/save_order", api::saveOrder);
        server.route("Pay/check", api::cashier);
        server.route("Pay/go_pay", api::goPay);
        server.route("Pay/app_weixin_back", r -> api.page(KIND_ERRAND.equals(r.str("order_type")) ? api.errandOrder(r) : api.ownOrder(r)));
        server.route("/source/appapi_weixin_notice.php", api::weixinNotice);
        server.route("/source/wap.php", api::webCashier);
        server.route("Shop_new/paid", api::payByOther);
        server.route("Shop_new/pay_status", r -> {
            Order order = api.ownOrder(r);
            return Json.obj("paid", order.paid ? 1 : 0, "pay_time", order.paid ? time(order.paidAt) : "",
                    "price", PlatformData.money(order.price()));
        });
        server.route("My/system_order_status", api::orderTabs);
        server.route("My/system_order_list", api::orderList);
        server.route("My/get_type_list", r -> Json.list(Json.obj("name", KIND_SHOP, "value", "外卖"),
                Json.obj("name", KIND_CARD, "value", "会员卡")));
        server.route("My/del_order", api::deleteOrder);
        server.route("My/shop_order_detail", api::orderDetail);
        server.route("My/cancelOrder", api::cancel);
        server.route("My/user_reminder", api::remind);
        server.route("My/shop_finishOrder", api::finish);
        server.route("My/lottery_shop", api::lottery);
        server.route("wap:Express/track", r -> WapApi.userPage(d, r, "物流详情", user -> api.tracking(user, r)));
        server.route("wap:My/after_sale", r -> WapApi.userPage(d, r, "申请售后", user -> api.afterSale(user, r)));
        server.route("wap:Lottery/order", r -> WapApi.userPage(d, r, "订单抽奖", user -> api.draw(user, r)));
        server.route("wap:Coupon/share", r -> WapApi.userPage(d, r, "好友送券", user -> api.sharePage(user, r)));
        server.route("v20:common/api.MembershipCard/detail", api::cardDetail);
        server.route("v20:common/api.MembershipCard/saveOrder", api::cardSaveOrder);
        server.route("v20:common/api.MembershipCard/myOrder", r -> api.cardOrders(api.v20User(r)));
        server.route("wap:My/membership_card_order", r -> WapApi.userPage(d, r, "会员卡购买记录", user -> api.cardRecords(user, r.str("order_id"))));
    }

    // ---- checkout ----

    /**
     * KDSubmitResultModel: the goods of the caller's cart at the shop (goods_list), or of a shared cart's orderers by
     * orderer (goodsList), the address, times and fees.
     */
    private Object cart(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Quote quote = quote(user, r);
        PlatformData.Shop shop = quote.shop;
        PlatformData.Address address = address(user, shop, r.str("adress_id"));
        List<Object> goods = new ArrayList<>();
        List<Object> bags = new ArrayList<>();
        if (quote.group == null) {
            for (Line line : quote.lines) {
                goods.add(goodsItem(line));
            }
        } else {
            for (GroupOrderApi.Orderer orderer : quote.group.orderers.values()) {
                List<Object> bag = new ArrayList<>();
                for (Line line : cartLines(orderer.cart, shop)) {
                    bag.add(goodsItem(line));
                }
                if (!bag.isEmpty()) {
                    bags.add(Json.obj("name", orderer.name, "list", bag));
                }
            }
        }
        List<Object> discounts = new ArrayList<>();
        if (quote.fullMinus > 0) {
            discounts.add(Json.obj("text", quote.fullMinusText, "value", quote.fullMinusText, "type", "minus",
                    "minus", quote.fullMinus, "time_select", 0));
        }
        Map<String, Object> userAddress = address == null
                ? Json.obj("adress_id", "", "name", "", "phone", "", "show_address", "", "is_deliver", false)
                : addressItem(address, shop);
        return Json.obj("name", shop.name, "mer_id", shop.id, "price", quote.goodsPrice,
                "discount_price", quote.fullMinus, "packing_charge", 0, "plat_discount", 10,
                "pack_alias", "打包费", "freight_alias", "配送费", "delivery_type", 3, "timing_delivery", "1",
                "timing_delivery_recommend_id", "", "protect_phone_number", 0, "is_invoice", 1,
                "pick_phone", user.phone, "pick_username", user.nickname, "pick_address_count", 1,
                "pick_address", Json.obj("pick_addr_id", shop.id, "show_address", shopAddress(shop), "phone", shopPhone(shop)),
                "user_adress", userAddress, "showSendTimeTip", false, "goods_list", goods, "goodsList", bags,
                "discount_list", discounts,
                "deliver_minus_list", new ArrayList<>(), "cue_field", new ArrayList<>(),
                "deliver_time_list", times(shop, shop.deliveryFee), "pick_time_list", times(shop, 0),
                "timing_delivery_time_list", new ArrayList<>());
    }

    /** SubmitGoodsModel of one line. */
    private static Map<String, Object> goodsItem(Line line) {
        return Json.obj("name", line.goods.name, "num", line.count, "price", PlatformData.money(line.price),
                "str", line.spec, "spec", line.spec, "old_price", line.goods.oldPrice, "discount_price", line.price,
                "old_price_all", round(line.goods.oldPrice * line.count), "discount_price_all", line.sum(),
                "discount_type", false, "is_discount", false, "is_seckill_price", false);
    }

    /** ConfirmOrderResultModel of the order being filled in: its amounts and coupons, kept as a temp order. */
    private Object confirm(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Quote quote = quote(user, r);
        String tempId = "t" + (quotes.size() + 1);
        quotes.put(tempId, quote);
        double payable = quote.payable();
        Map<String, Object> payConfig = Json.obj("pay_infact", payable, "pay_infact_old", payable, "online_pay", payable,
                "offline_pay", 0, "upgrade_level_price", 0, "card_discount", 0, "wx_cheap", 0, "total_money", PlatformData.money(quote.total()));
        return Json.obj("temp_order_id", tempId, "pay_config", payConfig,
                "mer_coupon", couponChoice(user, quote, "mer", quote.merchantCoupon, quote.merchantCouponMinus),
                "system_coupon", couponChoice(user, quote, "plat", quote.systemCoupon, quote.systemCouponMinus),
                "has_merchant_coupon", coupons(user, quote, "mer").isEmpty() ? 0 : 1,
                "has_system_coupon", coupons(user, quote, "plat").isEmpty() ? 0 : 1,
                "append_discount_list", new ArrayList<>(), "membership_card_coupon_tip", "", "book_status", 0,
                "user_discount_type", 0);
    }

    /** CardModel list: the caller's coupons of one kind (coupon_type system or mer) for a temp order. */
    private Object couponList(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Quote quote = quotes.get(r.has("temp_order_id") ? r.str("temp_order_id") : r.str("order_id"));
        if (quote == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
        }
        String type = "mer".equals(r.str("coupon_type")) ? "mer" : "plat";
        List<Object> list = new ArrayList<>();
        for (String[] coupon : allCoupons(user, quote.shop, type)) {
            double minus = couponMinus(coupon, quote.goodsPrice);
            list.add(Json.obj("had_id", coupon[6], "coupon_id", coupon[6], "coupon_des", coupon[0] + " " + coupon[1],
                    "discount", PlatformData.money(minus), "order_money", PlatformData.money(couponFloor(coupon)),
                    "is_discount", "2".equals(coupon[3]) ? 1 : 0, "discount_value", coupon[2], "time", "",
                    "can_use", minus > 0 ? 1 : 0, "can_use_info", minus > 0 ? new ArrayList<>() : Json.list(coupon[1])));
        }
        return list;
    }

    /** ZiTiAddressModel list: the pick-up point of a store, which is the store itself. */
    private Object pickAddresses(Request r) throws Json.ApiError {
        PlatformData.Shop shop = shopOf(r);
        return Json.list(Json.obj("pick_addr_id", shop.id, "name", shop.name, "province", "", "city", shop.district.city.name,
                "area", shop.district.name, "phone", shopPhone(shop), "addr_type", 0));
    }

    /** KDSaveModel: the order made from the cart (with the temp order's coupons), which leaves the cart. */
    private Object saveOrder(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Quote quote = quote(user, r);
        Quote temp = quotes.get(r.str("tmp_order_id"));
        if (temp != null && temp.shop == quote.shop) {
            quote = quote(user, r, temp.systemCoupon, temp.merchantCoupon);
        }
        Order order = new Order(String.valueOf(++serial), KIND_SHOP, user, quote.shop, quote);
        if (quote.deliverType == 0) {
            PlatformData.Address address = address(user, quote.shop, r.str("address_id"));
            if (address == null || !r.str("address_id").equals(address.id)) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择收货地址");
            }
            if (!delivers(quote.shop, address)) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "该地址不在商家配送范围内");
            }
            if (quote.goodsPrice < quote.shop.minOrder) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "未达到起送价" + PlatformData.money(quote.shop.minOrder) + "元");
            }
            order.address = address.show();
            order.deliverTo = address;
            order.contact = address.name;
            order.phone = address.phone;
        } else {
            if (!r.has("username") || !r.has("userphone")) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请填写自提人信息");
            }
            order.address = shopAddress(quote.shop);
            order.contact = r.str("username");
            order.phone = r.str("userphone");
        }
        order.expectTime = r.str("expect_use_time");
        order.desc = r.str("desc");
        order.invoiceHead = r.str("invoice_head");
        order.note("订单提交成功，等待支付");
        d.orders.add(order);
        // a membership card's coupon is used up
        for (Order card : d.orders) {
            for (int k = 0; card.couponsLeft != null && k < CARD_COUPONS.length; k++) {
                if (("card" + card.id + "-" + k).equals(quote.systemCoupon)) {
                    card.couponsLeft[k]--;
                }
            }
        }
        // an order of a shared cart leaves the user's own cart as it is
        if (quote.group == null) {
            for (Line line : quote.lines) {
                user.cart.remove(line.uid);
            }
        }
        return Json.obj("order_id", order.id, "type", KIND_SHOP,
                "order_detail_url", d.wap("c=Shop&a=status&order_id=" + order.id));
    }

    // ---- cashier ----

    /** ConfirmOrderResultModel of an order to pay: the points it may use, what is left to pay online, the channels. */
    private Object cashier(Request r) throws Json.ApiError {
        Order order = KIND_ERRAND.equals(r.str("type")) ? errandOrder(r) : ownOrder(r);
        checkPayable(order);
        PlatformData.User user = d.requireUser(r);
        double price = order.price();
        Split split = new Split(user, price, r);
        Map<String, Object> info = Json.obj("order_id", order.id, "real_orderid", order.realOrderId,
                "order_type", order.kind, "order_name", orderName(order), "order_total_money", price,
                "order_price", price, "mer_id", order.shop == null ? "" : order.shop.id,
                "pay_system_balance", true, "pay_merchant_coupon", false, "pay_system_coupon", false);
        Map<String, Object> payConfig = Json.obj("balance_money", balanceOf(user), "merchant_money", 0,
                "online_pay", split.online, "offline_pay", round(split.balance + split.pointsMoney), "pay_infact", price, "pay_infact_old", price, "total_money", PlatformData.money(price),
                "display_tips", "以下选项可组合使用", "score_count", split.usablePoints,
                "score_money", round((double) split.usablePoints / POINTS_PER_YUAN), "card_discount", 0, "wx_cheap", 0,
                "is_recharge", 0, "order_id", order.id);
        List<Object> methods = Json.list(
                Json.obj("type", "weixin", "name", "微信支付", "pic", d.img("pay_weixin"), "service_charge", "0",
                        "service_charge_tips", "", "discount_tips", ""),
                Json.obj("type", "alipay", "name", "支付宝支付", "pic", d.img("pay_alipay"), "service_charge", "0",
                        "service_charge_tips", "", "discount_tips", ""));
        return Json.obj("order_info", info, "pay_config", payConfig, "pay_method", methods, "book_status", 0,
                "user_discount_type", 0, "has_merchant_coupon", 0, "has_system_coupon", 0, "url", "");
    }

    /**
     * Opens a payment of what is left after points and the balance: WeChat Pay gets a prepay (weixin_param, paid when WeChat
     * notifies it); Alipay gets its order string. The friend of a pay-by-other order may pay it too.
     */
    private Object goPay(Request r) throws Json.ApiError {
        PlatformData.User payer = d.requireUser(r);
        Order order = KIND_ERRAND.equals(r.str("order_type")) ? errandOrder(r) : order(r.str("order_id"));
        if (order == null || (order.user != payer && !order.payByOther)) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
        }
        checkPayable(order);
        double price = order.price();
        Split split = new Split(payer, price, r);
        double online = split.online;
        String tradeNo = order.kind + "_" + order.realOrderId + "_" + (d.prepays.size() + 1);
        switch (r.str("pay_type")) {
            case "weixin": {
                String prepayId = "wx" + PlatformData.md5(tradeNo).substring(0, 24);
                d.prepays.put(tradeNo, new Prepay(tradeNo, "微信支付", order, payer, split));
                String nonce = PlatformData.md5(prepayId).substring(0, 16);
                String timestamp = String.valueOf(PlatformData.nowSeconds());
                Map<String, Object> param = Json.obj("appid", "wx_platform_app", "partnerid", "1900000001",
                        "prepayid", prepayId, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                        "sign", PlatformData.md5(prepayId + nonce + timestamp).toUpperCase(Locale.ROOT));
                return Json.obj("weixin_param", param, "payMethod", "weixin", "redirctUrl", "", "out_trade_no", tradeNo,
                        "total_fee", Math.round(online * 100));
            }
            case "alipay": {
                d.prepays.put(tradeNo, new Prepay(tradeNo, "支付宝支付", order, payer, split));
                String orderStr = "app_id=2021000000000001&out_trade_no=" + tradeNo + "&total_amount="
                        + PlatformData.money(online) + "&subject=" + orderName(order);
                return Json.obj("alipay_sdk", 1, "ali_param", null, "orderStr", orderStr, "payMethod", "alipay",
                        "url", "", "redirctUrl", page(order));
            }
            default:
                throw new Json.ApiError(PlatformData.ERR_PARAM, "暂不支持该支付方式");
        }
    }

    /**
     * The web cashier (wap.php c=Pay&a=go_pay, the form WebPayActivity posts): what the balance (with points) pays in
     * full is paid and the page goes on to the order's status page; what is left to pay online stays unpaid.
     */
    private Object webCashier(Request r) {
        String page;
        try {
            if (!"Pay".equals(r.str("c")) || !"go_pay".equals(r.str("a"))) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "页面不存在");
            }
            PlatformData.User payer = d.requireUser(r);
            Order order = KIND_ERRAND.equals(r.str("order_type")) ? errandOrder(r) : order(r.str("order_id"));
            if (order == null || (order.user != payer && !order.payByOther)) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
            }
            checkPayable(order);
            Split split = new Split(payer, order.price(), r);
            if (split.online > 0) {
                page = "<p>订单未支付，还需在线支付" + PlatformData.money(split.online) + "元</p>";
            } else {
                String tradeNo = order.kind + "_" + order.realOrderId + "_" + (d.prepays.size() + 1);
                pay(new Prepay(tradeNo, "余额支付", order, payer, split));
                String next = page(order);
                page = "<meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"><p>支付成功</p><a href=\"" + next + "\">查看订单</a>";
            }
        } catch (Json.ApiError e) {
            page = "<p>" + e.getMessage() + "</p>";
        }
        return new Json.Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付中心</title></head><body>"
                + page + "</body></html>", "text/html; charset=utf-8");
    }

    /** WeChat Pay's notification of a paid prepay (out_trade_no, total_fee in fen): the order is paid. */
    private Object weixinNotice(Request r) throws Json.ApiError {
        Prepay prepay = d.prepays.get(r.str("out_trade_no"));
        if (prepay == null || !"SUCCESS".equals(r.str("result_code"))
                || r.intValue("total_fee", -1) != Math.round(prepay.online * 100)) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "FAIL");
        }
        pay(prepay);
        return "SUCCESS";
    }

    /** The payment channel reports the prepay paid: the order is paid, its points and balance part taken from the payer. */
    static void pay(Prepay prepay) {
        Order order = prepay.order;
        if (!order.paid && !order.cancelled) {
            PlatformData.User payer = prepay.payer;
            payer.money = PlatformData.money(round(balanceOf(payer) - prepay.balancePart));
            payer.score -= prepay.points;
            order.paid = true;
            order.paidAt = PlatformData.nowSeconds();
            order.balancePay = prepay.balancePart;
            order.pointsPay = prepay.pointsMoney;
            order.payType = prepay.online > 0 ? prepay.channel : "余额支付";
            if (payer != order.user) {
                order.note("好友" + payer.nickname + "已代付");
            }
            order.note(KIND_CARD.equals(order.kind) ? "支付成功，会员卡已生效" : "支付成功，商家已接单");
            if (KIND_CARD.equals(order.kind)) {
                order.finished = true;
                order.couponsLeft = new int[CARD_COUPONS.length];
                for (int k = 0; k < CARD_COUPONS.length; k++) {
                    order.couponsLeft[k] = Integer.parseInt(CARD_COUPONS[k][3]);
                }
            }
            if (order.errand != null) {
                order.errand.put("paid", "1");
                order.errand.put("pay_type", order.payType);
            }
        }
    }

    /** ZRFResultModel: an order put up for a friend to pay, with what to share. */
    private Object payByOther(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        checkPayable(order);
        if (order.quote == null) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "该订单不能找人代付");
        }
        order.payByOther = true;
        List<Object> goods = new ArrayList<>();
        for (Line line : order.quote.lines) {
            goods.add(Json.obj("name", line.goods.name, "goods_image", d.img("goods_" + line.goods.id),
                    "num", String.valueOf(line.count), "discount_price_all", PlatformData.money(line.sum()), "str", line.spec));
        }
        String url = d.wap("c=Shop&a=pay_by_other&order_id=" + order.id);
        return Json.obj("share_wx", "h5", "goods_list", goods,
                "note", Json.list("好友付款后，订单即刻送出", "订单" + order.realOrderId),
                "order_info", Json.obj("nickname", order.user.nickname, "avatar", d.img("avatar_" + order.user.uid),
                        "store_name", order.shop.name, "price", PlatformData.money(order.price())),
                "order_detail_url", d.wap("c=Shop&a=status&order_id=" + order.id),
                "share_h5_info", Json.obj("title", order.user.nickname + "请你帮忙付款", "content",
                        order.shop.name + " ¥" + PlatformData.money(order.price()), "image", d.img("shop_" + order.shop.id),
                        "url", url),
                "share_wxapp_info", null);
    }

    // ---- order centre ----

    private Object orderTabs(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        String[] names = TABS;
        List<Object> tabs = new ArrayList<>();
        for (int tab = 0; tab < names.length; tab++) {
            int count = 0;
            for (Order order : visibleOrders(user)) {
                if (tab != 0 && order.tab() == tab) {
                    count++;
                }
            }
            tabs.add(Json.obj("text", names[tab], "status", tab, "nums", tab == 1 || tab == 2 ? count : 0,
                    "icon", d.img("order_tab_" + tab), "url", d.wap("c=My&a=shop_order_list&status=" + tab)));
        }
        return Json.obj("list", tabs, "other", Json.list(Json.obj("text", "会员卡购买记录", "status", 0, "nums", 0,
                "icon", d.img("order_card"), "url", d.wap("c=My&a=membership_card_order"))));
    }

    /** AllOrderModel list: the caller's orders of a tab (status), business type (type) or words (keywords), newest first. */
    private Object orderList(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        int tab = r.intValue("status", 0);
        String type = r.str("type");
        String keywords = r.str("keywords");
        if (!type.isEmpty() && !KIND_SHOP.equals(type) && !KIND_CARD.equals(type)) {
            // the order list hands a search word over as its type filter
            keywords = type;
            type = "";
        }
        List<Object> items = new ArrayList<>();
        List<Order> orders = visibleOrders(user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if ((tab != 0 && order.tab() != tab) || (!type.isEmpty() && !type.equals(order.kind))
                    || (!keywords.isEmpty() && !matches(order, keywords))) {
                continue;
            }
            items.add(orderItem(order));
        }
        return HomeApi.page(items, Math.max(1, r.intValue("page", 1)));
    }

    private Object deleteOrder(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Order order = order(r.str("id"));
        if (order == null || order.user != user || order.deleted) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
        }
        if (!order.cancelled && !order.finished) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "订单进行中，不能删除");
        }
        order.deleted = true;
        return "删除成功";
    }

    // ---- order page ----

    /** ShopOrderResultModel: the order, its shop, goods, status lines and the actions it allows. */
    private Object orderDetail(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        if (order.shop == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
        }
        Quote quote = order.quote;
        boolean pickup = quote.deliverType == 1;
        boolean open = !order.paid && !order.cancelled;
        boolean underWay = order.paid && !order.finished && !order.cancelled;
        boolean map = underWay && order.rider != null;
        String[] shared = underWay ? sharedCoupon(order) : null;
        List<Object> goods = new ArrayList<>();
        for (Line line : quote.lines) {
            goods.add(Json.obj("name", line.goods.name, "num", line.count, "price", PlatformData.money(line.price),
                    "old_price", line.goods.oldPrice, "discount_price", line.price, "discount_price_all", line.sum(),
                    "old_price_all", round(line.goods.oldPrice * line.count), "spec", line.spec, "str", line.spec));
        }
        List<Object> statuses = new ArrayList<>();
        for (int i = order.history.size() - 1; i >= 0; i--) {
            statuses.add(Json.obj("dateline", order.history.get(i)[0], "status_txt", order.history.get(i)[1]));
        }
        List<Object> discounts = new ArrayList<>();
        if (quote.fullMinus > 0) {
            discounts.add(Json.obj("text", quote.fullMinusText, "value", quote.fullMinusText, "type", "minus",
                    "minus", quote.fullMinus, "time_select", 0));
        }
        Map<String, Object> buttons = Json.obj("pay_order", open, "pay_by_other", open, "cancel_order", open,
                "callStaff", true, "callDeliver", map, "reminder", underWay, "reply", order.finished,
                "after_sale", order.finished, "confirm", underWay, "isPickupOrder", pickup, "isDelivOrder", !pickup,
                "show_pickup_address", pickup, "showBigTip", order.cancelled, "showUserScore", false,
                "order_mask", order.cancelled ? "订单已取消" : "", "expect_use_time", order.expectTime,
                "reply_url", d.wap("c=My&a=shop_feedback&order_id=" + order.id), "cancel_order_url", "",
                "after_sale_url", d.wap("c=My&a=after_sale&order_id=" + order.id), "pay_by_other_url", "");
        Map<String, Object> info = Json.obj("order_id", order.id, "orderid", order.id, "real_orderid", order.realOrderId,
                "mer_id", order.shop.id, "store_id", order.shop.id, "username", order.contact, "userphone", order.phone,
                "address", order.address, "total_price", PlatformData.money(quote.total()),
                "goods_price", PlatformData.money(quote.goodsPrice), "price", PlatformData.money(order.price()),
                "go_pay_price", PlatformData.money(order.price()), "num", String.valueOf(count(quote)),
                "status", order.tab(), "order_status", order.tab(), "paid", order.paid ? 1 : 0,
                "create_time", time(order.createdAt), "pay_time", order.paid ? time(order.paidAt) : "",
                "isShowMap", map ? 1 : 0, "store_map_icon", map ? d.img("shop_" + order.shop.id) : "",
                "deliver_info", order.rider == null ? null : Json.obj("phone", order.rider[1]),
                "express_code", order.express == null ? "" : order.express[0],
                "express_number", order.express == null ? "" : order.express[1],
                "express_travel_url", order.express == null ? "" : d.wap("c=Express&a=track&order_id=" + order.id),
                "expect_use_time", order.expectTime, "packing_charge", 0,
                "freight_charge", quote.freight, "freight_charge_original", quote.freight, "discount_list", discounts,
                "deliver_str", pickup ? "到店自取" : order.shop.deliverName(), "status_str", order.statusText(),
                "pay_type_str", order.paid ? order.payType : "未支付", "is_pick_in_store", pickup ? "1" : "0",
                "invoice_head", order.invoiceHead, "desc", order.desc, "coupon_price", quote.systemCouponMinus,
                "card_price", quote.merchantCouponMinus, "coupon_id", quote.systemCoupon, "card_id", quote.merchantCoupon,
                "balance_pay", order.balancePay, "score_deducte", order.pointsPay, "progress_bar", order.finished ? 100 : order.paid ? 50 : 0,
                "is_open_membership_card", "0", "lat", order.shop.lat, "lng", order.shop.lng);
        Map<String, Object> rider = null;
        if (map) {
            double[] at = riderNow(order);
            rider = Json.obj("now_lat", at[0], "now_lng", at[1], "distance", PlatformData.rangeText(at[2]),
                    "togo", at[3] == 1 ? "store" : "user");
        }
        Map<String, Object> shareInfo = shared == null ? null : Json.obj("share_title", order.shop.name + "送你优惠券",
                "share_content", shared[0] + " " + shared[1], "share_image", d.img("shop_" + order.shop.id),
                "share_url", d.wap("c=Coupon&a=share&order_id=" + order.id), "share_coupon_num", shareCount(order),
                "share_coupon_get_num", order.shareTakers.size(), "go_to_view", "");
        boolean alert = shared != null && !order.shareAlerted;
        order.shareAlerted |= alert;
        return Json.obj("store", Json.obj("name", order.shop.name, "adress", shopAddress(order.shop),
                        "phone", shopPhone(order.shop), "lat", order.shop.lat, "lng", order.shop.lng),
                "btn_bar", buttons, "goods_list", Json.list(Json.obj("name", "", "list", goods)),
                "rep_goods_list", new ArrayList<>(), "status_list", statuses, "statusCount", statuses.size(),
                "order", info, "pick_qrcode", pickup ? d.img("pick_qrcode_" + order.id) : "",
                "deliver_user", rider, "show_lottery", lottery(order) && order.prize == null ? 1 : 0,
                "share_coupon_show", shared != null ? 1 : 0, "share_coupon_alert", alert ? 1 : 0, "share_coupon_info", shareInfo);
    }

    private Object cancel(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        if (order.cancelled) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "订单已取消");
        }
        if (order.paid) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "订单已支付，请联系商家取消");
        }
        order.cancelled = true;
        order.note("订单已取消");
        return "取消成功";
    }

    /** A reminder to the shop of a paid order under way; the answer is the text shown. */
    private Object remind(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        if (!order.paid || order.cancelled || order.finished) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "当前订单状态不能催单");
        }
        order.reminders++;
        order.note("您已催单");
        return "已为您催单，商家将尽快为您送达（第" + order.reminders + "次催单）";
    }

    private Object finish(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        if (!order.paid || order.cancelled || order.finished) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "当前订单状态不能确认收货");
        }
        order.finished = true;
        order.note("已确认收货，订单完成");
        return "确认收货成功";
    }

    // ---- on the way and after: a rider, the express, the after-sale request, the lottery, coupons to share ----

    /** Whether a paid delivery order under way is still in the shop's hands (no rider has taken it, it is not sent). */
    private static boolean atTheShop(Order order) {
        return KIND_SHOP.equals(order.kind) && order.tab() == 2 && order.deliverTo != null && order.rider == null
                && order.express == null;
    }

    /**
     * A platform rider (the next of RIDERS in turn) takes an order at the shop that the platform delivers for (平台配送),
     * from the centre of the shop's district.
     */
    static void takeByRider(PlatformData d, Order order) {
        if (!atTheShop(order) || order.shop.deliverType != 0) {
            throw new IllegalStateException("order " + order.id + " is not for a platform rider to take");
        }
        int taken = 0;
        for (Order other : d.orders) {
            taken += other.rider != null ? 1 : 0;
        }
        order.rider = RIDERS[taken % RIDERS.length];
        order.riderFrom = new double[]{order.shop.district.lat, order.shop.district.lng};
        order.riderAt = PlatformData.nowSeconds();
        order.note("骑手" + order.rider[0] + "已接单，正在赶往商家");
    }

    /** A shop that delivers itself (商家配送) sends an order at the shop by express, numbered after the order. */
    static void shipByExpress(Order order) {
        if (!atTheShop(order) || order.shop.deliverType != 1) {
            throw new IllegalStateException("order " + order.id + " is not for its shop to send");
        }
        order.express = new String[]{EXPRESS[0], EXPRESS[1] + order.realOrderId};
        order.note("商家已发货，" + order.express[0] + " " + order.express[1]);
    }

    /**
     * The rider now, riding at RIDER_SPEED from where the order was taken to the shop, then to the address: lat, lng, the
     * metres left to the next stop, and 1 while heading for the shop (0 for the user).
     */
    private static double[] riderNow(Order order) {
        double[] shop = {order.shop.lat, order.shop.lng};
        double[] user = {order.deliverTo.lat, order.deliverTo.lng};
        double gone = (PlatformData.nowSeconds() - order.riderAt) * RIDER_SPEED / 60;
        double toShop = PlatformData.distance(order.riderFrom[0], order.riderFrom[1], shop[0], shop[1]);
        boolean toStore = gone < toShop;
        double[] from = toStore ? order.riderFrom : shop;
        double[] to = toStore ? shop : user;
        double leg = toStore ? toShop : PlatformData.distance(shop[0], shop[1], user[0], user[1]);
        double done = leg == 0 ? 1 : Math.min(1, (toStore ? gone : gone - toShop) / leg);
        return new double[]{from[0] + (to[0] - from[0]) * done, from[1] + (to[1] - from[1]) * done, leg * (1 - done),
                toStore ? 1 : 0};
    }

    /** The caller's shop order named by order_id, of the state that the page needs; null for none. */
    private Order pageOrder(PlatformData.User user, Request r, java.util.function.Predicate<Order> state) {
        Order order = order(r.str("order_id"));
        return order == null || order.user != user || !KIND_SHOP.equals(order.kind) || !state.test(order) ? null : order;
    }

    /** The express tracking page: the company, the number and the order's lines since it was sent. */
    private String tracking(PlatformData.User user, Request r) {
        Order order = pageOrder(user, r, o -> o.express != null);
        if (order == null) {
            return "<p>暂无物流信息</p>";
        }
        StringBuilder rows = new StringBuilder();
        boolean sent = false;
        for (String[] line : order.history) {
            sent |= line[1].startsWith("商家已发货");
            rows.insert(0, sent ? "<li>" + line[0] + " " + line[1] + "</li>" : "");
        }
        return "<h1>" + order.express[0] + " " + order.express[1] + "</h1><p>" + order.statusText() + "，寄往"
                + order.address + "</p><ul>" + rows + "</ul>";
    }

    /** The after-sale request of a finished order: a form of the reasons, which (save) stores the one sent. */
    private String afterSale(PlatformData.User user, Request r) {
        Order order = pageOrder(user, r, o -> o.finished);
        if (order == null) {
            return "<p>订单不存在或未完成</p>";
        }
        if (order.afterSale == null && r.has("save") && java.util.Arrays.asList(AFTER_SALE_REASONS).contains(r.str("reason"))) {
            order.afterSale = r.str("reason");
            order.note("已申请售后：" + order.afterSale);
        }
        StringBuilder rows = new StringBuilder();
        for (Line line : order.quote.lines) {
            rows.append("<li>").append(line.goods.name).append(" x").append(line.count).append("</li>");
        }
        String head = "<h1>" + order.shop.name + "</h1><ul>" + rows + "</ul>";
        if (order.afterSale != null) {
            return head + "<p>售后申请已提交：" + order.afterSale + "，等待商家处理</p>";
        }
        StringBuilder reasons = new StringBuilder();
        for (String reason : AFTER_SALE_REASONS) {
            reasons.append("<option value=\"").append(reason).append("\">").append(reason).append("</option>");
        }
        return head + "<form method=\"get\" action=\"/wap.php\">" + WapApi.hidden("c", "My") + WapApi.hidden("a", "after_sale")
                + WapApi.hidden("order_id", order.id) + WapApi.hidden("ticket", r.str("ticket")) + "<p>售后原因 <select name=\"reason\">"
                + reasons + "</select></p><button name=\"save\" value=\"1\">提交申请</button></form>";
    }

    /** Whether an order draws in the lottery: a finished takeout order of at least LOTTERY_FLOOR. */
    private static boolean lottery(Order order) {
        return KIND_SHOP.equals(order.kind) && order.finished && order.price() >= LOTTERY_FLOOR;
    }

    /** LotteryModel: the lottery page of the caller's order, when it draws. */
    private Object lottery(Request r) throws Json.ApiError {
        Order order = ownOrder(r);
        if (!lottery(order)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "该订单暂无抽奖");
        }
        return Json.obj("url", d.wap("c=Lottery&a=order&order_id=" + order.id));
    }

    /**
     * An order's lottery: its prizes are the platform's coupons and a point for each yuan paid; the draw (draw) gives the
     * one the order's number falls on, once.
     */
    private String draw(PlatformData.User user, Request r) {
        Order order = pageOrder(user, r, OrderApi::lottery);
        if (order == null) {
            return "<p>该订单暂无抽奖</p>";
        }
        List<String[]> prizes = new ArrayList<>();
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            for (int i = 0; i < activity.coupons.size(); i++) {
                String[] c = activity.coupons.get(i);
                if ("plat".equals(c[4])) {
                    prizes.add(new String[]{c[0] + " " + c[1], activity.id + "-" + i});
                }
            }
        }
        prizes.add(new String[]{Math.round(order.price()) + "积分", ""});
        StringBuilder rows = new StringBuilder();
        for (String[] prize : prizes) {
            rows.append("<li>").append(prize[0]).append("</li>");
        }
        if (order.prize == null && r.has("draw")) {
            String[] prize = prizes.get(Integer.parseInt(order.id) % prizes.size());
            if (prize[1].isEmpty()) {
                user.score += Math.round(order.price());
            } else {
                user.claimedCoupons.add(prize[1]);
            }
            order.prize = prize[0];
        }
        return "<h1>" + orderName(order) + "抽奖</h1><ul>" + rows + "</ul>" + (order.prize != null ? "<p>恭喜抽中：" + order.prize + "</p>"
                : "<form method=\"get\" action=\"/wap.php\">" + WapApi.hidden("c", "Lottery") + WapApi.hidden("a", "order")
                + WapApi.hidden("order_id", order.id) + WapApi.hidden("ticket", r.str("ticket")) + "<button name=\"draw\" value=\"1\">抽奖</button></form>");
    }

    /**
     * The coupon that an order of a shop with coupons of its own (of an activity taken on its page) gives to share with
     * friends: name, sub title and id; null for other shops.
     */
    private String[] sharedCoupon(Order order) {
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            for (int i = 0; i < activity.coupons.size(); i++) {
                String[] c = activity.coupons.get(i);
                if (KIND_SHOP.equals(order.kind) && activity.pages.isEmpty() && "mer".equals(c[4]) && c[5].equals(order.shop.id)) {
                    return new String[]{c[0], c[1], activity.id + "-" + i};
                }
            }
        }
        return null;
    }

    /** How many coupons a paid order gives to share: one for each 10 yuan paid, at least one. */
    private static int shareCount(Order order) {
        return Math.max(1, (int) (order.price() / 10));
    }

    /** The page of an order's coupons to share (its share link): a friend takes one (take), while any are left. */
    private String sharePage(PlatformData.User user, Request r) {
        Order order = order(r.str("order_id"));
        String[] coupon = order == null || !order.paid || order.cancelled ? null : sharedCoupon(order);
        if (coupon == null) {
            return "<p>活动不存在</p>";
        }
        boolean left = order.shareTakers.size() < shareCount(order);
        String said;
        if (user == order.user) {
            said = "<p>分享给好友领取</p>";
        } else if (order.shareTakers.contains(user.uid)) {
            said = "<p>您已领取</p>";
        } else if (left && r.has("take")) {
            order.shareTakers.add(user.uid);
            user.claimedCoupons.add(coupon[2]);
            said = "<p>领取成功，可在“我的-优惠券”中查看</p>";
        } else {
            said = left ? "<form method=\"get\" action=\"/wap.php\">" + WapApi.hidden("c", "Coupon") + WapApi.hidden("a", "share")
                    + WapApi.hidden("order_id", order.id) + WapApi.hidden("ticket", r.str("ticket")) + "<button name=\"take\" value=\"1\">领取</button></form>"
                    : "<p>优惠券已领完</p>";
        }
        return "<h1>" + order.user.nickname + "分享的" + order.shop.name + "优惠券</h1><p>" + coupon[0] + " " + coupon[1]
                + "</p><p>已领取" + order.shareTakers.size() + "/" + shareCount(order) + "</p>" + said;
    }

    // ---- membership card (v20) ----

    private Object cardDetail(Request r) {
        List<Object> coupons = new ArrayList<>();
        for (String[] c : CARD_COUPONS) {
            coupons.add(Json.obj("title", c[0], "sub_title", c[1], "price", c[2], "num", Integer.parseInt(c[3]), "tag", c[4],
                    "cost", c[5], "use_instruction", c[6]));
        }
        return Json.obj("card_name", "平台超级会员", "days", CARD_DAYS, "discount_txt", "限时" + PlatformData.money(CARD_PRICE * 10 / CARD_OLD_PRICE) + "折",
                "list", coupons,
                "note", "有效期" + CARD_DAYS + "天", "old_price", PlatformData.money(CARD_OLD_PRICE),
                "price", PlatformData.money(CARD_PRICE), "share_image", d.img("membership_card"),
                "share_sub_title", "开通立享红包", "share_title", "平台超级会员",
                "kefu", Json.obj("phone", Json.list(d.servicePhone), "url", d.wap("c=My&a=kefu")));
    }

    /** MemberOrder: an unpaid order for the membership card, paid at the cashier. */
    private Object cardSaveOrder(Request r) throws Json.ApiError {
        PlatformData.User user = v20User(r);
        Order order = new Order(String.valueOf(++serial), KIND_CARD, user, null, null);
        order.note("会员卡订单已提交，等待支付");
        d.orders.add(order);
        return Json.obj("order_id", order.id, "type", KIND_CARD);
    }

    /** MyOrder list: the user's paid membership cards, newest first. */
    private List<Object> cardOrders(PlatformData.User user) {
        List<Object> list = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            Order order = d.orders.get(i);
            if (order.user != user || !KIND_CARD.equals(order.kind) || !order.paid) {
                continue;
            }
            long expires = order.paidAt + CARD_DAYS * 86400L;
            boolean active = expires > PlatformData.nowSeconds();
            List<Object> info = new ArrayList<>();
            for (int k = 0; k < CARD_COUPONS.length; k++) {
                info.add(Json.obj("type", CARD_COUPONS[k][0], "num", Integer.parseInt(CARD_COUPONS[k][3]),
                        "left_num", order.couponsLeft[k], "price", CARD_COUPONS[k][2], "unit", "张"));
            }
            list.add(Json.obj("card_name", "平台超级会员", "order_id", Integer.parseInt(order.id),
                    "price", PlatformData.money(order.price()), "purchase_date", time(order.paidAt).substring(0, 10),
                    "expire_date", time(expires).substring(0, 10), "status", active ? 1 : 2,
                    "status_txt", active ? "生效中" : "已过期", "info", info));
        }
        return list;
    }

    /** The user's paid membership cards (the one of order_id, or all when none is given) with the coupons left. */
    @SuppressWarnings("unchecked")
    private String cardRecords(PlatformData.User user, String orderId) {
        StringBuilder rows = new StringBuilder();
        for (Object record : cardOrders(user)) {
            Map<String, Object> card = (Map<String, Object>) record;
            if (orderId.isEmpty() || orderId.equals(String.valueOf(card.get("order_id")))) {
                rows.append("<li>").append(card.get("card_name")).append(" ¥").append(card.get("price")).append(" ")
                        .append(card.get("purchase_date")).append("至").append(card.get("expire_date")).append(" ").append(card.get("status_txt"));
                for (Object coupon : (List<Object>) card.get("info")) {
                    Map<String, Object> c = (Map<String, Object>) coupon;
                    rows.append(" ").append(c.get("type")).append("剩余：").append(c.get("left_num")).append(c.get("unit"));
                }
                rows.append("</li>");
            }
        }
        return rows.length() == 0 ? "<p>暂无购买记录</p>" : "<ul>" + rows + "</ul>";
    }

    private PlatformData.User v20User(Request r) throws Json.ApiError {
        PlatformData.User user = d.userByTicket(r.str("v20_ticket"));
        if (user == null) {
            throw new Json.ApiError(PlatformData.ERR_LOGIN, "请先登录");
        }
        return user;
    }

    // ---- the rules ----

    /**
     * The caller's cart at the shop (store_id), or with a cartid the goods of all the orderers of that shared cart, priced
     * with the server's goods, with the coupons the caller asks for.
     */
    private Quote quote(PlatformData.User user, Request r) throws Json.ApiError {
        return quote(user, r, "1".equals(r.str("use_sys_coupon")) || !r.has("use_sys_coupon") ? r.str("system_coupon_id") : null,
                "1".equals(r.str("use_mer_coupon")) || !r.has("use_mer_coupon") ? r.str("merchant_coupon_id") : null);
    }

    /**
     * A coupon id of null takes no coupon of that kind, "" the best one the cart reaches, else that coupon (when the
     * cart reaches it).
     */
    private Quote quote(PlatformData.User user, Request r, String systemCoupon, String merchantCoupon) throws Json.ApiError {
        PlatformData.Shop shop = shopOf(r);
        Quote quote = new Quote(shop);
        List<Map<String, PlatformData.CartLine>> carts = new ArrayList<>();
        if (r.has("cartid")) {
            quote.group = GroupOrderApi.group(d, r);
            for (GroupOrderApi.Orderer orderer : quote.group.orderers.values()) {
                carts.add(orderer.cart);
            }
        } else {
            carts.add(user.cart);
        }
        for (Map<String, PlatformData.CartLine> cart : carts) {
            for (Line line : cartLines(cart, shop)) {
                quote.lines.add(line);
                quote.goodsPrice = round(quote.goodsPrice + line.sum());
            }
        }
        if (quote.lines.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "购物车是空的，请先选购商品");
        }
        quote.deliverType = "1".equals(r.str("deliver_type")) ? 1 : 0;
        quote.freight = quote.deliverType == 0 ? shop.deliveryFee : 0;
        Pattern pattern = Pattern.compile("满(\\d+(?:\\.\\d+)?)减(\\d+(?:\\.\\d+)?)");
        for (String[] coupon : shop.coupons) {
            Matcher m = pattern.matcher(coupon[1]);
            if ("minus".equals(coupon[0]) && m.find() && quote.goodsPrice >= Double.parseDouble(m.group(1))
                    && Double.parseDouble(m.group(2)) > quote.fullMinus) {
                quote.fullMinus = Double.parseDouble(m.group(2));
                quote.fullMinusText = coupon[1];
            }
        }
        String[] system = pick(user, quote, "plat", systemCoupon);
        if (system != null) {
            quote.systemCoupon = system[6];
            quote.systemCouponMinus = couponMinus(system, quote.goodsPrice);
        }
        String[] merchant = pick(user, quote, "mer", merchantCoupon);
        if (merchant != null) {
            quote.merchantCoupon = merchant[6];
            quote.merchantCouponMinus = couponMinus(merchant, quote.goodsPrice);
        }
        return quote;
    }

    /**
     * The goods of a cart (a user's or an orderer's) at the shop, with their counts, only the chosen ones where some
     * are chosen (buy now) (the only place that reads a cart).
     */
    private List<Line> cartLines(Map<String, PlatformData.CartLine> cart, PlatformData.Shop shop) {
        List<Line> lines = new ArrayList<>();
        boolean chosenOnly = cart.values().stream().anyMatch(entry -> entry.chosen && entry.goods.shop == shop);
        for (PlatformData.CartLine entry : cart.values()) {
            PlatformData.Goods goods = goods(shop, entry.goods.id);
            if (goods != null && entry.count > 0 && (entry.chosen || !chosenOnly)) {
                lines.add(new Line(goods, entry.count, ShopPageApi.linePrice(d, entry), entry.uid, entry.specText));
            }
        }
        return lines;
    }

    private String[] pick(PlatformData.User user, Quote quote, String type, String wanted) {
        if (wanted == null) {
            return null;
        }
        String[] best = null;
        for (String[] coupon : coupons(user, quote, type)) {
            if (wanted.equals(coupon[6])) {
                return coupon;
            }
            if (wanted.isEmpty() && (best == null || couponMinus(coupon, quote.goodsPrice) > couponMinus(best, quote.goodsPrice))) {
                best = coupon;
            }
        }
        return best;
    }

    /** The caller's coupons of a type (plat or mer) that the cart reaches. */
    private List<String[]> coupons(PlatformData.User user, Quote quote, String type) {
        List<String[]> usable = new ArrayList<>();
        for (String[] coupon : allCoupons(user, quote.shop, type)) {
            if (couponMinus(coupon, quote.goodsPrice) > 0) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /**
     * The coupons the user claimed, of a type, for the shop, and a platform type's those of the user's membership cards:
     * the coupon's fields (name, sub title, discount, coupon_type, type, store ids) followed by its id ("activity-index").
     */
    private List<String[]> allCoupons(PlatformData.User user, PlatformData.Shop shop, String type) {
        List<String[]> list = new ArrayList<>();
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            for (int i = 0; i < activity.coupons.size(); i++) {
                String[] c = activity.coupons.get(i);
                if (PlatformData.hasCoupon(user, activity, i) && c[4].equals(type) && (c[5].isEmpty() || c[5].equals(shop.id))) {
                    list.add(new String[]{c[0], c[1], c[2], c[3], c[4], c[5], activity.id + "-" + i});
                }
            }
        }
        if ("plat".equals(type)) {
            list.addAll(cardCoupons(d, user));
        }
        return list;
    }

    /** The coupons left on the user's membership cards in force, as platform coupons (id "card<order id>-<kind>"). */
    static List<String[]> cardCoupons(PlatformData d, PlatformData.User user) {
        List<String[]> list = new ArrayList<>();
        for (Order card : d.orders) {
            if (card.user != user || card.couponsLeft == null || card.paidAt + CARD_DAYS * 86400L <= PlatformData.nowSeconds()) {
                continue;
            }
            for (int k = 0; k < CARD_COUPONS.length; k++) {
                String[] c = CARD_COUPONS[k];
                if (card.couponsLeft[k] > 0) {
                    list.add(new String[]{c[0], c[1], c[2], "1", "plat", "", "card" + card.id + "-" + k});
                }
            }
        }
        return list;
    }

    /** The least goods price a coupon needs ("满30元可用"), 0 when it names none. */
    static double couponFloor(String[] coupon) {
        Matcher m = Pattern.compile("满(\\d+(?:\\.\\d+)?)").matcher(coupon[1]);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    /** What a coupon takes off a goods price: its amount, or the rate's share (9 is 10% off); 0 below its floor. */
    private static double couponMinus(String[] coupon, double goodsPrice) {
        if (goodsPrice < couponFloor(coupon)) {
            return 0;
        }
        double value = Double.parseDouble(coupon[2]);
        return "2".equals(coupon[3]) ? round(goodsPrice * (10 - value) / 10) : Math.min(value, goodsPrice);
    }

    private Map<String, Object> couponChoice(PlatformData.User user, Quote quote, String type, String id, double minus) {
        for (String[] coupon : coupons(user, quote, type)) {
            if (coupon[6].equals(id)) {
                return Json.obj("had_id", id, "coupon_id", id, "coupon_des", coupon[0], "discount", PlatformData.money(minus),
                        "order_money", PlatformData.money(couponFloor(coupon)), "is_discount", 1);
            }
        }
        return Json.obj("had_id", "", "coupon_id", "", "coupon_des", "", "discount", "0", "order_money", "0", "is_discount", 0);
    }

    /** The address asked for, else the first that the shop delivers to, else the first; null when the user has none. */
    private static PlatformData.Address address(PlatformData.User user, PlatformData.Shop shop, String id) {
        for (PlatformData.Address address : user.addresses) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        for (PlatformData.Address address : user.addresses) {
            if (delivers(shop, address)) {
                return address;
            }
        }
        return user.addresses.isEmpty() ? null : user.addresses.get(0);
    }

    static boolean delivers(PlatformData.Shop shop, PlatformData.Address address) {
        return PlatformData.distance(shop.lat, shop.lng, address.lat, address.lng) <= DELIVERY_RANGE;
    }

    private static Map<String, Object> addressItem(PlatformData.Address address, PlatformData.Shop shop) {
        return Json.obj("adress_id", address.id, "name", address.name, "phone", address.phone,
                "show_address", address.show(), "address_name", address.detail,
                "is_deliver", shop == null || delivers(shop, address));
    }

    /** SendTimeFatherModel list: today's slots from as soon as the shop can deliver, then each half hour. */
    private static List<Object> times(PlatformData.Shop shop, double fee) {
        long first = PlatformData.nowSeconds() + shop.deliveryMinutes * 60L;
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        List<Object> slots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String at = hm.format(new Date((first + i * 1800L) * 1000));
            slots.add(Json.obj("hour_minute", at, "show_hour_minute", i == 0 ? "尽快送达(约" + at + ")" : at,
                    "time_select", 1, "is_right_now", i == 0 ? 1 : 0, "delivery_fee", fee, "delivery_free", fee > 0 ? 0 : 1));
        }
        String ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(first * 1000));
        return Json.list(Json.obj("show_date", "今天", "ymd", ymd, "date_list", slots));
    }

    private PlatformData.Shop shopOf(Request r) throws Json.ApiError {
        PlatformData.Shop shop = d.shop(r.str("store_id"));
        if (shop == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "店铺不存在");
        }
        return shop;
    }

    private static PlatformData.Goods goods(PlatformData.Shop shop, String id) {
        for (PlatformData.Goods goods : shop.goods) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }

    private Order order(String id) {
        for (Order order : d.orders) {
            if (order.id.equals(id) && !order.deleted) {
                return order;
            }
        }
        return null;
    }

    /** The caller's order named by order_id. */
    private Order ownOrder(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Order order = order(r.str("order_id"));
        if (order == null || order.user != user) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /** The caller's errand order named by order_id, as an order of its fee (the same one each time). */
    private Order errandOrder(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        for (Map<String, String> errand : d.errandOrders) {
            if (errand.get("order_id").equals(r.str("order_id")) && errand.get("uid").equals(user.uid)) {
                return errands.computeIfAbsent(errand.get("order_id"), id -> {
                    Quote fee = new Quote(null);
                    fee.goodsPrice = Double.parseDouble(errand.get("total_price"));
                    Order order = new Order(id, KIND_ERRAND, user, null, fee);
                    order.errand = errand;
                    return order;
                });
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订单不存在");
    }

    private static void checkPayable(Order order) throws Json.ApiError {
        if (order.cancelled) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "订单已取消");
        }
        if (order.paid) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "订单已支付");
        }
    }

    private List<Order> visibleOrders(PlatformData.User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : d.orders) {
            if (order.user == user && !order.deleted) {
                list.add(order);
            }
        }
        return list;
    }

    private static boolean matches(Order order, String keywords) {
        if (orderName(order).contains(keywords) || order.realOrderId.contains(keywords)) {
            return true;
        }
        if (order.quote == null) {
            return false;
        }
        for (Line line : order.quote.lines) {
            if (line.goods.name.contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> orderItem(Order order) {
        if (KIND_CARD.equals(order.kind)) {
            return Json.obj("id", order.id, "order_id", order.id, "store_id", "", "type", order.kind,
                    "redirect_url", page(order), "store_url", "",
                    "store_name", orderName(order), "status_txt", order.statusText(), "business_name", "会员卡",
                    "num", "1", "price", PlatformData.money(order.price()), "is_del", order.cancelled || order.finished ? 1 : 0,
                    "goods_list", Json.list(Json.obj("name", orderName(order), "goods_image", d.img("membership_card"),
                            "price", PlatformData.money(order.price()), "num", "1")), "btn_arr", new ArrayList<>());
        }
        List<Object> goods = new ArrayList<>();
        for (Line line : order.quote.lines) {
            goods.add(Json.obj("name", line.goods.name, "goods_image", d.img("goods_" + line.goods.id),
                    "price", PlatformData.money(line.price), "num", String.valueOf(line.count)));
        }
        List<Object> buttons = new ArrayList<>();
        if (order.tab() == 1) {
            buttons.add(Json.obj("text", "去支付", "url", d.wap("c=Shop&a=status&order_id=" + order.id), "important", true));
        } else if (order.tab() == 3 || order.tab() == 4) {
            buttons.add(Json.obj("text", "再来一单", "url", d.shopUrl(order.shop), "important", order.tab() == 3));
        }
        return Json.obj("id", order.id, "order_id", order.id, "store_id", order.shop.id, "type", order.kind,
                "redirect_url", d.wap("c=Shop&a=status&order_id=" + order.id), "store_url", d.shopUrl(order.shop),
                "store_name", order.shop.name, "status_txt", order.statusText(), "business_name", "外卖",
                "num", String.valueOf(count(order.quote)), "price", PlatformData.money(order.price()),
                "is_del", order.cancelled || order.finished ? 1 : 0, "goods_list", goods, "btn_arr", buttons);
    }

    /**
     * The page of an order once paid, as the app routes each kind (WebPayActivity leaves the cashier for it): a membership
     * card's purchase record, an errand's price list, a shop order's status page.
     */
    private String page(Order order) {
        if (KIND_CARD.equals(order.kind)) {
            return d.wap("c=My&a=membership_card_order&order_id=" + order.id);
        }
        return d.wap((KIND_ERRAND.equals(order.kind) ? "c=Service&a=price_list" : "c=Shop&a=status") + "&order_id=" + order.id);
    }

    private static int count(Quote quote) {
        int count = 0;
        for (Line line : quote.lines) {
            count += line.count;
        }
        return count;
    }

    static String orderName(Order order) {
        return KIND_CARD.equals(order.kind) ? "平台超级会员" : KIND_ERRAND.equals(order.kind) ? "跑腿订单" : order.shop.name + "外卖订单";
    }

    private static double balanceOf(PlatformData.User user) {
        try {
            return Double.parseDouble(user.money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String shopAddress(PlatformData.Shop shop) {
        return shop.district.city.name + shop.district.name + shop.name;
    }

    private static String shopPhone(PlatformData.Shop shop) {
        return "0571-8600" + String.format(Locale.ROOT, "%04d", Integer.parseInt(shop.id));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
