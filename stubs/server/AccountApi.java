// Stand-in for the platform server's account APIs beyond the login itself: SMS codes (Login/sendCode,
// Login/verifyCode), password reset (Login/forget), third-party login and phone binding (Login/platform_login,
// Login/bind_user, Login/modify_phone), account deletion (Login/cancel), the account page (My/account_management,
// My/username, My/set_passwd), delivery addresses (My/adress, My/del_adress), the daily sign-in (My/sign), the wallet
// (My/my_wallet) and the about-us pages (Appintro/index).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The answers DataUtil, ActionUtil and the account screens read (ParserUtil, Gson models). */
final class AccountApi {
    /** SMS code types the app sends: log in / sign up / bind, reset the password, change the phone. */
    static final String CODE_LOGIN = "0";
    static final String CODE_FORGET = "2";
    static final String CODE_MODIFY_PHONE = "3";
    /** errorCode of a third-party login whose account has no phone yet: the app opens the phone binding. */
    static final int ERR_BIND_PHONE = 1001;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("Login/sendCode", r -> sendCode(d, r));
        // DataUtil.checkVaildCode: the code stays valid for the step that follows.
        server.route("Login/verifyCode", r -> {
            checkCode(d, r.str("type"), r.str("phone"), r.str("code"));
            return Json.obj("phone", r.str("phone"));
        });
        server.route("Login/forget", r -> {
            PlatformData.User user = d.userByPhone(r.str("phone"));
            if (user == null) {
                throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "该手机号未注册");
            }
            if (r.str("passwd").length() < 6) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "密码不能少于6位");
            }
            useCode(d, CODE_FORGET, r.str("phone"), r.str("code"));
            user.password = r.str("passwd");
            return Json.obj("phone", user.phone);
        });
        // SetUpPswActivity: an account signed up by SMS code or a third party sets its first password.
        server.route("My/set_passwd", r -> {
            PlatformData.User user = d.requireUser(r);
            if (!user.password.isEmpty()) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "已设置过密码，请使用修改密码");
            }
            if (r.str("passwd").length() < 6) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "密码不能少于6位");
            }
            user.password = r.str("passwd");
            return Json.obj("uid", user.uid);
        });
        server.route("Login/platform_login", r -> platformLogin(d, r));
        server.route("Login/bind_user", r -> {
            PlatformData.User user = d.requireUser(r);
            String phone = r.str("phone");
            requireFree(d, phone, user);
            useCode(d, r.has("type") ? r.str("type") : CODE_LOGIN, phone, r.str("code"));
            user.phone = phone;
            return Json.obj("phone", phone);
        });
        // The app logs in again after the change, so the user's tickets end.
        server.route("Login/modify_phone", r -> {
            PlatformData.User user = d.requireUser(r);
            String phone = r.str("phone");
            requireFree(d, phone, user);
            // the new number is the one the code went to, under the same country code
            if (!r.str("phone_country_type").equals(d.smsCountryTypes.get(CODE_MODIFY_PHONE + ":" + phone))) {
                throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "验证码错误");
            }
            useCode(d, CODE_MODIFY_PHONE, phone, r.str("code"));
            user.phone = phone;
            d.tickets.values().removeIf(held -> held == user);
            return Json.obj("phone", phone);
        });
        server.route("Login/cancel", r -> {
            PlatformData.User user = d.requireUser(r);
            d.users.remove(user);
            d.tickets.values().removeIf(held -> held == user);
            d.thirdPartyAccounts.values().removeIf(held -> held == user);
            return Json.obj("uid", user.uid);
        });
        server.route("My/account_management", r -> accountRows(d, r));
        server.route("My/username", r -> {
            PlatformData.User user = d.requireUser(r);
            String nickname = r.str("nickname");
            if (nickname.length() < 2 || nickname.length() > 16) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "昵称限2-16个字符");
            }
            user.nickname = nickname;
            return Json.obj("nickname", nickname);
        });
        server.route("My/adress", r -> addresses(d, r));
        server.route("My/del_adress", r -> {
            PlatformData.User user = d.requireUser(r);
            for (Iterator<PlatformData.Address> it = user.addresses.iterator(); it.hasNext(); ) {
                if (it.next().id.equals(r.str("adress_id"))) {
                    it.remove();
                    return Json.obj("adress_id", r.str("adress_id"));
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "地址不存在");
        });
        // MineFragment.qianDao: one sign-in a day earns signScore points.
        server.route("My/sign", r -> {
            PlatformData.User user = d.requireUser(r);
            if (!user.signDays.add(UserApi.today())) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "今天已经签到过了");
            }
            user.score += d.signScore;
            return Json.obj("score", d.signScore, "score_count", user.score);
        });
        server.route("My/my_wallet", r -> wallet(d, r));
        // ParserUtil.aboutUs: title and url of each page.
        server.route("Appintro/index", r -> Json.list(
                Json.obj("title", translate(d, r, "平台介绍"), "url", d.wap("c=Article&a=intro")),
                Json.obj("title", translate(d, r, "用户协议"), "url", d.wap("c=Article&a=register_agreement")),
                Json.obj("title", translate(d, r, "隐私政策"), "url", d.wap("c=Article&a=privacy"))));
    }

    /** Login/sendCode: a new six-digit code for the phone and type, kept until it is used. */
    private static Object sendCode(PlatformData d, Request r) throws Json.ApiError {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "手机号格式不正确");
        }
        String type = r.has("type") ? r.str("type") : CODE_LOGIN;
        if (CODE_FORGET.equals(type) && d.userByPhone(phone) == null) {
            throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        d.smsCodes.remove(type + ":" + phone);
        d.smsCodes.put(type + ":" + phone, code);
        d.smsCountryTypes.put(type + ":" + phone, r.str("phone_country_type"));
        return Json.obj("phone", phone);
    }

    private static void checkCode(PlatformData d, String type, String phone, String code) throws Json.ApiError {
        String sent = d.smsCodes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "验证码错误");
        }
    }

    /** Checks the code sent to the phone for this type and spends it. */
    static void useCode(PlatformData d, String type, String phone, String code) throws Json.ApiError {
        checkCode(d, type, phone, code);
        d.smsCodes.remove(type + ":" + phone);
    }

    /** A new user with the phone, holding nothing yet. */
    static PlatformData.User signUp(PlatformData d, String phone, String nickname) {
        int uid = 0;
        for (PlatformData.User user : d.users) {
            uid = Math.max(uid, Integer.parseInt(user.uid));
        }
        PlatformData.User user = new PlatformData.User(String.valueOf(uid + 1), phone, "",
                nickname.isEmpty() ? phone.substring(0, 3) + "****" + phone.substring(7) : nickname, "0.00", 0, "普通会员");
        d.users.add(user);
        return user;
    }

    private static void requireFree(PlatformData d, String phone, PlatformData.User user) throws Json.ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "手机号格式不正确");
        }
        PlatformData.User holder = d.userByPhone(phone);
        if (holder != null && holder != user) {
            throw new Json.ApiError(PlatformData.ERR_ACCOUNT, "该手机号已绑定其他账号");
        }
    }

    /**
     * Login/platform_login (DataUtil.thirdLogin): a bound WeChat/Weibo/Facebook account logs in; an unbound one
     * answers 1001 until the phone and its SMS code come along, which bind it (signing the phone up if new).
     */
    private static Object platformLogin(PlatformData d, Request r) throws Json.ApiError {
        String platform = r.str("platform");
        if (!platform.equals("weixin") && !platform.equals("weibo") && !platform.equals("facebook")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "不支持的登录方式");
        }
        String id = r.has("weixin_open_id") ? r.str("weixin_open_id") : r.str("token");
        if (id.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "授权信息缺失");
        }
        String account = platform + ":" + id;
        PlatformData.User user = d.thirdPartyAccounts.get(account);
        if (user == null) {
            if (!r.has("phone")) {
                throw new Json.ApiError(ERR_BIND_PHONE, "请绑定手机号");
            }
            String phone = r.str("phone");
            useCode(d, CODE_LOGIN, phone, r.str("code"));
            user = d.userByPhone(phone);
            if (user == null) {
                user = signUp(d, phone, r.str("nickname"));
            }
            d.thirdPartyAccounts.put(account, user);
        }
        return UserApi.loginAnswer(d, user, d.newTicket(user));
    }

    /** ParserUtil.getAccountManagerInfos: the rows AccountManagerActivity routes by their translated title. */
    private static Object accountRows(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        List<Object> rows = new ArrayList<>();
        rows.add(Json.obj("title", translate(d, r, "昵称"), "content", user.nickname, "url", ""));
        rows.add(Json.obj("title", translate(d, r, user.password.isEmpty() ? "设置密码" : "修改密码"), "content", "",
                "url", ""));
        if (user.phone.isEmpty()) {
            rows.add(Json.obj("title", translate(d, r, "绑定手机号"), "content", "", "url", ""));
        } else {
            rows.add(Json.obj("title", translate(d, r, "修改手机号"), "content", user.maskedPhone(), "url", ""));
        }
        rows.add(Json.obj("title", translate(d, r, "收货地址"), "content", "", "url", ""));
        return rows;
    }

    /** ParserUtil.getAddress: the user's addresses; with store_id, whether each lies in the shop's delivery range. */
    private static Object addresses(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        PlatformData.Shop shop = r.has("store_id") ? d.shop(r.str("store_id")) : null;
        List<Object> list = new ArrayList<>();
        for (PlatformData.Address a : user.addresses) {
            boolean inRange = shop == null || PlatformData.distance(a.lat, a.lng, shop.lat, shop.lng) <= 5000;
            list.add(Json.obj("adress_id", a.id, "name", a.name, "phone", a.phone, "province_txt", "浙江省",
                    "city_txt", a.district.city.name, "area_txt", a.district.name, "adress", a.street,
                    "detail", a.detail, "zipcode", "", "defaults", a.isDefault ? 1 : 0, "address_name", a.street,
                    "show_address", a.district.city.name + a.district.name + a.street + " " + a.detail,
                    "is_deliver", inRange, "lat", a.lat, "lng", a.lng));
        }
        return list;
    }

    /** MyWalletActivity (Gson QianBaoContentModel): balance, what the user may do with it, and the record pages. */
    private static Object wallet(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Map<String, Object> info = Json.obj("now_money2", Double.parseDouble(user.money), "is_recharge", 1,
                "is_withdraw", 1, "withdraw", d.wap("c=My&a=withdraw"));
        List<Object> data = Json.list(
                Json.obj("label", "transaction", "title", "余额记录", "content", user.money,
                        "url", d.wap("c=My&a=transaction")),
                Json.obj("label", "integral", "title", "积分记录", "content", String.valueOf(user.score),
                        "url", d.wap("c=My&a=integral")),
                Json.obj("label", "score_recharge", "title", "积分换余额", "content", String.valueOf(user.score),
                        "url", d.wap("c=My&a=score_recharge")),
                Json.obj("label", "levelUpdate", "title", "等级管理", "content", user.level,
                        "url", d.wap("c=My&a=levelUpdate")));
        return Json.obj("user", info, "data", data, "pay_other", Json.obj("code_url", "", "img_show", false));
    }

    /** The text in the caller's language, as SHTApp.getForeign reads it (the key itself when untranslated). */
    private static String translate(PlatformData d, Request r, String text) {
        String translated = d.languages.get(d.language(r)).get(text);
        return translated == null ? text : translated;
    }
}
