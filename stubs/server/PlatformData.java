// Stand-in for the platform server's database: the cities, shops, goods, users, communities, coupons and
// adverts it serves, and the state the calls change (login tickets, claimed coupons, carts, advert counts).
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything the server holds, in memory. Callers synchronise on the instance. */
final class PlatformData {
    static final int ERR_PARAM = 10000001;
    static final int ERR_LOGIN = 20000001;
    static final int ERR_ACCOUNT = 20000002;
    static final int ERR_NOT_FOUND = 30000001;
    static final int ERR_STATE = 30000002;
    static final int ERR_CLOSED = 60000002;

    static final String DEFAULT_LANG = "zh-cn";
    static final int PAGE_SIZE = 10;

    // ---- settings a test switches ----
    /** The edition: true makes Config/index report system_type "village" (smart-community edition). */
    boolean villageSystem;
    /** True makes the group-buy page the first tab of Config/index's footer_menu_list, in the home's place. */
    boolean groupBuyFirst;
    /** Non-null: the platform is closed and Config/index answers errorCode 60000002 with this message. */
    String closedMessage;
    /** Live/config open_tx_live: 1 shows are watched in the WeChat mini program, 0 in the app. */
    int openTxLive = 0;
    /** The server's own address, for the links and pictures it hands out. */
    String baseUrl = "";
    final long startedAt = nowSeconds();

    // ---- site settings ----
    final String siteName = "示例平台";
    final String currency = "¥";
    final String headColor = "#06c1ae";
    final String indexTemplate = "default";
    final String privacyText = "隐私政策：本平台仅在提供服务所必需的范围内收集和使用您的信息。";
    final String agreementText = "用户协议：注册即表示您同意遵守本平台的服务规则。";
    final String servicePhone = "400-000-0000";
    int androidVersionCode = 1;
    String androidVersionName = "1.0";
    String androidVersionDesc = "当前已是最新版本";
    final int orderStatusInterval = 30;

    // ---- places ----
    static final class City {
        final String id;
        final String name;
        /** The initial of its name's pinyin, which the city list is grouped by. */
        final String initial;
        final List<District> districts = new ArrayList<>();
        /** Today's weather, as the takeout home shows it: its words and the temperature (°C); null where none is known. */
        String[] weather;

        City(String id, String name, String initial) {
            this.id = id;
            this.name = name;
            this.initial = initial;
        }
    }

    static final class District {
        final String id;
        final String name;
        final City city;
        final double lat;
        final double lng;

        District(String id, String name, City city, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
            city.districts.add(this);
        }

        boolean isIn(String cityOrDistrictId) {
            return id.equals(cityOrDistrictId) || city.id.equals(cityOrDistrictId);
        }
    }

    final List<City> cities = new ArrayList<>();
    final City defaultCity;

    // ---- takeout ----
    /** Shop categories of the takeout home: name and cat_url. */
    final List<String[]> shopCategories = Arrays.asList(
            new String[]{"全部", "all"}, new String[]{"美食", "food"}, new String[]{"水果生鲜", "fruit"},
            new String[]{"超市便利", "market"});
    /** Sort options of the takeout list: name and sort_url. */
    final List<String[]> shopSorts = Arrays.asList(
            new String[]{"距离最近", "juli"}, new String[]{"销量最高", "sale_count"}, new String[]{"评分最高", "score"},
            new String[]{"起送价最低", "send_price"});
    /** Delivery filters: name and type_url (deliver_type, or all). */
    final List<String[]> deliveryTypes = Arrays.asList(
            new String[]{"全部", "all"}, new String[]{"平台配送", "0"}, new String[]{"商家配送", "1"});
    /** Special filters: name and special_url. */
    final List<String[]> shopSpecials = Arrays.asList(
            new String[]{"新店", "new"}, new String[]{"有优惠", "coupon"}, new String[]{"免起送", "no_min"});
    /** Goods sorts of "find good goods": sort_id and sort_name. */
    final List<String[]> goodsSorts = Arrays.asList(
            new String[]{"1", "美食"}, new String[]{"2", "水果生鲜"}, new String[]{"3", "日用百货"});

