/*
 * Top level of the region tree: a province name and its cities.
 */
package com.hs.model;

import java.util.ArrayList;

public class ProvinceModel {

	public String province;
	public ArrayList<CityModel> list;

	public String getProvince() {
		return province;
	}
}
