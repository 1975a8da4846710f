package com.hs.travel.model.entity;

import java.io.Serializable;

public class resultList implements Serializable {
	/**
	 * 车次列表中 单个取出
	 */
	private static final long serialVersionUID = -7846761809084274967L;
	
	public String companyNo; //公司标示
	public String isDirect;  //是否直达换乘
	public String lengthType; //班次长度类型  1长途 2中高铁 3市域铁路
	/**
	 * partnerId is a string here but an int in Train, so convert it when copying values between
	 * them.
	 */
	public String partnerId;  //合作商id
	public String partnerName;  //合作商名称
	public String smallTrain;
	public String splitType;
	public String splitTypeName;  //拼装型（出行与回程的类型）名称（未选，拼装往返，普通往返，线下单程）
	public String status;  //是否可预定 0不可预订 1可预订
	public TrainDetail trainInFoModel;//车次model
	public String trainInfo;
	public String typ;
}
