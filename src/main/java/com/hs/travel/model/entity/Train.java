package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * 车次
 */
public class Train implements Serializable {

	private static final long serialVersionUID = -8901573170925823392L;

	public String trainInfo;
	/*
	 车次
	 */
	public String train;

	/**
	 * 合作商名称
	 */
	public String partnerName;
	/**
	 * 合作商id
	 */
	public int partnerId;

	public String typ;

	public String status;
	/**
	 * 列车类型 1 普通  2 高铁
	 */
	public String isDirect;
	/**
	 * 文件 0 80 高铁 1 128 普铁 2 192 3 64
	 */
	public String lengthType;
	/**
	 * 0 空座 1全座FFFFFFFFFFFFFFF0  前1 1 显示 ,3 星期二  1经停  2始发  后1 1  2始发 3终点 1
	 */
	public String splitType;
	/**
	 * 显示名称 1#2#3#4#5##
	 */
	public String splitTypeName;
	/**
	 * 0
	 */
	public String companyNo;
	/**
	 * 车次信息
	 */
	public TrainInfo trainInFoModel;

	/**
	 * Maps lengthType to a station length: "2" gives 24, "3" gives 8, and "0", "1" or any other
	 * value gives 16. lengthType must not be null, or equals throws NullPointerException.
	 */
	public int getStationLength() {
		int stationLength = 16;
		if (lengthType.equals("1")) {
			stationLength = 16;
		} else if (lengthType.equals("2")) {
			stationLength = 24;
		} else if (lengthType.equals("3")) {
			stationLength = 8;
		}
		return stationLength;
	}

}
