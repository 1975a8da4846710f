/*
 * Serializable summary of one train: code, class, begin and end stations, departure time and its
 * list of Station stops.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainInfo implements Serializable{

	private static final long serialVersionUID = -8901573170925823392L;

	/**
	 * Record id, held as a string like every other scalar field here.
	 */
	public String id;
	/**
	 * 出发站
	 */
	public String beginStation;
	/**
	 * 到达站
	 */
	public String endStation;
	/**
	 * 车次
	 */
	public String trainCode;
	/**
	 * 出发时间
	 */
	public String beginTime;
	/**
	 * 车次类型
	 */
	public String trainClassName;

	public ArrayList<Station> stationList;
}
