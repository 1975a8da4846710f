/*
 * Serializable record of one user's train trip: the train number, its start and end stations, the
 * user's boarding and arrival stations with their times, seat and carriage, start date and
 * weekday, travel time, and reminder, current and deleted flags.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Peertrip implements Serializable{

	/**
	 * Serialization version id; keep it unchanged while stored instances must still load.
	 */
	private static final long serialVersionUID = 4430185763143594793L;
	
	/**
	 * 行程主键
	 */
	public String tripId;
	
	/**
	 * 用户id
	 */
	public String tripCustId;

	/**
	 * 车次
	 */
	public String tripTrain;
	
	/**
	 * 始发站
	 */
	public String tripStartStationName;

	/**
	 * 终点站
	 */
	public String tripEndStationName;
	
	/**
	 * 行程出发时间
	 */
	public String tripOutStationTime;

	/**
	 * 行程到达时间
	 */
	public String tripOnStationTime;
	
	/**
	 * 出发站
	 */
	public String tripOutStationName;

	/**
	 * 到达站
	 */
	public String tripOnStationName;
	
	/**
	 * 座位
	 */
	public String tripSeat;

	/**
	 * 车型
	 */
	public String tripCarriage;

	/**
	 * 发车日期
	 */
	public String tripStartDate;

	/**
	 * 发车一到七
	 */
	public String tripStartDay;

	/**
	 * 用时
	 */
	public String tripUseTime;

	/**
	 * 用时之差
	 */
	public String tripUseTimeDes;

	/**
	 * 行程所在天数
	 */
	public String tripInDay;

	/**
	 * 创建时间
	 */
	public String tripCreateTime;

	/**
	 * 是否当前行程
	 */
	public String tripIsNow;

	/**
	 * 0 未提示 1 提示
	 */
	public String tripIsRemind;

	/**
	 * 是否删除
	 */
	public String tripIsDel;
}
