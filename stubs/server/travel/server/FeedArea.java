package travel.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static travel.server.Area.num;

/**
 * The fellow travellers' feed (old layer, BasicModel): posts with pictures and a label, comments and
 * replies, likes of posts and comments, each member's comment and like notices (unread until the
 * member lists them), member pages, fellow travellers and recommended members. Success is flag 1,
 * except /member/memberObj and /member/countmessagecust (flag 0), as their *API classes check.
 * A member's train is the train of their newest post (no trips here): the "current train" filter
 * (tripStates 2) keeps that train; the station filters (3, 4) answer everything.
 */
public class FeedArea implements Area {

    public static final String POSTS = "posts";         // dynamicId -> Post
    public static final String COMMENTS = "comments";   // commentId -> Comment
    public static final String LIKES = "likes";         // likeId -> Like (a like is also its notice)

    /** Label ids 1..6 as the feed's tabs name them. */
    static final List<String> LABELS = Arrays.asList("", "分享", "现在旅行", "结伴", "拼车", "求助", "建议");

    static class Post {
        long id, custId, time;
        String text, train, label;
        List<String> imgs = new ArrayList<>();
    }

    static class Comment {
        long id, dynamicId, custId, connectId, connectCustId, time;
        String text;
        boolean read;
    }

    /** type 2: a post's like (relativeId the post), 3/4: a comment's (relativeId the comment). */
    static class Like {
        long id, relativeId, dynamicId, custId, authorId, time;
        int type;
        boolean read;
    }

    private static final String L1 = "/lvtu/api/v1";

    @Override
    public void register(Routes routes, Store store) {
        routes.on(L1 + "/dynamic/dynamiclistall", c -> list(store, c, "dynamicList", feed(store, c.param("label"), c.param("tripStates"), c.param("custId")), num(c.param("custId")), false));
        routes.on(L1 + "/dynamic/findDynamiclistNews", c -> home(store, num(c.param("custId"))));
        routes.on(L1 + "/dynamic/dynamiclist", c -> list(store, c, "dynamicList", posts(store, p -> p.custId == num(c.param("custId"))), null, true));
        routes.on(L1 + "/dynamic/addforsecond", c -> "1".equals(c.param("putType")) ? addPost(store, c) : addComment(store, c, "0"));
        routes.on(L1 + "/dynamic/add", c -> addComment(store, c, c.param("commentId")));
        routes.on(L1 + "/dynamic/commentlist", c -> comments(store, num(c.param("dynamicId")), num(c.param("custId"))));
        routes.on(L1 + "/dynamic/addlikes", c -> like(store, 2, num(c.param("dynamicId")), num(c.param("custId")), true));
        routes.on(L1 + "/dynamic/cancellikes", c -> like(store, 2, num(c.param("dynamicId")), num(c.param("custId")), false));
        routes.on(L1 + "/dynamic/addlikesNew", c -> like(store, "2".equals(c.param("agreeType")) ? 2 : 4, num(c.param("reltiveId")), num(c.param("memberId")), "1".equals(c.param("operate"))));
        routes.on(L1 + "/dynamic/deldynamic", c -> delete(store, num(c.param("dynamicId"))));
        routes.on(L1 + "/dynamic/queryCommentAndReplyList", c -> commentNotices(store, num(c.param("custId"))));
        routes.on(L1 + "/dynamic/queryDynamicPraiseList", c -> likeNotices(store, c, num(c.param("commentCustId"))));
        routes.on(L1 + "/member/countmessagecust", c -> count(store, num(c.param("userId"))));
        routes.on(L1 + "/member/memberObj", c -> memberObj(store, c.param("userId")));
        routes.on(L1 + "/smember/querymemberinfobyid", c -> memberInfo(store, c.param("targetCustId")));
        routes.on("/app/api/v1/dynamic/querycustwithpeer", c -> peers(store, c));
        routes.on("/app/api/v1/smember/querycustlistforpromote", c -> recommend(store, c));
    }

    // ---- for runs and tests

    /** A new member with a nickname and a head image (what commenting asks for). */
    public static Account member(Store store, String nickName) {
        Account a = new Account();
        a.memberId = store.nextId();
        a.memberAccount = a.memberPhone = "139" + a.memberId;
        a.memberNickName = nickName;
        a.memberHeadImg = "http://images.example/head/" + a.memberId + ".png";
        store.<Long, Account>table(AccountArea.ACCOUNTS).put(a.memberId, a);
        return a;
    }

