package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * Member profile. Money values are decimal strings. infoBaseDay lists weekdays as comma-separated
 * codes 01 to 07, so "01,03,05" means Monday, Wednesday and Friday. infoBaseCarriage codes have
 * gaps: there is no 4, 7, 8 or 10. Fan and follow counts appear twice, as fansCount/concernCount
 * and as infoFansCount/infoConcernCount.
 */
public class PeerinfoResult implements Serializable {

	private static final long serialVersionUID = -3674791722151800588L;

	/**
	 * 散客会员主键
	 */
	public String infoId;

	/**
	 * 散客会员id 用户主键
	 */
	public String infoMemberId;

	/**
	 * 头像图片
	 */
	public String headImg;

	/**
	 * 用户常用账号会员帐号
	 */
	public String memberAccount;

	/**
	 * 用户常用账号 昵称
	 */
	public String memberNickName;

	/**
	 * 用户edm个人信息姓名
	 */
	public String infoRealName;

	/**
	 * 用户edm个人信息工作
	 */
	public String infoJob;

	/**
	 * 用户edm个人信息学校
	 */
	public String infoSchool;

	/**
	 * 性别 0 保密 1 男 2 女
	 */
	public String infoSex;

	/**
	 * 邮箱
	 */
	public String infoMail;

	/**
	 * 生日
	 */
	public String infoBirthday;

	/**
	 * 年龄
	 */
	public String infoAge;

	/**
	 * qq
	 */
	public String infoQQ;

	/**
	 * 地址
	 */
	public String infoAddress;

	/**
	 * 创建时间
	 */
	public String infoCreateDate;

	/**
	 * 实际金额小数点
	 */
	public String infoAccountActual;

	/**
	 * 冻结金额小数点
	 */
	public String infoAccountFreeze;

	/**
	 * 积分金额小数点
	 */
	public String infoAccountIntegral;

	/**
	 * 积分总金额小数点
	 */
	public String infoAccountIntegralTotal;

	/**
	 * 总金额小数点
	 */
	public String infoAccountTotal;

	/**
	 * 签名
	 */
	public String infoSign;

	/**
	 * 城市
	 */
	public String infoCity;

	/**
	 * 禁坐标
	 */
	public String infoBan;

	/**
	 * 运行日期01,02,03,04,05,06,07 用逗号隔开 (周一,周二,周三,周四,周五,周六,周日)
	 */
	public String infoBaseDay;

	/**
	 * 行程开始时间
	 */
	public String infoBaseDateStart;

	/**
	 * 行程结束日期
	 */
	public String infoBaseDate;

	/**
	 * 合作商id
	 */
	public String partnerId;

	/**
	 * 站点id
	 */
	public String shopId;

	/**
	 * 出发站
	 */
	public String infoBaseTerminus;

	/**
	 * 车次
	 */
	public String infoBasetrain;

	/**
	 * 车卧 0软铺  1 硬铺  2软座  3 硬座  5硬卧 6 软卧  9商务特等座 11高级软卧  12 动卧
	 */
	public String infoBaseCarriage;

	/**
	 * 卧铺
	 */
	public String tripModel;

	/**
	 * 身份证号
	 */
	public String infoCardNo;

	/**
	 * 星座
	 */
	public String starSign;

	/**
	 * token
	 */
	public String infoToken;

	/**
	 * 动态数量
	 */
	public String dynamicCount;

	/**
	 * 关注数量
	 */
	public String concernCount;

	/**
	 * 粉丝数量
	 */
	public String fansCount;

	/**
	 * 优惠券数量
	 */
	public String couponCount;
	
	/**
	 * 粉丝数量
	 */
	public String infoFansCount;
	/**
	 * 关注数量
	 */
	public String infoConcernCount;
}
