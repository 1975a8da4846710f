package travel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Meals on board and their orders (old layer, BasicModel; flag 0 is success unless noted): the
 * shop's categories and goods (trains and trips are TrainArea's and TripArea's), the shop that
 * serves a train, a cart per user and shop, meal orders and discounted bills, ordering at once on
 * another train, the reading of a ticket photo, pay signs, cancel, confirm, delete and refund.
 * Prices are kept in fen; the cart and addorder answer in fen, orders and bills carry yuan
 * ("28.00"), as the screens read them. The payment services' notification is the server's own
 * /travel-server/pay?orderNo=..., which only a test calls: WeChat Pay and Alipay answer unpaid here.
 */
public class MealArea implements Area {

    static final String GOODS = "mealGoods";    // goods id -> goods row
    static final String CARTS = "mealCarts";    // memberId/shopId -> (goods id -> quantity)
    static final String ORDERS = "mealOrders";  // orderNo -> order row

    static final String SHOP = "1";
    private static final String PARTNER = "1";
    /** A discounted bill pays this share of its amount. */
    private static final double BILL_RATE = 0.9;

    @Override
    public void register(Routes routes, Store store) {
        seed(store);
        routes.on("/app/api/v1/member/memberinfoForsecond", c -> memberInfo(store, c.param("userId"), c.param("tripId")));
        routes.on("/lvtu/api/v1/member/memberinfoForsecond", c -> memberInfo(store, c.param("userId"), c.param("tripId")));
        routes.on("/lvtu/api/v1/member/memberinfoForsecondwo", c -> shopOf(store, c.param("train")));
        routes.on("/lvtu/api/v1/product/category", c -> categories());
        routes.on("/lvtu/api/v1/product/goodslist", c -> goods(store, c.param("classId")));
        routes.on("/app/api/v1/product/querycart", c -> cart(store, c.param("userId"), c.param("shopId"), 0));
        routes.on("/lvtu/api/v1/product/addcart", c -> addCart(store, c));
        routes.on("/lvtu/api/v1/product/addcartmore", c -> addCartMore(store, c));
        routes.on("/lvtu/api/v1/product/cleancart", c -> {
            store.table(CARTS).remove(c.param("userId") + "/" + c.param("shopId"));
            return Reply.basic(0, "已清空");
        });
        routes.on("/lvtu/api/v1/order/addorder", c -> addOrder(store, c));
        routes.on("/app/api/v1/order/orderatonce", c -> orderAtOnce(store, c));
        routes.on("/lvtu/api/v1/trainTickets/ocr", c -> ocr(store, c));
        routes.on("/lvtu/api/v1/order/addpreorder", c -> addBill(store, c));
        routes.on("/app/api/v1/order/orderlist", c -> orderList(store, c));
        routes.on("/app/api/v1/order/orderobj", c -> {
            Map<String, Object> order = order(store, c.param("orderNo"));
            if (order == null) return Reply.basic(1, "订单不存在");
            Map<String, Object> m = Reply.basic(0, "成功");
            m.put("orderResult", order);
            return m;
        });
        routes.on("/lvtu/api/v1/order/cancelorder", c -> cancel(store, c.param("orderNo")));
        routes.on("/lvtu/api/v1/order/confirmorder", c -> confirm(store, c.param("orderNo")));
        routes.on("/lvtu/api/v1/order/deleteorder", c -> delete(store, c.param("orderNo")));
        routes.on("shop.example", "/index.php/Api/getOrderRefund", c -> refund(store, c));
        routes.on("pay.example", "/index.php/Api/getAlipaySign", c -> sign(store, c.param("order_no"), true));
        routes.on("wechat.shop.example", "/index.php/Api/getWxPaySign", c -> sign(store, c.param("order_no"), false));
        routes.on("travel-server", "/pay", c -> paid(store, c.param("orderNo")));
    }

    /** A current trip of memberId on train, end to end, as the trip screens would have added it; its tripId. */
    public static String addTrip(Store store, String memberId, String train, String date, String carriage, String seat) {
        List<TrainArea.Stop> stops = TrainArea.run(store, train).stops;
        TripArea.Trip t = TripArea.add(store, memberId, train, stops.get(0).station, stops.get(stops.size() - 1).station, date, true);
        t.tripCarriage = carriage;
        t.tripSeat = seat;
        return t.tripId;
    }

