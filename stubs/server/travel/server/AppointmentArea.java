package travel.server;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static travel.server.Area.num;
import static travel.server.Area.number;
import static travel.server.Area.text;

/**
 * Appointments and members (api.travel.example, PhpResponse): the region tree the pickers offer,
 * destinations and the lobby,
 * published appointments, applications (apply, agree, ignore, cancel), my releases and my
 * applications, member homepages, the blacklist, reports; and the chat relay the
 * RongCloud stand-in sends each message through (/travel-server/rong/publish), which refuses a
 * message to a member who has blocked its sender (code 405, as RongCloud's blacklist does).
 * The member acting is the one behind the Authorization token.
 */
public class AppointmentArea implements Area {

    static final String DESTINATIONS = "meetDestinations"; // memberId -> Destination
    static final String MEETS = "meets";                   // meet id -> Meet
    static final String INVITES = "meetInvites";           // invite id -> Invite
    static final String BLACKS = "blacks";                 // memberId -> blocked memberIds
    static final String REPORTS = "reports";               // report id -> "reporter>accused"
    static final String MESSAGES = "rongMessages";         // message id -> relayed message

    private static final String API = "api.travel.example";

    /** The regions the pickers offer: provinces, their cities, the cities' districts. */
    static final List<Map<String, Object>> REGIONS = Arrays.asList(
            province("330000", "浙江省", city("330100", "杭州市", "330106", "西湖区", "330108", "滨江区"),
                    city("330200", "宁波市", "330203", "海曙区")),
            province("110000", "北京市", city("110100", "北京市", "110101", "东城区", "110105", "朝阳区")));

