package travel.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static travel.server.Area.empty;
import static travel.server.Area.number;
import static travel.server.Area.text;

/**
 * "Mine": points and their log, the points mall (classes, goods, exchanges), the daily draws,
 * coupons, the balance, feedback, FAQ notices and a member's messages and notices. Old layer
 * (BasicModel; which flag means success is what each calling class checks, noted per route), the
 * hotel backend (ServerModel) and api.travel.example (PhpResponse). Records are kept as maps in
 * the field names the code reads; runs and tests fill them with the static helpers.
 */
public class MineArea implements Area {

    public static final String POINTS = "points";             // memberId -> Integer
    public static final String POINT_LOG = "pointLog";         // id -> record (myresultList)
    public static final String BANNERS = "mallBanners";        // bannerId -> record (IntegralBanner)
    public static final String CLASSES = "mallClasses";        // classId -> record (IntegralCategory)
    public static final String GOODS = "mallGoods";            // goodsId -> record (IntegralGoods)
    public static final String EXCHANGES = "exchanges";        // id -> record (IntegralGoodsLog)
    public static final String DRAWS = "luckDraws";            // id -> record of a points draw
    public static final String LOTTERIES = "lotteries";        // id -> record of a coupon lottery
    public static final String COUPONS = "coupons";            // id -> record (Coupon)
    public static final String HOTEL_COUPONS = "hotelCoupons"; // id -> record (Coupon)
    public static final String BALANCES = "balances";          // memberId -> String, yuan
    public static final String FEEDBACK = "feedback";          // id -> record as sent
    public static final String NOTICES = "notices";            // id -> record (Notice)
    public static final String MESSAGES = "messages";          // id -> record (NomessageListlost)
    public static final String ORDER_NOTICES = "orderNotices"; // id -> record (OrderRES.ListBean)
    public static final String HOTEL_NOTICES = "hotelNotices"; // id -> record (NewsRES)

    /** What a points draw costs (IntegralLuckDrawActivity asks to spend 10) and how often a day. */
    static final int DRAW_COST = 10;
    static final int DRAWS_A_DAY = 3;
    /** The points draw's prizes by luckId, as the wheel shows them; points prizes are credited. */
    static final String[] PRIZES = {"", "谢谢参与", "10积分", "1000积分", "1元优惠券", "20元优惠券", "手机电影3个月会员", "iphone7", "巴黎7日游"};
    static final int[] PRIZE_POINTS = {0, 0, 10, 1000, 0, 0, 0, 0, 0};
    /** The coupon lottery (once a day): couponId 1 and 2, an empty id is no prize. */
    static final int[] LOTTERY_YUAN = {0, 1, 2};

    private static final String API = "api.travel.example";
    private static final String HOTEL = "203.0.113.10:8081";

