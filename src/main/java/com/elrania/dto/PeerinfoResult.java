/*
 * Serializable profile record for one member. It combines identity and contact fields, base train
 * details, account totals, fan and follow counts, and display fields such as nickname, head image
 * and star sign. Every field is a public String, so numeric and date values need parsing by
 * callers.
 */
package com.elrania.dto;

import java.io.Serializable;

public class PeerinfoResult implements Serializable {

    private static final long serialVersionUID = -3674791722151800588L;


    public String infoToken;
    public String infoId;//  ": 61651,
    public String infoMemberId;//  ": 61651,
    public String infoRealName;
    public String infoCardNo;//  ": "",
    public String infoSex ;//  ": "1",
    public String infoAge;//  ": "",
    public String infoCreateDate;//  ": "2018-09-16 12:46:07",
    public String infoBan;//  ": "0",
    public String infoBasetrain ;//  ": "",
    public String infoBaseDate ;//  ": "",
    public String infoBaseDay;//  ": "",
    public String infoBaseTerminus;//  ": null,
    public String infoBaseCarriage;//  ": "",
    /**
     * The sample value "0000-00-00" is not a real calendar date, so a strict date parser will
     * reject it.
     */
    public String infoBirthday ;//  ": "0000-00-00",
    public String infoCity ;//  ": "北京的",
    public String infoAddress;//  ": "的",
    public String infoQQ;
    public String infoMail;//  ": "",
    public String infoSchool;//  ": "",
    public String infoJob ;//  ": "2",
    public String infoSign ;//  ": "",
    public String infoBaseDateStart ;//  ": null
    /**
     * Account amounts are text, e.g. "0", and must be parsed before any arithmetic.
     */
    public String infoAccountTotal;//  0,// 总额
    public String infoAccountIntegralTotal;//  0,
    public String infoAccountFreeze;//  0,//冻结
    public String infoAccountActual;//  0,//余额
    public String infoAccountIntegral;//   //积分

    public String memberNickName;
    public String dynamicCount;
    public String memberAccount;

    /**
     * fansCount and concernCount exist next to infoFansCount and infoConcernCount; nothing here
     * keeps the two pairs in step.
     */
    public String fansCount; //  1,// 粉丝
    public String concernCount;//   1,//关注
    public String couponCount;
    public String infoFansCount;
    public String infoConcernCount;
    public String headImg;
    public String starSign;
    public String shopId;
    public String partnerId;
    public String tripModel;
}
