/*
 * Holds one member coupon as public fields, all strings except mcId and isHotel.
 */
package com.elrania.dto;

import java.io.Serializable;

public class Coupon implements Serializable {

    private static final long serialVersionUID = -7426946964204139273L;
    public int mcId;
    public String mcCouponId;
    public String mcMemberId;
    public String mcOrderId;
    public String mcStartDate;
    public String mcEndDate;
    public String mcCreateDate;
    public String mcUseDate;
    public String mcUseDateStamp;
    public String mcCreateDateStamp;
    public String mcCouponReq;
    public String mcCouponValue;
    public String mcCouponSub;
    public String mcIsUsed;
    public String isOverdue;// 是否过期
    public String timeNow;// 现在时间

    /**
     * The only field with a default: it stays false unless it is set after creation.
     */
    public boolean isHotel = false;
}
