/*
 * Serializable banner record that also carries the paging numbers page, rows and total as long;
 * bannerId is a long, while id is a separate String.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class NewsBanner implements Serializable {
	private static final long serialVersionUID = 701885891L;

	public long page;
    public long rows;
    public long total;
    public String bannerHref;
    public Object userInfo;
    public String bannerImg;
    public String bannerOss;
    public String bannerTitle;
    public long bannerId;
    public Object sort;
    public String bannerSort;
    public String id;
    public String bannerCreateTime;
    public String bannerIsDel;
    public String bannerIsPromote;

}
