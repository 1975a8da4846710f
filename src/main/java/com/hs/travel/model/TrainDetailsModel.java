/*
 * Response model whose result is an ArrayList of resultList entries, with isOurTrain, orderResult
 * and tripResult as Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.resultList;

import java.util.ArrayList;

public class TrainDetailsModel extends BasicModel{

    public String isOurTrain;
    public String orderResult;
    public String tripResult;
    public ArrayList<resultList> result;
    public String n;
}
