/*
 * Holds one serializable label entry with an id, name, icon, image and creation time, all as
 * Strings.
 */
package com.elrania.dto;

import java.io.Serializable;

public class HomeNewlabelList implements Serializable {

	private static final long serialVersionUID = -7517312976325390182L;
	public String labelCreateTime;
	public String labelIcon;
	public String labelId;
	public String labelImg;
	public String labelName;

}
