// Stand-in for the platform server's live-broadcast and short-video APIs (appapi.php?c=Live&a=...): the show
// lists, watching a show (detail, likes, follows, goods, coupons, reminders, chat history, IM sign-in, sharing,
// the room's users, admins and muting), the anchor's own shows (create, edit, delete, go live), the goods picker,
// short videos (detail, likes, comments), topics and anchor pages, and the real-name page (wap My/authentication).
package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The answers of the zb screens (Gson models of zb.model and the JSON they read by hand). Anchors are users by
 * uid; shows have a status (1 live, 2 announced, 3 ended with a replay); follows, likes, reminders, the goods of a
 * show or video, coupons, sales, a room's admins, muted viewers and chat, and video comments are kept. What changes in
 * a room is sent to its IM group as the system message the rooms read (ImLink).
 */
final class LiveApi implements ImLink.Listener {
    static final int PAGE_SIZE = 10;
    /** The share of a goods price an anchor earns on a sale. */
    static final double COMMISSION_RATE = 0.1;

    static final int STATUS_LIVE = 1;
    static final int STATUS_ANNOUNCED = 2;
    static final int STATUS_ENDED = 3;
    /** The reasons a viewer may report a show for. */
    static final String[] REPORT_REASONS = {"色情低俗", "违法违规", "虚假宣传", "侵权", "其他"};

    static final class Anchor {
        final String uid;
        final String nickname;
        /** Real-name state: 1 passed, 2 under review, 3 not applied, 4 refused. */
        final int authen;
        final boolean mayLive;
        final boolean mayShoot;
        /** The merchant whose shops the anchor owns, or null. */
        final String merId;
        final Set<String> followers = new LinkedHashSet<>();

        Anchor(String uid, String nickname, int authen, boolean mayLive, boolean mayShoot, String merId) {
            this.uid = uid;
            this.nickname = nickname;
            this.authen = authen;
            this.mayLive = mayLive;
            this.mayShoot = mayShoot;
            this.merId = merId;
        }
    }

    static final class Show {
        final String id;
        final Anchor author;
        final long created;
        String title;
        String desc;
        String nickname;
        String wxno = "";
        String thumb1;
        String thumb2;
        String category1;
        String category2;
        String areaId = "";
        long estimate;
        int status = STATUS_ANNOUNCED;
        long realStart;
        long realEnd;
        int zan;
        /** The times its share sheet was opened (Live/share). */
        int shares;
        int baseWatch;
        boolean deleted;
        /** The goods pinned on screen, or null. */
        String explaining;
        /** The goods whose explanation is being recorded, or null. */
        String recording;
        /** Recorded explanations: goods id to video address. */
        final Map<String, String> explanations = new HashMap<>();
        /** Screen recording of explanations turned off for the show. */
        boolean recordingOff;
        int followersAtStart;
        final List<String> goods = new ArrayList<>();
        final Map<String, Integer> sales = new HashMap<>();
        final Set<String> viewers = new LinkedHashSet<>();
        /** Viewers the anchor (or an admin) made room admins, and those muted in the room's chat. */
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        /** The likes and purchases of each viewer, by uid. */
        final Map<String, Integer> zanBy = new HashMap<>();
        final Map<String, Integer> boughtBy = new HashMap<>();
        final Set<String> reminders = new LinkedHashSet<>();
        /** Chat kept for late comers, oldest first: nickname (主播 for the anchor) and text. */
        final List<String[]> chat = new ArrayList<>();
        /** The viewers' reports of the show (its report page): uid to the reason's index in REPORT_REASONS. */
        final Map<String, Integer> reports = new LinkedHashMap<>();

        Show(String id, Anchor author, long created) {
            this.id = id;
            this.author = author;
            this.created = created;
        }

        String liveNo() {
            return String.valueOf(880000 + Integer.parseInt(id));
        }

        int watched() {
            return baseWatch + viewers.size();
        }

        int salesTotal() {
            int total = 0;
            for (int count : sales.values()) {
                total += count;
            }
            return total;
        }
    }

    static final class Coupon {
        final int id;
        final Show show;
        final String title;
        final double discount;
        final double orderMoney;
        final int total;
        /** Sent into the room by the anchor, so viewers may take it. */
        boolean sent;
        final Set<String> takenBy = new LinkedHashSet<>();

        Coupon(int id, Show show, String title, double discount, double orderMoney, int total, boolean sent) {
            this.id = id;
            this.show = show;
            this.title = title;
            this.discount = discount;
            this.orderMoney = orderMoney;
            this.total = total;
            this.sent = sent;
        }

        int left() {
            return total - takenBy.size();
        }
    }

    static final class Topic {
        final String id;
        final String name;
        final String desc;

        Topic(String id, String name, String desc) {
            this.id = id;
            this.name = name;
            this.desc = desc;
        }
    }

    static final class Comment {
        final String id;
        final String uid;
        final String text;
        final long time;
        /** The comment a reply answers (the first one or a reply under it); null for a first comment. */
        final Comment answers;
        final List<Comment> replies = new ArrayList<>();

