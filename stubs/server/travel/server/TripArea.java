package travel.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Trips: each member's trips (by custId, the memberId), on the trains of TrainArea's timetable;
 * added, edited, made current, deleted, listed as active or as history, today's trips for the home
 * page; ticket extension requests. Old layer (BasicModel): the trip calls answer flag 1 on success,
 * addticket flag 0, as their calling classes check. A trip is history once its date has passed and it is not the
 * current one; a member has at most one current trip.
 */
public class TripArea implements Area {

    static final String TRIPS = "trips";            // tripId -> Trip
    static final String TICKETS = "ticketRequests"; // id -> request fields

    /** A trip as the code reads it (TripList / CurrentItinerary field names). */
    public static class Trip {
        public String tripId, tripCustId, tripTrain, tripCreateTime;
        public String tripOnStationName, tripOnStationTime, tripOutStationName, tripOutStationTime, tripStartDate, tripStartDay;
        public String tripStartStationName = "", tripEndStationName = "", tripUseTime = "", tripUseTimeDes = "", tripInDay = "0";
        public String tripCarriage = "", tripSeat = "", tripIsNow = "0", tripIsRemind = "0", tripIsDel = "0";
        public String isOurTrain = "", isDirect = "", lengthType = "";
    }

    @Override
    public void register(Routes routes, Store store) {
        on(routes, "/trip/addtrip", c -> add(store, c));
        on(routes, "/trip/addtripforsecond", c -> add(store, c));
        on(routes, "/trip/updateTrip", c -> update(store, c));
        on(routes, "/trip/updatetripforsecond", c -> update(store, c));
        on(routes, "/trip/triplist", c -> list(store, c.param("custId"), !"0".equals(c.param("isNewAdd"))));
        on(routes, "/trip/tripbycustid", c -> {
            Map<String, Object> m = Reply.basic(1, "查询成功");
            m.put("tripResult", current(store, c.param("custId")));
            return m;
        });
        on(routes, "/trip/tripisnow", c -> makeCurrent(store, c.param("tripIds")));
        on(routes, "/trip/deltrip", c -> delete(store, c.param("custId"), c.param("tripIds")));
        on(routes, "/member/addticket", c -> addTicket(store, c));
        routes.on("api.travel.example", "/ticket/trip/todayTripList", c -> today(store, c.header("Authorization")));
    }

    /** path under both old-layer bases, /lvtu/api/v1 and /app/api/v1 (the classes use either). */
    private static void on(Routes routes, String path, Routes.Handler handler) {
        routes.on("/lvtu/api/v1" + path, handler);
        routes.on("/app/api/v1" + path, handler);
    }

    /** Puts a trip for custId on train from stop on to stop out (for runs that start with trips). */
    public static Trip add(Store store, String custId, String train, String on, String out, String goDate, boolean current) {
        Trip t = new Trip();
        t.tripId = String.valueOf(store.nextId());
        t.tripCustId = custId;
        t.tripTrain = train;
        t.tripCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        fill(store, t, on, out, null, null, goDate);
        store.<String, Trip>table(TRIPS).put(t.tripId, t);
        if (current) makeCurrent(store, t.tripId);
        return t;
    }

    public static Trip trip(Store store, String tripId) {
        return tripId == null ? null : store.<String, Trip>table(TRIPS).get(tripId);
    }

    /** The ticket extension requests, in the order they came. */
    public static List<Map<String, String>> ticketRequests(Store store) {
        return new ArrayList<>(new TreeMap<>(store.<Long, Map<String, String>>table(TICKETS)).values());
    }

