package com.hs.travel.model.entity;

import com.elrania.dto.stationList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车次详情
 */
public class TrainDetail implements Serializable {

	/**
	 * Detail of one train. Its stops use the stationList type from com.elrania.dto, not Station as
	 * TrainInfo does.
	 */
	private static final long serialVersionUID = 8473617320929857421L;

	public String id;

	/**
	 * 终点站
	 */
	public String endStation;

	/**
	 * 车次
	 */
	public String trainCode;

	/**
	 * 出发站
	 */
	public String beginStation;

	/**
	 * 开车时间
	 */
	public String beginTime;

	/**
	 * 到达时间
	 */
	public String endTime;

	/**
	 * 列车类型 D G L Z T K Q等
	 */
	public String trainClassName;

	/**
	 * 车站信息
	 */
	public String stationMap;

	/**
	 * 停靠站信息
	 */
	public ArrayList<stationList> stationList;

}
