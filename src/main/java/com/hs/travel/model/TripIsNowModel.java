/*
 * Extends BasicModel with trip fields and paging data, all kept as strings.
 */
package com.hs.travel.model;

public class TripIsNowModel extends BasicModel {
	public String tripResult;
	public String tripId;
	public String uriObj;

	public String page;
	public String tripList;

}
