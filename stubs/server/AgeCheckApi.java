// Stand-in for the platform server's age check of shops that sell to adults only: the shop page's check_age_object
// (Shop_new/ajax_shop) and My/birthday, which sets the user's birthday and answers whether the shop may sell to them.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

/** The answers AgeModel (the shop's rule) and AgeContentModel (AgeResultModel) read. */
final class AgeCheckApi {
    private AgeCheckApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        // The birthday the user entered ("yyyy-MM-dd") at the shop (store_id): their age and the shop's verdict.
        server.route("My/birthday", r -> {
            PlatformData.User user = d.requireUser(r);
            PlatformData.Shop shop = ShopPageApi.shop(d, r);
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(r.str("birthday"));
            } catch (DateTimeParseException e) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择正确的生日");
            }
            if (birthday.isAfter(LocalDate.now())) {
                throw new Json.ApiError(PlatformData.ERR_PARAM, "请选择正确的生日");
            }
            user.birthday = birthday.toString();
            int age = user.age();
            boolean allowed = age >= shop.ageLimit;
            return Json.obj("age", age, "age_tips_status", allowed ? 0 : 2,
                    "age_tips_title", allowed ? welcomeTitle() : refusedTitle(), "age_tips", allowed ? welcome(shop) : refused(shop));
        });
    }

    /** AgeModel: whether the shop checks ages, from which age it sells, and the texts of its three cases. */
    static Map<String, Object> rule(PlatformData.Shop shop) {
        return Json.obj("check_age", shop.ageLimit > 0, "age_limit_buy", shop.ageLimit,
                "age_tips_title0", welcomeTitle(), "age_tips0", welcome(shop), "age_tips_status0", 0,
                "age_tips_title1", "年龄验证", "age_tips1", "本店商品仅售予年满" + shop.ageLimit + "周岁的用户，请填写您的生日",
                "age_tips_status1", 1,
                "age_tips_title2", refusedTitle(), "age_tips2", refused(shop), "age_tips_status2", 2);
    }

    private static String welcomeTitle() {
        return "欢迎光临";
    }

    private static String welcome(PlatformData.Shop shop) {
        return "您已年满" + shop.ageLimit + "周岁，可以在本店选购";
    }

    private static String refusedTitle() {
        return "暂时无法购买";
    }

    private static String refused(PlatformData.Shop shop) {
        return "本店商品仅售予年满" + shop.ageLimit + "周岁的用户";
    }
}
