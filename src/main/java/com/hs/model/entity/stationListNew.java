/*
 * Holds one stop as five Strings with get/set pairs. It matches Station field for field but is a
 * separate, non-Serializable type, so converting between them means copying each field.
 */
package com.hs.model.entity;

public class stationListNew {
	public String no_aTime;
	public String no_lTime;
	public String no_sTime;
	public String no_stationName;
	public String no_stationNo;
	
	/**
	 * The accessor names keep the underscore, as in getNo_aTime, so bean-style mappers see a
	 * property named no_aTime.
	 */
	public String getNo_aTime() {
		return no_aTime;
	}
	public void setNo_aTime(String no_aTime) {
		this.no_aTime = no_aTime;
	}
	public String getNo_lTime() {
		return no_lTime;
	}
	public void setNo_lTime(String no_lTime) {
		this.no_lTime = no_lTime;
	}
	public String getNo_sTime() {
		return no_sTime;
	}
	public void setNo_sTime(String no_sTime) {
		this.no_sTime = no_sTime;
	}
	public String getNo_stationName() {
		return no_stationName;
	}
	public void setNo_stationName(String no_stationName) {
		this.no_stationName = no_stationName;
	}
	public String getNo_stationNo() {
		return no_stationNo;
	}
	public void setNo_stationNo(String no_stationNo) {
		this.no_stationNo = no_stationNo;
	}
	
	
}