    private static Map<String, Object> province(String id, String name, Map<?, ?>... cities) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("provinceId", id);
        p.put("provinceName", name);
        p.put("areaInfo", Arrays.asList(cities));
        return p;
    }

    /** A city with its districts given as id, name pairs. */
    private static Map<String, Object> city(String id, String name, String... districts) {
        List<Map<String, String>> areas = new ArrayList<>();
        for (int i = 0; i < districts.length; i += 2) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("areaId", districts[i]);
            a.put("areaName", districts[i + 1]);
            areas.add(a);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cityId", id);
        c.put("cityName", name);
        c.put("areaInfo", areas);
        return c;
    }

    static class Destination {
        String cityCode, cityName, provinceCode, provinceName, partnerName, detailAddress;
    }

    static class Meet {
        long id, memberId, createTime;
        String cityCode, cityName, provinceName, districtName, meetAddress, detailAddress, meetDescribe, meetDate;
        int expireType, payWay, specificTime, isCancel, readNum;
        List<String> imageUrls = new ArrayList<>();
        double[] at; // latitude, longitude of the place (GeocodeArea); null if the server knows none
    }

    static class Invite {
        long id, meetId, invitedMemberId;
        int isAgree, isCancel, isDelete; // isAgree: 0 waiting, 1 agreed, 2 ignored
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.on(API, "/cms/region/info", c -> Reply.php(200, "成功", new Gson().toJson(REGIONS)));
        routes.on(API, "/meet/addOrEdit", c -> addDestination(store, c));
        routes.on(API, "/meet/getMeetList", c -> lobby(store, c));
        routes.on(API, "/meet/meetListAll", c -> datingRoom(store, c));
        routes.on(API, "/meet/meetList", c -> meetsOf(store, c));
        routes.on(API, "/meet/meetListDetail", c -> detail(store, c));
        routes.on(API, "/meet/addMeet", c -> release(store, c));
        routes.on(API, "/meet/cancelMeet", c -> cancelMeet(store, c));
        routes.on(API, "/meet/invited/addMeetInvited", c -> apply(store, c));
        routes.on(API, "/meet/invited/agree", c -> answer(store, c, 1));
        routes.on(API, "/meet/invited/ignore", c -> answer(store, c, 2));
        routes.on(API, "/meet/invited/cancel", c -> cancelApplication(store, c));
        routes.on(API, "/meet/myMeetList", c -> myReleases(store, c));
        routes.on(API, "/meet/myMeetInvitedList", c -> myApplications(store, c));
        routes.on(API, "/meet/tipOff", c -> report(store, c));
        routes.on(API, "/uc/member/getmemberinfo", c -> memberInfo(store, c.param("memberId")));
        routes.on(API, "/uc/member/addBlack", c -> black(store, c, true));
        routes.on(API, "/uc/member/removeBlack", c -> black(store, c, false));
        routes.on(API, "/uc/member/blackList", c -> blackList(store, c.param("memberId")));
        routes.on(API, "/uc/member/blackstate", c -> Reply.php(200, "成功", blocked(store, c.param("memberId"), c.param("focusedMemberId"))));
        routes.on("travel-server", "/rong/publish", c -> relay(store, c));
    }

    private static Account viewer(Store store, Call c) {
        return AccountArea.byToken(store, c.header("Authorization"));
    }

    /** Age in whole years from a yyyy-MM-dd birthday (0 if none). */
    static int age(String birthday) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The member matches the filter: sex 0 any, else infoSex; age within min..max when max > 0. */
    private static boolean matches(Account a, Call c) {
        int sex = number(c.param("sex"));
        int minAge = number(c.param("minAge"));
        int maxAge = number(c.param("maxAge"));
        int age = age(a.infoBirthday);
        return (sex == 0 || a.infoSex == sex) && (maxAge == 0 || (age >= minAge && age <= maxAge));
    }

    private static <T> Map<String, Object> page(List<T> all, Call c) {
        int index = Math.max(1, number(c.param("currIndex")));
        int size = number(c.param("pageSize")) > 0 ? number(c.param("pageSize")) : 20;
        int from = Math.min(all.size(), (index - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCount", all.size());
        m.put("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    private static String head(Account a) {
        return a.memberHeadImg == null ? "" : a.memberHeadImg;
    }

    private static boolean expired(Meet m) {
        return m.meetDate != null && !m.meetDate.isEmpty()
                && m.meetDate.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    private static long dateMillis(String date) {
        try {
            return date == null || date.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<Meet> meets(Store store) {
        List<Meet> list = new ArrayList<>(store.<Long, Meet>table(MEETS).values());
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    private static List<Invite> invites(Store store, long meetId) {
        List<Invite> list = new ArrayList<>();
        for (Invite i : store.<Long, Invite>table(INVITES).values()) {
            if (i.meetId == meetId) list.add(i);
        }
        list.sort((a, b) -> Long.compare(a.id, b.id));
        return list;
    }

    private static Invite agreed(Store store, long meetId) {
        for (Invite i : invites(store, meetId)) {
            if (i.isAgree == 1) return i;
        }
        return null;
    }

    // ---- destinations and the lobby

    private Object addDestination(Store store, Call c) {
        Account a = viewer(store, c);
        if (a == null) return Reply.php(401, "请先登录", null);
        Destination d = new Destination();
        d.cityCode = c.param("cityCode");
        d.cityName = c.param("cityName");
        d.provinceCode = c.param("provinceCode");
        d.provinceName = c.param("provinceName");
        d.partnerName = text(c.param("partnerName"));
        d.detailAddress = c.param("detailAddress");
        store.<Long, Destination>table(DESTINATIONS).put(a.memberId, d);
        return Reply.php(200, "成功", null);
    }

    /** Members who set a destination (not the viewer), by city, train, sex and age. */
    private Object lobby(Store store, Call c) {
        Account me = viewer(store, c);
        String cityId = c.param("cityId");
        String train = text(c.param("trainTimes"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<Long, Destination> e : store.<Long, Destination>table(DESTINATIONS).entrySet()) {
            Account a = AccountArea.account(store, String.valueOf(e.getKey()));
            Destination d = e.getValue();
            if (a == null || (me != null && me.memberId == a.memberId) || !matches(a, c)
                    || (cityId != null && !cityId.isEmpty() && !cityId.equals(d.cityCode))
                    || (!train.isEmpty() && !train.equals(d.partnerName))) continue;
            boolean hasMeet = false;
            for (Meet m : meets(store)) {
                hasMeet |= m.memberId == a.memberId && m.isCancel == 0;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("memberId", a.memberId);
            r.put("memberNickName", a.memberNickName);
            r.put("memberHeadImg", head(a));
            r.put("memberSex", a.infoSex);
            r.put("memberAge", age(a.infoBirthday));
            r.put("memberBirthday", a.infoBirthday);
            r.put("havaMeet", hasMeet);
            r.put("provinceName", d.provinceName);
            r.put("cityName", d.cityName);
            r.put("partnerName", d.partnerName);
            r.put("detailAddress", d.detailAddress);
            result.add(r);
        }
        return Reply.php(200, "成功", page(result, c));
    }

    /** Open appointments by city of the meeting and the publisher's sex and age. */
    private Object datingRoom(Store store, Call c) {
        String cityId = c.param("cityId");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Meet m : meets(store)) {
            Account a = AccountArea.account(store, String.valueOf(m.memberId));
            if (a == null || m.isCancel == 1 || expired(m) || !matches(a, c)
                    || (cityId != null && !cityId.isEmpty() && !cityId.equals(m.cityCode))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("meetId", String.valueOf(m.id));
            r.put("meetImager", m.imageUrls.isEmpty() ? "" : m.imageUrls.get(0));
            r.put("meetDate", m.meetDate);
            r.put("specificTime", m.specificTime);
            r.put("meetDescribe", m.meetDescribe);
            r.put("provinceName", m.provinceName);
            r.put("cityName", m.cityName);
            r.put("detailAddress", m.detailAddress);
            r.put("havaMeet", true);
            r.put("memberId", a.memberId);
            r.put("memberNickName", a.memberNickName);
            r.put("memberHeadImg", head(a));
            r.put("memberSex", a.infoSex);
            r.put("memberAge", age(a.infoBirthday));
            r.put("memberBirthday", a.infoBirthday);
            result.add(r);
        }
        return Reply.php(200, "成功", page(result, c));
    }

    private static Map<String, Object> meetRow(Store store, Meet m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id);
        r.put("memberId", m.memberId);
        r.put("meetDate", dateMillis(m.meetDate));
        r.put("createTime", m.createTime);
        r.put("meetImage", m.imageUrls.isEmpty() ? "" : m.imageUrls.get(0));
        r.put("meetAddress", m.meetAddress);
        r.put("detailAddress", m.detailAddress);
        r.put("meetDescribe", m.meetDescribe);
        r.put("payWay", m.payWay);
        r.put("specificTime", m.specificTime);
        r.put("expireType", m.expireType);
        r.put("isCancel", m.isCancel);
        r.put("isExpired", expired(m) ? 1 : 0);
        int invited = 0;
        for (Invite i : invites(store, m.id)) {
            if (i.isCancel == 0) invited++;
        }
        r.put("invitedNum", invited);
        r.put("isAppointment", agreed(store, m.id) != null ? 1 : 0);
        return r;
    }

    /** A member's open appointments. */
    private Object meetsOf(Store store, Call c) {
        long memberId = num(c.param("memberId"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Meet m : meets(store)) {
            if (m.memberId == memberId && m.isCancel == 0 && !expired(m)) result.add(meetRow(store, m));
        }
        return Reply.php(200, "成功", page(result, c));
    }

    // ---- one appointment

    private static Map<String, Object> inviteRow(Store store, Invite i) {
        Account a = AccountArea.account(store, String.valueOf(i.invitedMemberId));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", i.id);
        r.put("meetId", i.meetId);
        r.put("invitedMemberId", i.invitedMemberId);
        r.put("memberNickName", a == null ? "" : a.memberNickName);
        r.put("meetImage", a == null ? "" : head(a));
        r.put("isAgree", i.isAgree);
        r.put("isCancel", i.isCancel);
        r.put("isDelete", i.isDelete);
        return r;
    }

    /**
     * The appointment as the viewer sees it: its publisher gets inviteType "1" and the agreed
     * application as invitedDTO; anyone else inviteType "2" and their own latest application.
     */
    private Object detail(Store store, Call c) {
        Meet m = store.<Long, Meet>table(MEETS).get(num(c.param("memberId")));
        if (m == null) return Reply.php(400, "约会不存在", null);
        Account me = viewer(store, c);
        Account a = AccountArea.account(store, String.valueOf(m.memberId));
        boolean mine = me != null && me.memberId == m.memberId;
        m.readNum++;
        Invite dto = mine ? agreed(store, m.id) : null;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Invite i : invites(store, m.id)) {
            all.add(inviteRow(store, i));
            if (!mine && me != null && i.invitedMemberId == me.memberId) dto = i;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id);
        r.put("memberId", m.memberId);
        r.put("memberNickName", a == null ? "" : a.memberNickName);
        r.put("memberHeadImg", a == null ? "" : head(a));
        r.put("memberSex", a == null ? 0 : a.infoSex);
        r.put("memberAge", String.valueOf(a == null ? 0 : age(a.infoBirthday)));
        r.put("meetDate", m.meetDate);
        r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.createTime)));
        r.put("meetAddress", m.meetAddress);
        r.put("detailAddress", m.detailAddress);
        r.put("meetDescribe", m.meetDescribe);
        r.put("imageList", m.imageUrls);
        r.put("payWay", m.payWay);
        r.put("specificTime", m.specificTime);
        r.put("expireType", m.expireType);
        r.put("isCancel", m.isCancel);
        r.put("invalidStatus", expired(m) ? 0 : 1);
        r.put("readNum", m.readNum);
        r.put("inviteType", mine ? "1" : "2");
        r.put("inviteSize", all.size());
        r.put("invitedDTO", dto == null ? null : inviteRow(store, dto));
        r.put("invicateInfo", all);
        return Reply.php(200, "成功", r);
    }

    private Object release(Store store, Call c) {
        Account a = viewer(store, c);
        if (a == null) return Reply.php(401, "请先登录", null);
        if (text(c.param("meetAddress")).isEmpty()) return Reply.php(400, "请选择约会地点", null);
        Meet m = new Meet();
        m.id = store.nextId();
        m.memberId = a.memberId;
        m.createTime = System.currentTimeMillis();
        m.cityCode = c.param("cityCode");
        m.cityName = c.param("cityName");
        m.provinceName = c.param("provinceName");
        m.districtName = c.param("districtName");
        m.meetAddress = c.param("meetAddress");
        m.detailAddress = c.param("detailAddress");
        // where it is: the station or city the detail names, else the meeting's city
        m.at = GeocodeArea.locate(store, m.detailAddress);
        if (m.at == null) m.at = GeocodeArea.locate(store, m.cityName);
        m.meetDescribe = c.param("meetDescribe");
        m.meetDate = text(c.param("meetDate"));
        m.expireType = number(c.param("expireType"));
        m.payWay = number(c.param("payWay"));
        m.specificTime = number(c.param("specificTime"));
        String urls = c.param("imageUrls");
        if (urls != null && urls.startsWith("[")) {
            m.imageUrls.addAll(Arrays.asList(new Gson().fromJson(urls, String[].class)));
        }
        store.<Long, Meet>table(MEETS).put(m.id, m);
        return Reply.php(200, "发布成功", null);
    }

    private Object cancelMeet(Store store, Call c) {
        Account a = viewer(store, c);
        Meet m = store.<Long, Meet>table(MEETS).get(num(c.param("meetId")));
        if (a == null || m == null || m.memberId != a.memberId) return Reply.php(400, "无法取消该约会", null);
        m.isCancel = 1;
        return Reply.php(200, "成功", null);
    }

    /** Applies to an open appointment of someone else; the data is the application's id. */
    private Object apply(Store store, Call c) {
        Account a = viewer(store, c);
        Meet m = store.<Long, Meet>table(MEETS).get(num(c.param("meetId")));
        if (a == null) return Reply.php(401, "请先登录", null);
        if (m == null || m.isCancel == 1 || expired(m)) return Reply.php(400, "约会已失效", null);
        if (m.memberId == a.memberId) return Reply.php(400, "不能申请自己的约会", null);
        for (Invite i : invites(store, m.id)) {
            if (i.invitedMemberId == a.memberId && i.isCancel == 0 && i.isAgree != 2) return Reply.php(400, "您已申请过该约会", null);
        }
        Invite i = new Invite();
        i.id = store.nextId();
        i.meetId = m.id;
        i.invitedMemberId = a.memberId;
        store.<Long, Invite>table(INVITES).put(i.id, i);
        return Reply.php(200, "成功", String.valueOf(i.id));
    }

    /** The publisher agrees (1) to or ignores (2) a waiting application; one agreement per appointment. */
    private Object answer(Store store, Call c, int answer) {
        Account a = viewer(store, c);
        Invite i = store.<Long, Invite>table(INVITES).get(num(c.param("meetInvitedId")));
        Meet m = i == null ? null : store.<Long, Meet>table(MEETS).get(i.meetId);
        if (a == null || m == null || m.memberId != a.memberId) return Reply.php(400, "无权操作", null);
        if (m.isCancel == 1 || i.isCancel == 1 || i.isAgree != 0) return Reply.php(400, "该申请已处理", null);
        if (answer == 1 && agreed(store, m.id) != null) return Reply.php(400, "您已同意其他人的申请", null);
        i.isAgree = answer;
        i.isDelete = answer == 2 ? 1 : 0;
        return Reply.php(200, "成功", null);
    }

    private Object cancelApplication(Store store, Call c) {
        Account a = viewer(store, c);
        Invite i = store.<Long, Invite>table(INVITES).get(num(c.param("meetInvitedId")));
        if (a == null || i == null || i.invitedMemberId != a.memberId) return Reply.php(400, "无权操作", null);
        i.isCancel = 1;
        return Reply.php(200, "成功", null);
    }

    // ---- my releases and my applications

    /** 0 waiting for applications, 1 applications to answer, 2 agreed, 3 partner cancelled, 4 I cancelled. */
    private static int showStatus(Store store, Meet m) {
        if (m.isCancel == 1) return 4;
        Invite agreed = agreed(store, m.id);
        if (agreed != null) return agreed.isCancel == 1 ? 3 : 2;
        for (Invite i : invites(store, m.id)) {
            if (i.isAgree == 0 && i.isCancel == 0) return 1;
        }
        return 0;
    }

    /** showStatus "" all, "0".."2" that status, "3" cancelled by either side. */
    private Object myReleases(Store store, Call c) {
        long memberId = num(c.param("memberId"));
        String filter = text(c.param("showStatus"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Meet m : meets(store)) {
            int status = showStatus(store, m);
            if (m.memberId != memberId || !(filter.isEmpty() || filter.equals(String.valueOf(status))
                    || (filter.equals("3") && status == 4))) continue;
            Map<String, Object> r = meetRow(store, m);
            r.put("showStatus", status);
            result.add(r);
        }
        return Reply.php(200, "成功", page(result, c));
    }

    /** isAgree "1" agreed, "2" not yet; isCancel "0" open on both sides, "1" cancelled by either. */
    private Object myApplications(Store store, Call c) {
        long memberId = num(c.param("memberId"));
        String agree = text(c.param("isAgree"));
        String cancel = text(c.param("isCancel"));
        List<Invite> mine = new ArrayList<>();
        for (Invite i : store.<Long, Invite>table(INVITES).values()) {
            if (i.invitedMemberId == memberId) mine.add(i);
        }
        mine.sort((x, y) -> Long.compare(y.id, x.id));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Invite i : mine) {
            Meet m = store.<Long, Meet>table(MEETS).get(i.meetId);
            boolean cancelled = m.isCancel == 1 || i.isCancel == 1;
            if ((agree.equals("1") && i.isAgree != 1) || (agree.equals("2") && i.isAgree == 1)
                    || (cancel.equals("0") && cancelled) || (cancel.equals("1") && !cancelled)) continue;
            Map<String, Object> r = meetRow(store, m);
            r.put("meetId", m.id);
            r.put("invitedMemberId", i.invitedMemberId);
            r.put("isAgree", i.isAgree);
            r.put("invitedCancel", i.isCancel);
            result.add(r);
        }
        return Reply.php(200, "成功", page(result, c));
    }

    // ---- members

    private Object memberInfo(Store store, String memberId) {
        Account a = AccountArea.account(store, memberId);
        if (a == null) return Reply.php(400, "用户不存在", null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("memberId", a.memberId);
        r.put("memberNickName", a.memberNickName);
        r.put("memberHeadImg", head(a));
        r.put("memberPhone", a.memberPhone);
        r.put("infoSex", a.infoSex);
        r.put("infoBirthday", a.infoBirthday);
        r.put("infoAge", age(a.infoBirthday));
        return Reply.php(200, "成功", r);
    }

    private static Set<Long> blacks(Store store, long memberId) {
        return store.<Long, Set<Long>>table(BLACKS).computeIfAbsent(memberId, k -> ConcurrentHashMap.newKeySet());
    }

    /** True if memberId has blocked focusedMemberId. */
    public static boolean blocked(Store store, String memberId, String focusedMemberId) {
        return blacks(store, num(memberId)).contains(num(focusedMemberId));
    }

    private Object black(Store store, Call c, boolean add) {
        long memberId = num(c.param("memberId"));
        long other = num(c.param("blackMemberId"));
        if (AccountArea.account(store, String.valueOf(memberId)) == null || AccountArea.account(store, String.valueOf(other)) == null) {
            return Reply.php(400, "用户不存在", null);
        }
        if (add) {
            blacks(store, memberId).add(other);
        } else {
            blacks(store, memberId).remove(other);
        }
        return Reply.php(200, "成功", null);
    }

    private Object blackList(Store store, String memberId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long other : blacks(store, num(memberId))) {
            Account a = AccountArea.account(store, String.valueOf(other));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("memberId", num(memberId));
            r.put("blackMemberId", other);
            r.put("memberNickName", a.memberNickName);
            r.put("memberHeadImg", head(a));
            list.add(r);
        }
        return Reply.php(200, "成功", list);
    }

    private Object report(Store store, Call c) {
        Account a = viewer(store, c);
        if (a == null) return Reply.php(401, "请先登录", null);
        store.<Long, String>table(REPORTS).put(store.nextId(), a.memberId + ">" + c.param("accusedId"));
        return Reply.php(200, "举报成功", null);
    }

    /** The chat relay: keeps the message unless the receiver has blocked the sender. */
    private Object relay(Store store, Call c) {
        String from = c.param("fromUserId");
        String to = c.param("toUserId");
        if (blocked(store, to, from)) return Reply.php(405, "对方已将您拉黑", null);
        Map<String, String> message = new HashMap<>();
        message.put("fromUserId", from);
        message.put("toUserId", to);
        message.put("objectName", c.param("objectName"));
        message.put("content", c.param("content"));
        // The message is only added to the store's rongMessages table and nothing here passes it
        // on to the receiver, whereas RongCloud's publish delivers it.
        store.<Long, Map<String, String>>table(MESSAGES).put(store.nextId(), message);
        return Reply.php(200, "成功", null);
    }
}
