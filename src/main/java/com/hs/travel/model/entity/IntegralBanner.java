/*
 * Serializable banner record with all nine fields as strings, including bannerType and the deleted
 * flag bannerIs_del.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class IntegralBanner implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public String bannerId;
	public String bannerTitle;
	public String bannerImg;
	public String bannerOss;
	public String bannerCreateDate;
	public String bannerCreateDateStamp;
	public String bannerIs_del;
	public String bannerText;
	public String bannerType;
}
