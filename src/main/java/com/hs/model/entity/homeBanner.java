/*
 * Describes one home-page banner as String fields plus one int, ImgRid, which reads 0 when unset.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class homeBanner  implements Serializable {
	//首页轮播图资讯
	private static final long serialVersionUID = 7337295112039431656L;
	public String homeBannerCreateDate;      //轮播图创建时间
	public String homeBannerCreateDateStamp;     //时间戳
	public String homeBannerId ;        //ID
	public String homeBannerImg;      //图片路径地址
	public String homeBannerImgOss ;      //轮播图阿里oss图片
	public String homeBannerIsDel;    //是否删除 0不删除  1是刪除
	/**
	 * homeBannerSort is text, so sorting by it compares strings unless it is parsed first; for
	 * example, "10" sorts before "9".
	 */
	public String homeBannerSort;
	public String homeBannerTitle;   //title
	public String homeBannerUrl;     //超链接地址
	public int ImgRid;
}
