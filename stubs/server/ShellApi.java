// Stand-in for the platform server's APIs of the app's shell: the city list (Changecity/new_index) and the pay code
// (ScanPay/get_payid, ScanPay/scan_order), the last order's status (Shop_new/lastOrderStatus), the offline web
// bundles (Packapp/pack_all) and the home page's profit-sharing pages (wap My/fenrun_award, My/fenrun_money).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The answers ChangeCityActivity (through DataUtil and ParserUtil), ShowCodeDialog, PollingService and DownloadPicIntentService read. */
final class ShellApi {
    /** The share of a paid order that the platform pays back to its user (分润), into the profit-sharing wallet. */
    private static final double FENRUN_RATE = 0.02;

    private ShellApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        // ParserUtil.getCityList: result.now_city (the caller's city) and all_city_app, the cities grouped by initial.
        server.route("Changecity/new_index", r -> {
            PlatformData.City now = d.city(r.str("now_city"));
            if (now == null) {
                now = d.defaultCity;
            }
            Map<String, List<Object>> byInitial = new TreeMap<>();
            for (PlatformData.City city : d.cities) {
                byInitial.computeIfAbsent(city.initial, k -> new ArrayList<>()).add(city(d, city));
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> group : byInitial.entrySet()) {
                groups.add(Json.obj("short_key", group.getKey(), "city_list", group.getValue()));
            }
            return Json.obj("now_city", city(d, now), "all_city_app", groups);
        });
        // ShowCodeDialog -> GetCodeContentModel: a new pay code of the user, with its bar code and QR code pictures.
        server.route("ScanPay/get_payid", r -> {
            PlatformData.User user = d.requireUser(r);
            String code = String.format("28%016d", d.payCodes.size() + 1 + 1000L * Long.parseLong(user.uid));
            d.payCodes.put(code, user);
            return Json.obj("code", code, "barcode_img", d.img("barcode_" + code), "qrcode_img", d.img("qrcode_" + code));
        });
        // ShowCodeDialog polling -> PollContentModel: the order a merchant made by scanning the code, else not yet.
        server.route("ScanPay/scan_order", r -> {
            PlatformData.User user = d.requireUser(r);
            if (d.payCodes.get(r.str("code")) != user) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "付款码无效");
            }
            String orderId = d.scannedPayCodes.get(r.str("code"));
            if (orderId == null) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "等待商家扫码");
            }
            return Json.obj("order_type", "store", "order_id", orderId);
        });
        // DownloadPicIntentService -> WebViewDataContentModel: the web bundles to download, [{name, url}].
        server.route("Packapp/pack_all", r -> packs(d, r));
        // PollingService -> LastOrderStatus: the caller's latest takeout order under way (paid, neither finished nor
        // cancelled), with its shop's picture, status, expected arrival and status page; else none to show.
        server.route("Shop_new/lastOrderStatus", r -> {
            PlatformData.User user = d.userByTicket(r.str("ticket"));
            OrderApi.Order order = null;
            for (OrderApi.Order placed : d.orders) {
                if (user != null && placed.user == user && OrderApi.KIND_SHOP.equals(placed.kind) && placed.paid
                        && !placed.finished && !placed.cancelled) {
                    order = placed;
                }
            }
            if (order == null) {
                return Json.obj("is_show", false, "order", null);
            }
            return Json.obj("is_show", true, "order", Json.obj("pic", d.img("shop_" + order.shop.id), "status_txt",
                    order.statusText(), "expect_arrive_time", order.expectTime,
                    "jump_url", d.wap("c=Shop&a=status&order_id=" + order.id)));
        });
        // The home page's 佣金 and 分润钱包 (Config/index fenrun_award_url, fenrun_money_url).
        server.route("wap:My/fenrun_award", r -> WapApi.userPage(d, r, "佣金", user -> fenrun(d, user, true)));
        server.route("wap:My/fenrun_money", r -> WapApi.userPage(d, r, "分润钱包", user -> fenrun(d, user, false)));
    }

    /** The user's profit shares: each paid order's share (佣金) or the wallet they add up to (分润钱包). */
    private static String fenrun(PlatformData d, PlatformData.User user, boolean award) {
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (OrderApi.Order order : d.orders) {
            if (order.user == user && order.paid && !order.cancelled) {
                double share = Math.round(order.price() * FENRUN_RATE * 100) / 100.0;
                total += share;
                rows.append("<li>订单").append(order.id).append(" 实付¥").append(PlatformData.money(order.price()))
                        .append(" 佣金¥").append(PlatformData.money(share)).append("</li>");
            }
        }
        String sum = PlatformData.money(Math.round(total * 100) / 100.0);
        return award ? "<p>累计佣金 ¥" + sum + "</p><ul>" + rows + "</ul>" : "<p>分润余额 ¥" + sum + "</p>";
    }

    /** The bundles whose version differs from the one the app holds (all_pack_version: name to version). */
    private static List<Object> packs(PlatformData d, Request r) {
        Map<String, String> held = new TreeMap<>();
        if (r.has("all_pack_version")) {
            com.google.gson.JsonObject versions = com.google.gson.JsonParser.parseString(r.str("all_pack_version")).getAsJsonObject();
            for (String name : versions.keySet()) {
                held.put(name, versions.get(name).getAsString());
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> pack : d.webPacks.entrySet()) {
            if (!pack.getValue().equals(held.get(pack.getKey()))) {
                list.add(Json.obj("name", pack.getKey(), "url", d.baseUrl + "/download/pack_" + pack.getKey() + ".zip"));
            }
        }
        return list;
    }

    private static Map<String, Object> city(PlatformData d, PlatformData.City city) {
        return Json.obj("area_id", city.id, "city_id", city.id, "area_name", city.name,
                "area_url", d.wap("c=Changecity&a=go&city_id=" + city.id));
    }
}
