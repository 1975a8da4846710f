package travel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static travel.server.Area.empty;
import static travel.server.Area.number;
import static travel.server.Area.text;

/**
 * Hotels, on the hotel backend (203.0.113.10:8081/api, ServerModel {state, msg, data}): the cities
 * and their places (business zones, landmarks, districts) and brands, hotels with their rooms (one
 * rate plan each, a price a night), the list's search and filters, a hotel's detail for a stay,
 * and bookings: checked, created (total = price x nights x rooms; a hotel coupon of MineArea's
 * HOTEL_COUPONS, in fen as the order screens read it, comes off when the total meets its
 * threshold), listed, read, cancelled, paid. Every POST is Action.encryptReq's ServerParam; one
 * whose sign is not the one Action.signRequest makes is refused. A prepaid booking not paid within
 * 30 minutes is closed. The pay endpoints (GET, outTradeNo) give Alipay's order string and WeChat
 * Pay's parameters; the payment services' notification is the server's own
 * /travel-server/hotel-pay?outTradeNo=..., which only a test calls (WeChat Pay and Alipay answer
 * unpaid here). Runs start with a small catalogue in Hangzhou and Shanghai (seed).
 */
public class HotelArea implements Area {

    static final String HOST = "203.0.113.10:8081";
    static final String CITIES = "hotelCities"; // cityCode -> Place
    static final String PLACES = "hotelPlaces"; // locationCode -> Place
    static final String HOTELS = "hotels";      // hotelId -> Hotel
    static final String ORDERS = "hotelOrders"; // orderId -> Order

    /** A city, or a place of one (a brand's city is null): CityBean's field names. */
    public static class Place {
        public String cityCode, cityName, locationCode, locationName;
        transient int kind; // 1 business zone, 2 landmark, 3 district, 4 brand
    }

    /** A hotel: star category (0-2 economy, 3 comfort, 4 superior, 5 luxury), facility ids, places, rooms. */
    public static class Hotel {
        public String hotelId, cityId, hotelName, address, features = "", facilities = "", latitude = "30.26", longitude = "120.17";
        public String brandId = "", businessZoneId = "", districtId = "";
        public int category;
        public final List<Room> rooms = new ArrayList<>();
    }

    /** A room and its rate plan: a price a night, paid online (Prepay) or at the hotel (SelfPay). */
    public static class Room {
        public String roomId, name, ratePlanName, paymentType;
        public int price;
    }

    /** A booking in the field names OrderDetailRES and OrderListRES read. */
    public static class Order {
        public long orderId;
        public String hotelId, hotelName, address, roomName, arrivalDate, departureDate, bookingDate, dateDescription;
        public String contactPhone, customerNames, valueAdds = "", status, showStatus, tradeStatus, tradeDepict;
        public int numberOfDays, numberOfRooms;
        public double totalPrice, ltddTotalPrice, orderDiscount, orderPay;
        public boolean prePay, bCancel = true;
        transient String memberId;
        transient long booked;
    }

    /** A POST handler: the call and its ServerParam's data. */
    interface Signed {
        Object handle(Call call, JsonObject data) throws Exception;
    }

