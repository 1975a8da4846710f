package com.hs.model.entity;

import com.elrania.dto.stationList;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainDetail  implements Serializable{
	/**
	 * 新的 车次信息中的 车次
	 */
	private static final long serialVersionUID = 8473617320929857421L;
	public String beginStation ;  //起始车站
	public String beginTime ;     //起始时间
	public String endStation ;    //到达车站
	public String endTime ;       //到达时间
	public String id ;
	/**
	 * These are com.elrania.dto.stationList items, not this package's Station or stationListNew, so
	 * the two lists are not interchangeable.
	 */
	public ArrayList<stationList> stationList ;  //站点列表model  车次列表中的内容
	public String stationMap ;
	public String trainClassName ; //车类型 如 不可用
	public String trainCode ;      //车次 如 G71
}
