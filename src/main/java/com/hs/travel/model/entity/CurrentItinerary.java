/*
 * Serializable record of one trip, holding the train, stations, times, seat and carriage as
 * strings. isDirect and lengthType carry small numeric codes as text.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * 当前行程对象
 *
 */
public class CurrentItinerary implements Serializable {

	/**
	 * Changing this id stops earlier serialized CurrentItinerary objects from deserializing.
	 */
	private static final long serialVersionUID = -6602848475632771376L;
	public String tripUseTime;
	public String tripSeat;
	public String tripIsRemind;
	public String tripOutStationName;
	public String tripCustId;
	/**
	 * 行程时间
	 */
	public String tripStartDate;
	/**
	 * tripOnStationTime and tripOutStationTime are stored as text, so ordering or subtracting them
	 * needs parsing first.
	 */
	public String tripOnStationTime;
	public String tripId;
	public String tripOnStationName;
	public String tripInDay;
	public String tripOutStationTime;
	public String tripIsDel;
	/**
	 * 车厢
	 */
	public String tripCarriage;
	public String tripCreateTime;
	public String tripStartStationName;
	public String tripEndStationName;
	public String tripStartDay;
	public String tripTrain;
	/**
	 * 是否立即执行行程
	 */
	public String tripIsNow;
	/**
	 * 乘坐时间描述
	 */
	public String tripUseTimeDes;
	/**
	 * 是否内部车次
	 */
	public String isOurTrain;
	/**
	 * 直达：0，中转1
	 */
	public String isDirect;
	/**
	 * 返回二维码类型，0正常、1无效、2效果一般
	 */
	public String lengthType;

}
