/*
 * Pairs an app openid with a WeChat union id. Both are set only by the constructor and exposed by
 * no getter.
 */
package com.elrania.dto;

public class WechatIsBindREQ {

    private String memberAppOpenid;
    private String memberWechatUnionId;

    public WechatIsBindREQ(String memberAppOpenid, String memberWechatUnionId) {
        this.memberAppOpenid = memberAppOpenid;
        this.memberWechatUnionId = memberWechatUnionId;
    }
}
