/*
 * Response model carrying a list of Newsvpi news classes.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Newsvpi;

import java.util.List;

public class NewsvpiModel extends BasicModel {
	
	public List<Newsvpi> newsClassList;
}
