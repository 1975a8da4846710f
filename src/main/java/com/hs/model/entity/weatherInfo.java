/*
 * Holds one city's weather reading as eight String fields. Temperatures arrive as text with their
 * unit, so numeric use needs the unit stripped first.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class weatherInfo implements Serializable {
	private static final long serialVersionUID = -3788887176414363145L;

/*
 *  天气信息实体包
	"cityid":"101010100",
		"city":"北京",
		"ptime":"18:00",
		"temp1":"6℃",
		"temp2":"-4℃",
		"weather":"阵雨转多云",
		"img1":"2",
		"img2":"2"
 */
public String city;
public String cityid;
public String img1;
public String img2;
public String ptime;
public String temp1;
public String temp2;
public String weather;
}
