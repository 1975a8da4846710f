/*
 * One process-wide instance holds two kinds of state. The user and user info are stored in Hawk
 * and survive restarts, while the screen flags and selected dynamics live only in memory.
 * Login-state reads go through UserType, while the writes here go straight to Hawk.
 */
package com.elrania.commonsdk.base;

import com.elrania.dto.DynamicList;
import com.elrania.dto.HomenNewdynamicList;
import com.elrania.dto.User;
import com.elrania.dto.UserInfo;
import com.orhanobut.hawk.Hawk;

/**
 * The logged-in user and the old screens' shared state. The user is kept in Hawk under "LOGIN",
 * the key UserType reads, so both generations agree on who is logged in.
 */
public class GlobalCache {

    private static final String USER_INFO = "USER_INFO";
    /**
     * Created eagerly, so getInst() never returns null.
     */
    private static final GlobalCache inst = new GlobalCache();

    private DynamicList dynamicInfo;
    private HomenNewdynamicList f1Dynamic;
    private int fragmentFlg;
    private int likeFlag;
    private int f1likeFlage;
    private int position;
    private boolean refresh;
    private int weixinFlag;

    public static GlobalCache getInst() {
        return inst;
    }

    public void login(User user) {
        // Replaces any user stored before. savePhoto also calls this to persist an edited user.
        Hawk.put("LOGIN", user);
    }

    /** Forgets the user and the login token the requests carry (Authorization). */
    public void logout() {
        Hawk.delete("LOGIN");
        // The user info is cleared as well, so getUserRealName returns an empty string after
        // logout.
        Hawk.delete(USER_INFO);
        Hawk.delete("APPOINTMENT_TOKEN");
    }

    public boolean isLoggedIn() {
        return UserType.isLogin();
    }

    public User getUser() {
        return UserType.getUser();
    }

    public String getUserID() {
        return UserType.getUserId();
    }

    public String getPhone() {
        User user = getUser();
        // Returns an empty string, not null, when no user is stored, for example after logout.
        return user == null ? "" : user.memberPhone;
    }

    public void save(UserInfo userInfo) {
        Hawk.put(USER_INFO, userInfo);
    }

    public UserInfo getUserInfo() {
        return Hawk.get(USER_INFO);
    }

    public String getUserRealName() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.infoRealName;
    }

    /** A new head image: stored on the user and on the user info. */
    public void savePhoto(String headImg) {
        // An edited object is not stored until it is put back, so each copy goes back through
        // login or save. A missing user or missing info is skipped, and only what exists gets the
        // new image.
        User user = getUser();
        if (user != null) {
            user.memberHeadImg = headImg;
            login(user);
        }
        UserInfo info = getUserInfo();
        if (info != null) {
            info.headImg = headImg;
            save(info);
        }
    }

    public void saveDynamic(DynamicList dynamicList) {
        this.dynamicInfo = dynamicList;
    }

    public DynamicList getDynamicInfo() {
        return dynamicInfo;
    }

    public void saveF1Dynamic(HomenNewdynamicList dynamicList) {
        this.f1Dynamic = dynamicList;
    }

    public int getFragmentFlg() {
        return fragmentFlg;
    }

    public void setFragmentFlg(int fragmentFlg) {
        this.fragmentFlg = fragmentFlg;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setF1likeFlage(int f1likeFlage) {
        this.f1likeFlage = f1likeFlage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setWeixinFlag(int weixinFlag) {
        this.weixinFlag = weixinFlag;
    }
}
