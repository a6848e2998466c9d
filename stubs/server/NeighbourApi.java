// Stand-in for the platform server's neighbourhood and community-service APIs: the posts of a community
// (HouseApi/bbs_list_new, bbs_list_cate_new, my_bbs_list_new, web_bbs_aricele_details, delete_bbs_list_new),
// likes and comments (web_bbs_aricele_zan, bbs_comment) and the messages they leave (message_new), the post
// categories (bbs_cate_list), picture uploads (image), publishing (web_bbs_aricele_wite_new), the
// convenience-service directory (convenient_list) and its web pages, and the community "mine" page (village_my).
package server;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers NeighbourFragment, NeighbourClassifyListActivity, NeighbourMyListActivity (NeighbourBean),
 * NeighbourDetailActivity (ArticleDetailBean), NeighbourPublishActivity (PublishCateListBean,
 * NeighbourUploadImgBean), NeighbourMsgListActivity (MsgListBean), ConvenientFragment (ConvenientListBean) and
 * the community MineFragment (MineBean) read. Posts, likes, comments, messages and uploaded pictures are kept.
 */
final class NeighbourApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"));
    /** More comments than this and a feed row shows the first ones with a "more" link (comment_sum 1). */
    private static final int SHOWN_COMMENTS = 3;
    /** Community levels go up one for every so many points. */
    private static final int POINTS_A_LEVEL = 100;

    static final class Category {
        final String id;
        final PlatformData.Village village;
        final String name;

        Category(String id, PlatformData.Village village, String name) {
            this.id = id;
            this.village = village;
            this.name = name;
        }
    }

    static final class Post {
        final String id;
        final PlatformData.User author;
        final Category category;
        final String text;
        final List<String> images;
        final String address;
        final String time;
        int views;
        /** Likes, newest first: like id and user. */
        final List<Object[]> likes = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();

        Post(String id, PlatformData.User author, Category category, String text, List<String> images, String address, String time) {
            this.id = id;
            this.author = author;
            this.category = category;
            this.text = text;
            this.images = images;
            this.address = address;
            this.time = time;
        }

        boolean likedBy(PlatformData.User user) {
            for (Object[] like : likes) {
                if (like[1] == user) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Comment {
        final String id;
        final PlatformData.User author;
        final String text;
        /** The comment this one answers, or null. */
        final Comment replyTo;

        Comment(String id, PlatformData.User author, String text, Comment replyTo) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.replyTo = replyTo;
        }
    }

    /** A like ("1") or comment ("2") someone left on a user's post. */
    static final class Message {
        final PlatformData.User to;
        final PlatformData.User from;
        final Post post;
        final String type;
        final String text;
        final String time;
        boolean read;

        Message(PlatformData.User to, PlatformData.User from, Post post, String type, String text, String time) {
            this.to = to;
            this.from = from;
            this.post = post;
            this.type = type;
            this.text = text;
            this.time = time;
        }
    }

    /** What the neighbourhood holds; the server synchronises every call on PlatformData. */
    static final class Neighbourhood {
        final List<Category> categories = new ArrayList<>();
        /** Newest first. */
        final List<Post> posts = new ArrayList<>();
        /** Newest first. */
        final List<Message> messages = new ArrayList<>();
        /** Convenience services per community id: group name and its entries (name, picture name, link). */
        final Map<String, Map<String, List<String[]>>> services = new LinkedHashMap<>();
        int nextId = 100;

        String newId() {
            return String.valueOf(nextId++);
        }

        Category category(PlatformData.Village village, String id) {
            for (Category category : categories) {
                if (category.village == village && category.id.equals(id)) {
                    return category;
                }
            }
            return null;
        }

        Post post(String id) {
            for (Post post : posts) {
                if (post.id.equals(id)) {
                    return post;
                }
            }
            return null;
        }
    }

    private NeighbourApi() {
    }

    static Neighbourhood register(PlatformServer server, PlatformData d) {
        Neighbourhood n = seed(d);
        server.route("HouseApi/bbs_list_new", r -> feed(d, n, r, village(d, r), null, null));
        server.route("HouseApi/bbs_list_cate_new", r -> {
            PlatformData.Village village = village(d, r);
            Category category = n.category(village, r.str("cat_id"));
            if (category == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "该分类不存在");
            }
            return feed(d, n, r, village, category, null);
        });
        server.route("HouseApi/my_bbs_list_new", r -> feed(d, n, r, village(d, r), null, d.requireUser(r)));
        server.route("HouseApi/web_bbs_aricele_details", r -> details(d, n, r));
        server.route("HouseApi/web_bbs_aricele_zan", r -> like(d, n, r));
        server.route("HouseApi/bbs_comment", r -> comment(d, n, r));
        server.route("HouseApi/delete_bbs_list_new", r -> {
            PlatformData.User user = d.requireUser(r);
            Post post = requirePost(n, r);
            if (post.author != user) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "只能删除自己的帖子");
            }
            n.posts.remove(post);
            n.messages.removeIf(m -> m.post == post);
            return "删除成功";
        });
        server.route("HouseApi/message_new", r -> messages(d, n, r));
        server.route("HouseApi/bbs_cate_list", r -> {
            PlatformData.Village village = village(d, r);
            List<Object> list = new ArrayList<>();
            for (Category category : n.categories) {
                if (category.village == village) {
                    int count = 0;
                    for (Post post : n.posts) {
                        if (post.category == category) {
                            count++;
                        }
                    }
                    list.add(Json.obj("cat_id", category.id, "bbs_id", village.id, "cat_name", category.name,
                            "cat_logo", d.img("bbs_cat_" + category.id), "cat_status", "1",
                            "cat_aricle_total", String.valueOf(count), "cat_aricle_num", String.valueOf(count),
                            "cat_order", String.valueOf(list.size() + 1), "add_time", "", "last_time", "",
                            "url", CommunityApi.page(d, village, "bbs", "&cat_id=" + category.id)));
                }
            }
            return Json.obj("my_posts_url", CommunityApi.page(d, village, "my_bbs", ""), "bbs_list", list);
        });
        server.route("HouseApi/image", r -> upload(d, n, r));
        server.route("HouseApi/web_bbs_aricele_wite_new", r -> publish(d, n, r));
        server.route("HouseApi/convenient_list", r -> {
            PlatformData.Village village = village(d, r);
            List<Object> groups = new ArrayList<>();
            Map<String, List<String[]>> services = n.services.get(village.id);
            if (services != null) {
                for (Map.Entry<String, List<String[]>> group : services.entrySet()) {
                    List<Object> entries = new ArrayList<>();
                    for (String[] entry : group.getValue()) {
                        entries.add(Json.obj("cat_name", entry[0], "cat_img", d.img(entry[1]), "cat_url", entry[2]));
                    }
                    groups.add(Json.obj("cat_name", group.getKey(), "son_list", entries));
                }
            }
            return Json.obj("cat_list", groups);
        });
        server.route("HouseApi/village_my", r -> mine(d, r));
        // The directory's web pages: the whole directory (the community home's 便民服务) and each entry's own page.
        server.route("/packapp/village/pages/village/convenient", r -> servicePage(d, n, r, false));
        server.route("/packapp/village/pages/village/service", r -> servicePage(d, n, r, true));
        return n;
    }

    /** The village's convenience services, by group; one entry (type) alone. */
    private static Object servicePage(PlatformData d, Neighbourhood n, Request r, boolean one) {
        PlatformData.Village village = d.village(r.str("village_id"));
        StringBuilder rows = new StringBuilder();
        String title = "便民服务";
        if (village != null) {
            for (Map.Entry<String, List<String[]>> group : n.services.get(village.id).entrySet()) {
                for (String[] entry : group.getValue()) {
                    if (!one) {
                        rows.append("<li><a href=\"").append(entry[2]).append("\">").append(entry[0]).append("</a> ").append(group.getKey()).append("</li>");
                    } else if (entry[2].endsWith("&type=" + r.str("type"))) {
                        title = entry[0];
                        rows.append("<h1>").append(entry[0]).append("</h1><p>").append(village.name).append(" ").append(group.getKey()).append("</p>");
                    }
                }
            }
        }
        return Json.page(title, rows.length() == 0 ? "<p>该服务不存在</p>" : one ? rows.toString() : "<ul>" + rows + "</ul>");
    }

    private static Neighbourhood seed(PlatformData d) {
        Neighbourhood n = new Neighbourhood();
        PlatformData.User lin = d.userByPhone("13800138000");
        PlatformData.User zhou = d.userByPhone("13900139000");
        PlatformData.Village cuiyuan = d.village("1");
        String[][] names = {{"1", "邻里互助"}, {"2", "二手闲置"}, {"3", "兴趣交流"}};
        for (PlatformData.Village village : d.villages) {
            for (String[] name : names) {
                n.categories.add(new Category(village.id + name[0], village, name[1]));
            }
            Map<String, List<String[]>> services = new LinkedHashMap<>();
            List<String[]> life = new ArrayList<>();
            life.add(new String[]{"家政保洁", "service_clean", CommunityApi.page(d, village, "service", "&type=clean")});
            life.add(new String[]{"开锁换锁", "service_lock", CommunityApi.page(d, village, "service", "&type=lock")});
            life.add(new String[]{"管道疏通", "service_pipe", CommunityApi.page(d, village, "service", "&type=pipe")});
            services.put("生活服务", life);
            List<String[]> around = new ArrayList<>();
            around.add(new String[]{"快递驿站", "service_express", CommunityApi.page(d, village, "service", "&type=express")});
            around.add(new String[]{"社区医院", "service_clinic", CommunityApi.page(d, village, "service", "&type=clinic")});
            services.put(village.name + "周边", around);
            n.services.put(village.id, services);
        }
        Post bike = new Post("11", lin, n.category(cuiyuan, "12"), "出一辆儿童自行车，九成新，小区内自提", new ArrayList<>(),
                "翠苑一区", "2024-06-09 18:20");
        bike.images.add(d.img("bbs_bike_1"));
        bike.views = 35;
        Post ride = new Post("12", zhou, n.category(cuiyuan, "13"), "周末有人一起去西湖边骑行吗？", new ArrayList<>(),
                "西湖", "2024-06-10 09:05");
        ride.images.add(d.img("bbs_ride_1"));
        ride.images.add(d.img("bbs_ride_2"));
        ride.views = 12;
        n.posts.add(ride);
        n.posts.add(bike);
        bike.likes.add(new Object[]{"21", zhou});
        n.messages.add(0, new Message(lin, zhou, bike, "1", "", "2024-06-09 19:00"));
        Comment ask = new Comment("31", zhou, "还在吗？适合几岁的孩子？", null);
        bike.comments.add(ask);
        n.messages.add(0, new Message(lin, zhou, bike, "2", ask.text, "2024-06-09 19:02"));
        return n;
    }

    private static PlatformData.Village village(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.Village village = d.village(r.str("village_id"));
        if (village == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "请先选择小区");
        }
        return village;
    }

    private static Post requirePost(Neighbourhood n, Request r) throws Json.ApiError {
        Post post = n.post(r.str("aricle_id"));
        if (post == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "帖子不存在或已删除");
        }
        return post;
    }

    private static String now() {
        return TIME.format(Instant.ofEpochSecond(PlatformData.nowSeconds()));
    }

    private static Map<String, Object> user(PlatformData d, PlatformData.User user) {
        return Json.obj("uid", user.uid, "nickname", user.nickname, "avatar", d.img("avatar_" + user.uid));
    }

    private static List<Object> likes(PlatformData d, Post post) {
        List<Object> list = new ArrayList<>();
        for (Object[] like : post.likes) {
            list.add(Json.obj("id", like[0], "aricle_id", post.id, "uid", user(d, (PlatformData.User) like[1])));
        }
        return list;
    }

    private static Map<String, Object> comment(PlatformData d, Comment comment) {
        return Json.obj("comment_id", comment.id, "comment_content", comment.text,
                "comment_fid_nickname", comment.replyTo == null ? "" : comment.replyTo.author.nickname,
                "uid", user(d, comment.author));
    }

    private static List<Object> comments(PlatformData d, Post post) {
        List<Object> list = new ArrayList<>();
        for (Comment comment : post.comments) {
            list.add(comment(d, comment));
        }
        return list;
    }

    /** NeighbourBean: a page of the community's posts (of one category, or of one author), newest first. */
    private static Object feed(PlatformData d, Neighbourhood n, Request r, PlatformData.Village village, Category category,
                               PlatformData.User author) {
        PlatformData.User viewer = d.userByTicket(r.str("ticket"));
        List<Object> rows = new ArrayList<>();
        for (Post post : n.posts) {
            if (post.category.village != village || (category != null && post.category != category)
                    || (author != null && post.author != author)) {
                continue;
            }
            rows.add(Json.obj("aricle_id", post.id, "aricle_title", post.text, "aricle_img", post.images,
                    "update_time", post.time, "browse_num", String.valueOf(post.views),
                    "aricle_praise_num", String.valueOf(post.likes.size()), "comment_num", post.comments.size(),
                    "comment_sum", post.comments.size() > SHOWN_COMMENTS ? 1 : 0,
                    "mezan", viewer != null && post.likedBy(viewer) ? 1 : 0,
                    "user", Json.obj("nickname", post.author.nickname, "avatar", d.img("avatar_" + post.author.uid)),
                    "cate", Json.obj("cat_id", post.category.id, "cat_name", post.category.name),
                    "aZanList", likes(d, post), "aComment", comments(d, post)));
        }
        int unread = 0;
        String avatar = "";
        for (Message message : n.messages) {
            if (message.to == viewer && !message.read) {
                unread++;
                avatar = d.img("avatar_" + message.from.uid);
            }
        }
        return Json.obj("totle", unread, "user_message_avater", avatar,
                "dataList", HomeApi.page(rows, Math.max(1, r.intValue("page", 1))));
    }

    /** ArticleDetailBean: the post with all its likes and comments; each reading counts as a view. */
    private static Object details(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        Post post = requirePost(n, r);
        PlatformData.User viewer = d.userByTicket(r.str("ticket"));
        post.views++;
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < post.images.size(); i++) {
            images.add(Json.obj("img_Id", i + 1, "img_path", post.images.get(i)));
        }
        Map<String, Object> details = Json.obj("aricle_id", post.id, "bbs_id", post.category.village.id,
                "cat_id", post.category.id, "uid", post.author.uid, "aricle_title", post.text,
                "aricle_img", post.images.isEmpty() ? "" : post.images.get(0), "aricle_content", post.text,
                "aricle_praise_num", String.valueOf(post.likes.size()),
                "aricle_comment_total", String.valueOf(post.comments.size()),
                "aricle_comment_num", String.valueOf(post.comments.size()), "aricle_status", "1",
                "create_time", post.time, "update_time", post.time, "address", post.address,
                "browse_num", String.valueOf(post.views), "user", user(d, post.author),
                "is_bbs_praise", viewer != null && post.likedBy(viewer), "img_num", images.size(), "aricle_imgs", images);
        return Json.obj("aDetails", details, "is_uid", viewer == post.author ? 1 : 0, "aZanList", likes(d, post),
                "aComment", comments(d, post), "cat_id", post.category.id, "village_id", post.category.village.id,
                "mezan", viewer != null && post.likedBy(viewer) ? 1 : 0, "aricle_id", post.id);
    }

    /** ArticleZanBean: mezan 1 likes the post (once), 0 takes the like back. */
    private static Object like(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Post post = requirePost(n, r);
        String likeId = null;
        if ("1".equals(r.str("mezan"))) {
            if (!post.likedBy(user)) {
                likeId = n.newId();
                post.likes.add(0, new Object[]{likeId, user});
                if (post.author != user) {
                    n.messages.add(0, new Message(post.author, user, post, "1", "", now()));
                }
            }
        } else if ("0".equals(r.str("mezan"))) {
            for (Object[] like : new ArrayList<>(post.likes)) {
                if (like[1] == user) {
                    likeId = (String) like[0];
                    post.likes.remove(like);
                }
            }
            n.messages.removeIf(m -> m.post == post && m.from == user && "1".equals(m.type));
        } else {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "参数错误");
        }
        if (likeId == null) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "1".equals(r.str("mezan")) ? "您已经点过赞了" : "您还没有点赞");
        }
        return Json.obj("aricle_praise", Json.obj("id", likeId, "aricle_id", post.id, "uid", user(d, user)));
    }

    /** NeighboutPinglunBean: a comment on the post, or a reply to one of its comments (comment_fid). */
    private static Object comment(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        Post post = requirePost(n, r);
        String text = r.str("comment_content");
        if (text.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请输入评论内容");
        }
        Comment replyTo = null;
        if (r.has("comment_fid")) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(r.str("comment_fid"))) {
                    replyTo = comment;
                }
            }
            if (replyTo == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "评论不存在");
            }
        }
        Comment comment = new Comment(n.newId(), user, text, replyTo);
        post.comments.add(0, comment);
        String time = now();
        if (post.author != user) {
            n.messages.add(0, new Message(post.author, user, post, "2", text, time));
        }
        if (replyTo != null && replyTo.author != user && replyTo.author != post.author) {
            n.messages.add(0, new Message(replyTo.author, user, post, "2", text, time));
        }
        return Json.obj("comment", comment(d, comment));
    }

    /** MsgListBean: the likes and comments left on the caller's posts, newest first; reading them marks them read. */
    private static Object messages(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        List<Object> list = new ArrayList<>();
        for (Message message : n.messages) {
            if (message.to == user) {
                message.read = true;
                list.add(Json.obj("aricle_id", message.post.id, "aricle_title", message.post.text,
                        "aricle_img", message.post.images.isEmpty() ? "" : message.post.images.get(0),
                        "nickname", message.from.nickname, "avatar", d.img("avatar_" + message.from.uid),
                        "time_status", message.time, "type", message.type, "comment_content", message.text));
            }
        }
        return Json.obj("my_list", list);
    }

    /** NeighbourUploadImgBean: keeps the picture sent as the multipart part "imgFile". */
    private static Object upload(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        d.requireUser(r);
        byte[] picture = part(r, "imgFile");
        if (picture == null || picture.length == 0) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择图片");
        }
        String path = "/upload/bbs/" + n.newId() + ".png";
        d.uploads.put(path, picture);
        return Json.obj("url", d.baseUrl + "/static" + path, "imageUrl_path", path);
    }

    /** Publishes a post: text, one of the community's categories, pictures uploaded before (";"-joined paths). */
    private static Object publish(PlatformData d, Neighbourhood n, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        PlatformData.Village village = village(d, r);
        Category category = n.category(village, r.str("cat_id"));
        if (category == null) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择分类");
        }
        String text = r.str("aricle_title");
        if (text.isEmpty()) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "请输入内容");
        }
        List<String> images = new ArrayList<>();
        for (String path : r.str("inputimg_str").split(";")) {
            if (path.isEmpty()) {
                continue;
            }
            if (!d.uploads.containsKey(path)) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "图片不存在，请重新上传");
            }
            images.add(d.baseUrl + "/static" + path);
        }
        if (images.size() > 9) {
            throw new Json.ApiError(PlatformData.ERR_PARAM, "最多只能上传9张图片");
        }
        String address = r.str("address");
        n.posts.add(0, new Post(n.newId(), user, category, text, images, address, now()));
        return "发布成功";
    }

    /** MineBean: the caller as a resident of the room (pigcms_id) in the community, and the page's menu. */
    private static Object mine(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        PlatformData.Village village = village(d, r);
        PlatformData.Room room = null;
        for (PlatformData.Room candidate : user.rooms) {
            if (candidate.village == village && (room == null || candidate.id.equals(r.str("pigcms_id")))) {
                room = candidate;
            }
        }
        if (room == null) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "您不是当前小区业主");
        }
        String roomQuery = "&pigcms_id=" + room.id;
        List<Object> pictures = Json.list(
                Json.obj("name", "", "img", d.img("village_my_banner_" + village.id), "url", CommunityApi.page(d, village, "activity_list", roomQuery)));
        List<Object> rows = Json.list(
                Json.obj("name", "我的账单", "img", d.img("my_bill"), "url", CommunityApi.page(d, village, "my_paylists", roomQuery)),
                Json.obj("name", "报修记录", "img", d.img("my_repair"), "url", CommunityApi.page(d, village, "my_repairlists", roomQuery)),
                Json.obj("name", "我的家人", "img", d.img("my_family"), "url", CommunityApi.page(d, village, "my_bind_family", roomQuery)),
                Json.obj("name", "物业管家", "img", d.img("my_housekeeper"), "url", "tel:" + village.propertyPhone));
        return Json.obj("user", Json.obj("name", user.nickname, "usernum", room.usernum, "address", room.address(),
                        "avatar", d.img("avatar_" + user.uid), "money", user.money, "score", String.valueOf(user.score),
                        "level", String.valueOf(1 + user.score / POINTS_A_LEVEL), "my_money_url", d.wap("c=My&a=my_money")),
                "list", Json.list(pictures, rows));
    }

    /** The bytes of a multipart/form-data part, or null. */
    private static byte[] part(Request r, String name) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.toLowerCase().startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                int from = headersEnd + 4;
                int to = next - 2;
                byte[] content = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, content, 0, content.length);
                return content;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
