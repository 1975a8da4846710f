package travel.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static travel.server.Area.number;
import static travel.server.Area.text;

/**
 * Members' profiles: read and edit the profile fields, the head image and the photo album. Old
 * layer (BasicModel, 203.0.113.10) and new layer (PhpResponse, api.travel.example).
 */
public class ProfileArea implements Area {

    static final String PHOTOS = "photos";   // memberId -> album image URLs
    static final String HEADS = "heads";     // memberId -> uploaded head image data

    private static final String API = "api.travel.example";

    @Override
    public void register(Routes routes, Store store) {
        // old layer: flag 0 is success, querymemberinfobyid flag 1
        routes.on("/lvtu/api/v1/member/memberinfo", c -> memberInfo(store, c.param("userId")));
        routes.on("/lvtu/api/v1/member/changeinfo", c -> changeInfo(store, c));
        routes.on("/app/api/v1/head/uploadhead", c -> uploadHead(store, c.param("userId"), c.param("imgStr")));
        routes.on("/app/api/v1/smember/querymemberinfobyid", c -> memberDetails(store, c.param("custId")));
        // new layer
        routes.on(API, "/uc/member/editmemberinfo", c -> edit(store, c));
        routes.on(API, "/uc/member/getPhotos", c -> photos(store, c.param("memberId")));
        routes.on(API, "/uc/member/uploadphotos", c -> setPhotos(store, c.param("memberId"), c.param("memberImage")));
    }

    /** The profile as the old screens read it (the code's UserInfo / PeerinfoResult names). */
    private static Map<String, Object> info(Account a) {
        Map<String, Object> m = new HashMap<>();
        m.put("infoId", a.memberId);
        m.put("infoMemberId", text(a.memberId));
        m.put("memberAccount", a.memberAccount);
        m.put("memberNickName", a.memberNickName);
        m.put("headImg", a.memberHeadImg);
        m.put("infoRealName", text(a.infoRealName));
        m.put("infoSex", a.infoSex == 0 ? "" : text(a.infoSex));
        m.put("infoAge", a.infoAge == 0 ? "" : text(a.infoAge));
        m.put("infoBirthday", text(a.infoBirthday));
        m.put("starSign", text(a.infoStarSign));
        m.put("infoCity", text(a.infoCity));
        m.put("infoAddress", text(a.infoAddress));
        m.put("infoSign", text(a.infoSign));
        m.put("infoJob", text(a.infoJob));
        m.put("infoSchool", text(a.infoSchool));
        m.put("infoCreateDate", a.memberCreateDate);
        return m;
    }

    // ---- old layer

    private Object memberInfo(Store store, String userId) {
        Account a = AccountArea.account(store, userId);
        if (a == null) return Reply.basic(1, "用户不存在");
        Map<String, Object> info = info(a);
        info.put("shopId", MealArea.SHOP);
        info.put("partnerId", MealArea.SHOP);
        MineArea.figures(store, userId, info);
        Map<String, Object> m = Reply.basic(0, "成功");
        m.put("result", info);
        return m;
    }

    private Object changeInfo(Store store, Call c) {
        Account a = AccountArea.account(store, c.param("infoMemberId"));
        if (a == null) return Reply.basic(1, "用户不存在");
        if (text(c.param("memberNickName")).isEmpty()) return Reply.basic(1, "请输入昵称");
        a.memberNickName = c.param("memberNickName");
        a.infoRealName = c.param("infoRealName");
        a.infoSex = number(c.param("infoSex"));
        a.infoAge = number(c.param("infoAge"));
        a.infoBirthday = c.param("infoBirthday");
        a.infoCity = c.param("infoCity");
        a.infoAddress = c.param("infoAddress");
        a.infoSign = c.param("infoSign");
        a.infoJob = c.param("infoJob");
        a.infoSchool = c.param("infoSchool");
        return Reply.basic(0, "修改成功");
    }

    /** Keeps the image data; the head image becomes its URL. */
    private Object uploadHead(Store store, String userId, String imgStr) {
        Account a = AccountArea.account(store, userId);
        if (a == null) return Reply.basic(1, "用户不存在");
        if (text(imgStr).isEmpty()) return Reply.basic(1, "请选择图片");
        store.<Long, String>table(HEADS).put(a.memberId, imgStr);
        a.memberHeadImg = "http://images.example/head/" + a.memberId + "-" + store.nextId() + ".png";
        Map<String, Object> m = Reply.basic(0, "上传成功");
        m.put("result", a.memberHeadImg);
        return m;
    }

    private Object memberDetails(Store store, String custId) {
        Account a = AccountArea.account(store, custId);
        if (a == null) return Reply.basic(0, "用户不存在");
        Map<String, Object> m = Reply.basic(1, "成功");
        m.put("infoResult", info(a));
        m.put("memberResult", a);
        return m;
    }

    // ---- new layer

    private Object edit(Store store, Call c) {
        Account a = AccountArea.account(store, c.param("memberId"));
        if (a == null) return Reply.php(400, "用户不存在", null);
        a.memberNickName = c.param("memberNickName");
        a.memberPhone = c.param("memberPhone");
        a.infoSex = number(c.param("infoSex"));
        a.infoBirthday = c.param("infoBirthday");
        a.infoCity = c.param("infoCity");
        a.infoJob = c.param("infoJob");
        a.infoStarSign = c.param("infoStarSign");
        a.infoSchool = c.param("infoSchool");
        a.infoSign = c.param("infoSign");
        a.infoAddress = c.param("infoAddress");
        return Reply.php(200, "修改成功", null);
    }

    private Object photos(Store store, String memberId) {
        List<Map<String, String>> list = new ArrayList<>();
        List<String> urls = store.<String, List<String>>table(PHOTOS).get(text(number(memberId)));
        if (urls != null) {
            for (String url : urls) {
                Map<String, String> photo = new HashMap<>();
                photo.put("memberImage", url);
                list.add(photo);
            }
        }
        return Reply.php(200, "成功", list);
    }

    /** The album becomes the given images (comma separated), as the album screen saves it whole. */
    private Object setPhotos(Store store, String memberId, String images) {
        if (AccountArea.account(store, memberId) == null) return Reply.php(400, "用户不存在", null);
        if (text(images).isEmpty()) return Reply.php(400, "请选择图片", null);
        List<String> urls = new ArrayList<>();
        for (String url : images.split(",")) {
            if (!url.trim().isEmpty()) urls.add(url.trim());
        }
        store.<String, List<String>>table(PHOTOS).put(text(number(memberId)), urls);
        return Reply.php(200, "上传成功", null);
    }
}
