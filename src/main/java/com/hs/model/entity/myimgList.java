/*
 * Holds one image of a post as String fields. dynamicImgDynamicId links the image to its post, and
 * dynamicIsReplace and dynamicReplaceImg carry a replacement image.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class myimgList  implements Serializable {
	/**
	 * 图片列表
	 */
	private static final long serialVersionUID = -7209583381193185748L;

	public String dynamicImgCreateTime ;  //创建时间
	public String dynamicImgDynamicId ;   //图片动态id
	public String dynamicImgId ;          // 动态图片id
	public String dynamicImgImg ;         // 动态图片
	public String dynamicIsDel ;          // 是否删除
	public String dynamicIsReplace ;      //是否替换
	public String dynamicReplaceImg ;  //替换图片
}