    @Override
    public void register(Routes routes, Store store) {
        // points mall (flag 1)
        routes.on("/lvtu/api/v1/integral/init", c -> mallInit(store, c.param("custId")));
        routes.on("/lvtu/api/v1/integral/goodslistbyclass", c -> ok(1, "goodsList",
                page(all(store, GOODS, g -> g.get("integralGoodsClass").equals(c.param("classId"))), c.param("page"), c.param("pagesize"))));
        routes.on("/lvtu/api/v1/integral/goodsObj", c -> goodsObj(store, c.param("goodsId")));
        routes.on("/lvtu/api/v1/integral/cashgoods", c -> exchange(store, c));
        routes.on("/lvtu/api/v1/integral/goodslog", c -> ok(1, "goodsLogList",
                page(newestFirst(all(store, EXCHANGES, r -> r.get("integralGoodsLog_memberId").equals(c.param("custId")))), c.param("page"), c.param("pagesize"))));
        routes.on("/lvtu/api/v1/member/memberintegral", c -> ok(0, "resultList",
                newestFirst(all(store, POINT_LOG, r -> r.get("integralMemberId").equals(c.param("userId"))))));
        // points draw (flag 1)
        routes.on("/lvtu/api/v1/integral/getluckdrawNumber", c -> drawCount(store, c.param("custId")));
        routes.on("/lvtu/api/v1/integral/addluckdraw", c -> draw(store, c.param("custId"), c.param("luckId")));
        // coupon lottery and coupons (flag 0)
        routes.on("/app/api/v1/coupon/querycountlotteryNum", c -> ok(0, "count", String.valueOf(today(store, LOTTERIES, c.param("userId")))));
        routes.on("/lvtu/api/v1/coupon/addcouponbylottery", c -> lottery(store, c.param("userId"), c.param("couponId")));
        routes.on("/app/api/v1/coupon/querycouponbyuse", c -> ok(0, "result",
                coupons(store, COUPONS, c.param("userId"), c.param("isUse"), c.param("isOverdue"), c.param("pageno"), c.param("pagesize"))));
        routes.on("/lvtu/api/v1/coupon/querycouponbyuse", c -> ok(0, "result",
                coupons(store, COUPONS, c.param("userId"), c.param("isUse"), c.param("isOverdue"), c.param("pageno"), c.param("pagesize"))));
        routes.on(HOTEL, "/api/coupon/queryHotelCouponList", c -> hotelCoupons(store, c));
        // balance and points total (flag 0)
        // help: feedback, FAQ, trains to name in it
        routes.on("/lvtu/api/v1/member/addfeedback", c -> oldFeedback(store, c));
        routes.on(API, "/uc/member/addfeedback", c -> feedback(store, c));
        routes.on("/app/api/v1/member/noticelist", c -> ok(0, "resultList",
                page(all(store, NOTICES, n -> n.get("noticeClassId").equals(c.param("noticeClassId"))), c.param("pageno"), c.param("pagesize"))));
        // messages and notices
        routes.on("/app/api/v1/smember/msgnotice", c -> ok(1, "messageList", messageGroups(store, c.param("custId"))));
        routes.on("/lvtu/api/v1/smember/msgnotice", c -> readMessage(store, c.param("custId"), c.param("msgId")));
        routes.on("/lvtu/api/v1/smember/queryNoticeList", c -> orderNotices(store, c.param("userId"), c.param("pageno")));
        routes.on(HOTEL, "/api/notice/queryNoticeList", c -> hotelNotices(store, c));
    }

    // ---- helpers for runs and tests

    /** The member's unread messages (the count FeedArea's countmessagecust answers as hasMessageNotice). */
    static int unreadMessages(Store store, String memberId) {
        return all(store, MESSAGES, m -> m.get("cmCustId").equals(memberId) && "0".equals(m.get("cmIsRead"))).size();
    }

    public static int points(Store store, String memberId) {
        return store.<String, Integer>table(POINTS).getOrDefault(memberId, 0);
    }

    public static void setPoints(Store store, String memberId, int points) {
        store.<String, Integer>table(POINTS).put(memberId, points);
    }

    /** A mall class (created on first use) and a goods item in it; returns the goods id. */
    public static String addGoods(Store store, String className, String name, int price) {
        String classId = null;
        for (Map<String, Object> c : store.<String, Map<String, Object>>table(CLASSES).values()) {
            if (c.get("className").equals(className)) classId = (String) c.get("classId");
        }
        if (classId == null) {
            classId = put(store, CLASSES, "classId", "className", className, "classIcon", "class" + store.nextId() + ".png");
        }
        return put(store, GOODS, "integralGoodsId", "integralGoodsClass", classId, "infoName", name, "integralGoodsName", name,
                "integralGoodsPrice", String.valueOf(price), "integralGoodsReferPrice", String.valueOf(price / 100),
                "integralGoodsImg", "http://images.travel.example/goods.png", "infoBrand", "旅途", "infoSpeciafication", "1件",
                "infoGrades", "合格", "infoMaterial", "-");
    }

    /** A coupon of yuan off from a spend of atLeast yuan, valid for days from now (negative: expired). */
    public static String addCoupon(Store store, String memberId, int yuan, int atLeast, int days) {
        long now = System.currentTimeMillis();
        String id = put(store, COUPONS, "mcCouponId", "mcMemberId", memberId, "mcCouponValue", String.valueOf(yuan),
                "mcCouponReq", String.valueOf(atLeast * 100), "mcCouponSub", "满" + atLeast + "减" + yuan, "mcIsUsed", "0",
                "mcCreateDate", date(now), "mcCreateDateStamp", String.valueOf(now),
                "mcEndDate", String.valueOf(now + days * 86400000L), "mcStartDate", date(now));
        store.<String, Map<String, Object>>table(COUPONS).get(id).put("mcId", Integer.parseInt(id) % 1000000);
        return id;
    }

