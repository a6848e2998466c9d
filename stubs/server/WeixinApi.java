// Stand-in for WeChat's sign-in service, the OAuth API that DataUtil asks for a WeChat login (/sns/oauth2/access_token,
// /sns/userinfo): the WeChat users who may sign in to the app, the codes WeChat hands the app when one agrees, the
// tokens those codes are traded for. The app reaches it through "pingtai.server", as it reaches the platform.
package server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answers ParserUtil.getTokens (WeiXinGetTokenModel) and getWeiXinUser (WeiXinUserInfoModel) read, in WeChat's
 * own format: the fields, or errcode and errmsg. A code is traded once, for the app it was handed to.
 */
final class WeixinApi {
    /** The app id of the platform's app, which Config/index hands out and the app signs in with. */
    static final String APP_ID = "wx0000000000000000";

    /** A WeChat user: openid (the user as the app knows it), unionid, nickname and sex. */
    static final class Account {
        final String openid;
        final String unionid;
        final String nickname;
        final int sex;

        Account(String openid, String unionid, String nickname, int sex) {
            this.openid = openid;
            this.unionid = unionid;
            this.nickname = nickname;
            this.sex = sex;
        }
    }

    /** WeChat's side: its users by openid, the codes handed out and the tokens traded for them. */
    static final class SignIn {
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, Account> codes = new HashMap<>();
        final Map<String, Account> tokens = new HashMap<>();
        private final SecureRandom random = new SecureRandom();

        /** The user agrees to sign in to the app: the code WeChat hands the app for them. */
        String authorize(String openid) {
            Account account = accounts.get(openid);
            if (account == null) {
                throw new IllegalArgumentException("no WeChat user " + openid);
            }
            String code = new BigInteger(80, random).toString(32);
            codes.put(code, account);
            return code;
        }
    }

    private WeixinApi() {
    }

    static SignIn register(PlatformServer server, PlatformData d) {
        SignIn signIn = new SignIn();
        Account bound = new Account(PlatformServer.WEIXIN_OPENID, "uWx0001", "小满", 2);
        signIn.accounts.put(bound.openid, bound);
        signIn.accounts.put(PlatformServer.WEIXIN_NEW_OPENID, new Account(PlatformServer.WEIXIN_NEW_OPENID, "uWx0002", "阿远", 1));
        signIn.accounts.put(PlatformServer.WEIXIN_DIGITS_OPENID, new Account(PlatformServer.WEIXIN_DIGITS_OPENID, "uWx0003", "小禾", 2));
        // the server's first user signed up with WeChat before (Login/platform_login knows the account)
        d.thirdPartyAccounts.put("weixin:" + bound.openid, d.userByPhone(PlatformServer.USER_PHONE));

        // DataUtil.getAccess_token: the code of an agreed sign-in, for the app's id, traded once for a token.
        server.route("/sns/oauth2/access_token", r -> {
            if (!APP_ID.equals(r.str("appid"))) {
                return error(40013, "invalid appid");
            }
            Account account = signIn.codes.remove(r.str("code"));
            if (account == null || !"authorization_code".equals(r.str("grant_type"))) {
                return error(40029, "invalid code");
            }
            String token = new BigInteger(130, signIn.random).toString(32);
            signIn.tokens.put(token, account);
            return new Json.Raw(Json.write(Json.obj("access_token", token, "expires_in", 7200,
                    "refresh_token", new BigInteger(130, signIn.random).toString(32), "openid", account.openid,
                    "scope", "snsapi_userinfo", "unionid", account.unionid)));
        });
        // DataUtil.getWeiXinUserInfos: the user the token was given for.
        server.route("/sns/userinfo", r -> {
            Account account = signIn.tokens.get(r.str("access_token"));
            if (account == null) {
                return error(40001, "invalid credential, access_token is invalid");
            }
            if (!account.openid.equals(r.str("openid"))) {
                return error(40003, "invalid openid");
            }
            return new Json.Raw(Json.write(Json.obj("openid", account.openid, "nickname", account.nickname,
                    "sex", account.sex, "language", "zh_CN", "headimgurl", d.img("weixin_" + account.openid),
                    "unionid", account.unionid)));
        });
        return signIn;
    }

    private static Json.Raw error(int code, String message) {
        return new Json.Raw(Json.write(Json.obj("errcode", code, "errmsg", message)));
    }
}
