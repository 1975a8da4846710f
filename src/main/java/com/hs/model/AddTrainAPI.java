/*
 * Data holder extending BasicModel whose five fields, page through tripResult, are all plain
 * strings.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class AddTrainAPI extends BasicModel {

    public String page;
    public String tripList;
    public String tripId;
    public String uriObj;
    public String tripResult;
}
