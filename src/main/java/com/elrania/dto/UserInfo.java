/*
 * Serializable account record with public fields for balances, counts, profile, shop and travel
 * details, almost all held as Strings, including numeric-looking ones such as infoAge. The only
 * logic is shopIsOpen(), which turns the int field of the same name into a boolean.
 */
package com.elrania.dto;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = -8901573170925823392L;
    public String infoAccountTotal;
    public String infoFansCount;
    public String infoMail;
    public String infoCardNo;
    public int infoId;
    public String infoSchool;
    public String infoAccountActual;
    public String infoQQ;
    public String infoAccountFreeze;
    public String concernCount;
    public String fansCount;
    public String couponCount;
    public String infoCreateDate;
    public String memberNickName;
    public String infoBirthday;
    public String infoConcernCount;
    public String infoToken;
    public String infoAge;
    public String memberAccount;
    public String infoRealName;
    public String infoSex;
    public String headImg;
    public String infoAddress;
    public String infoCity;
    public String infoSign;
    public String starSign;
    public String partnerId;
    public int shopIsOpen;
    public String shopId;
    public String infoJob;

    public String infoAccountIntegral;
    public String infoAccountIntegralTotal;

    public String infoBaseTerminus;
    public String infoBaseDateStart;
    public String infoBaseDate;
    public String infoBaseDay;

    public String infoBaseCarriage;
    public String infoBasetrain;
    public String infoBan;
    public String tripModel;
    public String infoMemberId;

    public String dynamicCount;

    /**
     * Returns true only when the field is exactly 1, so 0, 2 or any negative value gives false.
     * The method and the field can share a name because Java keeps fields and methods apart, and
     * callers choose one by whether they use parentheses.
     */
    public boolean shopIsOpen(){
        return shopIsOpen==1?true:false;
    }

}
