/*
 * Holds one stop of a train as String fields. trainDetailNew keeps these stops in its items list.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Trainitems  implements Serializable{
	/**
	 * 新的车次详情 
	 */
	private static final long serialVersionUID = -12159601799775782L;

	public String arriveTime ;  //站点到达时间
	public String overTime ; //停留时间
	public String startTime ;    //站点开车时间
	public String stationName ;  //站点名
	public String stationNo;     //站点编号
}
