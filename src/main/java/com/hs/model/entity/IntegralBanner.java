/*
 * Serializable banner record of nine String fields; it shares no type with Banner, which lays out
 * its own fields and an int ImgRid.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class IntegralBanner implements Serializable{
	private static final long serialVersionUID = -7426946964204139273L;

	public String bannerId;
    public String bannerTitle;
    public String bannerText;
    public String bannerOss;
    public String bannerImg;
    public String bannerIs_del;
    public String bannerType;
    public String bannerCreateDateStamp;
    public String bannerCreateDate;

  }
