/*
 * Holds one image of a dynamic post: its ids, the image, creation time, and delete and replace
 * markers, all stored as Strings.
 */
package com.elrania.dto;

import java.io.Serializable;

public class HomeNewimgList implements Serializable {

	private static final long serialVersionUID = -1312982786994732265L;
	public String dynamicImgId;
	public String dynamicImgDynamicId;
	public String dynamicImgImg;
	public String dynamicImgCreateTime;
	public String dynamicIsDel;
	public String dynamicIsReplace;
	public String dynamicReplaceImg;

}