    /** A message to a member under a type (e.g. 旅途助理), unread. */
    public static String addMessage(Store store, String memberId, String typeName, String title, String text) {
        String now = date(System.currentTimeMillis());
        return put(store, MESSAGES, "msgId", "cmCustId", memberId, "cmIsRead", "0", "mtName", typeName, "mtOss", "",
                "msgTitle", title, "msgText", text, "msgCreateTime", now, "cmCreateTime", now);
    }

    /** An order notice to a member (shown among "消息"). */
    public static String addOrderNotice(Store store, String memberId, String title, String text) {
        return put(store, ORDER_NOTICES, "cmMsgId", "cmCustId", memberId, "msgTitle", title, "msgText", text,
                "cmCreateTime", String.valueOf(System.currentTimeMillis()));
    }

    /** A notice of a class (3: the FAQ) with its title. */
    public static String addNotice(Store store, String classId, String title) {
        return put(store, NOTICES, "noticeId", "noticeClassId", classId, "noticeTitle", title, "noticeCreateDate", date(System.currentTimeMillis()));
    }

    // ---- points mall

    private Object mallInit(Store store, String memberId) {
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("bannerList", new ArrayList<>(store.<String, Map<String, Object>>table(BANNERS).values()));
        m.put("categoryList", new ArrayList<>(store.<String, Map<String, Object>>table(CLASSES).values()));
        m.put("integralCount", points(store, memberId));
        return m;
    }

    private Object goodsObj(Store store, String goodsId) {
        Map<String, Object> goods = goodsId == null ? null : store.<String, Map<String, Object>>table(GOODS).get(goodsId);
        return goods == null ? Reply.basic(0, "商品不存在") : ok(1, "goodsObj", goods);
    }

    /** The total is the server's price times the count; the points must cover it. */
    private Object exchange(Store store, Call c) {
        String memberId = c.param("custId");
        Map<String, Object> goods = c.param("goodsId") == null ? null : store.<String, Map<String, Object>>table(GOODS).get(c.param("goodsId"));
        int count = number(c.param("goodsCount"));
        if (goods == null || count < 1) return Reply.basic(0, "商品不存在");
        if (empty(c.param("custName")) || empty(c.param("phone")) || empty(c.param("addr"))) return Reply.basic(0, "请填写地址");
        int total = Integer.parseInt((String) goods.get("integralGoodsPrice")) * count;
        if (points(store, memberId) < total) return Reply.basic(0, "积分不足");
        spend(store, memberId, total, "兑换" + goods.get("infoName"));
        put(store, EXCHANGES, "integralGoodsLogId", "integralGoodsLog_memberId", memberId, "integralGoodsLogGoodsId", goods.get("integralGoodsId"),
                "integralGoodsLogGoodsName", goods.get("infoName"), "integralGoodsLogCount", String.valueOf(count),
                "integralGoodsLogGoodsPrice", goods.get("integralGoodsPrice"), "total", String.valueOf(total),
                "integralGoodsLogAddr", c.param("custName") + " " + c.param("phone") + " " + c.param("addr"),
                "img", goods.get("integralGoodsImg"), "integralGoodsLogCreateTime", date(System.currentTimeMillis()));
        return Reply.basic(1, "兑换成功");
    }

    // ---- draws

    private String drawRefusal(Store store, String memberId) {
        if (today(store, DRAWS, memberId) >= DRAWS_A_DAY) return "今天抽奖次数已用完";
        return points(store, memberId) < DRAW_COST ? "积分不足" : null;
    }

    private Object drawCount(Store store, String memberId) {
        String refusal = drawRefusal(store, memberId);
        Map<String, Object> m = Reply.basic(refusal == null ? 1 : 0, refusal == null ? "可以抽奖" : refusal);
        m.put("integralCount", String.valueOf(points(store, memberId)));
        return m;
    }

