package travel.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home page and what it leads to: banners, the feature grid (market), the home feed, cities
 * and their stations, news with comments and likes, video channels and videos. New layer
 * (PhpResponse, code 200) and the old news endpoints (BasicModel; flag 0 or 1 as each calling
 * class checks). Runs and tests fill it with banner(...), market(...), city(...), station(...),
 * news(...) and video(...).
 */
public class HomeArea implements Area {

    static final String BANNERS = "banners";     // id -> banner {title, bannerImage, bannerUrl}
    static final String MARKETS = "markets";     // id -> grid item {id, marketName, marketLogo, jumpType, jumpValue, sortOrder, isLogin}
    static final String CITIES = "cities";       // id -> city {cityId, cityName, matching, firstChar, hot, latitude, longitude}
    static final String STATIONS = "stations";   // id -> station {id, stationName, cityName}
    static final String NEWS = "news";           // id -> News
    static final String COMMENTS = "comments";   // id -> Comment
    static final String CHANNELS = "channels";   // id -> video channel {id, name}
    static final String VIDEOS = "videos";       // id -> video {id, videoId, title, videoCover, h5Url, channelId}

    /** An article: shown in the news lists, the home feed and the detail screens. */
    public static class News {
        public long id;
        public String title;
        public String content;
        public String source;
        public String imgSrc;
        public String url;
        public String channel;
        public long releaseTime = System.currentTimeMillis();
        public int readCount;
        final Set<String> praised = ConcurrentHashMap.newKeySet();
    }

    /** A comment on an article. */
    public static class Comment {
        long commentId;
        long newsId;
        String custId;
        String text;
        long time = System.currentTimeMillis();
        final Set<String> praised = ConcurrentHashMap.newKeySet();
    }

    @Override
    public void register(Routes routes, Store store) {
        // home page
        routes.on("/cms/banner/bannerListV2", c -> Reply.php(200, "成功", list(store, BANNERS)));
        routes.on("/cms/market/marketList", c -> Reply.php(200, "成功", list(store, MARKETS)));
        routes.on("/cms/market/marketListV2", c -> Reply.php(200, "成功", list(store, MARKETS)));
        routes.on("/cms/home/info", c -> Reply.php(200, "成功", feed(store)));
        routes.on("/cms/article/v2/articleList", c -> Reply.php(200, "成功", newsList(store, null)));
        // cities and stations
        routes.on("/oto/station/cityList", c -> Reply.php(200, "成功", list(store, CITIES)));
        routes.on("/oto/station/hotCityList", c -> Reply.php(200, "成功", cities(store, null, true)));
        routes.on("/oto/station/cityLikeList", c -> Reply.php(200, "成功", cities(store, c.param("cityName"), false)));
        routes.on("/oto/station/cityStationList", c -> Reply.php(200, "成功", stations(store, c.param("cityName"))));
        // news and videos, new layer
        routes.on("/cms/news/newsList", c -> Reply.php(200, "成功", newsList(store, c.param("channel"))));
        routes.on("/cms/article/articleDetail", c -> articleDetail(store, c.param("id"), c.param("userId")));
        routes.on("/cms/article/articleCommentList", c -> Reply.php(200, "成功", articleComments(store, c.param("id"), c.param("userId"))));
        routes.on("/cms/articleComment/addArticleComment", c -> addComment(store, c.param("commentNewsId"), c.param("commentCustId"), c.param("commentText"))
                ? Reply.php(200, "评论成功", new LinkedHashMap<>()) : Reply.php(400, "评论失败", null));
        routes.on("/cms/articlePraiseLog/addArticlePraiseLog", c -> praise(store, c.param("praiseTargetType"), c.param("praiseTargetId"), c.param("praiseCustId"))
                ? Reply.php(200, "成功", null) : Reply.php(400, "内容不存在", null));
        routes.on("/cms/article/updateArticleReadCount", c -> {
            News n = news(store, c.param("id"));
            if (n != null) n.readCount++;
            return Reply.php(200, "成功", null);
        });
        routes.on("/cms/video/channelList", c -> Reply.php(200, "成功", list(store, CHANNELS)));
        routes.on("/cms/video/feed", c -> Reply.php(200, "成功", videos(store, c.param("channel_id"))));
        routes.on("/cms/video/ugcfeed", c -> Reply.php(200, "成功", list(store, VIDEOS)));
        // news, old layer
        routes.on("/app/api/v1/member/newsobj", c -> newsObj(store, c.param("id"), c.param("custId")));
        routes.on("/app/api/v1/member/getcommentlist", c -> oldComments(store, c.param("newsId"), c.param("custId"), c.param("pageno"), c.param("pagesize")));
        routes.on("/lvtu/api/v1/member/addnewcomment", c -> addComment(store, c.param("newsId"), c.param("commentCustId"), c.param("commentText"))
                ? Reply.basic(1, "评论成功") : Reply.basic(0, "评论失败"));
        routes.on("/app/api/v1/member/addpraisefornews", c -> Reply.basic(praise(store, "1", c.param("newsId"), c.param("custId")) ? 1 : 0, "成功"));
        routes.on("/app/api/v1/member/addpraiseforcomment", c -> Reply.basic(praise(store, "2", c.param("commentId"), c.param("custId")) ? 1 : 0, "成功"));
        routes.on("/app/api/v1/member/cancelpraiseforcomment", c -> Reply.basic(praise(store, "2", c.param("commentId"), c.param("custId")) ? 1 : 0, "成功"));
        routes.on("/app/api/v1/member/newsList", c -> {
            Map<String, Object> m = Reply.basic(0, "成功");
            List<Object> list = new ArrayList<>();
            for (News n : store.<Long, News>table(NEWS).values()) list.add(oldNews(store, n, null));
            m.put("newsList", list);
            return m;
        });
        routes.on("/lvtu/api/v1/member/queryIsBannerList", c -> {
            Map<String, Object> m = Reply.basic(1, "成功");
            List<Object> list = new ArrayList<>();
            for (News n : store.<Long, News>table(NEWS).values()) if (n.imgSrc != null) list.add(oldNews(store, n, null));
            m.put("newsBannerList", list);
            return m;
        });
        routes.on("/lvtu/api/v1/member/memberObj", c -> {
            Account a = AccountArea.account(store, c.param("userId"));
            if (a == null) return Reply.basic(1, "用户不存在");
            Map<String, Object> m = Reply.basic(0, "成功");
            m.put("result", a);
            return m;
        });
    }

