/*
 * Response model with trip list, trip id, trip result, page and uriObj, all held as Strings.
 */
package com.hs.travel.model;

public class AddTrainAPI extends BasicModel {
	 public String tripList;
     public String tripId;
     public String tripResult;
     public String page;
     public String uriObj;
}
