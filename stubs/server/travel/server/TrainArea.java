package travel.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trains: the stations (search and index of the station picker, hot stations), a train by number
 * or number prefix with its stops, and today's delay at each stop. Answers come from the small
 * timetable below, kept in the store (table "trains": code -> Run; a run's late minutes are its
 * delay, which a run may change). The trip and meal areas read their trains from it too.
 */
public class TrainArea implements Area {

    static final String STATIONS = "trainStations"; // name -> Station
    static final String TRAINS = "trains";          // code -> Run

    private static final String APIX = "apix.travel.example";
    private static final String APIX_TA = "apix.travel-app.example";

    /**
     * A station: its name, the pinyin initials the picker indexes it by, whether it is hot, and
     * where it is (degrees; the map finds it there, GeocodeArea).
     */
    public static class Station {
        public final int id;
        public final String name;
        public final String code;
        public final boolean hot;
        public final double latitude;
        public final double longitude;

        Station(int id, String name, String code, boolean hot, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.hot = hot;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** One stop of a run: arrival and departure (HH:mm, null at the ends) and distance from the start. */
    public static class Stop {
        public final String station;
        public final String arrive;
        public final String depart;
        public final int km;

        Stop(String station, String arrive, String depart, int km) {
            this.station = station;
            this.arrive = arrive;
            this.depart = depart;
            this.km = km;
        }
    }

    /**
     * A train of the timetable; late is today's delay in minutes from its second stop on; ours
     * ("1"/"0") whether the company serves it, lengthType and isDirect as the app's Train reads them.
     */
    public static class Run {
        public final String code;
        public final String kind;
        public final List<Stop> stops = new ArrayList<>();
        public int late;
        public final String ours;
        public final String lengthType;
        public final String isDirect;

        Run(String code, String kind, int late, String ours, String lengthType, String isDirect) {
            this.code = code;
            this.kind = kind;
            this.late = late;
            this.ours = ours;
            this.lengthType = lengthType;
            this.isDirect = isDirect;
        }

        Run stop(String station, String arrive, String depart, int km) {
            stops.add(new Stop(station, arrive, depart, km));
            return this;
        }
    }

    @Override
    public void register(Routes routes, Store store) {
        load(store);
        routes.on(APIX, "/ticket/train/trainStation", c -> stations(store, c.param("match")));
        routes.on(APIX, "/ticket/train/hotCity", c -> hotCities(store));
        routes.on(APIX_TA, "/ticket/train/getStopOverLateInfo", c -> lateInfo(store, c.param("trainNum")));
        // old layer (TrainAPI, TrainDetailsAPI, TrainJudgmentAPI), under both bases: flag 0 is success
        for (String base : new String[]{"/app/api/v1", "/lvtu/api/v1"}) {
            routes.on(base + "/order/train", c -> trainsByPrefix(store, code(c.param("typ"), c.param("train"))));
            routes.on(base + "/order/trainForSecond", c -> trainDetails(store, code(c.param("typ"), c.param("train"))));
        }
    }

    private static void load(Store store) {
        Map<String, Station> stations = store.table(STATIONS);
        String[][] list = {{"北京南", "BJN", "1", "39.865", "116.379"}, {"天津南", "TJN", "0", "39.058", "117.064"},
                {"济南西", "JNX", "0", "36.668", "116.891"}, {"南京南", "NJN", "1", "31.968", "118.797"},
                {"上海虹桥", "SHHQ", "1", "31.194", "121.320"}, {"杭州东", "HZD", "1", "30.291", "120.213"},
                {"福州", "FZ", "0", "26.112", "119.316"}, {"福清", "FQ", "0", "25.723", "119.377"},
                {"武汉", "WH", "0", "30.607", "114.424"}, {"长沙南", "CSN", "0", "28.148", "113.064"},
                {"广州南", "GZN", "0", "22.989", "113.269"}, {"哈尔滨", "HEB", "0", "45.761", "126.631"},
                {"长春", "CC", "0", "43.907", "125.323"}, {"沈阳北", "SYB", "0", "41.820", "123.437"},
                {"北京", "BJ", "0", "39.903", "116.427"}};
        for (int i = 0; i < list.length; i++) {
            stations.put(list[i][0], new Station(i + 1, list[i][0], list[i][1], "1".equals(list[i][2]),
                    Double.parseDouble(list[i][3]), Double.parseDouble(list[i][4])));
        }
        Map<String, Run> trains = store.table(TRAINS);
        for (Run run : new Run[]{
                new Run("G101", "高速", 0, "1", "2", "1").stop("北京南", null, "07:00", 0).stop("天津南", "07:35", "07:37", 122)
                        .stop("济南西", "08:55", "08:58", 406).stop("南京南", "11:10", "11:13", 1023).stop("上海虹桥", "12:30", null, 1318),
                new Run("G102", "高速", 8, "1", "2", "1").stop("上海虹桥", null, "08:00", 0).stop("南京南", "09:15", "09:18", 295)
                        .stop("济南西", "11:30", "11:33", 912).stop("天津南", "12:50", "12:52", 1196).stop("北京南", "13:28", null, 1318),
                new Run("D3101", "动车", 25, "1", "2", "1").stop("上海虹桥", null, "09:05", 0).stop("杭州东", "10:00", "10:04", 159)
                        .stop("福州", "13:20", "13:25", 874).stop("福清", "13:50", null, 930),
                new Run("G1015", "高速", 0, "1", "2", "0").stop("武汉", null, "09:00", 0).stop("长沙南", "10:30", "10:33", 362)
                        .stop("广州南", "13:20", null, 1069),
                new Run("Z98", "直达", 0, "1", "1", "1").stop("上海虹桥", null, "18:00", 0).stop("南京南", "20:10", "20:14", 295)
                        .stop("济南西", "23:59", null, 912),
                new Run("K1234", "快速", 40, "0", "1", "0").stop("哈尔滨", null, "20:10", 0).stop("长春", "22:30", "22:40", 242)
                        .stop("沈阳北", "01:55", "02:10", 546).stop("北京", "11:30", null, 1249)}) {
            trains.put(run.code, run);
        }
    }

    /** The train number the old layer means: typ (G, C or "") before train, unless train has its letter. */
    static String code(String typ, String train) {
        if (train == null || train.isEmpty()) return "";
        if (Character.isLetter(train.charAt(0)) || typ == null) return train.toUpperCase();
        return (typ + train).toUpperCase();
    }

    // ---- station picker (apix, code 200)

    /** Stations whose name holds match or whose initials start with it (an index letter). */
    private Object stations(Store store, String match) {
        List<Map<String, Object>> data = new ArrayList<>();
        if (match != null && !match.isEmpty()) {
            for (Station s : store.<String, Station>table(STATIONS).values()) {
                if (s.name.contains(match) || s.code.startsWith(match.toUpperCase())) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", s.id);
                    m.put("matching", s.code);
                    m.put("stationCode", s.code);
                    m.put("stationName", s.name);
                    m.put("hot", s.hot ? 1 : 0);
                    data.add(m);
                }
            }
        }
        data.sort((a, b) -> (Integer) a.get("id") - (Integer) b.get("id"));
        return apix(200, "succeed", data);
    }

