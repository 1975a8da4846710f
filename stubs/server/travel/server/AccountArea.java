package travel.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts: SMS codes, registration, login by password or by code, the user behind a token, the
 * RongCloud token, password reset, and the checks before a code is sent (the picture code of
 * /user/verification or a solved Geetest captcha). Old layer (BasicModel, any 203.0.113.x host)
 * and new layer (PhpResponse, api.travel.example). A sent code is kept per phone until a login or
 * registration uses it; runs read it with smsCode(...) or GET /travel-server/sms?phone=..., and a
 * picture code with captcha(...).
 */
public class AccountArea implements Area {

    static final String ACCOUNTS = "accounts";   // memberId -> Account
    static final String CODES = "smsCodes";      // phone -> code
    static final String TOKENS = "tokens";       // token -> memberId
    static final String RONG = "rongTokens";     // memberId -> RongCloud token "<memberId>@<random>"
    static final String CAPTCHAS = "captchas";   // phone -> picture or Geetest code, good for one SMS code
    static final String CHALLENGES = "gtChallenges"; // Geetest challenges given out and not used
    static final String VERIFIED = "verified";   // phone -> true once its code is checked for a reset

    private static final String API = "api.travel.example";
    private final Random random = new Random();

    @Override
    public void register(Routes routes, Store store) {
        // old layer
        routes.on("/lvtu/api/v1/sms/verificationCode", c -> oldSendCode(store, c.param("phone")));
        routes.on("/lvtu/api/v1/sms/lognverificationCode", c -> oldSendCode(store, c.param("phone")));
        routes.on("/app/api/v1/user/reg", c -> oldRegister(store, c));
        routes.on("/lvtu/api/v1/user/login", c -> oldLogin(store, c));
        routes.on("/lvtu/api/v1/rongyun/getTocken", c -> oldRongToken(store, c.param("userId")));
        routes.on("/lvtu/api/v1/user/verification", c -> PictureCode.png(newCaptcha(store, c.param("mobile"))));
        routes.on("/lvtu/api/v1/user/checkCode", c -> checkCode(store, c.param("memberAccount"), c.param("code")));
        routes.on("/lvtu/api/v1/user/changepass", c -> changePassword(store, c));
        for (String path : new String[]{"getVerifCode", "getVerifCodeBack", "getVerifCodeBind", "getVerifHelp", "getVerifLogin", "getVerifTickets"}) {
            routes.on(API, "/index.php/Api/" + path, c -> oldSendCode(store, c.param("phone")));
        }
        // new layer
        routes.on(API, "/uc/auth/v2/sendcode", c -> sendCode(store, c.param("phoneNum"), c.param("geetestCode")));
        routes.on(API, "/uc/auth/sendcode", c -> pictureSendCode(store, c.param("phone"), c.param("imageCode")));
        routes.on(API, "/uc/auth/v2/mobilecode", c -> codeLogin(store, c.param("phoneNum"), c.param("verificationCode")));
        routes.on(API, "/uc/auth/queryuserinfobytoken", c -> userInfo(store, c.param("token")));
        routes.on(API, "/uc/member/rongcloudtoken", c -> rongToken(store, c, c.param("memberId"), "true".equals(c.param("overdue"))));
        // Geetest captcha, then the code (apix.travelapp.example, api.service.example)
        routes.on("/uc/gt/register", c -> gtRegister(store));
        routes.on("/uc/gt/validate", c -> gtValidate(store, c));
        routes.on("/uc/auth/sendcode", c -> sendCode(store, c.param("phoneNum"), c.param("geetestCode")));
        // the server's own API
        routes.on("travel-server", "/sms", c -> {
            Map<String, String> m = new HashMap<>();
            m.put("phone", c.param("phone"));
            m.put("code", smsCode(store, c.param("phone")));
            return m;
        });
    }

    /** The last code sent to phone and not used yet (null if none). */
    public static String smsCode(Store store, String phone) {
        return store.<String, String>table(CODES).get(phone);
    }

    /** The picture code last shown for phone and not used yet (null if none). */
    public static String captcha(Store store, String phone) {
        return store.<String, String>table(CAPTCHAS).get(phone);
    }