    /** The order with orderNo (null if none). */
    public static Map<String, Object> order(Store store, String orderNo) {
        return orderNo == null ? null : store.<String, Map<String, Object>>table(ORDERS).get(orderNo);
    }

    // ---- what the shop holds

    private static void seed(Store store) {
        Map<String, Map<String, Object>> goods = store.table(GOODS);
        goods.put("101", goods("101", 1, "宫保鸡丁饭", 2800));
        goods.put("102", goods("102", 1, "红烧牛肉饭", 3200));
        goods.put("201", goods("201", 2, "矿泉水", 300));
        goods.put("202", goods("202", 2, "咖啡", 1500));
    }

    private static Map<String, Object> goods(String id, int classId, String name, long fen) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("shopGoodsId", id);
        g.put("shopGoodsClassId", String.valueOf(classId));
        g.put("shopPartnerShopId", SHOP);
        g.put("shopGoodsName", name);
        g.put("shopGoodsPrice", String.valueOf(fen));
        g.put("shopGoodsPriceDiscount", String.valueOf(fen));
        g.put("shopGoodsStore", "99");
        return g;
    }

    private static long fen(Map<String, Object> goods) {
        return Long.parseLong((String) goods.get("shopGoodsPriceDiscount"));
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The member's info, with the shop that serves the trip's train (every served train: shop 1). */
    private Object memberInfo(Store store, String userId, String tripId) {
        Account a = AccountArea.account(store, userId);
        if (a == null) return Reply.basic(1, "用户不存在");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("infoMemberId", String.valueOf(a.memberId));
        info.put("memberAccount", a.memberAccount);
        info.put("memberNickName", a.memberNickName);
        info.put("infoRealName", a.memberNickName);
        info.put("shopId", SHOP);
        info.put("partnerId", PARTNER);
        TripArea.Trip trip = TripArea.trip(store, tripId);
        if (trip != null) {
            info.put("infoBasetrain", trip.tripTrain);
            info.put("infoBaseCarriage", trip.tripCarriage);
        }
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", info);
        return m;
    }

    /** The shop that serves train (FoodMenuAPI: no member, only the train and carriage). */
    private Object shopOf(Store store, String train) {
        TrainArea.Run run = TrainArea.run(store, train);
        if (run == null || !"1".equals(run.ours)) return Reply.basic(1, "该车次暂未开通点餐");
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("shopId", SHOP);
        shop.put("partnerId", PARTNER);
        shop.put("shopIsOpen", 1);
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", shop);
        return m;
    }

    // ---- goods and cart

    private Object categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"套餐", "饮品"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("productClassId", i + 1);
            c.put("productClassName", names[i]);
            list.add(c);
        }
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", list);
        return m;
    }

    private Object goods(Store store, String classId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : store.<String, Map<String, Object>>table(GOODS).values()) {
            if (g.get("shopGoodsClassId").equals(classId)) list.add(g);
        }
        list.sort((x, y) -> ((String) x.get("shopGoodsId")).compareTo((String) y.get("shopGoodsId")));
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", list);
        return m;
    }

    private static Map<String, Integer> cartOf(Store store, String userId, String shopId) {
        return store.<String, Map<String, Integer>>table(CARTS).computeIfAbsent(userId + "/" + shopId, k -> new LinkedHashMap<>());
    }

    /** The cart's rows; each total is the quantity times the goods' price (fen). */
    private Object cart(Store store, String userId, String shopId, int flag) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cartOf(store, userId, shopId).entrySet()) {
            Map<String, Object> g = store.<String, Map<String, Object>>table(GOODS).get(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cartShopGoodsId", e.getKey());
            row.put("cartShopGoodsName", g.get("shopGoodsName"));
            row.put("cartShopGoodsNum", String.valueOf(e.getValue()));
            row.put("cartShopGoodsPriceDiscount", g.get("shopGoodsPriceDiscount"));
            row.put("cartShopGoodsTotal", String.valueOf(fen(g) * e.getValue()));
            row.put("shopGoodsStore", g.get("shopGoodsStore"));
            list.add(row);
        }
        Map<String, Object> m = Reply.basic(flag, "成功");
        m.put("result", list);
        return m;
    }

    /** Sets the goods' quantity to num (0 takes it out); the amount the client sends is not used. */
    private Object addCart(Store store, Call c) {
        String goodsId = c.param("goodsId");
        int num = Integer.parseInt(c.param("num"));
        if (!store.table(GOODS).containsKey(goodsId)) return Reply.basic(1, "商品不存在");
        if (num < 0) return Reply.basic(1, "数量有误");
        Map<String, Integer> cart = cartOf(store, c.param("userId"), c.param("shopId"));
        if (num == 0) cart.remove(goodsId);
        else cart.put(goodsId, num);
        return cart(store, c.param("userId"), c.param("shopId"), 0);
    }

    /** The cart a member filled before logging in (goods: [{goodsId, num, total}]) is added to theirs. */
    private Object addCartMore(Store store, Call c) {
        if (AccountArea.account(store, c.param("userId")) == null) return Reply.basic(1, "请先登录");
        Map<String, Integer> cart = cartOf(store, c.param("userId"), c.param("shopId"));
        for (JsonElement e : JsonParser.parseString(c.param("goods") == null ? "[]" : c.param("goods")).getAsJsonArray()) {
            String goodsId = e.getAsJsonObject().get("goodsId").getAsString();
            int num = Integer.parseInt(e.getAsJsonObject().get("num").getAsString());
            if (!store.table(GOODS).containsKey(goodsId) || num <= 0) return Reply.basic(1, "商品信息有误");
            cart.merge(goodsId, num, Integer::sum);
        }
        return cart(store, c.param("userId"), c.param("shopId"), 0);
    }

    // ---- orders

    private static Map<String, Object> newOrder(Store store, String memberId, String train, long totalFen, long dueFen) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", "M" + store.nextId());
        o.put("orderMemberId", memberId);
        o.put("orderMemberTrain", train);
        o.put("orderCreateDate", now());
        o.put("orderTotal", yuan(totalFen));
        o.put("orderDuePay", yuan(dueFen));
        o.put("orderPay", yuan(dueFen));
        for (String flag : new String[]{"orderPayStatus", "orderIsCancel", "orderIsClose", "orderIsComplete", "orderIsDel",
                "orderIsRefound", "orderReceiveIs", "orderDeliveryIs", "orderIsSendto"}) {
            o.put(flag, "0");
        }
        o.put("orderGoodsList", new ArrayList<>());
        o.put("orderDefTotalNum", "0"); // how many goods: none in a bill; addOrder counts a meal order's
        o.put("refundList", new ArrayList<>());
        store.<String, Map<String, Object>>table(ORDERS).put((String) o.get("orderNo"), o);
        return o;
    }

    /**
     * A meal order of the goods in goodsStr ([{ogShopGoodsId, ogShopGoodsNum, ...}]), priced from
     * the goods held here; the user's cart for the shop is emptied. No goods: refused.
     */
    private Object addOrder(Store store, Call c) {
        String userId = c.param("userId");
        if (AccountArea.account(store, userId) == null) return Reply.basic(1, "请先登录");
        JsonArray items = JsonParser.parseString(c.param("goodsStr") == null ? "[]" : c.param("goodsStr")).getAsJsonArray();
        List<Map<String, Object>> lines = new ArrayList<>();
        long total = 0;
        int count = 0;
        for (JsonElement e : items) {
            String id = e.getAsJsonObject().get("ogShopGoodsId").getAsString();
            int num = Integer.parseInt(e.getAsJsonObject().get("ogShopGoodsNum").getAsString());
            Map<String, Object> g = store.<String, Map<String, Object>>table(GOODS).get(id);
            if (g == null || num <= 0) return Reply.basic(1, "商品信息有误");
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("ogShopGoodsId", id);
            line.put("ogComGoodsName", g.get("shopGoodsName"));
            line.put("ogComGoodsPriceDiscount", yuan(fen(g)));
            line.put("ogShopGoodsNum", String.valueOf(num));
            line.put("ogShopGoodsTotal", yuan(fen(g) * num));
            lines.add(line);
            total += fen(g) * num;
            count += num;
        }
        if (lines.isEmpty()) return Reply.basic(1, "购物车是空的");
        Map<String, Object> o = newOrder(store, userId, c.param("train"), total, total);
        o.put("orderType", "1");
        o.put("orderGoodsList", lines);
        o.put("orderDefGoodsName", lines.get(0).get("ogComGoodsName"));
        o.put("orderDefTotalNum", String.valueOf(count));
        o.put("orderMemberName", c.param("name"));
        o.put("orderMemberPhone", c.param("phone"));
        o.put("orderMemberCarriage", c.param("carriage"));
        o.put("orderMemberSeatNo", c.param("seatNo"));
        o.put("orderMemberIsSeat", c.param("isSeat"));
        o.put("orderSelectDate", c.param("selectDate"));
        o.put("orderIsInvoice", c.param("isInvoice"));
        store.table(CARTS).remove(userId + "/" + SHOP);
        Map<String, Object> m = Reply.basic(0, "下单成功");
        m.put("orderNo", o.get("orderNo"));
        m.put("total", String.valueOf(total));
        m.put("dueTotal", String.valueOf(total));
        return m;
    }

    /**
     * Ordering at once on another train (TrainChangeActivity): the stretch from stop startStationNo
     * to stop endStationNo (1-based) of train in carriage on day becomes the member's current trip.
     */
    private Object orderAtOnce(Store store, Call c) {
        String userId = c.param("userId");
        if (AccountArea.account(store, userId) == null) return Reply.basic(1, "请先登录");
        TrainArea.Run run = TrainArea.run(store, c.param("train"));
        if (run == null || !"1".equals(run.ours)) return Reply.basic(1, "该车次暂未开通点餐");
        int from = Integer.parseInt(c.param("startStationNo")) - 1;
        int to = Integer.parseInt(c.param("endStationNo")) - 1;
        if (from < 0 || to >= run.stops.size() || from >= to) return Reply.basic(1, "请选择正确的乘车区间");
        TripArea.Trip t = TripArea.add(store, userId, run.code, run.stops.get(from).station, run.stops.get(to).station, c.param("day"), true);
        t.tripCarriage = c.param("carriage");
        return Reply.basic(0, "修改成功");
    }

    /**
     * The reading of a ticket photo (imgFileUrl, the OSS object's public URL). There is no OCR
     * engine here: a photo that reached the bucket is read as the ticket of the uploader's
     * (Authorization) current trip, printed as the railway prints it; no photo or no trip: not read.
     */
    private Object ocr(Store store, Call c) {
        String url = c.param("imgFileUrl");
        String key = url == null ? "" : url.replaceFirst("^https?://[^/]+/", "");
        Account a = AccountArea.byToken(store, c.header("Authorization"));
        TripArea.Trip t = a == null ? null : TripArea.current(store, String.valueOf(a.memberId));
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("success", StorageArea.stored(store, key) && t != null);
        if (Boolean.TRUE.equals(ticket.get("success"))) {
            ticket.put("number", t.tripTrain);
            ticket.put("origin", t.tripOnStationName);
            ticket.put("destination", t.tripOutStationName);
            ticket.put("place", t.tripCarriage + "车" + t.tripSeat + "号");
            String[] ymd = t.tripStartDate.split("-");
            ticket.put("date", ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日" + t.tripOnStationTime + "开");
        }
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", ticket);
        return m;
    }

    /** A discounted bill of total yuan on a train: the due amount is BILL_RATE of it, to the fen. */
    private Object addBill(Store store, Call c) {
        String userId = c.param("userId");
        if (AccountArea.account(store, userId) == null) return Reply.basic(1, "请先登录");
        long total;
        try {
            total = Math.round(Double.parseDouble(c.param("total")) * 100);
        } catch (NumberFormatException | NullPointerException e) {
            return Reply.basic(1, "请输入消费金额");
        }
        if (total <= 0) return Reply.basic(1, "请输入消费金额");
        long due = Math.round(total * BILL_RATE);
        Map<String, Object> o = newOrder(store, userId, c.param("train"), total, due);
        o.put("orderType", "2");
        o.put("orderDefGoodsName", "优惠买单");
        o.put("orderMemberCarriage", c.param("carriage"));
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("orderNo", o.get("orderNo"));
        m.put("total", o.get("orderTotal"));
        m.put("duePay", o.get("orderDuePay"));
        return m;
    }

    /** The user's orders not deleted, newest first, pagesize a page. */
    private Object orderList(Store store, Call c) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : store.<String, Map<String, Object>>table(ORDERS).values()) {
            if (String.valueOf(c.param("userId")).equals(o.get("orderMemberId")) && "0".equals(o.get("orderIsDel"))) mine.add(o);
        }
        mine.sort((x, y) -> ((String) y.get("orderNo")).compareTo((String) x.get("orderNo")));
        int page = Math.max(1, Integer.parseInt(c.param("pageno")));
        int size = c.param("pagesize") == null ? 10 : Integer.parseInt(c.param("pagesize"));
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        return m;
    }

    private static boolean open(Map<String, Object> o) {
        return "0".equals(o.get("orderIsClose")) && "0".equals(o.get("orderIsRefound"));
    }

    /** Only an open unpaid order can be cancelled; it is then closed. */
    private Object cancel(Store store, String orderNo) {
        Map<String, Object> o = order(store, orderNo);
        if (o == null) return Reply.basic(1, "订单不存在");
        if (!open(o)) return Reply.basic(1, "订单已关闭");
        if ("1".equals(o.get("orderPayStatus"))) return Reply.basic(1, "订单已支付，请申请退款");
        o.put("orderIsCancel", "1");
        o.put("orderIsClose", "1");
        return Reply.basic(0, "订单已取消");
    }

    /** A paid open order is received and complete. */
    private Object confirm(Store store, String orderNo) {
        Map<String, Object> o = order(store, orderNo);
        if (o == null) return Reply.basic(1, "订单不存在");
        if (!open(o) || !"1".equals(o.get("orderPayStatus"))) return Reply.basic(1, "订单未支付");
        o.put("orderReceiveIs", "1");
        o.put("orderIsComplete", "1");
        return Reply.basic(0, "已确认收货");
    }

    /** Closed or completed orders leave the list; an open one must be cancelled first. */
    private Object delete(Store store, String orderNo) {
        Map<String, Object> o = order(store, orderNo);
        if (o == null) return Reply.basic(1, "订单不存在");
        if (open(o) && !"1".equals(o.get("orderIsComplete"))) return Reply.basic(1, "请先取消订单");
        o.put("orderIsDel", "1");
        return Reply.basic(0, "已删除");
    }

    /** A refund request of a paid, open, not completed order, for its paid amount; once. */
    @SuppressWarnings("unchecked")
    private Object refund(Store store, Call c) {
        Map<String, Object> o = order(store, c.param("order_no"));
        if (o == null) return Reply.basic(1, "订单不存在");
        if (!"1".equals(o.get("orderPayStatus"))) return Reply.basic(1, "订单未支付，不能退款");
        List<Object> refunds = (List<Object>) o.get("refundList");
        if (!open(o) || "1".equals(o.get("orderIsComplete")) || !refunds.isEmpty()) return Reply.basic(1, "该订单不能退款");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("refOrderNo", o.get("orderNo"));
        r.put("refMoney", o.get("orderPay"));
        r.put("refType", c.param("ref_type"));
        r.put("refDetail", c.param("ref_detail"));
        r.put("refFrom", "1");
        r.put("refIsAuth", "0");
        r.put("refCreateDate", now());
        refunds.add(r);
        return Reply.basic(0, "退款申请已提交");
    }

    /** The pay parameters of an open unpaid order, signed here; paying happens at WeChat / Alipay. */
    private Object sign(Store store, String orderNo, boolean alipay) {
        Map<String, Object> o = order(store, orderNo);
        if (o == null) return Reply.basic(1, "订单不存在");
        if (!open(o) || "1".equals(o.get("orderPayStatus"))) return Reply.basic(1, "订单不能支付");
        String nonce = String.valueOf(store.nextId());
        String sign = Integer.toHexString((orderNo + o.get("orderPay") + nonce).hashCode());
        Map<String, Object> m = Reply.basic(0, "成功");
        if (alipay) {
            m.put("obj", "out_trade_no=\"" + orderNo + "\"&total_fee=\"" + o.get("orderPay") + "\"&nonce=\"" + nonce + "\"&sign=\"" + sign + "\"");
        } else {
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("appid", "YOUR_WECHAT_APP_ID");
            obj.put("partnerid", "1900000000");
            obj.put("prepayid", "wx" + nonce);
            obj.put("noncestr", nonce);
            obj.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            obj.put("sign", sign);
            m.put("obj", obj);
        }
        return m;
    }

    /** The payment services' notification: the open order is paid. */
    private Object paid(Store store, String orderNo) {
        Map<String, Object> o = order(store, orderNo);
        if (o == null || !open(o)) return Reply.basic(1, "订单不能支付");
        o.put("orderPayStatus", "1");
        o.put("orderPayDate", now());
        return Reply.basic(0, "支付成功");
    }
}
