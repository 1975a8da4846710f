/*
 * Serializable trip record made only of String fields; CurrentItinerary declares all of these
 * fields and adds isOurTrain, isDirect and lengthType.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class HomeNewtripResult implements Serializable {
	private static final long serialVersionUID = -7978928937198819635L;
	public  String   tripId;
   public String   tripIsDel;
   public String   tripCustId;
   public String   tripStartDate;
    /**  行程时长**/
   public String tripUseTime;
   public String    tripStartStationName;
   public String     tripEndStationName;
   /**
    * Flags and counts such as tripInDay, tripIsRemind and tripIsNow are text, so callers compare
    * string values rather than numbers.
    */
   public String    tripInDay;//几日达
  public String     tripCarriage;//车厢
  public String     tripSeat;
    /** 行程创建时间**/
  public String     tripCreateTime;
  /**  行程提醒**/
   public String    tripIsRemind;
    /** 是否点击了上车**/
  public String    tripIsNow;
  /** 行程日期**/
  public String     tripStartDay;
  public String    tripUseTimeDes;
  public String tripOnStationName;
  public String tripOutStationName;
  public String tripOnStationTime;
  public String tripOutStationTime;
  public String tripTrain;
}