    public static Account account(Store store, String memberId) {
        try {
            return store.<Long, Account>table(ACCOUNTS).get(Long.parseLong(memberId));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** The account a new-layer token (the Authorization header / token parameter) belongs to. */
    public static Account byToken(Store store, String token) {
        Long memberId = token == null ? null : store.<String, Long>table(TOKENS).get(token);
        return memberId == null ? null : store.<Long, Account>table(ACCOUNTS).get(memberId);
    }

    public static Account byPhone(Store store, String phone) {
        for (Account a : store.<Long, Account>table(ACCOUNTS).values()) {
            if (a.memberAccount.equals(phone)) return a;
        }
        return null;
    }

    private String newCode(Store store, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        store.<String, String>table(CODES).put(phone, code);
        return code;
    }

    private String newCaptcha(Store store, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        store.<String, String>table(CAPTCHAS).put(phone, code);
        return code;
    }

    /** True (and it is used up) if code is the picture or Geetest code given for phone. */
    private static boolean useCaptcha(Store store, String phone, String code) {
        if (phone == null || code == null || !code.equals(captcha(store, phone))) return false;
        store.<String, String>table(CAPTCHAS).remove(phone);
        return true;
    }

    /** True (and the code is used up) if code is the one sent to phone. */
    static boolean useCode(Store store, String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCode(store, phone))) return false;
        store.<String, String>table(CODES).remove(phone);
        return true;
    }

    /** A new member with phone as account (password may be null: code login only). */
    public static Account create(Store store, String phone, String password) {
        Account a = new Account();
        a.memberId = store.nextId();
        a.memberAccount = phone;
        a.memberPhone = phone;
        a.memberNickName = "旅途" + phone.substring(Math.max(0, phone.length() - 4));
        a.memberHeadImg = "http://images.example/head/default.png";
        a.memberCreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        a.jpushToken = "jp" + a.memberId;
        a.password = password;
        store.<Long, Account>table(ACCOUNTS).put(a.memberId, a);
        return a;
    }

    /** A new login token of a for the new layer (the Authorization header). */
    public static String newToken(Store store, Account a) {
        String token = UUID.randomUUID().toString();
        store.<String, Long>table(TOKENS).put(token, a.memberId);
        return token;
    }

    private static String rongTokenOf(Store store, Account a, boolean renew) {
        Map<Long, String> tokens = store.table(RONG);
        if (renew || !tokens.containsKey(a.memberId)) {
            tokens.put(a.memberId, a.memberId + "@" + UUID.randomUUID());
        }
        return tokens.get(a.memberId);
    }

    // ---- old layer: BasicModel; reg, login and the codes answer flag 0 on success, getTocken flag 1

    private Object oldSendCode(Store store, String phone) {
        if (phone == null || phone.isEmpty()) return Reply.basic(1, "请输入手机号");
        newCode(store, phone);
        return Reply.basic(0, "发送成功");
    }

    private Object oldRegister(Store store, Call c) {
        String phone = c.param("memberAccount");
        String pwd = c.param("memberPwd");
        if (phone == null || pwd == null || pwd.isEmpty()) return Reply.basic(1, "请输入手机号和密码");
        if (!pwd.equals(c.param("memberPwdRepeat"))) return Reply.basic(1, "两次输入的密码不一致");
        if (byPhone(store, phone) != null) return Reply.basic(1, "该手机号已注册");
        if (!useCode(store, phone, c.param("code"))) return Reply.basic(1, "验证码错误");
        Map<String, Object> m = Reply.basic(0, "注册成功");
        m.put("result", create(store, phone, pwd));
        return m;
    }

    /** With a code (fast login) the code is checked and a new phone gets an account; else the password. */
    private Object oldLogin(Store store, Call c) {
        String phone = c.param("memberAccount");
        String code = c.param("code");
        Account a = phone == null ? null : byPhone(store, phone);
        if (code != null && !code.isEmpty()) {
            if (!useCode(store, phone, code)) return Reply.basic(1, "验证码错误");
            if (a == null) a = create(store, phone, null);
        } else if (a == null || a.password == null || !a.password.equals(c.param("memberPwd"))) {
            return Reply.basic(1, "账号或密码错误");
        }
        Map<String, Object> m = Reply.basic(0, "登录成功");
        m.put("result", a);
        return m;
    }

    private Object oldRongToken(Store store, String userId) {
        Account a = account(store, userId);
        if (a == null) return Reply.basic(0, "用户不存在");
        Map<String, Object> token = new HashMap<>();
        token.put("code", 200);
        token.put("token", rongTokenOf(store, a, false));
        token.put("userId", String.valueOf(a.memberId));
        Map<String, Object> m = Reply.basic(1, "获取成功");
        m.put("token", token);
        return m;
    }

    /** Checks the code sent to phone; a checked phone may then set a new password once. */
    private Object checkCode(Store store, String phone, String code) {
        if (!useCode(store, phone, code)) return Reply.basic(1, "验证码错误");
        store.<String, Boolean>table(VERIFIED).put(phone, true);
        return Reply.basic(0, "验证成功");
    }

