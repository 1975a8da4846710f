/*
 * Response model holding an ArrayList of TripList entries and PageMange paging, with the trip id
 * and result as Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.PageMange;
import com.hs.travel.model.entity.TripList;

import java.util.ArrayList;

public class StrokeManageModel extends BasicModel{
	public ArrayList<TripList> triplist;
    public PageMange page;
    public String tripId;
    public String tripResult;
}
