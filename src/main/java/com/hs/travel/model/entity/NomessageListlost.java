package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * One message row built from three records: mt* fields come from the message type, msg* fields
 * from the message, and cm* fields from the member's own record of it. It also carries the paging
 * fields total, rows, page and sort. cmIsRead holds "0" unread, "1" read and "2" deleted as
 * strings, so compare it with equals.
 */
public class NomessageListlost implements Serializable{

	private static final long serialVersionUID = -7514475304376965521L;
	
	/**
	 * 分页总数
	 */
	public String total;
	
	/**
	 *  记录总数
	 */
	public String rows;
	
	/**
	 * page
	 */
	public String page;
	
	/**
	 * sort
	 */
	public String sort;
	
	/**
	 * userinfo
	 */
	public String userInfo;
	
	/**
	 * 消息类型主键
	 */
	public String mtId;
	
	/**
	 * 消息备注
	 */
	public String mtName;
	
	/**
	 * 消息类型图片源
	 */
	public String mtImg;

	/**
	 * 消息类型添加时间
	 */
	public String mtCreateTime;
	
	/**
	 * 消息类型坐席名称
	 */
	public String mtSign;
	
	/**
	 * 消息类型OSS
	 */
	public String mtOss;
	
	/**
	 * 消息类型是否删除
	 */
	public String mtIsDel;
	
	
	/**
	 * 消息表主键
	 */
	public String msgId;
	
	/**
	 * 消息类型主键
	 */
	public String msgTypeId;
	
	/**
	 * 消息级别
	 */
	public String msgLevel;
	
	/**
	 * 消息标题
	 */
	public String msgTitle;
	
	/**
	 * 消息内容
	 */
	public String msgText;
	
	/**
	 * 消息添加时间
	 */
	public String msgCreateTime;
	
	/**
	 * 消息是否删除
	 */
	public String msgIsDel;
	
	/**
	 * 是否移除行程
	 */
	public String msgIsRunOut;
	
	/**
	 * 对应会员主键
	 */
	public String msgCustId;
	
	/**
	 * 消息记录主键
	 */
	public String cmId;
	
	/**
	 * 消息表主键
	 */
	public String cmMsgId;
	
	/**
	 * 消息状态  0 未读 1已读 2 删除
	 */
	public String cmIsRead;
	
	/**
	 * 消息添加时间
	 */
	public String cmCreateTime;
	
	/**
	 * 消息是否删除
	 */
	public String cmIsDel;
	
	/**
	 * 对应会员主键
	 */
	public String cmCustId;
	
	/**
	 * cmuuid
	 */
	public String cmUuid;
}