    /** The train's run, stations and times (times from the timetable when not given), date, travel time. */
    private static void fill(Store store, Trip t, String on, String out, String onTime, String outTime, String goDate) {
        TrainArea.Run run = TrainArea.run(store, t.tripTrain);
        if (run != null) {
            t.isOurTrain = run.ours;
            t.lengthType = run.lengthType;
            t.isDirect = run.isDirect;
            t.tripStartStationName = run.stops.get(0).station;
            t.tripEndStationName = run.stops.get(run.stops.size() - 1).station;
            for (TrainArea.Stop s : run.stops) {
                if (s.station.equals(on) && onTime == null) onTime = s.depart;
                if (s.station.equals(out) && outTime == null) outTime = s.arrive;
            }
        }
        t.tripOnStationName = on;
        t.tripOutStationName = out;
        t.tripOnStationTime = onTime == null ? "" : onTime;
        t.tripOutStationTime = outTime == null ? "" : outTime;
        t.tripStartDate = goDate == null ? "" : goDate;
        t.tripStartDay = t.tripStartDate.length() >= 10 ? t.tripStartDate.substring(8, 10) : "";
        if (t.tripOnStationTime.matches("\\d\\d:\\d\\d") && t.tripOutStationTime.matches("\\d\\d:\\d\\d")) {
            int use = TrainArea.minutes(t.tripOutStationTime) - TrainArea.minutes(t.tripOnStationTime);
            t.tripInDay = use < 0 ? "1" : "0";
            use = (use + 24 * 60) % (24 * 60);
            t.tripUseTime = String.valueOf(use);
            t.tripUseTimeDes = use / 60 + "时" + use % 60 + "分";
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<Trip> tripsOf(Store store, String custId) {
        List<Trip> trips = new ArrayList<>();
        for (Trip t : store.<String, Trip>table(TRIPS).values()) {
            if (t.tripCustId.equals(custId)) trips.add(t);
        }
        return trips;
    }

    // ---- trips: flag 1 on success

    private Object add(Store store, Call c) {
        String custId = c.param("custId");
        String train = c.param("train");
        if (custId == null || custId.isEmpty()) return Reply.basic(0, "请先登录");
        if (train == null || train.isEmpty()) return Reply.basic(0, "请输入车次");
        Trip t = add(store, custId, train.toUpperCase(), c.param("startStationName"), c.param("endStationName"), c.param("goDate"), false);
        fill(store, t, t.tripOnStationName, t.tripOutStationName, c.param("startStationTime"), c.param("endStationTime"), t.tripStartDate);
        if (c.param("carriage") != null) t.tripCarriage = c.param("carriage");
        if (c.param("seat") != null) t.tripSeat = c.param("seat");
        t.tripIsRemind = "1".equals(c.param("isRemind")) ? "1" : "0";
        if ("1".equals(c.param("tripIsNow"))) makeCurrent(store, t.tripId);
        Map<String, Object> m = Reply.basic(1, "添加成功");
        m.put("tripId", t.tripId);
        return m;
    }

    private Object update(Store store, Call c) {
        Trip t = trip(store, c.param("tripIds"));
        if (t == null || !t.tripCustId.equals(c.param("custId"))) return Reply.basic(0, "行程不存在");
        if (c.param("train") != null && !c.param("train").isEmpty()) t.tripTrain = c.param("train").toUpperCase();
        fill(store, t, c.param("startStationName"), c.param("endStationName"), c.param("startStationTime"), c.param("endStationTime"), c.param("goDate"));
        if (c.param("carriage") != null) t.tripCarriage = c.param("carriage");
        if (c.param("seat") != null) t.tripSeat = c.param("seat");
        t.tripIsRemind = "1".equals(c.param("isRemind")) ? "1" : "0";
        if ("1".equals(c.param("tripIsNow"))) {
            makeCurrent(store, t.tripId);
        } else {
            t.tripIsNow = "0";
        }
        Map<String, Object> m = Reply.basic(1, "修改成功");
        m.put("tripId", t.tripId);
        return m;
    }

    /** Active trips (the current one first, then by date) or history (latest first). */
    private Object list(Store store, String custId, boolean active) {
        String today = today();
        List<Trip> trips = new ArrayList<>();
        for (Trip t : tripsOf(store, custId)) {
            boolean isActive = "1".equals(t.tripIsNow) || t.tripStartDate.compareTo(today) >= 0;
            if (isActive == active) trips.add(t);
        }
        Comparator<Trip> byDate = Comparator.comparing((Trip t) -> t.tripStartDate).thenComparing(t -> Long.parseLong(t.tripId));
        trips.sort(active ? Comparator.comparing((Trip t) -> !"1".equals(t.tripIsNow)).thenComparing(byDate) : byDate.reversed());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageno", 1);
        page.put("pagesize", 100);
        page.put("total", trips.size());
        page.put("pagetotal", 1);
        Map<String, Object> m = Reply.basic(1, "查询成功");
        m.put("triplist", trips);
        m.put("page", page);
        return m;
    }

    /** custId's current trip (null if none). */
    public static Trip current(Store store, String custId) {
        for (Trip t : tripsOf(store, custId)) {
            if ("1".equals(t.tripIsNow)) return t;
        }
        return null;
    }

    private static Object makeCurrent(Store store, String tripId) {
        Trip trip = trip(store, tripId);
        if (trip == null) return Reply.basic(0, "行程不存在");
        for (Trip t : tripsOf(store, trip.tripCustId)) {
            t.tripIsNow = t == trip ? "1" : "0";
        }
        Map<String, Object> m = Reply.basic(1, "设置成功");
        m.put("tripId", tripId);
        m.put("tripResult", "1");
        return m;
    }

    private Object delete(Store store, String custId, String tripIds) {
        int n = 0;
        for (String id : tripIds == null ? new String[0] : tripIds.split(",")) {
            Trip t = trip(store, id.trim());
            if (t != null && t.tripCustId.equals(custId)) {
                store.<String, Trip>table(TRIPS).remove(t.tripId);
                n++;
            }
        }
        if (n == 0) return Reply.basic(0, "行程不存在");
        Map<String, Object> m = Reply.basic(1, "删除成功");
        m.put("tripId", tripIds);
        return m;
    }

    // ---- ticket extension: flag 0 on success; a request with an SMS code needs the one sent to the phone

    private Object addTicket(Store store, Call c) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[]{"userId", "train", "carriage", "seat", "userName", "phone"}) {
            r.put(k, c.param(k));
        }
        if (r.get("train") == null || r.get("train").isEmpty() || TrainArea.run(store, r.get("train")) == null) return Reply.basic(1, "请选择车次");
        if (r.get("userName") == null || r.get("userName").isEmpty()) return Reply.basic(1, "请输入姓名");
        if (r.get("phone") == null || r.get("phone").isEmpty()) return Reply.basic(1, "请输入手机号");
        String code = c.param("code");
        if (code != null) {
            if (!code.equals(AccountArea.smsCode(store, r.get("phone")))) return Reply.basic(1, "验证码错误");
            store.<String, String>table(AccountArea.CODES).remove(r.get("phone"));
        }
        store.<Long, Map<String, String>>table(TICKETS).put(store.nextId(), r);
        return Reply.basic(0, "提交成功");
    }

    // ---- today's trips for the home page (new layer, by token)

    private Object today(Store store, String token) {
        Account a = AccountArea.byToken(store, token);
        if (a == null) return Reply.php(401, "登录已失效，请重新登录", null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Trip t : tripsOf(store, String.valueOf(a.memberId))) {
            if (!today().equals(t.tripStartDate)) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Integer.parseInt(t.tripId));
            d.put("trainName", t.tripTrain);
            d.put("startDate", t.tripStartDate);
            d.put("startDay", t.tripStartDay);
            d.put("startStationName", t.tripStartStationName);
            d.put("endStationName", t.tripEndStationName);
            d.put("fromStationName", t.tripOnStationName);
            d.put("fromStationTime", t.tripOnStationTime);
            d.put("toStationName", t.tripOutStationName);
            d.put("toStationTime", t.tripOutStationTime);
            d.put("tripUseTime", t.tripUseTime.isEmpty() ? 0 : Integer.parseInt(t.tripUseTime));
            d.put("tripUseTimeDes", t.tripUseTimeDes);
            data.add(d);
        }
        return Reply.php(200, "成功", data);
    }
}
