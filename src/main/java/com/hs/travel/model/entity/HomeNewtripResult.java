/*
 * Serializable trip record with the same twenty string trip fields as CurrentItinerary, but
 * without its isOurTrain, isDirect and lengthType.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class HomeNewtripResult implements Serializable {

	/**
	 * Changing this id stops earlier serialized HomeNewtripResult objects from being read back.
	 */
	private static final long serialVersionUID = -7978928937198819635L;
	
	public String tripUseTime;
	
	public String tripCustId;
	
	public String tripEndStationName;
	
	public String tripCreateTime;
	
	public String tripCarriage;
	
	public String tripSeat;
	
	public String tripIsRemind;
	
	public String tripOnStationName;
	
	public String tripOutStationName;
	
	public String tripIsDel;
	
	public String tripId;
	
	public String tripInDay;
	
	public String tripStartDate;
	
	public String tripOnStationTime;
	
	public String tripIsNow;
	
	public String tripTrain;
	
	public String tripStartStationName;
	
	public String tripOutStationTime;
	
	public String tripStartDay;
	
	public String tripUseTimeDes;

}
