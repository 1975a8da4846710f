/*
 * Holds the same six paging fields as PageMange, but as Strings, so unset values are null rather
 * than 0.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Peerpage implements Serializable {
	private static final long serialVersionUID = 1910418592388057855L;
	public String pageEndRow;
	public String pageStartRow;
	public String pageno;
	public String pagesize;
	public String pagetotal;
	public String total;
}
