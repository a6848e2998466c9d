// Stand-in for the platform's web pages (wap.php) that the app opens in its web view: the articles (Article intro,
// register_agreement, privacy), the user's wallet, points, coupons, addresses, favourite shops and orders (My my_money,
// withdraw, transaction, integral, score_recharge, levelUpdate, card_list, adress, collect, shop_order_list,
// shop_feedback), the customer service (My kefu), group buy (Groupnew index, Group main_page) and the headlines
// (Appnews index), the gift mall (Gift index) and the nearby shops (Merchant around), and a takeout order's status page
// and pay-by-a-friend page (Shop status, pay_by_other). Each is a plain page of the data.
// Also the recharge page (Recharge index), the address and birthday forms (My edit_adress, birthday_new), whose
// submit is stored, and the meal search's shop, deal and pay-at-shop pages (Foodshop shop, Group detail, My pay).
// Also the deal that FragmentWebView asks for (appapi Group/detail), whose trade type picks the screen.
package server;

/** Plain pages, each built from the server's data; a page of the user's own asks the app for the user's ticket. */
final class WapApi {
    private WapApi() {
    }

    /** The body of a page of the user's own. */
    interface Body {
        String of(PlatformData.User user);
    }

    /**
     * A page of the caller's own data. Without the caller's ticket the page asks the app for it through the web bridge
     * (startJsToJavaFunction, answered with refresh), which loads the page again with it.
     */
    static Object userPage(PlatformData d, Request r, String title, Body body) {
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        if (user == null) {
            return Json.page(title, "<p>请先登录</p>" + askTicket(r));
        }
        return Json.page(title, body.of(user));
    }

