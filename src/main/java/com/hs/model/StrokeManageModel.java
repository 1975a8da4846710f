/*
 * Trip-list response holder: triplist keeps TripList entries in an ArrayList, page carries paging
 * data, and tripId and tripResult stay strings.
 */
package com.hs.model;

import com.hs.model.entity.PageMange;
import com.hs.model.entity.TripList;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class StrokeManageModel extends BasicModel {
	
	public String tripId;
	public String tripResult;
	public ArrayList<TripList> triplist;
    public PageMange page;
}
