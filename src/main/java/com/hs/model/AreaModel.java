/*
 * Innermost level of the region tree: one area name per CityModel list entry.
 */
package com.hs.model;

public class AreaModel {

	public String area;

	public String getArea() {
		return area;
	}
}