    private Object changePassword(Store store, Call c) {
        String phone = c.param("memberAccount");
        String pwd = c.param("memberPwd");
        if (pwd == null || pwd.isEmpty()) return Reply.basic(1, "请输入密码");
        if (!pwd.equals(c.param("memberPwdRepeat"))) return Reply.basic(1, "两次输入的密码不一致");
        Account a = phone == null ? null : byPhone(store, phone);
        if (a == null) return Reply.basic(1, "该手机号未注册");
        if (store.<String, Boolean>table(VERIFIED).remove(phone) == null) return Reply.basic(1, "请先验证手机号");
        a.password = pwd;
        return Reply.basic(0, "修改成功");
    }

    // ---- new layer: PhpResponse, code 200 on success

    /** Sends a code once the picture or Geetest code given for phone comes with it. */
    private Object sendCode(Store store, String phone, String captcha) {
        if (phone == null || phone.isEmpty()) return Reply.php(400, "请输入手机号", null);
        if (!useCaptcha(store, phone, captcha)) return Reply.php(400, "图形验证码错误", null);
        newCode(store, phone);
        return Reply.php(200, "验证码已发送", null);
    }

    /** The same for the screens that read {flag, msg} (CaptchaRES): flag 0 is sent. */
    private Object pictureSendCode(Store store, String phone, String imageCode) {
        if (phone == null || phone.isEmpty()) return Reply.basic(1, "请输入手机号");
        if (!useCaptcha(store, phone, imageCode)) return Reply.basic(1, "图形验证码错误");
        newCode(store, phone);
        return Reply.basic(0, "验证码已发送");
    }

    /** API1 of the Geetest flow: a new challenge. */
    private Object gtRegister(Store store) {
        String challenge = md5(UUID.randomUUID().toString());
        store.<String, Boolean>table(CHALLENGES).put(challenge, true);
        Map<String, Object> m = new HashMap<>();
        m.put("success", 1);
        m.put("gt", "travel-gt");
        m.put("challenge", challenge);
        m.put("new_captcha", true);
        return m;
    }

    /**
     * API2: a solved challenge (validate = MD5 of the challenge, seccode = validate + "|jordan")
     * gives a geetestCode that lets the phone get one SMS code.
     */
    private Object gtValidate(Store store, Call c) {
        String challenge = c.param("geetest_challenge");
        String validate = md5(challenge == null ? "" : challenge);
        Map<String, Object> m = new HashMap<>();
        if (challenge == null || store.<String, Boolean>table(CHALLENGES).remove(challenge) == null
                || !validate.equals(c.param("geetest_validate")) || !(validate + "|jordan").equals(c.param("geetest_seccode"))) {
            m.put("status", "fail");
            return m;
        }
        String geetestCode = UUID.randomUUID().toString();
        store.<String, String>table(CAPTCHAS).put(c.param("phoneNum"), geetestCode);
        m.put("status", "success");
        m.put("geetestCode", geetestCode);
        return m;
    }

    /** Logs in by code (a new phone gets an account); the data is the token for Authorization. */
    private Object codeLogin(Store store, String phone, String code) {
        if (!useCode(store, phone, code)) return Reply.php(400, "验证码错误", null);
        Account a = byPhone(store, phone);
        if (a == null) a = create(store, phone, null);
        return Reply.php(200, "登录成功", newToken(store, a));
    }

    /** The member behind the token, with the points MineArea keeps for them (totalScorePoints). */
    private Object userInfo(Store store, String token) {
        Account a = byToken(store, token);
        if (a == null) return Reply.php(401, "登录已失效，请重新登录", null);
        JsonObject user = new Gson().toJsonTree(a).getAsJsonObject();
        user.addProperty("totalScorePoints", MineArea.points(store, String.valueOf(a.memberId)));
        return Reply.php(200, "成功", user);
    }

    /** Only for the member whose token comes as Authorization. */
    private Object rongToken(Store store, Call c, String memberId, boolean overdue) {
        Account a = account(store, memberId);
        if (a == null) return Reply.php(400, "用户不存在", null);
        if (byToken(store, c.header("Authorization")) != a) return Reply.php(401, "登录已失效，请重新登录", null);
        Map<String, Object> data = new HashMap<>();
        data.put("code", 200);
        data.put("memberId", String.valueOf(a.memberId));
        data.put("token", rongTokenOf(store, a, overdue));
        return Reply.php(200, "成功", data);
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
