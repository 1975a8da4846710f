package travel.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WeChat sign-in. Stands in for WeChat's OAuth API (api.weixin.qq.com; a service not rebuilt):
 * an authorisation code is traded for an access token of the WeChat user "wx-" + code, whose
 * profile /sns/userinfo gives. And the app's own endpoints: whether a WeChat user is bound to a
 * member, and binding one to the member of a phone (with that phone's SMS code), which logs in.
 */
public class WeChatArea implements Area {

    static final String WX_TOKENS = "wxAccessTokens";  // access token -> openid
    static final String PENDING = "wxPendingBinds";    // bind token -> openid (new layer, 200001)

    private static final String WX = "api.weixin.qq.com";
    private static final String API = "api.travel.example";

    @Override
    public void register(Routes routes, Store store) {
        routes.on(WX, "/sns/oauth2/access_token", c -> accessToken(store, c.param("code")));
        routes.on(WX, "/sns/userinfo", c -> userInfo(store, c.param("access_token"), c.param("openid")));
        // new layer
        routes.on(API, "/uc/auth/v2/reg/queryappisbind", c -> isBound(store, c.param("memberAppOpenid")));
        routes.on(API, "/uc/auth/v2/reg/appbind", c -> bindPending(store, c));
        routes.on(API, "/uc/auth/reg/appbind", c -> bind(store, c));
        // old layer: flag 0 is bound / bound now
        routes.on("/lvtu/api/v1/user/queryappisbind", c -> oldIsBound(store, c.param("memberAppOpenid")));
        routes.on("/lvtu/api/v1/user/appbind", c -> oldBind(store, c));
    }

    private static Account boundTo(Store store, String openid) {
        for (Account a : store.<Long, Account>table(AccountArea.ACCOUNTS).values()) {
            if (openid != null && openid.equals(a.memberAppOpenid)) return a;
        }
        return null;
    }

    private static Account bindPhone(Store store, String phone, String openid, String unionId) {
        Account a = AccountArea.byPhone(store, phone);
        if (a == null) a = AccountArea.create(store, phone, null);
        a.memberAppOpenid = openid;
        a.memberWechatUnionId = unionId;
        return a;
    }

    // ---- WeChat's API

    private Object accessToken(Store store, String code) {
        Map<String, Object> m = new HashMap<>();
        // Any non-empty code is accepted here, as often as it is sent, and the openid is built
        // from the code itself; the appid, secret and grant_type parameters are never read.
        // WeChat's own endpoint requires appid and secret, takes each code only once, and gives an
        // openid unrelated to the code.
        if (code == null || code.isEmpty()) {
            m.put("errcode", 40029);
            m.put("errmsg", "invalid code");
            return m;
        }
        String token = UUID.randomUUID().toString();
        // The token stays valid for as long as the store lives, whatever expires_in says, whereas
        // WeChat's access tokens stop working after that many seconds.
        store.<String, String>table(WX_TOKENS).put(token, "wx-" + code);
        m.put("access_token", token);
        m.put("expires_in", 7200);
        m.put("refresh_token", UUID.randomUUID().toString());
        m.put("openid", "wx-" + code);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", "union-wx-" + code);
        return m;
    }

    private Object userInfo(Store store, String token, String openid) {
        Map<String, Object> m = new HashMap<>();
        if (openid == null || !openid.equals(store.<String, String>table(WX_TOKENS).get(token))) {
            m.put("errcode", 40001);
            m.put("errmsg", "invalid access_token");
            return m;
        }
        // This profile has only openid, nickname, sex, province, headimgurl and unionid, while
        // WeChat's answer also carries city, country and privilege.
        m.put("openid", openid);
        m.put("nickname", "微信用户" + openid.substring(openid.length() - Math.min(4, openid.length())));
        m.put("sex", 0);
        m.put("province", "");
        m.put("headimgurl", "http://images.example/head/" + openid + ".png");
        m.put("unionid", "union-" + openid);
        return m;
    }

    // ---- new layer

    /** 200 with a login token when bound; else 200001 with a token for binding a phone to it. */
    private Object isBound(Store store, String openid) {
        if (openid == null || openid.isEmpty()) return Reply.php(400, "缺少openid", null);
        Account a = boundTo(store, openid);
        if (a != null) return Reply.php(200, "登录成功", AccountArea.newToken(store, a));
        String bindToken = UUID.randomUUID().toString();
        store.<String, String>table(PENDING).put(bindToken, openid);
        return Reply.php(200001, "请绑定手机号", bindToken);
    }

    private Object bindPending(Store store, Call c) {
        String phone = c.param("memberPhone");
        String openid = store.<String, String>table(PENDING).get(String.valueOf(c.param("token")));
        if (openid == null) return Reply.php(400, "绑定已失效，请重新登录", null);
        if (!AccountArea.useCode(store, phone, c.param("code"))) return Reply.php(400, "验证码错误", null);
        store.<String, String>table(PENDING).remove(c.param("token"));
        return Reply.php(200, "绑定成功", AccountArea.newToken(store, bindPhone(store, phone, openid, "union-" + openid)));
    }

    private Object bind(Store store, Call c) {
        String phone = c.param("memberPhone");
        String openid = c.param("memberAppOpenid");
        if (openid == null || openid.isEmpty()) return Reply.php(400, "缺少openid", null);
        if (!AccountArea.useCode(store, phone, c.param("code"))) return Reply.php(400, "验证码错误", null);
        Account a = bindPhone(store, phone, openid, c.param("memberWechatUnionId"));
        if (c.param("memberNickName") != null) a.memberNickName = c.param("memberNickName");
        if (c.param("memberHeadImg") != null) a.memberHeadImg = c.param("memberHeadImg");
        return Reply.php(200, "绑定成功", AccountArea.newToken(store, a));
    }

    // ---- old layer

    private Object oldIsBound(Store store, String openid) {
        Account a = boundTo(store, openid);
        if (a == null) return Reply.basic(1, "未绑定");
        Map<String, Object> m = Reply.basic(0, "登录成功");
        m.put("result", a);
        return m;
    }

    /** The screen has checked the phone's code (/user/checkCode) before it binds. */
    private Object oldBind(Store store, Call c) {
        String phone = c.param("memberAccount");
        String openid = c.param("memberAppOpenid");
        if (phone == null || phone.isEmpty() || openid == null || openid.isEmpty()) return Reply.basic(1, "绑定失败");
        if (store.<String, Boolean>table(AccountArea.VERIFIED).remove(phone) == null) return Reply.basic(1, "请先验证手机号");
        Account a = bindPhone(store, phone, openid, null);
        a.memberNickName = c.param("memberNickName");
        a.memberHeadImg = c.param("memberHeadImg");
        Map<String, Object> m = Reply.basic(0, "绑定成功");
        m.put("result", a);
        return m;
    }
}
