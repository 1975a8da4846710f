/*
 * Serializable record that merges banner fields, bannerId through bannerOss, with news article
 * fields. The news part matches HomeNewnewsBannerList except that herf is absent, and every field
 * is a String.
 */
package com.hs.model.entity;

import android.R;

import java.io.Serializable;

public class NewIsBanner implements Serializable {

	private static final long serialVersionUID = -7562229659796066803L;


    /**
     * bannerImg and bannerOss are separate image fields, and imgSrc below is a third; nothing here
     * chooses among them.
     */
    public String bannerId;
    public String bannerTitle;
    public String bannerHref;
    public String bannerIsDel;
    public String bannerSort;
    public String bannerCreateTime;
    public String bannerIsPromote;
    public String bannerImg;
    public String bannerOss;
    public String searchDateBeg;
    public String readCount;
    public String reviewed;
    public String imgSrc;
    public String isTop;
    public String summary;
    public String id;
    public String newsSource;
    public String isPromote;
    public String commentCount;
    public String createOn;
    public String newPutId;
    public String createUserId;
    public String createTimestamp;
    public String author;
    public String title;
    public String searchDateEnd;
    public String content;
    public String praiseCount;
     /** 用户是否对这篇文章有点赞 1有，0没有 **/
    public String isPraise;


}
