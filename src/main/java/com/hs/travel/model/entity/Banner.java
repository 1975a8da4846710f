/*
 * Serializable banner record; ImgRid is the only int, and every other field is a string.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Banner implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public String bannerId;
	public String bannerCreateDate;
	public String bannerCreateDateStamp;
	public String bannerTitle;
	public String bannerLink;
	public String bannerImg;
	/**
	 * ImgRid is an int kept apart from the string image fields bannerImg and bannerImgOss.
	 */
	public int ImgRid;
	public String bannerShopId;
	public String bannerSort;
	public String bannerIsDel;
	public String bannerImgOss;

}