    /** The hot stations, as the JSON text {"hotCitys":[{value, key}]} in data. */
    private Object hotCities(Store store) {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Station s : store.<String, Station>table(STATIONS).values()) {
            if (s.hot) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("value", s.name);
                m.put("key", s.id);
                hot.add(m);
            }
        }
        hot.sort((a, b) -> (Integer) a.get("key") - (Integer) b.get("key"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hotCitys", hot);
        return apix(200, "succeed", new Gson().toJson(data));
    }

    private static Map<String, Object> apix(int code, String message, Object data) {
        Map<String, Object> m = Reply.php(code, message, data);
        m.put("success", code == 200);
        return m;
    }

    // ---- delay (LateTrainInfoBean {msg, code, success, data}; the app opens the page on 200 + data)

    private Object lateInfo(Store store, String trainNum) {
        Run run = trainNum == null ? null : store.<String, Run>table(TRAINS).get(trainNum.trim().toUpperCase());
        Map<String, Object> m = new LinkedHashMap<>();
        if (run == null) {
            m.put("msg", "未查询到该车次");
            m.put("code", 404);
            m.put("success", false);
            return m;
        }
        List<Map<String, Object>> stops = new ArrayList<>();
        int start = minutes(run.stops.get(0).depart);
        for (int i = 0; i < run.stops.size(); i++) {
            Stop s = run.stops.get(i);
            int late = i == 0 ? 0 : run.late;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("stationNo", store.<String, Station>table(STATIONS).get(s.station).code);
            o.put("stationName", s.station);
            o.put("fromLateInfo", late == 0 ? "正点" : "晚点" + late + "分钟");
            o.put("toLateInfo", time(late));
            o.put("fromLateMinutes", late);
            o.put("toLateMinutes", late);
            o.put("overTime", s.arrive == null ? s.depart : time(minutes(s.arrive) + late));
            o.put("startTime", s.depart == null ? time(minutes(s.arrive) + late) : time(minutes(s.depart) + late));
            o.put("kilometer", String.valueOf(s.km));
            o.put("runtime", time((s.arrive == null ? start : minutes(s.arrive) + late) - start));
            stops.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("depStatNo", stops.get(0).get("stationNo"));
        data.put("arrStatNo", stops.get(stops.size() - 1).get("stationNo"));
        data.put("status", "true");
        data.put("message", "晚点数据");
        data.put("stopOvers", stops);
        m.put("msg", "数据查询成功");
        m.put("code", 200);
        m.put("success", true);
        m.put("data", data);
        return m;
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    private static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- old layer (BasicModel)

    /** A run of the timetable (null if none). */
    static Run run(Store store, String code) {
        return code == null ? null : store.<String, Run>table(TRAINS).get(code.toUpperCase());
    }

    /** Trains whose number starts with code (TrainAPI: the number typed so far). */
    private Object trainsByPrefix(Store store, String code) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (!code.isEmpty()) {
            for (Run run : store.<String, Run>table(TRAINS).values()) {
                if (run.code.startsWith(code)) result.add(train(store, run));
            }
        }
        if (result.isEmpty()) return Reply.basic(1, "没有查询到该车次");
        result.sort((a, b) -> ((String) a.get("partnerName")).compareTo((String) b.get("partnerName")));
        Map<String, Object> m = Reply.basic(0, "查询成功");
        m.put("result", result);
        return m;
    }

    /** One train and its timetable, and whether the company serves it (TrainDetailsAPI, TrainJudgmentAPI). */
    private Object trainDetails(Store store, String code) {
        Run run = run(store, code);
        if (run == null) return Reply.basic(1, "没有查询到该车次");
        List<Object> result = new ArrayList<>();
        result.add(train(store, run));
        Map<String, Object> m = Reply.basic(0, "查询成功");
        m.put("n", "时刻表根据车站公布信息生成，仅供乘客参考，实际请以您乘坐列车车票指定时间为准。");
        m.put("isOurTrain", run.ours);
        m.put("result", result);
        return m;
    }

    /** A train as the app's Train reads it. */
    private static Map<String, Object> train(Store store, Run run) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("partnerName", run.code);
        t.put("partnerId", 1);
        t.put("train", run.code);
        t.put("typ", run.code.substring(0, 1));
        t.put("status", "1");
        t.put("lengthType", run.lengthType);
        t.put("isDirect", run.isDirect);
        t.put("trainInFoModel", info(store, run));
        return t;
    }

    /**
     * The train model both old answers carry: ends, times and the stop list (no_* fields; the
     * terminal's departure is its arrival, the origin has no arrival).
     */
    private static Map<String, Object> info(Store store, Run run) {
        List<Map<String, Object>> stations = new ArrayList<>();
        for (Stop s : run.stops) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("no_stationName", s.station);
            o.put("no_stationNo", store.<String, Station>table(STATIONS).get(s.station).code);
            o.put("no_aTime", s.arrive == null ? "----" : s.arrive);
            o.put("no_sTime", s.depart == null ? s.arrive : s.depart);
            o.put("no_lTime", s.arrive == null || s.depart == null ? "----" : (minutes(s.depart) - minutes(s.arrive)) + "分钟");
            stations.add(o);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", run.code);
        info.put("trainCode", run.code);
        info.put("trainClassName", run.kind);
        info.put("beginStation", run.stops.get(0).station);
        info.put("beginTime", run.stops.get(0).depart);
        info.put("endStation", run.stops.get(run.stops.size() - 1).station);
        info.put("endTime", run.stops.get(run.stops.size() - 1).arrive);
        info.put("stationList", stations);
        return info;
    }
}
