/*
 * Builds a JSON token string for a user. Five fields (member id, account, nickname, openid and
 * push token) are copied from a User and serialized with Gson. getToken fills this same instance
 * through setUser and then serializes it, so it overwrites whatever was set before. toString
 * prints the same five fields for reading.
 */
package com.elrania.commonsdk.bean;

import com.google.gson.Gson;
import com.elrania.dto.User;

public class TokenBean {
    private Long memberId; //会员id
    private String memberAccount; //会员账户
    private String memberNickName; //会员昵称
    private String memberOpenid; //微信openId
    private String jpushToken; //极光token

    /**
     * The openid is taken from user.memberAppOpenid. If user is null, this throws a
     * NullPointerException on the first field access. It returns this, which lets getToken
     * serialize the filled instance directly.
     */
    public TokenBean setUser(User user){
        this.setJpushToken(user.jpushToken);
        this.setMemberAccount(user.memberAccount);
        this.setMemberId(user.memberId);
        this.setMemberNickName(user.memberNickName);
        this.setMemberOpenid(user.memberAppOpenid);
        return this;
    }

    public String getToken(User user){
       // Gson names JSON keys after the Java fields, e.g. memberId and jpushToken. With default
       // settings it leaves out any field that is null, such as a missing memberId.
       return new Gson().toJson(setUser(user),TokenBean.class);
    }

    public TokenBean() {
    }

    public TokenBean(Long memberId, String memberAccount, String memberNickName, String memberOpenid, String jpushToken) {
        this.memberId = memberId;
        this.memberAccount = memberAccount;
        this.memberNickName = memberNickName;
        this.memberOpenid = memberOpenid;
        this.jpushToken = jpushToken;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberOpenid() {
        return memberOpenid;
    }

    public void setMemberOpenid(String memberOpenid) {
        this.memberOpenid = memberOpenid;
    }

    public String getJpushToken() {
        return jpushToken;
    }

    public void setJpushToken(String jpushToken) {
        this.jpushToken = jpushToken;
    }

    @Override
    public String toString() {
        return "TokenBean{" +
                "memberId=" + memberId +
                ", memberAccount='" + memberAccount + '\'' +
                ", memberNickName='" + memberNickName + '\'' +
                ", memberOpenid='" + memberOpenid + '\'' +
                ", jpushToken='" + jpushToken + '\'' +
                '}';
    }
}
