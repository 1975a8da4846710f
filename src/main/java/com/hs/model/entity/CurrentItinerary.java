/*
 * Serializable trip record made entirely of String fields. It carries every field of
 * HomeNewtripResult plus isOurTrain, isDirect and lengthType. The two classes share no type, so
 * values move between them only by copying field by field.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class CurrentItinerary implements Serializable {
	private static final long serialVersionUID = -6602848475632771376L;
    public String  tripId;
    public String   tripIsDel;
    public String   tripCustId;
    /** 发车时间**/
    public String   tripStartDate;
    /** 行程时长 **/
    public String   tripUseTime;
    /** 出发站名称 **/
    public String   tripStartStationName;
       /** 终点站名称 **/
    public String   tripEndStationName;
    /** 几日达 **/
    public String   tripInDay;
    /** 是否向自己同步行程信息 **/
    public String   isOurTrain;
    /** 车厢的 **/
    public String   tripCarriage;
    /** 铺位 **/
    public String   tripSeat;
    /** 行程创建时间 **/
    public String   tripCreateTime;
    /** //行程是否是当前行程 0不是 1是 **/
    public String   tripIsNow;
    public String   tripStartDay;
    public String   tripUseTimeDes;

    
    
    public String   tripOnStationName;
    public String   tripOutStationName;
    public String   tripOnStationTime;
    public String   tripOutStationTime;
    
    public String   tripTrain;
    
    public String   tripIsRemind;
    
    public String   isDirect;
    
    public String   lengthType;
    
    
}
