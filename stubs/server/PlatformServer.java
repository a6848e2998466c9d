// Stand-in for the platform's server (appapi.php, the errand plugin, the v20 API and the community API), which
// can't be had: a small HTTP server on the JDK's com.sun.net.httpserver that keeps its data in memory and
// computes each answer from the request. The app reaches it through the system property "pingtai.server".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it on a port (0 = a free one), point the app at {@link #url()} and stop it when done:
 * <pre>
 *   PlatformServer server = PlatformServer.start(0);
 *   System.setProperty("pingtai.server", server.url());
 *   ...
 *   server.stop();
 * </pre>
 * Calls are routed by path and by the c/a fields (query or form): /appapi.php?c=X&a=Y is "X/Y",
 * /plugin.php?plugin=paotui&a=Y is "paotui/Y", /v20/public/index.php/P is "v20:P". Pictures it hands out are
 * served from /static/ (an uploaded file as it was sent), the app's package and the web bundles from /download/. A
 * call with no route answers HTTP 404.
 */
public final class PlatformServer {
    /** A user the server holds, for logging in: phone and password. */
    public static final String USER_PHONE = "13800138000";
    public static final String USER_PASSWORD = "123456";
    /** WeChat users who may sign in to the app: one whose account is USER_PHONE's, and one the platform doesn't know. */
    public static final String WEIXIN_OPENID = "oWx0001";
    public static final String WEIXIN_NEW_OPENID = "oWx0002";
    /** Another one the platform doesn't know, whose openid happens to hold the digits of an error code. */
    public static final String WEIXIN_DIGITS_OPENID = "oWx40003";

    interface Endpoint {
        Object answer(Request request) throws Json.ApiError;
    }

    private final PlatformData data = new PlatformData();
    private final NeighbourApi.Neighbourhood neighbourhood;
    private final DoorApi.Doors doors;
    private final WeixinApi.SignIn weixin;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    /** True sends the files of /download/ chunked, with no content length. */
    private volatile boolean downloadsChunked;

    private PlatformServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        ConfigApi.register(this, data);
        HomeApi.register(this, data);
        ShopApi.register(this, data);
        ShopPageApi.register(this, data);
        AgeCheckApi.register(this, data);
        GroupOrderApi.register(this, data);
        SeckillApi.register(this, data);
        UserApi.register(this, data);
        AccountApi.register(this, data);
        CommunityApi.register(this, data);
        OrderApi.register(this, data);
        ErrandApi.register(this, data);
        LiveApi.register(this, data);
        neighbourhood = NeighbourApi.register(this, data);
        doors = DoorApi.register(this, data);
        ShellApi.register(this, data);
        WapApi.register(this, data);
        weixin = WeixinApi.register(this, data);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "platform-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 picks a free one) of 127.0.0.1. */
    public static PlatformServer start(int port) throws IOException {
        PlatformServer server = new PlatformServer(port);
        server.http.start();
        return server;
    }

