/*
 * Extends BasicModel with a list of Train entries held in result.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Train;

import java.util.ArrayList;

public class TrainModel extends BasicModel {
	public ArrayList<Train> result;

}
