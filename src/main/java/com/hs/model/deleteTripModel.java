/*
 * Trip deletion response holder on BasicModel; it is the only BasicModel subclass here that sets
 * its own serialVersionUID, and all five of its fields are String.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class deleteTripModel extends BasicModel {

	private static final long serialVersionUID = -1066707977089010668L;
	
	//{"tripId":11534,"tripIsNow":0,"tripResult":"0","uriObj":[],"page":{"page":1,"rows":10,"total":0},"tripList":[]}
	public String tripId;
	public String tripResult;
	public String uriObj;
	public String page;
	public String tripList;

}
