/*
 * Serializable member record of 18 String fields with the same names as HomeNewmemberImg and
 * Member; MyDynamicList nests it as member. Unlike Member, ids such as memberId and infoId are
 * text here, so copying from Member needs String conversion.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Mymember implements Serializable {

    private static final long serialVersionUID = -1706351992966531636L;

    public String infoId;
    public String mac;
    /** 是否有优惠券**/
    public String memberCouponIsget;
    public String memberAppIsbanding;
    public String memberAccount;
    /** 头像**/
    public String memberHeadImg;
    public String memberCreateDate;
    /** 是否是活动时间**/
    public String memberState;
    public String memberAppOpenid;
    public String memberPwd;
    public String token;
    public String memberId;
    /** 车次信息**/
    public String train;
    /** 是否绑定**/
    public String memberIsBind;
    /** 性别**/
    public String infoSex;
    /** 用户昵称**/
    public String memberNickName;
    public String memberOpenid;
    public String infoToken;
    
}
