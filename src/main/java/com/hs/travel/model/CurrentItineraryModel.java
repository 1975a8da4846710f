/*
 * Itinerary response whose tripResult is a typed CurrentItinerary; the trip list, id and page stay
 * Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.CurrentItinerary;

/**
 * 当前行程model
 *
 */
public class CurrentItineraryModel extends BasicModel {
    public CurrentItinerary tripResult; //行程详情
    public String tripList;             //行程列表
    
    public String tripId;
    public String page;
}
