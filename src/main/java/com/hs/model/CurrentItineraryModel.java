/*
 * Data holder extending BasicModel with trip fields as strings except tripResult, which is a
 * CurrentItinerary entity.
 */
package com.hs.model;

import com.hs.model.entity.CurrentItinerary;
import com.elrania.dto.BasicModel;

public class CurrentItineraryModel extends BasicModel {

    public String page;
    public String tripList;
    public String tripId;


    public CurrentItinerary tripResult;

}