    /** Takes the draw's cost, records the prize the wheel stopped at and credits a points prize. */
    private Object draw(Store store, String memberId, String luckId) {
        int prize = number(luckId);
        if (prize < 1 || prize >= PRIZES.length) return Reply.basic(0, "奖品不存在");
        String refusal = drawRefusal(store, memberId);
        if (refusal != null) return Reply.basic(0, refusal);
        spend(store, memberId, DRAW_COST, "积分抽奖");
        put(store, DRAWS, "id", "memberId", memberId, "luckId", luckId, "prize", PRIZES[prize], "day", day());
        if (PRIZE_POINTS[prize] > 0) earn(store, memberId, PRIZE_POINTS[prize], "抽奖获得" + PRIZES[prize]);
        return Reply.basic(1, PRIZES[prize]);
    }

    private Object lottery(Store store, String memberId, String couponId) {
        if (today(store, LOTTERIES, memberId) > 0) return Reply.basic(1, "今天抽奖次数已用完，谢谢您的参与！");
        int prize = empty(couponId) ? 0 : number(couponId);
        if (prize < 0 || prize >= LOTTERY_YUAN.length) return Reply.basic(1, "奖品不存在");
        put(store, LOTTERIES, "id", "memberId", memberId, "couponId", couponId, "day", day());
        if (prize > 0) addCoupon(store, memberId, LOTTERY_YUAN[prize], LOTTERY_YUAN[prize], 30);
        return Reply.basic(0, "成功");
    }

    // ---- coupons and money

    /** A member's coupons; isUse "0"/"1" and isOverdue "0"/"1" filter when given. */
    private static List<Map<String, Object>> coupons(Store store, String table, String memberId, String isUse, String isOverdue, String page, String size) {
        long now = System.currentTimeMillis();
        return page(all(store, table, k -> {
            k.put("isOverdue", Long.parseLong((String) k.get("mcEndDate")) < now ? "1" : "0");
            return k.get("mcMemberId").equals(memberId) && (empty(isUse) || isUse.equals(k.get("mcIsUsed")))
                    && (empty(isOverdue) || isOverdue.equals(k.get("isOverdue")));
        }), page, size);
    }

    /** The hotel backend's request carries its filters in data (HotelCouponREQ); total counts every page. */
    private Object hotelCoupons(Store store, Call c) {
        JsonObject data = JsonParser.parseString(c.param("data")).getAsJsonObject();
        List<Map<String, Object>> all = coupons(store, HOTEL_COUPONS, text(data, "userId"), text(data, "isUse"), text(data, "isOverdue"),
                "1", String.valueOf(Integer.MAX_VALUE));
        Map<String, Object> m = Reply.server(true, "成功", page(all, c.param("pageIndex"), c.param("pageSize")));
        m.put("total", all.size());
        return m;
    }

    /** The member's balance, points and unused coupons, in the member info answer (ProfileArea). */
    static void figures(Store store, String memberId, Map<String, Object> info) {
        info.put("infoAccountActual", store.<String, String>table(BALANCES).getOrDefault(memberId, "0"));
        info.put("infoAccountIntegral", String.valueOf(points(store, memberId)));
        info.put("infoAccountIntegralTotal", String.valueOf(points(store, memberId)));
        info.put("couponCount", String.valueOf(all(store, COUPONS, k -> k.get("mcMemberId").equals(memberId) && "0".equals(k.get("mcIsUsed"))).size()));
    }

    // ---- help

    private Object oldFeedback(Store store, Call c) {
        if (empty(c.param("fbContent"))) return Reply.basic(1, "请输入需求内容");
        keepFeedback(store, c);
        return Reply.basic(0, "反馈成功");
    }

    /** The new form also carries the SMS code sent to fbMemberAccount, which it uses up. */
    private Object feedback(Store store, Call c) {
        String phone = c.param("fbMemberAccount");
        if (empty(c.param("fbContent"))) return Reply.php(400, "反馈内容不能为空", null);
        if (phone == null || c.param("code") == null || !c.param("code").equals(AccountArea.smsCode(store, phone))) {
            return Reply.php(400, "验证码错误", null);
        }
        store.<String, String>table(AccountArea.CODES).remove(phone);
        keepFeedback(store, c);
        return Reply.php(200, "反馈成功", null);
    }

    private void keepFeedback(Store store, Call c) {
        String[] fields = {"fbTypeName", "fbContent", "fbMemberName", "fbMemberAccount", "fbMemberTrain", "fbMemberCarriage", "fbFrom"};
        Object[] pairs = new Object[fields.length * 2];
        for (int i = 0; i < fields.length; i++) {
            pairs[2 * i] = fields[i];
            pairs[2 * i + 1] = c.param(fields[i]);
        }
        put(store, FEEDBACK, "fbId", pairs);
    }