    @Override
    public void register(Routes routes, Store store) {
        seed(store);
        on(routes, "/api/basedata/v1.0.0/getAllCity", (c, d) -> cities(store));
        on(routes, "/api/basedata/v1.0.0/getLocationskeywords", (c, d) -> Reply.server(true, "成功", places(store, text(d, "cityCode"), text(d, "searchKey"))));
        on(routes, "/api/basedata/v1.0.0/getLocations", (c, d) -> {
            Map<String, Object> found = places(store, null, text(d, "searchKey"));
            found.put("cities", matching(store.<String, Place>table(CITIES), null, text(d, "searchKey")));
            return Reply.server(true, "成功", found);
        });
        on(routes, "/api/hotel/v1.0.0/getHotelList", (c, d) -> list(store, c, d));
        on(routes, "/api/hotel/v1.0.0/getDetail", (c, d) -> detail(store, d));
        on(routes, "/api/order/v1.0.0/checkProduct", (c, d) -> {
            String refusal = refusal(store, c.param("member_id"), d);
            return Reply.server(true, "成功", map("validate", refusal == null, "errorMessage", refusal));
        });
        on(routes, "/api/order/v1.0.0/orderCreate", (c, d) -> create(store, c.param("member_id"), d));
        on(routes, "/api/order/v1.0.0/getOrderList", (c, d) -> {
            List<Order> mine = new ArrayList<>();
            for (Order o : new TreeMap<>(store.<Long, Order>table(ORDERS)).descendingMap().values()) {
                if (o.memberId.equals(c.param("member_id"))) mine.add(expire(o));
            }
            Map<String, Object> m = Reply.server(true, "成功", page(mine, c.param("pageIndex"), c.param("pageSize")));
            m.put("total", mine.size());
            return m;
        });
        on(routes, "/api/order/v1.0.0/orderDetail", (c, d) -> {
            Order o = order(store, text(d, "orderId"));
            return o == null || !o.memberId.equals(c.param("member_id")) ? Reply.server(false, "订单不存在", null) : Reply.server(true, "成功", o);
        });
        on(routes, "/api/order/v1.0.0/cancelOrder", (c, d) -> cancel(store, c.param("member_id"), text(d, "orderId")));
        routes.on(HOST, "/api/alipay/order", c -> pay(store, c.param("outTradeNo"), true));
        routes.on(HOST, "/api/wechat/order", c -> pay(store, c.param("outTradeNo"), false));
        routes.on("travel-server", "/hotel-pay", c -> paid(store, c.param("outTradeNo")));
    }

    /** A POST of Action.encryptReq on the hotel host; refused unless it carries the sign its parameters give. */
    private static void on(Routes routes, String path, Signed handler) {
        routes.on(HOST, path, c -> sign(c).equals(c.param("sign"))
                ? handler.handle(c, JsonParser.parseString(c.param("data")).getAsJsonObject())
                : Reply.server(false, "签名错误", null));
    }