    static final class Shop {
        final String id;
        final String name;
        final String catUrl;
        final District district;
        final double lat;
        final double lng;
        final String star;
        final int monthSale;
        final double minOrder;
        final double deliveryFee;
        final int deliveryMinutes;
        final int deliverType;
        final boolean isNew;
        final String desc;
        /** The shop page's layout: 0 the menu with its categories beside, 1 a banner, a category grid and a goods list. */
        int theme;
        /** The age from which the shop sells to a user (its goods are for adults only); 0 for none. */
        int ageLimit;
        /** Reviews, newest first: nickname, score (1-5), delivery score, comment, goods, the shop's answer ("" none), days ago. */
        final List<String[]> replies = new ArrayList<>();
        /** Shop coupons: type and text (type "minus", "system_newuser", ...). */
        final List<String[]> coupons = new ArrayList<>();
        /** The news of its page's news tab, newest first: category, title, date. */
        final List<String[]> news = new ArrayList<>();
        final List<Goods> goods = new ArrayList<>();
        /** The name of the video its takeout-home banner plays (served under /static/upload/), "" for a picture. */
        String bannerVideo = "";

        Shop(String id, String name, String catUrl, District district, double lat, double lng, String star,
             int monthSale, double minOrder, double deliveryFee, int deliveryMinutes, int deliverType, boolean isNew,
             String desc) {
            this.id = id;
            this.name = name;
            this.catUrl = catUrl;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
            this.star = star;
            this.monthSale = monthSale;
            this.minOrder = minOrder;
            this.deliveryFee = deliveryFee;
            this.deliveryMinutes = deliveryMinutes;
            this.deliverType = deliverType;
            this.isNew = isNew;
            this.desc = desc;
        }

        String deliverName() {
            return deliverType == 0 ? "平台配送" : "商家配送";
        }
    }

    static final class Goods {
        final String id;
        final Shop shop;
        final String sortId;
        final String name;
        final double price;
        final double oldPrice;
        final String unit;
        final int sellCount;
        /** The spec group's name ("" when the goods has no specs) and its choices: spec id, name, price. */
        String specGroup = "";
        /** The code printed on its pack (EAN-13), which scan-to-buy reads; "" for goods without one. */
        String barcode = "";
        final List<String[]> specs = new ArrayList<>();
        /** Its attributes, each a name and the values one of which is picked (e.g. 加料: 酸奶, 蜂蜜). */
        final List<String[]> properties = new ArrayList<>();
        /** The names of its video and its buyers' pictures (both served under /static/upload/); "" for no video. */
        String video = "";
        final List<String> buyers = new ArrayList<>();
        /** As a group-buy deal: the size of its group (拼团), 0 for a plain deal; its trade type ("hotel" is booked by date). */
        int pinNum;
        String tradeType = "";

        Goods(String id, Shop shop, String sortId, String name, double price, double oldPrice, String unit, int sellCount) {
            this.id = id;
            this.shop = shop;
            this.sortId = sortId;
            this.name = name;
            this.price = price;
            this.oldPrice = oldPrice;
            this.unit = unit;
            this.sellCount = sellCount;
            shop.goods.add(this);
        }
    }

    final List<Shop> shops = new ArrayList<>();

    // ---- flash sale (秒杀, see SeckillApi) ----
    final String seckillTitle = "每日特价";
    /** When today's sale ends, in epoch seconds. */
    final long seckillEndsAt = startedAt + 6 * 3600;
    /** The goods on sale: goods id, sale price, stock left. */
    final List<String[]> seckillGoods = Arrays.asList(
            new String[]{"101", "15.8", "8"}, new String[]{"203", "12.6", "30"}, new String[]{"303", "9.9", "3"},
            new String[]{"402", "6", "20"});