    // ---- messages and notices

    /** A member's messages grouped by type, each group with its unread count. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messageGroups(Store store, String memberId) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> m : newestFirst(all(store, MESSAGES, r -> r.get("cmCustId").equals(memberId)))) {
            Map<String, Object> group = groups.computeIfAbsent((String) m.get("mtName"), name -> {
                Map<String, Object> g = new LinkedHashMap<>();
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("mtName", name);
                type.put("mtOss", "");
                g.put("typeModel", type);
                g.put("messageList", new ArrayList<>());
                g.put("noReadCount", 0);
                return g;
            });
            ((List<Object>) group.get("messageList")).add(m);
            if ("0".equals(m.get("cmIsRead"))) group.put("noReadCount", (Integer) group.get("noReadCount") + 1);
        }
        return new ArrayList<>(groups.values());
    }

    private Object readMessage(Store store, String memberId, String msgId) {
        Map<String, Object> m = msgId == null ? null : store.<String, Map<String, Object>>table(MESSAGES).get(msgId);
        if (m == null || !m.get("cmCustId").equals(memberId)) return Reply.basic(0, "消息不存在");
        m.put("cmIsRead", "1");
        return Reply.basic(1, "成功");
    }

    private Object orderNotices(Store store, String memberId, String pageno) {
        List<Map<String, Object>> mine = newestFirst(all(store, ORDER_NOTICES, n -> n.get("cmCustId").equals(memberId)));
        Map<String, Object> m = ok(0, "list", page(mine, pageno, "10"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", mine.size());
        m.put("page", page);
        return m;
    }

    private Object hotelNotices(Store store, Call c) {
        String memberId = text(JsonParser.parseString(c.param("data")).getAsJsonObject(), "userId");
        List<Map<String, Object>> mine = newestFirst(all(store, HOTEL_NOTICES, n -> n.get("memberId").equals(memberId)));
        Map<String, Object> m = Reply.server(true, "成功", page(mine, c.param("pageIndex"), c.param("pageSize")));
        m.put("total", mine.size());
        return m;
    }

    // ---- shared

    private static void spend(Store store, String memberId, int n, String title) {
        setPoints(store, memberId, points(store, memberId) - n);
        log(store, memberId, n, "0", title);
    }

    private static void earn(Store store, String memberId, int n, String title) {
        setPoints(store, memberId, points(store, memberId) + n);
        log(store, memberId, n, "1", title);
    }

    private static void log(Store store, String memberId, int n, String state, String title) {
        long now = System.currentTimeMillis();
        put(store, POINT_LOG, "integralId", "integralMemberId", memberId, "integralNum", String.valueOf(n), "integralState", state,
                "integralTitle", title, "integralCreateDate", date(now), "integralCreateDateStamp", String.valueOf(now));
    }

    /** How many records of table the member made today (draws, lotteries). */
    private static int today(Store store, String table, String memberId) {
        return all(store, table, r -> r.get("memberId").equals(memberId) && r.get("day").equals(day())).size();
    }

    /** Stores a record under a new id (also kept in idField); returns the id. */
    private static String put(Store store, String table, String idField, Object... pairs) {
        String id = String.valueOf(store.nextId());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idField, id);
        for (int i = 0; i < pairs.length; i += 2) r.put((String) pairs[i], pairs[i + 1]);
        store.<String, Map<String, Object>>table(table).put(id, r);
        return id;
    }

    /** The records that match, oldest first (ids grow). */
    private static List<Map<String, Object>> all(Store store, String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        store.<String, Map<String, Object>>table(table).entrySet().stream()
                .sorted((a, b) -> Long.compare(Long.parseLong(a.getKey()), Long.parseLong(b.getKey())))
                .forEach(e -> {
                    if (filter.test(e.getValue())) list.add(e.getValue());
                });
        return list;
    }

    /** One page (from 1; 0 or none is the first) of list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, String page, String size) {
        int n = Math.max(1, number(size));
        int from = Math.min(list.size(), (Math.max(1, number(page)) - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> ok(int flag, String key, Object value) {
        Map<String, Object> m = Reply.basic(flag, "成功");
        m.put(key, value);
        return m;
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
