/*
 * Train list response holder: BasicModel plus an ordered ArrayList of Train entries.
 */
package com.hs.model;

import com.hs.model.entity.Train;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class TrainModel extends BasicModel {

	public ArrayList<Train> result;
	
	
	
}
