/*
 * Middle level of the region tree: a city name and its areas.
 */
package com.hs.model;

import java.util.ArrayList;

public class CityModel {

	public String city;
	/**
	 * Areas of this city; a null list is possible because nothing here sets it.
	 */
	public ArrayList<AreaModel> list;

	public String getCity() {
		return city;
	}
}
