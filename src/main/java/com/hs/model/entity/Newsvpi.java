/*
 * Serializable news type record with a long newsTypeId and the long paging counters page, rows and
 * total, plus Object sort and userInfo.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Newsvpi implements Serializable{
	private static final long serialVersionUID = 386042398L;

	public String newsTypeCreateTime;
    public long page;
    public Object sort;
    public long total;
    public long newsTypeId;
    public String newsTypeName;
    public String newsTypeSort;
    public long rows;
    public Object userInfo;

}
