/*
 * Serializable record of one train stop, as held in TrainInfo.stationList: stop name, number, and
 * arrival, departure and stopover times as strings.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * 车站
 */
public class Station implements Serializable {

	private static final long serialVersionUID = -8901573170925823392L;

	/**
	 * 停靠站名称
	 */
	public String no_stationName;
	/**
	 * 到达时间
	 */
	public String no_aTime;
	/**
	 * 出发时间
	 */
	public String no_sTime;
	/**
	 * 停留时间
	 */
	public String no_lTime;
	/**
	 * 停靠站编号
	 */
	public String no_stationNo;
}