    /** As Action.signRequest: the common parameters sorted by name (k=v&...), &key=YOUR_SIGN_KEY, MD5, characters 7 to 15. */
    static String sign(Call c) {
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"framework", "member_id", "member_type", "pageIndex", "pageSize", "timestamp", "token"}) {
            s.append(s.length() > 0 ? "&" : "").append(k).append('=').append(c.param(k));
        }
        return AccountArea.md5(s + "&key=YOUR_SIGN_KEY").substring(7, 16);
    }

    // ---- the catalogue

    private static void seed(Store store) {
        city(store, "1", "杭州");
        city(store, "2", "上海");
        place(store, "1", "z1", "武林广场", 1);
        place(store, "1", "l1", "西湖", 2);
        place(store, "1", "d1", "西湖区", 3);
        place(store, "1", "d2", "上城区", 3);
        place(store, null, "b1", "如家", 4);
        place(store, null, "b2", "汉庭", 4);
        hotel(store, "1", "1001", "如家酒店(西湖店)", 2, "b1", "d1", "z1", "1,5", room("101", "大床房", 180, "Prepay"));
        hotel(store, "1", "1002", "武林广场舒适酒店", 3, "", "d2", "z1", "1,11,14",
                room("201", "高级大床房", 300, "Prepay"), room("202", "双床房", 320, "SelfPay"));
        hotel(store, "1", "1003", "西湖国宾馆", 5, "", "d1", "", "1,9,11,14", room("301", "湖景房", 1200, "Prepay"));
        hotel(store, "1", "1004", "汉庭酒店(上城店)", 3, "b2", "d2", "", "1", room("401", "标准间", 450, "Prepay"));
        hotel(store, "2", "2001", "外滩酒店", 4, "", "", "", "1,11", room("501", "江景房", 600, "Prepay"));
    }

    public static void city(Store store, String code, String name) {
        Place p = new Place();
        p.cityCode = code;
        p.cityName = name;
        store.<String, Place>table(CITIES).put(code, p);
    }

    public static void place(Store store, String cityCode, String code, String name, int kind) {
        Place p = new Place();
        p.cityCode = cityCode;
        p.cityName = cityCode == null ? null : store.<String, Place>table(CITIES).get(cityCode).cityName;
        p.locationCode = code;
        p.locationName = name;
        p.kind = kind;
        store.<String, Place>table(PLACES).put(code, p);
    }

    public static Room room(String id, String name, int price, String paymentType) {
        Room r = new Room();
        r.roomId = id;
        r.name = name;
        r.ratePlanName = "SelfPay".equals(paymentType) ? "到店付" : "不含早";
        r.price = price;
        r.paymentType = paymentType;
        return r;
    }

    public static Hotel hotel(Store store, String cityId, String id, String name, int category, String brandId,
                              String districtId, String zoneId, String facilities, Room... rooms) {
        Hotel h = new Hotel();
        h.hotelId = id;
        h.cityId = cityId;
        h.hotelName = name;
        h.address = store.<String, Place>table(CITIES).get(cityId).cityName + name;
        h.category = category;
        h.brandId = brandId;
        h.districtId = districtId;
        h.businessZoneId = zoneId;
        h.facilities = facilities;
        h.rooms.addAll(Arrays.asList(rooms));
        store.<String, Hotel>table(HOTELS).put(id, h);
        return h;
    }

    /** A hotel coupon of yuan off a total of at least atLeast yuan (kept in fen, as the order screens read it), good for 30 days; its mcId. */
    public static String addCoupon(Store store, String memberId, int yuan, int atLeast) {
        String id = String.valueOf(store.nextId());
        long now = System.currentTimeMillis();
        store.<String, Map<String, Object>>table(MineArea.HOTEL_COUPONS).put(id, map("mcId", Integer.parseInt(id), "mcCouponId", id,
                "mcMemberId", memberId, "mcCouponValue", String.valueOf(yuan * 100), "mcCouponReq", String.valueOf(atLeast * 100),
                "mcCouponSub", "满" + atLeast + "减" + yuan, "mcIsUsed", "0", "mcCreateDateStamp", String.valueOf(now),
                "mcEndDate", String.valueOf(now + 30 * 86400000L)));
        return id;
    }

    /** A booking of one room for nights from arrival, as the order screen sends it (for runs that start with one). */
    @SuppressWarnings("unchecked")
    public static Order book(Store store, String memberId, String hotelId, String roomId, LocalDate arrival, int nights) {
        JsonObject d = new JsonObject();
        d.addProperty("hotelId", hotelId);
        d.addProperty("ratePlanId", roomId);
        d.addProperty("arrivalDate", arrival.toString());
        d.addProperty("departureDate", arrival.plusDays(nights).toString());
        d.addProperty("numberOfRooms", 1);
        d.add("customers", JsonParser.parseString("[\"张三\"]"));
        d.addProperty("contactPhone", "13900000000");
        Room r = room(store, d);
        d.addProperty("totalPrice", r.price * nights);
        Map<String, Object> created = (Map<String, Object>) ((Map<String, Object>) create(store, memberId, d)).get("data");
        return order(store, String.valueOf(created.get("orderId")));
    }

    private static int lowRate(Hotel h) {
        int low = Integer.MAX_VALUE;
        for (Room r : h.rooms) low = Math.min(low, r.price);
        return low;
    }

    private static Object cities(Store store) {
        List<Place> all = new ArrayList<>(new TreeMap<>(store.<String, Place>table(CITIES)).values());
        List<Place> hot = new ArrayList<>();
        for (Place city : all) {
            for (Hotel h : store.<String, Hotel>table(HOTELS).values()) {
                if (h.cityId.equals(city.cityCode) && !hot.contains(city)) hot.add(city);
            }
        }
        return Reply.server(true, "成功", map("city", all, "hot", hot));
    }

    /** The places (of cityCode, and the brands) whose name holds key (any, if empty), by kind. */
    private static Map<String, Object> places(Store store, String cityCode, String key) {
        List<Place> found = matching(store.<String, Place>table(PLACES), cityCode, key);
        List<List<Place>> kinds = Arrays.asList(null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (Place p : found) kinds.get(p.kind).add(p);
        return map("commericalLocations", kinds.get(1), "landmarkLocations", kinds.get(2), "districts", kinds.get(3), "brands", kinds.get(4));
    }

    private static List<Place> matching(Map<String, Place> table, String cityCode, String key) {
        List<Place> found = new ArrayList<>();
        for (Place p : new TreeMap<>(table).values()) {
            String name = p.locationName != null ? p.locationName : p.cityName;
            if ((empty(cityCode) || p.cityCode == null || cityCode.equals(p.cityCode)) && (empty(key) || name.contains(key))) found.add(p);
        }
        return found;
    }

    // ---- search and detail

    /** The hotels of HotelListREQ's city that match its text and filters, sorted as asked, one page. */
    private static Object list(Store store, Call c, JsonObject d) {
        String cityId = text(d, "cityId"), query = text(d, "queryText"), zone = text(d, "businessZoneId"), district = text(d, "districtId");
        List<String> stars = ids(text(d, "starRate")), brands = ids(text(d, "brandId")), facilities = ids(text(d, "facilities"));
        int low = number(text(d, "lowRate")), high = number(text(d, "highRate"));
        List<Hotel> found = new ArrayList<>();
        for (Hotel h : new TreeMap<>(store.<String, Hotel>table(HOTELS)).values()) {
            if ((empty(cityId) || cityId.equals(h.cityId)) && (empty(query) || matches(store, h, query))
                    && (stars.isEmpty() || stars.contains(String.valueOf(h.category))) && (brands.isEmpty() || brands.contains(h.brandId))
                    && ids(h.facilities).containsAll(facilities) && (empty(zone) || zone.equals(h.businessZoneId))
                    && (empty(district) || district.equals(h.districtId)) && (high == 0 || lowRate(h) >= low && lowRate(h) <= high)) {
                found.add(h);
            }
        }
        String sort = text(d, "sortType");
        if ("RateAsc".equals(sort)) found.sort(Comparator.comparingInt(HotelArea::lowRate));
        if ("RateDesc".equals(sort)) found.sort(Comparator.comparingInt(HotelArea::lowRate).reversed());
        if ("DistanceAsc".equals(sort) && d.has("position")) {
            JsonObject at = d.getAsJsonObject("position");
            found.sort(Comparator.comparingDouble(h -> Math.hypot(Double.parseDouble(h.latitude) - at.get("latitude").getAsDouble(),
                    Double.parseDouble(h.longitude) - at.get("longitude").getAsDouble())));
        }
        List<Object> hotels = new ArrayList<>();
        for (Hotel h : page(found, c.param("pageIndex"), c.param("pageSize"))) hotels.add(summary(h));
        return Reply.server(true, "成功", map("hotels", hotels));
    }

    /** The text is in the hotel's name or address, or in the name of its brand, business zone or district. */
    private static boolean matches(Store store, Hotel h, String text) {
        if (h.hotelName.contains(text) || h.address.contains(text)) return true;
        for (String code : new String[]{h.brandId, h.businessZoneId, h.districtId}) {
            Place p = store.<String, Place>table(PLACES).get(code);
            if (p != null && p.locationName.contains(text)) return true;
        }
        return false;
    }

    private static Map<String, Object> summary(Hotel h) {
        Map<String, Object> detail = map("hotelName", h.hotelName, "address", h.address, "category", h.category,
                "features", h.features, "generalAmenities", "免费WiFi,行李寄存", "latitude", h.latitude, "longitude", h.longitude,
                "thumbNailUrl", image(h.hotelId), "traffic", "距火车站约3公里", "review", map("score", "0.95", "count", "100"));
        return map("hotelId", h.hotelId, "lowRate", String.valueOf(lowRate(h)), "facilities", h.facilities, "detail", detail);
    }

    /** HotelDetailREQ's hotel for its stay: rooms with their plan's price of each night, and pictures. */
    private static Object detail(Store store, JsonObject d) {
        Hotel h = store.<String, Hotel>table(HOTELS).get(String.valueOf(text(d, "hotelId")));
        if (h == null) return Reply.server(false, "酒店不存在", null);
        LocalDate in = date(text(d, "arrivalDate")), out = date(text(d, "departureDate"));
        int nights = in == null || out == null || in.isBefore(LocalDate.now()) ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(in, out));
        List<Object> rooms = new ArrayList<>();
        List<Object> images = new ArrayList<>();
        images.add(map("type", 5, "roomId", "", "locations", Collections.singletonList(map("url", image(h.hotelId), "sizeType", 7))));
        for (Room r : h.rooms) {
            List<Object> rates = new ArrayList<>();
            for (int i = 0; i < nights; i++) {
                rates.add(map("date", in.plusDays(i).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                        "cost", r.price, "status", true, "addBed", -1));
            }
            Map<String, Object> plan = map("ratePlanId", Integer.parseInt(r.roomId), "ratePlanName", r.ratePlanName, "status", nights > 0,
                    "paymentType", r.paymentType, "roomTypeId", r.roomId, "currencyCode", "CNY", "minAmount", 1, "prepayRuleIds", -1,
                    "startTime", String.valueOf(in), "endTime", String.valueOf(out), "nightlyRates", rates,
                    "totalRate", r.price * nights, "averageRate", r.price);
            rooms.add(map("roomId", r.roomId, "name", r.name, "area", "25", "bedType", "大床", "floor", "3-8",
                    "broadnet", "免费WiFi", "capcity", "2", "description", r.ratePlanName, "imageUrl", image(r.roomId),
                    "ratePlans", Collections.singletonList(plan)));
            images.add(map("type", 8, "roomId", r.roomId, "locations", Collections.singletonList(map("url", image(r.roomId), "sizeType", 7))));
        }
        Map<String, Object> m = summary(h);
        m.put("rooms", rooms);
        m.put("images", images);
        return Reply.server(true, "成功", m);
    }

    private static String image(String id) {
        return "http://images.travel.example/hotel/" + id + ".png";
    }

    // ---- bookings

    private static Room room(Store store, JsonObject d) {
        Hotel h = store.<String, Hotel>table(HOTELS).get(String.valueOf(text(d, "hotelId")));
        for (Room r : h == null ? Collections.<Room>emptyList() : h.rooms) {
            if (r.roomId.equals(text(d, "ratePlanId"))) return r;
        }
        return null;
    }

    /** Why HotelOrderREQ can't be booked (null: it can): member, plan, stay, guests, phone, price, coupon. */
    private static String refusal(Store store, String memberId, JsonObject d) {
        Room r = room(store, d);
        LocalDate in = date(text(d, "arrivalDate")), out = date(text(d, "departureDate"));
        int rooms = number(text(d, "numberOfRooms"));
        List<String> guests = new ArrayList<>();
        for (JsonElement e : d.has("customers") ? d.getAsJsonArray("customers") : new com.google.gson.JsonArray()) {
            if (!empty(e.getAsString())) guests.add(e.getAsString());
        }
        if (AccountArea.account(store, memberId) == null) return "请先登录";
        if (r == null) return "房型不存在";
        if (in == null || out == null || in.isBefore(LocalDate.now()) || !out.isAfter(in)) return "日期选择错误，请重新选择";
        if (rooms < 1 || rooms > 10 || guests.size() != rooms) return "请填写每间房的入住人";
        if (!String.valueOf(text(d, "contactPhone")).matches("1\\d{10}")) return "请输入正确的手机号";
        double total = total(r, in, out, rooms);
        if (Math.abs(d.get("totalPrice").getAsDouble() - total) > 0.005) return "房价已变化，请重新预订";
        if (!empty(text(d, "couponId")) && coupon(store, memberId, text(d, "couponId"), total) == null) return "房价不能使用当前优惠券，请重新选择";
        return null;
    }

    private static double total(Room r, LocalDate in, LocalDate out, int rooms) {
        return (double) r.price * ChronoUnit.DAYS.between(in, out) * rooms;
    }

    /** The member's unused, unexpired hotel coupon with that mcId whose threshold (fen) the total meets. */
    private static Map<String, Object> coupon(Store store, String memberId, String mcId, double total) {
        for (Map<String, Object> k : store.<String, Map<String, Object>>table(MineArea.HOTEL_COUPONS).values()) {
            if (mcId.equals(String.valueOf(k.get("mcId"))) && memberId.equals(k.get("mcMemberId")) && "0".equals(k.get("mcIsUsed"))
                    && Long.parseLong((String) k.get("mcEndDate")) > System.currentTimeMillis()
                    && total * 100 >= Double.parseDouble((String) k.get("mcCouponReq"))) {
                return k;
            }
        }
        return null;
    }

    private static Object create(Store store, String memberId, JsonObject d) {
        String refusal = refusal(store, memberId, d);
        if (refusal != null) return Reply.server(true, "成功", map("success", false, "errorMessage", refusal));
        Room r = room(store, d);
        Hotel h = store.<String, Hotel>table(HOTELS).get(text(d, "hotelId"));
        LocalDate in = date(text(d, "arrivalDate")), out = date(text(d, "departureDate"));
        Order o = new Order();
        o.orderId = store.nextId();
        o.memberId = memberId;
        o.booked = System.currentTimeMillis();
        o.bookingDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.booked));
        o.hotelId = h.hotelId;
        o.hotelName = h.hotelName;
        o.address = h.address;
        o.roomName = r.name;
        o.arrivalDate = in.toString();
        o.departureDate = out.toString();
        o.dateDescription = in.format(DateTimeFormatter.ofPattern("MM月dd日")) + "-" + out.format(DateTimeFormatter.ofPattern("MM月dd日"));
        o.numberOfDays = (int) ChronoUnit.DAYS.between(in, out);
        o.numberOfRooms = number(text(d, "numberOfRooms"));
        List<String> guests = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("customers")) guests.add(e.getAsString());
        o.customerNames = String.join(",", guests);
        o.contactPhone = text(d, "contactPhone");
        o.totalPrice = o.ltddTotalPrice = total(r, in, out, o.numberOfRooms);
        Map<String, Object> coupon = empty(text(d, "couponId")) ? null : coupon(store, memberId, text(d, "couponId"), o.totalPrice);
        if (coupon != null) {
            o.orderDiscount = Double.parseDouble((String) coupon.get("mcCouponValue")) / 100;
            coupon.put("mcIsUsed", "1");
            coupon.put("mcOrderId", String.valueOf(o.orderId));
        }
        o.orderPay = o.totalPrice - o.orderDiscount;
        o.prePay = "Prepay".equals(r.paymentType);
        o.tradeStatus = o.prePay ? "0" : null;
        o.showStatus = o.prePay ? "8" : "2";
        o.status = o.prePay ? "NOT_PAY" : "N";
        store.<Long, Order>table(ORDERS).put(o.orderId, o);
        return Reply.server(true, "成功", map("orderId", o.orderId, "success", true, "code", "0", "errorMessage", "",
                "bookingTime", o.bookingDate, "isNeedPay", o.prePay));
    }

    /** The booking (after closing it if it is a prepaid one left unpaid for 30 minutes). */
    public static Order order(Store store, String orderId) {
        Order o = orderId == null || !orderId.matches("\\d+") ? null : store.<Long, Order>table(ORDERS).get(Long.parseLong(orderId));
        return o == null ? null : expire(o);
    }

    private static Order expire(Order o) {
        if ("0".equals(o.tradeStatus) && System.currentTimeMillis() - o.booked > 30 * 60 * 1000) {
            close(o, "超时未支付，订单已取消");
        }
        return o;
    }

    private static void close(Order o, String why) {
        o.bCancel = false;
        o.showStatus = "256";
        o.status = "D";
        if (o.prePay) {
            boolean paid = "1".equals(o.tradeStatus);
            o.tradeStatus = paid ? "3" : "-1";
            o.tradeDepict = paid ? "退款金额将在7个工作日以内原路返还" : why;
        }
    }

    /** The member's booking is cancelled before its arrival day ends; a paid one is refunded. */
    private static Object cancel(Store store, String memberId, String orderId) {
        Order o = order(store, orderId);
        if (o == null || !o.memberId.equals(memberId)) return Reply.server(false, "订单不存在", null);
        if (!o.bCancel || LocalDate.now().isAfter(date(o.arrivalDate))) {
            return Reply.server(true, "成功", map("success", false, "reason", "该订单不允许变更取消"));
        }
        close(o, "订单已取消");
        return Reply.server(true, "成功", map("success", true));
    }

    /** The pay parameters of an unpaid prepaid booking, signed here; paying happens at Alipay / WeChat. */
    private static Object pay(Store store, String orderId, boolean alipay) {
        Order o = order(store, orderId);
        if (o == null || !"0".equals(o.tradeStatus)) return Reply.server(false, "订单不能支付", null);
        String nonce = String.valueOf(store.nextId());
        String sign = AccountArea.md5(o.orderId + "|" + o.orderPay + "|" + nonce);
        if (alipay) {
            // This order string's sign is an MD5 of the order id, the amount and a local nonce,
            // and it has no partner, seller or sign type fields. Alipay's app payment order string
            // is signed by the merchant with RSA or RSA2 over its parameters.
            return Reply.server(true, "成功", "out_trade_no=\"" + o.orderId + "\"&total_fee=\"" + o.orderPay + "\"&subject=\""
                    + o.hotelName + "\"&nonce=\"" + nonce + "\"&sign=\"" + sign + "\"");
        }
        // The prepay id here is built from a local nonce, the app id and partner id are fixed
        // values, and the sign is the same MD5 of order id, amount and nonce. WeChat Pay issues
        // the prepay id from its unified order call and checks a sign computed over the sorted
        // request parameters with the merchant key.
        return Reply.server(true, "成功", map("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000000", "prepayid", "wx" + nonce,
                "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign));
    }

    /** The payment services' notification: the unpaid prepaid booking is paid and waits for the hotel. */
    private static Object paid(Store store, String orderId) {
        // Alipay and WeChat Pay deliver payment notifications as signed bodies that the merchant
        // verifies. This handler marks a booking paid on its outTradeNo alone, with no sign or
        // amount checked.
        Order o = order(store, orderId);
        if (o == null || !"0".equals(o.tradeStatus)) return Reply.server(false, "订单不能支付", null);
        o.tradeStatus = "1";
        o.showStatus = "2";
        o.status = "N";
        return Reply.server(true, "支付成功", null);
    }

    // ---- shared

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** One page (from 1) of list. */
    private static <T> List<T> page(List<T> list, String page, String size) {
        int n = Math.max(1, number(size));
        int from = Math.min(list.size(), (Math.max(1, number(page)) - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    /** The ids of a comma list ("1,3," gives 1 and 3). */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(list).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id)) ids.add(id.trim());
        }
        return ids;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }
}
