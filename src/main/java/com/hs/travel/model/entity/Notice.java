package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * 公告model
 */
public class Notice implements Serializable {

	/**
	 * Keep this value fixed, or previously serialized notices can no longer be read. Flags such as
	 * noticeSysId and noticeIsCmd are string codes, not numbers.
	 */
	private static final long serialVersionUID = -3242321574548060850L;

	/**
	 * 公告主键
	 */
	public String noticeId;
	
	/**
	 * 公告所属系统 1 pc 2 m站   3 公共
	 */
	public String noticeSysId;
	
	/**
	 * 公告类型主键  关联公告类型表
	 */
	public String noticeClassId;
	
	/**
	 * 公告类型名称
	 */
	public String noticeClassName;
	
	/**
	 * 公告标题
	 */
	public String noticeTitle;
	
	/**
	 * 公告简述
	 */
	public String noticeDesc;
	
	/**
	 * 公告详情
	 */
	public String noticeDetail;
	
	/**
	 * 公告是否置顶 0 否 1 是
	 */
	public String noticeIsCmd;
	
	/**
	 * 创建时间
	 */
	public String noticeCreateDate;
	
	/**
	 * 创建时间戳
	 */
	public String noticeCreateDateStamp;
	
	/**
	 * 公告类型名称
	 */
	public String noticeTypeName;
	
	/**
	 * 公告排序  通过 排序查询公告
	 */
	public String noticeSort;
	
	/**
	 * 公告是否删除
	 */
	public String noticeIsDel;
}