    // ---- users ----
    static final class User {
        final String uid;
        String phone;
        /** "" for a user who signed up by SMS code or a third party and set none. */
        String password;
        String nickname;
        /** The balance, as the server writes money ("88.50"); paying from it lowers it. */
        String money;
        int score;
        final String level;
        final List<Room> rooms = new ArrayList<>();
        final Set<Integer> claimedActivities = new LinkedHashSet<>();
        /** Single coupons the user took, by id ("activity-index"): a shop's coupon taken on its page (Shop/had_pull). */
        final Set<String> claimedCoupons = new LinkedHashSet<>();
        /** The cart: its lines keyed by uniqueness_number (the app's SHTApp.getUid: goods id, then its specs). */
        final Map<String, CartLine> cart = new LinkedHashMap<>();
        final Set<String> signDays = new LinkedHashSet<>();
        final List<Address> addresses = new ArrayList<>();
        /** "yyyy-MM-dd", or "" while the user has set none. */
        String birthday = "";
        /** The shops the user follows: their ids. */
        final Set<String> favourites = new LinkedHashSet<>();
        /** The shop whose cart the user looked at last (Cart/detail), null before any. */
        Shop cartShop;

        User(String uid, String phone, String password, String nickname, String money, int score, String level) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.nickname = nickname;
            this.money = money;
            this.score = score;
            this.level = level;
        }

        /** Full years since the birthday, -1 while none is set. */
        int age() {
            if (birthday.isEmpty()) {
                return -1;
            }
            return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears();
        }

