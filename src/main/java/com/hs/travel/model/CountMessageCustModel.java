/*
 * Holds a message flag and unread comment and like counts as ints, which default to 0 if never
 * set. Dynamic, banner, news, goods, notice and result data are kept as Strings.
 */
package com.hs.travel.model;

public class CountMessageCustModel extends BasicModel{

    public String  dynamicModel;
	
	public int hasMessageNotice;
	
	public int unReadCommentCount; //评论数量
	
	public int unReadPriseCount;  //点赞数量
    
    public String bannerModelList;
    
    public String resultList;
    
    public String newsModelList;
    
    public String goodsList;
    
    public String dynamicCount;
    
    public String noticeModelList;
    
    public String result;
    
    public String homeBannerList;
	
}
