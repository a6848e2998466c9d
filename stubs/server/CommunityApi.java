// Stand-in for the platform server's smart-community APIs: House_index/footer_list, HouseApi/index,
// HouseApi/village_list, HouseApi/village_list_old and House/user_visitor_open_list, and the community's web pages.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The answers CommunityMainActivity (CommunityMainTabContentModel), CommunityHomeFragment (CommunityHomeBean,
 * DoorOpenListBean) and CommunityListActivity (CommunityListBean, RoomBean) read.
 */
final class CommunityApi {
    private CommunityApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        server.route("House_index/footer_list", r -> {
            PlatformData.Village village = requireVillage(d, r);
            List<Object> tabs = new ArrayList<>();
            for (String[] tab : village.tabs) {
                String key = tab[1].substring(tab[1].indexOf('/') + 1);
                tabs.add(Json.obj("name", tab[0], "url", d.baseUrl + "/packapp/village/pages/" + tab[1] + "?village_id=" + village.id,
                        "pic_path", d.img("village_tab_" + key), "hover_pic_path", d.img("village_tab_" + key + "_on"),
                        "is_tab", true));
            }
            return Json.obj("backgroundColor", "#ffffff", "color", "#666666", "selectedColor", d.headColor, "list", tabs);
        });
        server.route("HouseApi/index", r -> home(d, r));
        server.route("HouseApi/village_list", r -> villageList(d, r));
        // The caller's rooms in a village (all its rooms when no village is given): RoomBean / MineHouseBean.
        server.route("HouseApi/village_list_old", r -> {
            PlatformData.User user = d.requireUser(r);
            List<Object> rooms = new ArrayList<>();
            for (PlatformData.Room room : user.rooms) {
                if (!r.has("village_id") || room.village.id.equals(r.str("village_id"))) {
                    rooms.add(Json.obj("pigcms_id", room.id, "address", room.address(), "usernum", room.usernum,
                            "parent_id", "0", "village_id", room.village.id, "village_name", room.village.name));
                }
            }
            return rooms;
        });
        server.route("House/user_visitor_open_list", r -> doors(d, r));
        for (String name : new String[]{"index", "phone", "newslist", "news", "activity", "activity_list", "visitor",
                "select_room", "my_pay", "my_paylists", "my_repair", "my_repairlists", "my_bind_family"}) {
            server.route("/packapp/village/pages/village/" + name, r -> villagePage(d, r, name));
        }
        // 我的房屋 of the member centre: the user's rooms in all communities.
        server.route("wap:House/village_my", r -> WapApi.userPage(d, r, "我的房屋", user -> {
            StringBuilder rooms = new StringBuilder();
            for (PlatformData.Room room : user.rooms) {
                rooms.append("<li>").append(room.village.district.city.name).append(" ").append(room.address()).append("</li>");
            }
            return rooms.length() == 0 ? "<p>暂无房屋</p>" : "<ul>" + rooms + "</ul>";
        }));
    }

    /** A page of the community's web pages (page()), from the village's data; the resident's own pages need the user. */
    private static Object villagePage(PlatformData d, Request r, String name) {
        PlatformData.Village village = d.village(r.str("village_id"));
        if (village == null) {
            return Json.page("请先选择小区", "<p>请先选择小区</p>");
        }
        String contact = "<p>" + village.propertyName + " <a href=\"tel:" + village.propertyPhone + "\">" + village.propertyPhone + "</a></p>";
        StringBuilder rows = new StringBuilder();
        switch (name) {
            case "index":
                return Json.page(village.name, "<h1>" + village.name + "</h1><p>" + village.district.city.name + village.address + "</p>" + contact);
            case "phone":
                return Json.page("联系物业", contact);
            case "newslist":
            case "news":
                for (int i = 0; i < village.notices.size(); i++) {
                    String id = village.id + (i + 1);
                    if (name.equals("newslist") || id.equals(r.str("news_id"))) {
                        rows.append("<li><a href=\"").append(page(d, village, "news", "&news_id=" + id)).append("\">")
                                .append(village.notices.get(i)[0]).append("</a> ").append(village.notices.get(i)[1]).append("</li>");
                    }
                }
                return Json.page("社区公告", rows.length() == 0 ? "<p>公告不存在</p>" : "<ul>" + rows + "</ul>");
            case "activity":
            case "activity_list":
                for (int i = 0; i < village.activities.size(); i++) {
                    String[] activity = village.activities.get(i);
                    if (name.equals("activity_list") || i == r.intValue("id", -1)) {
                        rows.append("<li>").append(activity[0]).append(" ").append(activity[1]).append(" ")
                                .append("1".equals(activity[2]) ? "报名中" : "已结束").append("</li>");
                    }
                }
                return Json.page("社区活动", rows.length() == 0 ? "<p>活动不存在</p>" : "<ul>" + rows + "</ul>");
            case "visitor":
                for (String[] door : village.doors) {
                    rows.append("<li>").append(door[1]).append("</li>");
                }
                return Json.page("访客通行", "<p>" + village.name + "可通行的门禁</p><ul>" + rows + "</ul>");
            default:
                String title = name.equals("select_room") ? "选择房间" : name.startsWith("my_pay") ? "物业缴费"
                        : name.startsWith("my_repair") ? "在线报修" : "我的家人";
                return WapApi.userPage(d, r, title, user -> {
                    StringBuilder rooms = new StringBuilder();
                    for (PlatformData.Room room : user.rooms) {
                        if (room.village == village) {
                            rooms.append("<li>").append(room.address()).append(" ").append(room.owner.nickname).append("</li>");
                        }
                    }
                    String none = name.startsWith("my_pay") ? "暂无待缴账单" : name.startsWith("my_repair") ? "暂无报修记录，报修请联系物业"
                            : rooms.length() == 0 ? "暂无房间，请联系物业绑定" : "";
                    return "<ul>" + rooms + "</ul>" + (none.isEmpty() ? "" : "<p>" + none + "</p>") + contact;
                });
        }
    }

    private static PlatformData.Village requireVillage(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.Village village = d.village(r.str("village_id"));
        if (village == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "请先选择小区");
        }
        return village;
    }

    /** The caller's room in the village: the given pigcms_id when it is the caller's, else the caller's first room there. */
    private static PlatformData.Room residentRoom(PlatformData d, Request r, PlatformData.Village village) {
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        if (user == null) {
            return null;
        }
        PlatformData.Room first = null;
        for (PlatformData.Room room : user.rooms) {
            if (room.village == village) {
                if (room.id.equals(r.str("pigcms_id"))) {
                    return room;
                }
                if (first == null) {
                    first = room;
                }
            }
        }
        return first;
    }

    /** CommunityHomeBean: a resident sees the property services; a visitor the public entries only. */
    private static Object home(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.Village village = requireVillage(d, r);
        PlatformData.Room room = residentRoom(d, r, village);
        List<Object> nav = new ArrayList<>();
        if (room != null) {
            nav.add(navItem(d, "物业缴费", page(d, village, "my_pay", ""), "nav_pay"));
            nav.add(navItem(d, "在线报修", page(d, village, "my_repair", ""), "nav_repair"));
            nav.add(navItem(d, "访客通行", page(d, village, "visitor", ""), "nav_visitor"));
        }
        nav.add(navItem(d, "社区公告", page(d, village, "newslist", ""), "nav_news"));
        nav.add(navItem(d, "外卖", d.wap("c=Shop&a=index"), "nav_shop"));
        nav.add(navItem(d, "便民服务", page(d, village, "convenient", ""), "nav_convenient"));
        nav.add(navItem(d, "联系物业", page(d, village, "phone", ""), "nav_phone"));
        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < nav.size(); i += 8) {
            pages.add(new ArrayList<>(nav.subList(i, Math.min(nav.size(), i + 8))));
        }
        List<Object> banners = Json.list(
                Json.obj("id", topBannerId(village), "pic", d.img("village_banner_" + village.id), "url",
                        page(d, village, "index", ""), "click_count", true));
        List<Object> activities = new ArrayList<>();
        for (int i = 0; i < village.activities.size(); i++) {
            String[] activity = village.activities.get(i);
            boolean open = "1".equals(activity[2]);
            // ActivityPageFragment: statuss 2 is signing up, 3 has ended
            activities.add(Json.obj("title", activity[0], "pic", d.img("village_activity_" + village.id + "_" + i),
                    "add_time", activity[1], "statuss", open ? 2 : 3, "statusDesc", open ? "报名中" : "已结束",
                    "go_url", page(d, village, "activity", "&id=" + i)));
        }
        List<Object> popups = new ArrayList<>();
        for (int i = 0; i < village.notices.size(); i++) {
            String[] notice = village.notices.get(i);
            if (notice.length > 2 && "popup".equals(notice[2])) {
                popups.add(Json.obj("title", notice[0], "add_time", notice[1],
                        "notice_url", page(d, village, "news", "&news_id=" + village.id + (i + 1))));
            }
        }
        Map<String, Object> result = Json.obj(
                "select_rooms_url", page(d, village, "select_room", ""),
                "popup", popups,
                "house_app_index_top", banners,
                "nav", pages,
                "wap_index_center", centreBanners(d, village),
                "house_four_adver", Json.list(
                        Json.obj("name", "社区超市", "sub_name", "送货上门", "pic", d.img("four_market"),
                                "url", d.wap("c=Shop&a=index#cat-market"), "bg_color_str", "#fff3e0"),
                        Json.obj("name", "鲜果到家", "sub_name", "当季鲜果", "pic", d.img("four_fruit"),
                                "url", d.wap("c=Shop&a=index#cat-fruit"), "bg_color_str", "#e8f5e9")),
                "house_center_adver", centreAdverts(d, village),
                "house_footer_adver", footerAdverts(d, village),
                "house_village_activity", activities,
                "index_guess_like_arr", Json.list(
                        Json.obj("title", "附近好店", "desc", "离小区最近", "re_type", "shop", "sort_list", new ArrayList<>())),
                "is_platform_guess", "1");
        if (!village.notices.isEmpty()) {
            String[] notice = village.notices.get(0);
            result.put("news_info", Json.obj("news_id", village.id + "1", "title", notice[0], "add_time", notice[1],
                    "notice_url", page(d, village, "news", "&news_id=" + village.id + "1")));
        }
        return result;
    }

    private static String topBannerId(PlatformData.Village village) {
        return village.id + "01";
    }

    /** wap_index_center: the shops of the community's district that hold an offer, each leading to its shop. */
    private static List<Object> centreBanners(PlatformData d, PlatformData.Village village) {
        List<Object> banners = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            if (shop.district == village.district && !shop.coupons.isEmpty()) {
                banners.add(Json.obj("id", village.id + "1" + shop.id, "pic", d.img("banner_" + shop.id), "url", d.shopUrl(shop),
                        "click_count", true));
            }
        }
        return banners;
    }

    /** Whether the id is one of the community home's adverts whose clicks are counted: its top and centre banners. */
    static boolean countsClicks(PlatformData d, PlatformData.Village village, String id) {
        for (Object banner : centreBanners(d, village)) {
            if (id.equals(((Map<?, ?>) banner).get("id"))) {
                return true;
            }
        }
        return id.equals(topBannerId(village));
    }

    /** house_center_adver: the goods on sale in the shops of the community's district, each leading to its deal page. */
    private static List<Object> centreAdverts(PlatformData d, PlatformData.Village village) {
        List<Object> adverts = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            for (PlatformData.Goods goods : shop.goods) {
                if (shop.district == village.district && goods.price < goods.oldPrice) {
                    adverts.add(Json.obj("pic", d.img("goods_" + goods.id), "url", d.dealUrl(goods)));
                }
            }
        }
        return adverts;
    }

    /** house_footer_adver: the platform's adverts running now whose shop lies in the community's city, each leading to it. */
    private static List<Object> footerAdverts(PlatformData d, PlatformData.Village village) {
        List<Object> adverts = new ArrayList<>();
        for (PlatformData.Advert advert : d.adverts) {
            PlatformData.Shop shop = d.shop(advert.storeId);
            if (advert.isActive(PlatformData.nowSeconds()) && shop != null && shop.district.city == village.district.city) {
                adverts.add(Json.obj("pic", d.img(advert.picName), "url", d.shopUrl(shop)));
            }
        }
        return adverts;
    }

    /** A page of the community's web pages (a wap "c=House" link would lead the app back to the community edition). */
    static String page(PlatformData d, PlatformData.Village village, String name, String query) {
        return d.baseUrl + "/packapp/village/pages/village/" + name + "?village_id=" + village.id + query;
    }

    private static Map<String, Object> navItem(PlatformData d, String name, String url, String pic) {
        return Json.obj("name", name, "img", d.img(pic), "url", url);
    }

    /** CommunityListBean: communities matching the keyword, nearest first, a page at a time, and the caller's own. */
    private static Object villageList(PlatformData d, Request r) {
        double lat = r.coordinate("user_lat");
        double lng = r.coordinate("user_long");
        String keyword = r.str("keyword");
        List<PlatformData.Village> found = new ArrayList<>();
        for (PlatformData.Village village : d.villages) {
            if (keyword.isEmpty() || village.name.contains(keyword) || (village.district.city.name + village.address).contains(keyword)) {
                found.add(village);
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            found.sort(Comparator.comparingDouble(v -> PlatformData.distance(lat, lng, v.lat, v.lng)));
        }
        List<Object> items = new ArrayList<>();
        for (PlatformData.Village village : found) {
            items.add(villageItem(d, village, lat, lng));
        }
        List<Object> bound = new ArrayList<>();
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        if (user != null) {
            for (PlatformData.Room room : user.rooms) {
                Map<String, Object> item = villageItem(d, room.village, lat, lng);
                if (!bound.contains(item)) {
                    bound.add(item);
                }
            }
        }
        int page = Math.max(1, r.intValue("page", 1));
        return Json.obj("totalPage", HomeApi.pages(items.size()), "village_count", items.size(), "open_house_logo_show", 1,
                "referer_url", "", "bind_village_list", bound, "village_list", HomeApi.page(items, page));
    }

    private static Map<String, Object> villageItem(PlatformData d, PlatformData.Village village, double lat, double lng) {
        String range = Double.isNaN(lat) || Double.isNaN(lng) ? ""
                : PlatformData.rangeText(PlatformData.distance(lat, lng, village.lat, village.lng));
        return Json.obj("village_id", village.id, "village_name", village.name,
                "village_address", village.district.city.name + village.address, "range", range,
                "village_logo", d.img("village_logo_" + village.id), "property_phone", village.propertyPhone,
                "isverify", village.verified ? "1" : "0", "property_name", village.propertyName,
                "tourist", village.tourist ? "1" : "0", "is_redirect", page(d, village, "select_room", ""));
    }

    /** DoorOpenListBean: the doors of the caller's communities, which the caller may open, and a door advert. */
    private static Object doors(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        List<Object> villages = new ArrayList<>();
        List<PlatformData.Village> seen = new ArrayList<>();
        int doorCount = 0;
        boolean bluetooth = false;
        boolean face = false;
        Object advert = null;
        for (PlatformData.Room room : user.rooms) {
            PlatformData.Village village = room.village;
            if (seen.contains(village)) {
                continue;
            }
            seen.add(village);
            List<Object> doors = new ArrayList<>();
            for (String[] door : village.doors) {
                boolean faceDoor = "face".equals(door[2]);
                bluetooth |= !faceDoor;
                face |= faceDoor;
                doors.add(Json.obj("door_id", door[0], "village_id", village.id, "door_device_id", DoorApi.bluetoothId(door),
                        "door_name", door[1], "door_status", "1", "all_status", "1", "floor_id", "0",
                        "lng", String.valueOf(village.lng), "lat", String.valueOf(village.lat), "pigcms_id", room.id,
                        "key_type", door[2], "floor_name", faceDoor ? "" : door[1], "door_end_time", "0",
                        "door_type", 1, "door_user_type", 1, "open_status", 1, "open_status_txt", "可开门",
                        "device_id", faceDoor ? DoorApi.deviceId(door) : "", "device_name", door[1],
                        "device_sn", DoorApi.deviceSn(door), "talk_type", door[3]));
            }
            if (advert == null && village.doorAdvert != null) {
                advert = DoorApi.advert(d, village);
            }
            doorCount += doors.size();
            villages.add(Json.obj("village_name", village.name, "village_address", village.address,
                    "have_village_door", !doors.isEmpty(), "tip_info", doors.isEmpty() ? "该小区暂未安装门禁" : "",
                    "have_floor_door", false, "village_id", village.id, "door_num", doors.size(), "door_list", doors));
        }
        return Json.obj("is_btn", doorCount > 0, "invalid_share_count", 0, "auto_open_door", false,
                "auto_page_door", false, "is_ly", bluetooth, "is_face", face, "click_count", false,
                "open_advert", advert, "open_list_info", villages);
    }
}