        String maskedPhone() {
            return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
        }
    }

    /** One line of a cart: a goods with its chosen specs (uid) and how many. */
    static final class CartLine {
        final String uid;
        final Goods goods;
        /** The chosen specs and properties as the app names them, e.g. "大碗,微辣". */
        final String specText;
        int count;
        /** Chosen for the checkout that follows (Cart/chooseProduct, buy now): a shop's checkout then takes only these. */
        boolean chosen;

        CartLine(String uid, Goods goods, String specText, int count) {
            this.uid = uid;
            this.goods = goods;
            this.specText = specText;
            this.count = count;
        }
    }

    final List<User> users = new ArrayList<>();

    /** A delivery address of a user: contact, district, street and detail lines and its position. */
    static final class Address {
        final String id;
        final String name;
        final String phone;
        final District district;
        final String street;
        final String detail;
        final double lat;
        final double lng;
        final boolean isDefault;

        Address(String id, String name, String phone, District district, String street, String detail, double lat,
                double lng, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.district = district;
            this.street = street;
            this.detail = detail;
            this.lat = lat;
            this.lng = lng;
            this.isDefault = isDefault;
        }

        String show() {
            return district.city.name + district.name + street + detail;
        }
    }

    /** Takeout orders, in the order they were placed (see OrderApi). */
    final List<OrderApi.Order> orders = new ArrayList<>();
    /** Payments opened with a payment channel and not yet reported paid, by trade number (see OrderApi). */
    final Map<String, OrderApi.Prepay> prepays = new LinkedHashMap<>();
    /** Shared (group-order) carts by cartid (see GroupOrderApi). */
    final Map<String, GroupOrderApi.GroupCart> groupCarts = new LinkedHashMap<>();
    /** Login tickets handed out: ticket to user. */
    final Map<String, User> tickets = new HashMap<>();
    /** SMS codes sent and not used yet: "type:phone" to code. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The country code each of those phones was sent its code under: "type:phone" to phone_country_type. */
    final Map<String, String> smsCountryTypes = new HashMap<>();
    /** Third-party accounts bound to a user: "platform:id" to user. */
    final Map<String, User> thirdPartyAccounts = new HashMap<>();
    /** Points a daily sign-in (My/sign) earns. */
    final int signScore = 5;
    /** The gifts of the gift mall (wap Gift/index): name and the points it takes. */
    final List<String[]> gifts = Arrays.asList(
            new String[]{"环保购物袋", "50"}, new String[]{"保温杯", "100"}, new String[]{"蓝牙音箱", "500"});

    // ---- communities ----
    static final class Village {
        final String id;
        final String name;
        final String address;
        final District district;
        final double lat;
        final double lng;
        final String propertyName;
        final String propertyPhone;
        final boolean tourist;
        final boolean verified;
        /** Notices: title, date and, for one that pops up on the community home, "popup"; newest first. */
        final List<String[]> notices = new ArrayList<>();
        /** Doors: door id, name, key type ("face" opened from the app, "ly" Bluetooth) and talk type ("a4" video unit or ""). */
        final List<String[]> doors = new ArrayList<>();
        /** The advert shown when opening its doors (id, name, background colour, wap query), or null. */
        String[] doorAdvert;
        /** Activities: title, date and status (1 signing up, 2 ended). */
        final List<String[]> activities = new ArrayList<>();
        /** Tabs of the community edition: name and the menu path. */
        final List<String[]> tabs = new ArrayList<>();

        Village(String id, String name, String address, District district, double lat, double lng,
                String propertyName, String propertyPhone, boolean tourist, boolean verified) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
            this.propertyName = propertyName;
            this.propertyPhone = propertyPhone;
            this.tourist = tourist;
            this.verified = verified;
        }
    }

    static final class Room {
        final String id;
        final Village village;
        final String unit;
        final String usernum;
        final User owner;

        Room(String id, Village village, String unit, String usernum, User owner) {
            this.id = id;
            this.village = village;
            this.unit = unit;
            this.usernum = usernum;
            this.owner = owner;
            owner.rooms.add(this);
        }

        String address() {
            return village.name + " " + unit;
        }
    }

    final List<Village> villages = new ArrayList<>();

    // ---- promotions ----
    static final class CouponActivity {
        final int id;
        final Set<String> pages;
        final String title;
        final String tip;
        /** Coupons: name, sub title, discount, coupon_type (1 amount, 2 rate), type (plat/mer), store ids. */
        final List<String[]> coupons = new ArrayList<>();

        CouponActivity(int id, Set<String> pages, String title, String tip) {
            this.id = id;
            this.pages = pages;
            this.title = title;
            this.tip = tip;
        }
    }

    final List<CouponActivity> couponActivities = new ArrayList<>();

    /** Whether the user holds a coupon of an activity: the whole activity claimed, or that coupon taken. */
    static boolean hasCoupon(User user, CouponActivity activity, int index) {
        return user.claimedActivities.contains(activity.id) || user.claimedCoupons.contains(activity.id + "-" + index);
    }
    /** Pay codes users show to merchants (code to user), and the orders merchants made by scanning one (code to order id). */
    final Map<String, User> payCodes = new LinkedHashMap<>();
    final Map<String, String> scannedPayCodes = new LinkedHashMap<>();

    static final class Advert {
        final String id;
        final long begin;
        final long end;
        final int playSeconds;
        final String picName;
        final String storeId;
        /** Counts per reported type (recieve, click, jump). */
        final Map<String, Integer> stats = new LinkedHashMap<>();

        Advert(String id, long begin, long end, int playSeconds, String picName, String storeId) {
            this.id = id;
            this.begin = begin;
            this.end = end;
            this.playSeconds = playSeconds;
            this.picName = picName;
            this.storeId = storeId;
        }

        boolean isActive(long now) {
            return now > begin && now < end;
        }
    }

    final List<Advert> adverts = new ArrayList<>();

    /** Errand orders placed (paotui/publish_buy_data, publish_give_data): the fields sent, with order_id, uid and kind. */
    final List<Map<String, String>> errandOrders = new ArrayList<>();

    /** Headlines of the home page: title and category. */
    final List<String[]> news = Arrays.asList(
            new String[]{"外卖新用户下单立减10元", "公告"}, new String[]{"社区服务上线：在线报修、物业缴费", "资讯"},
            new String[]{"鲜果时光新店开业，满20减3", "活动"});

    /** Translations by language (keys are the app's Chinese texts). The default language needs none. */
    final Map<String, Map<String, String>> languages = new LinkedHashMap<>();
    final Map<String, String> languageNames = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();

    PlatformData() {
        City hangzhou = new City("101", "杭州市", "H");
        District xihu = new District("1011", "西湖区", hangzhou, 30.2599, 120.1300);
        District shangcheng = new District("1012", "上城区", hangzhou, 30.2425, 120.1693);
        District gongshu = new District("1013", "拱墅区", hangzhou, 30.3195, 120.1420);
        City ningbo = new City("102", "宁波市", "N");
        District haishu = new District("1021", "海曙区", ningbo, 29.8597, 121.5510);
        hangzhou.weather = new String[]{"多云", "26"};
        cities.add(hangzhou);
        cities.add(ningbo);
        defaultCity = hangzhou;

        Shop s1 = shop(new Shop("1", "湖畔小馆", "food", xihu, 30.2610, 120.1320, "4.8", 356, 20, 3, 30, 0, false,
                "手工面条，现煮现送"));
        s1.coupons.add(new String[]{"minus", "满30减5"});
        s1.coupons.add(new String[]{"system_newuser", "平台新用户立减10"});
        Goods beefNoodles = new Goods("101", s1, "1", "招牌牛肉面", 22.00, 26.00, "碗", 210);
        beefNoodles.specGroup = "份量";
        beefNoodles.specs.add(new String[]{"11", "大碗", "22"});
        beefNoodles.specs.add(new String[]{"12", "小碗", "18"});
        new Goods("102", s1, "1", "葱油拌面", 12.00, 12.00, "份", 98).pinNum = 2;
        new Goods("103", s1, "1", "卤蛋", 3.00, 3.00, "个", 300);
        s1.replies.add(new String[]{"小周", "5", "5", "面很筋道，汤头浓", "招牌牛肉面", "谢谢喜欢，欢迎常来", "1"});
        s1.replies.add(new String[]{"阿青", "4", "4", "分量足，送得挺快", "葱油拌面", "", "3"});
        s1.replies.add(new String[]{"路人甲", "2", "3", "送到有点凉了", "招牌牛肉面", "抱歉，我们会改进保温", "6"});
        s1.news.add(new String[]{"店铺公告", "本周日起营业至22:00", "2024-06-10"});
        s1.news.add(new String[]{"新品上架", "夏日凉面上新，欢迎品尝", "2024-06-01"});
        s1.news.add(new String[]{"店铺公告", "端午节正常营业", "2024-05-28"});
        Shop s2 = shop(new Shop("2", "鲜果时光", "fruit", shangcheng, 30.2440, 120.1660, "4.6", 198, 15, 2, 25, 1, true,
                "当季鲜果，产地直采"));
        s2.theme = 1;
        s2.bannerVideo = "shop_video_2";
        s2.coupons.add(new String[]{"minus", "满20减3"});
        new Goods("201", s2, "2", "海南香蕉", 6.80, 8.00, "斤", 120);
        new Goods("202", s2, "2", "赣南脐橙", 9.90, 9.90, "斤", 86);
        Goods fruitPlatter = new Goods("203", s2, "2", "果切拼盘", 18.00, 22.00, "份", 40);
        fruitPlatter.specGroup = "规格";
        fruitPlatter.specs.add(new String[]{"21", "大份", "18"});
        fruitPlatter.specs.add(new String[]{"22", "小份", "12"});
        fruitPlatter.properties.add(new String[]{"加料", "酸奶", "蜂蜜"});
        fruitPlatter.video = "goods_video_203";
        fruitPlatter.buyers.addAll(Arrays.asList("buyer_1", "buyer_2", "buyer_3", "buyer_4", "buyer_5"));
        Shop s3 = shop(new Shop("3", "邻里便利店", "market", gongshu, 30.3190, 120.1410, "4.5", 120, 0, 4, 35, 0, false,
                "日用百货，24小时营业"));
        new Goods("301", s3, "3", "矿泉水", 2.00, 2.00, "瓶", 500).barcode = "6901000003012";
        new Goods("302", s3, "3", "鲜牛奶", 6.50, 7.00, "盒", 150).barcode = "6901000003029";
        new Goods("303", s3, "3", "抽纸", 12.90, 15.90, "提", 60).barcode = "6901000003036";
        Shop s4 = shop(new Shop("4", "海曙面馆", "food", haishu, 29.8690, 121.5440, "4.7", 88, 18, 3, 30, 0, false,
                "宁波老味道"));
        new Goods("401", s4, "1", "雪菜黄鱼面", 28.00, 28.00, "碗", 66);
        new Goods("402", s4, "1", "小馄饨", 10.00, 10.00, "份", 45);
        new Goods("403", s4, "1", "包间预订", 20.00, 20.00, "间", 12).tradeType = "hotel";

        User lin = new User("1", "13800138000", "123456", "林小满", "88.50", 120, "白银会员");
        User zhou = new User("2", "13900139000", "abc123", "周一", "0.00", 0, "普通会员");
        users.add(lin);
        users.add(zhou);
        lin.addresses.add(new Address("1", "林小满", lin.phone, xihu, "文三路90号", "东部软件园3号楼", 30.2770, 120.1290, true));
        lin.addresses.add(new Address("2", "林小满", lin.phone, shangcheng, "解放路18号", "2单元601", 30.2520, 120.1720, false));

        Village v1 = village(new Village("1", "翠苑一区", "西湖区文一路与学院路交叉口", xihu, 30.2840, 120.1300,
                "翠苑物业服务中心", "0571-88000001", true, true));
        v1.notices.add(new String[]{"关于6月12日小区计划停水的通知", "2024-06-10"});
        v1.notices.add(new String[]{"垃圾分类宣传周活动安排", "2024-06-01"});
        v1.doors.add(new String[]{"11", "东门", "face", ""});
        v1.doors.add(new String[]{"12", "3幢2单元门", "ly", ""});
        v1.doors.add(new String[]{"13", "1幢单元门口机", "face", "a4"});
        v1.activities.add(new String[]{"端午包粽子邻里活动", "2024-06-08", "1"});
        v1.activities.add(new String[]{"社区义诊", "2024-05-18", "2"});
        defaultTabs(v1, true);
        Village v2 = village(new Village("2", "湖滨花园", "上城区湖滨路18号", shangcheng, 30.2560, 120.1640,
                "湖滨物业", "0571-88000002", false, true));
        v2.notices.add(new String[]{"电梯年检通知", "2024-06-05", "popup"});
        v2.doors.add(new String[]{"21", "南门", "face", ""});
        v2.doorAdvert = new String[]{"5", "湖滨超市开门有礼", "#fff3e0", "c=Shop&a=index#shop-3"};
        defaultTabs(v2, false);
        Village v3 = village(new Village("3", "运河人家", "拱墅区大关路66号", gongshu, 30.3170, 120.1460,
                "运河物业", "0571-88000003", false, false));
        v3.doors.add(new String[]{"31", "北门", "face", ""});
        defaultTabs(v3, true);
        Village v4 = village(new Village("4", "月湖景苑", "海曙区偃月街9号", haishu, 29.8660, 121.5460,
                "月湖物业", "0574-87000004", true, true));
        defaultTabs(v4, false);
        new Room("11", v1, "3幢2单元501", "CY0302501", lin);
        new Room("12", v1, "5幢1单元203", "CY0501203", lin);
        new Room("21", v2, "8幢1单元302", "HB0801302", lin);

        CouponActivity gift = new CouponActivity(1, new LinkedHashSet<>(Arrays.asList("plat_index", "shop_index")),
                "新人专享礼包", "领取成功，可在“我的-优惠券”中查看");
        gift.coupons.add(new String[]{"平台通用券", "满30元可用", "5", "1", "plat", ""});
        gift.coupons.add(new String[]{"鲜果时光专享券", "满20元可用", "3", "1", "mer", "2"});
        gift.coupons.add(new String[]{"湖畔小馆折扣券", "全场9折", "9", "2", "mer", "1"});
        couponActivities.add(gift);
        // a shop's own coupons, taken on its page (popped up nowhere)
        CouponActivity shopCoupons = new CouponActivity(2, new LinkedHashSet<>(), "店铺优惠券", "领取成功");
        shopCoupons.coupons.add(new String[]{"湖畔小馆店铺券", "满25元可用", "4", "1", "mer", "1"});
        couponActivities.add(shopCoupons);

        adverts.add(new Advert("1", startedAt - 86400, startedAt + 30L * 86400, 3, "advert_splash", "1"));
        webPacks.put("shop", "3");

        languageNames.put(DEFAULT_LANG, "简体中文");
        languageNames.put("en", "English");
        // The default language's package names each word as it is written.
        Map<String, String> zh = new LinkedHashMap<>();
        languages.put(DEFAULT_LANG, zh);
        Map<String, String> en = new LinkedHashMap<>();
        String[][] pairs = {
                {"网络异常", "Network error"}, {"请检查网络链接是否正常！", "Please check your network connection!"},
                {"跳过", "Skip"}, {"秒", "s"}, {"团购", "Group buy"}, {"餐饮", "Dining"}, {"全部", "All"},
                {"会员中心", "Member center"}, {"请先登录", "Please log in first"}, {"加载中...", "Loading..."},
                {"刷新中...", "Refreshing..."}, {"网络连接失败", "Connection failed"}, {"月售", "Monthly sales "},
                {"配送", "Delivery "}, {"起送", "Minimum "}, {"分", " pts"}, {"分钟", " min"}, {"已售", " sold"},
                {"休息中", "Closed"}, {"请输入社区名", "Enter a community name"}, {"优惠券领取成功!", "Coupon received!"}};
        for (String[] pair : pairs) {
            en.put(pair[0], pair[1]);
            zh.put(pair[0], pair[0]);
        }
        languages.put("en", en);
    }

    private Shop shop(Shop shop) {
        shops.add(shop);
        return shop;
    }

    private Village village(Village village) {
        villages.add(village);
        return village;
    }

    private static void defaultTabs(Village village, boolean withNeighbours) {
        village.tabs.add(new String[]{"首页", "village_menu/index"});
        village.tabs.add(new String[]{"便民", "village_menu/convenient"});
        if (withNeighbours) {
            village.tabs.add(new String[]{"邻里", "village_menu/resident"});
        }
        village.tabs.add(new String[]{"我的", "village_menu/my"});
    }

    // ---- lookups ----

    City city(String id) {
        for (City city : cities) {
            if (city.id.equals(id)) {
                return city;
            }
        }
        for (City city : cities) {
            for (District district : city.districts) {
                if (district.id.equals(id)) {
                    return city;
                }
            }
        }
        return null;
    }

    /** The city whose name contains the given name or is contained in it ("杭州" and "杭州市" both match). */
    City cityByName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String wanted = name.trim();
        for (City city : cities) {
            if (city.name.contains(wanted) || wanted.contains(city.name)) {
                return city;
            }
        }
        return null;
    }

    District nearestDistrict(double lat, double lng) {
        District best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : cities) {
            for (District district : city.districts) {
                double d = distance(lat, lng, district.lat, district.lng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = district;
                }
            }
        }
        return best;
    }

    Shop shop(String id) {
        for (Shop shop : shops) {
            if (shop.id.equals(id)) {
                return shop;
            }
        }
        return null;
    }

    Village village(String id) {
        for (Village village : villages) {
            if (village.id.equals(id)) {
                return village;
            }
        }
        return null;
    }

    User userByTicket(String ticket) {
        return ticket == null || ticket.isEmpty() ? null : tickets.get(ticket);
    }

    User requireUser(Request request) throws Json.ApiError {
        User user = userByTicket(request.str("ticket"));
        if (user == null) {
            throw new Json.ApiError(ERR_LOGIN, "请先登录");
        }
        return user;
    }

    User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    String newTicket(User user) {
        String ticket = new BigInteger(130, random).toString(32);
        tickets.put(ticket, user);
        return ticket;
    }

    /** The language of a call: lang / now_lang (the user's choice in the app) when the server has it, else the site's. */
    String language(Request request) {
        for (String key : new String[]{"lang", "now_lang"}) {
            if (languages.containsKey(request.str(key))) {
                return request.str(key);
            }
        }
        return DEFAULT_LANG;
    }

    // ---- links and pictures ----

    /** Files users uploaded, by their path under /static ("/upload/bbs/3.png"): served back as they were sent. */
    final Map<String, byte[]> uploads = new HashMap<>();

    /** A picture the server serves itself (see PlatformServer: /static/). */
    String img(String name) {
        return baseUrl + "/static/upload/" + name + ".png";
    }

    /** A video the server serves itself, beside its pictures. */
    String video(String name) {
        return baseUrl + "/static/upload/" + name + ".mp4";
    }

    /** A wap (web) page of the platform. */
    String wap(String query) {
        return baseUrl + "/wap.php?g=Wap&" + query;
    }

    String shopUrl(Shop shop) {
        return wap("c=Shop&a=index#shop-" + shop.id);
    }

    /** A goods' page as a group-buy deal, with its group size for a 拼团 deal. */
    String dealUrl(Goods goods) {
        return wap("c=Group&a=detail" + (goods.pinNum > 0 ? "&pin_num=" + goods.pinNum : "") + "&group_id=" + goods.id);
    }

    String goodsUrl(Goods goods) {
        return wap("c=Shop&a=index#good-" + goods.shop.id + "-" + goods.id);
    }

    // ---- numbers ----

    /**
     * The wall-clock time in epoch seconds. Read through java.time, so it stays the real time when this class
     * runs inside a Robolectric sandbox (which turns System.currentTimeMillis() into its own clock).
     */
    static long nowSeconds() {
        return Instant.now().getEpochSecond();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "650m" or "1.2km"; "" when the caller's position is unknown. */
    static String rangeText(double metres) {
        if (Double.isNaN(metres)) {
            return "";
        }
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    /** A price as the server writes it: "22" or "6.8". */
    static String money(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("0$", "");
    }

    /** Offline web bundles the app caches (Packapp/pack_all): name and version. */
    final Map<String, String> webPacks = new LinkedHashMap<>();

    /** A file of /download/: the app's package (app.apk) or a web bundle (pack_NAME.zip); null if none. */
    byte[] download(String file) {
        if (file.equals("app.apk")) {
            return apk();
        }
        if (file.startsWith("pack_") && file.endsWith(".zip")) {
            String name = file.substring("pack_".length(), file.length() - ".zip".length());
            return webPacks.containsKey(name) ? webPackZip(name) : null;
        }
        return null;
    }

    /** A web bundle: its page, its script (128 KB) and its version.txt. */
    private byte[] webPackZip(String name) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            zip.write(("<html><body>" + siteName + " " + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
            // a script as big as a real bundle's, that compresses no more than one
            byte[] script = new byte[128 * 1024];
            new java.util.Random(name.hashCode()).nextBytes(script);
            zip.putNextEntry(new java.util.zip.ZipEntry("app.js"));
            zip.write(script);
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(webPacks.get(name).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The published app's package (/download/app.apk): 128 KB naming its version. */
    byte[] apk() {
        byte[] name = ("PK pingtai " + androidVersionName + " (" + androidVersionCode + ")\n").getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[128 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return apk;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