    /** The script that asks the app for the ticket, where the page came without one. */
    static String askTicket(Request r) {
        return r.has("ticket") ? "" : "<script>function refresh(ticket) {"
                + " location.replace(location.href + '&ticket=' + ticket); }"
                + " window.lifepasslogin && lifepasslogin.startJsToJavaFunction();</script>";
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("wap:Article/intro", r -> {
            StringBuilder cities = new StringBuilder();
            for (PlatformData.City city : d.cities) {
                cities.append(cities.length() == 0 ? "" : "、").append(city.name);
            }
            return Json.page("平台介绍", "<h1>" + d.siteName + "</h1><p>服务城市：" + cities + "</p><p>入驻商家"
                    + d.shops.size() + "家</p>");
        });
        server.route("wap:Article/register_agreement", r -> Json.page("用户协议", "<p>" + d.agreementText + "</p>"));
        server.route("wap:Article/privacy", r -> Json.page("隐私政策", "<p>" + d.privacyText + "</p>"));
        server.route("wap:My/my_money", r -> userPage(d, r, "余额", user -> "<p>余额 ¥" + user.money + "</p>"));
        server.route("wap:My/withdraw", r -> userPage(d, r, "提现", user -> "<p>可提现余额 ¥" + user.money + "</p>"));
        server.route("wap:My/transaction", r -> userPage(d, r, "余额记录", user -> {
            StringBuilder rows = new StringBuilder();
            for (OrderApi.Order order : d.orders) {
                if (order.user == user && order.balancePay > 0) {
                    rows.append("<li>订单").append(order.id).append(" 余额支付 -¥").append(PlatformData.money(order.balancePay)).append("</li>");
                }
            }
            return "<p>余额 ¥" + user.money + "</p><ul>" + rows + "</ul>";
        }));
        server.route("wap:My/integral", r -> userPage(d, r, "积分记录", user -> {
            StringBuilder rows = new StringBuilder();
            for (String day : user.signDays) {
                rows.append("<li>").append(day).append(" 签到 +").append(d.signScore).append("</li>");
            }
            for (OrderApi.Order order : d.orders) {
                if (order.user == user && order.pointsPay > 0) {
                    rows.append("<li>订单").append(order.id).append(" 抵扣 -")
                            .append(Math.round(order.pointsPay * OrderApi.POINTS_PER_YUAN)).append("</li>");
                }
            }
            return "<p>积分 " + user.score + "</p><ul>" + rows + "</ul>";
        }));
        server.route("wap:My/score_recharge", r -> userPage(d, r, "积分换余额", user -> "<p>积分 " + user.score + "，每"
                + OrderApi.POINTS_PER_YUAN + "积分抵1元，可换 ¥" + PlatformData.money((double) user.score / OrderApi.POINTS_PER_YUAN) + "</p>"));
        server.route("wap:My/levelUpdate", r -> userPage(d, r, "等级管理", user -> "<p>当前等级：" + user.level + "</p>"));
        server.route("wap:My/card_list", r -> userPage(d, r, "优惠券", user -> {
            StringBuilder rows = new StringBuilder();
            for (PlatformData.CouponActivity activity : d.couponActivities) {
                for (int i = 0; i < activity.coupons.size(); i++) {
                    if (PlatformData.hasCoupon(user, activity, i)) {
                        rows.append("<li>").append(activity.coupons.get(i)[0]).append(" ").append(activity.coupons.get(i)[1]).append("</li>");
                    }
                }
            }
            for (String[] coupon : OrderApi.cardCoupons(d, user)) {
                rows.append("<li>").append(coupon[0]).append(" ").append(coupon[1]).append("</li>");
            }
            return rows.length() == 0 ? "<p>暂无优惠券</p>" : "<ul>" + rows + "</ul>";
        }));
        server.route("wap:My/adress", r -> userPage(d, r, "我的地址", user -> {
            StringBuilder rows = new StringBuilder();
            for (PlatformData.Address address : user.addresses) {
                rows.append("<li>").append(address.name).append(" ").append(address.phone).append(" ").append(address.show())
                        .append(address.isDefault ? "（默认）" : "").append("</li>");
            }
            return rows.length() == 0 ? "<p>暂无地址</p>" : "<ul>" + rows + "</ul>";
        }));
        server.route("wap:My/collect", r -> userPage(d, r, "收藏的店铺", user -> {
            StringBuilder rows = new StringBuilder();
            for (String id : user.favourites) {
                rows.append("<li><a href=\"").append(d.shopUrl(d.shop(id))).append("\">").append(d.shop(id).name).append("</a></li>");
            }
            return rows.length() == 0 ? "<p>暂无收藏</p>" : "<ul>" + rows + "</ul>";
        }));
        server.route("wap:My/shop_order_list", r -> userPage(d, r, "我的订单", user -> {
            int tab = r.intValue("status", 0);
            StringBuilder rows = new StringBuilder();
            for (OrderApi.Order order : d.orders) {
                if (order.user == user && !order.deleted && (tab == 0 || order.tab() == tab)) {
                    rows.append("<li>").append(OrderApi.orderName(order)).append(" ¥").append(PlatformData.money(order.price()))
                            .append(" ").append(order.statusText()).append("</li>");
                }
            }
            return "<h1>" + OrderApi.TABS[Math.max(0, Math.min(tab, OrderApi.TABS.length - 1))] + "</h1>"
                    + (rows.length() == 0 ? "<p>暂无订单</p>" : "<ul>" + rows + "</ul>");
        }));
        server.route("wap:My/shop_feedback", r -> userPage(d, r, "评价", user -> {
            for (OrderApi.Order order : d.orders) {
                if (order.user == user && order.id.equals(r.str("order_id")) && order.quote != null) {
                    StringBuilder rows = new StringBuilder();
                    for (OrderApi.Line line : order.quote.lines) {
                        rows.append("<li>").append(line.goods.name).append(" x").append(line.count).append("</li>");
                    }
                    return "<h1>评价" + order.shop.name + "</h1><p>" + order.statusText() + "</p><ul>" + rows + "</ul>";
                }
            }
            return "<p>订单不存在</p>";
        }));
        server.route("wap:My/kefu", r -> Json.page("在线客服", "<p>" + d.siteName + "客服电话：<a href=\"tel:" + d.servicePhone
                + "\">" + d.servicePhone + "</a></p>"));
        server.route("wap:Gift/index", r -> userPage(d, r, "积分商城", user -> {
            StringBuilder rows = new StringBuilder();
            for (String[] gift : d.gifts) {
                int points = Integer.parseInt(gift[1]);
                rows.append("<li>").append(gift[0]).append(" ").append(points).append("积分 ")
                        .append(user.score >= points ? "可兑换" : "积分不足").append("</li>");
            }
            return "<p>积分 " + user.score + "</p><ul>" + rows + "</ul>";
        }));
        // The nearby shops, nearest first with their distance from lat/lng; without them the page asks the app for its
        // position through the web bridge (getLocation) and loads again with it.
        server.route("wap:Merchant/around", r -> {
            double lat = r.coordinate("lat");
            double lng = r.coordinate("lng");
            StringBuilder rows = new StringBuilder();
            for (PlatformData.Shop shop : ShopApi.shopsByDistance(d, "", lat, lng)) {
                rows.append("<li><a href=\"").append(d.shopUrl(shop)).append("\">").append(shop.name).append("</a> ")
                        .append(shop.district.city.name).append(shop.district.name).append(" ").append(shop.star).append("分 ")
                        .append(PlatformData.rangeText(PlatformData.distance(lat, lng, shop.lat, shop.lng))).append("</li>");
            }
            return Json.page("附近商家", "<ul>" + rows + "</ul>" + (r.has("lat") ? "" : "<script>if (window.lifepasslogin) {"
                    + " var at = lifepasslogin.getLocation(false).split(',');"
                    + " location.replace(location.href + '&lng=' + at[0] + '&lat=' + at[1]); }</script>"));
        });
        // The group-buy pages: the 团购 tab's (Groupnew index) and the home menu's group-buy home (Group main_page) list
        // the same deals, each linked to its page (dealUrl); and the platform's headlines (Appnews index, TopNewsActivity).
        java.util.function.Supplier<String> deals = () -> {
            StringBuilder rows = new StringBuilder();
            for (PlatformData.Shop shop : d.shops) {
                for (PlatformData.Goods goods : shop.goods) {
                    rows.append("<li>").append(shop.name).append(" <a href=\"").append(d.dealUrl(goods)).append("\">")
                            .append(goods.name).append("</a> ¥").append(PlatformData.money(goods.price)).append(" 原价¥")
                            .append(PlatformData.money(goods.oldPrice)).append(goods.pinNum > 0 ? " " + goods.pinNum + "人团" : "")
                            .append("</li>");
                }
            }
            return "<ul>" + rows + "</ul>";
        };
        server.route("wap:Groupnew/index", r -> Json.page("团购", deals.get()));
        server.route("wap:Group/main_page", r -> Json.page("团购", "<h1>" + d.siteName + "团购</h1>" + deals.get()));
        server.route("wap:Appnews/index", r -> {
            StringBuilder rows = new StringBuilder();
            for (String[] news : d.news) {
                rows.append("<li>[").append(news[1]).append("] ").append(news[0]).append("</li>");
            }
            return Json.page("平台头条", "<ul>" + rows + "</ul>");
        });
        server.route("wap:Recharge/index", r -> userPage(d, r, "充值", user -> "<p>余额 ¥" + user.money + "</p>"));
        // The address form (SHAddressManagerActivity's 编辑 with adress_id, 新增地址 without); its submit (save) stores
        // the address, which My/adress then lists.
        server.route("wap:My/edit_adress", r -> userPage(d, r, "编辑地址", user -> {
            PlatformData.Address old = null;
            int last = 0;
            for (PlatformData.User each : d.users) {
                for (PlatformData.Address address : each.addresses) {
                    old = each == user && address.id.equals(r.str("adress_id")) ? address : old;
                    last = Math.max(last, Integer.parseInt(address.id));
                }
            }
            if (r.has("adress_id") && old == null) {
                return "<p>地址不存在</p>";
            }
            boolean sent = r.has("save");
            PlatformData.District chosen = null;
            StringBuilder areas = new StringBuilder();
            for (PlatformData.City city : d.cities) {
                for (PlatformData.District district : city.districts) {
                    boolean picked = district.id.equals(sent ? r.str("area_id") : old == null ? "" : old.district.id);
                    chosen = picked ? district : chosen;
                    areas.append("<option value=\"").append(district.id).append(picked ? "\" selected>" : "\">")
                            .append(city.name).append(district.name).append("</option>");
                }
            }
            if (sent && r.has("name") && r.str("phone").matches("1\\d{10}") && chosen != null && r.has("adress")) {
                PlatformData.Address saved = new PlatformData.Address(old == null ? String.valueOf(last + 1) : old.id,
                        r.str("name"), r.str("phone"), chosen, r.str("adress"), r.str("detail"), chosen.lat, chosen.lng,
                        old == null ? user.addresses.isEmpty() : old.isDefault);
                if (old == null) {
                    user.addresses.add(saved);
                } else {
                    user.addresses.set(user.addresses.indexOf(old), saved);
                }
                return "<p>地址已保存</p><p>" + escape(saved.name + " " + saved.phone + " " + saved.show()) + "</p>";
            }
            return (sent ? "<p>请填写联系人、11位手机号、区域和地址</p>" : "") + "<form method=\"get\" action=\"/wap.php\">"
                    + hidden("c", "My") + hidden("a", "edit_adress") + hidden("ticket", r.str("ticket"))
                    + (old == null ? "" : hidden("adress_id", old.id))
                    + input("联系人", "name", sent ? r.str("name") : old == null ? user.nickname : old.name)
                    + input("手机号", "phone", sent ? r.str("phone") : old == null ? user.phone : old.phone)
                    + "<p>区域 <select name=\"area_id\"><option value=\"\">请选择</option>" + areas + "</select></p>"
                    + input("地址", "adress", sent ? r.str("adress") : old == null ? "" : old.street)
                    + input("门牌号", "detail", sent ? r.str("detail") : old == null ? "" : old.detail)
                    + "<button name=\"save\" value=\"1\">保存</button></form>";
        }));
        // The birthday form (NewKDOrderActivity_NewVison's and KDSubpackageActivity's 点击进入个人中心修改); its submit
        // (save) stores the birthday, which the next age check reads.
        server.route("wap:My/birthday_new", r -> userPage(d, r, "我的生日", user -> {
            java.time.LocalDate birthday = null;
            try {
                birthday = java.time.LocalDate.parse(r.str("birthday"));
            } catch (java.time.format.DateTimeParseException e) {
                // not a date: said so below
            }
            String said = "";
            if (r.has("save") && (birthday == null || birthday.isAfter(java.time.LocalDate.now()))) {
                said = "<p>请选择正确的生日</p>";
            } else if (r.has("save")) {
                user.birthday = birthday.toString();
                said = "<p>生日已保存</p>";
            }
            return said + "<p>生日：" + (user.birthday.isEmpty() ? "未设置" : user.birthday + "（" + user.age() + "岁）")
                    + "</p><form method=\"get\" action=\"/wap.php\">" + hidden("c", "My") + hidden("a", "birthday_new")
                    + hidden("ticket", r.str("ticket")) + "<p>生日 <input type=\"date\" name=\"birthday\" value=\""
                    + user.birthday + "\"></p><button name=\"save\" value=\"1\">保存</button></form>";
        }));
        // A takeout order's page: its status page (Shop/save_order, the cashier and the order list hand it out) for its
        // user, and the page that asks a friend to pay it (Shop_new/paid's share link), which leads the friend, with the
        // ticket the page asks the app for, to the web cashier (source/wap.php c=Pay&a=go_pay) to pay from the balance.
        java.util.function.Function<Request, OrderApi.Order> shopOrder = r -> {
            for (OrderApi.Order order : d.orders) {
                if (order.id.equals(r.str("order_id")) && order.quote != null) {
                    return order;
                }
            }
            return null;
        };
        java.util.function.Function<OrderApi.Order, String> lines = order -> {
            StringBuilder rows = new StringBuilder();
            for (OrderApi.Line line : order.quote.lines) {
                rows.append("<li>").append(line.goods.name).append(line.spec.isEmpty() ? "" : "（" + line.spec + "）").append(" x")
                        .append(line.count).append(" ¥").append(PlatformData.money(line.sum())).append("</li>");
            }
            return "<h1>" + order.shop.name + "</h1><ul>" + rows + "</ul>";
        };
        server.route("wap:Shop/status", r -> userPage(d, r, "订单详情", user -> {
            OrderApi.Order order = shopOrder.apply(r);
            return order == null || order.user != user ? "<p>订单不存在</p>" : "<p>" + order.statusText() + "</p>"
                    + lines.apply(order) + "<p>合计 ¥" + PlatformData.money(order.price()) + "</p>";
        }));
        server.route("wap:Shop/pay_by_other", r -> {
            OrderApi.Order order = shopOrder.apply(r);
            if (order == null || !order.payByOther) {
                return Json.page("好友代付", "<p>订单不存在</p>");
            }
            String pay = d.baseUrl + "/source/wap.php?c=Pay&a=go_pay&pay_type=&order_type=shop&order_id=" + order.id
                    + "&use_score=0&use_balance_money=1&ticket=" + r.str("ticket");
            return Json.page("好友代付", "<p>" + order.user.nickname + "请你帮忙付款</p>" + lines.apply(order) + "<p>需付 ¥"
                    + PlatformData.money(order.price()) + "</p>" + (order.paid || order.cancelled ? "<p>" + order.statusText() + "</p>"
                    : "<a href=\"" + pay + "\">余额代付</a>" + askTicket(r)));
        });
        // The meal search's pages (MealSearchActivity): a shop with its goods, a deal (a goods of the shop) and the
        // shop's pay page (YHMDActivity) with its offers.
        server.route("wap:Foodshop/shop", r -> {
            PlatformData.Shop shop = d.shop(r.str("store_id"));
            if (shop == null) {
                return Json.page("商家", "<p>商家不存在</p>");
            }
            StringBuilder rows = new StringBuilder();
            for (PlatformData.Goods goods : shop.goods) {
                rows.append("<li><a href=\"").append(d.dealUrl(goods)).append("\">")
                        .append(goods.name).append("</a> ¥").append(PlatformData.money(goods.price)).append("/").append(goods.unit)
                        .append(" 已售").append(goods.sellCount).append("</li>");
            }
            return Json.page(shop.name, "<h1>" + shop.name + "</h1><p>" + shop.district.city.name + shop.district.name + " "
                    + shop.star + "分</p><p>" + shop.desc + "</p><ul>" + rows + "</ul>");
        });
        // A deal's page: a 拼团 deal shows its group size, and opened as its group's link (pin_num) leads with the group buy.
        server.route("wap:Group/detail", r -> {
            for (PlatformData.Shop shop : d.shops) {
                for (PlatformData.Goods goods : shop.goods) {
                    if (goods.id.equals(r.str("group_id"))) {
                        return Json.page(goods.name, "<h1>" + goods.name + "</h1><p>¥" + PlatformData.money(goods.price)
                                + "/" + goods.unit + " 原价¥" + PlatformData.money(goods.oldPrice) + " 已售" + goods.sellCount
                                + "</p>" + (goods.pinNum == 0 ? "" : "<p>" + goods.pinNum + "人团"
                                + (r.intValue("pin_num", 0) == goods.pinNum ? "，邀请好友拼团" : "") + "</p>")
                                + "<p><a href=\"" + d.wap("c=Foodshop&a=shop&store_id=" + shop.id) + "\">"
                                + shop.name + "</a></p>");
                    }
                }
            }
            return Json.page("团购", "<p>团购不存在</p>");
        });
        // FragmentWebView.groupTurn: the deal (group_id) as now_group, whose trade_type picks the screen that opens it.
        server.route("Group/detail", r -> {
            PlatformData.Goods goods = ShopPageApi.goods(d, r.str("group_id"));
            return Json.obj("now_group", Json.obj("group_id", goods.id, "name", goods.name, "store_id", goods.shop.id,
                    "price", PlatformData.money(goods.price), "old_price", PlatformData.money(goods.oldPrice),
                    "pin_num", goods.pinNum, "trade_type", goods.tradeType));
        });
        server.route("wap:My/pay", r -> {
            PlatformData.Shop shop = d.shop(r.str("store_id"));
            if (shop == null) {
                return Json.page("优惠买单", "<p>商家不存在</p>");
            }
            StringBuilder rows = new StringBuilder();
            for (String[] coupon : shop.coupons) {
                rows.append("<li>").append(coupon[1]).append("</li>");
            }
            return Json.page("优惠买单", "<h1>" + shop.name + "</h1><p>" + shop.district.city.name + shop.district.name
                    + "</p>" + (rows.length() == 0 ? "<p>暂无优惠</p>" : "<ul>" + rows + "</ul>"));
        });
    }

    /** The text as HTML shows it. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A hidden field of a form. */
    static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    /** A labelled text field of a form. */
    private static String input(String label, String name, String value) {
        return "<p>" + label + " <input name=\"" + name + "\" value=\"" + escape(value) + "\"></p>";
    }
}