        Comment(String id, String uid, String text, long time, Comment answers) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.time = time;
            this.answers = answers;
        }
    }

    static final class Video {
        final String id;
        final Anchor author;
        final long created;
        final String desc;
        /** The address of the cover, or its path on this server when it starts with "/". */
        final String cover;
        /** The address of the video, or its path on this server when it starts with "/". */
        final String playUrl;
        final List<Topic> topics = new ArrayList<>();
        final List<String> goods = new ArrayList<>();
        final Set<String> likers = new LinkedHashSet<>();
        /** First comments, oldest first, each with its replies. */
        final List<Comment> comments = new ArrayList<>();
        int baseZan;
        int views;
        int shares;
        boolean deleted;

        Video(String id, Anchor author, long created, String desc, String cover, String playUrl) {
            this.id = id;
            this.author = author;
            this.created = created;
            this.desc = desc;
            this.cover = cover;
            this.playUrl = playUrl;
        }
    }

    private final PlatformData d;
    private final Map<String, Anchor> anchors = new LinkedHashMap<>();
    private final List<Show> shows = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    /** Categories of shows: id, name and the sub-categories (id, name) under them. */
    private final List<Object[]> categories = new ArrayList<>();
    /** Merchants and the shops they own. */
    private final Map<String, List<String>> merchants = new LinkedHashMap<>();
    private int nextShow = 100;
    private int nextCoupon = 1;
    private int nextVideo = 200;
    private int nextComment = 1;

    private LiveApi(PlatformData d) {
        this.d = d;
        long now = d.startedAt;
        merchants.put("1", Arrays.asList("1", "2"));
        Anchor lin = anchor(new Anchor("1", "林小满", 1, true, true, "1"));
        anchor(new Anchor("2", "周一", 3, false, false, null));
        Anchor lan = anchor(new Anchor("3", "阿澜鲜果", 1, true, true, null));
        Anchor zhou = anchor(new Anchor("4", "老周的厨房", 1, true, true, null));
        lan.followers.add("2");

        categories.add(new Object[]{"1", "美食", new String[][]{{"11", "地方小吃"}, {"12", "家常菜"}}});
        categories.add(new Object[]{"2", "生鲜", new String[][]{{"21", "水果"}, {"22", "蔬菜"}}});
        categories.add(new Object[]{"3", "生活", new String[][]{{"31", "日用百货"}}});

        Show fruit = show(lan, now - 7200, "产地直发：海南香蕉和赣南脐橙", "今天带大家看看刚到的水果，下单满20减3", "阿澜",
                "2", "21", "1012", now - 600, STATUS_LIVE, 36, 120, "201", "202", "203");
        fruit.realStart = now - 600;
        fruit.explaining = "201";
        fruit.sales.put("201", 3);
        fruit.chat.add(new String[]{"周一", "香蕉甜吗？"});
        fruit.chat.add(new String[]{"主播", "很甜，今天刚到货"});
        coupons.add(new Coupon(nextCoupon++, fruit, "满20减3", 3, 20, 50, true));
        coupons.add(new Coupon(nextCoupon++, fruit, "满50减8", 8, 50, 20, false));
        show(zhou, now - 3600, "周末做一碗雪菜黄鱼面", "老周教你做宁波味道", "老周", "1", "12", "1021",
                now + 86400, STATUS_ANNOUNCED, 0, 0, "401", "402");
        Show replay = show(lan, now - 3 * 86400, "秋季水果怎么挑", "教你挑出最甜的橙子", "阿澜", "2", "21", "1012",
                now - 3 * 86400 + 3600, STATUS_ENDED, 88, 540, "202");
        replay.realStart = replay.estimate;
        replay.realEnd = replay.estimate + 3600;
        replay.sales.put("202", 12);
        Show wonton = show(zhou, now - 10 * 86400, "小馄饨的包法", "一张皮一勺馅", "老周", "1", "12", "1021",
                now - 10 * 86400 + 3600, STATUS_ENDED, 15, 210, "402");
        wonton.realStart = wonton.estimate;
        wonton.realEnd = wonton.estimate + 2400;
        Show mine = show(lin, now - 86400, "湖畔小馆新品试吃", "招牌牛肉面和葱油拌面现场试吃", "小满", "1", "11", "1011",
                now + 2 * 86400, STATUS_ANNOUNCED, 0, 0, "101", "102");
        coupons.add(new Coupon(nextCoupon++, mine, "满30减5", 5, 30, 100, false));
        Show mineEnded = show(lin, now - 5 * 86400, "卤蛋的秘密", "一锅卤蛋的做法", "小满", "1", "11", "1011",
                now - 5 * 86400 + 3600, STATUS_ENDED, 20, 96, "103");
        mineEnded.realStart = mineEnded.estimate;
        mineEnded.realEnd = mineEnded.estimate + 1800;

        Topic fruitDiary = topic(new Topic("1", "鲜果日记", "记录每一份新鲜"));
        Topic homeCooking = topic(new Topic("2", "家常菜", "家的味道"));
        topic(new Topic("3", "城市漫步", "走走看看"));
        Video banana = video(lan, now - 7200, "今天的香蕉到货啦", "201", fruitDiary);
        banana.baseZan = 12;
        banana.views = 300;
        Video noodles = video(zhou, now - 86400, "一碗面的功夫", "401", homeCooking);
        noodles.baseZan = 30;
        noodles.views = 820;
        noodles.shares = 16;
        noodles.likers.add("1");
        Video mineVideo = video(lin, now - 2 * 86400, "湖畔小馆后厨探店", "101", homeCooking);
        mineVideo.views = 45;
    }

    static void register(PlatformServer server, PlatformData d) {
        LiveApi live = new LiveApi(d);
        ImLink.live = live;
        // RecommendeFragment / AttentionFragment / WatchLiveActivity: type 1 recommended, type 2 followed anchors.
        server.route("Live/show_list", live::showList);
        server.route("Live/liveshow_detail", live::showDetail);
        server.route("Live/liveshow_zan", live::like);
        server.route("Live/follow_live", live::follow);
        server.route("Live/setup_remind", live::remind);
        server.route("Live/show_goods_list", live::showGoods);
        server.route("Live/goto_buy", live::buy);
        server.route("Live/get_goods_info", live::goodsInfo);
        server.route("Live/im_login", live::imLogin);
        server.route("Live/im_history_list", live::chatHistory);
        server.route("Live/share", live::share);
        server.route("Live/live_online_user", live::onlineUsers);
        server.route("Live/set_user_to_admin", live::setAdmin);
        server.route("Live/no_speaking", live::mute);
        server.route("Live/liveshow_coupon", live::roomCoupons);
        server.route("Live/get_coupon_info", live::couponInfo);
        server.route("Live/get_coupon", live::takeCoupon);
        server.route("Live/goods_discount_list", live::anchorCoupons);
        server.route("Live/send_coupon", live::sendCoupon);
        server.route("Live/liveshow_author_index", live::anchorIndex);
        server.route("Live/liveshow_author_backlist", live::anchorReplays);
        server.route("Live/my_index", live::myIndex);
        server.route("wap:My/authentication", r -> WapApi.userPage(d, r, "实名认证", live::authenticationPage));
        server.route("Live/area", r -> live.areas());
        server.route("Live/show_category", r -> live.showCategories());
        server.route("Live/upload_img", live::upload);
        server.route("Live/create_show", live::createShow);
        server.route("Live/update_show", live::updateShow);
        server.route("Live/my_live_show", live::myShows);
        server.route("Live/author_liveshow_detail", live::myShowDetail);
        server.route("Live/del_my_live_show", live::deleteShow);
        server.route("Live/begin_push", live::beginPush);
        server.route("Live/upper_screen", live::pinGoods);
        server.route("Live/start_recording", live::startRecording);
        server.route("Live/end_recording", live::endRecording);
        server.route("Live/live_cutdown", live::stopScreenRecording);
        server.route("Live/live_real_count", live::liveCounts);
        server.route("Live/live_ending", live::endShow);
        server.route("Live/check_own", live::checkOwn);
        server.route("Live/get_goods_img", live::goodsPictures);
        server.route("Live/live_change_goods", live::changeGoods);
        server.route("Live/select_goods_list", live::selectGoods);
        server.route("Live/store_list", live::storeList);
        server.route("Live/video_list", live::videoList);
        server.route("Live/livevideo_detail", live::videoDetail);
        server.route("Live/livevideo_zan", live::likeVideo);
        server.route("Live/livevideo_comments", live::videoComments);
        server.route("Live/comment_submit", live::comment);
        server.route("Live/livevideo_author_index", live::anchorVideos);
        server.route("Live/category_detail", live::topicDetail);
        server.route("Live/category_video_list", live::topicVideos);
        server.route("Live/video_category_list", live::topicList);
        server.route("Live/get_sign", live::uploadSignature);
        server.route("Live/create_video", live::createVideo);
        server.route("Live/my_video_list", live::myVideos);
        server.route("Live/my_fav_video_list", live::likedVideos);
        server.route("Live/video_goods_list", live::videoGoods);
        server.route("Live/del_my_live_video", live::deleteVideo);
        // WatchLiveActivity / SimplePlayerActivity 举报: the web page that reports a show.
        server.route("/packapp/plat/pages/live_and_video/live/viewer/report", live::reportPage);
    }

    // ---- seeds ----

    private Anchor anchor(Anchor anchor) {
        anchors.put(anchor.uid, anchor);
        return anchor;
    }

    private Show show(Anchor author, long created, String title, String desc, String nickname, String cat1, String cat2,
                      String areaId, long estimate, int status, int zan, int watched, String... goods) {
        Show show = new Show(String.valueOf(++nextShow), author, created);
        show.title = title;
        show.desc = desc;
        show.nickname = nickname;
        show.thumb1 = "/upload/live/cover_" + show.id + "_1.png";
        show.thumb2 = "/upload/live/cover_" + show.id + "_2.png";
        show.category1 = cat1;
        show.category2 = cat2;
        show.areaId = areaId;
        show.estimate = estimate;
        show.status = status;
        show.zan = zan;
        show.baseWatch = watched;
        show.goods.addAll(Arrays.asList(goods));
        shows.add(show);
        return show;
    }

    private Topic topic(Topic topic) {
        topics.add(topic);
        return topic;
    }

    private Video video(Anchor author, long created, String desc, String goodsId, Topic topic) {
        String id = String.valueOf(++nextVideo);
        Video video = new Video(id, author, created, desc, "/upload/video/cover_" + id + ".png",
                "/upload/video/video_" + id + ".mp4");
        video.goods.add(goodsId);
        video.topics.add(topic);
        videos.add(video);
        return video;
    }

    // ---- lookups ----

    private Show show(Request r) throws Json.ApiError {
        for (Show show : shows) {
            if (show.id.equals(r.str("live_id")) && !show.deleted) {
                return show;
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "直播不存在");
    }

    /** One of the caller's own shows. */
    private Show ownShow(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        if (!show.author.uid.equals(user.uid)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "这不是您的直播");
        }
        return show;
    }

    private Video video(String id) throws Json.ApiError {
        for (Video video : videos) {
            if (video.id.equals(id) && !video.deleted) {
                return video;
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "视频不存在");
    }

    private Anchor anchorOf(PlatformData.User user) throws Json.ApiError {
        Anchor anchor = anchors.get(user.uid);
        if (anchor == null) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "您还不是主播");
        }
        return anchor;
    }

    private PlatformData.Goods goods(String id) {
        for (PlatformData.Shop shop : d.shops) {
            for (PlatformData.Goods goods : shop.goods) {
                if (goods.id.equals(id)) {
                    return goods;
                }
            }
        }
        return null;
    }

    /** The goods ids of a comma list, each checked to exist. */
    private List<String> goodsIds(String list) throws Json.ApiError {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (goods(id.trim()) == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "商品不存在");
            }
            if (!ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private PlatformData.User user(String uid) {
        for (PlatformData.User user : d.users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private String uid(Request r) {
        PlatformData.User user = d.userByTicket(r.str("ticket"));
        return user == null ? "" : user.uid;
    }

    private String avatar(Anchor anchor) {
        return d.img("avatar_" + anchor.uid);
    }

    private String picture(String path) {
        return d.baseUrl + "/static" + path;
    }

    private String areaName(String areaId) {
        PlatformData.City city = areaId.isEmpty() ? null : d.city(areaId);
        return city == null ? "" : city.name;
    }

    private static List<Object> page(List<Object> items, Request r) {
        int page = Math.max(1, r.intValue("page", 1));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    private static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static String commission(double price) {
        return PlatformData.money(Math.round(price * COMMISSION_RATE * 100) / 100.0);
    }

    // ---- watching ----

    private Object showList(Request r) throws Json.ApiError {
        String uid = uid(r);
        if ("2".equals(r.str("type")) && uid.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_LOGIN, "请先登录");
        }
        List<Show> found = new ArrayList<>();
        for (Show show : shows) {
            if (!show.deleted && (!"2".equals(r.str("type")) || show.author.followers.contains(uid))) {
                found.add(show);
            }
        }
        // Live shows first, then the announced ones, then the replays; newest first within each.
        found.sort(Comparator.comparingInt((Show s) -> s.status).thenComparing(s -> -s.created));
        List<Object> items = new ArrayList<>();
        for (Show show : found) {
            items.add(listItem(show, uid));
        }
        List<Object> slider = new ArrayList<>();
        if (!"2".equals(r.str("type"))) {
            slider.add(Json.obj("pic", d.img("live_banner"), "url", d.wap("c=Shop&a=index")));
        }
        return Json.obj("slider", slider, "live_show_list", page(items, r));
    }

    /** ZBHotLiveListModel. */
    private Map<String, Object> listItem(Show show, String uid) {
        List<Object> goods = new ArrayList<>();
        for (String id : show.goods) {
            goods.add(redirectGoods(id, show.goods.indexOf(id) + 1));
        }
        return Json.obj("live_id", show.id, "live_no", show.liveNo(), "uid", show.author.uid,
                "live_nickname", show.nickname, "thumbimg_1", show.thumb1, "thumbimg_2", show.thumb2,
                "title", show.title, "desc", show.desc, "estimate_time", time(show.estimate, "MM-dd HH:mm"),
                "status", show.status, "real_start_time", show.realStart == 0 ? "" : String.valueOf(show.realStart),
                "real_end_time", show.realEnd == 0 ? "" : String.valueOf(show.realEnd),
                "is_playback", show.status == STATUS_ENDED ? 1 : 0, "is_comment", 1,
                "category_1", Integer.parseInt(show.category1), "category_2", Integer.parseInt(show.category2),
                "area_id", show.areaId, "is_del", 0, "zan", String.valueOf(show.zan), "im_group_id", "live_" + show.id,
                "top_watch_nums", show.watched(), "poster", picture(show.thumb1), "img", picture(show.thumb2),
                "img2", picture(show.thumb1), "nums", String.valueOf(show.goods.size()), "avatar", avatar(show.author),
                "nickname", show.nickname, "play_url", playUrl(show), "goods_list", goods,
                "follow", show.author.followers.contains(uid) ? 1 : 0, "area", areaName(show.areaId),
                "is_admin", show.admins.contains(uid), "no_speaking", show.muted.contains(uid),
                "mini_liveshow_url", "pages/live_and_video/live/viewer/viewer?live_id=" + show.id);
    }

    /** ZBRecommendSonGoodsModel: the goods and where buying it leads. */
    private Map<String, Object> redirectGoods(String id, int no) {
        PlatformData.Goods goods = goods(id);
        return Json.obj("no", String.valueOf(no), "name", goods.name, "img", d.img("goods_" + goods.id),
                "price", PlatformData.money(goods.price), "type", "shop",
                "shop_redirect_info", Json.obj("store_id", goods.shop.id, "goods_id", goods.id, "cate_id", goods.sortId),
                "redirect_url", d.goodsUrl(goods));
    }

    /** Live: the stream; ended: the replay. */
    private String playUrl(Show show) {
        return show.status == STATUS_ENDED ? replayUrl(show) : "rtmp://127.0.0.1/live/" + show.liveNo();
    }

    private String replayUrl(Show show) {
        return d.video("live/replay_" + show.id);
    }

    /** ZBDataResultModel; each signed-in caller counts once as a viewer. */
    private Object showDetail(Request r) throws Json.ApiError {
        Show show = show(r);
        String uid = uid(r);
        if (!uid.isEmpty() && !uid.equals(show.author.uid)) {
            show.viewers.add(uid);
        }
        Map<String, Object> current = null;
        PlatformData.Goods explaining = show.explaining == null ? null : goods(show.explaining);
        if (explaining != null) {
            current = Json.obj("explain", 1, "goods_info", Json.obj("no", String.valueOf(show.goods.indexOf(explaining.id) + 1),
                    "name", explaining.name, "img", d.img("goods_" + explaining.id), "price", PlatformData.money(explaining.price)));
        }
        Map<String, Object> basic = Json.obj("im_group_id", "live_" + show.id, "live_no", show.liveNo(),
                "author_id", show.author.uid, "avatar", avatar(show.author), "seen", String.valueOf(show.watched()),
                "nickname", show.nickname, "title", show.title, "status", show.status,
                "estimate_time", show.status == STATUS_ANNOUNCED ? show.estimate : 0, "area", areaName(show.areaId),
                "follow", show.author.followers.contains(uid) ? 1 : 0, "remind", show.reminders.contains(uid) ? 1 : -1,
                "goods_nums", String.valueOf(show.goods.size()), "appoint", String.valueOf(show.reminders.size()),
                "follow_nums", String.valueOf(show.author.followers.size()), "zan", show.zan,
                "video_url", show.status == STATUS_ENDED ? replayUrl(show) : "", "play_url", playUrl(show));
        return Json.obj("is_admin", show.admins.contains(uid) ? 1 : 0, "no_speaking", show.muted.contains(uid) ? 1 : 0,
                "current_goods_detail", current, "basic_info", basic);
    }

    /** Adds the taps counted on the phone (zan) to the show's likes. */
    private Object like(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        int taps = r.intValue("zan", 0);
        if (taps <= 0) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "点赞数错误");
        }
        show.zan += taps;
        show.zanBy.merge(user.uid, taps, Integer::sum);
        tell(show, null, "liveshow_zan", show.zan);
        return Json.obj("zan", show.zan);
    }

    /** type 1 follows, type 2 stops following the anchor of the show (live_id), of the video or the one named. */
    private Object follow(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Anchor anchor;
        if (r.has("live_id")) {
            anchor = show(r).author;
        } else if (r.has("video_id")) {
            anchor = video(r.str("video_id")).author;
        } else {
            anchor = anchors.get(r.str("author_id"));
        }
        if (anchor == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "主播不存在");
        }
        if (anchor.uid.equals(user.uid)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "不能关注自己");
        }
        if ("1".equals(r.str("type"))) {
            anchor.followers.add(user.uid);
            if (r.has("live_id")) {
                tell(show(r), null, "follow_live", user.nickname);
            }
        } else if ("2".equals(r.str("type"))) {
            anchor.followers.remove(user.uid);
        } else {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
        }
        return Json.obj("follow_nums", anchor.followers.size());
    }

    /** Turns the start reminder of an announced show on or off. */
    private Object remind(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        if (show.status != STATUS_ANNOUNCED) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播已开始，无需提醒");
        }
        if (!show.reminders.remove(user.uid)) {
            show.reminders.add(user.uid);
        }
        return Json.obj("remind", show.reminders.contains(user.uid) ? 1 : -1);
    }

    /** ZBGoodListResultModel of a show. */
    private Object showGoods(Request r) throws Json.ApiError {
        Show show = show(r);
        return goodsList(show.goods, show);
    }

    private Map<String, Object> goodsList(List<String> ids, Show show) {
        List<Object> items = new ArrayList<>();
        double earned = 0;
        for (String id : ids) {
            PlatformData.Goods goods = goods(id);
            Integer sold = show == null ? null : show.sales.get(id);
            int sales = sold == null ? 0 : sold;
            earned += sales * Math.round(goods.price * COMMISSION_RATE * 100) / 100.0;
            int discount = 0;
            for (Coupon coupon : coupons) {
                if (coupon.show == show && coupon.left() > 0) {
                    discount = 1;
                }
            }
            int recording = show == null ? 0 : goods.id.equals(show.recording) ? 2 : show.explanations.containsKey(goods.id) ? 1 : 0;
            items.add(Json.obj("id", goods.id, "no", String.valueOf(items.size() + 1), "name", goods.name,
                    "img", d.img("goods_" + goods.id), "price", PlatformData.money(goods.price),
                    "commission", commission(goods.price), "stock", Math.max(0, 999 - goods.sellCount - sales),
                    "sales", sales, "discount", discount, "recording", recording,
                    "video_url", recording == 1 ? show.explanations.get(goods.id) : "", "offline", 0));
        }
        return Json.obj("goods_nums", items.size(), "commission", PlatformData.money(earned),
                "sales_nums", show == null ? 0 : show.salesTotal(), "goods_list", items);
    }

    /** BuyResultModel: buying goods of a show counts a sale and leads to the shop's goods page. */
    private Object buy(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        String id = r.str("goods_id");
        if (!show.goods.contains(id)) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该商品不在本场直播中");
        }
        Integer sold = show.sales.get(id);
        show.sales.put(id, sold == null ? 1 : sold + 1);
        show.boughtBy.merge(user.uid, 1, Integer::sum);
        tell(show, null, "goto_buy", user.nickname);
        Map<String, Object> goods = redirectGoods(id, show.goods.indexOf(id) + 1);
        return Json.obj("type", "shop", "shop_redirect_info", goods.get("shop_redirect_info"), "redirect_url",
                goods.get("redirect_url"));
    }

    /** GoodsResultModel: the goods pinned on screen. */
    private Object goodsInfo(Request r) throws Json.ApiError {
        Show show = show(r);
        String id = r.has("goods_id") ? r.str("goods_id") : show.explaining;
        if (id == null || !show.goods.contains(id)) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "商品不存在");
        }
        PlatformData.Goods goods = goods(id);
        return Json.obj("goods_info", Json.obj("no", String.valueOf(show.goods.indexOf(id) + 1), "name", goods.name,
                "img", d.img("goods_" + goods.id), "price", PlatformData.money(goods.price)));
    }

    /** The IM account of the caller for the room: userid and its signature. */
    private Object imLogin(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        String userid = "user_" + user.uid;
        return Json.obj("user_info", Json.obj("userid", userid, "usersig",
                PlatformData.md5(userid + "/" + show.id + "/" + r.str("ticket")), "nickname", user.nickname));
    }

    /** The room's chat, newest first; the anchor's lines under the nickname 主播, as the room tells them apart. */
    private Object chatHistory(Request r) throws Json.ApiError {
        Show show = show(r);
        List<Object> items = new ArrayList<>();
        for (String[] line : show.chat) {
            items.add(0, Json.obj("nickname", line[0], "content", line[1]));
        }
        return Json.obj("history", page(items, r));
    }

    /** The share sheet of a show: the card sent through WeChat and the poster; the show counts it as a share. */
    private Object share(Request r) throws Json.ApiError {
        Show show = show(r);
        show.shares++;
        return Json.obj("wechat", Json.obj("share_title", show.title, "share_content", show.desc,
                "share_url", d.wap("c=Live&a=liveshow&live_id=" + show.id), "share_image", picture(show.thumb1),
                "share_wx_info", null), "poster", Json.obj("img", d.img("poster_" + show.id)));
    }

    /** A show the caller runs: its anchor's, or one the caller is an admin of. */
    private Show managedShow(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        if (!show.author.uid.equals(user.uid) && !show.admins.contains(user.uid)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "您不是该直播间的管理员");
        }
        return show;
    }

    /** Sends the show's room a system message as the rooms read it, action{pigcms}parameter: to the viewer, or to all. */
    private void tell(Show show, String uid, String action, Object parameter) {
        ImLink.send("live_" + show.id, uid == null ? null : "user_" + uid, action + "{pigcms}" + parameter);
    }

    private Show room(String groupId) {
        for (Show show : shows) {
            if (("live_" + show.id).equals(groupId)) {
                return show;
            }
        }
        return null;
    }

    /** A text sent to a room's group, nickname{pigcms}text (主播 for the anchor), is kept in the room's chat. */
    @Override
    public void textSent(String groupId, String identifier, String text) {
        synchronized (d) {
            Show show = room(groupId);
            String[] line = text.split("\\{pigcms\\}", 2);
            if (show != null && line.length == 2) {
                show.chat.add(line);
            }
        }
    }

    /** A viewer who joins a room's group is announced there: nickname, watched, online and enter. */
    @Override
    public void joined(String groupId, String identifier) {
        synchronized (d) {
            Show show = room(groupId);
            PlatformData.User user = user(identifier.substring("user_".length()));
            if (show != null && user != null && !user.uid.equals(show.author.uid)) {
                tell(show, null, "join_new_member", user.nickname + "{pigcms}" + show.watched() + "{pigcms}"
                        + (show.status == STATUS_LIVE ? show.viewers.size() : 0) + "{pigcms}enter");
            }
        }
    }

    /** OnlineUserResultModel: the anchor while on air and the viewers in the room, by keyword. */
    private Object onlineUsers(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        List<String> inRoom = new ArrayList<>();
        if (show.status == STATUS_LIVE) {
            inRoom.add(show.author.uid);
        }
        inRoom.addAll(show.viewers);
        List<Object> items = new ArrayList<>();
        for (String uid : inRoom) {
            PlatformData.User user = user(uid);
            if (user != null && user.nickname.contains(r.str("keyword"))) {
                items.add(Json.obj("uid", Integer.parseInt(uid), "avatar", d.img("avatar_" + uid), "nickname", user.nickname,
                        "zan", show.zanBy.getOrDefault(uid, 0), "buy", show.boughtBy.getOrDefault(uid, 0),
                        "is_anchor", uid.equals(show.author.uid) ? 1 : 0, "is_admin", show.admins.contains(uid) ? 1 : 0,
                        "no_speaking", show.muted.contains(uid) ? 1 : 0));
            }
        }
        return Json.obj("user_nums", String.valueOf(items.size()), "user_list", page(items, r));
    }

    /** A viewer in the room, whom the call names under the field. */
    private String viewer(Show show, Request r, String field) throws Json.ApiError {
        if (!show.viewers.contains(r.str(field))) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该用户不在直播间");
        }
        return r.str(field);
    }

    /** cancel 0 makes the viewer (uid) a room admin, 1 takes it back. */
    private Object setAdmin(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        return toggle(show, show.admins, viewer(show, r, "uid"), r, "set_admin");
    }

    /** cancel 0 mutes the viewer (point_uid) in the room's chat, 1 lets the viewer speak again. */
    private Object mute(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        return toggle(show, show.muted, viewer(show, r, "point_uid"), r, "set_speaking");
    }

    /** Puts the viewer in the room's set, or takes it out where the call says cancel 1, and tells the viewer (1 or 0). */
    private Object toggle(Show show, Set<String> set, String uid, Request r, String action) {
        if ("1".equals(r.str("cancel"))) {
            set.remove(uid);
        } else {
            set.add(uid);
        }
        tell(show, uid, action, set.contains(uid) ? 1 : 0);
        return Json.obj("submit", 1);
    }

    /** AuTicketResultModel: the coupons sent into the room; status 0 to take, 1 none left, 2 taken by the caller. */
    private Object roomCoupons(Request r) throws Json.ApiError {
        Show show = show(r);
        String uid = uid(r);
        List<Object> items = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.show == show && coupon.sent) {
                int status = coupon.takenBy.contains(uid) ? 2 : coupon.left() <= 0 ? 1 : 0;
                items.add(Json.obj("coupon_id", coupon.id, "title", coupon.title, "money", PlatformData.money(coupon.discount),
                        "discount_title", "满" + PlatformData.money(coupon.orderMoney) + "元可用",
                        "limit_tips", "仅限本场直播商品使用", "status", status));
            }
        }
        return Json.obj("coupon_list", items, "coupon_nums", items.size());
    }

    private Coupon coupon(Request r, Show show) throws Json.ApiError {
        for (Coupon coupon : coupons) {
            if (coupon.show == show && String.valueOf(coupon.id).equals(r.str("coupon_id"))) {
                return coupon;
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "优惠券不存在");
    }

    private Object couponInfo(Request r) throws Json.ApiError {
        Show show = show(r);
        Coupon coupon = coupon(r, show);
        return Json.obj("coupon_info", Json.obj("coupon_id", coupon.id, "discount", PlatformData.money(coupon.discount),
                "order_money", PlatformData.money(coupon.orderMoney), "limit_tips", "仅限本场直播商品使用",
                "get", coupon.takenBy.contains(uid(r)) ? 1 : 0));
    }

    /** submit 1 when taken; taking it twice, or when none is left, is refused. */
    private Object takeCoupon(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Show show = show(r);
        Coupon coupon = coupon(r, show);
        if (!coupon.sent) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "优惠券还未发放");
        }
        if (coupon.takenBy.contains(user.uid)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "您已领取过该优惠券");
        }
        if (coupon.left() <= 0) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "优惠券已被抢光");
        }
        coupon.takenBy.add(user.uid);
        return Json.obj("submit", 1);
    }

    /** GoodsTicketResultModel: the anchor's coupons of the show; send 1 when already sent into the room. */
    private Object anchorCoupons(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        if (r.has("goods_id") && !show.goods.contains(r.str("goods_id"))) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该商品不在本场直播中");
        }
        List<Object> items = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.show == show) {
                items.add(Json.obj("coupon_id", coupon.id, "title", coupon.title, "discount", PlatformData.money(coupon.discount),
                        "discount_title", "满" + PlatformData.money(coupon.orderMoney) + "元可用",
                        "nums", String.valueOf(coupon.left()), "send", coupon.sent ? 1 : 0));
            }
        }
        return Json.obj("discount_list", items, "nums", items.size());
    }

    private Object sendCoupon(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        Coupon coupon = coupon(r, show);
        if (show.status != STATUS_LIVE) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播未开始，不能发券");
        }
        coupon.sent = true;
        tell(show, null, "send_coupon", coupon.id);
        return Json.obj("submit", 1);
    }

    // ---- anchor pages ----

    private Anchor namedAnchor(Request r) throws Json.ApiError {
        Anchor anchor = r.has("author_id") ? anchors.get(r.str("author_id")) : show(r).author;
        if (anchor == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "主播不存在");
        }
        return anchor;
    }

    /** ZBMainResultConetnt: the anchor and its live and announced shows. */
    private Object anchorIndex(Request r) throws Json.ApiError {
        Anchor anchor = namedAnchor(r);
        String uid = uid(r);
        List<Object> playing = new ArrayList<>();
        List<Object> notice = new ArrayList<>();
        for (Show show : shows) {
            if (show.author == anchor && !show.deleted && show.status != STATUS_ENDED) {
                Map<String, Object> item = Json.obj("live_id", show.id, "title", show.title,
                        "watch_nums", String.valueOf(show.watched()), "estimate_time", show.estimate,
                        "remind", show.reminders.contains(uid) ? 1 : -1);
                (show.status == STATUS_LIVE ? playing : notice).add(item);
            }
        }
        return Json.obj("anchor_info", Json.obj("avatar", avatar(anchor), "nickname", anchor.nickname,
                "follow", String.valueOf(anchor.followers.size())),
                "liveshow", Json.obj("playing", playing, "play_notice", notice));
    }

    private Object anchorReplays(Request r) throws Json.ApiError {
        Anchor anchor = namedAnchor(r);
        List<Object> items = new ArrayList<>();
        for (Show show : shows) {
            if (show.author == anchor && !show.deleted && show.status == STATUS_ENDED) {
                items.add(Json.obj("live_id", show.id, "title", show.title, "img_1", picture(show.thumb1),
                        "date", time(show.realStart, "yyyy-MM-dd"), "watch_nums", String.valueOf(show.watched()),
                        "goods_nums", String.valueOf(show.goods.size()), "video_url", replayUrl(show)));
            }
        }
        return Json.obj("backlist", page(items, r));
    }

    /** The anchor centre: profile, likes received, followers, real-name state and permissions. */
    private Object myIndex(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Anchor anchor = anchors.get(user.uid);
        int zan = 0;
        for (Show show : shows) {
            if (anchor != null && show.author == anchor && !show.deleted) {
                zan += show.zan;
            }
        }
        return Json.obj("my_info", Json.obj("avatar", d.img("avatar_" + user.uid), "nickname", user.nickname,
                "zan", String.valueOf(zan), "follow", String.valueOf(anchor == null ? 0 : anchor.followers.size()),
                "authen", anchor == null ? 3 : anchor.authen,
                "auth", Json.obj("live_show", anchor != null && anchor.mayLive ? 1 : 0,
                        "live_video", anchor != null && anchor.mayShoot ? 1 : 0)));
    }

    /** The real-name page (the anchor centre's 去实名认证): the user's state, as my_index's authen gives it. */
    private String authenticationPage(PlatformData.User user) {
        Anchor anchor = anchors.get(user.uid);
        String[] states = {"已通过", "审核中", "未认证", "未通过"};
        return "<p>" + user.nickname + "</p><p>实名认证：" + states[(anchor == null ? 3 : anchor.authen) - 1] + "</p>";
    }

    // ---- the anchor's own shows ----

    /** Province, city and district (ZBAreaModel), from the cities the platform serves. */
    private Object areas() {
        List<Object> cities = new ArrayList<>();
        for (PlatformData.City city : d.cities) {
            List<Object> districts = new ArrayList<>();
            for (PlatformData.District district : city.districts) {
                districts.add(Json.obj("area_id", district.id, "area_name", district.name));
            }
            cities.add(Json.obj("area_id", city.id, "area_name", city.name, "son_list", districts));
        }
        return Json.obj("area", Json.list(Json.obj("area_id", "33", "area_name", "浙江省", "son_list", cities)));
    }

    private Object showCategories() {
        List<Object> items = new ArrayList<>();
        for (Object[] category : categories) {
            List<Object> sons = new ArrayList<>();
            for (String[] son : (String[][]) category[2]) {
                sons.add(Json.obj("id", son[0], "name", son[1]));
            }
            items.add(Json.obj("id", category[0], "name", category[1], "son_list", sons));
        }
        return Json.obj("category", items);
    }

    private String[] category(String first, String second) throws Json.ApiError {
        for (Object[] category : categories) {
            if (category[0].equals(first)) {
                for (String[] son : (String[][]) category[2]) {
                    if (son[0].equals(second)) {
                        return new String[]{(String) category[1], son[1]};
                    }
                }
            }
        }
        throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择分类");
    }

    /** Keeps a picture the anchor uploaded (multipart field imgFile) and gives its path. */
    private Object upload(Request r) throws Json.ApiError {
        d.requireUser(r);
        byte[] picture = r.files.get("imgFile");
        if (picture == null || picture.length == 0) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择图片");
        }
        String path = "/upload/live/" + PlatformData.md5(new String(picture, StandardCharsets.ISO_8859_1)).substring(0, 16) + ".png";
        d.uploads.put(path, picture);
        return Json.obj("path", path, "url", picture(path));
    }

    /** Checks and copies the fields create_show and update_show share. */
    private void fill(Show show, Request r) throws Json.ApiError {
        for (String[] field : new String[][]{{"thumbimg_1", "请设置1:1封面图"}, {"thumbimg_2", "请设置9:16封面图"},
                {"title", "请设置直播标题"}, {"desc", "请填写主播内容或注意事项"}, {"nickname", "请设置主播昵称"}}) {
            if (!r.has(field[0])) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, field[1]);
            }
        }
        for (String path : new String[]{r.str("thumbimg_1"), r.str("thumbimg_2")}) {
            if (!d.uploads.containsKey(path) && !path.equals(show.thumb1) && !path.equals(show.thumb2)) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "封面图不存在，请重新上传");
            }
        }
        category(r.str("category_1"), r.str("category_2"));
        if (r.has("area_id") && d.city(r.str("area_id")) == null) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "直播地点不存在");
        }
        show.thumb1 = r.str("thumbimg_1");
        show.thumb2 = r.str("thumbimg_2");
        show.title = r.str("title");
        show.desc = r.str("desc");
        show.nickname = r.str("nickname");
        show.category1 = r.str("category_1");
        show.category2 = r.str("category_2");
        if (r.has("area_id")) {
            show.areaId = r.str("area_id");
        }
    }

    private Object createShow(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Anchor anchor = anchorOf(user);
        if (!anchor.mayLive || anchor.authen != 1) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "没有直播权限");
        }
        Show show = new Show(String.valueOf(nextShow + 1), anchor, PlatformData.nowSeconds());
        fill(show, r);
        try {
            show.estimate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(r.str("estimate_time")).getTime() / 1000;
        } catch (ParseException e) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请设置预开始时间");
        }
        List<String> goods = goodsIds(r.str("goodids"));
        if (goods.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请添加宝贝");
        }
        show.goods.addAll(goods);
        show.wxno = r.str("wxno");
        nextShow++;
        shows.add(show);
        return Json.obj("live_id", show.id);
    }

    private Object updateShow(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        fill(show, r);
        return Json.obj("submit", 1);
    }

    /** ZBListModel list of the caller's shows, newest first. */
    private Object myShows(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        List<Show> own = new ArrayList<>();
        for (Show show : shows) {
            if (show.author.uid.equals(user.uid) && !show.deleted) {
                own.add(show);
            }
        }
        own.sort(Comparator.comparingLong((Show s) -> -s.created));
        List<Object> items = new ArrayList<>();
        for (Show show : own) {
            String[] category = category(show.category1, show.category2);
            items.add(Json.obj("live_id", show.id, "status", show.status, "live_no", show.liveNo(), "uid", user.uid,
                    "live_nickname", show.nickname, "thumbimg_1", show.thumb1, "thumbimg_2", show.thumb2,
                    "title", show.title, "desc", show.desc, "estimate_time", time(show.estimate, "yyyy-MM-dd HH:mm"),
                    "is_playback", show.status == STATUS_ENDED ? 1 : 0, "is_comment", 1, "area_id", show.areaId,
                    "create_time", time(show.created, "yyyy-MM-dd HH:mm"), "is_del", 0, "zan", String.valueOf(show.zan),
                    "im_group_id", "live_" + show.id, "top_watch_nums", String.valueOf(show.watched()), "record_status", 0,
                    "img", picture(show.thumb2), "category_1", Integer.parseInt(show.category1),
                    "category", Arrays.asList(category), "goods_nums", String.valueOf(show.goods.size()),
                    "duration", show.realEnd > show.realStart ? String.valueOf(show.realEnd - show.realStart) : "0",
                    "tx_liveshow_url", "pages/live_and_video/live/pusher/pusher?live_id=" + show.id, "video_url", show.status == STATUS_ENDED ? replayUrl(show) : ""));
        }
        return Json.obj("live_show_list", page(items, r));
    }

    /** ZBAuthorResultModel: the show as its anchor sees it, and the form values for editing it. */
    private Object myShowDetail(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        String[] category = category(show.category1, show.category2);
        int online = 0;
        if (show.status == STATUS_LIVE) {
            online = show.viewers.size();
        }
        List<String> area = new ArrayList<>();
        PlatformData.City city = show.areaId.isEmpty() ? null : d.city(show.areaId);
        if (city != null) {
            area.add("浙江省");
            area.add(city.name);
            for (PlatformData.District district : city.districts) {
                if (district.id.equals(show.areaId)) {
                    area.add(district.name);
                }
            }
        }
        Map<String, Object> basic = Json.obj("live_id", show.id, "live_no", show.liveNo(), "status", show.status,
                "estimate_time", show.estimate, "zan", String.valueOf(show.zan), "watch_nums", String.valueOf(show.watched()),
                "online_nums", String.valueOf(online), "title", show.title, "area", areaName(show.areaId),
                "nickname", show.nickname, "goods_nums", String.valueOf(show.goods.size()), "img_1", picture(show.thumb1),
                "img_2", picture(show.thumb2), "author_img", avatar(show.author));
        Map<String, Object> update = Json.obj("title", show.title, "desc", show.desc, "nickname", show.nickname,
                "img_1", picture(show.thumb1), "img_2", picture(show.thumb2), "thumbimg_1", show.thumb1,
                "thumbimg_2", show.thumb2, "category_1", show.category1, "category_2", show.category2,
                "category_txt", Arrays.asList(category), "area_id", show.areaId, "area_name", area);
        return Json.obj("basic_info", basic, "update_info", update);
    }

    private Object deleteShow(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        if (show.status == STATUS_LIVE) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播中的直播不能删除");
        }
        show.deleted = true;
        return null;
    }

    /** Puts the show on air and gives the stream address and the anchor's IM account. */
    private Object beginPush(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        if (show.status == STATUS_ENDED) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播已结束");
        }
        if (show.status != STATUS_LIVE) {
            show.status = STATUS_LIVE;
            show.realStart = PlatformData.nowSeconds();
            show.followersAtStart = show.author.followers.size();
        }
        tell(show, null, "begin_push", "");
        String userid = "user_" + show.author.uid;
        return Json.obj("push_url", "rtmp://127.0.0.1/live/" + show.liveNo() + "?txSecret="
                        + PlatformData.md5(show.id + "/" + r.str("ticket")).substring(0, 16),
                "anchor_usersig", PlatformData.md5(userid + "/" + show.id + "/" + r.str("ticket")),
                "anchor_userid", userid, "im_group_id", "live_" + show.id);
    }

    /** The show while it is on air, and the goods of it the call names. */
    private String liveGoods(Show show, Request r) throws Json.ApiError {
        if (show.status != STATUS_LIVE) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播未开始");
        }
        if (!show.goods.contains(r.str("goods_id"))) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该商品不在本场直播中");
        }
        return r.str("goods_id");
    }

    /** Pins goods on the viewers' screens. */
    private Object pinGoods(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        show.explaining = liveGoods(show, r);
        tell(show, null, "upper_screen", show.explaining);
        return null;
    }

    private Object startRecording(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        String goods = liveGoods(show, r);
        if (show.recordingOff) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "录屏已关闭");
        }
        if (show.recording != null) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "正在录制其他商品的讲解");
        }
        show.recording = goods;
        show.explaining = goods;
        tell(show, null, "start_recording", goods);
        return null;
    }

    /** Ends the recording of the goods' explanation, which viewers can then play back. */
    private Object endRecording(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        String goods = liveGoods(show, r);
        if (!goods.equals(show.recording)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "该商品没有在录制");
        }
        show.recording = null;
        show.explanations.put(goods, d.video("live/explain_" + show.id + "_" + goods));
        return null;
    }

    /** Turns screen recording off for the show (an admin may do it too). */
    private Object stopScreenRecording(Request r) throws Json.ApiError {
        Show show = managedShow(r);
        show.recordingOff = true;
        show.recording = null;
        return null;
    }

    /** ZBRealTimeResultModel: the show's figures while on air and the goods bought. */
    private Object liveCounts(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        return Json.obj("part_1", Json.obj("watch_nums", String.valueOf(show.watched()),
                "online_nums", String.valueOf(show.status == STATUS_LIVE ? show.viewers.size() : 0),
                "new_follow", String.valueOf(Math.max(0, show.author.followers.size() - show.followersAtStart)),
                "top_watch", String.valueOf(show.viewers.size())), "part_2", boughtGoods(show));
    }

    private List<Object> boughtGoods(Show show) {
        List<Object> items = new ArrayList<>();
        for (String id : show.goods) {
            Integer sold = show.sales.get(id);
            items.add(Json.obj("name", goods(id).name, "buy", String.valueOf(sold == null ? 0 : sold)));
        }
        return items;
    }

    /** Takes the show off air; ZBOverResultModel: its length in seconds and its figures. */
    private Object endShow(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        if (show.status != STATUS_LIVE) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "直播未开始");
        }
        show.status = STATUS_ENDED;
        show.realEnd = Math.max(PlatformData.nowSeconds(), show.realStart);
        show.recording = null;
        show.explaining = null;
        tell(show, null, "live_ending", "");
        return Json.obj("goods_list", boughtGoods(show), "time", show.realEnd - show.realStart,
                "count", Json.obj("watch", String.valueOf(show.watched()), "buy", String.valueOf(show.salesTotal()),
                        "share", String.valueOf(show.shares), "comment", String.valueOf(show.chat.size()), "zan", String.valueOf(show.zan)));
    }

    // ---- picking goods ----

    private Object checkOwn(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Anchor anchor = anchors.get(user.uid);
        String merId = anchor == null ? null : anchor.merId;
        return Json.obj("check_result", merId == null ? 0 : 1, "mer_id", merId == null ? "" : merId);
    }

    /** GetSelectedGoodsResultModel: id, shop and picture of each goods of a list. */
    private Object goodsPictures(Request r) throws Json.ApiError {
        List<Object> items = new ArrayList<>();
        for (String id : goodsIds(r.str("goodids"))) {
            PlatformData.Goods goods = goods(id);
            items.add(Json.obj("id", goods.id, "store_id", goods.shop.id, "img", d.img("goods_" + goods.id)));
        }
        return Json.obj("goods", items);
    }

    private Object changeGoods(Request r) throws Json.ApiError {
        Show show = ownShow(r);
        List<String> goods = goodsIds(r.str("goodids"));
        if (goods.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请添加宝贝");
        }
        show.goods.clear();
        show.goods.addAll(goods);
        if (show.explaining != null && !goods.contains(show.explaining)) {
            show.explaining = null;
        }
        return Json.obj("goods_nums", goods.size());
    }

    /**
     * ZBChooseBBResultModel: goods of the alliance (or of one merchant or shop), by business (the shop category),
     * keyword and order: 1/2 commission, 3/4 sales, 5/6 price, odd high to low. Only a signed-in user may pick.
     */
    private Object selectGoods(Request r) throws Json.ApiError {
        if (uid(r).isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_LOGIN, "请先登录");
        }
        List<PlatformData.Goods> found = new ArrayList<>();
        List<String> merchantShops = r.has("mer_id") ? merchants.get(r.str("mer_id")) : null;
        for (PlatformData.Shop shop : d.shops) {
            if (r.has("store_id") && !shop.id.equals(r.str("store_id"))) {
                continue;
            }
            if (r.has("mer_id") && (merchantShops == null || !merchantShops.contains(shop.id))) {
                continue;
            }
            if (r.has("business") && !"all".equals(r.str("business")) && !shop.catUrl.equals(r.str("business"))) {
                continue;
            }
            for (PlatformData.Goods goods : shop.goods) {
                if (goods.name.contains(r.str("keyword"))) {
                    found.add(goods);
                }
            }
        }
        int order = r.intValue("orderby", 1);
        Comparator<PlatformData.Goods> by = order <= 2 || order >= 5
                ? Comparator.comparingDouble(g -> g.price) : Comparator.comparingInt(g -> g.sellCount);
        found.sort(order % 2 == 1 ? by.reversed() : by);
        List<Object> items = new ArrayList<>();
        for (PlatformData.Goods goods : found) {
            items.add(Json.obj("store_id", goods.shop.id, "goods_id", goods.id, "name", goods.name,
                    "img", d.img("goods_" + goods.id), "price", PlatformData.money(goods.price),
                    "commission", commission(goods.price), "stock", Math.max(0, 999 - goods.sellCount)));
        }
        List<Object> business = new ArrayList<>();
        for (String[] category : d.shopCategories) {
            business.add(Json.obj("no", category[1], "text", category[0]));
        }
        return Json.obj("business", business, "goods_list", page(items, r));
    }

    /** ChooseShopListBean: the merchant's shops (or every shop), by keyword. */
    private Object storeList(Request r) {
        List<String> own = r.has("mer_id") ? merchants.get(r.str("mer_id")) : null;
        List<Object> items = new ArrayList<>();
        for (PlatformData.Shop shop : d.shops) {
            if ((own == null && r.has("mer_id")) || (own != null && !own.contains(shop.id))
                    || !shop.name.contains(r.str("keyword"))) {
                continue;
            }
            items.add(Json.obj("store_id", shop.id, "name", shop.name, "image", d.img("shop_" + shop.id),
                    "address", shop.district.city.name + shop.district.name));
        }
        return Json.obj("store_list", page(items, r));
    }

    // ---- short videos ----

    /** SVItemModel. */
    private Map<String, Object> videoItem(Video video, String uid) {
        List<Object> cates = new ArrayList<>();
        for (Topic topic : video.topics) {
            cates.add(Json.obj("cate_id", topic.id, "name", topic.name));
        }
        List<Object> goods = new ArrayList<>();
        for (String id : video.goods) {
            goods.add(redirectGoods(id, goods.size() + 1));
        }
        return Json.obj("video_id", video.id, "img", video.cover.startsWith("/") ? picture(video.cover) : video.cover, "title", video.desc,
                "views", String.valueOf(video.views), "zan", String.valueOf(video.baseZan + video.likers.size()),
                "avatar", avatar(video.author), "nickname", video.author.nickname, "commonts", String.valueOf(commentCount(video)),
                "play_url", video.playUrl.startsWith("/") ? picture(video.playUrl) : video.playUrl, "goods_nums", String.valueOf(video.goods.size()),
                "date", time(video.created, "MM-dd"), "addtime", time(video.created, "yyyy-MM-dd HH:mm"),
                "follow", video.author.followers.contains(uid) ? 1 : 0,
                "follow_nums", String.valueOf(video.author.followers.size()), "cate_list", cates, "goods_list", goods,
                "is_zan", video.likers.contains(uid) ? 1 : 0, "share", String.valueOf(video.shares),
                "author_id", video.author.uid);
    }

    private List<Object> videoItems(Request r, java.util.function.Predicate<Video> which) {
        String uid = uid(r);
        List<Video> found = new ArrayList<>();
        for (Video video : videos) {
            if (!video.deleted && which.test(video)) {
                found.add(video);
            }
        }
        found.sort(Comparator.comparingLong((Video v) -> -v.created));
        List<Object> items = new ArrayList<>();
        for (Video video : found) {
            items.add(videoItem(video, uid));
        }
        return page(items, r);
    }

    private Object videoList(Request r) {
        String author = r.str("author_id");
        List<Object> slider = new ArrayList<>();
        slider.add(Json.obj("pic", d.img("video_banner"), "url", d.wap("c=Shop&a=index")));
        return Json.obj("slider", slider,
                "live_video_list", videoItems(r, v -> author.isEmpty() || v.author.uid.equals(author)));
    }

    /** VideoResultModel: the video and its share card. */
    private Object videoDetail(Request r) throws Json.ApiError {
        Video video = video(r.str("video_id"));
        return Json.obj("basic_info", videoItem(video, uid(r)), "share", Json.obj("share_title", video.desc,
                "share_content", video.author.nickname, "share_url", d.wap("c=Live&a=video&id=" + video.id),
                "share_image", video.cover.startsWith("/") ? picture(video.cover) : video.cover, "share_wx_info", null));
    }

    /** type 1 likes the video, type 2 takes the like back; the video's likes. */
    private Object likeVideo(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Video video = video(r.str("video_id"));
        if ("1".equals(r.str("type"))) {
            video.likers.add(user.uid);
        } else if ("2".equals(r.str("type"))) {
            video.likers.remove(user.uid);
        } else {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
        }
        return Json.obj("zan", String.valueOf(video.baseZan + video.likers.size()));
    }

    private static int commentCount(Video video) {
        int count = 0;
        for (Comment comment : video.comments) {
            count += 1 + comment.replies.size();
        }
        return count;
    }

    /** CommentResultModel: the first comments, newest first, each with its replies (son_list) oldest first. */
    private Object videoComments(Request r) throws Json.ApiError {
        Video video = video(r.str("video_id"));
        List<Object> items = new ArrayList<>();
        for (int i = video.comments.size() - 1; i >= 0; i--) {
            Comment comment = video.comments.get(i);
            List<Object> replies = new ArrayList<>();
            for (Comment reply : comment.replies) {
                PlatformData.User answered = user(reply.answers.uid);
                replies.add(Json.obj("id", reply.id, "avatar", d.img("avatar_" + reply.uid), "nickname", user(reply.uid).nickname,
                        "ait_nickname", answered == null ? "" : answered.nickname, "comment", reply.text,
                        "date", time(reply.time, "MM-dd HH:mm")));
            }
            items.add(Json.obj("id", comment.id, "avatar", d.img("avatar_" + comment.uid), "nickname", user(comment.uid).nickname,
                    "comment", comment.text, "date", time(comment.time, "MM-dd HH:mm"), "son_list", replies));
        }
        return Json.obj("comments_list", page(items, r));
    }

    /** A first comment, or with first (the first comment) and ait (it or a reply under it) a reply. */
    private Object comment(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Video video = video(r.str("video_id"));
        if (r.str("comment").trim().isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请输入评论内容");
        }
        if (!r.has("first")) {
            video.comments.add(new Comment(String.valueOf(nextComment++), user.uid, r.str("comment"), PlatformData.nowSeconds(), null));
            return null;
        }
        for (Comment first : video.comments) {
            if (first.id.equals(r.str("first"))) {
                Comment answers = first.id.equals(r.str("ait")) ? first : null;
                for (Comment reply : first.replies) {
                    if (reply.id.equals(r.str("ait"))) {
                        answers = reply;
                    }
                }
                if (answers != null) {
                    first.replies.add(new Comment(String.valueOf(nextComment++), user.uid, r.str("comment"), PlatformData.nowSeconds(), answers));
                    return null;
                }
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "评论不存在");
    }

    private Object anchorVideos(Request r) throws Json.ApiError {
        Anchor anchor = anchors.get(r.str("author_id"));
        if (anchor == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "主播不存在");
        }
        return Json.obj("slider", new ArrayList<>(), "live_video_list", videoItems(r, v -> v.author == anchor));
    }

    private Topic topic(Request r) throws Json.ApiError {
        for (Topic topic : topics) {
            if (topic.id.equals(r.str("category_id"))) {
                return topic;
            }
        }
        throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "话题不存在");
    }

    /** VideoTopicResultModel. */
    private Object topicDetail(Request r) throws Json.ApiError {
        Topic topic = topic(r);
        return Json.obj("name", topic.name, "head_img", d.img("topic_" + topic.id), "desc", topic.desc,
                "share", Json.obj("share_title", "#" + topic.name + "#", "share_content", topic.desc,
                        "share_url", d.wap("c=Live&a=topic&id=" + topic.id), "share_image", d.img("topic_" + topic.id),
                        "share_wx_info", null));
    }

    private Object topicVideos(Request r) throws Json.ApiError {
        Topic topic = topic(r);
        return Json.obj("video_list", videoItems(r, v -> v.topics.contains(topic)));
    }

    private Object topicList(Request r) {
        List<Object> items = new ArrayList<>();
        for (Topic topic : topics) {
            if (topic.name.contains(r.str("keyword"))) {
                items.add(Json.obj("id", topic.id, "name", topic.name));
            }
        }
        return Json.obj("list", page(items, r));
    }

    /**
     * The signature of the cloud upload, made from the platform's upload key and the time: the app asks for it
     * with no session fields, and the video is tied to its anchor only by Live/create_video.
     */
    private Object uploadSignature(Request r) {
        return Json.obj("sign", PlatformData.md5("vod/upload/" + PlatformData.nowSeconds()));
    }

    private Object createVideo(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Anchor anchor = anchorOf(user);
        if (!anchor.mayShoot) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "没有拍摄视频权限");
        }
        if (!r.has("video_url") || !r.has("video_id")) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "视频上传失败");
        }
        List<String> goods = goodsIds(r.str("goodids"));
        if (goods.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请添加商品");
        }
        List<Topic> picked = new ArrayList<>();
        for (String id : r.str("categorys").split(",")) {
            for (Topic topic : topics) {
                if (topic.id.equals(id.trim())) {
                    picked.add(topic);
                }
            }
        }
        String id = String.valueOf(++nextVideo);
        Video video = new Video(id, anchor, PlatformData.nowSeconds(), r.str("desc"),
                r.has("thumbimg") ? r.str("thumbimg") : "/upload/video/cover_" + id + ".png", r.str("video_url"));
        video.goods.addAll(goods);
        video.topics.addAll(picked);
        videos.add(video);
        return Json.obj("video_id", id, "vod_id", r.str("video_id"));
    }

    private Object myVideos(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        return Json.obj("live_video_list", videoItems(r, v -> v.author.uid.equals(user.uid)));
    }

    private Object likedVideos(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        return Json.obj("video_list", videoItems(r, v -> v.likers.contains(user.uid)));
    }

    private Object videoGoods(Request r) throws Json.ApiError {
        return goodsList(video(r.str("video_id")).goods, null);
    }

    private Object deleteVideo(Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Video video = video(r.str("video_id"));
        if (!video.author.uid.equals(user.uid)) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "这不是您的视频");
        }
        video.deleted = true;
        return null;
    }

    /**
     * The report page of a show (live_id): its title and a form of reasons; the reason it sends (reason, an index of
     * REPORT_REASONS) is kept as the user's report, which the page shows from then on.
     */
    private Object reportPage(Request r) {
        for (Show show : shows) {
            if (show.id.equals(r.str("live_id")) && !show.deleted) {
                return WapApi.userPage(d, r, "举报", user -> {
                    int reason = r.intValue("reason", -1);
                    if (reason >= 0 && reason < REPORT_REASONS.length) {
                        show.reports.put(user.uid, reason);
                    }
                    String head = "<h1>举报：" + show.title + "</h1><p>主播：" + show.author.nickname + "</p>";
                    if (show.reports.containsKey(user.uid)) {
                        return head + "<p>已举报：" + REPORT_REASONS[show.reports.get(user.uid)] + "，平台将尽快核实</p>";
                    }
                    StringBuilder form = new StringBuilder("<form method=\"post\" action=\"?live_id=" + show.id
                            + "&ticket=" + r.str("ticket") + "\">");
                    for (int i = 0; i < REPORT_REASONS.length; i++) {
                        form.append("<label><input type=\"radio\" name=\"reason\" value=\"").append(i).append("\">")
                                .append(REPORT_REASONS[i]).append("</label>");
                    }
                    return head + form + "<button type=\"submit\">提交</button></form>";
                });
            }
        }
        return Json.page("举报", "<p>直播不存在</p>");
    }
}
