/*
 * Serializable record of one station on a train schedule: station name and number with departure,
 * arrival and a second time value, all strings.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Trainitems implements Serializable{

	private static final long serialVersionUID = -12159601799775782L;

	/**
	 * 出发时间
	 */
	public String startTime;
	
	/**
	 * 到达时间
	 */
	public String arriveTime;
	
	/**
	 * 车站名称
	 */
	public String stationName;
	
	/**
	 * 到达时间
	 */
	public String overTime;
	
	/**
	 * 车站编号
	 */
	public String stationNo;

}
