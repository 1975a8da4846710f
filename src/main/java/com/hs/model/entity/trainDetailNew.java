/*
 * Describes one train route with its start and end station names, its code and its length as text,
 * and its stops as an ordered ArrayList of Trainitems.
 */
package com.hs.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class trainDetailNew  implements Serializable{
	/**
	 * 新版车次详情
	 */
	private static final long serialVersionUID = 1788492333731859527L;
	public String endStationName ;   //终点
	public ArrayList<Trainitems> items ;  //站点 集
	public String startStationName ;     //起始站名
	public String trainCode ;            //车次
	public String trainLength ;
	
}
