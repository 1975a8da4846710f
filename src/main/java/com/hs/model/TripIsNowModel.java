/*
 * Trip response holder on BasicModel whose five fields, uriObj and page included, are all declared
 * as plain String values.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class TripIsNowModel extends BasicModel {
	
	/**
	 * tripId":63471,"tripIsNow":0,"tripResult":"1","uriObj":[{"loginId":0,
	 */
	public String tripId; /**63471,**/
	public String tripResult;/**"1",**/
	public String uriObj;  /**[{"loginId":0,"password":**/
	public String page;
	
	public String tripList;
	
}