    /** A new post of member custId; label is "1".."6" or "". */
    public static long post(Store store, long custId, String text, String train, String label, String... imgs) {
        Post p = new Post();
        p.id = store.nextId();
        p.custId = custId;
        p.text = text;
        p.train = train;
        p.label = label;
        p.imgs.addAll(Arrays.asList(imgs));
        p.time = System.currentTimeMillis();
        store.<Long, Post>table(POSTS).put(p.id, p);
        return p.id;
    }

    // ---- posts

    /** Posts that pass, newest first. */
    private static List<Post> posts(Store store, Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : store.<Long, Post>table(POSTS).values()) {
            if (filter.test(p)) list.add(p);
        }
        list.sort(Comparator.comparingLong((Post p) -> p.time).thenComparingLong(p -> p.id).reversed());
        return list;
    }

    /** The train of member custId: that of their newest post ("" if none). */
    private static String trainOf(Store store, long custId) {
        List<Post> own = posts(store, p -> p.custId == custId);
        return own.isEmpty() ? "" : own.get(0).train;
    }

    private static List<Post> feed(Store store, String label, String tripStates, String custId) {
        String train = "2".equals(tripStates) ? trainOf(store, num(custId)) : null;
        return posts(store, p -> (label == null || label.isEmpty() || label.equals(p.label))
                && (train == null || train.equals(p.train)));
    }

    /** The page asked for (pageno from 1, pagesize 10) of the posts, as the key's list. */
    private static Object list(Store store, Call c, String key, List<Post> all, Long viewer, boolean praiseAsText) {
        int size = (int) Math.max(1, num(c.param("pagesize")));
        int from = (int) Math.max(0, (num(c.param("pageno")) - 1) * size);
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(postJson(store, all.get(i), viewer, praiseAsText));
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put(key, page);
        return m;
    }

    /**
     * A post with its author, counts, labels and pictures. isPraise (whether viewer likes it) is 1/0,
     * or, as text, "1" or absent for the lists whose readers test it against null.
     */
    static Map<String, Object> postJson(Store store, Post p, Long viewer, boolean praiseAsText) {
        Account author = AccountArea.account(store, String.valueOf(p.custId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", p.id);
        m.put("dynamicCustId", String.valueOf(p.custId));
        m.put("nickName", author == null ? "" : author.memberNickName);
        m.put("custNickName", m.get("nickName"));
        m.put("heakImg", author == null ? "" : author.memberHeadImg);
        m.put("infoSex", author == null ? "0" : String.valueOf(author.infoSex));
        m.put("dynamicText", p.text);
        m.put("dynamicTrian", p.train);
        m.put("dynamicLable", p.label);
        m.put("dynamicPutType", "1");
        m.put("dynamicCreateTime", date(p.time));
        m.put("dynamicCreateTimestamp", String.valueOf(p.time));
        m.put("dynamicTimeAgo", ago(p.time));
        m.put("dynamicCommentCount", String.valueOf(comments(store, p.id).size()));
        m.put("dynamicPraiseCount", String.valueOf(likes(store, 2, p.id).size()));
        m.put("dynamicShareCount", "0");
        boolean liked = viewer != null && likeOf(store, 2, p.id, viewer) != null;
        if (!praiseAsText) m.put("isPraise", liked ? 1 : 0);
        else if (liked) m.put("isPraise", "1");
        List<Object> labels = new ArrayList<>();
        int label = (int) num(p.label);
        if (label > 0 && label < LABELS.size()) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("labelId", label);
            l.put("labelName", LABELS.get(label));
            labels.add(l);
        }
        m.put("labelList", labels);
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; i < p.imgs.size(); i++) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("dynamicImgId", p.id * 100 + i);
            img.put("dynamicImgDynamicId", String.valueOf(p.id));
            img.put("dynamicImgImg", p.imgs.get(i));
            imgs.add(img);
        }
        m.put("imgList", imgs);
        return m;
    }

    /** The home tab: the ten newest posts, the heads of their first three authors, the number of comments. */
    private static Object home(Store store, long viewer) {
        List<Post> all = posts(store, p -> true);
        List<Object> list = new ArrayList<>();
        List<Object> heads = new ArrayList<>();
        for (Post p : all.subList(0, Math.min(10, all.size()))) {
            list.add(postJson(store, p, viewer, false));
            Account author = AccountArea.account(store, String.valueOf(p.custId));
            if (heads.size() < 3 && author != null && !heads.contains(author)) heads.add(author);
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("dynamicList", list);
        m.put("memberImg", heads);
        m.put("dynamicCommentCount", String.valueOf(store.table(COMMENTS).size()));
        return m;
    }

    private static Object addPost(Store store, Call c) {
        if (AccountArea.account(store, c.param("custId")) == null) return Reply.basic(0, "请先登录");
        String text = c.param("text");
        String imgs = c.param("imgStr");
        if ((text == null || text.trim().isEmpty()) && (imgs == null || imgs.isEmpty())) return Reply.basic(0, "请输入内容");
        long id = post(store, num(c.param("custId")), text, c.param("train"), c.param("label"),
                imgs == null || imgs.isEmpty() ? new String[0] : imgs.split(","));
        Map<String, Object> m = Reply.basic(1, "发布成功");
        m.put("resultId", String.valueOf(id));
        return m;
    }

    private static Object delete(Store store, long dynamicId) {
        if (store.<Long, Post>table(POSTS).remove(dynamicId) == null) return Reply.basic(0, "动态不存在");
        store.<Long, Comment>table(COMMENTS).values().removeIf(cm -> cm.dynamicId == dynamicId);
        store.<Long, Like>table(LIKES).values().removeIf(l -> l.dynamicId == dynamicId);
        return Reply.basic(1, "删除成功");
    }

    // ---- comments

    private static List<Comment> comments(Store store, long dynamicId) {
        List<Comment> list = new ArrayList<>();
        for (Comment cm : store.<Long, Comment>table(COMMENTS).values()) {
            if (cm.dynamicId == dynamicId) list.add(cm);
        }
        list.sort(Comparator.comparingLong(cm -> cm.id));
        return list;
    }

    /** A comment on the post, or with replyTo (a comment id, "0" for none) a reply to that comment. */
    private static Object addComment(Store store, Call c, String replyTo) {
        Post p = store.<Long, Post>table(POSTS).get(num(c.param("dynamicId")));
        if (p == null) return Reply.basic(0, "动态不存在");
        if (AccountArea.account(store, c.param("custId")) == null) return Reply.basic(0, "请先登录");
        String text = c.param("text");
        if (text == null || text.trim().isEmpty()) return Reply.basic(0, "请输入评论内容");
        Comment cm = new Comment();
        cm.id = store.nextId();
        cm.dynamicId = p.id;
        cm.custId = num(c.param("custId"));
        cm.text = text;
        cm.time = System.currentTimeMillis();
        Comment target = store.<Long, Comment>table(COMMENTS).get(num(replyTo));
        if (target != null && target.dynamicId == p.id) {
            cm.connectId = target.id;
            cm.connectCustId = target.custId;
        }
        store.<Long, Comment>table(COMMENTS).put(cm.id, cm);
        Map<String, Object> m = Reply.basic(1, "评论成功");
        m.put("commentId", String.valueOf(cm.id));
        m.put("dynamicCommentCount", String.valueOf(comments(store, p.id).size()));
        return m;
    }

    private static Map<String, Object> commentJson(Store store, Comment cm, Long viewer) {
        Account who = AccountArea.account(store, String.valueOf(cm.custId));
        Account to = AccountArea.account(store, String.valueOf(cm.connectCustId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentId", String.valueOf(cm.id));
        m.put("commentDynamicId", String.valueOf(cm.dynamicId));
        m.put("commentText", cm.text);
        m.put("commentCustId", String.valueOf(cm.custId));
        m.put("commentCustName", who == null ? "" : who.memberNickName);
        m.put("commentCustHead", who == null ? "" : who.memberHeadImg);
        m.put("commentConnectCommentId", cm.connectId);
        m.put("commentConnectCustId", String.valueOf(cm.connectCustId));
        m.put("commentConnectCustName", to == null ? "" : to.memberNickName);
        m.put("commentCreateTime", date(cm.time));
        m.put("commentTimeAgo", ago(cm.time));
        m.put("commentDynamicTimeAgo", ago(cm.time));
        m.put("praiseCount", String.valueOf(likes(store, 4, cm.id).size()));
        m.put("isPriase", viewer != null && likeOf(store, 4, cm.id, viewer) != null ? 1 : 0);
        return m;
    }

    private static Object comments(Store store, long dynamicId, long viewer) {
        List<Object> list = new ArrayList<>();
        for (Comment cm : comments(store, dynamicId)) {
            list.add(commentJson(store, cm, viewer));
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("commentList", list);
        return m;
    }

    // ---- likes

    private static List<Like> likes(Store store, int type, long relativeId) {
        List<Like> list = new ArrayList<>();
        for (Like l : store.<Long, Like>table(LIKES).values()) {
            if (l.type == type && l.relativeId == relativeId) list.add(l);
        }
        return list;
    }

    private static Like likeOf(Store store, int type, long relativeId, long custId) {
        for (Like l : likes(store, type, relativeId)) {
            if (l.custId == custId) return l;
        }
        return null;
    }

    /** Member custId likes (on) or stops liking a post (type 2) or a comment (4); a like twice counts once. */
    public static Object like(Store store, int type, long relativeId, long custId, boolean on) {
        if (AccountArea.account(store, String.valueOf(custId)) == null) return Reply.basic(0, "请先登录");
        Post post = store.<Long, Post>table(POSTS).get(relativeId);
        Comment comment = type == 2 ? null : store.<Long, Comment>table(COMMENTS).get(relativeId);
        if (type == 2 ? post == null : comment == null) return Reply.basic(0, "内容不存在");
        Like like = likeOf(store, type, relativeId, custId);
        if (on && like == null) {
            like = new Like();
            like.id = store.nextId();
            like.type = type;
            like.relativeId = relativeId;
            like.dynamicId = type == 2 ? relativeId : comment.dynamicId;
            like.authorId = type == 2 ? post.custId : comment.custId;
            like.custId = custId;
            like.time = System.currentTimeMillis();
            store.<Long, Like>table(LIKES).put(like.id, like);
        } else if (!on && like != null) {
            store.<Long, Like>table(LIKES).remove(like.id);
        }
        Map<String, Object> m = Reply.basic(1, on ? "点赞成功" : "取消成功");
        m.put("dynamicPraiseCount", String.valueOf(likes(store, type, relativeId).size()));
        return m;
    }

    // ---- notices: comments on a member's posts or replies to their comments, likes of their things

    private static boolean isCommentNotice(Comment cm, Store store, long member) {
        Post p = store.<Long, Post>table(POSTS).get(cm.dynamicId);
        return cm.custId != member && (cm.connectCustId == member || cm.connectId == 0 && p != null && p.custId == member);
    }

    private static Object commentNotices(Store store, long member) {
        List<Object> list = new ArrayList<>();
        List<Comment> all = new ArrayList<>(store.<Long, Comment>table(COMMENTS).values());
        all.sort(Comparator.comparingLong((Comment cm) -> cm.id).reversed());
        for (Comment cm : all) {
            if (!isCommentNotice(cm, store, member)) continue;
            Post p = store.<Long, Post>table(POSTS).get(cm.dynamicId);
            Map<String, Object> m = commentJson(store, cm, member);
            m.put("reltiveDynamicText", p.text);
            m.put("reltiveObj", postJson(store, p, member, false));
            list.add(m);
            cm.read = true;
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("commentList", list);
        return m;
    }

    /** The page asked for (pageno from 1, pagesize 10) of the likes of member's things, newest first. */
    private static Object likeNotices(Store store, Call c, long member) {
        List<Object> list = new ArrayList<>();
        List<Like> all = new ArrayList<>(store.<Long, Like>table(LIKES).values());
        all.sort(Comparator.comparingLong((Like l) -> l.id).reversed());
        int size = (int) Math.max(1, num(c.param("pagesize")));
        int from = (int) Math.max(0, (num(c.param("pageno")) - 1) * size);
        for (Like l : all) {
            if (l.authorId != member || l.custId == member) continue;
            if (from-- > 0) continue;
            if (list.size() == size) break;
            Post p = store.<Long, Post>table(POSTS).get(l.dynamicId);
            Comment cm = store.<Long, Comment>table(COMMENTS).get(l.relativeId);
            Account who = AccountArea.account(store, String.valueOf(l.custId));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("likesId", String.valueOf(l.id));
            m.put("likeType", String.valueOf(l.type));
            m.put("likesTitle", l.type == 2 ? p.text : cm.text);
            m.put("likesCustId", String.valueOf(l.custId));
            m.put("likesForDynamicId", String.valueOf(l.dynamicId));
            m.put("relativeObjectName", who.memberNickName);
            m.put("relativeObjectHead", who.memberHeadImg);
            m.put("relativeObjectMemo", l.type == 2 ? "赞了你的动态" : "赞了你的评论");
            m.put("likesCreateTime", date(l.time));
            m.put("likeTimeAgo", ago(l.time));
            m.put("reltiveObj", postJson(store, p, member, false));
            list.add(m);
            l.read = true;
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("likeList", list);
        return m;
    }

    private static Object count(Store store, long member) {
        int comments = 0, likes = 0;
        for (Comment cm : store.<Long, Comment>table(COMMENTS).values()) {
            if (!cm.read && isCommentNotice(cm, store, member)) comments++;
        }
        for (Like l : store.<Long, Like>table(LIKES).values()) {
            if (!l.read && l.authorId == member && l.custId != member) likes++;
        }
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("unReadCommentCount", comments);
        m.put("unReadPriseCount", likes);
        m.put("hasMessageNotice", MineArea.unreadMessages(store, String.valueOf(member)));
        return m;
    }

    // ---- members

    private static Object memberObj(Store store, String userId) {
        Account a = AccountArea.account(store, userId);
        if (a == null) return Reply.basic(1, "用户不存在");
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", a);
        return m;
    }

    /** A member's page: the profile fields the code reads ("" where nothing is known) and their posts. */
    private static Map<String, Object> info(Store store, Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("infoMemberId", String.valueOf(a.memberId));
        m.put("memberAccount", a.memberAccount);
        m.put("memberNickName", a.memberNickName);
        m.put("headImg", a.memberHeadImg == null ? "" : a.memberHeadImg);
        m.put("infoSex", String.valueOf(a.infoSex));
        m.put("infoBirthday", a.infoBirthday == null ? "" : a.infoBirthday);
        for (String key : new String[]{"infoSign", "infoAge", "starSign", "infoAddress", "infoCity", "infoJob", "infoSchool"}) {
            m.put(key, "");
        }
        m.put("dynamicCount", String.valueOf(posts(store, p -> p.custId == a.memberId).size()));
        return m;
    }

    private static Object memberInfo(Store store, String targetCustId) {
        Account a = AccountArea.account(store, targetCustId);
        if (a == null) return Reply.basic(0, "用户不存在");
        Map<String, Object> m = Reply.basic(1, "成功");
        Map<String, Object> info = info(store, a);
        info.put("infoAccountIntegralTotal", String.valueOf(MineArea.points(store, String.valueOf(a.memberId))));
        m.put("infoResult", info);
        m.put("dynamicCount", String.valueOf(posts(store, p -> p.custId == a.memberId).size()));
        return m;
    }

    /** Members (other than the asker) by their train; tripStates 2 keeps those on the asker's train. */
    private static Object peers(Store store, Call c) {
        long me = num(c.param("custId"));
        String mine = "2".equals(c.param("tripStates")) ? trainOf(store, me) : null;
        return members(store, c, "memberList", a -> {
            String train = trainOf(store, a.memberId);
            return a.memberId != me && !train.isEmpty() && (mine == null || mine.equals(train));
        });
    }

    private static Object recommend(Store store, Call c) {
        long me = num(c.param("preFriend"));
        return members(store, c, "infoList", a -> a.memberId != me);
    }

    private static Object members(Store store, Call c, String key, Predicate<Account> filter) {
        List<Account> all = new ArrayList<>(store.<Long, Account>table(AccountArea.ACCOUNTS).values());
        all.sort(Comparator.comparingLong(a -> a.memberId));
        int size = (int) Math.max(1, num(c.param("pagesize")));
        int from = (int) Math.max(0, (num(c.param("pageno")) - 1) * size);
        List<Object> page = new ArrayList<>();
        for (Account a : all) {
            if (!filter.test(a)) continue;
            if (from-- > 0) continue;
            if (page.size() == size) break;
            Map<String, Object> m = info(store, a);
            Map<String, Object> trip = new LinkedHashMap<>();
            trip.put("tripTrain", trainOf(store, a.memberId));
            m.put("tripModel", trip);
            page.add(m);
        }
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put(key, page);
        return m;
    }

    // ---- times

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }
}