    /** The base address, e.g. "http://127.0.0.1:40123", for the "pingtai.server" property. */
    public String url() {
        return data.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Switches the edition: true answers Config/index with system_type "village" (the smart-community edition). */
    public void setVillageSystem(boolean villageSystem) {
        synchronized (data) {
            data.villageSystem = villageSystem;
        }
    }

    /** True names the group-buy page as the first tab of Config/index's bottom navigation, in the home's place. */
    public void setGroupBuyFirst(boolean groupBuyFirst) {
        synchronized (data) {
            data.groupBuyFirst = groupBuyFirst;
        }
    }

    /** The kill switch: a message closes the platform (Config/index answers errorCode 60000002 with it); null opens it. */
    public void setSystemClosed(String message) {
        synchronized (data) {
            data.closedMessage = message;
        }
    }

    /** The last SMS code sent to the phone and not used yet (what the user reads on the phone), or null. */
    public String smsCode(String phone) {
        synchronized (data) {
            String code = null;
            for (Map.Entry<String, String> sent : data.smsCodes.entrySet()) {
                if (sent.getKey().endsWith(":" + phone)) {
                    code = sent.getValue();
                }
            }
            return code;
        }
    }

    /** The account holding the phone: its nickname, password and points; null when there is none. */
    public Map<String, String> account(String phone) {
        synchronized (data) {
            PlatformData.User user = data.userByPhone(phone);
            if (user == null) {
                return null;
            }
            Map<String, String> account = new HashMap<>();
            account.put("nickname", user.nickname);
            account.put("password", user.password);
            account.put("score", String.valueOf(user.score));
            return account;
        }
    }

    /** Puts goods into the server cart of the user USER_PHONE, as the shop pages' Cart/add calls do. */
    public void putInCart(String goodsId, int count) {
        synchronized (data) {
            for (PlatformData.Shop shop : data.shops) {
                for (PlatformData.Goods goods : shop.goods) {
                    if (goods.id.equals(goodsId)) {
                        data.userByPhone(USER_PHONE).cart.computeIfAbsent(goodsId,
                                uid -> new PlatformData.CartLine(uid, goods, "", 0)).count += count;
                    }
                }
            }
        }
    }

    /** WeChat Pay notifies the server that every payment opened with it is paid (it never does unless told to). */
    public void weixinNotifiesPaid() {
        synchronized (data) {
            for (OrderApi.Prepay prepay : data.prepays.values()) {
                if ("微信支付".equals(prepay.channel)) {
                    OrderApi.pay(prepay);
                }
            }
        }
    }

    /** The WeChat user agrees in WeChat to sign in to the app: the code WeChat hands the app (WXEntryActivity). */
    public String weixinAuthorizes(String openid) {
        synchronized (data) {
            return weixin.authorize(openid);
        }
    }

    /** The state of an order: "unpaid", "paid", "finished", "cancelled", "deleted" or null when there is no such order. */
    public String orderState(String orderId) {
        synchronized (data) {
            for (OrderApi.Order order : data.orders) {
                if (order.id.equals(orderId)) {
                    return order.deleted ? "deleted" : order.cancelled ? "cancelled" : order.finished ? "finished" : order.paid ? "paid" : "unpaid";
                }
            }
            return null;
        }
    }

    /**
     * A platform rider takes the paid delivery order, still at its shop, of a shop the platform delivers for (平台配送):
     * the order page shows the rider on its map (the rider app does this, which no one runs unless a test does).
     */
    public void riderTakes(String orderId) {
        synchronized (data) {
            OrderApi.takeByRider(data, placedOrder(orderId));
        }
    }

    /** The shop of the paid delivery order, still at the shop, sends it by express where it delivers itself (商家配送). */
    public void shipsByExpress(String orderId) {
        synchronized (data) {
            OrderApi.shipByExpress(placedOrder(orderId));
        }
    }

    private OrderApi.Order placedOrder(String orderId) {
        for (OrderApi.Order order : data.orders) {
            if (order.id.equals(orderId)) {
                return order;
            }
        }
        throw new IllegalArgumentException("unknown order " + orderId);
    }

    /**
     * The errand orders placed so far, oldest first: the fields each was sent with, its order_id and kind (buy/deliver),
     * and once paid, paid (1) and its pay_type.
     */
    public java.util.List<Map<String, String>> errandOrders() {
        synchronized (data) {
            return new java.util.ArrayList<>(data.errandOrders);
        }
    }

    /** How live shows are watched (Live/config open_tx_live): 1 in the WeChat mini program, 0 in the app. */
    public void setOpenTxLive(int openTxLive) {
        synchronized (data) {
            data.openTxLive = openTxLive;
        }
    }

    /** The doors opened from the app so far, as "uid:door id". */
    public java.util.List<String> doorsOpened() {
        synchronized (data) {
            return new java.util.ArrayList<>(doors.opened);
        }
    }

    /** How often the community advert with this id was clicked. */
    public int advertClicks(String id) {
        synchronized (data) {
            return doors.advertClicks.getOrDefault(id, 0);
        }
    }

    /** The neighbourhood posts of a community, newest first, as "author uid:text:likes:comments:pictures". */
    public java.util.List<String> neighbourPosts(String villageId) {
        synchronized (data) {
            java.util.List<String> posts = new java.util.ArrayList<>();
            for (NeighbourApi.Post post : neighbourhood.posts) {
                if (post.category.village.id.equals(villageId)) {
                    posts.add(post.author.uid + ":" + post.text + ":" + post.likes.size() + ":" + post.comments.size() + ":" + post.images.size());
                }
            }
            return posts;
        }
    }

    /** Publishes a new app version: Config/index offers it and /download/app.apk serves its package. */
    public void publishAndroidVersion(int versionCode, String versionName, String description) {
        synchronized (data) {
            data.androidVersionCode = versionCode;
            data.androidVersionName = versionName;
            data.androidVersionDesc = description;
        }
    }

    /** True serves the files of /download/ chunked, without their length. */
    public void setDownloadsChunked(boolean chunked) {
        downloadsChunked = chunked;
    }

    /** The shop sells to users from the age on only (its page asks for their birthday); 0 lifts the limit. */
    public void setAgeLimit(String storeId, int years) {
        synchronized (data) {
            data.shop(storeId).ageLimit = years;
        }
    }

    /** The user of the phone sets the birthday ("yyyy-MM-dd") on the profile web page (wap My/birthday_new). */
    public void setBirthday(String phone, String birthday) {
        synchronized (data) {
            data.userByPhone(phone).birthday = birthday;
        }
    }

    /** How many of a goods (by goods id: all its specs together; or by line uid) the user's cart holds, for tests. */
    public int cartCount(String uid, String goodsOrLine) {
        synchronized (data) {
            int count = 0;
            for (PlatformData.User user : data.users) {
                if (user.uid.equals(uid)) {
                    for (PlatformData.CartLine line : user.cart.values()) {
                        if (line.goods.id.equals(goodsOrLine) || line.uid.equals(goodsOrLine)) {
                            count += line.count;
                        }
                    }
                }
            }
            return count;
        }
    }

    /** How often the app reported the advert shown, clicked or skipped (type "recieve", "click", "jump"). */
    public int advertCount(String advertId, String type) {
        synchronized (data) {
            for (PlatformData.Advert advert : data.adverts) {
                if (advert.id.equals(advertId)) {
                    Integer count = advert.stats.get(type);
                    return count == null ? 0 : count;
                }
            }
            return 0;
        }
    }

    /** Whether the user of the phone claimed the coupon activity (Home/getCoupon). */
    public boolean hasClaimedCoupons(String phone, int activityId) {
        synchronized (data) {
            return data.userByPhone(phone).claimedActivities.contains(activityId);
        }
    }

    /** The pay code the server handed out last (ScanPay/get_payid), or null. */
    public String latestPayCode() {
        synchronized (data) {
            String latest = null;
            for (String code : data.payCodes.keySet()) {
                latest = code;
            }
            return latest;
        }
    }

    /**
     * The shop scans a pay code for an amount: the server makes the code's user an unpaid order of that amount at the
     * shop (ScanPay/scan_order reports it, the cashier takes it); its id.
     */
    public String scanPayCode(String code, String shopId, double amount) {
        synchronized (data) {
            if (!data.payCodes.containsKey(code)) {
                throw new IllegalArgumentException("unknown pay code " + code);
            }
            OrderApi.Quote quote = new OrderApi.Quote(data.shop(shopId));
            quote.goodsPrice = amount;
            OrderApi.Order order = new OrderApi.Order(String.valueOf(9000 + data.scannedPayCodes.size() + 1), "store",
                    data.payCodes.get(code), quote.shop, quote);
            order.note("商家扫码收款，等待支付");
            data.orders.add(order);
            data.scannedPayCodes.put(code, order.id);
            return order.id;
        }
    }

    /** The orderers of a shared cart as "index:name", the first one first; null once the cart is given up or never was. */
    public java.util.List<String> groupOrderers(String cartid) {
        synchronized (data) {
            GroupOrderApi.GroupCart group = data.groupCarts.get(cartid);
            if (group == null) {
                return null;
            }
            java.util.List<String> orderers = new java.util.ArrayList<>();
            for (GroupOrderApi.Orderer orderer : group.orderers.values()) {
                orderers.add(orderer.index + ":" + orderer.name);
            }
            return orderers;
        }
    }

    void route(String name, Endpoint endpoint) {
        routes.put(name.toLowerCase(Locale.ROOT), endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] upload;
                synchronized (data) {
                    upload = data.uploads.get(path.substring("/static".length()));
                }
                send(exchange, 200, "image/png", upload != null ? upload : Png.forName(name, 160, 90));
                return;
            }
            if (path.startsWith("/download/")) {
                byte[] file;
                synchronized (data) {
                    file = data.download(path.substring("/download/".length()));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", file, downloadsChunked);
                }
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
            Endpoint endpoint = routes.get(request.route().toLowerCase(Locale.ROOT));
            if (endpoint == null) {
                System.err.println("[PlatformServer] no route for " + request.route() + " (" + exchange.getRequestURI() + ")");
                sendJson(exchange, 404, Json.failure(404, "接口不存在"));
                return;
            }
            boolean v20 = request.route().startsWith("v20:");
            String body;
            String type = "application/json; charset=utf-8";
            synchronized (data) {
                try {
                    Object answer = endpoint.answer(request);
                    body = answer instanceof Json.Raw ? ((Json.Raw) answer).body
                            : v20 ? Json.v20Success(answer) : Json.success(answer);
                    type = answer instanceof Json.Raw ? ((Json.Raw) answer).type : type;
                } catch (Json.ApiError error) {
                    body = v20 ? Json.v20Failure(error.code, error.getMessage()) : Json.failure(error.code, error.getMessage());
                }
            }
            send(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Json.failure(500, "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        send(exchange, status, type, body, false);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean chunked) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
