package com.hs.model.entity;

import java.io.Serializable;

public class infoListDateils  implements Serializable  {
	/**
	 * 用户个人信息
	 */
	private static final long serialVersionUID = -2310297291584888689L;

	public String infoAccountActual; //用户账户实际额
	public String infoAccountFreeze; //用户账户实际冻结积分
	public String infoAccountIntegral; //用户账户积分
	public String infoAccountIntegralTotal; //用户账户总积分
	public String infoAccountTotal; //用户账户总额
	public String infoAddress ; //详细地址
	public String infoAge ;    //年龄
	/**
	 * Value 3 combines the bans of 1 and 2, so a check for either single ban must also accept 3.
	 */
	public String infoBan ;     //禁止类型0 正常 1不能签到 2不能分享  3不能签到和分享
	public String infoBaseCarriage ; //座位车厢
	public String infoBaseDate ;    //出行时间
	public String infoBaseDateStart;  //发车时间
	public String infoBaseDay ;       //出行日
	public String infoBaseTerminus ;  //配置
	public String infoBasetrain ;     //出行车次
	public String infoBirthday ;      //生日
	public String infoCardNo ;        //身份证号
	public String infoCity ;           //居住城市
	/**
	 * infoConcernCount and infoFansCount are separate from concernCount and fansCount below, and
	 * nothing here keeps them in sync.
	 */
	public String infoConcernCount ; //关注数
	public String infoCreateDate ;    //创建时间
	public String infoFansCount ;     //粉丝数
	public String infoId ;             //id
	public String infoJob ;            //学校职业
	public String infoMail ;           //邮箱
	public String infoMemberId ;       //用戶id
	public String infoQQ ;          //QQ
	public String infoRealName ;     //真实姓名
	public String infoSchool ;      //学校
	public String infoSex ;           //性别 0保密 1女 2男
	public String infoSign ;          //签名
	public String infoToken ;         //加密token验证
	public String memberAccount ;  //关联手机号
	public String memberNickName ; //用户昵称
	public String partnerId ;       //合作id
	public String shopId ;          //商铺id
	public String starSign;         //星座
	public String concernCount ; //我关注的
	public String couponCount ;     //优惠券
	public String dynamicCount ;     //我的动态
	public String fansCount ;        //我的粉丝
	public String headImg ;     //用户头像
	
	//行程信息
	public recommendTrip tripModel;
	
}
