// Stand-in for the platform server's account APIs: Login/login (phone and password, SMS code, or a held ticket)
// and the member centre My/my_new.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The answers DataUtil.getLogin (ParserUtil.parserUserModel) and MineFragment (ParserUtil.parserUserCenter_new) read. */
final class UserApi {
    private UserApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("Login/login", r -> login(d, r));
        server.route("My/my_new", r -> memberCentre(d, r));
    }

    private static Object login(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user;
        String ticket;
        if (r.has("ticket")) {
            user = d.userByTicket(r.str("ticket"));
            if (user == null) {
                throw new Json.ApiError(PlatformData.ERR_LOGIN, "登录已过期，请重新登录");
            }
            ticket = r.str("ticket");
        } else {
            if (!r.has("phone")) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请输入手机号");
            }
            user = d.userByPhone(r.str("phone"));
            if (r.has("code")) {
                // Logging in by SMS code signs an unknown number up.
                AccountApi.useCode(d, AccountApi.CODE_LOGIN, r.str("phone"), r.str("code"));
                if (user == null) {
                    user = AccountApi.signUp(d, r.str("phone"), "");
                }
            } else {
                if (user == null) {
                    throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "该手机号未注册");
                }
                if (user.password.isEmpty() || !user.password.equals(r.str("passwd"))) {
                    throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "密码错误");
                }
            }
            ticket = d.newTicket(user);
        }
        return loginAnswer(d, user, ticket);
    }

    /** What a login answers: the ticket and the user (ParserUtil.parserUserModel). */
    static Object loginAnswer(PlatformData d, PlatformData.User user, String ticket) {
        Map<String, Object> userInfo = Json.obj("uid", user.uid, "openid", "", "web_openid", "", "union_id", "",
                "phone", user.phone, "nickname", user.nickname, "sex", "0", "province", "", "city", "",
                "avatar", d.img("avatar_" + user.uid), "qq", "", "add_time", String.valueOf(d.startedAt),
                "last_time", String.valueOf(PlatformData.nowSeconds()), "score_count", String.valueOf(user.score),
                "now_money", user.money, "is_check_phone", "1", "is_follow", "0", "status", "1", "level", user.level,
                "coupon_count", String.valueOf(couponCount(d, user)), "phone_country_type", "86", "email", "",
                "birthday", user.birthday, "age", user.age());
        return Json.obj("ticket", ticket, "v20_ticket", ticket, "user", userInfo);
    }

    private static int couponCount(PlatformData d, PlatformData.User user) {
        int count = 0;
        for (PlatformData.CouponActivity activity : d.couponActivities) {
            for (int i = 0; i < activity.coupons.size(); i++) {
                count += PlatformData.hasCoupon(user, activity, i) ? 1 : 0;
            }
        }
        count += OrderApi.cardCoupons(d, user).size();
        return count;
    }

    /** The member centre of the logged-in user (or a guest): profile, order counts, coupons claimed, entries. */
    private static Object memberCentre(PlatformData d, Request r) throws Json.ApiError {
        // A guest (no ticket) gets the page with an empty profile, which the app shows as "log in now".
        PlatformData.User user = r.has("ticket") ? d.requireUser(r) : new PlatformData.User("0", "", "", "", "0.00", 0, "");
        Map<String, Object> userInfo = Json.obj("phone", user.phone, "phone_s", user.maskedPhone(),
                "nickname", user.nickname, "now_money", user.money, "score_count", String.valueOf(user.score),
                "custom_sign_url", "", "frozen_money", 0, "frozen_reason", "", "frozen_time", "", "level", user.level,
                "avatar", d.img("avatar_" + user.uid), "fenrun_money", "0", "fenrun_name", "", "fenrun_url", "",
                "fenrun_now_money_url", "", "fenrun_score_url", "", "fenrun_level_url", "",
                "sign_today", user.signDays.contains(today()) ? 1 : 0, "usercenter_gift_open", 1);
        // The order centre's tabs (the app's grid leaves out the first, all orders), with the counts of the open ones.
        List<Object> orders = new ArrayList<>();
        for (int tab = 0; tab < OrderApi.TABS.length; tab++) {
            int count = 0;
            for (OrderApi.Order order : d.orders) {
                if (order.user == user && !order.deleted && order.tab() == tab) {
                    count++;
                }
            }
            orders.add(Json.obj("icon", d.img("order_status_" + tab), "text", OrderApi.TABS[tab],
                    "url", d.wap("c=My&a=shop_order_list&status=" + tab), "status", tab, "nums", tab == 1 || tab == 2 ? count : 0));
        }
        List<Object> discount = Json.list(
                Json.obj("title", "优惠券", "url", d.wap("c=My&a=card_list"), "number", String.valueOf(couponCount(d, user)),
                        "pic_url", d.img("mine_coupon")),
                Json.obj("title", "余额", "url", d.wap("c=My&a=my_money"), "number", user.money, "pic_url", d.img("mine_money")),
                Json.obj("title", "积分", "url", d.wap("c=My&a=integral"), "number", String.valueOf(user.score),
                        "pic_url", d.img("mine_score")));
        List<Object> release = Json.list(
                Json.obj("title", "我的地址", "url", d.wap("c=My&a=adress"), "image", d.img("mine_address"), "phone", ""),
                Json.obj("title", "联系客服", "url", "", "image", d.img("mine_service"), "phone", d.servicePhone),
                Json.obj("title", "会员卡", "url", d.baseUrl + "/packapp/plat/pages/membership/platMembership",
                        "image", d.img("mine_card"), "phone", ""));
        List<Object> collection = Json.list(
                Json.obj("title", "收藏的店铺", "url", d.wap("c=My&a=collect"), "count", String.valueOf(user.favourites.size())));
        List<Object> links = Json.list(
                Json.obj("name", "我的房屋", "value", String.valueOf(user.rooms.size()), "url", d.wap("c=House&a=village_my")));
        // the scrolling notice: the user's shop orders still to pay or under way
        List<Object> notices = new ArrayList<>();
        for (OrderApi.Order order : d.orders) {
            if (order.user == user && !order.deleted && order.shop != null && (order.tab() == 1 || order.tab() == 2)) {
                notices.add("您在" + order.shop.name + "的订单" + order.statusText());
            }
        }
        return Json.obj("user", userInfo, "user_link_arr", links, "is_open_concise_personal_center", 0,
                "sign_get_score", String.valueOf(d.signScore), "scroll_image", notices.isEmpty() ? "" : d.img("mine_notice"),
                "scroll_msg", notices, "fenrun", new ArrayList<>(),
                "system_order_status", orders, "collection", collection, "discount", discount, "release", release);
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
    }
}
