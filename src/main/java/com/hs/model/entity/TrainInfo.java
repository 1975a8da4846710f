package com.hs.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * It is like TrainDetail without endTime and stationMap, and its stations are Station objects.
 */
public class TrainInfo  implements Serializable{
	/**
	 * 车次信息中的 车次
	 */
	private static final long serialVersionUID = -8901573170925823392L;

	public String beginStation ;  //起始车站
	public String beginTime ;     //起始时间
	public String endStation ;    //到达车站
	public String id ;
	public ArrayList<Station> stationList ;  //站点列表model  车次列表中的内容
	public String trainClassName ; //车类型 如 不可用
	public String trainCode ; //车次 如 G71
}
