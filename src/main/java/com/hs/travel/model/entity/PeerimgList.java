/*
 * Serializable record of one image of a dynamic post, as held in the imgList of PeerdynamicList,
 * with creation time, deletion flag and an optional cropped image.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class PeerimgList implements Serializable{

	private static final long serialVersionUID = 3308286904920777166L;

	/**
	 * 动态图片列表主键
	 */
	public String dynamicImgId;
	
	/**
	 * 动态主键
	 */
	public String dynamicImgDynamicId;
	
	/**
	 * 动态图片
	 */
	public String dynamicImgImg;

	/**
	 * 创建时间
	 */
	public String dynamicImgCreateTime;
	
	/**
	 * 是否删除
	 */
	public String dynamicIsDel;
	
	/**
	 * 是否裁剪
	 */
	public String dynamicIsReplace;
	
	/**
	 * 裁剪图片
	 */
	public String dynamicReplaceImg;
	
}