    // ---- what runs and tests put in

    public static void banner(Store store, String title, String image, String url) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("title", title);
        b.put("bannerImage", image);
        b.put("bannerUrl", url);
        store.table(BANNERS).put(store.nextId(), b);
    }

    /** A feature grid item: jumpType 0 opens jumpValue as a web page, 1 a screen by code ("1".."10"). */
    public static void market(Store store, String name, int jumpType, String jumpValue) {
        long id = store.nextId();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("marketName", name);
        m.put("marketLogo", "");
        m.put("jumpType", jumpType);
        m.put("jumpValue", jumpValue);
        m.put("sortOrder", store.table(MARKETS).size());
        store.table(MARKETS).put(id, m);
    }

    /** A city; matching is its pinyin, which the city search also matches; where it is, in degrees. */
    public static void city(Store store, String name, String pinyin, boolean hot, double latitude, double longitude) {
        long id = store.nextId();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cityId", id);
        m.put("cityName", name);
        m.put("matching", pinyin);
        m.put("firstChar", pinyin.substring(0, 1).toUpperCase());
        m.put("hot", hot ? 1 : 0);
        m.put("isSupport", 1);
        m.put("latitude", String.valueOf(latitude));
        m.put("longitude", String.valueOf(longitude));
        store.table(CITIES).put(id, m);
    }

    public static void station(Store store, String cityName, String stationName) {
        long id = store.nextId();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("stationName", stationName);
        m.put("cityName", cityName);
        store.table(STATIONS).put(id, m);
    }

    public static News news(Store store, String title, String content, String channel) {
        News n = new News();
        n.id = store.nextId();
        n.title = title;
        n.content = content;
        n.channel = channel;
        n.source = "旅途头条";
        n.url = "https://news.travel.example/article/" + n.id + ".html";
        store.<Long, News>table(NEWS).put(n.id, n);
        return n;
    }

    public static void video(Store store, String channel, String title) {
        long channelId = 0;
        for (Map.Entry<Long, Map<String, Object>> e : store.<Long, Map<String, Object>>table(CHANNELS).entrySet()) {
            if (channel.equals(e.getValue().get("name"))) channelId = e.getKey();
        }
        if (channelId == 0) {
            channelId = store.nextId();
            Map<String, Object> ch = new LinkedHashMap<>();
            ch.put("id", String.valueOf(channelId));
            ch.put("name", channel);
            store.table(CHANNELS).put(channelId, ch);
        }
        long id = store.nextId();
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(id));
        v.put("videoId", String.valueOf(id));
        v.put("title", title);
        v.put("videoCover", "");
        v.put("h5Url", "https://video.travel.example/play/" + id + ".html");
        v.put("publishDate", time(System.currentTimeMillis()));
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("name", channel);
        v.put("media", media);
        v.put("channelId", channelId);
        store.table(VIDEOS).put(id, v);
    }

    /** The comments of an article, oldest first. */
    public static List<String> commentTexts(Store store, long newsId) {
        List<String> texts = new ArrayList<>();
        for (Comment c : comments(store, newsId)) texts.add(c.text);
        return texts;
    }

    // ---- answers

    /** The records of a table in the order they were put in. */
    private static List<Object> list(Store store, String table) {
        return new ArrayList<>(new TreeMap<>(store.<Long, Object>table(table)).values());
    }

    private static List<Object> cities(Store store, String key, boolean hotOnly) {
        List<Object> found = new ArrayList<>();
        String k = key == null ? "" : key.trim().toLowerCase();
        for (Object o : list(store, CITIES)) {
            Map<?, ?> city = (Map<?, ?>) o;
            boolean hit = hotOnly ? Integer.valueOf(1).equals(city.get("hot"))
                    : !k.isEmpty() && (((String) city.get("cityName")).contains(k) || ((String) city.get("matching")).toLowerCase().startsWith(k));
            if (hit) found.add(city);
        }
        return found;
    }

    private static List<Object> stations(Store store, String cityName) {
        List<Object> found = new ArrayList<>();
        for (Object o : list(store, STATIONS)) {
            String city = (String) ((Map<?, ?>) o).get("cityName");
            if (cityName != null && city.replace("市", "").equals(cityName)) found.add(o);
        }
        return found;
    }

    private static List<Object> videos(Store store, String channelId) {
        List<Object> found = new ArrayList<>();
        for (Object o : list(store, VIDEOS)) {
            if (String.valueOf(((Map<?, ?>) o).get("channelId")).equals(channelId)) found.add(o);
        }
        return found;
    }

    private static News news(Store store, String id) {
        try {
            return store.<Long, News>table(NEWS).get(Long.parseLong(id));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static List<Comment> comments(Store store, long newsId) {
        List<Comment> found = new ArrayList<>();
        for (Comment c : new TreeMap<>(store.<Long, Comment>table(COMMENTS)).values()) {
            if (c.newsId == newsId) found.add(c);
        }
        return found;
    }

    /** The news of a channel (all news for null), newest first, as the news lists read them. */
    private static List<Object> newsList(Store store, String channel) {
        List<Object> found = new ArrayList<>();
        for (News n : new TreeMap<>(store.<Long, News>table(NEWS)).descendingMap().values()) {
            if (channel == null || channel.equals(n.channel)) found.add(newsItem(n));
        }
        return found;
    }

    private static Map<String, Object> newsItem(News n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(n.id));
        m.put("title", n.title);
        m.put("source", n.source);
        m.put("url", n.url);
        m.put("cover", n.imgSrc == null ? "[]" : "[{\"src\":\"" + n.imgSrc + "\"}]");
        m.put("coverType", 1);
        m.put("channelType", n.channel);
        m.put("releaseTime", String.valueOf(n.releaseTime));
        return m;
    }

    /** The home feed: the news (type 0), then the videos as one row (type 1). */
    private static List<Object> feed(Store store) {
        List<Object> feed = new ArrayList<>();
        for (Object item : newsList(store, null)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", 0);
            row.put("data", item);
            feed.add(row);
        }
        List<Object> videos = list(store, VIDEOS);
        if (!videos.isEmpty()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", 1);
            row.put("data", videos);
            feed.add(row);
        }
        return feed;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> oldNews(Store store, News n, String custId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("summary", n.content == null ? "" : n.content.replaceAll("<[^>]*>", ""));
        m.put("newPutId", n.channel);
        m.put("commentCount", String.valueOf(comments(store, n.id).size()));
        m.put("imgSrc", n.imgSrc);
        m.put("author", n.source);
        m.put("newsSource", n.source);
        m.put("readCount", String.valueOf(n.readCount));
        m.put("praiseCount", String.valueOf(n.praised.size()));
        m.put("isPraise", custId != null && n.praised.contains(custId) ? "1" : "0");
        m.put("createOn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(n.releaseTime)));
        m.put("createTimestamp", String.valueOf(n.releaseTime));
        return m;
    }

    private Object newsObj(Store store, String id, String custId) {
        News n = news(store, id);
        if (n == null) return Reply.basic(1, "文章不存在");
        n.readCount++;
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", oldNews(store, n, custId));
        return m;
    }

    private Object articleDetail(Store store, String id, String userId) {
        News n = news(store, id);
        if (n == null) return Reply.php(400, "文章不存在", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("createOn", time(n.releaseTime));
        m.put("readCount", String.valueOf(n.readCount));
        m.put("praiseStatus", userId != null && n.praised.contains(userId) ? "1" : "0");
        return Reply.php(200, "成功", m);
    }

    private Object oldComments(Store store, String newsId, String custId, String pageno, String pagesize) {
        News n = news(store, newsId);
        if (n == null) return Reply.basic(0, "文章不存在");
        List<Comment> all = comments(store, n.id);
        int size = pagesize == null ? 10 : Integer.parseInt(pagesize);
        int from = (Math.max(1, pageno == null ? 1 : Integer.parseInt(pageno)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (Comment c : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            Account a = AccountArea.account(store, c.custId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", c.commentId);
            m.put("newsId", String.valueOf(c.newsId));
            m.put("commentCustId", c.custId);
            m.put("commentText", c.text);
            m.put("custNickName", a == null ? "" : a.memberNickName);
            m.put("memberHeadImg", a == null ? "" : a.memberHeadImg);
            m.put("commentCreateTime", time(c.time));
            m.put("commentCreateTimestamp", String.valueOf(c.time));
            m.put("praiseCount", String.valueOf(c.praised.size()));
            m.put("isPraise", custId != null && c.praised.contains(custId) ? "1" : "0");
            page.add(m);
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("commentList", page);
        return m;
    }

    private static List<Object> articleComments(Store store, String newsId, String userId) {
        List<Object> list = new ArrayList<>();
        News n = news(store, newsId);
        if (n == null) return list;
        for (Comment c : comments(store, n.id)) {
            Account a = AccountArea.account(store, c.custId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", String.valueOf(c.commentId));
            m.put("nickName", a == null ? "" : a.memberNickName);
            m.put("memberheadImg", a == null ? "" : a.memberHeadImg);
            m.put("text", c.text);
            m.put("createTime", time(c.time));
            m.put("praiseCount", c.praised.size());
            m.put("praiseStatus", userId != null && c.praised.contains(userId) ? "1" : "0");
            list.add(m);
        }
        return list;
    }

    /** Adds a comment of a member to an article; false if either is unknown or the text is empty. */
    private static boolean addComment(Store store, String newsId, String custId, String text) {
        News n = news(store, newsId);
        if (n == null || AccountArea.account(store, custId) == null || text == null || text.trim().isEmpty()) return false;
        Comment c = new Comment();
        c.commentId = store.nextId();
        c.newsId = n.id;
        c.custId = custId;
        c.text = text.trim();
        store.<Long, Comment>table(COMMENTS).put(c.commentId, c);
        return true;
    }

    /** Toggles a member's like of an article (type "1") or a comment (any other type). */
    private static boolean praise(Store store, String type, String targetId, String custId) {
        Set<String> praised;
        if ("1".equals(type)) {
            News n = news(store, targetId);
            praised = n == null ? null : n.praised;
        } else {
            Comment c;
            try {
                c = store.<Long, Comment>table(COMMENTS).get(Long.parseLong(targetId));
            } catch (NumberFormatException | NullPointerException e) {
                c = null;
            }
            praised = c == null ? null : c.praised;
        }
        if (praised == null || custId == null || custId.isEmpty()) return false;
        if (!praised.remove(custId)) praised.add(custId);
        return true;
    }
}
